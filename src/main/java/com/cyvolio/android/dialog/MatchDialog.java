/*
 * A panel-styled Activity that lists the choices for one match setting. The caller picks which
 * list to show through the ITEM_FLAG int extra, getItemString builds the labels from string
 * resources, and MatchItemAdapter displays them. A tap returns the chosen label as the ITEM_NAME
 * extra with RESULT_OK, and Back returns RESULT_CANCELED.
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
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.android.R;

import java.util.ArrayList;

public class MatchDialog extends Activity implements AdapterView.OnItemClickListener{
	
	/**
	 * Flag values accepted through ITEM_FLAG. Any flag with no case in getItemString, including
	 * MATCH_DUM, produces an empty list.
	 */
	public final static int MATCH_TIME 		= 0;
	public final static int MATCH_SEC 		= 1;
	public final static int MATCH_SEC_COUNT = 3;
	public final static int MATCH_RULE 		= 4;
	public final static int MATCH_DUM 		= 5;
	public final static int MATCH_DOL 		= 6;

	@Override
	protected void onApplyThemeResource (Resources.Theme theme, int resid, boolean first){
		super.onApplyThemeResource (theme, resid, first);
		theme.applyStyle(android.R.style.Theme_Panel, true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dlg_match);
		final Intent i = getIntent();
		
		// A missing extra falls back to 0, which is MATCH_TIME, so the time list is shown.
		final int itemFlag 	= i.getIntExtra("ITEM_FLAG", 0);

		final ArrayList<String> src = getItemString(itemFlag);
		
		final ListView listView = (ListView) findViewById(R.id.lvMatchItems);
		
		final MatchItemAdapter adt = new MatchItemAdapter(this, src);
		listView.setAdapter(adt);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		// The result is set before finishing so the caller sees RESULT_CANCELED and not a stale
		// value.
		setResult(RESULT_CANCELED);
		finish();
		super.onBackPressed();
	}
	
	private ArrayList<String> getItemString(int flag){
		final ArrayList<String> rtn = new ArrayList<String>();
		
		final Resources r = getResources();
		
		// Each case adds its labels in a fixed order, and that order is the row order. An
		// unmatched flag leaves the list empty.
		switch (flag) {
		case MATCH_TIME:
			rtn.add(r.getString(R.string.match_0min));
			rtn.add(r.getString(R.string.match_5min));
			rtn.add(r.getString(R.string.match_10min));
			rtn.add(r.getString(R.string.match_15min));
			rtn.add(r.getString(R.string.match_20min));
			rtn.add(r.getString(R.string.match_30min));
			rtn.add(r.getString(R.string.match_40min));
			rtn.add(r.getString(R.string.match_50min));
			rtn.add(r.getString(R.string.match_60min));
			rtn.add(r.getString(R.string.match_90min));
			rtn.add(r.getString(R.string.match_2hour));
			rtn.add(r.getString(R.string.match_3hour));
			rtn.add(r.getString(R.string.match_5hour));
			rtn.add(r.getString(R.string.match_8hour));
			rtn.add(r.getString(R.string.match_0hour));	
			break;
		case MATCH_SEC:
			rtn.add(r.getString(R.string.match_20sec));
			rtn.add(r.getString(R.string.match_30sec));
			rtn.add(r.getString(R.string.match_40sec));
			rtn.add(r.getString(R.string.match_60sec));
			break;
		case MATCH_SEC_COUNT:
			rtn.add(r.getString(R.string.match_1secCount));
			rtn.add(r.getString(R.string.match_3secCount));
			rtn.add(r.getString(R.string.match_5secCount));
			break;
		case MATCH_RULE:
			// Line breaks are removed from the rule labels so each fits on one row; for example
			// "A\nB" becomes "AB". The same is done for match_select_dol.
			rtn.add(r.getString(R.string.match_daekukrule_alternate).replace("\n", ""));
			rtn.add(r.getString(R.string.match_daekukrule_0_handicap).replace("\n", ""));
			rtn.add(r.getString(R.string.match_daekukrule_2_handicap).replace("\n", ""));
			rtn.add(r.getString(R.string.match_daekukrule_3_handicap).replace("\n", ""));
			rtn.add(r.getString(R.string.match_daekukrule_4_handicap).replace("\n", ""));
			rtn.add(r.getString(R.string.match_daekukrule_5_handicap).replace("\n", ""));
			rtn.add(r.getString(R.string.match_daekukrule_6_handicap).replace("\n", ""));
			rtn.add(r.getString(R.string.match_daekukrule_7_handicap).replace("\n", ""));
			rtn.add(r.getString(R.string.match_daekukrule_8_handicap).replace("\n", ""));
			rtn.add(r.getString(R.string.match_daekukrule_9_handicap).replace("\n", ""));
			break;
		case MATCH_DOL:
			rtn.add(r.getString(R.string.match_black_dol));
			rtn.add(r.getString(R.string.match_white_dol));
			rtn.add(r.getString(R.string.match_select_dol).replace("\n", ""));
			break;
		}
		
		return rtn;
	}

	public class MatchItemAdapter extends BaseAdapter{
		
		private Context			  	_ctx			= null;
		private LayoutInflater  	_inflater 		= null;
		private ArrayList<String> 	_src		 	= null;
		
		public MatchItemAdapter(Context ctx, ArrayList<String>src){
			
			_ctx 		= ctx;
			_inflater 	= (LayoutInflater) _ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			_src 		= src;
		}
		
		@Override
		public int getCount() {
			return _src.size();
		}

		@Override
		public Object getItem(int pos) {
			return _src.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			// Unlike MacroChatDialog's adapter, the id here is the row position.
			return pos;
		}

		@Override
		public View getView(int pos, View v, ViewGroup parent) {
			
			ViewHolder vh = null;
			
			// A recycled row already carries its holder in its tag, so only new rows need
			// inflating and lookup.
			if(v == null){
				v = _inflater.inflate(R.layout.dlg_match_item, parent, false);
				
				vh = new ViewHolder();
				vh.itemName = (TextView)v.findViewById(R.id.tvItemName);
				v.setTag(vh);
			}
			else{
				vh = (ViewHolder)v.getTag();
			}

			vh.itemName.setText(_src.get(pos));
			
			return v;
		}
		
		class ViewHolder{
			TextView 	itemName;
 		}
	}

	@Override
	public void onItemClick(AdapterView<?> adtView, View view, int position, long id) {
		
		// Reads the label straight from the adapter, so the result is the displayed text and not
		// an index.
		final String itemName = (String)adtView.getAdapter().getItem(position);
		
		final Intent i = new Intent();
		i.putExtra("ITEM_NAME", itemName);
		setResult(RESULT_OK, i);
    	finish();
	}
}
