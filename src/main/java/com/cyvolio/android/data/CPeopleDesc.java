/*
 * Parses a fixed 52-byte record describing a person into raw id, nickname and display-id byte
 * arrays, two single bytes and two little-endian numbers. A null or too-short input leaves every
 * field at its default, so the arrays stay null. GetShowName and toString decode the stored bytes
 * through StringUtil.
 */
package com.cyvolio.android.data;

import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;

public class CPeopleDesc {
	public byte[] _id = null;			//15byte		+ 1byte
	public byte   _grade;				
	public byte[] _nick = null;			//11byte
	public byte   _sCode;
	public byte[] _showID = null;		//15byte
	public int _avata;
	public long _photo;
	
	public static int getSize() {
		// Total record length: 15+1+11+1+15+1+2+2+4 = 52 bytes.
		return 15 + 1 + 11 + 1 + 15 + 1 + 2 + 2 + 4;
	}
	
	public CPeopleDesc(byte[] bytes) {
		if(bytes == null || bytes.length < getSize()) {
			return;
		}
		
		int pos = 0;
		_id = new byte[15];
		System.arraycopy(bytes, pos, _id, 0, _id.length);
		pos += _id.length;
		_grade = bytes[pos++];
		
		_nick = new byte[11];
		System.arraycopy(bytes, pos, _nick, 0, _nick.length);
		pos += _nick.length;
		_sCode = bytes[pos++];
		
		_showID = new byte[15];
		System.arraycopy(bytes, pos, _showID, 0, _showID.length);
		pos += _showID.length;
		
		// Skips the one byte that follows the display id.
		pos += 1;
		
		int[] temp = new int[4];
		// Little-endian 16-bit value: bytes 01 02 give 0x0201 = 513.
		temp[0] = (bytes[pos  ] & 0xff);
		temp[1] = (bytes[pos+1] & 0xff);
		_avata = 0;
		_avata |= temp[0] << 0;
		_avata |= temp[1] << 8;
		pos += 2;

		// Skips two bytes between the avatar and photo fields.
		pos += 2;
		
		temp[0] = (bytes[pos  ] & 0xff);
		temp[1] = (bytes[pos+1] & 0xff);
		temp[2] = (bytes[pos+2] & 0xff);
		temp[3] = (bytes[pos+3] & 0xff);
		_photo = 0L;
		_photo |= temp[0] << 0;
		_photo |= temp[1] << 8;
		_photo |= temp[2] << 16;
		// The top byte is widened to long before shifting so the 32-bit value stays unsigned, for
		// example FF FF FF FF gives 4294967295.
		_photo |= (long) temp[3] << 24;
		
	}
	
	/**
	 * The name shown for this person: the display id, up to its first zero byte.
	 */
	public String GetShowName() {
		return StringUtil.GetString(TygemUtil.trim(_showID));
	}
	
	@Override
	public String toString() {
		return "CPeopleDesc [_id=" + StringUtil.GetString(_id) + ", _grade=" + _grade + ", _nick=" + StringUtil.GetString(_nick)
				+ ", _sCode=" + _sCode + ", _showID=" + StringUtil.GetString(_showID) + ", _avata=" + _avata + ", _photo="
				+ _photo + "]";
	}
}
