/*
 * Builds and shows a popup menu inside the scene's uxSubMenuDailog layout: a hidden FrameLayout
 * body holding a dimming backdrop and the list of items. Callers add or remove items by id. show
 * then places the list above a given rectangle and leaves that rectangle undimmed. close hides the
 * body and notifies the listener set by setCloseListener. initView must find the root
 * LinearLayout, because show, close and isShow all use the views it creates.
 */
package com.cyvolio.android.ux.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.ux.SceneBase;
import com.cyvolio.android.ux.uxDialogListener;

public class SceneDialogSubmenu {

    private AlphaBGView     mBG         = null;
    private FrameLayout     mBody       = null;
    private LinearLayout    mSubMenus   = null;
    private uxDialogListener mListener  = null;
    private LinearLayout    mRoot       = null;

    public SceneDialogSubmenu( SceneBase scene ){
        initView( scene );
    }

    public void initView( SceneBase scene ){

        View v = scene.findViewById(R.id.uxSubMenuDailog);
        if( v != null && v instanceof LinearLayout ){
            mRoot = (LinearLayout)v;

            // One MATCH_PARENT params object is shared by the body and the backdrop, so both fill
            // the root.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
            mBody = new FrameLayout(scene);
            mBody.setLayoutParams( param );
            // The body starts hidden, and show makes it visible.
            mBody.setVisibility( View.GONE );

            mBG = new AlphaBGView(scene);
            mBG.setLayoutParams( param );
            mBody.addView(mBG);

            v = scene.getLayoutInflater().inflate(R.layout.popup_submenu, mBody, false);
            if( v != null && v instanceof LinearLayout ){
                mSubMenus = (LinearLayout)v;
            }

            // The backdrop is added first and the list second, so the list draws over the dimming.
            mBody.addView( mSubMenus );
            mRoot.addView( mBody );

            // The root itself stays visible; whether the popup shows is controlled through mBody.
            mRoot.setVisibility( View.VISIBLE );

            mBG.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent ev) {
                    if( ev.getAction() == MotionEvent.ACTION_UP){
                        close();
                    }
                    return true;
                }
            });

        }

    }

    /**
     * Removes the first row whose text1 view carries menuID as its tag, comparing the tag's int
     * value with menuID. Does nothing if no row matches.
     */
    public void removeMenuItem( int menuID ){
        if( mSubMenus != null ){
            for( int i = 0 ; i< mSubMenus.getChildCount() ; i++ ){
                View grp = mSubMenus.getChildAt(i);
                if( grp != null ){
                    View v = grp.findViewById( android.R.id.text1 );
                    if( v.getTag() instanceof Integer ){
                        Integer viewTag = (Integer)v.getTag();
                        if(viewTag == menuID ){
                            mSubMenus.removeView(grp);
                            break;
                        }
                    }
                }
            }
        }
    }

    public void addMenuItem( int menuID , String menuName , View.OnClickListener l ){
        if( mSubMenus != null ){
            LayoutInflater inflater = LayoutInflater.from( mSubMenus.getContext() );
            View itemView = inflater.inflate( R.layout.popup_submenu_item , mSubMenus , false );
            if( itemView != null ){
                View v = itemView.findViewById( android.R.id.text1);
                if( v != null && v instanceof TextView ){

                    // the first item drops its leading separator line
                    if( mSubMenus.getChildCount() == 0 ){
                        if( itemView instanceof ViewGroup ){
                            ViewGroup grp = (ViewGroup)itemView;
                            if( grp.getChildCount() >= 1 ){
                                View dummyLine = grp.getChildAt(0);
                                if( dummyLine != null && !(dummyLine instanceof TextView )){
                                    grp.removeViewAt( 0 );
                                }
                            }
                        }
                    }

                    TextView txtV = (TextView)v;
                    txtV.setText( menuName );
                    txtV.setTag( menuID );
                    txtV.setClickable( true );
                    txtV.setEnabled( true );
                    // The caller's listener is set on the text view, so it receives that TextView,
                    // whose tag is menuID.
                    txtV.setOnClickListener(l);

                    mSubMenus.addView( itemView );
                }
            }
        }
    }

    /**
     * Requires initView to have created mBody.
     */
    public void close(){
        mBody.setVisibility(View.GONE);
        if( mListener != null ){
            mListener.onUxDailogResult( 0 , 0 , null );
        }
    }

    public void setCloseListener( uxDialogListener l ){
        mListener = l;
    }

    public void show( Rect rect , SceneBase scene ){

        if( mBG != null && mRoot != null ) {
            // mSubMenus sits inside mBody, not directly in mRoot, so this condition holds for the
            // layout initView builds. Each show therefore clears mRoot and re-adds mBody, which
            // drops any other views placed in the root.
            if( mRoot != mSubMenus.getParent() ){
                mRoot.removeAllViews();
                mRoot.addView( mBody );
            }

            // The backdrop keeps a reference to rect and redraws with that area left clear.
            mBG.setClipping(rect);
            mBG.invalidate();

            // measure(0, 0) gives the list's unconstrained size, which is needed before the list
            // has been laid out at this position.
            mSubMenus.measure( 0, 0 );
            int subMenuW = mSubMenus.getMeasuredWidth();
            int subMenuH = mSubMenus.getMeasuredHeight();

            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)mSubMenus.getLayoutParams();
            // Aligns the list's right edge with rect.right and puts its bottom 10 px above
            // rect.top. For example, rect right 500, top 800 and a 200x300 list give leftMargin
            // 300 and topMargin 490.
            param.leftMargin = rect.right - subMenuW;
            param.topMargin = rect.top - subMenuH - 10;
            mSubMenus.setLayoutParams( param );

            if( mBody != null ){
                mBody.setVisibility( View.VISIBLE );
            }
        }
    }

    public boolean isShow(){
        return mBody.getVisibility() == View.VISIBLE;
    }

    // dims everything except the clipped rectangle
    private static class AlphaBGView extends View {

        /**
         * The area left undimmed; setClipping sets it when show runs.
         */
        private Rect mRect = null;

        public AlphaBGView( Context context ){
            super(context);
            // Only this one-argument constructor, which initView uses, makes the backdrop
            // focusable.
            setFocusable( true );
        }

        public AlphaBGView( Context context , AttributeSet attrs ){
            super(context, attrs);
        }

        public AlphaBGView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public void setClipping( Rect rect ){
            mRect = rect;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Clipping with DIFFERENCE excludes mRect, so the half-transparent black fill (alpha
            // 128) covers only the rest of the view. save and restore keep that clip from
            // affecting later drawing.
            canvas.save();
            canvas.clipRect(mRect, Region.Op.DIFFERENCE);
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.restore();
        }
    }
}
