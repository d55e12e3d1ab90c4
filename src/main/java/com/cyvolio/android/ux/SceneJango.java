package com.cyvolio.android.ux;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.packet.CPK_LOGIN_RSP;
import com.cyvolio.android.ux.widget.PutStoneListener;
import com.cyvolio.android.ux.widget.uxTBoard;


/**
 * Screen hosting a board. It is registered with gMain only between onResume and onPause.
 */
public class SceneJango extends uxBaseActivity implements PutStoneListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_jango);
		
		uxTBoard mBoard = (uxTBoard) findViewById(R.id.Tboard);
		mBoard.setPutStoneListener(this);
		
		// The server connection is started once, at creation; posted, so that the screen is
		// registered in onResume before the login answer comes back.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				TygemApp.gMain.ConnectServer();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TygemApp.gMain.AddActivity(this);
	}

	@Override
	protected void onPause() {
		TygemApp.gMain.RemoveActivity(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onPutStone(int x, int y, boolean isConform) {
		
	}

	@Override
	public void OnRecvMsg(int type, Object obj) {
		TygemApp.LOG(getLocalClassName() + "OnRecvMsg type : " + type);
		
		// Message type 1 closes this screen. Other types are only logged.
		if(type == 1) {
			finish();
		}
	}

	public void SetMyInfo(final CPK_LOGIN_RSP pData) {
		if (pData != null) {
			// called on the socket's thread: the name is shown on the UI thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((TextView) findViewById(R.id.jangoName)).setText(pData.GetName());
				}
			});
		}
	}

}
