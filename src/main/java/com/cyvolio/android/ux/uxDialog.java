package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvolio.android.R;

/**
 * Dialog drawn as an overlay inside the host activity (the R.id.uxDailog layer). The constructor
 * shows it; setResult then finish hands the result to the uxDialogListener.
 */
public abstract class uxDialog
{
	private Activity _act = null;
	private int _requestCode = 0;
	private int _resultCode = Activity.RESULT_CANCELED;
	private Intent _resultData = null;
	private ViewGroup _host = null;
	private FrameLayout _body = null;
	private uxDialogListener _listener = null;

	public uxDialog(Activity act, Intent dataSet, int requestCode)
	{
		_act = act;
		_requestCode = requestCode;

		View v = act.findViewById(R.id.uxDailog);
		if(v instanceof ViewGroup)
		{
			_host = (ViewGroup)v;
			// dialogs hidden with the layer are dropped
			if(_host.getVisibility() != View.VISIBLE)
				_host.removeAllViews();
		}
		else
		{
			_host = new FrameLayout(act);
			_host.setId(R.id.uxDailog);
			_host.setBackgroundColor(0x99000000);
			act.addContentView(_host, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		// touches never reach the screen under the dialog
		_body = new FrameLayout(act);
		_body.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onTouchOutside();
			}
		});
		_host.addView(_body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		_host.setVisibility(View.VISIBLE);

		onCreate(dataSet);
	}

	protected abstract void onCreate(Intent dataSet);

	/**
	 * A tap beside the content closes the dialog without a result.
	 */
	protected void onTouchOutside()
	{
		dismiss();
	}

	public void setContentView(int layoutResID)
	{
		_body.removeAllViews();
		View v = _act.getLayoutInflater().inflate(layoutResID, _body, false);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)v.getLayoutParams();
		if(lp.gravity == -1)
			lp.gravity = Gravity.CENTER;
		v.setClickable(true);
		_body.addView(v, lp);
	}

	/**
	 * Content of the alert layout: a title, a message and up to two buttons. Positive answers
	 * RESULT_OK, negative RESULT_CANCELED, both through onAlertButton.
	 */
	protected void setAlertView(String title, String message, String positive, String negative)
	{
		setContentView(R.layout.dlg_alert);

		((TextView)findViewById(R.id.title)).setText(title);
		((TextView)findViewById(R.id.body)).setText(message);
		findViewById(R.id.btnNeutral).setVisibility(View.GONE);
		findViewById(R.id.timeout).setVisibility(View.GONE);

		setAlertButton(R.id.btnPositive, positive, Activity.RESULT_OK);
		setAlertButton(R.id.btnNegative, negative, Activity.RESULT_CANCELED);
	}

	private void setAlertButton(int id, String text, final int resultCode)
	{
		TextView btn = (TextView)findViewById(id);
		if(text == null)
		{
			btn.setVisibility(View.GONE);
			return;
		}

		btn.setText(text);
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onAlertButton(resultCode);
			}
		});
	}

	protected void onAlertButton(int resultCode)
	{
		setResult(resultCode, new Intent());
		finish();
	}

	public View findViewById(int id)
	{
		return _body.findViewById(id);
	}

	public Activity getActivity()
	{
		return _act;
	}

	public int getRequestCode()
	{
		return _requestCode;
	}

	public Resources getResources()
	{
		return _act.getResources();
	}

	public String getString(int resId)
	{
		return _act.getString(resId);
	}

	public void setOnUxDialogListener(uxDialogListener l)
	{
		_listener = l;
	}

	public void setResult(int resultCode, Intent data)
	{
		_resultCode = resultCode;
		_resultData = data;
	}

	/**
	 * Closes the dialog and hands the result set by setResult to the listener.
	 */
	public void finish()
	{
		dismiss();

		if(_listener != null)
			_listener.onUxDailogResult(_requestCode, _resultCode, _resultData);
	}

	public boolean isShowing()
	{
		return _body.getParent() != null && _host.getVisibility() == View.VISIBLE;
	}

	/**
	 * Closes the dialog without a result.
	 */
	public void dismiss()
	{
		if(_body.getParent() == null)
			return;

		_host.removeView(_body);
		if(_host.getChildCount() == 0)
			_host.setVisibility(View.GONE);
	}
}
