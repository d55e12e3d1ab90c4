package com.cyvolio.android.ux;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPKG_SERVER_NOTIFY_IND;
import com.cyvolio.android.data.CPK_GAME_INVITE_REQ;
import com.cyvolio.android.data.CPK_SEND_MEMO_REQ;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.data.JOINROOM;
import com.cyvolio.android.dialog.ProgressDialog;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.task.CreateDaekukTask;
import com.cyvolio.android.ux.task.GlobalTaskManager;
import com.cyvolio.android.ux.task.OnTaskStateListener;
import com.cyvolio.android.ux.task.SendMemoReqTask;
import com.cyvolio.android.ux.task.ServerNotiIndTask;
import com.cyvolio.android.ux.task.uxBaseTask;

/**
 * Base of the online screens. Registers the screen with the root and the manager, runs
 * OnReadyCompleted once the session is ready (after login, and on every resume while logged in)
 * and handles the server messages every screen answers.
 */
public abstract class uxBaseActivity extends BaseActivity implements OnTaskStateListener
{
	private static final int DLG_W_INVITE_GAME = 65537;
	private static final int DLG_W_INTERRUPT = 65538;

	private ProgressDialog _dlgLoading = null;

	// foreground push from GCMIntentService
	private BroadcastReceiver _gcmReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String title = intent.getStringExtra("GCM_TITLE");
			String message = intent.getStringExtra("GCM_MESSAGE");
			if(message != null)
				showAlert(title != null ? title : getString(R.string.alarm), message);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		TygemManager.getInstance().addActivity(this);

		IntentFilter filter = new IntentFilter("com.dalvetra.tygem.gcm");
		if(Build.VERSION.SDK_INT >= 33)
			registerReceiver(_gcmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(_gcmReceiver, filter);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		TygemManager.getInstance().set_currentViewClass(this);
		// the game command task keeps the room's playing state (TygemRoot dispatches the rest)
		GlobalTaskManager.getInstance().setActivity(this);

		// logged in: not logged out, not interrupted, and the manager still holds the login
		if(TygemApp.gRoot.mValid && !TygemManager.getInstance().is_isLogout() && TygemManager.getInstance().get_userInfo() != null)
			OnReadyCompleted();
	}

	@Override
	protected void onDestroy()
	{
		showLoading(false, null);
		unregisterReceiver(_gcmReceiver);
		TygemManager.getInstance().removeActivity(this);

		super.onDestroy();
	}

	public void OnLoginFailed()
	{
		TygemApp.gRoot.mValid = false;
		showLoading(false, null);
	}

	public void OnLoginCompleted()
	{
		TygemApp.gRoot.mValid = true;
		TygemApp.gRoot.mAliveSocket = true;
		TygemManager.getInstance().set_isLogout(false);
		showLoading(false, null);

		// logged in again after a connection loss
		if(TygemApp.gRoot.GetSharedData(SharedPrefUtil.PREF_RECONNECT))
		{
			TygemApp.gRoot.SetSharedData(SharedPrefUtil.PREF_RECONNECT, false);
			OnReconnect();
		}

		OnReadyCompleted();
	}

	/**
	 * Connected and logged in: the screen loads its data here.
	 */
	protected void OnReadyCompleted()
	{
		TygemApp.LOG("OnReadyCompleted : " + getClass().getSimpleName());
	}

	protected void OnReconnect()
	{
		TygemApp.LOG("OnReconnect : " + getClass().getSimpleName());
	}

	@Override
	public void OnTaskState(uxBaseTask task, int newState)
	{
		TygemApp.LOG("OnTaskState : " + task.getClass().getSimpleName() + " " + newState);
	}

	public void showLoading(boolean isShow, String msg)
	{
		if(_dlgLoading != null)
		{
			_dlgLoading.dismiss();
			_dlgLoading = null;
		}

		if(isShow && !isFinishing())
		{
			_dlgLoading = new ProgressDialog(this, msg);
			_dlgLoading.setCancelable(false);
			_dlgLoading.show();
		}
	}

	public boolean isShowLoading()
	{
		return _dlgLoading != null && _dlgLoading.isShowing();
	}

	public void setViewOnClickListener(int viewId, View.OnClickListener l)
	{
		View v = findViewById(viewId);
		if(v != null)
			v.setOnClickListener(l);
	}

	public void OnRecvServerNotiInd(CPKG_SERVER_NOTIFY_IND info)
	{
		runTask(new ServerNotiIndTask(), info.copy());
	}

	public void OnRecvSendMessageReq(CPK_SEND_MEMO_REQ info)
	{
		runTask(new SendMemoReqTask(), info.copy());
	}

	public void OnRecvCreateRoom(JOINROOM info)
	{
		runTask(new CreateDaekukTask(), info.copy());
	}

	public void OnRecvInterrupt(Integer errCode)
	{
		TygemApp.gRoot.mValid = false;

		// 3: closed after our own logout
		if(errCode == 3)
		{
			if(TygemManager.getInstance().is_isLogout())
				TygemManager.getInstance().set_isLogout(false);
			return;
		}

		TygemApp.gRoot.mAliveSocket = false;
		TygemApp.gRoot.SetSharedData(SharedPrefUtil.PREF_RECONNECT, true);
		showLoading(false, null);

		String title = getString(R.string.alarm);
		String content = getString(R.string.network_interrupt_login);
		String pos = getString(R.string.btn_yes);
		String nega = getString(R.string.btn_no);
		showAlert(DLG_W_INTERRUPT, title, content, pos, null, nega, new DialogResponse());
	}

	public void OnRecvInviteGame(CPK_GAME_INVITE_REQ info)
	{
		String title = getString(R.string.RCM_REQGAME);
		StringBuilder sb = new StringBuilder();
		sb.append(info.getSenderName(TygemManager.getInstance().getMyServiceCode()));
		CWHO_INFO user = TygemManager.getInstance().getUser(info.sendID);
		if(user != null)
		{
			sb.append("(").append(StringUtil.Util_GradeToText(this, user.geuk, false)).append(" - ")
				.append(user.r_win).append(getString(R.string.match_win)).append(" ").append(user.r_lose).append(getString(R.string.match_lose)).append(" ").append(")");
		}
		sb.append(getString(R.string.game_invite_person));

		showAlert(DLG_W_INVITE_GAME, title, sb.toString(), getString(R.string.RB_ACT), null, getString(R.string.RB_REJ), true, new DialogResponse());
	}

	public void OnRecvInviteGameJoin(CPK_GAME_INVITE_REQ info)
	{
		// the game room confirms the join (SHOW_TYPE_RECEIVER) once it is up
		Intent i = new Intent(this, SceneGameRoom.class);
		i.putExtra("JOIN_ROOM", info.groomno);
		i.putExtra("SHOW_TYPE", SceneGameRoom.SHOW_TYPE_RECEIVER);
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(i);
	}

	// runs a task's UI step for data TygemRoot received
	private void runTask(uxBaseTask task, Object data)
	{
		task.setActivity(this);
		task.sendUI(0, data, 0);
	}
}
