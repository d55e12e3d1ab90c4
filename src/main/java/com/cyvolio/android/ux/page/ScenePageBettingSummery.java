/*
 * Shows the betting summary for one section of a game: the white and black rates, bettor counts
 * and money, a ratio bar, and either the other bettors' list or the user's own bets with expected
 * payouts. Section data comes from the JoinRoomManager; open, ChangeSection and
 * UpdateRealTimeSectionInfo pass it into update_summery. update_summery draws the figures and
 * stores the two rates in fields, which the expected-money sums in RefreshMyBettingList then read,
 * so the summary must be drawn before the user's list. The bar controller is created in
 * OnCreateView and the bettor adapter in InitView, and both are used by later updates.
 */
package com.cyvolio.android.ux.page;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.android.JoinRoomManager;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.BettingSectionInfo;
import com.cyvolio.android.data.CGAME_BETREQ;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.ControllerBettingBar;
import com.cyvolio.android.ux.uxGameBettingUserAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ScenePageBettingSummery extends ScenePage implements View.OnClickListener
{
	private uxGameBettingUserAdapter mAdapter = null;
	
	/**
	 * Number of section buttons that can be enabled, from 1 to 4; SetMaxSection ignores any value
	 * outside that range.
	 */
	private int				mMaxSection		= 4;
	/**
	 * Section currently on screen; real-time updates for any other section are dropped.
	 */
	private int				mViewingSection = 0;
	public int 				mOrgSection = 0;
	/**
	 * Index 0 is a placeholder, so section numbers 1 to 4 index their button ids directly.
	 */
	private int[]			mSectionBtnIDS	= {0, R.id.bettingInfo_section1, R.id.bettingInfo_section2, R.id.bettingInfo_section3, R.id.bettingInfo_section4};
	/**
	 * Both rates hold the values last passed to update_summery, unswapped, and are read later by
	 * update_myBetList_ExpectMoney.
	 */
	private double			mWhiteRate		= 0;
	private double			mBlackRate		= 0;
	/**
	 * Bonus added to a bet's rate, indexed by the run count of consecutive bets that share a
	 * double item code.
	 */
	private double[]		ITME_COMBO_RATE = {0, 0.1, 0.2};
	private int			mResWhiteNationFlag	= 0;
	private int			mResBlackNationFlag	= 0;
	private CPKG_GAME_MATCH_IND_EX	mGameInfo		= null;
	public ControllerBettingBar	mCBB	= null;
	
	public void SetWhiteNationFlag(int iFlag)
	{
		mResWhiteNationFlag = iFlag;
	}
	
	public void SetBlackNationFlag(int iFlag)
	{
		mResBlackNationFlag = iFlag;
	}

	
	@Override
	protected View OnCreateView(LayoutInflater inflater, ViewGroup grp) 
	{
		View root = inflater.inflate(R.layout.scene_page_betting_summery, grp, false); 
		// The bar is tied to the inflated root; update_summery skips the bar while this is still
		// null.
		mCBB = new ControllerBettingBar(root);

		return root;
	}

	@Override
	protected void InitView(View root) 
	{
		final Context ctx = getContext();
		if(ctx != null)
		{
			View v = findViewById(R.id.lvBetting_users);
			if(v != null)
			{
				ListView lvBettingUser = (ListView)v;
				mAdapter = new uxGameBettingUserAdapter(ctx, LayoutInflater.from(ctx));
				lvBettingUser.setAdapter(mAdapter);				
			}
			
			setVisibilityView(R.id.tvMybetting_sel_dol, View.GONE);
			
			setOnClickListener(R.id.tvToggleBettingMyList		, this);
			setOnClickListener(R.id.tvToggleBettingUserList		, this);
			setOnClickListener(R.id.btnClose					, this);
			setOnClickListener(this.mSectionBtnIDS[1]			, this);
			setOnClickListener(this.mSectionBtnIDS[2]			, this);
			setOnClickListener(this.mSectionBtnIDS[3]			, this);
			setOnClickListener(this.mSectionBtnIDS[4]			, this);
			
			v = findViewById(R.id.btnClose);
			if(v != null)
			{
				v.setOnTouchListener(new ButtonOnTouchListener(this));
			}

		}		
	}
	
	

	@Override
	public int getTabNameResouceID() 
	{
		return R.string.betting_summery;
	}
	
	
	/**
	 * Passing null makes update_summery draw a default section info, which blanks the figures.
	 */
	public void Init()
	{
		update_summery(null);
	}
	
	/**
	 * Button states and the section change use the section number stored in the returned info.
	 * ChangeSection already redraws the summary, and the final call redraws it again from the same
	 * lookup.
	 */
	public void open(int open_section)
	{
		mOrgSection = 0;
		JoinRoomManager roomMgr 	= TygemManager.getInstance().getJoinRoomManager();
		BettingSectionInfo lastInfo = roomMgr.GetBettingSectionInfo(open_section);
		
		UpdateSectionButton(lastInfo._setion);
		ChangeSection(lastInfo._setion);
		update_summery(lastInfo);
	}

	@Override
	public void updatePage(Object data) {

	}
	
	
	public void GameMatchIndEx(CPKG_GAME_MATCH_IND_EX data)
	{
		// Keeps the result of copy() as the match info, redraws the player labels from it, then
		// resets the summary.
		mGameInfo = data.copy();
		update_player();
		Init();
	}
	
	/**
	 * Also moves the viewing section to the new maximum, so the newest section becomes the one
	 * that live updates target.
	 */
	public void SetMaxSection(int nMax)
	{
		if(nMax > 0 && nMax <= 4)
		{
			mMaxSection = nMax;
			mViewingSection = nMax; 
		}
	}
	
	public void UpdateRealTimeSectionInfo(BettingSectionInfo betInfo)
	{
		// Updates for other sections are not stored here; ChangeSection fetches them from the room
		// manager when the user switches.
		if(mViewingSection == betInfo._setion)
			update_summery(betInfo);
	}
	
	public void update_summery(BettingSectionInfo betInfo)
	{
		// A null argument is replaced with a default object, so every field read below has a
		// value.
		if(betInfo == null)
			betInfo = new BettingSectionInfo();
		
		Resources r = getContext().getResources();

		String format = r.getString(R.string.betting_rate);
		String txt = null;
		String txt1 = null;

		if(betInfo._bFixedRate)
		{
			// fixed rates are shown with the colours swapped
			txt = String.format(format, betInfo._blackRate);
			setTextToTextView(R.id.tvBettingRate_w, txt);

			txt = String.format(format, betInfo._whiteRate);
			setTextToTextView(R.id.tvBettingRate_b, txt);		
			
		}
		else
		{
			txt1 = String.format(format, betInfo._whiteRate);
			setTextToTextView(R.id.tvBettingRate_w, txt1);

			txt1 = String.format(format, betInfo._blackRate);
			setTextToTextView(R.id.tvBettingRate_b, txt1);			
		}
		
		// The rates are stored as received, not swapped, and the fixed-rate swap is applied again
		// when expected money is computed.
		mWhiteRate = betInfo._whiteRate;
		mBlackRate = betInfo._blackRate;


		format = r.getString(R.string.BET_XPERSON);
		txt 		= String.format(format, betInfo._whiteBetUserCount	);
		setTextToTextView(R.id.tvBettingUser_w, txt);

		txt 		= String.format(format, betInfo._blackBetUserCount);
		setTextToTextView(R.id.tvBettingUser_b, txt);

		setTextToTextView(R.id.tvBettingMoney_w, NumberFormat.getInstance().format(betInfo._whiteMoney));
		setTextToTextView(R.id.tvBettingMoney_b, NumberFormat.getInstance().format(betInfo._blackMoney));

		// The bar split follows the money share unless the rate is fixed and both rates are
		// nonzero. Example: white 300 and black 100 out of a total of 400 give w=75 and b=25. A
		// total of 0 gives 0 for both sides.
		if(!betInfo._bFixedRate || mWhiteRate==0 || mBlackRate==0)
		{
			double b=0, w=0;

			if(betInfo._totMoney == 0)
				b = 0;
			else 
				b = (double)betInfo._blackMoney / betInfo._totMoney;
			
			if(betInfo._totMoney == 0)
				w = 0;
			else 
				w = (double)betInfo._whiteMoney / betInfo._totMoney;
			
			b *= 100;
			w *= 100;
	
			if(mCBB != null)
			{
			mCBB.DoAction((float)w, (float)b, true);	
			}
		}
		else
		{
			// Fixed-rate split by rate share: black 1.5 and white 2.5 give b=37.5 and w=62.5. The
			// nonzero check above keeps the sum from being zero for positive rates.
			double b=0, w=0;
			b = mBlackRate/(mBlackRate+mWhiteRate);
			w = mWhiteRate/(mBlackRate+mWhiteRate);
			b *= 100;
			w *= 100;

			if(mCBB != null)
			{
				mCBB.DoAction((float)w, (float)b, true);	
			}
		}

		// Only the visible list is refreshed; if neither list is visible, nothing more happens.
		View view = findViewById(R.id.llBetting_users);
		View view2 = findViewById(R.id.llbetting_my_bet_list);
		if(view != null && view.getVisibility() == View.VISIBLE)
			mAdapter.refresh(betInfo._setion);
		
		else if(view2 != null && view2.getVisibility() == View.VISIBLE)
		{
			RefreshMyBettingList((short)betInfo._setion);
		}

	}
	
	
	public void RefreshMyBettingList(short setionID) {
		
		// Rows are cleared first, so an empty or missing bet list returns early and leaves them
		// blank.
		initMyBettingMoney();
		int[] itemResIds 	= {R.id.txtBet_1st_items, R.id.txtBet_2st_items, R.id.txtBet_3st_items};		
		int[] moneyResIds 	= {R.id.txtBet_1st_money, R.id.txtBet_2st_money, R.id.txtBet_3st_money, R.id.txtBet_total_money};
		int[] resultResId 	= new int[4]; 

		resultResId[0]		= R.id.txtBet_1st_result;
		resultResId[1]		= R.id.txtBet_2st_result;
		resultResId[2]		= R.id.txtBet_3st_result;
		resultResId[3]		= R.id.txtBet_total_result;

		long totalExpectMoney = 0;
		short itemComboCode = 0;
		int itemcount = 0;

		long myTotBetMoney = 0;
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		ArrayList<CGAME_BETREQ> MyBetList = roomMgr.getMyBettingList();
		if(MyBetList == null|| MyBetList.size() == 0 )
			return;

		int betIdx = 0;
		// Only bets whose sectionInfo matches are processed, in list order, and the loop stops
		// after the fourth one.
		for(int i = 0 ; i< MyBetList.size(); i++)
		{

			CGAME_BETREQ myBetInfo = MyBetList.get(i);
			if(myBetInfo == null || myBetInfo.sectionInfo != setionID)
				continue;
			myTotBetMoney += myBetInfo.betmoney;
			
			//dolItem  combo(protectcode | doublecode) update
			short myBetDoubleItem = myBetInfo.getDoubleItemCode();

			// A bet with no double item resets the run but keeps the last combo code. So codes A,
			// 0, A give run counts 0, 0, 1, and codes A, A, A give 0, 1, 2.
			if(myBetDoubleItem == 0)
			{
				itemcount = 0;
			}

			else{
				// Only the low byte is compared. The first item bet differs from the initial combo
				// code of 0 unless its low byte is 0.
				if((myBetDoubleItem & 0x00ff) == (itemComboCode & 0x00ff))
				{
					itemcount++;
				}
				else{
					itemcount = 0;
					itemComboCode = myBetDoubleItem;
				}
			}
			update_myBetList_money(moneyResIds[betIdx], myBetInfo.betmoney);
			// Only the first three slots have item icon rows.
			if(betIdx < itemResIds.length)
				update_myBetList_item(itemResIds[betIdx], myBetInfo);
			totalExpectMoney += update_myBetList_ExpectMoney(resultResId[betIdx], myBetInfo, itemcount);
			betIdx++;
			
			if(betIdx >= 4)
			{
				TygemApp.LOG("update_myBetList : betIDX Can't be over 4");
				break;
			}
		}
		
		// The total row shows the sum of the matched bet money and the sum of the expected
		// returns.
		update_myBetList_TotalExpectMoney(myTotBetMoney, totalExpectMoney, moneyResIds[3], resultResId[3]);

	}
	
	private void update_myBetList_TotalExpectMoney(long myTotBetMoney, long totalExpectMoney, int moneyViewId, int expectViewId) {
		View v = findViewById(moneyViewId);
		if(v != null && v instanceof TextView)
		{
			TextView tv = (TextView)v;
			tv.setText(NumberFormat.getInstance().format(myTotBetMoney));
		}
		v = findViewById(expectViewId);
		if(v != null && v instanceof TextView)
		{
			TextView tv = (TextView)v;
			tv.setText(NumberFormat.getInstance().format(totalExpectMoney));
		}
		
		
	}

	/**
	 * item1 is named the double item and item2 the protect item; each is mapped to a mini icon
	 * resource id, and update_item_mini treats ids that are not above 0 as having no icon.
	 */
	private void update_myBetList_item(int viewID, CGAME_BETREQ mybetInfo) {
		if(mybetInfo == null)
			return;
		int doubleItemcode = mybetInfo.item1;
		int protectItemcode = mybetInfo.item2;
		
		int itemD = TygemUtil.findItemMiniResourceId(doubleItemcode);

		int itemS = TygemUtil.findItemMiniResourceId(protectItemcode);
		
		update_item_mini(viewID, itemD, itemS);

	}
	
	private void update_item_mini(int viewID, int itemcode1, int itemcode2) {
		View v = findViewById(viewID);
		if(v != null && v instanceof TextView)
		{
			TextView tv = (TextView)v;
			
			final Context ctx = getContext();
			if(ctx != null)
			{
				Resources r = ctx.getResources();
				Drawable item1 = null;
				Drawable item2 = null;
				
				// Icons are scaled by screen width in dp: 720 or more gives 1.5, 600 or more gives
				// 1.15, otherwise 1.0. Because w and h are ints, 30 at 1.15 becomes 34, not 34.5.
				float f = 1.0F;
				if(TygemUtil.getDpFromDevice(r) >= 720)
					f = 1.5f;
				else if(TygemUtil.getDpFromDevice(r) >= 600)
					f = 1.15f;
				else
					f = 1.0f;
				
				if(itemcode1 > 0 )
				{
					item1 = r.getDrawable(itemcode1);
					int w = item1.getMinimumWidth();
					int h = item1.getMinimumHeight();
					w *= f;
					h *= f;
					item1.setBounds(0,0,w,h);	
				}
				if(itemcode2 > 0)
				{
					item2 = r.getDrawable(itemcode2);
					int w = item2.getMinimumWidth();
					int h = item2.getMinimumHeight();
					w *= f;
					h *= f;
					item2.setBounds(0,0,w,h);
				}
				
				// setCompoundDrawables uses the bounds set above, with the double item on the left
				// and the protect item on the right; a null side stays empty.
				tv.setCompoundDrawables(item1,null, item2, null);
			}
			else
				tv.setCompoundDrawablesWithIntrinsicBounds(itemcode1,0,itemcode2,0);	
		
		}


	}
	
	private long update_myBetList_ExpectMoney(int viewId, CGAME_BETREQ mybetInfo, int itemcount) {
		
		View v = findViewById(viewId);
		
		double rate = 0;
		// Win color 0 takes the black rate and any other value takes the white rate. In fixed-rate
		// mode, as flagged by the room manager, the choice is reversed, matching the swapped rate
		// labels.
		if(mybetInfo.wincolor == 0)
			rate = mBlackRate;
		else
			rate = mWhiteRate;
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();

		if(roomMgr.mbFixedRate)
		{
			if(mybetInfo.wincolor == 0)
				rate = mWhiteRate;
			else rate = mBlackRate;
		}

		long money = TygemUtil.CalcurateMoney(mybetInfo.betmoney, rate);
		int doubleItemcode = mybetInfo.item1;
		long benefit = 0;
		// A bonus is added only when the bet carries a double item.
		if(doubleItemcode != 0)
		{
			// The rate cap defaults to 5, is 2.5 when byte 7 of the server mode is 0, and needs an
			// array longer than 8 bytes to be read at all.
			float serverRate = 5.0F;
			byte[] serverFlag = NativeTygem.gServerMode();
			if(serverFlag != null && serverFlag.length > 8) {
				if(serverFlag[7] == 0)	
				{
					serverRate = 2.5F;
				}
				else if(serverFlag[7] == 1)
				{
					serverRate = 5;
				}
			}

			// The combo bonus is added, the result is clamped to between 1.4 and 3, capped by the
			// server rate, and then 1 is subtracted. Example: rate 1.8 with run 1 gives 1.9, under
			// a cap of 2.5, so the final rate is 0.9.
			double itemRate = rate + ITME_COMBO_RATE[itemcount]; 
			if(itemRate < 1.4F)
				itemRate = 1.4F;
			else if(itemRate > 3)
				itemRate = 3;

			double FinalRate = Math.min(itemRate, serverRate)-1;
			// The bonus applies only to the smaller of the bet and the protection amount tied to
			// the item. Example: a bet of 1000 with protection 500 uses 500 at 0.9.
			long FinalMoney = Math.min(mybetInfo.betmoney, TygemUtil.findProtectionMoneyFromItem(doubleItemcode));

			benefit = TygemUtil.CalcurateMoney(FinalMoney, FinalRate);
		}
		// The returned value is both shown in the slot and added to the total by
		// RefreshMyBettingList.
		long rtn = money+benefit;
		if(v != null && v instanceof TextView)
		{
			TextView tv = (TextView)v;
			tv.setText(NumberFormat.getInstance().format(rtn));
		}

		return rtn;
	}
	
	private void update_myBetList_money(int viewid, long money) {
		View v = findViewById(viewid);
		if(v != null && v instanceof TextView)
		{
			TextView tmpTextView = (TextView)v;
			tmpTextView.setText(NumberFormat.getInstance().format(money));
		}
	}
	
	/**
	 * Clears the icons on the three item rows and the text on the four money rows and four result
	 * rows.
	 */
	private void initMyBettingMoney() {
		int[] itemResIds 	= {R.id.txtBet_1st_items, R.id.txtBet_2st_items, R.id.txtBet_3st_items};
		
		int[] resIds 	= {R.id.txtBet_1st_money, R.id.txtBet_2st_money, R.id.txtBet_3st_money, R.id.txtBet_total_money, R.id.txtBet_1st_result, R.id.txtBet_2st_result, R.id.txtBet_3st_result, R.id.txtBet_total_result};
		
		View v = null;
		
		for(int rid : itemResIds)
		{
			v = findViewById(rid);
			if(v != null && v instanceof TextView)
				((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		for(int rid : resIds)
		{
			v = findViewById(rid);
			if(v != null && v instanceof TextView)
				((TextView)v).setText("");
		}		
	}
	
	
	/**
	 * Every button is first dimmed and made unclickable, then buttons 1 up to sectionID, but not
	 * beyond mMaxSection, are made opaque and clickable. Example: max 4 and section 2 enable
	 * buttons 1 and 2 only.
	 */
	public void UpdateSectionButton(int sectionID)
	{
		InitSectionButton();
		for(int i=1; i<=mMaxSection; ++i)
		{
			if(i<=sectionID)
			{
				View v = findViewById(mSectionBtnIDS[i]);
				TygemUtil.setAlpha(v, 1);
				v.setClickable(true);
			}
		}		
	}
	
	/**
	 * Highlights the button for sectionID and unhighlights the rest, then fetches that section's
	 * info and redraws the summary.
	 */
	public void ChangeSection(int sectionID)
	{
		mViewingSection = sectionID;
		for(int vid : mSectionBtnIDS)
		{
			View v = findViewById(vid);
			if(v != null)
			{
				if(vid == mSectionBtnIDS[sectionID])
					setSelected(v, true);
				else
					setSelected(v, false);
			}
		}
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		BettingSectionInfo sInfo = roomMgr.GetBettingSectionInfo(sectionID);
		update_summery(sInfo);
	}
	
	/**
	 * With a single section, the first button gets the ROOMST_CHOBAN label, the others are blanked
	 * and the dim alpha is 0.3 instead of 0.5. All four buttons stay visible and start unclickable
	 * with a false tag.
	 */
	private void InitSectionButton()
	{
		float alpha = 0.5F;
		if(mMaxSection == 1)
		{
			setTextToTextView(R.id.bettingInfo_section1, getContext().getString(R.string.ROOMST_CHOBAN));
			setTextToTextView(R.id.bettingInfo_section2, "");
			setTextToTextView(R.id.bettingInfo_section3, "");
			setTextToTextView(R.id.bettingInfo_section4, "");
			alpha = 0.3f;
		}
		else
		{	
			setTextToTextView(R.id.bettingInfo_section1, getContext().getString(R.string.betting_section_1));
		}
		
		for(int i=1; i<this.mSectionBtnIDS.length; ++i)	
		{
			View v = findViewById(mSectionBtnIDS[i]);
			v.setVisibility(View.VISIBLE);
			TygemUtil.setAlpha(v, alpha);
			v.setTag(false);
			v.setClickable(false);
		}
	}
	
	/**
	 * Each label is the name, a space, then the grade text. The flag images come from ids set by
	 * SetWhiteNationFlag and SetBlackNationFlag, which must be called before this to show the
	 * right flags.
	 */
	public void update_player()
	{
		Context ctx = getContext();
		if(ctx == null || mGameInfo == null)
			return;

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
				
		View v = findViewById(R.id.ivRoomWhiteFlag);
		if(v != null && v instanceof ImageView)
		{
			ImageView imv = (ImageView)v;
			imv.setImageResource(this.mResWhiteNationFlag);
		}


		v = findViewById(R.id.ivRoomBlackFlag);
		if(v != null && v instanceof ImageView)
		{
			ImageView imv = (ImageView)v;
			imv.setImageResource(this.mResBlackNationFlag);
		}	
	}

	@Override
	public void onClick(View v) 
	{
		int vid = v.getId();
		
		if(vid == R.id.btnClose)
		{
			// Sends message 37008 with this page's position to the handler.
			sendMessageToHandler(37008, getPagePosition(), -1, null);
		}
		else if (vid == this.mSectionBtnIDS[1])
		{
			// Tapping the section already on screen does nothing, which avoids a redundant lookup
			// and redraw.
			if(mViewingSection == 1)
				;
			else
			{
				mViewingSection = 1;
				ChangeSection(mViewingSection);
			}
		}
		else if (vid == this.mSectionBtnIDS[2])
		{
			if(mViewingSection == 2)
				;
			else
			{
				mViewingSection = 2;
				ChangeSection(mViewingSection);
			}
		}
		else if (vid == this.mSectionBtnIDS[3])
		{
			if(mViewingSection == 3)
				;
			else
			{
				mViewingSection = 3;
				ChangeSection(mViewingSection);
			}
		}
		else if (vid == this.mSectionBtnIDS[4])
		{
			if(mViewingSection == 4)
				;
			else
			{
				mViewingSection = 4;
				ChangeSection(mViewingSection);
			}
		}
		else if(vid == R.id.tvToggleBettingMyList)
		{
			toggleList(v, true);
		}
		else if(vid == R.id.tvToggleBettingUserList)
		{
			toggleList(v, false);
		}
	
		
	}
	
	/**
	 * Shows the chosen list and hides the other, refreshes the shown one for the viewing section,
	 * and swaps the highlight colours between the two toggle tabs.
	 */
	private void toggleList(View selectedView, boolean isMybetList) {
		if(isMybetList)
		{
			setVisibilityView(R.id.llbetting_my_bet_list, View.VISIBLE);
			setVisibilityView(R.id.llBetting_users, View.GONE);
			View other = findViewById(R.id.tvToggleBettingUserList);
			RefreshMyBettingList((short)mViewingSection);
			
			selectedView.setBackgroundColor(Color.parseColor("#481909"));
			if(selectedView instanceof TextView)
				((TextView)selectedView).setTextColor(0xFFFFFFFF);
			other.setBackgroundColor(Color.parseColor("#713c1d"));
			if(other instanceof TextView)
			{
				TextView tv = ((TextView)other);
				tv.setTextColor(Color.parseColor("#987148"));
			}
		}
		else 
		{
			setVisibilityView(R.id.llbetting_my_bet_list, View.GONE);
			setVisibilityView(R.id.llBetting_users, View.VISIBLE);
			View other = findViewById(R.id.tvToggleBettingMyList);
			mAdapter.refresh(mViewingSection);

			selectedView.setBackgroundColor(Color.parseColor("#481909"));
			if(selectedView instanceof TextView)
				((TextView)selectedView).setTextColor(0xFFFFFFFF);
			other.setBackgroundColor(Color.parseColor("#713c1d"));
			if(other instanceof TextView)
			{
				TextView tv = ((TextView)other);
				tv.setTextColor(Color.parseColor("#987148"));
			}	
		}
		
	}
	
	/**
	 * Selected buttons get light bold text with a shadow, and unselected ones get dark normal text
	 * without a shadow; the view's own selected state is updated too.
	 */
	public void setSelected(View v, boolean isPressed)
	{
		if(v != null && v instanceof TextView)
		{
			TextView btn = (TextView)v;
			if(isPressed){
				btn.setTextColor(Color.parseColor("#eac6af"));
				btn.setTypeface(null, Typeface.BOLD);
				btn.setShadowLayer(1.4f, 1.0f, 1.0f, 0xFF000000);
				btn.setSelected(true);
			}
			else{
				btn = (TextView)v;
				btn.setTextColor(Color.parseColor("#270e03"));
				btn.setTypeface(null, Typeface.NORMAL);
				btn.setShadowLayer(0, 0, 0, 0); 
				btn.setSelected(false);
			}
		}
	}

}
