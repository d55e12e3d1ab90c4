/*
 * Turns game, room, grade and login data from the server into display strings, and converts raw
 * name bytes to Java strings using the charset chosen by the service code. Most text lookups go
 * through FindText, which resolves a string resource by its field name on R.string by reflection,
 * so callers can build keys such as "WINTYPE_" plus a number at run time. Several methods read
 * shared state from the TygemManager singleton (user level, service code, guest or minor status,
 * user names), so that manager must be set up before they are called. GetSusunState produces the
 * same status codes that Util_RoomstatusToText turns into text. The encoding helpers map service
 * codes 0 to 5 to charset names in two places, which are not identical for code 0.
 */
package com.cyvolio.android.util;

import android.content.Context;
import android.content.res.Resources;

import com.cyvolio.android.GlobalEnum;
import com.cyvolio.android.MyDefine;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPKG_GAME_DONE_IND;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.data.LOGIN_REQ;
import com.cyvolio.android.lang.string.TStringBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.Character.UnicodeBlock;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.Locale;

public class StringUtil {
	
	/**
	 * Picks the label for the current user's level by testing thresholds from highest to lowest,
	 * so the first threshold the level reaches wins; a level below MEMBER_TOURNEY keeps the
	 * free-user label.
	 */
	public static String GetUserLevel(Context ctx)
	{
		byte level = TygemManager.getInstance().get_userInfo().level;
	 	int resId = R.string.free_user;
	 	if(level >= GlobalEnum.MEMBER_OPERATOR)  	resId = R.string.operator_user;
	 	else if(level >= GlobalEnum.MEMBER_PROFESSIONAL) 	resId = R.string.pro_user;
	 	else if(level >= 34) 	resId = R.string.coach_user;
	 	else if(level >= GlobalEnum.MEMBER_WINNERS) 	resId = R.string.winners_user;
	 	else if(level >= GlobalEnum.MEMBER_ACADEMY) 	resId = R.string.academy_user;
	 	else if(level >= GlobalEnum.MEMBER_LEADERS) 	resId = R.string.leaders_user;
	 	else if(level >= GlobalEnum.MEMBER_PLUS) 	resId = R.string.plus_user;
        else if(level >= GlobalEnum.MEMBER_LIGHT) 	resId = R.string.light_user;
        else if(level >= GlobalEnum.MEMBER_TOURNEY)	resId = R.string.tourney_user;
	 	
	 	return ctx.getString(resId);
	}
	
	public static String Util_GradeToText(Context ctx, int nGrade, boolean bBrace)
	{
		return Util_GradeToText(ctx.getResources(), nGrade, bBrace);
	}

	/**
	 * Splits one grade scale into three ranges. Below 18 it is kyu, counted down as 18 - nGrade (0
	 * gives 18, 17 gives 1). From 18 to 26 it is dan, nGrade - 17 (18 gives 1, 26 gives 9). From
	 * 27 up it is pro, nGrade - 26 (27 gives 1). bBrace picks the "_C" resource variant; the
	 * number is inserted with String.format, so each resource must hold one integer placeholder.
	 */
	public static String Util_GradeToText(Resources ctx, int nGrade, boolean bBrace)
	{
		int nNum = 0;
		//급을 단으로 변환
		String strGrade = "0";
		if(nGrade < 18) {    // 18급보다 작은경우
			nNum = 18 - nGrade;
			if(bBrace) {
				strGrade = String.format(FindText(ctx, "GRADE_XGUB_C"), nNum);	// [Ngub} 형식
			}else{
				strGrade = String.format(FindText(ctx, "GRADE_XGUB"), nNum);	// Ngub 형식
			}
		}else if(nGrade < 27 )  { // 1단 ~ 9단
			nNum = nGrade - 17;
			if(bBrace) {
				strGrade = String.format(FindText(ctx, "GRADE_XDAN_C"), nNum);	// [N단] 형식
			}else{
				strGrade = String.format(FindText(ctx, "GRADE_XDAN"), nNum);	// N단 형식
			}
		} else {                 // 프로
			nNum = nGrade - 26;
			if(bBrace) {
				strGrade = String.format(FindText(ctx, "GRADE_XPRO_C"), nNum);		// [N프로] 형식
			}else{
				strGrade = String.format(FindText(ctx, "GRADE_XPRO"), nNum);		// N프로 형식
			}
		}
		
		return strGrade;
	}

