/*
 * Shows a full-screen translucent alert with a title, a body, up to three buttons and an optional
 * countdown bar. The setters store text and listeners in fields and update the views only if they
 * already exist. The views exist only after onCreate runs init, and show() calls attachContents so
 * the stored state is applied again each time the dialog appears. The countdown is a Runnable
 * posted on the bar view every 50 ms that narrows the bar from its measured width toward zero over
 * _timeoutDuration, then calls _aniListener. Every listener gets the tag set by setMessageTag.
 */
package com.cyvolio.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.ux.widget.tyoAnimationDrawable;

public class AlertDialog extends Dialog {
	/**
	 * Timeout in milliseconds, used when setTimeout(int, ...) gets less than 1000.
	 */
	private final int DEFAULT_TIMEOUT_DURATION = 10000;	
	/**
	 * Tick period in milliseconds; each tick adds this to _curtime.
	 */
	private final int REPEAT_TIMETASK = 50;	
	
	
	private TextView _titleView     = null;
	private TextView _bodyView      = null;
	private String _strTitle        = null;
	private String _strBody         = null;

	private Button _btnPositive     = null;
	private Button _btnNeutral      = null;
	private Button _btnNegative     = null;
	private TextView _timeout     = null;
	private int _timeoutDuration    = DEFAULT_TIMEOUT_DURATION;

	private String _strPositive     = null;
	private String _strNeutral      = null;
	private String _strNegative     = null;

	private tyoAnimationDrawable	_ani	= null;
	private DialogInterface.OnClickListener _positiveListener = null;
	private DialogInterface.OnClickListener _neutralListener  = null;
	private DialogInterface.OnClickListener _negativeListener = null;
	private DialogInterface.OnClickListener _aniListener  = null;

	/**
	 * Stays -1 for listeners unless setMessageTag is called.
	 */
	private int _messageTag 					= -1;
	private boolean _isHalt                               = false;
	private boolean _isShowAnimation 					= false;


	public AlertDialog(Context context)
	{
		// A translucent, full-screen theme with no title bar, so the layout supplies the whole
		// look.
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	public AlertDialog(Context context, String title, String message)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		_strTitle = title;
		_strBody = message;		
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
	}
	
