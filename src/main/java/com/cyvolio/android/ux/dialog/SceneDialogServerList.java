/*
 * Lists the configured servers as selectable cells in a grid and returns the tapped server's IP as
 * the dialog result. onCreate takes the current IP from the SERVER_IP extra, or from
 * SharedPrefUtil when the extra is absent. initView_serverlist then inflates one cell per entry of
 * CfgUtil's server list and fills each one with init_serverItem. init_serverItem marks the current
 * server, fits the name to a cell width measured once, and shows a load label derived from user
 * counts. Each real cell carries its CfgServerInfo as its tag, which onClick reads to build the
 * RESULT_OK intent.
 */
package com.cyvolio.android.ux.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.util.CfgServerInfo;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.uxDialog;

import java.util.List;

public class SceneDialogServerList extends uxDialog implements View.OnClickListener {
    private View _root = null;
    private String _currentIp = null;

    public SceneDialogServerList(Activity act, Intent dataSet, int requestCode) {
        super(act, dataSet, requestCode);
    }

    @Override
    protected void onCreate(Intent dataSet) {
        setContentView(R.layout.scene_serverlist);

        if (dataSet != null) {
            _currentIp = dataSet.getStringExtra("SERVER_IP");
        }

        _root = findViewById(R.id.uxServer);
        // ACTION_UP on the root cancels the dialog with an empty Intent. Returning true consumes
        // every event the root gets.
        _root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    Intent i = new Intent();
                    setResult(Activity.RESULT_CANCELED, i);
                    finish();
                }
                return true;
            }
        });

        // The loading view is hidden, since the list below is filled within this same call.
        View v = _root.findViewById(R.id.ux_loading);
        if (v != null) {
            v.setVisibility(View.GONE);
        }

        if (_currentIp == null) {
            _currentIp = SharedPrefUtil.getServerIP(getActivity());
        }

        initView_serverlist();
    }

    public void initView_serverlist() {
        View v = findViewById(R.id.glServerlist);

        if (v != null && v instanceof GridLayout) {
            GridLayout gl = (GridLayout) v;
            List<CfgServerInfo> svrList = CfgUtil.getInstance().getServerList();

            int cellWidth = 0;
            for (CfgServerInfo svr : svrList) {
                v = getActivity().getLayoutInflater().inflate(R.layout.scene_serveritem, gl, false);

                if (v != null) {
                    // The width is measured on the first cell only and reused for every later
                    // cell, because all cells are inflated from the same layout.
                    if (cellWidth == 0) {
                        cellWidth = getCellWidth(v);
                    }
                    v = init_serverItem(v, svr, cellWidth);
                    gl.addView(v);
                }
            }

            // Pads the cell count to an even number with one disabled blank cell; for example,
            // five servers give six cells.
            if (svrList.size() % 2 == 1) {
                v = getActivity().getLayoutInflater().inflate(R.layout.scene_serveritem, gl, false);
                v = init_serverItemDummy(v);
                gl.addView(v);
            }

        }
    }

    /**
     * Returns the width of the LinearLayout that holds the name view. Before layout that width is
     * 0, so the layout is measured with measure(0, 0), an UNSPECIFIED spec that yields its
     * unconstrained preferred width. Returns 0 when the name view or its LinearLayout parent is
     * missing, which turns off name shrinking in init_serverItem.
     */
    private int getCellWidth(View v) {

        int w = 0;
        View name = v.findViewById(R.id.uxdlg_server_name);
        if (name != null) {
            ViewParent parent = name.getParent();

            if (parent instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout) parent;
                w = ll.getWidth();
                if (w == 0) {
                    ll.measure(0, 0);
                    w = ll.getMeasuredWidth();
                }
            }
        }
        return w;
    }

    /**
     * Blanks a cell so it fills a grid slot but cannot be clicked. It gets no tag or listener, so
     * onClick never acts on it.
     */
    public View init_serverItemDummy(View v) {

        v.setClickable(false);
        v.setEnabled(false);
        v.setSelected(false);

        View tmpV = v.findViewById(R.id.uxdlg_serverImg);
        if (tmpV != null && tmpV instanceof ImageView) {
            ImageView img = ((ImageView) tmpV);
            img.setImageBitmap(null);
        }

        tmpV = v.findViewById(R.id.uxdlg_server_name);
        if (tmpV != null && tmpV instanceof TextView) {
            TextView name = (TextView) tmpV;
            name.setText("");
        }

        tmpV = v.findViewById(R.id.uxdlg_server_usercount);
        if (tmpV != null && tmpV instanceof TextView) {
            TextView count = (TextView) tmpV;
            count.setText("");
        }

        return v;

    }

    public View init_serverItem(View v, CfgServerInfo serverInfo, int cellWidth) {
        v.setClickable(true);
        v.setEnabled(true);
        v.setOnClickListener(this);

        // Only the cell whose IP equals the current IP starts out selected.
        if (_currentIp != null && _currentIp.equals(serverInfo.getIp()) == true) {
            v.setSelected(true);
        } else {
            v.setSelected(false);
        }

        View tmpV = v.findViewById(R.id.uxdlg_serverImg);
        if (tmpV != null && tmpV instanceof ImageView) {
            ImageView img = ((ImageView) tmpV);
            int resID = TygemUtil.getNationalFlagResourceIDNew(serverInfo);
            img.setImageResource(resID);
        }

        tmpV = v.findViewById(R.id.uxdlg_server_name);
        if (tmpV != null && tmpV instanceof TextView) {
            TextView name = (TextView) tmpV;
            name.setText( serverInfo.getNameKo());
            name.setScaleX(1.0f);
            float contentWidth = name.getPaint().measureText(serverInfo.getNameKo());

            // shrink the text until the name fits into the cell
            float txtSize = name.getTextSize();
            // The name needs 32 px of slack. With cellWidth 200 and a 180 px name, 212 > 200, so
            // the size drops 0.5 px per pass until the name measures at most 168 px. A cellWidth
            // of 0 skips the loop.
            while (cellWidth > 0 && cellWidth < 32.0f + contentWidth) {
                txtSize -= 0.5;
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);

                contentWidth = name.getPaint().measureText( serverInfo.getNameKo() );
            }

        }

        tmpV = v.findViewById(R.id.uxdlg_server_usercount);
        if (tmpV != null && tmpV instanceof TextView) {
            TextView count = (TextView) tmpV;

            int maxUser = serverInfo.getMaxUserCount();
            int userCnt = serverInfo.getUserCount();

            int stateRid = R.string.server_state_light;
            int clr = R.color.s4_blue_server_state_light;
            // Load bands use strict "greater than" tests against 75% and 30% of maxUser. With
            // maxUser 1000, 800 users is heavy (red), 500 is normal, and 300 is light because 300
            // is not greater than 300.
            if (userCnt > maxUser * 0.75) {
                stateRid = R.string.server_state_heavy;
                clr = R.color.s4_red_server_state_heavy;
            } else if (userCnt > maxUser * 0.3) {
                stateRid = R.string.server_state_normal;
                clr = R.color.s4_darkbrown_ai_setting;
            }

            count.setText(getResources().getString(stateRid));
            count.setTextColor(getResources().getColor(clr));
        }

        // onClick reads this tag. A view without a CfgServerInfo tag is ignored there.
        v.setTag(serverInfo);
        return v;
    }

    @Override
    public void onClick(View v) {
        Object tmp = v.getTag();

        if (tmp != null && tmp instanceof CfgServerInfo) {
            CfgServerInfo server = (CfgServerInfo) tmp;
            Intent i = new Intent();
            i.putExtra("SERVER_IP", server.getIp());
            setResult(Activity.RESULT_OK, i);
            finish();
        }
    }
}
