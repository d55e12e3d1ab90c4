/*
 * Runs one login for the stored account and moves through candidate servers until one accepts or
 * none remain. execute picks a server from the saved IP, the user level or a locale default, and
 * tryLogin sends the request. Command 2 delivers the response and stores its reason, level and
 * service code; command 80 then passes that stored reason to loginError. loginError either ends
 * the task or swaps _server and calls tryLogin again, so every retry goes back through the same
 * response path.
 */
package com.cyvolio.android.ux.task;

import android.widget.Toast;

import com.cyvolio.android.GlobalEnum;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.LOGIN_REQ;
import com.cyvolio.android.data.LOGIN_RSP;
import com.cyvolio.android.util.CfgServerInfo;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.uxBaseActivity;

import java.util.Locale;

public class LoginTask extends uxBaseTask{

	/**
	 * Reason codes carried in the login response; loginError switches on them and treats any code
	 * it does not list as a server failure, moving to the next server.
	 */
	public static final int LOGIN_SUCCESS = 0x00;
	public static final int LOGIN_FAILED = -1;
	public static final int LOGIN_FAIL_IDCONFLICT = 1;
	public static final int LOGIN_FAIL_WRONGPASSWD = 4;
	public static final int LOGIN_FAIL_SERVERCHECK = 5;
	public static final int LOGIN_FAIL_USERLIMITOVER = 6;
	public static final int LOGIN_FAIL_PENALTYUSER = 7;
	public static final int LOGIN_FAIL_NOTFEEUSER = 8;
	public static final int LOGIN_FAIL_NOTOVER18 = 9;
	public static final int LOGIN_FAIL_NOTFOUNDPRELOGIN = 10;
	public static final int LOGIN_FAIL_BANUSER = 11;
	public static final int LOGIN_FAIL_OPERATOR_IPCHECK = 12;
	public static final int LOGIN_FAIL_MEMBERONLYPROXY = 13;
	public static final int LOGIN_FAIL_SHUTDOWN_NOTOVER16 = 14;
	public static final int LOGIN_FAIL_JANGGI = 15;
	public static final int LOGIN_FAIL_NOTFEE_COUNTRYUSER			=16;
	public static final int LOGIN_FAIL_NOTFEE_SERVERRANK = 17;
	
	
	private String _id = null;;
	private String _pw = null;
	private int _userLv;
	private byte _serviceCode = 0;
	private CfgServerInfo _server = null;
	private String _encoding		 = "MS949";
	
	public LoginTask(){
		super(true);	
		// Registers for command 2 (login response) and command 80 (which starts error handling),
		// the two codes that onUpdateUI and copyNativeData dispatch on.
		setCommand(2, 80);
		setWithCommand(true);
	}
	
	/**
	 * 엑티비티로부터 태스크를 실행한다.
	 */
	@Override
	public void execute(uxBaseActivity act) {		
		super.execute(act);
		// 로그인 정보를 가져온다.
		_id = SharedPrefUtil.getUserId(getActivity());
		_pw = SharedPrefUtil.getUserPassword(getActivity());
		_userLv = SharedPrefUtil.getUserLevel(getActivity());
		
		String ip = SharedPrefUtil.getServerIP(getActivity());
		_encoding = SharedPrefUtil.getEncoding(getActivity());
		// Server lookup falls through three sources: a non-empty saved IP, then the server set for
		// the user level, then the next server for that level. Only when all three give null does
		// the locale pick the default, service code 2 for Chinese and 0 otherwise.
		if( ip != null && ip.length() > 0 ) {
			_server = CfgUtil.getInstance().getServer(ip);
		} else {
			_server = CfgUtil.getInstance().getServerInfo(_userLv);	
		}
		if( _server == null ) {
			_server = CfgUtil.getInstance().getNextServerInfo(_userLv);
		}
		if( _server == null ) {
			int scode = 0;
			String lang = Locale.getDefault().getLanguage();
			
			if( lang.equals("zh") ) {
				scode = 2;
			}
			_server = CfgUtil.getInstance().getDefaultServer(scode);
		}
		
		// 로그인 시도
		if( _id != null && _id.length() > 0 ) {
			if( _server == null ) {
				OnTaskState(3);
			} else {				
				showLoadingMessage(_server.getNameKo(), R.string.login_conn_server);				
				tryLogin();
			}
		} else {
			OnTaskState(3);
		}
	}
	
