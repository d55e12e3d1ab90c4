/*
 * Sends a game invitation and reacts to the reply on command 1015, the same command
 * InviteDaekukRspTask is set to. execute forwards its data to native command 7. copyNativeData
 * maps a null payload to false, a CUSERNAME payload to false (after storing a copy as the
 * invitee), and any other payload to true. onUpdateUI then reports state 5 and hides the loading
 * view for true. For false, it reports state 3 and shows a rejection toast built from the stored
 * invitee name.
 */
package com.cyvolio.android.ux.task;

import android.widget.Toast;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CUSERNAME;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.uxBaseActivity;

public class InviteDaekukTask extends uxBaseTask {
    
    private CUSERNAME _inviteName = null;

    public InviteDaekukTask() {
        super(true);
        setCommand(1015);
    }

    @Override
    public void execute(uxBaseActivity act, Object data) {
        super.execute(act, data);
        NativeTygem.sendCommand(7, data);

    }

    
    @Override
    public void onUpdateUI(Object obj) {
        if(obj != null && obj instanceof Boolean) {
            Boolean isAccept = (Boolean)obj;
            
            if(isAccept) {
                OnTaskState(5);
                hideLoading();
            }
            else {
                OnTaskState(3);
                
                String name;
                // This needs _inviteName to have been set by an earlier CUSERNAME payload. The
                // login id is shown when the invitee's nation matches the local service code, and
                // the nickname otherwise.
                if(TygemManager.getInstance().getMyServiceCode() == _inviteName.getNation()) {
                    name = StringUtil.GetString(_inviteName.getId());
                }
                else {
                    name = StringUtil.GetString(_inviteName.getNick());
                }
                String body = String.format(getString(R.string.IDS_MSG_XREJECT), name);
                
                Toast.makeText(getActivity(), body, 1500).show();
                hideLoading();
            }
        }
    }

    @Override
    public Object copyNativeData(Object data) {
        // A CUSERNAME payload also returns false, so its arrival goes down the rejection branch,
        // using the name that was just stored.
        Boolean rsp = false;
        if(data == null) {
            rsp = false;
        }
        else {
            if(data instanceof CUSERNAME) {
                CUSERNAME inviteName = (CUSERNAME)data;
                _inviteName = inviteName.copy();
            }
            else {
                rsp = true;    
            }
            
        }
        return rsp;
    }

}
