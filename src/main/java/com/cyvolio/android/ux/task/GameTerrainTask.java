/*
 * Toggles the territory overlay on the Go board. If the overlay is shown, it is hidden. Otherwise
 * the 19×19 stone grid is snapshotted, the positional judgement runs on a worker thread, and the
 * result is reported back under command -103. The getters expose the snapshot and the black and
 * white counts the worker filled in.
 */
package com.cyvolio.android.ux.task;

import android.view.View;

import com.cyvolio.android.R;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.ux.uxBaseActivity;
import com.cyvolio.android.ux.widget.uxBadukBoard;
import com.dalvinix.UBTerritory;

// 영역
public class GameTerrainTask extends uxBaseTask {
	private byte[]	_territory = null;
	private short	whiteTerritory = 0;
	private short	blackTerritory = 0;
	
	public GameTerrainTask() {
		super( false );
	}
	
	@Override
	public void execute(uxBaseActivity act) {
		super.execute(act);
		uxBadukBoard board = (uxBadukBoard)findViewById( R.id.uxBakuk_board );
		// A true result means the overlay was just hidden, so no judgement runs and no loading
		// indicator is shown.
		if( toggleTerrain( board ) == false )
		{
			showLoading();
			
            _territory = getBoardData( board );

			// The worker posts its result under this same command.
			setCommand( -103 );
			new Thread( new Runnable() {
				@Override
				public void run() {
					// One-element arrays act as output parameters for the black and white counts.
					short[] pBTs = new short[1];
					short[] pWTs = new short[1];
					UBTerritory ubTerritory = new UBTerritory();
					ubTerritory.SA_PB_PositionalJudgement( 19, 0, _territory, pBTs, pWTs );

					whiteTerritory = pWTs[0];
					blackTerritory = pBTs[0];

					sendUI( -103, _territory, 0L );
				}
			} ).start();
		}
	}
	
	private byte[] getBoardData( uxBadukBoard board )
	{
		lb_Draw lbdraw = board.getBoard();
		// If the board has no lb_Draw, the array is returned with every entry 0.
		byte[] territory = new byte[361];
		
		if( lbdraw != null )
		{
			// Holds the lb_Draw lock for the whole copy.
			synchronized (lbdraw) {
				// 바둑돌 정보
				for(int i = 0 ; i < 19 ; ++i)
				{
					for(int j = 0 ; j < 19 ; ++j)
					{
						// Row-major layout: row i, column j goes to i*19+j, so row 2, column 3
						// lands at index 41.
						territory[i * 19 + j] = new Byte(lbdraw.m_SDType[i][j]);
					}
				}
			}
		}

		return territory;
	}
	
	/**
	 * 등록된 영역정보가 있으면 제거한다.
	 */
	private boolean toggleTerrain( uxBadukBoard board )
	{
		boolean bToggleState = false;
		
		if( board.get_withDrawTerrain() == true )
		{
			board.set_withDrawTerrain(false);
			
			// TerritoryView 숨김
			View territoryView = findViewById(R.id.uxRoomTerritory);
			if( territoryView != null ) {
				territoryView.setVisibility(View.GONE);
			}
			
			bToggleState = true;
		}
		
		return bToggleState;
	}

	@Override
	public void onUpdateUI(Object data) {
		hideLoading();
		OnTaskState( 5 );
	}

	public byte[] get_territory() {
		return _territory;
	}
	
	public short getWhiteTerritory() {
		return whiteTerritory;
	}

	public short getBlackTerritory() {
		return blackTerritory;
	}

	@Override
	public Object copyNativeData(Object data) {
		return null;
	}
}
