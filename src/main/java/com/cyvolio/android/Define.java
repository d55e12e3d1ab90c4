/*
 * Holds the app-wide constants and small static helpers: web and configuration endpoints,
 * message-box and message-tag codes, packet and session command numbers, socket states and bit
 * masks. The predicate helpers classify game status codes, user levels and the colour byte of a
 * game, and GetBetFlag combines them with the native server mode to decide how betting applies to
 * a game. Region checks compare the mutable PACKAGE_NAME against package names defined elsewhere,
 * and the Get*Url helpers use them to pick the Chinese or default endpoint. Several URLs are built
 * from localHost() once, when the class is first loaded.
 */
package com.cyvolio.android;

import android.content.Context;

import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.data.CUSERNAME;
import com.cyvolio.android.util.NativeTygem;

import java.util.Locale;

public class Define {
	public static final int APPVERSION = 109;
	public static final int EVENTINFO = 1001;
	public static final int EVENTLIST = 1002;
	/**
	 * These concatenations run once during class initialization, so the host property must be set
	 * before Define is first touched; changing it later does not alter these constants.
	 */
	public static final String EVENT_URL = "http://" + localHost() + "/Vevent/eventmain.asp";
	public static final String NEWS_CHINA_URL = "http://" + localHost() + "/app/newslist.php";
	public static final String NEWS_URL = "http://" + localHost() + "/appnews/news.asp";
	/**
	 * Unlike the entries built around it, this and the other fixed-host URLs do not depend on
	 * localHost().
	 */
	public static final String MAIN_NEWS_URL = "http://www.goserver.example/appnews/newsheadline.asp";
	public static final String MAIN_NEWS_CHINA_URL = "http://www.cnserver.example/app/newsheadline.php";
	public static final String MYBETTING_INFO_URL =  "http://" + localHost() + "/client/betting/mobile/bet_ing.html";	
	public static final String MYBETTING_INFO_CHINA_URL = "http://" + localHost() + "/client/betting/mobile/bet_ing.html";
	public static final String MYBETTING_INFO_ENTER = "bet_frame.html"; 
	public static final String ITEMSHOP_MONEY_URL = "http://www.goserver.example/appshop/mshop.asp?st=0";
	public static final String ITEMSHOP_ITEM_URL = "http://www.goserver.example/appshop/mshop.asp?st=1";
	public static final String ACCOUNT_REGIST_URL = "http://" + localHost() + "/mobile/member/join.html";
	public static final String ACCOUNT_REGIST_CHINA_URL = "http://" + localHost() + "/user.php?act=register&type=mobile";
	
	
	public static final String ITEM_PURCHASE_URL_ACCOUNT_LIMIT = "http://www.goserver.example/appshop/data/accountlimit.asp?";
	public static final String ITEM_PURCHASE_URL_CHARGE ="http://service.goserver.example/myspace/tmoney_check_app.php"; 
	public static final String ITEM_PURCHASE_URL_ITEM ="http://www.goserver.example/appshop/data/item_buy.asp";
	public static final String ITEM_PURCHASE_URL_AVATA ="http://www.goserver.example/appshop/data/avata_buy.asp";
	
