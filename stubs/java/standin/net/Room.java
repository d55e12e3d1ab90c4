/*
 * Part of the libNativeTygem stand-in: one room of the in-process game server. Match terms,
 * the game on a Record with clocks, the stand-in player's answers (moves, pass, undo, draw,
 * counting, rematch), the people in the room, review, room chat, bets on the game, a game
 * adjourned when the user's connection goes and one booked for later, and in a commentary
 * room the text on each move and reference boards.
 */
package standin.net;

import com.cyvolio.android.data.CBET_PLAYER_FIGHT_INFO;
import com.cyvolio.android.data.CBET_PLAYER_RECENTLY5_INFO;
import com.cyvolio.android.data.CGAME_BETREQ;
import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.data.CPKG_BET_PLAYER_INFO_RSP;
import com.cyvolio.android.data.CPKG_GAME_BET_RSP;
import com.cyvolio.android.data.CPKG_GAME_DONE_IND;
import com.cyvolio.android.data.CPKG_GAME_EVENT;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.data.CPKG_GAME_MATCH_REQ_EX;
import com.cyvolio.android.data.CTEXTEXP_INFO_GAME_STORE_INFO;
import com.cyvolio.android.data.CTEXTEXP_REFER_GAME_STORE_INFO;
import com.cyvolio.android.data.ExplainSusun;
import com.cyvolio.android.data.GAME_CHANGEDEADSTONE;
import com.cyvolio.android.data.GAME_CHANGETIME;
import com.cyvolio.android.data.GAME_NOTISUSUN;
import com.cyvolio.android.data.GAME_TURNCOLOR;
import com.cyvolio.android.data.GAME_WHO_INFO;
import com.cyvolio.android.data.GumtoSusun;
import com.cyvolio.android.data.JOINROOM;
import com.cyvolio.android.data.MOB_GAME_INFO;
import com.cyvolio.android.data.N_COUNTING_RSP;
import com.cyvolio.android.data.SCMD_Object;
import com.cyvolio.android.data.SCMD_Talk;
import com.cyvolio.android.data.STONE_POSITION;
import com.cyvolio.android.data.lb_Draw;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import standin.go.Counting;
import standin.go.GoBoard;
import standin.net.Server.Who;

final class Room {

	private static final int BET_CLOSE_MOVE = 150;

	final Server server;
	final int no;
	final Who owner, guest;		// who made the room (sends the terms) and who was asked
	Who black, white;
	final List<Who> people = new ArrayList<Who>();
	Record rec = new Record(19, 0, 65);
	CPKG_GAME_MATCH_REQ_EX terms;
	boolean playing, done, betClosed;
	boolean halted;			// the user's connection went mid-game: the game waits for the user (status 6)
	boolean reserved;		// a game the stand-in player booked with the user after refusing a rematch
	Who winner;
	private final int[] time = new int[3], byo = new int[3];
	private long turnStart;
	private final Review review = new Review();
	boolean explain;			// a commentary room: text for each move and reference boards
	private final Review ref = new Review();
	final List<CGAME_BETREQ> bets = new ArrayList<CGAME_BETREQ>();
	private int gameNo;			// counts games in this room, so timers of an old game stop
	private static final int GAMES_IN_A_ROW = 3;	// then the stand-in player takes no rematch at once

	Room(Server server, int no, Who owner, Who guest) {
		this.server = server;
		this.no = no;
		this.owner = owner;
		this.guest = guest;
		black = owner;
		white = guest;
	}

	boolean isPlayer(Who w) {
		return w == black || w == white;
	}

	private boolean botGame() {
		return owner.bot && guest.bot;
	}

	private boolean meHere() {
		return server.me != null && people.contains(server.me.who);
	}

	private void toMe(int cmd, Object obj) {
		if (meHere()) NativeTygemStandIn.post(cmd, obj);
	}

	private void askMe(int tag, String text, int limit, int buttons, Object obj) {
		if (meHere()) NativeTygemStandIn.confirm(tag, text, limit, buttons, obj);
	}

	private int colorOf(Who w) {
		return w == black ? GoBoard.BLACK : (w == white ? GoBoard.WHITE : 0);
	}

	private Who at(int color) {
		return color == GoBoard.BLACK ? black : white;
	}

	// ----- people -----

	void enter(Who w) {
		if (people.contains(w)) return;
		if (w.room != null && w.room != this) w.room.exit(w);
		people.add(w);
		w.room = this;
		toMe(13, person(w, 1));
		server.updateWho(w);
	}

