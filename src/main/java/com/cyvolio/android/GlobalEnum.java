/*
 * Holds the shared constants of the program: board size, view ids, stone and territory codes,
 * betting codes and levels, item ids, setup flag bits, text encodings, chat markers, server codes
 * and member grades. All fields are static. Every one is final except g_section_limit, which is
 * built from other constants here. Several groups share numeric values with other groups, so a
 * value should be read only within its own group.
 */
package com.cyvolio.android;

/**
 * Global Defined
 */
public class GlobalEnum {

	/**
	 * Holds the four section limits {51, 81, 111, 141}, indexed 0 to 3. These are compile-time
	 * constants and are inlined, so the array is filled correctly even though it is declared
	 * before them. The first slot uses GAME_OPENING_PARTNUM, which equals SECTION_1_LIMIT_SU_CNT.
	 * The field is not final, so callers can replace the array or its entries at runtime.
	 */
	public static int [] g_section_limit = new int [] {
		GlobalEnum.GAME_OPENING_PARTNUM,
		GlobalEnum.SECTION_2_LIMIT_SU_CNT,
		GlobalEnum.SECTION_3_LIMIT_SU_CNT,
		GlobalEnum.SECTION_4_LIMIT_SU_CNT
	};
	
	public static final int	FAIL	   = 0;
	public static final int	OK		   = 1;

	public static final int		GAME_OPENING_PARTNUM	= 51;
	public static final int		GAME_MIDDLE_PARTNUM		= 151;

	/**
	 * A 19-line board has 19 × 19 = 361 intersections.
	 */
	public static final int		BOARD_SPACE	= 19;	//바둑판 줄 수. 19줄

	/**
	 * These run 1 to 3 and differ from Android's MotionEvent action values, so they must not be
	 * compared to them directly.
	 */
	public static final int		EVENT_ACTION_DOWN = 1;
	public static final int		EVENT_ACTION_MOVE = 2;
	public static final int		EVENT_ACTION_UP	  = 3;

	public static final int		SOLO_EXPLAIN	= 1;
	public static final int		SOLO_CAST		= 2;
	public static final int		SOLO_MAKERECORD	= 10;
	/**
	 * Equals SOLO_MAKERECORD, so both names match the same value and a switch can use only one of
	 * them as a case.
	 */
	public static final int		SOLO_MAKEEXPLAIN	= SOLO_MAKERECORD;

	/**
	 * The nonzero codes 8, 16 and 32 are distinct powers of two, so a combination such as 8 | 16 =
	 * 24 still shows which ones are set.
	 */
	public static final int		SEARCH_NONE		= 0;
	public static final int		SEARCH_ROOMNO	= 8;
	public static final int		SEARCH_CLASS	= 32;
	public static final int		SEARCH_ID		= 16;

	/**
	 * Laid out as 0x00RRGGBB with a zero alpha byte. Passed directly to Android color APIs they
	 * draw fully transparent, so OR them with 0xFF000000 for an opaque color.
	 */
	public static final int		COL_RED		= 0x00FF0000;
	public static final int		COL_BLUE	= 0x000000FF;
	public static final int		COL_WHITE	= 0x00FFFFFF;
	public static final int		COL_GRAY	= 0x00848484;
	public static final int		COL_BLACK	= 0x00000000;
	public static final int		COL_BORDER  = 0x00929091;

	/**
	 * The ids skip 8 and 9; VIEWID_DELETE below uses -1.
	 */
	public static final int		VIEWID_NONE		= 0;
	public static final int		VIEWID_WAIT		= 1;
	public static final int		VIEWID_GAME		= 2;
	public static final int		VIEWID_LIVEEXP	= 3;
	public static final int		VIEWID_LIVECAST	= 4;
	public static final int		VIEWID_TEXTEXP	= 5;
	public static final int		VIEWID_TERRITORY = 6;
	public static final int 	VIEWID_GEGA		= 7;
	public static final int		VIEWID_SOLOPLAY	= 10;
	public static final int		VIEWID_PLAYAIGAME	= 11;
	public static final int		VIEWID_PLAYSOLVE	= 12;
	public static final int		VIEWID_PLAYRECORD	= 13;
	public static final int		VIEWID_PLAYTEXTEXP	= 14;
	public static final int		VIEWID_OFFLINEGAME	= 15;
	public static final int		VIEWID_GUMTO	= 16;

