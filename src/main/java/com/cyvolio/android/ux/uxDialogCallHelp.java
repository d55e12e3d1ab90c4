package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvolio.android.R;

import java.util.ArrayList;

/**
 * Reasons for calling an operator; the chosen row comes back as "CALL_HELP_INDEX" (0..4).
 */
public class uxDialogCallHelp extends uxDialog implements AdapterView.OnItemClickListener
{
	public uxDialogCallHelp(Activity act, Intent dataSet, int requestCode)
	{
		super(act, dataSet, requestCode);
	}

	@Override
	protected void onCreate(Intent dataSet)
	{
		setContentView(R.layout.dlg_match);

		int[] rids = { R.string.daekuk_item_call_help_01, R.string.HG_062, R.string.HG_064, R.string.daekuk_item_call_help_02, R.string.daekuk_item_call_help_03 };
		ArrayList<String> items = new ArrayList<String>();
		for(int id : rids)
			items.add(getString(id));

		ListView listView = (ListView)findViewById(R.id.lvMatchItems);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.dlg_match_item, R.id.tvItemName, items));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adtView, View view, int position, long id)
	{
		Intent i = new Intent();
		i.putExtra("CALL_HELP_INDEX", position);
		setResult(Activity.RESULT_OK, i);
		finish();
	}
}
