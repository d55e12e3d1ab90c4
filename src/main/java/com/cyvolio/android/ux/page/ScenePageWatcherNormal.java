/*
 * Shows a scrollable list of games that can be watched, filled from TygemManager.getRoomList with
 * list type 2, and swaps it for an empty-state view when that list has no entries. InitView builds
 * the adapter once, and later updatePage calls reload the data through refreshList. While the user
 * is scrolling, a reload is deferred by setting mIsNeedUpdate, and onScrollStateChanged performs
 * it when scrolling returns to idle. Tapping a row sends NORMAL_JOINROOM to the handler with the
 * clicked CGAME_INFO. The inner adapter keeps its rows in the outer field mRoomList and binds the
 * room number, state, player names, grades and flags for each row.
 */
package com.cyvolio.android.ux.page;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.android.Define;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.util.OptimusVuFactory;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.SceneWatcher;

import java.util.ArrayList;

public class ScenePageWatcherNormal extends ScenePage implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
	/**
	 * Stays null when InitView finds no ListView, and refreshList checks it, so updates then
	 * change nothing.
	 */
	private WatcherNormalAdapter mAdapter			= null;
	/**
	 * Set by updatePage when data arrives mid-scroll and cleared by refreshList, so several
	 * updates during one scroll collapse into a single reload.
	 */
	private boolean				 mIsNeedUpdate		= false;
	/**
	 * Starts at 0, which equals SCROLL_STATE_IDLE, so an update before any scrolling refreshes at
	 * once.
	 */
	private int					 mScollState		= 0;
	/**
	 * Held by the outer page but set only through the adapter's setDataSet, which replaces the
	 * whole list on each refresh.
	 */
	private ArrayList<CGAME_INFO> mRoomList			= null;
	
	@Override
	protected View OnCreateView( LayoutInflater inflater, ViewGroup grp)
	{
		return inflater.inflate( R.layout.scene_page_watcher_normal, grp, false);
	}
	
	@Override
	protected void InitView(View view)
	{
		View v = view.findViewById(R.id.lvWatcherNormal);
		// If the id is missing or the view is not a ListView, no adapter is created and the page
		// stays unbound.
		if( v != null &&  v instanceof ListView )
		{
			ListView normalList = (ListView)v;
			mAdapter = new WatcherNormalAdapter();
            // A new list is handed to getRoomList with type 2, and whatever it holds afterwards
            // becomes the adapter's data.
            ArrayList<CGAME_INFO> src = new ArrayList<CGAME_INFO>();
            TygemManager.getInstance().getRoomList(2, src);
            // The empty view is toggled before the data is set, using the same size the adapter
            // will report.
            showEmpty(src == null || src.size() == 0);
            mAdapter.setDataSet(src);
			normalList.setAdapter( mAdapter );
			normalList.setOnScrollListener(this);
			normalList.setOnItemClickListener(this);
		}
	}
	
	@Override
	public int getTabNameResouceID()
	{
		return R.string.category_watcher_normal;
	}
	
	@Override
	public void updatePage(Object data)
	{
		// Any state other than idle (touch scrolling or flinging) defers the reload to
		// onScrollStateChanged instead of changing the data under a moving list.
		if( mScollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE )
			mIsNeedUpdate = true;
		else
			refreshList();
	}
	
	private void refreshList()
	{
		if( mAdapter != null )
		{
            ArrayList<CGAME_INFO> src = new ArrayList<CGAME_INFO>();
            TygemManager.getInstance().getRoomList(2, src);
            showEmpty(src == null || src.size() == 0);
            mAdapter.setDataSet( src);
			// The flag is cleared only when the adapter exists, so a deferred update is retried at
			// the next idle state until InitView has run.
			mIsNeedUpdate = false;
		}
	}
	
    /**
     * Shows exactly one of the list and the empty-state view.
     */
    private void showEmpty(boolean isEmpty)
    {
        if(isEmpty)
        {
            setVisibilityView(R.id.lvWatcherNormal, View.GONE);
            setVisibilityView(R.id.listEmpty, View.VISIBLE);
        }
        else
        {
            setVisibilityView(R.id.lvWatcherNormal, View.VISIBLE);
            setVisibilityView(R.id.listEmpty, View.GONE); 
        }
    }

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
	{}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// The state is stored before the check, so an updatePage that arrives during this refresh
		// already sees idle and reloads directly.
		mScollState = scrollState;
		if( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mIsNeedUpdate )
			refreshList();
	}
	
	@Override
	public void onItemClick(AdapterView<?> adtView, View arg1, int pos, long arg3)
	{
		// The clicked CGAME_INFO goes out as the message object, and both int arguments are 0.
		sendMessageToHandler(SceneWatcher.NORMAL_JOINROOM, 0, 0, adtView.getAdapter().getItem(pos));
	}
	
	public class WatcherNormalAdapter extends BaseAdapter
    {
        public WatcherNormalAdapter()
        {}
        
        /**
         * The previous list object is emptied before the reference is swapped, then
         * notifyDataSetChanged makes the ListView rebind every visible row.
         */
        public void setDataSet(ArrayList<CGAME_INFO> src)
        {
            if( mRoomList != null )
                mRoomList.clear();
            mRoomList = null;
            mRoomList = src;
            notifyDataSetChanged();
        }
        
        @Override
        public int getCount()
        {
            return (mRoomList == null) ? 0 : mRoomList.size();
        }
        
        @Override
        public Object getItem(int position)
        {
            // Returns null for a negative or too-large position or when there is no data, and
            // getView relies on that to skip binding.
            return (mRoomList != null && position >= 0 && position < mRoomList.size()) ? mRoomList.get(position) : null;
        }
        @Override
        public long getItemId(int position)
        {
            // The id is just the position, so it does not follow a room across refreshes.
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if( parent == null )
                return null;
            
            LayoutInflater inflater =LayoutInflater.from(parent.getContext());
            Resources res = parent.getResources();
            
            ViewHolder h = null;
            if( convertView == null )
            {
                // The row layout id may be replaced by an OptimusVu variant, and initViewHolder
                // looks up the same view ids in whichever layout is inflated.
                int resID = R.layout.scene_page_watcher_normal_row;
                if(TygemManager.getInstance().isOptimusVu())
                    resID = OptimusVuFactory.createVuResource(resID);
                convertView = inflater.inflate(resID, parent, false);
                h = initViewHolder(convertView);
                convertView.setTag( h );
            }
            else
            {
                h = (ViewHolder)convertView.getTag();
            }
            
            
            
            Object tmp = getItem(position);
            // When there is no valid item, the view is returned without being bound.
            if( tmp == null || !(tmp instanceof CGAME_INFO)  )
                return convertView;
            
            CGAME_INFO gameInfo = (CGAME_INFO)tmp;
            updateRoom_isEnd(convertView, gameInfo);
            updateRoomNo(res, h, gameInfo);
            updateRoomState(res, h, gameInfo);
            updateRoomUser(res, h, gameInfo);
            
            
            
            
            return convertView;
        }
        
        private void updateRoom_isEnd(View convertView, CGAME_INFO game)
        {
            if( game != null )
            {
                // Alpha is set on both branches because a recycled row keeps the alpha it had for
                // its previous room.
                if( !game.IsDaekukOn() )
                    TygemUtil.setAlpha(convertView, 0.5f);
                else
                    TygemUtil.setAlpha(convertView, 1.0f);
            }
        }
        
        private void updateRoomNo(Resources res, ViewHolder holder, CGAME_INFO gameInfo)
        {
            if( holder.roomNo != null)
            {
                // The room number is followed directly by a string resource, so bangNo 12 gives
                // "12" plus that resource text.
                String tempStr = gameInfo.bangNo + res.getString(R.string.game_daekuk_room_number);
                holder.roomNo.setText(tempStr); 
            }
        }
        
        private void updateRoomState(Resources res, ViewHolder holder, CGAME_INFO gameInfo)
        {
            if( holder.section != null )
            {
                if( gameInfo != null )
                {
                    short roomState = gameInfo.status;
                    String tempStr = StringUtil.Util_RoomstatusToText(res, roomState);
                    holder.section.setText(tempStr); 
                }
            }
        }
        
        /**
         * The name shown in each slot comes from getWhiteName or getBlackName. A grade and a flag
         * are set for a slot only when its name is non-empty; otherwise the grade stays "".
         */
        private void updateRoomUser(Resources res, ViewHolder holder, CGAME_INFO gameInfo)
        {
            String w = gameInfo.getWhiteName();
            String w_grade = "";
            String b = gameInfo.getBlackName();
            String b_grade = "";
            int ntype = 0;
            // When ISWHITE(dolcolor) is false, the fields are crossed: the w slot takes its grade,
            // platform and flag from the black fields, and the b slot takes them from the white
            // fields.
            if (Define.ISWHITE(gameInfo.dolcolor) ) 
            {
                 if( w != null && w.length() > 0 )
                 {
                     w_grade = StringUtil.Util_GradeToText(res, gameInfo.whiteGeuk, false);
                     ntype = TygemManager.getInstance().getUserPlatform(StringUtil.GetString(gameInfo.whiteId));
                     holder.w_flag.setImageResource( TygemUtil.getNationFlagDrawable(gameInfo.w_nCode, ntype, gameInfo.w_cCode));
                 }
                 
                 if( b != null && b.length() > 0 )
                 {
                     b_grade = StringUtil.Util_GradeToText(res, gameInfo.blackGeuk, false);
                     ntype = TygemManager.getInstance().getUserPlatform(StringUtil.GetString(gameInfo.blackId));
                     holder.b_flag.setImageResource( TygemUtil.getNationFlagDrawable(gameInfo.b_nCode, ntype, gameInfo.b_cCode));
                 }
            }
            else
            {
                if( w != null && w.length() > 0 )
                {
                    w_grade = StringUtil.Util_GradeToText(res, gameInfo.blackGeuk, false);
                    ntype = TygemManager.getInstance().getUserPlatform(StringUtil.GetString(gameInfo.blackId));
                    holder.w_flag.setImageResource( TygemUtil.getNationFlagDrawable(gameInfo.b_nCode, ntype, gameInfo.b_cCode));
                }
                
                if( b != null && b.length() > 0 )
                {
                    b_grade = StringUtil.Util_GradeToText(res, gameInfo.whiteGeuk, false);
                    ntype = TygemManager.getInstance().getUserPlatform(StringUtil.GetString(gameInfo.whiteId));
                    holder.b_flag.setImageResource( TygemUtil.getNationFlagDrawable(gameInfo.w_nCode, ntype, gameInfo.w_cCode));
                }
            }
            
            
            // Name and grade are joined by one space, so a non-empty name with an empty grade ends
            // in a space.
            holder.w_name.setText(w + " " + w_grade);
            holder.b_name.setText(b + " " + b_grade);
        }
        
        
        
        /**
         * Runs only for newly inflated rows; the holder is stored in the view's tag so recycled
         * rows skip the id lookups.
         */
        private ViewHolder initViewHolder (View convertView)
        {
            ViewHolder holder = new ViewHolder();
            
            holder.roomNo = (TextView)convertView.findViewById(R.id.tvRoomNo);
            holder.section = (TextView)convertView.findViewById(R.id.tvRoomSusun);
            holder.w_flag = (ImageView)convertView.findViewById(R.id.ivRoomWhiteFlag);
            holder.w_name = (TextView)convertView.findViewById(R.id.tvRoomWhite);
            holder.b_flag = (ImageView)convertView.findViewById(R.id.ivRoomBlackFlag);
            holder.b_name = (TextView)convertView.findViewById(R.id.tvRoomBlack);
            
            return holder;
        }
        
        class ViewHolder 
        {
            public TextView roomNo;
            public TextView section;
            
            public ImageView w_flag; // 국기
            public TextView w_name;
            
            public ImageView b_flag; // 국기
            public TextView b_name;
        }
        
    }
}
