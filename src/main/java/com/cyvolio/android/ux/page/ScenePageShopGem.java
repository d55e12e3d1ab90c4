/*
 * Shows a shop page of six gem packs built from the store SKU details in an Inventory, laid out
 * three cells per row. updatePage takes the Inventory; buildItemGem turns the details into
 * ITEM_GEM entries in mItemGemList and posts that list to the handler; then insertItemView clears
 * the root and rebuilds the grid from the list. Each cell keeps its Item_desc as its tag, so
 * onClick can send the tapped item to the handler. OnCreateView must have set mRoot before an
 * update can draw anything.
 */
package com.cyvolio.android.ux.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.ITEM_GEM;
import com.cyvolio.android.data.Item_desc;
import com.cyvolio.android.util.Inventory;
import com.cyvolio.android.util.SkuDetails;
import com.cyvolio.android.ux.widget.tyoImageView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

public class ScenePageShopGem extends ScenePage implements View.OnClickListener
{
	/**
	 * Filled again on every update by buildItemGem, reusing the same list object once it exists.
	 */
	private ArrayList<Object> mItemGemList = null;
	/**
	 * Set only when the inflated layout is a ViewGroup; while it is null, insertItemView and
	 * createlineView do nothing.
	 */
	private ViewGroup mRoot = null;
	
	@Override
	protected View OnCreateView(LayoutInflater inflater, ViewGroup grp)
	{
		View root = inflater.inflate(R.layout.scene_page_shop_item, grp, false);
		if(root != null && root instanceof ViewGroup)
			mRoot = (ViewGroup)root;
		
		return root;
	}

	@Override
	protected void InitView(View view)
	{
	}
	
	@Override
	public void updatePage(Object data)
	{
		// Null or anything other than an Inventory leaves the page unchanged.
		if(data == null || !(data instanceof Inventory))
			return ;
		
		// The list must be filled before drawing, because insertItemView reads the field that
		// buildItemGem just refilled.
		buildItemGem((Inventory)data);
		insertItemView(mItemGemList);
		
	}	
	
