/*
 * Holds row views in two parallel groups of flag, name, grade and graph views, prefixed w_ and b_,
 * plus room number, title, hot and section labels. Each group has a text size field that starts at
 * zero.
 */
package com.cyvolio.android.ux;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	
	public ImageView w_flag;
	public TextView w_name;
	public TextView w_grade;
	public TextView w_graph;

	public ImageView b_flag;
	public TextView b_name;
	public TextView b_grade;
	public TextView b_graph;
	
	public TextView roomNo;
	public TextView title;
	public TextView hot;
	
	public TextView section;
	
	public float 	w_textSize = 0.0f;
	public float 	b_textSize = 0.0f;
}
