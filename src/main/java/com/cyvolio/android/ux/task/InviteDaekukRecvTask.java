/*
 * Handles incoming game invitations on command 1010. copyNativeData copies a CPK_GAME_INVITE_REQ,
 * and onUpdateUI turns it into an accept/reject alert. The alert names the sender and, when the
 * sender is a known user, adds their grade and win/loss record; its answer comes back to
 * OnAlertClilck on this task. Accepting leaves any current game room, sends confirm 1 to the
 * native layer and marks the manager ready for a match. Rejecting sends confirm 0.
 */
package com.cyvolio.android.ux.task;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPK_GAME_INVITE_REQ;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.SceneGameRoom;

public class InviteDaekukRecvTask extends uxBaseTask implements OnAlertClickListener{

    public InviteDaekukRecvTask() {
        super(true);
        setCommand(1010);
    }

    @Override
    public void onUpdateUI(Object data) {
        String message = null;
        String title = getString(R.string.RCM_REQGAME);
        String positive = getString(R.string.RB_ACT);
        String negative = getString(R.string.RB_REJ);
        
        // For any other payload, message stays null and the alert is still shown, with only its
        // title and buttons.
        if(data instanceof CPK_GAME_INVITE_REQ) {
            CPK_GAME_INVITE_REQ gameInvite  = (CPK_GAME_INVITE_REQ)data;
            StringBuilder sb = new StringBuilder();
            String name = getString(R.string.game_invite_person);
            // The sender's display name depends on the local service code that is passed in.
            sb.append(gameInvite.getSenderName(TygemManager.getInstance().getMyServiceCode()));
            // If the sender id is not found in the manager, only the name and the invite text
            // appear. With r_win 12 and r_lose 3, the message reads name, "(", grade, " - 12", win
            // text, " 3", lose text, " )", then the invite text.
            CWHO_INFO _userInfo = TygemManager.getInstance().getUser(gameInvite.sendID);
            if(_userInfo != null) {
                sb.append("(").append(StringUtil.Util_GradeToText(getActivity(), _userInfo.geuk, false)).append(" - ")
                    .append(_userInfo.r_win).append(getString(R.string.match_win)).append(" ").append(_userInfo.r_lose).append(getString(R.string.match_lose)).append(" ").append(")");
            }
            sb.append(name);
            message = sb.toString();
        }
        showAlert(title, message, positive, null, negative, true, this);
    }

    @Override
    public Object copyNativeData(Object data) {
        Object rtn=null;
        if(data != null) {
            if(data instanceof CPK_GAME_INVITE_REQ) {
                CPK_GAME_INVITE_REQ req = (CPK_GAME_INVITE_REQ)data;
                rtn = req.copy();
            }
        }
        return rtn;
    }

    @Override
    public void OnAlertClilck(DialogInterface dialog, int whichButton, int id) {
        dialog.dismiss();
        if(id == 1) {
            
            Activity currentAct = getActivity();
            // If the user is in a game room, gameExit(false) runs first, so that room is left
            // before the acceptance is sent.
            if(currentAct != null && currentAct instanceof SceneGameRoom) {
                SceneGameRoom act = (SceneGameRoom)currentAct;
                act.gameExit(false);
            }
            
            TygemManager.getInstance().exitGameRoom();
            // accept
            NativeTygem.sendConfirmMessage(1010, 1);
            // The ready flag is set only on the accept path, after the confirmation has been sent.
            getTygemMgr().set_isDaekukReady(true);
        }
        else {
            // reject
            NativeTygem.sendConfirmMessage(1010, 0);
        }
        
    }
}
