/*
 * Supplies the rows of a game-room list to an Android list view. TygemManager provides the room
 * data. setCategory fetches a category's rooms into _rowRoomList, and updateRooms edits that list
 * from a set of game numbers. The constructor, setRoomList and setCategory also copy the rows into
 * _bufferList, which updateListByString filters by search type and word back into the shown list.
 * getView binds one CGAME_INFO to a recycled row: it picks icons from the bet and room type,
 * orders the players' grades and flags by the low bits of dolcolor, and formats the room number,
 * person count and status. The context and the current category are static, so every instance
 * shares them.
 */
package com.cyvolio.android.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.android.Define;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.util.OptimusVuFactory;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;

import java.util.ArrayList;
import java.util.Locale;

public class ACT04_RoomList_Adapter extends BaseAdapter 
{
    /**
     * Taken from the context passed to the constructor and used only to inflate new rows in
     * getView.
     */
    LayoutInflater _inflater;
    
    /**
     * Rows currently shown. The constructor and setRoomList store the caller's list object itself,
     * so clear and the search refill change that same object.
     */
    ArrayList<CGAME_INFO> _rowRoomList;
    /**
     * Unfiltered copy of the last loaded rows. updateListByString always filters from here, so
     * narrowing a search and then widening it brings rows back.
     */
    ArrayList<CGAME_INFO> _bufferList;
    /**
     * Static, so the context of the most recently constructed adapter is the one every instance
     * uses for strings and grade text.
     */
    static Context _context = null;
    /**
     * Static category shared by all instances. setCategory sets it and updateRooms reuses it.
     */
    static int _category = 0;
    
    /**
     * Caches a row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHolder 
    {
        ImageView roomTypeImage;
        ImageView roomTypeImage_add;
        TextView txt1;        
        TextView txt2;
        TextView txt3;
        TextView txt4;
        TextView txt5;
        TextView txt6;
        TextView txt7;
        ImageView wNationFlag;
        ImageView wNationFlag_gm;
        ImageView bNationFlag;
        ImageView bNationFlag_gm;
        TextView tvEndStatus;
    }

    /**
     * A null list is allowed. The buffer then starts empty and getCount reports 0.
     */
    public ACT04_RoomList_Adapter ( Context context, ArrayList<CGAME_INFO> _arrRoomList)
    {
        _inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
               
        _context = context;
        { //just recv data for user
        	_rowRoomList = _arrRoomList;
        	_bufferList = new ArrayList<CGAME_INFO>();
            if( _rowRoomList != null)
                _bufferList.addAll(_rowRoomList);

        }
    }//end constructor

    public int getCount() 
    {
        return _rowRoomList == null ? 0 : _rowRoomList.size();
    }

    public CGAME_INFO getItem(int position) 
    {
    	// A position outside the shown rows gives null rather than an index exception.
    	return (position >= 0 && position < _rowRoomList.size()) ? _rowRoomList.get(position) : null;
    }

    public long getItemId(int position) 
    {
        return position;
    }
    
    /**
     * A null list is stored as given and the previous buffer is left as it was. The view is not
     * notified here, so the caller must trigger the refresh.
     */
    public void setRoomList( ArrayList<CGAME_INFO> roomList)
    {
        _rowRoomList = roomList;
        if( _rowRoomList != null)
        {
            // Cleared first so the buffer mirrors the new list instead of growing with each call.
            _bufferList.clear();
            _bufferList.addAll(_rowRoomList);
        }
    }

    public void clear()
    {
        // Only the shown rows are emptied. _bufferList keeps its copy, so a later search can
        // refill the list from it.
        if(_rowRoomList == null || _rowRoomList.size() == 0)
            return;
        _rowRoomList.clear();
        notifyDataSetChanged();
    }
    
    /**
     * Loads a category's rooms into the shown list in place and resets the search, so a category
     * switch starts unfiltered. isRefresh decides whether the view is notified right away.
     */
    public void setCategory(int category, boolean isRefresh)
    {
    	_category = category;
        if(_rowRoomList == null)
            _rowRoomList = new ArrayList<CGAME_INFO>();
    	
        // Locks on the list object while TygemManager fills it, and keeps the lock through the
        // buffer copy so the copy matches the fetched rows.
        synchronized (_rowRoomList) {
        	// Search type 0 with an empty word clears any filter that updateListByString left in
        	// the manager before the list is fetched.
        	TygemManager.getInstance().setRoomSearchFilter(0, "");
    		TygemManager.getInstance().getRoomList(_category, _rowRoomList);
                
                if( _rowRoomList != null)
                {
                    _bufferList.clear();
                    _bufferList.addAll(_rowRoomList);
                }
        }
        
        if(isRefresh)
            notifyDataSetChanged();
    }    
        
