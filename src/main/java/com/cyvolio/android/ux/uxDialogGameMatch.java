package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvolio.android.R;

import java.util.ArrayList;

/**
 * List of match options chosen by "ITEM_FLAG" (0 time, 1 byo-yomi seconds, 3 byo-yomi count,
 * 4 rule, 6 stone colour, 7 komi). The chosen text comes back as "ITEM_NAME".
 */
public class uxDialogGameMatch extends uxDialog implements AdapterView.OnItemClickListener
{
	public uxDialogGameMatch(Activity act, Intent dataSet, int requestCode)
	{
		super(act, dataSet, requestCode);
	}

	@Override
	protected void onCreate(Intent dataSet)
	{
		setContentView(R.layout.dlg_match);

		int itemFlag = dataSet.getIntExtra("ITEM_FLAG", 0);
		boolean support15 = dataSet.getBooleanExtra("SUPPORT_15_SEC", false);

		ListView listView = (ListView)findViewById(R.id.lvMatchItems);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.dlg_match_item, R.id.tvItemName, getItemString(itemFlag, support15)));
		listView.setOnItemClickListener(this);
	}

	private ArrayList<String> getItemString(int flag, boolean support15)
	{
		final ArrayList<String> rtn = new ArrayList<String>();
		final Resources r = getResources();

		switch (flag)
		{
			case 0:
				int[] times = { R.string.match_0min, R.string.match_1min, R.string.match_5min, R.string.match_10min, R.string.match_15min,
						R.string.match_20min, R.string.match_30min, R.string.match_40min, R.string.match_50min, R.string.match_60min,
						R.string.match_90min, R.string.match_2hour, R.string.match_3hour, R.string.match_5hour, R.string.match_8hour, R.string.match_0hour };
				for(int id : times)
					rtn.add(r.getString(id));
				break;
			case 1:
				if(support15)
				{
					rtn.add(r.getString(R.string.match_10sec));
					rtn.add(r.getString(R.string.match_15sec));
				}
				rtn.add(r.getString(R.string.match_20sec));
				rtn.add(r.getString(R.string.match_30sec));
				rtn.add(r.getString(R.string.match_40sec));
				rtn.add(r.getString(R.string.match_60sec));
				break;
			case 3:
				rtn.add(r.getString(R.string.match_1secCount));
				rtn.add(r.getString(R.string.match_3secCount));
				rtn.add(r.getString(R.string.match_5secCount));
				break;
			case 4:
				int[] rules = { R.string.match_daekukrule_alternate, R.string.match_daekukrule_0_handicap, R.string.match_daekukrule_2_handicap,
						R.string.match_daekukrule_3_handicap, R.string.match_daekukrule_4_handicap, R.string.match_daekukrule_5_handicap,
						R.string.match_daekukrule_6_handicap, R.string.match_daekukrule_7_handicap, R.string.match_daekukrule_8_handicap,
						R.string.match_daekukrule_9_handicap };
				for(int id : rules)
					rtn.add(r.getString(id).replace("\n", ""));
				break;
			case 6:
				rtn.add(r.getString(R.string.match_black_dol));
				rtn.add(r.getString(R.string.match_white_dol));
				rtn.add(r.getString(R.string.match_select_dol).replace("\n", ""));
				break;
			case 7:
				int[] doms = { R.string.ai_dom_0, R.string.ai_dom_5, R.string.ai_dom_10, R.string.ai_dom_15, R.string.ai_dom_20,
						R.string.ai_dom_25, R.string.ai_dom_30, R.string.ai_dom_35, R.string.ai_dom_40, R.string.ai_dom_45,
						R.string.ai_dom_50, R.string.ai_dom_55, R.string.ai_dom_60, R.string.ai_dom_65, R.string.ai_dom_70,
						R.string.ai_dom_75, R.string.ai_dom_80, R.string.ai_dom_85, R.string.ai_dom_90, R.string.ai_dom_95 };
				for(int id : doms)
					rtn.add(r.getString(id));
				break;
		}

		return rtn;
	}

	@Override
	public void onItemClick(AdapterView<?> adtView, View view, int position, long id)
	{
		Intent i = new Intent();
		i.putExtra("ITEM_NAME", (String)adtView.getAdapter().getItem(position));
		setResult(Activity.RESULT_OK, i);
		finish();
	}
}
