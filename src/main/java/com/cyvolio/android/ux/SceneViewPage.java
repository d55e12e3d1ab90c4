/*
 * Base for a scene that shows tab buttons above a ViewPager of ScenePage objects. A subclass
 * supplies the page classes and a parallel array of category menu ids. On creation it instantiates
 * each page class by reflection, gives it its position and a shared Handler, and makes one tab
 * Button per page. The adapter asks each page for its root view, and add and remove events return
 * through the Handler to recvPageMessage. While the pager scrolls, the tab strip follows it; once
 * scrolling settles, the current tab is styled bold and active and the previous one is reset.
 */
package com.cyvolio.android.ux;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvolio.android.R;
import com.cyvolio.android.ux.page.ScenePage;
import com.cyvolio.android.ux.widget.ScenePageTabStrip;

public abstract class SceneViewPage extends SceneBase implements View.OnClickListener {
	//	======================================================================================
	//	멤버변수
	//	======================================================================================
	private ScenePageTabStrip m_pageTab = null;
	private ViewPager m_viewPager = null;
	/**
	 * m_pages and m_pageTabs share the index order of getPageClassList, so index i in each array
	 * belongs to page i.
	 */
	private ScenePage[] m_pages = null;
	private Button[] m_pageTabs = null;
	private Button m_currentPageTab = null;
	