	public static final String GIBO_URL = "http://service.goserver.example/mgv/index.php";
	public static final String contentID = "CONTENT_ID";	//이벤트 이동을 위한 키값.
	public static final String USER_INFO_IMAGE_URL = "http://service.goserver.example/wuser/%d/%d/%d/photo/thumbs/tu000_%d.jpg";
	public static final String USER_INFO_IMAGE_URL_FOR_CHINA = "http://images.cnserver.example//wuser/%d/%d/%d/photo/thumbs/tu000_%d.jpg";
	public static final String INAPP_CONFORM_URL = "http://util.goserver.example/inapp/inappVerify_android.php";
	public static final String CONFIG_SERVER_INFO_URL = "http://download.goserver.example/mobile/down_korea/service/cfg/TygemAndroid.cfg";
	public static final String CONFIG_SERVER_INFO__CHINA_URL = "http://download.goserver.example/mobile/down_korea/service/cfg/TygemAndroid_china_v3.cfg";
	public static final String CONFIG_ITEM_SHOP_URL = "http://203.0.113.147/tygembaduk/item_shop/test_itemlist.cfg";
	public static final String CONFIG_SERVER_USER_COUNT_URL = "http://www.goserver.example/kr/common/ServerInfo_Access.asp";	
	public static final String DEFAULT_SERVER_IP = "203.0.113.105";
	/**
	 * Not final, so it can be reassigned at run time; every Is* region check reads the current
	 * value on each call.
	 */
	public static String PACKAGE_NAME = BuildConfig.APPLICATION_ID;
	public static String GAME_NAME = "tygembaduk";//서버에 전달되는 게임 이름.
	public static final int COMPATIBILITY =100100011;//signature 
	public static boolean _isNewLayoutVersion = true;
	public static boolean _isTestServerOn = false;
	
	/**
	 * Cap applied by ChattingManager to each chat history and also used as the initial capacity of
	 * its lists.
	 */
	public static final int MAX_CHATTING_COUNT = 1000;
	
	public static final String CHATTING_CODE_KOREA = "0";
	public static final String CHATTING_CODE_JAPAN = "1";
	public static final String CHATTING_CODE_CHINA = "2";
	public static final String CHATTING_CODE_ENGLISH = "3";
	public static final String CHATTING_CODE_TAIWAN = "4";
	
	/**
	 * Message-box button layouts occupy 1000 to 1004 and the MSGTAG values continue from 1009
	 * upward, so these two sets never share a number.
	 */
	public static final int MSGBOX_OK = 1000;
	public static final int MSGBOX_CLOSE = 1001;
	public static final int MSGBOX_OKCANCEL = 1002;
	public static final int MSGBOX_YESNO = 1003;
	public static final int MSGBOX_ACCEPTREJECT = 1004;
	public static final int MSGTAG_INVITE_ROOM = 1009;	
	public static final int MSGTAG_INVITE_GAME = 1010;
	public static final int MSGTAG_GAME_MATCH_REQ = 1011;
	public static final int MSGTAG_GAME_MATCH_RSP = 1012;
	public static final int MSGTAG_GAME_MATCH_IND = 1013;
	public static final int MSGTAG_GAME_DONE_IND = 1014;
	public static final int MSGTAG_GAME_INVITE_RSP = 1015;
	public static final int MSGTAG_GAME_DEAD_REQ = 1016;
	public static final int MSGTAG_GAME_DEAD_RSP = 1017;
	public static final int MSGTAG_RESULT_CONFIRM = 1018;
	public static final int MSGTAG_ON_PASS_IND = 1019;
	public static final int MSGTAG_ON_PASS_IND_RESULT = 1020;
	public static final int MSGTAG_DEAD_CONFIRM = 1021;
	public static final int MSGTAG_GAME_LOSE_IND = 1022;
	public static final int MSGTAG_ON_PASS_RESULT = 1023;
	public static final int MSGTAG_AUTOMATCH = 1050;
	public static final int MSGTAG_PLAYER_EXIT = 1051;
	public static final int MSGTAG_PARTNER_EXIT = 1052;
	public static final int MSGTAG_HALT_TIME = 1053;
	public static final int MSGTAG_GAME_HALT = 1054;
	public static final int MSGTAG_RE_MATCH_QUESTION = 1055;
	public static final int MSGTAG_RESERVED_MATCH_QUESTION = 1056;
	public static final int MSGTAG_RESERVED_GAME_HOST = 1057;
	public static final int MSGTAG_RESERVED_GAME_MATCH_REQ = 1058;
	public static final int MSGTAG_RESERVED_GAME_MATCH = 1059;
	public static final int MSGTAG_RESERVED_GAME_NOT_READY = 1060;
	public static final int MSGTAG_DAEKUK_RESTART = 1061;
	public static final int MSGTAG_GAME_MATCH_RSP_REJECT = 1062;
	
