/*
 * Fills a betting dialog's player-info screen for one game room, whose number comes from the
 * intent's ROOM_NO extra. onCreate sets the layout, registers this object for the reply and sends
 * the request, binds the four name and grade views, and then fills names and grades from the
 * room's match info, keeping both player IDs. When the reply arrives, the base class hands it to
 * onUpdateUI. That draws the recent-five section first and then puts each side's fight info into
 * the black or white column. The recent-five loop compares each game against the white ID that
 * setUI stores, so it depends on setUI having run first.
 */
package com.cyvolio.android.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.CBET_PLAYER_FIGHT_INFO;
import com.cyvolio.android.data.CBET_PLAYER_RECENTLY5_INFO;
import com.cyvolio.android.data.CPKG_BET_PLAYER_INFO_RSP;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.util.Arrays;
import com.cyvolio.android.util.StringUtil;

public class BettingPlayerInfoController extends BettingViewController{
	
	@SuppressWarnings("unused")
	private String TAG = "Betting Player";

	private TextView 	_tvUserW 	= null;
	private TextView 	_tvUserWdan = null;
	private TextView 	_tvUserB 	= null;
	private TextView 	_tvUserBdan = null;
	
	/**
	 * Player IDs of the current room, set in setUI. _whiteID decides whether each recent-five game
	 * counts as a black loss or a black win.
	 */
	private byte[] _blackID = null;
	private byte[] _whiteID = null;
	
	public BettingPlayerInfoController(Activity act) {
		super(act);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Show Dialog
		setContentView(R.layout.dlg_betting_player_info);
		
		// The request goes out before the views are bound, but the reply only reaches onUpdateUI
		// as a message posted through the base class's Handler.
		init();
		
		initView(); // view setting
		setUI();
	}
	
	private void init(){
		
		// Registers this object as the manager's listener before adding the command filter, so the
		// reply has somewhere to go.
		setTygemDataListener();
		// A missing extra gives -1, which is still sent here. setUI then closes the screen for any
		// negative number.
		int roomNo = getIntent().getIntExtra("ROOM_NO", -1);
		
		// listen for the bet player info response (72), then request it (37)
		addTygemDataListener(72);
		sendCommand(37, roomNo);
	}
	
	private void setUI(){
		int roomNo = getIntent().getIntExtra("ROOM_NO", -1);

		// A negative room number means there is nothing to show, so the activity is closed before
		// any view is touched.
		if (roomNo < 0){
			finish();
			return;
		}
		
		// If the manager has no match info for the room, the views keep their layout text and both
		// IDs stay null.
		CPKG_GAME_MATCH_IND_EX gameInfo = getTygemMgr().getJoinRoom_daekukInfo(roomNo);
		if (gameInfo != null){

			byte[] temp = gameInfo.getBlackIDtoByte();
			// Both IDs are stored through the project's Arrays.copyOf, using the full length of
			// the byte array returned.
			_blackID = Arrays.copyOf(temp, temp.length);

			temp = gameInfo.getWhiteIDtoByte();
			_whiteID = Arrays.copyOf(temp, temp.length);
			
			// Names are resolved with the logged-in user's cCode. Grades go through
			// StringUtil.Util_GradeToText with its flag set to false.
			_tvUserW.setText(gameInfo.getWhiteName(getTygemMgr().get_userInfo().cCode));
			_tvUserWdan.setText(StringUtil.Util_GradeToText(getActivity(), gameInfo.getWhiteGrade(), false));
			_tvUserB.setText(gameInfo.getBlackName(getTygemMgr().get_userInfo().cCode));
			_tvUserBdan.setText(StringUtil.Util_GradeToText(getActivity(), gameInfo.getBlackGrade(), false));
		}
	}
	
	private void initView(){

		_tvUserW 	= (TextView)findViewById(R.id.userW);
		_tvUserWdan = (TextView)findViewById(R.id.userW_dan);
		_tvUserB 	= (TextView)findViewById(R.id.userB);
		_tvUserBdan = (TextView)findViewById(R.id.userB_dan);
	}
	
	@Override
	protected void onUpdateUI(int cmd, Object obj) {
		// Every command other than 72 is ignored.
		if (cmd == 72)
		updatePlayInfo(obj);
		
	}
	
