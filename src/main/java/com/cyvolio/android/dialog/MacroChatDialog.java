/*
 * A panel-styled Activity that lists eight preset chat phrases from the chat1 to chat8 string
 * resources. Tapping a phrase returns it to the caller as the CHAT_MSG extra with RESULT_OK and
 * closes the screen. The inner adapter shows each phrase in a row inflated from dlg_chatting_item
 * and reuses rows through a ViewHolder kept in the row's tag.
 */
package com.cyvolio.android.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.android.R;

import java.util.ArrayList;

public class MacroChatDialog extends Activity implements AdapterView.OnItemClickListener{
	
	private TextView  		_tvTitle = null;
	ArrayList<String> _chatCategory = new ArrayList<String>();
	
	@Override
	protected void onApplyThemeResource (Resources.Theme theme, int resid, boolean first){
		super.onApplyThemeResource (theme, resid, first);
		// Applied after super with force set to true, so the panel style's attributes override
		// those of the activity's own theme.
		theme.applyStyle(android.R.style.Theme_Panel, true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dlg_chatting);
		
		ListView listView = (ListView) findViewById(R.id.macroChat);
		
 		// The order of these calls is the order the phrases appear in the list.
 		_chatCategory.add(getResources().getString(R.string.chat1));
 		_chatCategory.add(getResources().getString(R.string.chat2));
 		_chatCategory.add(getResources().getString(R.string.chat3));
 		_chatCategory.add(getResources().getString(R.string.chat4));
 		_chatCategory.add(getResources().getString(R.string.chat5));
 		_chatCategory.add(getResources().getString(R.string.chat6));
 		_chatCategory.add(getResources().getString(R.string.chat7));
 		_chatCategory.add(getResources().getString(R.string.chat8));

		CustomListAdpter adapter = new CustomListAdpter(this, _chatCategory);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	// 닫기 버튼
	public void onClickClose(View v){
		// Finishing without setResult leaves the caller with the Activity default of
		// RESULT_CANCELED.
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> adtView, View v, int pos, long id) {
		
		// The adapter's item at pos, which is one of the phrases added in onCreate.
		Object obj = adtView.getItemAtPosition(pos);
	    
		if(obj == null){
			setResult(RESULT_CANCELED);
			finish();
		}
		else{
			Intent i = new Intent();
			// The cast holds because the adapter is backed only by the String list built in
			// onCreate.
			i.putExtra("CHAT_MSG", (String)obj);
			setResult(RESULT_OK, i);
	    	finish();
		}
	}
	
	class CustomListAdpter extends BaseAdapter{
		private Context 		_ctx			= null;
		private LayoutInflater  _inflater 		= null;
		private ArrayList<String> _chatList = null;
		
		public CustomListAdpter(Context context, ArrayList<String> data){
			_ctx = context;
			_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			_chatList = data;
		}

		@Override
		public int getCount() {
			return _chatList.size();
		}
		
		@Override
		public Object getItem(int pos) {
			return _chatList.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			// Every row reports id 0. onItemClick works from pos, so nothing here relies on
			// distinct ids.
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			final String item = _chatList.get(pos);
			ViewHolder viewHolder = null;
			final View view;
			// A new row is inflated with attachToRoot set to false so that the ListView adds it
			// itself. The holder is stored as a tag so recycled rows skip the findViewById lookup.
			if(convertView == null){
				view = _inflater.inflate(R.layout.dlg_chatting_item, parent, false);
				
				viewHolder = new ViewHolder();
				viewHolder.chatMessage 	= (TextView)view.findViewById(R.id.gameChatName);
				
				view.setTag(viewHolder);
			}
			else{
				// view holder pattern
				view = convertView;
				viewHolder = (ViewHolder)view.getTag();
			}

			viewHolder.chatMessage.setText(item);
			return view;
		}
		
		class ViewHolder{
			TextView 	chatMessage;
		}
	}
}