	void exit(Who w) {
		if (!people.remove(w)) return;
		w.room = null;
		if (server.me != null && w == server.me.who) NativeTygemStandIn.post(13, person(w, 0));
		toMe(13, person(w, 0));
		server.updateWho(w);
		// the user leaving (or losing the connection) mid-game adjourns it: the clocks stop
		if (playing && isPlayer(w)) {
			halted = true;
			clock(rec.turn());
		}
		if (!botGame()) {
			boolean human = false;
			for (Who p : people) human |= !p.bot;
			if (!human) {
				for (Who p : new ArrayList<Who>(people)) {
					people.remove(p);
					p.room = null;
					server.updateWho(p);
				}
				if (reserved) NativeTygemStandIn.post(1056, Short.valueOf((short) no));
				if (halted || reserved) listChanged();
				else server.close(this);
			}
		}
	}

	/** The people in the room (11): the app's room data is cleared when a new game starts after one that ended. */
	private void sendPeople() {
		GAME_WHO_INFO[] list = new GAME_WHO_INFO[people.size()];
		for (int i = 0; i < list.length; i++) list[i] = person(people.get(i), 1);
		toMe(11, list);
	}

	private GAME_WHO_INFO person(Who w, int mode) {
		GAME_WHO_INFO g = new GAME_WHO_INFO();
		g.Id = server.bytes(w.id);
		g.mode = mode;
		g.isghost = 0;
		return g;
	}

	/** Everything a newcomer needs: terms, board, clocks, turn, people, then the end mark. */
	void sendAll() {
		if (terms != null && (playing || done)) toMe(62, matchInd());
		toMe(51, rec.draw(no));
		sendDead();
		sendTime(GoBoard.BLACK);
		sendTime(GoBoard.WHITE);
		if (playing) sendTurn();
		sendSusun();
		sendPeople();
		for (CGAME_BETREQ b : bets) toMe(71, b.copy());
		if (explain) {
			CTEXTEXP_INFO_GAME_STORE_INFO info = new CTEXTEXP_INFO_GAME_STORE_INFO();
			info.susun = (short) rec.moves.size();
			info.explain = server.bytes(black.nick + " - " + white.nick);
			toMe(122, info);
			for (int i = 1; i <= rec.moves.size(); i++) toMe(123, comment(i));
		}
		toMe(50, Integer.valueOf(no));
	}

	// ----- lists -----

	int status() {
		if (halted) return 6;
		if (reserved) return 0;
		if (done) return 4;
		if (!playing) return 0;
		int n = rec.moves.size();
		return n < 60 ? 1 : (n < 150 ? 2 : 3);
	}

	CGAME_INFO info() {
		CGAME_INFO g = new CGAME_INFO();
		g.bangNo = (short) no;
		g.bangType = explain ? 4 : (terms != null && terms.daekuktype == 0 ? 0 : 1);
		g.status = (short) status();
		g.blackId = server.bytes(black.id);
		g.whiteId = server.bytes(white.id);
		g.blackNick = server.bytes(black.nick);
		g.whiteNick = server.bytes(white.nick);
		g.blackGeuk = black.geuk;
		g.whiteGeuk = white.geuk;
		g.b_cCode = server.cCode;
		g.w_cCode = server.cCode;
		g.b_nCode = 0;
		g.w_nCode = 0;
		g.bangPerson = people.size();
		g.commnet = new byte[0];
		g.dolcolor = betGame() ? 0x41 : 1;	// the white* fields hold the white player; a bet game is a big match (code 4)
		g.notify_level = (byte) (betGame() ? 0x81 : 0x01);
		g.setup = 0;
		g.mode = 0;
		return g;
	}

	private boolean betGame() {
		return botGame() && !explain && black.geuk > 23 && white.geuk > 23;
	}

	MOB_GAME_INFO mobInfo(int type) {
		MOB_GAME_INFO m = new MOB_GAME_INFO();
		m.m_roomNo = no;
		m.m_roomState = (short) status();
		m.m_roomType = explain ? 4 : (terms != null && terms.daekuktype == 0 ? 0 : 1);
		m.m_blackIdOrNick = server.bytes(black.id);
		m.m_whiteIdOrNick = server.bytes(white.id);
		m.m_blackGrade = black.geuk;
		m.m_whiteGrade = white.geuk;
		m.m_blackNcode = (short) 0;
		m.m_whiteNcode = (short) 0;
		m.m_blackRate = rate(GoBoard.BLACK) * 10;
		m.m_whiteRate = rate(GoBoard.WHITE) * 10;
		// a 7-digit event code and a 4-digit code before the subject, as the client reads a title
		m.m_title = server.bytes("0000000" + "0000" + black.nick + " vs " + white.nick);
		m.m_titleLen = (short) m.m_title.length;
		m.m_bettingFlag = betGame() ? 1 : 0;
		m.m_exListType = explain ? 0 : 1;
		return m;
	}

	/** Odds for a side (1 black, 2 white; a bet's wincolor is 0 black, 1 white): all the money bet over that side's. */
	private float rate(int color) {
		long all = 2, side = 1;
		for (CGAME_BETREQ b : bets) {
			all += b.betmoney;
			if (b.wincolor + 1 == color) side += b.betmoney;
		}
		return Math.max(1.1f, Math.min(5f, (float) all / side));
	}

	// ----- match terms -----

