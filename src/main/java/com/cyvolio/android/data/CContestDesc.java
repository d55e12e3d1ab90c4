/*
 * Localized description extended with a number and a type, both kept as strings.
 */
package com.cyvolio.android.data;

public class CContestDesc extends CBaseDesc {
	public String	no;
	public String	type;

}
