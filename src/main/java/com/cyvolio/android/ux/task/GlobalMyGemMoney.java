/*
 * Handles command 154 responses of type CPKG_DB_DATA_RSP by storing values in TygemManager:
 * livemoney is saved as my money on every such response, and mobileGem is saved as my gem only
 * when mode is 11. Nothing is updated in onUpdateUI.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPKG_DB_DATA_RSP;

public class GlobalMyGemMoney extends uxBaseTask
{
	public GlobalMyGemMoney()
	{
		super(true);
		setCommand(154);
	}
	
	@Override
	public void onUpdateUI(Object data)
	{
	}
	
	@Override
	public Object copyNativeData(Object data)
	{
		if( data != null && data instanceof CPKG_DB_DATA_RSP )
		{
			CPKG_DB_DATA_RSP db = (CPKG_DB_DATA_RSP)data;
			if( db.mode == 11 )
				TygemManager.getInstance().setMyGem(db.mobileGem);
			TygemManager.getInstance().setMyMoney(db.livemoney);
		}
		
		return null;
	}
	

}