	private void names(CPKG_GAME_MATCH_REQ_EX t, Who sender, Who receiver) {
		t.sendID = server.bytes(sender.id);
		t.sUserNick = server.bytes(sender.nick);
		t.s_cCode = server.cCode;
		t.recvID = server.bytes(receiver.id);
		t.rUserNick = server.bytes(receiver.nick);
		t.r_cCode = server.cCode;
		t.r_geuk = (short) receiver.geuk;
	}

	private CPKG_GAME_MATCH_REQ_EX defaultTerms(Who sender, Who receiver) {
		CPKG_GAME_MATCH_REQ_EX t = new CPKG_GAME_MATCH_REQ_EX();
		names(t, sender, receiver);
		t.time = 1200;
		t.sec = (short) 30;
		t.seccnt = (short) 3;
		t.daekukrule = (short) 0;
		t.dum = (short) 0;
		t.dolsel = (short) 2;
		t.teritory = 1;
		t.backallow = 1;
		t.daekuktype = (short) 1;
		t.moneytype = 0;
		t.groomno = no;
		t.response = 1;
		return t;
	}

	/** Terms from the user (22 request, 23 accept unchanged, 12 modified); the stand-in player answers. */
	void matchRequest(Object obj) {
		if (!(obj instanceof CPKG_GAME_MATCH_REQ_EX) || playing) return;
		CPKG_GAME_MATCH_REQ_EX m = ((CPKG_GAME_MATCH_REQ_EX) obj).copy();
		Who me = server.me.who;
		Who partner = me == owner ? guest : owner;
		if (m.response == 0) {
			exit(me);
			return;
		}
		// the stand-in player takes games of up to an hour's main time and at most 9 handicap stones
		boolean agree = partner.bot && m.time <= 3600 && m.daekukrule >= 0 && m.daekukrule <= 9;
		m.groomno = no;
		Who sender = server.who(server.str(m.sendID));
		if (sender == partner) names(m, partner, me);
		else names(m, me, partner);
		NativeTygemStandIn.later(600, () -> {
			if (!meHere()) return;
			if (!agree) {
				m.response = 0;
				askMe(1012, partner.nick, 0, 0, m);
				return;
			}
			terms = m;
			if (me == owner) {
				m.response = 1;
				askMe(1011, partner.nick, 0, 1, m);
			} else {
				start();
			}
		});
	}

	void confirm(int tag, Object obj) {
		int value = obj instanceof Integer ? (Integer) obj : (obj instanceof SCMD_Object ? ((SCMD_Object) obj).flag : 0);
		switch (tag) {
		case 1008:
			// the invited user is in the room: the stand-in player who invited sends the terms
			Who bot = owner.bot ? owner : guest;
			CPKG_GAME_MATCH_REQ_EX t = defaultTerms(bot, server.me.who);
			terms = t;
			NativeTygemStandIn.later(500, () -> askMe(1011, bot.nick, 0, 1, t.copy()));
			break;
		case 1058:
			// the user takes the booked game (5)
			if (value == 5 && reserved) start();
			break;
		case 1011:
			if (value == 0 || value == 31) exit(server.me.who);
			else if (terms != null && !playing) start();
			break;
		case 1020:
			if (playing && rec.passesAtEnd() >= 2) askMe(1021, "", 20, 2, event(0, 1));
			break;
		case 1021:
			if (!playing) break;
			SCMD_Object s = (SCMD_Object) obj;
			int[] own = result();
			if (s.flag == 0 && s.wincode != 2) {	// a refusal; an accepted draw has no margin either
				sendTurn();
			} else if (s.wincode == own[0]) {
				finish(own[0] == 2 ? null : at(own[0] + 1), own[0], own[1]);
			} else {
				askMe(1017, "", 0, 0, event(0, 0));
				sendTurn();
			}
			break;
		}
	}

	private CPKG_GAME_EVENT event(int subcmd, int response) {
		CPKG_GAME_EVENT e = new CPKG_GAME_EVENT();
		e.roomNo = no;
		e.subcmd = subcmd;
		e.response = (short) response;
		return e;
	}

	private CPKG_GAME_MATCH_IND_EX matchInd() {
		CPKG_GAME_MATCH_IND_EX i = new CPKG_GAME_MATCH_IND_EX();
		Who sender = server.who(server.str(terms.sendID));
		if (sender == null) sender = owner;
		Who receiver = sender == black ? white : black;
		i.sendID = server.bytes(sender.id);
		i.recvID = server.bytes(receiver.id);
		i.sUserNick = server.bytes(sender.nick);
		i.rUserNick = server.bytes(receiver.nick);
		i.s_geuk = sender.geuk;
		i.r_geuk = receiver.geuk;
		i.s_cCode = server.cCode;
		i.r_cCode = server.cCode;
		i.dolsel = sender == black ? 0 : 1;
		i.daekukrule = terms.daekukrule;
		i.dum = (short) Math.abs(rec.komi);
		i.daekuktype = terms.daekuktype;
		i.backallow = terms.backallow;
		i.teritory = terms.teritory;
		i.time = terms.time;
		i.sec = terms.sec;
		i.seccnt = terms.seccnt;
		i.groomno = no;
		i.ravatano = betGame() ? 0x01 : 0;
		return i;
	}

