/*
 * Shared alert listener that dismisses the dialog, then acts on the current activity according to
 * the dialog's which value and the button type. Two which values are handled; any other only
 * dismisses.
 */
package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.util.CfgServerInfo;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.ux.task.OnAlertClickListener;

public class DialogResponse implements OnAlertClickListener
{

	@Override
	public void OnAlertClilck(DialogInterface dialog, int which, int btnType)
	{
		if (dialog != null)
		{
			dialog.dismiss();
		}

		Activity currentAct = TygemApp.gRoot.GetCurrentActivity();
		
		// 대국 확인 대화상자
		if (which == 65537)
		{
			// 확인 버튼
			if (btnType == 1)
			{
				// The game room screen is closed before leaving the room and sending the accept
				// reply.
				if (currentAct != null && currentAct instanceof SceneGameRoom)
				{
					SceneGameRoom gameRoomAct = (SceneGameRoom)currentAct;
					gameRoomAct.finish();
				}
				
				TygemManager.getInstance().exitGameRoom();
				
				NativeTygem.sendConfirmMessage(1010, 1);
				
				TygemManager.getInstance().set_isDaekukReady(true);
				
			}
			else
			{
				NativeTygem.sendConfirmMessage(1010, 0);
			}
		}
		// 접속 중단 대화상자
		else if(which == 65538)
		{
			if(btnType == 1)
			{
				TygemApp.LOG("DLG_W_INTERRUPT : yes");
				
				CfgServerInfo server = CfgUtil.getInstance().getServerInfo(0);

				// The first configured server's IP is saved as the preferred one.
				if (currentAct != null && server != null)
				{
					SharedPrefUtil.setServerIP(currentAct, server.getIp());
				}
				
				if (!(currentAct instanceof SceneLogin))
				{
                    TygemManager.getInstance().finishActivity();
                    
					// 로그인 화면으로 이동
					Intent intent = new Intent(currentAct, SceneLogin.class);
					// CLEAR_TOP with SINGLE_TOP returns to an existing login screen, removing the
					// activities above it, instead of stacking a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					currentAct.startActivity(intent);	
				}
			}
			else
			{
				TygemApp.LOG("DLG_W_INTERRUPT : no");
				TygemManager.getInstance().delete(null);
			}
		}
	}
}
