/*
 * On command 62, takes a CPKG_GAME_MATCH_IND_EX match packet, stores a copy in the manager as the
 * joined room's match data, and fills the white and black name, grade and time views. It then sets
 * each side's nation flag and service/platform badge before moving the task to state 5. Nation
 * data comes from the manager's user records, falls back to the room's game info, and otherwise
 * uses a fixed default.
 */
package com.cyvolio.android.ux.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.SceneGameRoom;

import java.util.Locale;

public class GameMatchIndTask extends uxBaseTask {
	private String 		TAG = "Tygem.task.gameMatchInd";
	
	public GameMatchIndTask() 
	{
		super( true );
		setCommand( 62 );
	}
	
	@Override
	public void onUpdateUI(Object data) 
	{
		if( data != null && data instanceof CPKG_GAME_MATCH_IND_EX )
		{
			final CPKG_GAME_MATCH_IND_EX gameInfo = (CPKG_GAME_MATCH_IND_EX)data;
			
			getTygemMgr().set_JoinRoomGameMatchInd( gameInfo.copy() );
			
			byte cCode = TygemManager.getInstance().getMyServiceCode();
			
			onUpdateUI_playerInfo( gameInfo, cCode );
			
			onUPdateUI_nationalFlag( gameInfo );
			
			// Reached only for a match packet; any other data leaves the task state unchanged.
			OnTaskState( 5 );
		}
	}
	
	/**
	 * Picks which user is white from dolsel. For each side it takes nation code, service code and
	 * platform from the user record, or from the room's CGAME_INFO when that user isn't known, or
	 * 0x2E with zero codes when neither exists.
	 */
	private void onUPdateUI_nationalFlag(CPKG_GAME_MATCH_IND_EX gameInfo)
	{
		int wNcode = 0;
		int bNcode = 0;
		int wScode = 0;
		int bScode = 0;
		int wPlatform = 0;
		int bPlatform = 0;
		
		TygemManager mgr = TygemManager.getInstance();
		
		CWHO_INFO white, black;
		
		// With dolsel 1 the sender plays white and the receiver black; any other value swaps them.
		if( gameInfo.dolsel == 1 )
		{
			white = mgr.getUser( gameInfo.sendID );
			black = mgr.getUser( gameInfo.recvID );
		}
		else
		{
			white = mgr.getUser( gameInfo.recvID );
			black = mgr.getUser( gameInfo.sendID );
		}
		
		Intent intent = getActivity().getIntent();
		// The room number comes from the launching intent; a missing extra gives -1, which is cast
		// to short before the room lookup.
		Short roomNo = (short) intent.getIntExtra( "JOIN_ROOM", -1 );
		CGAME_INFO cgameInfo = getTygemMgr().getGameRoom( roomNo.shortValue() );

		if( white != null )
		{
			wNcode = white.nation_code;
			wScode = white.cCode;
			wPlatform = white.platform;
		}
		else if( cgameInfo == null )
		{
			wNcode = 0x2E;
			wScode = 0;
			wPlatform = 0;
		}
		else
		{
			// The low four bits of dolcolor choose the mapping: 0x11 gives 1, so white reads the
			// w_ fields, while 0x12 gives 2 and white reads the b_ fields. Platform stays 0 on
			// this path because the room info supplies none.
			if( (cgameInfo.dolcolor&0x0F) == 0x01 )
			{
				wNcode = cgameInfo.w_nCode;
				wScode = cgameInfo.w_cCode;
			}
			else
			{
				wNcode = cgameInfo.b_nCode;
				wScode = cgameInfo.b_cCode;
			}			
		}
		
		if( black != null )
		{
			bNcode = black.nation_code;
			bScode = black.cCode;
			bPlatform = black.platform; 
		}
		else if( cgameInfo == null )
		{
			bNcode = 0x2E;
			bScode = 0;
			bPlatform = 0;
		}
		else
		{
			// This mirrors the white branch, so when both sides fall back to room info they read
			// opposite halves of it.
			if( (cgameInfo.dolcolor&0x0F) == 0x01 )
			{
				bNcode = cgameInfo.b_nCode;
				bScode = cgameInfo.b_cCode;
			}
			else
			{
				bNcode = cgameInfo.w_nCode;
				bScode = cgameInfo.w_cCode;
			}
		}
		
		// 중국어 로케일에서는 국가코드 0x37 을 250 으로 표시
		String lang = Locale.getDefault().getLanguage();
		if( lang.equals("zh") )
		{
			if( wNcode == 0x37 )
				wNcode = 250;
			if( bNcode == 0x37 )
				bNcode = 250;
		}
		
		// The flag uses the nation code, while the badge below uses the service code and platform.
		setNationFlag(mgr, R.id.wNationFlag_view, wNcode );
		setNationFlag(mgr, R.id.bNationFlag_view, bNcode );
		
		setNationPlatform(mgr, R.id.wNationFlag_gm_view, wScode, wPlatform );
		setNationPlatform(mgr, R.id.bNationFlag_gm_view, bScode, bPlatform );
	}

