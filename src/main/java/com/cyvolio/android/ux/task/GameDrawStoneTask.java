/*
 * Draws stones on the board from lb_Draw data received under commands 52 and 51. It passes a copy
 * to uxBadukBoard.setBoardData and reports state 5.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.R;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.ux.widget.uxBadukBoard;

public class GameDrawStoneTask extends uxBaseTask {
	
	/**
	 * -99 means nothing has been drawn yet. An index of 0 is always drawn, even when repeated,
	 * while any other index equal to the last one is skipped.
	 */
	private int _lastsusn = -99;
	public GameDrawStoneTask()
	{
		super(true);
		setCommand(52, 51);
	}

	@Override
	public void onUpdateUI(Object obj) {

		if(obj != null && obj instanceof lb_Draw){
			lb_Draw lbdraw = (lb_Draw)obj;
			
			uxBadukBoard board = (uxBadukBoard)findViewById(R.id.uxBakuk_board);
			//같은 스톤을 다시 갖고 오는 경우도 있어서 중복 처리를 방지한다.
			if( board != null && ((lbdraw.m_stoneindex != _lastsusn) || lbdraw.m_stoneindex == 0) )
			{
				_lastsusn = lbdraw.m_stoneindex;
				board.setBoardData(lbdraw.copy());
				OnTaskState(5);
			}
			
		}

	}

	@Override
	public Object copyNativeData(Object obj) {

		Object o = null;
		if(obj != null && obj instanceof lb_Draw){
			lb_Draw lbdraw = (lb_Draw)obj;
			
			o = lbdraw.copy();
		}
		return o;
	}
	
	public int get_lastsusn()
	{
		return _lastsusn;
	}

}
