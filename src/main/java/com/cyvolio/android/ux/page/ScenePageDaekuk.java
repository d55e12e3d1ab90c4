/*
 * List page for CWHO_INFO user entries. updatePage replaces the adapter's data, and the adapter
 * binds each entry into a recycled row through a view holder. Tapping a row forwards the tapped
 * entry to the page handler with message code 16. The adapter exists only after OnCreateView finds
 * the list, so earlier updates do nothing.
 */
package com.cyvolio.android.ux.page;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.data.LOGIN_RSP;
import com.cyvolio.android.util.OptimusVuFactory;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;

import java.util.ArrayList;

public class ScenePageDaekuk extends ScenePage implements AdapterView.OnItemClickListener {

    /**
     * Null until OnCreateView finds the list view; updatePage checks it before use.
     */
    private UserListAdapter mAdapter = null;

	@Override
	protected View OnCreateView(LayoutInflater inflater, ViewGroup grp) {
		View root = inflater.inflate(R.layout.scene_page_daekuk, grp, false);

		View tmp = root.findViewById(R.id.lvDaekukLive);
		if (tmp != null && tmp instanceof ListView) {
			ListView lv = (ListView)tmp;
            mAdapter = new UserListAdapter();
            lv.setAdapter(mAdapter);
            lv.setOnItemClickListener(this);
		}

		return root;
	}

	@Override
	protected void InitView(View view) {

	}

	@Override
	public int getTabNameResouceID() {
		return R.string.waitTotal;
	}

    @Override
    public void onItemClick(AdapterView<?> adtView, View arg1, int pos, long id) {
        // getItem returns null for an out-of-range position, so the handler can receive null.
        sendMessageToHandler(16, 0, 0, adtView.getAdapter().getItem(pos));
    }

    @Override
    public void updatePage(Object data) {
		// Only the first element is type-checked. An empty list clears the rows on screen.
		if (mAdapter != null && data != null && data instanceof ArrayList) {
            @SuppressWarnings("unchecked")
            ArrayList<?> tmp = (ArrayList<Object>)data;

            if (tmp.isEmpty()) {
                mAdapter.setDataSet(new ArrayList<CWHO_INFO>());
            } else {
                Object checkObj = tmp.get(0);
				// A list whose first element is not a CWHO_INFO is ignored, and the rows already
				// shown stay.
				if (checkObj instanceof CWHO_INFO && mAdapter != null) {
                    // The caller's list is kept by reference, not copied, so the next setDataSet
                    // call clears that same list object.
                    mAdapter.setDataSet((ArrayList<CWHO_INFO>)tmp);
				}
			}
		}
	}

    public class UserListAdapter extends BaseAdapter {

        private ArrayList<CWHO_INFO> mUserList = null;

        /**
         * Empties the previous list in place, keeps src by reference and asks the ListView to
         * rebind every row.
         */
        public void setDataSet(ArrayList<CWHO_INFO> src) {
            if (mUserList != null) {
                mUserList.clear();
			}
            mUserList = null;
			mUserList = src;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mUserList == null ? 0: mUserList.size();
		}

		@Override
		public Object getItem(int pos) {
			// An unset list or an out-of-range position yields null instead of throwing.
			return mUserList == null ? null: pos < 0 || pos >= mUserList.size() ? null: mUserList.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (parent == null) {
                return null;
			}

			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			ViewHolder holder = null;

			// A newly inflated row gets a ViewHolder stored in its tag, and a recycled row reuses
			// that holder, so the child views are looked up only once per inflated row.
			if (convertView == null) {
				int resID = R.layout.scene_page_daekuk_row;
				// When the manager's device check is true, the row layout id is replaced by the id
				// that the factory maps it to.
				if (TygemManager.getInstance().isOptimusVu())
					resID = OptimusVuFactory.createVuResource(resID);
				convertView = inflater.inflate(resID, parent, false);
				holder = initViewHolder(convertView);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder)convertView.getTag();
			}

			Object tmp = getItem(position);
            // When the item is null, a recycled row keeps whatever it last displayed.
            if (tmp != null && tmp instanceof CWHO_INFO) {
                CWHO_INFO who = (CWHO_INFO)tmp;
                updateWhoInfo(convertView, holder, who);
			}

			return convertView;
		}

        private void updateWhoInfo(View convertView, ViewHolder holder, CWHO_INFO who) {

            if (who != null) {

                Context ctx = convertView.getContext();

                // The flag depends on the nation code, on cCode and on the user's platform, which
                // is looked up by the id converted to a string.
                int platform = TygemManager.getInstance().getUserPlatform(StringUtil.GetString(who.Id));
                int resId = TygemUtil.getNationFlagDrawable(who.nation_code, platform, who.cCode);
                holder.tvNational.setImageResource(resId);

                String name;
                LOGIN_RSP myInfo = TygemManager.getInstance().get_userInfo();
                // With no login info, the nickname is shown. When the viewer's cCode equals the
                // user's, the id is shown instead; otherwise the nickname is shown.
                if (myInfo == null)
                    name = StringUtil.GetString(who.UserNick);
                else if (myInfo.cCode == who.cCode) {
                    name = StringUtil.GetString(who.Id);
                } else {
                    name = StringUtil.GetString(who.UserNick);
                }
                holder.tvUserId.setText(name);

                holder.tvBadukRank.setText(StringUtil.Util_GradeToText(ctx, who.geuk, false));
                // The score reads as win count plus the win label, a slash, then lose count plus
                // the lose label.
                String win = who.r_win + ctx.getResources().getString(R.string.match_win);
                String lose = who.r_lose + ctx.getResources().getString(R.string.match_lose);
                holder.tvScore.setText(win + "/" + lose);

                // The state text defaults to rgb(164,128,96). It becomes rgb(187,55,20) when
                // invite is nonzero, in which case it shows daekuk_impossible, or when invite is 0
                // and pos is 2. The position text is used only when invite is 0.
                int clr = Color.rgb(164, 128, 96);
                if (who.invite == 0) {
                    if (who.pos == 2) {
                        clr = Color.rgb(187, 55, 20);
                    }

                    holder.tvState.setText(StringUtil.Util_PositionToText(ctx, who.pos));
        		}
        		else {

                    clr = Color.rgb(187, 55, 20);
                    holder.tvState.setText(ctx.getResources().getString(R.string.daekuk_impossible));
        		}
                holder.tvState.setTextColor(clr);
        	}
		}

        /**
         * Finds the five row views once; the casts assume the row layout holds views of these
         * types under these ids.
         */
        private ViewHolder initViewHolder(View convertView) {
            ViewHolder holder = new ViewHolder();
            holder.tvNational = (ImageView)convertView.findViewById(R.id.tvUserNationalFlag);
            holder.tvUserId = (TextView)convertView.findViewById(R.id.tvUserId);
            holder.tvBadukRank = (TextView)convertView.findViewById(R.id.tvUserBadukRank);
            holder.tvScore = (TextView)convertView.findViewById(R.id.tvUserScore);
            holder.tvState = (TextView)convertView.findViewById(R.id.tvUserState);

            return holder;
		}

        class ViewHolder {
            public ImageView tvNational;
            public TextView tvUserId;
            public TextView tvBadukRank;
            public TextView tvScore;
            public TextView tvState;
		}
	}
}