	private ViewPager.OnPageChangeListener m_pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int pos) {
		}
		@Override
		public void onPageScrolled(int pos, float persent, int scrollPos) {
			// Tab Shift 
			m_pageTab.setScenePageScroll(pos, persent);
		}
		@Override
		public void onPageScrollStateChanged(int state) {
			// Tab styling and strip position update only when scrolling stops. They then reflect
			// the page landed on, not the pages passed through on the way.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				updatePageTab();
				m_pageTab.setCurrentItem(m_viewPager.getCurrentItem());
			}
		}
	};
	
	/**
	 * Created on the UI thread in the field initializer, so page messages are handled there. Every
	 * message is forwarded unchanged to recvPageMessage.
	 */
	private Handler m_handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	    	recvPageMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
	    }
	};
	
	//	======================================================================================
	//	구현함수
	//	======================================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_page);

		setVisibilityView(R.id.main_grade_mark, View.GONE);
		initView();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		updatePageTab();
	}

	//	======================================================================================
	//	내부함수
	//	======================================================================================
	private void initView() {
		View v = findViewById(R.id.llTabGroup);
		try {
			// This must run before the code below, because it allocates m_pageTabs. The tab strip
			// count and the starting tab are read from that array.
			initView_tabmenu(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		v = findViewById(R.id.vpScenePage);
		m_viewPager = null;

		if (v != null && v instanceof ViewPager) {
			m_viewPager = (ViewPager) v;
			m_viewPager.setAdapter(new ScenePageAdapter());
			m_viewPager.setOnPageChangeListener(m_pageChangeListener);
		}
		
		View v1 = findViewById(R.id.idcTab);
		if (v1 != null && v1 instanceof ScenePageTabStrip) {
			m_pageTab = (ScenePageTabStrip) v1;
			m_pageTab.setTabMenuCount(m_pageTabs.length);
		}

		// 인텐트를 통해서 메뉴가 요청됬을 때의 처리, 캤고리 탭 메뉴의 뷰 리소스 아이디를 넘겨 받음.
		int viewid = getIntent().getIntExtra("CATEGORY_MENU", 0);
		int pageIndex = getPageIndex(viewid);
		m_viewPager.setCurrentItem(pageIndex);
		// The starting tab is remembered before updatePageTab runs. That way the comparison there
		// matches, and no other tab is restyled as inactive.
		m_currentPageTab = m_pageTabs[pageIndex];
		
		updatePageTab();
	}
	
	/**
	 * Each page class needs a no-argument constructor that can be called. Otherwise newInstance
	 * throws InstantiationException or IllegalAccessException, which ends the loop and goes to the
	 * caller. Every tab gets weight 1, so the tabs share the row width equally.
	 */
	public void initView_tabmenu(View v) throws InstantiationException, IllegalAccessException {
		if (v != null && v instanceof LinearLayout) {
			LinearLayout tabMenu = (LinearLayout) v;
			tabMenu.removeAllViews();

			Class<ScenePage>[] pages = getPageClassList();
			m_pages = new ScenePage[pages.length];
			m_pageTabs = new Button[pages.length];
			
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			for (int i = 0; i < pages.length; i++) {
				Class<ScenePage> klass = pages[i];	// klass.getCanonicalName() tag 정보를 얻어올 수 있다.

				Object o = (Object) klass.newInstance();
				if (o != null && o instanceof ScenePage) {
					// ======================================================================================
					// 1. ScenePage 생성
					// ======================================================================================
					ScenePage page = (ScenePage) o;
					page.CreateView(this.getLayoutInflater(), m_viewPager);
					
					m_pages[i] = page;
					m_pages[i].setPagePosition(i);
					m_pages[i].setViewPageHandler(m_handler);
					
					// ======================================================================================
					// 2. Tabbutton 생성
					// ======================================================================================
					View tab = getLayoutInflater().inflate(R.layout.scene_page_tab_button, tabMenu, false);
					if (tab != null && tab instanceof Button) {
						Button btn = (Button) tab;
						btn.setLayoutParams(param);
						// The page supplies a string resource id, and setText resolves it.
						btn.setText(page.getTabNameResouceID());
						btn.setOnClickListener(this);
						m_pageTabs[i] = btn;
						tabMenu.addView(btn);
					}
				}
			}
		}
	}

	// ======================================================================================
	// 3. ScenePage 캤고리 아이템 ID 비교, return 뷰 페이지 인덱스 아이템 값.
	// ======================================================================================
	private int getPageIndex(int viewID) {
		// Searches getPageMenu linearly for viewID. Unmatched ids map to 0, so the result is never
		// negative. For example, with menu {A, B, C}, B gives 1 and an unknown id gives 0.
		int index = -1;
		int tagid = 0;
		int[] pageMenu = getPageMenu();
		for (int i = 0; i < pageMenu.length; i++) {
			tagid = pageMenu[i];
			if (viewID == tagid) {
				index = i;
				break;
			}
		}
		
		if (index < 0)
			index = 0;		

		return index;
	}

	public void invalidate(int viewId) {
		
		int index = getPageIndex(viewId);
		if (index >= 0 && index < m_pages.length) {
			ScenePage page = m_pages[index];
			page.invalidate();
		}
	}
	
	/**
	 * Accepts a page index or a menu id. A value from 0 to the page count minus 1 is taken as an
	 * index before any menu lookup. Any other value is mapped through getPageIndex, with unknown
	 * ids going to page 0.
	 */
	public void updatePage(int viewId, Object data) {
		
		int index = -1;
		if (viewId >= 0 && viewId < m_pages.length) {
			// 값이 index 와 동일한 경우가 있다.
			index = viewId; // tabId == pageIndex
		} else {
			index = getPageIndex(viewId);
		}

		if (index >= 0 && index < m_pages.length) {
			ScenePage page = m_pages[index];
			page.updatePage(data);
		}
	}

	// =======================================================================
	// page tab utility
	// =======================================================================
	// setCurrentItem(int pos)
	// Set the currently selected page.
	protected void setCurrentItem(int pos) {
		if (m_viewPager != null) {
			m_viewPager.setCurrentItem(pos);
		}
	}
	
	// getCurrentItem()
	// Returns the index of the currently selected page.
	protected int getCurrentItem() {
		// Returns 0 when there is no pager, so callers always get a usable index.
		return (m_viewPager != null) ? m_viewPager.getCurrentItem() : 0;
	}
	
//	 현재 선택된 탭과 쭈그러든탭의 텍스트폰트를 굵게, 일반으로 변경. 
	public void updatePageTab() {
		
		// Styles the current page's tab bold in the active colour. When that tab differs from the
		// remembered one, the old tab gets the inactive colour and a normal face, and the current
		// tab becomes the remembered one. Repeated calls on the same page only reapply the active
		// style.
		int pos = m_viewPager.getCurrentItem();
		Button btnTab = m_pageTabs[pos];
		int clr = getResources().getColor(R.color.s4_darkbrown_ai_setting); // 활성화 색상
		
		btnTab.setTextColor(clr);
		btnTab.setTypeface(btnTab.getTypeface(), Typeface.BOLD);		
		
		if (btnTab != m_currentPageTab) {
			clr = getResources().getColor(R.color.s4_darkbrown_list_tab);		// 비활성화 된 색상
			m_currentPageTab.setTextColor(clr);
			// Typeface.create builds a non-bold face from the current one. The bold applied
			// earlier is part of the typeface itself, so it must be replaced, not just restyled.
			m_currentPageTab.setTypeface(Typeface.create(m_currentPageTab.getTypeface(), Typeface.NORMAL));
			m_currentPageTab = btnTab;
		}
	}
	
	// setPageTabButton(int pos, Button btn) for ScenePage
	protected void setPageTabButton(int pos, Button btn) {
		if (null == btn)
			return;
		if (null == m_pageTabs)
			return;
		if (pos < 0 || pos >= m_pageTabs.length)
			return;
		btn.setOnClickListener(this);
		m_pageTabs[pos] = btn;
	}

	// getPageTabButton(int pos)
	protected Button getPageTabButton(int pos) {
		// Returns null for positions outside the tab array.
		if (pos < 0 || pos >= m_pageTabs.length)
			return null;
		return m_pageTabs[pos];
	}
	
//	======================================================================================
//	내부클래스
//	======================================================================================
	private class ScenePageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return (m_pages == null) ? 0 : m_pages.length;
		}
		@Override
		public boolean isViewFromObject(View v, Object obj) {
			// Compares by identity, because instantiateItem returns the page's root view itself as
			// the key.
			return (v == obj);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (m_pages == null)
				return super.instantiateItem(container, position);

			Object o = null;
			View rootView = m_pages[position].getRootView(getLayoutInflater(), container);
			if (rootView != null) {
				o = rootView;
				// pageMessage 
				Message msg = m_handler.obtainMessage();
				// When a page's view is added, message 37009 with the position in arg1 is posted;
				// 37017 is posted when a view is removed. Both reach recvPageMessage on a later
				// pass of the message loop, not inside the adapter call.
				msg.what = 37009;
				msg.arg1 = position;
				m_handler.sendMessage(msg);
				
				container.addView(rootView);
			}
			return o;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			Message msg = m_handler.obtainMessage();
			msg.what = 37017;
			msg.arg1 = position;
			m_handler.sendMessage(msg);
			container.removeView((View) object);
		}
	}