	/**
	 * Any room type outside 0, 1, 2, 3, 4, 6 and 8 returns a fixed English text, not a resource.
	 */
	public static String Util_RoomtypeToText(Context ctx, int nPos)
	{
		String strRet = "";
		switch(nPos)
		{
		case 0:
			strRet =FindText(ctx, "ROOMTYPE_UPDOWN");		// 급단수 바둑		
			break;
		case 1:
			strRet =FindText(ctx, "ROOMTYPE_FRIEND");		// 프랜드 바둑		
			break;
		case 2:
			strRet =FindText(ctx, "ROOMTYPE_LIVEEXP");		// 전문가 바둑		
			break;
		case 3:
			strRet =FindText(ctx, "ROOMTYPE_LIVECAST");		// 라이브 방송 바둑		
			break;
		case 4:
			strRet =FindText(ctx, "ROOMTYPE_EXPLAIN");		// 바둑 해설					
			break;
		case 6:
			strRet =FindText(ctx, "ROOMTYPE_EXPLAIN");		// 바둑 교육					
			break;
		case 8:
			strRet =FindText(ctx, "ROOMTAB_BET");			// 배팅							
			break;
		default:
			strRet = "No RoomtypeToText Data!";
			break;
		}

		return strRet;
	}

	/**
	 * 내 서비스 코드에 맞는 인코딩으로 바이트 배열을 문자열로 변환한다.
	 */
	public static String GetString(byte[] byName)
	{
		String strName = "";
		// A service code of 0 takes the strict multi-charset decoding in GetStringKor; any other
		// code goes through the plain charset table in GetString(byte[], byte).
		byte cCode = TygemManager.getInstance().getMyServiceCode();
		if(  cCode  == 0 )
		{		
			strName = GetStringKor(byName);
		}else
		{
			strName = GetString(byName,cCode).toString();
		}
		return strName;
	}

	/**
	 * Tries decoders in order KSC5601, UTF-8, EUC-KR and keeps the first that decodes the whole
	 * array without error. A decoder from newDecoder reports malformed input by throwing, which is
	 * what moves control to the next charset. A null array gives "".
	 */
	public static String GetStringKor(byte[] byName)
	{
		String strName = "";
		if(byName == null)
		{
			strName = "";
		}
		else
		{
			ByteBuffer buffer = ByteBuffer.wrap(byName);
			CharBuffer charBuff = null;
			CharsetDecoder charDecoder = null;
			
			charDecoder = Charset.forName("KSC5601").newDecoder();
			try
			{
				charBuff = charDecoder.decode(buffer);
				strName = charBuff.toString();
			}
			catch (CharacterCodingException e)
			{
				// 못 읽는 문자열은 UTF-8로 처리되어서 오는 경우 처리를 해준다.
				charDecoder = Charset.forName("UTF-8").newDecoder();
				// The failed decode advanced the buffer position; without rewind the next decoder
				// would start partway through the bytes.
				buffer.rewind();
				try
				{
					charBuff = charDecoder.decode(buffer);
					strName = charBuff.toString();
				}
				catch (CharacterCodingException e2)
				{
					charDecoder = Charset.forName("EUC-KR").newDecoder();
					buffer.rewind();
					try
					{
						charBuff = charDecoder.decode(buffer);
						strName = charBuff.toString();
					}
					catch(CharacterCodingException e3)
					{
						// Last resort: the String constructor replaces bad bytes instead of
						// throwing, so some text is returned even for bytes no decoder accepted.
						// If the charset itself is unsupported, strName keeps its initial "".
						try
						{
							strName = new String(byName, "KSC5601");
						} 
						catch (UnsupportedEncodingException e4)
						{
							e4.printStackTrace();
						}
						
					}

				}
			}

			// clear only resets positions and limits; the decoded string is already held in
			// strName.
			if(buffer != null) buffer.clear();
			if(charBuff != null) charBuff.clear();

			if(strName == null) strName = "";
		}	
		return strName;
	} 

	public static String Util_RoomstatusToText(Context ctx, int nPos) 
	{
		return Util_RoomstatusToText(ctx.getResources(), nPos);
	}

