/*
 * Runs the sign-in screen. It restores the saved ID and password, shows a region (text encoding)
 * and a server choice, and sends every login through TygemApp.gRoot.SCMD_LOGIN. The same command
 * can be reached three ways: the login button, a sign-up finished in the embedded registration
 * WebView, and an OAuth flow whose worker thread posts credentials back to _handler. OnRecvLogin
 * receives each LOGIN_RSP and, for two failure reasons, retries on other servers, recording them
 * in the tried lists until a repeat ends the attempt. OnReadyCompleted then replaces this screen
 * with SceneMain.
 */
package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.android.Define;
import com.cyvolio.android.MyDefine;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.LOGIN_RSP;
import com.cyvolio.android.util.CfgServerInfo;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.NetworkUtil;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.tyoDaumLoginThread;
import com.cyvolio.android.ux.dialog.SceneDialogServerList;
import com.cyvolio.android.ux.task.DictionaryPeopleTask;
import com.cyvolio.android.ux.task.OnAlertClickListener;
import com.cyvolio.android.ux.task.ServerListTask;
import com.cyvolio.android.ux.task.uxBaseTask;
import com.cyvolio.android.widget.tyMenuItem;
import com.cyvolio.android.widget.tyPopupOnItemClickListener;
import com.cyvolio.android.widget.tyPopupWindow;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.daum.mf.oauth.MobileOAuthLibrary;
import net.daum.mf.oauth.OAuthError;
import net.daum.mf.oauth.impl.Logging;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for view clicks, the region popup menu, the server-list dialog result
 * and alert buttons, so the callbacks below share the fields directly.
 */
public class SceneLogin extends uxBaseActivity implements View.OnClickListener, tyPopupOnItemClickListener, uxDialogListener, OnAlertClickListener
{	
	/**
	 * Passed to showErrorDialogFragment and also used by startRegistrationService's direct call to
	 * onActivityResult, so both paths land in the same switch case.
	 */
	public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1972;
	private EditText _idEdt = null;
	private EditText _pwEdt = null;	
	private WebView _webView = null;
	private View _accountView = null;
	private InputMethodManager _inputMethodMgr = null;
	/**
	 * Set when a join: URL starts a login, so a repeated join: navigation cannot fire a second
	 * login until InitLoginTry clears it.
	 */
	private boolean _ingLogin = false;
	/**
	 * Written by onPageFinished and read by onCloseWindow to choose between reloading the
	 * registration start page and returning to the login form.
	 */
	private boolean _isClose = false;
	
	private TextView _tvLoaction = null;
	private tyPopupWindow _popMenu = null;
	
	/**
	 * Assigned twice in onCreate, first from preferences and then from the package name; the later
	 * value is the one onClick_Login stores unless the user picks a region in the popup.
	 */
	private String _encoding = "MS949";
	/**
	 * Maps an encoding name to its localized region label; onItemClick looks labels up by the
	 * encoding it just chose.
	 */
	private HashMap<String, String> _encodingMap = null;
	
