/*
 * Fetches one memo with command 24. When the reply arrives as command 151 it fills the sender and
 * message views and turns an embedded marked link into a tappable span. A missing reply, or one of
 * the wrong type, ends the task with state 3.
 */
package com.cyvolio.android.ux.task;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.CPK_GET_MEMO_RSP;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.uxBaseActivity;

public class MemoDetailTask extends uxBaseTask {

	
	private String _sender = null;
	
	public MemoDetailTask() {
		super(true);
		setCommand(151);
	}

	@Override
	public void execute(uxBaseActivity act, Object data) {
		super.execute(act, data);
		
		NativeTygem.sendCommand(24, data);
	}
	
	/** 
	 * 쪽지 보낸이를 설정한다.
	 * @param sender
	 */
	public void setSender(String sender) {
		_sender = sender;
	}

	@Override
	public void onUpdateUI(Object data) {
		hideLoading();
		if( data != null && data instanceof CPK_GET_MEMO_RSP ) {
			TextView tvMemoSender = (TextView)findViewById(R.id.memoSender);
			TextView tvMemoMessage = (TextView)findViewById(R.id.memoMessage);
 
			CPK_GET_MEMO_RSP memo = (CPK_GET_MEMO_RSP)data;
			String sender = getString(R.string.memoSender);
			// The sender label resource is followed directly by the name set through setSender, or
			// by "Unknow" when none was set.
			sender += (_sender == null ? "Unknow" : _sender);
			tvMemoSender.setText(sender);

			String content = StringUtil.GetString(memo.data);
			if(content.indexOf("**VIP**")!=-1)
		       	content = content.replace("**VIP**", "");

			// 링크를 걸기 위한 부분
			int pos = content.lastIndexOf("http");
			// Link parsing runs only when "http" appears after the first character; otherwise the
			// text is cut at the last backslash-asterisk pair, if there is one.
			if(pos>0) 	
			{
		         tvMemoMessage.setMovementMethod(LinkMovementMethod.getInstance());
		         tvMemoMessage.setText(parserMessage(content));
			}
			else {
				int pos1 = content.lastIndexOf("\\*");
				if(pos1>=0) content = content.substring(0, pos1);
				tvMemoMessage.setText(content);
			}
		}
		else {
			OnTaskState(3);
		}
	}
	
	private SpannableStringBuilder parserMessage( String data ){
		StringBuilder sb = new StringBuilder();
		
		int posChkStart = data.indexOf("[*");
		int posChkEnd = data.indexOf("*]");
		int posEventUrl = data.lastIndexOf("[@") + ("[@" ).length();
		// 링크 표기가 없으면 원문 그대로 표시한다.
		if( posChkStart < 0 || posChkEnd < posChkStart + "[*".length()
				|| data.lastIndexOf("[@") < 0 || data.lastIndexOf("*]") < posEventUrl ) {
			return new SpannableStringBuilder(data);
		}
			
		String content = data.substring( 0, posChkStart );
		String eventContent = data.substring(posChkStart + "[*".length(), posChkEnd);
		final String eventUrl = data.substring(posEventUrl, data.lastIndexOf("*]"));
		
		final CharSequence _text = content;
		
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		SpannableString ssEventUrl_text = new SpannableString(eventContent);
		 
		ClickableSpan urlLink = new ClickableSpan() {
		
			@Override 
			public void onClick(View widget) {
				// Tapping the label opens the target through an ACTION_VIEW intent started from
				// the task's activity.
				getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(eventUrl)));
				
			}
		};
		
		ssEventUrl_text.setSpan(urlLink, 0, eventContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append(_text);            
		ssb.append(ssEventUrl_text);
		return ssb;
	}

	@Override
	public Object copyNativeData(Object data) {
		if( data != null && data instanceof CPK_GET_MEMO_RSP ) {
			CPK_GET_MEMO_RSP memo = (CPK_GET_MEMO_RSP)data;
			return memo.copy();
		}else{
			return null;
		}
		
	}
}
