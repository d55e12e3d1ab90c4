/*
 * Builds a row of tab buttons and a ViewPager of ScenePage instances from a list of page classes,
 * keeping tab i and page i at the same index. The constructor fills the tab row first, then
 * attaches the adapter and scroll listener to the pager, then sizes the indicator strip and
 * selects page 0. Swipes move the indicator while scrolling and restyle the tabs once the pager
 * settles, and tab clicks move the pager. Callers reach pages by position through setPageTabName,
 * setPageHandler and updatePage.
 */
package com.cyvolio.android.ux;

import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvolio.android.R;
import com.cyvolio.android.ux.page.ScenePage;
import com.cyvolio.android.ux.widget.ScenePageTabStrip;

public class SceneViewPageController implements View.OnClickListener {
	private SceneBase mScene = null;
	
	private ScenePageTabStrip m_pageTab = null;
	private ViewPager m_viewPager = null;
	
	/**
	 * Parallel to m_pageTabs: slot i holds the page built from pageClassList[i], and stays null if
	 * that class is not a ScenePage.
	 */
	public ScenePage [] m_pages = null;
	private Button [] m_pageTabs = null;
	
	/**
	 * Tab currently drawn bold; updatePageTab uses it to restore the previous tab's style.
	 */
	private Button m_currentPageTab = null;
	
	public SceneViewPageController(SceneBase ctx, Class [] pageClassList, int gTbMen, int gTbIndi, int gPager) {
		mScene = ctx;
		
		View v = mScene.findViewById(gTbMen);
		try {
			// Must run first, because the tab count given to the strip and the page count reported
			// by the adapter both come from the arrays built here.
			initView_tabmenu(v, pageClassList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		v = ctx.findViewById(gPager);
		if (v != null && v instanceof ViewPager) {
			m_viewPager = (ViewPager)v;
			m_viewPager.setAdapter(new ScenePageAdapter());
			m_viewPager.setOnPageChangeListener(m_pageChangeListener);
		}
		
		v = ctx.findViewById(gTbIndi);
		if (v != null && v instanceof ScenePageTabStrip) {
			m_pageTab = (ScenePageTabStrip)v;
			m_pageTab.setTabMenuCount(m_pageTabs.length);
		}
		
		int pageIndex = 0;
		m_viewPager.setCurrentItem(pageIndex);
		m_currentPageTab = m_pageTabs[pageIndex];
		
		updatePageTab();
	}
	
	/**
	 * Bolds the tab of the pager's current item and, if the highlight moved, resets the old tab to
	 * the list colour and normal weight. Example: going from page 0 to page 2 bolds tab 2 and
	 * un-bolds tab 0; on the constructor's first call both refer to tab 0, so only the bolding
	 * happens.
	 */
	private void updatePageTab() {
		if (mScene == null) return;
	
		int pos = m_viewPager.getCurrentItem();
		Button btnTab = m_pageTabs[pos];

		int clr = mScene.getResources().getColor(R.color.s4_darkbrown_ai_setting);
		btnTab.setTextColor(clr);
		btnTab.setTypeface(btnTab.getTypeface(), Typeface.BOLD);

		if (btnTab != m_currentPageTab) {
			clr = mScene.getResources().getColor(R.color.s4_darkbrown_list_tab);
			m_currentPageTab.setTextColor(clr);
			m_currentPageTab.setTypeface(Typeface.create(m_currentPageTab.getTypeface(), Typeface.NORMAL));
			
			m_currentPageTab = btnTab;
		}
	}
	
	private ViewPager.OnPageChangeListener m_pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int pos) {}
		
		@Override
		public void onPageScrolled(int pos, float persent, int scrollPos) {
			// Forwards the fractional offset so the strip can slide its indicator during the drag.
			m_pageTab.setScenePageScroll(pos, persent);
		}
		
		@Override
		public void onPageScrollStateChanged(int scrollState) {
			// Tab styling and the strip's selected index are committed only when scrolling stops;
			// onPageSelected does nothing.
			if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
				updatePageTab();
				
				m_pageTab.setCurrentItem(m_viewPager.getCurrentItem());
			}
		}
	};
	
	public void initView_tabmenu(View v, Class [] pageClassList) throws InstantiationException, IllegalAccessException {
		if (mScene == null) return;
		if (v == null || !(v instanceof LinearLayout)) return;

		LinearLayout tabMenu = (LinearLayout)v;
		// Clears existing tabs so repeated calls do not stack buttons.
		tabMenu.removeAllViews();
		
		m_pages = new ScenePage[pageClassList.length];
		m_pageTabs = new Button[pageClassList.length];

		// tab menu
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		for (int i = 0; i < pageClassList.length; i++) {
			Class pageClass = pageClassList[i];
			Object o = pageClass.newInstance();
			if (o == null || !(o instanceof ScenePage)) continue; 
			
			ScenePage page = (ScenePage)o;
			page.CreateView(mScene.getLayoutInflater(), m_viewPager);
			m_pages[i] = page;
			m_pages[i].setPagePosition(i);
			
			// Inflated without attaching so the shared weight-1 params can be set first; equal
			// weights give every tab the same width.
			View tab = mScene.getLayoutInflater().inflate(R.layout.scene_page_tab_button, tabMenu, false);
			if (tab == null || !(tab instanceof Button)) continue;
			
			Button btn = (Button)tab;
			btn.setLayoutParams(param);
			btn.setText(page.getTabNameResouceID());
			btn.setOnClickListener(this);
			m_pageTabs[i] = btn;
			
			tabMenu.addView(btn);
		}
	}
	
	public void setPageTabName(int pagePosition, String name) {
		if (pagePosition >= 0 && pagePosition < m_pageTabs.length) {
			Button tabButton = m_pageTabs[pagePosition];
			tabButton.setText(name);
		}
	}
	
	public void setPageHandler(Handler h) {
		if (h == null) return;
		for (ScenePage page : m_pages) {
			page.setViewPageHandler(h);
		}
	}
	
	public void updatePage(int pagePosition, Object data) {
		if (pagePosition < 0 || pagePosition >= m_pages.length)
			return;
		
		ScenePage page = m_pages[pagePosition];
		page.updatePage(data);
	}

	public int getCurrentPagePosition(){
		return m_viewPager == null ? -1 : m_viewPager.getCurrentItem();
	}

	@Override
	public void onClick(View v) {
		// Finds the clicked button's index and moves the pager there; the scroll listener updates
		// tab styling once the pager goes idle.
		for (int i = 0; i < m_pageTabs.length; i++) {
			if (v == m_pageTabs[i]) {
				m_viewPager.setCurrentItem(i);
				break;
			}
		}
	}
	
	private class ScenePageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return m_pages == null ? 0 : m_pages.length;
		}
		
		@Override
		public boolean isViewFromObject(View v, Object obj) {
			// instantiateItem returns the page's root view itself as the key object, so identity
			// comparison is enough.
			return v == obj;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object o = null;
			if (m_pages != null && mScene != null){
				// Each page supplies its own root view, which is added to the container here and
				// removed again in destroyItem.
				View rootView = m_pages[position].getRootView(mScene.getLayoutInflater(), container);
				if( rootView != null) {
					container.addView(rootView);
				}
				
				o = rootView;
			} else {
				o = super.instantiateItem(container, position);
			}
			
			return o;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
	};
	
}