	// ----- the game -----

	/** Starts the game on the agreed terms: colours, handicap, komi, clocks. */
	void start() {
		Who sender = server.who(server.str(terms.sendID));
		if (sender != owner && sender != guest) sender = owner;
		Who receiver = sender == owner ? guest : owner;
		int sel = terms.dolsel;
		if (sel != 0 && sel != 1) {
			// by lot: the lower grade takes black, equal grades by the room number
			sel = sender.geuk < receiver.geuk ? 0 : (sender.geuk > receiver.geuk ? 1 : no % 2);
		}
		black = sel == 0 ? sender : receiver;
		white = sel == 0 ? receiver : sender;
		int rule = terms.daekukrule;
		// komi in tenths: white's 6.5 (7.5 with noautoresult) in an even game, else black's dum points
		rec = new Record(19, rule, rule == 0 ? (terms.noautoresult == 1 ? 75 : 65) : -terms.dum * 10);
		for (int c = GoBoard.BLACK; c <= GoBoard.WHITE; c++) {
			time[c] = terms.time;
			byo[c] = terms.seccnt;
		}
		playing = true;
		done = false;
		reserved = false;
		betClosed = false;
		winner = null;
		bets.clear();
		gameNo++;
		turnStart = System.currentTimeMillis();
		toMe(62, matchInd());
		sendPeople();
		toMe(51, rec.draw(no));
		sendDead();
		sendTime(GoBoard.BLACK);
		sendTime(GoBoard.WHITE);
		sendTurn();
		toMe(50, Integer.valueOf(no));
		listChanged();
		server.updateWho(black);
		server.updateWho(white);
		botTurn();
	}

	void startBotGame() {
		terms = defaultTerms(owner, guest);
		terms.time = 1800;
		terms.daekuktype = (short) 0;
		terms.dolsel = (short) (gameNo % 2);
		if (!people.contains(owner)) people.add(owner);
		if (!people.contains(guest)) people.add(guest);
		owner.room = this;
		guest.room = this;
		start();
	}

	/** The user is back for the adjourned game (32): both players come in, the game goes on where it stood. */
	void resume() {
		Who me = server.me.who;
		halted = false;
		enter(me);
		enter(me == owner ? guest : owner);
		turnStart = System.currentTimeMillis();
		sendAll();
		JOINROOM over = new JOINROOM();	// 1054 with result 0: the adjournment is over
		over.roomNo = (short) no;
		over.result = 0;
		toMe(1054, over);
		listChanged();
		botTurn();
	}

	/** The user comes for the booked game (34): the stand-in player comes in and asks with the terms (1058, response 5). */
	void book() {
		Who me = server.me.who;
		Who partner = me == owner ? guest : owner;
		enter(me);
		enter(partner);
		CPKG_GAME_MATCH_REQ_EX m = terms.copy();
		names(m, partner, me);
		m.dolsel = (short) (1 - m.dolsel);	// the same colours, told from the stand-in player's side
		m.response = 5;
		terms = m;
		NativeTygemStandIn.later(500, () -> askMe(1058, partner.nick, 0, 1, m.copy()));
	}

	private void listChanged() {
		if (server.me != null) NativeTygemStandIn.post(3, info());
	}

	private void sendTurn() {
		GAME_TURNCOLOR t = new GAME_TURNCOLOR();
		t.nStoneType = rec.turn();
		t.roomNo = no;
		t.bMyStoneType = server.me != null && at(rec.turn()) == server.me.who;
		toMe(53, t);
	}

	private void sendDead() {
		for (int c = GoBoard.BLACK; c <= GoBoard.WHITE; c++) {
			GAME_CHANGEDEADSTONE d = new GAME_CHANGEDEADSTONE();
			d.nStoneType = c;
			d.nDaedStone = rec.captured(3 - c);
			toMe(54, d);
		}
	}

	private void sendTime(int c) {
		GAME_CHANGETIME t = new GAME_CHANGETIME();
		t.roomNo = no;
		t.nStoneType = c;
		t.bCounting = time[c] <= 0;
		t.timesec = time[c] > 0 ? time[c] : terms.sec;
		t.bySecCnt = byo[c];
		toMe(55, t);
	}

	/** The move number as it stands. */
	private void sendSusun() {
		GAME_NOTISUSUN n = new GAME_NOTISUSUN();
		n.lastSusun = rec.moves.size();
		n.roomNo = no;
		toMe(59, n);
	}

