/*
 * Runs a game of Go against the computer on an AIBadukBoard, using the shared ASSPlaySet settings
 * for board size, handicap, komi, colour and level. Text buttons share one touch listener that
 * restyles them and forwards clicks to the board. The board reports back through mHandler, whose
 * codes switch the turn highlight, show a pass toast, show or hide territory, store dead stones
 * and open the counting result. Dead-stone counts from code 20 are kept in fields and added into
 * both the territory preview and the final count. The result dialog's answer either starts a new
 * game, after sending an end log with the pass and territory counters, or resumes play.
 */
package com.cyvolio.android.ux;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CUSERINFO_RSP;
import com.cyvolio.android.data.N_COUNTING_RSP;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.dialog.uxDialogGegaResult;
import com.cyvolio.android.ux.task.OnAlertClickListener;
import com.cyvolio.android.ux.widget.AIBadukBoard;
import com.cyvolio.android.ux.widget.PutStoneListener;
import com.cyvolio.android.widget.TyChaksuPopup;
import com.dalvinix.ASSPlaySet;

import java.util.HashMap;

public class SceneAiGame extends SceneOffBase implements View.OnClickListener, OnAlertClickListener, PutStoneListener, uxDialogListener {

	private AIBadukBoard m_board = null;
	private TextView mMyInfo = null;
	private TextView mComInfo = null;

	/**
	 * Last point reported by onPutStone; it is used to ignore repeated reports and is the point
	 * the placement popup puts a stone on.
	 */
	private int _putX, _putY;
	private int mDeadStoneW = 0;
	private int mDeadStoneB = 0;

	private TyChaksuPopup mChaksuPopup = null;
	/**
	 * Message code that mHandler answers by dismissing the placement popup if it is showing.
	 */
	private final int AUTO_HIDE_CHAKSU_POPUP = 101;
	/**
	 * Alert id passed to ShowAlert for the exit question; OnAlertClilck compares its which
	 * argument against it.
	 */
	private final int ALERT_WHICH_EXIT = 111;
	
	/**
	 * Presses of the pass and territory buttons; reset in onCreate and after each new game, and
	 * sent only in the end log.
	 */
	private int mCount_withdraw = 0;
	private int mCount_territry = 0;
	private boolean mIsTestSound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		mCount_withdraw = 0;
		mCount_territry = 0;
		setContentView( R.layout.scene_ai_game );
		
		setVisibilityView( R.id.main_grade_mark, View.GONE);
		setVisibilityView( R.id.btnGotoMain, View.INVISIBLE );
		setTitleBack(true);
		
