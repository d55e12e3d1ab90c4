package com.cyvolio.android.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product listing as the billing service reports it (JSON).
 */
public class SkuDetails {
	private String _sku;
	private String _price;
	private String _title;
	private String _description;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		JSONObject o = new JSONObject(jsonSkuDetails);
		_sku = o.optString("productId");
		_price = o.optString("price");
		_title = o.optString("title");
		_description = o.optString("description");
	}

	public String getSku() {
		return _sku;
	}

	public String getPrice() {
		return _price;
	}

	public String getTitle() {
		return _title;
	}

	public String getDescription() {
		return _description;
	}
}
