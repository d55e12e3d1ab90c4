/*
 * Base activity with helpers that find a view by resource id and read or change it: its
 * visibility, image, text and pressed look, and the title button's mode. Each helper does nothing,
 * or returns a default, when the view is missing or is not of the expected type, so callers can
 * pass ids from layouts that lack that view.
 */
package com.cyvolio.android.ux;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.util.TygemUtil;

public class SceneOffBase extends BaseActivity {

	/**
	 * A missing view reports GONE, so callers treat it as hidden.
	 */
	protected int getVisibilityView(int resID){
		
		View v = findViewById(resID);
		int vis = View.GONE;
		if( v != null ){
			vis = v.getVisibility();
			
		}
		
		return vis;
	}
	
	
	public void setImageSource(int viewId, int drawableId)
	{
		// A negative drawable id is ignored, and the current image is kept.
		if( drawableId < 0 )
			return;
		
		View v = findViewById(viewId);
		
		if( v != null )
		{
			if( v instanceof ImageView )
			{
				ImageView imv = (ImageView)v;
				imv.setImageResource(drawableId);
			}
			else if( v instanceof ImageButton )
			{
				ImageButton imv = (ImageButton)v;
				imv.setImageResource(drawableId);
			}
		}
	}
	
	public void setTextToTextView(int resID, String text)
	{
		// A null text leaves the view's current text unchanged.
		if( text == null )
		{
			return;
		}
		
		View v = findViewById(resID);
		
		if( v != null)
		{
			if( v instanceof TextView )
			{
				TextView tv = (TextView)v;
				tv.setText(text);
			}
			else if( v instanceof Button )
			{
				Button btn = (Button)v;
				btn.setText(text);
			}
		}
	}

	/**
	 * Returns null when the view is missing or holds no text.
	 */
	public String getTextFromTextView(int resID)
	{
		String text = null;

		View v = findViewById(resID);

		if( v != null)
		{
			if( v instanceof TextView )
			{
				TextView tv = (TextView)v;
				text = tv.getText().toString();
			}
			else if( v instanceof Button )
			{
				Button btn = (Button)v;
				text = btn.getText().toString();
			}
			else if( v instanceof EditText )
			{
				EditText edt = (EditText)v;
				text = edt.getText().toString();
			}

		}

		return text;
	}
	
	
	public void setTextToTextView(int resID, SpannableStringBuilder ssb)
	{
		if( ssb == null )
			return;
		
		View v = findViewById(resID);
		
		if( v != null)
		{
			if( v instanceof TextView )
			{
				TextView tv = (TextView)v;
				tv.setText(ssb);
			}
			else if( v instanceof Button )
			{
				Button btn = (Button)v;
				btn.setText(ssb);
			}
		}
	}
	
	/**
	 * Pressed sets a light bold text with a small black shadow, and released sets a dark normal
	 * text with the shadow removed (radius 0). Both also set the view's own pressed state.
	 */
	public void setPressed(View v, boolean isPressed)
	{
		if( v != null )
		{
			if( v instanceof TextView )
			{
				
				TextView btn = (TextView)v;
				if( isPressed )
				{
					btn.setTextColor(Color.parseColor("#eac6af"));
					btn.setTypeface(null, Typeface.BOLD);
					btn.setShadowLayer(1.4f, 1, 1, Color.BLACK);
					btn.setPressed(true);
				}
				else
				{

					btn = (TextView)v;
					btn.setTextColor(Color.parseColor("#270e03"));
					btn.setTypeface(null, Typeface.NORMAL);
					btn.setShadowLayer(0.0f, 0, 0, 0);
					btn.setPressed(false);
				}
			}
		}
	}

	/**
	 * Changes the title button's background and sets its tag to "BACK" or "CATEGORY", so its
	 * current mode can be read back with getTag.
	 */
	public void setTitleBack(boolean isBack){
		View v = findViewById(R.id.btnMainTitleSubmenu);
		
		if( v != null )
		{
			if( isBack )
			{
				v.setBackgroundResource(R.drawable.sel_title_top_back);
				v.setTag("BACK");
			}
			else
			{
				v.setBackgroundResource(R.drawable.sel_title_category);
				v.setTag("CATEGORY");
			}
		}
	}
}
