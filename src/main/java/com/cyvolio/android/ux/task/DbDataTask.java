/*
 * Requests DB data by sending native command 38 with the value 11, then handles the command 154
 * reply. It writes the money and gem amounts into TextViews with locale grouping and binds item
 * counts when the current activity is SceneMyInfo. A valid reply reports state 5; anything else
 * reports 3.
 */
package com.cyvolio.android.ux.task;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.BET_ITEM;
import com.cyvolio.android.data.CPKG_DB_DATA_RSP;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.uxBaseActivity;
import com.cyvolio.android.ux.SceneMyInfo;

import java.text.NumberFormat;

public class DbDataTask extends uxBaseTask {
	
	/**
	 * Its value 11 equals the argument that execute sends with command 38.
	 */
	private static int CONNECTION_T_MONEY_N_GEM= 11;
	private static int CONNECTION_T_MONEY= 1;
	private static int CONNECTION_MOBILE_GOLD= -1;
	
	public int _moeyType = 11;
	public DbDataTask() {
		super(true);
		setCommand(154);
	}
	/*DB DATA 전달 요청*/
	@Override
	public void execute(uxBaseActivity act) {
		super.execute(act);
		NativeTygem.sendCommand(38,Integer.valueOf(11));
	}
	
	@Override
	public void onUpdateUI(Object obj) {
		if( obj != null && (obj instanceof CPKG_DB_DATA_RSP) == true ) {
			CPKG_DB_DATA_RSP dbData = (CPKG_DB_DATA_RSP)obj;
			// Money comes from livemoney and gems from mobileGem; a view that is not found is
			// skipped.
			onUpdateUI_DBdataItems(R.id.tvMyinfo_money, dbData.livemoney);
			onUpdateUI_DBdataItems(R.id.tvMyinfo_gem, dbData.mobileGem);
			bindItemCount(dbData);
			OnTaskState(5);
		}else {
			OnTaskState(3);
		}
	}
	
	private void bindItemCount(CPKG_DB_DATA_RSP dbData ) {
		Activity tmp = getActivity();
		SceneMyInfo act = null;
		// Item counts bind only when the activity is a SceneMyInfo. Items whose code has no
		// view are skipped.
		if( tmp instanceof SceneMyInfo ) {
			act = (SceneMyInfo)tmp;
		}
		if( act != null ) {
			// Each item's itemcode, cast to int, selects the view that shows its count.
			for( BET_ITEM item : dbData.items ) {
				int id = (int)item.itemcode;
				View v =  act.findItemView(id);
				if( v != null ) {
					TygemUtil.bindPCItem(v, item.itemCount, item.itemcode );
				}
			}
		}
	}

	private void onUpdateUI_DBdataItems(int rid,long val) {
		TextView tvView = (TextView)findViewById( rid );
		if( tvView != null ) {
			// NumberFormat.getInstance uses the default locale, so 1234567 shows as "1,234,567" in
			// an English locale.
			NumberFormat nf  = NumberFormat.getInstance();
			tvView.setText(nf.format(val));
		}
	}
	
	@Override
	public Object copyNativeData(Object data) {
		CPKG_DB_DATA_RSP result = null;
		// Returns a copy of a CPKG_DB_DATA_RSP payload, or null for null or any other type.
		if( data != null && (data instanceof CPKG_DB_DATA_RSP) == true ) {
			CPKG_DB_DATA_RSP myInfo = (CPKG_DB_DATA_RSP)data;
			result = myInfo.copy();
		}
		return result;
	}
	
}
