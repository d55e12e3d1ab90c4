/*
 * Hosts the shared chrome of the app's scenes. Subclasses call setContentView, which puts their
 * layout inside a common frame and, when a menu is wanted, wires a slide-out category drawer, a
 * title bar and a bottom my-info bar to click listeners that start other scenes. Touch listeners
 * recolor menu rows and buttons while pressed and restore them on release. The drawer field set
 * during setContentView is shared by the click handlers, startScene and finish, which close it
 * before leaving. The profile photo is resolved on a worker thread, possibly with an HTTP HEAD
 * probe, and applied on the UI thread.
 */
package com.cyvolio.android.ux;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.android.Define;
import com.cyvolio.android.GlobalEnum;
import com.cyvolio.android.MyDefine;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CUSERINFO_RSP;
import com.cyvolio.android.data.LOGIN_RSP;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.OptimusVuFactory;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.widget.PhotoView;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.util.Locale;

public class SceneBase extends uxBaseActivity {

    /**
     * Set only by setContentView when a menu is requested and the layout has a DrawerLayout with
     * id dl_activity_main_drawer; otherwise it stays null, which is why every use checks it first.
     */
    private DrawerLayout m_dlDrawer = null;

    /**
     * Press feedback for slide-menu rows, installed by init_SlideView: every TextView inside the
     * touched row turns the selection red on press and goes back to the category-title brown on
     * release or cancel.
     */
    private View.OnTouchListener mSelectedListener = new View.OnTouchListener() {

        // Recurses only into nested LinearLayouts; children that are other ViewGroup types are not
        // searched, and the color is looked up again for each TextView found.
        private void setPress(LinearLayout ll, boolean isPress) {
            int clrResId = (isPress ? R.color.s4_red_selection : R.color.s4_brown_category_title);
            for (int i = 0; i < ll.getChildCount(); ++i) {
                View child = ll.getChildAt(i);
                if (child != null) {
                    if (child instanceof LinearLayout) {
                        setPress((LinearLayout) child, isPress);
                    } else if (child instanceof Button) {
                        // Button is a subclass of TextView, so this test has to stay ahead of the
                        // TextView test or buttons inside a row would be recolored too.
                        ;// 버튼은 색상 변경 없음
                    } else if (child instanceof TextView) {
                        TextView tv = (TextView) child;
                        int clr = ll.getResources().getColor(clrResId);
                        tv.setTextColor(clr);
                    }
                }
            }
        }

        // Only LinearLayout views get feedback; ACTION_MOVE is ignored, so sliding the finger off
        // the row keeps the pressed color until UP or CANCEL arrives.
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                if (v instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) v;
                    setPress(ll, true);
                }
            } else if (e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_UP) {
                if (v instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) v;
                    setPress(ll, false);
                }
            }

            // Returning false leaves the event unconsumed, so the view still runs its normal press
            // handling and its click listener fires.
            return false;
        }
    };

    /**
     * Press feedback for views registered through setOnClickListener: a TextView, buttons
     * included, gets red bold text and red-tinted compound drawables while pressed, then brown
     * normal text with the tint removed.
     */
    private View.OnTouchListener mMyInfoSelectedListener = new View.OnTouchListener() {

        private void setPress(View v, boolean isPress) {
            if (v == null) return;

            // button
            if (v instanceof TextView) {
                TextView btn = (TextView) v;

                int clrResId = (isPress ? R.color.s4_red_selection : R.color.s4_brown_category_title);
                int clr = getResources().getColor(clrResId);
                btn.setTextColor(clr);

                // style
                btn.setTypeface(null, (isPress ? Typeface.BOLD : Typeface.NORMAL));

                // 이미지 색상 처리
                Drawable[] drawables = btn.getCompoundDrawables();
                // getCompoundDrawables returns four slots (left, top, right, bottom) with null for
                // empty ones, hence the skip; SRC_IN keeps each drawable's shape but paints it
                // wholly in the text color, and clearColorFilter restores the original image
                // colors.
                for (int i = 0; i < drawables.length; ++i) {
                    if (drawables[i] == null) continue;
                    if (isPress) {
                        drawables[i].setColorFilter(clr, PorterDuff.Mode.SRC_IN);
                    } else {
                        drawables[i].clearColorFilter();
                    }
                }
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    setPress(tv, true);
                }
            } else if (e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_UP) {
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    setPress(tv, false);
                }
            }

            // As in the row listener, false lets the click listener still run after the color
            // change.
            return false;
        }
    };

    /**
     * One click handler for the title bar buttons and every slide-menu row, dispatching on the
     * view id; the guest check runs first, so for any id listed by isNotSupportGuest no branch
     * below is reached.
     */
    private View.OnClickListener mCategoryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int vId = v.getId();

            if (TygemManager.getInstance().isGuest() && isNotSupportGuest(vId)) {
                String title = getString(R.string.alarm);
                String content = getString(R.string.guest_reject);
                showAlert(title, content);
                return;
            }

            // The tag is written by setTitleBack: "BACK" makes this button act as Back, while any
            // other tag, or none, opens the drawer from the left.
            if (vId == R.id.btnMainTitleSubmenu) {
                Object objTag = v.getTag();
                if (objTag != null && objTag instanceof String && ((String) objTag).equals("BACK")) {
                    onBackPressed();
                } else {
                    if (m_dlDrawer != null) {
                        m_dlDrawer.openDrawer(Gravity.LEFT);
                    }
                }
                return;
            }

            // On SceneMain only the drawer closes; elsewhere TygemManager.finishActivity is called
            // and SceneMain is started with FLAG_ACTIVITY_CLEAR_TOP, which, when SceneMain is
            // already in the task, removes the activities above it instead of stacking a new copy
            // on top.
            if (vId == R.id.btnGotoMain) {
                if (m_dlDrawer != null) {
                    m_dlDrawer.closeDrawers();
                }

                if (!(SceneBase.this instanceof SceneMain)) {
                    TygemManager.getInstance().finishActivity();

                    Intent i = new Intent(SceneBase.this, SceneMain.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

                return;
            }

            if (vId == R.id.btnClose) {
                if (m_dlDrawer != null) {
                    m_dlDrawer.closeDrawers();
                }
                return;
            }

            // ***************
            // 슬라이드 메뉴 선택
            // ***************
            if ((vId == R.id.llCategoryMyinfo)
                    || (vId == R.id.ll_slide_myinfo)) {

                // Only this branch and those routed through startScene close the drawer; the
                // betting, memo, setting, education, auto-match and portable entries start their
                // activity with the drawer left as it is.
                if (m_dlDrawer != null) {
                    m_dlDrawer.closeDrawers();
                }

                Intent i = new Intent(SceneBase.this, SceneMyInfo.class);
                startActivity(i);
            }
            else if (vId == R.id.llCategoryMyinfoBetting) {
                Intent i = new Intent(SceneBase.this, uxMyBettingInfoActivity.class);
                startActivity(i);
            }
            else if (vId == R.id.llCategoryMyinfoMemo) {
                Intent i = new Intent(SceneBase.this, uxMemoActivity.class);
                startActivity(i);
            }
            else if (vId == R.id.llCategoryMyinfoNotic) {
                // 처리 없음
            }
            else if (vId == R.id.llCategoryMyinfoSetting) {
                Intent i = new Intent(SceneBase.this, SceneSetting.class);
                startActivity(i);
            }
            else if ((vId == R.id.llCategoryEducationEasy)
                    || (vId == R.id.llCategoryEducationMiddle)
                    || (vId == R.id.llCategoryEducationHigh)) {
                // All three education levels take the same path; passing false makes a level
                // refusal show a toast rather than an alert.
                startEducationActivity(false);
            }
            else if (vId == R.id.llCategoryDaekukAuto) {
                // A contest account (isContest == 1) gets a warning alert, a non-guest user with
                // login info opens the auto-match settings, and with no login info nothing
                // happens.
                LOGIN_RSP loginUser = TygemManager.getInstance().get_userInfo();
                if (loginUser != null && loginUser.isContest == 1) {
                    String title = getString(R.string.RCM_REQGAME);
                    String content = getResources().getString(R.string.WARN_CONTESTSVR);
                    showAlert(title, content);

                } else if (loginUser != null && !TygemManager.getInstance().isGuest()) {
                    Intent i = new Intent(SceneBase.this, SceneAutoDaekukSetting.class);
                    startActivity(i);
                }
            }
            else if (vId == R.id.llCategoryDaekukAI) {
                // startScene is used here and for the news, gibo and view-page entries, so tapping
                // the entry of the scene already shown, when its intent has no extras, only closes
                // the drawer.
                Intent i = new Intent(SceneBase.this, SceneAISetting.class);
                startScene(i);
            }
            else if (vId == R.id.llCategoryDaekukPortable ) {
                startActivity(new Intent(SceneBase.this, ScenePortable.class));
            }
            // 뉴스
            else if (vId == R.id.llCategoryNewsNow) {
                // PAGE_TAB carries the tab as a string, "1" to "4" for the four news entries;
                // because it is an extra, startScene launches SceneNews even from SceneNews
                // itself.
                Intent i = new Intent(SceneBase.this, SceneNews.class);
                i.putExtra("PAGE_TAB", "1");
                startScene(i);
            }
            else if (vId == R.id.llCategoryNewsInternal) {
                Intent i = new Intent(SceneBase.this, SceneNews.class);
                i.putExtra("PAGE_TAB", "2");
                startScene(i);
            }
            else if (vId == R.id.llCategoryNewsExternal) {
                Intent i = new Intent(SceneBase.this, SceneNews.class);
                i.putExtra("PAGE_TAB", "3");
                startScene(i);
            }
            else if (vId == R.id.llCategoryNewsPhoto) {
                Intent i = new Intent(SceneBase.this, SceneNews.class);
                i.putExtra("PAGE_TAB", "4");
                startScene(i);
            }
            else if (vId == R.id.llCategoryGibo) {
                Intent i = new Intent(SceneBase.this, uxGiboActivity.class);
                startScene(i);
            }
            else {
                // Any remaining id, such as the watcher, user-list and shop rows, is mapped to a
                // scene class by SceneViewPage.getSceneViewPage; ids it maps to null are ignored.
                Class klass = SceneViewPage.getSceneViewPage(vId);
                if (klass != null) {
                    Intent i = new Intent(SceneBase.this, klass);
                    // The id is passed on as CATEGORY_MENU, and that extra makes startScene launch
                    // the scene even when it is the current class.
                    i.putExtra("CATEGORY_MENU", vId);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startScene(i);
                }
            }
        }
    };

    /**
     * Handles the bottom my-info bar buttons wired in setContentView(resId, true); an id that
     * matches none of the branches does nothing.
     */
    View.OnClickListener mMyinfoListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int vid = v.getId();

            // logout
            if (vid == R.id.btnMyinfoLogout) {
                // 단순히 로그 아웃 처리   
                TygemManager.getInstance().logout(SceneBase.this);

                // 로그인 화면으로...
                Intent i = new Intent(SceneBase.this, SceneLogin.class); 
                // After TygemManager.logout, SceneLogin is started with setFlags, so CLEAR_TOP
                // replaces any other flags, and this activity is finished as well.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
                startActivity(i); 
                finish();
            } 
            // 궁장
            else if (vid == R.id.btnMyBetting) {
                Intent i = new Intent(SceneBase.this, uxMyBettingInfoActivity.class); 
                startActivity(i); 
            } 
            // 쪽지
            else if (vid == R.id.btnMyMemo) {
                Intent i = new Intent(SceneBase.this, uxMemoActivity.class); 
                startActivity(i); 
            } 
            // 공지
            else if (vid == R.id.btnMyNotic) {
                Intent i;
                // The notice button opens SceneNews when the build's package name equals
                // MyDefine.PACKAGE_ZHCN and SceneNotice for every other package.
                if (Define.PACKAGE_NAME.equals(MyDefine.PACKAGE_ZHCN)) {
                    i = new Intent(SceneBase.this, SceneNews.class); 
                } else {
                    i = new Intent(SceneBase.this, SceneNotice.class); 
                }
                startActivity(i); 
            } 
            // 설정
            else if (vid == R.id.btnMySetting) {
                Intent i = new Intent(SceneBase.this, SceneSetting.class); 
                startActivity(i); 
            }
        }
    };

    /**
     * Refreshes the money and gem counters in the drawer header each time the drawer enters the
     * settling state, which is when it animates toward fully open or fully closed.
     */
    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerStateChanged(int state) {
            if (state == DrawerLayout.STATE_SETTLING) { // 애니메이션이 진행될 때
                // NumberFormat.getInstance uses the default locale, so 1234567 shows as
                // "1,234,567" in an English locale and "1.234.567" in a German one.
                NumberFormat nf = NumberFormat.getInstance();
                setTextToTextView(R.id.myTmoney, nf.format(TygemManager.getInstance().getMyMoney()) );
                setTextToTextView(R.id.myGem, nf.format(TygemManager.getInstance().getMyGem()) );
            }
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            ;
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            ;
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            ;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 볼륨 홀드
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys act on STREAM_MUSIC and show the system volume panel; returning true
        // consumes them so they never reach super.onKeyDown, while every other key goes to super
        // unchanged.
        AudioManager audioMgr = (AudioManager)getSystemService(AUDIO_SERVICE);

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) return true;
        return super.onKeyDown(keyCode, event);
    }

    // 볼륨 릴리즈
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On release the stream is adjusted by ADJUST_SAME, which leaves the level as it is but,
        // with FLAG_SHOW_UI, keeps the volume panel shown; unlike onKeyDown, the event is always
        // passed on to super.
        AudioManager audioMgr = (AudioManager)getSystemService(AUDIO_SERVICE);
        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setContentView(int resId) {
        // A plain setContentView call always gets the full frame with drawer and menus; the
        // two-argument form with false gives a bare content frame.
        setContentView(resId, true);
    }

    public void setContentView(int resId, boolean withMenu) {
        // The layout id is first passed through OptimusVuFactory.createVuResource, and the
        // returned id is the one inflated below.
        resId = OptimusVuFactory.createVuResource(resId);

        if (withMenu) {
            super.setContentView(R.layout.scene_frame);
        } else {
            super.setContentView(R.layout.scene_content);
        }

        // 미성년자인 경우는 궁장 숨김 처리
        if (TygemManager.getInstance().isMinior() == true) {
            setVisibilityView(R.id.btnMyBetting, View.GONE);
            setVisibilityView(R.id.llCategoryMyinfoBetting, View.GONE);
        }
      
        // A frame without a scene_content view finishes the activity at once instead of showing
        // anything.
        View v = findViewById(R.id.scene_content);
        if (v == null) {
            finish();
        } else {
            if (v instanceof FrameLayout) {
                FrameLayout fl = (FrameLayout) v;
                // Inflating with a null parent drops the root's layout_* attributes, so the
                // frame's default layout parameters apply; index 0 puts the scene under any
                // children the frame already holds, since FrameLayout draws later children on top.
                // If scene_content is not a FrameLayout the scene layout is not added, but the
                // listeners below are still wired.
                View child = getLayoutInflater().inflate(resId, null);
                fl.addView(child, 0);
            }

            // Order matters: row and bottom-bar listeners are installed first so that
            // setAlphaMenuForGuest, run afterwards for guests, can strip them again; done the
            // other way round, the dimmed entries would become active again.
            if (withMenu) {
                init_SlideView();

                // 하단 메뉴... btm_menu
                int[] btnIdList = new int[] {
                        R.id.btnMyinfoLogout,
                        R.id.btnMyBetting,
                        R.id.btnMyMemo,
                        R.id.btnMyNotic,
                        R.id.btnMySetting
                };
                for (int id : btnIdList) {
                    setOnClickListener(id, mMyinfoListener);
                }

                // Alpha 처리
                if (TygemManager.getInstance().isGuest()) {
                    setAlphaMenuForGuest();
                }

                // 슬라이드 설정
                v = findViewById(R.id.dl_activity_main_drawer);
                if (v != null && v instanceof DrawerLayout) {
                    m_dlDrawer = (DrawerLayout) v;
                    m_dlDrawer.setDrawerListener(mDrawerListener);
                }
                setUserInfo();
            }

            // The title bar buttons are wired in both modes; going through setOnClickListener also
            // gives them the my-info press listener.
            int[] btnIdList = new int[] {
                    R.id.btnMainTitleSubmenu,
                    R.id.btnGotoMain,
                    R.id.btnClose
            };
            for (int id : btnIdList) {
                setOnClickListener(id, mCategoryClickListener);
            }
        }
    }

    /**
     * Makes each listed slide-menu row clickable with the category click listener and the row
     * press listener; ids absent from the current layout are skipped, so a layout may leave out
     * any of them.
     */
    public void init_SlideView() {
        int[] vids = new int[] {
                R.id.ll_slide_myinfo,
                // 관전
                R.id.llCategoryWatcherLive,
                R.id.llCategoryWatcherBig,
                R.id.llCategoryWatcherNormal,

                R.id.llCategoryDaekukAI, 
                R.id.llCategoryDaekukAuto, 
                R.id.llCategoryDaekukUserlist, 
                R.id.llCategoryDaekukPortable,

                // 교육
                R.id.llCategoryEducationEasy, 
                R.id.llCategoryEducationMiddle, 
                R.id.llCategoryEducationHigh,

                R.id.llCategoryNewsNow, 
                R.id.llCategoryNewsInternal, 
                R.id.llCategoryNewsExternal, 
                R.id.llCategoryNewsPhoto, 
                R.id.llCategoryGibo, 
                R.id.llCategoryShopGem, 
                R.id.llCategoryShopItem, 
                R.id.llCategoryShopAvata, 
                R.id.llCategoryShopFree, 
                R.id.llCategoryMyinfo, 
                R.id.llCategoryMyinfoBetting, 
                R.id.llCategoryMyinfoMemo, 
                R.id.llCategoryMyinfoNotic, 
                R.id.llCategoryMyinfoSetting
        };

        for (int vid : vids) {
            View v = findViewById(vid);
            if (v != null) {
                v.setClickable(true);
                v.setOnClickListener(mCategoryClickListener);
                v.setOnTouchListener(mSelectedListener);
            }
        }
    }

    /**
     * Fills the drawer header. Without detailed info from TygemManager the id field shows the
     * guest label and the photo is left alone; otherwise the photo is loaded and the id field
     * shows the id followed by the grade text.
     */
    public void setUserInfo() {
        CUSERINFO_RSP myInfo = TygemManager.getInstance().get_detailMyInfo();

        if (myInfo == null) {
            setTextToTextView(R.id.myId, getString(R.string.guest_kor));
        } else {
            // 사진 
            View v = findViewById(R.id.ivProfile);
            PhotoView photoV = null;
            if (v != null) {
                photoV = (PhotoView) v;
            }
            update_playerPhoto(myInfo.imageflag, myInfo.imagevalue, myInfo.avatanum, photoV);

            // ID. Rating
            String strID = StringUtil.GetString(myInfo.id);
            String strGrade = StringUtil.Util_GradeToText(this, myInfo.geuk, false);

            // Null parts are skipped: id "abc" with grade "5d" gives "abc 5d", a null grade gives
            // "abc " with a trailing space, and both null give an empty string.
            StringBuilder sb = new StringBuilder();
            if (strID != null) {
                sb.append(strID).append(" ");
            }
            if (strGrade != null) {
                sb.append(strGrade);
            }
            setTextToTextView(R.id.myId, sb.toString());
        }
    }

    // HEAD 요청으로 해당 URL 에 이미지 파일이 존재하는지 확인
    private boolean hasURLImageFile(String url) {
        // Blocks until the server answers, so it is called only from detectPhotoType on the worker
        // thread started by update_playerPhoto; any status other than 200, a malformed URL or any
        // failure while connecting leaves the result false.
        boolean hasFile = false;
        HttpURLConnection urlCon = null;

        try {
            //URL 경로 접속 
            if (Build.VERSION.SDK_INT > 8)
            {
                // Above API level 8 the calling thread's StrictMode policy is set to permit
                // everything before the connection below is opened.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            URL u = new URL(url);
            URLConnection uc;
            uc = u.openConnection();
            urlCon = (HttpURLConnection)uc;

            // HEAD 작업으로 처리되도록 요청
            urlCon.setRequestMethod("HEAD");
            HttpURLConnection.setFollowRedirects(false); 
            if ( urlCon.getResponseCode() == HttpURLConnection.HTTP_OK ) {
                hasFile = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnecting in finally releases the connection whether the probe returned normally
            // or threw.
            if (urlCon != null) urlCon.disconnect();
        }

        return hasFile;
    }


    /**
     * Decides what photo to show: an Integer for a built-in avatar, a String URL for an uploaded
     * photo or an extra avatar image, or null when isPhoto is neither 0 nor 1, in which case
     * update_playerPhoto leaves the view unchanged.
     */
    private Object detectPhotoType(short isPhoto, int userNum, int shortAvataNo) {
        Object rtn = null;

        /*
            0 아바타 
            1 사진업로드
            2 바둑판 기본설정 
         */

        // 업로드 사진
        if (isPhoto == 1) {
            // The HEAD probe is made only when gServerMode returns at least 32 bytes, byte 18 is 1
            // and the service code is 2; in every other case the single-slash address is built
            // with no network call.
            byte[] svrMode = NativeTygem.gServerMode();
            if (svrMode != null && svrMode.length >= 32 && 
                    svrMode[18] == 1 &&
                    TygemManager.getInstance().getMyServiceCode() == 2) // 서비스코드 2 
            {
                // The user number is split into directory levels: 12345678 gives 12, 345 and 678,
                // so the path ends in wuser/12/345/678/photo/thumbs/tu000_12345678.jpg.
                String s = String.format(
                        Locale.getDefault(),
                        "http://" + Define.localHost() + "//wuser/%d/%d/%d/photo/thumbs/tu000_%d.jpg", 
                        (userNum / 1000000), (userNum / 1000) % 1000, userNum % 1000, userNum);
                rtn = s;

                // This probes the first address with a HEAD request and falls back to the second
                // address when the probe does not return 200.
                boolean hasFile = hasURLImageFile(s);
                if (hasFile == true) {
                    // 그대로 사용
                } else {
                    String s3 = String.format(
                            Locale.getDefault(),
                            "http://" + Define.localHost() + "/wuser/%d/%d/%d/photo/thumbs/tu000_%d.jpg", 
                            (userNum / 1000000), (userNum / 1000) % 1000, userNum % 1000, userNum);
                    rtn = s3;
                }
            } else {
                String s4 = String.format(
                        Locale.getDefault(),
                        "http://" + Define.localHost() + "/wuser/%d/%d/%d/photo/thumbs/tu000_%d.jpg", 
                        (userNum / 1000000), (userNum / 1000) % 1000, userNum % 1000, userNum);
                rtn = s4;
            }

        } else {
            // Masking with 0xFFFF reads the value as an unsigned 16-bit number, and the modulo
            // folds it into 0 to 59999: -1 becomes 65535 and then 5535, and 60005 becomes 5.
            int imageIndex = shortAvataNo & 0xFFFF;
            imageIndex = imageIndex % 60000;

            // 내부 아바타...
            if ((isPhoto == 0) && (imageIndex >= 0 && imageIndex <= 12)) {    
                // 0번은 1번으로 대체
                if (imageIndex == 0) {
                    // Index 0 is shown as built-in avatar 1, so indexes 0 to 12 yield built-in
                    // images 1 to 12.
                    imageIndex = 1;
                }
                rtn = imageIndex;
            } 
            // 추가 아바타...
            else if ((isPhoto == 0) && (imageIndex > 12)) { 
                // Indexes above 12 are fetched as a GIF by number: 5535 gives avataimg/5535.gif on
                // the host from Define.localHost.
                String s = String.format(
                        Locale.getDefault(),
                        "http://" + Define.localHost() + "/avataimg/%d.gif",
                        (imageIndex));
                rtn = s;
            }
        }

        return rtn;
    }

    protected void update_playerPhoto(final short isPhoto, final int userNum, final int shortAvataNo, final PhotoView photoView) {
        // The type is found off the UI thread, as it may wait on a HEAD request; the view is set
        // back on the UI thread.
        new Thread() {
            @Override
            public void run() {
                final Object url = detectPhotoType(isPhoto, userNum, shortAvataNo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An Integer becomes a bitmap through TygemManager.getAnimal; a String is
                        // handed to PhotoView.setImageURL, and a malformed one is only logged,
                        // leaving the view as it was.
                        if (url != null && url instanceof Integer) {
                            Integer imageIndex = (Integer) url;
                            Bitmap bm = TygemManager.getInstance().getAnimal(SceneBase.this, imageIndex);
                            photoView.setImageBitmap(bm);

                        } else if (url != null && url instanceof String) {
                            String photoUri = (String) url;
                            try {
                                URL imageUrl = new URL(photoUri);
                                photoView.setImageURL(imageUrl, true, null);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Switches the title-left button between back mode and category-drawer mode through its
     * background and the tag that mCategoryClickListener checks; nothing happens when the layout
     * has no such button.
     */
    public void setTitleBack(boolean isBack) {
        View v = findViewById(R.id.btnMainTitleSubmenu);

        if (v != null) {
            if (isBack) {
                v.setBackgroundResource(R.drawable.sel_title_top_back);
                v.setTag("BACK");
            } else {
                v.setBackgroundResource(R.drawable.sel_title_category);
                v.setTag("CATEGORY");
            }
        }
    }

    /**
     * Sets plain title text without touching the view's visibility, so a hidden title stays
     * hidden.
     */
    public void setTitleName(String name) {
        View v = findViewById(R.id.txtTitleName);

        if (v != null) {
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(name);
            }
        }
    }

    /**
     * Unlike the String overload, null or empty styled text is ignored, and the title is made
     * visible when it was not.
     */
    public void setTitleName(SpannableStringBuilder ssb) {
        if (ssb == null || ssb.length() <= 0) return;

        View v = findViewById(R.id.txtTitleName);

        if (v != null) {
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(ssb);
                if (tv.getVisibility() != View.VISIBLE) {
                    tv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Null text is ignored, so the view keeps its previous text; an id that is missing or not a
     * TextView changes nothing.
     */
    public void setTextToTextView(final int resID, String text) {
        if (text == null) return;

        View v = findViewById(resID);
        if(v != null) {
            if (v instanceof TextView) {
                TextView textview = (TextView)v;
                textview.setText(text);
            } else if (v instanceof Button) {
                Button button = (Button) v;
                button.setText(text);
            }
        }
    }

    /**
     * Same rules as the String overload, for styled text: null is ignored and the view keeps what
     * it showed.
     */
    public void setTextToTextView(final int resID, SpannableStringBuilder ssb) {
        if (ssb == null) return;

        View v = findViewById(resID);
        if(v != null) {
            if (v instanceof TextView) {
                TextView textview = (TextView)v;
                textview.setText(ssb);
            } else if (v instanceof Button) {
                Button button = (Button) v;
                button.setText(ssb);
            }
        }
    }

    /**
     * Returns null when the id is missing or the view is not a TextView, so callers must check the
     * result before using it.
     */
    public String getTextByTextView(int resID) {
        View v = findViewById(resID);

        if(v != null && v instanceof TextView) {
            TextView textview = (TextView)v;
            return textview.getText().toString();
        }
        return null;
    }

    /**
     * Every finish, including the one in setContentView for a missing scene_content, first closes
     * the drawers when the DrawerLayout is on screen.
     */
    @Override
    public void finish() {
        if (m_dlDrawer != null && m_dlDrawer.isShown()) {
            m_dlDrawer.closeDrawers();
        }

        super.finish();
    }

    /**
     * The drawer closes in every case; from SceneNews the news entries still start SceneNews
     * because of PAGE_TAB, while from uxGiboActivity the gibo entry only closes the drawer, since
     * its intent has no extras and names the current class.
     */
    private void startScene(Intent i) {
        if (m_dlDrawer != null && m_dlDrawer.isShown()) {
            m_dlDrawer.closeDrawers();
        }

        // The scene showing is started again only to open another page or tab of it.
        Class klass = getClass();
        if (i.getExtras() != null || i.getComponent() == null || !klass.getName().equals(i.getComponent().getClassName())) {
            startActivity(i);
        }
    }

    /**
     * Besides the click listener this installs mMyInfoSelectedListener as the touch listener,
     * replacing any touch listener the view had; ids not in the layout are skipped.
     */
    public void setOnClickListener(int viewID, View.OnClickListener l) {
        View v = findViewById(viewID);

        if(v != null) {
            v.setOnClickListener(l);
            v.setOnTouchListener(mMyInfoSelectedListener);
        }
    }

    /**
     * Education opens only when option 3 from CfgUtil is the character '1' and the level is at
     * least GlobalEnum.MEMBER_LIGHT. A level that is too low gets an alert when isPopup is true
     * and a toast otherwise; any other option value gives the not-ready toast whatever isPopup is.
     */
    protected void startEducationActivity(boolean isPopup) {
        CfgUtil cfg = CfgUtil.getInstance();
        char value = cfg.GetOptCfg(3);
        // 교육 구분 체크
        if (value == '1') {
            // 레벨 체크
            if (TygemManager.getInstance().getMyLevel() >= GlobalEnum.MEMBER_LIGHT) {
                Intent i = new Intent(this, SceneEdu.class);
                startActivity(i);
            } else {
                if (isPopup) {
                    showAlert(getString(R.string.alarm), getString(R.string.edu_deny));
                } else {
                    TygemApp.gRoot.ShowToast(R.string.edu_deny, Toast.LENGTH_SHORT);
                }
            }
        } else {
            TygemApp.gRoot.ShowToast(R.string.state_ready, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Linear scan over a fixed id list, where true makes the click handler refuse guests with an
     * alert; of the three education rows only the easy one is listed, so the middle and high rows
     * pass this check.
     */
    protected boolean isNotSupportGuest(int vid) {
        int[] resIDs = {
                /* SlideMenu - MyInfo */
                R.id.ll_slide_myinfo,
                /* SlideMenu - 대국 */
                R.id.llCategoryDaekukAuto, 
                R.id.llCategoryDaekukUserlist, 
                /* SlideMenu - 교육 */
                R.id.llCategoryEducationEasy,
                /* SlideMenu - 기보 */
                R.id.llCategoryGibo, 
                /* SlideMenu - 마켓 */
                R.id.llCategoryShopGem, 
                R.id.llCategoryShopItem, 
                R.id.llCategoryShopAvata, 
                R.id.llCategoryShopFree,
                /* SlideMenu - MyInfo */
                R.id.llCategoryMyinfo,
                R.id.llCategoryMyinfoBetting,
                R.id.llCategoryMyinfoMemo,
                R.id.llCategoryMyinfoNotic,
                R.id.llCategoryMyinfoSetting,
                /* BTM_MENU */
                R.id.btnMyBetting, 
                R.id.btnMyMemo, 
                R.id.btnMyNotic, 
                R.id.btnMySetting
        };

        for (int res : resIDs) {
            if (res == vid) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each listed view that exists is drawn at half alpha through TygemUtil.setAlpha, made
     * unclickable and stripped of its click and touch listeners, so it gives neither press
     * feedback nor a click.
     */
    protected void setAlphaMenuForGuest() {
        int[] resIDs = { /* MyInfo */
                R.id.ivProfile,
                R.id.myId,
                R.id.myTmoney,
                R.id.myGem,
                R.id.txtMyInfo_,
                /* 대국 */
                R.id.llCategoryDaekukAuto, 
                R.id.llCategoryDaekukUserlist, 
                /* 교육 */
                R.id.llCategoryEducationEasy,
                /* 기보 */
                R.id.llCategoryGibo, 
                /* 마켓 */
                R.id.llCategoryShopGem, 
                R.id.llCategoryShopItem, 
                R.id.llCategoryShopAvata, 
                R.id.llCategoryShopFree,
                /* MyInfo */
                R.id.llCategoryMyinfo,
                R.id.llCategoryMyinfoBetting,
                R.id.llCategoryMyinfoMemo,
                R.id.llCategoryMyinfoNotic,
                R.id.llCategoryMyinfoSetting,
                /* BTM_MENU */
                R.id.btnMyBetting, 
                R.id.btnMyMemo, 
                R.id.btnMyNotic, 
                R.id.btnMySetting
        };

        for (int res : resIDs) {
            View v = findViewById(res);
            if (v != null) {
                TygemUtil.setAlpha(v, 0.5f);
                v.setClickable(false);
                v.setOnClickListener(null);
                v.setOnTouchListener(null);
            }
        }

        // Slide Menu
        View v = findViewById(R.id.ll_slide_myinfo);
        if (v != null) {
            v.setClickable(false);
            v.setOnClickListener(null);
            v.setOnTouchListener(null);
        }
    }
}
