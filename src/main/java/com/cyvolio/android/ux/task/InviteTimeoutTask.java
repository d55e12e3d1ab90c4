/*
 * Runs a local countdown with no native command. execute posts the value 8 to this task under id
 * -70000 with a delay argument of 1000. Each onUpdateUI call shows the decremented value and posts
 * it again, until the count reaches zero or stop has been called.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.ux.uxBaseActivity;

public class InviteTimeoutTask extends uxBaseTask {
    
    public final static int INVITE_WAIT_TIME = 8;
    public final static int TASK_INVITE_WAIT_TIME = -70000;
    
    private boolean _isStop = false;

    public InviteTimeoutTask() {
        super(false);
    }

    @Override
    public void execute(uxBaseActivity act) {
        super.execute(act);
        // Trace from 8: the ticks show 7, 6, and so on down to 0, and the tick that then receives
        // 0 hides the loading view instead of posting again.
        sendUI(TASK_INVITE_WAIT_TIME, INVITE_WAIT_TIME, 1000);
    }

    public void stop() {
        // The flag is checked only when the next tick arrives, and that tick then hides the
        // loading view without posting again.
        _isStop = true;
    }
    
    @Override
    public void onUpdateUI(Object data) {
        if(data != null && data instanceof Integer) {
            Integer countDown = (Integer)data;
            if(countDown > 0  && !_isStop) {
                countDown--;
                showLoadingProgress(countDown);
                sendUI(TASK_INVITE_WAIT_TIME, countDown, 1000);
            }
            else {
                hideLoading();
            }
                
        }
        
    }

    @Override
    public Object copyNativeData(Object data) {
        return null;
    }

}
