/*
 * Holds a server name and its user count, both stored as strings with plain accessors.
 */
package com.cyvolio.android.util;

public class ServerUserCountInfo {

	private String _name ; 
	
	private String _userCount ; 

	public String get_name() {
		return _name;
	}

	public String get_userCount() {
		return _userCount;
	}

	public void set_name(String _name) {
		this._name = _name;
	}

	public void set_userCount(String _userCount) {
		this._userCount = _userCount;
	}
	
}
