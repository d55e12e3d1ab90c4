/*
 * Keeps two bounded chat histories, ready-room talk and in-game talk, each capped at
 * MAX_CHATTING_COUNT with the oldest entry dropped first. The update methods accept plain Objects,
 * ignore anything of the wrong packet type and store a copy, while the getters return new lists of
 * copies. All public methods are synchronized on the manager, so updates, reads and clears never
 * interleave.
 */
package com.cyvolio.android;

import android.app.Activity;
import android.widget.Toast;

import com.cyvolio.android.data.CPKG_TALK_GAME_IND;
import com.cyvolio.android.data.CPK_TALK_IND;
import com.cyvolio.android.util.SharedPrefUtil;

import java.util.ArrayList;

public class ChattingManager {
	private ArrayList<CPK_TALK_IND>  _chatList = null;	
	private ArrayList<CPKG_TALK_GAME_IND> _gameChatList = null;
	public ChattingManager(){
		_chatList = new ArrayList<CPK_TALK_IND>(
				Define.MAX_CHATTING_COUNT);		
		_gameChatList = new ArrayList<CPKG_TALK_GAME_IND>(
				Define.MAX_CHATTING_COUNT);
	}
	public synchronized void updateGame_chatting(Object data){
		if(_gameChatList == null){
			_gameChatList = new ArrayList<CPKG_TALK_GAME_IND>(
					Define.MAX_CHATTING_COUNT);			
		}
		if(data == null)return;
		if((data instanceof CPKG_TALK_GAME_IND) == false )
			return;
		CPKG_TALK_GAME_IND talk = (CPKG_TALK_GAME_IND)data;
		_gameChatList.add(talk.copy());		
		
		// At the cap of 1000, the 1001st add makes the size 1001 and removes index 0, leaving 1000
		// entries with the oldest gone.
		if(_gameChatList.size()>Define.MAX_CHATTING_COUNT){
			//메모리 오버 방지를 위해 사이즈 제한.
			_gameChatList.remove(0);
		}
		
	}
	public synchronized void updateReady_chatting(Object data){
		if(_chatList == null){
			_chatList = new ArrayList<CPK_TALK_IND>(
					Define.MAX_CHATTING_COUNT);			
		}
		if(data == null)return;
		if((data instanceof CPK_TALK_IND) == false )
			return;
		CPK_TALK_IND talk = (CPK_TALK_IND)data;
		byte operCmd = talk.isBlocking();
		// Zero means an ordinary message to store; any other flag is not stored and instead
		// updates the saved block time (now for 45, 0 for 43) and shows a toast.
		if(operCmd == 0)
		{
			_chatList.add(talk.copy());			
			if(_chatList.size()>Define.MAX_CHATTING_COUNT){
				//메모리 오버 방지를 위해 사이즈 제한.
				_chatList.remove(0);
			}
			return;
		}
		//채팅 금지.
		final Activity act = TygemManager.getInstance().get_currentViewClass();
		String msg ="";
		if(operCmd == 45){
			SharedPrefUtil.setChattingBlockTime(act, System.currentTimeMillis());
			msg = act.getString(R.string.chatting_blocking_noti);				
		}else if(operCmd == 43){
			SharedPrefUtil.setChattingBlockTime(act, 0L);
			msg = act.getString(R.string.chatting_nonBlocking);			
		}
		final String toastMsg = msg;
		// The toast is posted to the UI thread; toastMsg is a final copy because the anonymous
		// Runnable can only capture final locals.
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(act, toastMsg, Toast.LENGTH_SHORT).show();				
			}
		});	
			
	}	
	public synchronized ArrayList<CPK_TALK_IND> getChattingList(){
		ArrayList<CPK_TALK_IND> rtn = new ArrayList<CPK_TALK_IND>();
		if(_chatList == null) return rtn;
		synchronized (_chatList) {
			// Each entry is copied so callers can use the result without the lock; if copying
			// fails partway, an empty list replaces the partial one.
			try{
				for(CPK_TALK_IND talk : _chatList){
					rtn.add(talk.copy());
				}	
			}catch(Exception ex){
				rtn = new ArrayList<CPK_TALK_IND>();
			}			
		}
		return rtn;
	}
	public synchronized ArrayList<CPKG_TALK_GAME_IND> getGameChattingList(){
		ArrayList<CPKG_TALK_GAME_IND> rtn = new ArrayList<CPKG_TALK_GAME_IND>();
		if(_chatList == null) return rtn;
		synchronized (_gameChatList) {
			try{
				for(CPKG_TALK_GAME_IND talk : _gameChatList){
					rtn.add(talk.copy());
				}	
			}catch(Exception ex){
				rtn = new ArrayList<CPKG_TALK_GAME_IND>();
			}			
		}
		return rtn;
	}
	public synchronized void clearChattingList(boolean isGameChattinglist){
		if(isGameChattinglist)
		{
			if(_gameChatList!=null)
				_gameChatList.clear();
		}else
		{
			if(_chatList!=null)
				_chatList.clear();
		}
	}
}
