/*
 * Requests a room list from the native layer and gathers it as it arrives in chunks, with nType 1
 * chunks going to mRoomList9 and all others to mRoomList. execute clears both lists and sends
 * native command 52 with mType. AddListData appends copies of each chunk, sorts the list with
 * MobGameComparator when the entry appended last has m_rsvd 0, and posts DATA_LOADING or DATA_DONE
 * through sendUI. onUpdateUI ignores DATA_LOADING and otherwise reports task state. getRoomList
 * returns a filtered copy: flag 0 gives room types 4 and 6 from mRoomList, and flag 1 gives the
 * other types from mRoomList9.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.Define;
import com.cyvolio.android.MyDefine;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.MOB_GAME_INFO;
import com.cyvolio.android.util.Arrays;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.uxBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BettingRoomListTask extends uxBaseTask
{
    /**
     * Filled by AddListData chunks whose nType is not 1, and read by getRoomList with any flag
     * other than 1.
     */
    private  ArrayList<MOB_GAME_INFO>    mRoomList   = null;
    /**
     * Filled by nType 1 chunks and read by getRoomList with flag 1.
     */
    private  ArrayList<MOB_GAME_INFO>    mRoomList9   = null;
    private  MobGameComparator           mComparator = null;
    /**
     * Sent as the argument of native command 52 on each execute.
     */
    private int mType = 0;
    /**
     * These two values travel through sendUI and are compared in onUpdateUI.
     */
    private int DATA_DONE = 0;
    private int DATA_LOADING = -1;
    
    
	public BettingRoomListTask(boolean isListenNatvie, int type)
	{
		super(isListenNatvie);
		setCommand(130);
		mRoomList = new ArrayList<MOB_GAME_INFO>();
		mRoomList9 = new ArrayList<MOB_GAME_INFO>();
		mComparator = new MobGameComparator();
		mType = type;
	}
	
	
	public int getType()
	{
	    return mType;
	}
	
	public void setType(int type)
	{
	    mType = type;
	}

    @Override
    public void execute(uxBaseActivity act)
    {
        super.execute(act);
        
        if(mRoomList == null)
        {    
            mRoomList = new ArrayList<MOB_GAME_INFO>();
        }    
        // Each list is cleared under its own lock because AddListData appends to it while holding
        // the same lock.
        synchronized (mRoomList)
        {
            mRoomList.clear();
        }
        if(mRoomList9 == null)
        {
            mRoomList9 = new ArrayList<MOB_GAME_INFO>();
        }
        synchronized (mRoomList9)
        {
            mRoomList9.clear();
        }
        NativeTygem.sendCommand(52, Integer.valueOf(mType));
    }
    
    /**
     * Builds a new list of copies while holding the source list's lock, so callers can use the
     * result without locking.
     */
    public  ArrayList<MOB_GAME_INFO> getRoomList(int flag)
    {
        ArrayList<MOB_GAME_INFO> rtn = new ArrayList<MOB_GAME_INFO>();
        boolean isMinior = TygemManager.getInstance().isMinior();
        
        ArrayList<MOB_GAME_INFO> roomList = mRoomList;
        if(flag == 1)
        {    
            roomList = mRoomList9;
        }    
        synchronized (roomList) 
        {
            for(MOB_GAME_INFO mobilegame : roomList)
            {
                Integer nCode = 0;
                String commnet ="";
                // Bytes from index 7 of the title give both nCode (bytes 7 to 11, parsed as an
                // integer) and the comment text (bytes 7 to the end). A shorter title leaves nCode
                // 0 and the comment empty.
                if(mobilegame.m_title != null && mobilegame.m_title.length >= 7)
                {
                    String code = StringUtil.GetString(Arrays.copyOfRange(mobilegame.m_title, 7, 11 ));
                    
                    nCode = TygemUtil.getIntFromString(code);
                    commnet =StringUtil.GetString(Arrays.copyOfRange(mobilegame.m_title, 7, mobilegame.m_title.length));
                }    
                if(isMinior && commnet.contains("[PBT]") )
                {
                    continue;
                }

                 // Flag 0 keeps room types 4 and 6 with m_exListType 0 or 3 and both player names
                 // non-empty. Flag 1 keeps other room types with m_exListType 1. Any other flag
                 // reads mRoomList but adds nothing.
                 if(flag == 0 && (mobilegame.m_roomType==4 || mobilegame.m_roomType==6))
                {
                    if( mobilegame.m_exListType == 0 || mobilegame.m_exListType == 3 )
                    {    
                        // 대국자 이름이 비어있는 방은 방리스트에서 제외한다.
                        if(mobilegame.m_whiteIdOrNick != null && mobilegame.m_whiteIdOrNick.length > 0
                                && mobilegame.m_blackIdOrNick != null && mobilegame.m_blackIdOrNick.length > 0 )
                        {    
                            // For PACKAGE_KO only rooms with nCode below 6000 are kept: 5999
                            // passes, 6000 is dropped, and a title too short to parse gives 0,
                            // which passes.
                            if(Define.PACKAGE_NAME.equals(MyDefine.PACKAGE_KO))
                            {
                                if(nCode.intValue() < 6000)
                                    rtn.add(mobilegame.copy());
                            }
                            else
                            {
                                rtn.add(mobilegame.copy());
                            }    
                        }    
                    }    
                }    
                else if( flag == 1)
                {
                    if(!(mobilegame.m_roomType==4 || mobilegame.m_roomType==6))
                    {   

                        if(mobilegame.m_exListType == 1 )
                        {    
                            if(Define.PACKAGE_NAME.equals(MyDefine.PACKAGE_KO))
                            {
                                if(nCode.intValue() < 6000)
                                    rtn.add(mobilegame.copy());
                            }
                            else
                            {
                                rtn.add(mobilegame.copy());
                            
                            }    
                        }    
                    }    
                }    
            }    
            return rtn;
        }    
        
    }
    
	@Override
	public void onUpdateUI(Object data)
	{
	    // DATA_LOADING returns with no state change. DATA_DONE calls OnTaskState(5) and then falls
	    // through to OnTaskState(3). Any other data reaches only OnTaskState(3).
	    if(data != null && data instanceof Integer)
	    {
	        Integer state = (Integer)data;
	        if(state.intValue() == DATA_LOADING)
	        {
	            return;
	        }    
	        else if(state.intValue() == DATA_DONE)
	        {
	            
                OnTaskState(5);
	        }    
	    }    
	    
	    OnTaskState(3);
	}
	
	@Override
	public Object copyNativeData(Object data)
	{
		return null;
	}
	
	public void AddListData(int nType, Object[] list)
	{
	    // An empty chunk returns before locking, so it triggers neither a sort nor a UI message.
	    if(list.length == 0 )
	        return;
	    
	    ArrayList<MOB_GAME_INFO> roomList = mRoomList;
	    
	    if(nType == 1)
	    {    
	        roomList = mRoomList9;
	        
	    }    
	    synchronized (roomList) 
	    {
    	    for(int i = 0; i < list.length; i++)
    		{
    			Object tmp2 = list[i];
                if(tmp2 instanceof MOB_GAME_INFO)
                {
                    MOB_GAME_INFO info = (MOB_GAME_INFO)tmp2;
                    roomList.add(info.copy());
                }
    		}
    	    
    		// This is the last entry of the accumulated list. Both lists are sorted on their final
    		// chunk, but only the nType 1 list then sends DATA_DONE.
    		MOB_GAME_INFO info = roomList.get(roomList.size()-1);
    		// m_rsvd == 0 marks the last chunk of the list
    		if(info.m_rsvd == 0)
    		{
    		    Collections.sort(roomList, mComparator);
    		    if(nType == 1)
    		    {    
    		        sendUI(_cmd,DATA_DONE, 0L);
    		    }    
    		}
    		else
    		{
    		    // Every non-final chunk of either list posts DATA_LOADING, which onUpdateUI
    		    // ignores.
    		    sendUI(_cmd,DATA_LOADING, 0L);
    		}
		}
	}
	
	/**
	 * Orders rooms by descending rank and then by ascending m_roomNo, with null entries placed
	 * after non-null ones.
	 */
	public class MobGameComparator implements Comparator<MOB_GAME_INFO>
    {

        @Override
        public int compare(MOB_GAME_INFO a, MOB_GAME_INFO b)
        {
            int rtn =0;
            
            if( a == null )
                rtn =  (b == null ) ? 0 : 1;
            else if( b == null )
                rtn =  (a == null ) ? 0 : -1;
            else
            {
                int aRank = 0;
                int bRank = 0;
                
                // States below 10 are scaled by 10, so 3 becomes 30 while 25 stays 25. A scaled
                // state under 20 adds 200000 and any other adds 100000.
                int aState = (a.m_roomState < 10) ? a.m_roomState * 10 : a.m_roomState;
                int bState = (b.m_roomState < 10) ? b.m_roomState * 10 : b.m_roomState;
                
                // 대국/ 계가 중이냐
                aRank += (aState < 20) ? 200000 : 100000;
                bRank += (bState < 20) ? 200000 : 100000;
                
                //타이틀전 
                aRank += (a.m_roomType == 6) ?  20000 : (a.m_roomType == 4) ?  10000 : 0;
                bRank += (b.m_roomType == 6) ?  20000 : (b.m_roomType == 4) ?  10000 : 0;
                
                aRank += 100 * a.m_bettingFlag;
                bRank += 100 * b.m_bettingFlag;
                
                // 대국 상태
                aRank += (100 - aState);
                
                // The b state term is added here, and the result is bRank minus aRank so the
                // higher rank sorts first. Example: a has state 1 (scaled to 10), type 6 and
                // betting flag 0, giving 200000+20000+0+90 = 220090; b has state 25, type 4 and
                // flag 1, giving 100000+10000+100+75 = 110175; 110175 minus 220090 is negative, so
                // a comes first.
                rtn = (bRank + (100 - bState) - aRank ) ;
                if( rtn == 0 )
                    rtn = a.m_roomNo - b.m_roomNo;
            }
            
            return rtn;
        }
        
    }
}
