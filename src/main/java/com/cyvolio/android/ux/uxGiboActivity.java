package com.cyvolio.android.ux;

import android.os.Bundle;

import com.cyvolio.android.R;
import com.cyvolio.android.ux.page.ScenePageGiboMy;
import com.cyvolio.android.ux.page.ScenePageGiboPro;

// game records: mine and the pros'
public class uxGiboActivity extends SceneViewPage {
	/**
	 * Only the slide menu's game record row opens this screen, on its first page.
	 */
	private int [] m_PageMenu = {
		R.id.llCategoryGibo
	};

	private Class [] m_ClassPages = {
		ScenePageGiboMy.class,
		ScenePageGiboPro.class
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleName(getString(R.string.uxmain_gibo));
	}

	@Override
	protected Class[] getPageClassList() {
		return m_ClassPages;
	}

	@Override
	protected int[] getPageMenu() {
		return m_PageMenu;
	}
}