	/** Charges the time since the last move to the side that moved. */
	private void clock(int c) {
		long now = System.currentTimeMillis();
		int spent = (int) ((now - turnStart) / 1000);
		turnStart = now;
		if (time[c] > 0) {
			time[c] -= spent;
			if (time[c] < 0) time[c] = 0;
		} else if (spent > terms.sec && byo[c] > 0) {
			byo[c]--;
		}
	}

	/** After a move or pass of colour c: board, prisoners, clock, move number, turn. */
	private void moved(int c, boolean pass) {
		clock(c);
		toMe(52, rec.draw(no));
		if (!pass) sendDead();
		sendTime(c);
		sendSusun();
		if (explain) toMe(123, comment(rec.moves.size()));
		sendTurn();
		int st = status();
		if (rec.moves.size() == 60 || rec.moves.size() == 150) listChanged();
		if (!betClosed && betGame() && rec.moves.size() >= BET_CLOSE_MOVE) {
			betClosed = true;
			toMe(165, Integer.valueOf(no));
		}
		if (st != 0 && rec.passesAtEnd() >= 2) {
			if (botGame()) {
				int[] r = result();
				finish(r[0] == 2 ? null : at(r[0] + 1), r[0], r[1]);
			} else {
				askMe(1020, "", 7, 1, event(0, 1));
			}
			return;
		}
		// the stand-in network can be set to break the user's connection at a move (standin.dropAtMove)
		if (!botGame() && rec.moves.size() == Integer.getInteger("standin.dropAtMove", 0)) {
			server.drop();
			return;
		}
		botTurn();
	}

	void command(int cmd, Object obj) {
		Who me = server.me.who;
		int mine = colorOf(me);
		switch (cmd) {
		case 13:
			STONE_POSITION p = (STONE_POSITION) obj;
			if (!playing || mine == 0 || rec.turn() != mine || p == null) return;
			if (rec.play(p.xIdx, p.yIdx) == 0) {
				moved(mine, false);
			} else {
				// refused (occupied, ko, suicide): the board and the turn as they stand
				toMe(51, rec.draw(no));
				sendTurn();
			}
			break;
		case 14:
			if (playing && mine != 0 && rec.turn() == mine && rec.play(-1, -1) == 0) moved(mine, true);
			break;
		case 15:
			if (!playing || mine == 0) return;
			boolean undo = terms.backallow != 0 && hasMoveOf(mine);
			toMe(64, event(0xC2, undo ? 1 : 0));
			if (undo) {
				while (rec.undo() && rec.turn() != mine) {
				}
				toMe(51, rec.draw(no));
				sendDead();
				sendSusun();
				sendTurn();
			}
			break;
		case 17:
			if (!playing || mine == 0) return;
			int[] r = result();
			boolean even = r[1] <= 30;	// within 3 points the stand-in player takes a draw
			toMe(64, event(0xC4, even ? 1 : 0));
			if (even) finish(null, 2, 0);
			break;
		case 19:
			// a resignation ends the game with the result code 4, the partner winning
			if (playing && mine != 0) finish(at(3 - mine), 4, 0);
			break;
		case 20:
			if (!playing || mine == 0) return;
			askMe(1017, "", 0, 0, event(0, 1));
			askMe(1021, "", 20, 2, event(0, 1));
			break;
		case 10: case 36:
			review.start(rec);
			toMe(82, review.draw(rec, no));
			break;
		case 11:
			toMe(51, rec.draw(no));
			break;
		case 28:
			STONE_POSITION t = (STONE_POSITION) obj;
			if (t != null && review.insert(rec, t.xIdx, t.yIdx)) toMe(81, review.draw(rec, no));
			break;
		case 29:
			GumtoSusun s = (GumtoSusun) obj;
			if (s != null) {
				review.seek(s.flag, s.offset);
				toMe(82, review.draw(rec, no));
			}
			break;
		case 30:
			if (Integer.valueOf(0).equals(obj)) {
				review.stopTest(rec);
				toMe(82, review.draw(rec, no));
			} else {
				review.startTest();
			}
			break;
		case 33:
			toMe(51, rec.draw(no));
			break;
		case 51:
			// a call for help goes to the operators; the room hears it as the caller's line
			SCMD_Talk h = (SCMD_Talk) obj;
			if (h != null) toMe(79, server.roomTalk(me, this, server.bytes(server.str(h.message)), h.txtColor));
			break;
		case 53:
			ExplainSusun e = (ExplainSusun) obj;
			if (e == null) return;
			int at = e.flag < 0 ? rec.moves.size() : Math.min(e.flag, rec.moves.size());
			List<int[]> line = new ArrayList<int[]>(rec.moves.subList(0, at));
			if (e.offset > 0) line = continuation(line, 5);
			ref.show(line, e.offset > 0 ? at + 1 : at);
			toMe(51, refDraw());
			break;
		case 54:
			ExplainSusun k = (ExplainSusun) obj;
			if (k == null) return;
			ref.seek(k.flag, k.offset);
			toMe(51, refDraw());
			break;
		case 55:
			ExplainSusun m55 = (ExplainSusun) obj;
			if (m55 == null) return;
			if (m55.flag == 0) {
				ref.stopTest(rec);
				toMe(51, refDraw());
			} else if (m55.flag == 1 || m55.flag == 2) {
				ref.startTest();
			}
			break;
		case 56:
			STONE_POSITION q = (STONE_POSITION) obj;
			if (q != null && ref.insert(rec, q.xIdx, q.yIdx)) toMe(51, refDraw());
			break;
		case 37:
			toMe(72, playerInfo());
			break;
		case 48:
			// a rematch: the stand-in player takes the same terms with the colours changed
			Who partner = me == owner ? guest : owner;
			if (done && partner.bot && people.contains(partner)) {
				CPKG_GAME_MATCH_REQ_EX m = terms.copy();
				names(m, me, partner);
				m.dolsel = (short) (colorOf(me) == GoBoard.BLACK ? 1 : 0);
				terms = m;
				// after GAMES_IN_A_ROW games it says no and books the next game with the user instead
				boolean tired = gameNo >= GAMES_IN_A_ROW;
				reserved = tired;
				m.response = tired ? 0 : 1;
				NativeTygemStandIn.later(600, () -> askMe(tired ? 1012 : 1011, partner.nick, 0, tired ? 0 : 1, m.copy()));
			}
			break;
		case 35:
			// the user starts the booked game once both are in the room
			if (reserved && people.contains(owner) && people.contains(guest)) start();
			break;
		}
	}

