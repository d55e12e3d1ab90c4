/*
 * Android screen where the user sets match options for automatic game matching, after which the
 * app invites candidates one at a time. The button labels are the only place the settings live.
 * onClick and onUxDailogResult write resource strings into the labels, and buildGameMatch reads
 * those labels back into a CPKG_GAME_MATCH_REQ_EX packet. Because of this, the text a dialog
 * returns must exactly match the resources the parsers compare against. click_autoDaekuk(true)
 * gives the packet to AutoDaekukManager, shows a loading dialog and calls getNextUser. getNextUser
 * sends an invite and reschedules itself through mHandler until it runs out of candidates, the
 * user stops, or OnRecGame_Invite_Rsp sees an acceptance.
 */
package com.cyvolio.android.ux;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.android.AutoDaekukManager;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CMsgParam;
import com.cyvolio.android.data.CPKG_GAME_MATCH_REQ_EX;
import com.cyvolio.android.data.CUSERINFO_RSP;
import com.cyvolio.android.data.CUSERNAME;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.util.Arrays;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.task.OnAlertClickListener;
import com.cyvolio.android.ux.task.uxBaseTask;

public class SceneAutoDaekukSetting extends uxBaseActivity implements View.OnClickListener, uxDialogListener {

	/**
	 * Request code given to the loading dialog. onUxDailogResult checks it before looking at
	 * resultCode, so any result from that dialog stops auto mode.
	 */
	private static final int REQUEST_CODE_LOADING_CANCEL = -99;

	private TextView _btnRaise = null;
	private TextView _btnFriend = null;
	private TextView _btnFast = null;
	private TextView _btnNormal = null;
	private TextView _btnSlow = null;
	
	private Button _btnSec = null;
	private Button _btnSecCnt = null;
	private Button _btnTime = null;
	private Button _btnRule = null;
	private Button _btnDum = null;
	private Button _btnDol = null;
	
	private ImageView _chTerritory = null;
	private ImageView _chRetry = null;
	private uxDialog _dlg = null;
	
	private uxDialog _dlgLoading = null;

