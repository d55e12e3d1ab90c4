/*
 * Shows a full-screen translucent progress dialog with a frame animation and an optional message.
 * The message can come from the constructor or setMessage at any time. It is held in _strMsg until
 * onCreate creates the text view, which happens inside the first show(). Animation start and stop
 * follow the same show/dismiss pattern: the posted runnable covers the first show, when _ani is
 * still null.
 */
package com.cyvolio.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.android.R;

public class ProgressDialog extends Dialog
{
	
	private TextView _tvMsg = null;
	private ImageView _imvLoading = null;
	
	private String _strMsg = null;
	private AnimationDrawable _ani = null;
	
	public ProgressDialog(Context context)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}
	
	public ProgressDialog(Context context, String message) {
		
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		_strMsg = message;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		init();
	}
	
	/**
	 * 변수 및 위젯 초기화, 이벤트 연결
	 */
	private void init()
	{
		setContentView(R.layout.dlg_progress);
		_tvMsg = (TextView) findViewById(R.id.message);
		_imvLoading = (ImageView) findViewById(R.id.progressIMV);
		
		
		_ani = (AnimationDrawable)_imvLoading.getDrawable(); 
		// Started after the view is attached, because show() cannot start it before onCreate has
		// set _ani.
		_imvLoading.post(new Runnable() {
			
			@Override
			public void run() {
				_ani.start();
			}
		});

		// The message set before creation is applied here; later calls to setMessage update the
		// visible text directly.
		if (_strMsg != null && _tvMsg != null) {
			_tvMsg.setText(_strMsg);
		}
	}
	
	/**
	 * Before onCreate the text view is null, so the message is only stored and init applies it
	 * later.
	 */
	public void setMessage(String msg) {
		_strMsg = msg;
		if (_tvMsg != null) {
			_tvMsg.setText(_strMsg);
		}
	}
	
	@Override
	public void show()
	{
		if (_ani != null) {
			_ani.start();
	    }
		super.show();
	}
	
	@Override
	public void dismiss()
	{
		// Skipped when not showing, so the animation is not stopped on a dialog that was never
		// shown.
		if (isShowing()) {
			_ani.stop();
			super.dismiss();
		}
	}
	
}
