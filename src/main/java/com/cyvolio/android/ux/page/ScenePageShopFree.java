/*
 * A shop tab that builds six fixed charge items and lays them out as a grid of cards as soon as
 * its view is inflated. OnCreateView stores the root in mRoot before calling init_buildChargeList,
 * which needs its Context for text lookup. It then calls insertItemView, which draws three cards
 * per row with thin separators. Each card is tagged with its Item_desc, and onClick sends copy()
 * of it to the handler with code 1000.
 */
package com.cyvolio.android.ux.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.Item_desc;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.widget.tyoImageView;

import java.util.ArrayList;

public class ScenePageShopFree  extends ScenePage implements View.OnClickListener {
	private ViewGroup mRoot = null;
	/**
	 * Filled by init_buildChargeList and holds the Item_desc objects in display order.
	 */
	private ArrayList<Object> mItemChargeList = null;

	@Override
	protected View OnCreateView(LayoutInflater inflater, ViewGroup grp) {
		View root = null;
		root = inflater.inflate(R.layout.scene_page_shop_item, grp, false);
		if(root != null && root instanceof ViewGroup){
			mRoot = (ViewGroup)root;
			init_buildChargeList();
			insertItemView(mItemChargeList);
		}
		return root;
	}


	private void init_buildChargeList() {
		mItemChargeList  = new ArrayList<Object>();
		// The four arrays are parallel and must keep the same length, because the loop length
		// comes from memberCode; memberCode values also select the name and description keys.
		int[] memberCode = {27, 23, 22, 24, 20, 0};
		int[] orderCode = {6, 4, 5, 2, 1, 3};
		int[] drawableIDs = {R.drawable.charge_winners, R.drawable.charge_leaders, R.drawable.charge_plus, R.drawable.charge_arcademy, R.drawable.charge_light, R.drawable.charge_free};
		String[] prices = {"10,000,000", "500,000", "200,000", "200,000", "100,000", "30,000"};
		String findName = "shop_item_charge_membership_";
		String findDesc = "shop_item_charge_membership_desc_";

		// Walks from the last index down, so display order is reversed: the first card is
		// memberCode 0 at 30,000 with charge_free, and the last is 27 at 10,000,000 with
		// charge_winners.
		for(int i = memberCode.length-1;i>=0;i--){
			// The drawable ID is boxed as an Integer so that insertItemView's Integer branch sets
			// it as a resource; the keys look like shop_item_charge_membership_24 and
			// shop_item_charge_membership_desc_24.
			Item_desc charge = new Item_desc(Item_desc.TYPE_CHARGE,"http://service.goserver.example/myspace/tmoney_check_app.php",String.valueOf(orderCode[i]),0,
					StringUtil.FindText(mRoot.getContext(), findName+memberCode[i]),Integer.valueOf(drawableIDs[i]),prices[i],
					StringUtil.FindText(mRoot.getContext(), findDesc+memberCode[i])
			);
			mItemChargeList.add(charge);
		}
	}


	private void insertItemView(ArrayList<Object> itemlist) {
		if(itemlist == null || itemlist.size() == 0){
			return;
		}
		if(mRoot == null){
			return ;
		}
		LinearLayout row = null;
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		try
		{
			// Six items give two full rows: free, light and arcademy, then plus, leaders and
			// winners.
			for(int i= 0;i<itemlist.size();i++){
				if(i%3 == 0){
					if(row != null && row.getChildCount() > 0){
						mRoot.addView(row);
					}
					row = new LinearLayout(mRoot.getContext());
					row.setLayoutParams(param);
					row.setOrientation(LinearLayout.HORIZONTAL);
				}
				Item_desc item = new Item_desc(itemlist.get(i));
				LayoutInflater inflater = LayoutInflater.from(mRoot.getContext());
				View itemView = inflater.inflate(R.layout.scene_shop_item_desc, mRoot, false);
				View v = itemView.findViewById(R.id.shop_item_name);
				if(v != null && v instanceof TextView){
					TextView tv = (TextView)v;
					tv.setText(item.get_name());
				}
				v = itemView.findViewById(R.id.shop_item_price);
				if(v != null && v instanceof TextView){
					TextView tv = (TextView)v;
					tv.setText(item.get_price());
				}
				v = itemView.findViewById(R.id.item_unit);
				if(v != null){
					int type = item.get_type();
					if(type == Item_desc.TYPE_AVATA || type == Item_desc.TYPE_PREDICTION){
						v.setBackgroundResource(R.drawable.shop_item_gem_2);
					}else if(type == Item_desc.TYPE_GEM){
						v.setVisibility(View.GONE);
					}else if(type == Item_desc.TYPE_CHARGE){
						// Items built here are created with TYPE_CHARGE, so this branch picks the
						// money unit for those cards.
						v.setBackgroundResource(R.drawable.money_unit_t_40);
					}
				}
				v = itemView.findViewById(R.id.item_desc);
				if(v != null && v instanceof TextView){
					if(Item_desc.TYPE_PREDICTION != item.get_type()) {
						TextView tv = (TextView) v;
						tv.setText(item.get_desc());
					}
				}
				v = itemView.findViewById(R.id.shop_item_image);
				if(v != null && v instanceof tyoImageView){
					tyoImageView  photoView = (tyoImageView)v;
					Object obj = item.get_image();
					if(obj instanceof String){
						photoView.setImageURL((String)obj);
					}else if(obj instanceof Integer){
						photoView.setImageResource(((Integer) obj).intValue());
					}
				}
				itemView.setTag(item);
				itemView.setClickable(true);
				itemView.setOnClickListener(this);
				row.addView(itemView);
				
				// Separators follow positions 0 and 1 only, never the third card of a row.
				if(i%3 != 2){
					v = createlineView();
					if(v != null){
						row.addView(v);
					}
				}
			}
			// The loop adds a row only when the next row begins, so the last row is added here
			// with a 9 px top margin.
			if(row != null && row.getChildCount() > 0){
				param.topMargin = 9;
				row.setLayoutParams(param);
				mRoot.addView(row);
			}
		}catch(Exception e){
			// An exception ends the grid early, and rows already added stay in place.
			e.printStackTrace();
		}
	}
	
	private View createlineView() {
		View v = null;
		if(mRoot == null){
			return null;
		}
		// It is 1 px wide and full height, so it draws a vertical line between cards in the colour
		// s4_brown_line.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
		v = new View(mRoot.getContext());
		v.setLayoutParams(param);
		v.setBackgroundColor(mRoot.getResources().getColor(R.color.s4_brown_line));
		return v;
	}


	@Override
	protected void InitView(View view) {}

	@Override
	public int getTabNameResouceID() {
		return R.string.category_shop_free;
	}


	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if(tag != null && tag instanceof Item_desc){
			sendMessageToHandler(1000, 0,0,((Item_desc) tag).copy());
		}
	}

}
