/*
 * Part of the libNativeTygem stand-in: the game server, in process. Accounts (any new id with a
 * password, then that password), a few stand-in players in the lobby, rooms with games (Room),
 * chat, memos, friends, user info, money and items, the mobile games lists, bets and counting.
 * Every answer is built from the requests and this state.
 */
package standin.net;

import com.cyvolio.android.data.BET_ITEM;
import com.cyvolio.android.data.CGAME_BETREQ;
import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.data.CMEMO_ITEM;
import com.cyvolio.android.data.CPKG_DB_DATA_RSP;
import com.cyvolio.android.data.CPKG_TALK_GAME_IND;
import com.cyvolio.android.data.CPK_GAME_INVITE_REQ;
import com.cyvolio.android.data.CPK_GET_MEMOLIST_RSP;
import com.cyvolio.android.data.CPK_GET_MEMO_RSP;
import com.cyvolio.android.data.CPK_MOB_GAMES_RSP;
import com.cyvolio.android.data.CPK_SEND_MEMO_REQ;
import com.cyvolio.android.data.CPK_SEND_MEMO_RSP;
import com.cyvolio.android.data.CPK_TALK_IND;
import com.cyvolio.android.data.CUSERINFO_RSP;
import com.cyvolio.android.data.CUSERNAME;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.data.JOINROOM;
import com.cyvolio.android.data.LOGIN_REQ;
import com.cyvolio.android.data.LOGIN_RSP;
import com.cyvolio.android.data.MOB_GAME_INFO;
import com.cyvolio.android.data.NAMEUSER;
import com.cyvolio.android.data.N_COUNTING_REQ;
import com.cyvolio.android.data.SCMD_Talk;
import com.cyvolio.android.data.UpdateFlags;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Server {

	/** A person on the server: the user's account or a stand-in player. */
	static final class Who {
		final String id;
		final String nick;
		int geuk;
		final boolean bot;
		boolean refuses;	// a stand-in player who takes no invitations
		Room room;			// the room the person is in, null in the lobby
		int win, lose;
		final int[] record = new int[9];	// wins, losses, draws of ranked, even and friendly games
		String last = "";					// latest results, 'O' a win, 'X' a loss

		Who(String id, String nick, int geuk, boolean bot) {
			this.id = id;
			this.nick = nick;
			this.geuk = geuk;
			this.bot = bot;
		}
	}

	static final class Memo {
		int id;
		String from, fromNick, date;
		byte[] title, body;
		boolean read;
	}

	static final class Account {
		final Who who;
		String pw;
		long money = 1000000;
		int gem = 30;
		boolean daekukReject, roomReject;
		final List<Memo> memos = new ArrayList<Memo>();
		final List<String> friends = new ArrayList<String>();
		final Map<Integer, Integer> items = new LinkedHashMap<Integer, Integer>();	// item code -> count

		Account(String id, String pw) {
			this.who = new Who(id, id, 18, false);
			this.pw = pw;
			// a double, a protect and a game item (GlobalEnum.PC_ITEM_LIST codes) to start with
			items.put(98, 3);
			items.put(82, 2);
			items.put(19, 1);
		}
	}

	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final List<Who> bots = new ArrayList<Who>();
	final Map<Integer, Room> rooms = new LinkedHashMap<Integer, Room>();
	final List<String[]> results = new ArrayList<String[]>();	// finished games: date, black, white, winner colour
	Account me;
	byte cCode = 3;
	private int nextRoom = 200;
	private Who pendingInvite;		// a stand-in player who accepted my invitation
	private Who inviter;			// a stand-in player whose invitation I was asked about
	private int session;			// counts logins, so timers of an old session stop

	Server() {
		bots.add(new Who("hanul", "Hanul", 19, true));
		bots.add(new Who("mirae", "Mirae", 12, true));
		bots.get(1).refuses = true;
		bots.add(new Who("gosu7", "Gosu", 25, true));
		bots.add(new Who("sansu9", "Sansu", 28, true));
		bots.add(new Who("kaya27", "Kaya", 27, true));
		bots.add(new Who("rin26", "Rin", 26, true));
		Room live = new Room(this, 101, bots.get(2), bots.get(3));
		rooms.put(live.no, live);
		live.startBotGame();
		Room commentary = new Room(this, 102, bots.get(4), bots.get(5));
		commentary.explain = true;
		rooms.put(commentary.no, commentary);
		commentary.startBotGame();
	}

	// ----- helpers -----

	Charset charset() {
		switch (cCode) {
		case 0: return Charset.forName("EUC-KR");
		case 1: return Charset.forName("Shift_JIS");
		case 2: case 5: return Charset.forName("GB2312");
		case 4: return Charset.forName("Big5");
		default: return Charset.forName("UTF-8");
		}
	}

	byte[] bytes(String s) {
		return s == null ? new byte[0] : s.getBytes(charset());
	}

	String str(byte[] b) {
		if (b == null) return "";
		int n = 0;
		while (n < b.length && b[n] != 0) n++;
		return new String(b, 0, n, charset());
	}

	Who who(String id) {
		for (Who w : bots) if (w.id.equals(id)) return w;
		Account a = accounts.get(id);
		return a == null ? null : a.who;
	}

	boolean isMe(Who w) {
		return me != null && me.who == w;
	}

	boolean loggedIn() {
		return me != null;
	}

	String password() {
		return me == null ? "" : me.pw;
	}

	// ----- requests -----

	void command(int cmd, Object obj) {
		if (cmd == 1) {
			login((LOGIN_REQ) obj);
			return;
		}
		if (me == null) return;
		Room room = me.who.room;
		switch (cmd) {
		case 2: logout(true); break;
		case 3: lists(); break;
		case 4: lobbyTalk((SCMD_Talk) obj); break;
		case 5: watch((Integer) obj); break;
		case 7: invite(str((byte[]) obj)); break;
		case 9: leave(); break;
		case 26:
			UpdateFlags f = (UpdateFlags) obj;
			me.daekukReject = f.daekukReject;
			me.roomReject = f.roomReject;
			break;
		case 22: case 23: case 12:
			if (room != null) room.matchRequest(obj);
			break;
		case 24: memo((Integer) obj); break;
		case 27: if (room != null) room.talk((SCMD_Talk) obj); break;
		case 38: dbData((Integer) obj); break;
		case 39: if (room != null) room.bet((CGAME_BETREQ) obj); break;
		case 44: userInfo(str((byte[]) obj)); break;
		case 47: memoList(); break;
		case 49: friends(); break;
		case 50: sendMemo((CPK_SEND_MEMO_REQ) obj); break;
		case 52: mobileGames((Integer) obj); break;
		case 69: counting((N_COUNTING_REQ) obj); break;
		case 32: case 34:
			// back to the user's adjourned game (32) or to the game a stand-in player booked (34)
			for (Room r : rooms.values()) {
				if (r.isPlayer(me.who) && (cmd == 32 ? r.halted : r.reserved)) {
					NativeTygemStandIn.post(6, joined(r));
					if (cmd == 32) r.resume();
					else r.book();
					break;
				}
			}
			break;
		default:
			if (room != null) room.command(cmd, obj);
			break;
		}
	}

	void confirm(int tag, Object obj) {
		if (me == null) return;
		int value = obj instanceof Integer ? (Integer) obj : 1;
		switch (tag) {
		case 1015:
			// SceneDaekuk answers an accepted invitation with -1 once it has made room for it
			if (pendingInvite != null) {
				Who partner = pendingInvite;
				pendingInvite = null;
				Room r = new Room(this, nextRoom++, me.who, partner);
				rooms.put(r.no, r);
				r.enter(me.who);
				NativeTygemStandIn.post(3, r.info());
				NativeTygemStandIn.post(10, joined(r));
				NativeTygemStandIn.post(6, joined(r));
				// the invited player comes in once the user is in the room
				NativeTygemStandIn.later(500, () -> {
					if (rooms.get(r.no) == r) r.enter(partner);
				});
			}
			break;
		case 1010:
			Who from = inviter;
			inviter = null;
			if (from == null || value != 1 || from.room != null) break;
			Room r = open(from, me.who);
			NativeTygemStandIn.post(3, r.info());
			CPK_GAME_INVITE_REQ join = new CPK_GAME_INVITE_REQ();
			join.sendID = bytes(from.id);
			join.sUserNick = bytes(from.nick);
			join.s_cCode = cCode;
			join.groomno = r.no;
			NativeTygemStandIn.post(6, joined(r));
			NativeTygemStandIn.confirm(1008, from.nick, 0, 1, join);
			break;
		default:
			Room room = me.who.room;
			if (room != null) room.confirm(tag, obj);
			break;
		}
	}

	private JOINROOM joined(Room r) {
		JOINROOM j = new JOINROOM();
		j.result = 1;
		j.roomNo = (short) r.no;
		return j;
	}

	// ----- login, lists, logout -----

	private void login(LOGIN_REQ req) {
		LOGIN_RSP rsp = new LOGIN_RSP();
		rsp.cCode = (byte) cCode;
		if (req == null || req.m_szID == null || req.m_szID.length() == 0
				|| req.m_szPassword == null || req.m_szPassword.length() == 0) {
			rsp.ok = false;
			rsp.reason = 2;
			NativeTygemStandIn.post(2, rsp);
			return;
		}
		Account a = accounts.get(req.m_szID);
		if (a == null) {
			a = new Account(req.m_szID, req.m_szPassword);
			accounts.put(a.who.id, a);
		} else if (!a.pw.equals(req.m_szPassword)) {
			// a known id with another password: refused, "the password is wrong"
			rsp.ok = false;
			rsp.reason = 4;
			NativeTygemStandIn.post(2, rsp);
			return;
		}
		if (me != null) logout(false);
		me = a;
		session++;
		rsp.ok = true;
		rsp.reason = 0;
		rsp.level = (byte) NativeTygemStandIn.memberLevel;	// membership (20 and up: paid)
		rsp.daekukReject = a.daekukReject;
		rsp.roomReject = a.roomReject;
		NativeTygemStandIn.post(2, rsp);
		NativeTygemStandIn.post(109, userInfoOf(a.who));
		// the user's adjourned game (1055) or booked game (1056), by room number
		for (Room r : rooms.values()) {
			if (r.isPlayer(a.who) && (r.halted || r.reserved)) NativeTygemStandIn.post(r.halted ? 1055 : 1056, Short.valueOf((short) r.no));
		}
		scheduleInvitation(session);
	}

	void logout(boolean answer) {
		if (me == null) return;
		leave();
		me = null;
		pendingInvite = null;
		inviter = null;
		session++;
		if (answer) NativeTygemStandIn.post(80, Integer.valueOf(3));
	}

	/** The connection to the user breaks (standin.dropAtMove): the session ends as with a lost socket, and the app hears of it (80). */
	void drop() {
		logout(false);
		NativeTygemStandIn.post(80, Integer.valueOf(4));
	}

	private void lists() {
		// rooms one by one (RoomManager takes single rooms), users in one array
		for (Room r : rooms.values()) NativeTygemStandIn.post(3, r.info());
		List<CWHO_INFO> ul = new ArrayList<CWHO_INFO>();
		for (Who w : bots) ul.add(whoInfo(w, 0));
		ul.add(whoInfo(me.who, 0));
		NativeTygemStandIn.post(4, ul.toArray(new CWHO_INFO[0]));
		NativeTygemStandIn.post(5, Integer.valueOf(1));
	}

	Object[] roomList() {
		List<CGAME_INFO> rl = new ArrayList<CGAME_INFO>();
		for (Room r : rooms.values()) rl.add(r.info());
		return rl.toArray(new CGAME_INFO[0]);
	}

	Object[] userList() {
		List<CWHO_INFO> ul = new ArrayList<CWHO_INFO>();
		for (Who w : bots) ul.add(whoInfo(w, 0));
		if (me != null) ul.add(whoInfo(me.who, 0));
		return ul.toArray(new CWHO_INFO[0]);
	}

	CWHO_INFO whoInfo(Who w, int mode) {
		CWHO_INFO i = new CWHO_INFO();
		i.Id = bytes(w.id);
		i.UserNick = bytes(w.nick);
		i.cCode = (byte) cCode;
		i.geuk = (short) w.geuk;
		i.nation_code = 0;
		i.platform = w.bot ? 0 : 1;
		i.pos = (short) (w.room == null ? 0 : (w.room.isPlayer(w) ? 2 : 1));
		// a stand-in player who refuses shows as free and says no when asked
		i.invite = (short) (!w.bot && me != null && me.who == w && me.daekukReject ? 1 : 0);
		i.r_win = w.win;
		i.r_lose = w.lose;
		i.isghost = 0;
		i.mode = mode;
		return i;
	}

	/** Sends the lobby the changed state of a person (in a game, watching, back). */
	void updateWho(Who w) {
		if (me != null) NativeTygemStandIn.post(4, whoInfo(w, 0));
	}

	CUSERINFO_RSP userInfoOf(Who w) {
		CUSERINFO_RSP u = new CUSERINFO_RSP();
		u.id = bytes(w.id);
		u.UserNick = bytes(w.nick);
		u.geuk = (byte) w.geuk;
		u.isMine = isMe(w);
		Account a = accounts.get(w.id);
		u.cybermoney = a == null ? 0 : a.money;
		u.avatanum = 0;
		u.imageflag = (short) 0;
		u.imagevalue = 0;
		u.record = w.record.clone();
		// a grade changes after 5 wins or 5 losses counted from zero
		u._upNdn = new int[] { w.win % 5, 5 - w.win % 5, w.lose % 5, 5 - w.lose % 5 };
		u.lastfight = w.last.getBytes(Charset.forName("US-ASCII"));
		return u;
	}

	private void userInfo(String id) {
		Who w = who(id);
		if (w != null) NativeTygemStandIn.post(109, userInfoOf(w));
	}

	// ----- invitations -----

	private void invite(String id) {
		Who w = who(id);
		if (w == null || w == me.who) return;
		// a stand-in player plays when free, takes invitations, and the grades are within 9 steps
		boolean accepts = w.bot && !w.refuses && w.room == null && Math.abs(w.geuk - me.who.geuk) <= 9;
		NativeTygemStandIn.later(800, () -> {
			if (me == null) return;
			if (accepts) {
				pendingInvite = w;
				NativeTygemStandIn.confirm(1015, w.nick, 0, 1, whoInfo(w, 0));
			} else {
				CUSERNAME n = new CUSERNAME();
				n.Id = bytes(w.id);
				n.UserNick = bytes(w.nick);
				n.cCode = cCode;
				NativeTygemStandIn.confirm(1015, w.nick, 0, 0, n);
			}
		});
	}

	/** Once a session, after a while in the lobby, the first free stand-in player invites the user. */
	private void scheduleInvitation(int forSession) {
		long after = Long.getLong("standin.inviteAfter", 90000L);
		if (after <= 0) return;
		NativeTygemStandIn.later(after, () -> {
			if (me == null || session != forSession || me.daekukReject || me.who.room != null) return;
			for (Who w : bots) {
				if (!w.refuses && w.room == null) {
					inviter = w;
					CPK_GAME_INVITE_REQ req = new CPK_GAME_INVITE_REQ();
					req.sendID = bytes(w.id);
					req.sUserNick = bytes(w.nick);
					req.s_cCode = cCode;
					NativeTygemStandIn.confirm(1010, w.nick, 10, 2, req);
					return;
				}
			}
		});
	}

	private Room open(Who owner, Who guest) {
		Room r = new Room(this, nextRoom++, owner, guest);
		rooms.put(r.no, r);
		r.enter(owner);
		r.enter(guest);
		return r;
	}

	void close(Room r) {
		rooms.remove(r.no);
		CGAME_INFO gone = r.info();
		gone.mode = 1;
		if (me != null) NativeTygemStandIn.post(3, gone);
	}

	// ----- rooms -----

	private void watch(int roomNo) {
		Room r = rooms.get(roomNo);
		JOINROOM j = new JOINROOM();
		j.roomNo = (short) roomNo;
		j.result = r == null ? 2 : 1;
		boolean fresh = r != null && me.who.room != r;
		if (fresh) leave();
		NativeTygemStandIn.post(6, j);
		if (fresh) r.enter(me.who);
		if (r != null) r.sendAll();
	}

	private void leave() {
		Room r = me == null ? null : me.who.room;
		if (r != null) r.exit(me.who);
	}

	// ----- chat -----

	private void lobbyTalk(SCMD_Talk t) {
		if (t == null) return;
		CPK_TALK_IND ind = new CPK_TALK_IND();
		ind.sendID = bytes(me.who.id);
		ind.sUserNick = bytes(me.who.nick);
		ind.s_cCode = (byte) cCode;
		ind.s_geuk = me.who.geuk;
		ind.txtcolor = t.txtColor;
		ind.content = bytes(str(t.message));
		NativeTygemStandIn.post(104, ind);
	}

	CPKG_TALK_GAME_IND roomTalk(Who from, Room r, byte[] text, int color) {
		CPKG_TALK_GAME_IND ind = new CPKG_TALK_GAME_IND();
		ind.sendID = bytes(from.id);
		ind.sUserNick = bytes(from.nick);
		ind.s_cCode = (byte) cCode;
		ind.s_geuk = from.geuk;
		ind.txtcolor = color;
		ind.content = text;
		ind.groomno = r.no;
		return ind;
	}

	// ----- memos and friends -----

	private void memoList() {
		CPK_GET_MEMOLIST_RSP rsp = new CPK_GET_MEMOLIST_RSP();
		rsp.cnt = me.memos.size();
		rsp.memoList = new CMEMO_ITEM[me.memos.size()];
		for (int i = 0; i < me.memos.size(); i++) {
			Memo m = me.memos.get(i);
			CMEMO_ITEM it = new CMEMO_ITEM();
			it.memoid = m.id;
			it.id = bytes(m.from);
			it.data = m.title;
			it.date = m.date;
			it.bread = m.read ? 1 : 0;
			rsp.memoList[i] = it;
		}
		NativeTygemStandIn.post(150, rsp);
	}

	private void memo(int id) {
		Memo m = null;
		for (Memo o : me.memos) if (o.id == id) m = o;
		if (m == null) return;
		m.read = true;
		CPK_GET_MEMO_RSP rsp = new CPK_GET_MEMO_RSP();
		rsp.memoid = m.id;
		rsp.data = m.body;
		NativeTygemStandIn.post(151, rsp);
	}

	private void sendMemo(CPK_SEND_MEMO_REQ req) {
		CPK_SEND_MEMO_RSP rsp = new CPK_SEND_MEMO_RSP();
		String to = req == null ? null : str(req.recvID);
		Who w = to == null ? null : who(to);
		rsp.result = (byte) (w == null ? 0 : 1);
		NativeTygemStandIn.post(162, rsp);
		if (w == null) return;
		// texts are kept as the C strings they are (up to the NUL)
		byte[] title = bytes(str(req.title));
		deliver(to, me.who, title, bytes(str(req.body)));
		if (!me.friends.contains(to)) me.friends.add(to);
		if (w.bot) {
			// a stand-in player answers with a memo quoting the title
			byte[] reTitle = bytes("Re: " + str(title));
			byte[] reBody = bytes(w.nick + ": " + str(req.body).length() + " " + "characters received");
			Who from = w;
			NativeTygemStandIn.later(1500, () -> {
				if (me != null) deliver(me.who.id, from, reTitle, reBody);
			});
		}
	}

	/** Stores a memo with the addressee; the logged-in addressee hears of it at once (160). */
	private void deliver(String to, Who from, byte[] title, byte[] body) {
		Account a = accounts.get(to);
		if (a == null) return;
		Memo m = new Memo();
		m.from = from.id;
		m.fromNick = from.nick;
		m.title = title;
		m.body = body == null ? new byte[0] : body;
		m.date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		m.id = a.memos.isEmpty() ? 1 : a.memos.get(a.memos.size() - 1).id + 1;
		a.memos.add(m);
		if (me == a) {
			NativeTygemStandIn.post(160, new CPK_SEND_MEMO_REQ(bytes(to), cCode, bytes(from.id), cCode, bytes(from.nick),
					(byte) 0, (byte) 0, (short) m.title.length, m.title, (short) m.body.length, m.body));
		}
	}

	private void friends() {
		// the people the user has played or written to; a new account gets the stand-in players
		List<NAMEUSER> l = new ArrayList<NAMEUSER>();
		List<String> ids = new ArrayList<String>(me.friends);
		if (ids.isEmpty()) for (Who w : bots) ids.add(w.id);
		for (String id : ids) {
			Who w = who(id);
			if (w == null) continue;
			NAMEUSER n = new NAMEUSER();
			n.id = bytes(w.id);
			n.geuk = w.geuk;
			l.add(n);
		}
		NativeTygemStandIn.post(163, l.toArray(new NAMEUSER[0]));
	}

	// ----- money and items -----

	void dbData(int mode) {
		CPKG_DB_DATA_RSP rsp = new CPKG_DB_DATA_RSP();
		rsp.mode = mode;
		rsp.livemoney = me.money;
		rsp.mobileGem = me.gem;
		List<BET_ITEM> items = new ArrayList<BET_ITEM>();
		for (Map.Entry<Integer, Integer> e : me.items.entrySet()) {
			if (e.getValue() <= 0) continue;
			BET_ITEM it = new BET_ITEM();
			it.itemcode = (short) (int) e.getKey();
			it.itemCount = e.getValue();
			items.add(it);
		}
		rsp.items = items.toArray(new BET_ITEM[0]);
		NativeTygemStandIn.post(154, rsp);
	}

	// ----- the mobile games lists -----

	private void mobileGames(int type) {
		List<MOB_GAME_INFO> l = new ArrayList<MOB_GAME_INFO>();
		// list 0: the live commentary rooms, list 1: the other games
		for (Room r : rooms.values()) {
			if (r.playing && (type == 0) == r.explain) l.add(r.mobInfo(type));
		}
		for (int i = 0; i < l.size(); i++) l.get(i).m_rsvd = i == l.size() - 1 ? 0 : 1;
		CPK_MOB_GAMES_RSP rsp = new CPK_MOB_GAMES_RSP();
		rsp.m_listType = type;
		rsp.m_arObject = l.toArray(new Object[0]);
		NativeTygemStandIn.post(130, rsp);
	}

	// ----- counting -----

	private void counting(N_COUNTING_REQ req) {
		if (req == null) return;
		if (req.type == 0) {
			Room r = me.who.room;
			if (r != null) NativeTygemStandIn.post(166, r.counting(req.m_Action));
			return;
		}
		if (req.m_Board == null) return;
		int size = req.m_BoardSize;
		byte[] board = new byte[361];
		for (int a = 0; a < size; a++)
			for (int b = 0; b < size; b++)
				board[a * 19 + b] = req.m_Board[a * size + b];
		NativeTygemStandIn.post(166, Room.count(board, size, req.m_Action, req.m_Rule, req.m_Dum, 0, 0));
	}

	// ----- asked by NativeTygem's other natives -----

	boolean canRematch(int roomNo) {
		Room r = rooms.get(roomNo);
		return r != null && r.done && r.black != null && r.white != null;
	}

	int lastSusun(int roomNo) {
		Room r = rooms.get(roomNo);
		return r == null ? 0 : r.rec.moves.size();
	}
}
