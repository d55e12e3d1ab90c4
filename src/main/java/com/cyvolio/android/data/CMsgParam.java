/*
 * Bundles the settings of one message (tag, search text, time limit, button type and an attached
 * object) as public fields.
 */
package com.cyvolio.android.data;

public class CMsgParam {
	public int			msgTag;
	public String		findString;
	public int			timeLimit;
	public int			btnType;
	public Object		obj;

	public CMsgParam(int _msgTag, String _findString, int _timeLimite, int _btnType, Object _data) {
		this.msgTag = _msgTag;
		this.findString = _findString;
		this.timeLimit = _timeLimite;
		this.btnType = _btnType;
		this.obj = _data;
	}
}
