/*
 * Base class for a page whose view is built lazily. The first CreateView or getRootView call
 * inflates the layout through OnCreateView and wires it up in InitView; later calls return the
 * same cached root. The lookup helpers search only inside that root and return null or do nothing
 * before it exists or after Destory clears it. Pages report outward in two ways: SendMessage calls
 * the registered listener synchronously, while sendMessageToHandler queues a Message on the
 * Handler given to setViewPageHandler. Either report is dropped when no receiver is set.
 */
package com.cyvolio.android.ux.page;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public abstract class ScenePage {
	/**
	 * SCENE_PAGE is used as a message what code, and OPEN and CLOSE are fixed offsets from it.
	 */
	public static final int SCENE_PAGE								= 0x9090;
	public static final int SCENE_PAGE_OPEN							= SCENE_PAGE + 1;
	public static final int SCENE_PAGE_CLOSE						= SCENE_PAGE + 9;	

	private View m_root = null;
	private OnScenePageListener m_listener = null;
	private Handler mHandler = null;
	private int mPagePosition = 0;

	public void setOnPageListener(OnScenePageListener listener){
		m_listener = listener;
	}
	
	public abstract int getTabNameResouceID();
	protected abstract void InitView(View view);
	protected abstract View OnCreateView(LayoutInflater inflater, ViewGroup grp);
	
	/**
	 * m_root is assigned before InitView runs, so subclasses can already use findViewById inside
	 * InitView.
	 */
	public View CreateView(LayoutInflater inflater, ViewGroup grp) {
		if( m_root == null ) {
			m_root = OnCreateView(inflater, grp);  
			InitView(m_root);
		}		
		return m_root;
	}

	
    /**
     * Behaves the same as CreateView and shares the same cached root.
     */
    public View getRootView(LayoutInflater inflater, ViewGroup grp)
    {
    	if( m_root == null )
    	{
    		m_root = OnCreateView(inflater, grp);    	
    		InitView(m_root);
    	}
    	
        return m_root;
    }
	
	protected View findViewById(int viewId){
		return m_root == null? null : m_root.findViewById(viewId);
	}
	
	protected void setOnClickListener(int viewID, View.OnClickListener l){
		View v = findViewById(viewID);
		if( v != null )
			v.setOnClickListener(l);
	}
	
	protected void setVisibilityView(int resID, int visibility) {
		View v = findViewById(resID);
		if( v != null )
			v.setVisibility(visibility);	
	}
	
	/**
	 * A null text leaves the view unchanged, and views that are neither TextView nor Button are
	 * ignored.
	 */
	public void setTextToTextView(int resID, String text) {
		if( text != null ) {
			View v = findViewById(resID);
			if( v != null ) {
				if( v instanceof TextView ) {
					TextView tv = (TextView)v;
					tv.setText(text);
				}
				else if( v instanceof Button ) {
					Button btn = (Button)v;
					btn.setText(text);
				}
			}
		}
	}
	

	
	public void updatePage(Object data) {
		
	}
	
	/**
	 * Requires the root to have been created first.
	 */
	public void invalidate() {
		m_root.invalidate();
	}
	
	protected void SendMessage(int what, int arg1, int arg2, Object obj) {
		if( m_listener != null )
			m_listener.OnScenePageMessage(what, arg1, arg2, obj);			
	}
	
	/**
	 * The message is queued and handled later on the handler's thread, unlike SendMessage, which
	 * calls the listener immediately.
	 */
	protected void sendMessageToHandler(int what, int arg1, int arg2, Object obj) {
		if( mHandler != null ){
			Message msg = mHandler.obtainMessage();
			msg.what = what;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			msg.obj = obj;
			mHandler.sendMessage(msg);
		}
	}
	
	public Context getContext(){
		return m_root != null ? m_root.getContext() : null;
	}

	/**
	 * After this call the next CreateView inflates a new root, and the lookup helpers return null
	 * until then.
	 */
	public void Destory(){
		m_root = null;
	}
	
	public void setViewPageHandler( Handler h ){
		mHandler = h;
	}
	
	/**
	 * By default the page has no tab button.
	 */
	public View getTabButton() {
		return null;
	}
	
	public int getPagePosition() {
		return mPagePosition;
	}
	
	public void setPagePosition(int pos) {
		mPagePosition = pos;
	}
}
