package com.cyvolio.android.data;

import org.json.JSONObject;

/**
 * A betting item of the shop, from the shop list: {"code","item","name","info","price","image"}.
 */
public class ITEM_PREDICTION extends TData {
	private String _code;
	private String _item;
	private String _name;
	private String _info;
	private int _price;
	private String _image;

	public ITEM_PREDICTION(JSONObject obj) {
		_code = obj.optString("code");
		_item = obj.optString("item");
		_name = obj.optString("name");
		_info = obj.optString("info");
		_price = obj.optInt("price");
		_image = obj.optString("image");
	}

	public String get_code() {
		return _code;
	}

	public String get_item() {
		return _item;
	}

	public String get_name() {
		return _name;
	}

	public String get_info() {
		return _info;
	}

	public int get_price() {
		return _price;
	}

	public Object get_image() {
		return _image;
	}
}
