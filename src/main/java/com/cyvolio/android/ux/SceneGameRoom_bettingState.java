/*
 * Game-room state for the betting menu group, with buttons for gumto, territory, betting and a
 * menu that pops up a two-item submenu. open shows the betting group, and updateData syncs the
 * territory button from a PageObject. onClick maps each button id to a call on the scene. Any
 * other view is taken as a submenu item, and its Integer tag selects showSusun or sub view 1.
 */
package com.cyvolio.android.ux;

import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.PageObject;

public class SceneGameRoom_bettingState extends SceneGameRoom_baseState implements View.OnClickListener {

	/**
	 * Own reference to the scene, because the base class keeps its field private.
	 */
	private SceneGameRoom mScene = null;
	/**
	 * Toggle state of the territory button, set by both updateData and onClick.
	 */
	private boolean mTerritoryOn = false;
	
	public SceneGameRoom_bettingState(SceneGameRoom scene) {
		super(scene);
		mScene = scene;
		initView();
	}
	
	private void initView() {
		setOnClickListener(R.id.btn_room_betting_gumto);
		setOnClickListener(R.id.btn_room_betting_territory);
		setOnClickListener(R.id.btn_room_betting_betting);
		setOnClickListener(R.id.btn_room_betting_menu);
		
		// Items 0 and 1 are the ids that click_submenu matches.
		addSubMenu(0, mScene.getString(R.string.daekuk_item_susun), this);
		addSubMenu(1, mScene.getString(R.string.chat), this);
		// Makes closing the submenu unpress the menu button.
		setMenuViewId(R.id.btn_room_betting_menu);
	}

	@Override
	public void open() {
		showMenu(R.id.menuGroup_betting);
	}

	@Override
	public void close() {
	}

	@Override
	public void updateData(Object object) {
		if(object != null && object instanceof PageObject) {
			PageObject pageObj = (PageObject)object;
			View v = mScene.findViewById(R.id.btn_room_betting_territory);
			// Only a territory update carrying a Boolean is handled; other what values or data
			// types are ignored.
			if(pageObj.what == R.id.uxRoomTerritory && pageObj.data instanceof Boolean && v != null && v instanceof TextView) {
				
				TextView tv = (TextView)v;
				Boolean isSelect = (Boolean)pageObj.data;
				mTerritoryOn = isSelect;
				setPressed(tv, isSelect);
				
				if(isSelect) {
					tv.setText(mScene.getString(R.string.daekuk_item_terrian_end));
				} else {
					tv.setText(mScene.getString(R.string.daekuk_item_terrian));
				}
			}
		}
	}

	public void clear() {
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		
		if(R.id.btn_room_betting_gumto == vid) {
			// Territory mode is switched off before sub view 0 opens.
			mScene.exeTerritory(false, false);
			
			if(mScene != null) {
				mScene.openSubView(0);
			}
		} else if(R.id.btn_room_betting_territory == vid) {
			if(mScene != null) {
				// The territory button flips the local flag and sends the new value to the scene.
				boolean select = !mTerritoryOn;
				mTerritoryOn = select;
				setPressed(v, select);
				mScene.exeTerritory(select, false);
			}
		} else if(R.id.btn_room_betting_betting == vid) {
			mScene.openSubView(2);
		} else if(R.id.btn_room_betting_menu == vid) {
			showSubMenu(v);
		} else {
			// Views not matched above are submenu items, so the submenu closes before the item's
			// tag picks the action.
			closeSubMenu();
			click_submenu(v.getTag());
		}
	}

	public void click_submenu(Object tag) {
		// A null or non-Integer tag does nothing.
		if(mScene != null && tag != null && tag instanceof Integer) {
			final int menuID = (Integer)tag;
			
			if(menuID == 0) {
				mScene.showSusun();
			} else if(menuID == 1) {
				mScene.openSubView(1);
			}
		}
		
	}
}
