/*
 * Activity that shows the servers as a GridLayout of tiles, each tagged with its CfgServerInfo.
 * onCreate builds the tiles from CfgUtil's list, then a background thread refreshes user counts
 * and sends message 1 to a main-looper handler, which rewrites each tile's load label. Tapping the
 * current server closes the screen; tapping another checks isPossible, logs out if a user id is
 * stored, saves the new IP and starts a login, and OnLoginCompleted shows a toast and closes.
 * _isDoingLogin stops a tap outside the tiles from closing the screen while a login runs; resume
 * and login completion clear it.
 */
package com.cyvolio.android.ux;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CUSERINFO_RSP;
import com.cyvolio.android.util.CfgServerInfo;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.task.uxBaseTask;

import java.util.List;

public class SceneServerList extends uxBaseActivity {

	/**
	 * Read once in onCreate and used only to mark the selected tile.
	 */
	private String _currentIp = null;
	private View _root = null;
	/**
	 * Set when a login starts; cleared in onResume and OnLoginCompleted.
	 */
	private boolean _isDoingLogin = false;

	/**
	 * Bound to the main looper so the refresh posted by the worker thread touches views on the UI
	 * thread.
	 */
	private Handler _handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg ) {

			if ( msg.what == 1 )
			{
				UpdateServerList();
			}

			super.handleMessage(msg);
		}
	};

	private View.OnClickListener m_ItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Object tmp = v.getTag();
			// The blank padding tile has no tag and is not clickable, so only real server tiles
			// reach this block.
			if ( tmp != null && tmp instanceof CfgServerInfo ) {

				CfgServerInfo server = (CfgServerInfo) tmp;

				String currentServerIp = SharedPrefUtil.getServerIP(SceneServerList.this);
				// Choosing the server already stored closes the screen without reconnecting.
				if (server.getIp().equals(currentServerIp)) {
					finish();
				}
				else
				{

					CUSERINFO_RSP userInfo = TygemManager.getInstance().get_detailMyInfo();

					short sCode = TygemManager.getInstance().getMyServiceCode();
					short lv = TygemManager.getInstance().getMyLevel();

					// With no detailed user info the eligibility check is skipped and the login
					// proceeds.
					if ( userInfo != null )
					{
						// isPossible returns a string resource id giving the reason the server is
						// refused, or 0 when it may be joined.
						int resId = server.isPossible(sCode,lv,userInfo.geuk);
						if ( resId != 0 )
						{
							String title = getString(R.string.alarm);
							String msg = getString(resId);
							// login_error_16 is a format string filled with the service's special
							// day; if there is none, login_error_99 is shown instead.
							if ( resId == R.string.login_error_16 ) { // 사용중인 서비스코드가 접속 제한, 특별일
								String specialDay = server.getSpecial(SceneServerList.this, sCode);
								if (specialDay == null) {
									msg = getString(R.string.login_error_99);
								} else {
									msg = String.format(msg, specialDay);
								}
							}
							showAlert(title,msg);
							return;
						}
					}

					// 로그인 한 상태라면 로그아웃 하고 로그인한다.
					String userId = SharedPrefUtil.getConnectUserId(SceneServerList.this);
					if (userId != null) {
						TygemManager.getInstance().logout(SceneServerList.this);
					}

					// Set before the login starts so a tap on the background cannot close the
					// screen mid-login.
					_isDoingLogin = true;

					// 해당 서버로 로그인을 시도한다.
					SharedPrefUtil.setServerIP(SceneServerList.this, server.getIp());

					// The stored id and password are sent with the chosen server object.
					String id = SharedPrefUtil.getUserId(SceneServerList.this);
					String pw = SharedPrefUtil.getUserPassword(SceneServerList.this);
					TygemApp.gRoot.SCMD_LOGIN(server, id, pw);
				}
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.scene_serverlist);
		
		_root = findViewById(R.id.uxServer);
		// Returns true, consuming every touch that reaches the root; on ACTION_UP the screen
		// closes unless a login is running.
		_root.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent ev) {

				if ( ev.getAction() == MotionEvent.ACTION_UP ) {
					if ( _isDoingLogin == false ) {
						SceneServerList.this.finish();
					}
				}
				return true;
			}
		});

		_currentIp = SharedPrefUtil.getServerIP(this);

		initView_serverlist();

		// Counts are read off the UI thread; if reading throws, no message is sent and the tiles
		// keep their initial labels.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					CfgUtil.getInstance().readServerUserCount();
					_handler.sendEmptyMessage(1);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});

		thread.start();
	}

	/**
	 * Matches tiles to servers by the displayed name against getNameKo, not by the tag; the blank
	 * tile's empty name normally matches nothing, and if two servers share a name the last one's
	 * state is shown.
	 */
	public void UpdateServerList()
	{
		List<CfgServerInfo> svrList = CfgUtil.getInstance().getServerList();
		if ( svrList != null && svrList.size() > 0 ) {
			View v = findViewById(R.id.glServerlist);
			if ( v != null && v instanceof GridLayout )
			{
				GridLayout gl = (GridLayout)v;

				for ( int i=0; i<gl.getChildCount(); i++  ) {

					//전체 서버 리스트 화면에 대하여모든 Item 을 Lookup 한다.
					TextView tvName = (TextView) gl.getChildAt(i).findViewById(R.id.uxdlg_server_name);
					TextView tvCnt = (TextView) gl.getChildAt(i).findViewById(R.id.uxdlg_server_usercount);

					if ( (tvName != null  && tvName instanceof TextView) &&
							(tvCnt != null && tvCnt instanceof TextView)){

						for ( CfgServerInfo svr : svrList )
						{
							if ( tvName.getText().toString().equals(svr.getNameKo()) )
							{
								//update Complexity
								int stateRid = ComplexityString(svr);
								int clr = ComplexityColor(svr);
								tvCnt.setText(getString(stateRid));
								tvCnt.setTextColor(getResources().getColor(clr));
								tvCnt.setScaleX(1.0f);
							}
						}
					}
				}
			}
		}
	}


	/**
	 * The tile width is measured once, from the first inflated tile, and reused to shrink every
	 * server name.
	 */
	public void initView_serverlist() {

		List<CfgServerInfo> svrList = CfgUtil.getInstance().getServerList();

		if ( svrList != null && svrList.size() > 0 ) {

			int cellWidth = 0;

			View v = findViewById(R.id.glServerlist);
			if ( v != null && v instanceof GridLayout ) {
				GridLayout gl = (GridLayout) v;

				//스크롤뷰가 아닌 전체 서버 리스트 화면 구성
				for ( CfgServerInfo svr : svrList ) {
					v = getLayoutInflater().inflate(R.layout.scene_serveritem, gl, false);
					if ( v != null ) {

						if ( cellWidth == 0 ) {
							cellWidth = getCellWidth(v);
						}

						v = init_serverItem(v,svr,cellWidth);
						gl.addView(v);
					}
				}

				// An odd server count gets one blank, disabled tile so the grid holds an even
				// number of tiles.
				if ( svrList.size() % 2 == 1 ) {
					v = getLayoutInflater().inflate(R.layout.scene_serveritem, gl, false);
					v = init_serverItemDummy(v);
					gl.addView(v);
				}
			}
		}
	}


	/**
	 * Returns the width of the name's parent LinearLayout; a freshly inflated view has width 0, so
	 * it is measured with unspecified size instead, and a non-LinearLayout parent gives 0, which
	 * turns off name shrinking.
	 */
	private int getCellWidth( View v )
	{
		View name = v.findViewById(R.id.uxdlg_server_name);
		if ( name == null ) return 0;
		
		ViewParent parent = name.getParent();
		if ( parent instanceof LinearLayout )
		{
			LinearLayout ll = (LinearLayout)parent;
			int w = ll.getWidth();
			if ( w == 0 )
			{
				ll.measure(0, 0);
				w = ll.getMeasuredWidth();
			}
			return w;
		}
		return 0;
	}

	public View init_serverItemDummy(View v)
	{
		v.setClickable(false);
		v.setEnabled(false);
		v.setSelected(false);

		View tmpV = v.findViewById(R.id.uxdlg_serverImg);
		if ( tmpV != null && tmpV instanceof ImageView ) {
			((ImageView)tmpV).setImageBitmap(null);
		}

		tmpV = v.findViewById(R.id.uxdlg_server_name);
		if ( tmpV != null && tmpV instanceof TextView ) {
			((TextView)tmpV).setText("");
		}

		tmpV = v.findViewById(R.id.uxdlg_server_usercount);
		if ( tmpV != null && tmpV instanceof TextView ) {
			((TextView)tmpV).setText("");
		}
		return v;
	}

	public View init_serverItem(View v, CfgServerInfo serverInfo, int cellWidth)
	{
		v.setClickable(true);
		v.setEnabled(true);
		v.setOnClickListener(m_ItemClickListener);

		if ( _currentIp != null &&
				_currentIp.equals(serverInfo.getIp()) ) {
			v.setSelected(true);
		}
		else {
			v.setSelected(false);
		}

		View tmpV = v.findViewById(R.id.uxdlg_serverImg);
		if ( tmpV != null && tmpV instanceof ImageView ) {
			ImageView img = (ImageView)tmpV;
			int resID = TygemUtil.getNationalFlagResourceIDNew(serverInfo);
			img.setImageResource(resID);
		}

		tmpV = v.findViewById(R.id.uxdlg_server_name);
		if ( tmpV != null && tmpV instanceof TextView ) {
			TextView name = (TextView)tmpV;
			name.setText(serverInfo.getNameKo());
			name.setScaleX(1.0f);
			float contentWidth = name.getPaint().measureText(serverInfo.getNameKo());
			float txtSize = name.getTextSize();
			// Shrinks the name by 0.5 at a time until its width plus 32 fits the cell: for
			// example, with a 200-wide cell a 180-wide name needs 212 and is shrunk; a cellWidth
			// of 0 skips the loop.
			while ( cellWidth > 0 && cellWidth  < (contentWidth + 32.0f) ) {
				txtSize -= 0.5f;
				name.setTextSize(txtSize);
				contentWidth = name.getPaint().measureText(serverInfo.getNameKo());
			}
		}

		tmpV = v.findViewById(R.id.uxdlg_server_usercount);
		if ( tmpV != null && tmpV instanceof TextView ) {
			TextView count = (TextView)tmpV;
			int stateRid = ComplexityString(serverInfo);
			int clr = ComplexityColor(serverInfo);
			count.setText(getString(stateRid));
			count.setTextColor(getResources().getColor(clr));
			count.setScaleX(1.0f);
		}

		v.setTag(serverInfo);

		return v;
	}

	/**
	 * More than 75% of capacity is heavy, more than 30% normal, else light: with a maximum of
	 * 1000, 800 users is heavy, 500 normal and 300 light, since 300 is not above 300.
	 */
	public int ComplexityString(CfgServerInfo info)
	{
		int userCnt = info.getUserCount();
		int maxUserCnt = info.getMaxUserCount();
		int stateRid = R.string.server_state_light;

		if ( userCnt > maxUserCnt * 0.75 )
			stateRid = R.string.server_state_heavy;
		else if ( userCnt > maxUserCnt * 0.3 )
			stateRid = R.string.server_state_normal;

		return stateRid;
	}

	/**
	 * Uses the same thresholds as ComplexityString so a tile's colour and label agree.
	 */
	public int ComplexityColor( CfgServerInfo info )
	{
		int userCnt = info.getUserCount();
		int maxUserCnt = info.getMaxUserCount();
		int clr = R.color.s4_blue_server_state_light;

		if ( userCnt > maxUserCnt * 0.75 )
			clr = R.color.s4_red_server_state_heavy;
		else if ( userCnt > maxUserCnt * 0.3 )
			clr = R.color.s4_darkbrown_ai_setting;

		return clr;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen, for example after a failed login, lets a background tap close
		// it again.
		_isDoingLogin = false;
	}

	@Override
	public void OnTaskState(uxBaseTask task, int state) {
		super.OnTaskState(task, state);
	}

	public void showToastSuccess() {
		// Looks the server up by the saved IP; if it is not in the list, no toast is shown.
		String ip = SharedPrefUtil.getServerIP(this);
		CfgServerInfo serverInfo = CfgUtil.getInstance().getServer(ip);
		if ( serverInfo != null ) {
			String format = getString(R.string.login_conn_server_success);
			TygemApp.gRoot.ShowToast(String.format(format, serverInfo.getNameKo()), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void OnLoginCompleted() {
		super.OnLoginCompleted();
		_isDoingLogin = false;
		showToastSuccess();
		finish();
	}

}
