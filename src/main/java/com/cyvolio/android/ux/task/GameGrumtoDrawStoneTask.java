/*
 * Passes lb_Draw data received under commands 81 and 82 to the board's setBoardGumtoData as a copy
 * and reports state 5. Unlike GameDrawStoneTask it does not skip repeated indexes, and nothing
 * happens when the board view is absent.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.R;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.ux.widget.uxBadukBoard;

public class GameGrumtoDrawStoneTask extends uxBaseTask {

	public GameGrumtoDrawStoneTask()
	{
		super(true);
		setCommand(81, 82);
	}

	
	@Override
	public void onUpdateUI(Object obj) {

		if(obj != null && obj instanceof lb_Draw){
			lb_Draw lbdraw = (lb_Draw)obj;
			
			uxBadukBoard board = (uxBadukBoard)findViewById(R.id.uxBakuk_board);
			if(board != null){
				board.setBoardGumtoData(lbdraw.copy());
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


}