	//////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////
	//for TNServer Send packet
	public static final int TNS_CONNECT = 1;
	/**
	 * Send-packet codes in this block run 1 to 18, the game codes below count down from 64 to 50,
	 * and later TNS_ codes are scattered between 65 and 164, so search the whole class before
	 * picking a new number.
	 */
	public static final int TNS_LOGIN = 2;
	public static final int TNS_ROOMLIST = 3;
	public static final int TNS_PERSONLIST = 4;
	public static final int TNS_FLUSH_LISTEND = 5;
	public static final int TNS_JOINROOM = 6;	
	public static final int TNS_RECVCOMMAND = 7;	
	public static final int TNS_ROOMLIST_SORT = 8;	
	public static final int TNS_PERSONLIST_SORT = 9;		
	public static final int TNS_CREATEROOM = 10;
	public static final int TNS_ROOMPERSONLIST = 11;		
	public static final int TNS_ROOMPERSONLIST_SORT = 12;		
	public static final int TNS_ROOMPERSONLIST_DATA = 13;		
	public static final int TNS_INVITE_REQ = 14;		
	public static final int TNS_INVITE_RSP = 15;		
	public static final int TNS_LOADCONFIG = 16;	
	public static final int TNS_FIND_RSP = 17;	
	public static final int TNS_LOGINWEB = 18;	

	//게임 접속.
	public static final int TNS_GAME_USER_IND = 64;
	public static final int TNS_GAME_STORE_INFO = 63;	
	public static final int TNS_GAME_MATCH_IND = 62;
	public static final int TNS_GAME_MATCH_RSP = 61;	
	public static final int TNS_GAME_MATCH_REQ = 60;
	public static final int TNS_GAME_NOTIFYSUSUN = 59;
	public static final int TNS_GAME_PARTNER_EXIT = 58;
	public static final int TNS_GAME_ROOMSTATUS = 57;	
	public static final int TNS_GAME_HALT = 56;		
	public static final int TNS_GAME_CHANGETIME = 55;
	public static final int TNS_GAME_CHANGEDEADSTONE = 54;
	public static final int TNS_GAME_TURNCOLOR = 53;	
	public static final int TNS_GAME_DRAWSTONE = 52;
	public static final int TNS_GAME_REDRAWSCREEN = 51; //게임되돌아보기
	public static final int TNS_GAME_ROOMDATAEND = 50;
	public static final int TNS_GAME_INVITE_JOINROOM = 107;
	
	public static final int TNS_LIVETEXT_INFO = 122;
	public static final int TNS_LIVETEXT_EXPLAIN= 123;
	
