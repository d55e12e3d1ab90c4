package com.cyvolio.android.ux;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CGAME_BETREQ;
import com.cyvolio.android.util.StringUtil;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Bets of the game room in one section: bettor, the colour bet on and the money.
 */
public class uxGameBettingUserAdapter extends BaseAdapter
{
	private Context _ctx = null;
	private LayoutInflater _inflater = null;
	private ArrayList<CGAME_BETREQ> _bets = new ArrayList<CGAME_BETREQ>();

	public uxGameBettingUserAdapter(Context ctx, LayoutInflater inflater)
	{
		_ctx = ctx;
		_inflater = inflater;
	}

	public void refresh(int section)
	{
		_bets.clear();
		for(CGAME_BETREQ bet : TygemManager.getInstance().getJoinRoomManager().getBettingList())
		{
			if(bet.sectionInfo == section)
				_bets.add(bet);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return _bets.size();
	}

	@Override
	public Object getItem(int pos)
	{
		return _bets.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent)
	{
		if(v == null)
			v = _inflater.inflate(android.R.layout.simple_list_item_2, parent, false);

		CGAME_BETREQ bet = _bets.get(pos);
		String color = _ctx.getString(bet.wincolor == 0 ? R.string.match_black_dol : R.string.match_white_dol);
		((TextView)v.findViewById(android.R.id.text1)).setText(StringUtil.GetString(bet.id));
		((TextView)v.findViewById(android.R.id.text2)).setText(color + " " + NumberFormat.getInstance().format(bet.betmoney));
		return v;
	}
}
