/*
 * Shows the live game rooms that can be watched as a list, switching to a placeholder view when
 * there are none. updatePage hands an ArrayList whose first element is a MOB_GAME_INFO to
 * WatcherLiveAdapter, which fills each recycled row through a ViewHolder kept in the row's tag:
 * dimming, subject, room number, state, both players and the betting bar. Tapping a row posts
 * SceneWatcher.LIVE_JOINROOM to the page handler with that row's MOB_GAME_INFO. InitView must run
 * before updatePage, because mAdapter is created there and data arriving earlier is dropped.
 */
package com.cyvolio.android.ux.page;

import android.content.res.Resources;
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
import com.cyvolio.android.data.CContestDesc;
import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.data.CPeopleDesc;
import com.cyvolio.android.data.MOB_GAME_INFO;
import com.cyvolio.android.util.Arrays;
import com.cyvolio.android.util.OptimusVuFactory;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.ControllerBettingBar;
import com.cyvolio.android.ux.SceneWatcher;
import com.cyvolio.android.ux.widget.BettingBarView;

import java.util.ArrayList;

public class ScenePageWatcherLive extends ScenePage implements AdapterView.OnItemClickListener {
	
	/**
	 * Stays null unless InitView finds a ListView under lvWatcherLive, in which case updatePage
	 * still toggles visibility but never passes data on.
	 */
	private WatcherLiveAdapter mAdapter = null;
	
	@Override
	protected View OnCreateView(LayoutInflater inflater, ViewGroup grp)
	{
		return inflater.inflate(R.layout.scene_page_watcher_live, grp, false);
	}
	
	@Override
	protected void InitView(View view)
	{

		View listView = view.findViewById(R.id.lvWatcherLive);
		if(listView != null)
		{
			if(listView instanceof ListView)
			{
				ListView liveList = (ListView)listView;
				mAdapter = new WatcherLiveAdapter();
			    liveList.setAdapter(mAdapter);
			    liveList.setOnItemClickListener(this);
			}
		}
		// Starts with the list shown and the placeholder hidden, before any data has arrived.
		showEmpty(false);
	}
	
	public int getTabNameResouceID()
	{
		return R.string.category_watcher_live;
	}
	
	public void updatePage(Object data)
	{
		super.updatePage(data);

		// Null data shows the placeholder; any value that is not an ArrayList leaves the current
		// visibility untouched.
		if(data == null)
		{
			showEmpty(true);
		}
		else if(data instanceof ArrayList)
		{
			ArrayList<?> tmp = (ArrayList<?>)data;
			if(tmp.size() > 0)
			{
				// Only the first element's type is checked before the unchecked cast; an empty
				// list skips the adapter, so its old rows remain but the list is hidden below.
				Object checkObj = tmp.get(0);
				if(checkObj instanceof MOB_GAME_INFO)
				{
					if(mAdapter != null)
					{
						mAdapter.setDataSet((ArrayList<MOB_GAME_INFO>)tmp);
					}
				}
			}
			
			showEmpty(tmp.size() == 0 ? true:false);
		}
	}
	
