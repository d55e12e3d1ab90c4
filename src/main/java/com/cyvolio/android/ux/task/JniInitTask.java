/*
 * Starts the native layer by sending command 0 with the app's service code. It then posts a
 * message to itself under command 0 with a delay argument of 100, so that onUpdateUI reports state
 * 5 when that message arrives.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.uxBaseActivity;

public class JniInitTask extends uxBaseTask {


    public JniInitTask() {
        super(false);
        
    }

    @Override
    public void execute(uxBaseActivity act) {
        super.execute(act);
        NativeTygem.sendCommand(0, TygemUtil.getServicecode());
        // The command is set here in execute, after the native call, and not in the constructor
        // like the other tasks.
        setCommand(0);
        sendUI(0, null, 100);
    }

    @Override
    public void onUpdateUI(Object data) {
        // Any arrival, whatever its data, is treated as success.
        OnTaskState(5);
    }

    @Override
    public Object copyNativeData(Object data) {
        return null;
    }

}
