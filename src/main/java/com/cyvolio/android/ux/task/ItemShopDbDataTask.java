/*
 * Asks the native layer for account data with command 38 and argument 11. On the command 154
 * reply, it copies the CPKG_DB_DATA_RSP and writes mobileGem into tvMyGem and livemoney into
 * tvMyMoney, then reports state 5. Any other payload reports state 3 and leaves the views
 * untouched.
 */
package com.cyvolio.android.ux.task;

import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.CPKG_DB_DATA_RSP;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.ux.uxBaseActivity;

import java.text.NumberFormat;

public class ItemShopDbDataTask extends uxBaseTask {
    
    public ItemShopDbDataTask() {
        super(true);
        setCommand(154);
    }
    

    @Override
    public void execute(uxBaseActivity act) {
        super.execute(act);
        NativeTygem.sendCommand(38, 11);

    }

    @Override
    public void onUpdateUI(Object obj) {
        if(obj != null && obj instanceof CPKG_DB_DATA_RSP) {
            CPKG_DB_DATA_RSP dbData = (CPKG_DB_DATA_RSP)obj;
            
            // The default-locale NumberFormat adds grouping separators, so 1234567 shows as
            // "1,234,567" in a US locale.
            NumberFormat nf = NumberFormat.getInstance();
            // Both text views must be in the current activity's layout, because the result of
            // findViewById is used without a null check.
            TextView tv = (TextView)findViewById(R.id.tvMyGem);
            tv.setText(nf.format(dbData.mobileGem));
            
            tv = (TextView)findViewById(R.id.tvMyMoney);
            tv.setText(nf.format(dbData.livemoney));
            
            OnTaskState(5);
        }
        else {
            OnTaskState(3);
        }
        
    }

    @Override
    public Object copyNativeData(Object data) {
        CPKG_DB_DATA_RSP rtn = null;
        if(data != null) {
            if(data instanceof CPKG_DB_DATA_RSP) {
                CPKG_DB_DATA_RSP _myInfo = (CPKG_DB_DATA_RSP)data;
                rtn = _myInfo.copy();
            }
        }
        return rtn;
    }


}
