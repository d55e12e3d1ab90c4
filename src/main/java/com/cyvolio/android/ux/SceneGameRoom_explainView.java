/*
 * Drives the explanation panel of a game room scene: it shows the commentary stored for a chosen
 * move, builds a row of reference buttons from that commentary, and animates the panel between a
 * short and a tall height. open() takes the move from the seek bar and calls refreshExplain, which
 * fills the texts and rebuilds the buttons through addReferenceButton. Clicks decode an Integer
 * tag of move * 1000 + reference number, either opening the reference board dialog or sending the
 * move back to the scene. mSusun holds the last move reported by the scene, and mSeekSusun the
 * move being explained, which moveSeek keeps between 0 and mSusun.
 */
package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvolio.android.JoinRoomManager;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.GAME_NOTISUSUN;
import com.cyvolio.android.data.JExplainData;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.dialog.SceneDialogExplainRerferBoard;

public class SceneGameRoom_explainView implements SceneGameRoomView, View.OnClickListener, uxDialogListener{

	private SceneGameRoom mScene = null;
	private boolean mIsShowing = false;
	
	/**
	 * Last move number, taken from getLastSusun or from a GAME_NOTISUSUN; it is the upper bound
	 * for mSeekSusun.
	 */
	private int mSusun = 0;
	/**
	 * -1 means not yet set; RefreshScreen and OnRecvGameNotiSusun copy mSusun into it only while
	 * it is negative.
	 */
	private int mSeekSusun = -1;
	/**
	 * Set when a button with a nonzero reference number opens the reference board; then moveSeek
	 * only forwards steps and UpdateStoneData feeds the dialog. refreshExplain clears it when
	 * commentary exists.
	 */
	private boolean mIsViewReference = false;
	private boolean mIsExplainZoom = false;
	
	private View mExplainView = null;
	/**
	 * Collapsed and expanded panel heights in pixels, from 157dp and 490dp; at density 2.0 they
	 * are 314 and 980.
	 */
	private int mMin = 0;
	private int mMax = 0;
	
	/**
	 * Milliseconds between animation frames, also added to mCurrentTime each frame; with mDuration
	 * 100 a run takes 21 frames (mCurrentTime 5 to 105).
	 */
	private int mRepeatTime = 5;
	private int mDuration = 100;
	private int mCurrentTime = 0;
	