	//legend..
	public static final int TNS_LEGEND_USER_OPEN = 120; //레전드 서버 게임실행.
	public static final int TNS_LEGEND_USER_INFO = 121; //레전드 사용자 정보,
	public static final int TNS_TALK_IND = 104;	
	public static final int TNS_SYSTEM_MSG_IND = 105;	
	public static final int TNS_SERVER_INFO = 108;	
	public static final int TNS_USER_INFO = 109;		
	public static final int TNS_KILL_CLIENT = 106;	
	public static final int TNS_CLOSE = 99;
	public static final int TNS_CLOSESOCKET = 100;
//////////////////////////////////////////////////////////////////////////////////////////////
	//소켓 상태.
	public static final int SSN_CONNECTFAIL = 0;
	/**
	 * Connection outcomes use 0 to 4 and received data uses 10.
	 */
	public static final int SSN_CONNECTOK = 1;
	public static final int SSN_MYCLOSE = 2;
	public static final int SSN_SERVERCLOSE = 3;
	public static final int SSN_BROKENERROR = 4;
	public static final int SSN_RECVDATA = 10;
	//////////////////////////////////////////////////////////////////////////////////////////////
	public static final int CMD_TIMEOUT = -101;		//socket timeout code. 
	/**
	 * CMD_ codes are all negative, so none of them coincides with any positive TNS_ code in this
	 * class.
	 */
	public static final int CMD_SERVERLIST = -102;
	public static final int CMD_TERRAIN = -103;
	public static final int CMD_SHOP_ITEM_LIST = -110;//item shop.
	public static final int CMD_SHOP_ITEM_PURCHASE = -111;//item shop.
	public static final int CMD_DICTIONARY_PEOPLES = -130;
	public static final int CMD_DAUM_LOGIN = -121;
	/////////////////////////////////////////////////////////////////////	
	
	
	public static final int TNS_USER_MEMO_LIST= 150;	//쪽지보관함 정보.
	public static final int TNS_USER_MEMO= 151;
	public static final int TNS_TALK_SEND = 153;	//send talk msg
	public static final int TNS_DB_DATA = 154;	//DB 관련 ...
	/**
	 * Betting codes are split: requests, player info and cheering sit at 71 to 78, while mobile
	 * betting uses 155 to 161.
	 */
	public static final int TNS_GAMEBET_REQ = 71;//베팅씨스템.
	public static final int TNS_GAMEBET_RSP = 155;//베팅씨스템..	
	public static final int TNS_MOB_BET_REQ = 156;//베팅씨스템..	
	public static final int TNS_MOB_BET_RSP = 157;//베팅씨스템..	
	public static final int TNS_MOB_FREECHARGE_INFO = 158;//베팅씨스템. 
	public static final int TNS_MOB_FREECHARGE = 159;//베팅씨스템.
	public static final int TNS_MOBILE_BETTING_INFO = 161;//베팅정보
	public static final int TNS_USER_MEMO_REMOVE = 152;	//보관함에서 쪽지 삭제	
	public static final int TNS_SEND_MESSAGE_REQ = 160;
	public static final int TNS_USER_MEMO_SEND_RSP = 162;
	public static final int TNS_INTERRUPT = 80;
	public static final int TNS_BET_PLAYINFO_RSP = 72;//베팅선수정보
	public static final int TNS_BET_REFUND_IND = 73;
	public static final int TNS_CHEER_REQ = 74;//응원하기 베팅요청
	public static final int TNS_CHEER_RSP = 75;//응원하기 베팅응답
	public static final int TNS_CHEER_INFO = 76;//응원하기 베팅정보 
	public static final int TNS_CHEER_RESULT = 77;//응원하기 베팅결과
	public static final int TNS_CHEER_INFO_SECTION = 78;//응원하기 구간전체
	
	public static final int TNS_MESSAGE_GAME_PLAYER_EXIT = 116;
	
	public static final int TNS_MOB_GAMES_RSP = 130;//베팅씨스템.
	public static final int TNS_SERVER_NOTI_IND = 164;
	public static final int TNS_GET_FRINED_LIST = 163; //친구리스트
	
