/*
 * Holds one member's record for a game room (code, name, strength text, flag image resource, a
 * short count and bet amounts), and takes photos through the image listener callback. When a photo
 * comes in, it is scaled to the attached view and shown there; with no view attached, the bitmap
 * is kept unchanged.
 */
package com.cyvolio.android.data.dataset;

import android.graphics.Bitmap;

import com.cyvolio.android.ux.widget.PhotoView;
import com.cyvolio.android.ux.widget.tyoImageListener;

public class PlayerInfo implements tyoImageListener{
	private int _num;		/* 회원 코드*/
	private String _name;		/* 회원명*/
	private String _geuk;		/* 회원 기력*/
	private int _flagByResourceId;		// 국기 이미지 리소스
	private short m_whiteVSWin;
	private PhotoView _photoView = null;
	private Bitmap _photo = null;
	private long[] _betAmount;

	public int get_num() {
		return _num;
	}

	public String get_name() {
		return _name;
	}

	public String get_geuk() {
		return _geuk;
	}

	public int get_flagByResourceId() {
		return _flagByResourceId;
	}

	public PhotoView get_photoView() {
		return _photoView;
	}

	public long[] get_betAmount() {
		return _betAmount;
	}

	public short get_whiteVSWin() {
		return	m_whiteVSWin;
	}


	public void set_num(int _num) {
		this._num = _num;
	}

	public void set_name(String _name) {
		this._name = _name;
	}

	public void set_geuk(String _geuk) {
		this._geuk = _geuk;
	}

	public void set_flagByResourceId(int _flagByResourceId) {
		this._flagByResourceId = _flagByResourceId;
	}

	public void set_photoView(PhotoView photoView) {
		_photoView = photoView;
	}

	public void set_betAmount(long[] betAmount) {
		_betAmount = betAmount;
	}

	public void set_whiteVSWin(short whiteVSWin) {
		m_whiteVSWin = whiteVSWin;
	}

	/**
	 * Both photo accessors lock on the instance, so reads and writes of _photo, including those
	 * from onImage, run one at a time.
	 */
	public synchronized  Bitmap get_photo() {
		return _photo;
	}

	/**
	 * With a view attached, the photo is scaled to the view's current size and the scaled copy
	 * becomes _photo. For example, a 640x480 input for a 226x170 view is stored as 226x170.
	 */
	public synchronized void set_photo(Bitmap photo) {

		if (_photoView != null) {
			int w = _photoView.getWidth();
			int h = _photoView.getHeight();
			// 뷰 크기를 아직 알 수 없으면 기본 크기 사용
			if(w<=0 || h<=0) {
				// This fallback keeps createScaledBitmap from getting a zero or negative size,
				// which it rejects.
				w = 113;
				h = 85;
			}
			Bitmap bm = Bitmap.createScaledBitmap(photo,w, h, true);
			_photoView.setImageBitmap(bm);
			// Forces a redraw so the new bitmap shows at once.
			_photoView.invalidate();
			_photo = bm;
		} else {
			this._photo = photo;
		}
	}

	@Override
	public void onImage(Bitmap bm) {


		// Callback images go through set_photo so that they get the same scaling and locking.
		set_photo(bm);
	}
}
