package com.cyvolio.android.ux;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvolio.android.JoinRoomManager;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CGAME_BETREQ;
import com.cyvolio.android.data.CPKG_GAME_MOB_BET_REQ;
import com.cyvolio.android.util.Arrays;

import java.text.NumberFormat;
import java.util.ArrayList;

// my bets: the bets of mine that the game room has received
public class uxMyBettingInfoActivity extends SceneBase {

	private ArrayAdapter<String> mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ux_mybetting);

		setTitleName(getString(R.string.uxmain_mybetting));

		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		View v = findViewById(R.id.lvMyBetting);
		if (v != null && v instanceof ListView) {
			((ListView)v).setAdapter(mAdapter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateList();
	}

	private void updateList() {
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		byte[] myId = TygemManager.getInstance().getMyId();

		mAdapter.clear();
		if (roomMgr != null) {
			for (CGAME_BETREQ bet : roomMgr.getMyBettingList()) {
				mAdapter.add(getRowText(bet.roomNo, bet.sectionInfo, bet.wincolor, bet.betmoney));
			}

			ArrayList<CPKG_GAME_MOB_BET_REQ> mobList = roomMgr.getBettingList4Mobile();
			for (CPKG_GAME_MOB_BET_REQ bet : mobList) {
				if (Arrays.equals(bet.bettorId, myId)) {
					mAdapter.add(getRowText(bet.roomNo, bet.section, bet.stoneColor, bet.mobBetMoney));
				}
			}
		}
		mAdapter.notifyDataSetChanged();

		setVisibilityView(R.id.tvMyBettingEmpty, mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	// colour 1 is white, anything else black
	private String getRowText(int roomNo, int section, int color, long money) {
		String dol = getString(color == 1 ? R.string.match_white_dol : R.string.match_black_dol);
		return getString(R.string.mybetting_row, roomNo, section, dol, NumberFormat.getInstance().format(money));
	}
}
