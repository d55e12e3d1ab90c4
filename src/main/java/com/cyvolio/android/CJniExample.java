/*
 * Loads a native library when the class is first used and exposes one native method that returns a
 * string.
 */
package com.cyvolio.android;

public class CJniExample {
	 
    private static final String LIBNAME = "jniExample";
  
    static {
        System.loadLibrary(LIBNAME);        
    }

    public native String getJNIString();
    
}
