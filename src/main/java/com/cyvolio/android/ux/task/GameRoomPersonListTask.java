/*
 * Keeps JoinRoomManager's user map in step with native person-list data for commands 13 and 11.
 * copyNativeData(int, Object) accepts one GAME_WHO_INFO or an array of them. Holding the shared
 * map's lock, it removes entries whose mode is 0 and inserts or updates the rest, keyed by their
 * Id string. Both onUpdateUI overloads then report task state 5, and isEnterPartner reads the same
 * map under the same lock.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.JoinRoomManager;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.GAME_WHO_INFO;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.uxBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class GameRoomPersonListTask extends uxBaseTask
{
    private Map<String, GAME_WHO_INFO> _userList = null;
    
	public GameRoomPersonListTask()
	{
		super(true);
		setCommand(13, 11);
		setWithCommand(true);
		// copyNativeData proceeds only while _userList is non-null; the user entries themselves
		// are stored in JoinRoomManager's map.
		_userList = new HashMap<String, GAME_WHO_INFO>();
	}


	@Override
	public void execute(uxBaseActivity act, Object data)
	{
		super.execute(act, data);
	}

	@Override
	public void onUpdateUI(Object data)
	{
		OnTaskState(5);
	}
	
	@Override
	public void onUpdateUI(int cmd, Object data)
	{
	    OnTaskState(5);
	}
	
	/**
	 * True only when the partner id, converted to a string, is a key of the JoinRoomManager user list.
	 */
	public boolean isEnterPartner(byte[] partnerID)
	{
	    boolean rtn = false;
	    Map<String, GAME_WHO_INFO> userlist = TygemManager.getInstance().getJoinRoomManager().GetUserList();
	    
        synchronized (userlist)
        {
            String userId = StringUtil.GetString(partnerID);
            GAME_WHO_INFO who = userlist.get(userId);
            if(who != null)
            {
                rtn = true;
            }
            
            return rtn;
        }
	}


    @Override
    public Object copyNativeData(int cmd, Object src)
    {
        if( src == null  || _userList == null)
            return null;
        
        JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
        Map<String, GAME_WHO_INFO> userlist = roomMgr.GetUserList();
        
        GAME_WHO_INFO[] oa = null;
        
        // A non-array src is cast to GAME_WHO_INFO and an array to GAME_WHO_INFO[]; any other type
        // throws ClassCastException.
        if( src.getClass().isArray() )
        {
            oa = (GAME_WHO_INFO[])src;
        }
        else
        {
            oa = new GAME_WHO_INFO[1];
            oa[0] = (GAME_WHO_INFO)src;
        }

        

        synchronized (userlist)
        {
            for( GAME_WHO_INFO o : oa)
            {
                // Null and ghost entries are skipped before the mode check, so they are neither
                // removed nor added.
                if( o == null || o.isghost != 0)
                    continue;

                String key = StringUtil.GetString(o.Id);
                if( o.mode == 0 )
                {
                    userlist.remove(key);
                }
                else 
                {
                    // Empty and system ids are never added, although a mode-0 entry with such an
                    // id is still removed above.
                    if(o.IsEmpty() || o.isSystemID())
                        continue;
                    
                    // An existing entry is updated in place through copyFrom, so the map keeps the
                    // same object for that key.
                    GAME_WHO_INFO old = userlist.get(key);
                    if( old == null )
                        userlist.put(key, o);
                    else
                        old.copyFrom(o);
                }
            }
        }

        
        // A boxed 0 is returned; the result of the call is the updated shared map, not this value.
        return 0;
    }
    
	@Override
	public Object copyNativeData(Object data)
	{
		return null;
	}
}
