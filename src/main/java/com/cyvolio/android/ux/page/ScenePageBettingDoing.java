/*
 * Runs a betting page in a game room. The user picks black or white, adds coin amounts, can apply
 * up to two items, and confirms through a dialog that sends a bet request with the room, section,
 * color, items and amount. GameMatchIndEx, UpdateDbDataInfo, open, SetMaxSection and
 * UpdateSectionID bring in the players, balance, item counts, rates and current section, and the
 * click handlers then change mBetColor, mBetMoney and the two item codes. Coin presses go through
 * checkMoneyLimit and updateCoinDisable, and the expected payout is recomputed from
 * GetExpectedMoney. Section values 0, 999 and -999 make checkBettingState refuse money and player
 * input.
 */
package com.cyvolio.android.ux.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.android.GlobalEnum;
import com.cyvolio.android.JoinRoomManager;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.BET_ITEM;
import com.cyvolio.android.data.BettingSectionInfo;
import com.cyvolio.android.data.CGAME_BETREQ;
import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.data.CPKG_DB_DATA_RSP;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.util.Arrays;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.ControllerBettingBar;
import com.cyvolio.android.ux.uxDialogItem;
import com.cyvolio.android.ux.uxDialogListener;
import com.cyvolio.android.ux.uxGameRoomBettingConform;

import java.text.NumberFormat;
import java.util.HashMap;

public class ScenePageBettingDoing extends ScenePage implements View.OnClickListener, uxDialogListener {
	/**
	 * Index 0 is a placeholder so section numbers 1 to 4 index their button ids directly; every
	 * loop over this array starts at 1.
	 */
	private int[] mSectionBtnIDS = { 0, R.id.bettingInfo_section1, R.id.bettingInfo_section2, R.id.bettingInfo_section3, R.id.bettingInfo_section4 };
	
	/**
	 * Only SetMaxSection changes this, and only to a value from 1 to 4; update_sectionButtons
	 * highlights buttons only when it is 4.
	 */
	private int mMaxSection = 4;
	
	/**
	 * One-based section number; mCurrentSection - 1 is the zero-based index passed to the room
	 * manager, and 0, 999 and -999 block betting input.
	 */
	private int		mCurrentSection = 1;
	/**
	 * -1 means no player is chosen, 0 means black and 1 means white, as set in
	 * click_bettingSelectUser.
	 */
	private byte	mBetColor = -1;
	private long	mMyMoney = 0;
	/**
	 * Amount staged for the next bet; coin presses keep it under the balance and the flag-based
	 * limit, and it is floored to thousands before the confirm dialog opens.
	 */
	private long	mBetMoney = 0;
	
	/**
	 * Name of the chosen player, copied from mBlackUser or mWhiteUser in update_selectedPlayer and
	 * passed to the confirm dialog.
	 */
	private String	mBetColorUser = null;
	private String	mWhiteUser = null;
	private String	mBlackUser = null;
	
	private byte mBettingFlag	= 0;// 0:off 1:event 2:7급이하 3:8급이하 4:9급이하 5:모든급
	
	/**
	 * Item slots sent with the bet: slot 1 takes codes whose 0x60 bits are both set, slot 2 takes
	 * any other accepted code, and 0 means the slot is empty.
	 */
	private byte	mItemCode1 = 0;
	private byte	mItemCode2 = 0;
	
	/**
	 * Rates from the last section summary; GetExpectedMoney picks one by color and swaps them when
	 * the room uses fixed rates.
	 */
	private double	mWhiteRate = 0;
	private double	mBlackRate = 0;
	
	/**
	 * Both maps are keyed by item code: one view per code, and the owned count from the server,
	 * which stays unchanged when an item is applied.
	 */
	private HashMap<Integer, View> mItemViewMap = null;
	private HashMap<Integer, Integer> mItemCount = null;
	
	private uxGameRoomBettingConform 	mDlgConform = null;
	private CPKG_GAME_MATCH_IND_EX		mGameInfo	= null;
	
	/**
	 * Double-list codes followed by protect-list codes, filled in init_betItems; sized so both
	 * lists fit exactly.
	 */
	private int[]				mItemsList = new int[GlobalEnum.PC_ITEM_DOUBLE_LIST.length + GlobalEnum.PC_ITEM_PROTECT_LIST.length];	

	/**
	 * Drawable resource ids for the nation flags, applied in update_player; they stay 0 until the
	 * setters are called.
	 */
	private int mResWhiteNationFlag = 0;
	private int mResBlackNationFlag = 0;
	
	public void SetWhiteNationFlag(int iFlag) {mResWhiteNationFlag = iFlag;}
	public void SetBlackNationFlag(int iFlag) {mResBlackNationFlag = iFlag;}


	
	@Override
	protected View OnCreateView(LayoutInflater inflater, ViewGroup grp) {
		// Inflated without attaching to the parent; the caller receives the root.
		View root = inflater.inflate(R.layout.scene_page_betting_doing, grp, false);
		
		// Item views come from the same inflater and parent but are not attached here;
		// update_ItemTab attaches them one tab at a time.
		init_betItems(inflater, grp);
		
		// The bar controller receives the white and black percentages computed in update_summery.
		mCBB = new ControllerBettingBar(root);
		
		return root;
	}

	/**
	 * Each code gets one inflated view tagged with its code, so the fallback branch of onClick can
	 * recover the code from the tag. Counts start at 0 until UpdateDbDataInfo supplies real ones.
	 * A code present in both lists keeps only the later view in the map.
	 */
	public void init_betItems(LayoutInflater inflater, ViewGroup grp) {
		mItemViewMap = new HashMap<Integer, View>();
		mItemCount = new HashMap<Integer, Integer>();
		
		int index = 0;
		int count = 0;
		
		for (int itemcode : GlobalEnum.PC_ITEM_DOUBLE_LIST) {
			mItemsList[index] = itemcode;
			index++;
		}
		for (int itemcode : GlobalEnum.PC_ITEM_PROTECT_LIST) {
			mItemsList[index] = itemcode;
			index++;
		}
		
		// count stays 0 in this loop, so every view is first bound showing zero items.
		for (int itemcode : mItemsList) {
			View itemView = inflater.inflate(R.layout.inc_itemview, grp, false);
			itemView.setTag(itemcode);
			
			itemView.setOnClickListener(this);
			
			TygemUtil.bindPCItem(itemView, count, itemcode);
			mItemViewMap.put(itemcode, itemView);
			mItemCount.put(itemcode, 0);
		}
	}
	
