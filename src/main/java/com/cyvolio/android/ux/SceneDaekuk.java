/*
 * Builds the match-finding screen as a paged activity. It has three pages: all users filtered by
 * rank, the rival list, and friends, each fed with user lists from TygemManager. It also adds a
 * server-change button, a bottom bar for auto-match and AI play, and a banner for a halted game.
 * Once OnReadyCompleted sees a live socket, the lists refresh at once and then every 5000 ms
 * through mHandler2, and the activity registers itself as the data listener. Tapping a user or
 * friend opens a confirmation alert that sends an invite, while auto-match asks AutoDaekukManager
 * for the next id on a 12000 ms timer until none remain or the user cancels.
 */
package com.cyvolio.android.ux;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvolio.android.AutoDaekukManager;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CMsgParam;
import com.cyvolio.android.data.CUSERNAME;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.data.LOGIN_RSP;
import com.cyvolio.android.data.NAMEUSER;
import com.cyvolio.android.dialog.TygemManagerListener;
import com.cyvolio.android.util.Arrays;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.dialog.SceneDialogBadukRank;
import com.cyvolio.android.ux.page.ScenePageDaekuk;
import com.cyvolio.android.ux.page.ScenePageDaekukFriends;
import com.cyvolio.android.ux.task.OnAlertClickListener;
import com.cyvolio.android.ux.task.uxBaseTask;

import java.util.ArrayList;

