/*
 * Shows the two players of a game for betting: their names, grades and nation flags from a
 * game-match packet, and their win/loss records from a player-info packet. GameMatchIndEx should
 * come before UpdateBetPlayerInfo, because the recent-game comparison uses the white ID that
 * update_player stores. Set the flag resources before update_player runs. Records are drawn by
 * appending small win, lose or draw badge TextViews made by addWnL. The close button is wired
 * through ButtonOnTouchListener with this page as its listener, and its click posts SCENE_PAGE to
 * the handler.
 */
package com.cyvolio.android.ux.page;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyvolio.android.util.TygemUtil;

public class ScenePageBettingPlayerinfo extends ScenePage implements View.OnClickListener {
	/**
	 * White player's ID from the latest game-match packet, compared against each recent game's
	 * white ID.
	 */
	private byte[] _whiteID = null;
	private int mResWhiteNationFlag = 0;
	private int mResBlackNationFlag = 0;
	private CPKG_GAME_MATCH_IND_EX mGameInfo = null;

	/**
	 * Flag drawable resource ids; they are applied on the next update_player.
	 */
	public void SetWhiteNationFlag(int iFlag) {
		mResWhiteNationFlag = iFlag;
	}
	
	public void SetBlackNationFlag(int iFlag) {
		mResBlackNationFlag = iFlag;
	}
	
	@Override
	protected View OnCreateView(LayoutInflater inflater, ViewGroup grp) {
		return inflater.inflate(R.layout.scene_page_betting_player, grp, false);
	}

	@Override
	protected void InitView(View view) {
		View v = findViewById(R.id.btnClose);
		if( v != null ){
			// A touch listener is used instead of a click listener so the button gets the pressed
			// restyling and still reaches onClick.
			v.setOnTouchListener(new ButtonOnTouchListener(this));
		}
	}
	
	@Override
	public int getTabNameResouceID() {
		return R.string.betting_playerinfo;
	}

	@Override
	public void updatePage(Object data) {
		
	}
	
	public void UpdateBetPlayerInfo(CPKG_BET_PLAYER_INFO_RSP playerInfo) {
		updatePlayer_recent5(playerInfo.recent5);
		
		// fightInfo[0] is the black entry, fightInfo[1] the white one
		CBET_PLAYER_FIGHT_INFO blackInfo, info;
		// With dolColor 0, fightInfo[0] fills the black slot and fightInfo[1] the white slot; with
		// 1 they swap; any other value puts fightInfo[1] in both slots.
		if (playerInfo.dolColor == 0)
			blackInfo = playerInfo.fightInfo[0];
		else
			blackInfo = playerInfo.fightInfo[1];

		if (playerInfo.dolColor == 1)
			info = playerInfo.fightInfo[0];
		else
			info = playerInfo.fightInfo[1];
		
		// 0 selects the black views in updatePlayInfo and 1 the white views.
		updatePlayInfo(0, blackInfo);
		updatePlayInfo(1, info);	
	}
	
	public void GameMatchIndEx(CPKG_GAME_MATCH_IND_EX data) {
		mGameInfo = data.copy(); 	
		update_player();
	}	

	public void update_player() {
		byte[] temp = mGameInfo.getBlackIDtoByte();
		temp = mGameInfo.getWhiteIDtoByte();
		// Only the white ID is kept, as a copy, for the comparisons in updatePlayer_recent5.
		_whiteID = Arrays.copyOf(temp,temp.length);
		
		Context ctx = getContext();
		// Before the view exists, only the ID is stored, and the labels wait for a later call.
		if( ctx != null ) {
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
			if( v != null && v instanceof ImageView ) {
				ImageView imv = (ImageView)v;
				imv.setImageResource(mResWhiteNationFlag);
			}
			
			v = findViewById(R.id.ivRoomBlackFlag);
			if( v != null && v instanceof ImageView ) {
				ImageView imv = (ImageView)v;
				imv.setImageResource(mResBlackNationFlag);
			}
		}
	}	