	/**
	 * Guests and minors see a single "in progress" label for every playing state (1 to 3 and 11 to
	 * 14). Other users get the game stage for 1 to 3 and a numbered section for 11 to 14, where 11
	 * gives section 1 and 14 gives section 4. These codes match the values returned by
	 * GetSusunState.
	 */
	public static String Util_RoomstatusToText(Resources ctx, int nPos) 
	{
		String strRet = "";

		if(TygemManager.getInstance().isGuest() || TygemManager.getInstance().isMinior())
		{
			switch(nPos)
			{
			case 0:	strRet = FindText(ctx, "ROOMST_READY");		break;				//준비
			case 4:	strRet = FindText(ctx, "ROOMST_END");		break;				//종국
			case 5: strRet = FindText(ctx, "ROOMST_BOKGI");		break;				//복기
			case 6: strRet = FindText(ctx, "ROOMST_HALT");		break;				//중단
			case 1: 											
			case 2:												
			case 3:												
			case 11:											
			case 12:											
			case 13:											
			case 14:	strRet = FindText(ctx, "ROOMST_JINHANG");	break;		//진행
			default:
				strRet = "No RoomstatusToText Data!";
				break;
			}
		}
		else
		{
			switch(nPos)
			{
			case 0:	strRet = FindText(ctx, "ROOMST_READY");		break;				//준비
			case 1:	strRet =FindText(ctx, "ROOMST_CHOBAN");		break;				//초반
			case 2:	strRet = FindText(ctx, "ROOMST_JUNGBAN");	break;				//중반
			case 3: strRet = FindText(ctx, "ROOMST_JONGBAN");	break;				//종반
			case 4:	strRet = FindText(ctx, "ROOMST_END");		break;				//종국
			case 5: strRet = FindText(ctx, "ROOMST_BOKGI");		break;				//복기
			case 6: strRet = FindText(ctx, "ROOMST_HALT");		break;				//중단
			case 11:	strRet =	String.format(FindText(ctx, "ROOMST_GUGAN"),  1);		break;	//1구간
			case 12:	strRet =	String.format(FindText(ctx, "ROOMST_GUGAN"),  2);		break;	//2구간
			case 13:	strRet =	String.format(FindText(ctx, "ROOMST_GUGAN"),  3);		break;	//3구간
			case 14:	strRet =	String.format(FindText(ctx, "ROOMST_GUGAN"),  4);		break;	//4구간
			default:
				strRet = "No RoomstatusToText Data!";
				break;

			}
		}
		
		

		return strRet;
	}

	public static String Util_PositionToText(Context ctx, int nPos) 
	{
		// Any value other than 1 or 2, including 0 and negatives, is shown as ready.
		if(nPos == 1)		return FindText(ctx, "PERSONLIST_WATCH");
		else if(nPos == 2)	return FindText(ctx, "PERSONLIST_GAME");
		else				return FindText(ctx, "PERSONLIST_READY");
	}

	/**
	 * For a response of 0 or 1 the winner's name comes from the match data (0 takes the black
	 * name, 1 the white name), or from the manager's user table by pkg.Id when match is null. The
	 * margin in zipcnt is counted in tenths: 60 gives WIN_ZIP with 6, 65 gives WIN_ZIPBAN with 6,
	 * and 5 gives WIN_BANZIP alone. The name and margin are then put into the WINTYPE_<response>
	 * text. Any other response uses only the WINTYPE_<response> text.
	 */
	public static String WintypeToText(Context ctx,CPKG_GAME_DONE_IND pkg ,CPKG_GAME_MATCH_IND_EX match)
	{
		TygemManager manager = TygemManager.getInstance();
		// 결과
		byte[] rst_nickname;
		String szRstNickname;
		String szZip;
		String resultString1;
		String resultString2;
		String str1, resultString;
		String szNickname = "";
		String strFindId = "WINTYPE_"+pkg.response;
		int nZip = pkg.zipcnt;
		
		if(pkg.response != 0 && pkg.response != 1)
		{
			resultString1 = FindText(ctx, strFindId);
			resultString2 = FindText(ctx, strFindId);
			resultString = String.format(resultString2, resultString1);
		}
		else
		{
			// 우승자 닉네임
			if(match != null){
				if(pkg.response==0)
					szNickname = match.getBlackName();
				else
					szNickname = match.getWhiteName();
			}else{
				rst_nickname = manager.get_UserName(pkg.Id);
				if(rst_nickname != null)
					szNickname = StringUtil.GetString(rst_nickname);
			}
			szRstNickname = szNickname+"  ";
				
			// 중국어인 경우 닉네임을 표시하지 않는다.
			if(Locale.getDefault().getLanguage().equals("zh"))
			{
				szRstNickname = "";
			}
			
			if((nZip%10) == 0) //반집이 없는 경우
			{
				str1 = FindText(ctx, "WIN_ZIP");
				szZip = String.format(str1, nZip/10);				// N집승
			}
			else //반집이 있는 경우
			{
				// A value of exactly 10 has no remainder and is caught by the branch above, so
				// this test only splits a bare half point (1 to 9) from larger margins with a
				// half.
				if(nZip>10)
				{
					str1 = FindText(ctx, "WIN_ZIPBAN");
					szZip = String.format(str1, nZip/10);			// N집반승
				}
				else
				{
					szZip = FindText(ctx, "WIN_BANZIP");			// 반집승
				}
			}
			
			resultString1 = szRstNickname + szZip;
			resultString2 = FindText(ctx, strFindId);
			resultString = String.format(resultString2, resultString1);
		}

		return resultString;
	}
	
