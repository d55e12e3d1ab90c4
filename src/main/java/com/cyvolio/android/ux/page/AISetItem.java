/*
 * Binds one adjustable setting to a value view and two arrow buttons inside the parent scene. The
 * buttons step an index through two parallel arrays: one holds the setting values, the other holds
 * resource ids for display. The parent scene is the click listener for both buttons and must
 * forward each click id to process, which returns false for ids that belong to another item. The
 * index starts at 0, so the first entry is shown on construction.
 */
package com.cyvolio.android.ux.page;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.android.ux.SceneAISetting;

public class AISetItem {
	private int m_nValue;
	private int m_nValueId;
	private int m_nBtnLeftId;
	private int m_nBtnRightId;
	/**
	 * Both arrays are indexed by m_nValue, so strValues needs at least as many entries as
	 * valueList.
	 */
	private int[] m_ValueList;
	private int[] m_strValueList;
	private View m_txtValue;
	private ImageButton m_btnLeft;
	private ImageButton m_btnRight;
	
	public AISetItem( int valueId, int lbtnid, int rbtnid, int[] valueList, int[] strValues, SceneAISetting parent) {
		m_nValueId = valueId;
		m_nBtnLeftId = lbtnid;
		m_nBtnRightId = rbtnid;
		m_ValueList = valueList;
		m_strValueList = strValues;
		
		View v = parent.findViewById(m_nBtnLeftId);		
		if( v!= null && v instanceof ImageButton ) {
			m_btnLeft = (ImageButton)v;
			m_btnLeft.setOnClickListener(parent);
		}

		v = parent.findViewById(m_nBtnRightId);		
		if( v!= null && v instanceof ImageButton ) {
			m_btnRight = (ImageButton)v;
			m_btnRight.setOnClickListener(parent);
		}

		m_txtValue = parent.findViewById(m_nValueId);

		updateValue();
	}
	
	public void updateValue() {
		if( m_txtValue != null ) {
			if( m_txtValue instanceof ImageView ) {
				ImageView imgDol = (ImageView)m_txtValue;
				// For an ImageView the entry is used as a drawable id; for a TextView it is used
				// as a string id.
				imgDol.setImageResource(m_strValueList[m_nValue]);
			}
			else if( m_txtValue instanceof TextView ) {
				String str = m_txtValue.getResources().getString(m_strValueList[m_nValue]);
				TextView txtDol = (TextView)m_txtValue;
				txtDol.setText(str);
			}
		}
	}
	
	/**
	 * Left steps back and right steps forward, wrapping at both ends; with three values at index
	 * 0, left gives (0 - 1 + 3) % 3 = 2.
	 */
	public boolean process(int id) {
		int dis;
		if( id == m_nBtnLeftId ) {
			dis = -1;
		}
		else if( id == m_nBtnRightId ) {
			dis = 1;
		}
		else
			return false;
		
		// step through the values cyclically
		m_nValue = ((m_nValue + dis) + m_ValueList.length) % m_ValueList.length;
		updateValue();
		
		return true;
	}
	
	/**
	 * A negative index selects the last entry; callers must keep other indexes below the list
	 * length. The view is not refreshed here, so call updateValue afterwards to show the change.
	 */
	public void setValueIndex( int index ) {
		if( index < 0 )
			m_nValue = m_ValueList.length-1;
		else
			m_nValue = index;
	}
	
	/**
	 * Returns the setting value at the current index, not the index itself.
	 */
	public int getValue() {
		return m_ValueList[m_nValue];
	}
}
