package com.cyvolio.android.data;

public class LOGIN_REQ extends TData {
	public String m_szServer;
	public String m_szID;
	public String m_szPassword;
	public String m_szEncoding;		// charset of the id on the wire

	public LOGIN_REQ(String server, String id, String password) {
		this(server, id, password, "UTF-8");
	}

	public LOGIN_REQ(String server, String id, String password, String encoding) {
		m_szServer = server;
		m_szID = id;
		m_szPassword = password;
		m_szEncoding = encoding;
	}
}
