/*
 * Activity styled as a panel that shows five category labels from string resources in a grid. The
 * grid's adapter reads the same list the activity filled. Tapping a label finishes with RESULT_OK
 * and an Intent holding the tapped position under "ROOM_SORT" and its label under "ROOM_CATEGORT".
 * onClickClose finishes with RESULT_CANCELED and no data. The caller reads either outcome as an
 * activity result.
 */
package com.cyvolio.android.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.android.R;

import java.util.ArrayList;

public class RoomSortDialog extends Activity implements AdapterView.OnItemClickListener {

	private TextView _tvTitle = null;
	
	ArrayList<String> _roomCategory = new ArrayList<String>();
	
	@Override
	protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		super.onApplyThemeResource(theme, resid, first);
		// Forcing Theme_Panel on top of the applied theme makes the activity look like a panel,
		// whatever theme it declares.
		theme.applyStyle(android.R.style.Theme_Panel, true);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_roomsort);
		
		GridView gridView = (GridView)findViewById(R.id.roomSortlist);
		// The order of these adds sets each label's position, and that position is returned as
		// ROOM_SORT: roomTotal is 0 and roomHasu is 4.
		_roomCategory.add(getResources().getString(R.string.roomTotal));
		_roomCategory.add(getResources().getString(R.string.roomBet));
		_roomCategory.add(getResources().getString(R.string.roomSangsu));
		_roomCategory.add(getResources().getString(R.string.roomRival));
		_roomCategory.add(getResources().getString(R.string.roomHasu));
		gridView.setAdapter(new CustomListAdpter(this, _roomCategory));
		gridView.setOnItemClickListener(this);
		
	}

	
	/**
	 * Takes a View, as a click handler does, and ignores it; the caller gets a cancelled result
	 * with a null Intent.
	 */
	public void onClickClose(View v)
	{
		setResult(Activity.RESULT_CANCELED, null);
		finish();
	}
	
	class CustomListAdpter extends BaseAdapter {

		private Context _ctx = null;
		private LayoutInflater _inflater = null;
		private ArrayList<String> _roomInfoList = null;

		public CustomListAdpter(Context context, ArrayList<String> data) {
	        _ctx = context;
	        _inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        _roomInfoList = data;
		}
		
		@Override
		public int getCount() {
			return _roomInfoList.size();
		}

		@Override
		public Object getItem(int pos) {
			return _roomInfoList.get(pos);
		}

		@Override
		public long getItemId(int arg0) {
			// Every item reports id 0, so onItemClick relies on the position, not the id.
			return 0;
		}

		@Override
		public View getView(int pos, View v, ViewGroup parent) {
			String item = _roomInfoList.get(pos);
			ViewHolder vh = null;
			
			// A new row is inflated only when the grid has none to reuse; a reused row keeps its
			// holder in its tag, so findViewById runs once per row.
			if (v == null) {
				v = _inflater.inflate(R.layout.dlg_roomsort_item, parent, false);
				vh = new ViewHolder();
				
				vh.roomSortName = (TextView)v.findViewById(R.id.roomSortName);
				
				v.setTag(vh);
			} else {
				vh = (ViewHolder)v.getTag();
			}

			vh.roomSortName.setText(item);

			return v;
		}
		
		class ViewHolder {
			public ImageView roomSortImage;
			public TextView roomSortName;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adtView, View v, int pos, long id) {
		Object obj = adtView.getItemAtPosition(pos);
		Intent i = new Intent();
		
		// The position is the grid index of the tapped label, so tapping the third label,
		// roomSangsu, puts 2 here.
		i.putExtra("ROOM_SORT", pos);

		// The cast holds because getItem returns entries of the String list.
		i.putExtra("ROOM_CATEGORT", (String)obj);

		setResult(Activity.RESULT_OK, i);
		finish();
		
	}
}