		View v = this.findViewById(R.id.txtTitleName);
		if( v != null ){
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.category_daekuk_ai)).append("\n");
			sb.append(getGameSetString(1, ASSPlaySet.getInstance().m_nBoardSize)).append(" ");
			sb.append(getGameSetString(3, ASSPlaySet.getInstance().m_nHandicap)).append(" ");
			// In an even game the komi entry for 65 is looked up; update_gega divides m_nDom by
			// ten and adds a fixed 6.5 in that case, so title and count agree.
			if( ASSPlaySet.getInstance().m_nHandicap == 0 ){
				sb.append(getGameSetString(4, 65));
			}else{
				sb.append(getGameSetString(4, ASSPlaySet.getInstance().m_nDom));
			}
			TextView tv = (TextView)v;
			tv.setText(sb.toString());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		}
		
		mIsTestSound = TygemManager.getInstance()._onTestSound;
		setVisibilityView( R.id.llTestArea, mIsTestSound ? View.VISIBLE : View.GONE );
		if( mIsTestSound ){
			setClickListener(R.id.testSound_stone);
			setClickListener(R.id.testSound_cartoon);
			setClickListener(R.id.testSound_comic);
			setClickListener(R.id.testSound_cartoon2);
		}
		
		setClickListener( R.id.btnAiTerrian );
		setClickListener( R.id.btnAiGega );
		setClickListener( R.id.btnAiGoBack );
		setClickListener( R.id.btnAiPass );
		setClickListener( R.id.btn_first );
		setClickListener( R.id.btn_prevStep );
		setClickListener( R.id.btn_prev );
		setClickListener( R.id.btn_next );
		setClickListener( R.id.btn_nextStep );
		setClickListener( R.id.btn_last );
		setClickListener( R.id.btnAiExit );
		setClickListener( R.id.btnMainTitleSubmenu );
		v = findViewById(R.id.aiBakuk_board );
		if( v != null && v instanceof AIBadukBoard ){
			m_board = (AIBadukBoard)v;
			m_board.setHandler(mHandler);
			m_board.setPutStoneListener(this);
			m_board.setChaksuMode(true);
			// Setting 0 selects confirm mode, 2 selects confirm mode with double zoom, and any
			// other value falls back to drag mode.
			int chaksuSetting = SharedPrefUtil.getChaksuSetting(this);
			if( chaksuSetting == 0 ){
				m_board.setPutMotionMode(AIBadukBoard.PUT_MOTION_CONFORM_MODE);
			}else if( chaksuSetting == 2 ){
				m_board.setPutMotionMode(AIBadukBoard.PUT_MOTION_CONFORM_MODE_DOUBLE_ZOOM);
			}else{
				m_board.setPutMotionMode(AIBadukBoard.PUT_MOTION_DRAG_MODE);
			}
			// The start log is sent only when the board view was found.
			sendLog(true);
		}
		
		mChaksuPopup = new TyChaksuPopup(this);
		mChaksuPopup.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Placing through the popup uses the stored point and is ignored unless it is the
				// user's turn.
				if( m_board != null && m_board.isMyTurn() ){
					m_board.putStone(_putX, _putY);
				}
				
			}
		});

		configView();
	}
	
	/**
	 * Builds the log map: a guest, or a user with no id, is logged as "guest", and grade is 0 when
	 * no detail info is loaded. Only the end log (isStart false) adds the territory and pass
	 * counters. Colour reads "Black" when m_nComColor is 2, otherwise "White".
	 */
	public void sendLog(boolean isStart){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "21");
		map.put("name", "AIGAME");
		TygemManager mgr = TygemManager.getInstance();
		if(mgr.isGuest()){
			map.put("userid", "guest");
			map.put("grade", "0");
		}else{
			if(mgr.getMyId() == null)
				map.put("userid", "guest");
			else
				map.put("userid", StringUtil.GetString(mgr.getMyId()));

			if(mgr.get_detailMyInfo() != null)
				map.put("grade", Integer.toString(mgr.get_detailMyInfo().geuk));
			else
				map.put("grade", "0");
		}
		
		if( !isStart ){
			map.put("territry", Integer.toString(mCount_territry));
			map.put("withdraw", Integer.toString(mCount_withdraw));
		}
		map.put("color", (ASSPlaySet.getInstance().m_nComColor==2)?"Black":"White");
		map.put("boardsize", Integer.toString(ASSPlaySet.getInstance().m_nBoardSize));
		map.put("level", Integer.toString(ASSPlaySet.getInstance().m_nComLevel));
		
		((TygemApp)getApplication()).sendAILog(map);
	}

	/**
	 * 복기나 대국에서 바둑판 백그라운드 스킨 설정
	 */
	@Override
	protected void onResume() {
		TygemApp.LOG(" SceneAiGame onResume ");
		if( m_board != null ){
			int skinIndex = SharedPrefUtil.getBoardSkin(this);
			int[] resSkins = new int[3];
			resSkins[0] = R.drawable.go_board_repeat;
			resSkins[1] = R.drawable.go_board_repeat_1;
			resSkins[2] = R.drawable.go_board_repeat_2;
			// An out-of-range stored skin index falls back to the first skin instead of throwing.
			if( skinIndex < 0 || skinIndex >= resSkins.length ){
				skinIndex = 0;
			}
			m_board.setBackgroundResource(resSkins[skinIndex]);
		}
		super.onResume();
	}

	@Override
	public void OnRecvMsg(int cmd, Object obj){
		TygemApp.LOG(getLocalClassName() + "OnRecvMsg type : " + cmd);
		switch(cmd){
		// Command 1 closes the screen; other commands are only logged.
		case 1:
			finish();
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on focus gain and loss alike, so the popup is shown against the board each time.
		mChaksuPopup.show(m_board);
		super.onWindowFocusChanged(hasFocus);
	}

	private void configView(){
		ASSPlaySet aisetting = ASSPlaySet.getInstance();

		View v;
		TextView tv;
		
		v = findViewById(R.id.txtAiBadukSize );
		if( v != null && v instanceof TextView ){
			tv = (TextView)v;
			String boardSize = StringUtil.FindText(this, "ai_board_size_"+aisetting.m_nBoardSize);
			if( boardSize != null ){
				tv.setText(boardSize);
			}
		}
	
		int aiResId = R.id.txtAiLevel;
		int myResId = R.id.txtAiMyid;
		
		// When m_nComColor is 2 the two info views swap roles, so mComInfo and mMyInfo follow the
		// colours. update_Selected relies on both having been set here.
		if( aisetting.m_nComColor == 2 ){
			aiResId = R.id.txtAiMyid;
			myResId = R.id.txtAiLevel;
		}
		
		v = findViewById(aiResId );
		if( v != null && v instanceof TextView ){
			tv = (TextView)v;
			mComInfo = (TextView)v;

			String aiLv = getString(R.string.str_level);
			aiLv += " "+StringUtil.FindText(this, "ai_lv_"+aisetting.m_nComLevel);
			if( aiLv != null ){
				tv.setText(aiLv);
			}
		}
		
		v = findViewById(myResId );
		if( v != null && v instanceof TextView ){
			tv = (TextView)v;
			mMyInfo = (TextView)v;

			// Guests get a fixed label. For others, id and grade are shown when detail info
			// exists; otherwise the view keeps its layout text.
			if(TygemManager.getInstance().isGuest())
				tv.setText(getString(R.string.guest_kor));
			else{
				CUSERINFO_RSP myInfo = TygemManager.getInstance().get_detailMyInfo();
				if(myInfo != null ){
					String strID = StringUtil.GetString(myInfo.id);
					String strGrade = StringUtil.Util_GradeToText(SceneAiGame.this, myInfo.geuk, false);
					StringBuilder sb = new StringBuilder();
					if( strID != null ){
						sb.append(strID).append("  ");
					}
					if( strGrade != null ){
						sb.append(strGrade);
					}
					tv.setText(sb.toString());
				}
			}
		}
	}

	@Override
	public void setPressed( View v, boolean isPressed) {
		// Pressed style is light, bold text with a black shadow. Released style is dark, normal
		// text with no shadow. Non-TextView views are ignored.
		if( v != null && v instanceof TextView ){
			TextView btn = null;
			if( isPressed ){
				btn = (TextView)v;
				btn.setTextColor( Color.parseColor("#eac6af") );
				btn.setTypeface(null, Typeface.BOLD);
				btn.setShadowLayer( 1.4f, 1.0f, 1.0f, Color.BLACK );

				btn.setPressed(true);
			}else{
				btn = (TextView)v;
				btn.setTextColor( Color.parseColor("#270e03") );
				btn.setTypeface(null, Typeface.NORMAL);
				btn.setShadowLayer( 0.0f, 0.0f, 0.0f, 0 );

				btn.setPressed(false);
			}
		}
	}
	
	/**
	 * ACTION_DOWN is consumed after showing the pressed style. ACTION_UP inside the view restores
	 * the style and calls onClick directly. ACTION_MOVE outside the view restores the style. Every
	 * case except DOWN returns false.
	 */
	private View.OnTouchListener mSelectedListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent e) {
			boolean consumed = true;

			if (e.getAction() == MotionEvent.ACTION_DOWN){
				setPressed(v, true);
				return consumed;
			} else if (e.getAction() == MotionEvent.ACTION_UP){
				if (TygemUtil.isEventWithinView(e, v)) {
					setPressed(v, false);
					onClick(v);
					return false;
				}
			} else if (e.getAction() == MotionEvent.ACTION_MOVE){
				if (TygemUtil.isEventWithinView(e, v) == false) {
					setPressed(v, false);
					return false;
				}
			}
			
			consumed = false;
			return consumed;
		}
	};

	private void setClickListener( int id ) {
		View v = this.findViewById(id);
		if( v != null && v instanceof TextView ){
			TextView tv = (TextView)v;
			tv.setOnClickListener(this);
			tv.setOnTouchListener(mSelectedListener);
		}
	}


	
	@Override
	public void onBackPressed() {
		if( m_board != null ){
			m_board.finish();
		}
		
		String title = getResources().getString(R.string.alarm);
		String message = getResources().getString(R.string.ai_exit);
		String pos = getResources().getString(R.string.btn_yes);
		String nega = getResources().getString(R.string.btn_no);
		TygemApp.gRoot.ShowAlert( ALERT_WHICH_EXIT, title, message,pos, null, nega, false, this );
		
		
	}
	
	@Override
	public void finish(){
		if( mHandler != null){
			mHandler = null;
		}
		super.finish();
	}

	@Override
	public void onClick(View v){
		int id = v.getId();
		// Exit and the title submenu both go through onBackPressed. Territory and pass only bump
		// counters; the board's own onClick below does the actual work.
		if( id == R.id.btnAiExit ){
			onBackPressed();
		}else if( id == R.id.btnAiTerrian ){
			mCount_territry++;
		}else if( id == R.id.btnAiPass ){
			mCount_withdraw++;
		}else if( id == R.id.btnMainTitleSubmenu ){
			onBackPressed();
		}
		
		// Test sound buttons are handled only when the test area was enabled in onCreate.
		if( mIsTestSound ){
			onClickTestSound(v);
		}
		m_board.onClick(v);
	}

	private void onClickTestSound(View v) {
		if( m_board != null ){
			m_board.setSound(v.getId());
		}
	}

	/**
	 * Bold and the red selection colour mark whoever is to move; the other side gets the normal
	 * dark brown style.
	 */
	protected void update_Selected( boolean isComTurn ){
		
		int comStyle = isComTurn ? Typeface.BOLD : Typeface.NORMAL;
		int myStyle = isComTurn ? Typeface.NORMAL : Typeface.BOLD;
		int comColor = isComTurn ? getResources().getColor(R.color.s4_red_user_selection) : getResources().getColor(R.color.s4_darkbrown_title);
		int myColor = isComTurn ? getResources().getColor(R.color.s4_darkbrown_title) : getResources().getColor(R.color.s4_red_user_selection);
		
		mComInfo.setSelected(isComTurn);
		mComInfo.setTypeface(null, comStyle);
		mComInfo.setTextColor(comColor);
		
		mMyInfo.setSelected(isComTurn? false : true);
		mMyInfo.setTypeface(null, myStyle);
		mMyInfo.setTextColor(myColor);
	}
	
	private Handler mHandler = new Handler(){
		@Override  
		public void handleMessage(Message msg) {
			// Codes: 1 computer's turn, -1 user's turn, 0 pass toast, 10 hide territory, 11
			// territory with arg1 white and arg2 black, 30 counting result, 20 dead stones.
			if( msg.what == 1 ){
				update_Selected(true);
			}else if( msg.what == -1 ){
				update_Selected(false);
			}else if( msg.what == 0 ){
				TygemApp.gRoot.ShowToast(R.string.ai_think_move_pass, Toast.LENGTH_SHORT);
			}else if( msg.what == 10 ){
				update_territory(-1,-1);
			}else if( msg.what == 11 ){
				update_territory(msg.arg1, msg.arg2);
			}else if( msg.what == 30 ){
				update_gega(msg.arg1, msg.arg2);
			}else if( msg.what == 20 ){
				update_deaeStone(msg.arg1, msg.arg2);
			}else if( msg.what == AUTO_HIDE_CHAKSU_POPUP ){
				if( mChaksuPopup != null && mChaksuPopup.isShowing() ){
					mChaksuPopup.dismiss();
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Halves the raw counts, adds komi (fixed 6.5 in even games, else m_nDom/10 to black) and dead
	 * stones, and compares the totals. Example: w=40, b=30, even game, dead W=2, B=3 gives
	 * 20+6.5=26.5 against 15; then (26.5+2)-(15+3)=10.5, so white wins by 10.5. The headline is
	 * built from the margin; the line underneath shows totals without dead stones.
	 */
	protected void update_gega( int w, int b ){
		ASSPlaySet gameSet = ASSPlaySet.getInstance();
		
		float wTotHouse = (w/2f);
		float bTotHouse = (b/2f);
		
		float dum = (float)gameSet.m_nDom / (float)10;

		if( gameSet.m_nHandicap == 0 ){
			wTotHouse += 6.5;
		}else{
			bTotHouse += dum;
		}
		
		float totHouse = (wTotHouse + mDeadStoneW) - (bTotHouse + mDeadStoneB);

		int resrcID;

		resrcID = R.string.WIN_EQUAL;
		String temp = getResources().getString(resrcID);
		String text = String.format(temp);

		if (totHouse > 0)
		{
			resrcID = R.string.WIN_WHITECOUNT;
			temp = getResources().getString(resrcID);
			text = String.format(temp, Math.abs(totHouse));
		}
		else if (totHouse < 0)
		{
			resrcID = R.string.WIN_BLACKCOUNT;
			temp = getResources().getString(resrcID);
			text = String.format(temp, Math.abs(totHouse));
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("\n");
		sb.append("[").append(getString(R.string.ai_gega_white)).append("] ").append(appendString(wTotHouse)).append(" VS ");
		sb.append("[").append(getString(R.string.ai_gega_black)).append("] ").append(appendString(bTotHouse)).append("\n");

		
		Intent dataSet = new Intent();
		dataSet.putExtra("TITLE", getString(R.string.PR_GAMERESULT));
		dataSet.putExtra("MESSAGE", sb.toString());
		dataSet.putExtra("MESSAGE_2", text+"\n");
		dataSet.putExtra("BUTTON_POSITIVE", getString(R.string.ok));
		dataSet.putExtra("BUTTON_CANCEL", getString(R.string.BTN_CANCEL));
		// Request code 0 is what onUxDailogResult checks to restart or resume.
		uxDialogGegaResult dlgGega = new uxDialogGegaResult(this, dataSet, 0);
		dlgGega.setOnUxDialogListener(this);
	}
	
	/**
	 * Whole values use the integer format. Fractional values use the half-point format with the
	 * truncated part, so 26.5 is formatted with 26.
	 */
	public String appendString(float zip){
		int strResId = R.string.ai_gega_zip_int;
		if( (int)zip != zip){
			strResId = R.string.WINCODE_ZIPBAN_n;
		}
		return String.format(getString(strResId), (int)zip );
	}
	
	/**
	 * Linear search of the SceneAISetting value row for setVal; it returns an empty string when no
	 * entry matches.
	 */
	private String getGameSetString(int setIndex, int setVal ){
		int [] valList = SceneAISetting.m_valueList[setIndex];
		int [] strList = SceneAISetting.m_valueStrList[setIndex];
		String rtn = "";
		for(int i=0; i<valList.length; i++){
			if( valList[i] == setVal ){
				rtn = getString(strList[i]);
				break;
			}
		}
		return rtn;
	}

	protected void update_territory( int w, int b ){
		
		// Both values negative (code 10) hides the panel and resets the territory button's label
		// and style.
		if( w < 0 && b < 0 ){
			setVisibilityView(R.id.ll_territory, View.GONE);
			showTerritory(false);
		}else{
			showTerritory(true);
			setVisibilityView(R.id.ll_territory, View.VISIBLE);
			// Same halving and dead-stone sums as update_gega but with no komi, and the margin is
			// truncated: w=41, b=30 with no dead stones gives 20.5-15=5.5, shown as 5.
			float BZip = (b/2f);
			float WZip = (w/2f);
			float totHouse = ( WZip + mDeadStoneW ) - ( BZip + mDeadStoneB );
	
			int resID = R.string.TERI_EQUAL;
			String txt = String.format(getResources().getString(resID));
			if( totHouse > 0 ){
				resID = R.string.TERI_WHITECOUNT_d;
				txt = String.format(getResources().getString(resID), (int)Math.abs(totHouse));
			}else if( totHouse < 0 ){
				resID = R.string.TERI_BLACKCOUNT_d;
				txt = String.format(getResources().getString(resID), (int)Math.abs(totHouse));
			}
			// The point unit string is appended after %d, so each side's total, truncated to an
			// int, fills the placeholder.
			String strZip = "%d" + getString( R.string.match_dum_0);
	
			String sZipW = String.format(strZip, (int)(mDeadStoneW + WZip) );
			String sZipB = String.format( strZip,(int)(mDeadStoneB + BZip ));
			
			setTextToTextView( R.id.txtInfo, txt );
			setTextToTextView( R.id.txtWhiteResult, sZipW );
			setTextToTextView( R.id.txtBlackResult, sZipB );
		}
	}
	
	private void showTerritory(boolean isShow) {
		View v = findViewById(R.id.btnAiTerrian);
		setTextToTextView(R.id.btnAiTerrian, isShow ? getString(R.string.daekuk_item_terrian_end) : getString(R.string.daekuk_item_terrian) );
		setPressed( v,  isShow );
	}

	/**
	 * The first argument is stored as black's bonus and the second as white's. Each side's score
	 * therefore adds the count passed for the other colour.
	 */
	protected void update_deaeStone( int wDeadStone, int bDeadStone ){
		mDeadStoneW = bDeadStone;
		mDeadStoneB = wDeadStone;
		
		setTextToTextView( R.id.w_deadstone, String.valueOf( mDeadStoneW ));
		setTextToTextView( R.id.b_deadstone, String.valueOf( mDeadStoneB ));
	}

	@Override
	public void OnAlertClilck(DialogInterface dialog, int which, int btnType) {
		dialog.dismiss();
		
		// The exit alert closes only on button type 1; any other alert closes on button type 4.
		if( ALERT_WHICH_EXIT == which ){
			if( btnType == 1){

				finish();
			}
		}else{
			if( btnType == 4){
				finish();
			}
		}
		
	}

	@Override
	public void onPutStone(int x, int y, boolean isConform) {
		// A repeat of the same point does nothing, so the popup state is updated only when the
		// point changes.
		if( _putX == x && _putY == y ){
			return;
		}
		
		_putX = x;
		_putY = y;

		// A negative coordinate means no valid point; the popup's button is disabled but the point
		// is still stored.
		if( x < 0 || y < 0 ){
			if( mChaksuPopup != null && mChaksuPopup.isShowing() ){
				mChaksuPopup.setEnable(false);
			}
			return;
		}
		
		// In confirm mode the popup button is enabled and the stone waits for its click; otherwise
		// it is placed at once.
		if( isConform ){
			Rect rect = new Rect();
			m_board.getGlobalVisibleRect(rect);

			if( mChaksuPopup != null && mChaksuPopup.isShowing() ){
				mChaksuPopup.setEnable(true);
			}
		}else{
			m_board.putStone(x, y);
		}
	}

	@Override
	public void onUxDailogResult(int requestCode, int resultCode, Intent data) {
		// Result -1 sends the end log before the counters are cleared, then starts a new game;
		// result 0 resumes the current game.
		if( requestCode == 0 ){
			if( resultCode == -1 ){
				if( m_board != null ){
					sendLog(false);
					m_board.setNewGame();
					mCount_withdraw = 0;
					mCount_territry = 0;
				}
			}else if( resultCode == 0 ){
				if( m_board != null ){
					m_board.playGame();
				}
			}
		}
	}

	/**
	 * Passes the counting response straight to the board, which must already exist.
	 */
	public void OnTerritory(N_COUNTING_RSP data) {
		m_board.OnTerritory(data);
	}


}
