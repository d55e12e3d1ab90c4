package com.cyvolio.android.data;

import org.json.JSONObject;

/**
 * A gem pack of the shop. From the shop list: {"code","name","info","price","image"}; image is a
 * picture address, or a drawable id when set in code.
 */
public class ITEM_GEM extends TData {
	private String _code;
	private String _name;
	private String _info;
	private String _price;
	private Object _image;

	public ITEM_GEM() {
	}

	public ITEM_GEM(JSONObject obj) {
		_code = obj.optString("code");
		_name = obj.optString("name");
		_info = obj.optString("info");
		_price = obj.optString("price");
		_image = obj.optString("image");
	}

	public String get_code() {
		return _code;
	}

	public void set_code(String code) {
		_code = code;
	}

	public String get_name() {
		return _name;
	}

	public void set_name(String name) {
		_name = name;
	}

	public String get_info() {
		return _info;
	}

	public void set_info(String info) {
		_info = info;
	}

	public String get_price() {
		return _price;
	}

	public void set_price(String price) {
		_price = price;
	}

	public Object get_image() {
		return _image;
	}

	public void set_image(int resId) {
		_image = Integer.valueOf(resId);
	}
}
