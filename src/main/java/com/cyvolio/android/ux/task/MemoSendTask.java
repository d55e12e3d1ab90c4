/*
 * Sends one memo to several recipients, one request at a time. setReceivers, setTitle and
 * setContent encode their input before execute runs. execute checks the input and sends the first
 * CPK_SEND_MEMO_REQ with command 50. Each reply, arriving as command 162, records a result byte
 * and sends the next request until every recipient is done, ending with state 5.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPK_SEND_MEMO_REQ;
import com.cyvolio.android.data.CPK_SEND_MEMO_RSP;
import com.cyvolio.android.util.Arrays;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.uxBaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class MemoSendTask extends uxBaseTask {

	private byte[][] _recvUsers = null;
	private byte[]	_result = null;
	
	private byte[]	_title = null;
	private byte[]	_content = null;
			
	private int 	_count = 0;
	
	private int _during = 0;
	private String _encoding		 = "UTF-8";
	
	public MemoSendTask() {
		super(true);
		_result = new byte[1];
		// The encoding follows the user's service code, except that a Chinese locale always uses
		// gb2312.
		_encoding = StringUtil.getEncoidingByServiceCode( TygemManager.getInstance().getMyServiceCode());
		String lang = Locale.getDefault().getLanguage();
		if( lang.equals("zh") ) {
			_encoding = "gb2312";
		}
		setCommand(162);
	}

	/**
	 * 대상자를 설정한다.
	 * @param recvUsers
	 */
	public void setReceivers(String recvUsers){
	    // String.split drops trailing empty parts, so "a; b;" gives two recipients, "a" and "b"
	    // after trimming. Each row becomes a copy of the encoded bytes at their own length. An
	    // unsupported encoding sets the table to null and stops.
	    String strArr[] = recvUsers.split(";");
	    _count = strArr.length;
	    _recvUsers = new byte[strArr.length][15];
	    _result = new byte[strArr.length];
	    
	    for(int i=0; i<_count; i++)  {
	    	byte temp[] = null; 
		    String recv = strArr[i];
		    if( recv == null ) continue;
		    recv = recv.trim();
			try {
				temp = recv.getBytes(_encoding);
			} catch (UnsupportedEncodingException e) {
				_recvUsers = null;
				return;
			}
			Arrays.fill(_recvUsers[i], (byte)0);
			_recvUsers[i] = Arrays.copyOf(temp, temp.length);
	    }
	}
	
	/**
	 * 타이틀 메세지 설정
	 * @param title
	 */
	public void setTitle(String title){
		if( title == null ) return;
		if( title.length() < 1 ) return;
		String s = title.trim();
		try {
			// A trailing NUL is encoded with the text; null or empty input leaves the previous
			// value in place.
			_title = (s + "\0").getBytes(_encoding);
		} catch (Exception e) {
			_title = null;
		}    
	}
	
	/**
	 * 메세지 설정
	 * @param content
	 */
	public void setContent(String content){
		if( content == null ) return;
		if( content.length() < 1) return;
	    String s = content.trim();
	    try {
			_content = (s + "\0").getBytes(_encoding);
		} catch (Exception e) {
			_content = null;
		}
	}

	/**
	 * 비동기처리 - 시작
	 */
	@Override
	public void execute(uxBaseActivity act) {
		super.execute(act);
		_during = 0;
		// With no recipients, or a missing or empty title or content, the task ends with state 4
		// before anything is sent.
		if( !checkInput() ) {
			OnTaskState(4);
		} else {
			sendMessage(_during);
		}		
	}

	/**
	 * 패킷 전송한다
	 * @param during
	 */
	private void sendMessage(int during) {
		if(during < 0 || during >= _count) return;
		
		CPK_SEND_MEMO_REQ memo = new CPK_SEND_MEMO_REQ(_recvUsers[during], (byte)0, null, (byte)0, null, (byte)0, (byte)0,
				   (short)_title.length, _title, (short)_content.length, _content);
		
		NativeTygem.sendCommand(50, memo);
	}
	
	/**
	 * 입력 값이 정상인지 체크한다.
	 * @return
	 */
	private boolean checkInput() {
		return !( _count == 0 || _title == null || _title.length == 0 || _content == null || _content.length == 0 );
	}
	
	@Override
	public void onUpdateUI(Object data) {
		// A null reply still moves on to the next recipient and leaves its result byte unset.
		if(data!=null) {
			CPK_SEND_MEMO_RSP result = (CPK_SEND_MEMO_RSP)data;
			if( _result != null && _result.length > _during ) {
				_result[_during] = result.result;
			}							
		}
		
		_during ++;
		if( _during == _count ) {
			OnTaskState(5);
		} else {
			sendMessage(_during);
		}
	}

	@Override
	public Object copyNativeData(Object data) {
		if( data != null ) {
			CPK_SEND_MEMO_RSP result = (CPK_SEND_MEMO_RSP)data;			
			return result.copy();
		}
		return null;
	}

	
	/**
	 * One result byte per recipient, in input order.
	 */
	public byte[] getResult() {
		return _result;
	}
}
