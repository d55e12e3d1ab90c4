/*
 * On command 53, records whose turn it is and sets the board's current stone type. It shows or
 * hides the opponent-turn text and releases one side's turn indicator before moving to state 5.
 */
package com.cyvolio.android.ux.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.GAME_TURNCOLOR;
import com.cyvolio.android.ux.widget.uxBadukBoard;

public class GameTurnTask extends uxBaseTask {
	private GAME_TURNCOLOR _turn = null;
	private String TAG = "Tygem.task.gameTurn";

	public GameTurnTask() {
		super( true );
		setCommand( 53 );
	}

	@Override
	public void onUpdateUI(Object data) {
		
		if( data != null && data instanceof GAME_TURNCOLOR ) {
			_turn = (GAME_TURNCOLOR)data;
		}
		

		// Data that is not GAME_TURNCOLOR keeps the previous turn, so the views are refreshed from
		// the last known value.
		if( _turn != null )
		{
			uxBadukBoard board = (uxBadukBoard)findViewById( R.id.uxBakuk_board );
			if( board != null )
			{
				board.setCurrentStoneType( _turn.nStoneType );

				View v = findViewById( R.id.uxTxtDaekuk_info );
				if( v != null )
				{
					TextView tv = (TextView)v;

					// On the user's own turn the notice is hidden.
					if( _turn.bMyStoneType )
					{
						tv.setVisibility( View.GONE );
					}
					else
					{
						Activity act = getActivity();
						// Returning here also skips the indicator release and the state change.
						if( act == null ) return;
						Intent intent = act.getIntent();
						int showType = intent.getIntExtra( "SHOW_TYPE", -1 );

						// SHOW_TYPE 이 없으면 처리하지 않음
						if( showType != -1 )
						{
							tv.setVisibility( View.VISIBLE );
							tv.setText( getString(R.string.daekuk_partner_turn) );
						}
					}
				}

				// 돌 색에 따라 차례 표시 뷰의 눌림 상태 해제
				if( _turn.nStoneType == 1 ) {
					findViewById( R.id.w_turn ).setPressed( false );
				} else {
					findViewById( R.id.b_turn ).setPressed( false );
				}

				// Only reached when the board view exists; without it the task state stays as it
				// was.
				OnTaskState( 5 );
			}
		}
	}

	public GAME_TURNCOLOR get_turn() {
		return _turn;
	}

	@Override
	public Object copyNativeData(Object data) {

		if( data != null && data instanceof GAME_TURNCOLOR ) {
			GAME_TURNCOLOR turn = (GAME_TURNCOLOR)data;
			return turn.copy();
		}

		return null;
	}

}