	private void insertItemView(ArrayList<Object>  itemlist)
	{
		if(itemlist == null || itemlist.size() == 0 || mRoot == null)
			return ;

		//reset
		mRoot.removeAllViews();
		
		LinearLayout row = null;
		int lineTop = 9;
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		try
		{
			for(int i=0; i<itemlist.size(); ++i)
			{
				// Indices 0, 3, 6 and so on start a new row, and the previous row is attached only
				// if it received children.
				if(i%3 == 0)
				{
					if(null != row && (row.getChildCount() > 0))
						mRoot.addView(row);
					
					row = new LinearLayout(mRoot.getContext());
					row.setLayoutParams(param);
					row.setOrientation(0); //HORIZONTAL = 0, VERTICAL = 1
				}
				
				
				Item_desc item = new Item_desc(itemlist.get(i));
								
				
				LayoutInflater inflater = LayoutInflater.from(mRoot.getContext());
				
				View itemView = inflater.inflate(R.layout.scene_shop_item_desc, mRoot, false);
				
				View v;
				{ //text :: 총명주 30개
					v = itemView.findViewById(R.id.shop_item_name);
					if(null != v && (v instanceof TextView))
					{
						TextView tv = (TextView)v;
						tv.setText(item.get_name());
					}
				}
				
				{ //text :: 1$ 쿠폰
					v = itemView.findViewById(R.id.shop_item_price);
					if(null != v && (v instanceof TextView))
					{
						TextView tv = (TextView)v;
						tv.setText(item.get_price());
					}
				}
				
				{ //back ground :: 총명주 단위
					v = itemView.findViewById(R.id.item_unit);
					if(null != v)
					{
						int type = item.get_type();
						// Avatar and prediction items share one unit background, gem items hide
						// the unit view, charge items get their own background, and any other type
						// keeps the layout's default.
						if(type == Item_desc.TYPE_AVATA || type == Item_desc.TYPE_PREDICTION)
						{
							v.setBackgroundResource(R.drawable.shop_item_gem_2);
						}
						else if(type == Item_desc.TYPE_GEM)//총명주
						{
							v.setVisibility(View.GONE);
						}
						else if(type == Item_desc.TYPE_CHARGE)//바둑돌
						{
							v.setBackgroundResource(R.drawable.money_unit_t_40);
						}
					}
				}				
				
				
				
				{// text:: -머리를 쓸 수 없어 답답할 때 머리 위에 AI가 참고할 만한 수를 두어줍니다.
					v = itemView.findViewById(R.id.item_desc);
					// Prediction items keep whatever description text the layout already holds.
					if(null != v && (v instanceof TextView) && Item_desc.TYPE_PREDICTION != item.get_type())
					{
						TextView tv = (TextView)v;
						tv.setText(item.get_desc());
					}
				}
				
				{ //이미지
					v = itemView.findViewById(R.id.shop_item_image);
					if(null != v && (v instanceof tyoImageView))
					{
						tyoImageView photoView = (tyoImageView)v;
						
						Object obj = item.get_image();
						// A String image is loaded by URL and an Integer as a drawable resource
						// id; any other value leaves the image unset.
						if(obj instanceof String)
							photoView.setImageURL((String)obj);
						else if(obj instanceof Integer)
							photoView.setImageResource((Integer)obj);
					}
				}
				
				// onClick reads this tag back to find out which item was tapped.
				itemView.setTag(item);
				itemView.setClickable(true);
				itemView.setOnClickListener(this);
				
				row.addView(itemView);
				
				// A separator follows the first and second cell of each group of three; with five
				// items, separators follow items 0, 1, 3 and 4, so a short last row ends with one.
				if(i%3 != 2)
				{
					v = createlineView();
					if(null != v)
						row.addView(v);
				}
		
			}
			
			// The last row is never attached inside the loop, so it is added here with a top
			// margin of lineTop on the params object that every row shares.
			if(null != row && (row.getChildCount() > 0))
			{
				param.topMargin = lineTop;
				row.setLayoutParams(param);
			
				mRoot.addView(row);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		

	}
	
	private View createlineView()
	{
		if(null == mRoot)
			return null;
		
		// One pixel wide and as tall as its row, in the brown line color.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(1,LinearLayout.LayoutParams.MATCH_PARENT);
		View v = new View(mRoot.getContext());
		v.setLayoutParams(param);
		v.setBackgroundColor(mRoot.getResources().getColor(R.color.s4_brown_line));
		
		return v;
	}
	
	private void buildItemGem(Inventory inventory)
	{
		if(mItemGemList == null)
			mItemGemList = new ArrayList<Object>();
		
		mItemGemList.clear();
		
		// SKU ids and drawables are paired by index, so both arrays must keep the same length and
		// order.
		String[] strSkus = {"com.tygem.baduk.tgem30", "com.tygem.baduk.tgem50", "com.tygem.baduk.tgem100",
							"com.tygem.baduk.tgem300", "com.tygem.baduk.tgem500", "com.tygem.baduk.tgem1000"};
		int[] rids	=	{R.drawable.gem_30,		R.drawable.gem_50,		R.drawable.gem_100,
							R.drawable.gem_300,		R.drawable.gem_500,		R.drawable.gem_1000};
		for(int i = 0 ; i < strSkus.length ; i ++)
		{
			SkuDetails sku = inventory.getSkuDetails(strSkus[i]);
			String strPrice = converToPrice(sku.getPrice());

			String title = sku.getTitle();
			// Keeps only the title text before the first '('.
			title = title.substring(0, title.indexOf("("));
			ITEM_GEM item = new ITEM_GEM();
			
			item.set_code(sku.getSku());
			item.set_name(title);
			item.set_info(sku.getDescription());
			item.set_price(strPrice);
			item.set_image(rids[i]);
			
			
			mItemGemList.add(item);
		}
		
		// Posts the fresh list to the handler before updatePage goes on to draw it.
		sendMessageToHandler(R.id.txtCategoryShopGem, 0, 0, mItemGemList);
		
	}
	
	/**
	 * Treats the first character as the currency unit and reformats the rest as a whole number in
	 * the default locale; for example, "$1,234.56" parses to 1234.56, truncates to 1234 and
	 * returns "$1,234". If parsing fails, only the unit is returned.
	 */
	public String converToPrice(String skuPrice) 
	{
		String strPrice = "";
		String tmp = new String(skuPrice);
		String unit = tmp.substring(0, 1);
		tmp = tmp.substring(1);
		try 
		{
			NumberFormat nf = NumberFormat.getInstance();
			int price = nf.parse(tmp).intValue();
			strPrice = nf.format(price);
		} 
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		return unit + strPrice;
	}

	@Override
	public int getTabNameResouceID()
	{
		return R.string.category_shop_gem;
	}
	
	@Override
	public void onClick(View v)
	{
		Object tag = v.getTag();
		if(null == tag || !(tag instanceof Item_desc))
			return ;
		
		
		// Sends the result of copy() on the tapped cell's Item_desc to the handler.
		sendMessageToHandler(1000, 0, 0, ((Item_desc)tag).copy());

	}
	
	
	
	
}