	/**
	 * 로그인 패킷을 전송한다.
	 */
	private void tryLogin() {

		LOGIN_REQ loginInfo = null;
		if( _server != null ) {
			loginInfo = StringUtil.build_LoginReq(_server.getIp(), _id, _pw, _encoding);
		} else {
			loginInfo = StringUtil.build_LoginReq("203.0.113.10", _id, _pw, _encoding);
			showLoading(getString(R.string.login_default_sever_name));
		}
		// 전송정보 등록
		SharedPrefUtil.setConnectUserID(getActivity(), loginInfo.m_szID);
		SharedPrefUtil.setConnectUserPW(getActivity(), loginInfo.m_szPassword);
		
		NativeTygem.sendCommand(1, loginInfo);
	}
	
	
	/**
	 * 장치 ID를 전송한다.
	 */
	private void sendCommandDeviceInfo(LOGIN_RSP info) {
		// Guest sessions send no device ID, and an empty stored ID is skipped; otherwise command
		// 41 carries it.
		if( info.isGeust == false ) {		
			// 장치 아이디 설정
			String deviceId = SharedPrefUtil.getDeviceID(getActivity());
			if( deviceId != null && deviceId.length() > 0 ) {
				NativeTygem.sendCommand(41, deviceId);
			}			
		}		
	}
	
	/**
	 * 로그인 오류별 처리
	 * @param reason
	 */
	private void loginError(int reason) {
		String msg = "";
		CfgServerInfo server = null;
		
		// Wrong password, penalty and not-fee users end at once with state 3 and no message.
		// USERLIMITOVER and unlisted codes retry on the next server for the level, NOTOVER18
		// switches to the minor server, and the rest show a message first. Example: reason 6 with
		// no next server shows login_error_99 and ends with state 3.
		switch(reason) {
		case LOGIN_FAIL_WRONGPASSWD: // 비밀번호 오류
		case LOGIN_FAIL_PENALTYUSER: // 사용정지 사용자
		case LOGIN_FAIL_NOTFEEUSER: // 유료화 가입자
			OnTaskState(3);
			break;
		case LOGIN_FAIL_USERLIMITOVER: // 대기 사용자
			// 다음 서버 처리
			server = CfgUtil.getInstance().getNextServerInfo(_userLv);
			if( server == null ) {
				msg = getString(R.string.login_error_99);
				Toast.makeText(getActivity(), msg, 1500).show();
				OnTaskState(3);
			} else {
				_server = server;
				showLoadingMessage(_server.getNameKo(), R.string.login_error_6_next);				
				tryLogin();
			}
						
			break;
		case LOGIN_FAIL_NOTOVER18:  // 미성년자
			server = CfgUtil.getInstance().getMiniorServer();
			if( server == null ) {
				msg =  getString(R.string.login_error_9);
				Toast.makeText(getActivity(), msg, 1500).show();
				OnTaskState(3);
			} else {
				_server = server;
				showLoadingMessage(_server.getNameKo(), R.string.login_conn_server);
				tryLogin();
			}
			break;
		case LOGIN_FAIL_OPERATOR_IPCHECK :
			msg = getString( R.string.login_error_12 );
			Toast.makeText(getActivity(), msg, 1500).show();
			OnTaskState(3);
			break;
		case LOGIN_FAIL_NOTFEE_COUNTRYUSER:
			String special = null;
			// login_error_16 has a format slot, filled with the server's special text for
			// _serviceCode; when that lookup returns null the generic login_error_99 is shown
			// instead.
			msg = getString( R.string.login_error_16 );
			special = _server.getSpecial(getActivity(), _serviceCode);
			// 만약 스페셜을 얻을 수 없는 경우 기존의 범용 에러 메시지를 사용한다.
			if( special == null ) {
				msg = getString( R.string.login_error_99 );
			} else {
				msg = String.format(msg, special);
			}
			Toast.makeText(getActivity(), msg, 1500).show();
			OnTaskState(3);
			break;
		case LOGIN_FAIL_NOTFEE_SERVERRANK:
			msg = getString( R.string.login_error_17 );
			Toast.makeText(getActivity(), msg, 1500).show();
			OnTaskState(3);
			break;
		default:
			// 다음 서버 처리
			server = CfgUtil.getInstance().getNextServerInfo(_userLv);
			if( server == null ) {
				msg =  getString(R.string.login_error_99);
				Toast.makeText(getActivity(), msg, 1500).show();
				OnTaskState(3);
			} else {
				_server = server;
				showLoadingMessage(_server.getNameKo(), R.string.login_conn_server);
				tryLogin();
			}
			break;
			
		}
	}
	
