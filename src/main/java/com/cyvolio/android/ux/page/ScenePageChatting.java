/*
 * Chat tab page that collects incoming waiting-room and game-room chat lines, plus plain notices,
 * into one styled text buffer and shows it in a scrolling text view. updatePage is the entry
 * point. It routes each payload by its runtime type to a method that appends one formatted line to
 * mSsbChat, and that method then calls updateUI, which pushes the whole buffer to the view and
 * scrolls to the bottom after layout. InitView must run before any update, because it creates the
 * buffer and looks up the views that the append methods use. Outgoing text is read from the input
 * box on a send-button click or an editor action and passed to the page's handler; guests get a
 * toast instead.
 */
package com.cyvolio.android.ux.page;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPKG_TALK_GAME_IND;
import com.cyvolio.android.data.CPK_TALK_IND;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;

import java.util.ArrayList;

public class ScenePageChatting extends ScenePage implements View.OnClickListener, TextView.OnEditorActionListener {

	private TextView tvChattingContent = null;
	private ScrollView scrollView = null;
	private EditText edtChattInput = null;
	/**
	 * Holds every chat line shown so far. It only grows until updatePage receives a payload of an
	 * unrecognized type, which clears it, and each appended line carries its own color span range.
	 */
	private SpannableStringBuilder mSsbChat = null; 
	/**
	 * Cached once in InitView and passed to getName when sender names are formatted.
	 */
	private short mMyServiceCode;
	
	@Override
	protected View OnCreateView(LayoutInflater inflater, ViewGroup grp) {
		return inflater.inflate(R.layout.scene_page_chatting, grp, false);
	}

	@Override
	protected void InitView(View view) {
		// Each lookup is guarded, so a layout that lacks one of these ids leaves that field null
		// instead of failing here.
		View tmp = view.findViewById(R.id.btnSendChatting);
		if (tmp != null) {
			tmp.setOnClickListener(this);
		}
		
		tmp = view.findViewById(R.id.edtChatting_input);
		if (tmp != null && tmp instanceof EditText) {
			edtChattInput = (EditText) tmp;
			edtChattInput.setOnEditorActionListener(this);
		}
			
		View tvTmp = view.findViewById(R.id.tvChattingContent);
		if (tvTmp != null && tvTmp instanceof TextView) {
			tvChattingContent = (TextView) tvTmp;
		}

		View svTmp = view.findViewById(R.id.svChattingContent);
		if (svTmp != null && svTmp instanceof ScrollView) {
			scrollView = (ScrollView) svTmp;
			// Scrolls to the bottom at setup; updateUI repeats this after each appended line.
			scrollView.fullScroll(View.FOCUS_DOWN);
		}
			// The buffer is created only here, so updatePage and every append method depend on
			// InitView having run first.
			mSsbChat = new SpannableStringBuilder();
		mMyServiceCode = TygemManager.getInstance().getMyServiceCode();
	}
	
