/*
 * Normalises several shop item kinds into one description with a type code, order key, name,
 * image, price, text, background resource and purchase address. The Object constructor picks a
 * parser by the runtime class. Any other class, including null, leaves every field at its default,
 * so the type is 0. Prediction and avatar items get a purchase address built from
 * Define.localHost(). Gem items get none, so get_purchaseURL returns null for them.
 */
package com.cyvolio.android.data;

import com.cyvolio.android.Define;
import com.cyvolio.android.R;

import java.io.Serializable;

public class Item_desc implements Serializable {
	public static int TYPE_GEM = 1000;
	public static int TYPE_AVATA = 2000;
	public static int TYPE_MEMBERSHIP = 3000;
	public static int TYPE_PACKAGE = 4000;
	public static int TYPE_DAEKUK = 5000;
	public static int TYPE_PREDICTION = 6000;
	public static int TYPE_CHARGE = 7000;
	
	private int _type;
	private int _bgResId;
	
	private String _purchaseUrl;
	private String _order;
	private String _name;
	private Object _image;
	
	private String _price;
	private String _desc;
	
	public Item_desc(Object obj) {
		if(obj instanceof ITEM_AVATA) {
			parsingAVATA(obj);
		} else if(obj instanceof ITEM_PREDICTION){
			parsingPREDICTION(obj);
		} else if(obj instanceof ITEM_GEM) {
			parsingGEM(obj);
		} 
		else if (obj instanceof Item_desc) {
			parsingCharge((Item_desc)obj);
		}
	}

	/**
	 * Copies through the getters, so a source with no image yields Integer -1 here rather than
	 * null. The type is always forced to TYPE_CHARGE.
	 */
	public void parsingCharge(Item_desc charge) {
		_type = TYPE_CHARGE;
		
		_purchaseUrl = charge.get_purchaseURL();
		_order = charge.get_order();
		_bgResId = charge.get_bgResId();
		_name = charge.get_name();
		_image = charge.get_image();
		_price = charge.get_price();
		_desc = charge.get_desc();
	}
	
	private void parsingGEM(Object obj) {
		_type = TYPE_GEM;
		ITEM_GEM item = (ITEM_GEM)obj;
		
		_order = item.get_code();
		_name = item.get_name();
		_desc = item.get_info();
		_price = item.get_price();
		_image = item.get_image();
		_bgResId = R.drawable.shop_menu_desc1;
		
	}
	
	private void parsingPREDICTION(Object obj) {
		_type = TYPE_PREDICTION;
		ITEM_PREDICTION item = (ITEM_PREDICTION)obj;
		
		_order = item.get_item();
		_bgResId = R.drawable.shop_menu_desc2;
		_name = item.get_name();
		_image = item.get_image();
		// Price is converted to text with String.valueOf.
		_price = String.valueOf(item.get_price());
		_desc = item.get_info();
		_purchaseUrl = "http://" + Define.localHost() + "/appshop/data/item_buy.asp";
	}
	
	public void parsingAVATA(Object obj) {
		_type = TYPE_AVATA;
		ITEM_AVATA item = (ITEM_AVATA)obj;
		
		_order = item.get_seq();
		_bgResId = R.drawable.shop_menu_desc2;
		_name = item.get_name();
		_image = item.get_image();
		_price = String.valueOf(item.get_price());
		_desc = item.get_bonus_text();
		_purchaseUrl = "http://" + Define.localHost() + "/appshop/data/avata_buy.asp";
	}
	
	public int get_type() {
		return _type;
	}
	
	public int get_bgResId() {
		return _bgResId;
	}

	public String get_name() {
		return _name;
	}

	/**
	 * Null image is reported as Integer -1, so callers should test for that value rather than
	 * null.
	 */
	public Object get_image() {
		return _image==null ? Integer.valueOf(-1) : _image;
	}

	public String get_price() {
		return _price;
	}

	public String get_desc() {
		return _desc;
	}

	public String get_order() {
		return _order;
	}

	public String get_purchaseURL() {
		return _purchaseUrl;
	}
	
	/**
	 * Stores every value as given, with no checks.
	 */
	public Item_desc(int type, String purchaseUrl, String order, int bgResId,
			String name, Object image, String price, String desc) {
		_type = type;
		_purchaseUrl = purchaseUrl;
		_order = order;
		_bgResId = bgResId;
		_name = name;
		_image = image;
		_price = price;
		_desc = desc;
	}
	
	/**
	 * Shallow copy: the image object is shared with the original.
	 */
	public Item_desc copy() {
		return new Item_desc(_type, _purchaseUrl, _order, _bgResId, _name, _image, _price, _desc);
	}
}
