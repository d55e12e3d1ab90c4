/*
 * Shows a popup list of menu rows, one inflated row per tyMenuItem, and reports the picked item to
 * a tyPopupOnItemClickListener. addMenuItem sets no click listener on rows. Instead, a touch
 * listener on the container hit-tests each row in screen coordinates, highlights the row under the
 * finger, and on release over the pressed row calls onClick. onClick matches the row's tag to an
 * item id, notifies the listener and dismisses the popup. setSelection highlights a row by its
 * index.
 */
package com.cyvolio.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.android.R;

import java.util.ArrayList;

public class SubMenuWindow implements View.OnClickListener, View.OnTouchListener {

	private Context _ctx = null;
	private LayoutInflater _inflater = null;
	private PopupWindow _popWin = null;
	private LinearLayout _popupLinerLayout = null;
	/**
	 * Kept in add order, matching the container's children one to one.
	 */
	private ArrayList<tyMenuItem> _items = null;
	private int _selectedItem = 0;
	/**
	 * _selectedView is the highlighted row; _downView is the row under the finger at ACTION_DOWN,
	 * or null.
	 */
	private View _selectedView = null;
	private View _downView = null;
	private tyPopupOnItemClickListener _itemClickListener = null;

	private View.OnTouchListener _itemTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			_popupLinerLayout.onTouchEvent(event);

			return true;
		}
	};

	public SubMenuWindow(Context ctx) {
		_ctx = ctx;
		_items = new ArrayList<tyMenuItem>();
		_inflater = (LayoutInflater) _ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_popupLinerLayout = (LinearLayout) _inflater.inflate(R.layout.popup_submenu, null);

		_popWin = new PopupWindow(_popupLinerLayout,

		ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		_popupLinerLayout.setOnTouchListener(this);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public void addMenuItem(tyMenuItem item) {
		// Inflating against the container gives the row proper layout params, and attachToRoot
		// false leaves the single attach to addView.
		View itemView = _inflater.inflate(R.layout.popup_submenu_item, _popupLinerLayout, false);
		TextView txtV = (TextView) itemView.findViewById(android.R.id.text1);
		txtV.setText(item.get_menuName());

		_popupLinerLayout.addView(itemView);

		// The row's tag holds the menu id that onClick looks up. onClick stops at the first match,
		// so duplicate ids always resolve to the earlier item.
		itemView.setTag(item.get_menuID());
		_items.add(item);
	}

	public PopupWindow getPopupWindow() {
		return _popWin;
	}

	public void showAtLocation(View v, int gravity, int x, int y) {
		_popWin.showAtLocation(v, gravity, x, y);
	}

	public void showAsDropDown(View anchor, int xoff, int yoff) {
		_popWin.showAsDropDown(anchor, xoff, yoff);
	}

	public void dismiss() {
		_popWin.dismiss();
	}

	public boolean isShowing() {
		return _popWin.isShowing();
	}

	public void setOnitemClickListener(tyPopupOnItemClickListener l) {
		_itemClickListener = l;
	}

	@Override
	public void onClick(View v) {
		// Without a listener the touch is ignored and the popup stays open.
		if (_itemClickListener != null) {
			v.setBackgroundColor(Color.TRANSPARENT);

			Object obj = v.getTag();
			// Unboxes the Integer tag set in addMenuItem.
			int getMenuID = (int) obj;
			for (tyMenuItem item : _items) {
				if (getMenuID == item.get_menuID()) {
					_itemClickListener.onItemClick(v, item);
					dismiss();
					break;
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		View child = null;
		// Hit-tests each row with the event's raw screen coordinates. child is reset at the end of
		// each miss, so it ends null when no row is under the finger.
		for (int i = 0; i < _popupLinerLayout.getChildCount(); i++) {
			child = _popupLinerLayout.getChildAt(i);
			if (isEventWithinView(ev, child)) {

				// The first hit highlights its row, and a hit on another row moves the highlight
				// there. Moving off all rows leaves the last highlight in place.
				if (_selectedView == null) {
					_selectedView = child;
					_selectedView.setBackgroundColor(Color.argb(128, 192, 192, 192));
				}

				if (!child.equals(_selectedView)) {
					_selectedView.setBackgroundColor(Color.TRANSPARENT);

					_selectedView = child;
					_selectedView.setBackgroundColor(Color.argb(128, 192, 192, 192));
				}
				
				break;
			}
			child = null;
		}

		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			_downView = child;
		}

		if (action == MotionEvent.ACTION_UP) {
			if (_downView != null) {
				// A click needs the release to land on a row while the pressed row is still
				// highlighted. Pressing row 0 and releasing on row 1 moves the highlight to row 1,
				// so nothing fires.
				if (child != null && _downView.equals(_selectedView)) {
					onClick(child);
				}
			}

			_downView = null;
		}

		// Returning false lets the event go on to the container's own onTouchEvent.
		return false;
	}

	/**
	 * getLocationOnScreen and getRawX/getRawY are both screen coordinates, so they can be compared
	 * directly.
	 */
	private boolean isEventWithinView(MotionEvent e, View child) {
		Rect viewRect = new Rect();
		int[] childPosition = new int[2];
		child.getLocationOnScreen(childPosition);
		int left = childPosition[0];
		int right = left + child.getWidth();
		int top = childPosition[1];
		int bottom = top + child.getHeight();
		viewRect.set(left, top, right, bottom);
		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
	}

	/**
	 * The highlight moves only for an index below the child count; otherwise the stored index
	 * changes but the highlight stays.
	 */
	public void setSelection(int index) {
		_selectedItem = index;
		
		if (_popupLinerLayout != null && _popupLinerLayout.getChildCount() > _selectedItem) {
			if (_selectedView != null) {
				_selectedView.setBackgroundColor(Color.TRANSPARENT);
			}
			
			_selectedView = _popupLinerLayout.getChildAt(_selectedItem);
			_selectedView.setBackgroundColor(Color.argb(128, 192, 192, 192));
		}
	}
}
