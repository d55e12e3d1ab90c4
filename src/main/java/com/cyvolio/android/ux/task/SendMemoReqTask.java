/*
 * Bound to command 160; copies each incoming memo packet. On the UI side it shows the packet as an
 * alert whose title holds the subject and whose body holds the sender and at most 30 bytes of memo
 * text.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPK_SEND_MEMO_REQ;
import com.cyvolio.android.util.Arrays;
import com.cyvolio.android.util.StringUtil;

public  class SendMemoReqTask extends uxBaseTask
{	
	public SendMemoReqTask() { super(true); setCommand(160); }

	@Override
	public void onUpdateUI(Object data)
	{
		if ( data != null && data instanceof CPK_SEND_MEMO_REQ )
		{
			CPK_SEND_MEMO_REQ u8 = (CPK_SEND_MEMO_REQ)data;
			
			byte[] u8sender;
			
			// same service shows the sender's id, other services show the nickname
			if ( TygemManager.getInstance().getMyServiceCode() == u8.sendCCode ) u8sender = u8.sendID;
			else u8sender = u8.sendNick;
			
			final String titleInfo = StringUtil.GetString(u8.title);
			
			// Titles of length 0 or 1 are dropped, so a one-character subject shows as an empty
			// subject.
			final String strTitleInfo = (titleInfo != null && titleInfo.length() > 1) ? titleInfo : "";
			final StringBuilder title = new StringBuilder();
			title.append(getString(R.string.MEMOLIST_SUBJECT)).append(" : ").append(strTitleInfo);
			
			final StringBuilder content = new StringBuilder();
			content.append(getString(R.string.ST_SEND)).append(" : ").append(StringUtil.GetString(u8sender)).append("\n");
			//c-Note : reduces the body and place it in the dialog
			final byte[] u8Body = Arrays.copyOf(u8.body, u8.bodyLen > 30 ? 30 : u8.bodyLen);
			content.append(StringUtil.GetString(u8Body));
			
			showAlert(title.toString(), content.toString());
		}
	}

	@Override
	public Object copyNativeData(Object data)
	{
		CPK_SEND_MEMO_REQ u8 = null;
		
		if ( data != null && data instanceof CPK_SEND_MEMO_REQ )
		{
			CPK_SEND_MEMO_REQ sendMemo = (CPK_SEND_MEMO_REQ)data;
			u8 = sendMemo.copy();
		}
		
		return ( u8 != null)? u8 : null;
	}
}
