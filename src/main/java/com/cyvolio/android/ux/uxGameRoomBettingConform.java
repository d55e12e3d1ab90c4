package com.cyvolio.android.ux;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvolio.android.R;

import java.text.NumberFormat;

/**
 * Confirmation of a bet, laid over the game room: the player bet on and the money, with OK and
 * cancel (btnOk, btnCancel). A button hides it and is handed to the click listener.
 */
public class uxGameRoomBettingConform extends FrameLayout implements View.OnClickListener
{
	private View.OnClickListener _listener = null;

	public uxGameRoomBettingConform(Activity act, View.OnClickListener l)
	{
		super(act);

		_listener = l;
		setBackgroundColor(0x99000000);
		setClickable(true);

		View v = act.getLayoutInflater().inflate(R.layout.dlg_betting_doing_conform, this, false);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)v.getLayoutParams();
		lp.gravity = android.view.Gravity.CENTER;
		addView(v, lp);

		findViewById(R.id.btnOk).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);

		act.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setOnClickListener(View.OnClickListener l)
	{
		_listener = l;
	}

	public void setData(int section, String betColorUser, byte betColor, long money, byte item1, byte item2, byte item3)
	{
		((TextView)findViewById(R.id.tvBetUser)).setText(betColorUser);
		((TextView)findViewById(R.id.tvBetMoney)).setText(NumberFormat.getInstance().format(money));
	}

	@Override
	public void onClick(View v)
	{
		setVisibility(View.GONE);

		if(_listener != null)
			_listener.onClick(v);
	}
}