	/**
	 * GT_BHOUSE and GT_WHOUSE equal SV_BHOUSE and SV_WHOUSE. GT_NOTHOUSE (126) differs from
	 * SV_NOTHOUSE (64), so the two sets cannot be swapped for each other.
	 */
	public static final int		GT_NOTHOUSE	 = 126;
	public static final int		GT_RHOUSE	 = 127;

	public static final int		GT_BHOUSE	 = 6;
	public static final int		GT_WHOUSE	 = 7;

	/**
	 * These are bytes while GT_EMPTY is an int. Comparisons between them work through numeric
	 * promotion.
	 */
	public static final byte	GT_BLACK               = 1;
	public static final byte	GT_WHITE               = 2;
	public static final byte	GT_BLACK_TRANSLUCENT   = 3;
	public static final byte	GT_WHITE_TRANSLUCENT   = 4;
	public static final int		GT_EMPTY	           = 0;

	
	//gametype
	public static final int		BLACK_STONE	= 1;
	/**
	 * 1, 2 and 0 match SV_BLACK, SV_WHITE and SV_EMPTY, and ANY_STONE (99) matches SV_ANY.
	 */
	public static final int		WHITE_STONE	= 2;
	public static final int		EMPTY_STONE	= 0;
	public static final int		ANY_STONE	= 99;

	/**
	 * Starts at 0, one below the stone codes for the same colors.
	 */
	public static final int		BET_BLACK	= 0;
	public static final int		BET_WHITH	= 1;

	
	//동가수
	public static final int		MAX_EQUAL_TRYCNT	= 4;
	// SV KEY
	public static final int		SV_BYEON	= 72;
	/**
	 * These continue with SV_AKSU (73), so 70 to 73 form one run of keys.
	 */
	public static final int		SV_JONGSOK	= 71;
	public static final int		SV_POSOK	= 70;

	// E_BETTING_CODE_BIG_'한글명' : 네트웍 보내는 게임의 고유 코드
	public final static int	E_BETTING_CODE_NORMAL_7DAN            = 1;	// 7단 베팅 게임
	public final static int	E_BETTING_CODE_NORMAL_8DAN            = 2;	// 8단 베팅 게임
	public final static int	E_BETTING_CODE_NORMAL_9DAN            = 3;	// 9단 베팅 게임

	/**
	 * Shares the value 3 with E_BETTING_CODE_NORMAL_9DAN, so a code of 3 cannot be told apart by
	 * value alone. The value 13 is not used.
	 */
	public final static int	E_BETTING_CODE_BIG_CHN02_VS_CHINA     = 3;	// 챤시투 대 중국 게임
	public final static int	E_BETTING_CODE_BIG_9DAN_100OVER       = 4;	//9단100판이상대전빅게임
	public final static int	E_BETTING_CODE_BIG_KOREA_VS_CHINA	  = 5;
	public final static int	E_BETTING_CODE_BIG_KOREA_VS_JAPAN	  = 6;	//한. 일 대전
	public final static int	E_BETTING_CODE_BIG_CHINA_VS_JAPAN	  = 7;
	public final static int	E_BETTING_CODE_BIG_KOREA_VS_TAIWAN	  = 8;	//한. 대 대전
	public final static int	E_BETTING_CODE_BIG_CHINA_VS_TAIWAN	  = 9;
	public final static int	E_BETTING_CODE_BIG_JAPAN_VS_TAIWAN	  = 10;
	public final static int	E_BETTING_CODE_BIG_CHN02_VS_KOREA     = 11;	// 챤시투 대 한국 게임
	public final static int	E_BETTING_CODE_BIG_CHN02_VS_JAPAN     = 12;	// 챤시투 대 일본 게임
	public final static int	E_BETTING_CODE_BIG_CHN02_VS_TAIWAN    = 14;	// 챤시투 대 대만 게임

	/**
	 * The concatenation, in the same order, of PC_ITEM_DOUBLE_LIST (7), PC_ITEM_PROTECT_LIST (7)
	 * and PC_ITEM_ETC_LIST (6), giving 20 entries. A change to one list has to be repeated here.
	 */
	public static final int PC_ITEM_LIST[] = {
		103, 98, 100, 101, 97, 104, 105,
		86, 82, 83, 84, 81, 89, 90,
		20, 19, 18, 17, 113, 114,
	};

