/*
 * Drives a setup panel for a board-size-19 game inside a ScenePortable screen: open wires the
 * panel's buttons to this listener and shows the panel, and close hides it. Each settings button
 * opens a uxDialogGameMatch with a request code, and onUxDailogResult writes the chosen item name
 * back onto that button's text. The button texts are the only store of the chosen settings. When
 * start is pressed, buildGame reads the labels back, maps each to a number by comparing it with
 * string resources, fills the object from ASSPlaySet.getInstance() and posts it to the handler.
 */
package com.cyvolio.android.ux;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cyvolio.android.R;
import com.cyvolio.android.util.StringUtil;
import com.dalvinix.ASSPlaySet;

import java.util.Random;

public class ScenePortable_readyView implements View.OnClickListener,uxDialogListener{

	/**
	 * Null until open is called; the parsers fall back to their defaults while it is null.
	 */
	private ScenePortable		mScene = null;
	/**
	 * Receives the start message; if setHandler was never called, pressing start does nothing.
	 */
	private Handler  			mHandler= null;
	/**
	 * Holds the most recently opened dialog; each settings click replaces it.
	 */
	private	uxDialog				_dlg = null;

	public ScenePortable_readyView() {
	}
	
	public void setHandler(Handler h)
	{
		mHandler = h;
	}
	
	/**
	 * Must run before any click arrives, since onClick and the dialog callback use mScene without
	 * a null check.
	 */
	public void open(ScenePortable scene) {
		mScene = scene;

		mScene.setOnClickListener(R.id.btnSelectDol, this);
		mScene.setOnClickListener(R.id.btnRule, this);
		
		mScene.setOnClickListener(R.id.btnTime, this);
		mScene.setOnClickListener(R.id.btnSec, this);
		mScene.setOnClickListener(R.id.btnSecCount, this);
		mScene.setOnClickListener(R.id.btnDum, this);
		mScene.setOnClickListener(R.id.btn_start, this);
	
		mScene.setVisibilityView(R.id.portable_ready, View.VISIBLE);
	}

	/**
	 * Does nothing if open was never called.
	 */
	public void close() {
		if ( mScene != null)
		{
			mScene.setVisibilityView(R.id.portable_ready, View.GONE);
		}
		
	}

	/**
	 * Returns null when no scene is attached; otherwise it sets every field on the object from
	 * ASSPlaySet.getInstance() in place and returns it.
	 */
	private ASSPlaySet buildGame()
	{
		if ( null == mScene )
			return null;
		
		ASSPlaySet playSet = ASSPlaySet.getInstance();
		playSet.m_nBoardSize = 19;
		
		String strTmp = mScene.getTextFromTextView(R.id.btnRule);
		
		// An unrecognised rule label gives 0, the same value getDaekukRule returns for its rule-0
		// label.
		playSet.m_nHandicap = getDaekukRule(strTmp);
		
		strTmp = mScene.getTextFromTextView(R.id.btnSelectDol);
		playSet.m_nComColor = hostDolColor(strTmp);
		
		strTmp = mScene.getTextFromTextView(R.id.btnDum);
		playSet.m_nDom = getDum(strTmp);
		
		strTmp = mScene.getTextFromTextView(R.id.btnTime);
		playSet.m_nTime = getTime(strTmp);
		
		strTmp = mScene.getTextFromTextView(R.id.btnSec);
		playSet.m_nSec = getSec(strTmp);
		
		strTmp = mScene.getTextFromTextView(R.id.btnSecCount);
		playSet.m_nSecCount = getSecCount(strTmp);
		
		return playSet;
	}
	
	/**
	 * Tries the counts 1, 3 and 5, looks up the resource named match_<i>secCount through
	 * StringUtil.FindText and returns the first count whose text equals the label; with no match
	 * it returns 3.
	 */
	private int getSecCount(String strTmp)
	{
		int cnt = 3;
		
		if ( ( mScene == null ) || ( strTmp == null ) )
			return cnt;
		
		String format = "match_";
		String format2 = "secCount";
		// Steps by 2, so only the odd counts 1, 3 and 5 can be returned.
		for ( int i=1; i<=5; i+=2 )
		{
			String strSecCount = StringUtil.FindText(mScene,  format+i+format2 );
			
			if ( strSecCount != null )
			{
				if (strSecCount.equals(strTmp))
				{
					cnt = i;
					break;
				}
			}	
		}
		return cnt;
	}
	
