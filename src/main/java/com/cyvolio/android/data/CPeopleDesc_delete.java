/*
 * Decodes a fixed 52-byte record into id, grade, nickname, code, display id, avatar and photo
 * values.
 */
package com.cyvolio.android.data;

import com.cyvolio.android.util.StringUtil;

public class CPeopleDesc_delete {
	public byte[]	_id;			// 아이디
	public byte		_grade;			// 급수
	public byte[]	_nick;     		// 닉 네임
	public byte		_sCode;
	public byte[]	_showID;  		// 보이기용 아이디
	public int		_avata;			// 스킨
	public long		_photo;			// 사진		
	
	public static int getSize()
	{
		return 52;
	}
	
	public CPeopleDesc_delete(byte[] data)
	{
		// Input that is null or shorter than 52 bytes leaves every field at its default, with the
		// arrays null.
		if( data == null || data.length < getSize() )
			return;
		
		int cursor = 0;
		this._id = new byte[15];
		System.arraycopy(data, cursor, this._id, 0, this._id.length);
		cursor += this._id.length;
		
		this._grade = data[cursor];
		cursor += 1;
		
		this._nick = new byte[11];
		System.arraycopy(data, cursor, this._nick, 0, this._nick.length);
		cursor += this._nick.length;
		
		this._sCode = data[cursor];
		cursor += 1;
		
		this._showID = new byte[15];
		System.arraycopy(data, cursor, this._showID, 0, this._showID.length);
		// Bytes 0-14 id, 15 grade, 16-26 nick, 27 code, 28-42 display id; the one padding byte
		// moves the cursor to 44.
		cursor += this._showID.length;  // padding 1byte
		cursor += 1;
		
		int[] val = new int[4];
		val[0] = (data[cursor] & 0xff);
		val[1] = (data[cursor+1]& 0xff);
		// Little-endian 16-bit value: bytes 0x34 then 0x12 give 0x1234.
		this._avata = ((val[1] << 8) + (val[0] << 0));
		cursor += 2;  // padding 2byte
		// Two padding bytes follow the avatar, so the photo starts at 48 and ends at 51, the last
		// byte of the 52.
		cursor += 2;
		
		val[0] = (data[cursor] & 0xff);
		val[1] = (data[cursor+1]& 0xff);
		val[2] = (data[cursor+2]& 0xff);
		val[3] = (data[cursor+3]& 0xff);
		// Little-endian 32-bit value; only the top byte is widened to long, and the lower three
		// shifted terms always fit in an int.
		this._photo = (((long) val[3] << 24) + (val[2] << 16) + (val[1] << 8) + (val[0] << 0));
		
	}
	
	
	
	@Override
	public String toString() {
		return "CPeopleDesc [_id=" + StringUtil.GetString(_id) + ", _grade="
				+ _grade + ", _nick=" + StringUtil.GetString(_nick) 
						+ ", _sCode=" + _sCode + ", _showID="
				+ StringUtil.GetString(_showID) + ", _avata=" + _avata + ", _photo=" + _photo
				+ "]";
	}
}