	/**
	 * Walks the entries from last to first, adding one badge to each player's row for every valid
	 * game and counting wins and losses from the black player's side. Badges are appended to
	 * whatever the rows already hold. The text views end up with the result strings of the
	 * lowest-index valid entry, or "--" when there is none.
	 */
	private void updatePlayer_recent5(CBET_PLAYER_RECENTLY5_INFO[] recent5) {
		if( recent5 == null )
			return;
		
		Context ctx = getContext();
		if( ctx == null )
			return;
		LinearLayout whiteWnL = (LinearLayout)findViewById (R.id.info_recent5_white);
		LinearLayout blackWnL = (LinearLayout)findViewById (R.id.info_recent5_black);

		TextView txtViewRecentWhite = (TextView) findViewById (R.id.record_state_w_5);
		TextView txtViewRecentBlack = (TextView) findViewById (R.id.record_state_b_5);
				
		String strWhiteResult=  "--";
		String strBlackResult=  "--";
		
		int blackWinCNT = 0, blackLoseCNT = 0;
		String tmp;
		CBET_PLAYER_RECENTLY5_INFO recent;		
		for(int i = recent5.length-1; i >= 0 ; i--) {
			recent = recent5[i];
			// Null or undated entries add no badge and leave the counts unchanged.
			if (recent == null || recent.date.length == 0){
				txtViewRecentWhite.setText("--");
				txtViewRecentBlack.setText("--");							
			}
			else {
				strWhiteResult = recent.getResultString(ctx, true);
				strBlackResult = recent.getResultString(ctx, false);
				
				// If this game's white ID is not the current white player, the players held the
				// other colours then, so the two result strings swap.
				if( Arrays.equals(_whiteID, recent.whiteID) == false) {
					tmp = strWhiteResult;
					strWhiteResult = strBlackResult;
					strBlackResult = tmp;					
				}
				
			if(recent.result > 0) {		// 우변(white) 승
				// Example: the current white player was white in that game and white won, so the
				// white row gets a win, the black row gets a loss, and blackLoseCNT grows.
				if (Arrays.equals(_whiteID, recent.whiteID)) {
						blackLoseCNT++;
						addWnL(whiteWnL, 1);
						addWnL(blackWnL, -1);
					}
					else {
						blackWinCNT++;
						addWnL(whiteWnL, -1);
						addWnL(blackWnL, 1);
					}
				}
				else if(recent.result < 0)
				{
				// Black won that game: if the current white player was white then, the current
				// black player won; otherwise the reverse.
				if (Arrays.equals(_whiteID, recent.whiteID)) {
						blackWinCNT++;
						addWnL(whiteWnL, -1);
						addWnL(blackWnL, 1);
					}
					else {
						blackLoseCNT++;
						addWnL(whiteWnL, 1);
						addWnL(blackWnL, -1);
					}
				}
				else {
					// A zero result is a draw; it adds equal badges and changes no count.
					addWnL(whiteWnL, 0);
					addWnL(blackWnL, 0);
				}				
			}			
		}
		txtViewRecentWhite.setText(strWhiteResult);
		txtViewRecentBlack.setText(strBlackResult);		
				
		final Resources res = ctx.getResources();
		final String winloseFormat = res.getString(R.string.FMT_WINLOSE);
		String record;
		
		TextView txtView = (TextView)findViewById (R.id.record_w_5);
		// Only draws or no valid games show the "none" text. With 3 black wins and 1 loss, the
		// white line is formatted with (1, 3) and the black line with (3, 1).
		if(blackLoseCNT == 0 && blackWinCNT == 0) {
			record = ctx.getString(R.string.betting_record_none);
			txtView.setText(record);
		}
		else {
			record = String.format(winloseFormat, blackLoseCNT, blackWinCNT);
			txtView.setText(record);
		}
		
		txtView = (TextView)findViewById (R.id.record_b_5);
		if(blackLoseCNT == 0 && blackWinCNT == 0){
			record = ctx.getString(R.string.betting_record_none);
			txtView.setText(record);
		}
		else {
			record = String.format(winloseFormat, blackWinCNT, blackLoseCNT);
			txtView.setText(record);
		} 
	}
	
