/*
 * Plain row for a ranking list: position, name, value text and change.
 */
package com.cyvolio.android.data;

public class RankingData {
	public int order = 0;
	public String name;
	public String values;
	public int increase = 0;
}
