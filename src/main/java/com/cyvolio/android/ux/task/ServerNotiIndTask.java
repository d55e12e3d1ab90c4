/*
 * Bound to command 164; copies each server notification, and for rank-change notices only, shows a
 * toast about the new rank and then sends command 44 with the user's id. The new rank comes from
 * the stored user info's geuk and the notice's result. TygemUtil.getServerName decides whether the
 * toast names the new server.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPKG_SERVER_NOTIFY_IND;
import com.cyvolio.android.data.CUSERINFO_RSP;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.widget.tyToast;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class ServerNotiIndTask extends uxBaseTask
{
	public static final int E_NOTIFY_LIMITMOVESVR = 0;
	public static final int E_NOTIFY_FAILFUTURES = 1;
	public static final int E_NOTIFY_RANKUPDOWN = 2;
	
	public ServerNotiIndTask() { super(true); setCommand(164); }

	@Override
	public void onUpdateUI(Object data)
	{
		CPKG_SERVER_NOTIFY_IND info = (CPKG_SERVER_NOTIFY_IND)data;		
		if ( info.type == E_NOTIFY_RANKUPDOWN )
		{
			final tyToast toast = new tyToast(getActivity());	
			final CUSERINFO_RSP userInfo = TygemManager.getInstance().get_detailMyInfo();
		
			if ( userInfo != null )
			{
				int resid = 0;
				int serverRid = 0;
				
				byte my_geuk = userInfo.geuk;
				byte cmp_geuk = my_geuk;
				
				// results above 10 mean a rank up, the rest a rank down
				if ( info.result > 10 )
				{
					// Result 13 on geuk 15 gives 18, which is above 17, so the dan messages are
					// used; result 12 on geuk 10 gives 12, which selects the geuk messages.
					cmp_geuk = (byte)(info.result - 10 + cmp_geuk);
					resid = ( cmp_geuk > 17) ? R.string.level_up_dan : R.string.level_up_geuk;
					serverRid = ( cmp_geuk > 17) ? R.string.level_alram_up_dan : R.string.level_alram_up_guek;
				}
				else
				{
					// Result 2 on geuk 19 gives 17, which selects the geuk-to-dan down message;
					// result 3 gives 16 and the plain geuk message.
					cmp_geuk = (byte)(cmp_geuk - info.result);
					
					if ( cmp_geuk > 17 ) resid = R.string.level_down_dan;
					else if ( cmp_geuk == 17 ) resid = R.string.level_down_geuk_dan;
					else resid = R.string.level_down_geuk;
					
					serverRid = ( cmp_geuk > 17) ? R.string.level_alram_down_dan : R.string.level_alram_down_geuk;
				}
				
				byte serviceCode = TygemManager.getInstance().getMyServiceCode();
				final String chSvrName = TygemUtil.getServerName(serviceCode, cmp_geuk);
				final String cuSvrName = TygemUtil.getServerName(serviceCode, my_geuk);
				
				String body = "";
				// When the name for the new rank differs from the current one, the rank message is
				// formatted with the new name; otherwise the plain alert string is shown.
				if ( chSvrName != null && cuSvrName != null && !chSvrName.equals(cuSvrName) )
				{
					body = getActivity().getString(resid);
					body = String.format(body, chSvrName);
				}
				else
				{
					body = getActivity().getString(serverRid);
				}
				
				toast.showToast(body, 1500);
				
				byte[] id = Arrays.copyOf(userInfo.id, userInfo.id.length );				
				if ( id == null )
				{
				    try { id = SharedPrefUtil.getConnectUserId(getActivity()).getBytes(SharedPrefUtil.getEncoding(getActivity())); }
				    catch (UnsupportedEncodingException e) { }
				}
				
				if ( id != null ) NativeTygem.sendCommand(44, id); 
			}
		}
	}

	@Override
	public Object copyNativeData(Object data)
	{
		CPKG_SERVER_NOTIFY_IND rdata = null;
		if ( data != null && data instanceof CPKG_SERVER_NOTIFY_IND )
		{
			CPKG_SERVER_NOTIFY_IND serverNoti = (CPKG_SERVER_NOTIFY_IND)data;
			rdata = serverNoti.copy();
		}
		return ( rdata != null )? rdata : null;
	}

}