	@Override
	public int getTabNameResouceID() {
		return R.string.chatting;
	}

	
	@Override
    public void updatePage(Object data) {
        // Dispatch by payload type: null only empties the input box and leaves the history alone;
        // a CPK_TALK_IND, a CPKG_TALK_GAME_IND or a String appends one line; any other non-null
        // object wipes the whole history and redraws it empty.
        if (data == null) {
            if (edtChattInput != null) {
                edtChattInput.setText("");
            }
        } else if (data instanceof CPK_TALK_IND) {
            updateTalk(data);
        } else if (data instanceof CPKG_TALK_GAME_IND) {
            updateGameTalk(data);
        } else if (data instanceof String) {
            updateGameNoti((String)data);
        } else {
            mSsbChat.clear();
            updateUI();
        }
    }

	
	/**
	 * Replays the stored game chat list into the buffer in list order, iterating while holding the
	 * list's monitor. Each entry becomes "\n[name grade] message". Unlike updateGameTalk, it does
	 * not call updateUI, so the view changes only when something else redraws.
	 */
	private void updateInitTalk_gameRoom()
	{
        ArrayList<CPKG_TALK_GAME_IND> talkList = TygemManager.getInstance().getGameChattingList();
        if (talkList != null && talkList.size() >= 1)
		{
            byte[] myId  = TygemManager.getInstance().getMyId();
			String message = null;
			
			synchronized (talkList)
			{
				for (CPKG_TALK_GAME_IND talk : talkList)
				{
                    // An entry whose message resolves to null is skipped entirely and adds no
                    // line.
                    message = talk.getMessage(tvChattingContent.getContext());
                    if (message != null)
					{
                        // start is captured before the leading newline, so the color span also
                        // covers that newline.
                        int start = mSsbChat.length();
						mSsbChat.append("\n[");
                        mSsbChat.append(talk.getName(mMyServiceCode).toString());
                        mSsbChat.append(StringUtil.Util_GradeToText(tvChattingContent.getContext(), talk.s_geuk, true));
                        mSsbChat.append("] ");
                        mSsbChat.append(message);
						int end = mSsbChat.length();
                        // Color choice: a nonzero txtcolor carried by the packet wins; otherwise
                        // the user's own lines get the fixed color #d23028; anyone else's lines
                        // keep the view's default color.
                        if (talk.txtcolor != 0) {
                            mSsbChat.setSpan(new ForegroundColorSpan(talk.getTextColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (talk.senderIsMine(myId)) {
                            mSsbChat.setSpan(new ForegroundColorSpan(Color.parseColor("#d23028")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
				}
			}
		}
	}
	
	
	/**
	 * Same replay for the waiting-room list, except that each message first passes through
	 * normalMessage, which can drop a line or strip a marker from it. Like the game-room replay,
	 * it does not refresh the view.
	 */
	public void updateInitTalk_waitRoom()
	{
        ArrayList<CPK_TALK_IND> talkList = TygemManager.getInstance().getChattingList();
        if (talkList != null && talkList.size() >= 1)
		{
            byte[] myId = TygemManager.getInstance().getMyId();
			synchronized (talkList)
			{
				for (CPK_TALK_IND talk : talkList)
				{
                    // The service code is fetched fresh from the manager here, while getName uses
                    // the value cached in mMyServiceCode.
                    String tmp = talk.getMessage(TygemManager.getInstance().getMyServiceCode());
                    String message = normalMessage(talk.isMine(myId), tmp);
                    
                    if (message != null)
					{
                        int start = mSsbChat.length();
						mSsbChat.append("\n[");
                        mSsbChat.append(talk.getName(mMyServiceCode));
                        mSsbChat.append(StringUtil.Util_GradeToText(tvChattingContent.getContext(), talk.s_geuk, true));
                        mSsbChat.append("] ");
                        mSsbChat.append(message);
						int end = mSsbChat.length();
                        if (talk.txtcolor != 0) {
                            mSsbChat.setSpan(new ForegroundColorSpan(talk.getTextColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (talk.isMine(myId)) {
                            mSsbChat.setSpan(new ForegroundColorSpan(Color.parseColor("#d23028")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    	}
                    }
				}
			}
		}
	}
	
	
	/**
	 * Appends a notice line in black with no sender prefix and redraws; a null message changes
	 * nothing.
	 */
	public void updateGameNoti(String message)
	{
		if (message != null)
		{
            int start = mSsbChat.length();
			mSsbChat.append("\n");
			mSsbChat.append(message);
			int end = mSsbChat.length();
            mSsbChat.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			updateUI();
		}
	}
	
    /**
     * Appends one live game-room line. The object must be a CPKG_TALK_GAME_IND or the cast throws.
     * The message is resolved before the lock is taken, and a null message means neither a new
     * line nor a redraw.
     */
    public void updateGameTalk(Object data)
	{
        if (data != null)
		{
            CPKG_TALK_GAME_IND talk = (CPKG_TALK_GAME_IND)data;
            byte[] myId = TygemManager.getInstance().getMyId();
			String message = talk.getMessage(tvChattingContent.getContext());
			if (message != null)
			{
				// Holds the packet's own monitor while its fields are read for formatting.
				synchronized (talk)
				{
                        int start = mSsbChat.length();
                        mSsbChat.append("\n[");
                        mSsbChat.append(talk.getName(mMyServiceCode).toString());
                        mSsbChat.append(StringUtil.Util_GradeToText(tvChattingContent.getContext(), talk.s_geuk, true));
                        mSsbChat.append("] ");
                        mSsbChat.append(message);
                        int end = mSsbChat.length();
                        if (talk.txtcolor != 0) {
                            mSsbChat.setSpan(new ForegroundColorSpan(talk.getTextColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (talk.senderIsMine(myId)) {
                            mSsbChat.setSpan(new ForegroundColorSpan(Color.parseColor("#d23028")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
				}
				updateUI();
			}
		}
	}

   
    /**
     * Appends one waiting-room line; the object must be a CPK_TALK_IND or the cast throws. For
     * example, a message from another user that contains **help** makes normalMessage return null,
     * so no line is appended and the view is not redrawn.
     */
    public void updateTalk(Object data)
	{
        if (data != null)
		{
            byte[] myId = TygemManager.getInstance().getMyId();
            CPK_TALK_IND talk = (CPK_TALK_IND)data;
            String tmp = talk.getMessage(TygemManager.getInstance().getMyServiceCode());
            String message = normalMessage(talk.isMine(myId), tmp);
			

			if (message != null)
			{
                int start = mSsbChat.length();
				mSsbChat.append("\n[");
				mSsbChat.append(talk.getName(mMyServiceCode));
				mSsbChat.append(StringUtil.Util_GradeToText(tvChattingContent.getContext(), talk.s_geuk, true));
                mSsbChat.append("] ");

				mSsbChat.append(message);
				int end = mSsbChat.length();
                if (talk.txtcolor != 0) {
                    mSsbChat.setSpan(new ForegroundColorSpan(talk.getTextColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (talk.isMine(myId)) {
                    mSsbChat.setSpan(new ForegroundColorSpan(Color.parseColor("#d23028")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				updateUI();
			}
		}
	}
	
    /**
     * Sets the entire buffer on the view, then uses post to defer the scrolling until the new text
     * has been laid out, so that getLineCount counts it.
     */
    private void updateUI()
	{
		tvChattingContent.setText(mSsbChat);
		tvChattingContent.post(new Runnable() { 
            public void run() { 
                // The offset is the total text height minus the visible height. For example, 30
                // lines of 40 px in a view 600 px tall give 1200 - 600 = 600; with fewer lines
                // than fit, the value comes out negative.
                int scrollAmount = tvChattingContent.getLineCount() * tvChattingContent.getLineHeight() - (tvChattingContent.getBottom() - tvChattingContent.getTop());
                tvChattingContent.scrollTo(0, scrollAmount);
                // The enclosing ScrollView is also moved to its bottom, so the newest line is
                // visible.
                scrollView.fullScroll(View.FOCUS_DOWN);				
    		}
		});
    }

    /**
     * A message containing **help** is kept, with the marker removed, only when it is the user's
     * own; otherwise it is dropped as null. Failing that, **VIP** is removed, and any other text
     * passes through unchanged. The two checks are exclusive, so "**help**x**VIP**" from oneself
     * becomes "x**VIP**".
     */
    private String normalMessage(boolean isMine, String message) {
        if (message == null)
            return null;

        if (message.contains("**help**")) {
            if (isMine)
                return message.replace("**help**", "");
            else
                return null;
        }
        else if (message.contains("**VIP**")) {
            return message.replace("**VIP**", "");
        }
        return message;
    }
	
	@Override
	public void onClick(View v) {
		// The keyboard is hidden before the guest check runs, so guests lose the keyboard too.
		InputMethodManager imm = (InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.hideSoftInputFromWindow(edtChattInput.getWindowToken(), 0);
		
		if (TygemManager.getInstance().isGuest())
			Toast.makeText(getContext(), getContext().getString(R.string.guest_reject), Toast.LENGTH_LONG).show();
		else
		{
			switch(v.getId()) 
			{
				// Only the send button sends; any other clicked view just hides the keyboard.
				case R.id.btnSendChatting:
					sendTalk();
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Sends the input text exactly as typed, passing 37008, the page position and the text to
	 * sendMessageToHandler; an empty box sends nothing. The box is not cleared here;
	 * updatePage(null) is what empties it.
	 */
	public void sendTalk()
	{
        if (edtChattInput != null)
		{
            String sendMsg = edtChattInput.getText().toString();
			
            if (sendMsg != null && sendMsg.length() > 0)
				sendMessageToHandler(37008, getPagePosition(), 0, sendMsg);
		}			
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (TygemManager.getInstance().isGuest())
			Toast.makeText(getContext(), getContext().getString(R.string.guest_reject), Toast.LENGTH_LONG).show();
		else {
			sendTalk();
		}
		// Every editor action triggers a send, whatever its actionId, and returning false leaves
		// the event to the editor's default handling.
		return false;
	}

}
