package com.cyvolio.android.widget;

/**
 * One row of a popup menu: its id, its icon and its text.
 */
public class tyMenuItem {

	private int _menuID = 0;
	private int _menuIcon = 0;
	private String _menuName = null;

	public tyMenuItem(int menuID, int iconResId, String name) {
		_menuID = menuID;
		_menuIcon = iconResId;
		_menuName = name;
	}

	public int get_menuID() {
		return _menuID;
	}

	public int get_menuIcon() {
		return _menuIcon;
	}

	public String get_menuName() {
		return _menuName;
	}
}
