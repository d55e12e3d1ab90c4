/*
 * Holds the app's C2D_MESSAGE permission name as a constant for code that references it.
 */
package com.cyvolio.android;

public final class Manifest {
    
    public static final class permission {
        public static final String C2D_MESSAGE="com.cyvolio.android.permission.C2D_MESSAGE";
    }
}
