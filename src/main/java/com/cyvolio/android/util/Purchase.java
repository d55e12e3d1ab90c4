package com.cyvolio.android.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned item as the billing service reports it: the item type, the signed JSON and its
 * signature.
 */
public class Purchase {
	private String _itemType;
	private String _originalJson;
	private String _signature;
	private String _sku;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		_itemType = itemType;
		_originalJson = jsonPurchaseInfo;
		_signature = signature;
		_sku = new JSONObject(jsonPurchaseInfo).optString("productId");
	}

	public String getItemType() {
		return _itemType;
	}

	public String getSku() {
		return _sku;
	}

	public String getOriginalJson() {
		return _originalJson;
	}

	public String getSignature() {
		return _signature;
	}
}
