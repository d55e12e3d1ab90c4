/*
 * Part of the libNativeTygem stand-in: the offline two-player board of ScenePortable (native init
 * 0 and commands 57-67). Play, pass and undo on one Record; review (gumto) with seek and test
 * moves (Review); records written to and read from files.
 */
package standin.net;

import com.cyvolio.android.data.GAME_CHANGEDEADSTONE;
import com.cyvolio.android.data.GAME_TURNCOLOR;
import com.cyvolio.android.data.GumtoSusun;
import com.cyvolio.android.data.PortableObject;
import com.cyvolio.android.data.SCMD_Object;
import com.cyvolio.android.data.STONE_POSITION;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.go.GoBoard;

final class Portable {

	int serviceCode = 3;
	private Record game = new Record(19, 0, 65);
	private boolean reviewing;
	private final Review review = new Review();

	void command(int cmd, Object obj) {
		switch (cmd) {
		case 0:
			if (obj instanceof Integer) serviceCode = (Integer) obj;
			break;
		case 57:
			SCMD_Object set = (SCMD_Object) obj;
			game = new Record(19, set.flag, set.wincode);
			reviewing = false;
			sendGame(51);
			break;
		case 58:
			if (Boolean.FALSE.equals(obj)) review.stopTest(game);
			break;
		case 59:
			if (Boolean.TRUE.equals(obj)) {
				reviewing = true;
				review.start(game);
				sendReview();
			} else {
				reviewing = false;
				sendGame(51);
			}
			break;
		case 60:
			if (Integer.valueOf(1).equals(obj)) {
				review.startTest();
			} else {
				review.stopTest(game);
				sendReview();
			}
			break;
		case 61:
			STONE_POSITION t = (STONE_POSITION) obj;
			if (reviewing && t != null && review.insert(game, t.xIdx, t.yIdx)) sendReview();
			break;
		case 62:
			GumtoSusun s = (GumtoSusun) obj;
			if (reviewing && s != null) {
				review.seek(s.flag, s.offset);
				sendReview();
			}
			break;
		case 63:
			STONE_POSITION p = (STONE_POSITION) obj;
			if (!reviewing && p != null && p.xIdx >= 0 && p.yIdx >= 0 && game.play(p.xIdx, p.yIdx) == 0) sendGame(52);
			break;
		case 64:
			if (!reviewing && game.play(-1, -1) == 0) sendGame(52);
			break;
		case 65:
			if (!reviewing && game.undo()) sendGame(51);
			break;
		case 66:
			NativeTygemStandIn.confirm(1063, null, 0, save((String) obj) ? 1 : 0, null);
			break;
		case 67:
			PortableObject po = (PortableObject) obj;
			Record r = load(po == null ? null : po.filename);
			if (r != null) {
				game = r;
				reviewing = false;
				sendGame(51);
			}
			NativeTygemStandIn.confirm(1064, null, 0, r != null ? 1 : 0, null);
			break;
		}
	}

	/** The game's board, each side's prisoners and the side to move. */
	private void sendGame(int cmd) {
		NativeTygemStandIn.post(cmd, game.draw(0));
		for (int color = GoBoard.BLACK; color <= GoBoard.WHITE; color++) {
			GAME_CHANGEDEADSTONE dead = new GAME_CHANGEDEADSTONE();
			dead.nStoneType = color;
			dead.nDaedStone = game.captured(3 - color);
			NativeTygemStandIn.post(54, dead);
		}
		GAME_TURNCOLOR turn = new GAME_TURNCOLOR();
		turn.nStoneType = game.turn();
		turn.bMyStoneType = true;
		NativeTygemStandIn.post(53, turn);
	}

	private void sendReview() {
		NativeTygemStandIn.post(82, review.draw(game, 0));
	}

	private boolean save(String filename) {
		if (filename == null) return false;
		try {
			File f = new File(filename);
			if (f.getParentFile() != null) f.getParentFile().mkdirs();
			Files.write(f.toPath(), game.toText().getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private Record load(String filename) {
		if (filename == null) return null;
		try {
			return Record.fromText(new String(Files.readAllBytes(new File(filename).toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			return null;
		}
	}
}
