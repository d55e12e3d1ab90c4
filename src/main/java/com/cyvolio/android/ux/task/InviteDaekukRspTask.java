/*
 * Receives command 1015 payloads, passes each one as received to the manager's set_daekuk_partner,
 * returns null and does no UI work.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.TygemManager;

public class InviteDaekukRspTask extends uxBaseTask {

    public InviteDaekukRspTask() {
        super(true);
        setCommand(1015);
    }

    @Override
    public void onUpdateUI(Object data) {
    }

    @Override
    public Object copyNativeData(Object data) {
        TygemManager.getInstance().set_daekuk_partner(data);
        return null;
    }

}
