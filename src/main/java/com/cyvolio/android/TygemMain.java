/*
 * Owns the server connection and routes its packets. ConnectServer opens the socket on a worker
 * thread, creates the receiver and sender, and sends login right away. OnReceive reads the command
 * from the packet header and calls the ping or login handler, which reparse the whole buffer.
 * Activities register themselves so that responses can reach a screen; the login response goes to
 * a registered SceneJango. The send methods need mSender, which is only set once ConnectServer has
 * connected.
 */
package com.cyvolio.android;

import android.util.Log;

import com.cyvolio.android.packet.CPACKET_HEADER2;
import com.cyvolio.android.packet.CPK_LOGIN_REQ;
import com.cyvolio.android.packet.CPK_LOGIN_RSP;
import com.cyvolio.android.packet.CPK_PING;
import com.cyvolio.android.packet.CPK_PONG;
import com.cyvolio.android.packet.SOCK_RECEIVER;
import com.cyvolio.android.packet.SOCK_SENDER;
import com.cyvolio.android.ux.SceneJango;
import com.cyvolio.android.ux.uxBaseActivity;

import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class TygemMain {
	
	private SOCK_RECEIVER 						mReceiver = null;
	private SOCK_SENDER 						mSender = null;
	
	private ArrayList<uxBaseActivity>			mArrActivity;
	
	public TygemMain()
	{
		this.mReceiver = null;
		this.mSender = null;
		this.mArrActivity = new ArrayList<uxBaseActivity>();
		
		LOG("TygemMain constructor()");
	}
	
    @Override
    public void finalize() {
    	this.LOG("TygemMain destructor()");
    }
    
	static public void LOG(String logline)
	{
		// Logging is on only while the test-server flag in Define is set.
		if (Define._isTestServerOn)
			Log.e("TYGEM_APP", "=== " + logline);
	}
	

	/**
	 * Connects on a background thread because Android rejects network calls on the main thread.
	 * mReceiver and mSender are set on that thread, then login is sent at once. Failures close the
	 * socket and are only printed.
	 */
	public void ConnectServer() {
		
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Socket conn = null;
				try {
					// The port comes from a system property, with 12320 used when the property is
					// absent.
					conn = new Socket(Define.localHost(), Integer.getInteger("standin.jango.port", 12320));				
					conn.setTcpNoDelay(true);
					
					mReceiver = new SOCK_RECEIVER(conn);
					mSender = new SOCK_SENDER(conn);
					
					SCMD_LOGIN();
					
				} catch (Exception e) {
					e.printStackTrace();
					if (conn != null) {
						try {
							conn.close();
						} catch (Exception ce) {
							ce.printStackTrace();
						}
					}
				}				
			}
		});
		thread.start();
	}
	
	public void AddActivity(uxBaseActivity act)
	{
		this.mArrActivity.add(act);
	}
	
	public void RemoveActivity(uxBaseActivity act)
	{
		this.mArrActivity.remove(act);
	}

	
	public uxBaseActivity FindActivity(Class clazType) {
		uxBaseActivity rtn = null;

		for (int i = 0; i < this.mArrActivity.size(); ++i) {
			Object obj = this.mArrActivity.get(i);
			// Returns the first registered activity whose class is clazType or a subclass of it,
			// in registration order; returns null if none matches.
			if (obj != null && clazType.isAssignableFrom(obj.getClass())) {
				rtn = (uxBaseActivity)obj;
				break;
			}
		}

		return rtn;
	}
	

	public void OnReceive(ByteBuffer bb)
	{
		CPACKET_HEADER2 pHeader2 = new CPACKET_HEADER2();
		pHeader2.ImportData(bb);
		
		long nCmd = pHeader2.GetCommand();
		// Rewinds so each handler parses the packet again from its start, header included.
		bb.rewind();
		
		this.LOG("#### OnReceived cmd : " + String.valueOf(nCmd));
		
		switch((int)nCmd)
	    {
			case 0x4D: RCMD_PING(bb); break; 		
			case 0x98: RCMD_LOGIN(bb); break;

			default:
				break;        
	    }		
	}
	
	public void SCMD_LOGIN()
	{
		CPK_LOGIN_REQ pPKT = new CPK_LOGIN_REQ();
		pPKT.mode = 1;
		pPKT.force = 0;
		pPKT.reserved = 1;
		pPKT.platform = 13;

		// The buffer is sized to the packet's hdSize, so the request has to fit in that many
		// bytes.
		ByteBuffer bbuff = ByteBuffer.allocate( pPKT.hdSize );
		pPKT.ExportData(bbuff);
		
		mSender.SendPacket(bbuff);
	}

	public void RCMD_LOGIN(ByteBuffer bb)
	{
		CPK_LOGIN_RSP pData = CPK_LOGIN_RSP.NEW(bb);
		if (pData.GetResult()) {
			// Only a successful login sets the key used for later sends; a failed result changes
			// nothing.
			mSender.SetEncryptionKey(pData.key);
			
			SceneJango act = (SceneJango) FindActivity(SceneJango.class);
			if (act != null) {
				act.SetMyInfo(pData);
			}
		}
	}

	public void RCMD_PING(ByteBuffer bb)
	{
		CPK_PING pPING = new CPK_PING();
		pPING.ImportData(bb);
		
		long ukey = pPING.GetEncryptionKey();
		
		CPK_PONG pPKT = new CPK_PONG();
		
		// The received key is decrypted with argument 0 and encrypted again with argument 1 before
		// it is returned in the pong.
		ukey = CPK_PING.DecryptVal( ukey, 0 );
		ukey = CPK_PING.EncryptVal( ukey, 1 );
		pPKT.SetEncryptionKey(ukey);

		ByteBuffer bbuff = ByteBuffer.allocate( pPKT.hdSize );
		pPKT.ExportData(bbuff);		
		mSender.SendPacket(bbuff);
	}
	
}