    /**
     * Passes the changed game numbers and the shared category to TygemManager, which edits the
     * shown list in place. _bufferList is not refreshed by this call.
     */
    public void updateRooms(ArrayList<Short> games)
    {
        if(_rowRoomList == null)
            _rowRoomList = new ArrayList<CGAME_INFO>();
        
        synchronized (_rowRoomList) {
        	TygemManager.getInstance().updateRoomList(_category, games, _rowRoomList);
        }
            
        notifyDataSetChanged();
    }
    
    /**
     * Search types other than 8, 16 and 32 return at once and leave the shown rows unchanged.
     */
    public void updateListByString(int searchtype, CharSequence word)
    {
        if(null == _rowRoomList || !(8 == searchtype || 16 == searchtype|| 32 == searchtype))
            return;
        // The shown rows are emptied so only buffer matches remain, and the filter is also
        // recorded in TygemManager.
        _rowRoomList.clear();

        String searchWord = word.toString();
        TygemManager.getInstance().setRoomSearchFilter(searchtype, searchWord);
        
        // Example: the buffer holds rooms A, B and C, and only A and C match the word. The shown
        // list becomes A, C, and a later wider word is tested against all three again.
        for(CGAME_INFO game : _bufferList)
            if(TygemUtil.isSearchGame(game, searchtype, searchWord))
                _rowRoomList.add(game);

        notifyDataSetChanged();
    }
    
    	
	public int set_roomTypeImage(ViewHolder view, byte bangType)
	{
		return 0;
	}
			

    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	// A count of -1 for a missing list makes the range test fail for every position. gameInfo
    	// is then null and the row is returned without binding.
    	int count = (null == _rowRoomList)? -1:_rowRoomList.size();
    	CGAME_INFO gameInfo = (0 <= position && position < count)? _rowRoomList.get(position):null;
    	
