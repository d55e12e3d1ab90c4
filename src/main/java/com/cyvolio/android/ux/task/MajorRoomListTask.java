/*
 * Loads one of three room lists chosen by index and gives sorted copies to the list adapter.
 * execute picks the list, clears it and sends command 52. copyNativeData appends each native
 * batch, leaving out tagged rooms, and convertToarray returns an array only once the last entry is
 * final. onUpdateUI passes that array to the adapter and reports state 5, while updateListView
 * shows a cached list or asks the server again.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.R;
import com.cyvolio.android.data.MOB_GAME_INFO;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.uxBaseActivity;
import com.cyvolio.android.ux.uxMajorListAdapter_v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MajorRoomListTask extends uxBaseTask {

	private uxMajorListAdapter_v2 _adpter = null;
	private ArrayList<MOB_GAME_INFO> _roomList = null;
	
	/**
	 * Cached lists for indexes 0, 1 and 2; _roomList points at whichever one the last execute or
	 * updateListView selected.
	 */
	private ArrayList<MOB_GAME_INFO> _roomListAll = null;	
	private ArrayList<MOB_GAME_INFO> _roomListBig = null;
	private ArrayList<MOB_GAME_INFO> _roomListNormal = null;
	
	
	private MobGameComparator _comparator = null;
	
	
	/**
	 * @param isListenNatvie
	 */
	public MajorRoomListTask(boolean isListenNatvie) {
		super(isListenNatvie);
		setCommand(130);
		_roomListAll = new ArrayList<MOB_GAME_INFO>();
		_roomListBig = new ArrayList<MOB_GAME_INFO>();
		_roomListNormal = new ArrayList<MOB_GAME_INFO>();
		
		_comparator = new MobGameComparator();
	}
	
	
	/**
	 * 어탭터 설정
	 * @param adt
	 */
	public void setAdapter(uxMajorListAdapter_v2 adt) {
		_adpter = adt;
	}

	/**
	 * 비동기 호출
	 */
	@Override
	public void execute(uxBaseActivity act, Object data) {
		super.execute(act, data);
		
		// An index outside 0..2, or a value that is not an Integer, leaves _roomList null, so
		// nothing is sent and copyNativeData returns null.
		_roomList = getRoomList(data);
		
		if( _roomList != null ) {
			_roomList.clear();
			
			findViewById(R.id.room_list);
			NativeTygem.sendCommand(52, data);
		}
	}
	
	private ArrayList<MOB_GAME_INFO> getRoomList(Object data) {
		ArrayList<MOB_GAME_INFO> list = null;
		if( data != null && data instanceof Integer ) {
			Integer index = (Integer)data;
			if( index >= 0 && index <= 2 ) {
				if( index == 0 ) {
					list = _roomListAll;
				} else if( index == 1 ) {
					list = _roomListBig;
				} else {
					list = _roomListNormal;	
				}
			}
		}
		return list;
	}
	
	/**
	 * 리스트를 갱신한다.
	 */
	public void updateListView(Object data) {
		_roomList = getRoomList(data);
		if( _roomList != null ) {
			_adpter.updateRooms(copyToArray(_roomList));
			OnTaskState(5);
		} else {
			NativeTygem.sendCommand(52, data);
		}		
	}
	
	private Object copyToArray(ArrayList<MOB_GAME_INFO> rooms) {
		// Sorts in place and returns copies; an empty list gives null, not an empty array. rooms
		// is the same list as _roomList here.
		if( rooms.size() > 0 ) {
			Collections.sort(rooms, _comparator);
			MOB_GAME_INFO infos[] = new MOB_GAME_INFO[_roomList.size()];
			int index = 0;
			for(MOB_GAME_INFO game : _roomList ) {
				infos[index] = game.copy();
				index++;
			}
			return infos;
		}else {
			return null;
		}
	}
	
	/**
	 * UI 업데이트를 처리한다. 
	 */
	@Override
	public void onUpdateUI(Object data) {
		if( data != null && _adpter != null ) {			
			_adpter.updateRooms(data);
			OnTaskState(5);
		}
	}

	@Override
	public Object copyNativeData(Object data) {
		if( _roomList == null ) {
			return null;
		}
		if( data != null && data.getClass().isArray()) {
			Object[] list = (Object[])data;
			Object tmp = null;
			for(int i=0;i<list.length;i++) {
				tmp = list[i];
				if( tmp instanceof MOB_GAME_INFO ) {
					MOB_GAME_INFO info = (MOB_GAME_INFO)tmp;					
					if( filterRoom(info.m_title, info.m_titleLen) == false )
						_roomList.add(info.copy());
				}
			}
		}
		return convertToarray();
	}

	private boolean filterRoom(byte[] m_title, short m_titleLen) {
		// A room is left out when its decoded title contains either marker.
		final String key = "[PBT]";
		final String key2 = "[승부예측]";
		
		String temp = StringUtil.GetString(m_title);
		
		if( temp.contains(key2)  || temp.contains(key) ) {
			return true;
		} else {
			return false;
		}		
		
	}


	public Object convertToarray() {
		MOB_GAME_INFO infos[] = null;
		if( _roomList.size() > 0 ) {
			MOB_GAME_INFO info = _roomList.get(_roomList.size()-1);
			// 마지막정보가 정상인 경우에만 처리한다.사용하는 부분에서 체크
			if( info.m_rsvd != 0 ) {
				
			} else {
				infos = new MOB_GAME_INFO[_roomList.size()];
				Collections.sort(_roomList, _comparator);
				int index = 0;
				for(MOB_GAME_INFO game : _roomList ) {
					infos[index] = game.copy();
					index++;
				}				
			}			
		} else {
			infos = new MOB_GAME_INFO[0];
		}
		return infos;
	}


	/**
	 * 룸리스팅 정렬을 위한 나만의 비교정렬 
	 *
	 */
	public class MobGameComparator implements Comparator<MOB_GAME_INFO> {
		
		@Override
		public int compare(MOB_GAME_INFO a, MOB_GAME_INFO b) {
			
			int rtn = 0;
			
			if( a ==null ) {
				if( b != null ) {
					rtn = 1;
				}				
			} else if( b == null ) {
				rtn = -1;
			} else {
				int aState = 0;
				int bState = 0;
				
				// States below 10 are scaled by 10, so 3 becomes 30 while 10 to 19 stay as they
				// are; a scaled state under 20 ranks ahead of every other room.
				aState = a.m_roomState < 10 ? a.m_roomState * 10 : a.m_roomState;
				bState = b.m_roomState < 10 ? b.m_roomState * 10 : b.m_roomState;				
				
				int aRank = 0;
				int bRank = 0;
				
				
				aRank += aState < 20 ? 200000 : 100000;
				bRank += bState < 20 ? 200000 : 100000;
				
				aRank += a.m_roomType == 6 ? 20000 : ( a.m_roomType == 4 ? 10000 : 0 );
				bRank += b.m_roomType == 6 ? 20000 : ( b.m_roomType == 4 ? 10000 : 0 );
				
				aRank += a.m_bettingFlag * 100;
				bRank += b.m_bettingFlag * 100;
				
				aRank += 100-aState;
				bRank += 100-bState;
				
				
				// Higher rank sorts first, ties go by ascending room number, and nulls sort last.
				// Example: a with state 1 (10), type 6, flag 0 scores 200000+20000+0+90 = 220090;
				// b with state 2 (20), type 4, flag 1 scores 100000+10000+100+80 = 110180;
				// 110180-220090 is negative, so a comes first.
				rtn = bRank - aRank;
				if( rtn == 0 ) {
					rtn = a.m_roomNo - b.m_roomNo;
				}
			}
			
			return rtn;
		}
	
	}

}