	private lb_Draw refDraw() {
		lb_Draw d = ref.draw(rec, no);
		d.m_nViewType = 9;
		return d;
	}

	/** The line with up to k more moves the stand-in player would choose. */
	private List<int[]> continuation(List<int[]> line, int k) {
		List<int[]> out = new ArrayList<int[]>(line);
		GoBoard b = rec.replay(out, out.size());
		for (int i = 0; b != null && i < k; i++) {
			int c = rec.turnAfter(out, out.size());
			int[] mv = choose(b, out, c);
			if (mv[0] < 0 || b.play(mv[0], mv[1], c) != 0) break;
			out.add(new int[] { mv[0], mv[1], c });
		}
		return out;
	}

	/** Commentary on move n: the move, the prisoners so far and the territory as it stands. */
	private CTEXTEXP_REFER_GAME_STORE_INFO comment(int n) {
		int[] m = rec.moves.get(n - 1);
		GoBoard b = rec.replay(rec.moves, n);
		StringBuilder sb = new StringBuilder();
		sb.append(n).append(". ").append(m[2] == GoBoard.BLACK ? black.nick : white.nick).append(' ');
		if (m[0] < 0) sb.append("pass");
		else sb.append((char) ('A' + m[0] + (m[0] >= 8 ? 1 : 0))).append(19 - m[1]);
		if (b != null) {
			byte[] flat = new byte[361];
			for (int x = 0; x < 19; x++)
				for (int y = 0; y < 19; y++)
					flat[x * 19 + y] = (byte) b.get(x, y);
			int[] half = Counting.judge(flat, 19);
			sb.append("\n").append(black.nick).append(' ').append(half[0] / 2 + b.capturedOf(GoBoard.WHITE, b.moveCount()))
					.append(" / ").append(white.nick).append(' ').append(half[1] / 2 + b.capturedOf(GoBoard.BLACK, b.moveCount()));
		}
		// reference board 1: the line the stand-in player would go on with (53 with offset 1)
		sb.append("\n##ref##1");
		CTEXTEXP_REFER_GAME_STORE_INFO c = new CTEXTEXP_REFER_GAME_STORE_INFO();
		c.susun = (short) n;
		c.explain = server.bytes(sb.toString());
		return c;
	}

	private boolean hasMoveOf(int color) {
		for (int[] m : rec.moves) if (m[2] == color) return true;
		return false;
	}

	/** The stand-in player to move answers after a moment; in a game of two, every few seconds. */
	private void botTurn() {
		Who w = at(rec.turn());
		if (!playing || halted || w == null || !w.bot) return;
		int game = gameNo;
		NativeTygemStandIn.later(botGame() ? Long.getLong("standin.watchMoveMs", 4000L) : 700, () -> {
			if (!playing || halted || game != gameNo || at(rec.turn()) != w) return;
			int c = rec.turn();
			int[] mv = choose(c);
			rec.play(mv[0], mv[1]);
			if (mv[0] < 0 && !botGame()) askMe(1019, w.nick, 0, 0, event(0, 1));
			moved(c, mv[0] < 0);
		});
	}

	/**
	 * A legal move: pass after the other side's pass or when only own eyes are left; else a
	 * capture if there is one, else a point about two steps from the last move, off the edge lines.
	 */
	private int[] choose(int color) {
		return choose(rec.board, rec.moves, color);
	}

