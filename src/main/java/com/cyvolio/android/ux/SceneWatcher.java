/*
 * Activity for watching games, shown as three pager tabs: a live list, a big-room list and a
 * normal list, the first two built from the same live page class. When the connection is ready or
 * restored it starts two self-repeating handler timers: one requests both mobile game lists from
 * the server every 10 seconds, the other asks the normal page to refresh every 20 seconds. Server
 * replies arrive in chunks through OnRecvMobGamesRsp, which fills two lists under lock; when the
 * type-1 list completes, RefreshData filters both lists per tab through getRoomList and
 * CheckAddRoom and pushes them to the pages. Page messages and alert clicks open the game room
 * activity with extras that describe how to join.
 */
package com.cyvolio.android.ux;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvolio.android.Define;
import com.cyvolio.android.MyDefine;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.data.MOB_GAME_INFO;
import com.cyvolio.android.dialog.TygemManagerListener;
import com.cyvolio.android.util.Arrays;
import com.cyvolio.android.util.CComparator;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.page.ScenePageWatcherLive;
import com.cyvolio.android.ux.page.ScenePageWatcherNormal;
import com.cyvolio.android.ux.task.OnAlertClickListener;
import com.cyvolio.android.ux.task.uxBaseTask;

import java.util.ArrayList;
import java.util.Collections;

// 관전
public class SceneWatcher extends SceneViewPage implements OnAlertClickListener, TygemManagerListener {
	/*************************************************
	 * MENU 순정대로 추가해주어야 함
	 *************************************************/
	public static int [] CATEGORY_PAGE_MENU = {
		R.id.llCategoryWatcherLive,			// 라이브
		R.id.llCategoryWatcherBig, 			// 바둑TV
		R.id.llCategoryWatcherNormal	 	// 일반
	};
	
	/**
	 * Command codes from pages to recvPageMessage: 10 carries a MOB_GAME_INFO, 30 a CGAME_INFO.
	 */
	public static int LIVE_JOINROOM = 10;
	public static int NORMAL_JOINROOM = 30;

	/**
	 * Indexed like CATEGORY_PAGE_MENU; the first two entries share one class and are told apart by
	 * the tab labels set in onCreate.
	 */
	private Class [] m_ClassPages = {
		ScenePageWatcherLive.class,
		ScenePageWatcherLive.class,
		ScenePageWatcherNormal.class
	};
	
	private View.OnClickListener m_btnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent(SceneWatcher.this, SceneServerList.class);
			i.putExtra("GOTO_SCENE", getClass().getName());
			// Passes the current page index along with the scene name.
			i.putExtra("GOTO_SCENE_PAGE", getCurrentItem());
			startActivity(i);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View v = findViewById(R.id.scene_content);
		if (v != null && v instanceof FrameLayout) {
			FrameLayout contentView = (FrameLayout)v;
			Button serverBtn = new Button(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.RIGHT|Gravity.BOTTOM;
			serverBtn.setLayoutParams(params);
			serverBtn.setBackgroundResource(R.drawable.sel_server_change_btn);
			serverBtn.setOnClickListener(m_btnClickListener);
			contentView.addView(serverBtn);
		}
		
		// Labels the first two tabs, which share one page class, as live and big.
		Button tabBtn = getPageTabButton(0);
		if (tabBtn != null) tabBtn.setText(R.string.category_watcher_live);
		
		tabBtn = getPageTabButton(1);
		if (tabBtn != null) tabBtn.setText(R.string.category_watcher_big);
		
		setTitleName(getString(R.string.uxmain_watcher));
		
		// halt layout
		v = findViewById(R.id.page_root);
		if (v != null && v instanceof LinearLayout) {
			LinearLayout ll = (LinearLayout)v;
			View haltLayout = getLayoutInflater().inflate(R.layout.scene_halt_layout, ll, false);
			// Inserted at index 1 of the page root, so the halt banner sits after the first child
			// and before the rest.
			ll.addView(haltLayout, 1);
		}
		
		mRoomList = new ArrayList<MOB_GAME_INFO>();
		mRoomList9 = new ArrayList<MOB_GAME_INFO>();
	}
	
	@Override
	protected void onPause() {
		if (mhandler != null) {
			// Stops both refresh timers while paused; onResume does not restart them, only
			// OnReconnect and OnReadyCompleted do.
			mhandler.removeMessages(1);
			mhandler.removeMessages(2);
		}
		
		super.onPause();
	}
		
