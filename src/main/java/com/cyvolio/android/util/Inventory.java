package com.cyvolio.android.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The product listings and owned items a query returned, by SKU. An SKU that was not returned
 * gives null.
 */
public class Inventory {
	Map<String, SkuDetails> _skuMap = new HashMap<String, SkuDetails>();
	Map<String, Purchase> _purchaseMap = new HashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return _skuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return _purchaseMap.get(sku);
	}
}