	private int[] choose(GoBoard b, List<int[]> line, int color) {
		int n = line.size();
		if (n > 0 && line.get(n - 1)[0] < 0) return new int[] { -1, -1 };
		List<int[]> cands = new ArrayList<int[]>();
		for (int[] p : b.legalMoves(color)) if (!ownEye(b, p[0], p[1], color)) cands.add(p);
		if (cands.isEmpty() || n > 300) return new int[] { -1, -1 };
		int before = b.capturedOf(3 - color, b.moveCount());
		for (int[] p : cands) {
			GoBoard t = b.copy();
			t.play(p[0], p[1], color);
			if (t.capturedOf(3 - color, t.moveCount()) > before) return p;
		}
		int[] last = n > 0 && line.get(n - 1)[0] >= 0 ? line.get(n - 1) : new int[] { 9, 9 };
		Random rnd = new Random(no * 1000L + n + gameNo * 7919L);
		int[] best = null;
		int bestScore = Integer.MAX_VALUE;
		for (int[] p : cands) {
			int d = Math.max(Math.abs(p[0] - last[0]), Math.abs(p[1] - last[1]));
			int line2 = Math.min(Math.min(p[0], p[1]), Math.min(b.size() - 1 - p[0], b.size() - 1 - p[1]));
			int score = Math.abs(d - 2) * 10 + (line2 < 2 ? 25 : 0) + rnd.nextInt(10);
			if (score < bestScore) {
				bestScore = score;
				best = p;
			}
		}
		return best;
	}

	private static boolean ownEye(GoBoard b, int x, int y, int color) {
		int[][] d = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
		for (int[] s : d) {
			int a = x + s[0], c = y + s[1];
			if (a < 0 || c < 0 || a >= b.size() || c >= b.size()) continue;
			if (b.get(a, c) != color) return false;
		}
		return true;
	}

	// ----- counting and the end -----

	/** {win code 0 black / 1 white / 2 draw, margin in tenths} by territory, prisoners and komi. */
	int[] result() {
		N_COUNTING_RSP c = counting(2);
		int b = (c.m_BZip + c.m_WDead) * 10;
		int w = (c.m_WZip + c.m_BDead) * 10;
		if (rec.komi >= 0) w += rec.komi;
		else b -= rec.komi;
		int diff = b - w;
		return new int[] { diff > 0 ? 0 : (diff < 0 ? 1 : 2), Math.abs(diff) };
	}

	/** Action 1 (territory shown during play) counts dead stones on the board only; action 2 adds prisoners. */
	N_COUNTING_RSP counting(int action) {
		int rule = terms == null ? 0 : terms.daekukrule;
		int dum = rule == 0 ? 0 : terms.dum;
		N_COUNTING_RSP r = count(rec.flat(), 19, action, rule, dum,
				action == 2 ? rec.captured(GoBoard.BLACK) : 0, action == 2 ? rec.captured(GoBoard.WHITE) : 0);
		r.m_ChinaRule = rec.komi == 75 ? 1 : 0;
		return r;
	}

	static N_COUNTING_RSP count(byte[] board, int size, int action, int rule, int dum, int blackTaken, int whiteTaken) {
		byte[] before = board.clone();
		int[] half = Counting.judge(board, size);
		int deadB = 0, deadW = 0;
		for (int i = 0; i < board.length; i++) {
			if (before[i] == GoBoard.BLACK && board[i] != GoBoard.BLACK) deadB++;
			if (before[i] == GoBoard.WHITE && board[i] != GoBoard.WHITE) deadW++;
		}
		N_COUNTING_RSP r = new N_COUNTING_RSP();
		r.m_Action = action;
		r.m_Board = board;
		r.m_BZip = (short) (half[0] / 2 - deadW);
		r.m_WZip = (short) (half[1] / 2 - deadB);
		r.m_BDead = (short) (deadB + blackTaken);
		r.m_WDead = (short) (deadW + whiteTaken);
		r.m_Rule = rule == 0 ? 0 : 1;
		r.m_Dum = dum;
		r.m_ChinaRule = 0;
		return r;
	}

	/** Ends the game: response 0 black won, 1 white won, 2 draw; zip is the margin in tenths. */
	void finish(Who won, int response, int zip) {
		if (!playing) return;
		playing = false;
		done = true;
		winner = won;
		int kind = terms.daekuktype == 0 ? 0 : (terms.daekukrule == 0 ? 1 : 2);
		for (Who w : new Who[] { black, white }) {
			Server.Account a = server.accounts.get(w.id);
			Who other = w == black ? white : black;
			if (a != null && !a.friends.contains(other.id)) a.friends.add(other.id);
			int k = won == null ? 2 : (won == w ? 0 : 1);
			w.record[kind * 3 + k]++;
			if (k == 0) w.win++;
			if (k == 1) w.lose++;
			if (k < 2) w.last = (w.last + (k == 0 ? 'O' : 'X')).substring(Math.max(0, w.last.length() - 9));
		}
		server.results.add(new String[] { new SimpleDateFormat("yyyyMMdd").format(new Date()),
				black.id, white.id, String.valueOf(won == null ? 0 : colorOf(won)) });
		CPKG_GAME_DONE_IND d = new CPKG_GAME_DONE_IND();
		d.Id = server.bytes(won == null ? "" : won.id);
		d.response = response;
		d.zipcnt = zip;
		d.sucnt = rec.moves.size();
		askMe(1014, "", 0, 0, d);
		payBets(won == null ? 0 : colorOf(won));
		listChanged();
		server.updateWho(black);
		server.updateWho(white);
		if (botGame()) {
			int game = gameNo;
			NativeTygemStandIn.later(15000, () -> {
				if (game == gameNo) startBotGame();
			});
		}
	}