	/**
	 * Leaves the view untouched when the id isn't found or doesn't name an ImageView.
	 */
	public void setNationPlatform( TygemManager mgr, int resourceID, int serviceCode, int platform )
	{
		View v = findViewById( resourceID );
		if( v != null && v instanceof ImageView )
		{
			ImageView imv = (ImageView)v;
			
			int rid = TygemUtil.getNationFlag_GM( serviceCode, platform );
			
			imv.setImageResource( rid );
		}
	}
	
	/**
	 * Same lookup and check as setNationPlatform, but the drawable is chosen from the nation code
	 * alone.
	 */
	public void setNationFlag( TygemManager mgr, int resourceID, int nationCode )
	{
		View v = findViewById( resourceID );
		if( v != null && v instanceof ImageView )
		{
			ImageView imv = (ImageView)v;
			
			int rid = TygemUtil.getNationFlagDrawable(nationCode);
			
			imv.setImageResource( rid );
		}
	}
	
	/**
	 * 플레이어 정보 부분 갱신
	 */
	private void onUpdateUI_playerInfo(CPKG_GAME_MATCH_IND_EX gameInfo, byte cCode)
	{
		// sec and secCnt are format patterns filled with the packet's sec and seccnt, and both
		// sides get the same two values.
		String sec		= getString( R.string.match_form_sec );
		String secCnt	= getString( R.string.match_form_sec_count );
		
		TextView tv = (TextView)findViewById( R.id.w_id );
		tv.setText( gameInfo.getWhiteName() );
		
		tv = (TextView)findViewById( R.id.w_grade );
		tv.setText( StringUtil.Util_GradeToText( getActivity(), gameInfo.getWhiteGrade(), false) );
		
		tv = (TextView)findViewById( R.id.w_sec );
		tv.setText( String.format(sec, gameInfo.sec) );
		tv = (TextView)findViewById( R.id.w_secCNT );
		tv.setText( String.format(secCnt, gameInfo.seccnt) );
		
		tv = (TextView)findViewById( R.id.b_id );
		tv.setText( gameInfo.getBlackName() );
		
		tv = (TextView)findViewById( R.id.b_grade );
		tv.setText( StringUtil.Util_GradeToText( getActivity(), gameInfo.getBlackGrade(), false) );
		
		tv = (TextView)findViewById( R.id.b_sec );
		tv.setText( String.format(sec, gameInfo.sec) );

		tv = (TextView)findViewById( R.id.b_secCNT );
		tv.setText( String.format(secCnt, gameInfo.seccnt) );
		
		// 레전드 대국여부
		if( gameInfo.isLegend() )
		{
			Activity act = getActivity();
			// The legend toast appears only inside SceneGameRoom.
			if( act instanceof SceneGameRoom ) {
				SceneGameRoom gameRoomAct = (SceneGameRoom)act;
				Intent intent = gameRoomAct.getIntent();
				// GAME_CLOSE defaults to false, so the toast shows unless the intent marks the
				// room as closed.
				boolean isClose = intent.getBooleanExtra( "GAME_CLOSE", false );
				if( isClose == false ) {	// 방이 종료된 경우가 아니면
					Toast.makeText( getActivity(), getString(R.string.legend_start), 1000 ).show();
				}
			}
		}
	}
	

	@Override
	public Object copyNativeData(Object data) {
		
		if( data != null && data instanceof CPKG_GAME_MATCH_IND_EX )
		{
			CPKG_GAME_MATCH_IND_EX gameMatch = (CPKG_GAME_MATCH_IND_EX)data;
			return gameMatch.copy();
		}
		
		return null;
	}	
}