	/**
	 * Same lookup as getSecCount over match_<i>sec for the eleven values 10, 15, …, 60; an
	 * unmatched label returns 30.
	 */
	private int getSec(String strTmp)
	{
		int sec = 30;
		
		if ( ( mScene == null ) || ( strTmp == null ) )
			return sec;
		
		String format = "match_";
		String format2 = "sec";
		for ( int i=10; i<=60; i+=5 )
		{
			String strSec = StringUtil.FindText(mScene,  format+i+format2 );
			
			if ( strSec != null )
			{
				if (strSec.equals(strTmp))
				{
					sec = i;
					break;
				}
			}	
		}
		return sec;
	}
	
	/**
	 * Returns seconds, not minutes: for example the match_90min label gives 90*60 = 5400, and an
	 * unknown label gives 1200, the same as the default.
	 */
	private int getTime(String strTime)
	{
		int time=20*60; // 기본 20분

		if ( ( mScene == null ) || ( strTime == null ) )
			return time;
		
		if ( strTime.equals(mScene.getString(R.string.match_0min)))
		{
			time = 0;
		}
		else if ( strTime.equals(mScene.getString(R.string.match_1min)))
		{
			time=1*60;
		}
		
		else if ( strTime.equals(mScene.getString(R.string.match_5min)))
		{
			time = 5*60;
		}
		else if ( strTime.equals(mScene.getString(R.string.match_10min)))
		{
			time = 10*60;
		}
		else if ( strTime.equals(mScene.getString(R.string.match_15min)))
		{
			time = 15*60;
		}
		else if ( strTime.equals(mScene.getString(R.string.match_30min)))
		{
			time = 30*60;
		}
		else if ( strTime.equals(mScene.getString(R.string.match_40min)))
		{
			time = 40*60;
		}
		else if ( strTime.equals(mScene.getString(R.string.match_50min)))
		{
			time = 50*60;
		}
		else if ( strTime.equals(mScene.getString(R.string.match_60min)))
		{
			time = 60*60;
		}
		else if ( strTime.equals(mScene.getString(R.string.match_90min)))
		{
			time = 90*60;
		}
		else if ( strTime.equals(mScene.getString(R.string.match_2hour)))
		{
			time = 120*60;
		}
		else if ( strTime.equals(mScene.getString(R.string.match_3hour)))
		{
			time = 180*60;
		}
		else if ( strTime.equals(mScene.getString(R.string.match_5hour)))
		{
			time = 300*60;
		}
		else if ( strTime.equals(mScene.getString(R.string.match_8hour)))
		{
			time = 480*60;
		}
		
		else if ( strTime.equals(mScene.getString(R.string.match_0hour)))
		{
			// The match_0hour label maps to 1000 minutes, 60000 seconds, not to zero.
			time = 1000*60;
		}
		else
		{
			time = 20*60;
		}

		return time;
	}

	/**
	 * Scans ai_dom_0, ai_dom_5, …, ai_dom_95 and returns the step whose text equals the label; the
	 * loop variable is the result, so when nothing matches the loop runs out and 100 is returned.
	 */
	private int getDum(String strTmp) {
		int dum = 0;
		
		if ( ( mScene == null ) || ( strTmp == null ) )
			return dum;
		
		String format = "ai_dom_";
		for ( dum=0; dum<=95; dum+=5 )
		{
			String strDum = StringUtil.FindText(mScene,  format+dum );
			
			if ( strDum != null )
			{
				if (strDum.equals(strTmp))
				{
					break;
				}
			}
		}

		
		return dum;
	}