	// ----- chat -----

	void talk(SCMD_Talk t) {
		if (t == null) return;
		String text = server.str(t.message);
		if (text.isEmpty() && t.macro_code != 0) text = macro(t.macro_code);
		toMe(79, server.roomTalk(server.me.who, this, server.bytes(text), t.txtColor));
	}

	/** The server's greeting lines for SceneGameRoom.sendTalk's macro codes. */
	private static String macro(int code) {
		switch (code) {
		case 10: case 20: case 40: return "Hello";
		case 11: case 21: case 41: return "Nice to meet you";
		case 12: case 22: return "Have a good game";
		case 13: case 33: case 43: case 52: return "Thank you for the game";
		default: return "Goodbye";
		}
	}

	// ----- bets -----

	void bet(CGAME_BETREQ req) {
		CPKG_GAME_BET_RSP rsp = new CPKG_GAME_BET_RSP();
		Server.Account a = server.me;
		boolean ok = req != null && betGame() && playing && !betClosed && !isPlayer(a.who)
				&& req.betmoney > 0 && req.betmoney <= a.money
				&& (req.wincolor == 0 || req.wincolor == 1);
		rsp.response = ok ? 1 : 0;
		if (ok) {
			a.money -= req.betmoney;
			// items used with the bet are spent
			for (int code : new int[] { req.item1, req.item2 }) {
				Integer left = a.items.get(code);
				if (left != null && left > 0) a.items.put(code, left - 1);
			}
			CGAME_BETREQ b = req.copy();
			b.id = server.bytes(a.who.id);
			b.roomNo = no;
			bets.add(b);
			toMe(71, b.copy());
		}
		toMe(155, rsp);
	}

	/** Winning bets get their stake times the odds of the side they backed; a draw returns the stakes. */
	private void payBets(int wonColor) {
		float rb = rate(GoBoard.BLACK), rw = rate(GoBoard.WHITE);
		for (CGAME_BETREQ b : bets) {
			Server.Account a = server.accounts.get(server.str(b.id));
			if (a == null) continue;
			if (wonColor == 0) a.money += b.betmoney;
			else if (b.wincolor + 1 == wonColor) a.money += (long) (b.betmoney * (wonColor == GoBoard.BLACK ? rb : rw));
		}
		bets.clear();
	}

	private CPKG_BET_PLAYER_INFO_RSP playerInfo() {
		CPKG_BET_PLAYER_INFO_RSP r = new CPKG_BET_PLAYER_INFO_RSP();
		r.roomNo = no;
		r.dolColor = 0;
		r.fightInfo = new CBET_PLAYER_FIGHT_INFO[] { fight(black), fight(white) };
		List<CBET_PLAYER_RECENTLY5_INFO> recent = new ArrayList<CBET_PLAYER_RECENTLY5_INFO>();
		for (int k = server.results.size() - 1; k >= 0 && recent.size() < 5; k--) {
			String[] g = server.results.get(k);	// date, black, white, winner colour
			if (!(g[1].equals(black.id) && g[2].equals(white.id) || g[1].equals(white.id) && g[2].equals(black.id))) continue;
			CBET_PLAYER_RECENTLY5_INFO i = new CBET_PLAYER_RECENTLY5_INFO();
			i.date = server.bytes(g[0]);
			i.result = g[3].equals("2") ? 1 : 0;
			i.whiteID = server.bytes(g[2]);
			recent.add(i);
		}
		r.recent5 = recent.toArray(new CBET_PLAYER_RECENTLY5_INFO[0]);
		return r;
	}

	private CBET_PLAYER_FIGHT_INFO fight(Who w) {
		CBET_PLAYER_FIGHT_INFO f = new CBET_PLAYER_FIGHT_INFO();
		f.c_win = w.win;
		f.c_lose = w.lose;
		f.rank_point = w.geuk * 100;
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < Math.min(5, w.win + w.lose); i++) s.append(i < w.win ? 'W' : 'O');
		f.recently = s.toString().getBytes(StandardCharsets.US_ASCII);
		f.t_naegong = w.win + w.lose == 0 ? 0f : 100f * w.win / (w.win + w.lose);
		return f;
	}
}
