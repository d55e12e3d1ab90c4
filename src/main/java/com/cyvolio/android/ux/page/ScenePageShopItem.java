/*
 * Shows a shop page of items from a list passed in, laid out three cells per row with thin
 * separators between them. updatePage accepts any ArrayList and hands it to insertItemView. That
 * method builds the grid only once: after the root has children, later lists are ignored. Once it
 * has built the grid, it posts an init-end message carrying the page position to the handler. Each
 * cell keeps its Item_desc as its tag, so onClick can post the tapped item.
 */
package com.cyvolio.android.ux.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.Item_desc;
import com.cyvolio.android.ux.widget.tyoImageView;

import java.util.ArrayList;

public class ScenePageShopItem extends ScenePage implements View.OnClickListener
{

	/**
	 * Set only when the inflated layout is a ViewGroup; while it is null, nothing is drawn.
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
		// Only an ArrayList is drawn; each element is turned into an Item_desc by its constructor.
		if(data == null || !(data instanceof ArrayList))
			return ;
		
		insertItemView((ArrayList)data);
	}
	

	private void insertItemView(ArrayList<Object>  itemlist)
	{
		if(itemlist == null || itemlist.size() == 0 || mRoot == null)
			return ;
		
		// Existing children mean the grid is already built, so this returns before drawing
		// anything and before sending the init-end message again.
		if(mRoot.getChildCount() > 0) //자식이 0이 아니면 이미 구성이 끝난 상태임
			return ;
		
		LinearLayout row = null;
		int lineTop = 9;
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		try
		{

			for(int i=0; i<itemlist.size(); ++i)
			{
				// Indices 0, 3, 6 and so on start a new row; the previous row is attached only if
				// it received children.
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
						// keeps the layout default.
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
				
				{ //text:: -머리를 쓸 수 없어 답답할 때 머리 위에 AI가 참고할 만한 수를 두어줍니다.
					v = itemView.findViewById(R.id.item_desc);
					// Prediction items keep the description text the layout already holds.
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
						// A String image loads by URL and an Integer as a drawable resource id.
						if(obj instanceof String)
							photoView.setImageURL((String)obj);
						else if(obj instanceof Integer)
							photoView.setImageResource((Integer)obj);
					}
				}
				
				itemView.setTag(item);
				itemView.setClickable(true);
				itemView.setOnClickListener(this);
				
				row.addView(itemView);
				
				// With four items, separators follow items 0, 1 and 3, so the short last row ends
				// with one.
				if(i%3 != 2)
				{
					v = createlineView();
					if(null != v)
						row.addView(v);
				}
		
			}
			
			// The last row is never attached inside the loop; it is added here with a top margin
			// of lineTop on the params object shared by every row.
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
		
		//<== END :: init setting
		sendMessageToHandler(37008, getPagePosition(), 0, "INIT_END");
	}
	
	private View createlineView()
	{
		if(null == mRoot)
			return null;
		
		// One pixel wide and as tall as its row.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(1,LinearLayout.LayoutParams.MATCH_PARENT);
		View v = new View(mRoot.getContext());
		v.setLayoutParams(param);
		v.setBackgroundColor(mRoot.getResources().getColor(R.color.s4_brown_line));
		
		return v;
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
	
	
	
	@Override
	public int getTabNameResouceID()
	{
		return R.string.category_shop_item;
	} 
	
	


}