	/**
	 * Same result text as the version with match data, except that the name always comes from the
	 * manager's user table by pkg.Id and the locale check is absent.
	 */
	public static String WintypeToText(Context ctx,CPKG_GAME_DONE_IND pkg)
	{
		TygemManager manager = TygemManager.getInstance();
		// 결과
		byte[] rst_nickname;
		String szRstNickname;
		String szZip;
		String resultString1;
		String resultString2;
		String str1, resultString;
		String szNickname = "";
		String strFindId = "WINTYPE_"+pkg.response;
		int nZip = pkg.zipcnt;
		
		if(pkg.response != 0 && pkg.response != 1)
		{
			resultString1 = FindText(ctx, strFindId);
			resultString2 = FindText(ctx, strFindId);
			resultString = String.format(resultString2, resultString1);
		}
		else
		{
			// 우승자 닉네임
			rst_nickname = manager.get_UserName(pkg.Id);
			szNickname = StringUtil.GetString(rst_nickname);
			if(szNickname == null) szNickname = "";
			szRstNickname = szNickname+"  ";
				
			if((nZip%10) == 0) //반집이 없는 경우
			{
				str1 = FindText(ctx, "WIN_ZIP");
				szZip = String.format(str1, nZip/10);				// N집승
			}
			else //반집이 있는 경우
			{
				if(nZip>10)
				{
					str1 = FindText(ctx, "WIN_ZIPBAN");
					szZip = String.format(str1, nZip/10);			// N집반승
				}
				else
				{
					szZip = FindText(ctx, "WIN_BANZIP");			// 반집승
				}
			}
			
			resultString1 = szRstNickname + szZip;
			resultString2 = FindText(ctx, strFindId);
			resultString = String.format(resultString2, resultString1);
		}

		return resultString;
	}

	/**
	 * house is in tenths and only decides whether the half suffix from LS_BAN0 is added. For
	 * example 65 gives 6 with the suffix, and 60 gives 6 with an empty suffix. A wincode of 0 uses
	 * the black-wins format, 1 the white-wins format, and any other value the WINTYPE_2 text.
	 */
	public static String getWinString(Context ctx, byte wincode, int house)
	{
		String result = new String();
		String strReason;
		
		Resources r = ctx.getResources();
		
		strReason = r.getString(R.string.LS_BAN0);
		
		if ( wincode == 0 ) // 흑이 이김
		{
            String	format;
            format = r.getString(R.string.LS_WINBLACK_C);
			result = String.format( format, new Object[]{ Integer.valueOf( house/10), ( house % 10 == 0 ? "" : strReason ) } );
		} 
		
		else if ( wincode == 1 ) // 백이 이김
		{
			String format;
            format = r.getString(R.string.LS_WINWHITE_C);
			result = String.format( format, new Object[]{ Integer.valueOf( house/10), ( house % 10 == 0 ? "" : strReason)});
		}
		else	// 기타 경우
		{
			result = r.getString(R.string.WINTYPE_2); 		// 오류처리
		}
		return result;
	}
	
	public static String FindText(Context ctx, String strFind) 
	{
		return FindText(ctx.getResources(), strFind);
	}