	public static final int TNS_GAME_DEAD_REQ = 67;
	public static final int TNS_GAME_DEAD_RSP = 68;
	public static final int TNS_GAME_DONE_IND = 69;
	public static final int TNS_GAME_MATCH_FAIL_IND = 70;
	public static final int TNS_GAME_LOSE_IND = 66;
	public static final int TNS_GAME_PASS_IND = 65;
	public static final int TNS_GAME_TALK_IND = 79;//일반게임채팅.
	public static final int TNS_GAME_GUMTO_REDRAWSCREEN = 81;
	public static final int TNS_GAME_GUMTO_DRAWSTONE = 82;
	
		
	public static final int SOCKET_CONNECTION = 1;
	public static final int SOCKET_NOT_CONNECTION = 0;
	public static final int SOCKET_BROKEN = -1;
//////////////////////////////////////////////////////////////////////////////////////////////
	//세션데이터.
	public static final int SCMD_LOGIN= 1;
	/**
	 * SCMD_NATIVE_INIT is 0 and the others fill 1 to 52 without gaps, though 24 and 25 are
	 * declared out of order.
	 */
	public static final int SCMD_NATIVE_INIT = 0;
	public static final int SCMD_LOGOUT = 2;
	public static final int SCMD_GAMES_REQ = 3;
	public static final int SCMD_TALK_IND = 4;
	public static final int SCMD_GAME_JOIN = 5;
	public static final int SCMD_GAME_UNJOIN = 6;
	public static final int SCMD_GAME_INVITE_REQ = 7;
	public static final int SCMD_GAME_INVITE_RSP = 8;
	public static final int SCMD_GAME_EXIT = 9;
	public static final int SCMD_GAME_GUMTO_START = 10;
	public static final int SCMD_GAME_GUMTO_STOP = 11;	
	public static final int SCMD_GAME_MATCH_RSP = 12;	
	public static final int SCMD_GAME_MOVE_IND = 13;	
	public static final int SCMD_GAME_PASS = 14;	
	public static final int SCMD_GAME_CHILD_WITHDRAW_REQ = 15;
	public static final int SCMD_GAME_CHILD_WITHDRAW_RSP = 16;
	public static final int SCMD_GAME_CHILD_EQUAL_REQ = 17;
	public static final int SCMD_GAME_CHILD_EQUAL_RSP = 18;
	public static final int SCMD_GAME_GIVEUP = 19;
	public static final int SCMD_GAME_DEAD_REQ = 20;
	public static final int SCMD_GAME_DEAD_RSP = 21;
	public static final int SCMD_GAME_MATCH_REQ= 22;
	public static final int SCMD_GAME_MATCH_IND = 23;
	public static final int SCMD_AUTO_DAEKUK = 25;
	public static final int SCMD_MEMO_REQ = 24;
	public static final int SCMD_UPDATE_FLAG  = 26;
	public static final int SCMD_TALK_GAME_IND = 27;
	public static final int SCMD_GAME_GUMTO_MOVE = 28;
	public static final int SCMD_GAME_GUMTO_SEEK = 29;
	public static final int SCMD_GAME_GUMTO_TEST = 30;
	public static final int SCMD_SHOW_TERITORY= 31; // 게임 영역 보기.
	public static final int SCMD_RE_MATCH= 32; // 재경기
	public static final int SCMD_REQUEST_LBDRAW= 33;
	public static final int SCMD_RESERVED_MATCH= 34; // 예약접기.
	public static final int SCMD_RESERVED_MATCH_START= 35; // 예약접기 대국시작.
	public static final int SCMD_GAME_GUMTO_RESTART= 36; //복기종료후 재시작.
	public static final int SCMD_BETPLAYERINFO_REQ = 37; // 베팅 선수정보.
	public static final int SCMD_DB_DATAREQ = 38;//stat 응답
	public static final int SCMD_GAME_BET_REQ = 39;//게임베팅.  
	public static final int SCMD_GAME_MOB_BET_REQ= 40;//mobile 게임베팅.
	public static final int SCMD_MOB_DEVICE_INFO= 41;
	public static final int SCMD_MOB_FREECHARGE_INFO= 42;
	public static final int SCMD_MOB_FREECHARGE= 43;
	public static final int SCMD_USER_INFO= 44;//유져정보.
	public static final int SCMD_MOB_BETINFO= 45;//모바일베팅정보.
	public static final int SCMD_REMOVE_MEMO= 46;// 메모 삭제.
	public static final int SCMD_GET_MEMO_LIST= 47;// 메모 보기.
	public static final int SCMD_GAME_REMATCH_REQ= 48;
	public static final int SCMD_GET_FRIEND_REQ= 49;// 친구리스트 요청.
	public static final int SCMD_SEND_MEMO_REQ= 50;// 메모 보내기.
	public static final int SCMD_SYSTEM_MSG = 51;// 시스템 메시지.
	public static final int SCMD_MOBILE_GAMES_REQ= 52;// 접속
	
