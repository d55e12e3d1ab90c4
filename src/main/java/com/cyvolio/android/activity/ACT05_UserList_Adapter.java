/*
 * Supplies the rows of a user list to an Android list view. TygemManager fills _rowUserList in
 * place. setCategory and updateUsers fetch by category alone, while updateListByString and
 * updateUsers_v2 fetch with the stored category and filter word. The category and filter word are
 * static, so every instance shares the last values set, and updateUsers_v2 reapplies whatever
 * updateListByString stored. getView binds one CWHO_INFO to each recycled row: flags, name or id,
 * grade, win and loss counts, and a position or an unavailable message.
 */
package com.cyvolio.android.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;

import java.util.ArrayList;
import java.util.Locale;

public class ACT05_UserList_Adapter extends BaseAdapter 
{
    LayoutInflater _inflater;
    Context _context;
    ArrayList<CWHO_INFO> _rowUserList;
    /**
     * Static defaults, used until setCategory or updateListByString replaces them and shared
     * across all instances.
     */
    static int _userCategory = 32;
    static String _userFilteringWord = String.valueOf(-99);
    
    
    class ViewHolder 
    {
        ImageView NationFlag;
        ImageView NationFlag_gm; //골드멤버십 플래그
        TextView txt1;
        TextView txt2;
        TextView txt3;
        TextView txt4;
        TextView txt5;
    }

    public ACT05_UserList_Adapter(Context context, ArrayList<CWHO_INFO> _arrUserList)
    {
        _inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );               
        _context = context;
        { //just recv data for user
        	_rowUserList = _arrUserList;
        }
    }//end constructor
    
    /**
     * Stores the list object without notifying, so the view changes only on a later
     * notifyDataSetChanged.
     */
    public void setUserList( ArrayList<CWHO_INFO> userlist)
    {
    	_rowUserList = userlist;
    }
    
	/**
	 * The category is saved before the fetch so later updateUsers calls reuse it.
	 */
	public void setCategory(int category, boolean isRefresh)
	{
		_userCategory = category;
		
		if(_rowUserList == null)
			_rowUserList = new ArrayList<CWHO_INFO>();
		
        // Locks the list object while TygemManager refills it in place.
        synchronized (_rowUserList) {
    		TygemManager.getInstance().getUserList(_userCategory, _rowUserList);
		}
		
		if(isRefresh)
			notifyDataSetChanged();
	}

	/**
	 * Re-fetches the list for the stored category without a filter word and always notifies
	 * afterwards.
	 */
	public void updateUsers(ArrayList<String> users)
	{
		if(_rowUserList == null)
			_rowUserList = new ArrayList<CWHO_INFO>();
		
		synchronized (_rowUserList) {
			TygemManager.getInstance().getUserList(_userCategory, _rowUserList);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Re-fetches with the stored category and filter word, and notifies while still holding the
	 * list lock.
	 */
	public void updateUsers_v2(ArrayList<String> users)
	{
	
		if(_rowUserList == null)
			_rowUserList = new ArrayList<CWHO_INFO>();
		
		synchronized (_rowUserList) {
			TygemManager.getInstance().getUserListSearchFilter(_userCategory, _userFilteringWord, _rowUserList);
		    notifyDataSetChanged();	
		}
		
	}
    
    public int getCount() 
    {
        return _rowUserList == null ? 0 : _rowUserList.size();
    }

    public Object getItem(int position) 
    {
        return _rowUserList.get(position);
    }

    public long getItemId(int position) 
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = _inflater.inflate(R.layout.act05_users_row, parent, false);
            holder = new ViewHolder();
            holder.NationFlag = (ImageView)convertView.findViewById(R.id.userRow_nation);
            holder.NationFlag_gm = (ImageView)convertView.findViewById(R.id.userRow_nation_gm);
            holder.txt1 = (TextView)convertView.findViewById( R.id.userRow_txt1 );
            holder.txt2 = (TextView)convertView.findViewById( R.id.userRow_txt2 );
            holder.txt3 = (TextView)convertView.findViewById( R.id.userRow_txt3 );
            holder.txt4 = (TextView)convertView.findViewById( R.id.userRow_txt4 );
            holder.txt5 = (TextView)convertView.findViewById( R.id.userRow_txt5 );
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }
       
        // With a null list nothing is bound, and the row is returned as inflated or recycled.
        CWHO_INFO who = (_rowUserList == null)? null:_rowUserList.get(position);
		if( who != null)
		{           
            // 네이션 코드
			int nationCode = who.nation_code;
			
			// 언어설정이 중국어이면서 네이션코드가 중국(55)인 경우 대만(250)으로 변경합니다.
			if (Locale.getDefault().getLanguage().equals("zh") && nationCode==55){
				nationCode = 250;
			}
			
            int resId = TygemUtil.getNationFlagDrawable(nationCode);
            holder.NationFlag.setImageResource(resId);            
            // 멤버십 플래그 출력
            resId = TygemUtil.getNationFlag_GM(who.cCode, who.platform);
            holder.NationFlag_gm.setImageResource(resId);
            
            // When the row's cCode equals the signed-in user's cCode the id is shown, otherwise
            // the nickname.
            if( TygemManager.getInstance().get_userInfo().cCode == who.cCode)
            	holder.txt1.setText( StringUtil.GetString(who.Id) );
            else
            	holder.txt1.setText( StringUtil.GetString(who.UserNick) );
            
            holder.txt2.setText(StringUtil.Util_GradeToText(_context, who.geuk, false) );
            // The count is joined to the localized suffix with no separator, for example 12
            // followed by the win text.
            holder.txt3.setText(who.r_win + _context.getResources().getString(R.string.match_win));
            holder.txt4.setText(who.r_lose + _context.getResources().getString(R.string.match_lose));
            if(who.invite == 0) //대국 가능 중
            {
                // The colour is set on every bind, so a recycled row never keeps the other state's
                // colour.
                holder.txt5.setTextColor( Color.rgb(164,128,96));
                holder.txt5.setText(StringUtil.Util_PositionToText(_context, who.pos));
            } else { //대국 불가 중
                holder.txt5.setTextColor( Color.rgb(187,55,20));
                holder.txt5.setText(_context.getResources().getString(R.string.daekuk_impossible));
            }//end if
                    
		}//end if       
		        
        return convertView;
    }

    public void clear()
    {
        if(_rowUserList == null || _rowUserList.size() == 0)
            return;
        
        _rowUserList.clear();
        notifyDataSetChanged();
    }

    /**
     * Stores the search type as the shared category and the word as the shared filter. It then
     * refills the list and notifies, creating an empty list first if none is set.
     */
    public void updateListByString(int selSearchType, String s)
    {
        _userCategory = selSearchType;
        _userFilteringWord  = s;
        
        if(_rowUserList == null)
            _rowUserList = new ArrayList<CWHO_INFO>();
        
        synchronized (_rowUserList) {
            TygemManager.getInstance().getUserListSearchFilter(_userCategory, _userFilteringWord, _rowUserList);
            notifyDataSetChanged();
        }
    }
}