	public static final int PC_ITEM_DOUBLE_LIST[] = {
		103, 98, 100, 101, 97, 104, 105,
	};

	public static final int PC_ITEM_PROTECT_LIST[] = {
		86, 82, 83, 84, 81, 89, 90,
	};

	public static final int PC_ITEM_ETC_LIST[] = {
		20, 19, 18, 17, 113, 114,
	};

	/**
	 * The values are not in declaration order: zoom is 3 and cross is 2.
	 */
	public static final int CHAKSU_TRANSLUCENT = 1; // 착수시 반투명으로
	public static final int CHAKSU_ZOOM        = 3; // 돋보기
	public static final int CHAKSU_CROSS       = 2; // 십자선

	public static final int SETTING_CHAKSU_CONFIRM = 0;
	public static final int SETTING_CHAKSU_PREVIEW = 1;

	/**
	 * The eight flags below take one bit each, from 0x01 to 0x80, and together fill the mask. 0x80
	 * as a byte is -128, so test with (flags & flag) != 0 and not with > 0.
	 */
	public final static byte SETUPFLAG2_MASK = (byte) 0xff;
	public final static byte SETUPFLAG2_REJECT_INVITE_OMOK  = (byte) 0x80;
	public final static byte SETUPFLAG2_REJECT_INVITE_ROOM  = 0x04;
	public final static byte SETUPFLAG2_REJECT_INVITE_GAME  = 0x02;
	public final static byte SETUPFLAG2_REJECT_TALK11       = 0x10;
	public final static byte SETUPFLAG2_SOUND_SHOWROOMONLY  = 0x01;
	public final static byte SETUPFLAG2_SOUND_ALLOFF        = 0x20;
	public final static byte SETUPFLAG2_NOTUSE_ALARM        = 0x40;
	public final static byte SETUPFLAG2_USE_MEMOBOX         = 0x08;

	/**
	 * Counts the types 0 to 6. MAKEROOM_BETTING (8) lies outside that range, so it cannot index an
	 * array sized by this count.
	 */
	public static final int MAKEROOM_TYPEMAX     = 7;
	public static final int MAKEROOM_UPDOWN      = 0;
	public static final int MAKEROOM_FRIEND      = 1;
	public static final int MAKEROOM_BOKGI       = 2;
	public static final int MAKEROOM_LIVE        = 3;
	public static final int MAKEROOM_EXPLAIN     = 4;
	public static final int MAKEROOM_EXCELLENT   = 5;
	public static final int MAKEROOM_EXPLAIN_BEST   = 6;
	public static final int MAKEROOM_BETTING     = 8;

	/**
	 * The game states run 0 to 7; the section states below use a separate range, 11 to 14.
	 */
	public static final int E_DEAKUK_STATE_PREPARE = 0;
	public static final int E_DEAKUK_STATE_CHOBAN  = 1;
	public static final int E_DEAKUK_STATE_JUNGBAN = 2;
	public static final int E_DEAKUK_STATE_JONGBAN = 3;
	public static final int E_DEAKUK_STATE_ENDING  = 4;
	public static final int E_DEAKUK_STATE_BOKGI   = 5;
	public static final int E_DEAKUK_STATE_STOP    = 6;
	public static final int E_DEAKUK_STATE_BACKWARD= 7;

	public static final int E_MAX_SECTION_IN_NORMAL     = 1;
	public static final int E_MAX_SECTION_IN_DEAKUK     = 2;
	public static final int E_MAX_SECTION_IN_TEXTLIVE   = 4;

	public static final int E_DEAKUK_STATE_SECTION1 = 11;
	public static final int E_DEAKUK_STATE_SECTION2 = 12;
	public static final int E_DEAKUK_STATE_SECTION3 = 13;
	public static final int E_DEAKUK_STATE_SECTION4 = 14;

