/*
 * An activity styled as a panel that asks the user to confirm a bet. It reads the USER and MONEY
 * extras from the launching intent, shows the name and the amount with locale digit grouping, and
 * finishes with RESULT_OK or RESULT_CANCELED for the caller to read.
 */
package com.cyvolio.android.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvolio.android.R;

import java.text.NumberFormat;

public class BettingDoingConformDialog extends Activity{
	private NumberFormat _nf = null;
	@Override
	protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		super.onApplyThemeResource(theme, resid, first);
		
		// Passing true lets the panel style override the same attributes in the activity's theme.
		theme.applyStyle(android.R.style.Theme_Panel, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_betting_doing_conform);

		_nf	= NumberFormat.getInstance();

		Intent i = getIntent();
		String user = i.getExtras().getString("USER");
		// A missing MONEY extra reads as 0. NumberFormat groups digits, for example 1500000
		// becomes "1,500,000" in an English locale.
		long money		= i.getExtras().getLong("MONEY");

		tvBetUser = (TextView)findViewById(R.id.tvBetUser);
		tvBetMoney = (TextView)findViewById(R.id.tvBetMoney);
		if(tvBetUser != null)	tvBetUser.setText(user);
		if(tvBetMoney != null)	tvBetMoney.setText(_nf.format(money));
	}

	@Override public void onBackPressed() {
		// The back key counts as a cancel, and the cancel button goes through this same path.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	private TextView tvBetUser = null;
	private TextView tvBetMoney = null;
	public void onClick_Cancel(View v) {
		onBackPressed();
	}

	public void onClick_OK(View v) {
		// The OK result carries an empty intent with no extras, so the caller learns only that the
		// bet was confirmed.
		Intent i = new Intent();
		setResult(Activity.RESULT_OK, i);
		finish();
	}
}
