/*
 * Runs the panel inside ScenePortable that exports the current game. open wires the rank buttons
 * and OK/Cancel, creates the app's external Downloads folder if missing, and shows its path. The
 * rank buttons open a SceneDialogBadukRank, whose result returns through onUxDailogResult and
 * becomes the button's text. OK calls saveGibo, which validates the fields, appends a one-line
 * summary to a list file in internal storage, asks NativeTygem to write the game to a
 * timestamp-named .gib file, and hides the panel. open must run before the other methods, since
 * they dereference mScene.
 */
package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.dialog.SceneDialogBadukRank;
import com.cyvolio.android.ux.task.OnAlertClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScenePortable_SaveGibo implements View.OnClickListener, uxDialogListener {
	
	/**
	 * Request codes given to the rank dialog; onUxDailogResult matches them to pick which button
	 * receives the chosen rank.
	 */
	public static int BLACK_BADUKRANK = 1;
	public static int WHITE_BADUKRANK = 2;
	/**
	 * Request code for the folder chooser; its result goes to the activity, not to this class.
	 */
	public static int FOLDER_SELECT = 100;
	
	/**
	 * Appended to the internal files directory, and GIBO_LIST_FILE after it, to form the summary
	 * list path <filesDir>/gibo/portable_gibo.
	 */
	public static String GIBO_LIST_DIR  = "/gibo/";
	public static String GIBO_LIST_FILE = "portable_gibo";
	public static String GIBO_LIST_TEMP_FILE = "temp_gibo";

	private ScenePortable mScene = null;
	private Handler mHandler = null;
	/**
	 * Set by open; saveGibo puts it in front of the .gib file name.
	 */
	private String mExternalDir = null;
	/**
	 * Result text placed in the summary line; saveGibo treats null as empty.
	 */
	private String mGameReulst = "";
	
	public ScenePortable_SaveGibo() {
	}

	public void setHandler(Handler h) {
		mHandler = h;
	}
	
	public void open(ScenePortable scene) {
		mScene = scene;
		
		// START. 대국 내보내기 화면 셋팅. 
		mScene.setOnClickListener(R.id.btnblack_badukRank, this);
		mScene.setOnClickListener(R.id.btnWhite_badukRank, this);
		mScene.setOnClickListener(R.id.btnOk, this);
		mScene.setOnClickListener(R.id.btnCancel, this);
		
		// The folder is created up front so the native writer has a directory to write into.
		File externalDir = mScene.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if(!externalDir.exists()) {
			externalDir.mkdirs();
		}
		
		mExternalDir = externalDir.getAbsolutePath();
		
		mScene.setTextToTextView(R.id.txtSavePath, mExternalDir);
		// END. 대국 내보내기 화면 셋팅. 
		
		mScene.setVisibilityView(R.id.portable_save_gibo,View.VISIBLE);
	}

	public void close() {
		if( mScene != null ) 
			mScene.setVisibilityView(R.id.portable_save_gibo, View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		int vid = v.getId();

		if( vid == R.id.btnOk ) {
			saveGibo();
		} else if( vid == R.id.btnCancel ) {
			close();
		} else if( vid == R.id.btnblack_badukRank ) {
			Intent dataSet = new Intent();
			dataSet.putExtra("ONCE", true);
			// The dialog reports back through setOnUxDialogListener, so the chosen rank arrives in
			// onUxDailogResult.
			SceneDialogBadukRank dlg = new SceneDialogBadukRank(mScene, dataSet, BLACK_BADUKRANK);
			dlg.setOnUxDialogListener(this);

		} else if( vid == R.id.btnWhite_badukRank ) {
			Intent dataSet = new Intent();
			dataSet.putExtra("ONCE", true);
			SceneDialogBadukRank dlg = new SceneDialogBadukRank(mScene, dataSet, WHITE_BADUKRANK);
			dlg.setOnUxDialogListener(this);

		} else if( vid == R.id.txtSavePath ) {
			Intent i = new Intent();
			i.setAction(android.content.Intent.ACTION_GET_CONTENT);
			// The chooser starts at the download cache directory and accepts any MIME type.
			Uri uri = Uri.parse(Environment.getDownloadCacheDirectory().getPath().toString());
			i.setDataAndType(uri, "*/*");
			mScene.startActivityForResult(Intent.createChooser(i, "Select a folder"), FOLDER_SELECT);
		}

	}

	public boolean isShow(){
		if( mScene != null ) {
			int vis = mScene.getVisibilityView(R.id.portable_save_gibo);
			if(vis == View.VISIBLE ) 
				return true;
		}
		return false;
	}
	
	@Override
	public void onUxDailogResult(int requestCode, int resultCode, Intent data) {
		
		// A cancelled dialog leaves the button's current text unchanged.
		if(resultCode != Activity.RESULT_OK) 
			return;

		if( requestCode == BLACK_BADUKRANK ) {
			
			// A missing extra gives rank 0. The converted text goes onto the button, and saveGibo
			// later reads it back and checks its length.
			int br = data.getIntExtra("BADUKRANK", 0);
			String strBR = StringUtil.Util_GradeToText(mScene.getResources(), br, false);
			mScene.setTextToTextView(R.id.btnblack_badukRank, strBR );

		} else if( requestCode == WHITE_BADUKRANK ) {
			
			int br = data.getIntExtra("BADUKRANK", 0);
			String strBR = StringUtil.Util_GradeToText(mScene.getResources(), br, false);
			mScene.setTextToTextView(R.id.btnWhite_badukRank, strBR );
		}
	}

	public void saveGibo() {
		String blackName = mScene.getTextFromTextView(R.id.edtBlackName);
		String blackBR = mScene.getTextFromTextView(R.id.btnblack_badukRank);
		String whiteName = mScene.getTextFromTextView(R.id.edtWhiteName);
		String whiteBR = mScene.getTextFromTextView(R.id.btnWhite_badukRank);
		String comment = mScene.getTextFromTextView(R.id.edtComment);
		
		// With && the rank check runs first, so if it fails only its alert appears and the
		// underscore check is skipped.
		if(checkInputValue(blackBR, whiteBR) && checkExceptionWord(blackName, whiteName, comment)) {
			if(mGameReulst == null) {
				mGameReulst = "";
			}
			
			// The name is the current epoch milliseconds followed by .gib, which also ends the
			// summary line so each entry can be matched to its file.
			String giboFilename = System.currentTimeMillis()+".gib";

			// 대국정보.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
 			// Fields are joined by underscores in this order: date, black name, black rank, white
 			// name, white rank, result, comment, file name. That is why checkExceptionWord rejects
 			// '_' in the free-text fields.
 			StringBuilder sb = new StringBuilder();
			sb.append(sdf.format(new Date())).append("_");
			sb.append(blackName).append("_").append(blackBR).append("_");
			sb.append(whiteName).append("_").append(whiteBR).append("_");
			sb.append(mGameReulst).append("_");
			sb.append(comment).append("_");
			sb.append(giboFilename);
			// The summary is written before the native save command is issued.
			appendComment(sb.toString());

			// 대국.
			String filename = mExternalDir+"/"+giboFilename;
			// The full path is passed with command code 66, and the panel closes straight after
			// issuing it.
			NativeTygem.sendCommand(66, filename);
			close();
		}
	}

	private boolean checkExceptionWord(String blackName, String whiteName, String comment) {
		boolean result = false;
		// An underscore in any free-text field would shift the fields of the summary line. Null
		// fields pass this check.
		if((blackName != null && blackName.contains("_")) || (whiteName != null && whiteName.contains("_")) || (comment != null && comment.contains("_"))) {
			String title = mScene.getString(R.string.alarm);
			String content = mScene.getString(R.string.portable_save_exception_word);
			String positive = mScene.getString(R.string.ok);
			// The alert only dismisses itself. The method returns false, so the panel stays open
			// for correction.
			mScene.showAlert(0, title, content, positive, null, null, false, new OnAlertClickListener(){
				@Override
				public void OnAlertClilck(DialogInterface alert, int btnId, int type) {
					alert.dismiss();
				}
			});
		} else {
			result = true;
		}
		return result;
	}

	public boolean checkInputValue(String blackBR, String whiteBR) {
		boolean result = false;
		// Both rank texts must be shorter than four characters: three passes, four fails.
		if(blackBR.length() < 4 && whiteBR.length() < 4) {
			result = true;
		} else {
			String title = mScene.getString(R.string.alarm);
			String content = mScene.getString(R.string.portable_save_badukrank_error);
			String positive = mScene.getString(R.string.ok);
			mScene.showAlert(0, title, content, positive, null, null, false, new OnAlertClickListener(){
				@Override
				public void OnAlertClilck(DialogInterface alert, int btnId, int type) {
					alert.dismiss();
				}
			});
		}
		return result;
	}
	
	private void appendComment(String summery){
		
		// Internal app storage followed by "/gibo/", which is created on first use.
		String dir = mScene.getFilesDir().getAbsolutePath() + GIBO_LIST_DIR; 
		File dirFile = new File(dir);
		if( !dirFile.exists() ) {
			Boolean result = dirFile.mkdirs();
			TygemApp.LOG("make dir : "+dir.toString() + " : result="+result.toString());
		} else {
			TygemApp.LOG("dir : "+dir.toString());
		}
		
		try {
			// From here on, dir holds the full path of the list file rather than the folder.
			dir += GIBO_LIST_FILE;
			File f1 = new File(dir);
			if( !f1.exists() ) {
				Boolean result = f1.createNewFile();
				TygemApp.LOG("make dir : "+dir.toString() + " : result="+result.toString());
			} else {
				TygemApp.LOG("dir : "+dir.toString());
			}

			// Append mode adds one line per save instead of overwriting earlier entries.
			FileOutputStream fout = new FileOutputStream(f1, true);
			OutputStreamWriter osw = new OutputStreamWriter(fout);
	
			osw.append(summery + "\n");
			osw.flush();
			osw.close();
			fout.close();
			
		} catch (IOException e) {
			// A write failure is only logged; saveGibo still sends the native save and closes the
			// panel.
			TygemApp.LOG("Write Error .. append !!"); 
			e.printStackTrace();
		}

	}

	/**
	 * May be called at any time before OK is pressed; the value is read when saveGibo builds the
	 * summary.
	 */
	public void setGameResult(String str) {
		mGameReulst = str;
	}
}