	private TextView _tvServer = null;
	/**
	 * IP picked in the server dialog or loaded from preferences; getServer prefers it over the
	 * stored preference.
	 */
	private String _serverIp = null;
	
	
	/**
	 * Servers already tried after reason-6 failures; getting one of them again ends the retry
	 * chain.
	 */
	private List<CfgServerInfo> mTriedServer = new ArrayList<CfgServerInfo>();
	/**
	 * The same record for reason-17 failures, kept apart so the two retry chains don't block each
	 * other.
	 */
	private List<CfgServerInfo> mRankTriedServer = new ArrayList<CfgServerInfo>();
	/**
	 * Credentials of the last button or handler login, reused when OnRecvLogin retries on another
	 * server.
	 */
	private String mLoginID = "";
	private String mLoginPW = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.scene_login);
		
		setVisibilityView(R.id.btnMainTitleSubmenu, View.INVISIBLE);
		
		// Each view is cast only if it has the expected type, so a layout without it leaves the
		// field null.
		View vTempEditView = findViewById(R.id.popupTvID);
		if(vTempEditView != null && vTempEditView instanceof EditText == true)
		{
			_idEdt = (EditText)vTempEditView;
			
			String id = SharedPrefUtil.getUserId(this);
			if ( id != null) {
				_idEdt.setText(id);
			}
		}
		
		vTempEditView = findViewById(R.id.popupTvPW);
		if(vTempEditView != null && vTempEditView instanceof EditText == true)
		{
			_pwEdt = (EditText)vTempEditView;
			String pw = SharedPrefUtil.getUserPassword(this);
			if (pw != null) {
				_pwEdt.setText(pw);
			}
		}
		
		vTempEditView = findViewById(R.id.uxlogin_registorweb);
		if(vTempEditView != null && vTempEditView instanceof WebView == true)
		{
			_webView = (WebView)vTempEditView;
			
			_webView.getSettings().setJavaScriptEnabled(true);
			_webView.getSettings().setLoadsImagesAutomatically(true);
			_webView.getSettings().setSupportZoom(true);
			_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			_webView.getSettings().setLoadWithOverviewMode(true);
			_webView.getSettings().setUseWideViewPort(true);
			
			
			// The chrome client receives window-close requests from the page, while the view
			// client below watches navigation.
			MyWebViewClient tywebClient = new MyWebViewClient();			
			_webView.setWebChromeClient(tywebClient);
			_webView.setWebViewClient(new WebViewClient()
			{
				@Override
				public void onPageStarted(WebView view, String url,	Bitmap favicon)
				{
					// The registration page signals a finished sign-up with a "join:...id=...&pwd=..." URL
					if(url.startsWith("join:") == true && _ingLogin == false)
					{
						_accountView.setVisibility(View.VISIBLE);
						_webView.setVisibility(View.GONE);
						
						// Example: "join:x?id=abc&pwd=xyz" gives id "abc" (text between "id=" and
						// the first "&") and pw "xyz" (everything after "pwd=").
						String id = url.substring(url.indexOf("id=") + "id=".length(), url.indexOf("&"));
						String pw = url.substring(url.indexOf("pwd=") + "pwd=".length());
						
						if(id == null || id.length() <= 0 || pw == null || pw.length() <= 0)
							return;						
						
						showLoading(true, null);
						
						_ingLogin = true;
						// Level is reset to 0 for the new account; OnRecvLogin reads the saved
						// level only when the login credentials match the saved ones.
						SharedPrefUtil.setUserLevel(SceneLogin.this, 0);
						// No server is passed here, unlike onClick_Login, which passes
						// getServer().
						TygemApp.gRoot.SCMD_LOGIN(null, id, pw);
					}
				}
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return super.shouldOverrideUrlLoading(view, url);		
					
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					// Reaching clause_ok.jsp clears _isClose; kmcisHp01.jsp# sets it and
					// immediately restarts the registration page from a cleared cache.
					if(url.endsWith("clause_ok.jsp")) {
						_isClose = false;
					}else if(url.endsWith("kmcisHp01.jsp#")) {
						_isClose = true;
						_webView.clearCache(true);
						_webView.loadUrl(Define.GetAccountRegistUrl());
					}			
					    	
					super.onPageFinished(view, url);
				}
				
				
	        });
			
			// The cache is cleared before each load of the registration URL so the page is fetched
			// again, alongside LOAD_NO_CACHE.
			_webView.clearCache(true);
			_webView.loadUrl(Define.GetAccountRegistUrl());
		}
		
		vTempEditView = findViewById(R.id.uxlogin_account);
		if(vTempEditView != null)
			_accountView = vTempEditView;
		
		setViewOnClickListener(R.id.popupBtnLogin, this);
		setViewOnClickListener(R.id.popupBtnAccout, this);
		setViewOnClickListener(R.id.portableBaduk, this);
		
		_inputMethodMgr = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
		
		_tvLoaction = (TextView)findViewById(R.id.login_location);
		
		// initPopup must run before onItemClick can read _encodingMap; initLocation sets the label
		// and flag from the system language.
		_encoding = SharedPrefUtil.getEncoding(this);
		initPopup();
		initLocation(_encoding);
		
		vTempEditView = findViewById(R.id.login_server);
		if(vTempEditView != null && vTempEditView instanceof TextView == true)
		{
			_tvServer = (TextView)vTempEditView;
		}
		
		// Needs _tvServer, so it follows that lookup; it runs again when ServerListTask reaches
		// state 5.
		initServer();
		
		// server list, version and service notice of the configuration
		new ServerListTask().execute(this);
		// the people dictionary that the live list of SceneWatcher names players by
		new DictionaryPeopleTask().execute(this);
		
		// The library is initialised before any redirect URI is handed to it and uninitialised in
		// onDestroy.
		MobileOAuthLibrary.getInstance().initialize(this,CLIENT_ID);
		Logging.DEBUG = true;
		
		// A launch by redirect URI completes OAuth authorization here; onNewIntent does the same
		// for redirects that arrive later.
		Uri uri = getIntent().getData();
		if (uri != null) {
			MobileOAuthLibrary.getInstance().handleUrlScheme(uri);
		}
		
		String package_name = Define.PACKAGE_NAME;
		// Replaces the preference encoding read above with the one derived from the package name.
		_encoding = StringUtil.getEncoidingByPKGName(package_name);
		
		// Skips push-token registration for the PACKAGE_ZHCN package.
		if(!package_name.equals(MyDefine.PACKAGE_ZHCN)) {
			startRegistrationService();
		}
		
		TygemApp.gRoot.ShowPermissionsNotice(this);
	}
	
	/**
	 * When Play services are available, calls onActivityResult directly as if resolution had
	 * succeeded. When the error is resolvable, the shown dialog reports back with the same request
	 * code. Otherwise it only shows the error as a toast.
	 */
	private void startRegistrationService() {
		GoogleApiAvailability api = GoogleApiAvailability.getInstance();
		int resultCode = api.isGooglePlayServicesAvailable(this);
		if (resultCode == ConnectionResult.SUCCESS) {
			onActivityResult(REQUEST_GOOGLE_PLAY_SERVICES, Activity.RESULT_OK, null);
			return;
		} else if (api.isUserResolvableError(resultCode) && api.showErrorDialogFragment(this, resultCode, REQUEST_GOOGLE_PLAY_SERVICES)) {
		} else {
			Toast.makeText(this, api.getErrorString(resultCode), Toast.LENGTH_LONG).show();
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case REQUEST_GOOGLE_PLAY_SERVICES:
			if(resultCode == Activity.RESULT_OK) {
				// Logs only whether a Firebase token exists, not the token text.
				String token = FirebaseInstanceId.getInstance().getToken();
				String tokenMessage = "InstanceID Token:" + (token != null ? "received" : "null");
				TygemApp.LOG(tokenMessage);
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		if (uri != null) {
			MobileOAuthLibrary.getInstance().handleUrlScheme(uri);
		}
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();		
		MobileOAuthLibrary.getInstance().uninitialize();
	}

	/**
	 * Unmatched languages and "zh" with a country other than TW or CN keep the Korea defaults; for
	 * example zh_HK shows the Korea flag and label.
	 */
	private void initLocation(String encoding) {
		int resId = R.drawable.korea;
		String sNation = getString(R.string.location_korea);
		Locale locale = Define.GetSysLanguage(getApplicationContext());
		if(locale.getLanguage().equals("zh")) {
			if(locale.getCountry().equals("TW")) {
				resId = R.drawable.taiwan;
				sNation = getString(R.string.location_taiwan);
			}else if( locale.getCountry().equals("CN") ){
				resId = R.drawable.china;
				sNation = getString(R.string.location_china);
			}
		}else if(locale.getLanguage().equals("ko")) {
			resId = R.drawable.korea;
			sNation = getString(R.string.location_korea);
		}else if(locale.getLanguage().equals("ja")) {
			resId = R.drawable.japan;
			sNation = getString(R.string.location_japan);
		}else if(locale.getLanguage().equals("en")) {
			resId = R.drawable.olimpic;
			sNation = getString(R.string.location_global);
		}
		
		_tvLoaction.setText(sNation);
		_tvLoaction.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}
	
	/**
	 * Shows the saved server's Korean name cut to six characters plus "...", so "ABCDEFGH" becomes
	 * "ABCDEF..."; an unknown IP leaves the label unchanged.
	 */
	private void initServer() {
		String ip = SharedPrefUtil.getServerIP(this);
		_serverIp = ip;
		
		CfgServerInfo svr = CfgUtil.getInstance().getServer(ip);
		if ( svr != null ) {
			String svrName = svr.getNameKo();
			if ( svrName != null ) {
				if ( svrName.length() > 6 ) {
					svrName = svrName.substring(0, 6);
					svrName += "...";
				}
				
				_tvServer.setText(svrName);
			}			
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back is handled in priority order: web view, in-layout dialog, region popup, then the
		// exit prompt. Each earlier case returns after handling itself.
		if (_webView != null && _webView.getVisibility() == View.VISIBLE)
		{
			if(_webView.canGoBack() == true)
			{
				// On the registration start page, back returns to the login form rather than
				// walking the web history.
				if(_webView.getUrl().equals(Define.GetAccountRegistUrl()) == true)
					showLoginInput();
				else
					_webView.goBack();
			}
			else
			{
				setVisibilityView(R.id.btnMainTitleSubmenu, View.INVISIBLE);
				showLoginInput();
			}
			
			return;
		}		

		View dailog = findViewById(R.id.uxDailog);
		if ( dailog != null && dailog.getVisibility() == View.VISIBLE)
		{
			setVisibilityView(R.id.btnMainTitleSubmenu, View.INVISIBLE);
			dailog.setVisibility(View.GONE);
			return;
		}
		
		if(_popMenu != null && _popMenu.isShowing()) {
			_popMenu.dismiss();
			return;
		}
		
		if (_inputMethodMgr != null)
		{
			if(_inputMethodMgr.isActive(_idEdt) == true || _inputMethodMgr.isActive(_pwEdt) == true)
			{
				// Hides the keyboard with the ID field's window token; both fields share the
				// window, so this also covers the password field.
				_inputMethodMgr.hideSoftInputFromWindow(_idEdt.getWindowToken(), 0);
			}
		}
		
		String title = getResources().getString(R.string.alarm);
		String message = getResources().getString(R.string.exit_app);
		String pos = getResources().getString(R.string.btn_yes);
		String nega = getResources().getString(R.string.btn_no);
		
		// The answer arrives in OnAlertClilck, which acts only on button type 1.
		showAlert(title, message, pos, null, nega, this);
	}
	
	private void showLoginInput() {
		_accountView.setVisibility(View.VISIBLE);
		_webView.setVisibility(View.GONE);
		
		// Clearing and reloading makes the registration page start over the next time it is shown.
		_webView.clearCache(true);
		_webView.reload();
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if(id == R.id.popupBtnLogin)
			onClick_Login();
		else if(id == R.id.popupBtnAccout)
			onClick_Accout();
		else if(id == R.id.daumBtnLogin)
			onClick_daumLogin();			
		else if(id == R.id.popupBtnGuestLogin)
			onClick_GuestLogin();
		else if(id == R.id.btnMainTitleSubmenu) {
			// The title submenu button acts as back while the web page or server dialog is open.
			onBackPressed();
		}else if(id== R.id.portableBaduk) {
			Intent intent = new Intent(this, ScenePortable.class);
			startActivity(intent);
		}
	}
	
	/**
	 * If already authorized, requests the profile directly; otherwise authorize first, and
	 * onAuthorizeSuccess requests it. Both end in onRequestResourceSuccess.
	 */
	private void onClick_daumLogin() {
		if(MobileOAuthLibrary.getInstance().isAuthorized()) {
			MobileOAuthLibrary.getInstance().requestResourceWithPath
				(getApplicationContext(), oAuthListener, "/user/v1/show.json");
		}else {
			MobileOAuthLibrary.getInstance().authorize(SceneLogin.this, oAuthListener);
		}
		
	}
	
	public void onClickLocation(View v) {
	}
	
	/**
	 * Request code 1 matches DIALOG_SERVER_LIST; the submenu button shown here as back is hidden
	 * again in onUxDailogResult.
	 */
	public void onClickServer(View v) {
		setVisibilityView(R.id.btnMainTitleSubmenu, View.VISIBLE);
		
		Intent i = new Intent();
		i.putExtra("SERVER_IP", _serverIp);
		SceneDialogServerList dialog = new SceneDialogServerList(this, i, 1);
		dialog.setOnUxDialogListener(this);
	}
	
	private void initPopup() {
		_encodingMap = new HashMap<String, String>();
		
		_popMenu = new tyPopupWindow(this);
		
		
		// Menu ids 0 to 4 must match the cases in onItemClick, and the map keys below must match
		// the encoding strings set there.
		tyMenuItem item = new tyMenuItem(0, R.drawable.korea, getString(R.string.location_korea));
		_popMenu.addMenuItem(item);
		tyMenuItem item1 = new tyMenuItem(2, R.drawable.china, getString(R.string.location_china));
		_popMenu.addMenuItem(item1);
		tyMenuItem item2 = new tyMenuItem(4, R.drawable.taiwan, getString(R.string.location_taiwan));
		_popMenu.addMenuItem(item2);
		tyMenuItem item3 = new tyMenuItem(1, R.drawable.japan, getString(R.string.location_japan));
		_popMenu.addMenuItem(item3);
		tyMenuItem item4 = new tyMenuItem(3, R.drawable.olimpic, getString(R.string.location_global));
		_popMenu.addMenuItem(item4);
		
		_popMenu.setOnitemClickListener(this);		

		_encodingMap.put("MS949", getString(R.string.location_korea));
		_encodingMap.put("gb2312", getString(R.string.location_china));
		_encodingMap.put("Big5", getString(R.string.location_taiwan));
		_encodingMap.put("shift_jis", getString(R.string.location_japan));
		_encodingMap.put("UTF-8", getString(R.string.location_global));
	}
	
	/**
	 * Shows the registration web page in place of the login form, with the submenu button serving
	 * as back.
	 */
	private void onClick_Accout() {
		setVisibilityView(R.id.btnMainTitleSubmenu, View.VISIBLE);
		_accountView.setVisibility(View.GONE);
		_webView.setVisibility(View.VISIBLE);
		_webView.reload();
	}
	
	private boolean checkNetwork()
	{
		Integer netType = NetworkUtil.getType(this);
		
		// NetworkUtil types -1 and -2 count as no connection; an alert is shown and false is
		// returned.
		if (netType.intValue() != -1 && netType.intValue() != -2)
		{
		}
		else
		{
 			String message = getString(R.string.network_none);
 			String title = getString(R.string.alarm);
 			
 			showAlert(title, message);
 			return false;
		}
		
		return true;
	}
	
	private void onClick_Login()
	{
		if(_idEdt == null || _pwEdt == null)
			return;
		
		if ( checkNetwork() == false ) {
			return;
		}
		
		// Stored before the ID and password checks, so it is kept even when the login is then
		// rejected.
		SharedPrefUtil.setEncoding(this, _encoding);
		
		String id = _idEdt.getText().toString();
		String pw = _pwEdt.getText().toString();
		
		// Length is checked before trimming, so " a " passes this check and becomes "a".
		if(id == null || id.length() < 2) {
			Toast.makeText(this, getString(R.string.miss_id), Toast.LENGTH_SHORT).show();
			return;
		}
		
		id = id.trim();
		
		// A test code only flips a switch and clears both fields; no login is sent.
		if ( !isTestCode(id) ) {
			if(pw == null || pw.length() < 2) {
				Toast.makeText(this, getString(R.string.miss_pw), Toast.LENGTH_SHORT).show();
				return;
			}
			
			CfgServerInfo server = getServer();
			// Saved so a retry in OnRecvLogin can resend the same credentials to another server.
			mLoginID = id;
			mLoginPW = pw;
			
			showLoading(true, getString(R.string.loading_login));





            TygemApp.gRoot.SCMD_LOGIN(server, mLoginID, mLoginPW);

			_inputMethodMgr.hideSoftInputFromWindow(_idEdt.getWindowToken(), 0);
			
		} else {
			_idEdt.setText("");
			_pwEdt.setText("");
		}
		
	}
	
	private void onClick_GuestLogin()
	{
		if ( checkNetwork() == false ) {
			return;
		}
		
		SharedPrefUtil.setEncoding(this, _encoding);
		
		showLoading(true, getString(R.string.loading_login));
		
		CfgServerInfo server = getServer();
		// Guest login sends an empty ID and password and leaves mLoginID and mLoginPW unchanged.
		TygemApp.gRoot.SCMD_LOGIN(server, "", "");

		_inputMethodMgr.hideSoftInputFromWindow(_idEdt.getWindowToken(), 0);
	}
	
	// Hidden test switches typed into the ID field, e.g. "#SOUND" or "#Offline"
	private boolean isTestCode(String id) {
		// Example: "#SOUND" gives codes ["SOUND"]; "#Offline##x" gives ["Offline","x"] and is
		// accepted; a third "##" part makes it return false.
		if ( id != null && id.startsWith("#")) {
			String value = id.substring(1);
			String[] codes = value.split("##");
			
			if ( codes.length < 1 || codes.length > 2 ) {
				return false;
			}
			
			if ( codes[0].equals("SOUND") ) {
				TygemManager.getInstance()._onTestSound  = true;
				Toast.makeText(this, "TEST SOUND ON", Toast.LENGTH_SHORT).show();
				return true;
			} else if ( codes[0].equals("Offline") ) {
				setVisibilityView(R.id.portableBaduk, View.VISIBLE);
				Toast.makeText(this, "Offline badukpan ON", Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Fallback chain: chosen IP, then the stored IP, then server index 0 when the IP is empty or
	 * unknown.
	 */
	public CfgServerInfo getServer() {
		String ip = null;
		if ( _serverIp != null &&  _serverIp.length() > 0 ) {
			ip = _serverIp;
		} else {
			ip = SharedPrefUtil.getServerIP(this);
		}		
		CfgServerInfo server = null;
		if ( ip != null && ip.length() > 0 ) {
			server = CfgUtil.getInstance().getServer(ip);
		}
		
		if ( server == null ) {
			server = CfgUtil.getInstance().getServerInfo(0);
		}
		
		return server;
	}
	
	@Override
	public void OnLoginFailed()
	{
	}

	@Override
	public void OnTaskState(uxBaseTask task, int newState)
	{
		super.OnTaskState(task, newState);
		
		// Refreshes the server label once the server-list task reports state 5.
		if(task instanceof ServerListTask && newState == 5)
			initServer();
	}
	
	/**
	 * Ends a login attempt: allows new join: logins and forgets the servers tried in both retry
	 * chains.
	 */
	public void InitLoginTry() {
		_ingLogin = false;
		mTriedServer.clear();
		mRankTriedServer.clear();
	}
	
	public void OnRecvLogin(LOGIN_RSP info)
	{
		if (info.ok)
		{
			InitLoginTry();
		}
		else
		{
			// The saved level is used only when this login's credentials equal the saved ones;
			// otherwise -1 is passed. Getting back a server already in mTriedServer ends the
			// chain. Example: the first reason-6 reply adds server A and retries; if A comes back
			// again, the no-server alert is shown.
			if ( info.reason == 6 ) {
				String id = SharedPrefUtil.getUserId(this);
				String pw = SharedPrefUtil.getUserPassword(this);
				
				int lv = -1;
				if ( mLoginID != "" && mLoginPW != "" && mLoginID.equals(id) && mLoginPW.equals(pw) ) {
					lv = SharedPrefUtil.getUserLevel(this);
				}
				
				CfgServerInfo serverInfo = CfgUtil.getInstance().getNextServerInfo(lv);
				
				if ( mTriedServer.contains(serverInfo) ) {
					showAlert(getString(R.string.msg_no_available_server));
					showLoading(false, null);
					InitLoginTry();
					return;
				}
				
				// Hiding and then showing the loading view replaces its text with the next-server
				// message.
				showLoading(false, null);
				showLoading(true, getString(R.string.loading_nextServer));
				
				mTriedServer.add(serverInfo);
				TygemApp.gRoot.SCMD_LOGIN(serverInfo, mLoginID, mLoginPW);
			} else if ( info.reason == 17) {
				showLoading(false, null);
				showLoading(true, getString(R.string.loading_nextServer));
				
				CfgServerInfo serverInfo  = CfgUtil.getInstance().getNextServerInfo(-1);
				if ( mRankTriedServer.contains(serverInfo) ) {
					showAlert(getString(R.string.msg_no_available_server));
					showLoading(false, null);
					InitLoginTry();
					return;
				}
				mRankTriedServer.add(serverInfo);
				TygemApp.gRoot.SCMD_LOGIN(serverInfo, mLoginID, mLoginPW);
				// This branch returns, so no error toast appears; the reason-6 retry falls through
				// and shows one.
				return;
			} else {
				showLoading(false, null);
				InitLoginTry();
			}
			
			// Reached by reason 6 and by all non-retried reasons; an empty or null message shows
			// no toast.
			final String message = StringUtil.parsingLoginErrorMessage(this, info.reason);
			
			if ( message != null && message.length() > 0 ) {
				TygemApp.gRoot.ShowToast(message);				
			}
		}
	}

	@Override
	public void OnReadyCompleted()
	{
		super.OnReadyCompleted();

		Intent intent = new Intent(this, SceneMain.class);
		// CLEAR_TOP together with finish() leaves SceneMain without this screen beneath it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
		finish();
	}

	@Override
	public void onItemClick(View v, tyMenuItem item)
	{
		int resId = R.drawable.korea;
		// An id outside 0 to 4 keeps the previous encoding but still shows the Korea flag.
		switch (item.get_menuID())
		{
			case 0:
				_encoding = "MS949";
				resId = R.drawable.korea;
				break;
			case 1:
				_encoding = "shift_jis";
				resId = R.drawable.japan;
				break;
			case 2:
				_encoding = "gb2312";
				resId = R.drawable.china;
				break;
			case 3:
				_encoding = "UTF-8";
				resId = R.drawable.olimpic;
				break;
			case 4:
				_encoding = "Big5";
				resId = R.drawable.taiwan;
				break;
		}
		
		String loaction = _encodingMap.get(_encoding);
		_tvLoaction.setText(loaction);
		_tvLoaction.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);		
	}
	
	/**
	 * Matches the request code passed to SceneDialogServerList in onClickServer.
	 */
	static final int DIALOG_SERVER_LIST = 1;
	@Override
	public void onUxDailogResult(int requestCode, int resultCode, Intent data)
	{
		setVisibilityView(R.id.btnMainTitleSubmenu, View.INVISIBLE);		
		
		if ( requestCode == DIALOG_SERVER_LIST && resultCode == Activity.RESULT_OK )
		{
			if ( data != null && _tvServer != null )
			{
				String ip = data.getStringExtra("SERVER_IP");
				_serverIp = ip;
				
				CfgServerInfo svr = CfgUtil.getInstance().getServer(ip);
				if ( svr == null ) {
					// An IP the configuration doesn't know falls back to getNextServerInfo(0) for
					// the label only; _serverIp keeps the returned IP, and getServer later falls
					// back to index 0.
					svr  = CfgUtil.getInstance().getNextServerInfo(0);
				}
				
				String svrName = svr.getNameKo();
				if ( svrName != null ) {
					if ( svrName.length() > 6 ) {
						svrName = svrName.substring(0, 6);
						svrName += "...";
					}
					
					_tvServer.setText(svrName);	
				}				
			}
		}
	}
	
	/**
	 * Handles the page closing its window: away from the start page with _isClose false, the start
	 * page is loaded again; otherwise the login form returns.
	 */
	public class MyWebViewClient extends WebChromeClient {

		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
			
			if ( _webView != null && _webView.getVisibility() == View.VISIBLE )
			{			
				if(!_webView.getUrl().equals(Define.GetAccountRegistUrl()) && !_isClose) {
					_webView.clearCache(true);
					_webView.loadUrl(Define.GetAccountRegistUrl());
				}else {
					_accountView.setVisibility(View.VISIBLE);
					_webView.setVisibility(View.GONE);
					_webView.clearCache(true);
				}
				
			}
			
		}
		
	}
	
	@Override
	public void OnAlertClilck(DialogInterface dialog, int which, int btnType)
	{
		dialog.dismiss();
		
		if(btnType == 1)
		{
			// Button type 1 from the exit prompt calls TygemManager's delete with this activity.
			TygemManager.getInstance().delete(this);
		}
	}
	
	/**
	 * Built without a Looper argument, so it binds to the looper of the thread that constructs the
	 * activity; tyoDaumLoginThread posts its results here.
	 */
	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			// Daum login result posted by tyoDaumLoginThread as "id:pw"
			case -121:
				if(msg.obj == null || !(msg.obj instanceof String))
					return;
				// Example: "abc:xyz" gives id "abc" and pw "xyz"; this login uses getServer() and
				// stores the credentials for retries.
				String temp[] = ((String)msg.obj).split(":");
				String id = temp[0];
				String pw = temp[1];
				
				CfgServerInfo server = getServer();
				mLoginID = id;
				mLoginPW = pw;
				TygemApp.gRoot.SCMD_LOGIN(server, id, pw);
				if (_inputMethodMgr != null) {
					_inputMethodMgr.hideSoftInputFromWindow(_idEdt.getWindowToken(), 0);
				}
				
				break;
				
			}
			super.handleMessage(msg);
		}
	};
	
    /**
     * Authorization success leads to a profile request, and a profile with a userid starts
     * tyoDaumLoginThread, which reports back through _handler.
     */
    MobileOAuthLibrary.OAuthListener oAuthListener = new MobileOAuthLibrary.OAuthListener() {
        final private String CODE = "code";
        final private String RESULT = "result";        
        final private String USERID = "userid";

        @Override
        public void onAuthorizeSuccess() {
			showLoading(true, "Profile API loading...");
			MobileOAuthLibrary.getInstance().requestResourceWithPath
					(getApplicationContext(), oAuthListener,"/user/v1/show.json");
		}

        @Override
        public void onAuthorizeFail(OAuthError.OAuthErrorCodes errorCode, String errorMessage) {
            if (errorCode.equals(OAuthError.OAuthErrorCodes.OAuthErrorInvalidAuthorizationRequest)) {
            } else if (errorCode.equals(OAuthError.OAuthErrorCodes.OAuthErrorUnauthorizedClient)) {
            } else if (errorCode.equals(OAuthError.OAuthErrorCodes.OAuthErrorAccessDenied)) {
            } else if (errorCode.equals(OAuthError.OAuthErrorCodes.OAuthErrorUnsupportedResponseType)) {
            } else if (errorCode.equals(OAuthError.OAuthErrorCodes.OAuthErrorInvalidScope)) {
            }
        }

        @Override
        public void onRequestResourceSuccess(String response) {
        	showLoading(false, "");
        	// Expects {"code":200,"result":{"userid":...}}; a non-JSON response, another code or a
        	// missing field hides the loading view and does nothing else.
        	if(response.startsWith("{")) {
        		try {
					JSONObject res = new JSONObject(response);
					if(!res.isNull(CODE) && res.getInt(CODE) == 200){
						if(!res.isNull(RESULT)) {
							JSONObject obj = res.getJSONObject(RESULT);
							if(!obj.isNull(USERID)) {
								String userid = obj.getString(USERID);
								// The userid replaces %s in DAUM_LOGIN_URL.
								String url = String.format(DAUM_LOGIN_URL, userid);
								tyoDaumLoginThread daumthread = new tyoDaumLoginThread(_handler);
								daumthread.setURL(url);
								daumthread.start();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
        	}
        }

        @Override
        public void onRequestResourceFail(OAuthError.OAuthErrorCodes errorCode, String errorMessage) {
        	// Only hides the loading view; every error code branch is empty.
        	showLoading(false, "");
            if (errorCode.equals(OAuthError.OAuthErrorCodes.OAuthErrorInvalidToken)) {
            } else if (errorCode.equals(OAuthError.OAuthErrorCodes.OAuthErrorInvalidResourceRequest)) {
            } else if (errorCode.equals(OAuthError.OAuthErrorCodes.OAuthErrorInsufficientScope)) {
            } else if (errorCode.equals(OAuthError.OAuthErrorCodes.OAuthErrorServiceNotFound)) {
            } else if (errorCode.equals(OAuthError.OAuthErrorCodes.OAuthErrorNetwork)) {
            } else if (errorCode.equals(OAuthError.OAuthErrorCodes.OAuthErrorServer)) {
            } else if (errorCode.equals(OAuthError.OAuthErrorCodes.OAuthErrorUnknown)) {
            }
        } 
    };
    
    static final String CLIENT_ID = "YOUR_DAUM_CLIENT_ID";
	/**
	 * The host comes from Define.localHost(), and %s is filled with the OAuth user id.
	 */
	static final String DAUM_LOGIN_URL = "https://" + Define.localHost() + "/s_sites/portal_join_login.php?joinid=%s&sitecode=1062";
}
