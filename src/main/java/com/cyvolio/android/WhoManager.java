/*
 * Keeps the lobby's users in a map from id text to CWHO_INFO, updated from server packets by
 * addWho. getUserList and getSearchFilter copy the map values under its lock and set the local
 * user's own entry aside. They then filter the rest by rank relation or search text, sort by geuk
 * descending and put the own entry first. updateUserList patches such a list in place for changed
 * ids. Rank filters compare against _myGeuk, which stays -999 until setMyGeuk copies the value
 * from getMyGeuk.
 */
package com.cyvolio.android;

import com.cyvolio.android.data.CUSERINFO_RSP;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.data.LOGIN_RSP;
import com.cyvolio.android.util.Arrays;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemSort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class WhoManager {
	public static final int SORT_FLAG_ALL_USER_LIST = 0;
	public static final int SORT_FLAG_EQUAL_LIST = 2;
	
	private Map<String, CWHO_INFO> _userList = null;
	
	private int _myGeuk = -999;
	
	private int _searchType=0;
	
	public enum MyUserComparator implements Comparator<CWHO_INFO>{
		INSTANCE;
		/**
		 * Higher geuk comes first, nulls sort last, and equal geuk gives 0.
		 */
		@Override
		public int compare(CWHO_INFO item1, CWHO_INFO item2) {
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
					result = item2.geuk - item1.geuk;
				}
			}
			return result;
		}
	}
	
	public WhoManager() {
		_userList = new HashMap<String, CWHO_INFO>();
	}
	
	/**
	 * 현재 나의 급수값을 캐시함.
	 */
	public void setMyGeuk(){
		this._myGeuk = this.getMyGeuk();
	}
	
	public synchronized void addWho(Object src){
		// src may be one CWHO_INFO or an array of them, and ghost and null entries are skipped. A
		// nonzero mode removes the user. Otherwise a non-empty, non-system user is added, or
		// merged with copyFrom into the object already in the map so that instance stays the same.
		if(src != null){
			CWHO_INFO[] infos;
			if(src.getClass().isArray()){
				infos = (CWHO_INFO[]) src;
			}else{
				infos = new CWHO_INFO[1];
				infos[0] = (CWHO_INFO) src;
			}
			
			String key = null;
			CWHO_INFO old = null;
			synchronized(_userList){
				for(CWHO_INFO o : infos){
					if(o == null || o.isghost != 0)
						continue;
					
					// Map에 보관
					key = new String(o.Id);
					// The key is the Id bytes decoded with the default charset; getUser builds its
					// key the same way, so both agree.
					if(o.mode != 0){
						// 제거
						_userList.remove(key);
					}else{
						if(o.IsEmpty() == false && o.isSystemID() ==false){
							old = _userList.get(key);
							if(old == null){
								_userList.put(key, o);
							}else{
								old.copyFrom(o);
							}
						}
					}
				}
			}
		}
	}
	
	public synchronized byte[] getUserById(byte[] userId, byte myCcode){
		// Returns the nickname for a user with another country code, the given id for the same
		// country code, and null for a null id or an unknown user.
		byte[] rtn = null;
		if(userId != null){
			String str = new String(userId);
			CWHO_INFO who = _userList.get(str);
			if(who != null){
				if(who.cCode != myCcode){
					rtn = who.UserNick;
				}else{
					// 같은 국가 코드면 아이디를 그대로 돌려준다.
					rtn = userId;
				}
			}
		}
		return rtn;
	}
	
	/**
	 * who 정보를 가져오는 함수
	 * @param id
	 * @return
	 */
	public synchronized CWHO_INFO getUser(byte[] id){
		// A null id gives null; otherwise the id bytes are decoded the same way as the addWho
		// keys.
		if(id == null)
			return null;

		String userId = new String(id);

		return _userList.get(userId);
	}

	
	public synchronized void getUserList(int flag, ArrayList<CWHO_INFO> rtn){
		if(rtn == null){
			rtn = new ArrayList<CWHO_INFO>();
		}else{
			rtn.clear();
		}
		
		CWHO_INFO myInfo = null;
		byte[] myId = TygemManager.getInstance().getMyId();
		
		ArrayList<CWHO_INFO> tmp;
		synchronized (_userList) {
			try{
				tmp = new ArrayList<CWHO_INFO>(_userList.size());
				Collection<CWHO_INFO> ca = _userList.values();
				for(CWHO_INFO g : ca){
					
					// The own entry skips filtering and is inserted at index 0 after sorting, so
					// it always heads the list when present.
					if(Arrays.equals(g.Id, myId)){
						myInfo = g;
						continue;
					}
						
					tmp.add(g);
				}
			}catch(Exception e){
				// If copying fails, the list stays empty instead of the exception reaching the
				// caller.
				tmp = new ArrayList<CWHO_INFO>();
				e.printStackTrace(System.err);
			}
		}
		for(CWHO_INFO g : tmp){
			// 필터링
			if(checkUserFilter(g, flag, _myGeuk) == true){
				rtn.add(g);
			}
			
		}
		// The sort happens before the own entry is inserted, so only other users are ordered by
		// geuk.
		TygemSort.sort(rtn, MyUserComparator.INSTANCE);
		
		if(myInfo != null){
			rtn.add(0, myInfo);
		}
	}
	
	/**
	 * 나의 급수 정보를 가져온다.
	 * @return
	 */
	public int getMyGeuk(){
		// Returns 0 with no login info, for guests, or when detailed info is missing.
		byte geuk = 0;
		
		// 현재 나의 정보를 가져옴.
		LOGIN_RSP loginInfo = TygemManager.getInstance().get_userInfo();
		if(loginInfo == null 
				|| loginInfo.isGeust == true){
			// Do nothing
		}else{
			CUSERINFO_RSP detailInfo = TygemManager.getInstance().get_detailMyInfo();
			if(detailInfo != null){
				geuk = detailInfo.geuk;
			}
		}
		
		return geuk;
	}
	
	boolean checkUserFilter(CWHO_INFO g, int userSortNum, int geuk){
		// Users with mode -1, a nonzero ghost flag or an empty entry are rejected. The flag then
		// picks the rule: 0 keeps all, 1 keeps g.geuk above geuk, 2 keeps within one, 3 keeps
		// g.geuk below geuk, and anything else rejects. With geuk 10, flag 2 keeps 9 to 11, flag 1
		// keeps 11 and up, and flag 3 keeps 9 and below.
		boolean result = true;
		if(g == null 
				|| g.mode == -1  
				|| g.isghost != 0
				|| g.IsEmpty() == true){
			result = false;
		}else{
			switch(userSortNum){
			case SORT_FLAG_ALL_USER_LIST:
				break;
			case SORT_FLAG_EQUAL_LIST:
				// 나의 급수와 1단 차이인 놈들만 보여준다.
				if(geuk >= (g.geuk - 1) && geuk <= (g.geuk + 1)){
				}else{
					result = false;
				}
				break;
			case 1:
				if(geuk >= g.geuk){
					// 자기아래만 보여준다.
					result = false;
				}
				break;
			case 3:
				if(geuk <= g.geuk){
					// 자기 위만 보여준다.
					result = false;
				}
				break;
			default:
				result = false;
				break;
			}
		}
		return result;
	}
	
	synchronized void clear(){
		// 클리어 한다.
		if(_userList != null){
			_userList.clear();
		}
	}
	
	public synchronized void updateUserList(int flag,ArrayList<String> upUsers, ArrayList<CWHO_INFO> rtn){
		// Ids are matched by comparing the string's default-charset bytes with Id. An entry
		// already listed is kept for the local user even if it fails the filter, while new entries
		// are added at the end only when they pass.
		for(String userId : upUsers){
			CWHO_INFO user = _userList.get(userId);
			boolean hasUser = false;
			for(int i = 0; i < rtn.size(); i++){
				CWHO_INFO rtnUser = rtn.get(i);
				if(rtnUser == null){
					continue;
				}
				if(Arrays.equals(userId.getBytes(), rtnUser.Id)){
					hasUser = true;
					if(user == null){
						rtn.remove(i);
						break;
					}else{
						if(checkUserFilter(user, flag, _myGeuk) || Arrays.equals(user.Id, TygemManager.getInstance().getMyId())){
							rtn.set(i, user.clone());	
						}else{
							rtn.remove(i);
							break;
						}
					}
				}
			}
			
			// 목록에 없을 경우
			if(hasUser == false && user != null){
				if(checkUserFilter(user, flag, _myGeuk)){
					rtn.add(user.clone());
				}
			}
		}
		// The caller's pending id list is emptied once every id has been applied.
		upUsers.clear();
	}
	
	public synchronized void getSearchFilter(int searchType, String word, ArrayList<CWHO_INFO> rtn){
		// The search type is stored, and the copy, exclude-own, sort and own-first flow matches
		// getUserList, with checkSearchFilter as the test.
		this._searchType = searchType;
		if(rtn == null){
			rtn = new ArrayList<CWHO_INFO>();
		}else{
			rtn.clear();
		}
		
		CWHO_INFO myInfo = null;
		byte[] myId = TygemManager.getInstance().getMyId();
		
		ArrayList<CWHO_INFO> tmp;
		synchronized (_userList) {
			try{
				tmp = new ArrayList<CWHO_INFO>(_userList.size());
				Collection<CWHO_INFO> ca = _userList.values();
				for(CWHO_INFO g : ca){
					
					if(Arrays.equals(g.Id, myId)){
						myInfo = g;
						continue;
					}
						
					tmp.add(g);
				}
			}catch(Exception e){
				tmp = new ArrayList<CWHO_INFO>();
				e.printStackTrace(System.err);
			}
		}
		
		for(CWHO_INFO g : tmp){
			// 필터링
			if(checkSearchFilter(g, _searchType, word) == true){
				rtn.add(g);
			}
		}
		TygemSort.sort(rtn, MyUserComparator.INSTANCE);
		if(myInfo != null){
			rtn.add(0,myInfo);
		}
	}
	
	private boolean checkSearchFilter(CWHO_INFO who, int searchType, String word){
		boolean result = true;

		// Type 0x10 matches word as a substring of the id for users in the local country code, and
		// of the nickname for others.
		if(searchType == 0x10){
			byte scode = TygemManager.getInstance().get_userInfo().cCode;
			
			String s = (who.cCode == scode) ? StringUtil.GetString(who.Id) 
					: StringUtil.GetString(who.UserNick);
			
			String searchWord = word;
			if(s.contains(searchWord)){
				// pass
			}else{
				result = false;
			}
		}else if(searchType == 0x20) {
			int classcode = -99;
			try{
				classcode = Integer.valueOf(word.toString());
			}catch(Exception e){
				
			}
			if(classcode != -99){
				if(classcode == -1){
					if(checkUserFilter(who, SORT_FLAG_EQUAL_LIST, _myGeuk)){
						// pass
						result = true;
					}else{
						result = false;
					}
				}else{
					if(who.geuk == classcode){
					}else{
						result = false;
					}
				}
			}else{
				// 숫자가 아닌 입력값이면 필터링하지 않는다.
				result = true;
			}
		}else{
			// Any other search type rejects every user.
			result = false;
		}
		
		
		
		return result;
	}
}
