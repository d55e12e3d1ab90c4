package com.cyvolio.android.data;

import com.cyvolio.android.Define;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.lang.anotations.AtPrintString;

public class CGAME_INFO extends TData implements Cloneable {
	public short bangNo;
	public int bangType;		// Util_RoomtypeToText: 0 ranked, 1 friendly, 2 expert, 3 live cast, 4 explain, 6 lesson
	public int bangPerson;		// watchers
	public int mode;			// 0 add or update, otherwise the room closed
	public short status;		// Util_RoomstatusToText
	public int dolcolor;		// low nibble 1: the white* fields hold white; high nibble: big bet code
	public byte notify_level;	// 0x80 betting game, 0x01 watched game
	public int setup;			// 1 locked
	@AtPrintString
	public byte[] commnet;

	@AtPrintString
	public byte[] whiteId;
	@AtPrintString
	public byte[] whiteNick;
	public int whiteGeuk;
	public byte w_cCode;
	public int w_nCode;

	@AtPrintString
	public byte[] blackId;
	@AtPrintString
	public byte[] blackNick;
	public int blackGeuk;
	public byte b_cCode;
	public int b_nCode;

	@Override
	public CGAME_INFO clone() {
		CGAME_INFO rtn = new CGAME_INFO();
		rtn.bangNo = bangNo;
		rtn.bangType = bangType;
		rtn.bangPerson = bangPerson;
		rtn.mode = mode;
		rtn.status = status;
		rtn.dolcolor = dolcolor;
		rtn.notify_level = notify_level;
		rtn.setup = setup;
		rtn.commnet = dup(commnet);
		rtn.whiteId = dup(whiteId);
		rtn.whiteNick = dup(whiteNick);
		rtn.whiteGeuk = whiteGeuk;
		rtn.w_cCode = w_cCode;
		rtn.w_nCode = w_nCode;
		rtn.blackId = dup(blackId);
		rtn.blackNick = dup(blackNick);
		rtn.blackGeuk = blackGeuk;
		rtn.b_cCode = b_cCode;
		rtn.b_nCode = b_nCode;
		return rtn;
	}

	/**
	 * The white* fields hold the white player when the low nibble of dolcolor is 1, otherwise the
	 * black* fields do.
	 */
	private boolean isWhiteFirst() {
		return Define.ISWHITE(dolcolor);
	}

	private static int myCode() {
		return TygemManager.getInstance().getMyServiceCode();
	}

	public String getWhiteName() {
		return isWhiteFirst() ? showName(whiteId, whiteNick, w_cCode, myCode()) : showName(blackId, blackNick, b_cCode, myCode());
	}

	public String getBlackName() {
		return isWhiteFirst() ? showName(blackId, blackNick, b_cCode, myCode()) : showName(whiteId, whiteNick, w_cCode, myCode());
	}

	public int getWhiteGeuk() {
		return isWhiteFirst() ? whiteGeuk : blackGeuk;
	}

	public int getBlackGeuk() {
		return isWhiteFirst() ? blackGeuk : whiteGeuk;
	}

	public short getWhiteNcode() {
		return (short) (isWhiteFirst() ? w_nCode : b_nCode);
	}

	public short getBlackNcode() {
		return (short) (isWhiteFirst() ? b_nCode : w_nCode);
	}

	/**
	 * The shown name of the other player; "" when myId plays in neither seat.
	 */
	public String getPartnerName(short myCode, byte[] myId) {
		if (sameId(myId, whiteId))
			return showName(blackId, blackNick, b_cCode, myCode);
		if (sameId(myId, blackId))
			return showName(whiteId, whiteNick, w_cCode, myCode);
		return "";
	}

	public boolean isPlayer(byte[] id) {
		return sameId(id, whiteId) || sameId(id, blackId);
	}

	public int getRoomType() {
		return bangType;
	}

	public boolean IsDaekukOn() {
		return Define.ONDAEKUK(status);
	}

	public boolean IsBetGame() {
		return (notify_level & Define.gBitMask[7]) != 0;
	}

	public boolean IsBettingOn() {
		return IsBetGame() && IsDaekukOn();
	}

	public boolean IsBigMatch() {
		return Define.ISBIGMATCH(Define.BIGBET(dolcolor));
	}

	public boolean Is7DanGame() {
		return Define.ISDAN7(whiteGeuk) && Define.ISDAN7(blackGeuk);
	}

	public boolean IsBetGame7Dan() {
		return IsBetGame() && Is7DanGame();
	}

	public boolean IsBetGame8Dan() {
		return IsBetGame() && Define.ISDAN8(whiteGeuk) && Define.ISDAN8(blackGeuk);
	}

	public boolean IsBetGame9Dan() {
		return IsBetGame() && Define.ISDAN9(whiteGeuk) && Define.ISDAN9(blackGeuk);
	}

	public boolean IsLive() {
		return bangType == 3;
	}

	public boolean IsExplain() {
		return bangType == 4;
	}

	public boolean IsExplainNormal() {
		return bangType == 6;
	}

	/**
	 * Rooms whose comment holds "[PBT]" are not shown to minors, as in the mobile game lists.
	 */
	public boolean isSupportPBTRoom() {
		return !(TygemManager.getInstance().isMinior() && toText(commnet).contains("[PBT]"));
	}

	/**
	 * List order, higher first: big matches, then betting games, then games in play, then by the
	 * stronger player's grade.
	 */
	public int sortRank2() {
		int rank = Math.max(whiteGeuk, blackGeuk);
		if (IsDaekukOn())
			rank += 100;
		if (IsBetGame())
			rank += 200;
		if (IsBigMatch())
			rank += 400;
		return rank;
	}
}
