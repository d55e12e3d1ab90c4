/*
 * Handles the game room's normal menu group: open shows it, the territory button switches
 * territory on and off, and the gumto button turns territory off and opens subview 0. Submenu
 * items 0 and 1 are registered with this class as listener. Their clicks fall through to
 * click_submenu, which reads the item id from the view's tag.
 */
package com.cyvolio.android.ux;

import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.PageObject;

public class SceneGameRoom_normalState extends SceneGameRoom_baseState implements android.view.View.OnClickListener {
	
	private SceneGameRoom mScene = null;
	private boolean mTerritoryOn = false;
	
	public SceneGameRoom_normalState(SceneGameRoom scene) {
		super(scene);
		mScene = scene;
		initView();
	}

	private void initView() {
		setOnClickListener(R.id.btn_room_normal_gumto);
		setOnClickListener(R.id.btn_room_normal_territory);
		setOnClickListener(R.id.btn_room_normal_menu);

		addSubMenu(0, mScene.getString(R.string.daekuk_item_susun), this);
		addSubMenu(1, mScene.getString(R.string.chat), this);
		
		// The menu button is registered with the base state through setMenuViewId.
		setMenuViewId(R.id.btn_room_normal_menu);
	}

	@Override
	public void open() {
		showMenu(R.id.menuGroup_normal);
	}

	@Override
	public void close() {
	}

	@Override
	public void updateData(Object task) {
		// Territory state sent in from outside sets mTerritoryOn, the pressed look and the label,
		// so the next click toggles from the right state.
		if (task instanceof PageObject) {
			View v = mScene.findViewById(R.id.btn_room_normal_territory);
			PageObject pageObj = (PageObject) task;
			if (pageObj.what == R.id.uxRoomTerritory &&
					pageObj.data instanceof Boolean && v != null) {
				if (v instanceof TextView) {
					TextView tv = (TextView) v;
					Boolean isSelect = (Boolean) pageObj.data;
					mTerritoryOn = isSelect;
					setPressed(tv, isSelect);
					if (isSelect) {
						tv.setText(mScene.getString(R.string.daekuk_item_terrian_end));
					} else {
						tv.setText(mScene.getString(R.string.daekuk_item_terrian));
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (mScene != null) {
			int vid = v.getId();

			// A click while territory is shown turns it off.
			if (R.id.btn_room_normal_territory == vid) {
				boolean isSelect = true;
				if (mTerritoryOn) {
					isSelect = false;
				}
				mTerritoryOn = isSelect;
				setPressed(v, isSelect);
				mScene.exeTerritory(isSelect, true);
			} else if (R.id.btn_room_normal_gumto == vid) {
				// Territory is turned off before the gumto subview opens.
				mScene.exeTerritory(false, false);
				mScene.openSubView(0);
			} else if (R.id.btn_room_normal_menu == vid) {
				showSubMenu(v);
			} else {
				// Any other id is taken as a submenu item: the menu is closed first, then the tag
				// is handled.
				closeSubMenu();
				click_submenu(v.getTag());
			}
		}
	}

	public void click_submenu(Object tag) {
		if (mScene != null && tag != null && tag instanceof Integer) {
			int menuID = ((Integer)tag).intValue();

			// Tag 0 shows the move list and tag 1 opens subview 1, matching the ids given to
			// addSubMenu.
			if (menuID == 0) {
				mScene.showSusun();
			} else if (menuID == 1) {
				mScene.openSubView(1);
			} 
		}
	}
}