	/**
	 * Shared by the confirm dialog's OK and Cancel buttons; whichever is pressed, the staged items
	 * are cleared afterwards.
	 */
	private View.OnClickListener mConformClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final int id = v.getId();
			if ( id == R.id.btnOk) {
				JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
				// Once the room manager reports that prediction has ended, a toast is shown and no
				// request is sent.
				if ( roomMgr.GetBetPredictEnd() ) {
					TygemApp.gRoot.ShowToast(R.string.msg_bet_predict_end,0);
				}
				else {
					// The request carries the staged color, both item slots, the section number
					// narrowed to a byte, the amount and the current room number.
					CGAME_BETREQ betReq		= new CGAME_BETREQ();
					
					// 베팅 유저 흑 백
					betReq.wincolor			= mBetColor;
					
					betReq.item1			= mItemCode1;
					
					betReq.item2			= mItemCode2;
					
					// 베팅 구간
					betReq.sectionInfo		= (byte) mCurrentSection;
					
					// 베팅 금액
					betReq.betmoney			= mBetMoney;
					betReq.roomNo = TygemManager.getInstance().getJoinRoomManager().getRoomNo();
					
					// 최종요청 ....
					TygemApp.gRoot.SCMD_GAME_BET_REQ(betReq);
				}
			}
			
			// Cancel zeroes the staged amount and the payout text, then re-enables the coins the
			// full balance covers again.
			if ( id == R.id.btnCancel) {
				mBetMoney = 0;
				setTextToTextView(R.id.tvBetMoney, "0");
				setTextToTextView(R.id.tvbetting_benefit, "0");
				
				updateCoinDisable();
			}
			
