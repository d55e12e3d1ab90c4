package com.cyvolio.android.data;

import org.json.JSONObject;

/**
 * An avatar of the shop, from the shop list: {"seq","name","price","bonus_text","image"}.
 */
public class ITEM_AVATA extends TData {
	private String _seq;
	private String _name;
	private int _price;
	private String _bonus_text;
	private String _image;

	public ITEM_AVATA(JSONObject obj) {
		_seq = obj.optString("seq");
		_name = obj.optString("name");
		_price = obj.optInt("price");
		_bonus_text = obj.optString("bonus_text");
		_image = obj.optString("image");
	}

	public String get_seq() {
		return _seq;
	}

	public String get_name() {
		return _name;
	}

	public int get_price() {
		return _price;
	}

	public String get_bonus_text() {
		return _bonus_text;
	}

	public Object get_image() {
		return _image;
	}
}