	/**
	 * Runs 0 to 36 with E_BET_LV_MAX (37) as the count. Each GEUK and DAN entry is one above the
	 * E_LV entry of the same name; for example, E_BET_LV_DAN_1 is 19 and E_LV_DAN_1 is 18.
	 */
	public static final int E_BET_LV_CHOBO   = 0;
	public static final int E_BET_LV_GEUK_18 = 1;
	public static final int E_BET_LV_GEUK_17 = 2;
	public static final int E_BET_LV_GEUK_16 = 3;
	public static final int E_BET_LV_GEUK_15 = 4;
	public static final int E_BET_LV_GEUK_14 = 5;
	public static final int E_BET_LV_GEUK_13 = 6;
	public static final int E_BET_LV_GEUK_12 = 7;
	public static final int E_BET_LV_GEUK_11 = 8;
	public static final int E_BET_LV_GEUK_10 = 9;
	public static final int E_BET_LV_GEUK_9  = 10;
	public static final int E_BET_LV_GEUK_8  = 11;
	public static final int E_BET_LV_GEUK_7  = 12;
	public static final int E_BET_LV_GEUK_6  = 13;
	public static final int E_BET_LV_GEUK_5  = 14;
	public static final int E_BET_LV_GEUK_4  = 15;
	public static final int E_BET_LV_GEUK_3  = 16;
	public static final int E_BET_LV_GEUK_2  = 17;
	public static final int E_BET_LV_GEUK_1  = 18;
	public static final int E_BET_LV_DAN_1   = 19;
	public static final int E_BET_LV_DAN_2   = 20;
	public static final int E_BET_LV_DAN_3   = 21;
	public static final int E_BET_LV_DAN_4   = 22;
	public static final int E_BET_LV_DAN_5   = 23;
	public static final int E_BET_LV_DAN_6   = 24;
	public static final int E_BET_LV_DAN_7   = 25;
	public static final int E_BET_LV_DAN_8   = 26;
	public static final int E_BET_LV_DAN_9   = 27;
	public static final int E_BET_LV_GOD_1   = 28;
	public static final int E_BET_LV_GOD_2   = 29;
	public static final int E_BET_LV_GOD_3   = 30;
	public static final int E_BET_LV_GOD_4   = 31;
	public static final int E_BET_LV_GOD_5   = 32;
	public static final int E_BET_LV_GOD_6   = 33;
	public static final int E_BET_LV_GOD_7   = 34;
	public static final int E_BET_LV_GOD_8   = 35;
	public static final int E_BET_LV_GOD_9   = 36;
	public static final int E_BET_LV_MAX     = 37;

	/**
	 * Negative sentinels that fall outside both level ranges.
	 */
	public static final int E_LV_RIVAL       = -1;
	public static final int E_LV_TOTAL       = -99;

	public final static byte  TRANSLUCENT_NO_CLICK     = 0;
	public final static byte  TRANSLUCENT_FIRST_CLICK  = 1;
	public final static byte  TRANSLUCENT_SECOND_CLICK = 2;

	public static final int	  VIEWID_DELETE	= -1;


	/**
	 * Values in milliseconds.
	 */
	public static final int PROGRESS_TIMEOUT_7  = 7000; // 7초
	public static final int PROGRESS_TIMEOUT_12 = 12000; // 12초
	public static final int PROGRESS_TIMEOUT_15 = 15000; // 15초
	public static final int PROGRESS_TIMEOUT_20 = 20000; // 20초

	/**
	 * Runs 0 to 35 with no beginner slot, unlike the E_BET_LV scale.
	 */
	public static final int E_LV_GEUK_18		= 0;
	public static final int E_LV_GEUK_17		= 1;
	public static final int E_LV_GEUK_16		= 2;
	public static final int E_LV_GEUK_15		= 3;
	public static final int E_LV_GEUK_14		= 4;
	public static final int E_LV_GEUK_13		= 5;
	public static final int E_LV_GEUK_12		= 6;
	public static final int E_LV_GEUK_11		= 7;
	public static final int E_LV_GEUK_10		= 8;
	public static final int E_LV_GEUK_9		= 9;
	public static final int E_LV_GEUK_8		= 10;
	public static final int E_LV_GEUK_7		= 11;
	public static final int E_LV_GEUK_6		= 12;
	public static final int E_LV_GEUK_5		= 13;
	public static final int E_LV_GEUK_4		= 14;
	public static final int E_LV_GEUK_3		= 15;
	public static final int E_LV_GEUK_2		= 16;
	public static final int E_LV_GEUK_1		= 17;
	public static final int E_LV_DAN_1		= 18;
	public static final int E_LV_DAN_2		= 19;
	public static final int E_LV_DAN_3		= 20;
	public static final int E_LV_DAN_4		= 21;
	public static final int E_LV_DAN_5		= 22;
	public static final int E_LV_DAN_6		= 23;
	public static final int E_LV_DAN_7		= 24;
	public static final int E_LV_DAN_8		= 25;
	public static final int E_LV_DAN_9		= 26;
	public static final int E_LV_PRO_1		= 27;
	public static final int E_LV_PRO_2		= 28;
	public static final int E_LV_PRO_3		= 29;
	public static final int E_LV_PRO_4		= 30;
	public static final int E_LV_PRO_5		= 31;
	public static final int E_LV_PRO_6		= 32;
	public static final int E_LV_PRO_7		= 33;
	public static final int E_LV_PRO_8		= 34;
	public static final int E_LV_PRO_9		= 35;