	private void updatePlayInfo(Object data) {
		if (data != null) {

			CPKG_BET_PLAYER_INFO_RSP playerInfo = (CPKG_BET_PLAYER_INFO_RSP) data;
			CBET_PLAYER_FIGHT_INFO 	blackInfo;
			CBET_PLAYER_FIGHT_INFO 	info;
						
			updatePlayer_recent5(playerInfo.recent5);
			
			// dolColor picks which fightInfo entry feeds the black column. With 0, black gets
			// fightInfo[0] and white gets fightInfo[1]. With 1, black gets fightInfo[1] and white
			// gets fightInfo[0].
			if(playerInfo.dolColor == 0){
				blackInfo = playerInfo.fightInfo[0];
			}
			else
				blackInfo = playerInfo.fightInfo[1];
			
			if(playerInfo.dolColor == 1){
				info = playerInfo.fightInfo[0];
			}
			else
				info = playerInfo.fightInfo[1];
			
			// TextView 업데이트
			updatePlayInfo(0, blackInfo);
			// The first argument selects the view IDs: 0 writes to the _b views, anything else to
			// the _w views.
			updatePlayInfo(1, info);
		}
	}
	
	/**
	 * A null array leaves the section untouched. Otherwise entries 0 to 4 are read, so the array
	 * needs at least five slots; null slots are allowed.
	 */
	private void updatePlayer_recent5(CBET_PLAYER_RECENTLY5_INFO[] recent5){
		if(recent5 != null){
			
			// The IDs are listed from 5 down to 1, so entry i lands in column 5 - i. Entry 0 fills
			// the _5 views and entry 4 fills the _1 views.
			int[] date_rscID = {
					R.id.record_state_title_5,
					R.id.record_state_title_4,
					R.id.record_state_title_3,
					R.id.record_state_title_2,
					R.id.record_state_title_1,};
			
			int[] black_rscID = {
					R.id.record_state_b_5,
					R.id.record_state_b_4,
					R.id.record_state_b_3,
					R.id.record_state_b_2,
					R.id.record_state_b_1,};
			
			int[] white_rscID = {
					R.id.record_state_w_5,
					R.id.record_state_w_4,
					R.id.record_state_w_3,
					R.id.record_state_w_2,
					R.id.record_state_w_1,};
					
			StringBuilder sb = new StringBuilder();
			
			// These counts run across the whole loop. The summary is rewritten after every counted
			// game, so it ends up covering all games with a nonzero result.
			int blackWinCNT = 0;
			int blackLoseCNT = 0;
					
			TextView txtView;
			
			for(int i = 0;i < 5;i++){
			
				txtView = (TextView)findViewById(date_rscID[i]);
				
				final CBET_PLAYER_RECENTLY5_INFO recent = recent5[i];
				// A null entry or an empty date shows "--/--". Otherwise exactly 8 bytes are read,
				// and a slash is added after the 4th and 6th characters, so "abcdefgh" becomes
				// "abcd/ef/gh".
				if(recent != null && recent.date.length != 0){
					// date is stored as 8 chars (yyyyMMdd), shown as yyyy/MM/dd
					for(int di = 0;di < 8;di++){
						sb.append((char)recent.date[di]);
						if(di == 3 ||di == 5){
							sb.append("/");
						}
					}
						
					txtView.setText(sb.toString());
					
					// Clears the builder so the next entry's date starts empty.
					sb.setLength(0);
					
					// For either sign of result, a game whose white ID equals the room's white ID
					// counts as a black loss and is shown in the white row. Any other game counts
					// as a black win and is shown in the black row.
					if(recent.result > 0){
						if(Arrays.equals(_whiteID, recent.whiteID)){
							blackLoseCNT++;
							txtView = (TextView)findViewById(white_rscID[i]);
						}
						else{
							blackWinCNT++;
							txtView = (TextView)findViewById(black_rscID[i]);
						}
					}
					else if(recent.result < 0){
						if(Arrays.equals(_whiteID, recent.whiteID)){
							blackLoseCNT++;
							txtView = (TextView)findViewById(white_rscID[i]);
						}
						else{
							blackWinCNT++;
							txtView = (TextView)findViewById(black_rscID[i]);
						}
					}
					else{
						// A result of 0 skips this entry's result cell and summary update, but its
						// date has already been written.
						continue;
					}
					
					txtView.setText(recent.getResultString(getActivity()));
					
					Resources res = getActivity().getResources();
					final String winloseFormat = res.getString(R.string.FMT_WINLOSE);
					final String winFormat = "%d " + res.getString(R.string.PL_WIN);
					final String loseFormat = "%d " + res.getString(R.string.PL_LOSE);
					
					String record;
					
					// 최근 5전 전적
					txtView = (TextView)findViewById(R.id.record_w_5);
					// White's summary uses black's counts reversed. With 0 black wins and 2 black
					// losses it shows "2 " plus PL_WIN. With 3 black wins and no losses it shows
					// "3 " plus PL_LOSE. When both counts are nonzero, FMT_WINLOSE gets (losses,
					// wins).
					if(blackLoseCNT == 0 || blackWinCNT == 0){
						record = String.format(blackWinCNT == 0 ? winFormat : loseFormat, blackWinCNT == 0 ? blackLoseCNT : blackWinCNT);
					}
					else{
						record = String.format(winloseFormat, blackLoseCNT, blackWinCNT);
					}
					
					txtView.setText(record);
					
					txtView = (TextView)findViewById(R.id.record_b_5);
					
					// Black's summary uses the counts directly. With 3 wins and 0 losses it shows
					// "3 " plus PL_WIN. With 0 wins and 2 losses it shows "2 " plus PL_LOSE. When
					// both are nonzero, FMT_WINLOSE gets (wins, losses).
					if(blackLoseCNT == 0 || blackWinCNT == 0){
						record = String.format(blackWinCNT != 0 ? winFormat : loseFormat, blackWinCNT == 0 ? blackLoseCNT : blackWinCNT);
					}
					else{
						record = String.format(winloseFormat, blackWinCNT, blackLoseCNT);
					}
					
					txtView.setText(record);
					
				}
				else{
					// In this branch txtView still holds the date view for column 5 - i.
					txtView.setText("--/--");
				}
			}
		}
	}
	