	@Override
	protected void OnReconnect() {
		super.OnReconnect();
		updatePage(CATEGORY_PAGE_MENU[2], null);
		// With mRecvDone false, incoming chunks append to the lists that message 1 empties before
		// it sends its requests.
		mRecvDone = false;
		mhandler.removeMessages(1);
		// A delay of 0 fires the list request (1) and the normal page refresh (2) at once; each
		// handler run then reschedules itself.
		mhandler.sendEmptyMessageDelayed(1, 0);
		
		mhandler.removeMessages(2);
		mhandler.sendEmptyMessageDelayed(2, 0);
		
		// Registering as data listener lets halt-room notices (command 1054) update the banner.
		TygemManager.getInstance().setTygemDataListener(this);
		setUI_HaltLayout();
		showLoading(true, getString(R.string.loading));
	}
	
	@Override
	protected void OnReadyCompleted() {
		TygemApp.LOG("SceneWatcher OnReadyCompleted");
		super.OnReadyCompleted();
		updatePage(CATEGORY_PAGE_MENU[2], null);
		mRecvDone = false;
		mhandler.removeMessages(1);
		mhandler.sendEmptyMessageDelayed(1, 0);
		
		mhandler.removeMessages(2);
		mhandler.sendEmptyMessageDelayed(2, 0);
		
		TygemManager.getInstance().setTygemDataListener(this);
		setUI_HaltLayout();
		showLoading(true, getString(R.string.loading));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	/**
	 * Shows the halt banner only when the manager reports a positive halt room number; the text is
	 * that number followed by the halt message, so room 1234 gives "1234" plus the string. Showing
	 * it also hides the loading indicator.
	 */
	public void setUI_HaltLayout() {
		int haltRoomNo = TygemManager.getInstance().get_haltRoomNo();
		
		if (haltRoomNo > 0) {
			showLoading(false, null);
			
			String msg = String.valueOf(haltRoomNo);
			msg += getString(R.string.haltmessage);
			
			setVisibilityView(R.id.llHaltGame, View.VISIBLE);
			setTextToTextView(R.id.tvHaltGame, msg);
			
			setOnClickListener(R.id.btnHaltGameEnter, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = getString(R.string.alarm);
					String positive = getString(R.string.ok);
					String negative = getString(R.string.close);
					String message = getString(R.string.IDS_HALTGAME_Q);
					
					// haltRoomNo is captured from the enclosing call, so the dialog shows the
					// number read when the banner was built.
					message = String.format(message, haltRoomNo);
					
					showAlert(ALERT_HALTGAME, title, message, positive, null, negative, SceneWatcher.this);	
				}
			});
		} else {
			setVisibilityView(R.id.llHaltGame, View.GONE);
		}
	}
	
	@Override
	protected void onDestroy() {
		TygemManager.getInstance().removeTygemDataListener();
		super.onDestroy();
	}	
	
	@Override
	public void OnTaskState(uxBaseTask task, int state) {
		super.OnTaskState(task, state);
	}
	
	@Override
	protected void recvPageMessage(int cmd, int arg1, int arg2, Object msg) {
		if (cmd == NORMAL_JOINROOM) {
			joinRoom_normal(msg);
		} else if (cmd == LIVE_JOINROOM) {
			joinRoom_live(msg);
		}
	}
	
	private void joinRoom_live(Object msg) {
		if (msg == null || !(msg instanceof MOB_GAME_INFO)) return;
		
		MOB_GAME_INFO gameInfo = (MOB_GAME_INFO) msg;
		
		Intent i = new Intent(SceneWatcher.this, SceneGameRoom.class);

		i.putExtra("JOIN_ROOM", Integer.valueOf(gameInfo.m_roomNo));
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		
		// Betting extras are added only for flagged rooms and users who are not minors; the flag
		// byte is derived from the CGAME_INFO looked up by room number.
		if (gameInfo.m_bettingFlag != 0 && !TygemManager.getInstance().isMinior() ) {
			CGAME_INFO cgame = TygemManager.getInstance().getGameRoom(gameInfo.m_roomNo);
			byte bettingFlag = TygemUtil.getBettingFlag(cgame);
			
			i.putExtra("BETTING_GAME", true);
			i.putExtra("BETTING_FLAG", bettingFlag);
		}
		
		// Room types 4 and 6 open in explanation mode; every other type passes false.
		i.putExtra("EXPLAIN_GAME", gameInfo.m_roomType == 4 ? true : gameInfo.m_roomType == 6 ? true : false);
		
		startActivity(i);
	}
	
	private void joinRoom_normal(Object msg) {
		if (msg == null || !(msg instanceof CGAME_INFO)) return;
		
		CGAME_INFO gameInfo = (CGAME_INFO) msg;

		Intent i = new Intent(SceneWatcher.this, SceneGameRoom.class);
		
		// SHOW_TYPE 3 for an ongoing game that includes this user; the contest check below runs
		// after it and overwrites the value with 5 when both match.
		if (gameInfo.IsDaekukOn() && gameInfo.isPlayer(TygemManager.getInstance().getMyId())) {
			i.putExtra("SHOW_TYPE", 3);
		}
		if (gameInfo.bangNo == TygemManager.getInstance().get_reservedRoomNo() && gameInfo.status == 0
				&& TygemManager.getInstance().isContest()) {
			i.putExtra("SHOW_TYPE", 5);
		}
		
		i.putExtra("JOIN_ROOM", Integer.valueOf(gameInfo.bangNo));
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		if (gameInfo.IsBetGame() && TygemUtil.isBettingVersion()) {
			byte bettingFlag = TygemUtil.getBettingFlag(gameInfo);
			i.putExtra("BETTING_GAME", true);
			i.putExtra("BETTING_FLAG", bettingFlag);
		}
		
		// GAME_CLOSE is the inverse of IsDaekukOn.
		i.putExtra("GAME_CLOSE", gameInfo.IsDaekukOn() ? false : true);
		
		startActivity(i);
	}
	

	@Override
	protected Class[] getPageClassList() {
		return m_ClassPages;
	}

	@Override
	protected int[] getPageMenu() {
		return CATEGORY_PAGE_MENU;
	}
	
	/**
	 * Request code that identifies the halt-game alert in OnAlertClilck.
	 */
	private final int ALERT_HALTGAME = -999;
	@Override
	public void OnAlertClilck(DialogInterface dialog, int which, int btnType) {
		dialog.dismiss();
		
		// Only btnType 1 on the halt alert joins the halted room, with SHOW_TYPE 4; any other
		// button just dismisses.
		if (which == ALERT_HALTGAME && btnType == 1) {
			Intent i = new Intent(this, SceneGameRoom.class);
			i.putExtra("JOIN_ROOM", Integer.valueOf(TygemManager.getInstance().get_haltRoomNo()));
			i.putExtra("SHOW_TYPE", 4);
			i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);
		}
	}
	
	@Override
	public void onTygemData(int cmd, Object data) {
		switch (cmd) {
		case 1054:
			// Moved to the UI thread because the banner update touches views.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setUI_HaltLayout();
				}
			});
			break;
		}
	}

	/**
	 * Replies come in chunks for type 0 (live list) and type 1 (big list). If the previous batch
	 * was already published, the target list is cleared before this chunk is appended. A last
	 * element with m_rsvd 0 marks the final chunk: the list is sorted, and only for type 1 are
	 * both lists published; non-final chunks pass DATA_LOADING, which RefreshData ignores. An
	 * empty type-1 reply also publishes.
	 */
	public void OnRecvMobGamesRsp(int type, Object [] list) {
		if (list.length == 0) {
			if (type == 1) {
				RefreshData(DATA_DONE);
			}
		} else {
			ArrayList<MOB_GAME_INFO> roomList = null;
			if (type == 0) {
				roomList = mRoomList;
			} else if (type == 1) {
				roomList = mRoomList9;
			}
			
			if (roomList != null && mRecvDone) {
				roomList.clear();
				mRecvDone = false;
			}
			
			synchronized (roomList) {
				for (int i = 0; i < list.length; i++) {
					Object tmp = list[i];
					if (tmp instanceof MOB_GAME_INFO) {
						MOB_GAME_INFO info = (MOB_GAME_INFO)tmp;
						roomList.add(info.copy());
					}
				}

				MOB_GAME_INFO info = roomList.get(roomList.size() -1);

				if (info.m_rsvd == 0) {
					Collections.sort(roomList, CComparator._RoomComparator);
					
					if (type == 1) {
						RefreshData(DATA_DONE);
					}
				} else {
					RefreshData(DATA_LOADING);
				}
			}
		}
	}

	private final int ROOM_TYPE_LIVE_BIG = 1;
	private final int ROOM_TYPE_NORMAL = 2;

	/**
	 * Refresh intervals in milliseconds: 10 s for the list request, 20 s for the normal page.
	 */
	private final int REFRESH_TIME_LIVE_BIG = 10 * 1000;
	private final int REFRESH_TIME_NORMAL = 20 * 1000;
		
	private int DATA_DONE = 0;
	private int DATA_LOADING = -1;

	private ArrayList<MOB_GAME_INFO> mRoomList = null;
	private ArrayList<MOB_GAME_INFO> mRoomList9 = null;
	/**
	 * Set once lists are published; the next incoming chunk then clears its list first.
	 */
	private boolean mRecvDone = false;
	
	public void RefreshData(int stat) {
		if (stat == DATA_DONE) {
			updatePage(CATEGORY_PAGE_MENU[0], getRoomList(0));	// 라이브
			updatePage(CATEGORY_PAGE_MENU[1], getRoomList(1));	// 바둑tv

			showLoading(false, null);
			mRecvDone = true;
		}
	}
	
	/**
	 * what 1 clears both lists and requests both types from the server, and what 2 refreshes the
	 * normal page; each removes queued copies of itself before rescheduling, so at most one timer
	 * per type stays pending.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == ROOM_TYPE_LIVE_BIG) {
				mRoomList.clear();
				mRoomList9.clear();
				
				TygemApp.gRoot.SCMD_MOBILE_GAMES_REQ(0);
				TygemApp.gRoot.SCMD_MOBILE_GAMES_REQ(1);

				removeMessages(ROOM_TYPE_LIVE_BIG);
				sendEmptyMessageDelayed(ROOM_TYPE_LIVE_BIG, REFRESH_TIME_LIVE_BIG);
			} else if (msg.what == ROOM_TYPE_NORMAL) {
				updatePage(CATEGORY_PAGE_MENU[2], null);
				removeMessages(ROOM_TYPE_NORMAL);
				sendEmptyMessageDelayed(ROOM_TYPE_NORMAL, REFRESH_TIME_NORMAL);
			} else if (msg.what == 4096) {
				// what 4096 only drops any further queued 4096 messages.
				mhandler.removeMessages(4096);
			} 

			super.handleMessage(msg);
		}
	};

	/**
	 * Builds a filtered list of copies for one tab. Type 0 keeps rooms of type 4 or 6 with list
	 * type 0 or 3 and both player names present; type 1 keeps the other room types with list type
	 * 1. Both then require CheckAddRoom.
	 */
	public ArrayList<MOB_GAME_INFO> getRoomList(int type) {
		ArrayList<MOB_GAME_INFO> rtn = new ArrayList<MOB_GAME_INFO>();

		boolean isMinior = TygemManager.getInstance().isMinior();
		
		ArrayList<MOB_GAME_INFO> roomList = mRoomList;
		if (type == 1) roomList = mRoomList9;
		
		synchronized (roomList) {
			for(MOB_GAME_INFO mobilegame : roomList) {
				
				Integer nCode = 0;
				String _comment = "";
				int _addfunc = mobilegame.getAddFunc();
				// Titles of at least 7 bytes yield a numeric code from bytes 7 to 11 and a comment
				// from byte 7 to the end; shorter titles keep code 0 and an empty comment.
				if (mobilegame.m_title != null && mobilegame.m_title.length >= 7) {
					
					String code = StringUtil.GetString(Arrays.copyOfRange(mobilegame.m_title, 7, 11));
					nCode = TygemUtil.getIntFromString(code);
					
					_comment = StringUtil.GetString(Arrays.copyOfRange(mobilegame.m_title, 7, mobilegame.m_title.length));
				}
				
				if (type == 0 && (mobilegame.m_roomType == 4 || mobilegame.m_roomType == 6)) {
					if ((mobilegame.m_exListType == 0 || mobilegame.m_exListType == 3)
							&& mobilegame.m_whiteIdOrNick != null && mobilegame.m_whiteIdOrNick.length > 0 
							&& mobilegame.m_blackIdOrNick != null && mobilegame.m_blackIdOrNick.length > 0
							&& CheckAddRoom(nCode, _addfunc, _comment)) {
						rtn.add(mobilegame.copy());
					}
				}
				else if (type == 1
						&& !(mobilegame.m_roomType == 4 || mobilegame.m_roomType == 6)
						&& mobilegame.m_exListType == 1) {
					if (CheckAddRoom(nCode, _addfunc, _comment)) {
						rtn.add(mobilegame.copy());
					}
				}
			}
		}

		return rtn;
	}
	
	/**
	 * For non-minors, the KO package needs no [PBT] tag and a code below 6000, LITE also needs
	 * addfunc at most E_CONTESTADDFUNC_NONE, and every other package accepts. Minors must meet all
	 * three conditions up front, after which every package accepts. Example: code 6100 for a
	 * non-minor is rejected under KO but accepted under ZHCN.
	 */
	public boolean CheckAddRoom(Integer code, int addfunc, String comment) {
		boolean ok = false;
		boolean isMinior = TygemManager.getInstance().isMinior();
		
		if (!isMinior || (!comment.contains("[PBT]") && code < 6000 && addfunc <= MOB_GAME_INFO.E_CONTESTADDFUNC_NONE)) {
			if (Define.PACKAGE_NAME.equals(MyDefine.PACKAGE_KO)) {
				if (!comment.contains("[PBT]") && code < 6000) {
					ok = true;
				}
			} else if (Define.PACKAGE_NAME.equals(MyDefine.PACKAGE_LITE)) {
				if (!comment.contains("[PBT]") && code < 6000 && addfunc <= MOB_GAME_INFO.E_CONTESTADDFUNC_NONE) {
					ok = true;
				}
			} else if (Define.PACKAGE_NAME.equals(MyDefine.PACKAGE_ZHCN)) {
				ok = true;
			} else {
				ok = true;
			}
		}
		
		return ok;
	}
}
