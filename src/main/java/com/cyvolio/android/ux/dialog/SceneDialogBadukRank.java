/*
 * Shows 27 tappable cells whose labels come from StringUtil.Util_GradeToText for the values 26
 * down to 0, spread over two grids. The dialog returns either one picked value or a whole
 * selection array to the caller as its result. onCreate reads the incoming boolean array and the
 * ONCE flag, wires the buttons and then builds the cells. Every cell tap goes through onClick,
 * which updates mSelected and calls click_all for the all cell. In ONCE mode the first cell tap
 * returns its value under BADUKRANK; otherwise the OK button returns mSelected under
 * SELECTED_BADUKRANK. mIsOnce is static, so it holds whatever the most recent onCreate set.
 */
package com.cyvolio.android.ux.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.uxDialog;

import java.util.Arrays;

public class SceneDialogBadukRank extends uxDialog implements View.OnClickListener  {

	private View _root = null;
	private static boolean mIsOnce = false;
	/**
	 * Holds one flag for each value 0..26, indexed by the value stored in each cell's tag. When
	 * the cells are built, an array that is all true or all false is treated as "everything".
	 */
	private boolean[] mSelected = null;
	public SceneDialogBadukRank(Activity act, Intent dataSet, int requestCode) {
		super(act, dataSet, requestCode);
	}

	@Override
	protected void onCreate(Intent dataSet) {
		setContentView(R.layout.scene_page_daekuk_bakukrank);

		mSelected = dataSet.getBooleanArrayExtra("SELECTED_BADUKRANK");
		
		_root = findViewById(R.id.uxBadukRank);
		if( _root != null ){
			// A touch on the root that ends with ACTION_UP closes the dialog with result code 0
			// and an empty Intent. Returning true consumes every event the root receives.
			_root.setOnTouchListener( new View.OnTouchListener(){
				@Override
				public boolean onTouch(View view, MotionEvent ev) {
					if( ev.getAction() == MotionEvent.ACTION_UP ){
						Intent i = new Intent();
						setResult( 0, i );
						finish();
					}
					return true;
				}
			});
			
			// Makes sure there is a 27-entry, all-false array when the caller sent none, before
			// the cell builder reads it.
			initSelected();
			
			// ONCE mode hides the title and both buttons, because a single cell tap closes the
			// dialog.
			if( dataSet != null && dataSet.getBooleanExtra( "ONCE" , false) ){
				mIsOnce = true;
				
				View v = _root.findViewById(R.id.llBR_Title);
				if( v != null ){
					v.setVisibility(View.GONE);
				}
				v = _root.findViewById(R.id.uxBadukRank);
				if( v != null ){
					v.setBackgroundResource( android.R.color.transparent );
				}				
			}else{
				mIsOnce = false;
			}
			
			View v = _root.findViewById(R.id.btnBadukRankClose);
			if( v != null ){
				v.setOnClickListener( this );
				if( mIsOnce ){
					v.setVisibility( View.GONE );
				}
			}
			
			v = _root.findViewById(R.id.btnBadukRankOK);
			if( v != null ){
				v.setOnClickListener(this);
				if( mIsOnce ){
					v.setVisibility( View.GONE );
				}
			}
			
			initView_BadukRanklist();
		}
	}

	public void initView_BadukRanklist(){

		GridLayout glDan = null;
		GridLayout glGeuk= null;
		
		View v = findViewById( R.id.gl_dan );
		if( v != null && v instanceof GridLayout ){
			glDan = (GridLayout)v;
		}
		
		v = findViewById( R.id.gl_geuk );
		if( v != null && v instanceof GridLayout ){
			glGeuk = (GridLayout)v;
		}
		
		if( glDan == null || glGeuk == null ) return;

		// These are reference arrays for spotting the all-true and all-false cases. In either case
		// no value cell is marked, and the all cell is marked instead.
		boolean[] cmpTrue = new boolean[mSelected.length];
		boolean[] cmpFalse= new boolean[mSelected.length];
		
		Arrays.fill( cmpTrue , true );
		Arrays.fill( cmpFalse, false);
		
		boolean isAllList = false;
		if( Arrays.equals(cmpTrue, mSelected) || Arrays.equals(cmpFalse, mSelected)  ){
			isAllList = true;
		}
		
		GridLayout gl = null;
		// COMPLEX_UNIT_PX returns the value unchanged, so px is 1 pixel.
		int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, v.getContext().getResources().getDisplayMetrics());
		int i; 
		// Cell i shows value 26 - i. Cells i = 0..8 (values 26..18) go to glDan, and cells i =
		// 9..26 (values 17..0) go to glGeuk.
		for (i = 0; i <= 26 ; i++) {

			if( i < 9 ){
				gl = glDan;
			}else{
				gl = glGeuk;
			}
			v = getActivity().getLayoutInflater().inflate( R.layout.scene_page_daekuk_badukrank_item, gl, false );

			if( v != null && v instanceof TextView ){
				TextView tv = (TextView)v;
				GridLayout.LayoutParams param = (GridLayout.LayoutParams)tv.getLayoutParams();

				// Every third cell (i = 0, 3, 6, ...) gets no left margin. Only the first three
				// cells of each grid (i = 0..2 and 9..11) get a top margin.
				int left 	= i%3 == 0 ? 0 : px;
				int top  	= i<3 || (9<=i && i<12 ) ? px : 0;
				int right	= 0;
				int bottom	= px;

				param.setMargins( left , top, right , bottom);
				tv.setLayoutParams(param);
				tv.setText( StringUtil.Util_GradeToText( v.getContext() , (26 - i ) , false ) );
				tv.setTag( 26 - i );
				tv.setOnClickListener(this);

				if( mSelected != null && !isAllList ){
					tv.setSelected( mSelected[26 - i] );
				}

				gl.addView(v);
			}
		}

