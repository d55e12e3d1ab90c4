/*
 * Completes a two-view flip. When run, it hides one view, shows the other and turns the shown view
 * from edge-on back to flat over 500 ms with Flip3dAnimation.
 */
package com.cyvolio.android.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.cyvolio.android.util.Flip3dAnimation;

public class SwapViews implements Runnable {
    private boolean mIsFirstView;
    private Animation.AnimationListener _aniListener = null;
    View image1;
    View image2;
    public SwapViews( boolean isFirstView, View iv1, View iv2) {
        mIsFirstView = isFirstView;
        image1 = iv1;
        image2 = iv2;

    }

    public Animation.AnimationListener get_aniListener() {
        return _aniListener;
    }

    /**
     * Takes effect only if set before run is called.
     */
    public void set_aniListener(Animation.AnimationListener _aniListener) {
        this._aniListener = _aniListener;
    }

    public void run() {
        // The pivot is always image1's centre, even when image2 is animated. For example, a 200 by
        // 100 view turns about (100, 50). Before layout both sizes are 0, so the pivot falls at
        // the corner.
        final float centerX = image1.getWidth() / 2.0f;
        final float centerY = image1.getHeight() / 2.0f;
        Flip3dAnimation rotation;
        // When mIsFirstView is true, image2 turns in from -90 degrees. When it is false, image1
        // turns in from 90 degrees.
        if (mIsFirstView) {
            image1.setVisibility( View.GONE);
            image2.setVisibility( View.VISIBLE);
            image2.requestFocus();
            rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
        } else {
            image2.setVisibility( View.GONE);
            image1.setVisibility( View.VISIBLE);
            image1.requestFocus();
            rotation = new Flip3dAnimation(90, 0, centerX, centerY);
        }
        rotation.setDuration(500);
        // setFillAfter keeps the final flat state once the animation ends.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        if(_aniListener != null)
            rotation.setAnimationListener(_aniListener);

        if (mIsFirstView)
            image2.startAnimation(rotation);
        else
            image1.startAnimation(rotation);
    }

}
