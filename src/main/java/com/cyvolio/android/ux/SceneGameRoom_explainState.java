/*
 * Handles the game room's description-mode state. It turns gumto mode on in open() and off in
 * close(), and routes button clicks to territory display, subviews and a two-item submenu. The
 * territory toggle is tracked in mTerritoryOn, which updateData keeps in step with PageObject
 * updates. The description button stores its open or closed state as a Boolean tag on the view,
 * and initDescButton resets that tag.
 */
package com.cyvolio.android.ux;

import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.PageObject;

public class SceneGameRoom_explainState extends SceneGameRoom_baseState implements View.OnClickListener {

	private SceneGameRoom mScene= null;
	private boolean mTerritoryOn = false;

	/**
	 * Defaults to true; when it is false, open() hides the betting button.
	 */
	private Boolean mIsBet		= true;

	public SceneGameRoom_explainState(SceneGameRoom scene) {
		super(scene);
		mScene = scene;
		initView();
	}

	public SceneGameRoom_explainState(SceneGameRoom scene, Boolean isBet) {
		super(scene);
		mScene = scene;
		mIsBet = isBet;
		initView();
	}


	private void initView() {
		setOnClickListener(R.id.btn_room_desc_gumto);
		setOnClickListener(R.id.btn_room_desc_betting);
		setOnClickListener(R.id.btn_room_desc_territory);
		setOnClickListener(R.id.btn_room_desc_menu);
		setOnClickListener(R.id.btn_room_desc_desc);

		// Submenu items 0 and 1 are handled by click_submenu through their tags.
		addSubMenu(0, mScene.getString(R.string.daekuk_item_susun), this);
		addSubMenu(1, mScene.getString(R.string.chat), this);

		setMenuViewId(R.id.btn_room_desc_menu);

		// The seek bar is made visible when this state is constructed, not in open().
		mScene.setVisibilityView(R.id.llSeekBar,View.VISIBLE);
	}

	@Override
	public void open() {
		showMenu(R.id.menuGroup_desc);

		if (mScene != null) {
			mScene.setGumtoMode(true);
		}
		if(mIsBet == false){
			mScene.findViewById(R.id.btn_room_desc_betting).setVisibility(View.GONE);
		}
	}

	@Override
	public void close() {
		// 처리할 일을 하다가 모두 종료시 이를 호출한다.
		if (mScene != null) {
			mScene.setGumtoMode(false);
		}
	}

	@Override
	public void updateData(Object task) {
		// 새로운 데이터가 들어 왔을때 호출 된다.
		if (task instanceof PageObject) {
			View v = mScene.findViewById(R.id.btn_room_desc_territory);
			PageObject pageObj = (PageObject)task;
			// Only a uxRoomTerritory update with Boolean data is applied. It sets mTerritoryOn so
			// the next territory click toggles from the right state.
			if( pageObj.what == R.id.uxRoomTerritory && pageObj.data instanceof Boolean && v != null && v instanceof TextView ) {
				TextView tv = (TextView)v; 
				Boolean isSelect = (Boolean)pageObj.data;
				mTerritoryOn = isSelect;
				setPressed(tv, isSelect);
				if( isSelect ) {
					tv.setText(mScene.getString(R.string.daekuk_item_terrian_end));
				} else {
					tv.setText(mScene.getString(R.string.daekuk_item_terrian));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if( R.id.btn_room_desc_gumto == vid ) {
			// The gumto click turns territory display off, resets the description button and opens
			// subview 0.
			mScene.exeTerritory(false, false);
			initDescButton();
			if( mScene != null ) {
				mScene.openSubView(0);
			}
		} else if( R.id.btn_room_desc_territory == vid ) {
			if( mScene != null ) {
				// The new state is the inverse of the territory state, and territory runs with
				// that new state.
				boolean pressed = (!mTerritoryOn); 
				mTerritoryOn = pressed;
				setPressed(v, pressed);
				mScene.exeTerritory(pressed, false);
				initDescButton();
			}
		} else if( R.id.btn_room_desc_betting == vid ) {
			mScene.openSubView(2);
			initDescButton();
		} else if( R.id.btn_room_desc_desc == vid ) {
			Object tag = v.getTag();
			toggleDesc(v,tag);
		} else if( R.id.btn_room_desc_menu == vid ) {
			showSubMenu(v);
		} else {
			// Any other click comes from a submenu item, whose tag selects the action.
			this.closeSubMenu();
			click_submenu(v.getTag());
		}
	}

	public void initDescButton() {
		mScene.setTextToTextView(R.id.btn_room_desc_desc, mScene.getString(R.string.descript));
		View v = mScene.findViewById(R.id.btn_room_desc_desc);
		// A tag of true means the description is closed, so the next toggleDesc call opens it.
		v.setTag(true);
	}

	public void toggleDesc(View tab, Object tag) {
		// A true tag becomes false and opens subview 3 with the end label. A false tag becomes
		// true and closes the subview. A missing or non-Boolean tag is treated as false and also
		// opens subview 3.
		Boolean val = false;
		if( tag != null && tag instanceof Boolean ) {
			val = (Boolean)tag;
			val = !val;
		} else {
			val = false;
		}

		if( mScene != null ) {
			tab.setTag(val);
			if( val ){
				mScene.closeSubview();
				mScene.setTextToTextView(R.id.btn_room_desc_desc, mScene.getString(R.string.descript));
			}
			else{
				mScene.openSubView(3);
				mScene.setTextToTextView(R.id.btn_room_desc_desc, mScene.getString(R.string.descript_end));
			}
		}
	}

	/**
	 * Tag 0 shows the susun view and tag 1 opens subview 1; other values and non-Integer tags do
	 * nothing.
	 */
	public void click_submenu(Object tag) {
		if( mScene != null ) {
			if( tag != null && tag instanceof Integer ) {
				int menuID = ((Integer)tag).intValue();
				if( menuID == 0 ) {
					mScene.showSusun();
				} else if( menuID == 1 ) {
					mScene.openSubView(1);
				}
			}
		}
	}

}
