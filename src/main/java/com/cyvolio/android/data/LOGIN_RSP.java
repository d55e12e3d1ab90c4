package com.cyvolio.android.data;

/**
 * The answer to a login. reason: the refusal code when ok is false (StringUtil.parsingLoginErrorMessage).
 * level: membership (StringUtil.GetUserLevel). memoblock 2: a minor.
 */
public class LOGIN_RSP extends TData {
	public boolean ok;
	public int reason;
	public byte cCode;				// service code of the user
	public byte level;
	public boolean isGeust;
	public int memoblock;
	public int isContest;			// nonzero during a contest
	public boolean daekukReject;	// refuses games
	public boolean roomReject;		// refuses room invitations

	public LOGIN_RSP copy() {
		LOGIN_RSP rtn = new LOGIN_RSP();
		rtn.ok = ok;
		rtn.reason = reason;
		rtn.cCode = cCode;
		rtn.level = level;
		rtn.isGeust = isGeust;
		rtn.memoblock = memoblock;
		rtn.isContest = isContest;
		rtn.daekukReject = daekukReject;
		rtn.roomReject = roomReject;
		return rtn;
	}
}
