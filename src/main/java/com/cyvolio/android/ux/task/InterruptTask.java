/*
 * Handles command 80, which carries an Integer code. copyNativeData boxes a new Integer from it,
 * and onUpdateUI acts on that value. Code 3 only clears the manager's logout flag. Any other code
 * hides the loading view and shows a yes/no alert, with this task as its listener. OnAlertClilck
 * then either resets the saved server IP to configured entry 0 and returns to SceneLogin, or calls
 * delete(null) on the manager.
 */
package com.cyvolio.android.ux.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.util.CfgServerInfo;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.ux.SceneLogin;

public class InterruptTask extends uxBaseTask implements OnAlertClickListener {

    @SuppressWarnings("unused")
    private String TAG = "Tygem.task.Interrupt";
    
    public InterruptTask() {
        super(true);
        setCommand(80);
    }

    @Override
    public void onUpdateUI(Object data) {
        if(data != null) {
            Integer errorCode = (Integer)data;
            // Code 3 raises no alert: it only resets the logout flag, and only if that flag is
            // currently set.
            if(errorCode == 3) {
                if(TygemManager.getInstance().is_isLogout()) {
                    TygemManager.getInstance().set_isLogout(false);
                }
            }
            else {
                hideLoading();
                String title = getString(R.string.alarm);
                String content = getString(R.string.network_interrupt_login);
                String pos = getString(R.string.btn_yes);
                String nega = getString(R.string.btn_no);
                
                showAlert(title, content, pos, null, nega, this);
            }
        }
        
    }

    @Override
    public Object copyNativeData(Object data) {
        Integer rtn = null;
        if(data != null) {
            Integer res = (Integer)data;
            // A new Integer with the same value is returned instead of the received object; for
            // example, an incoming 3 becomes a separate Integer 3.
            rtn = new Integer(res.intValue());
        }
        return rtn;
    }

    
    @Override
    public void OnAlertClilck(DialogInterface dialog, int whichButton, int id) {
        dialog.dismiss();
        
        // An id of 1 takes the re-login path, and any other id falls through to delete(null).
        if(id == 1) {
            Activity act = getActivity();
            CfgServerInfo info = CfgUtil.getInstance().getServerInfo(0);
            
            // The stored server IP is always reset to the first configured server before login is
            // shown, even when the current screen is already SceneLogin.
            SharedPrefUtil.setServerIP(act, info.getIp());
            // When the current activity already is SceneLogin, only the IP is updated and no new
            // screen is started.
            if(!(act instanceof SceneLogin)) {
                TygemManager.getInstance().finishActivity();
                Intent i = new Intent(act, SceneLogin.class);
                // With SINGLE_TOP and CLEAR_TOP, an existing SceneLogin on the back stack is
                // reused and the activities above it are finished, rather than stacking another
                // copy.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                act.startActivity(i);
            }
        }
        else {
            getTygemMgr().delete(null);
        }
    }
}
