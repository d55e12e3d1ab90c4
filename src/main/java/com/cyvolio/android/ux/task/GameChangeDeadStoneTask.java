/*
 * Tracks dead-stone counts for black and white. Each time a GAME_CHANGEDEADSTONE arrives, it shows
 * both counts in the w_deadstone and b_deadstone text views, then reports state 5.
 */
package com.cyvolio.android.ux.task;

import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.GAME_CHANGEDEADSTONE;

public class GameChangeDeadStoneTask extends uxBaseTask {
	/**
	 * Both counts start at 0 and keep their last value, so an update for one colour redraws the
	 * other with its previous count.
	 */
	private int _deadStoneB = 0;
	private int _deadStoneW = 0;
	
	public GameChangeDeadStoneTask()
	{
		super(true);
		this.setCommand(54);
	}

	@Override
	public void onUpdateUI(Object data) {
		
		if(data != null && data instanceof GAME_CHANGEDEADSTONE){
			
			GAME_CHANGEDEADSTONE deadStone = (GAME_CHANGEDEADSTONE)data;
			
			// Stone type 1 updates black; any other value, not just one white code, updates white.
			if( deadStone.nStoneType == 1 ) {
				_deadStoneB = deadStone.nDaedStone;
			}
			else {
				_deadStoneW = deadStone.nDaedStone;
			}
			
			View v;
			TextView tv;
			
			v = findViewById(R.id.w_deadstone);
			if( v != null && v instanceof TextView) {
				tv = (TextView)v;
				tv.setText(String.valueOf(_deadStoneW));
			}
			
			v = findViewById(R.id.b_deadstone);
			if( v != null && v instanceof TextView) {
				tv = (TextView)v;
				tv.setText(String.valueOf(_deadStoneB));
			}
			
			OnTaskState(5);
			
		}

	}
	
	public int get_deadStoneB()
	{
		return _deadStoneB;
	}
	public int get_deadStoneW()
	{
		return _deadStoneW;
	}

	@Override
	public Object copyNativeData(Object data) {

		Object o = null;
		
		if(data != null && data instanceof GAME_CHANGEDEADSTONE){
			
			GAME_CHANGEDEADSTONE deadStone = (GAME_CHANGEDEADSTONE)data;
			o = deadStone.copy();
		}
		
		return o;
	}

}