//	======================================================================================
//	인터페이스 구현함수
//	======================================================================================
	@Override
	public void onClick(View v) {
		// Matches the clicked view against the tab buttons by identity. Tab styling is not done
		// here; it follows from the pager's scroll-state callback.
		for (int i = 0; i < m_pageTabs.length; i++) {
			if (v == m_pageTabs[i]) {
				// 해당 페이지 탭 클릭 동작 처리		
				m_viewPager.setCurrentItem(i);
				break;
			}
		}
	}

	/**
	 * Does nothing by default; subclasses override it to react to page messages.
	 */
	protected void recvPageMessage(int what, int arg1, int arg2, Object obj) {
	}

	// abstract method
	protected abstract Class<ScenePage>[] getPageClassList();
	/**
	 * Must follow the order of getPageClassList, because the menu id at position i selects page i.
	 */
	protected abstract int[] getPageMenu();
	
	// 카테고리 메뉴 아이디에 해당하는 Scene 클래스를 찾는다.
	public static Class getSceneViewPage(int viewID) {
		// Checks the daekuk, watcher and shop menu lists in that order and returns the first scene
		// class whose list contains viewID. It returns null when no list does, and an id in two
		// lists resolves to the earlier scene.
		int rid = 0;
		
		for (int vid : SceneDaekuk.CATEGORY_PAGE_MENU) {
			rid = vid;
			if(rid == viewID) {
				return SceneDaekuk.class;
			}
		}
		
		for (int vid : SceneWatcher.CATEGORY_PAGE_MENU) {
			rid = vid;
			if(rid == viewID) {
				return SceneWatcher.class;
			}
		}
		
		for (int vid : SceneShop.CATEGORY_PAGE_MENU) {
			rid = vid;
			if(rid == viewID) {
				return SceneShop.class;
			}
		}
	
		return null;
	}
}
