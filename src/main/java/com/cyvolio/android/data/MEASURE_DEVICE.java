package com.cyvolio.android.data;

import android.graphics.Rect;

/**
 * The geometry of a square board view deviceWidth pixels wide with lines lines: point i lies at
 * offset + i * gap, a stone is drawn drawStoneGap (half a gap) around its point.
 */
public class MEASURE_DEVICE extends TData {
	private int _deviceWidth;
	private int _gap;
	private int _drawStoneGap;
	private int _offset_x;
	private int _offset_y;
	private int _lineWidth;
	private Rect _rect;

	public MEASURE_DEVICE(int deviceWidth, int lines) {
		_deviceWidth = deviceWidth;
		_gap = deviceWidth / Math.max(lines, 1);
		_drawStoneGap = _gap / 2;
		_offset_x = (deviceWidth - _gap * (lines - 1)) / 2;
		_offset_y = _offset_x;
		_lineWidth = Math.max(1, deviceWidth / 480);
		_rect = new Rect(0, 0, deviceWidth, deviceWidth);
	}

	public int get_deviceWidth() {
		return _deviceWidth;
	}

	public int get_gap() {
		return _gap;
	}

	public int get_drawStoneGap() {
		return _drawStoneGap;
	}

	public int get_offset_x() {
		return _offset_x;
	}

	public int get_offset_y() {
		return _offset_y;
	}

	public int get_lineWidth() {
		return _lineWidth;
	}

	public Rect get_rect() {
		return _rect;
	}
}