	// 2: 백, 1: 흑
	private int hostDolColor(String selDol)
	{
		// selDol and mScene must be non-null here; any label other than the white or black one
		// picks 2 or 1 at random.
		int hostDol = 1;
		if(selDol.equals(mScene.getString(R.string.match_white_dol)))
		{
			hostDol = 2;
		}
		else if ( selDol.equals(mScene.getString(R.string.match_black_dol))	)
		{
			hostDol = 1;
		}
		else
		{
			// A fresh Random per call gives a one-in-two choice each time the game is built.
			Random r = new Random();
			boolean b = r.nextBoolean();
			if(b)
				hostDol = 2;
			else
				hostDol = 1;
		}
		return hostDol;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		
		if ( viewId ==  R.id.btn_start )
		{
			if ( null != mHandler )
			{
				// The handler's owner dispatches on what 9999 and arg1 2000; obj is null when no
				// scene is attached.
				Message msg = mHandler.obtainMessage();
				msg.what = 9999;
				msg.arg1 = 2000;
				msg.obj = buildGame();
				mHandler.sendMessage(msg);
			}
		}	

		// A separate if rather than else-if, but the start id matches none of the branches below,
		// so a start click opens no dialog.
		if( viewId == R.id.btnTime )
		{
			Intent i  = new Intent();
	        i.putExtra("ITEM_FLAG", 0);
	        
	        _dlg = new uxDialogGameMatch(mScene, i, 0);
	        _dlg.setOnUxDialogListener(this); 
		}
		else if( viewId == R.id.btnSec )
		{
			Intent i  = new Intent();
	        i.putExtra("ITEM_FLAG", 1);
	        // Only the seconds dialog gets this extra.
	        i.putExtra("SUPPORT_15_SEC", true);
	        
	        _dlg = new uxDialogGameMatch(mScene, i, 1);
	        _dlg.setOnUxDialogListener(this); 
		}
		else if( viewId == R.id.btnSecCount )
		{
			Intent i  = new Intent();
	        i.putExtra("ITEM_FLAG", 3);
	        
	        _dlg = new uxDialogGameMatch(mScene, i, 3);
	        _dlg.setOnUxDialogListener(this); 
		}
		else if( viewId == R.id.btnRule )
		{
			Intent i  = new Intent();
	        i.putExtra("ITEM_FLAG", 4);
	        
	        _dlg = new uxDialogGameMatch(mScene, i, 4);
	        _dlg.setOnUxDialogListener(this); 
	    }
		else if( viewId == R.id.btnSelectDol )
		{
			Intent i  = new Intent();
	        i.putExtra("ITEM_FLAG", 6);
	        
	        _dlg = new uxDialogGameMatch(mScene, i, 6);
	        _dlg.setOnUxDialogListener(this); 
		}
		else if( viewId == R.id.btnDum )
		{
			Intent i  = new Intent();
			String strRule = mScene.getTextFromTextView(R.id.btnRule);
			
			// When the rule label maps to 0 the dum cannot be changed and only a toast is shown; a
			// null rule label skips this check and opens the dialog.
			if ( strRule != null && getDaekukRule(strRule) == 0 ) // 기보대국일 경우 덤 변경 불가
			{
				Toast toast = Toast.makeText(mScene, mScene.getString(R.string.match_dum_not_change) , Toast.LENGTH_SHORT);
				toast.show();
			}
			else
			{
		        i.putExtra("ITEM_FLAG", 7);
		        
		        _dlg = new uxDialogGameMatch(mScene, i, 7);
		        _dlg.setOnUxDialogListener(this); 
			}
			
		}
	}
	
	/**
	 * Strips the localized dum words, the dot-five fragment and line breaks from the button text
	 * and parses what is left; text that still fails to parse leaves 0.
	 */
	private int getDumFromUI()
	{
		int intDum = 0;
		
		if ( mScene == null )
			return intDum;
		
		String dumNoting = mScene.getString(R.string.match_dum_noting); // 덤 없음
		String dum = mScene.getTextFromTextView(R.id.btnDum);
		if ( dum.equals(dumNoting) )
		{
			intDum = 0;
		}
		else
		{
			dum = dum.trim();
			dum = dum.replace( mScene.getString(R.string.match_dum), ""); // 덤
			dum = dum.replace( mScene.getString(R.string.match_dum_0), "");
			
			dum = dum.replace( mScene.getString(R.string.match_dum_dot_5), "");
			dum = dum.replace("\n", "");
			try
			{
				intDum = Integer.valueOf(dum);
			}
			catch(Exception e)
			{
				
			}
		}
		return intDum;
	}
	
