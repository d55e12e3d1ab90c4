/*
 * A base class for screens that are hosted by an Activity instead of being one. It forwards
 * layout, view lookup, intent, resources, finish and activity-result calls to the wrapped
 * Activity. It also ties subclasses to TygemManager: they register with setTygemDataListener,
 * filter commands with addTygemDataListener, and send requests through NativeTygem.sendCommand.
 * Replies arrive in onTygemData, are packed into a Message, and are passed to onUpdateUI by the
 * Handler.
 */
package com.cyvolio.android.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvolio.android.TygemManager;
import com.cyvolio.android.util.NativeTygem;

import java.text.NumberFormat;

public abstract class BettingViewController implements TygemManagerListener{
	
	private Activity 	_act 		= null;
	private NumberFormat _nf 		= null;

	public BettingViewController(Activity act) {
		_act = act;
		// Uses the default locale; getNumberFormat groups digits with it, so 1234567 becomes
		// "1,234,567" under US English.
		_nf = NumberFormat.getInstance();
	}
	
	/** override methods */
	protected abstract void onCreate(Bundle savedInstanceState);
	protected abstract void onUpdateUI(int cmd, Object obj);
	
	/** private,protected methods **/
	protected void setContentView(int rid){
		_act.setContentView(rid);
	}
	
	protected void setTygemDataListener(){
		TygemManager.getInstance().setTygemDataListener(this);
	}
	
	protected void sendCommand(int cmd, Object srcData){
		NativeTygem.sendCommand(cmd, srcData);
	}
	
	protected void addTygemDataListener(int...cmds){
		getTygemMgr().addTygemDataListenerFilter(cmds);
	}
	
	protected void removeTygemDataListener(int...cmds){
		getTygemMgr().removeTygemDataListenerFilter(cmds);
	}
	
	protected Activity getActivity(){
		return _act;
	}
	
	protected Intent getIntent(){
		return _act.getIntent();
	}
	
	protected void finish(){
		_act.finish();
	}
	
	protected View findViewById(int rid){
		return _act.findViewById(rid);
	}
	
	protected Resources getResources(){
		return _act.getResources();
	}
	
	// delivers incoming data to onUpdateUI on the UI thread
	private Handler _handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			onUpdateUI(msg.what, msg.obj);
			super.handleMessage(msg);
		};
	};
	
	@Override
	public void onTygemData(int cmd, final Object obj) {
		// The command goes in what and the payload in obj, so handleMessage can pass both
		// unchanged to onUpdateUI.
		final Message msg = _handler.obtainMessage();
		msg.what = cmd;
		msg.obj = obj;
		_handler.sendMessage(msg);
	}
	
	/**
	 * This no-argument version clears the manager's listener itself. The overload above only
	 * removes command filters.
	 */
	protected void removeTygemDataListener(){
		TygemManager.getInstance().removeTygemDataListener();
	}
	
	protected TygemManager getTygemMgr(){
		return TygemManager.getInstance();
	}
	
	protected String getNumberFormat(long number){
		return _nf.format(number);
	}
	
	protected void startActivityForResult(Intent intent, int requestCode){
		_act.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Empty by default, so subclasses that start activities for a result override this to receive
	 * it.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
	};
}