	/**
	 * Resolves the name against the public static int fields of R.string and reads its id. Any
	 * failure, such as an unknown name, a null name or a missing resource, is caught and turned
	 * into "", so callers never get null.
	 */
	public static String FindText(Resources ctx, String strFind) 
	{
		String rtn = null;
		try 
		{
			Field idField = R.string.class.getField(strFind);
			Object data = idField.get(null);
			rtn = ctx.getString((Integer)data);
		} 
		catch ( Exception ex )
		{
			rtn = null;
		}

		if( rtn == null )
		{
			rtn = "";
		}
		return rtn;
	}

	/**
	 * Same reflective lookup as FindText, but on R.drawable, and returns -1 when the name is
	 * unknown or the field is not an Integer.
	 */
	public static Integer FindDrawableId(Context ctx, String strFindId) 
	{
		Integer rtn = -1;
		try 
		{
			Field idField = R.drawable.class.getField(strFindId);
			Object data = idField.get(null);
			if ( data instanceof Integer ) rtn = (Integer)data;
		} 
		catch ( Exception ex )
		{
			rtn = -1;
		}
		return rtn;
	}
	
	/**
	 * Only a section count of 2 or 4 uses the limit table. The first of the first iBetSection
	 * entries in GlobalEnum.g_section_limit that is greater than susun gives status 11 + index. If
	 * no entry matches, or the count is anything else, the move number alone decides: 30 gives 1,
	 * 100 gives 2 and 200 gives 3.
	 */
	public static int GetSusunState(int iBetSection, int susun)
	{
		int i = 0;
		int status = -1;
		switch( iBetSection )
		{
		case 2:
		case 4:
			for ( i = 0; i < iBetSection; i++ )
			{
				if ( susun < GlobalEnum.g_section_limit[ i ] )
				{
					status = i + 11;
					break;
				}
			}
			break;
		}
		
		if( status == -1 )
		{
			if ( susun < 51 )  		// 50
			{
				status = 1;			// STATE_CHOBAN
			}
			else if ( susun < 151 ) 	// 150
			{
				status = 2;			// STATE_JUNGBAN
			}
			else 					// 꽉찬 상태의 바둑 수순
			{
				status = 3;			// STATE_JONGBAN
			}
		}
		
		return status;
	}
	
	/**
	 * Any code not listed, including 0 and negative values, keeps the general FAILED_LOGIN text.
	 */
	public static String parsingLoginErrorMessage(Context context, int nErrorCode)
	{
		String msg = context.getResources().getString(R.string.FAILED_LOGIN);
		
		if(nErrorCode ==  2)			msg = context.getResources().getString(R.string.login_error_1);
		else if(nErrorCode ==  3)		msg = context.getResources().getString(R.string.ERROR_LOGIN3);
		else if(nErrorCode ==  4)		msg = context.getResources().getString(R.string.login_error_4);
		else if(nErrorCode ==  5)		msg = context.getResources().getString(R.string.login_error_5);
		else if(nErrorCode ==  6)		msg = context.getResources().getString(R.string.login_error_6);
		else if(nErrorCode ==  7)		msg = context.getResources().getString(R.string.login_error_7);
		else if(nErrorCode ==  8)		msg = context.getResources().getString(R.string.login_error_8);
		else if(nErrorCode ==  9)		msg = context.getResources().getString(R.string.login_error_9);
		else if(nErrorCode ==  10)		msg = context.getResources().getString(R.string.login_error_10);
		else if(nErrorCode ==  12)		msg = context.getResources().getString(R.string.login_error_12);
		else if(nErrorCode ==  16)		msg = context.getResources().getString(R.string.possible_server_free);
		
		return msg;
	}
	
	/**
	 * 방입장 실패 정보
	 * @param ctx context
	 * @param reason reason code
	 * @return message
	 */
	public static String getJoinRoomFailed(Context ctx, int reason)
	{
		// The key is "game_join" followed by the reason code; an unknown code gives "" through
		// FindText.
		String findTxt = "game_join" + reason;
		return FindText(ctx, findTxt);
	}
	
	/**
	 * 
	 * @param o 대상 객체
	 * @return 디버깅용 문자열
	 */
	public static String toString(Object o)
	{
		// A null object gets no class-name prefix; the object itself, null or not, is handed to
		// TStringBuilder.write.
		TStringBuilder strBuilder = new TStringBuilder();
		if(o != null )
		{
			strBuilder.append(String.format("<%s>", o.getClass().getSimpleName()));
		}
		strBuilder.write(o);
		
		return strBuilder.buildString();
	}
	