	public int getDaekukRule(String strRule)
	{
		if ( strRule == null )
			return 0;
		
		if ( mScene == null )
			return 0;
		
		int daekukRule = 0;
		
		strRule = strRule.replace("\n", "");
		
		// This resource is compared without removing its line breaks, unlike the ones below, so it
		// matches only if its text has none.
		if ( strRule.equals(mScene.getString(R.string.match_daekukrule_0_handicap) ))
		{
			daekukRule = 1;
		}
		else if ( strRule.equals(mScene.getString(R.string.match_daekukrule_2_handicap).replace("\n", "") ))
		{
			daekukRule = 2;
		}
		else if ( strRule.equals(mScene.getString(R.string.match_daekukrule_3_handicap).replace("\n", "") ))
		{
			daekukRule = 3;
		}
		else if ( strRule.equals(mScene.getString(R.string.match_daekukrule_4_handicap).replace("\n", "") ))
		{
			daekukRule = 4;
		}
		else if ( strRule.equals(mScene.getString(R.string.match_daekukrule_5_handicap).replace("\n", "") ))
		{
			daekukRule = 5;
		}
		else if ( strRule.equals(mScene.getString(R.string.match_daekukrule_6_handicap).replace("\n", "") ))
		{
			daekukRule = 6;
		}
		else if ( strRule.equals(mScene.getString(R.string.match_daekukrule_7_handicap).replace("\n", "") ))
		{
			daekukRule = 7;
		}
		else if ( strRule.equals(mScene.getString(R.string.match_daekukrule_8_handicap).replace("\n", "") ))
		{
			daekukRule = 8;
		}
		else if ( strRule.equals(mScene.getString(R.string.match_daekukrule_9_handicap).replace("\n", "") ))
		{
			daekukRule = 9;
		}
		
		return daekukRule;
	}
	
	/**
	 * Sets both player stone images; a label that is neither white nor black leaves both showing
	 * portable_ready_sel.
	 */
	private void update_selectDol( String itemName )
	{ // 선돌
		if ( null != itemName )
		{
			int guestDol = R.drawable.portable_ready_sel;
			int hostDol = R.drawable.portable_ready_sel;
			if(itemName.equals(mScene.getString(R.string.match_white_dol)))
			{
				guestDol = R.drawable.portable_ready_black;
				hostDol = R.drawable.portable_ready_white;
				
			}
			else if ( itemName.equals( mScene.getString(R.string.match_black_dol) )	)
			{
				guestDol = R.drawable.portable_ready_white;
				hostDol = R.drawable.portable_ready_black;
			}
			mScene.setImageSource(R.id.portable_readyGuestUserDol, guestDol);
			mScene.setImageSource(R.id.portable_readyHostUserDol, hostDol);
			
		}
	}
	
	@Override
	public void onUxDailogResult(int requestCode, int resultCode, Intent data) {
		
		if ( null == mScene )
			return;
		
		Bundle ex = data.getExtras();        
        String itemName = ex.getString("ITEM_NAME");
        
        if ( requestCode == 0 ) // 착수 시간
		{
			mScene.setTextToTextView(R.id.btnTime,itemName);
		}
        else if ( 1 == requestCode ) // 초읽기
        {
        	mScene.setTextToTextView(R.id.btnSec,itemName);
        }
        else if ( 3 == requestCode ) // 초읽기 횟수
        {
        	mScene.setTextToTextView(R.id.btnSecCount,itemName);
        }
		else if ( 4 == requestCode ) // 선택 종류
		{
			mScene.setTextToTextView(R.id.btnRule,itemName);
			// Choosing a rule also resets the dum label, so the dum must be picked after the rule.
			update_selectRule(itemName);
		}
		else if ( 6 == requestCode ) // 선돌 
		{
			mScene.setTextToTextView(R.id.btnSelectDol,itemName);
			update_selectDol(itemName);
		}
		else if ( 7 == requestCode ) // 덤
		{
			mScene.setTextToTextView(R.id.btnDum,itemName);
		}
	}
	
	/**
	 * Rule 0 forces the ai_dom_65 label and any other rule forces ai_dom_0, so getDum later
	 * returns 65 or 0 unless the user changes the dum afterwards.
	 */
	private void update_selectRule( String itemName )
	{
		int rule = getDaekukRule( itemName );
		
		if ( rule == 0 ) // 기보대국 일 경우는 반드시 덤 배치
		{
			mScene.setTextToTextView(R.id.btnDum, mScene.getString(R.string.ai_dom_65));
		}
		else
		{
			mScene.setTextToTextView(R.id.btnDum, mScene.getString(R.string.ai_dom_0));
		}
	}
}
