/*
 * Runs a panel where two players set the conditions of a game before it starts. The panel fills
 * its buttons either with defaults worked out from the two players' geuk values or from an
 * incoming CPKG_GAME_MATCH_REQ_EX. The user edits each condition with a button or a dialog. On
 * accept or reject, the labels are read back into a new request and passed to the scene with a
 * command code. The button text is the state: buildGameMatch parses labels using the same resource
 * strings that the get*String methods display, so the two sides must change together. _showType
 * comes from the SHOW_TYPE intent extra and picks the wording and the codes sent. compGameMatch
 * sets _isMod when the edited conditions differ from the copy kept by setUI.
 */
package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.android.AutoDaekukManager;
import com.cyvolio.android.JoinRoomManager;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPKG_GAME_MATCH_REQ_EX;
import com.cyvolio.android.data.CUSERINFO_RSP;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.util.Arrays;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;

/**
 * Acts as the click, touch and dialog-result listener for its own widgets. The host scene doubles
 * as the receiver of the built match requests.
 */
public class SceneGameRoom_readyView implements SceneGameRoomView, View.OnClickListener, uxDialogListener, View.OnTouchListener {
	private SceneGameRoom mScene = null;
	/**
	 * Set by open and cleared by close. isShowing reads the root's visibility instead, so the two
	 * can differ: initAutoDaekuk hides the root without touching this flag.
	 */
	private boolean mIsShowing = false;

	private View _root = null;

	private TextView _tvUserInfo = null;

	private Button _btnRaise = null;
	private Button _btnFriend = null;
	private Button _btnFast = null;
	private Button _btnNormal = null;
	private Button _btnSlow = null;
	private Button _btnSec = null;
	private Button _btnSecCnt = null;
	private Button _btnTime = null;
	private Button _btnRule = null;
	private Button _btnDum = null;
	private Button _btnDol = null;

	private ImageView _chTerritory = null;
	private ImageView _chRetry = null;
	private Button _btnAccept = null;

	private Button _btnCanel = null;

	/**
	 * 0 uses the request/cancel labels and sends command 22 on both accept and reject. 1 and 2 use
	 * the accept/reject labels, and each sends its own codes.
	 */
	private int _showType = 0;
	/**
	 * Recomputed by compGameMatch after each edit. It only changes while _match is non-null.
	 */
	private boolean _isMod = false;
	/**
	 * Taken from the JOIN_ROOM extra (default -1) or from an incoming request's groomno. It is
	 * written into every outgoing request and passed to removeJoinRoom on reject.
	 */
	private int _matchRoomNo = 0;
	private Resources _resource = null;
	
	/**
	 * Cleared by the one-argument setUI_dol_sel, by DoReject and by onClickAccept. While true,
	 * setUI takes the rematch path for the stone colour.
	 */
	private boolean _isRematch = false;

	private uxGameRoomReadyOnGameMatch _listener = null;
	/**
	 * Copy of the request shown by setUI, used as the baseline in compGameMatch. It stays null on
	 * the default path of showGameMatchCondication.
	 */
	private CPKG_GAME_MATCH_REQ_EX _match = null;
	/**
	 * The partner, filled lazily from get_daekuk_partner when it is still null, or from getUser in
	 * setUI.
	 */
	private CWHO_INFO _userInfo = null;
	/**
	 * Only the most recent dialog is kept; opening another replaces this reference.
	 */
	private uxDialog _dlg = null;