	/**
	 * As signed bytes these are -128, -127 and -122. Compare them with byte values, or mask both
	 * sides with 0xFF.
	 */
	public final static byte	BETTING_NORMAL_GAME		= (byte) 0x80;
	public final static byte	BETTING_EVENT_GAME		= (byte) 0x81;
	public final static byte	BETTING_BIG_GAME		= (byte) 0x86;


	/**
	 * The limits step by 30 from 51 to 141 and feed g_section_limit above.
	 */
	public static final int	SECTION_1_LIMIT_SU_CNT	= 51;
	public static final int	SECTION_2_LIMIT_SU_CNT	= 81;
	public static final int	SECTION_3_LIMIT_SU_CNT	= 111;
	public static final int	SECTION_4_LIMIT_SU_CNT	= 141;

	/**
	 * 0x62, 0x64, 0x65 and 0x61 are 98, 100, 101 and 97, all entries of PC_ITEM_DOUBLE_LIST.
	 */
	public final static byte	BET_PC_ITEM_DOUBLE_1			= 0x62;	// 두배 아이템
	public final static byte	BET_PC_ITEM_DOUBLE_2			= 0x64;	// 두배 아이템
	public final static byte	BET_PC_ITEM_DOUBLE_3			= 0x65;	// 두배 아이템
	public final static byte	BET_PC_ITEM_DOUBLE_4			= 0x61;	// 두배 아이템

	/**
	 * 0x52, 0x53, 0x54 and 0x51 are 82, 83, 84 and 81, all entries of PC_ITEM_PROTECT_LIST.
	 */
	public final static byte	BET_PC_ITEM_PROTECT_1			= 0x52;	// 보호 아이템
	public final static byte	BET_PC_ITEM_PROTECT_2			= 0x53;	// 보호 아이템
	public final static byte	BET_PC_ITEM_PROTECT_3			= 0x54;	// 보호 아이템
	public final static byte	BET_PC_ITEM_PROTECT_4			= 0x51;	// 보호 아이템

	public final static byte	BET_ITEM_CHARGE			= 0x30;				// 보호아이템 충전
	public final static byte	BET_ITEM_DOUBLE			= 0x11;				// 두배 아이템
	public final static byte	BET_ITEM_PROTECT		= 0x20;
	public final static byte	BET_ITEM_ONE_MORE		= 0x31;




	/**
	 * Shares its simple name with GCMIntentService.TEXT_ENCODING ("utf-8"), so the class qualifier
	 * decides which charset is used.
	 */
	public static final String TEXT_ENCODING = "KSC5601";
	public static final String TEXT_ENCODING_EUC_KR = "EUC-KR";
	public static final String TEXT_ENCODING_KOREA = "MS949";
	public static final String TEXT_ENCODING_JAPAN = "shift_jis";
	public static final String TEXT_ENCODING_CHINESS = "gb2312";
	public static final String TEXT_ENCODING_TAIWAN = "Big5";
	public static final String TEXT_ENCODING_UTF8 = "UTF-8";

	/**
	 * Written as "#rrggbb" strings, a form that Android's Color.parseColor accepts.
	 */
	public static final String CHATTING_FONT_COLOR_DEFAULT = "#ffffff";
	public static final String CHATTING_FONT_COLOR_BALCK = "#000000";
	public static final String CHATTING_FONT_COLOR_WINNERS = "#cd24c1";

