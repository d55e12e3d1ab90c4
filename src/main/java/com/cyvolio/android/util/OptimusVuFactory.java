/*
 * Maps a layout resource id to an alternate layout. Six specific login, main, game room, row and
 * setting layouts each map to a vu_ counterpart, and any other id is returned unchanged.
 */
package com.cyvolio.android.util;

import com.cyvolio.android.R;

public class OptimusVuFactory {
	public static int createVuResource(int resource) {

		int rtn = resource;
		if (resource == R.layout.ux_scene_login) {
			rtn = R.layout.vu_scene_login;
		} else if (resource == R.layout.ux_scene_main_v2) {
			rtn = R.layout.vu_scene_main_v2;
		} else if (resource == R.layout.ux_scene_gameroom) {
			rtn = R.layout.vu_scene_gameroom;
		} else if (resource == R.layout.ux_scene_major_row_v2) {
			rtn = R.layout.vu_scene_major_row_v2;
		} else if (resource == R.layout.ux_scene_setting) {
			rtn = R.layout.vu_scene_setting;
		} else if (resource == R.layout.act04_rooms_row) {
			rtn = R.layout.vu_rooms_row;
		}

		return rtn;
	}
}
