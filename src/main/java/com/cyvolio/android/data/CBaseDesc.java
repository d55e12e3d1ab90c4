/*
 * Holds one text per language and picks the one for the current region.
 */
package com.cyvolio.android.data;

import com.cyvolio.android.Define;

public class CBaseDesc {
	public String	ko;
	public String	ch;
	public String	ja;
	public String	ta;
	public String	en;
	
	public String GetShowName() {
		String sID = "";
		
		if (Define.IsKorea()) {
			sID = this.ko;
		} else if (Define.IsChina()) {
			sID = this.ch;
		} else if (Define.IsJapan()) {
			sID = this.ja;
		} else if (Define.IsTaiwan()) {
			sID = this.ta;
		} else if (Define.IsGlobal()) {
			sID = this.en;
		}
					
		return sID;		
	}
	
}
