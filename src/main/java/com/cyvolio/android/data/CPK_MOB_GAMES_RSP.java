package com.cyvolio.android.data;

/**
 * The games of the mobile list m_listType (0 live, 1 the other list), as MOB_GAME_INFO.
 */
public class CPK_MOB_GAMES_RSP extends TData {
	public int m_listType;
	public Object[] m_arObject;
}
