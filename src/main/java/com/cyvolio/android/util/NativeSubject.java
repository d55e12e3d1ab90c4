/*
 * Process-wide hub that fans native events out to registered NativeListener objects.
 * setDataFromJNI stores a command tag and payload in shared fields, and notifyJNIListener then
 * passes that pair to each listener in registration order. confirmMessage forwards message-box
 * requests to the listeners in the same order. The single instance is created lazily by
 * getInstance.
 */
package com.cyvolio.android.util;

import java.util.ArrayList;

public class NativeSubject {

    private ArrayList listenerList ; 
    private int cmd;
    private Object data;
    
    private NativeSubject() {
    	
        listenerList = new ArrayList();
    }
    
    /**
     * Replaces every registered listener with o. A null argument leaves the list untouched.
     */
    public void setNativieListener(NativeListener o) { 
    	if(listenerList != null && o != null) {
    		listenerList.clear();
    		listenerList.add(o); 
    	}
    }
    
    public void addNativieListener(NativeListener o) { if(o != null) listenerList.add(o); }
    
    public void removeNativieListener(NativeListener o) { 
    	if(o != null) {
    		int idx = listenerList.indexOf(o);
    		if(idx >= 0) listenerList.remove(idx); 
    	}
    }

	public void notifyJNIListener() {
		Object tmp ;
		NativeListener o ; 
		for(int i = 0; i < listenerList.size(); i++) {
			tmp = listenerList.get(i);
			if(tmp != null) {
				o = (NativeListener) tmp ; 				
				o.onReceiveNativeData(cmd, data);
			}
		}
	}
	
	public void notifyMessageBox(int cmd, String confimMessage, int timeLimite, int maxBtnCount, Object data) {
		NativeListener o ;  
		for(int i = 0; i < listenerList.size(); i++) {
			o = (NativeListener) listenerList.get(i);
			o.onMessageBox(cmd, confimMessage, timeLimite, maxBtnCount, data);
		}
	}
	
    /**
     * The fields are set before notifying, so listeners receive this cmd and obj. A later call
     * overwrites both fields.
     */
    public void setDataFromJNI(int cmd, Object obj) {
        this.cmd = cmd;
        this.data = obj ; 
        notifyJNIListener();
    }	
    
    public void confirmMessage(int cmd, String confimMessage, int timeLimite, int maxBtnCount, Object data) {

    	notifyMessageBox(cmd, confimMessage, timeLimite, maxBtnCount, data);
    }
    
    //-----------------------------------------------------------
    // singleton 
	private static volatile NativeSubject sInstance = null;
	/**
	 * The volatile field and the second null check inside the lock keep concurrent first calls
	 * from creating two instances.
	 */
	public static NativeSubject getInstance() {
		if (sInstance == null) {
			synchronized (NativeSubject.class) {
				if (sInstance == null) {
					sInstance = new NativeSubject();
				}
			}
		}		

		return sInstance;
	}

	
}
