/*
 * Runs the portable settings panel. open registers click handlers, shows the panel, and calls
 * configView, which copies stored preferences into the views' selected states. Each click flips a
 * view's state and stores it through SharedPrefUtil, and the three skin buttons behave as a
 * single-choice group. Skin changes and board-button toggles post a handler message with what 9999
 * and a sub-code in arg1. Call setHandler before open, or the message sent by open's initial skin
 * setup is lost.
 */
package com.cyvolio.android.ux;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvolio.android.R;
import com.cyvolio.android.util.SharedPrefUtil;

public class ScenePortable_SettingView implements View.OnClickListener {
	
	/**
	 * Optional; when null, state changes are stored but no message is posted.
	 */
	private Handler mHandler = null;
	private ScenePortable mScene = null;
	
	public void setHandler(Handler h) {
		mHandler = h;
	}
	
	public void open(ScenePortable scene) {
		mScene = scene;
		mScene.setOnClickListener(R.id.btnPortableSettingBack, this);
		mScene.setOnClickListener(R.id.setting_daekuk_myturn_vibrator, this);
		mScene.setOnClickListener(R.id.setting_sec_sound, this);
		mScene.setOnClickListener(R.id.setting_chaksu_sound, this);
		mScene.setOnClickListener(R.id.setting_chaksu_help, this);
		mScene.setOnClickListener(R.id.setting_skin0, this);
		mScene.setOnClickListener(R.id.setting_skin1, this);
		mScene.setOnClickListener(R.id.setting_skin2, this);
		mScene.setOnClickListener(R.id.setting_confirm, this);
		mScene.setOnClickListener(R.id.setting_chaksu_button, this);
		
		mScene.setVisibilityView(R.id.scene_portable_setting, View.VISIBLE);
		
		configView();
	}
	
	/**
	 * The selected states mirror stored values so that later toggles invert the correct state.
	 */
	private void configView() {
		if( mScene == null)
			return ; 
		
		View v = null;
		v = mScene.findViewById(R.id.setting_sec_sound);
		if( v != null ) {
			boolean b = SharedPrefUtil.getSecondSound(mScene);
			v.setSelected(b);
		}

		v = mScene.findViewById(R.id.setting_chaksu_sound);
		if( v != null ) {
			boolean b = SharedPrefUtil.getChaksuSound(mScene);
			v.setSelected(b);
		}
		
		// changeSkin also posts the handler message, so opening the panel notifies the handler
		// even with no user change.
		int flag = SharedPrefUtil.getBoardSkin(mScene);
		changeSkin(flag);
		
		v = mScene.findViewById(R.id.setting_chaksu_button);
		if( v != null ) {
			boolean b = SharedPrefUtil.getPortableChaksu(mScene);
			v.setSelected(b);
		}
		
	}
	
	public void close() {
		if( mScene != null ) 
			mScene.setVisibilityView(R.id.scene_portable_setting, View.GONE);
	}

	@Override
	public void onClick(View v) {
		if( mScene == null ) 
			return ; 
		
		int id = v.getId();
		// Both buttons only hide the panel, because each setting is already stored on its own
		// click.
		if( id == R.id.btnPortableSettingBack ||
			id == R.id.setting_confirm) {
			close();
		} else if( id == R.id.setting_sec_sound ) {
			onclick_soundSec(v);				
		} else if( id == R.id.setting_chaksu_sound ) {
			onclick_soundChaksu(v);
			
		} else if( id == R.id.setting_chaksu_help ) {
			onclick_help();
			
		} else if( id == R.id.setting_skin0 ) {
			changeSkin(0);
			SharedPrefUtil.setBoardSkin(mScene, 0);
		} else if( id == R.id.setting_skin1 ) {
			changeSkin(1);
			SharedPrefUtil.setBoardSkin(mScene, 1);
		} else if( id == R.id.setting_skin2 ) {
			changeSkin(2);
			SharedPrefUtil.setBoardSkin(mScene, 2);
			
		} else if( id == R.id.setting_chaksu_button ) {
			onclick_chaksuButton(v);
		}
	}
	
	/**
	 * Selects the view whose index equals flag and clears the others; flag 1 selects skin1 and
	 * clears skin0 and skin2, and a value outside 0–2 clears all three.
	 */
	private void changeSkin(int flag ) {
		if( mScene == null ) 
			return ; 

		int[] skinViewIds = {
				R.id.setting_skin0,
				R.id.setting_skin1,
				R.id.setting_skin2,
		};
		
		for(int i=0; i<skinViewIds.length; i++) {
			if( i >= skinViewIds.length )
				break;
			
			View v = mScene.findViewById(skinViewIds[i]);
			if( v != null ) {
				boolean isSelected = false;
				if( i == flag ) 
					isSelected = true;
				v.setSelected(isSelected);
			}
		}
		
		// hanlder send
		if( mHandler != null ) {
			Message msg = mHandler.obtainMessage();
			msg.what = 9999;

			// arg1 -- submsg
			msg.arg1 = 2010;
			
			mHandler.sendMessage(msg);
		}
		
	}
	
	private void onclick_help() {
		if( mScene != null ) {
			// Only creates the dialog, with no data and no result listener.
			new uxDialogChaksuHelp(mScene, null, 0);
		}
	}
	
	private void onclick_soundChaksu(View v) {
		if( v != null ) {
			boolean b = v.isSelected();
			v.setSelected(!b);
			// The stored value is the new selected state, the inverse of b.
			SharedPrefUtil.setChaksuSound(mScene, b?false:true);
		}
	}	
	
	private void onclick_soundSec(View v) {
		if( v != null ) {
			boolean b = v.isSelected();
			v.setSelected(!b);
			SharedPrefUtil.setSecondSound(mScene, b?false:true);
		}
	}

	private void onclick_chaksuButton(View v) {
		if( v != null ) {
			boolean b = v.isSelected();
			v.setSelected(!b);
			SharedPrefUtil.setPortableChaksu(mScene, b?false:true);
			
			if( mHandler != null ) {
				Message msg = mHandler.obtainMessage();
				msg.what = 9999;

				// isShow is the new state: arg1 becomes 200 when switched on and 201 when switched
				// off.
				boolean isShow = (b)?false:true;
				// arg1 -- submsg
				if( isShow == true ) {
					msg.arg1 = 200;
				} else {
					msg.arg1 = 201;
				}
				mHandler.sendMessage(msg);
			}
			
		}
	}
}
