package com.cyvolio.android;

import android.util.Log;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraXConfig;

import com.dalvetra.commonlibrary.BaseGlobalApplication;

public class GlobalApplication extends BaseGlobalApplication implements CameraXConfig.Provider
{
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public CameraXConfig getCameraXConfig() {
        // CameraX reads this at startup. Only the back camera is enumerated, so a front-camera
        // request finds no camera, and only errors are logged.
        return CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
                .setMinimumLoggingLevel(Log.ERROR)
                .setAvailableCamerasLimiter(CameraSelector.DEFAULT_BACK_CAMERA)
                .build();
    }
}
