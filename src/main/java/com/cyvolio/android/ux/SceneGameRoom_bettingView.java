/*
 * Runs the betting panel of the game room. It hosts three pages (doing, summary and player info)
 * in a view-pager controller and keeps them in step with match info, susun notices and bet
 * responses. GameMatchIndEx sets the number of bet sections. OnRecvGameNotiSusun maps each
 * notice's lastSusun onto a section and passes the result to the doing and summary pages. open()
 * asks for DB data, registers this panel as the scene's subview and pushes the current section and
 * the nation flags into every page. close() undoes the visibility and the subview registration,
 * and the page handler ignores messages while the panel is hidden.
 */
package com.cyvolio.android.ux;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cyvolio.android.JoinRoomManager;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.BettingSectionInfo;
import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.data.CPKG_DB_DATA_RSP;
import com.cyvolio.android.data.CPKG_GAME_BET_RSP;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.data.GAME_NOTISUSUN;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.page.ScenePageBettingDoing;
import com.cyvolio.android.ux.page.ScenePageBettingPlayerinfo;
import com.cyvolio.android.ux.page.ScenePageBettingSummery;

public class SceneGameRoom_bettingView implements SceneGameRoomView,
		uxDialogListener {

	/**
	 * Sections 1 to 4 are the betting sections. SECTION_ID_END is returned once a susun value lies
	 * past the last usable section. SECTION_ID_GAME_DONE is sent to the doing page when Refresh
	 * receives command 1014.
	 */
	public static final int SECTION_ID_READY		= 0;
	public static final int SECTION_ID_1			= 1;
	public static final int SECTION_ID_2			= 2;
	public static final int SECTION_ID_3			= 3;
	public static final int SECTION_ID_4			= 4;
	public static final int SECTION_ID_CHOBAN		= -1;
	public static final int SECTION_ID_GAME_DONE	= -999;
	public static final int SECTION_ID_END			= 999;

	/**
	 * Indexes into mViewPageCtl.m_pages, in the same order as the pages array built in the
	 * constructor.
	 */
	public static final int PAGE_DOING				= 0;
	public static final int PAGE_SUMMERY			= 1;
	public static final int PAGE_PALEYRINFO			= 2;

	private boolean mIsShowing 						= false;
	private SceneGameRoom mScene					= null;
	private SceneViewPageController mViewPageCtl	= null;
	
	/**
	 * Starts at 0. Each susun notice sets it through computeSection, GameMatchIndEx clamps it to
	 * mMaxSection, and Refresh(1014) sets it to mMaxSection.
	 */
	private int mCurrentSectionID					= 0;
	/**
	 * Stays 4 until GameMatchIndEx recomputes it from the room type.
	 */
	private int mMaxSection							= 4;
	
	/**
	 * Holds five slots so that indexes 0 to 4 line up with section IDs. initBetSectionInfo skips
	 * empty slots.
	 */
	private BettingSectionInfo[] mBettingSectionInfo		= null;
	private CPKG_GAME_MATCH_IND_EX   mGameInfo				= null;
	
	private ScenePageBettingDoing mPageDoing 		= null;
	private ScenePageBettingSummery mPageSummery 	= null;
	private ScenePageBettingPlayerinfo mPagePlayerInfo = null;

	/**
	 * Stays null if the layout has no llbettingInfo view, and open() and close() both dereference
	 * it.
	 */
	private View _root			= null;

	public SceneGameRoom_bettingView(SceneGameRoom scene) {
		mScene = scene;
		View v = mScene.findViewById(R.id.llbettingInfo);
		if( v != null ) {
			_root = v;
		}
		// The order here must match PAGE_DOING, PAGE_SUMMERY and PAGE_PALEYRINFO, because the
		// casts below index m_pages by those constants.
		Class<?>[] pages = {ScenePageBettingDoing.class,ScenePageBettingSummery.class,ScenePageBettingPlayerinfo.class};
		mViewPageCtl = new SceneViewPageController(mScene, pages, 
				R.id.bettingInfo_llTabGroup, R.id.bettingInfo_idcTab, R.id.bettingInfo_viewpage);
		
		mPageDoing = (ScenePageBettingDoing)mViewPageCtl.m_pages[PAGE_DOING];
		mPageSummery = (ScenePageBettingSummery)mViewPageCtl.m_pages[PAGE_SUMMERY];
		mPagePlayerInfo = (ScenePageBettingPlayerinfo)mViewPageCtl.m_pages[PAGE_PALEYRINFO];
		
		
		// In each page message, arg1 is the page position, arg2 is a section ID or code, and obj
		// is an optional payload.
		mViewPageCtl.setPageHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Messages that arrive while the panel is hidden are dropped, so a hidden panel
				// never alerts or closes the subview.
				if( !mIsShowing )
					return;
				int pagePosition = msg.arg1;
				
				// When the summary page sends a section ID from 1 to 4, that section's info is
				// reloaded from the room manager and the subview stays open. Any other arg2 falls
				// through to the close check below.
				if( pagePosition == 1 ) {
					int sectionID = msg.arg2;
					if( sectionID > 0 && sectionID <= 4) {
						JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
						BettingSectionInfo sInfo = roomMgr.GetBettingSectionInfo(sectionID);
						if( mPageSummery != null )
							mPageSummery.update_summery(sInfo);
						
						
						return;
					}
				} else if( pagePosition == 0 ) {
					// When the doing page sends arg2 0 with a String, that text is shown as an
					// alert and handling stops there.
					if( msg.arg2 == 0 )
					{
						if( msg.obj != null && msg.obj instanceof String ) {
							if (mScene != null ) {
								mScene.showAlert(mScene.getString(R.string.alarm), (String)msg.obj );
							}
							return;
						} 
					}
					
				}
				
				// Every message not handled above that has no payload closes the subview. For
				// example, a summary message with arg2 0 and a null obj closes it.
				if( msg.obj == null )
				{
					mScene.closeSubview();
				}
			}
		});
		
		
		mBettingSectionInfo = new BettingSectionInfo[5];
	}

	@Override
	public void open() {
		mIsShowing = true;
		
		// Requests DB data with argument 1 each time the panel opens.
		TygemApp.gRoot.SCMD_SCMD_DB_DATAREQ(Integer.valueOf(1));
		
		mScene.SetSubView(this);
		_root.setVisibility(View.VISIBLE);
		
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		// The toast is only a notice; the panel still opens after predicting has ended.
		if( roomMgr.GetBetPredictEnd())
		{
			TygemApp.gRoot.ShowToast( R.string.msg_bet_predict_end,Toast.LENGTH_SHORT);
		}
		// Before any susun notice arrives, mCurrentSectionID is still 0, so the section info is
		// fetched for 0.
		BettingSectionInfo info = roomMgr.GetBettingSectionInfo(mCurrentSectionID);

		if( mPageSummery != null )
		{
			mPageSummery.open(mCurrentSectionID);
		}
		
		if( mPageDoing != null )
		{
			mPageDoing.open(info);
		}

		// The flags must be set before update_player so each page redraws with both nation flags.
		if( mPageDoing != null )
		{
			mPageDoing.SetWhiteNationFlag(mScene.GetWhiteNationFlag());
			mPageDoing.SetBlackNationFlag(mScene.GetBlackNationFlag());
			mPageDoing.update_player();
		}

		if( mPageSummery != null )
		{
			mPageSummery.SetWhiteNationFlag(mScene.GetWhiteNationFlag());
			mPageSummery.SetBlackNationFlag(mScene.GetBlackNationFlag());
			mPageSummery.update_player();
		}

		if( mPagePlayerInfo != null )
		{
			mPagePlayerInfo.SetWhiteNationFlag(mScene.GetWhiteNationFlag());
			mPagePlayerInfo.SetBlackNationFlag(mScene.GetBlackNationFlag());
			mPagePlayerInfo.update_player();
		}
	}

	@Override
	public void close() {
		mIsShowing = false;
		mScene.SetSubView(null);
		_root.setVisibility(View.GONE);
	}

	@Override
	public void updateData(Object data) {
	}

	
	public int GetMaxSection()
	{
		return mMaxSection;
	}
	
	public int GetCurrentSection()
	{
		return mCurrentSectionID;
	}
	
	public void GameMatchIndEx(CPKG_GAME_MATCH_IND_EX match) {
		
		// The panel keeps a copy of the packet, and that same copy is what every page receives.
		mGameInfo = match.copy();
		
		mMaxSection = computeMaxSection(mGameInfo);
		// Clamps the current section to the new limit. For example, a current section of 3 with a
		// new maximum of 1 becomes 1.
		if( mCurrentSectionID > mMaxSection ) {
			mCurrentSectionID = mMaxSection;
		}
		
		initBetSectionInfo();
		
		if( mPageDoing != null ) {
			mPageDoing.GameMatchIndEx(mGameInfo);
			mPageDoing.SetMaxSection(mMaxSection);
		}
		if( mPageSummery != null ) {
			mPageSummery.GameMatchIndEx(mGameInfo);
			mPageSummery.SetMaxSection(mMaxSection);
		}
		if( mPagePlayerInfo != null )
			mPagePlayerInfo.GameMatchIndEx(mGameInfo);
	}
	
	public void SetBettingFlag(byte cBet)
	{
		if( mPageDoing != null ) {
			mPageDoing.SetBettingFlag(cBet);
		}
	}
	
	/**
	 * Returns true only when lastSusun is exactly 51, 81 or 111, the first values of sections 2, 3
	 * and 4 in computeSection, and more than one section exists.
	 */
	private boolean isChangeSection(int lastSusun) {
		if( mMaxSection != 1 ) {
			if( lastSusun == 51 || lastSusun == 81 || lastSusun == 111 ) {
				return true; 
			}
		}
		return false;
	}

	public void initBetSectionInfo() {
		for (int i = 0; i < mBettingSectionInfo.length; i++) {
			BettingSectionInfo tmp = mBettingSectionInfo[i];
			if (tmp != null)
				tmp.init();
		}
	}
	
	private int computeMaxSection(CPKG_GAME_MATCH_IND_EX matchInfo) {
		int maxSection = 4;
		
		// The room is looked up by groomno; if it is not found, the maximum stays at 4.
		CGAME_INFO cgameInfo = TygemManager.getInstance().getGameRoom(matchInfo.groomno);
		if( cgameInfo != null ) {
			int bangType = cgameInfo.getRoomType();
			// room types 2 and 5 use a single section unless the match bets per section
			if( bangType == 2 ||
					bangType == 5 ) {
				if( matchInfo.isSectionBet() == false ) {
					maxSection = 1;
				}
			}
		}
		return maxSection;
	}
	
	/**
	 * Uses the same boundaries as computeSection, but a section past mMaxSection becomes
	 * SECTION_ID_END. For example, with a maximum of 1 and lastSusun 60, section 2 exceeds 1, so
	 * the result is 999, while computeSection returns 1.
	 */
	private int computeSectionDoing(GAME_NOTISUSUN notiSusun) {
		int susun = notiSusun.lastSusun;
		int sectionID = 0;
		// The ranges are: below 51 gives section 1, 51 to 80 gives 2, 81 to 110 gives 3, 111 to
		// 140 gives 4, and 141 or more gives END.
		if (susun < 51) {
			sectionID = SECTION_ID_1;
		} else if (susun < 81) {
			sectionID = SECTION_ID_2;
		} else if (susun < 111) {
			sectionID = SECTION_ID_3;
		} else if (susun < 141) {
			sectionID = SECTION_ID_4;
		} else {
			sectionID = SECTION_ID_END;
		}
		
		if( sectionID > mMaxSection ) {
			sectionID = SECTION_ID_END;
		}
		return sectionID;
	}

	private int computeSection(GAME_NOTISUSUN notiSusun) {
		int susun = notiSusun.lastSusun;
		int sectionID = 0;
		if (susun < 51) {
			sectionID = SECTION_ID_1;
		} else if (susun < 81) {
			sectionID = SECTION_ID_2;
		} else if (susun < 111) {
			sectionID = SECTION_ID_3;
		} else if (susun < 141) {
			sectionID = SECTION_ID_4;
		} else {
			sectionID = SECTION_ID_END;
		}
		
		// END (999) is always above mMaxSection, so a large susun clamps to the last section. For
		// example, lastSusun 150 with a maximum of 4 gives 4.
		if( sectionID > mMaxSection ) {
			sectionID = mMaxSection;
		}
		return sectionID;
	}
	
	public void clear() {
	}

	@Override
	public boolean isShow() {
		return mIsShowing;
	}

	@Override
	public void onUxDailogResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public boolean onBackPressed() {
		return true;
	}
	
	public void UpdateDbDataInfo(CPKG_DB_DATA_RSP db) {
		if ( mPageDoing != null ) {
			mPageDoing.UpdateDbDataInfo(db);
		}
	}
	
	public void Refresh(int cmd) {
		// On command 1014 the current section jumps to the last one. The doing page gets
		// SECTION_ID_GAME_DONE, and the summary page switches to the last section.
		if( cmd == 1014 ){
			mCurrentSectionID = mMaxSection;
			
			if ( mPageDoing != null ) {
				mPageDoing.UpdateSectionID(SECTION_ID_GAME_DONE);
			}
			
			if ( mPageSummery != null ) {
				mPageSummery.UpdateSectionButton(mCurrentSectionID);
				mPageSummery.ChangeSection(mCurrentSectionID);
			}
		}
	}
	
	public void OnRecvGameNotiSusun( GAME_NOTISUSUN notiSusun ) {
		
		// The two results can differ. The summary page gets a section clamped to the maximum,
		// while the doing page gets END once the susun value is past the maximum.
		mCurrentSectionID = computeSection(notiSusun);
		int nSection = computeSectionDoing(notiSusun);

		if ( mPageDoing != null ) {
			mPageDoing.UpdateSectionID(nSection);
		}
		if ( mPageSummery != null ) {
			mPageSummery.UpdateSectionButton(mCurrentSectionID);
		}
		
		// The summary page only switches its displayed section at the exact start of a new
		// section; its button is updated on every notice.
		if( isChangeSection(notiSusun.lastSusun) ) {
			if ( mPageSummery != null ) {
				mPageSummery.ChangeSection(mCurrentSectionID);
			}
		}
	}
	
	public void UpdateGameBetReq() {

		// Updates from the room manager's most recent section are skipped while the panel is
		// hidden.
		if( isShow() ) {
			JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
			BettingSectionInfo info = roomMgr.GetRecentSectionInfo();
			if ( mPageDoing != null ) {
				mPageDoing.update_summery(info);
			}
			if ( mPageSummery != null ) {
				mPageSummery.UpdateRealTimeSectionInfo(info);
			}
		}
	}

	public void UpdateBetPlayerInfo() {
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		if( mPagePlayerInfo != null ) {
			mPagePlayerInfo.UpdateBetPlayerInfo( roomMgr.mBetPlayerInfo );
		}		
	}
	
	public void OnRecvGameBetRsp( CPKG_GAME_BET_RSP rsp ) {
		
		// Only response 1 sends command 38, resets the doing page UI and refreshes my betting list
		// for the current section.
		if( rsp.response == 1 ) {
			NativeTygem.sendCommand(38, Integer.valueOf(1));
			if( mPageDoing != null ) {
				mPageDoing.InitUI();
			}
			if ( mPageSummery != null ) {
				mPageSummery.RefreshMyBettingList((short) mCurrentSectionID);
			}
			
		}
		
        // The alert text is looked up by a name built from the response code. For example,
        // response 3 looks up "betting_result_pc_code_3", and the alert appears only when a
        // non-empty text is found, including for response 1.
        String resultCodeName = "betting_result_pc_code_" + rsp.response;
        String sText = StringUtil.FindText(TygemApp.gRoot.mCtx, resultCodeName);
        // The do-while(false) body runs exactly once.
        do {
            if (sText != null && sText.length() >= 1) {
                TygemApp.gRoot.ShowAlert(R.string.alarm, sText);

            }

        } while (false);
		
	}		
	
}