public class SceneDaekuk extends SceneViewPage implements
		OnAlertClickListener, uxDialogListener, TygemManagerListener {

  /**
   * Request code for the auto-match loading dialog. The same value is checked in onUxDailogResult
   * and as an alert id in OnAlertClilck, and both paths cancel auto-match.
   */
  private final static int REQUEST_CODE_LOADING_CANCEL = -99; // 자동대국 로딩 다이얼로그

  /**
   * Codes 16 and 32 arrive through recvPageMessage for a tapped user or friend, and 48 is the
   * request code for the rank filter dialog.
   */
  public static final int SHOW_USER_INFO = 16;
  public static final int SHOW_FRIEND_INFO = 32;
  public static final int SHOW_BADUK_RANK = 48;

  /**
   * refreshList also uses these menu ids as the keys passed to updatePage for the all-users list
   * and the rival list.
   */
  public static int[] CATEGORY_PAGE_MENU = { R.id.llCategoryDaekukUserlist, R.id.llCategoryDaekukAuto };

  /**
   * Alert id that OnAlertClilck uses to recognise the rejoin-halted-game question.
   */
  private final int ALERT_HALTGAME = -999;

  /**
   * Message code on mHandler only, so sharing the value 16 with SHOW_USER_INFO causes no clash.
   */
  private final int AUTO_NEXT_USER = 16;
  /**
   * getNextUser reposts itself with this delay, so an unanswered invite moves on to the next
   * candidate after 12 seconds.
   */
  private final int AUTO_NEXT_USER_TIME = 12000;

  private final int USER_LIST_REFRESH = 1;
  /**
   * Each handled refresh reposts itself with this delay, so lists refresh every 5 seconds until
   * onPause removes the message.
   */
  private final int USER_LIST_REFRESH_TIME = 5000;

  /**
   * Rank filter returned by the rank dialog. While it is null, refreshList asks for list 0 instead
   * of filtering.
   */
  private boolean[] mSelected = null;

  @Override
  protected Class[] getPageClassList() {
    return m_ClassPages;
  }

  @Override
  protected int[] getPageMenu() {
    return CATEGORY_PAGE_MENU;
  }

  /**
   * ScenePageDaekuk appears twice, so the all-users and rival tabs share one page type with
   * different data. The length, 3, also bounds the PAGE_POS extra in onCreate.
   */
  private Class[] m_ClassPages = { ScenePageDaekuk.class, ScenePageDaekuk.class, ScenePageDaekukFriends.class, };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // These steps add views into the layout set up by super.onCreate, so they must run after it.
    initView_serverButton();
    initView_bottomButton();
    initView_tabButton();

    // Tab 1 keeps the ScenePageDaekuk page but is relabelled as the rival list.
    Button tabBtn = getPageTabButton(1);
    if (tabBtn != null) {
      tabBtn.setText(R.string.roomRival);
    }

    this.setTitleName(getString(R.string.uxmain_daekuk));

    // 시작 페이지 지정..
    int pagePos = this.getIntent().getIntExtra("PAGE_POS", 0);
    // PAGE_POS 0 or out of range keeps the first page. For example, 2 opens friends, while 3 is
    // ignored.
    if (pagePos > 0 && pagePos < m_ClassPages.length) {
      this.setCurrentItem(pagePos);
    }

    // 대국 중단 레이아웃 추가..
    View v = findViewById(R.id.page_root);
    if (v != null && v instanceof LinearLayout) {
      LinearLayout ll = (LinearLayout) v;

      // Inflated without attaching, then inserted at index 1 so the banner sits just after the
      // first child of page_root. setUI_HaltLayout later shows or hides it.
      View haltLayout = getLayoutInflater().inflate(R.layout.scene_halt_layout,
          ll, false);
      ll.addView(haltLayout, 1);
    }
  }

  public void initView_tabButton() {
    View v = findViewById(R.id.llTabGroup);
    if (v != null && v instanceof LinearLayout) {
      LinearLayout tabGrp = (LinearLayout) v;

      // The first tab is replaced by a custom layout holding the all-users button, which becomes
      // page tab 0, and the rank filter label.
      tabGrp.removeViewAt(0);

      v = getLayoutInflater().inflate(R.layout.scene_daekuk_tab_all, tabGrp, false);
      tabGrp.addView(v, 0);

      View tmp = v.findViewById(R.id.btnDaekuk_all);
      if (tmp != null && tmp instanceof Button) {
        this.setPageTabButton(0, (Button) tmp);
      }

      tmp = v.findViewById(R.id.tvDaekuk_bakukrank);
      if (tmp != null) {
        tmp.setOnClickListener(m_btnTabClickListener);
      }
    }
  }

  public void initView_bottomButton() {
    View content = findViewById(R.id.page_root);
    if (content == null)
      finish();

    if (content instanceof ViewGroup) {
      ViewGroup grp = (ViewGroup) content;
      View bottom = getLayoutInflater().inflate(R.layout.scene_daekuk_bottom, grp, false);
      if (bottom == null)
        finish();

      // The bottom bar is appended as the last child of page_root, below the pages and the halt
      // banner.
      grp.addView(bottom);

      setOnClickListener(R.id.btnDaekukAuto, m_btnOtherClickListener);
      setOnClickListener(R.id.btnDaekukAI, m_btnOtherClickListener);
    }
  }

  /**
   * 서버 변경 버튼 설정
   */
  public void initView_serverButton() {

    View v = findViewById(R.id.scene_content);
    if (v != null && v instanceof FrameLayout) {
      FrameLayout contentView = (FrameLayout) v;

      Button serverBtn = new Button(this);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
      // The margin is in raw pixels, because layout params margins are not scaled by density.
      params.bottomMargin = 86;

      serverBtn.setLayoutParams(params);
      serverBtn.setBackgroundResource(R.drawable.sel_server_change_btn);
      serverBtn.setOnClickListener(m_btnClickListener);

      // FrameLayout draws later children on top, so index 1 places the button above the first
      // child.
      contentView.addView(serverBtn, 1);
    }
  }

  /**
   * 리스트를 갱신한다.
   */
  public void refreshList() {

    // Each call builds fresh lists. The all-users page gets list 0 when no filter is set, or the
    // rank-filtered list otherwise.
    ArrayList<CWHO_INFO> alllist = new ArrayList<CWHO_INFO>();
    if (mSelected == null) {
      TygemManager.getInstance().getUserList(0, alllist);
    } else {
      TygemManager.getInstance().getUserList(mSelected, alllist);
    }
    updatePage(SceneDaekuk.CATEGORY_PAGE_MENU[0], alllist);

    ArrayList<CWHO_INFO> rivallist = new ArrayList<CWHO_INFO>();
    // List 2 fills the rival page, and the friend list goes to page key 2.
    TygemManager.getInstance().getUserList(2, rivallist);
    updatePage(SceneDaekuk.CATEGORY_PAGE_MENU[1], rivallist);

    updatePage(2, TygemManager.getInstance().GetFriendList());
  }

  @Override
  protected void onDestroy() {
    // Removes the listener registered in OnReadyCompleted.
    TygemManager.getInstance().removeTygemDataListener();
    super.onDestroy();
  }

  @Override
  protected void onPause() {

    // 오토 대국 종료..
    AutoDaekukManager autoMgr = TygemManager.getInstance().getAutoDaekukManager();
    // Leaving the screen stops auto-match, removes both timers and dismisses the loading dialog.
    // The refresh timer only starts again through OnReadyCompleted.
    if (autoMgr != null) {
      autoMgr.setAutoDaekukStart(false);
    }

    if (mHandler != null) {
      mHandler.removeMessages(AUTO_NEXT_USER);
    }

    if (mHandler2 != null) {
      // 대국 화면 나갈 때 핸들러 정리..
      mHandler2.removeMessages(1);
    }

    if (_dlgLoading != null && _dlgLoading.isShowing()) {
      _dlgLoading.dismiss();
    }

    super.onPause();
  }

  @Override
  protected void OnReadyCompleted() {
    super.OnReadyCompleted();

    TygemApp.LOG("SceneDakuk OnReadyCompleted");

    // Without a live socket, nothing is refreshed, no timer is started and no listener is set.
    if (TygemApp.gRoot.mAliveSocket == true) {
      // 네트워크 정상인 경우 화면 갱신..
      refreshList();

      // 화면갱신을 위해 주기적으로 수동갱신하도록 함..
      mHandler2.removeMessages(USER_LIST_REFRESH);
      // A zero delay makes the handler run right away, which refreshes again and starts the
      // 5-second cycle.
      mHandler2.sendEmptyMessageDelayed(USER_LIST_REFRESH, 0);

      // Tygem Data Listener 설정
      TygemManager.getInstance().setTygemDataListener(this);

      // 대국중단표시
      setUI_HaltLayout();
    }

  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * 대국 중단 표시를 설정한다.
   */
  public void setUI_HaltLayout() {
    // 대국 중단 처리..
    int haltRoomNo = TygemManager.getInstance().get_haltRoomNo();
    // Final copy captured by the click listener, so the question names the room number known when
    // the banner was built.
    final int closure = haltRoomNo;

    if (haltRoomNo > 0) {

      // The banner text is the room number followed by the haltmessage string; for room 12 it
      // begins with "12".
      String msg = String.valueOf(haltRoomNo);
      msg += this.getString(R.string.haltmessage);
      setVisibilityView(R.id.llHaltGame, View.VISIBLE);
      setTextToTextView(R.id.tvHaltGame, msg);

      setOnClickListener(R.id.btnHaltGameEnter, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String title = getString(R.string.alarm);
          String positive = getString(R.string.ok);
          String negative = getString(R.string.close);
          String message = getString(R.string.IDS_HALTGAME_Q);

          message = String.format(message, closure);
          showAlert(ALERT_HALTGAME, title, message, positive, null, negative, SceneDaekuk.this);
        }
      });

    } else {
      setVisibilityView(R.id.llHaltGame, View.GONE);
    }
  }

  @Override
  public void OnTaskState(uxBaseTask task, int state) {
    super.OnTaskState(task, state);
    // Any task state change hides the loading indicator, including one shown for a pending invite.
    showLoading(false, null);
  }

  /**
   * 대국요청
   */
  private void requestDaekuk(Object obj) {
    if (obj != null && obj instanceof CWHO_INFO) {
      CWHO_INFO temp = (CWHO_INFO) obj;

      // Inviting yourself shows an error instead of a request.
      if (Arrays.equals(temp.Id, TygemManager.getInstance().getMyId())) {
        String title = getString(R.string.alarm);
        String content = getString(R.string.requestDaekuk_error);
        showAlert(title, content);

      } else {
        String title = getString(R.string.RCM_REQGAME);
        String positive = getString(R.string.request_match);
        String negative = getString(R.string.BT_CANCEL);

        String str;
        // Users on the same service code are shown by Id, and others by nickname.
        if (TygemManager.getInstance().getMyServiceCode() == temp.cCode) {
          str = StringUtil.GetString(temp.Id);
        } else {
          str = StringUtil.GetString(temp.UserNick);
        }
        String content = String.format(getResources().getString(R.string.game_request), str);

        boolean isContest = TygemManager.getInstance().isContest();

        // invite 0 : 대국 가능. invite 1 : 대국 불가.
        if ((temp.invite == 0) && (temp.pos != 2) && (isContest == false)) {

          _gameInviteId = Arrays.copyOf(temp.Id, temp.Id.length);
          _gameInviteName = new String(str);

          content = String.format(getResources().getString(R.string.game_request), str);
          showAlert(title, content, positive, null, negative, this);

        } else {

          // A contest server takes priority over the per-user reject message.
          if (isContest == true) {
            content = getResources().getString(R.string.WARN_CONTESTSVR);
            showAlert(title, content);

          } else {
            content = String.format(getResources().getString(R.string.game_request_reject), str);
            showAlert(title, content);
          }
        }
      }
    }
  }

  private byte[] _gameInviteId = null;
  private String _gameInviteName = null;

  private uxDialogAutodaekukLoading _dlgLoading = null;

  /**
   * 자동 대국
   */
  private void getNextUser() {
    // The timer is rescheduled before the invite goes out. The exhausted branch below removes it
    // again.
    mHandler.removeMessages(AUTO_NEXT_USER);
    mHandler.sendEmptyMessageDelayed(AUTO_NEXT_USER, AUTO_NEXT_USER_TIME);

    AutoDaekukManager autoMgr = TygemManager.getInstance().getAutoDaekukManager();

    // 자동대국
    if (autoMgr != null) {
      byte[] userid = autoMgr.getNextUser();
      // A null id means no candidates remain: auto-match stops, the timer is removed, the dialog
      // closes and a cancel notice is shown.
      if (userid != null) {

        // The loading dialog text is updated to name the user now being invited.
        if (_dlgLoading != null) {
          String name = StringUtil.GetString(userid);
          String txtLoading = String.format(getResources().getString(R.string.game_request_ing), name);
          _dlgLoading.setInviteUser(txtLoading);
        }

        TygemApp.gRoot.SCMD_GAME_INVITE_REQ(Arrays.copyOf(userid, userid.length));

      } else {
        autoMgr.setAutoDaekukStart(false);

        // 핸들러 종료..
        if (mHandler != null) {
          mHandler.removeMessages(AUTO_NEXT_USER);
        }

        if (_dlgLoading != null && _dlgLoading.isShowing()) {
          _dlgLoading.dismiss();
        }

        String title = this.getString(R.string.alarm);
        String content = this.getString(R.string.auto_daekuk_cancel);
        String btnOk = getString(R.string.ok);

        showAlert(title, content, btnOk, null, null, new OnAlertClickListener() {
          @Override
          public void OnAlertClilck(DialogInterface dialog, int which, int btnType) {
            dialog.dismiss();
          }
        });
      }
    }

  }

  @Override
  public void OnAlertClilck(DialogInterface dialog, int which, int btnType) {
    // Every alert using this listener is dismissed before the branch on its id.
    dialog.dismiss();

    if (which == ALERT_HALTGAME) {
      // 대국 중단 복귀 처리
      if (btnType == 1) {
        Intent i = new Intent(this, SceneGameRoom.class);
        i.putExtra("JOIN_ROOM", Integer.valueOf(TygemManager.getInstance().get_haltRoomNo()));
        // Rejoins the halted room with SHOW_TYPE 4. REORDER_TO_FRONT brings an existing room
        // activity forward instead of stacking a new one.
        i.putExtra("SHOW_TYPE", 4);

        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
      }

    } else if (which == REQUEST_CODE_LOADING_CANCEL) {
      cancelAutoDaekuk();

    } else {
      // Any other alert id is treated as the user-invite confirmation. btnType 1 shows loading and
      // sends the stored id, and any other button clears it.
      if (btnType == 1) {
        // 유저 요청
        String txtLoading = String.format(getResources().getString(R.string.game_request_ing), _gameInviteName);
        showLoading(true, txtLoading);
        TygemApp.gRoot.SCMD_GAME_INVITE_REQ(Arrays.copyOf(_gameInviteId, _gameInviteId.length));

      } else {
        // 유저 요청 취소
        _gameInviteId = null;
      }
    }
  }

  /**
   * 자동대국 취소 처리.
   */
  public void cancelAutoDaekuk() {
    if (mHandler != null) {
      AutoDaekukManager autoMgr = TygemManager.getInstance().getAutoDaekukManager();
      if (autoMgr != null) {
        autoMgr.setAutoDaekukStart(false);
      }
      mHandler.removeMessages(AUTO_NEXT_USER);
    }
  }

  @Override
  public void onUxDailogResult(int requestCode, int resultCode, Intent data) {
    // The two request-code checks are independent; only the rank code reads the result data.
    if (REQUEST_CODE_LOADING_CANCEL == requestCode) {
      cancelAutoDaekuk();
    }

    if (SHOW_BADUK_RANK == requestCode) {
      // A resultCode of 0 is treated as closing the dialog without a choice.
      if (resultCode != 0 && data instanceof Intent) {
        boolean[] selected = data.getBooleanArrayExtra("SELECTED_BADUKRANK");

        if (selected != null) {

          if (mSelected == null || mSelected.length != selected.length) {
            mSelected = new boolean[selected.length];
          }
          mSelected = Arrays.copyOf(selected, selected.length);

          // All true or all false both count as no filter. The label is marked selected only for a
          // partial set; for example, [true, false, true] selects it.
          boolean isAllList = false;
          boolean[] cmpTrue = new boolean[selected.length];
          boolean[] cmpFalse = new boolean[selected.length];
          Arrays.fill(cmpTrue, true);
          Arrays.fill(cmpFalse, false);
          if (Arrays.equals(cmpTrue, mSelected) || Arrays.equals(cmpFalse, mSelected)) {
            isAllList = true;
          }

          View v = findViewById(R.id.tvDaekuk_bakukrank);
          if (v != null) {
            v.setSelected(!isAllList);
          }

          refreshList();
        }
      }
    }
  }

  /**
   * 수동 갱신..
   */
  private Handler mHandler2 = new Handler() {
    @Override
    public void handleMessage(Message msg) {

      if (msg.what == USER_LIST_REFRESH) {
        // Each tick also hides any loading indicator before refreshing the lists.
        showLoading(false, "");
        UpdateUserList();

        removeMessages(USER_LIST_REFRESH);
        sendEmptyMessageDelayed(USER_LIST_REFRESH, USER_LIST_REFRESH_TIME);
      }

      super.handleMessage(msg);
    }
  };

  @Override
  public void onTygemData(int cmd, Object data) {

    // Only command 1054 is handled. The banner update touches views, so it is posted with
    // runOnUiThread.
    if (cmd == 1054) {
      // 대국 중단 처리..
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          setUI_HaltLayout();
        }
      });
    }
  }

  // 자동대국
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // This message drives the auto-match loop, and each run schedules the next.
      if (msg.what == AUTO_NEXT_USER) {
        getNextUser();
      }

      super.handleMessage(msg);
    }
  };

  private View.OnClickListener m_btnTabClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {

      int vid = v.getId();
      if (vid == R.id.tvDaekuk_bakukrank) {
        Intent i = new Intent();

        // The current filter is passed in so the dialog opens with the previous choice. Its result
        // returns to onUxDailogResult under SHOW_BADUK_RANK.
        if (mSelected != null) {
          i.putExtra("SELECTED_BADUKRANK", mSelected);
        }

        SceneDialogBadukRank dlg = new SceneDialogBadukRank(SceneDaekuk.this, i, SHOW_BADUK_RANK);
        dlg.setOnUxDialogListener(SceneDaekuk.this);

        // Jumps to page 0, whose list the filter applies to.
        if (getCurrentItem() != 0) {
          setCurrentItem(0);
        }

      } else if (vid == R.id.btnDaekuk_all) {
        if (getCurrentItem() != 0) {
          setCurrentItem(0);
        }
      }
    }
  };

  private View.OnClickListener m_btnClickListener = new View.OnClickListener() {
    public void onClick(View v) {
      // Passes this class name and the current page to the server list screen.
      Intent i = new Intent(SceneDaekuk.this, SceneServerList.class);
      i.putExtra("GOTO_SCENE", getClass().getName());
      i.putExtra("GOTO_SCENE_PAGE", getCurrentItem());
      startActivity(i);
    }
  };

  private View.OnClickListener m_btnOtherClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int vid = v.getId();

      if (vid == R.id.btnDaekukAuto) {

        LOGIN_RSP loginUser = TygemManager.getInstance().get_userInfo();
        // A contest server blocks auto-match. Missing login info or a guest account does nothing.
        if (loginUser != null && loginUser.isContest == 1) {
          String title = getString(R.string.RCM_REQGAME);
          String content = getResources().getString(R.string.WARN_CONTESTSVR);
          showAlert(title, content);

        } else if (loginUser != null && TygemManager.getInstance().isGuest() == false) {

          // The dialog carries REQUEST_CODE_LOADING_CANCEL, so its cancel result stops auto-match
          // through onUxDailogResult.
          _dlgLoading = new uxDialogAutodaekukLoading(SceneDaekuk.this, null, REQUEST_CODE_LOADING_CANCEL);
          _dlgLoading.setOnUxDialogListener(SceneDaekuk.this);

          AutoDaekukManager autoMgr = TygemManager.getInstance().getAutoDaekukManager();
          autoMgr.setAutoDaekukStart(true);

          // 자동대국을 시작하도록 한다.
          getNextUser();
        }

      } else if (vid == R.id.btnDaekukAI) {
        Intent i = new Intent(SceneDaekuk.this, SceneAISetting.class);
        startActivity(i);
      }
    }
  };

  @Override
  protected void recvPageMessage(int what, int arg1, int arg2, Object obj) {
    // A user tap passes the CWHO_INFO directly. A friend tap looks the user up by id and shows a
    // toast when no entry is found.
    if (what == SHOW_USER_INFO) {
      requestDaekuk(obj);

    } else if (what == SHOW_FRIEND_INFO) {
      if (obj != null && obj instanceof NAMEUSER) {
        NAMEUSER user = (NAMEUSER) obj;

        CWHO_INFO who = TygemManager.getInstance().getUser(user.id);
        if (who != null) {
          requestDaekuk(who);
        } else {
          Toast.makeText(this, getString(R.string.requestDaekuk_error2), Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  /**
   * An invite response holding a CWHO_INFO sets the partner, creates the room and replies with -1.
   * A CUSERNAME rejection during auto-match asks the next user at once and restarts the 12-second
   * timer, then InviteReject handles it.
   */
  public void OnRecGame_Invite_Rsp(CMsgParam param) {
    showLoading(false, null);

    if (param.obj instanceof CWHO_INFO) {
      TygemManager.getInstance().set_daekuk_partner(param.obj);
      TygemManager.getInstance().CreateRoom(this);

      TygemApp.gRoot.SCMD_MSGTAG_GAME_INVITE_RSP(-1);

    } else if (param.obj instanceof CUSERNAME) {

      AutoDaekukManager autoMgr = TygemManager.getInstance().getAutoDaekukManager();

      // 자동대국 중 거부 시 다음 유저에게 요청
      if (autoMgr != null && autoMgr.isAutoDaekukInvite() == true) {
        getNextUser();
      }

      CUSERNAME inviter = (CUSERNAME) param.obj;
      TygemManager.getInstance().InviteReject(this, inviter);
    }
  }

  /**
   * Called by the 5-second refresh timer.
   */
  public void UpdateUserList() {
    refreshList();
  }
}