	public static final byte CHATTING_OPERATION_CHAR    = 0x5c;
	public static final byte CHATTING_OPERATION_CLUB    = 0x5b;
	public static final byte CHATTING_OPERATION_VOD     = 0x2f;
	public static final byte CHATTING_OPERATION_BANNER  = 0x26;
	public static final byte CHATTING_OPERATION_BLOCK   = 0x2d;
	public static final byte CHATTING_OPERATION_NON_BLOCK = 0x2b;
	public static final String TAG_DUPLICATE_HELP = "**help**";
	public static final String TAG_VIP = "**VIP**";
	/**
	 * A one-character string holding the NUL character.
	 */
	public static final String CHATTING_END_CHAR = "\0";
	public static final byte SUSUN_REMOVE = 0;
	public static final byte SUSUN_ENTIRE = 1;
	public static final byte SUSUN_LAST   = 2;
	/**
	 * Each marker is two characters. A start marker and "*]" form a bracketed pair.
	 */
	public static final String STR_MEMO_EVENT_CHECK_URL = "[@";
	public static final String STR_MEMO_EVENT_CHECK_START = "[*";
	public static final String STR_MEMO_EVENT_CHECK_END = "*]";

	// SV KEY
	public static final int	SV_ANY	= 99;
	public static final int	SV_EMPTY		= 0;
	public static final int	SV_BLACK		= 1;
	public static final int	SV_WHITE		= 2;
	public static final int	SV_TRI			= 3;
	public static final int	SV_RECT			= 4;
	public static final int	SV_CIRCLE		= 5;
	public static final int	SV_BHOUSE		= 6;
	public static final int	SV_WHOUSE		= 7;
	public static final int	SV_NOTHOUSE		= 64;

	public static final int SV_AKSU = 73;
	public static final int SV_BLACKRECT = 40;
	public static final int SV_WHITERECT = 41;

	/**
	 * E_SCODE_CHINA2 (5) is declared out of order. E_SCODE_MAX (6) is one more than the largest
	 * code, so an array of that size can be indexed by each of the six codes.
	 */
	public static final int	E_SCODE_KOREA  		= 0;
	public static final int	E_SCODE_JAPAN  		= 1;
	public static final int	E_SCODE_CHINA  		= 2;
	public final static int	E_SCODE_CHINA2       = 5;
	public static final int	E_SCODE_GLOBAL      = 3;
	public static final int	E_SCODE_TAIWAN 		= 4;
	public static final int	E_SCODE_MAX    		= 6;

	public static final int	OWNER_HOST		 = 0;
	public static final int	OWNER_PARTNER	 = 1;
	public static final int	OWNER_GUEST		 = 2;

	/**
	 * ITEM_MODE_UPDATE and ITEM_MODE_INSERT are both 0, so the two modes cannot be told apart by
	 * value.
	 */
	public static final int ITEM_MODE_UPDATE = 0;
	public static final int ITEM_MODE_INSERT = 0;
	public static final int ITEM_MODE_DELETE = 1;


	/**
	 * The grades are not contiguous, and the values from 22 to 36 leave gaps, so test them by
	 * equality.
	 */
	public static final int MEMBER_FREE      = 0;
	public static final int MEMBER_TOURNEY   = 10;
	public static final int MEMBER_LIGHT     = 20;
	public static final int MEMBER_PLUS      = 22;
	public static final int MEMBER_LEADERS   = 23;
	public static final int MEMBER_ACADEMY   = 24;
	public static final int MEMBER_SYSTEM_OLD= 26; // 시스템 계정
	public static final int MEMBER_WINNERS   = 27;
	public static final int MEMBER_AMATEUR_OLD = 29;
	public static final int MEMBER_PROFESSIONAL_OLD = 30;
	public static final int MEMBER_SYSTEM    = 32; // 시스템 계정
	public static final int MEMBER_AMATEUR         = 34;
	public static final int MEMBER_PROFESSIONAL  = 36;
	public final static int	MEMBER_OPERATOR    = 40;	// 운영자


	public static final int MAX_JOIN_ROOM_COUNT = 4;
	public final static int  SERVER_FREE_USER_COUNT = 2700;

	/**
	 * Navigation codes 1 to 4, from the start point to the end point.
	 */
	public static final int	MOVE_STARTPOINT	 = 1;
	public static final int	MOVE_BACKWARD	 = 2;
	public static final int	MOVE_FORWARD	 = 3;
	public static final int	MOVE_ENDPOINT	 = 4;

}