	/**
	 * Message id for the self-rescheduling invite timer. It is removed in onPause, when auto mode
	 * stops, and when no candidate is left.
	 */
	private final int AUTO_NEXT_USER = 16;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, so
	 * getNextUser runs on the UI thread and can touch views and dialogs.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTO_NEXT_USER: {
				getNextUser();
			}
				break;
			}
			super.handleMessage(msg);
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.scene_auto_daekuk);
		
		// initSetting calls setText on _btnTime, _btnSec, _btnSecCnt, _btnRule, _btnDum and
		// _btnDol without null checks, so initView must have found all of them in the layout
		// first.
		initView();
		initSetting();
		
	}

	@Override
	protected void onPause() {
		if (mHandler != null) {
			// Pending invites stop while the screen is not in the foreground. onResume does not
			// reschedule them, so inviting continues only when getNextUser is called again, for
			// example from an invite response.
			mHandler.removeMessages(AUTO_NEXT_USER);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Each view is cast and wired only when the layout contains it. The text labels txUseTerritory
	 * and txUseRetry share click handling with their checkbox images, so tapping either one
	 * toggles the same selection.
	 */
	private void initView() {
		View v = findViewById(R.id.btnRaise);
		if (v != null) {
			_btnRaise = (TextView) v;
			_btnRaise.setOnClickListener(this);
		}
		v = findViewById(R.id.btnFriend);
		if (v != null) {
			_btnFriend = (TextView) v;
			_btnFriend.setOnClickListener(this);
		}
		v = findViewById(R.id.btnFast);
		if (v != null) {
			_btnFast = (TextView) v;
			_btnFast.setOnClickListener(this);
		}
		v = findViewById(R.id.btnNormal);
		if (v != null) {
			_btnNormal = (TextView) v;
			_btnNormal.setOnClickListener(this);
		}
		v = findViewById(R.id.btnSlow);
		if (v != null) {
			_btnSlow = (TextView) v;
			_btnSlow.setOnClickListener(this);
		}
		
		v = findViewById(R.id.btnSec);
		if (v != null) {
			_btnSec = (Button) v;
			_btnSec.setOnClickListener(this);
		}
		v = findViewById(R.id.btnSecCount);
		if (v != null) {
			_btnSecCnt = (Button) v;
			_btnSecCnt.setOnClickListener(this);
		}
		v = findViewById(R.id.btnTime);
		if (v != null) {
			_btnTime = (Button) v;
			_btnTime.setOnClickListener(this);
		}
		v = findViewById(R.id.btnRule);
		if (v != null) {
			_btnRule = (Button) v;
			_btnRule.setOnClickListener(this);
		}
		v = findViewById(R.id.btnDum);
		if (v != null) {
			_btnDum = (Button) v;
			_btnDum.setOnClickListener(this);
		}
		v = findViewById(R.id.btnSelectDol);
		if (v != null) {
			_btnDol = (Button) v;
			_btnDol.setOnClickListener(this);
		}
		
		v = findViewById(R.id.chkUseTerritory);
		if (v != null) {
			_chTerritory = (ImageView) v;
			_chTerritory.setSelected(false);
			_chTerritory.setOnClickListener(this);
		}
		
		v = findViewById(R.id.chkUseRetry);
		if (v != null) {
			_chRetry = (ImageView) v;
			_chRetry.setSelected(false); 
			_chRetry.setOnClickListener(this);
		}
		
		v = findViewById(R.id.txUseTerritory);
		if (v != null) {
			v.setOnClickListener(this);
		}
			
		v = findViewById(R.id.txUseRetry);
		if (v != null) {
			v.setOnClickListener(this);
		}
		
		v = findViewById(R.id.btnClose);
		if (v != null)
			v.setOnClickListener(this);
		
		v = findViewById(R.id.btn_start);
		if (v != null)
			v.setOnClickListener(this);
		
		v = findViewById(R.id.btnLoadingClose);
		if (v != null)
			v.setOnClickListener(this);
	}
	
	/**
	 * Defaults are skill-raise selected (getRaise returns 0), normal speed with a 20 minute limit,
	 * 20 second byoyomi, 3 counts, the alternate rule and a 6 dum label. Newlines are stripped
	 * from the dum and stone labels because the parsers compare and parse the flattened text.
	 */
	private void initSetting() {
		
		setPressed(_btnRaise, true);
		setPressed(_btnFriend, false);
		
		setPressed(_btnFast, false);
		setPressed(_btnNormal, true);
		setPressed(_btnSlow, false);
		
		_btnTime.setText(getString(R.string.match_20min));
		_btnSec.setText(getString(R.string.match_20sec));
		_btnSecCnt.setText(getString(R.string.match_3secCount));
		_btnRule.setText(getString(R.string.match_daekukrule_alternate));
		
		String dum = getString(R.string.match_dum_6);
		dum = dum.replace("\n", "");
		_btnDum.setText(dum);
		
		dum = getString(R.string.match_select_dol);
		dum = dum.replace("\n", "");
		_btnDol.setText(dum);
	}
	
	/**
	 * The selected flag set here is state, not just styling: getRaise reads
	 * _btnRaise.isSelected(). A null or non-TextView argument is ignored.
	 */
	public void setPressed(View v, boolean isPressed) {
		if (v != null && v instanceof TextView) {
			TextView btn = (TextView) v;
			if (isPressed) {
				btn.setTextColor(Color.parseColor("#eac6af"));
				btn.setTypeface(null, Typeface.BOLD);
				btn.setShadowLayer(1.4f, 1.0f, 1.0f, Color.BLACK);
				btn.setSelected(true);
			}
			else {
				btn = (TextView) v;
				btn.setTextColor(Color.parseColor("#270e03"));
				btn.setTypeface(null, Typeface.NORMAL);
				btn.setShadowLayer(0.0f, 0.0f, 0.0f, 0x00000000);
				btn.setSelected(false);
			}
		}
	}
	
	@Override
	public void OnTaskState(uxBaseTask task, int nState) {
		super.OnTaskState(task, nState);
	}
	
	/**
	 * The timer is rescheduled before the invite goes out, so if nothing answers within 12000 ms
	 * the next candidate is tried. removeMessages first keeps at most one pending timer even when
	 * a response handler calls this early.
	 */
	private void getNextUser() {
		
		if (mHandler != null) {
			mHandler.removeMessages(AUTO_NEXT_USER);
			mHandler.sendEmptyMessageDelayed(AUTO_NEXT_USER, 12000L);
		}
		
		AutoDaekukManager autoMgr = TygemManager.getInstance().getAutoDaekukManager();
    	// With no manager there is nothing to iterate, so auto mode is stopped right away.
    	if(autoMgr == null) {
    		click_autoDaekuk(false);
			return;
    	}
		
		byte[] userid = autoMgr.getNextUser();
		if (userid != null) {
			
			TygemApp.gRoot.SCMD_GAME_INVITE_REQ(Arrays.copyOf(userid, userid.length));
		} else {
			
			// No candidate is left: the spinner and the timer are cleared, and auto mode is fully
			// stopped only when the user confirms the alert.
			showLoading(false, null);
			
			if (mHandler != null) {
				mHandler.removeMessages(AUTO_NEXT_USER);
			}
			
			String title = getString(R.string.alarm); 
			String content  = getString(R.string.auto_daekuk_cancel);
			showAlert(title, content, getString(R.string.ok), null, null, 
					new OnAlertClickListener() {
				
				@Override
				public void OnAlertClilck(DialogInterface alert, int buttonID, int afterTopUserIdx) {
					alert.dismiss();
					
					click_autoDaekuk(false);
				}
			});
		}
	}
	
	/**
	 * Each field is derived by comparing the current label text with string resources.
	 * Unrecognised labels fall back to time 1200, sec 30, seccnt 3 and dolsel 2.
	 */
	private CPKG_GAME_MATCH_REQ_EX buildGameMatch() {
		
		CPKG_GAME_MATCH_REQ_EX match = new CPKG_GAME_MATCH_REQ_EX();
		
		// daekuktype is 0 while skill-raise is selected and 1 otherwise; see getRaise.
		match.daekuktype = (short) getRaise();
		
		//time
		String strTime = _btnTime.getText().toString();
		match.time = getMatchTime(strTime);
		
		//sec
		String strSec = _btnSec.getText().toString();
		if (strSec.equals(getString(R.string.match_20sec)))
			match.sec = 20;
		else if (strSec.equals(getString(R.string.match_40sec)))
			match.sec = 40;
		else if (strSec.equals(getString(R.string.match_60sec)))
			match.sec = 60;
		else
			match.sec = 30;
		
		// The 10 and 15 second labels are recognised only when config option 2 is '1' and the
		// player counts as 9 dan. Otherwise a 15 second label falls through every branch above and
		// sends 30.
		boolean bSupport15 = (CfgUtil.getInstance().GetOptCfg(2) == '1');
		if(bSupport15 && is9danPlayer()) {
			if (strSec.equals(getString(R.string.match_10sec)))
				match.sec = 10;
			else if (strSec.equals(getString(R.string.match_15sec)))
				match.sec = 15;
		}
		
		//seccount
		String strSecCnt = _btnSecCnt.getText().toString();
		if (strSecCnt.equals(getString(R.string.match_1secCount)))
			match.seccnt = 1;
		else if (strSecCnt.equals(getString(R.string.match_5secCount)))
			match.seccnt = 5;
		else
			match.seccnt = 3;
		
		
		//daekukrule
		String strRule = _btnRule.getText().toString();
		// getDaekukRule returns 0 both for the alternate rule and for any label it does not
		// recognise, and either one forces dum to 0 below.
		match.daekukrule = (short) getDaekukRule(strRule);
		if (match.daekukrule == 0) { 
			match.dum = 0; // 덤은 핸디캡에서만 설정.
		} else {
			int intDum= getDumFromUI();
			// Masking with 0xFF and casting to byte keeps the value in signed byte range. For
			// example, 6 stays 6, while 200 becomes byte -56 and then short -56.
			match.dum = (short)(byte)(intDum & 0xFF);
		}
		
		// autoresult(single byte, 0 or 1)
		if (_btnDum.getText().toString().contains("7")) // 덤 표시에 7 포함
			match.noautoresult = 1; // 자동집계 금지
		else
			match.noautoresult = 0;
		

		
		//dol sel
		String strDol = _btnDol.getText().toString();
		// noautoresult above depends on whether the dum label contains the character 7 anywhere,
		// so a custom 17 dum label also sets it to 1. getDolSel maps the black label to 0, the
		// white label to 1 and anything else to 2.
		match.dolsel = getDolSel(strDol);

		//territory
		if(_chTerritory.isSelected())
			match.teritory = 1;
		else
			match.teritory = 0;
		
		//backallow
		if(_chRetry.isSelected())
			match.backallow = 1;
		else
			match.backallow = 0;
	
		return match;
	}

	/**
	 * Each dialog is opened with a request code (0, 1, 3, 4, 6 or 10) that onUxDailogResult
	 * dispatches on, and for the list dialogs the same number is sent as ITEM_FLAG. The speed
	 * buttons write a time label directly, and choosing a time in the dialog re-highlights the
	 * speed through setUI_speed.
	 */
	@Override
	public void onClick(View v) {
		final int vID = v.getId();
		if(vID == R.id.btnClose) {
			finish();
			
		} else if(vID ==  R.id.btn_start) {
			click_autoDaekuk(true);			
			
		} else if(vID == R.id.btnLoadingClose) {
			click_autoDaekuk(false);
			
		} else if(vID == R.id.btnRaise) {
			setPressed(_btnRaise, true);
			setPressed(_btnFriend, false);
			
		} else if(vID == R.id.btnFriend) {
			setPressed(_btnRaise, false);
			setPressed(_btnFriend, true);
			
		} else if(vID == R.id.btnFast) {
			setPressed(_btnFast, true);
			setPressed(_btnNormal, false);
			setPressed(_btnSlow, false);
			_btnTime.setText(getString(R.string.match_5min));
		
		} else if(vID == R.id.btnNormal) {
			setPressed(_btnFast, false);
			setPressed(_btnNormal, true);
			setPressed(_btnSlow, false);
			_btnTime.setText(getString(R.string.match_20min));
		
		} else if(vID == R.id.btnSlow) {
			setPressed(_btnFast, false);
			setPressed(_btnNormal, false);
			setPressed(_btnSlow, true);
			_btnTime.setText(getString(R.string.match_60min));
			
		} else if(vID == R.id.btnTime) { // 제한시간
			Intent i = new Intent();
			i.putExtra("ITEM_FLAG", 0);
			_dlg = new uxDialogGameMatch(this, i, 0);
			_dlg.setOnUxDialogListener(this);
			
		} else if(vID == R.id.btnSec) { //초읽기 시간
			Intent i = new Intent();
			i.putExtra("ITEM_FLAG", 1);
			
			boolean bSupport15 = (CfgUtil.getInstance().GetOptCfg(2) == '1');
			// This uses the same condition as buildGameMatch, so the dialog offers 10 and 15
			// seconds only when the packet builder will recognise those labels.
			i.putExtra("SUPPORT_15_SEC", bSupport15 && is9danPlayer());
			_dlg = new uxDialogGameMatch(this, i, 1);
			_dlg.setOnUxDialogListener(this);

		} else if(vID == R.id.btnSecCount) {
			Intent i = new Intent();
			i.putExtra("ITEM_FLAG", 3);
			_dlg = new uxDialogGameMatch(this, i, 3);
			_dlg.setOnUxDialogListener(this);
			
		} else if(vID == R.id.btnRule) {
			// getRaise returns 0 while skill-raise is selected, which locks the rule, dum and
			// stone choices.
			if (getRaise() == 0) { // 실력키움 체크인 경우 핸디/호선 설정 금지.
				Toast.makeText(this, getString(R.string.match_daekukrule_not_change), Toast.LENGTH_SHORT).show();
			}
			else {
				Intent i = new Intent();
				i.putExtra("ITEM_FLAG", 4);
				_dlg = new uxDialogGameMatch(this, i, 4);
				_dlg.setOnUxDialogListener(this);
			}
			
		} else if(vID == R.id.btnDum) { // 덤 호선인 경우 설정 금지.
			final  Intent i = new Intent();
			if (getRaise() == 0) { // 실력키움 체크인 경우 핸디/호선 설정 금지.
				Toast.makeText(this, getString(R.string.match_daekukrule_not_change), Toast.LENGTH_SHORT).show();
			}
			else {
				String strRule = _btnRule.getText().toString();
				// Dum cannot be edited under the alternate rule. Otherwise the keypad dialog is
				// prefilled with the current numeric dum and answers with request code 10.
				if (strRule != null && getDaekukRule(strRule) == 0) {
					Toast.makeText(this, getString(R.string.match_dum_not_change), Toast.LENGTH_SHORT).show();
				}
				else {
					i.putExtra("DUM", getDumFromUI());
					_dlg = new uxDialogGameMatchDum(this, i, 10);
					_dlg.setOnUxDialogListener(this);
				}
			}
				
		} else if(vID == R.id.btnSelectDol) { //돌 선택
			if (getRaise() == 0) { // 실력키움 체크인 경우 핸디/호선 설정 금지.
				Toast.makeText(this, getString(R.string.match_daekukrule_not_change), Toast.LENGTH_SHORT).show();
			}
			else {
				Intent i = new Intent();
				i.putExtra("ITEM_FLAG", 6);
				_dlg = new uxDialogGameMatch(this, i, 6);
				_dlg.setOnUxDialogListener(this);
			}
			
		} else if((vID == R.id.chkUseTerritory) || (vID == R.id.txUseTerritory) ) {
			// The image holds the state that buildGameMatch reads, so the text label toggles the
			// image rather than itself.
			boolean select = !(_chTerritory.isSelected());
			_chTerritory.setSelected(select);
			
		} else if((vID == R.id.chkUseRetry) || (vID == R.id.txUseRetry) ) {
			boolean select = !(_chRetry.isSelected());
			_chRetry.setSelected(select);
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// While the loading dialog is shown, back cancels auto mode instead of leaving the screen.
		if (_dlgLoading != null && _dlgLoading.isShowing()) {
			click_autoDaekuk(false);
		} else {
			super.onBackPressed();
		}
		
	}
	
	@Override
	public void showLoading(boolean isShow, String content) {
		
		if (isShow) {
			// A new loading dialog is created on each show, and only the one stored in _dlgLoading
			// is dismissed later. The content argument is not used in either branch.
			_dlgLoading = new uxDialogAutodaekukLoading(this, null, REQUEST_CODE_LOADING_CANCEL);
			_dlgLoading.setOnUxDialogListener(this);
		} else {
			if (_dlgLoading != null && _dlgLoading.isShowing()) {
				_dlgLoading.dismiss();
			}
		}
	}
	
	/**
	 * Both start and stop pass the manager a freshly built match packet, so it holds the settings
	 * as they were at the moment of the click. Starting sends the first invite immediately through
	 * getNextUser instead of waiting for the timer.
	 */
	private void click_autoDaekuk(boolean isStart) {
		
		AutoDaekukManager autoMgr = TygemManager.getInstance().getAutoDaekukManager();
    	if (autoMgr != null) {
    		autoMgr.setAutoDaekukStart(isStart);
    		autoMgr.setGameMatch(buildGameMatch());
    	}
		
		if(isStart) {
			showLoading(true, "");
			getNextUser();
		} else {
			mHandler.removeMessages(AUTO_NEXT_USER);
			showLoading(false, "");
		}
	}
	
	/**
	 * The numeric dum is recovered by removing the prefix and suffix resources and newlines from
	 * the label. A label built in onUxDailogResult as match_dum + 6 + match_dum_0 reduces to "6",
	 * which gives 6. Any leftover non-digit text makes Integer.valueOf throw, which yields 0.
	 */
	private int getDumFromUI() {
		int intDum = 0;
		String dumNoting = getString(R.string.match_dum_noting);
		String dum = _btnDum.getText().toString();
		if (dum.equals(dumNoting)) {
			intDum = 0;
		}
		else { //표시 문자열에서 숫자만 남겨 덤 크기를 구함
			dum = dum.trim();
			dum = dum.replace(getString(R.string.match_dum), "");
			dum = dum.replace(getString(R.string.match_dum_0), "");
			dum = dum.replace(getString(R.string.match_dum_dot_5), "");
			dum = dum.replace("\n", "");
			try {
				intDum = Integer.valueOf(dum);
			} catch (Exception e) {
				// 숫자가 아니면 0
				intDum = 0;
			}
		}
		return intDum;
	}
	
	/**
	 * A geuk value of 26 or more counts as 9 dan. When the detail info is missing, the rank stays
	 * 0 and the result is false.
	 */
	public boolean is9danPlayer() {
		final CUSERINFO_RSP myDetailInfo = TygemManager.getInstance().get_detailMyInfo();
		short myBadukRank = 0;
		if (myDetailInfo != null)
			myBadukRank = myDetailInfo.geuk;

		if (myBadukRank >= 26)
			return true;
		return false;
	}
	
    @Override
    public void onUxDailogResult(int requestCode, int resultCode, Intent data) {
    	
    	// The loading-cancel code is handled before resultCode is checked. All other codes act
    	// only on RESULT_OK and expect an ITEM_NAME extra.
    	if (requestCode == REQUEST_CODE_LOADING_CANCEL) {
    		
    		click_autoDaekuk(false);
    		
    	} else {
    		if (resultCode == RESULT_OK) {
    	        String ItemName = data.getExtras().getString("ITEM_NAME");
    	 
    	        if (0 == requestCode) {
    	        	int time = 0;
    				time = getMatchTime(ItemName);
    				// The speed highlight is synced from the chosen time in seconds before the
    				// label is replaced.
    				setUI_speed(time);
    				_btnTime.setText(ItemName);
    	        }
    	        else if (1 == requestCode) {
    	            _btnSec.setText(ItemName);
    	        }
    	        else if (3 == requestCode){
    	            _btnSecCnt.setText(ItemName);
    	        }
    	        else if (4 == requestCode){
    	        	
    	        	byte rule = getDaekukRule(ItemName);
    				// Round-tripping through getDaekukRule and getDaekukRuleString stores the
    				// canonical resource text without newlines. Choosing alternate resets dum to
    				// the 6 label; any handicap resets it to the "noting" label, which
    				// getDumFromUI reads as 0.
    				final String strRule = getDaekukRuleString(rule).replace("\n", "");
    				_btnRule.setText(strRule);
    				
    				String tmp = getString(R.string.match_dum_noting);
    				if (strRule.equals(getString(R.string.match_daekukrule_alternate))) { 
    					tmp = getString(R.string.match_dum_6).replace("\n", "");
    				}
    				_btnDum.setText(tmp);
    	        }
    	        else if (6 == requestCode){
    	            _btnDol.setText(ItemName);
    	        }
    	        else if (5 == requestCode){
    	        	int resId_dum = R.string.match_dum_6;
    	        	// Any item name containing 7 selects the 7 dum label; everything else gets the
    	        	// 6 label.
    	        	if (ItemName.contains("7")) { 
    	        		resId_dum = R.string.match_dum_7;
    	        	}

    	        	String dum = getString(resId_dum);
    	        	_btnDum.setText(dum);
    	        }
    	        else if (10 == requestCode){ // 숫자 키패드에서 받고.. 
    	        	// An empty keypad result leaves the dum label unchanged and the keyboard is
    	        	// not hidden.
    	        	if (0 >= ItemName.length()) return;
    	        	
    	        	Integer dum = 0;
    	        	try {
    	        		dum = Integer.valueOf(ItemName);
    	        	} catch (Exception e) {
    	        		// 숫자가 아니면 0
    	        		dum = 0;
    	        	}
    	        	// The label is built from the same prefix and suffix that getDumFromUI strips,
    	        	// so it parses back to the entered number.
    	        	String temp = getString(R.string.match_dum) + dum + getString(R.string.match_dum_0);
    	        	_btnDum.setText(temp);
    	        	
    	        	//키보드 닫기
    	        	InputMethodManager inputMgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    	        	inputMgr.hideSoftInputFromWindow(_btnDum.getWindowToken(), 0);
    	        }
    	    }
    	}
    }
    
	/**
	 * Labels are compared exactly, so any text other than the black or white resource, including
	 * the default select label, yields 2.
	 */
	private byte getDolSel(String strDol) {
    	
		if (strDol.equals(getString(R.string.match_black_dol)))
			return 0;
		if (strDol.equals(getString(R.string.match_white_dol)))
			return 1;
		return 2;
    }
	
	
	/**
	 * This is the inverse of getDaekukRule: 1 maps to the 0-handicap label and 2 to 9 to the
	 * matching handicap labels, while 0 and any other value map to the alternate label.
	 */
	public String getDaekukRuleString(byte daekukrule) {
		
		int resouceId;

		switch (daekukrule) {
		case 0:
			resouceId = R.string.match_daekukrule_alternate;
			break;
		case 1:
			resouceId = R.string.match_daekukrule_0_handicap;
			break;
		case 2:
			resouceId = R.string.match_daekukrule_2_handicap;
			break;
		case 3:
			resouceId = R.string.match_daekukrule_3_handicap;
			break;
		case 4:
			resouceId = R.string.match_daekukrule_4_handicap;
			break;
		case 5:
			resouceId = R.string.match_daekukrule_5_handicap;
			break;
		case 6:
			resouceId = R.string.match_daekukrule_6_handicap;
			break;
		case 7:
			resouceId = R.string.match_daekukrule_7_handicap;
			break;
		case 8:
			resouceId = R.string.match_daekukrule_8_handicap;
			break;
		case 9:
			resouceId = R.string.match_daekukrule_9_handicap;
			break;
		default:
			resouceId = R.string.match_daekukrule_alternate;
			break;
		}

		return getString(resouceId);
	}
		
    public byte getDaekukRule(String strRule) {

		// Newlines are removed from the input, and from the resources for 2 to 9 handicap, so
		// multi-line resources still match flattened button text. No match returns 0, which is
		// treated as the alternate rule.
		strRule = strRule.replace("\n", "");

		if (strRule.equals(getString(R.string.match_daekukrule_0_handicap)))
			return 1;

		if (strRule.equals(getString(R.string.match_daekukrule_2_handicap).replace("\n", "")))
			return 2;

		if (strRule.equals(getString(R.string.match_daekukrule_3_handicap).replace("\n", "")))
			return 3;

		if (strRule.equals(getString(R.string.match_daekukrule_4_handicap).replace("\n", "")))
			return 4;

		if (strRule.equals(getString(R.string.match_daekukrule_5_handicap).replace("\n", "")))
			return 5;

		if (strRule.equals(getString(R.string.match_daekukrule_6_handicap).replace("\n", "")))
			return 6;

		if (strRule.equals(getString(R.string.match_daekukrule_7_handicap).replace("\n", "")))
			return 7;

		if (strRule.equals(getString(R.string.match_daekukrule_8_handicap).replace("\n", "")))
			return 8;

		if (strRule.equals(getString(R.string.match_daekukrule_9_handicap).replace("\n", "")))
			return 9;

		return 0;
	}
    
    /**
     * Times in seconds: under 600 is fast (for example 300 for 5 minutes), 600 to 1200 inclusive
     * is normal, and above 1200 is slow (for example 3600). Because of this, 0 minutes highlights
     * fast.
     */
    private void setUI_speed(int time) {
		
		if (time < 600) {
			setPressed(_btnFast, true);
			setPressed(_btnNormal, false);
			setPressed(_btnSlow, false);
			
		} else if (time <= 1200) {
			setPressed(_btnFast, false);
			setPressed(_btnNormal, true);
			setPressed(_btnSlow, false);
			
		} else {
			setPressed(_btnFast, false);
			setPressed(_btnNormal, false);
			setPressed(_btnSlow, true);
		}
	}
    
	/**
	 * Returns 0 when skill-raise is selected and 1 otherwise. This value is sent as daekuktype and
	 * also locks the rule, dum and stone buttons.
	 */
	public byte getRaise() {
		
		if (_btnRaise.isSelected()) {
			return 0;
		}
		
		return 1;
	}

	/**
	 * Returns the limit in seconds. The 20 minute label has no branch, so it and any unrecognised
	 * label get the 1200 default. The 0 hour label maps to 60000.
	 */
	private int getMatchTime(String strTime) {
		
		// 0분은 0초 시작, 0시간은 60000초로 설정
		int time = 1200;
		if(strTime.equals(getString(R.string.match_0min))) time = 0;
		else if(strTime.equals(getString(R.string.match_1min))) time = 60;
		else if(strTime.equals(getString(R.string.match_5min))) time = 300;
		else if(strTime.equals(getString(R.string.match_10min))) time = 600;
		else if(strTime.equals(getString(R.string.match_15min))) time = 900;
		else if(strTime.equals(getString(R.string.match_30min))) time = 1800;
		else if(strTime.equals(getString(R.string.match_40min))) time = 2400;
		else if(strTime.equals(getString(R.string.match_50min))) time = 3000;
		else if(strTime.equals(getString(R.string.match_60min))) time = 3600;
		else if(strTime.equals(getString(R.string.match_90min))) time = 5400;
		else if(strTime.equals(getString(R.string.match_2hour))) time = 7200;
		else if(strTime.equals(getString(R.string.match_3hour))) time = 10800;
		else if(strTime.equals(getString(R.string.match_5hour))) time = 18000;
		else if(strTime.equals(getString(R.string.match_8hour))) time = 28800;
		else if(strTime.equals(getString(R.string.match_0hour))) time = 60000;
		return time;
	}
 
	/**
	 * 대국 신청에 대한 응답 처리
	 * @param param 
	 */
	public void OnRecGame_Invite_Rsp(CMsgParam param) {

		// A CWHO_INFO payload means the invite was accepted: the loading dialog is hidden, the
		// partner is stored, a room is created and an acknowledgement with -1 is sent. A CUSERNAME
		// payload moves to the next candidate at once and rejects that user. Any other payload is
		// ignored.
		if (param.obj instanceof CWHO_INFO) {
			
			showLoading(false, null);
			
			TygemManager.getInstance().set_daekuk_partner(param.obj);
			//방만듬.
			TygemManager.getInstance().CreateRoom(this);
			
			//수신확인 패킷 보냄.
			TygemApp.gRoot.SCMD_MSGTAG_GAME_INVITE_RSP(-1);
			
		}else if (param.obj instanceof CUSERNAME) {
			getNextUser();
			
			//거절했다고 패킷 보냄.
			CUSERNAME inviter = (CUSERNAME)param.obj;
			TygemManager.getInstance().InviteReject(this, inviter);
		}
		
		
	}
	
}
