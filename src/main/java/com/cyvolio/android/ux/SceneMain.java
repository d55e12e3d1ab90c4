/*
 * Runs the main menu screen. On creation it routes launch extras to another screen, starts in-app
 * billing setup unless the package is PACKAGE_ZHCN, registers itself as the TygemManager data
 * listener and requests the friend list. Once SceneBase reports ready, it wires the menu buttons,
 * may jump straight into a pending betting room, fills the user and server labels, and offers a
 * halted or reserved game through an alert. The alert mode given to showAlert comes back to
 * OnAlertClilck, which enters a room, drops a reservation or leaves the app. Billing results go
 * into shared preferences, where update_unpaid reads them to show a popup over the shop button.
 */
package com.cyvolio.android.ux;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.android.CJniExample;
import com.cyvolio.android.Define;
import com.cyvolio.android.MyDefine;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.dialog.TygemManagerListener;
import com.cyvolio.android.util.CfgServerInfo;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.IabHelper;
import com.cyvolio.android.util.IabHelper.QueryInventoryFinishedListener;
import com.cyvolio.android.util.IabResult;
import com.cyvolio.android.util.Inventory;
import com.cyvolio.android.util.Purchase;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.task.OnAlertClickListener;

import java.util.ArrayList;
import java.util.List;

public class SceneMain extends SceneBase implements OnAlertClickListener, OnClickListener, TygemManagerListener
{
	/**
	 * Created only in inAppBilling_StartUp, so it stays null in the PACKAGE_ZHCN package, where
	 * setup is skipped.
	 */
	private IabHelper mHelper;

