package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * A user's details. record: wins, losses and draws of ranked games (0..2), of even games (3..5)
 * and of friendly games (6..8). _upNdn: wins and games still needed to go up (0, 1) and losses
 * and games to go down (2, 3). lastfight: the latest results, 'O' a win, 'X' a loss.
 */
public class CUSERINFO_RSP extends TData {
	@AtPrintString
	public byte[] id;
	@AtPrintString
	public byte[] UserNick;
	public byte geuk;
	public boolean isMine;
	public long cybermoney;
	public int avatanum;
	public short imageflag;			// nonzero: a photo numbered imagevalue
	public int imagevalue;
	public int[] record = new int[9];
	public int[] _upNdn = new int[4];
	@AtPrintString
	public byte[] lastfight;

	public CUSERINFO_RSP copy() {
		CUSERINFO_RSP rtn = new CUSERINFO_RSP();
		rtn.id = dup(id);
		rtn.UserNick = dup(UserNick);
		rtn.geuk = geuk;
		rtn.isMine = isMine;
		rtn.cybermoney = cybermoney;
		rtn.avatanum = avatanum;
		rtn.imageflag = imageflag;
		rtn.imagevalue = imagevalue;
		rtn.record = record.clone();
		rtn._upNdn = _upNdn.clone();
		rtn.lastfight = dup(lastfight);
		return rtn;
	}

	/**
	 * {games, wins, losses, draws} of one kind of game.
	 */
	private int[] getRecord(int kind) {
		int win = record[kind * 3];
		int lose = record[kind * 3 + 1];
		int draw = record[kind * 3 + 2];
		return new int[] { win + lose + draw, win, lose, draw };
	}

	public int[] getCURecord() {
		return getRecord(0);
	}

	public int[] getEqualRecord() {
		return getRecord(1);
	}

	public int[] getFrindshipRecord() {
		return getRecord(2);
	}

	public int[] getTotalRecord() {
		int[] rtn = new int[4];
		for (int kind = 0; kind < 3; kind++) {
			int[] r = getRecord(kind);
			for (int i = 0; i < 4; i++)
				rtn[i] += r[i];
		}
		return rtn;
	}
}
