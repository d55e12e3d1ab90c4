/*
 * Keeps the lobby's rooms in an array indexed by room number, alongside five parallel boolean
 * arrays. Each boolean array marks membership in one list: big match, ongoing non-commentary game,
 * big match with betting, 7-dan game and non-7-dan game. addRoom stores a clone of an open room,
 * or null for a closed one, and recomputes its five flags. getRoomList builds a sorted list of
 * clones for one flag, and updateRoomList patches such a list for changed room numbers, also
 * applying the search filter set by setSearchFilter.
 */
package com.cyvolio.android;

import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.util.Arrays;
import com.cyvolio.android.util.TygemSort;
import com.cyvolio.android.util.TygemUtil;

import java.util.ArrayList;
import java.util.Comparator;

public class RoomManager {
	public static final int SORT_FLAG_MAJOR_LIST = 0;
	public static final int SORT_FLAG_ON_DAEKUK_LIST = 1;
	public static final int SORT_FLAG_BIG_DAEKUK_ON_BETTING_LIST = 2;
	public static final int SORT_FLAG_7DANUP=3;
	public static final int SORT_FLAG_NORMAL=4;
	
	
	/**
	 * 2001 slots let room numbers 0 to 2000 index the arrays directly; a larger bangNo throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int MAX_ROOM = 2001;
	private CGAME_INFO[] _roomList = null;
	private boolean[] _major_list = null;
	private boolean[] _all_list = null;
	private boolean[] _betting_list = null;
	private boolean[] _special_list = null;
	private boolean[] _normal_list = null;
	
	private MyRoomComparator _roomComparator = null;
	
	private int _searchType = 0;
	private String _searchWord;
	
	public class MyRoomComparator implements Comparator<CGAME_INFO>{

		/**
		 * Rooms with the higher sortRank2 come first, ties go to the lower room number, and nulls
		 * sort last. For example, ranks 5 and 3 give r = 3 - 5 = -2, putting the rank-5 room
		 * first.
		 */
		@Override
		public int compare(CGAME_INFO item1, CGAME_INFO item2) {
			int result = 1;
			if(item1 == null){
				if(item2 == null){
					result = 0;
				}else{
					result = 1;
				}
			}else{
				if(item2 == null){
					result = -1;
				}else{
					int r = item2.sortRank2() - item1.sortRank2();
					result = (r != 0) ? r : item1.bangNo- item2.bangNo; 
				}
			}
			return result;
		}
		
	}
	/**
	 * 생성자
	 */
	public RoomManager() {
		_roomComparator = new MyRoomComparator();
		
		_roomList = new CGAME_INFO[MAX_ROOM];
		_major_list = new boolean[MAX_ROOM];
		_all_list = new boolean[MAX_ROOM];
		_betting_list = new boolean[MAX_ROOM];
		_special_list = new boolean[MAX_ROOM];
		_normal_list = new boolean[MAX_ROOM];
		
		Arrays.fill(_roomList, (CGAME_INFO) null);
		Arrays.fill(_major_list, false);
		Arrays.fill(_all_list, false);
		Arrays.fill(_betting_list, false);
		Arrays.fill(_special_list, false);
		Arrays.fill(_normal_list, false);
	}
	
	public synchronized void addRoom(Object src){
		if(src != null){
			CGAME_INFO game = (CGAME_INFO) src;
			CGAME_INFO orgGame = null;
			// Rooms failing isSupportPBTRoom are ignored, and any earlier entry for that number
			// stays as it was.
			if (game.isSupportPBTRoom() == false){
				return;
			}
			
			int roomNo = game.bangNo;
			CGAME_INFO info = _roomList[roomNo];
			
			// A nonzero mode leaves orgGame null. The slot is then emptied, and every flag becomes
			// false because filtering rejects null.
			if(game.mode != 0){
				// 방이 닫힌 경우 목록에서 비운다.
			}else{
				orgGame = game.clone();
			}
			
			// 목록에 적재한다.
			_roomList[roomNo] = orgGame;
			addList(roomNo,orgGame);
		}
	}
	
	private void addList(int roomNo,CGAME_INFO orgGame){
		// 메이져 리스트
		_major_list[roomNo] = filtering(SORT_FLAG_MAJOR_LIST,orgGame);
		_all_list[roomNo] = filtering(SORT_FLAG_ON_DAEKUK_LIST,orgGame);
		_betting_list[roomNo] = filtering(SORT_FLAG_BIG_DAEKUK_ON_BETTING_LIST,orgGame);
		_special_list[roomNo] = filtering(SORT_FLAG_7DANUP,orgGame);
		_normal_list[roomNo] = filtering(SORT_FLAG_NORMAL,orgGame);
	}
	
	/**
	 * One flag is tested per call, and the lists overlap: a big match with betting on is true for
	 * both flags 0 and 2. For any non-null room, flags 3 and 4 are always opposites.
	 */
	private boolean filtering(int sorttingFlag,CGAME_INFO orgGame){
		boolean result = false;
		if(orgGame != null){
			if(sorttingFlag == SORT_FLAG_MAJOR_LIST && orgGame.IsBigMatch()){
				result = true;
			}else if(sorttingFlag == SORT_FLAG_ON_DAEKUK_LIST
					&& ( orgGame.IsExplain() == false && orgGame.IsLive() == false)){
				result = true;
			}else if(sorttingFlag == SORT_FLAG_BIG_DAEKUK_ON_BETTING_LIST
					&& orgGame.IsBigMatch() 
					&& orgGame.IsBettingOn()){
				result = true;
			}else if(sorttingFlag == SORT_FLAG_7DANUP && orgGame.Is7DanGame()){
				result = true;
			}else if(sorttingFlag == SORT_FLAG_NORMAL && orgGame.Is7DanGame() == false){
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * 새로운 게임방 리스트를 가져오는 것이므로, array를 비운다.
	 * @param rtn
	 */
	public synchronized void getRoomList(int flag, ArrayList<CGAME_INFO> rtn){
		// Any flag other than 0, 1, 3 or 4 falls through to the betting list. The search filter is
		// not applied here, only in updateRoomList.
		if(rtn == null){
			rtn = new ArrayList<CGAME_INFO>();
		}else{
			rtn.clear();
		}
		
		
		boolean[] flag_list;
		
		if(flag == SORT_FLAG_MAJOR_LIST){
			flag_list = _major_list;
		}else if(flag == SORT_FLAG_ON_DAEKUK_LIST){
			flag_list = _all_list;
		}else if(flag == SORT_FLAG_7DANUP){
			flag_list = _special_list;
		}else if(flag == SORT_FLAG_NORMAL){
			flag_list = _normal_list;
		}else{
			flag_list = _betting_list;
		}
		

		// 방번호는 0~2000
		for(int i =0; i < MAX_ROOM; i++){
			if(flag_list[i] == true){
				CGAME_INFO game = _roomList[i];
				if(game != null){
					rtn.add(game.clone());
				}
			}
		}
		
		// The list is sorted with MyRoomComparator after filling, so big-rank rooms come first.
		TygemSort.sort(rtn, _roomComparator);
	}
	
	public synchronized void updateRoomList(int flag, ArrayList<Short> upRooms,ArrayList<CGAME_INFO> rtn){
		
		// For each changed room number, its entry is removed when the room is gone or no longer
		// passes the list and search filters, and replaced with a fresh clone otherwise. A room
		// missing from the list is appended when it passes; there is no re-sort, so it lands at
		// the end. For example, if room 15 closed, _roomList[15] is null and its entry is removed.
		for(Short roomNo : upRooms){
			CGAME_INFO game = _roomList[roomNo];
			boolean hasGame = false;
			for(int i = 0; i < rtn.size(); i++){
				CGAME_INFO rtnGame = rtn.get(i);
				if(rtnGame == null){
					continue;
				}
				if(rtnGame.bangNo == roomNo){
					hasGame = true;
					if(game == null){
						rtn.remove(i);
						break;
					}else{
						if(filtering(flag, game) == true && TygemUtil.isSearchGame(game, _searchType, _searchWord)){
							rtn.set(i, game.clone());	
						}else{
							rtn.remove(i);
							break;
						}
					}
				}
			}
			
			// 목록에 없을 경우
			if(hasGame == false && game != null){
				if(filtering(flag, game) == true && TygemUtil.isSearchGame(game, _searchType, _searchWord)){
					rtn.add(game.clone());
				}
			}
		}
	}
	
	public synchronized void clear(){
		if(_roomList != null){
			Arrays.fill(_roomList, (CGAME_INFO) null);
		}
		
		if(_major_list != null)
			Arrays.fill(_major_list, false);
		
		if(_all_list != null)
			Arrays.fill(_all_list, false);
		
		// Only the room array and the big-match and ongoing flag arrays are replaced with fresh
		// all-null and all-false arrays.
		_roomList = new CGAME_INFO[MAX_ROOM];
		_major_list = new boolean[MAX_ROOM];
		_all_list = new boolean[MAX_ROOM];
	}
	
	public CGAME_INFO getRoomList(int roomNo){
		// This read does not lock; the stored room is returned as clone(), or null for an empty
		// slot.
		CGAME_INFO rtn = _roomList[roomNo];
		return (rtn != null ? rtn.clone() : null);
	}
	
	public void setSearchFilter(int searchType, String word){
		// Used only by updateRoomList.
		_searchType = searchType;
		_searchWord= word;
	}
}
