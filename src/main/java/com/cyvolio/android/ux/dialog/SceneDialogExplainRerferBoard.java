/*
 * Drives a reference-board panel inside the game scene, with a title and an explanation text. The
 * constructor inflates the panel into the scene's uxReferenceDailog view and sends the prev and
 * next buttons to onClick, which asks the scene to seek. Board content arrives separately through
 * setBoardData. refreshReference requests a board and fills the texts from JoinRoomManager's
 * stored data. Hiding the panel, through show(false) or a tap on its backdrop, reports to the
 * listener set by setOnUxDialogListener.
 */
package com.cyvolio.android.ux.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolio.android.JoinRoomManager;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.JExplainData;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.ux.SceneGameRoom;
import com.cyvolio.android.ux.uxDialogListener;
import com.cyvolio.android.ux.widget.uxBadukBoard;

public class SceneDialogExplainRerferBoard implements View.OnClickListener {

    private SceneGameRoom mScene = null;
    private View mRoot = null;
    private uxBadukBoard mBoard = null;
    private uxDialogListener mListener = null;

    public SceneDialogExplainRerferBoard( SceneGameRoom scene ){
        mScene = scene;

        mRoot = scene.findViewById(R.id.uxReferenceDailog);

        // Inflating with a parent and no attach flag attaches the layout to mRoot and returns
        // mRoot itself, so child is the panel root.
        View child = scene.getLayoutInflater().inflate( R.layout.dlg_explain_reference_board, (ViewGroup) mRoot);

        mRoot.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if( ev.getAction() == MotionEvent.ACTION_UP ){
                    show( false );
                }
                return true;
            }
        });

        View v = child.findViewById( R.id.bbReferBoard );
        if( v != null && v instanceof uxBadukBoard ){
            mBoard = (uxBadukBoard)v;

            mBoard.setPutMotionMode( uxBadukBoard.PUT_MOTION_CONFORM_MODE_DOUBLE_ZOOM );
        }

        mScene.setOnClickListener( R.id.btnReferPrev, this );
        mScene.setOnClickListener( R.id.btnReferNext, this );
    }

    public void show( boolean isShow ){
        if( mRoot != null ) {
            if( isShow ){
                if( mBoard != null ){
                    // Resets the board zoom to 1.0 each time the panel opens.
                    mBoard.zoomOut( 1.0f );
                }
                mRoot.setVisibility( View.VISIBLE );

            }else{
                mRoot.setVisibility( View.GONE );
                if( mListener != null ){
                    // The listener always receives 0, 0 and null, so it only learns that the panel
                    // closed.
                    mListener.onUxDailogResult( 0 , 0 , null );
                }
            }
        }
    }

    public void refreshReference( int susun , int referNum ){

        // The board request goes out before the stored data is checked, so it is sent even when
        // the texts are then cleared.
        mScene.sendReferenceBoard( susun , referNum );

        JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
        if( roomMgr != null && mScene != null ){
            JExplainData explain = roomMgr.get_StoreReferenceInfo( susun );
            if( explain == null ){
                clearRefer();
                return;
            }
            // A negative reference number blanks both texts, just as missing stored data does.
            if( referNum < 0 ){
                clearRefer();
                return;
            }

            // The title is the susun-formatted string, a space, the reference label, and referNum
            // appended with no separator. For susun 12 and referNum 3 this gives formatted(12) + "
            // " + label + "3".
            String tmp = String.format( mScene.getString( R.string.explain_reference_susun ) , susun );
            tmp += " " + mScene.getString( R.string.explain_reference );
            tmp += referNum;
            mScene.setTextToTextView( R.id.tvReferTitle , tmp );

            tmp = explain.getReferenceExplain( referNum );
            mScene.setTextToTextView( R.id.tvReferExplain , tmp );

        }
    }

    private void clearRefer(){
        mScene.setTextToTextView( R.id.tvReferTitle , "");
        mScene.setTextToTextView( R.id.tvReferExplain , "");
    }

    public void setBoardData( lb_Draw draw ) {
        // view type 9 is the reference board
        if( draw.m_nViewType == 9 ){
            if( mBoard != null ){
                mBoard.setBoardData( draw.copy() );
            }
        }
    }

    public boolean isShow(){
        // mRoot must have been found in the constructor. The panel counts as shown only while it
        // is VISIBLE.
        return mRoot.getVisibility() == View.VISIBLE;
    }

    public void setOnUxDialogListener( uxDialogListener l ){
        mListener = l;
    }

    @Override
    public void onClick(View v) {
        if( mScene != null ){
            int vid = v.getId();
            if( vid == R.id.btnReferPrev ){
                if( mBoard != null ){
                    lb_Draw boardData = mBoard.getBoard();
                    // Prev is ignored while the board reports stone index 0, so no seek of -1 is
                    // sent from that position. Next is always sent.
                    if( boardData != null && boardData.m_stoneindex == 0 ){
                        return;
                    }
                }
                mScene.sendReferenceBoardSeek( -1 );
            }else if( vid == R.id.btnReferNext ){
                mScene.sendReferenceBoardSeek( 1 );
            }
        }
    }
}
