/*
 * A fixed tab page: it inflates one layout, leaves InitView empty, and gives a string resource as
 * its tab title.
 */
package com.cyvolio.android.ux.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolio.android.R;

public class ScenePageGiboMy  extends ScenePage  {

	
	@Override
	protected View OnCreateView(LayoutInflater inflater, ViewGroup grp) {
		View root = null;
		// With false, grp only lends layout parameters and the caller attaches the returned view.
		root = inflater.inflate(R.layout.scene_page_gibo_my, grp, false);
		return root;
	}


	@Override
	protected void InitView(View view) {
		
	}

	@Override
	public int getTabNameResouceID() {
		return R.string.category_gibo_my;
	}
	
}