	/**
	 * These modes are passed to showAlert and come back as the which argument of OnAlertClilck;
	 * any other which value falls to its last branch.
	 */
	private final int ALERT_HALTGAME = -999;
	private final int ALERT_RESERVEDGAME = -998;
	/**
	 * Holds only the latest unpaid popup; it is dismissed in onPause and before update_unpaid
	 * builds a new one.
	 */
	private PopupWindow _popWin = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		TygemApp.LOG("SceneMain onCreate()");		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_main);
		
		// In the lite package the shop button is removed from the layout and the setting button is
		// made visible.
		if( Define.PACKAGE_NAME.equals(MyDefine.PACKAGE_LITE) ) {
			setVisibilityView(R.id.btnMainShop, View.GONE);
			setVisibilityView(R.id.btnMainSetting, View.VISIBLE);
		}    	
		CJniExample example = new CJniExample();
		example.getJNIString();	
		
		// Launch extras are acted on during creation, so a screen they name opens on top of this
		// one straight away.
		gotoActivity();
		
		if (!Define.PACKAGE_NAME.equals(MyDefine.PACKAGE_ZHCN)) {
			inAppBilling_StartUp();
		}		
		// Undone in onDestroy; onTygemData posts its UI work to the UI thread.
		TygemManager.getInstance().setTygemDataListener(this);
		
		TygemApp.gRoot.SCMD_GET_FRIEND_REQ();
	}
	
	/**
	 * Runs on every focus change, not only the first. The unpaid popup needs the shop button laid
	 * out, which has not happened yet during onCreate.
	 */
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		if( Define.PACKAGE_NAME.equals(MyDefine.PACKAGE_KO)) // 한국 버전만 등급 마크를 표시한다.
		{
			// showGradeMark sets this preference to false right after it starts, so the mark
			// animates only while the preference is still true.
			if( SharedPrefUtil.getGradeMark(this))
				showGradeMark();
			else 
				hideGradeMark();
		}
		else {
			hideGradeMark();
		}
		
		update_unpaid();
	}
	
	@Override
	protected void OnReadyCompleted() 
	{
		super.OnReadyCompleted();
		
		initView();
		
		int bettingRoomNo = TygemManager.getInstance().get_bettingRoom();
		// A positive betting room number opens that room at once. It is reset to -1 after the
		// launch so a later ready callback does not enter the room again.
		if( bettingRoomNo > 0 )
		{
			showLoading(true, getString(R.string.betting_enter_room) );
		
			Intent i = new Intent(this, SceneGameRoom.class);
			i.putExtra("JOIN_ROOM", bettingRoomNo);  
			i.putExtra("BETTING_GAME", true);  
			// REORDER_TO_FRONT brings an existing SceneGameRoom forward instead of stacking a
			// second copy.
			i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			
			CGAME_INFO gameInfo = TygemManager.getInstance().getGameRoom(bettingRoomNo);
			if( gameInfo != null ) {
				// True only when the room's bangType is 4; if the room info is missing, the extra
				// is left out.
				i.putExtra("EXPLAIN_GAME", gameInfo.bangType == 4);  
			}
			
			startActivity(i);
			
			TygemManager.getInstance().set_bettingRoom(-1);
		}
		
		// These still run after a betting room was launched, so the labels and the halt or reserve
		// alert are prepared underneath it.
		setUI();
		CheckHaltReserved();
	}
	
	@Override 
	protected void onResume() 
	{
		super.onResume();
		TygemApp.LOG("SceneMain onResume()");
	} 
	
	@Override
	protected void onPause() 
	{
		// Closes the loading indicator and the popup so they do not outlive the visible window;
		// _popWin keeps its reference after dismissal.
		showLoading(false, null);
		if( _popWin != null ) {
			_popWin.dismiss();
		}
		
		super.onPause();
	}
	

	/**
	 * A halted room wins: the reserved room is offered only when get_haltRoomNo is zero or
	 * negative. For example, with halt room 12 and reserved room 30, only the alert for room 12
	 * appears.
	 */
	public void CheckHaltReserved() {
		int _haltRoomNo = TygemManager.getInstance().get_haltRoomNo();
		if( _haltRoomNo > 0 ) {
			showAlertGame(ALERT_HALTGAME, _haltRoomNo);
		}
		else {
			int _reserverRoomNo = TygemManager.getInstance().get_reservedRoomNo();
			if( _reserverRoomNo > 0 ) {
				showAlertGame(ALERT_RESERVEDGAME, _reserverRoomNo);
			}			
		}
	}
	
	/**
	 * Despite its name, haltRoomNo also carries the reserved room number. The chosen message
	 * string is formatted with that number. Both branches make the same call, so the mode changes
	 * only the message and the which value returned.
	 */
	private void showAlertGame(int mode, int haltRoomNo) {
		String title = getString(R.string.alarm);			
		String positive = getString(R.string.ok);
		String negative = getString(R.string.close);					
		
		String message = getString(mode==ALERT_HALTGAME ? R.string.IDS_HALTGAME_Q : R.string.IDS_MOVE_ROOM);							
		message = String.format(message, haltRoomNo);
		if( mode == ALERT_HALTGAME )	showAlert(mode, title, message, positive, null, negative, this);		
		else if( mode == ALERT_RESERVEDGAME ) showAlert(mode, title, message, positive, null, negative, this);					
	}
	
	@Override
	protected void onDestroy() 
	{
		TygemManager.getInstance().removeTygemDataListener();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() 
	{
		String title = getResources().getString(R.string.alarm);
		String message = getResources().getString(R.string.exit_app);
		String pos = getResources().getString(R.string.btn_yes);
		String nega = getResources().getString(R.string.btn_no);
		// No alert mode is given here, so the yes button ends up in the last branch of
		// OnAlertClilck.
		showAlert(title, message, pos, null, nega, this);
	}
	
	private void initView()
	{
		// Each listed view gets full opacity and this activity as its click listener; the null
		// check skips ids that this layout lacks.
		int[] vIds = new int[] {R.id.btnMainWatcher, R.id.btnMainDaekuk, R.id.btnMainEdu, R.id.btnMainGibo, R.id.btnMainNews
								, R.id.btnMainShop, R.id.btnMainSetting, R.id.btnMainAIDaekuk, R.id.txtTitleName, R.id.btnServer, R.id.portableBaduk, R.id.btnTygemTV};
		for(int vid : vIds)
		{
			View v = findViewById(vid);
			TygemUtil.setAlpha(v, 1.0f);
			if( v != null ) {
				v.setOnClickListener(this);
			}
		}
		
		TygemUtil.autoSizeTextWidth(findViewById(R.id.btnMainAIDaekuk));
		
		// For guests these buttons are dimmed to half opacity and their listeners are cleared, so
		// taps on them do nothing.
		if( TygemManager.getInstance().isGuest() ) {
			int[] notSupportToGuest = new int[] {R.id.btnMainDaekuk, R.id.btnMainEdu, R.id.btnMainGibo, R.id.btnMainShop};
			for(int rid : notSupportToGuest)
			{
				View v = findViewById(rid);
				if( v != null ) {
					TygemUtil.setAlpha(v, 0.5f);
					v.setOnClickListener(null);
				}
			}
		}
		
		// The TV button is forced visible only when the test-server flag is on.
		if( Define._isTestServerOn ) {
			View v = findViewById(R.id.btnTygemTV);
			if( v != null ) {
				v.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void update_unpaid()
	{
		if( _popWin != null ) {
			_popWin.dismiss();
		}

		String rtn[] = SharedPrefUtil.getInAppPurchas(getApplicationContext());
		// A non-empty second entry shows the popup; the billing query writes all-empty values when
		// it finds no gem purchase.
		if( rtn != null && rtn[1].length() >= 1 )
		{
			View v = findViewById(R.id.btnMainShop);
			// Before layout the shop button's width is 0, so no popup is shown; a later focus
			// change tries again.
			if( v.getWidth() == 0 ) return;
			
			String str = getString(R.string.unpaid);
			TextView tv = new TextView(SceneMain.this);
			tv.setBackgroundResource(R.drawable.popup_talk);
			tv.setText(str);
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			tv.setShadowLayer(1.4f, 1, 1, Color.WHITE);
			tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warring, 0, 0, 0);
			
			Rect bounds = new Rect();
			Paint textPaint = tv.getPaint();
			textPaint.getTextBounds(str, 0, str.length(), bounds);
			int height = bounds.height();  
			int width  = bounds.width();
							
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			_popWin = new PopupWindow(tv, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The x position is three-fifths across the button, minus the text width; the y
			// position is 1.5 text heights above the button's top. Example: button at x=100, width
			// 200, text 60 by 20 gives x = 100 - 60 + 120 = 160 and y = top - 30.
			_popWin.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - width + (v.getWidth() * 3) / 5 , location[1] - (int)(height * 1.5f));					
		}		
	}

	private void showGradeMark()
	{
		View v = findViewById(R.id.main_grade_mark);
		// Once hideGradeMark has set the view to GONE, later calls do nothing.
		if( v == null || View.GONE == v.getVisibility() ) return;
		
		boolean bLiteVersion = Define.PACKAGE_NAME.equals(MyDefine.PACKAGE_LITE);
		v.setBackgroundResource(bLiteVersion ? R.drawable.grade_mark_all : R.drawable.grade_mark_18);
		// Before layout this width is 0, and the slide then covers no distance.
		int fromX = v.getWidth();
		
		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(new AccelerateInterpolator());
		
		// Timeline: slide in from the view's width over 1500 ms, hold for 5000 ms starting at
		// 1500, then slide back out over 1500 ms starting at 6500, for a total of 8000 ms.
		Animation ani0 = new TranslateAnimation(fromX, 0, 0, 0);
		ani0.setDuration(1500);		
		
		Animation ani2 = new TranslateAnimation(0, 0, 0, 0);
		ani2.setStartOffset(1500);
		ani2.setDuration(5000);			
		
		Animation ani3 = new TranslateAnimation(0, fromX, 0, 0);
		ani3.setStartOffset(6500);
		ani3.setDuration(1500);		
		
		set.addAnimation(ani0);
		set.addAnimation(ani2);
		set.addAnimation(ani3);
		
		// When the slide-out ends the view is set to GONE, so it does not snap back into place
		// once the animation finishes.
		ani3.setAnimationListener(new AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationRepeat(Animation animation) {}
			@Override public void onAnimationEnd(Animation animation) {
				hideGradeMark();
			}
		});
		v.startAnimation(set);
		SharedPrefUtil.setGradeMark(this, false);
	}
	
	private void hideGradeMark()
	{
		View v = findViewById(R.id.main_grade_mark);
		if( v != null ) {
			v.setVisibility(View.GONE);
		}
	}
	
	private void setUI()
	{
		String id = SharedPrefUtil.getConnectUserId(this);
		// A missing or empty stored id shows the guest label.
		if( id == null || id.length() == 0 ) id = getString(R.string.guest_kor);
		setTextToTextView(R.id.txtMainUserId, id);        
        
        int badukPower = SharedPrefUtil.getUserGrade(this);
        setTextToTextView(R.id.txtMainUserBadukPower, StringUtil.Util_GradeToText(this, badukPower, false));
        setTextToTextView(R.id.txtMainUserMembership, "(" + StringUtil.GetUserLevel(this) + ")");

        String ip = SharedPrefUtil.getServerIP(this);
        CfgServerInfo server = CfgUtil.getInstance().getServer(ip);
        // The title is set only when the stored IP matches a configured server.
        if( server != null ) {
	        setTitleName(server.getNameKo());
        }
        
        setUI_HaltLayout();
	}
	
	
	public void setUI_HaltLayout()
	{
		setVisibilityView(R.id.llHaltGame, View.GONE);
		// final lets the click listener capture this value; each later call, such as the one from
		// onTygemData, installs a new listener.
		final int haltRoomNo = TygemManager.getInstance().get_haltRoomNo();		

		if(haltRoomNo > 0) {
			String msg = String.valueOf(haltRoomNo);
			msg += getString(R.string.haltmessage);
			
			setVisibilityView(R.id.llHaltGame, View.VISIBLE);
			setTextToTextView(R.id.tvHaltGame, msg);
			setOnClickListener(R.id.btnHaltGameEnter, new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					String title = getString(R.string.alarm);
					String positive = getString(R.string.ok);
					String negative = getString(R.string.close);
					String message = getString(R.string.IDS_HALTGAME_Q);
					message = String.format(message, haltRoomNo);
					// Raises the same alert as the halt mode of showAlertGame. OnAlertClilck reads
					// the room number again from TygemManager instead of using the one captured
					// here.
					showAlert(ALERT_HALTGAME, title, message, positive, null, negative, SceneMain.this);
				}
			});
		}
		else {
			setVisibilityView(R.id.llHaltGame, View.GONE);
		}		
	}
	
	@Override
	public void onClick(View v)
	{
		// These flags are read on every click, so a change in guest or minor state takes effect
		// without rebuilding the view.
		boolean bGuest = TygemManager.getInstance().isGuest();
		boolean bMinior = TygemManager.getInstance().isMinior();
		boolean bBettingVer = TygemUtil.isBettingVersion();
		
		int vId = v.getId();
		if( vId == R.id.btnMainDaekuk )
		{
			if( bGuest ) {
				showAlert(getString(R.string.guest_reject));
			}
			else {
				startActivity(new Intent(this, SceneDaekuk.class));
			}
		}
		else if( vId == R.id.btnMainGibo ) {
			if( bGuest ) {
				showAlert(getString(R.string.guest_reject));
			}
			else {
				startActivity(new Intent(this , uxGiboActivity.class ));
			}
		}
		else if( vId == R.id.btnMainShop )
		{
			// The checks run in order (guest, then minor, then non-betting build), and only the
			// first matching reason is shown.
			if( bGuest ) {
				showAlert(getString(R.string.guest_reject));
			}
			else if( bMinior ) {
				showAlert(getString(R.string.non_support_betting_item));
			}
			else if( !bBettingVer ) {
				showAlert(getString(R.string.non_support_shop));
			}
			else {
				startActivity(new Intent(this, SceneShop.class));
			}
		}
		else if( vId == R.id.btnMainWatcher ) {
			startActivity(new Intent(this, SceneWatcher.class));
		}
		else if( vId == R.id.btnMainNews ) {
			startActivity(new Intent(this, SceneNews.class));
		}
		else if( vId == R.id.btnMainEdu ) {
			startEducationActivity(true);
		}
		else if( vId == R.id.btnMainAIDaekuk ) {
			startActivity(new Intent(this, SceneAISetting.class));
		}
		else if( vId == R.id.txtTitleName || vId == R.id.btnServer) {			
			startActivity(new Intent(this, SceneServerList.class));
		}
		
		else if( vId == R.id.portableBaduk ) {			
			startActivity(new Intent(this, ScenePortable.class));
		}
		else if( vId == R.id.btnTygemTV ) {
			TygemApp.gRoot.ShowAlert("test", "ok");
		}
		else if( vId == R.id.btnMainSetting ) {
			startActivity(new Intent(this, SceneSetting.class));
		}
		
	}

	/**
	 * Scans the installed apps for the package named in tvApp. If it is found, the app's launch
	 * intent is started; otherwise its store page opens through a market URI.
	 */
	private void startTygemTVApp()
	{
		String tvApp = "air.com.tygem.android";
		List<ApplicationInfo> packages;
		PackageManager pm;
		pm = getPackageManager();
		packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		
		boolean isInstalled = false;
		for (ApplicationInfo packageInfo : packages)
		{
			if( packageInfo.packageName.equals(tvApp))
			{
				isInstalled = true;
				break;
			}
		}		
		if(isInstalled){
			Intent intent = getPackageManager().getLaunchIntentForPackage(tvApp);
			startActivity(intent);
		}
		else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + tvApp));
			startActivity(intent);
		}
	}

	@Override
	public void OnAlertClilck(DialogInterface dialog, int which, int btnType) {
		dialog.dismiss();
		
		if( which == ALERT_HALTGAME )
		{
			// The room number is read again from TygemManager when the button is pressed, not
			// taken from the alert text.
			Integer roomNo = TygemManager.getInstance().get_haltRoomNo();
			if( btnType == 1 )
			{
				// Only btnType 1 enters the room, with show type 4 for a halted game and 5 for a
				// reserved one. The halt number is left unchanged, so CheckHaltReserved offers it
				// again on the next ready callback.
				DoEnterRoom(roomNo, 4);
			}
		}
		else if( which == ALERT_RESERVEDGAME )
		{
			Integer roomNo = TygemManager.getInstance().get_reservedRoomNo();			
			if( btnType == 1 )
			{
				DoEnterRoom(roomNo, 5);
			}				
			else if( btnType == 4 ) {
				// Setting -1 stops CheckHaltReserved from offering this reservation again.
				TygemManager.getInstance().set_reservedRoomNo(-1);				
			}
		}
		else
		{
			if ( btnType == 1 ) {
				// In this branch (reached from the exit prompt) the activity is handed to
				// TygemManager.delete and gRoot.mValid is cleared.
				TygemManager.getInstance().delete(this);
				TygemApp.gRoot.mValid = false;
			}
		}
	}
		
	public void DoEnterRoom(Integer roomNo, int type)
	{
		// Reuses an existing SceneGameRoom through REORDER_TO_FRONT and passes it the room number
		// and the show type.
		Intent i = new Intent(SceneMain.this, SceneGameRoom.class);
		i.putExtra("JOIN_ROOM", roomNo);  
		i.putExtra("SHOW_TYPE", type);  
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(i);		
	}
	
	private void inAppBilling_StartUp()
	{
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		
		// Either guard throws a RuntimeException, and because it is raised from onCreate the
		// screen never finishes opening.
		if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
			throw new RuntimeException("Please put your app's public key in MainActivity.java. See README.");
		}
		if (getPackageName().startsWith("com.example")) {
			throw new RuntimeException("Please change the sample's package name! See README.");
		}
		
        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(false);
                
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // Setup finishes asynchronously. Only on success is the inventory queried for the six
            // gem SKUs; on failure nothing is stored.
            public void onIabSetupFinished(IabResult result) {
                // On success, query the inventory of owned items.
            	if ( result.isSuccess() ) {
            		// 구매 상품 조회
                    List<String> moreItemSkus = new ArrayList<String>();
                    String skus[] = 
                    	{
                    		SKU_GEM_30,
                    		SKU_GEM_50,
                    		SKU_GEM_100,
                    		SKU_GEM_300,
                    		SKU_GEM_500,
                    		SKU_GEM_1000,
                    	};
                    for (String s : skus) {
                        moreItemSkus.add(s);
                    }
                    
                    mHelper.queryInventoryAsync(new QueryInventoryFinishedListener() {
                    	@Override
                    	public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                    		// On a failed query the stored purchase record is left as it was.
                    		if( result.isFailure() ) {                    		
                    		}
                    		else {
                    			String sku[] = 
	                            	{
	                            		SKU_GEM_30,
	                            		SKU_GEM_50,
	                            		SKU_GEM_100,
	                            		SKU_GEM_300,
	                            		SKU_GEM_500,
	                            		SKU_GEM_1000,
	                            	};
                    			
	                            // The first SKU in list order that has a purchase is saved, and
	                            // the method then returns. Example: owning the 100 and 500 packs
	                            // stores only the 100 pack's record. With no match, three empty
	                            // strings are stored.
	                            for(int i=0;i<sku.length;i++)
	                            {
	                            	Purchase gemPurchase = inv.getPurchase(sku[i]);		                            
		                            if(gemPurchase != null)
		                            {
		                                SharedPrefUtil.setInAppPurchas(SceneMain.this, gemPurchase.getItemType(), gemPurchase.getOriginalJson(), gemPurchase.getSignature());
		                                return;
		                            }
	                            }
	                            
	                            SharedPrefUtil.setInAppPurchas(SceneMain.this, "", "", "");
                    		}
                    	}
                    }, moreItemSkus);
            	}            	                
            }
        });
	}
		
    /**
     * Product ids queried and checked in inAppBilling_StartUp, in this order.
     */
    static final String SKU_GEM_30 = "com.tygem.baduk.tgem30";
    static final String SKU_GEM_50 = "com.tygem.baduk.tgem50";
    static final String SKU_GEM_100 = "com.tygem.baduk.tgem100";
    static final String SKU_GEM_300 = "com.tygem.baduk.tgem300";
    static final String SKU_GEM_500 = "com.tygem.baduk.tgem500";
    static final String SKU_GEM_1000 = "com.tygem.baduk.tgem1000";

	@Override
	public void onTygemData(int cmd, Object data)
	{
		// halt game notification
		if( cmd == 1054 )
		{
			// setUI_HaltLayout touches views, so the work is posted to the UI thread.
			runOnUiThread(new Runnable() {							
				@Override
				public void run() {
					setUI_HaltLayout();
				}
			});			
		}
	}
	
	/**
	 * Two independent routes run here. First, the GCM_TYPE and GCM_MEMO_ID extras are parsed; if
	 * they are missing or not numeric, the exception is swallowed. Then GOTO_SCENE is checked, so
	 * a single intent can launch from both routes.
	 */
	private void gotoActivity() {
		Intent it = getIntent();
		
		String type = it.getStringExtra("GCM_TYPE");
		String memoId = it.getStringExtra("GCM_MEMO_ID");
		try
		{
			int iType = Integer.valueOf(type); 
			int iMemoId = Integer.valueOf(memoId);
			if( iType == 0 ) {
				startActivity(new Intent(this , uxMemoActivity.class ));
				// Type 0 opens the memo screen and skips the GOTO_SCENE handling below.
				return;	
			}
			else if( iType == 1 ) {
				// A memo id of 0 also returns before GOTO_SCENE. Ids 1 to 4 map to the watcher,
				// gibo, shop and news screens; an index outside the array throws and is caught
				// below.
				if( iMemoId == 0 ) return;
				
				int idx = iMemoId - 1;

				Class[] nextPage = new Class[] { SceneWatcher.class, uxGiboActivity.class, SceneShop.class, SceneNews.class };
				startActivity(new Intent(this, nextPage[idx]));
			}
		}
		catch (Exception e) {
		}
		
		String gotoScene = it.getStringExtra("GOTO_SCENE");
		int pagePos = it.getIntExtra("GOTO_SCENE_PAGE", 0);
		if( gotoScene != null )
		{
			// Matches by class-name prefix, so any value that starts with that class's name also
			// selects the screen.
			if( gotoScene.startsWith(SceneWatcher.class.getName()) )
			{
				Intent i = new Intent(this, SceneWatcher.class);
				// A page outside CATEGORY_PAGE_MENU leaves CATEGORY_MENU unset. SceneDaekuk
				// receives PAGE_POS unchecked, with a default of 0.
				if( pagePos >= 0 && pagePos < SceneWatcher.CATEGORY_PAGE_MENU.length ) {
					i.putExtra("CATEGORY_MENU", SceneWatcher.CATEGORY_PAGE_MENU[pagePos]);
				}
				startActivity(i );
			}
			else if( gotoScene.startsWith(SceneDaekuk.class.getName()) )
			{
				Intent i = new Intent(this, SceneDaekuk.class);			
				i.putExtra("PAGE_POS", pagePos);
				startActivity(i);
			}
		}
	}
}
