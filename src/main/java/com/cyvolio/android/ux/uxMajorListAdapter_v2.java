package com.cyvolio.android.ux;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvolio.android.data.MOB_GAME_INFO;
import com.cyvolio.android.util.StringUtil;

/**
 * Rows of the live game list (MOB_GAME_INFO): title, then white vs black.
 */
public class uxMajorListAdapter_v2 extends BaseAdapter
{
	private LayoutInflater _inflater = null;
	private MOB_GAME_INFO[] _rooms = new MOB_GAME_INFO[0];

	public uxMajorListAdapter_v2(Context ctx)
	{
		_inflater = LayoutInflater.from(ctx);
	}

	/**
	 * rooms is a MOB_GAME_INFO[], or null for an empty list.
	 */
	public void updateRooms(Object rooms)
	{
		_rooms = (rooms instanceof MOB_GAME_INFO[]) ? (MOB_GAME_INFO[])rooms : new MOB_GAME_INFO[0];
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return _rooms.length;
	}

	@Override
	public Object getItem(int pos)
	{
		return _rooms[pos];
	}

	@Override
	public long getItemId(int pos)
	{
		return _rooms[pos].m_roomNo;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent)
	{
		if(v == null)
			v = _inflater.inflate(android.R.layout.simple_list_item_2, parent, false);

		MOB_GAME_INFO room = _rooms[pos];
		((TextView)v.findViewById(android.R.id.text1)).setText(StringUtil.GetString(room.m_title));
		((TextView)v.findViewById(android.R.id.text2)).setText(StringUtil.GetString(room.m_whiteIdOrNick) + " vs " + StringUtil.GetString(room.m_blackIdOrNick));
		return v;
	}
}
