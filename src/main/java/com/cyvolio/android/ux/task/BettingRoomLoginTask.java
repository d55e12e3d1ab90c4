/*
 * Logs in by building a request from the saved user ID and password and the server IP, sending it
 * as native command 1, and handling the reply under command 2. On an ok reply it stores the user
 * info in TygemManager, saves the credentials, level and server IP to preferences, and reports
 * state 5. A refused reply logs out and reports 4, and missing data reports -1.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.LOGIN_REQ;
import com.cyvolio.android.data.LOGIN_RSP;
import com.cyvolio.android.util.CfgServerInfo;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.uxBaseActivity;

public class BettingRoomLoginTask extends uxBaseTask {
	
	public static final int LOGIN_SUCCESS    					= 0;
	public static final int LOGIN_FAILED     					= -1;
	public static final int LOGIN_FAIL_IDCONFLICT 				= 1;
	public static final int LOGIN_FAIL_WRONGPASSWD 				= 4;
	public static final int LOGIN_FAIL_SERVERCHECK 				= 5;
	public static final int LOGIN_FAIL_USERLIMITOVER 			= 6;
	public static final int LOGIN_FAIL_PENALTYUSER 				= 7; /*페널티 유저들*/
	public static final int LOGIN_FAIL_NOTFEEUSER 				= 8;
	public static final int LOGIN_FAIL_NOTOVER18 				= 9;
	public static final int LOGIN_FAIL_NOTFOUNDPRELOGIN 		= 10;
	public static final int LOGIN_FAIL_BANUSER 					= 11; 	/*경고 유저*/
	public static final int LOGIN_FAIL_OPERATOR_IPCHECK 		= 12;
	public static final int LOGIN_FAIL_MEMBERONLYPROXY 			= 13;
	public static final int LOGIN_FAIL_SHUTDOWN_NOTOVER16 		= 14;
	public static final int LOGIN_FAIL_JANGGI 					= 15;    /* 국가대항전에 참여가 불가능한 사용자 */
	public static final int LOGIN_FAIL_NOTFEE_COUNTRYUSER 		= 16; /* 국가대항전에 참여가 불가능한 성인 인증 유저 : 이벤트성 요금 면제*/

	/*constructor*/
	public BettingRoomLoginTask() {
		super(true);
		setCommand(2);
	}
	@Override
	public void execute(uxBaseActivity act, Object data) {
		super.execute(act, data);
		LOGIN_REQ reqData = null;
		// Only a CfgServerInfo payload starts a login; null or any other type reports state -1 and
		// nothing is sent.
		if ( data != null && data instanceof CfgServerInfo) {
			_server = (CfgServerInfo) data;
			// The ID and password are kept in fields so that onUpdateUI can save them once the
			// server accepts them.
			_id = SharedPrefUtil.getUserId( getActivity() );
			_pw = SharedPrefUtil.getUserPassword( getActivity() );
			if(_server != null) {
				reqData = StringUtil.build_LoginReq(_server.getIp(), _id, _pw);
			}
			
			// The connect ID and password come from the built request, not from the fields, and
			// are saved before the send.
			SharedPrefUtil.setConnectUserID(getActivity(),reqData.m_szID);
			SharedPrefUtil.setConnectUserPW(getActivity(),reqData.m_szPassword);
			
			NativeTygem.sendCommand(1,reqData);
		}else{
			OnTaskState(-1);
		}
	}

	@Override
	public void execute(uxBaseActivity act){
		super.execute(act);
	}
	
	@Override
	public void onUpdateUI(Object data) {
		if( data == null ) {
			OnTaskState(-1);
		}else {
			// Any non-null data is cast to LOGIN_RSP.
			LOGIN_RSP loginRsp = (LOGIN_RSP)data;
			if( loginRsp.ok ) {
				TygemManager.getInstance().set_userInfo(loginRsp.copy());				
				// The saved credentials are overwritten only after the server answers ok.
				SharedPrefUtil.setUserID(getActivity(), _id);
				SharedPrefUtil.setUserPassword(getActivity(), _pw);
				SharedPrefUtil.setUserLevel(getActivity(), loginRsp.level);
				SharedPrefUtil.setServerIP(getActivity(), _server.getIp());
				OnTaskState(5);
			}else {
				// A refused login logs out through TygemManager before reporting state 4.
				TygemManager.getInstance().logout(getActivity());
				OnTaskState(4);
			}
		}
	}

	@Override
	public Object copyNativeData(Object obj) {
		// Returns a copy of a LOGIN_RSP payload, or null for null or any other type, the value
		// onUpdateUI maps to state -1.
		LOGIN_RSP loginRsp = null;
		if( obj == null || (obj instanceof LOGIN_RSP) == false) {
		}else {
			LOGIN_RSP dest = (LOGIN_RSP) obj;
			loginRsp = dest.copy();
		}
		return loginRsp;
	}
	
	/**
	 * Returns _loginReson, which this class only ever sets to 0.
	 */
	public int get_loginReson(){
		return _loginReson;
	}


	private String _id = null;
	private String _pw = null;
	private CfgServerInfo _server = null;
	private int _loginReson = 0;
	private int _userLv;
	
	
}
