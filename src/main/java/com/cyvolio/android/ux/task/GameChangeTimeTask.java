/*
 * Updates one player's clock display from a GAME_CHANGETIME. onUpdateUI stores the object and
 * tells the board whose stone type is current. It writes the remaining time and count into the
 * black or white views, toggles that side's turn layout pressed state, then reports state 5.
 * copyNativeData returns a copy only for GAME_CHANGETIME.
 */
package com.cyvolio.android.ux.task;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.GAME_CHANGETIME;
import com.cyvolio.android.ux.uxBaseActivity;
import com.cyvolio.android.ux.widget.uxBadukBoard;

public class GameChangeTimeTask extends uxBaseTask {
	
	private GAME_CHANGETIME _timeInfo = null;

	public GameChangeTimeTask()
	{
		super(true);
		setCommand(55);
	}
	
	@Override
	public void execute(uxBaseActivity act) {
		super.execute(act);
	}

	@Override
	public void onUpdateUI(Object data) {
		if(data != null){
		
			// Any non-null data is cast here, so only GAME_CHANGETIME may reach this method. The
			// views below are used without null checks, so the layout must contain all of them.
			_timeInfo = (GAME_CHANGETIME)data;

			
			uxBadukBoard board = (uxBadukBoard)findViewById(R.id.uxBakuk_board);
			board.setCurrentStoneType(_timeInfo.nStoneType);
			
			TextView txBlackTime = (TextView)findViewById(R.id.b_Time);
			TextView txBlackSecCnt = (TextView)findViewById(R.id.b_secCNT);
			LinearLayout llBlackTurnColr = (LinearLayout)findViewById(R.id.b_turn);
			
			TextView txWhiteTime = (TextView)findViewById(R.id.w_Time);
			TextView txWhiteSecCnt = (TextView)findViewById(R.id.w_secCNT);
			LinearLayout llWhiteTurnColr = (LinearLayout)findViewById(R.id.w_turn);
	
			
			String secCnt = getString( R.string.match_form_sec_count);
			
			if(_timeInfo.nStoneType == 1){
				// timesec is split into minutes and seconds, so 125 gives "02:05".
				txBlackTime.setText(String.format("%02d:%02d", _timeInfo.timesec/60, _timeInfo.timesec%60));
				txBlackSecCnt.setText(String.format(secCnt, _timeInfo.bySecCnt));
				// The pressed state flips on every update for that colour rather than being set
				// from the turn.
				if(llBlackTurnColr.isPressed()){
					llBlackTurnColr.setPressed(false);
				}
				else{
					llBlackTurnColr.setPressed(true);
				}
			}
			else{
				txWhiteTime.setText(String.format("%02d:%02d", _timeInfo.timesec/60, _timeInfo.timesec%60));
				txWhiteSecCnt.setText(String.format(secCnt, _timeInfo.bySecCnt));
				if(llWhiteTurnColr.isPressed()){
					llWhiteTurnColr.setPressed(false);
				}
				else{
					llWhiteTurnColr.setPressed(true);
				}
			}
			
			OnTaskState(5);
			
		}
	}
	public GAME_CHANGETIME get_timeInfo()
	{
		return _timeInfo;
	}

	@Override
	public Object copyNativeData(Object data) {

		Object o = null;
		if(data != null && data instanceof GAME_CHANGETIME){
			GAME_CHANGETIME time = (GAME_CHANGETIME)data;
			o = time.copy();
		}
		
		return o;
	}

}