			// Runs after both OK and Cancel: rebinds the item views with their stored counts and
			// empties both slots; the return value is not used here.
			onClick_setBettingMoneyCancel(0);
			mItemCode1 = 0;
			mItemCode2 = 0;
			update_item_mini(R.id.tvBetItems, mItemCode1, mItemCode2);
		}
	};
	
	@Override
	protected void InitView(View view) {
		
		setOnClickListener(R.id.tvRoomWhite, this);
		setOnClickListener(R.id.tvRoomBlack, this);
		
		// Created hidden; click_bettingDoing shows it only after all its checks pass.
		mDlgConform = new uxGameRoomBettingConform((Activity)getContext(), mConformClickListener);
		mDlgConform.setOnClickListener(mConformClickListener );
		mDlgConform.setVisibility(View.GONE);
		
		// 아이템 버튼 초기화 
		update_ItemTab(findViewById(R.id.bettingInfo_tab_double), GlobalEnum.PC_ITEM_DOUBLE_LIST);
		
		// 베팅 정보 초기화
		setTextToTextView(R.id.tvBetMoney, "0");
				
		mItemCode1 = 0;
		mItemCode2 = 0;
		
		setOnClickListener(R.id.btnDoBetting, this);
		setOnClickListener(R.id.btnClose, this);
		
		// 베팅 아이템 더블마, 보호패 버튼 초기화 
		setOnClickListener( R.id.bettingInfo_tab_double, this);
		setOnClickListener( R.id.bettingInfo_tab_protect, this);
		
		// 배팅 동전
		setOnClickListener( R.id.btnCoin0, this );
		setOnClickListener( R.id.btnCoin1, this );
		setOnClickListener( R.id.btnCoin2, this );
		setOnClickListener( R.id.btnCoin3, this );
		setOnClickListener( R.id.btnCoin4, this );
		setOnClickListener( R.id.btnCoin5, this );
		setOnClickListener( R.id.btnCoinHalf, this );
		setOnClickListener( R.id.btnCoinAllin, this );
		setOnClickListener( R.id.btnBettingCancel, this );


		// The close and bet buttons also get a touch listener on top of the click listener
		// registered above.
		View v = findViewById( R.id.btnClose );
		if ( v != null ) {
			v.setOnTouchListener(new ButtonOnTouchListener(this));
		}
		
		v = findViewById( R.id.btnDoBetting );
		if ( v != null ) {
			v.setOnTouchListener(new ButtonOnTouchListener(this));
		}
	}
	
	@Override
	public int getTabNameResouceID() {
		return R.string.betting;
	}
	
	/**
	 * Called when new match data arrives; resets the staged bet and redraws the summary from a
	 * default section info.
	 */
	public void Init() {
		mBetMoney = 0;
		mItemCode1 = 0;
		mItemCode2 = 0;
		
		update_summery(null);
	}
	
	@Override
	public void updatePage(Object data) {
	}

	/**
	 * InitUI clears the staged bet first and the summary then sets the rates. After that, the
	 * color already bet in this section (index mCurrentSection - 1) is restored, so a repeat bet
	 * stays on the same player.
	 */
	public void open(BettingSectionInfo info) {	
		InitUI();
		update_summery(info);
		
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		int nSection = mCurrentSection - 1;
		int nBettedColor = roomMgr.GetMyBettedColor(nSection);
		int nBettedCount = roomMgr.GetMyBettedCount(nSection);
		
		mBetColor = (byte) nBettedColor;
		
		ShowBettingUI();
	}
	
	
	/**
	 * With a chosen color, the bet panel is shown with the matching balloon and expected payout;
	 * with -1, the panel is hidden and all staged input is reset.
	 */
	public void ShowBettingUI() {
		update_selectedPlayer(mBetColor);

		if ( mBetColor != -1 ) {
			
			View tmp = findViewById(R.id.betting_sel_user_bg);
			if ( tmp != null ) {
				// 0 selects the black balloon; any other chosen color selects the white one.
				tmp.setBackgroundResource( (mBetColor == 0) ? R.drawable.balloon_black : R.drawable.ballon_white );
			}
			
			toggleDoBetting(View.VISIBLE);
			update_chipRate();
		} else {
			toggleDoBetting(View.GONE);
			InitUI();
		}
	}

	public void GameMatchIndEx(CPKG_GAME_MATCH_IND_EX data) {
		// Stores the match data that update_player and checkMoneyLimit read, then resets the
		// staged bet.
		mGameInfo = data.copy();
		Init();
	}
	
	public void SetBettingFlag( byte flag ) {
		mBettingFlag = flag;
	}
	
	public void SetMaxSection(int nMax) {
		// Values outside 1 to 4 are ignored and leave the buttons as they were.
		if ( nMax > 0 && nMax <= 4 ) {
			mMaxSection = nMax;
			init_sectionButtons( nMax );
		}
	}
	
	public void UpdateSectionID(int sectionID) {
		update_sectionButtons(sectionID);
	}

	/**
	 * Clears the item slots through onClick_setBettingMoneyCancel before zeroing the amount and
	 * color, so the item views show their stored counts again.
	 */
	public void InitUI() {
		onClick_setBettingMoneyCancel(0);
		mBetColor	= -1;
		mBetMoney	= 0;
		mItemCode1	= 0;
		mItemCode2	= 0;
		
		setTextToTextView(R.id.tvBetMoney, "0");
		setTextToTextView(R.id.tvbetting_benefit, "0");
		
		
		update_selectedPlayer(mBetColor);
		toggleDoBetting( View.GONE );
		update_item_mini(R.id.tvBetItems, mItemCode1, mItemCode2);
	}
	
	public void UpdateDbDataInfo( Object data ) {
		// Anything other than a database response is ignored.
		if ( data == null || (data instanceof CPKG_DB_DATA_RSP) == false ) {
			return ;
		}
		
		CPKG_DB_DATA_RSP info = (CPKG_DB_DATA_RSP) data;
		
		mMyMoney = info.livemoney;

		// All counts are zeroed first, so codes missing from the response count as unowned; their
		// views keep their last display until rebound.
		for (int itemcode : mItemsList) {
			mItemCount.put(itemcode, 0);
		}
		
		// 아이템 갯수 설정
		for ( BET_ITEM item : info.items ) {
			setDBdata_bindingPcItems(item.itemcode, item.itemCount);
		}
		
		setTextToTextView(R.id.tvMyMoney, NumberFormat.getInstance().format(mMyMoney));
		updateCoinDisable();
	}
	
	/**
	 * Disables each coin worth more than what is left after the staged amount and dims it to 25%
	 * alpha. With a balance of 25,000 and 10,000 staged, 15,000 remains: the 1,000 and 10,000
	 * coins and Half (12,500) stay enabled, while the larger coins and All-in (25,000) are
	 * disabled.
	 */
	private void updateCoinDisable() {
		long money = mMyMoney - mBetMoney;
		// 남은 금액과 버튼 금액을 비교해 버튼 비활성화
		int[] rid = { R.id.btnCoin0, R.id.btnCoin1, R.id.btnCoin2, R.id.btnCoin3, R.id.btnCoin4, R.id.btnCoin5, R.id.btnCoinHalf, R.id.btnCoinAllin };
		long[] compMoney = { 1000, 10000, 100000, 1000000, 10000000, 100000000, mMyMoney/2, mMyMoney };
		
		for ( int i =0; i < rid.length; ++i) {
			View v = findViewById(rid[i]);
			if ( money < compMoney[i] ) {
				v.setEnabled(false);
				v.setClickable(false);
				// Newer API levels set the view alpha directly; older ones hold the same alpha
				// with a fill-after animation, which clearAnimation removes later.
				if ( android.os.Build.VERSION.SDK_INT > 11 ){
					v.setAlpha((float) 0.25);
				}
				else {
					AlphaAnimation animation = new AlphaAnimation(0.25f, 0.25f);
					animation.setDuration(100);
					animation.setFillAfter(true);
					v.startAnimation(animation);
				}
			} else {
				v.setEnabled(true);
				v.setClickable(true);
				// alpha 처리
				if ( android.os.Build.VERSION.SDK_INT > 11 ) {
					v.setAlpha(1.f);
				}
				else {
					v.clearAnimation();
				}
			}
		}
	}
	
	/**
	 * Codes without a view from init_betItems are ignored, so the server may list items this page
	 * does not show.
	 */
	public void setDBdata_bindingPcItems(short code, int count) {
		int itemcode = code;
		View v = mItemViewMap.get(itemcode);
		if ( v != null ) {
			TygemUtil.bindPCItem(v, count, code);
			if ( mItemCount != null ) {
				mItemCount.put((int) code, count);
			}
		}
	}
	
	/////////////////////////////////////
	// 베팅 UI Start
	/////////////////////////////////////
	private void update_sectionButtons(int sectionID) {
		// Repeating the current section does nothing; a change discards the staged amount and
		// items.
		if ( mCurrentSection != sectionID ) {
			mCurrentSection = sectionID;

			mBetMoney	= 0;
			mItemCode1	= 0;
			mItemCode2	= 0;
			
			// 999 and -999 are not button numbers, so all four buttons are refreshed for them;
			// otherwise buttons 1 to sectionID are. For sectionID 3, buttons 1 to 3 get full
			// alpha, button 3 is selected and enabled, buttons 1 and 2 are disabled, and button 4
			// is left as it was.
			if ( mMaxSection == 4 ) {
				int visableMaxSection = sectionID;
				if ( sectionID == 999 || sectionID == -999 ) {
					visableMaxSection = mMaxSection;
				}

				for ( int i = 1 ; i <= visableMaxSection ; ++i ) {
					View v = findViewById(mSectionBtnIDS[i]);
					
					TygemUtil.setAlpha(v, 1F);
					setSelected(v, ( i == mCurrentSection ));
					v.setEnabled(( i >= mCurrentSection ));					
				}				
			}
			
			// Both end states replace the selected-stone text with an ending message; -999 uses
			// the user-ending string.
			if ( sectionID == 999 ) {
				Context ctx = getContext();
				if ( ctx != null ) {
					setTextToTextView(R.id.tvMybetting_sel_dol, ctx.getString(R.string.betting_select_bet_ending));
				}
			}
			else if ( sectionID == -999) {
				Context ctx = getContext();
				if ( ctx != null ) {
					setTextToTextView(R.id.tvMybetting_sel_dol, ctx.getString(R.string.betting_select_bet_user_ending));
				}
			}
		}
	}
	
	/**
	 * A selected button gets light bold text with a dark shadow; an unselected one gets dark
	 * normal text and no shadow.
	 */
	public void setSelected(View v, boolean isPressed) {
		if ( v != null && (v instanceof TextView)) {
			TextView btn = (TextView) v;
			if ( isPressed ) {
				btn.setTextColor(Color.parseColor("#eac6af"));
				btn.setTypeface(null, Typeface.BOLD);
				btn.setShadowLayer(1.4f, 1.0f, 1.0f, 0xff000000);
				btn.setSelected(true);
			} else {
				btn = (TextView) v;
				btn.setTextColor(Color.parseColor("#270e03"));
				btn.setTypeface(null, Typeface.NORMAL);
				btn.setShadowLayer(0.f, 0f, 0f, 0x00000000);
				btn.setSelected(false);
			}
		}
	}
	
	private void init_sectionButtons(int maxsection) {
		float alpha = 0.5f;
		// With a single section only the first button is labelled, and all buttons are dimmed to
		// 0.3 instead of 0.5.
		if( maxsection == 1 ) {
			setTextToTextView(R.id.bettingInfo_section1, getContext().getString(R.string.ROOMST_CHOBAN));
			setTextToTextView(R.id.bettingInfo_section2, "");
			setTextToTextView(R.id.bettingInfo_section3, "");
			setTextToTextView(R.id.bettingInfo_section4, "");
			
			alpha = (float) 0.3;
		} else {
			setTextToTextView(R.id.bettingInfo_section1, getContext().getString(R.string.betting_section_1));
		}
		
		for ( int i=1 ; i<mSectionBtnIDS.length ; ++i ) {
			View v = findViewById(mSectionBtnIDS[i]);
			v.setVisibility(View.VISIBLE);
			TygemUtil.setAlpha(v, alpha);

			v.setTag(false);
		}
		
		// Button 1 is always the starting selection, at full alpha.
		View v = findViewById(mSectionBtnIDS[1]);
		TygemUtil.setAlpha(v, 1F);
		setSelected(v, true);
	}
	
	/**
	 * Does nothing until both a context and match data exist. The names stored at the end let
	 * update_selectedPlayer pass the chosen player's name to the dialog.
	 */
	public void update_player() {
		Context ctx = this.getContext();
		
		if ( ctx == null || mGameInfo == null ) {
			return ;
		}

		StringBuilder sb = new StringBuilder();
				
		sb.append(mGameInfo.getWhiteName());
		sb.append(" ");
		sb.append(StringUtil.Util_GradeToText(ctx, mGameInfo.getWhiteGrade(), false));
		setTextToTextView(R.id.tvRoomWhite, sb.toString());
		
		sb.setLength(0);
		
		sb.append(mGameInfo.getBlackName());
		sb.append(" ");
		sb.append(StringUtil.Util_GradeToText(ctx, mGameInfo.getBlackGrade(), false));
		setTextToTextView(R.id.tvRoomBlack, sb.toString());
		
		sb.setLength(0);
		
		mWhiteUser	= mGameInfo.getWhiteName();
		mBlackUser	= mGameInfo.getBlackName();

		View v = findViewById(R.id.ivRoomWhiteFlag);
		if ( v != null && (v instanceof ImageView) ) {
			ImageView imv = (ImageView) v;
			imv.setImageResource(mResWhiteNationFlag);
		}
		v = findViewById(R.id.ivRoomBlackFlag);
		if ( v != null && (v instanceof ImageView) ) {
			ImageView imv = (ImageView) v;
			imv.setImageResource(mResBlackNationFlag);
		}
		
		invalidate();
	}

	/**
	 * A null argument draws a default BettingSectionInfo.
	 */
	public void update_summery(BettingSectionInfo betInfo) {
		if ( betInfo == null ) {
			betInfo = new BettingSectionInfo();
		}
		
		String txt;
		Resources r = getContext().getResources();
		// 배당률
		String format = r.getString(R.string.betting_rate);
		
		// In fixed mode each label shows the other color's rate, matching the swap
		// GetExpectedMoney makes when the room manager reports fixed rates.
		if ( betInfo._bFixedRate ) {
			// 고정
			txt = String.format(format, betInfo._blackRate);
			setTextToTextView(R.id.tvBettingRate_w, txt);
			
			txt = String.format(format, betInfo._whiteRate); 
			setTextToTextView(R.id.tvBettingRate_b, txt);
		}
		else {
			// 변동
			txt = String.format(format, betInfo._whiteRate);
			setTextToTextView(R.id.tvBettingRate_w, txt);
			
			txt = String.format(format, betInfo._blackRate); 
			setTextToTextView(R.id.tvBettingRate_b, txt);
		}
		
		mWhiteRate	= betInfo._whiteRate;
		mBlackRate 	= betInfo._blackRate;
		
		// 베팅 인원 : n명
		format = r.getString(R.string.BET_XPERSON);
		txt = String.format(format, betInfo._whiteBetUserCount);
		setTextToTextView(R.id.tvBettingUser_w, txt);
		
		txt = String.format(format, betInfo._blackBetUserCount); 
		setTextToTextView(R.id.tvBettingUser_b, txt);
		
		
		// 흑백 베팅 금액
		setTextToTextView(R.id.tvBettingMoney_w, NumberFormat.getInstance().format(betInfo._whiteMoney));
		setTextToTextView(R.id.tvBettingMoney_b, NumberFormat.getInstance().format(betInfo._blackMoney));
		
		// 금액 비율 그래프 0~100
		double bDivRate;
		double wDivRate;
		
		// Fixed mode splits the bar by rates: white 1.5 and black 2.5 give black 2.5 / 4.0 = 0.625
		// and white 0.375, so 62.5 and 37.5 percent. Otherwise the split follows each side's share
		// of the money, and a total of zero gives 0 for both.
		if ( betInfo._bFixedRate && mWhiteRate != 0 && mBlackRate != 0  ) {
			// 고정 배당일 때는 배당률 비율
			bDivRate = mBlackRate / (mBlackRate + mWhiteRate); 
			wDivRate = mWhiteRate / (mBlackRate + mWhiteRate);
		}
		else {
			bDivRate = (betInfo._totMoney == 0) ? 0 : betInfo._blackMoney/betInfo._totMoney; // 흑
			wDivRate = (betInfo._totMoney == 0) ? 0 : betInfo._whiteMoney/betInfo._totMoney; // 백
		}
		
		float wPercent = (float) ((float)100 * wDivRate);
		float bPercent = (float) ((float)100 * bDivRate);
		
		if ( mCBB != null ) {
			mCBB.DoAction(wPercent, bPercent, true);
		}		
		
	}
	
	/////////////////////////////////////
	// 베팅 UI End
	/////////////////////////////////////
	
	
	
	@Override
	public void onClick(View v) {
		// Buttons are matched by id first; any other view with an Integer tag is treated as an
		// item view from init_betItems.
		final int vid = v.getId();
		if ( vid == R.id.btnClose ) {
			// Message 37008 goes to the handler with this page's position; this path passes -1 and
			// no text, while the message paths pass 0 with a string.
			sendMessageToHandler(37008, getPagePosition(), -1, null);
		}
		else if ( vid == R.id.btnDoBetting ) { 
			click_bettingDoing();
		}
		else if ( vid == R.id.tvRoomWhite || vid == R.id.tvRoomBlack ) {
			click_bettingSelectUser(v);
		}
		else if ( vid == R.id.bettingInfo_tab_double ) {
			update_ItemTab(v, GlobalEnum.PC_ITEM_DOUBLE_LIST);
		}
		else if ( vid == R.id.bettingInfo_tab_protect ) {
			update_ItemTab(v, GlobalEnum.PC_ITEM_PROTECT_LIST);
		}
		else if (vid == R.id.btnCoinHalf || vid == R.id.btnCoinAllin || vid == R.id.btnBettingCancel) {
			onClick_setBettingMoney(vid);
		}
		else if ( vid == R.id.btnCoin1 || vid == R.id.btnCoin2 || vid == R.id.btnCoin3 || vid == R.id.btnCoin4 || vid == R.id.btnCoin5 || vid == R.id.btnCoin0 ) {
			onClick_setBettingMoney(vid);
		}
		else {
			Object tag = v.getTag();
			if ( tag != null && tag instanceof Integer ) {
				int requestCode = (Integer) tag;
				onClick_pcItem(v, requestCode);
			}
		}
	}
	
	
	/**
	 * Event betting (flag 1) forbids items and reports that through the handler instead of opening
	 * the dialog.
	 */
	private void onClick_pcItem(View v, int requestCode) {
		
		if ( mBettingFlag == 1 ) {
			
			Context ctx = getContext();
			if ( ctx != null ) {
				String msg = ctx.getString(R.string.betting_not_using_item);
				if ( msg != null ) {
					sendMessageToHandler(37008, getPagePosition(), 0, msg);
				}
			}
			
			return ;
		}
		
		// Only codes with both 0x60 bits or both 0x50 bits set open the item dialog; other codes
		// do nothing.
		if ( ( requestCode & 0x60) == 0x60 || ( requestCode & 0x50) == 0x50 ) {
			
			Intent dataSet = new Intent();
			View tmp = v.findViewById(R.id.item_count);
			if ( tmp != null && tmp instanceof TextView ) {
				TextView itemCountV = (TextView) tmp;
				Integer count = 0;
				// The count shown on the view is passed to the dialog; text that is not a number
				// falls back to 0.
				try {
					count = Integer.parseInt(itemCountV.getText().toString());	
				}
				catch (Exception e) {
					count = 0;
				}
				
				dataSet.putExtra("ITEM_COUNT", count);
			}
			
			// The dialog reports back through onUxDailogResult with the same request code.
			uxDialogItem dlg = new uxDialogItem((Activity)getContext(), dataSet, requestCode);
			dlg.setOnUxDialogListener(this);
		}
	}
	
	public ControllerBettingBar mCBB = null;
	
	/**
	 * Each press adds to the staged amount; the section states 0, 999 and -999 ignore presses.
	 */
	private void onClick_setBettingMoney(int vid) {
		if (checkBettingState() == false) {
			return ;
		}

		long money = 0;
		if ( vid == R.id.btnCoin0 ) {
			money = 1000;
		}
		else if ( vid == R.id.btnCoin1 ) {
			money = 10000; //10000
		}
		else if ( vid == R.id.btnCoin2 ) {
			money = 100000; //100000
		}
		else if ( vid == R.id.btnCoin3 ) {
			money = 1000000; //1000000
		}
		else if ( vid == R.id.btnCoin4 ) {
			money = 10000000; //10000000
		}
		else if ( vid == R.id.btnCoin5 ) {
			money = 100000000; //100000000
		}
		else if ( vid == R.id.btnCoinHalf ) {
			// Half and All-in round down to thousands: a balance of 12,345,678 gives 6,172,000 for
			// Half and 12,345,000 for All-in.
			money = mMyMoney/2/1000*1000; 
		}
		else if ( vid == R.id.btnCoinAllin ) {
			money = mMyMoney/1000*1000; 
		}
		else if (vid == R.id.btnBettingCancel) {
			// Given 0, the cancel helper returns -mBetMoney, so the addition below brings the
			// amount to 0; the helper also clears the items.
			money = onClick_setBettingMoneyCancel(money);
		}
		
		mBetMoney += money;
		
		// The cap is applied before the text and coin states are refreshed, so they show the
		// capped amount.
		checkMoneyLimit();
		
		setTextToTextView(R.id.tvBetMoney, NumberFormat.getInstance().format(mBetMoney));
		updateCoinDisable();
		update_ExpectMoney();
	}
	
	private void update_ExpectMoney() {
		// Skipped in blocked section states, so the payout text keeps its last value.
		if (checkBettingState() == false) {
			return ;
		}
		
		double arr[] = GetExpectedMoney();
		double nMoney = arr[0];
		double nBenefit = arr[1];
		double nRate = arr[2];
		Context ctx = getContext();
		if ( ctx != null ) {
			String format = ctx.getResources().getString(R.string.betting_rate);
			setTextToTextView(R.id.tvbetting_benefit_rate, String.format(format, nRate));
			setTextToTextView(R.id.tvbetting_benefit, NumberFormat.getInstance().format(nMoney + nBenefit));
		}
	}
	
	/**
	 * Caps the staged amount first at the balance, then at a limit chosen by room code and betting
	 * flag. A toast naming the limit appears only when this second cap lowers the amount.
	 */
	public void checkMoneyLimit() {
		if ( mBetMoney > mMyMoney ) {
			mBetMoney = mMyMoney;
		}
		
		// The room code is read from bytes 7 to 10 of the room comment and parsed as an integer;
		// without room info it stays 0.
		CGAME_INFO gInfo = TygemManager.getInstance().getGameRoom(mGameInfo.groomno);
		int nCode = 0;
		if ( gInfo != null ) {
			if ( gInfo.commnet.length > 0) {
				String code = StringUtil.GetString(Arrays.copyOfRange(gInfo.commnet, 7,11));
				nCode = TygemUtil.getIntFromString(code);
			}
		}
		
		int resid = R.string.betting_limit_game_big;
		long limit = 2000000000;	// 20억
			
		// Codes above 6000 keep the default limit of 2,000,000,000. At or below it, flag 2 with a
		// balance of 3,000,000 gives min(1,000,000, 3,000,000) = 1,000,000, and flag 4 with
		// 20,000,000 gives min(50,000,000, 10,000,000) = 10,000,000.
		if ( nCode <= 6000 ) {
			if ( mBettingFlag == 1 ) {
				limit = 5000000;
				resid = R.string.betting_limit_game_event;
			}
			else if ( mBettingFlag == 2  ) {
				limit = 1000000;
				resid = R.string.betting_limit_game_7;
			}
			else if ( mBettingFlag == 3  ) {
				limit = 4000000;
				resid = R.string.betting_limit_game_8;
			}
			else if ( mBettingFlag == 4  ) {
				limit = 50000000;
				resid = R.string.betting_limit_game_9;
			}
			
			// 베팅 유저  제한금액을 넘지 않게 한다.
			// 이벤트 베팅을 제외하고. 단 500만 이하는 보유금액까지만 제한한다.
			if ( mMyMoney > 5000000 && mBettingFlag != 1 ) {
				// Here the limit is held to half the balance, and flags of 5 or more use the
				// big-game message.
				limit = Math.min(limit, (mMyMoney/2)*1000/1000);
				if ( mBettingFlag >= 5  ) {
					limit = Math.min(limit, 2000000000);
					resid = R.string.betting_limit_game_big;
				}
			}
			else {
				limit = Math.min(limit, mMyMoney);
			}
			
		}
		
		// 베팅유저 추가
		int resid_tail = 0;
		// While event betting is on, ids of the form bet-<number> get a further cap from
		// configuration in units of 100,000,000, and the toast then appends that configured
		// figure.
		String myId = StringUtil.GetString(TygemManager.getInstance().getMyId());
		String sNum = myId.substring(myId.lastIndexOf("-")+1);
		if ( myId != null && myId.startsWith("bet-") && sNum.matches("-?\\d+(\\.\\d+)?") ) {
			if ( CfgUtil.getInstance().getEventBetting_isOn() ) {
				int bettingUserMaxMoney = CfgUtil.getInstance().getEventBetting_LimitMoney() * 100000000;	// 단위 억 * 1억
				if ( limit > bettingUserMaxMoney ) {
					limit = bettingUserMaxMoney;
					resid = R.string.betting_limit_game_betuser_head;
					resid_tail = R.string.betting_limit_game_betuser_tail;
				}
			}
		}

		// Capping to the balance at the top is silent; only this second cap shows a toast.
		if ( mBetMoney > limit ) {
			Context ctx = getContext();
			if ( ctx != null ) {
				String content = ctx.getString(resid);
				if ( resid_tail != 0 ) {
					content += String.valueOf(CfgUtil.getInstance().getEventBetting_LimitMoney()) + ctx.getString(resid_tail); 
				}
				Toast.makeText(ctx, content, Toast.LENGTH_LONG).show();
			}
			
			mBetMoney = limit;
		}
	}
	
	/**
	 * Returns money minus the staged amount, which callers add to bring it to zero; this method
	 * does not change mBetMoney itself. Both item views are rebound with their stored counts,
	 * undoing the one-less display set in onUxDailogResult.
	 */
	public long onClick_setBettingMoneyCancel(long money) {
		long l = money - mBetMoney;
		
		View v = null;
		int count = 0;
		
		if ( mItemCode1 != 0 ) {
			v = mItemViewMap.get((int)mItemCode1);
			
			if ( v != null ) {
				 count = mItemCount.get((int)mItemCode1);
				TygemUtil.bindPCItem(v, count, mItemCode1);
			}
		}
		
		if ( mItemCode2 != 0 ) {
			v = mItemViewMap.get((int)mItemCode2);
			
			if ( v != null ) {
				 count = mItemCount.get((int)mItemCode2);
				TygemUtil.bindPCItem(v, count, mItemCode2);
			}
		}
		
		mItemCode1 = 0;
		mItemCode2 = 0;
		
		update_item_mini(R.id.tvBetItems, mItemCode1, mItemCode2);
		
		return l;
	}
	
	/**
	 * The values are drawable resource ids, not item codes, and 0 or less leaves that side empty.
	 * Drawables are scaled by 1.5 on devices of 720 dp or more and by 1.15 at 600 dp or more, so a
	 * 40 by 40 icon becomes 46 by 46 at 600 dp.
	 */
	private void update_item_mini(int viewID, int itemcode1, int itemcode2) {
		
		View v = findViewById(viewID);
		if ( v == null || (v instanceof TextView) == false ) {
			return ;
		}
		
		TextView tv = (TextView) v;
		Context ctx = getContext();
		if ( ctx != null ) {
			Resources r = ctx.getResources();
			Drawable item1 = null;
			Drawable item2 = null;
			
			float f = 1.0F;
			if (TygemUtil.getDpFromDevice(r) >= 720.0F) {
					f = 1.5F;
			} else if (TygemUtil.getDpFromDevice(r) >= 600.0F) {
					f = 1.150000F;
			} 
			
			if ( itemcode1 > 0 ) {
				item1 = r.getDrawable(itemcode1);
				
				int w = item1.getMinimumWidth();
				int h = item1.getMinimumHeight();
				
				w = (int) (w*f);
				h = (int) (h*f);
				
				item1.setBounds(0, 0, w, h);
			}
			
			if ( itemcode2 > 0 ) {
				item2 = r.getDrawable(itemcode2);
				
				int w = item2.getMinimumWidth();
				int h = item2.getMinimumHeight();
				
				w = (int) (w*f);
				h = (int) (h*f);
				
				item2.setBounds(0, 0, w, h);
			}
			
			tv.setCompoundDrawables(item1, null, item2, null);
		}
		else {
			// Without a context the ids are set at their intrinsic size.
			tv.setCompoundDrawablesWithIntrinsicBounds(itemcode1, 0, itemcode2, 0);
		}
	}
	
	/**
	 * Marks only the tab passed in as selected and refills the item area from the shared view map.
	 * removeAllViews detaches the other tab's views so they can be added again later.
	 */
	private void update_ItemTab(View v, int[] itemsCodes) { 
		if ( v == null ) {
			return ;
		}
		
		View view = null;
		v.setSelected(true);
		
		view = findViewById(R.id.bettingInfo_tab_double);
		if ( view != null ) {
			view.setSelected(view == v);
		}
		
		view = findViewById(R.id.bettingInfo_tab_protect);
		if ( view != null ) {
			view.setSelected(view == v);
		}
		
		view = findViewById(R.id.llItemsArea);
		if ( view != null && view instanceof LinearLayout ) {
			LinearLayout llItems = (LinearLayout)view;
			llItems.removeAllViews();
			
			for ( Integer code : itemsCodes ) {				
				view = mItemViewMap.get(code);
				llItems.addView(view);
			}
		}
	}
	
	/**
	 * The checks run in order and stop at the first failure: no player, amount over balance, over
	 * 2,000,000,000, zero or less, then the event minimum. Only after all pass is the amount
	 * floored and the dialog shown.
	 */
	private void click_bettingDoing() {
		
		Context ctx = this.getContext();
		if ( ctx != null ) {
			
			// The over-count message is sent, but the remaining checks still run.
			if ( OverBetCount() ) {
				final Resources r = ctx.getResources();
				String msg = r.getString(R.string.betting_count_user_level);
				final String message = String.format(msg, 
						TygemUtil.getMyName(), 
						StringUtil.GetUserLevel(ctx),
						MyAvailableBetCount());
				
				
				sendMessageToHandler(37008, getPagePosition(), 0, message);
			}
			
			if ( mBetColor == -1 ) {
				Toast.makeText(ctx, ctx.getString(R.string.WARN_SELECTUSER), Toast.LENGTH_SHORT).show();
			}
			else if ( mBetMoney > mMyMoney ) {
				Toast.makeText(ctx, ctx.getResources().getString(R.string.betting_too_money), Toast.LENGTH_SHORT).show();
			}
			else if ( mBetMoney > 2000000000L ) {
				Toast.makeText(ctx, ctx.getResources().getString(R.string.betting_max_money), Toast.LENGTH_SHORT).show();
			}
			else if ( mBetMoney <= 0 ) {
				Toast.makeText(ctx, ctx.getResources().getString(R.string.betting_low_money), Toast.LENGTH_SHORT).show();
			}
			else {
				// 이벤트 베팅 유저는 최소 베팅 금액 제한
				if (IsEvtBetId() ) {
					int money = CfgUtil.getInstance().getEventBetting_minMoney();
					// The configured minimum is in units of 10,000, so a setting of 5 requires
					// 50,000.
					int minMoney = (money * 10000);
					if ( mBetMoney < minMoney ) {
						String fmt = ctx.getResources().getString(R.string.betting_eventuser_fmt_MinLimit);
						String msg = String.format(fmt, money);
						Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
						return ;
					}
				}		
				
				// 천단위 자리 내림 
				if ( mBetMoney%1000 > 0) {
					// Floors to thousands, so 12,345 becomes 12,000.
					mBetMoney = (mBetMoney/1000)*1000;
				}
				
				mDlgConform.setData(mCurrentSection, mBetColorUser, mBetColor, mBetMoney, mItemCode1, mItemCode2, (byte)0);
				mDlgConform.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	/**
	 * True for ids starting with bet- whose part after the last dash is numeric, and only while
	 * event betting is on in configuration.
	 */
	private boolean IsEvtBetId() {
		String myId = StringUtil.GetString(TygemManager.getInstance().getMyId() );
		String sNum = myId.substring(myId.lastIndexOf("-")+1);
		return (myId != null && myId.startsWith("bet-") && sNum.matches("-?\\d+(\\.\\d+)?") && CfgUtil.getInstance().getEventBetting_isOn());
	}
	
	/**
	 * True once the bets already placed in the current section reach the count allowed for the
	 * user's level.
	 */
	private boolean OverBetCount() {
		
		final JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		final int nSection = mCurrentSection - 1;
		final int nBettedColor = roomMgr.GetMyBettedColor(nSection);
		final int nBettedCount = roomMgr.GetMyBettedCount(nSection);
		final short myLevel = TygemManager.getInstance().getMyLevel();
		final int levelCount = TygemUtil.checkBettingCount(myLevel);
		
		return (levelCount <= nBettedCount);
	}
	
	private int MyAvailableBetCount()
	{
		final short myLevel = TygemManager.getInstance().getMyLevel();
		return TygemUtil.checkBettingCount(myLevel);
	}
	
	/**
	 * In blocked section states a toast explains why and the press is ignored.
	 */
	private void click_bettingSelectUser(View v) {

		if ( checkBettingState() == false ) {
			Context ctx = getContext();
			String text = null;
			if ( ctx != null ) {
				if ( mCurrentSection == 999 ) {
					text = ctx.getString(R.string.betting_select_bet_ending);
				} 
				else {
					text = ctx.getString(R.string.betting_select_bet_user_ending);	
				}
				
				Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
			}
			
			return ;
		}
		
		int viewID = v.getId();
		
		byte selectedColor = -1;
		
		// Black maps to 0 and white to 1; pressing the player already chosen clears the choice.
		if ( viewID == R.id.tvRoomBlack ) {
			selectedColor = 0;
		} else if ( viewID == R.id.tvRoomWhite ) {
			selectedColor = 1;
		}

		if ( mBetColor == selectedColor ) {
			mBetColor = -1;
		}
		else {
			mBetColor = selectedColor;
		}
		
		final JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		final int nSection = mCurrentSection - 1;
		final int nBettedColor = roomMgr.GetMyBettedColor(nSection);
		final int nBettedCount = roomMgr.GetMyBettedCount(nSection);
		
		// If a color was already bet in this section, choosing the other color is refused, and
		// choosing the same color is refused once the level's bet count is reached.
		if ( nBettedColor != -1 ) {
			Context ctx = getContext();
			if ( selectedColor != nBettedColor ) {
				
				final String msg = ctx.getResources().getString(R.string.betting_check_user);
				Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
				mBetColor = -1;
				
			}
			else {
				if ( OverBetCount() )
				{
					final String msg = ctx.getResources().getString(R.string.betting_count_user_level);

					final String message = String.format(msg, TygemUtil.getMyName(), 
							StringUtil.GetUserLevel(ctx), MyAvailableBetCount() );
					
					sendMessageToHandler(37008, getPagePosition(), 0, message );
					mBetColor = -1;
				}
			}
					
		}
		ShowBettingUI();
	}
	
	// return money, benefit and rate
	public double[] GetExpectedMoney()
	{
		// Color 1 uses the white rate and the other colors the black rate; in fixed-rate rooms the
		// two are swapped, and any rate under 1 becomes 1.
		double rate = (mBetColor == 1) ? mWhiteRate : mBlackRate; // 지금 선택한 놈의 배당
		
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		if ( roomMgr.mbFixedRate ) {
			rate = (mBetColor == 1) ? mBlackRate : mWhiteRate;
		}
		if ( rate < 1.0f ) {
			rate = 1.0;
		}
		
		long money = TygemUtil.CalcurateMoney(mBetMoney, rate);
		
		// The cap stays 5 unless the server mode array has more than 8 bytes and byte 7 is 0,
		// which lowers it to 2.5.
		float srvRate = 5; // 5배 까지임
		byte[] serverFlag = NativeTygem.gServerMode();
		if( serverFlag != null && serverFlag.length > 8 ) 
		{
			if( serverFlag[7] == 0 )
				srvRate = 2.5f;
			else if( serverFlag[7] == 1 )
				srvRate = 5.0f;
			
		}
		
		// The benefit rate is the rate raised to at least 1.4, capped by the server value, minus
		// 1. Rate 1.2 gives min(1.4, 5) - 1 = 0.4, and rate 3.0 with a cap of 2.5 gives 1.5. The
		// stake it applies to is capped by what the first item slot allows.
		double itemRate = rate;
		if ( itemRate < 1.4f ) { itemRate = 1.4f;  } // 아템 배당
		
		double FinalRate = Math.min( itemRate, srvRate);
		FinalRate -= 1.f;   // 순배당 
		
		long FinalMoney = Math.min(mBetMoney, TygemUtil.findProtectionMoneyFromItem(mItemCode1));
		long benefit	= TygemUtil.CalcurateMoney(FinalMoney, FinalRate);
		
		double arr[] = new double[3];
		arr[0] = money;
		arr[1] = benefit;
		arr[2] = rate;
		return arr;
	}
	
	/**
	 * Gives the same output as update_ExpectMoney, but is gated on a chosen color instead of the
	 * section state.
	 */
	private void update_chipRate() {
		
		
		if ( mBetColor != -1 ) {
			double arr[] = GetExpectedMoney();
			double nMoney = arr[0];
			double nBenefit = arr[1];
			double nRate = arr[2];
			
			Context ctx = getContext();
			if ( ctx != null ) {
				String format = ctx.getResources().getString(R.string.betting_rate);
				setTextToTextView(R.id.tvbetting_benefit_rate, String.format(format, nRate));
				setTextToTextView(R.id.tvbetting_benefit, NumberFormat.getInstance().format(nMoney + nBenefit));
			}
		}
	}
	
	/**
	 * The bet panel and the current-info view are kept opposite: VISIBLE is 0 and GONE is 8, so 0
	 * ^ 8 = 8 and 8 ^ 8 = 0.
	 */
	public void toggleDoBetting(int visiable) {
		findViewById(R.id.uxScene_betting_do_betting).setVisibility(visiable);
		setVisibilityView(R.id.bettingInfo_current, visiable^View.GONE);
	}
	
	/**
	 * Both names are cleared first so at most one stays highlighted; with -1, mBetColorUser keeps
	 * its previous name.
	 */
	private void update_selectedPlayer(byte betColor) {
		setSelected_player(R.id.tvRoomBlack, false);
		setSelected_player(R.id.tvRoomWhite, false);
		
		if ( betColor == -1 ) {
			return;
		}
		
		if ( betColor == 0 ) {
			setSelected_player(R.id.tvRoomBlack, true);
			mBetColorUser = mBlackUser;
		}
		else if ( betColor == 1 ) {
			setSelected_player(R.id.tvRoomWhite, true);
			mBetColorUser = mWhiteUser;
		}
	}
	
	private void setSelected_player(int id, boolean isSelected) {
		View v = findViewById(id);
		if ( v != null && (v instanceof TextView)) {
			TextView tv = (TextView) v;
			if ( isSelected ) {
				tv.setSelected(true);
				tv.setTypeface(null, Typeface.BOLD);
				tv.setTextColor(getContext().getResources().getColor(R.color.s4_blue_server_state_light));
			}
			else {
				tv.setSelected(false);
				tv.setTypeface(null, Typeface.NORMAL);
				tv.setTextColor(getContext().getResources().getColor(R.color.s4_darkbrown_title));
			}
		}
		
		
	}
	
	/**
	 * 0, 999 and -999 block betting; any other section number allows it.
	 */
	private boolean checkBettingState() {
		boolean isOk = true;
		if ( mCurrentSection == -999 || mCurrentSection == 999 || mCurrentSection == 0 ) {
			return false;
		}
		
		return isOk;
	}
	
	/**
	 * A result code of 0 is ignored, and unowned items stop here with a toast from checkHasItem.
	 */
	@Override
	public void onUxDailogResult(int requestCode, int resultCode, Intent data) {
		if ( resultCode == 0 ) {
			return ;
		}

		boolean ret = checkHasItem(requestCode);
		if ( ret == false ) {
			return ; 
		}
		
		// 아이템 사용 제한
		if ( checkItemLimit(requestCode) == false ) {
			Context ctx = getContext();
			if ( ctx != null ) {
				Toast.makeText(ctx, ctx.getString(R.string.betting_limit_item), Toast.LENGTH_SHORT).show();
			}
		}
		else {
			View v = null;
			int count = 0;
			
			// Codes with both 0x60 bits set fill slot 1 and all others fill slot 2, replacing any
			// earlier item in that slot.
			if ( (requestCode&0x60) == 0x60 )
				mItemCode1 = (byte) requestCode;	// 배당 
			else 
				mItemCode2 = (byte) requestCode; 	// 보호
			
			v = mItemViewMap.get(requestCode);
			if ( v != null ) { 
				count = mItemCount.get(requestCode);
				// Only the displayed count drops; mItemCount keeps the stored value.
				count--;
				TygemUtil.bindPCItem(v, count, requestCode);
				
				// 보호패 일때는 베팅금액을 보호패 이상으로 변경
				long money = TygemUtil.findProtectionMoneyFromItem(requestCode);
				// If the item calls for more than the current stake, the stake is raised to that
				// amount, but never above the balance.
				if ( mBetMoney < money ) {
					if( money > mMyMoney ) { money = mMyMoney; }
					mBetMoney = money;
					setTextToTextView(R.id.tvBetMoney, NumberFormat.getInstance().format(mBetMoney));
				}
				update_ExpectMoney();
				int itemD = TygemUtil.findItemMiniResourceId(mItemCode1);
				int itemS = TygemUtil.findItemMiniResourceId(mItemCode2);
				
				update_item_mini(R.id.tvBetItems, itemD, itemS);
			}
		}
	}
	
	/**
	 * Flag 5 or more allows any item, flags 2 to 4 allow growing fixed lists of codes, and flags 0
	 * and 1 allow none.
	 */
	private boolean checkItemLimit(int itemcode) {
		
		boolean isAllow = false;
		int[] check = null;
		if ( mBettingFlag >= 5 ) {
			// 모든급 등록가능
			isAllow = true;
		}
		else {
			// 단계별 허용 아이템 리스트
			if ( mBettingFlag >= 4 ) {
				check = new int[] {103, 98, 100, 101, 97, 86, 82, 83, 84, 81};
			}
			else if ( mBettingFlag >= 3 ) {
				check = new int[] {103, 98, 100, 86, 82, 83};
			}
			else if ( mBettingFlag >= 2 ) {
				check = new int[] {103, 98, 86, 82};
			}
			
			if ( check != null ) {
				for ( int code : check ) {
					if ( code == itemcode ) {
						isAllow = true;
						break;
					}
				}
			}
		}
		
		
		return isAllow;
	}

	/**
	 * A code never seen, or one with a count of 0, shows a toast and returns false.
	 */
	public boolean checkHasItem(int requestCode) {
		int count = 0;
		if ( mItemCount.containsKey(requestCode) ) {
			count = mItemCount.get(requestCode);
		}
					
		if ( count == 0 ) {
			// 보유 아이템이 없습니다.
			TygemApp.gRoot.ShowToast(R.string.betting_none_item, 0);
			return false;
		}
		

		
		return true;
	}
}
