/*
 * Shows the end-of-game result. When the join room manager holds a legend user record,
 * onUpdateUI_Legend builds a multi-line summary of title, sucnt, game date, players and result.
 * Otherwise StringUtil.WintypeToText produces the text, using the game match indicator from
 * SceneGameRoom when that is the current activity. The text is shown in an alert whose buttons
 * only dismiss it, kept for get_gameResultText, and state 5 is reported.
 */
package com.cyvolio.android.ux.task;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPKG_GAME_DONE_IND;
import com.cyvolio.android.data.GAME_LEGEND_USER_INFO;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.SceneGameRoom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GameDoneTask extends uxBaseTask implements OnAlertClickListener {
	/**
	 * Null until a game-done notice has been handled.
	 */
	private String _gameResultText = null;
	public GameDoneTask()
	{
		super(true);
		setCommand(1014);
	}
	
	@Override
	public void onUpdateUI(Object data) {

		if(data != null && data instanceof CPKG_GAME_DONE_IND ){
			String title = getString(R.string.alarm);
			String ok = getString(R.string.ok);
			String msgTxt = null;
			CPKG_GAME_DONE_IND gameDone = (CPKG_GAME_DONE_IND)data;
			GAME_LEGEND_USER_INFO info = TygemManager.getInstance().getJoinRoomManager().get_legendUser();
			
			if (info != null ) {
				msgTxt = onUpdateUI_Legend(gameDone, info);
			}
			else {
				Activity act = getActivity();
				SceneGameRoom gameAct = null;
				
				if( act instanceof SceneGameRoom ) {
					gameAct = (SceneGameRoom)act;
				}

				if( gameAct != null ) {
					msgTxt = StringUtil.WintypeToText(getActivity(), gameDone, gameAct.getGameMatchInd());
				}
				else {
					msgTxt = StringUtil.WintypeToText(getActivity(), gameDone, null);
				}
			}
			
			showAlert(title, msgTxt, ok, null, null, this);
			_gameResultText = msgTxt;
			OnTaskState(5);
		}
	}
	
	/**
	 * Lines are separated by newlines, with one extra blank line between the date line and the
	 * player line.
	 */
	private String onUpdateUI_Legend(CPKG_GAME_DONE_IND gameDone, GAME_LEGEND_USER_INFO info) {
		byte my_sCode = TygemManager.getInstance().getMyServiceCode();
		String white = info.getWhiteName(my_sCode);
		String black = info.getBlackName(my_sCode);
		StringBuilder sb = new StringBuilder();
		String temp;
		
		sb.append(getString(R.string.legend_end_title)).append("\n");
		temp = getString(R.string.legend_end_susun);
		// sucnt fills the legend_end_susun line.
		temp = String.format(temp, gameDone.sucnt);
		sb.append(temp).append("\n");
		
		temp = getString(R.string.legend_end_date);
		// game_date is parsed as yyMMdd and rewritten with the pattern from resources. On a
		// ParseException the raw string is kept, so the date line still shows a value.
		String strDate = StringUtil.GetString(info.game_date);
		
		SimpleDateFormat src_sdf = new SimpleDateFormat("yyMMdd");
		SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.legend_end_date_simple_format));
		String txtDate = strDate;
		
		try {
			Date src_date = src_sdf.parse(strDate);
			txtDate = sdf.format(src_date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		temp = String.format(temp, txtDate);
		sb.append(temp).append("\n");
		sb.append("\n");
		
		temp = getString(R.string.legend_end_player);
		temp = String.format(temp, white);
		// Only the white name is formatted into the resource; " VS " and the black name are
		// appended after it.
		sb.append(temp).append(" VS ").append(black).append("\n");
		
		temp = getString(R.string.legend_end_result);
		temp = String.format(temp, StringUtil.WintypeToText(getActivity(), gameDone), null);
		sb.append(temp).append("\n");
		
		return sb.toString();
	}

	@Override
	public Object copyNativeData(Object data) {

		Object o = null;
		if(data != null && data instanceof CPKG_GAME_DONE_IND){
			CPKG_GAME_DONE_IND done = (CPKG_GAME_DONE_IND)data;
			o = done.copy();
		}

		
		return o;
	}

	@Override
	public void OnAlertClilck(DialogInterface dialog, int which, int btnType) {
		dialog.dismiss();
	}

	public String get_gameResultText()
	{
		return _gameResultText;
	}
}