	/**
	 * _timeMax stays -1 until the bar has been measured. _curtime counts the elapsed milliseconds,
	 * and 0 means no countdown is running.
	 */
	private int _timeMax = -1;
	private int _curtime = 0;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The bar's width is known only after layout. That full width is what the countdown
		// shrinks from and what resetTimer restores. It is taken only while no countdown is running.
		if(_curtime == 0)
			_timeMax = _timeout.getWidth();	
	}

	/**
	 * The back key is ignored, so the dialog closes only through its buttons or through code.
	 */
	@Override public void onBackPressed() {}

	private void init()
	{
		// Runs once from onCreate. Only the positive button starts visible, then attachContents
		// applies whatever the setters stored before creation.
		setContentView(R.layout.dlg_alert);

		_titleView = (TextView) findViewById(R.id.title);
		_bodyView = (TextView) findViewById(R.id.body);
		_btnPositive = (Button) findViewById(R.id.btnPositive);
		_btnNeutral = (Button) findViewById(R.id.btnNeutral);
		_btnNegative = (Button) findViewById(R.id.btnNegative);
		_timeout = (TextView) findViewById(R.id.timeout);
		_btnPositive.setVisibility(View.VISIBLE);
		_btnNeutral.setVisibility(View.GONE);
		_btnNegative.setVisibility(View.GONE);
		_timeout.setVisibility(View.GONE);

		attachContents();		
	}

	private void attachContents()
	{
		if(_strTitle != null && _titleView != null) {
			String title = _strTitle;
			// "[!]" 접두어가 있으면 경고 아이콘 표시
			if(_strTitle.startsWith("[!]") == true)
			{
				// The marker is stripped so it is not displayed. The stored title keeps it, so
				// reapplying the same title shows the icon again.
				title = _strTitle.substring("[!]".length());
				_titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warring_alram, 0, 0, 0);
				_titleView.setCompoundDrawablePadding(5);
			}
			else
			{
				_titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				_titleView.setCompoundDrawablePadding(0);
			}
			_titleView.setText(title);
		}
		if(_strBody != null && _bodyView != null)
			_bodyView.setText(_strBody);
		// A countdown in progress is first reset to full width. In every case any pending tick is
		// removed before one is posted, so calling show() again does not stack several ticking
		// runnables.
		if(_timeout != null) {
			if(_isShowAnimation == true) {
				if(_curtime > 0)
					resetTimer();
				else
					_timeout.removeCallbacks(_timerRunnable);
				_timeout.setVisibility(View.VISIBLE);
				_timeout.postDelayed(_timerRunnable, REPEAT_TIMETASK);
			}
			else {
				_timeout.removeCallbacks(_timerRunnable);
				_timeout.setVisibility(View.GONE);
			}
		}

		if(_strPositive != null && _btnPositive != null) {
			_btnPositive.setText(_strPositive);			
			_btnPositive.setVisibility(View.VISIBLE);		
			// Only the positive button dismisses on its own when it has no listener; neutral and
			// negative without a listener do nothing beyond resetting the countdown.
			_btnPositive.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					clearAnimation();
					if(_positiveListener == null)
						dismiss();
					else
						_positiveListener.onClick(AlertDialog.this, _messageTag);
				}		
			});
		}
		else if(_btnPositive != null)
			_btnPositive.setVisibility(View.GONE);	

		if(_strNeutral != null && _btnNeutral != null) {
			_btnNeutral.setText(_strNeutral);	
			_btnNeutral.setVisibility(View.VISIBLE);		
			_btnNeutral.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					clearAnimation();
					if(_neutralListener != null)
						_neutralListener.onClick(AlertDialog.this, _messageTag);
				}		
			});
		}
		else  if(_btnNeutral != null)
			_btnNeutral.setVisibility(View.GONE);

		if(_strNegative != null && _btnNegative != null){ 
			_btnNegative.setText(_strNegative);	
			_btnNegative.setVisibility(View.VISIBLE);		
			_btnNegative.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					clearAnimation();
					if(_negativeListener != null)
						_negativeListener.onClick(AlertDialog.this, _messageTag);
				}		
			});
		}
		else if(_btnNegative != null)
			_btnNegative.setVisibility(View.GONE);	
	}
	
	private AnimationDrawable buildAnimationDrawable() {
		AnimationDrawable frames = new AnimationDrawable();
		int frameArray[] = new int[] {
				R.drawable.loading00,
				R.drawable.countdown1,
				R.drawable.countdown2,
				R.drawable.countdown3,
				R.drawable.countdown4,
				R.drawable.countdown5,
				R.drawable.countdown6,
				R.drawable.countdown7,
				R.drawable.countdown8,
				R.drawable.countdown9};

		int	loadingTime =
				_timeoutDuration / (frameArray.length - 1);
		Resources resMgr = getContext().getResources();

		for(int img: frameArray) 
		{
			Drawable frame = resMgr.getDrawable(img);
			frames.addFrame(frame, loadingTime);
		}
		frames.setOneShot(true);
		return frames;
	}
	
	protected void clearAnimation() {
		// Only acts when the countdown is enabled, so clicks on a plain alert leave the bar alone.
		if(_isShowAnimation == true)	resetTimer();	
	}
	 
	/**
	 * Needs init to have run (_timeout is dereferenced). It sets _curtime to 0 and cancels ticks,
	 * which stops the countdown and lets the next focus change measure the width again.
	 */
	public void resetTimer() {
		_curtime = 0;
		_timeout.removeCallbacks(_timerRunnable);				
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) _timeout.getLayoutParams();
		param.width = _timeMax;
		_timeout.setLayoutParams(param);
	}

	// 남은 시간에 비례해 타임아웃 바의 폭을 줄이고, 다 되면 _aniListener 호출
	private Runnable _timerRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Keeps polling until onWindowFocusChanged has measured the bar.
			if(_timeMax < 0) {
				_timeout.postDelayed(this, REPEAT_TIMETASK);
				return;
			}
			_curtime	+= REPEAT_TIMETASK;
			// Multiplying before dividing keeps integer precision. For example, width 300,
			// duration 10000, after 2000 ms: 300*8000/10000 = 240.
			int w = _timeMax * (_timeoutDuration - _curtime);
			w /= _timeoutDuration;

			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) _timeout.getLayoutParams();
			param.width = w;
			_timeout.setLayoutParams(param);

			// The bar is reset before the listener runs, so the listener sees a stopped countdown
			// and may restart it by calling show().
			if(_curtime >= _timeoutDuration) {
				resetTimer();
				if(_aniListener != null)
					_aniListener.onClick(AlertDialog.this, _messageTag);
			}
			else
				_timeout.postDelayed(this, REPEAT_TIMETASK);
		}
	};

	public AlertDialog setMessageTag(int msgTag)
	{
		_messageTag = msgTag;
		return this;
	}

	public int getMessageTag()
	{
		return _messageTag;
	}

	/**
	 * Writes the text directly, so a "[!]" prefix shows literally and no icon is set until
	 * attachContents runs on the next show().
	 */
	public void setTitle(String title)
	{
		_strTitle = title;
		if(_strTitle != null && _titleView != null)
			_titleView.setText(_strTitle);
	}

	/**
	 * Only stores the flag and the listener and toggles the bar's visibility; the countdown itself
	 * starts on the next show().
	 */
	public void setTimeout(boolean isShow,DialogInterface.OnClickListener l) 
	{
		_aniListener = l;
		_isShowAnimation = isShow;
		if(_timeout != null) {
			if(isShow == true)
				_timeout.setVisibility(View.VISIBLE);
			else
				_timeout.setVisibility(View.GONE);
		}
	}
	
	public void setTimeout(int duration,DialogInterface.OnClickListener l) 
	{
		// A duration under 1000 falls back to 10000 ms, and a negative one also turns the
		// countdown off. For example, 500 gives an enabled 10000 ms countdown, and -1 stores 10000
		// but disables it.
		_timeoutDuration = duration < 1000 ? DEFAULT_TIMEOUT_DURATION : duration;
		setTimeout(duration >= 0,l);
	}

	public void setMessage(String message)
	{
		_strBody = message;
		if(_strBody != null && _bodyView != null)
			_bodyView.setText(_strBody);
	}
	
	public void setHaltTime(boolean isTrue)	{_isHalt = isTrue;}

	/**
	 * Returns this for chaining. The click handler set here only forwards to the listener; show()
	 * replaces it with the attachContents handler, which also resets the countdown.
	 */
	public AlertDialog setPositiveButton(String btnName, DialogInterface.OnClickListener l)
	{
		_strPositive = btnName;
		_positiveListener = l;
		
		if(_strPositive != null && _btnPositive != null) {
			_btnPositive.setText(_strPositive);			
			_btnPositive.setVisibility(View.VISIBLE);		
			_btnPositive.setOnClickListener(new View.OnClickListener() {
  	    	  	@Override public void onClick(View v) {
  	    	  		if(_positiveListener != null)
  	    	  			_positiveListener.onClick(AlertDialog.this, _messageTag);
  	        	}		
  	    	});
		}
		return this;
	}

	public AlertDialog setNeutralButton(String btnName, DialogInterface.OnClickListener l)
	{
		_strNeutral = btnName;
		_neutralListener = l;

		if(_strNeutral != null && _btnNeutral != null) {
			_btnNeutral.setText(_strNeutral);	
			_btnNeutral.setVisibility(View.VISIBLE);		
			_btnNeutral.setOnClickListener(new View.OnClickListener() {
  	    	  	@Override public void onClick(View v) {
  	    	  		if(_neutralListener != null)
  	    	  			_neutralListener.onClick(AlertDialog.this, _messageTag);
  	        	}		
  	    	});
		}
		return this;
	}

	public AlertDialog setNegativeButton(String btnName, DialogInterface.OnClickListener l)
	{
		_strNegative = btnName;
		_negativeListener = l;
		
		if(_strNegative != null && _btnNegative != null){ 
			_btnNegative.setText(_strNegative);	
			_btnNegative.setVisibility(View.VISIBLE);		
			_btnNegative.setOnClickListener(new View.OnClickListener() {
  	    	  	@Override public void onClick(View v) {
  	    	  		if(_negativeListener != null)
  	    	  			_negativeListener.onClick(AlertDialog.this, _messageTag);
  	        	}		
  	    	});
		}
		return this;
	}

	@Override
	public void show()
	{
		// Stored state is applied before showing so the views match the latest setters.
		attachContents();
		super.show();
	}

	/**
	 * Drops the button texts and listeners so that the next show() hides all three buttons. The
	 * title, body, tag and countdown settings stay, so a countdown still enabled reappears on the
	 * next show().
	 */
	public void clear()
	{
		_strPositive = null;
		_strNeutral = null;
		_strNegative = null;
		if(_btnPositive != null)
			_btnPositive.setVisibility(View.GONE);
		if(_btnNeutral != null)
			_btnNeutral.setVisibility(View.GONE);
		if(_btnNegative != null)
			_btnNegative.setVisibility(View.GONE);
		if(_timeout != null)
			_timeout.setVisibility(View.GONE);
		_positiveListener = null;
		_neutralListener = null;
		_negativeListener = null;
	}
}
