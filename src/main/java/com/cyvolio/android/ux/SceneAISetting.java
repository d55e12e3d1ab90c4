/*
 * This activity lets the user pick five settings for a game against the computer: color, board
 * size, level, handicap and dom. Each setting is an AISetItem that pairs one row of m_valueList
 * and m_valueStrList with a label and left and right buttons. Clicks on those buttons reach
 * onClick, which passes the id to every item. The start button copies the current selections into
 * the shared ASSPlaySet instance and launches SceneAiGame, while the close button cancels the
 * screen.
 */
package com.cyvolio.android.ux;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cyvolio.android.R;
import com.cyvolio.android.ux.page.AISetItem;
import com.dalvinix.ASSPlaySet;

public class SceneAISetting extends SceneOffBase implements View.OnClickListener {

	/**
	 * These constants index the rows of m_valueList, m_valueStrList and m_SetItems. SET_COUNT must
	 * equal the number of rows (5) and one third of m_ids (15 ids).
	 */
	static final int SET_COMCOLOR = 0;
	static final int SET_BOARDSIZE = 1;
	static final int SET_LEVEL = 2;
	static final int SET_HANDICAP = 3;
	static final int SET_DOM = 4;
	static final int SET_COUNT = 5;

	/**
	 * Each row holds the selectable values for one setting, in the same order as the matching row
	 * of display resources below.
	 */
	public static int[][] m_valueList = {
		{1, 2},
		{9, 13, 19},
		{0, 1, 2, 3},
		{0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
		{0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90, 95}
	};

	/**
	 * The color row uses drawable icons, while the other rows use string resources.
	 */
	public static int[][] m_valueStrList = {
			{R.drawable.ai_icon_black, R.drawable.ai_icon_white},
			{R.string.ai_board_size_9, R.string.ai_board_size_13, R.string.ai_board_size_19},
			{R.string.ai_lv_0, R.string.ai_lv_1, R.string.ai_lv_2, R.string.ai_lv_3 },
			{R.string.ai_handicap_0, R.string.ai_handicap_1, R.string.ai_handicap_2, R.string.ai_handicap_3, 
				R.string.ai_handicap_4, R.string.ai_handicap_5, R.string.ai_handicap_6, R.string.ai_handicap_7, 
				R.string.ai_handicap_8, R.string.ai_handicap_9},
			{R.string.ai_dom_0, R.string.ai_dom_5, R.string.ai_dom_10, R.string.ai_dom_15, R.string.ai_dom_20,
				R.string.ai_dom_25, R.string.ai_dom_30, R.string.ai_dom_35, R.string.ai_dom_40, R.string.ai_dom_45, 
				R.string.ai_dom_50, R.string.ai_dom_55, R.string.ai_dom_60, R.string.ai_dom_65, R.string.ai_dom_70,
				R.string.ai_dom_75, R.string.ai_dom_80, R.string.ai_dom_85, R.string.ai_dom_90, R.string.ai_dom_95}
	};

	/**
	 * The groups must follow the SET_* order, because InitView reads them by setting index.
	 */
	private int[] m_ids = {
			R.id.txt_color, R.id.btn_color_l, R.id.btn_color_r,
			R.id.txt_boardsize, R.id.btn_boardsize_l, R.id.btn_boardsize_r,
			R.id.txt_level, R.id.btn_level_l, R.id.btn_level_r,
			R.id.txt_handicap, R.id.btn_handicap_l, R.id.btn_handicap_r,
			R.id.txt_dom, R.id.btn_dom_l, R.id.btn_dom_r
	};

	private AISetItem[] m_SetItems = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_dialog_ai);

		setVisibilityView(R.id.main_grade_mark, View.GONE);

		// The array is allocated before InitView, because InitView fills it.
		m_SetItems = new AISetItem[SET_COUNT];

		InitView();
	}

	protected void InitView() {
		View v = findViewById(R.id.btn_start);
		if(v!=null) {
			if(v instanceof Button) {
				Button btn = (Button)v;
				btn.setOnClickListener(this);
			}
		}
		
		v = findViewById(R.id.btnClose);
		if(v!=null) {
			v.setOnClickListener(this);
		}
		
		// each setting uses three ids: label, left button, right button
		for(int i = 0; i < SET_COUNT; ++i) {
			m_SetItems[i] = new AISetItem(m_ids[i*3], m_ids[(i*3)+1], 
					m_ids[(i*3)+2], m_valueList[i], m_valueStrList[i], this );
		}
		
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();

		switch (id) {
			case R.id.btn_start : {
				ASSPlaySet set = ASSPlaySet.getInstance();
				// A color value of 1 stores 2 in m_nComColor, and any other value stores 1.
				int color = m_SetItems[0].getValue();
				if(color == 1)	
					set.m_nComColor = 2;
				else
					set.m_nComColor = 1;
				
				set.m_nBoardSize = m_SetItems[1].getValue();
				set.m_nComLevel = m_SetItems[2].getValue();
				// Only level 3 gets m_nComTime 2; levels 0 to 2 get 1.
				if(set.m_nComLevel == 3)
					set.m_nComTime = 2;
				else
					set.m_nComTime = 1;
				set.m_nDom = m_SetItems[4].getValue();
				set.m_nHandicap = m_SetItems[3].getValue();
				
				Intent it = new Intent(this, SceneAiGame.class);
				this.startActivity(it);
				
				break;
			}
			case R.id.btnClose : {					
				Intent it = new Intent();		
				this.setResult(RESULT_CANCELED, it);
				this.finish();
				break;
			}
			default : {
				// The board size is read before process runs, so it holds the size from before
				// this click; the check after the loop uses it to detect a change to 9.
				int boardSize = m_SetItems[1].getValue();
				
				// On a 9x9 board the handicap index is preset to 3 when left is pressed at 0, or
				// to -1 when right is pressed at 2, before process moves it.
				if(boardSize == 9) {
					//apply limit
					if( R.id.btn_handicap_l == id ) {
						boolean v = (m_SetItems[3].getValue() == 0)?true:false;
						if(true == v) {
							m_SetItems[3].setValueIndex(3);
						}
					}				
					if( R.id.btn_handicap_r == id) {
						boolean v = (m_SetItems[3].getValue() == 2)?true:false;
						if(true == v) {
							m_SetItems[3].setValueIndex(-1);
						}
					}
				}
				

				for( int i = 0; i < SET_COUNT; ++i) {
					m_SetItems[i].process(id);
					
				}

				// switching to a 9x9 board resets an out-of-range handicap
				if(boardSize != 9 && m_SetItems[1].getValue() == 9) {
					// After a switch to 9x9, a handicap outside 0 to 2 is reset to index 0.
					if(m_SetItems[3].getValue() > 2 || m_SetItems[3].getValue() < 0) {
						m_SetItems[3].setValueIndex(0);
						m_SetItems[3].updateValue();
					}
				}
			}
		}
	}

}