	/**
	 * Looks up every widget under uxGameRoomReady, wires them to this object and hides the panel.
	 * If the root is not found, nothing is wired, and later methods that use _root or the buttons
	 * expect it to have been found.
	 */
	public SceneGameRoom_readyView(SceneGameRoom scene) {
		mScene = scene;
		_listener = mScene;
		View v = mScene.findViewById(R.id.uxGameRoomReady);
		if (v != null) {
			_root = v;
		}

		if(_root != null)
		{
			_resource = mScene.getResources();

			_tvUserInfo = (TextView) _root.findViewById(R.id.tvUserInfo);

			_btnRaise = (Button) _root.findViewById(R.id.btnRaise);

			_btnFriend = (Button) _root.findViewById(R.id.btnFriend);

			_btnFast = (Button) _root.findViewById(R.id.btnFast);

			_btnNormal = (Button) _root.findViewById(R.id.btnNormal);

			_btnSlow = (Button) _root.findViewById(R.id.btnSlow);

			_btnSec = (Button) _root.findViewById(R.id.btnSec);

			_btnSecCnt = (Button) _root.findViewById(R.id.btnSecCount);

			_btnTime = (Button) _root.findViewById(R.id.btnTime);

			_btnRule = (Button) _root.findViewById(R.id.btnRule);

			_btnDum = (Button) _root.findViewById(R.id.btnDum);

			_btnDol = (Button) _root.findViewById(R.id.btnSelectDol);

			_chTerritory = (ImageView) _root.findViewById(R.id.chkUseTerritory);
			_chRetry = (ImageView) _root.findViewById(R.id.chkUseRetry);

			_btnAccept = (Button) _root.findViewById(R.id.btnAccept);

			_btnCanel = (Button) _root.findViewById(R.id.btnCancel);

			// These two toggles hold their value as the view's selected state; buildGameMatch
			// reads isSelected to set teritory and backallow.
			_chTerritory.setSelected(false);
			_chRetry.setSelected(false);

			_btnRaise.setOnClickListener(this);
			_btnFriend.setOnClickListener(this);
			_btnFast.setOnClickListener(this);
			_btnNormal.setOnClickListener(this);
			_btnSlow.setOnClickListener(this);
			_btnSec.setOnClickListener(this);
			_btnSecCnt.setOnClickListener(this);
			_btnTime.setOnClickListener(this);
			_btnRule.setOnClickListener(this);
			_btnDum.setOnClickListener(this);
			_btnDol.setOnClickListener(this);
			_chTerritory.setOnClickListener(this);
			_chRetry.setOnClickListener(this);

			// The text labels beside the toggles share the toggles' branches in onClick, so
			// tapping either the label or the box flips the same state.
			_root.findViewById(R.id.txUseTerritory).setOnClickListener(this);
			_root.findViewById(R.id.txUseRetry).setOnClickListener(this);
	
			_btnAccept.setOnClickListener(this);
			_btnCanel.setOnClickListener(this);
			
			// onTouch returns true on ACTION_DOWN and calls onClick itself when the finger lifts
			// inside the button. That makes it the click path for accept and cancel, and it also
			// drives their pressed colouring.
			_btnAccept.setOnTouchListener(this);
			_btnCanel.setOnTouchListener(this);
			
			// swallow touches so they don't reach the views underneath
			_root.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View arg0, MotionEvent ev) {
					return true;
				}
			});
			// The panel starts hidden; open makes it visible.
			_root.setVisibility(View.GONE);
		}
	}

	@Override
	public void open() {
		mIsShowing = true;
		// Registers as the scene's current subview; close clears it with null.
		mScene.SetSubView(this);
		_root.setVisibility(View.VISIBLE);
	}

	@Override
	public void close() {
		mScene.SetSubView(null);
		_root.setVisibility(View.GONE);
		mIsShowing = false;
	}

	@Override
	public void updateData(Object task) {
	}

	@Override
	public boolean isShow() {
		return mIsShowing;
	}

	/**
	 * Sets _showType from the launching intent. For 0 it fills defaults from the partner and own
	 * ranks; otherwise it fills the panel from gameMatch. It then relabels the accept and cancel
	 * buttons.
	 */
	public void showGameMatchCondication(CPKG_GAME_MATCH_REQ_EX gameMatch) {
		Intent i = mScene.getIntent();
		if (i == null) {
			_showType = 0;
		} else {
			_showType = i.getExtras().getInt("SHOW_TYPE", 0);
		}

		if (_showType == (byte) 0) {
			AutoDaekukManager autoMgr = TygemManager.getInstance().getAutoDaekukManager();
			initUI();
			// After the defaults are shown, the auto-game manager's start flag is cleared.
			autoMgr.setAutoDaekukStart(false);

		} else {
			setUI(gameMatch);
		}

		updateUI_Buttons();
	}

	/**
	 * When the auto-game manager reports an invite, the stored match is sent at once through
	 * initAutoDaekuk, with no user input.
	 */
	public void sendCommandAutodaekukGameMatch() {
		AutoDaekukManager autoMgr = TygemManager.getInstance().getAutoDaekukManager();

		if (autoMgr != null && autoMgr.isAutoDaekukInvite() == true) {
			initAutoDaekuk(autoMgr.getGameMatch());
			autoMgr.setAutoDaekukStart(false);
		}
	}

	/**
	 * Besides colour, typeface and shadow, this sets the selected state, and that state is the
	 * stored choice: getRaise reads the raise button's isSelected. Views that are not TextViews
	 * (Button is one) are ignored.
	 */
	public void setPressed(View v, boolean isPressed) {
		if (v != null) {
			if (v instanceof TextView) {
				TextView btn = (TextView) v;
				if (isPressed) {
					btn.setTextColor(Color.parseColor("#eac6af"));
					btn.setTypeface(null, android.graphics.Typeface.BOLD);
					btn.setShadowLayer(1.4f, 1, 1, Color.BLACK);
					btn.setSelected(true);
				} else {
					btn = (TextView) v;
					btn.setTextColor(Color.parseColor("#270e03"));
					btn.setTypeface(null, android.graphics.Typeface.NORMAL);
					btn.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
					btn.setSelected(false);
				}
			}
		}

	}

	/**
	 * With a null match it falls back to the interactive defaults and logs. Otherwise it fills the
	 * receiver fields of the given object from the partner, takes the room from JOIN_ROOM, sets
	 * response 1 and sends command 22. This writes into the caller's object.
	 */
	private void initAutoDaekuk(CPKG_GAME_MATCH_REQ_EX match) {
		if (match == null) {
			initUI();

			TygemApp.LOG("initAutoDaekuk null == match");
		} else {

			if (_userInfo == null) {
				_userInfo = TygemManager.getInstance().get_daekuk_partner();
			}

			if (_userInfo != null) {
				match.recvID = Arrays.copyOf(_userInfo.Id, _userInfo.Id.length);
				match.rUserNick = Arrays.copyOf(_userInfo.UserNick, _userInfo.UserNick.length);
				match.r_cCode = _userInfo.cCode;
				match.r_geuk = _userInfo.geuk;
			}

			_matchRoomNo = mScene.getIntent().getIntExtra("JOIN_ROOM", -1);

			match.groomno = _matchRoomNo;
			match.response = 1;
			if (_listener != null) {
				_listener.onGameMatch(22, match);
			}
			// Only the root is hidden here; mIsShowing and the scene's subview are left as they
			// were.
			_root.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the proposing-side defaults: normal speed with a 20-minute time, raise or friend
	 * chosen by rank gap, and rule, dum and colour from init_AutoSetting.
	 */
	private void initUI() {
		_matchRoomNo = mScene.getIntent().getIntExtra("JOIN_ROOM", -1);

		setPressed(_btnFast, false);
		setPressed(_btnNormal, true);
		setPressed(_btnSlow, false);

		_btnTime.setText(_resource.getString(R.string.match_20min));

		CWHO_INFO userInfo = TygemManager.getInstance().get_daekuk_partner();
		// Without partner info nothing below runs, so the rule, dum and colour buttons keep
		// whatever text they already had.
		if (userInfo != null) 
		{
			_userInfo = userInfo;
			
			CUSERINFO_RSP myDetailInfo = TygemManager.getInstance().get_detailMyInfo();
			// Raise is allowed only when both ranks are known and at most one geuk apart. For
			// example, mine 20 and the partner's 18 give a gap of 2, so friend is selected and
			// raise is disabled and dimmed. If my own info is missing, friend is selected but
			// raise stays enabled.
			if (myDetailInfo == null) {
				setPressed(_btnFriend, true);
				setPressed(_btnRaise, false);
			} else if (Math.abs(myDetailInfo.geuk - userInfo.geuk) <= 1) {
				setPressed(_btnFriend, false);
				setPressed(_btnRaise, true);
			} else {
				setPressed(_btnFriend, true);
				setPressed(_btnRaise, false);

				_btnRaise.setEnabled(false);
				_btnRaise.setClickable(false);
				TygemUtil.setAlpha(_btnRaise, 0.5f);
			}
			
			// The automatic rule, dum and colour need both ranks, so they are skipped when my own
			// details are missing.
			if (myDetailInfo != null) {
				init_AutoSetting(myDetailInfo.geuk, userInfo.geuk);
			}

			String userName = StringUtil.GetString(userInfo.Id);
			String userGeuk = StringUtil
					.Util_GradeToText(mScene, userInfo.geuk, false);

			StringBuilder sb = new StringBuilder();
			sb.append(userName).append(" ").append(userGeuk).append("\n");
			sb.append(userInfo.r_win).append(_resource.getString(R.string.match_win)).append(" ");
			sb.append(userInfo.r_lose).append(_resource.getString(R.string.match_lose)).append(" ");
			
			_tvUserInfo.setText(sb.toString());
			
			// Fills the own-player header; settingMyInfo does nothing when myDetailInfo is null.
			settingMyInfo(myDetailInfo);
		}
	}

	/**
	 * The gap is my geuk minus the partner's. The rule index is the absolute gap capped at 9: gap
	 * -4 gives rule 4 and gap 12 gives rule 9. Gap 0 picks the select label, dum 6 and dolsel 2. A
	 * positive gap picks the white label (dolsel 1), and a negative gap the black label (dolsel
	 * 0). Both non-zero cases use the no-dum label.
	 */
	public void init_AutoSetting(short myGeuk, short userGeuk) {
		int geukGap = myGeuk - userGeuk;

		String rule = "";
		String dum = mScene.getString(R.string.match_dum_noting);
		String dolColor = "";
		byte dol = 0;

		if(Math.abs(geukGap) > 9)
		{
			rule = getDaekukRuleString((short)9);
		}
		else
		{
			// The absolute gap is at most 9 on this path, so the cast through byte keeps its
			// value.
			rule = getDaekukRuleString((short)(byte)Math.abs(geukGap));
		}

		if(geukGap == 0)
		{
			//N:N대국일 경우
			dolColor = mScene.getString(R.string.match_select_dol);
			dum = mScene.getString(R.string.match_dum_6);
			dol = 2;
		}
		else if(geukGap>0)// 상대가 낮은급수
		{
			dolColor = mScene.getString(R.string.match_white_dol);
			dum = mScene.getString(R.string.match_dum_noting);
			dol = 1;
		}
		else//상대가 높은급수
		{
			dolColor = mScene.getString(R.string.match_black_dol);
			dum = mScene.getString(R.string.match_dum_noting);
			dol = 0;
		}
		

		// Newlines are removed so the labels equal the newline-stripped strings that getDaekukRule
		// and the dialog handler compare against.
		rule = rule.replace("\n", "");
		dum = dum.replace("\n", "");

		_btnRule.setText(rule);
		_btnDum.setText(dum);
		_btnDol.setText(dolColor);

		// The one-argument overload also clears _isRematch before painting the colour markers.
		setUI_dol_sel((short)dol);
	}
	
	/**
	 * Writes my id, grade and record into tvMatchMyInfo. record[1] is shown with the win label and
	 * record[2] with the loss label. It does nothing if the view or the info is missing.
	 */
	private void settingMyInfo(CUSERINFO_RSP myDetailInfo)
	{
		View v = mScene.findViewById(R.id.tvMatchMyInfo);
		if(v != null && myDetailInfo != null)
		{
			int[] record = myDetailInfo.getTotalRecord();
			TextView tv = (TextView)v;
			String name = StringUtil.GetString(myDetailInfo.id);
			String geuk = StringUtil.Util_GradeToText(mScene, myDetailInfo.geuk, false);

			StringBuilder sb = new StringBuilder();
			sb.append(name).append(" ").append(geuk).append("\n");
			sb.append(record[1]).append(_resource.getString(R.string.match_win)).append(" ");
			sb.append(record[2]).append(_resource.getString(R.string.match_lose)).append(" ");
			
			tv.setText(sb.toString());
		}
	}

	/**
	 * Type 0 shows request/cancel. Other types show reject on the cancel button, and on accept
	 * show the modify label when _isMod is set, or the accept label otherwise.
	 */
	private void updateUI_Buttons() {
		if (_showType == (byte) 0) {
			
			String text = _resource.getString(R.string.request_match);
			_btnAccept.setText(text);
			
			text = _resource.getString(R.string.request_match_cancel);
			_btnCanel.setText(text);
		} else {
			String text;
			
			if (_isMod) {
				text = _resource.getString(R.string.request_match_mod);
				_btnAccept.setText(text);
				
			} else {
				text = _resource.getString(R.string.request_match_accept);
				_btnAccept.setText(text);
			}
			
			text = _resource.getString(R.string.request_match_reject);
			_btnCanel.setText(text);
		}
	}

	/**
	 * Fills the panel from an incoming request. The partner is whichever side is not me. A copy is
	 * kept in _match as the baseline for change detection before any field is changed below.
	 */
	private void setUI(CPKG_GAME_MATCH_REQ_EX match) {
		_isMod = false;
		if (match != null) {
			_match = match.copy();

			_matchRoomNo = match.groomno;

			boolean isMine = Arrays.equals(match.sendID, TygemManager.getInstance().getMyId());
			byte[] partnerID;
			if (isMine) {
				partnerID = match.recvID;
			} else {
				partnerID = match.sendID;
			}
			// If getUser returns nothing, the rest of the panel is left unfilled, but _match and
			// _matchRoomNo are already set.
			_userInfo = TygemManager.getInstance().getUser(partnerID);
			
			if (_userInfo != null) 
			{
				String userName = StringUtil.GetString(_userInfo.Id);
				String userGeuk = StringUtil
						.Util_GradeToText(mScene, _userInfo.geuk, false);

				StringBuilder sb = new StringBuilder();
				sb.append(userName).append(" ").append(userGeuk).append("\n");
				sb.append(_userInfo.r_win).append(_resource.getString(R.string.match_win)).append(" ");
				sb.append(_userInfo.r_lose).append(_resource.getString(R.string.match_lose)).append(" ");
				
				_tvUserInfo.setText(sb.toString());

				// Type 0 locks the panel to raise, and type 1 locks it to friend by dimming and
				// disabling the other button. Any other value closes the panel. close does not
				// return from this method, so the filling below still runs on the hidden panel.
				if (match.daekuktype == 0) {
					setPressed(_btnRaise, true);
					setPressed(_btnFriend, false);

					TygemUtil.setAlpha(_btnFriend, 0.5f);
					_btnFriend.setEnabled(false);
					_btnFriend.setClickable(false);
					
				} else if (match.daekuktype == 1) {
					setPressed(_btnRaise, false);
					setPressed(_btnFriend, true);

					TygemUtil.setAlpha(_btnRaise, 0.5f);
					_btnRaise.setEnabled(false);
					_btnRaise.setClickable(false);
				}
				else
				{
					close();
				}

				// A rank gap above 1 disables raise even when the request selected it; the button
				// stays selected, so getRaise still reports raise.
				CUSERINFO_RSP myDetailInfo = TygemManager.getInstance().get_detailMyInfo();
				if (myDetailInfo != null) {
					if (Math.abs(myDetailInfo.geuk - _userInfo.geuk) > 1) {
						_btnRaise.setEnabled(false);
						_btnRaise.setClickable(false);
					}	
				}
				
				settingMyInfo(myDetailInfo);

				// The speed buttons are derived from the time in seconds; for example, 300 lights
				// fast, 1200 lights normal and 1800 lights slow.
				setUI_speed(match.time);
				
				String temp;
				temp = getTimeString(match.time);
				_btnTime.setText(temp);

				temp = getSecString(match.sec);
				_btnSec.setText(String.valueOf(temp));

				temp = getSecCountString(match.seccnt);
				_btnSecCnt.setText(String.valueOf(temp));

				temp = getDaekukRuleString(match.daekukrule);
				_btnRule.setText(temp);

				temp = getDumString(match.daekukrule, match.dum);
				_btnDum.setText(temp);

				// Under the alternate rule, noautoresult 1 is shown as the dum-7 label, which
				// buildGameMatch turns back into noautoresult 1 by looking for a 7.
				if (match.noautoresult == 1 && match.daekukrule == 0) {
					_btnDum.setText(_resource.getString(R.string.match_dum_7));
				}

				if(_isRematch)
				{
					// On a rematch, dolsel is flipped only under the alternate rule, and _match
					// keeps the value it had when copied.
					if(match.daekukrule == 0)
					{
						if (match.dolsel == 0) {
							match.dolsel = 1;
						} else if (match.dolsel == 1) {
							match.dolsel = 0;
						}
					}
					
					
					//	rematch의 경우에는 파트너가 갖는 돌이 나로 보여져야 한다.
						int i;

						if (match.dolsel == 0) {
							i = R.string.match_black_dol;
						} else if (match.dolsel == 1) {
							i = R.string.match_white_dol;
						} else {
							i = R.string.match_select_dol;
						}

						_resource.getString(i);
				}
				else
				{
					// The received colour is flipped for display: a sender's dolsel 0 shows here
					// as the white label. This writes into the caller's object, and _match, which
					// was copied above, gets the same flipped value.
					String dolsel;
					if (match.dolsel == 0) {
						dolsel = _resource.getString(R.string.match_white_dol);
						match.dolsel = 1;
						
					} else if (match.dolsel == 1) {
						dolsel = _resource.getString(R.string.match_black_dol);
						match.dolsel = 0;
						
					} else {
						dolsel = _resource.getString(R.string.match_select_dol);
					}

					
					_btnDol.setText(dolsel);
					_match.dolsel = match.dolsel;
				}

				// Any non-zero teritory selects the territory toggle, while retry is selected only
				// when backallow is exactly 1.
				if (match.teritory == 0) {
					_chTerritory.setSelected(false);
				} else {
					_chTerritory.setSelected(true);
				}

				if (match.backallow == 1) {
					_chRetry.setSelected(true);
				} else {
					_chRetry.setSelected(false);
				}

				if(_isRematch)
					setUI_dol_sel(match.dolsel,isMine);
				else
					setUI_dol_sel(match.dolsel);
			}
		}
	}
	
	public void setUI_dol_sel(short dolsel, boolean isMine)
	{
		int partnerDol = R.id.parter_dol_clr;
		int	myDol = R.id.my_dol_clr;

		if(_isRematch && isMine == false)
		{
			partnerDol = R.id.my_dol_clr;
			myDol = R.id.parter_dol_clr;
		}

		View v = mScene.findViewById(partnerDol);
		if(v != null)
		{
			TextView textV = (TextView)v;
			int resId = R.drawable.match_dol_sel;
			if(dolsel == 0)
				resId = R.drawable.match_dol_white;
			else if(dolsel == 1)
				resId = R.drawable.match_dol_black;

			textV.setBackgroundResource(resId);
		}

		v = mScene.findViewById(myDol);
		if(v != null)
		{
			TextView textV = (TextView)v;
			int resId = R.drawable.match_dol_sel;
			if(dolsel == 0)
				resId = R.drawable.match_dol_black;
			else if(dolsel == 1)
				resId = R.drawable.match_dol_white;

			textV.setBackgroundResource(resId);
		}
	}
	
	/**
	 * _isRematch is cleared first, so the id swap in the two-argument overload never applies
	 * through this entry point.
	 */
	public void setUI_dol_sel(short dolsel)
	{
		_isRematch = false;
		setUI_dol_sel(dolsel, true);
	}
	
	/**
	 * Thresholds in seconds: under 600 is fast, 600 to 1200 inclusive is normal, and anything
	 * above is slow. For example, 599 is fast, 1201 is slow, and 0 counts as fast.
	 */
	private void setUI_speed(int time)
	{
		if(time < 600)
		{
			setPressed(_btnFast, true);
			setPressed(_btnNormal, false);
			setPressed(_btnSlow, false);
		}
		else if(time <= 1200)
		{
			setPressed(_btnFast, false);
			setPressed(_btnNormal, true);
			setPressed(_btnSlow, false);
		}
		else
		{
			setPressed(_btnFast, false);
			setPressed(_btnNormal, false);
			setPressed(_btnSlow, true);
		}
	}
	
	/**
	 * The alternate rule always shows the dum-6 label. Other rules show prefix, number and suffix:
	 * dum 5 becomes match_dum + 5 + match_dum_0, which getDumFromUI strips back to 5.
	 */
	public String getDumString(short daekukrule, short dum)
	{
		String ret = "";
		if(daekukrule == 0)
		{
			ret = _resource.getString(R.string.match_dum_6);
		}
		else
		{
			ret = _resource.getString(R.string.match_dum) + dum + _resource.getString(R.string.match_dum_0);
		}
		
		return ret;
	}
	
	/**
	 * Maps rule 0 and any unknown value to the alternate label, and 1 to 9 to the handicap labels.
	 * getDaekukRule performs the reverse lookup.
	 */
	public String getDaekukRuleString(short daekukrule)
	{
		int resouceId = R.string.match_daekukrule_alternate;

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
		
		return _resource.getString(resouceId);
	}
	
	/**
	 * Only 1 and 5 have their own labels; every other count shows the 3 label, and buildGameMatch
	 * reads any unmatched label back as 3.
	 */
	public String getSecCountString(short seccnt)
	{
		int resouceId = R.string.match_3secCount;

			switch (seccnt) {
	
		case 1:
			resouceId = R.string.match_1secCount;
		    break;
		case 5:
			resouceId = R.string.match_5secCount;
		    break;
		default:
			resouceId = R.string.match_3secCount;
			break;
		}

		return _resource.getString(resouceId);
	}
	
	/**
	 * 20, 40 and 60 have their own labels, and anything else shows 30. The 10 and 15 labels are
	 * used only when config option 2 is '1' and is9danPlayer holds; otherwise 10 is shown as 30.
	 */
	public String getSecString(short sec)
	{
		int resouceId = R.string.match_30sec;

		switch (sec) {
			case 20:
				resouceId = R.string.match_20sec;
				break;
			case 40:
				resouceId = R.string.match_40sec;
			    break;
			case 60:
				resouceId = R.string.match_60sec;
			    break;
			default:
				resouceId = R.string.match_30sec;
				break;
		}

		CfgUtil cfg = CfgUtil.getInstance();
		boolean bSupport15 = cfg.GetOptCfg(2) == '1' ? true : false;
		if (bSupport15 && is9danPlayer()) {

			if (sec == 10) {
				resouceId = R.string.match_10sec;
			} else if (sec == 15) {
				resouceId = R.string.match_15sec;
			}
		}

		return _resource.getString(resouceId);
	}
	
	/**
	 * Maps a time in seconds to its label. Unlisted values fall to the match_0hour label, which
	 * getMatchTime reads back as 60000, so a time such as 120 returns as 60000. 1200 shows the
	 * 20-minute label, which getMatchTime reads back as 1200 through its default.
	 */
	public String getTimeString(int time)
	{
		int resouceId = R.string.match_20min;

		  	switch (time) {
	        case 0:
	        	resouceId = R.string.match_0min;
				break;	
			case 60:
				resouceId = R.string.match_1min;
				break;
			case 300:
				resouceId = R.string.match_5min;
				break;
			case 600:
				resouceId = R.string.match_10min;
				break;
			case 900:
				resouceId = R.string.match_15min;
				break;	
			case 1200:
				resouceId = R.string.match_20min;
				break;
			case 1800:
				resouceId = R.string.match_30min;
				break;
			case 2400:
				resouceId = R.string.match_40min;
				break;
			case 3000:
				resouceId = R.string.match_50min;
				break;    		  
			case 3600:
				resouceId = R.string.match_60min;
				break;
			case 5400:
				resouceId = R.string.match_90min;
				break;
			case 7200:
				resouceId = R.string.match_2hour;
				break;
			case 10800:
				resouceId = R.string.match_3hour;
				break;	
			case 18000:
				resouceId = R.string.match_5hour;
				break;
			case 28800:
				resouceId = R.string.match_8hour;
				break;	
			default:
				resouceId = R.string.match_0hour;
				break;
		  	}
		  	
			return _resource.getString(resouceId);
	}
	

	/**
	 * Removes the joined room entry, then notifies the scene by type. Type 0 sends the built
	 * request with response 0 under command 22, type 1 sends 1012 and type 2 sends 1011, both with
	 * 0. It then asks the scene to close the subview.
	 */
	public void DoReject() {
		TygemManager.getInstance().removeJoinRoom(_matchRoomNo);

		if (_listener != null) {
			if (_showType == 0) {
				CPKG_GAME_MATCH_REQ_EX match = buildGameMatch();
				match.groomno = _matchRoomNo;
				match.response = 0;
				_listener.onGameMatch(22, match);

			} else if (_showType == 1) {
				_listener.onGameMatch(1012, 0);

			} else if (_showType == 2) {
				_listener.onGameMatch(1011, 0);
			}
		}
		
		_isRematch = false;
		mScene.closeSubview();
	}

	/**
	 * Dispatches by view id. After a branch finishes, the panel re-runs change detection and
	 * relabels accept and cancel; the branches that return early skip both steps. Accept and
	 * cancel also reach the end of this method after they have closed the panel.
	 */
	@Override
	public void onClick(View v) {
		int vID = v.getId();
		if (vID == R.id.btnRaise) 
		{
			// Raise is re-checked against the current ranks: within one geuk it is selected and
			// the automatic rule, dum and colour are reapplied; otherwise friend is selected
			// instead.
			CWHO_INFO userInfo = TygemManager.getInstance().get_daekuk_partner();
			if(userInfo == null)
				return;
			
			CUSERINFO_RSP myDetailInfo = TygemManager
					.getInstance().get_detailMyInfo();
			if (myDetailInfo == null) {
				setPressed(_btnFriend, true);
				setPressed(_btnRaise, false);
			}
			else if(Math.abs(myDetailInfo.geuk-userInfo.geuk)<=1)
			{
				setPressed(_btnFriend, false);
				setPressed(_btnRaise, true);
				
				init_AutoSetting(myDetailInfo.geuk,userInfo.geuk);
			}
			else
			{
				setPressed(_btnFriend, true);
				setPressed(_btnRaise, false);				
			}
		} 
		else if (vID == R.id.btnFriend) 
		{
			setPressed(_btnFriend, true);
			setPressed(_btnRaise, false);
		} 
		else if (vID == R.id.btnFast) 
		{
			// Each speed button writes a fixed time label (5, 20 or 60 minutes), which
			// buildGameMatch later parses to 300, 1200 or 3600.
			setPressed(_btnFast, true);
			setPressed(_btnNormal, false);
			setPressed(_btnSlow, false);
			_btnTime.setText(_resource.getString(R.string.match_5min));
		} 
		else if (vID == R.id.btnNormal) 
		{
			setPressed(_btnFast, false);
			setPressed(_btnNormal, true);
			setPressed(_btnSlow, false);
			_btnTime.setText(_resource.getString(R.string.match_20min));
		} 
		else if (vID == R.id.btnSlow) 
		{
			setPressed(_btnFast, false);
			setPressed(_btnNormal, false);
			setPressed(_btnSlow, true);
			_btnTime.setText(_resource.getString(R.string.match_60min));
		} 
		else if (vID == R.id.btnTime) 
		{
			// Each dialog is opened with a request code equal to its ITEM_FLAG, and the chosen
			// label comes back to onUxDailogResult under that code.
			Intent i = new Intent();
			i.putExtra("ITEM_FLAG", 0);
			_dlg = new uxDialogGameMatch(mScene, i, 0);
			_dlg.setOnUxDialogListener(this);
		} 
		else if (vID == R.id.btnSec) 
		{
			Intent i = new Intent();
			i.putExtra("ITEM_FLAG", 1);
			
			CfgUtil cfg = CfgUtil.getInstance();
			boolean bSupport15 = cfg.GetOptCfg(2) == '1' ? true : false;
			// The seconds dialog offers 10 and 15 seconds under the same condition that
			// getSecString and buildGameMatch use to recognise them.
			i.putExtra("SUPPORT_15_SEC", bSupport15 && is9danPlayer());
			_dlg = new uxDialogGameMatch(mScene, i, 1);
			_dlg.setOnUxDialogListener(this);
		} 
		else if (vID == R.id.btnSecCount) 
		{
			Intent i = new Intent();
			i.putExtra("ITEM_FLAG", 3);
			_dlg = new uxDialogGameMatch(mScene, i, 3);
			_dlg.setOnUxDialogListener(this);
		} 
		else if (vID == R.id.btnRule) 
		{
			// While raise is selected (getRaise returns 0), the rule, dum and colour cannot be
			// changed, and a toast explains this instead.
			if(getRaise() == 0)
			{
				Toast.makeText(mScene, mScene.getString(R.string.match_daekukrule_not_change), Toast.LENGTH_SHORT).show();
			}
			else
			{
				Intent i = new Intent();
				i.putExtra("ITEM_FLAG", 4);
				
				_dlg = new uxDialogGameMatch( mScene,i, 4);
				_dlg.setOnUxDialogListener(this);
			}
		} 
		else if (vID == R.id.btnDum) 
		{
			Intent i = new Intent();
			if(getRaise() == 0)
			{
				Toast.makeText(mScene, mScene.getString(R.string.match_daekukrule_not_change), Toast.LENGTH_SHORT).show();
				return;
			}
			else
			{
				String strRule = _btnRule.getText().toString();
	
				if (strRule != null) {
					// Under the alternate rule dum is fixed, so only a toast is shown. Otherwise
					// the dum dialog opens with the current number under request code 10.
					if (getDaekukRule(strRule) == 0) {
						Toast.makeText(mScene,
								mScene.getString(R.string.match_dum_not_change), Toast.LENGTH_SHORT)
								.show();
					} else {
						i.putExtra("DUM", getDumFromUI());
						_dlg = new uxDialogGameMatchDum(mScene,
								i, 10);
						_dlg.setOnUxDialogListener(this);
					}
				} else {
					i.putExtra("DUM", getDumFromUI());
					_dlg = new uxDialogGameMatchDum(mScene,
							i, 10);
					_dlg.setOnUxDialogListener(this);

				}
			}
		}
		else if (vID == R.id.btnSelectDol) 
		{
			
			if(getRaise() == 0)
			{
				Toast.makeText(mScene, mScene.getString(R.string.match_daekukrule_not_change), Toast.LENGTH_SHORT).show();
				return;
			}
			else
			{
				Intent i = new Intent();
				i.putExtra("ITEM_FLAG", 6);
				
				_dlg = new uxDialogGameMatch( mScene,i, 6);
				_dlg.setOnUxDialogListener(this);
			}
		} 
		else if (vID == R.id.chkUseTerritory || vID == R.id.txUseTerritory) 
		{
			// Flips the toggle; the labels beside it reach this branch too.
			_chTerritory.setSelected(_chTerritory.isSelected() ? false : true);
		} 
		else if (vID == R.id.chkUseRetry || vID == R.id.txUseRetry) 
		{
			_chRetry.setSelected(_chRetry.isSelected() ? false : true);
		} 
		else if (vID == R.id.btnAccept) {
			onClickAccept(v);
		} 
		else if (vID == R.id.btnCancel) 
		{
			onClickCancel(v);
		}

		compGameMatch();
		updateUI_Buttons();
	}

	public void onClickCancel(View v) {
		DoReject();
	}

	/**
	 * Sends the accept. Type 0 keeps response 2 when the original request had it, and uses 1
	 * otherwise, under command 22. Type 1 sends a modified request with response 2 under 22, or
	 * otherwise response 1 under 23. Type 2 sends 12 with response 2 and stores the room when
	 * modified, or 1011 with 1 and clears the stored room to -1. The panel then closes.
	 */
	public void onClickAccept(View v) {

		// A room number of zero or less, including the -1 default, is re-read from the JOIN_ROOM
		// extra.
		if (_matchRoomNo <= 0)
			_matchRoomNo = mScene.getIntent().getIntExtra("JOIN_ROOM", -1);

		if (_showType == 0) {
			CPKG_GAME_MATCH_REQ_EX match = buildGameMatch();
			match.groomno = _matchRoomNo;
			if (_match != null && _match.response == 2) {
				match.response = 2;
			} else {
				match.response = 1;
			}

			if (_listener != null) {
				_listener.onGameMatch(22, match);
			}

		} else if (_showType == 1) {
			CPKG_GAME_MATCH_REQ_EX match = buildGameMatch();
			match.groomno = _matchRoomNo;
			
			if (_isMod) {
				match.response = 2;
				
				if (_listener != null) {
					_listener.onGameMatch(22, match);
				}
			} else {
				match.response = 1;
				
				if (_listener != null) {
					_listener.onGameMatch(23, match);
				}

				match.sendID = TygemManager.getInstance().getMyId();
				match.sUserNick = TygemManager.getInstance().getMyUserNick();
			}

		} else if (_showType == 2) {
			if (_isMod) {
				CPKG_GAME_MATCH_REQ_EX match = buildGameMatch();
				match.groomno = _matchRoomNo;

				match.response = 2;

				if (_listener != null) {
					_listener.onGameMatch(12, match);
				}

				TygemManager.getInstance().set_gameMatchRoom(_matchRoomNo);
			} else {			

				if (_listener != null) {
					_listener.onGameMatch(1011, 1);
				}
				
				TygemManager.getInstance().set_gameMatchRoom(-1);
			}
		}
		
		_isRematch = false;
		close();
	}

	/**
	 * Builds a new request from the current labels and toggle states. Each label is parsed back
	 * with the same resource strings used to display it, and the receiver fields are copied from
	 * the partner when known.
	 */
	private CPKG_GAME_MATCH_REQ_EX buildGameMatch() {
		CPKG_GAME_MATCH_REQ_EX match = new CPKG_GAME_MATCH_REQ_EX();

		if (_userInfo == null) {
			_userInfo = TygemManager.getInstance().get_daekuk_partner();
		}

		if (_userInfo != null) {
			match.recvID = Arrays.copyOf(_userInfo.Id, _userInfo.Id.length);
			match.rUserNick = Arrays.copyOf(_userInfo.UserNick,
					_userInfo.UserNick.length);
			match.r_cCode = _userInfo.cCode;
			match.r_geuk = _userInfo.geuk;
		}

		// getRaise gives 0 for raise and 1 for friend, which matches how setUI reads daekuktype.
		match.daekuktype = (short) getRaise();

		String strTime = _btnTime.getText().toString();
		match.time = getMatchTime(strTime);

		String strSec = _btnSec.getText().toString();
		// Any label that is not 20, 40 or 60 becomes 30, unless the 10/15 check below matches.
		if (strSec.equals(_resource.getString(R.string.match_20sec))) {
			match.sec = 20;
		} else if (strSec.equals(_resource.getString(R.string.match_40sec))) {
			match.sec = 40;
		} else if (strSec.equals(_resource.getString(R.string.match_60sec))) {
			match.sec = 60;
		} else {
			match.sec = 30;
		}

		CfgUtil cfg = CfgUtil.getInstance();
		boolean bSupport15 = cfg.GetOptCfg(2) == '1' ? true : false;
		if (bSupport15 && is9danPlayer()) {
			if (strSec.equals(_resource.getString(R.string.match_10sec))) {
				match.sec = 10;
			} else if (strSec.equals(_resource.getString(R.string.match_15sec))) {
				match.sec = 15;
			}
		}

		String strSecCnt = _btnSecCnt.getText().toString();
		if (strSecCnt.equals(_resource.getString(R.string.match_1secCount))) {
			match.seccnt = 1;
		} else if (strSecCnt.equals(_resource.getString(R.string.match_5secCount))) {
			match.seccnt = 5;
		} else {
			match.seccnt = 3;
		}

		String strRule = _btnRule.getText().toString();
		match.daekukrule = (short) getDaekukRule(strRule);

		// The alternate rule carries dum 0. Otherwise the parsed number is cut to a signed byte,
		// so 6 stays 6, but 200 becomes -56.
		if (match.daekukrule == 0) {

			match.dum = 0;
		} else {
			int intDum = getDumFromUI();
			match.dum = (short) (byte) (intDum & 0xFF);
		}

		String sDum = _btnDum.getText().toString();

		// The dum label carries the noautoresult flag: under the alternate rule a label containing
		// the character 7 sets it. setUI shows match_dum_7 for noautoresult with the alternate
		// rule, so the flag survives the round trip.
		if (match.daekukrule == 0 && sDum.contains("7")) {
			match.noautoresult = 1;
		} else {
			match.noautoresult = 0;
		}

		String strDol = _btnDol.getText().toString();
		// The black label gives 0, the white label 1, and anything else 2.
		match.dolsel = (short) getDolSel(strDol);

		if (_chTerritory.isSelected()) {
			match.teritory = 1;
		} else {
			match.teritory = 0;
		}

		if (_chRetry.isSelected()) {
			match.backallow = 1;
		} else {
			match.backallow = 0;
		}

		return match;
	}

	/**
	 * Inverse of the colour labels: the black label gives 0, the white label 1, and any other
	 * text, including the select label, gives 2.
	 */
	private byte getDolSel(String strDol) {
		byte ret = 0;

		if (strDol.equals(_resource.getString(R.string.match_black_dol))) {
			ret = 0;
		} else if (strDol.equals(_resource.getString(R.string.match_white_dol))) {
			ret = 1;
		} else {
			ret = 2;
		}

		return ret;
	}

	/**
	 * Newlines are removed from the input before comparing it with each handicap label. Unmatched
	 * text, including the alternate label, gives 0.
	 */
	public byte getDaekukRule(String strRule) {
		byte ret = 0;
		String s = strRule.replace("\n", "");
		if (s.equals(_resource.getString(R.string.match_daekukrule_0_handicap))) {
			ret = 1;
		} else if (s.equals(_resource
				.getString(R.string.match_daekukrule_2_handicap).replace("\n",
						""))) {
			ret = 2;
		} else if (s.equals(_resource
				.getString(R.string.match_daekukrule_3_handicap).replace("\n",
						""))) {
			ret = 3;
		} else if (s.equals(_resource
				.getString(R.string.match_daekukrule_4_handicap).replace("\n",
						""))) {
			ret = 4;
		} else if (s.equals(_resource
				.getString(R.string.match_daekukrule_5_handicap).replace("\n",
						""))) {
			ret = 5;
		} else if (s.equals(_resource
				.getString(R.string.match_daekukrule_6_handicap).replace("\n",
						""))) {
			ret = 6;
		} else if (s.equals(_resource
				.getString(R.string.match_daekukrule_7_handicap).replace("\n",
						""))) {
			ret = 7;
		} else if (s.equals(_resource
				.getString(R.string.match_daekukrule_8_handicap).replace("\n",
						""))) {
			ret = 8;
		} else if (s.equals(_resource
				.getString(R.string.match_daekukrule_9_handicap).replace("\n",
						""))) {
			ret = 9;
		} else {
			ret = 0;
		}

		return ret;
	}

	/**
	 * Returns 0 when raise is selected and 1 otherwise, so the value is the daekuktype written
	 * into requests.
	 */
	public byte getRaise() {
		byte raise = 0;
		if (_btnRaise.isSelected()) {
			raise = 0;
		} else {
			raise = 1;
		}
		return raise;
	}

	/**
	 * Removes the dum prefix, suffix, half marker and newlines, then parses what is left. For
	 * example, match_dum + 6 + match_dum_0 gives 6. The no-dum label, or text that does not parse,
	 * gives 0.
	 */
	private int getDumFromUI() {
		String dumNoting = _resource.getString(R.string.match_dum_noting);
		String dum = _btnDum.getText().toString();
		int intDum = 0;

		if (dum.equals(dumNoting)) {
			intDum = 0;
		} else {
			dum = dum.trim();
			dum = dum.replace(_resource.getString(R.string.match_dum), "");
			dum = dum.replace(_resource.getString(R.string.match_dum_0), "");
			dum = dum.replace(_resource.getString(R.string.match_dum_dot_5), "");
			dum = dum.replace("\n", "");

			try {
				intDum = Integer.valueOf(dum);
			} catch (Exception e) {
				intDum = 0;
			}
		}

		return intDum;
	}

	/**
	 * Inverse of getTimeString in seconds. There is no 20-minute branch: that label and any
	 * unknown text fall to the default of 1200. The match_0hour label gives 60000.
	 */
	private int getMatchTime(String strTime) {
		int time = 0;

		if (strTime.equals(_resource.getString(R.string.match_0min))) {
			time = 0;
		} else if (strTime.equals(_resource.getString(R.string.match_1min))) {
			time = 60;
		} else if (strTime.equals(_resource.getString(R.string.match_5min))) {
			time = 300;
		} else if (strTime.equals(_resource.getString(R.string.match_10min))) {
			time = 600;
		} else if (strTime.equals(_resource.getString(R.string.match_15min))) {
			time = 900;
		} else if (strTime.equals(_resource.getString(R.string.match_30min))) {
			time = 1800;
		} else if (strTime.equals(_resource.getString(R.string.match_40min))) {
			time = 2400;
		} else if (strTime.equals(_resource.getString(R.string.match_50min))) {
			time = 3000;
		} else if (strTime.equals(_resource.getString(R.string.match_60min))) {
			time = 3600;
		} else if (strTime.equals(_resource.getString(R.string.match_90min))) {
			time = 5400;
		} else if (strTime.equals(_resource.getString(R.string.match_2hour))) {
			time = 7200;
		} else if (strTime.equals(_resource.getString(R.string.match_3hour))) {
			time = 10800;
		} else if (strTime.equals(_resource.getString(R.string.match_5hour))) {
			time = 18000;
		} else if (strTime.equals(_resource.getString(R.string.match_8hour))) {
			time = 28800;
		} else if (strTime.equals(_resource.getString(R.string.match_0hour))) {
			time = 60000;
		} else {
			time = 1200;
		}

		return time;
	}

	/**
	 * Compares ten condition fields of the current UI against the stored request. The ids,
	 * nicknames and room are not compared. When _match is null, _isMod keeps its previous value.
	 */
	private void compGameMatch() {
		// _match is the copy taken in setUI, with dolsel flipped there as it is displayed, so it
		// matches what the UI builds while nothing is changed.
		CPKG_GAME_MATCH_REQ_EX orgMatch = _match;
		CPKG_GAME_MATCH_REQ_EX curMatch = buildGameMatch();

		if (orgMatch != null) {
			_isMod = false;

			if (orgMatch.daekuktype != curMatch.daekuktype) {
				_isMod = true;
			}

			if (orgMatch.time != curMatch.time) {
				_isMod = true;
			}
			if (orgMatch.sec != curMatch.sec) {
				_isMod = true;
			}
			if (orgMatch.seccnt != curMatch.seccnt) {
				_isMod = true;
			}
			if (orgMatch.daekukrule != curMatch.daekukrule) {
				_isMod = true;
			}
			if (orgMatch.noautoresult != curMatch.noautoresult) {
				_isMod = true;
			}
			if (orgMatch.dum != curMatch.dum) {
				_isMod = true;
			}
			if (orgMatch.dolsel != curMatch.dolsel) {
				_isMod = true;
			}
			if (orgMatch.teritory != curMatch.teritory) {
				_isMod = true;
			}
			if (orgMatch.backallow != curMatch.backallow) {
				_isMod = true;
			}
		}
	}

	/**
	 * Only RESULT_OK is handled. ITEM_NAME is the label picked in the dialog, and the request code
	 * says which condition it belongs to. Each branch writes that label, or a value derived from
	 * it, onto the matching button. Change detection and relabelling then follow.
	 */
	@Override
	public void onUxDailogResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			String ItemName = data.getExtras().getString("ITEM_NAME");

			if (requestCode == (byte) 0) {
				// The time label also updates the speed buttons. For example, picking 30 minutes
				// parses to 1800 and lights slow.
				int time = getMatchTime(ItemName);
				setUI_speed(time);
				_btnTime.setText(ItemName);
			} else if (1 == requestCode) {
				_btnSec.setText(ItemName);
			} else if (3 == requestCode) {
				_btnSecCnt.setText(ItemName);
			} else if (4 == requestCode) {
				// The picked rule is normalised to its newline-free label. The dum is reset to the
				// no-dum label, or to the dum-6 label when the alternate rule is chosen.
				byte rule = getDaekukRule(ItemName);
				String strRule = getDaekukRuleString((short)rule).replace("\n", "");
				_btnRule.setText(strRule);

				String tmp = _resource.getString(R.string.match_dum_noting);
				if (strRule
						.equals(_resource
								.getString(R.string.match_daekukrule_alternate))) {
					tmp = _resource.getString(R.string.match_dum_6).replace(
							"\n", "");
				}
				_btnDum.setText(tmp);
			} else if (6 == requestCode) {
				_btnDol.setText(ItemName);
				byte dolsel = getDolSel(ItemName);
				setUI_dol_sel((short)dolsel);
			} else if (5 == requestCode) {
				int resId_dum = R.string.match_dum_6;

				// Any label containing a 7 selects the dum-7 label, which buildGameMatch later
				// reads as noautoresult 1 under the alternate rule.
				if (ItemName.contains("7")) {
					resId_dum = R.string.match_dum_7;
				}

				String dum = _resource.getString(resId_dum);
				_btnDum.setText(dum);
			} else if (10 == requestCode) {
				// Empty input returns before change detection and relabelling run.
				if (ItemName.length() < 1) {
					return;
				}

				// The typed dum is parsed as an integer, and text that does not parse becomes 0.
				// It is then wrapped in the same prefix and suffix that getDumFromUI strips, and
				// the soft keyboard is hidden.
				Integer dum = Integer.valueOf(0);
				try {
					dum = Integer.valueOf(ItemName);
				} catch (Exception e) {
					dum = 0;
				}

				String temp = _resource.getString(R.string.match_dum) + dum
						+ _resource.getString(R.string.match_dum_0);

				_btnDum.setText(temp);
				
				InputMethodManager inputMgr = (InputMethodManager)mScene.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.hideSoftInputFromWindow(_btnDum.getWindowToken(), 0);
			}

			compGameMatch();
			updateUI_Buttons();
		}
	}

	/**
	 * Reports only the most recent dialog, because each new dialog replaces _dlg.
	 */
	public boolean isShowingSubDialog() {
		return (_dlg != null) ? _dlg.isShowing() : false;
	}

	public void hideShowingSubDialog() {
		if (_dlg != null) {
			_dlg.dismiss();
		}
	}

    /**
     * Reads the root's visibility directly, unlike isShow, which reports mIsShowing.
     */
    public boolean isShowing() {
        return _root.getVisibility() == View.VISIBLE;
    }

	/**
	 * True only when both geuk values are at least 26. A missing partner or missing own info
	 * counts as 0, so the result is false.
	 */
	public boolean is9danPlayer() {
		short partnerBadukRank = 0;
		short myBadukRank = 0;

		if (_userInfo != null) {
			partnerBadukRank = _userInfo.geuk;
		}

		CUSERINFO_RSP myDetailInfo = TygemManager.getInstance()
				.get_detailMyInfo();
		if (myDetailInfo != null) {
			myBadukRank = myDetailInfo.geuk;
		}

		return (partnerBadukRank >= 26 && myBadukRank >= 26 ? true : false);
	}

	/**
	 * Back acts as a reject, sending the notice for the current type and closing the subview; the
	 * return value is false.
	 */
	@Override
	public boolean onBackPressed() {
		DoReject();
		return false;
	}

	/**
	 * DOWN marks the button pressed and consumes the event. UP inside the button unpresses it and
	 * runs onClick. MOVE outside the button or CANCEL unpresses it without clicking. Every action
	 * except DOWN returns false.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 if (event.getAction() == MotionEvent.ACTION_DOWN) {
			 setPressed(v, true);
			 return true;
		 } else if (event.getAction() == MotionEvent.ACTION_UP) {
			 if (TygemUtil.isEventWithinView(event, v)) {
				 setPressed(v, false);
				 onClick( v );
			 }
		 } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			 if (! TygemUtil.isEventWithinView(event, v)) {
				 setPressed(v, false);
			 }
		 } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			 setPressed(v, false);
		 }

		 return false;
	}

	/**
	 * If the room's person list no longer contains the partner, the panel closes, a toast reports
	 * it using the app's global context, and the whole scene finishes.
	 */
	public void OnRecvRoomPersonList(byte[] partner) {
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		if(!roomMgr.isEnterPartner(partner))
		{
			close();

			String content = mScene.getString(R.string.daekuk_game_no_partner2);
			Toast.makeText(TygemApp.gRoot.mCtx, content, Toast.LENGTH_SHORT).show();

			mScene.finish();
		}	
	}
}