        ViewHolder holder;
        if (convertView == null)
        {
        	
        	int resID = R.layout.act04_rooms_row;
        	// When the manager's device check is true, the layout id is replaced by the factory's
        	// variant before inflating.
        	if( TygemManager.getInstance().isOptimusVu())
        		resID = OptimusVuFactory.createVuResource(R.layout.act04_rooms_row);
        	
        	// attachToRoot is false because the list view adds the returned row itself.
        	convertView = _inflater.inflate( resID, parent, false);
            holder = new ViewHolder();
            holder.roomTypeImage = (ImageView)convertView.findViewById( R.id.roomRow_listImage );
            holder.roomTypeImage_add = (ImageView)convertView.findViewById( R.id.roomRow_listImage_add);
            holder.txt1 = (TextView)convertView.findViewById( R.id.roomRow_txt1 );            
            holder.txt2 = (TextView)convertView.findViewById( R.id.roomRow_txt2 );
            holder.txt3 = (TextView)convertView.findViewById( R.id.roomRow_txt3 );
            holder.txt4 = (TextView)convertView.findViewById( R.id.roomRow_txt4 );
            holder.txt5 = (TextView)convertView.findViewById( R.id.roomRow_txt5 );
            holder.txt6 = (TextView)convertView.findViewById( R.id.roomRow_txt6 );
            holder.txt7 = (TextView)convertView.findViewById( R.id.roomRow_txt7 );
            holder.wNationFlag = (ImageView)convertView.findViewById(R.id.wNationFlag);
            holder.wNationFlag_gm = (ImageView)convertView.findViewById(R.id.wNationFlag_gm);
            holder.bNationFlag = (ImageView)convertView.findViewById(R.id.bNationFlag);
            holder.bNationFlag_gm = (ImageView)convertView.findViewById(R.id.bNationFlag_gm);
            holder.tvEndStatus = (TextView)convertView.findViewById(R.id.tvEndStatus);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        if( gameInfo != null)
        {
        	// hot is the default bet badge. With the new layout, the badge is picked from resid
        	// instead.
        	int betResource = R.drawable.hot;
        	if (Define._isNewLayoutVersion)
        	{
        		// 게스트/미성년자는 0, 그 외는 2; 빅매치면 +1, 이벤트 베팅 대국은 마지막 리소스
        		int[] resid = {R.drawable.hot_blue, R.drawable.hot, R.drawable.hot_blue, R.drawable.hot, R.drawable.hot_green};
        		int hotOrBet = (TygemManager.getInstance().isGuest() || TygemManager.getInstance().isMinior())? 0 : 2;
        		// Example: a signed-in user who is neither guest nor minor, on a big match, gives
        		// 2 + 1 = 3, which is hot. A guest on an ordinary game gives 0, hot_blue. An event
        		// betting game always takes index 4, hot_green.
        		int code = hotOrBet + ((gameInfo.IsBigMatch())? 1 : 0);
        		if( TygemUtil.isEventBettingGame( gameInfo.notify_level ) )
        		{
        			code = resid.length - 1;
        		}
        		betResource = resid[code];
        		
        	}
        	
            // Bet games show list_image_8 with the badge chosen above. A setup value of 1 replaces
            // that badge with the lock.
            if(gameInfo.IsBetGame())
            {
                holder.roomTypeImage.setBackgroundResource( R.drawable.list_image_8 );
                holder.roomTypeImage_add.setBackgroundResource( betResource );
                if( gameInfo.setup == 1)
                    holder.roomTypeImage_add.setBackgroundResource( R.drawable.lock );
            }// end if
            else
            {
            	// bangType values not listed below set no background, so a recycled row keeps the
            	// icons of the game it showed before.
            	if(gameInfo.bangType == 0)
            	{
            		holder.roomTypeImage.setBackgroundResource( R.drawable.list_image_6 ); //일반 대국 기보 아이콘
            		holder.roomTypeImage_add.setBackgroundResource( R.drawable.no_bet );
            	}
            	else if(gameInfo.bangType == 1)
            	{
            		holder.roomTypeImage.setBackgroundResource( R.drawable.list_image_9 ); //공개기보 아이콘
            		holder.roomTypeImage_add.setBackgroundResource( R.drawable.no_bet );
            	}
            	else if(gameInfo.bangType == 3) 
            	{
            		holder.roomTypeImage.setBackgroundResource( R.drawable.list_image_5 ); //치수 기보 아이콘
                    holder.roomTypeImage_add.setBackgroundResource( R.drawable.no_bet );
            	}
            	else if(gameInfo.bangType == 4 || gameInfo.bangType == 6)
            	{
            		holder.roomTypeImage.setBackgroundResource( R.drawable.list_image_3 ); //계가 대국 기보 아이콘
                    holder.roomTypeImage_add.setBackgroundResource( R.drawable.no_bet );
            	}
            	else if(gameInfo.bangType == 2)
            	{
            		holder.roomTypeImage.setBackgroundResource( R.drawable.list_image_4 ); //기보 아이콘
                    holder.roomTypeImage_add.setBackgroundResource( R.drawable.no_bet );
            	}
            }
            // The names go to txt3 and txt1 by colour whatever dolcolor holds. Only the grades and
            // flags below depend on it.
            holder.txt3.setText(gameInfo.getBlackName());
            holder.txt1.setText(gameInfo.getWhiteName());
            String tempStr = null;
            // Only the low four bits are tested: dolcolor 0x11 takes this branch and 0x12 takes
            // the else branch. Here white's grade and flags fill txt2 and the w-side views, and
            // black's fill txt4 and the b-side views.
            if ((gameInfo.dolcolor & 0x0f) == 1)
            {
		        tempStr = StringUtil.Util_GradeToText(_context, gameInfo.whiteGeuk, false ); 
		        holder.txt2.setText(tempStr);
		        
		        tempStr = StringUtil.Util_GradeToText(_context, gameInfo.blackGeuk, false ); 
				holder.txt4.setText(tempStr);    
				

				// 하얀색 네이션 플래그
				int wNation = gameInfo.w_nCode;
				
				// 언어설정이 중국어이면서 네이션코드가 중국(55)인 경우 대만(250)으로 변경합니다.
				if (Locale.getDefault().getLanguage().equals("zh") && wNation==55){
					wNation = 250;
				}
				
		        int resId = TygemUtil.getNationFlagDrawable(wNation);
		        holder.wNationFlag.setImageResource(resId);
		        
		        // The platform is looked up by the player's id and, together with w_cCode, selects
		        // the gold-member flag image.
		        int platform = TygemManager.getInstance().getUserPlatform(StringUtil.GetString(gameInfo.whiteId));
		        // 하얀색 Gold-Member Flag
		        resId = TygemUtil.getNationFlag_GM(gameInfo.w_cCode, platform);
		        holder.wNationFlag_gm.setImageResource(resId);		        
		        int bNation = gameInfo.b_nCode;
		        
		        // 언어설정이 중국어이면서 네이션코드가 중국(55)인 경우 대만(250)으로 변경합니다.
				if (Locale.getDefault().getLanguage().equals("zh") && bNation==55){
					bNation = 250;
				}
		        // 검은색 네이션 플래그
				resId = TygemUtil.getNationFlagDrawable(bNation);
		        holder.bNationFlag.setImageResource(resId);
		        
		        platform = TygemManager.getInstance().getUserPlatform(StringUtil.GetString(gameInfo.blackId));
		        // 검은색 Gold-Member Flag
			    resId = TygemUtil.getNationFlag_GM(gameInfo.b_cCode, platform);
			    holder.bNationFlag_gm.setImageResource(resId);
            } else {
                // In this branch the order is reversed. Black's grade and flags go to txt2 and the
                // w-side views, and white's go to txt4 and the b-side views.
                tempStr = StringUtil.Util_GradeToText(_context, gameInfo.blackGeuk, false ); 
                holder.txt2.setText(tempStr);
                
                tempStr = StringUtil.Util_GradeToText(_context, gameInfo.whiteGeuk, false ); 
                holder.txt4.setText(tempStr);
                
                // 검은색 네이션 플래그
                int bNation = gameInfo.b_nCode;
                
                // 언어설정이 중국어이면서 네이션코드가 중국(55)인 경우 대만(250)으로 변경합니다.
				if (Locale.getDefault().getLanguage().equals("zh") && bNation==55){
					bNation = 250;
				}
				
		        int resId = TygemUtil.getNationFlagDrawable(bNation);                
		        holder.wNationFlag.setImageResource(resId);
		        
		        int platform = TygemManager.getInstance().getUserPlatform(StringUtil.GetString(gameInfo.blackId));
		        // 검은색 Gold-Member Flag
			    resId = TygemUtil.getNationFlag_GM(gameInfo.b_cCode, platform);
			    holder.wNationFlag_gm.setImageResource(resId);
			    
			    int wNation = gameInfo.w_nCode;
			    
			    // 언어설정이 중국어이면서 네이션코드가 중국(55)인 경우 대만(250)으로 변경합니다.
				if (Locale.getDefault().getLanguage().equals("zh") && wNation==55){
					wNation = 250;
				}			    
		        // 하얀색 네이션 플래그
				resId = TygemUtil.getNationFlagDrawable(wNation);
				holder.bNationFlag.setImageResource(resId);	
				
				platform = TygemManager.getInstance().getUserPlatform(StringUtil.GetString(gameInfo.whiteId));
		        // 하얀색 Gold-Member Flag
			    resId = TygemUtil.getNationFlag_GM(gameInfo.w_cCode, platform);
			    holder.bNationFlag_gm.setImageResource(resId);				
            }
			
            // The format string comes from resources, so where the room number appears in the text
            // depends on the active locale's string.
            String strRoomNo = String.format( _context.getResources().getString(R.string.LS_ROOMNO), gameInfo.bangNo ); 
            holder.txt5.setText(strRoomNo);    
            
            String strBangPerson = String.format( _context.getResources().getString(R.string.BET_XPERSON), gameInfo.bangPerson ); 
            holder.txt6.setText(strBangPerson);    
            
            tempStr = StringUtil.Util_RoomstatusToText(_context, gameInfo.status );
            holder.txt7.setText(tempStr);
            
            // tvEndStatus is null when the inflated layout lacks that view, and both branches then
            // skip it. Status 4 shows it and every other status hides it, so a recycled row never
            // keeps it visible by mistake.
            if( 4 == gameInfo.status && null != holder.tvEndStatus )
            {
            	holder.tvEndStatus.setVisibility( View.VISIBLE );
            }
            else if( null != holder.tvEndStatus )
            {
            	holder.tvEndStatus.setVisibility( View.GONE );
            }
        }                    
        
        return convertView;
    }//end getView
}