	/**
	 * Builds one badge; a positive isWin means a win, negative a loss, and zero a draw.
	 */
	private void addWnL (ViewGroup viewGroup, int isWin) {
		Context ctx = getContext();
		if( ctx == null )
			return;
		
		// text size scales with the device width in dp
		float displaySize = TygemUtil.getDpFromDevice(ctx.getResources());
		float textSize;
		// For example, a value of 640 falls in the 600 band and gives 16 sp.
		if(displaySize >= 720) {
			textSize = 20;
		}
		else if(displaySize >= 600) {
			textSize = 16;
		}
		else if(displaySize >= 360) {
			textSize = 11;
		}
		else {
			textSize = 10;
		}

		TextView txtWinLose = new TextView(ctx);
		txtWinLose.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		txtWinLose.setTextColor(Color.WHITE);
		txtWinLose.setTypeface(null, android.graphics.Typeface.BOLD);
		txtWinLose.setGravity(Gravity.CENTER);
		
		// One dp converted to pixels, used as the margin on every side of the badge.
		int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, ctx.getResources().getDisplayMetrics());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(px, px, px, px);
		txtWinLose.setLayoutParams(layoutParams);

		if(isWin > 0) {
			txtWinLose.setBackgroundResource(R.drawable.icon_win);
			txtWinLose.setText(ctx.getString(R.string.match_win));		
		}
		else if(isWin < 0) {
			txtWinLose.setBackgroundResource(R.drawable.icon_lose);
			txtWinLose.setText(ctx.getString(R.string.match_lose));		
		}
		else {
			txtWinLose.setBackgroundResource(R.drawable.icon_equal);
			txtWinLose.setText(ctx.getString(R.string.match_equal));		
		}
		viewGroup.addView(txtWinLose);
	}
	
	/**
	 * A betStoneColorBlack of 0 writes the black views and any other value the white views. It
	 * shows the current record from c_win and c_lose and a badge for each of up to 20 recent
	 * results.
	 */
	private void updatePlayInfo(int betStoneColorBlack, CBET_PLAYER_FIGHT_INFO playerInfo) { 
		if (playerInfo == null)
			return;
		
		Context ctx = getContext();
		if( ctx == null )
			return;
		
		final String winloseFormat = ctx.getResources().getString(R.string.FMT_WINLOSE);
		int resouceID;
		if (betStoneColorBlack == 0) {
			resouceID = R.id.record_current_b;
		}
		else {
			resouceID = R.id.record_current_w;
		}
		
		TextView txtView = (TextView)findViewById (resouceID);
		txtView.setText (String.format (winloseFormat, playerInfo.c_win, playerInfo.c_lose));

		if (betStoneColorBlack == 0) {
			resouceID = R.id.record_10_b;
		}
		else {
			resouceID = R.id.record_10_w;
		}
		
		ViewGroup llImageWinLose = (ViewGroup)findViewById (resouceID); 
		int maxCNT;
		// Shows at most 20 results; a 25-entry array shows only its first 20.
		if(playerInfo.recently.length < 20)
			maxCNT = playerInfo.recently.length;
		else
			maxCNT = 20;

		// 'O' (79) marks a win, 'X' (88) a loss
		for(int i = 0; i < maxCNT; i++) {
			// Any character other than 'O' or 'X' is skipped without a badge.
			if(79 == playerInfo.recently[i])
				addWnL(llImageWinLose, 1); 
			else if(88 == playerInfo.recently[i])
				addWnL(llImageWinLose, -1); 
		}
	}

	@Override
	public void onClick(View v) {
		// The close click posts SCENE_PAGE with this page's position as arg1, so the handler can
		// tell which page sent it.
		if( v.getId() == R.id.btnClose ) {
			sendMessageToHandler(SCENE_PAGE, getPagePosition(), 0, null);
		}
		
	}
	
}