	/**
	 * Writes one side's current record, rank points, stored naegong and recent-result strip, plus
	 * its win/loss totals. betStoneColorBlack 0 targets the _b views and any other value targets
	 * the _w views. A null playerInfo leaves that column untouched.
	 */
	private void updatePlayInfo(int betStoneColorBlack, CBET_PLAYER_FIGHT_INFO playerInfo) {
		if (playerInfo != null) {
			
			Resources res = getActivity().getResources();
			
			final String winloseFormat = res.getString(R.string.FMT_WINLOSE);
			
			final String winFormat = res.getString(R.string.PL_WIN);
			final String loseFormat = res.getString(R.string.PL_LOSE);
			
			// ////////////////////////////////////////////////////////////////////
			// 텍스트 뷰
			// ////////////////////////////////////////////////////////////////////

			TextView txtView = null;
			int resouceID = 0;
			
			if (betStoneColorBlack == 0) {
				resouceID = R.id.record_current_b;
			} else {
				resouceID = R.id.record_current_w;
			}
			txtView = (TextView) findViewById(resouceID);
			txtView.setText(String.format(winloseFormat, playerInfo.c_win,playerInfo.c_lose));
			
			// 랭킹 
			if (betStoneColorBlack == 0) {
				resouceID = R.id.record_ranking_b;
			} else {
				resouceID = R.id.record_ranking_w;
			}
			txtView = (TextView) findViewById(resouceID);
			txtView.setText(String.format("%d", playerInfo.rank_point));
			
			// 저장된 내공
			if (betStoneColorBlack == 0) {
				resouceID = R.id.record_skill_b;
			} else {
				resouceID = R.id.record_skill_w;
			}
			txtView = (TextView) findViewById(resouceID);
			// One decimal place, so 12.34 is shown as "12.3".
			txtView.setText(String.format("%.1f", playerInfo.t_naegong));
			
			// ////////////////////////////////////////////////////////////////////
			// 이미지 뷰
			// ////////////////////////////////////////////////////////////////////

			// 최근 10전 전적
			if (betStoneColorBlack == 0) {
				resouceID = R.id.record_10_b;
			} else {
				resouceID = R.id.record_10_w;
			}

			final LinearLayout llImageWinLose = (LinearLayout) findViewById(resouceID);
			int tempCNT = 0;
			int winCnt = 0, loseCnt = 0;
			
			// At most 20 results are read. Each one appends a new ImageView to whatever the layout
			// already holds, but only the first 10 get a win or loss picture.
			tempCNT = playerInfo.recently.length < 20 ? playerInfo.recently.length : 20; 
			for(int i = 0; i < tempCNT;i++){
				
				final ImageView imgWinLose = new ImageView(getActivity());
				
				// 'W' counts as a win and 'O' as a loss. Any other character adds an empty view
				// and counts as neither.
				if('W' == playerInfo.recently[i]){ // 'W' 승리
					winCnt++;
					if(i < 10)
						imgWinLose.setImageResource(R.drawable.betting_playerinfo_win);
					
				}
				else if('O' == playerInfo.recently[i]){ // 'O' 패배
					loseCnt++;
					if(i < 10)
						imgWinLose.setImageResource(R.drawable.betting_playerinfo_lose);
				}
											
				llImageWinLose.addView(imgWinLose);
			}
			
			if (betStoneColorBlack == 0) {
				resouceID = R.id.record_recently20_b;
			} else {
				resouceID = R.id.record_recently20_w;
			}
			
			txtView = (TextView) findViewById(resouceID);
			// The totals cover all read entries, up to 20, not just the 10 that are drawn. For
			// example, 12 'W' and 5 'O' give FMT_WINLOSE with 12 and 5.
			txtView.setText(String.format(winloseFormat, winCnt,loseCnt));
		}
	}
}
