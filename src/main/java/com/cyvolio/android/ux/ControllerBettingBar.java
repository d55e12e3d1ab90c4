/*
 * Animates a BettingBarView between two percentages, labelled white and black, and writes the
 * rounded values into two text views. DoAction finds the bar, stores targets and per-tick steps,
 * then either sets the values at once or posts TIMER_ANI, which the handler turns into a stepping
 * loop until a value reaches or passes its target. Views come from the given view if any,
 * otherwise from the current activity.
 */
package com.cyvolio.android.ux;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.ux.widget.BettingBarView;

public class ControllerBettingBar
{
	public static int TIMER_ANI = 0x1000;
	public static int TIMER_ANI_GAP = 20;
	public static int TIMER_TEST = 0x1001;
	public static int TIMER_TEST_GAP = 1000;
	
	private View mView = null;
	private Activity mAct = null;
	
	private float mWhite = 0;
	private float mBlack = 0;
	
	private float mOrgWhite = 0;
	private float mOrgBlack = 0;
	
	private float mWDis = 0;
	private float mBDis = 0;

	private BettingBarView mBar = null;
    private Handler mhandler =
			new Handler()
			{
				@Override
	            public void handleMessage(Message msg)
	            {
					if(msg.what == TIMER_ANI)
					{
						if(mBar == null) return;
							
						// Each tick adds one twentieth of the original gap, and the loop ends as
						// soon as either value reaches or passes its target.
						mOrgWhite += mWDis;
						mOrgBlack += mBDis;
						
						boolean bEnd = false;
						
						if(mWDis > 0)
						{
							if(mOrgWhite >= mWhite)
								bEnd = true;
						}
						else
						{
							// A zero step takes this branch and ends at once, since the current
							// value already equals the target.
							if(mOrgWhite <= mWhite)
								bEnd = true;
						}
						
						if(mBDis > 0)
						{
							if(mOrgBlack >= mBlack)
								bEnd = true;
						}
						else
						{
							if(mOrgBlack <= mBlack)
								bEnd = true;
						}

						// Pending ticks are removed before reposting so only one chain runs.
						mhandler.removeMessages(TIMER_ANI);

						if(bEnd == false)
						{
							SetPerCent(mOrgWhite, mOrgBlack);
							mhandler.sendEmptyMessageDelayed(TIMER_ANI, TIMER_ANI_GAP);
						}
						else
						{
							// The last frame snaps to the exact targets, hiding any overshoot.
							SetPerCent(mWhite, mBlack);
						}
					}
					else if(msg.what == TIMER_TEST)
					{
						// Once a TIMER_TEST message arrives it reposts itself every TIMER_TEST_GAP
						// ms, animating to a random d and 100 - d split.
						double d = Math.random() * 100;
						d = d % 100;
						DoAction((float)d, (float)(100 - d), true);
						
						mhandler.removeMessages(TIMER_TEST);
						mhandler.sendEmptyMessageDelayed(TIMER_TEST, TIMER_TEST_GAP);
					}
	            	
	                super.handleMessage(msg);
	            }
		};
	
	public ControllerBettingBar()
	{

	}
	
	public ControllerBettingBar(View view)
	{
		mView = view;
	}
	
	public void SetPerCent(float w, float b)
	{
		if(mBar != null)
		{
			Activity act = TygemApp.gRoot.GetCurrentActivity();
			
			mBar.setPercent(w, b);
			mBar.invalidate();
			
			View v = null;
			TextView tv = null;
			// Labels show rounded whole percents, e.g. 69.6 becomes "70%".
			String txt = String.format("%d%%", Math.round(w));
			
			if(mView != null)
			{
				v = mView.findViewById(R.id.ivRoomWhiteBetting);
			}
			else if(act != null)
			{
				v = act.findViewById(R.id.ivRoomWhiteBetting);
			}
			
			if(v != null && v instanceof TextView)
			{
				tv = (TextView)v;
				tv.setText(txt);
			}
			
			txt = String.format("%d%%", Math.round(b));

			if(mView != null)
			{
				v = mView.findViewById(R.id.ivRoomBlackBetting);
			}
			else if(act != null)
			{
				v = act.findViewById(R.id.ivRoomBlackBetting);
			}
			
			if(v != null && v instanceof TextView)
			{
				tv = (TextView)v;
				tv.setText(txt);
			}
		}
	}
	
	public void DoAction(float newValue1, float newValue2, boolean bAni)
	{
		mhandler.removeMessages(TIMER_ANI);

		
		TygemApp.LOG("---------> " + newValue1 + " : " + newValue2);
		
		// NaN input resets both sides to 0 without animation.
		if(Float.isNaN(newValue1) || Float.isNaN(newValue2))
		{
			newValue1 = 0;
			newValue2 = 0;
			bAni = false;
		}
		
		View v = null;
		Activity act = TygemApp.gRoot.GetCurrentActivity();
		
		mWDis = 0;
		mBDis = 0;
		
		if(mBar == null)
		{
			if(mView != null)
			{
				v = mView.findViewById(R.id.bettingbar);
			}
			else if(act != null)
			{
				v = act.findViewById(R.id.bettingbar);
			}
			
			if(v != null && v instanceof BettingBarView)
			{
				mBar = (BettingBarView)v;
			}
			else
			{
				// Without a bar nothing is stored, so the targets keep their previous values.
				return;
			}
		}
		
		mWhite = newValue1;
		mBlack = newValue2;
		
		float[] rtn = mBar.getPercent();
		mOrgWhite = rtn[0];
		mOrgBlack = rtn[1];
		
		mWDis = mWhite - mOrgWhite;
		mBDis =  mBlack - mOrgBlack;
		
		// TIMER_ANI_GAP doubles as the step count: from 50/50 to 70/30 each tick moves white +1
		// and black -1, reaching the target after 20 ticks of 20 ms.
		mWDis = mWDis / (float)TIMER_ANI_GAP;
		mBDis = mBDis / (float)TIMER_ANI_GAP;
		
		if (bAni)
		{
			mhandler.sendEmptyMessageDelayed(TIMER_ANI, TIMER_ANI_GAP);
		}
		else
		{
			SetPerCent(mWhite, mBlack);
		}
	}
}
