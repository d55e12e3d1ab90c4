/*
 * Lists the configured servers in R.id.lvMatchItems, highlighting the one whose IP matches the
 * saved server IP and rating each server's load. execute builds the adapter from a copy of
 * CfgUtil's server list taken under that list's lock. Command 108 payloads update user counts
 * through the manager, and onUpdateUI then takes a fresh copy and swaps it into the adapter
 * created in execute.
 */
package com.cyvolio.android.ux.task;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.util.CfgServerInfo;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.uxBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServerInfoTask extends uxBaseTask
{	
	private ServerItemAdapter _adt = null;
	/**
	 * Read once per execute, so a change to the saved IP shows only after the next execute.
	 */
	private String _currentIp = null;
	
	public ServerInfoTask() { super(true); setCommand(108);  }

	@Override
	public void onUpdateUI(Object data)
	{
		final List<CfgServerInfo> temp = CfgUtil.getInstance().getServerList();
		List<CfgServerInfo> src = null;
		// Holding the list's monitor while iterating keeps other code that locks it from changing
		// the list mid-loop; the adapter then gets its own list of copy() results.
		synchronized (temp)
		{
			src = new ArrayList<CfgServerInfo>() ;
			for ( CfgServerInfo svr : temp ) src.add(svr.copy());
		}
		_adt.setDataSet(src);
	}
	@Override
	public Object copyNativeData(Object data)
	{
		getTygemMgr().updateServerUserCount(data);
		return null;
	}

	@Override
	public void execute(uxBaseActivity act)
	{		
		super.execute(act);
		
		_currentIp = SharedPrefUtil.getServerIP(act);
		
		ListView listView = (ListView)findViewById(R.id.lvMatchItems);
		
		final List<CfgServerInfo> temp = CfgUtil.getInstance().getServerList();
		// A missing server list reports state 4 and leaves the adapter unset.
		if ( temp == null )	OnTaskState(4);
		else
		{
			List<CfgServerInfo> src = null;
			synchronized (temp)
			{
				src = new ArrayList<CfgServerInfo>() ;
				for ( CfgServerInfo svr : temp ) src.add(svr.copy());
			}

			_adt = new ServerItemAdapter(act, src);
			if ( listView != null ) listView.setAdapter(_adt);
		}
	}

	public class ServerItemAdapter extends BaseAdapter
	{
		private Context _ctx = null;
		private LayoutInflater _inflater = null;
		private List<CfgServerInfo> _src = null;
		
		public ServerItemAdapter(Context ctx, List<CfgServerInfo> src)
		{
			_ctx = ctx; 
			_inflater = (LayoutInflater) _ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			_src = src;
		}
		
		public void setDataSet(List<CfgServerInfo> src)
		{
			_src = src;
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() { return _src.size(); }

		@Override
		public Object getItem(int position) { return _src.get(position); }
		
		@Override
		public long getItemId(int position) { return position; }	
		
		@Override
		public View getView( int position, View convertView, ViewGroup parent)
		{ 
			final CfgServerInfo serverInfo = _src.get(position);

			synchronized(serverInfo)
			{
				ViewHolder vh = null;
				// Reuses the recycled row and its cached ViewHolder; otherwise it inflates a new
				// row and stores its child views in the tag.
				if ( convertView == null )
				{
					convertView = _inflater.inflate(R.layout.ux_dlg_serveritem, null, false);
					vh = new ViewHolder();
					vh.row = convertView;
					vh.img = (ImageView)convertView.findViewById(R.id.uxdlg_serverImg);
					vh.name = (TextView)convertView.findViewById(R.id.uxdlg_server_name);
					vh.count = (TextView)convertView.findViewById(R.id.uxdlg_server_usercount);
					convertView.setTag(vh);
				}
				else vh = (ViewHolder) convertView.getTag();
				
				// The selected-style backgrounds go only to the row whose IP equals the saved
				// server IP.
				if ( _currentIp != null && _currentIp.equals( serverInfo.getIp() ))
				{
					vh.name.setBackgroundResource(R.drawable.dlg_server_box_s);
					vh.count.setBackgroundResource(R.drawable.dlg_server_box_state_s);
				}
				else
				{
					vh.name.setBackgroundResource(R.drawable.dlg_server_box);
					vh.count.setBackgroundResource(R.drawable.dlg_server_box_state);
				}
				
				int resID = TygemUtil.getNationalFlagResourceID(serverInfo.getSeverOrder());
				// In a Chinese-language locale, the Taiwan flag becomes the default image, and a
				// server whose English name starts with China gets the China image.
				if (Locale.getDefault().getLanguage().equals("zh")) {
					if(resID == R.drawable.uxmain_server_taiwan) {
						resID = R.drawable.uxmain_server_default;
					}
					if(serverInfo.getNameEn().startsWith("China")) {
						resID = R.drawable.uxmain_server_china;
					}
				}
				vh.img.setBackgroundResource( resID );
				_ctx.getString(R.string.betting_usercount);
				vh.name.setText(serverInfo.getNameKo());
				
				int maxUser = 5000;
				// Servers whose IP ends with either suffix here get a capacity of 3000 instead of
				// 5000.
				if ( serverInfo.getIp().endsWith(".21") || serverInfo.getIp().endsWith(".75"))
					maxUser = 3000;
				
				int userCnt = serverInfo.getUserCount(); 
				
				int finalText =  R.string.server_state_light;
				int color = Color.BLUE;
				
				// Above 75% of capacity is heavy in red, above 30% is normal in black, and
				// anything else is light in blue; with capacity 5000, 3800 users is heavy (over
				// 3750), 2000 is normal (over 1500), and 1500 is light.
				if( userCnt > maxUser * 0.75 )	
				{
					finalText = R.string.server_state_heavy;
					color = Color.RED;
				}
				else
				if( userCnt > maxUser * 0.3 )	
				{
					finalText = R.string.server_state_normal;
					color = Color.BLACK;
				}
				
				vh.count.setText( getString(finalText));
				vh.count.setTextColor( color );
			}
			return convertView;
		}
		class ViewHolder
		{
			View row;
			ImageView img;
			TextView name;
			TextView count;
		}
	}
}
