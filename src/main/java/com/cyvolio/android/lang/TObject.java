/*
 * Base class whose toString hands the object itself to StringUtil.toString.
 */
package com.cyvolio.android.lang;

import com.cyvolio.android.util.StringUtil;

public class TObject {
	public String toString() {
		return StringUtil.toString(this);
	}
}