	/**
	 * An id starting with "#" is read as a prefix code, then optionally "##" and a user id. For
	 * example "#77##name" swaps in the fixed host for code 77 and logs in as "name". "#77" alone
	 * swaps the host and empties both id and password. An unknown code keeps the given server, and
	 * more than two parts send the id unchanged. Otherwise the arguments go through as given.
	 */
	public static LOGIN_REQ build_LoginReq(String server, String id, String password,String encoding)
	{
		LOGIN_REQ req;
		if(id.startsWith("#")){
			String[] str = id.substring(1).split("##");
			if(str.length > 2 || str.length < 1)
				req  = new LOGIN_REQ(server, id, password,encoding);
			else{
				// The first three tests stand alone while the rest form one else-if chain; since
				// the codes are all different, at most one assignment takes effect.
				if( str[0].equals("77") ) 	server = "203.0.113.77";
				if( str[0].equals("176") ) 	server = "203.0.113.176";
				if( str[0].equals("178") ) 	server = "203.0.113.178";
				if( str[0].equals("179") ) 	server = "203.0.113.179";
				else if( str[0].equals("126") ) server = "203.0.113.126";
				else if( str[0].equals("211") ) server = "172.16.101.211";
				else if( str[0].equals("212") ) server = "172.16.101.212";
				else if( str[0].equals("213") ) server = "172.16.101.213";
				else if( str[0].equals("222") ) server = "172.16.101.222";
				if( str.length == 1 )
				{
					id = "";
					password = "";
				}
				else
					id = str[1];
				req = new LOGIN_REQ(server, id, password,encoding);
			}
		}else{
			req  = new LOGIN_REQ(server, id, password,encoding);
		}
		return req;
	}
	/**
	 * Same "#" prefix handling as the four-argument builder, but builds the request without an
	 * encoding argument.
	 */
	public static LOGIN_REQ build_LoginReq(String server, String id, String password)
	{
		LOGIN_REQ req;
		if(id.startsWith("#")){
			String[] str = id.substring(1).split("##");
			if(str.length > 2 || str.length < 1)
				req  = new LOGIN_REQ(server, id, password);
			else{
				if( str[0].equals("77") ) 	server = "203.0.113.77";
				if( str[0].equals("176") ) 	server = "203.0.113.176";
				if( str[0].equals("178") ) 	server = "203.0.113.178";
				if( str[0].equals("179") ) 	server = "203.0.113.179";
				else if( str[0].equals("126") ) server = "203.0.113.126";
				else if( str[0].equals("211") ) server = "172.16.101.211";
				else if( str[0].equals("212") ) server = "172.16.101.212";
				else if( str[0].equals("213") ) server = "172.16.101.213";
				else if( str[0].equals("222") ) server = "172.16.101.222";
				if( str.length == 1 )
				{
					id = "";
					password = "";
				}
				else
					id = str[1];
				req = new LOGIN_REQ(server, id, password);
			}
		}else{
			req  = new LOGIN_REQ(server, id, password);
		}
		return req;
	}
	/**
	 * Reverse of the host table in build_LoginReq: returns the label for a known host and "" for
	 * any other.
	 */
	public static String getTestServerName(String server)
	{
		String str = "";
		if( server.equals("203.0.113.77") ) 	str = "IDC-77";
		else if( server.equals("203.0.113.176") ) 	str = "IDC-176"; 
		else if( server.equals("203.0.113.178") ) 	str = "IDC-178"; 
		else if( server.equals("203.0.113.179") ) 	str = "IDC-179"; 
		else if( server.equals("203.0.113.126") ) str = "IDC-126"; 
		else if( server.equals("172.16.101.211") ) str = "로컬-211"; 
		else if( server.equals("172.16.101.212") ) str = "로컬-212"; 
		else if( server.equals("172.16.101.213") ) str = "로컬-213"; 
		else if( server.equals("172.16.101.222") ) str = "로컬-222"; 
		return str;
	}
	