	public static final int ADDRANK1 = 5;//시간 설장 추가값.
	public static final int ADDRANK2 = 10;//시간 설장 추가값.
	public static final int ADDRANK3 = 20;//시간 설장 추가값.
	public static final int ADDRANK4 = 30;//시간 설장 추가값.
	public static final int ADDRANK5 = 40;//시간 설장 추가값.
	
	
	public static final int SERVICE_POSIBLE = 1000;	//서비스 가능.
	/**
	 * Black is 0 and white is 1, the value ISWHITE looks for in the low four bits.
	 */
	public static final int BET_STONE_COLOR_BLACK	= 0;	//배팅 돌 색상.
	public static final int BET_STONE_COLOR_WHITE	= 1;	//배팅 돌 색상.
	
	
	public static String[] BETTING_SERVER = {"9.19","9.17","9.76","9.125","9.105","9.41","9.21","9.75","9.47","9.245","9.226","9.45","9.46","9.178"};
	/**
	 * Single-bit masks for bits 0 to 7; as a byte, BITMASK[7] widens to -128 by sign extension,
	 * whereas gBitMask[7] stays 128 when used in int arithmetic.
	 */
	public static byte [] BITMASK = {(byte)0x01,(byte)0x02,(byte)0x04,(byte)0x08,(byte)0x010,(byte)0x020,(byte)0x040,(byte)0x080}; 
	public static final int [] gBitMask = {0x01,0x02,0x04,0x08,0x010,0x020,0x040,0x080,}; 
	/**
	 * True only when both player names report empty; a null argument throws NullPointerException.
	 */
	public static boolean IsOperatorClose(CUSERNAME pWhite,CUSERNAME pBlack)
	{
		return (pWhite.IsEmpty()&&pBlack.IsEmpty());
	}
	
	//대국후보고.
	public static boolean NODAEKUK(int nStatus)
	{
		// True for 0, 4, 5 and 7; 6 is cut from the 4 to 7 range and is accepted by ONDAEKUK
		// instead, while 8 to 10 and negatives satisfy neither helper.
		return (nStatus == 0 || ((nStatus>=4 && nStatus<=7) && nStatus != 6));
	}
	public static boolean ONDAEKUK(int nStatus)
	{
		// True for 1 to 3, 6 and 11 upward; never true for a status that NODAEKUK accepts.
		return ((nStatus>0 && nStatus<4) || (nStatus>=11) || nStatus == 6);
	}
	public static boolean STARTDAEKUK(int nStatus)
	{
		// Same test as ONDAEKUK, case for case.
		return ((nStatus>0 && nStatus<4) || (nStatus>=11) || nStatus == 6);
	}
	public static boolean ONLIVE(int nStatus)
	{
		// Only status 0, which NODAEKUK also accepts.
		return (nStatus == 0);
	}
	
	
	/*=============================================================================
	 | 사용자등급 처리.
	 ===============================================================================	*/
	/*=============================================================================
	 | 프로급.
	 ===============================================================================	*/
	public static boolean ISPRO(int GbLevel)
	{
		// Comparisons are strict: ISPRO starts at level 27 while ISDAN7, ISDAN8 and ISDAN9 start
		// at 24, 25 and 26, so any level passing ISPRO also passes those three.
		return (GbLevel > 26);
	}
	public static boolean ISDAN7(int GbLevel)
	{
		return (GbLevel > 23);
	}
	public static boolean ISDAN8(int GbLevel)
	{
		return (GbLevel > 24);
	}
	public static boolean ISDAN9(int GbLevel)
	{
		return (GbLevel > 25);
	}	
	public static boolean ISWHITE(int nColor)
	{
		// Only the low four bits of the low byte are compared, so 0x21 and 0x01 both return true
		// while 0x12 does not; the upper four bits are read separately by BIGBET.
		return ((nColor & 0x000000ff & 0x0F) == 0x01);
	}
	/*=============================================================================
	| 빅매치.
	===============================================================================	*/
	public static boolean ISBIGMATCH(int nBetCode)
	{
		// Accepts exactly 4 through 14, the single 4 case and the 5 to 14 range together.
		return (nBetCode == 4 || (nBetCode >=5 && nBetCode<=14));
	}	
	public static byte BIGBET(int nColor)
	{
		// Takes bits 4 to 7 of the low byte: 0x51 gives 5 and 0xA1 gives 10; the result is 0 to 15
		// and never negative, since the shift happens on an int before the cast.
		return ( (byte)(((nColor & 0x000000ff) & 0xf0)>>4));
	}
	
