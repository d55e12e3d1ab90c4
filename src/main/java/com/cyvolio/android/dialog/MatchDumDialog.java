/*
 * A panel-styled Activity with a single text field. onClickOK returns the field's text as the
 * ITEM_NAME extra with RESULT_OK, and onCllickCancel returns RESULT_CANCELED. Back is ignored, so
 * only one of these two handlers closes the screen.
 */
package com.cyvolio.android.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyvolio.android.R;

public class MatchDumDialog extends Activity{
	
	private EditText _edDum = null;
	
	public final static int MATCH_DUM = 10;
	
	@Override
	protected void onApplyThemeResource (Resources.Theme theme, int resid, boolean first){
		super.onApplyThemeResource (theme, resid, first);
		theme.applyStyle(android.R.style.Theme_Panel, true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dlg_match_dum);
		
		_edDum = (EditText)findViewById(R.id.matchDum);
	}

	@Override
	public void onBackPressed() {
	}
	
	public void onCllickCancel(View v){
		setResult(RESULT_CANCELED);
		finish();
	}

	public void onClickOK(View v){
		final Intent data = new Intent();
		// The text is passed exactly as typed, possibly empty, with no parsing here.
		data.putExtra("ITEM_NAME", _edDum.getText().toString());
		setResult(RESULT_OK, data);
		finish();
	}
}
