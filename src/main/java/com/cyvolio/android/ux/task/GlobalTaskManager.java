/*
 * Keeps one process-wide set of nine long-lived receiver tasks, all created together when the
 * single instance is first requested and all torn down together by destory. getInstance uses
 * double-checked locking on a volatile field, so concurrent first callers share one object. Of the
 * nine tasks, only the game-command task is handed the current activity: setActivity and
 * removeActivity forward to it alone. After destory clears the instance, the next getInstance call
 * builds a fresh manager with new tasks.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.ux.uxBaseActivity;

public class GlobalTaskManager {
    
    /**
     * Volatile so that a thread reading it outside the lock sees a fully constructed manager, not
     * a partly built one.
     */
    private static volatile GlobalTaskManager _sInstance = null;
    
    public static GlobalTaskManager getInstance() {
        // The outer check skips locking once the manager exists, and the inner check stops a
        // thread that waited on the lock from building a second one.
        if(_sInstance == null) {
            synchronized (GlobalTaskManager.class) {
                if(_sInstance == null) {
                    _sInstance = new GlobalTaskManager();
                }
            }
        }
        return _sInstance;
    }

    private UserDetailTask      _userDetailTask = null;
    private RoomListTask        _roomListTask   = null;
    private PersonListTask      _personListTask = null;
    private UserMemoListTask    _userMemoListTask = null;
    private GlobalWaitRoomTalkTask    _talkTask = null;
    private GlobalGameTalkTask        _talkGameTask = null;
    private InviteDaekukRspTask _inviteRspTask = null;
    private GlobalReMatchTask   _reMatchTask = null;
    private GlobalGameCommandTask   _gameCommandTask = null;
    
    /**
     * All nine tasks are built eagerly here, so each one exists for as long as this manager
     * instance does.
     */
    private GlobalTaskManager() {
        // 사용자 정보, 현재 대기방에 있는 사람, 채팅에 대한 글로벌 수신 정의를 한다. 
        _userDetailTask         = new UserDetailTask();
        _roomListTask           = new RoomListTask();
        _personListTask         = new PersonListTask();
        _userMemoListTask       = new UserMemoListTask();
        _talkTask               = new GlobalWaitRoomTalkTask();
        _inviteRspTask          = new InviteDaekukRspTask();
        _reMatchTask            = new GlobalReMatchTask();
        _talkGameTask           = new GlobalGameTalkTask();
        _gameCommandTask        = new GlobalGameCommandTask();
    }
    
    /*
     * 각 정의된 글로벌 태스크들에 대해 메모리 해제를 수행한다. 
     * 정의된 태스크 갯수가 늘어나면 이곳에도 추가를 해주어야 한다. 
     */
    
    public void destory() {
        // Only tasks listed in this array get their destory call, so a task field added later must
        // also be added here.
        uxBaseTask[] list = { _userDetailTask, _roomListTask, _personListTask, _userMemoListTask,
                _talkTask, _inviteRspTask, _reMatchTask, _talkGameTask, _gameCommandTask };
        for(uxBaseTask t : list) {
            if(t != null) {
                t.destory();
            }
        }
        // Clearing the singleton makes a later getInstance start over with new task objects
        // instead of handing back these destroyed ones.
        _sInstance = null;
    }

    /**
     * 현재 글로벌매니져로 관리해야 할 글로벌 태스크에 대한 activity 를 설정하게 한다. 
     * @param act
     */
    
    public void setActivity(uxBaseActivity act) {
        if(_gameCommandTask != null) {
            _gameCommandTask.setActivity(act);
        }
        
    }
    
    /**
     * 글로벌 태스크 매니져의 액티비티를 해제한다. 
     */
    
    public void removeActivity() {
        if(_gameCommandTask != null) {
            _gameCommandTask.removeActivity();
        }
    }
    
}