	@Override
	protected void OnTaskState(int state) {
		// Any state except success (5) calls setNextServerIndex for the current level and hides
		// the loading display before the base class sees the state.
		if( state != 5 ) {
			CfgUtil.getInstance().setNextServerIndex(_userLv);
			hideLoading();
		}
		super.OnTaskState(state);
	}
	
	/**
	 * 로딩 메시지를 설정한다.
	 * @param msg
	 * @param id
	 */
	public void showLoadingMessage(String msg, int id) {						
		String tmp = getString(id);
		tmp = String.format(tmp, msg);
		showLoading(tmp);
	}

	@Override
	public void onUpdateUI(int cmd, Object data) {
		// Command 2 only stores the reason; command 80 acts on it once and resets it to -1, so a
		// repeated 80, or one with no response before it, does nothing.
		if( cmd == 2 ) {
			onUpdateUI_login(data);
		} else if( cmd == 80 ){
			if( _loginReson != -1 ) 
				loginError(_loginReson);
			_loginReson = -1;
		}		
	}
	
	/**
	 * 로그인 응답 결과
	 * @param data
	 */
	private void onUpdateUI_login(Object data) {	
		if( data == null ) {
			// 종료
			OnTaskState(-1);
		} else {
			LOGIN_RSP info = (LOGIN_RSP)data;
			_loginReson = info.reason;
			SharedPrefUtil.setUserLevel(getActivity(), info.level);
			_userLv = info.level;
			_serviceCode = info.cCode;			
			TygemManager.getInstance().set_userInfo(info.copy());
			
			// On success the account, level and server IP are saved, so the next execute starts
			// from this server.
			if( info.ok ) {
				// 성공
				// 데이터 저장
				SharedPrefUtil.setUserID(getActivity(), _id);
				SharedPrefUtil.setUserPassword(getActivity(), _pw);
				SharedPrefUtil.setUserLevel(getActivity(), info.level);
				SharedPrefUtil.setServerIP(getActivity(), _server.getIp());
				if( info.level != GlobalEnum.MEMBER_WINNERS ) {
					// 채팅 글자색 기본값을 흰색으로 설정
					SharedPrefUtil.setChattingFontColor(getActivity(), GlobalEnum.CHATTING_FONT_COLOR_DEFAULT);
				}
				
				// 디바이스 정보 전송 처리
				sendCommandDeviceInfo(info);
				OnTaskState(5);
			} else {				
				// Failure logs out and clears the connection credentials but leaves the task
				// running; the command 80 that follows decides whether to retry.
				TygemManager.getInstance().logout(getActivity());
				SharedPrefUtil.setConnectUserID(getActivity(), "");
				SharedPrefUtil.setConnectUserPW(getActivity(), "");
			}
		}
	}

	@Override
	public void onUpdateUI(Object data) {}

	@Override
	public Object copyNativeData(Object data) {
		return null;
	}

	@Override
	public Object copyNativeData(int cmd, Object data) {
		// Returns a copy of a LOGIN_RSP for command 2 and a new Integer of the same value for
		// command 80; anything else gives null.
		if( cmd == 2 ) {
			if( data != null ) {
				if( data instanceof LOGIN_RSP  ) {
					LOGIN_RSP info = (LOGIN_RSP)data;
					info = info.copy();
					return info;	
				}
			}
		} else if( cmd == 80 ) {
			if( data != null ) {
				Integer i = (Integer)data;
				return new Integer(i.intValue());
			}
		}
		
		return null;
	}
	
	
	private int _loginReson = -1;
	public int get_loginReson() {
		return _loginReson;
	}
}