	//International - 인코딩 처리를 위한 함수 
	public static String detectEncoding(String text) {
	    for (int i = 0; i < text.length(); ++i) {
	        char ch = text.charAt(i);
	        UnicodeBlock unicodeBlock = UnicodeBlock.of(ch);
	        if (unicodeBlock == UnicodeBlock.HANGUL_SYLLABLES ||
	        	unicodeBlock == UnicodeBlock.HANGUL_COMPATIBILITY_JAMO ||
	        	unicodeBlock == UnicodeBlock.HANGUL_JAMO) {
	            return "KSC5601";
	        } else if (unicodeBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
	            return "gb2312";
	        } else if (unicodeBlock == UnicodeBlock.HIRAGANA ||
	                   unicodeBlock == UnicodeBlock.KATAKANA) {
	            return "shift_jis";
	        }
	    }
	    return "UTF-8";
	}
	/**
	 * Uses the same block tests as detectEncoding, but returns the matching service code as a
	 * string: "0" for Hangul, "1" for kana, "2" for CJK ideographs and "3" for anything else.
	 * getEncoidingByServiceCode maps these codes to the same charsets.
	 */
	public static String detectUniCode(char ch) {        
        UnicodeBlock unicodeBlock = UnicodeBlock.of(ch);
        if (unicodeBlock == UnicodeBlock.HANGUL_SYLLABLES ||
        	unicodeBlock == UnicodeBlock.HANGUL_COMPATIBILITY_JAMO ||
        	unicodeBlock == UnicodeBlock.HANGUL_JAMO) {
            return "0";
        } else if (unicodeBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
            return "2";
        } else if (unicodeBlock == UnicodeBlock.HIRAGANA ||
                   unicodeBlock == UnicodeBlock.KATAKANA) {
            return "1";
        }
	    return "3";
	}
	
	/**
	 * The text encoding of a build, by its package: the service code of that variant.
	 */
	public static String getEncoidingByPKGName(String pkgName)
	{
		// An unknown package keeps code 3 and so gets UTF-8. The Korean and lite builds share code
		// 0.
		byte cCode = 3;
		if (MyDefine.PACKAGE_KO.equals(pkgName) || MyDefine.PACKAGE_LITE.equals(pkgName))
			cCode = 0;
		else if (MyDefine.PACKAGE_JA.equals(pkgName))
			cCode = 1;
		else if (MyDefine.PACKAGE_ZHCN.equals(pkgName))
			cCode = 2;
		else if (MyDefine.PACKAGE_ZHTW.equals(pkgName))
			cCode = 4;
		return getEncoidingByServiceCode(cCode);
	}
	
	/**
	 * Codes outside 0 to 5 fall back to UTF-8, and 2 and 5 share gb2312. Code 0 maps to EUC-KR
	 * here, while GetString(byte[], byte) uses MS949 for the same code.
	 */
	public static String getEncoidingByServiceCode(byte cCode)
	{
		String strRet = "UTF-8";
		if( cCode == 0)
		{
			strRet = "EUC-KR";
		}
		else if( cCode == 1)
		{
			strRet = "shift_jis";
		}
		else if( cCode == 2)
		{
			strRet = "gb2312";
		}
		else if( cCode == 3)
		{
			strRet = "UTF-8";
		}
		else if( cCode == 4)
		{
			strRet = "Big5";
		}
		else if( cCode == 5)
		{
			strRet = "gb2312";
		}
		else
		{
			strRet = "UTF-8";
		}
		return strRet;
	}
	
	/**
	 * The charset table matches getEncoidingByServiceCode except that code 0 uses MS949. If the
	 * charset name is not supported, the catch decodes with the platform default charset instead.
	 * A null array returns "" before any decoding is tried.
	 */
	public static Object GetString(byte[] byName,byte cCode ) 
	{
		String str = null;
		String utf_8 ="";
		if( cCode == 0)
		{
			utf_8 = "MS949";
		}
		else if( cCode == 1)
		{
			utf_8 = "shift_jis";
		}
		else if( cCode == 2)
		{
			utf_8 = "gb2312";
		}
		else if( cCode == 3)
		{
			utf_8 = "UTF-8";
		}
		else if( cCode == 4)
		{
			utf_8 = "Big5";
		}
		else if( cCode == 5)
		{
			utf_8 = "gb2312";
		}
		else
		{
			utf_8 = "UTF-8";
		}
		try 
		{
			if(byName == null)
			{
				str = "";
			}
			else
			{
				str = new String(byName,utf_8);
			}
		}
		catch(Exception e) 
		{
			str = new String(byName);
		}
		return str;
	}

}
