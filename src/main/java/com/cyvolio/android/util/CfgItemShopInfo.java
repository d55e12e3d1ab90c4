/*
 * Holds the descriptive fields of one shop item as strings, filled through the full constructor or
 * the setters. copy builds a separate instance with the same field values.
 */
package com.cyvolio.android.util;

public class CfgItemShopInfo{
	
	/**
	 * Every field starts null under the no-argument constructor, and each getter returns null
	 * until its setter runs.
	 */
	private String		itemKind										= null;
	private String		itemCode										= null;
	private String		itemName										= null;
	/**
	 * Price and its unit are kept as separate strings, with no parsing or checking.
	 */
	private String		itemPrice										= null;
	private String		itemPriceUnit									= null;
	private String		itemImageUrl									= null;
	private String		itemDetail										= null; //상세아이템

	public CfgItemShopInfo()
	{
		
	}
	public CfgItemShopInfo(String itemKind, String itemCode, String itemName, 
			String itemPrice, String itemPriceUnit, String itemImageUrl, String itemDetail)
	{
		this.itemKind	= itemKind;
		this.itemCode	= itemCode;
		this.itemName	= itemName;
		this.itemPrice	= itemPrice;
		this.itemPriceUnit = itemPriceUnit;
		this.itemImageUrl = itemImageUrl;
		this.itemDetail = itemDetail;
	}
	
	public String getItemCode() {
		return itemCode;
	}
	
	public void setItemCode(String code) {
		itemCode = code;
	};
	
	
	public String getItemKind() {
		return itemKind;
	}
	public String getItemName() {
		return itemName;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public String getItemPriceUnit() {
		return itemPriceUnit;
	}	
	public String getItemImageUrl() {
		return itemImageUrl;
	}

	public String getItemDetail() {
		return itemDetail;
	}
	
	public void setItemKind(String itemKind) {
		this.itemKind = itemKind;
	}
	
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public void setItemPriceUnit(String itemPriceUnit) {
		this.itemPriceUnit = itemPriceUnit;
	}	
	public void setItemImageUrl(String itemImageUrl) {
		this.itemImageUrl = itemImageUrl;
	}

	public void setItemDetail(String itemDetail) {
		this.itemDetail = itemDetail;
	}
	
	/**
	 * Shallow copy: the new object shares the same String references, which cannot change since
	 * strings are immutable. Later setter calls on either object do not affect the other.
	 */
	public CfgItemShopInfo copy(){

		return new CfgItemShopInfo( itemKind, itemCode, itemName,  itemPrice, itemPriceUnit, itemImageUrl, itemDetail);
	}
	
};