		// Outside ONCE mode, three more cells are appended to gl, which is glGeuk after the loop.
		// The first is the all cell tagged -1, and the other two are blank cells with no tag or
		// listener.
		if( !mIsOnce ){
			for( i = 0 ; i< 3 ; i++ ){
				v = getActivity().getLayoutInflater().inflate( R.layout.scene_page_daekuk_badukrank_item, gl, false );

				if( v != null && v instanceof TextView ){
					TextView tv = (TextView)v;
					GridLayout.LayoutParams param = (GridLayout.LayoutParams)tv.getLayoutParams();

					if( i == 0 ){
						param.setMargins(0 , 0, px , px);
						tv.setText( tv.getContext().getResources().getString( R.string.waitTotal) );
						tv.setTag( -1 );
						tv.setOnClickListener( this );
						tv.setSelected( isAllList );
					}else{
						param.setMargins(0 , 0, 0 , px);
						tv.setText("");
						tv.setSelected( false );
					}
					
					tv.setLayoutParams(param);

					gl.addView(v);
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		if( R.id.btnBadukRankClose == v.getId() ){
			setResult( Activity.RESULT_CANCELED , null );
			finish();
		}else if( R.id.btnBadukRankOK == v.getId() ){
			Intent i = new Intent();
			i.putExtra("SELECTED_BADUKRANK",mSelected );
			setResult( Activity.RESULT_OK , i );
			finish();

		}else {
			Object tmp = v.getTag();

			if( tmp != null && tmp instanceof Integer  ){
				Integer brIndex = (Integer)tmp;
				// The tapped cell is toggled first because the branches below read isSelected().
				v.setSelected( !v.isSelected() ? true : false );

				if( mSelected == null ){
					initSelected();
				}
				
				if( mIsOnce ){
					Intent i = new Intent();
					i.putExtra( "BADUKRANK" , brIndex );
					setResult( Activity.RESULT_OK , i );
					finish();
				}else {
					if( brIndex >= 0 && brIndex < mSelected.length ){
						// After the all cell is tapped, mSelected is all true while every value
						// cell is deselected. Tapping value 5 then selects that cell, finds
						// mSelected[5] already true, clears the array and leaves only entry 5 set.
						if( v.isSelected() && mSelected[brIndex] ){
							Arrays.fill( mSelected, false );
						}
						mSelected[brIndex] = v.isSelected();
						clearAllList(v);
					}else{
						// Tag -1 takes this branch, and so does any other out-of-range tag. Every
						// cell is cleared, mSelected becomes all true, and the tapped cell is
						// marked again.
						click_all();
						v.setSelected(true);
					}
				}
				
			}
		}
	}
	
	/**
	 * Finds the all cell by its -1 tag and deselects it. It searches glGeuk because the all cell
	 * is appended there.
	 */
	private void clearAllList( View v ){
		View parent = findViewById( R.id.gl_geuk );
		if( parent instanceof ViewGroup ){
			ViewGroup grp = (ViewGroup)parent;
			View allView = grp.findViewWithTag( -1 );
			if( allView != null ){
				allView.setSelected(false);
			}
		}
	}
	
	/**
	 * Clears the selected state of every child in both grids, including the all cell, then sets
	 * every entry of mSelected.
	 */
	private void click_all(){
		int[] rids = { R.id.gl_dan, R.id.gl_geuk };
		
		View v = null;
		GridLayout gl = null;
		View child;
		for (int rid : rids) {
			v = findViewById( rid );
			if( v != null && v instanceof GridLayout ){
				gl = (GridLayout)v;
				for ( int i = 0; i < gl.getChildCount() ; i++) {
					child = gl.getChildAt(i);
					if( child != null ){
						child.setSelected(false);
					}
				}
			}
		}
		
		if( mSelected == null ){
			initSelected();
		}
		Arrays.fill(mSelected, true );
	}
	
	/**
	 * Creates the array only when it is absent, so an array supplied by the caller is kept.
	 */
	private void initSelected(){
		if( mSelected == null ){
			mSelected = new boolean[27];
			Arrays.fill( mSelected , false );
		}
	}
}
