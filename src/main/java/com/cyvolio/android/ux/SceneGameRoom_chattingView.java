/*
 * Runs the game room's chat panel. It has two pages in a view-pager controller, one for room talk
 * and one for waiting-room talk. Text typed on a page reaches the handler as msg.obj and is sent
 * as game talk unless a five-minute chat block is active, in which case a toast gives the
 * remaining time. open() clears both pages and replays the stored chat lists. Room talk that
 * arrives while the panel is hidden can also appear as a toast.
 */
package com.cyvolio.android.ux;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cyvolio.android.GlobalEnum;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPKG_TALK_GAME_IND;
import com.cyvolio.android.data.CPK_TALK_IND;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.page.ScenePageChatting;

import java.util.ArrayList;

public class SceneGameRoom_chattingView implements SceneGameRoomView {

	/**
	 * These are page indexes, matching the tab order named in the constructor: 0 is the game room
	 * and 1 is the waiting room.
	 */
	public static final int CHAT_TYPE_ROOM		= 0;
	public static final int CHAT_TYPE_WAIT		= 1;
	
	private SceneGameRoom mScene				= null;
	private SceneViewPageController mViewPageCtl= null;
	private boolean mIsShowing					= false;
	
	
	private View _root			= null;
	
	public SceneGameRoom_chattingView(SceneGameRoom scene) {
		mScene = scene;

		View v = mScene.findViewById(R.id.llchatting);
		if( v != null ) {
			_root = v;
		}
		// The same page class is used twice, once for each chat type.
		Class<?>[] pages = {ScenePageChatting.class,ScenePageChatting.class};
		mViewPageCtl = new SceneViewPageController(mScene, pages, 
				R.id.chatting_llTabGroup, R.id.chatting_idcTab, R.id.chatting_viewpage);
		
		mViewPageCtl.setPageHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int pagePosition = msg.arg1;
				if( msg.obj != null && msg.obj instanceof String ) {
					// Text is sent as room talk only when it comes from page 0.
					sendCahttingMessage((String)msg.obj, pagePosition == CHAT_TYPE_ROOM );
				}
				// The page is updated with null after every message, whether or not any text was
				// sent.
				mViewPageCtl.updatePage(pagePosition, null);
			}
		});
		
		mViewPageCtl.setPageTabName(0, mScene.getString(R.string.chatting_gameroom));
		mViewPageCtl.setPageTabName(1, mScene.getString(R.string.chatting_waitroom));
	}
	
	protected void sendCahttingMessage(String talk, boolean isRoom) {
		
    	long time = isBlock();
    	if( time > 0 ){
    		// Converts elapsed milliseconds into the seconds left of the 300000 ms block. For
    		// example, 100000 ms elapsed gives 200 seconds, shown as 3 minutes and 20 seconds.
    		time = (300000L - time)/1000;
    		
    		StringBuilder sb = new StringBuilder();
    		Resources r = mScene.getResources();
    		sb.append(r.getString(R.string.chatting_blocking)).append("\n");
    		sb.append(String.format(r.getString(R.string.chatting_blocking_min),time/60));
    		sb.append(String.format(r.getString(R.string.chatting_blocking_sec),time%60));
    		sb.append(r.getString(R.string.chatting_blocking_msg));
    		
    		Toast.makeText(mScene, sb.toString(),Toast.LENGTH_SHORT).show();
    	} else {
    		
    		
    		// Only MEMBER_WINNERS use their saved font color. Whatever color results, the default
    		// value is replaced by the black constant before sending.
    		String fontClr = GlobalEnum.CHATTING_FONT_COLOR_DEFAULT;
			if( TygemManager.getInstance().getMyLevel() == GlobalEnum.MEMBER_WINNERS )
				fontClr = SharedPrefUtil.getChattingFontColor(mScene);
			if( fontClr.equals(GlobalEnum.CHATTING_FONT_COLOR_DEFAULT))
				fontClr = GlobalEnum.CHATTING_FONT_COLOR_BALCK;
			
    		mScene.sendGameTalk(talk, TygemUtil.parseColor(fontClr),isRoom);
    	}
    }
	
	/**
	 * Returns the milliseconds elapsed since the stored block time if that is under 300000 ms, and
	 * otherwise returns 0 and clears the stored time. An elapsed value of exactly 0 also counts as
	 * not blocked.
	 */
	private long isBlock() {
    	long elapsed = 0;
    	Long curTime = System.currentTimeMillis();
    	Long time = SharedPrefUtil.getChattingBlockTime(mScene);
    	
    	if( curTime - time < 300000L ) {
    		elapsed = curTime - time;
    	} else {
    		SharedPrefUtil.setChattingBlockTime(mScene, 0L);
    	}
    	
    	return elapsed;
    }
	
	@Override
	public void open() {
		mIsShowing = true;
		if( mScene != null ) {
			mScene.SetSubView(this);
			_root.setVisibility(View.VISIBLE);
			RefreshData();
		}
	}

	@Override
	public void close() {
		mIsShowing = false;
		if( mScene != null ) {
			mScene.SetSubView(null);
			_root.setVisibility(View.GONE);
		}
	}

	@Override
	public void updateData(Object task) {
	}
	
	private void showToast(CPKG_TALK_GAME_IND gameTalk) { 
		// Toasts only while the panel is hidden and the chat-toggle preference is on. A null
		// message shows nothing.
		if( !isShow() && SharedPrefUtil.getToggleChatting(mScene))
		{	
			CPKG_TALK_GAME_IND talk = gameTalk;
			StringBuilder sb = new StringBuilder();
			String message = talk.getMessage(mScene);
			if(message != null){
				sb.append("[").append(talk.getName(TygemManager.getInstance().getMyServiceCode()).toString());
				sb.append( StringUtil.Util_GradeToText(mScene, talk.s_geuk, true));
				sb.append("] ").append(message);
				Toast.makeText(mScene, sb.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean isShow() {
		return mIsShowing;
	}

	@Override
	public boolean onBackPressed() {
		return true;
	}
	
	public void RefreshData() {
		// Each page is first sent the value 1, and then the stored chat lists are replayed into it
		// in list order.
		mViewPageCtl.updatePage(0,1);
		mViewPageCtl.updatePage(1,1);
		
		ArrayList<CPKG_TALK_GAME_IND> ary = TygemManager.getInstance().getGameChattingList();
		for(int i=0; i<ary.size();i++){
			mViewPageCtl.updatePage(0, ary.get(i));
		}
		
		ArrayList<CPK_TALK_IND> ary2 = TygemManager.getInstance().getChattingList();
		for(int i=0; i<ary2.size();i++){
			mViewPageCtl.updatePage(1, ary2.get(i));
		}
	}
	
	public void UpdateRoomTalk( CPKG_TALK_GAME_IND msg ) {
		mViewPageCtl.updatePage(CHAT_TYPE_ROOM, msg);
		showToast(msg);
	}
	
	public void UpdateWaitTalk( CPK_TALK_IND msg ) {
		mViewPageCtl.updatePage(CHAT_TYPE_WAIT, msg);
	}
}
