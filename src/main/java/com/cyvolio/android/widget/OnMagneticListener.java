/*
 * Callback taking an adapter view, its item view, position and row id.
 */
package com.cyvolio.android.widget;

import android.view.View;
import android.widget.AdapterView;

public interface OnMagneticListener {
  public void onMagneticView(AdapterView<?> parent, View v, int position, long id);
}
