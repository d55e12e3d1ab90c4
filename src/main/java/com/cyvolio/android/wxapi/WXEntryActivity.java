package com.cyvolio.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvolio.android.MainActivity;
import com.dalvetra.commonlibrary.BaseGlobalApplication;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.libwechat.CSNSWechat;

public class WXEntryActivity extends Activity {
    private static final String TAG = "[WebTygem] " + WXEntryActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CUtils.LOGD(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        
        Intent intentMain = new Intent(BaseGlobalApplication.getGlobalApplicationContext(), MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes activities above it
        // instead of stacking a second copy.
        intentMain.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        CSNSWechat.shared().OnCreate(WXEntryActivity.this, intentMain);
    }
}
