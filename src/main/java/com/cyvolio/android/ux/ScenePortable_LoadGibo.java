/*
 * Runs a panel inside ScenePortable that lists saved game records and lets the user load or delete
 * them. open stores the scene, binds the close button and the list, reads the list file (one
 * record per line, fields split on '_') into GiboData rows and shows the panel; it must come
 * first, because every other method and the GiboData constructor use mScene. A tap sends command
 * 67 to NativeTygem with the game file's path and a continue flag, then closes the panel. A long
 * press keeps the row in mTempGiboData and asks for confirmation with request code 13. On a
 * positive result, deleteGibo removes the game file, rewrites the list file without that entry
 * through a temp file, and on success reports to the handler given to setHandler.
 */
package com.cyvolio.android.ux;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.data.PortableObject;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.ux.dialog.uxDialogGegaResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class ScenePortable_LoadGibo implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, uxDialogListener{

	/**
	 * The host scene, set by open and used for view lookups, files and strings.
	 */
	private ScenePortable 	mScene = null;
	private Handler 		mHandler = null;
	/**
	 * The row picked by a long press, waiting for the delete confirmation.
	 */
	private GiboData		mTempGiboData = null;
	
	/**
	 * Receives message 9999/2031 after a successful delete, so it must be set before that point to
	 * hear of it.
	 */
	public void setHandler(Handler handler)
	{
		mHandler = handler;
	}
	
	
	/**
	 * Rereads the list file on each call, so the list reflects earlier deletions.
	 */
	public void open(ScenePortable scene)
	{
		mScene = scene;
		
		mScene.setOnClickListener(R.id.btnClose, this);
		
		View v = mScene.findViewById(R.id.lvGibo);
		if( v != null )
		{
			if( v instanceof ListView)
			{
				ListView lv = (ListView)v;
				
				ArrayList<GiboData> dataSet = readGiboListFile();
				
				GiboListAdapter adt = new GiboListAdapter();
				adt.setDataSet(dataSet);
				lv.setAdapter(adt);
				
				lv.setOnItemClickListener(this);
				lv.setOnItemLongClickListener(this);
			}
		}

		
		mScene.setVisibilityView(R.id.portable_load_gibo, View.VISIBLE);
	}
	
	
	private ArrayList<GiboData> readGiboListFile()
	{
		ArrayList<GiboData> rtn = new ArrayList<GiboData>();
		
		// The same internal path (files dir + GIBO_LIST_DIR + GIBO_LIST_FILE) is rewritten by
		// deleteGibo.
		String dir = mScene.getFilesDir().getAbsolutePath() + ScenePortable_SaveGibo.GIBO_LIST_DIR  + ScenePortable_SaveGibo.GIBO_LIST_FILE;

        File f = new File(dir);
        // A missing file yields an empty list.
        if(!f.exists()){
        	TygemApp.LOG("Read file ... failed...  not exist!!");
        }
        else
        {
	        try {
	        	
	            BufferedReader br = new BufferedReader(new FileReader(f));
	            String line;
	            while((line = br.readLine()) != null)
	            {
	            	TygemApp.LOG("" + line);
	            	// Eight fields are expected: date, black name, black rank, white name, white
	            	// rank, result, comment, file name; a shorter line leaves its trailing fields
	            	// null and is still added.
	            	String[] items = line.split("_");

	            	GiboData data = new GiboData(items);
	            	rtn.add(data);
	            }

	            br.close();
	        } catch (FileNotFoundException e) {
	        } catch (IOException e) {
	        }
        }
        
		return rtn;
	}
	
	/**
	 * Hides the panel, and does nothing before open.
	 */
	public void close()
	{
		if( mScene != null )
		{
			mScene.setVisibilityView(R.id.portable_load_gibo, View.GONE);
		}
	}
	
	@Override
	public void onClick(final View v) {

		switch( v.getId() )
		{
			case R.id.btnClose :
				close();
				break;
		}
	}
	
	public boolean isShow()
	{
		if( mScene != null )
		{
			int vis = mScene.getVisibilityView(R.id.portable_load_gibo);
			if( vis == View.VISIBLE )
			{
				return true;
			}
		}
		
		return false;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{

		// Only rows from GiboListAdapter are handled, and taps on any other list are ignored.
		Adapter adt = parent.getAdapter();
		
		if( adt == null )
			return;
		
		if( adt instanceof ScenePortable_LoadGibo.GiboListAdapter )
		{
			GiboListAdapter giboAdt = (GiboListAdapter)adt;
			
			Object tmp = giboAdt.getItem(pos);
			
			if( tmp != null )
			{
				if( tmp instanceof GiboData )
				{
					GiboData data = (GiboData)tmp;

					// Game files live in the app's external Downloads directory, named by the
					// record's last field.
					File externalDir = mScene.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
					String filename = externalDir.getAbsolutePath() + "/" + data.filename;

					PortableObject portableObj = new PortableObject();
					// The flag carries isContinueDaekuk as 1 or 0.
					if( data.isContinueDaekuk )
					{
						portableObj.flag = 1;
					}
					else
					{
						portableObj.flag = 0;
					}
					portableObj.filename = filename;

					NativeTygem.sendCommand(67, portableObj);
					
					close();
				}
			}
		}
	}
	public class GiboListAdapter extends BaseAdapter{
		
		private ArrayList<GiboData> mGiboList = null;
		
		
		/**
		 * Clears the old list before replacing it, so passing the list already held would empty
		 * it.
		 */
		public void setDataSet(ArrayList<GiboData> src)
		{
			if( mGiboList != null )
			{
				mGiboList.clear();
			}
			
			mGiboList = null;
			
			mGiboList = src;
			
			notifyDataSetChanged();
		}
		
		
		@Override
		public int getCount() {
			return mGiboList == null ? 0 : mGiboList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for an out-of-range position or when no list is set, and callers check
			// for that.
			return mGiboList != null && position >= 0 && position < mGiboList.size() ? mGiboList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			if (parent == null)
				return null;
			
			final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			parent.getResources();
			ViewHolder       viewHolder;

			// A row is inflated only when no recycled view is given, and its ViewHolder rides in
			// the view's tag so later binds skip the lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.scene_portable_gibo_list_row, parent, false);

				viewHolder = initViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			Object tmp = getItem(position);
			if( tmp != null )
			{
				if( tmp instanceof GiboData )
				{
					GiboData giboData = (GiboData)tmp;
					
					viewHolder.txtDate.setText(giboData.date);
					// Name and rank are joined with a space, as in "Lee 5d".
					viewHolder.txtBlackName.setText( giboData.blackName + " " + giboData.blackBadukRank );
					viewHolder.txtWhiteName.setText( giboData.whiteName + " " + giboData.whiteBadukRank );
					viewHolder.txtResult.setText( giboData.gameResult );
					viewHolder.txtComment.setText( giboData.commnet );
				}
			}

			return convertView;
		}

		private ViewHolder initViewHolder(View convertView)
		{
			ViewHolder viewHolder	    = new ViewHolder();
			viewHolder.txtDate          = (TextView)   convertView.findViewById(R.id.txtDate);
			viewHolder.txtBlackName     = (TextView)   convertView.findViewById(R.id.txtBlackName);
			viewHolder.txtWhiteName		= (TextView)   convertView.findViewById(R.id.txtWhiteName);
			viewHolder.txtResult		= (TextView)   convertView.findViewById(R.id.txtResult);
			viewHolder.txtComment		= (TextView)   convertView.findViewById(R.id.txtCommnet);

			return viewHolder;
		}
		
		
		class ViewHolder {
			public TextView txtBlackName;
			public TextView txtWhiteName;
			public TextView txtResult;
			public TextView txtDate;
			public TextView txtComment;
		}
		
	}
	
	
	/**
	 * One row of the list file, parsed from its '_'-separated fields.
	 */
	public class GiboData {
		
		public String date = null ;
		
		public String blackName = null;
		public String blackBadukRank = null;
		
		public String whiteName = null;
		public String whiteBadukRank = null;
		
		public String gameResult = null;
		public String commnet = null;
		public String filename = null;
		
		public boolean isContinueDaekuk = false;

		public GiboData(String[] items)
		{
			try 
			{
				this.date = items[0];
				this.blackName = items[1];
				this.blackBadukRank = items[2];
				this.whiteName = items[3];
				this.whiteBadukRank = items[4];
				this.gameResult = items[5];
				this.commnet = items[6];
				this.filename = items[7];
				
				// an empty result marks a game still in progress
				if( gameResult == null || gameResult.length() <= 0 )
				{
					// An in-progress game shows the localized in-progress text instead of a result
					// and is flagged to continue.
					gameResult = mScene.getString(R.string.daekuk_ing);
					isContinueDaekuk = true;
				}
			}
			catch(Exception e)
			{
			}
		}
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
			long id) {

		// Returning true consumes the long press, so no item click follows it.
		Adapter adt = parent.getAdapter();
		
		if( adt == null )
			return false;
		
		if( adt instanceof ScenePortable_LoadGibo.GiboListAdapter )
		{
			GiboListAdapter giboAdt = (GiboListAdapter)adt;
			
			Object tmp = giboAdt.getItem(pos);
			
			if( tmp != null )
			{
				if( tmp instanceof GiboData )
				{
					mTempGiboData = (GiboData)tmp;
				}
			}
		}
		
		Intent dataSet = new Intent();
		dataSet.putExtra("TITLE", mScene.getString(R.string.portable_delGibo));
		dataSet.putExtra("MESSAGE", mScene.getString(R.string.q_deleteGibo));
		dataSet.putExtra("BUTTON_POSITIVE", mScene.getString(R.string.ok));
		dataSet.putExtra("BUTTON_CANCEL", mScene.getString(R.string.BTN_CANCEL));
		
		
		// Request code 13 is the one onUxDailogResult checks.
		uxDialogGegaResult dlgGega = new uxDialogGegaResult(mScene, dataSet, 13);
		dlgGega.setOnUxDialogListener(this);
		
		return true;
	}
	
	@Override
	public void onUxDailogResult(int requestCode, int resultCode, Intent data) {
		
		if( requestCode == 13 )
		{
			// -1 is the value of Activity.RESULT_OK.
			if( resultCode == -1 )
			{
				deleteGibo();
			}
		}
	}
	
	
	private void deleteGibo()
	{
		if( mTempGiboData != null )
		{
			File externalDir = mScene.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			
			String filename = externalDir.getAbsolutePath() + "/" + mTempGiboData.filename;
			
			File f = new File(filename);
			
			// The game file is removed first, whether or not the list rewrite later succeeds.
			if(f.exists())
			{
				f.delete();
			}
		
			String dir = mScene.getFilesDir().getAbsolutePath() + ScenePortable_SaveGibo.GIBO_LIST_DIR  + ScenePortable_SaveGibo.GIBO_LIST_FILE;

			File f1 = new File(dir);
			// If the list file is missing, opening it below throws, the exception is caught, and
			// no message is sent.
			if(!f1.exists()){
				TygemApp.LOG("Read file ... failed...  not exist!!");
			}
			
			dir = mScene.getFilesDir().getAbsolutePath() + ScenePortable_SaveGibo.GIBO_LIST_DIR  + ScenePortable_SaveGibo.GIBO_LIST_TEMP_FILE;
			
			File tmpF = new File(dir);
			boolean rtn = false;
			try 
			{
				if(!tmpF.exists()) 
				{
					Boolean result = tmpF.createNewFile();
					TygemApp.LOG("make dir : " + dir.toString() + " : result=" + result.toString());
		        }

	            // copy every list line except the deleted entry into the temp file
	            BufferedReader br = new BufferedReader(new FileReader(f1));
	            BufferedWriter writer = new BufferedWriter(new FileWriter(tmpF));
	            String line;
	            while((line = br.readLine()) != null)
	            {
	            	TygemApp.LOG("" + line);
	            	
	            	// The match is a substring test over the whole line, so any line with the file
	            	// name text in any field is left out.
	            	if( line.contains(mTempGiboData.filename ) )
	            	{
	            		continue;
	            	}
	            	else
	            	{
	                	writer.write(line + System.getProperty("line.separator"));
	            	}
	            }
	            
	            writer.close();
	            br.close();
	            
	            // The old list is deleted and the temp file renamed into its place, and rtn is
	            // true only when the rename works.
	            f1.delete();
	            rtn = tmpF.renameTo(f1);
	            
	        } catch (FileNotFoundException e)
	        {
	        } catch (IOException e)
	        {
	        }
			
			// Sent only on success, with what 9999, arg1 2031 and arg2 1; any I/O failure leaves
			// rtn false and sends nothing.
			if( rtn && mHandler != null )
			{
				Message msg = mHandler.obtainMessage();
				msg.what = 9999;
				msg.arg1 = 2031;

				if( rtn )
					msg.arg2 = 1;
				else
					msg.arg2 = 0;

				mHandler.sendMessage(msg);
				
			}
		}
	}
}
