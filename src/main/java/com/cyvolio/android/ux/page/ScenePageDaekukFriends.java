/*
 * Friend-list page. updatePage copies each NAMEUSER from the payload into a fresh list, switches
 * between the list and an empty placeholder, and hands the copies to the adapter. For each row,
 * the adapter looks up the current user record by the friend's id from the manager. When the
 * record is found, the row shows the same fields as the general user list; otherwise it becomes a
 * placeholder row with the PERSONLIST_EMPTY text. Tapping a row sends the friend entry to the page
 * handler with code 32.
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
import com.cyvolio.android.data.NAMEUSER;
import com.cyvolio.android.util.OptimusVuFactory;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;

import java.util.ArrayList;

public class ScenePageDaekukFriends extends ScenePage implements AdapterView.OnItemClickListener {

    private FriendUserListAdapter mAdapter = null;

	@Override
	protected View OnCreateView(LayoutInflater inflater, ViewGroup grp) {
		View root = inflater.inflate(R.layout.scene_page_daekuk_friends, grp, false);

		View tmp = root.findViewById(R.id.lvDaekukLive);
		if (tmp != null && tmp instanceof ListView) {
			ListView lv = (ListView)tmp;
            mAdapter = new FriendUserListAdapter();
            lv.setAdapter(mAdapter);
            lv.setOnItemClickListener(this);
		}

		return root;
	}

	@Override
    protected void InitView(View view) {
        // Starts with the list shown and the placeholder hidden.
        showEmpty(false);
	}

	@Override
	public int getTabNameResouceID() {
		return R.string.waitFriend;
	}

    @Override
    public void updatePage(Object data) {
        // Any payload that is not an ArrayList, including null, leaves friends empty, so the
        // placeholder is shown and the adapter is emptied.
        ArrayList<NAMEUSER> friends = new ArrayList<NAMEUSER>();
        if (data instanceof ArrayList) {
            @SuppressWarnings("unchecked")
            ArrayList<?> tmp = (ArrayList<Object>)data;

            for (Object checkObj : tmp ) {
                if (checkObj instanceof NAMEUSER) {
                    // Elements that are not NAMEUSER are skipped. The rest are copied, so the
                    // adapter owns its list, and the clear in setDataSet never touches the
                    // caller's data.
                    friends.add(((NAMEUSER)checkObj).copy());
                }
            }
        }
        // The placeholder replaces the list exactly when no friend survived the filtering.
        showEmpty(friends.size() == 0);
        if (mAdapter != null) {
            mAdapter.setDataSet(friends);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adtView, View arg1, int pos, long arg3) {
        // An out-of-range position makes getItem return null, which is then what the handler
        // receives.
        sendMessageToHandler(32, 0, 0, adtView.getAdapter().getItem(pos));
    }

    /**
     * Switches the two views by id through the base page's setVisibilityView, so exactly one of
     * them is visible after each call.
     */
    private void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            setVisibilityView(R.id.lvDaekukLive, View.GONE);
            setVisibilityView(R.id.listEmpty, View.VISIBLE);
        }
        else {
            setVisibilityView(R.id.lvDaekukLive, View.VISIBLE);
            setVisibilityView(R.id.listEmpty, View.GONE);
        }
    }

    public class FriendUserListAdapter extends BaseAdapter {

        private ArrayList<NAMEUSER> mUserList = null;

        /**
         * The previous list is one that updatePage built, so clearing it in place before swapping
         * in src affects nothing outside the adapter.
         */
        public void setDataSet(ArrayList<NAMEUSER> src) {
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

			// Same row recycling as the general list: a holder is created on inflate and read back
			// from the tag on reuse.
			if (convertView == null) {
				int resID = R.layout.scene_page_daekuk_row;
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
            if (tmp != null && tmp instanceof NAMEUSER) {
                NAMEUSER who = (NAMEUSER)tmp;
                updateWhoInfo(convertView, holder, who);
			}

			return convertView;
		}

        private void updateWhoInfo(View convertView, ViewHolder holder,
                NAMEUSER user) {
            if (user != null) {
                // Row details come from the manager's current record for this id, not from the
                // NAMEUSER itself; a null lookup selects the placeholder branch.
                CWHO_INFO who = TygemManager.getInstance().getUser(user.id);
                Context ctx = convertView.getContext();

                if (who != null) {
                    // Unlike the general list, the flag here is chosen from the nation code alone.
                    int resId = TygemUtil.getNationFlagDrawable(who.nation_code);
                    holder.tvNational.setImageResource(resId);

                    String name;
                    LOGIN_RSP myInfo = TygemManager.getInstance().get_userInfo();
                    // Same name rule as the general list: the id is shown when the viewer's cCode
                    // matches, otherwise the nickname, and the nickname when login info is
                    // missing.
                    if (myInfo == null)
                        name = StringUtil.GetString(who.UserNick);
                    else if (myInfo.cCode == who.cCode) {
                        name = StringUtil.GetString(who.Id);
                    } else {
                        name = StringUtil.GetString(who.UserNick);
                    }
                    holder.tvUserId.setText(name);

                    holder.tvBadukRank.setText(StringUtil.Util_GradeToText(ctx, who.geuk, false));
                    String win = who.r_win + ctx.getResources().getString(R.string.match_win);
                    String lose = who.r_lose + ctx.getResources().getString(R.string.match_lose);
                    holder.tvScore.setText(win + "/" + lose);
                    // Here the state color depends only on invite; pos affects only the text.
                    if (who.invite == 0) {
                        holder.tvState.setTextColor(Color.rgb(164, 128, 96));
                        holder.tvState.setText(StringUtil.Util_PositionToText(ctx, who.pos));
        		}
        		else {
                        holder.tvState.setTextColor(Color.rgb(187, 55, 20));
                        holder.tvState.setText(ctx.getResources().getString(R.string.daekuk_impossible));
        		}
        		}
        		else {
                    // Placeholder row: only the id and the PERSONLIST_EMPTY state stay visible,
                    // since the rank is blanked again below and the score and flag are cleared.
                    // Every field is rewritten, so a recycled row keeps nothing from the user it
                    // showed before.
                    holder.tvUserId.setText(StringUtil.GetString(user.id));
                    holder.tvBadukRank.setText(StringUtil.Util_GradeToText(ctx, user.geuk, false));
                    holder.tvState.setTextColor(Color.parseColor("#210a05"));
                    holder.tvState.setText(ctx.getResources().getString(R.string.PERSONLIST_EMPTY));
                    holder.tvScore.setText("");
                    holder.tvBadukRank.setText("");
                    // Resource id 0 clears the flag image.
                    holder.tvNational.setImageResource(0);
        		}
		}
		    }

        /**
         * Finds the five row views once, assuming the shared row layout holds these view types
         * under these ids.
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
