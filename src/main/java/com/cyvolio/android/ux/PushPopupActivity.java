/*
 * Activity that only runs the base onCreate and sets no content view.
 */
package com.cyvolio.android.ux;

import android.app.Activity;
import android.os.Bundle;

public class PushPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
