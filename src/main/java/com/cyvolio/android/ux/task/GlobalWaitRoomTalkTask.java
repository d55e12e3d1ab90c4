/*
 * Receives waiting-room talk indications on command 104 and passes a copy of each one to the
 * manager's chat update, with no UI work of its own.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.CPK_TALK_IND;

public class GlobalWaitRoomTalkTask extends uxBaseTask {
    
    public GlobalWaitRoomTalkTask() {
        super(true, false);
        setCommand(104);
    }

    @Override
    public void onUpdateUI(Object data) {
        
    }

    @Override
    public Object copyNativeData(Object data) {
        // A null or non-CPK_TALK_IND payload is ignored, and the method returns null in every
        // case.
        if(data != null && data instanceof CPK_TALK_IND) {
            CPK_TALK_IND ack = (CPK_TALK_IND)data;
            getTygemMgr().updateReady_chatting(ack.copy());
        }
        return null;
    }

}
