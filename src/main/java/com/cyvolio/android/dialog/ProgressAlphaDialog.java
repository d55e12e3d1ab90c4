/*
 * Shows a full-screen translucent dialog with a frame animation while work runs, and passes
 * back-button presses to an optional listener. On the first show, super.show() runs onCreate,
 * which builds the layout and finds the animation. So the posted start in init is what starts it
 * then; later shows start it directly. dismiss stops the animation before closing.
 */
package com.cyvolio.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.cyvolio.android.R;

public class ProgressAlphaDialog extends Dialog
{
	
	private ImageView _imvLoading = null;
	private AnimationDrawable _ani = null;
	
	private DialogInterface.OnClickListener _backPressListener = null;
	
	public ProgressAlphaDialog(Context context)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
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
		setContentView(R.layout.dlg_progress_alpha);
		_imvLoading = (ImageView) findViewById(R.id.progressIMV);
		
		_ani = (AnimationDrawable)_imvLoading.getDrawable(); 
		// Posted so the animation starts after the image view is attached; on the first show, _ani
		// is still null when show() checks it.
		_imvLoading.post(new Runnable() {
			
			@Override
			public void run() {
				_ani.start();
			}
		});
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
		// Dismissing a dialog that is not showing does nothing, so stop() is never reached before
		// onCreate has set _ani.
		if (isShowing()) {
			_ani.stop();
			super.dismiss();
		}
	}

	public void setOnBackPressListener(DialogInterface.OnClickListener l) {
		_backPressListener = l;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (_backPressListener != null) {
			// Called after the default back handling has cancelled the dialog; the listener always
			// gets 0 as its which argument.
			_backPressListener.onClick(this, 0);
		}
	}
}
