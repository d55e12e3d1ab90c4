/*
 * Handles commands 120 and 121; the two-argument onUpdateUI and copyNativeData overloads do the
 * work, while the single-argument ones do nothing or return null. Command 121 stores a
 * GAME_LEGEND_USER_INFO in the join room manager, where GameDoneTask later reads it, and shows the
 * white and black names. Command 120 shows a toast for a GAME_LEGEND_USER_OPEN unless the game
 * room was started with GAME_CLOSE set to true.
 */
package com.cyvolio.android.ux.task;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.GAME_LEGEND_USER_INFO;
import com.cyvolio.android.data.GAME_LEGEND_USER_OPEN;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.uxBaseActivity;
import com.cyvolio.android.ux.SceneGameRoom;

public class GameLegendTask extends uxBaseTask {
	public GameLegendTask()
	{
		super(true);
		setCommand(120, 121);
		setWithCommand(true);
	}

	@Override
	public void execute(uxBaseActivity act) {
		super.execute(act);
	}
	
	@Override
	public void onUpdateUI(int cmd, Object data) {
		// 120: legend user open, 121: legend user info
		if( data != null ) {
			if( cmd == 120 ) {
				onUpdateUI_userOpen(data);
			}
			else if( cmd == 121 ) {
				onUpdateUI_userInfo(data);
			}
			// The base overload is called after the handlers for any non-null data, including
			// commands other than 120 and 121.
			super.onUpdateUI(cmd, data);
		}
	}

	@Override
	public void onUpdateUI(Object data) {

	}

	private void onUpdateUI_userInfo(Object data)
	{
		if(data instanceof GAME_LEGEND_USER_INFO){
			TygemManager.getInstance().getJoinRoomManager().set_legendUser((GAME_LEGEND_USER_INFO)data);
			byte my_sCode = TygemManager.getInstance().getMyServiceCode();
			GAME_LEGEND_USER_INFO	info = (GAME_LEGEND_USER_INFO)data;
			String white = info.getWhiteName(my_sCode);
			String black = info.getBlackName(my_sCode);
			TextView tv;
			TextView tv1;
	
			tv = (TextView)findViewById(R.id.w_id);
			tv.setText(white);
			
			tv1 = (TextView)findViewById(R.id.b_id);
			tv1.setText(black);
		}		
	}

	private void onUpdateUI_userOpen(Object data) {
			if( data instanceof GAME_LEGEND_USER_OPEN ) {
				Activity act = getActivity();
				// Toasts appear only when the current activity is a SceneGameRoom.
				if( act instanceof SceneGameRoom ) {
					SceneGameRoom gameRoomAct = (SceneGameRoom)act;
					boolean isClose = gameRoomAct.getIntent().getBooleanExtra("GAME_CLOSE", false);

					if( isClose == false ) {
						// 대국이 클로즈 되지 않았다면.
						String text;
						GAME_LEGEND_USER_OPEN userOpen = (GAME_LEGEND_USER_OPEN)data;
						// m_type 0 gives a countdown text built from m_cnt; any other type names a
						// player.
						if( userOpen.m_type == 0 ) {
							text = String.format(getString(R.string.legend_countdown), userOpen.m_cnt);
						}
						else {
							byte[] byName;
							// The id is used when m_sCode equals getMyServiceCode(), otherwise the
							// nickname.
							if( TygemManager.getInstance().getMyServiceCode() == userOpen.m_sCode ) {
								byName = userOpen.m_id;
							}
							else {
								byName = userOpen.m_nick;
							}
							
							String strName = StringUtil.GetString(byName);
							// m_color 0 selects the legend_black text; any other value selects
							// legend_white.
							text = String.format(getString(((userOpen.m_color == 0)?R.string.legend_black:R.string.legend_white)), strName );

						}
						Toast.makeText(getActivity(), text, 1000).show();
					}
				}
			}		
	}

	@Override
	public Object copyNativeData(Object data) {

		return null;
	}

	@Override
	public Object copyNativeData(int cmd, Object data) {

		Object o = null;
		if( data != null ) {
			// Each command is copied only when its data has the matching type; otherwise null is
			// returned.
			if( cmd == 121 && data instanceof GAME_LEGEND_USER_INFO){
				GAME_LEGEND_USER_INFO	info = (GAME_LEGEND_USER_INFO)data;
				o = info.copy();
			}
			else if( cmd == 120  && data instanceof GAME_LEGEND_USER_OPEN) {
				GAME_LEGEND_USER_OPEN	userOpen = (GAME_LEGEND_USER_OPEN)data;
				o = userOpen.copy();
			}
		}
		
		return o;
	}

}