	private void showEmpty(boolean isEmpty)
	{
		if(isEmpty)
		{
			setVisibilityView(R.id.lvWatcherLive, View.GONE);
			setVisibilityView(R.id.listEmpty, View.VISIBLE);
		}
		else
		{
			setVisibilityView(R.id.lvWatcherLive, View.VISIBLE);
			setVisibilityView(R.id.listEmpty, View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adtView, View view, int pos, long id) {

		// The item comes from the adapter's bounds-checked getItem, so it is null when pos is out
		// of range; both int arguments are always 0.
		sendMessageToHandler(SceneWatcher.LIVE_JOINROOM, 0, 0, adtView.getAdapter().getItem(pos));
	}
	
	public class WatcherLiveAdapter extends BaseAdapter {
		
		/**
		 * Holds the caller's list by reference rather than a copy, so the adapter and caller share
		 * one object.
		 */
		private ArrayList<MOB_GAME_INFO>  mRoomList = null;
		
		
		public void setDataSet(ArrayList<MOB_GAME_INFO> src)
		{
			// Empties the previously passed list before storing src; if src is that same object it
			// is emptied too. notifyDataSetChanged then makes the ListView re-query getCount and
			// getView.
			if( mRoomList != null)
				mRoomList.clear();
			mRoomList = null;
			mRoomList = src;
			
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {			
			return mRoomList == null ? 0 : mRoomList.size();
		}

		@Override
		public Object getItem(int position) {
			
			// Out-of-range or missing data yields null, which getView skips and onItemClick
			// forwards as is.
			return mRoomList != null && position >= 0 && position < mRoomList.size() ? mRoomList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// The do/while(false) block lets the parent check break straight to the return, giving
			// null when there is no parent.
			do {
				if (parent == null)
					break;
				
				
				ViewHolder holder;
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				Resources res = parent.getResources();
				
				if (convertView == null) {
					int resID = R.layout.scene_page_watcher_live_row;									
					// On an Optimus Vu device the row layout id is swapped for the one
					// OptimusVuFactory maps it to.
					if (TygemManager.getInstance().isOptimusVu()) {
						resID = OptimusVuFactory.createVuResource(resID);
					}
					convertView = inflater.inflate(resID, parent, false);
					
					holder = initViewHolder(convertView);
					convertView.setTag(holder);
				} 
				else {
					// Recycled rows reuse the holder stored in their tag, so every field, alpha
					// and bar visibility must be set again for the new item.
					holder = (ViewHolder) convertView.getTag();
				}
				view = convertView;
				
				Object tmp = getItem(position);
				if(tmp != null)
				{
					if(tmp instanceof MOB_GAME_INFO)
					{
						MOB_GAME_INFO gameInfo = (MOB_GAME_INFO)tmp;
						
						updateRoom_isEnd(convertView,gameInfo); 
						updateRoomSubject(res, holder, gameInfo);
						updateRoomNo(res, holder, gameInfo);
						updateRoomState(res, holder, gameInfo);
						updateRoomUser(res, holder, gameInfo);
						
						// Betting data is drawn only when the user is not a minor and
						// m_bettingFlag is nonzero; otherwise the betting bar is hidden.
						boolean bBetGame = TygemManager.getInstance().isMinior() || gameInfo.m_bettingFlag == 0 ? false: true;
						if(bBetGame)
							UpdateRoomBettingInfo(res, holder, gameInfo);
						else
							ShowBetBar(false, convertView);
							
					}
				}

			} while (false);
			return view;
		}
		
		private void ShowBetBar(boolean bShow, View convertView) {
			
			View v = convertView.findViewById(R.id.llBettingBar);			
			if(bShow)
				v.setVisibility(View.VISIBLE);
			else
				v.setVisibility(View.GONE);
		}

		private void UpdateRoomBettingInfo(Resources res, ViewHolder holder,
				MOB_GAME_INFO gameInfo) {
			if (gameInfo != null) {
	
				// A negative rate on either side, or both rates zero, sets the bar to 0/0, which
				// also keeps the division below from using a zero total.
				if (gameInfo.m_whiteRate < 0 || gameInfo.m_blackRate < 0
						|| gameInfo.m_whiteRate == 0 && gameInfo.m_blackRate == 0 
						) {
					holder.mCBB.SetPerCent(0.0f, 0.0f);
				} else {
					
					// wRate is taken from m_blackRate and bRate from m_whiteRate. Example:
					// m_blackRate 30 and m_whiteRate 10 give 3.0 and 1.0, tot 4.0, so wPercent 75
					// and bPercent 25; the division by 10 cancels out of the ratio.
					float wRate = gameInfo.m_blackRate / 10.0f;
    	        	float bRate = gameInfo.m_whiteRate / 10.0f;
    	        	float tot = wRate + bRate;
    	        	float wPercent = (wRate * 100) / tot;
    	        	float bPercent = (bRate * 100) / tot;
    	        	
    	        		
					holder.mCBB.DoAction(wPercent, bPercent, true);
				}
			}
		}
		
		/**
		 * Returns the bytes after the first occurrence of the four-byte marker cmp, or a full copy
		 * when none is found. The loop stops at length minus 4, so a marker ending on the final
		 * byte is not matched.
		 */
		private byte[] normalizeComment(byte[] commnet) {

			byte[] cmp = { 0x20, 0x40, 0x24, 0x20 };
			boolean isFind = false;
			byte[] bs = null;
			for (int i = 0; i < commnet.length - cmp.length; i++) {
				if (commnet[i] == cmp[0]) {
					if (Arrays.equals(Arrays.copyOfRange(commnet, i, cmp.length + i), cmp)) {
						isFind = true;
						bs = Arrays.copyOfRange(commnet, i + cmp.length, commnet.length);
						break;
					}
				}
			}
			if (!isFind) {
				bs = Arrays.copyOfRange(commnet, 0, commnet.length);
			}

			return bs;
		} 
		
		/**
		 * Builds a prefix from the tournament number, contest name, step, round and kuk, each
		 * followed by a space, skipping any that are zero or absent; the room title is appended
		 * only when the service code is 0 and the title has at least 7 bytes.
		 */
		private String parsingComment(Resources res, MOB_GAME_INFO game) {

			StringBuilder sb = new StringBuilder();
			String tmp = null;

			if (game.getTonament_num() > 0) {
				tmp = String.format(res.getString(R.string.CONTEST_NUMBER), game.getTonament_num());
				sb.append(tmp);
				sb.append(" ");
			}
			if (game.getTonament_name() > 0) {
				// The contest is looked up by the string form of getTonament_nameEx, although the
				// check above uses getTonament_name.
				CContestDesc contest = TygemManager.getInstance().getContest(""+game.getTonament_nameEx());
				if (contest != null) {
					tmp = contest.GetShowName();
					sb.append(tmp);
					sb.append(" ");
				}
			}

			if (game.getTonament_vs() > 0) {
				// The step text is found by resource name, so a step of 3 looks up
				// "CONTEST_STEP3".
				String res_vs = StringUtil.FindText(res, "CONTEST_STEP"+ game.getTonament_vs());
				tmp = String.format( res_vs);
				sb.append(tmp);
				sb.append(" ");
			}

			if (game.getTonament_round() > 0) {
				tmp = String.format(res.getString(R.string.CONTEST_ROUND_FORMAT), game.getTonament_round());
				sb.append(tmp);
				sb.append(" ");
			}

			if (game.getTonament_kuk() > 0) {
				tmp = String.format(res.getString(R.string.CONTEST_KUK_FORMAT), game.getTonament_kuk());
				sb.append(tmp);
				sb.append(" ");
			}

			if (game.getTonament_ServiceCode() != 0)
				return sb.toString();

			byte[] commnet = game.m_title;
			if (commnet.length < 7)
				return sb.toString();

			// For room type 6 everything up to and including the marker is dropped before the
			// event code is read.
			if (game.m_roomType == 6) {
				commnet = normalizeComment(commnet);
			}

			String strEventCode = null;
			String strComnet = null;
			int i = 0;
			// The first 7 bytes are read as the event code using the platform default charset.
			strEventCode = new String(Arrays.copyOfRange(commnet, i, i + 7));
			i += 7;

			// A title of exactly 7 bytes leaves strComnet null, so only the prefix is returned.
			if (commnet.length > i) {
				strComnet = StringUtil.GetString(Arrays.copyOfRange(commnet, i, commnet.length));

				boolean isNumString = false;
				try {
					Integer.valueOf(strEventCode);
					isNumString = true; // 에러가 나지 않는다면 숫자이다.
				} catch (Exception e) {
					isNumString = false;
				}

				// A non-numeric code means the title has no code prefix, so the whole title is
				// decoded instead of the bytes after position 7.
				if (!isNumString) {
					// 숫자가 아니라면 포맷이 없는것이다.
					// 이경우에 에러가 나지 않도록 한다.
					strComnet = StringUtil.GetString(commnet);
				}

				// The first 4 characters are dropped; a shorter string throws, the exception is
				// swallowed and the text stays as it was, and the finally block still removes each
				// [EVENT_11x] tag.
				try {
					// 앞에 이벤트 코드를 잘라준다.
					strComnet = strComnet.substring(4);
				} catch (Exception ex) {
				} finally {
					String keyword[] = { "[EVENT_11A]", "[EVENT_11B]", "[EVENT_11C]" };

					// [EVENT_11A] 와 같은 포멧 삭제
					for (String key : keyword) {
						if (strComnet.contains(key)) {
							strComnet = strComnet.replace(key, "");
						}
					}
				}
			}

			if (strComnet != null)
				sb.append(strComnet);
			
			
			return sb.toString();
		}
		
		private void updateRoom_isEnd(View convertView,MOB_GAME_INFO game) {

			if (game != null)
			{
				// State 4 dims the row to half opacity; every other state resets it to full, which
				// a recycled row needs.
				if (game.m_roomState == 4)
				{
					TygemUtil.setAlpha(convertView, 0.5f);
				}
				else
				{
					TygemUtil.setAlpha(convertView, 1.0f);
				}
			}
		}
		
		private void updateRoomSubject(Resources res, ViewHolder holder, MOB_GAME_INFO game) {

			if (game != null)
			{
				new StringBuilder();
				
				// An exception while building the subject is swallowed, leaving the title text as
				// it was set before.
				try {
					
					String subject = parsingComment(res,game); 
				
					// An empty subject falls back to the category_watcher_big string.
					if(subject == null || subject.length() == 0)
						subject =  res.getString(R.string.category_watcher_big);
					
					if (holder.title != null) {
						holder.title.setText(subject);
					}
					
		    	} catch (Exception e) {
		    	 
		    	}
				
			}

		}
		
		private void updateRoomNo(Resources res, ViewHolder holder, MOB_GAME_INFO gameInfo) {
			if (holder.roomNo != null) {
				// The room number is followed directly by the room-number suffix string.
				String tempStr = ""+ ( gameInfo.m_roomNo + res.getString(R.string.game_daekuk_room_number));
				holder.roomNo.setText(tempStr);
			}
		}
		
		private void updateRoomState(Resources res, ViewHolder holder, MOB_GAME_INFO gameInfo) {
			if (holder.section != null && gameInfo != null) {
				
				final short roomState = gameInfo.m_roomState;
				// States 11 to 14 use the title colour and all others the watcher-state colour;
				// the text comes from Util_RoomstatusToText in both cases.
				if(roomState >= 11 && roomState <= 14 )	{
					int clr = res.getColor(R.color.s4_darkbrown_title);
					String tempStr =  StringUtil.Util_RoomstatusToText(res, gameInfo.m_roomState);				
					holder.section.setText(tempStr);
					holder.section.setTextColor(clr);
				}
				else {
					int clr = res.getColor(R.color.s4_darkbrown_watcher_state);
					String tempStr =  StringUtil.Util_RoomstatusToText(res, gameInfo.m_roomState);				
					holder.section.setText(tempStr);
					holder.section.setTextColor(clr);
				}
			}
		}
		
		/**
		 * Gives an empty string when the trimmed id has no people entry.
		 */
		private String GetProName(byte [] nick)
		{
			String sShowID = "";
			
			String sID = StringUtil.GetString(TygemUtil.trim(nick));
			CPeopleDesc people = TygemManager.getInstance().getPeople(sID);
			if(people != null)
			{
				sShowID = people.GetShowName();
			}
			
				return sShowID;
		}
		
		private void updateRoomUser(Resources res, ViewHolder holder, MOB_GAME_INFO gameInfo) {
			
			byte []  tmp = gameInfo.m_whiteIdOrNick;
			String w = StringUtil.GetString(TygemUtil.trim(tmp)); 
			String w_grade = "";
			String proName="";
			short wNcode = 0;
			boolean isWhiteOpt = false;
			
			{
				// 프로 기사는 표시 이름을 사용한다.
				if (gameInfo.m_whiteGrade >= 27)
		        {
		    		proName = GetProName(tmp);
		    		if (proName != null && proName != "") w = proName;
		        }
			}	
			
			w_grade = StringUtil.Util_GradeToText(res, gameInfo.m_whiteGrade, isWhiteOpt);
			wNcode    = gameInfo.m_whiteNcode;
			
			// The stored game room is fetched only when the white name is empty, so the black
			// fallback further down applies only in that case.
			CGAME_INFO game = null;    
			if (w == null || w.length() == 0)            		
			{
				game = TygemManager.getInstance().getGameRoom(gameInfo.m_roomNo);
				if (game != null) 
				{
					w = game.getWhiteName();
					w_grade = StringUtil.Util_GradeToText(res, game.getWhiteGeuk(), isWhiteOpt);
					wNcode = game.getWhiteNcode();
				}
			}
			
			holder.w_flag.setImageResource(TygemUtil.getNationFlagDrawable(wNcode));
			holder.w_name.setText(w + " "+w_grade);
			
				tmp = gameInfo.m_blackIdOrNick;			
			String b_grade = "";
			short bNcode=0;
			boolean isBlackOpt = false;
			
			String b = StringUtil.GetString(TygemUtil.trim(tmp));  
			if (gameInfo.m_blackGrade >= 27)
	        {
	    		
	    		proName = GetProName(tmp);
	    		if (proName != null && proName != "") 
	    			b = proName;
	        }
			b_grade = 	StringUtil.Util_GradeToText(res, gameInfo.m_blackGrade, isBlackOpt);
	        bNcode= gameInfo.m_blackNcode;
	         
	        if ((b == null || b.length() == 0) && game != null)
	        {
	        	b = game.getBlackName();
	        	b_grade =  StringUtil.Util_GradeToText(res, game.getBlackGeuk(), isBlackOpt);
	        	bNcode = game.getBlackNcode();
	        }
	    			
			holder.b_flag.setImageResource(TygemUtil.getNationFlagDrawable(bNcode));			
			holder.b_name.setText(b+" "+b_grade);
		}
		
		/**
		 * Looks up each row view once per inflated row and attaches a ControllerBettingBar built
		 * on that row, so getView does not search the views again.
		 */
		public ViewHolder initViewHolder(View convertView)
		{
			ViewHolder holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tvRoomSubject);
			holder.roomNo = (TextView) convertView.findViewById(R.id.tvRoomNo);
			holder.section = (TextView) convertView.findViewById(R.id.tvRoomState);
			
			holder.w_flag = (ImageView) convertView.findViewById(R.id.ivRoomWhiteFlag);
			holder.w_name = (TextView) convertView.findViewById(R.id.tvRoomWhite);
			holder.b_flag = (ImageView) convertView.findViewById(R.id.ivRoomBlackFlag);
			holder.b_name = (TextView) convertView.findViewById(R.id.tvRoomBlack);
			holder.w_bettingPercent = (TextView)convertView.findViewById(R.id.ivRoomWhiteBetting);
			holder.b_bettingPercent = (TextView)convertView.findViewById(R.id.ivRoomBlackBetting);
			holder.bettingBar = (BettingBarView) convertView.findViewById(R.id.bettingbar);
			   
			holder.mCBB = new ControllerBettingBar(convertView); 
			
			return holder;
		}
	}
	
	/**
	 * Per-row cache of child views, created by initViewHolder and stored as the row's tag.
	 */
	class ViewHolder {
		public TextView title;
		public TextView roomNo;
		public TextView section;
		
		public ImageView w_flag;
		public TextView w_name;			
		public ImageView b_flag;
		public TextView b_name;
		public TextView w_bettingPercent;
		public TextView b_bettingPercent;
		public BettingBarView bettingBar;
		public ControllerBettingBar     mCBB;
	}
}