	public static int GetBetFlag(CGAME_INFO g)
	{
		// Stays -1 only when the game passes the outer filter but its status is not in play,
		// because the else branch and both inner branches return directly.
		int ret = -1;
		// Fetched on every call, but index 1 is read only after the game-level conditions before
		// it have passed, so the array needs at least two entries in that case.
		byte [] gServerMode = NativeTygem.gServerMode();
		// The outer filter needs a non-null game whose notify_level has bit 7 (0x80) set, whose
		// players both exceed level 23 or include one above 26, and whose server mode byte 1 is
		// not 2; failing any part returns 0.
		if( (g != null && (g.notify_level & Define.gBitMask[7]) != 0 &&
			((Define.ISDAN7(g.whiteGeuk) && 
			Define.ISDAN7(g.blackGeuk)) || Define.ISPRO(g.whiteGeuk) || Define.ISPRO(g.blackGeuk)))
			 && (gServerMode[1] != 2 )//!강제테스트.
			)
		{
			if(Define.ONDAEKUK(g.status))
			{
				// Example: dolcolor 0x31 gives bet code 3, outside 4 to 14, so the result is 1;
				// dolcolor 0x51 gives 5 and the result is 2.
				int nBetCode = Define.BIGBET(g.dolcolor);
				
				boolean bBigMatch = Define.ISBIGMATCH(nBetCode);
				if(bBigMatch == false)
				{
					return 1;
				}else
				{
					return 2;
				}
			}
		}else
		{
			return 0;
		}
		return ret;
	}

	/**
	 * The host that web pages, the configuration and the user counts are fetched from (system
	 * property standin.host, this machine by default).
	 */
	public static String localHost()
	{
		// Read on every call, unlike the URL constants that captured it once at class load.
		return System.getProperty("standin.host", "127.0.0.1");
	}
	
	public static int GetVersion()
	{
		// Version code and name come from the generated build configuration, independent of the
		// APPVERSION constant.
		return BuildConfig.VERSION_CODE;
	}
	
	public static String GetVersionName()
	{
		return BuildConfig.VERSION_NAME;
	}
	
	public static boolean IsKorea()
	{
		// Two package names count as Korea; the comparison is exact string equality on the current
		// PACKAGE_NAME.
		return PACKAGE_NAME.equals(MyDefine.PACKAGE_KO) || PACKAGE_NAME.equals(MyDefine.PACKAGE_LITE);
	}
	
	public static boolean IsChina()
	{
		return PACKAGE_NAME.equals(MyDefine.PACKAGE_ZHCN);
	}
	
	public static boolean IsJapan()
	{
		return PACKAGE_NAME.equals(MyDefine.PACKAGE_JA);
	}
	
	public static boolean IsTaiwan()
	{
		return PACKAGE_NAME.equals(MyDefine.PACKAGE_ZHTW);
	}
	
	public static boolean IsGlobal()
	{
		// The region checks are separate tests, so a package name matching none of the constants
		// makes all five return false.
		return PACKAGE_NAME.equals(MyDefine.PACKAGE_EN);
	}
	
	public static Locale GetSysLanguage(Context ctx)
	{
		// Returns the locale of the context's current resource configuration, not the JVM default
		// locale.
		return ctx.getResources().getConfiguration().locale;
	}
	
	public static String GetAccountRegistUrl()
	{
		// Only the China build gets the alternate page; every other region, including one matching
		// no constant, gets the default.
		return IsChina() ? ACCOUNT_REGIST_CHINA_URL : ACCOUNT_REGIST_URL;
	}
	
	public static String GetNewsUrl()
	{
		return IsChina() ? NEWS_CHINA_URL : NEWS_URL;
	}
	
	public static String GetMyBettingInfoUrl()
	{
		// Both betting constants hold identical text, so either branch returns equal strings.
		return IsChina() ? MYBETTING_INFO_CHINA_URL : MYBETTING_INFO_URL;
	}
	
	public static String GetNoticeUrl()
	{
		// Always the event page, whatever the region.
		return EVENT_URL;
	}
}
