package com.cyvolio.android.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts the room and user lists in place with the given order.
 */
public class TygemSort {
	public static <T> void sort(List<T> list, Comparator<? super T> cmp) {
		if (list != null && list.size() > 1) {
			Collections.sort(list, cmp);
		}
	}
}