	public SceneDialogExplainRerferBoard mReferBoard = null;
	/**
	 * Assigned only when llExplain exists, but open and close use it without a null check.
	 */
	private View _root = null;
	public SceneGameRoom_explainView(SceneGameRoom scene)
	{
		mScene = scene;
		View v = mScene.findViewById(R.id.llExplain);
		if(v != null)
		{
			_root = v;
		}
		mReferBoard = new SceneDialogExplainRerferBoard(mScene);
		mReferBoard.setOnUxDialogListener(this);
		
		mScene.setOnClickListener(R.id.tvDescSusun, this);
		mScene.setOnClickListener(R.id.btnBottom, this);
		mExplainView = mScene.findViewById(R.id.llExplain);
		DisplayMetrics dm = mScene.getResources().getDisplayMetrics();
		mMin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 157.0f, dm);
		mMax = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490.0f, dm);

		View vv = mScene.findViewById(R.id.tvExplain);
		if(vv != null)
		{
			vv.setOnTouchListener(mExplainTouchListener);
		}
		
	}
	
	@Override
	public void open()
	{
		mIsShowing = true;
		if(mScene != null)
		{
			mScene.SetSubView(this);
			
			_root.setVisibility(View.VISIBLE);
			
			View v = mScene.findViewById(R.id.whiteBalanceSeek);
			// Falls back to the last move when no seek bar is found.
			mSeekSusun = mSusun;

			if(v != null && v instanceof SeekBar) {
				SeekBar seekbar = (SeekBar) v; 
				int nowSusun = seekbar.getProgress();
				mSeekSusun = nowSusun;
			}
			refreshExplain(mSeekSusun);
			setPressed(mScene.findViewById(R.id.btn_room_desc_desc), true);
		}
	}

	@Override
	public void close() {
		mIsShowing = false;
		if(mScene != null)
		{
			mScene.SetSubView(null);
			
			_root.setVisibility(View.GONE);
			setPressed(mScene.findViewById(R.id.btn_room_desc_desc), false);
		}
	}

	public void refreshExplain(int susun)
	{
		// Does nothing while the panel is closed, so moveSeek then only changes the index.
		if(isShow())
		{
			JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
			if(roomMgr != null && mScene != null)
			{
				String tmp = String.format(mScene.getString(R.string.explain_reference_susun), susun);
				mScene.setTextToTextView(R.id.tvDescSusun, tmp);
				View v = mScene.findViewById(R.id.tvDescSusun);
				if(v != null)
				{
					// Reference number 0 in the tag makes onClick treat this label as a return to
					// the move itself rather than opening the reference board.
					v.setTag(susun * 1000);
					v.setOnClickListener(this);
					
					if(v instanceof TextView)
					{
						TextView tv = (TextView) v;
						tv.setTextColor(Color.parseColor("#ffffff"));
						tv.setTypeface(null, Typeface.BOLD);
						tv.setSelected(true);
					}
				}
				
				tmp = susun + mScene.getString(R.string.explain_reference_title);
				mScene.setTextToTextView(R.id.tvExplainSusun, tmp);
				JExplainData explain = roomMgr.get_StoreReferenceInfo(susun);
				if(explain == null)
				{
					mScene.setTextToTextView(R.id.tvExplain, "");
					clearReferenceButton();
				}
				else
				{
					// The "##ref##" placeholder becomes the localized word for a reference.
					tmp = explain.getExplain().replace("##ref##", mScene.getString(R.string.explain_reference));
					
					String strKey = "KEY_ODDGAME";
					// For this marker, the first line after the key is a digit string; '1' counts
					// as black, '2' as white, and any other character is skipped. The rest of the
					// text is replaced with KEY_ODDGAME_EXP and the drawn pattern.
					if(tmp.startsWith(strKey))
					{
						String[] arr = tmp.split("\\n");
						String strResult = "";
						int black = 0;
						int white = 0;
						if(arr.length > 0)
						{
							String winlose = arr[0].substring(strKey.length());
							for(int i = 0; i<winlose.length(); i++)
							{
								// Spacing uses the character index, skipped characters included:
								// every 10th index adds three spaces and every 30th a newline,
								// which wins over the spaces at index 30, 60 and so on.
								if(i != 0)
								{
									if(i%30 == 0)
										strResult += "\n";
									else if(i%10 == 0)
										strResult += "   ";
								}
								
								String result = winlose.substring(i, i+1);
								if(result.equals("1"))
								{
									black++;
									strResult += "●";
								}
								else if(result.equals("2"))
								{
									white++;
									strResult += "○";
								}
									
							}
						}
						strResult += "\n\n" + "Total: ● = " + black + " ,  ○ = " + white;
						Activity act = TygemManager.getInstance().get_currentViewClass();
						tmp = act.getString(R.string.KEY_ODDGAME_EXP) + "\n\n" + strResult;
					}
					
					mScene.setTextToTextView(R.id.tvExplain, tmp);
					addReferenceButton(susun, explain);
					mIsViewReference = false;
				}
			}
		}
	}
	
	/**
	 * Resets every TextView in llreferMap to the unselected style, then gives the clicked view the
	 * bold white selected style.
	 */
	public void selectedReferenceButton(View selectedView)
	{
		View grp = mScene.findViewById(R.id.llreferMap);
		if(grp != null && grp instanceof LinearLayout)
		{
			LinearLayout referMap = (LinearLayout) grp;
			for(int i=0; i< referMap.getChildCount(); i++)
			{
				View child = referMap.getChildAt(i);
				if(child != null && child instanceof TextView)
				{
					TextView tv = (TextView) child;
					tv.setTextColor(Color.parseColor("#dfc7ae"));
					tv.setTypeface(null, Typeface.NORMAL);
					tv.setSelected(false);
				}
			}
		}
		
		if(selectedView != null && selectedView instanceof TextView)
		{
			TextView tv = (TextView) selectedView;
			tv.setTextColor(Color.parseColor("#ffffff"));
			tv.setTypeface(null, Typeface.BOLD);
			tv.setSelected(true);

		}
	}
	
	public void clearReferenceButton()
	{
		View v = mScene.findViewById(R.id.llreferMap);
		if(v != null && v instanceof LinearLayout)
		{
			LinearLayout referMap = (LinearLayout) v;
			// Keeps the first child and removes only the buttons added after it, from the end.
			while(referMap.getChildCount() > 1)
				referMap.removeViewAt(referMap.getChildCount() -1);
		}
	}
	
	public void addReferenceButton(int susun, JExplainData explain)
	{
		View v = mScene.findViewById(R.id.llreferMap);
		if(v != null && v instanceof LinearLayout)
		{
			LinearLayout referMap = (LinearLayout) v;
			// Clearing first stops repeated refreshes from piling up duplicate buttons.
			clearReferenceButton();
			
			DisplayMetrics dm = mScene.getResources().getDisplayMetrics();
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, dm);
			// One params object shared by every button: 60dp wide, full row height, centered
			// vertically.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
			param.gravity =  Gravity.CENTER_VERTICAL;
			
			for(Integer key : explain.getReferenceMap().keySet())
			{
				TextView tv = new TextView(mScene);
				tv.setLayoutParams(param);
				tv.setGravity(Gravity.CENTER);
				tv.setText(mScene.getString(R.string.explain_reference) + key);
				
				tv.setTextColor(Color.parseColor("#dfc7ae"));
				tv.setTypeface(null, Typeface.NORMAL);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					
				tv.setBackgroundResource(R.drawable.sel_ref_btn);
				tv.setOnClickListener(this);
				
				tv.setClickable(true);
				// Move 37 with reference 2 gives tag 37002, which onClick splits back into 37 and
				// 2; this holds while keys stay below 1000.
				tv.setTag(susun * 1000 + key);
				
				referMap.addView(tv);
			}
		}
	}
	
	@Override
	public void updateData(Object task) {
	}
	
	@Override
	public boolean isShow() {
		return mIsShowing;
	}

	public void moveGumtoSeek(int susunMove)
	{
		moveSeek(susunMove);
	}
	
	public void moveSeek(int move)
	{
		// -999 and 999 jump to the first and the last move; any other value is a step.
		if(move==-999)
			mSeekSusun = 0;
		else if(move==999)
			mSeekSusun = mSusun;
		
		// In reference mode the step goes only to the scene; mSeekSusun changes only through the
		// -999/999 jumps above.
		if(mIsViewReference)
		{
			mScene.sendReferenceBoardSeek(move);
		}
		else
		{
			if(move != -999 && move != 999)
				mSeekSusun += move;
			mScene.sendReferenceBoardSeek(move);
			
			// Out-of-range values are clamped without a refresh: with mSusun 50 and mSeekSusun 48,
			// a step of +5 gives 53, set to 50, and the text stays on move 48.
			if(mSeekSusun < 0)
				mSeekSusun = 0;
			else if(mSeekSusun > mSusun)
				mSeekSusun = mSusun;
			else
				refreshExplain(mSeekSusun);
		}
	}

	@Override
	public void onClick(View v) 
	{
		if(v.getId() == R.id.btnBottom )
		{
			showExplainZoom(!mIsExplainZoom);
		}
		else
		{
			Object tag = v.getTag();
			if(tag != null && tag instanceof Integer)
			{
				selectedReferenceButton(v);
				Integer tmp = (Integer) tag;
				// Integer division and remainder undo the move * 1000 + reference encoding of the
				// tag.
				int susun = tmp / 1000;
				int refNum = tmp%1000;
				
				// A nonzero reference opens the dialog board; 0, the move label's tag, sends the
				// move back to the scene and redraws its commentary.
				if(refNum > 0)
				{
					mIsViewReference = true;
					if(mReferBoard != null)
					{
						mReferBoard.show(true);
						mReferBoard.refreshReference(susun, refNum);
					}
				}
				else
				{
					mScene.sendReferenceBoard(susun, refNum);
					refreshExplain(susun);
				}
			}
		}
	}


	@Override
	public boolean onBackPressed() 
	{
		// Returning false while the dialog was open means the back press only closed it; true lets
		// the scene handle it.
		if(mReferBoard != null && mReferBoard.isShow())
		{
			mReferBoard.show(false);
			return false;
		}
		else
		{
			return true;
		}
	}

	public void setPressed(View v, boolean isPressed)
	{
		if(v != null && v instanceof TextView)
		{
			TextView btn = (TextView) v;
			// Pressed state is light bold text with a dark shadow; released is dark plain text
			// with the shadow removed.
			if(isPressed == true)
			{
				btn.setTextColor(Color.parseColor("#eac6af"));
				btn.setTypeface(null, Typeface.BOLD);
				btn.setShadowLayer(1.4f, 1.0f, 1.0f, 0xFF000000);
				btn.setPressed(true);
			}
			else
			{
				btn = (TextView) v;
				btn.setTextColor(Color.parseColor("#270e03"));
				btn.setTypeface(null, Typeface.NORMAL);
				btn.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
				btn.setPressed(false);
			}
		}
	}
	
	@Override
	public void onUxDailogResult(int requestCode, int resultCode, Intent data) {
		// On request and result code 0 from the dialog, repeats a click on the move label: it
		// highlights it, sends the move with reference 0 and redraws its commentary.
		if(requestCode == 0 && resultCode == 0)
		{
			View v = mScene.findViewById(R.id.tvDescSusun);
			if(v != null)
			{
				Object tag = v.getTag();
				if(tag != null && tag instanceof Integer)
				{
					selectedReferenceButton(v);
					Integer tmp = (Integer) tag;
					int susun = tmp / 1000;
					mScene.sendReferenceBoard(susun, 0);
					refreshExplain(susun);
				}
			}
		}
		
	}

	public void showExplainZoom(boolean isZoom)
	{
		mIsExplainZoom = isZoom;
		if(mExplainView != null)
		{
			// Animation starts one frame later; mAnimatorRunnable reposts itself until
			// mCurrentTime passes mDuration.
			mExplainView.postDelayed(mAnimatorRunnable, mRepeatTime);
		}
	}

	private Runnable mAnimatorRunnable = new Runnable() {
		@Override
		public void run() {

			// 설명 영역 높이를 단계적으로 바꾸고, 끝나면 바텀 버튼 이미지를 바꾼다.

			mCurrentTime += mRepeatTime;
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mExplainView.getLayoutParams();
			int step = 0;
			// Clamping elapsed makes the last frame land on mMax or mMin exactly; at density 2.0
			// and elapsed 50 the step is 666 * 50 / 100 = 333, giving a height of 647.
			int elapsed = Math.min(mCurrentTime, mDuration);
			if(mIsExplainZoom)
			{
				step = (mMax - mMin) * elapsed / mDuration;
			}
			else
			{
				step = (mMax - mMin) * (mDuration - elapsed) / mDuration;
			 }
			param.height = (step + mMin);
			mExplainView.setLayoutParams(param);

			// After the last frame the counter resets for the next run and the bottom arrow image
			// shows the new state.
			if(mCurrentTime > mDuration)
			{
				mCurrentTime = 0;
				View bottom = mExplainView.findViewById(R.id.btnBottom);
				if( bottom != null && bottom instanceof ImageView) {
					ImageView imv = (ImageView) bottom;
					imv.setImageResource(mIsExplainZoom ? R.drawable.sel_desc_up: R.drawable.sel_desc_down);
				}
			}
			else {
				mExplainView.postDelayed(mAnimatorRunnable, mRepeatTime);
			}
		}
	};

	/**
	 * Y position of the last ACTION_DOWN on the explanation text.
	 */
	private float dy;
	private View.OnTouchListener mExplainTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			if ( event.getAction() == MotionEvent.ACTION_DOWN)
			{
				dy = event.getY();
			}
		    else if( event.getAction() == MotionEvent.ACTION_UP )
		    {
		    	float gap = dy - event.getY();
		    	// Moves of 20 pixels or less are ignored; a downward drag (gap below 0) expands a
		    	// collapsed panel, and any other drag collapses it.
		    	if(Math.abs(gap) > 20)
		    	{
			    	if(gap < 0 && mIsExplainZoom == false)
			    		showExplainZoom(true);
			    	else
			    		showExplainZoom(false);
		    	}
			}
			// Returning true consumes every touch event on the text, so it receives the matching
			// ACTION_UP.
			return true;
		}
	};

	public void RefreshScreen()
	{
		mSusun = mScene.getLastSusun();
		
		if(mSeekSusun < 0)
			mSeekSusun = mSusun;
	}
	
	public void Refresh(int cmd) 
	{
		// For command 1014 the shown move also jumps to the last move; other commands set it only
		// if still unset.
		if(cmd == 1014) {
			mSusun = mScene.getLastSusun();
			mSeekSusun = mSusun;
		} else {
			RefreshScreen();
		}
	}
	
	public void UpdateStoneData(lb_Draw draw) 
	{
		// Board data goes to the dialog only while a reference is being viewed.
		if(mIsViewReference && mReferBoard != null)
		{
			mReferBoard.setBoardData(draw);
		}
	}

	public void OnRecvGameNotiSusun(GAME_NOTISUSUN notiSusun) 
	{
		mSusun = notiSusun.lastSusun;
		
		if(mSeekSusun < 0)
			mSeekSusun = mSusun;
	}
}
