/*
 * Tab page that only inflates its static layout and names its tab with the category_education_easy
 * string; InitView does nothing.
 */
package com.cyvolio.android.ux.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolio.android.R;

public class ScenePageEducationEasy extends ScenePage {

    @Override
    protected View OnCreateView(LayoutInflater inflater, ViewGroup grp) {
        return inflater.inflate(R.layout.scene_page_education_easy, grp, false);
    }

    @Override
    protected void InitView(View view) {
    }

    @Override
    public int getTabNameResouceID() {
        return R.string.category_education_easy;
    }

}
