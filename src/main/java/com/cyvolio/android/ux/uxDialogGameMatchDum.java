package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvolio.android.R;

/**
 * Keypad for the komi: starts from "DUM" and returns the typed value as "ITEM_NAME".
 */
public class uxDialogGameMatchDum extends uxDialog implements View.OnClickListener
{
	private EditText _edDum;

	public uxDialogGameMatchDum(Activity act, Intent dataSet, int requestCode)
	{
		super(act, dataSet, requestCode);
	}

	@Override
	protected void onCreate(Intent dataSet)
	{
		setContentView(R.layout.dlg_match_dum);

		_edDum = (EditText)findViewById(R.id.matchDum);
		_edDum.setText(String.valueOf(dataSet.getIntExtra("DUM", 0)));
		_edDum.selectAll();

		findViewById(R.id.btnOk).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.btnOk)
		{
			Intent i = new Intent();
			i.putExtra("ITEM_NAME", _edDum.getText().toString());
			setResult(Activity.RESULT_OK, i);
			finish();
		}
		else
		{
			dismiss();
		}
	}
}
