/*
 * Loads a people dictionary from the raw resource dicpeo on a background thread. The stream is
 * read into one buffer and cut into fixed records of CPeopleDesc.getSize() bytes. Each record with
 * a non-null _id is added to TygemManager. The thread posts command -130 with 1 on completion or
 * with null on failure. onUpdateUI logs the outcome and reports state 5 either way.
 */
package com.cyvolio.android.ux.task;

import android.util.Log;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPeopleDesc;
import com.cyvolio.android.ux.uxBaseActivity;

import java.io.InputStream;

public class DictionaryPeopleTask extends uxBaseTask {

	public DictionaryPeopleTask() {
		super(false);
	}
	/*인물 사전 리소스를 읽어 별도 스레드에서 등록*/
	@Override
	public void execute(uxBaseActivity act) {
		super.execute(act);
		// The command is set when execute runs, not in the constructor.
		setCommand(-130);
		_is = getActivity().getResources().openRawResource(R.raw.dicpeo);
		if( _is == null ) {
			sendUI(-130, null, 10L);
		}
		// The thread is created together with the task, so each task can run the load only once; a
		// Thread cannot be started twice.
		if( _thread != null ) {
			_thread.start();
		}
	}
	
	@Override
	public void onUpdateUI(Object data) {
		if( data == null ) {
			Log.d("DictionaryPeopleTask", " Failed... ");
		}else {
			Log.d("DictionaryPeopleTask", " success!!! ");
		}
		OnTaskState(5);
	}
	
	@Override
	public Object copyNativeData(Object data) {
		return null;
	}

	Thread _thread = new Thread( new Runnable() {
		@Override
		public void run() {
			try {
				if ( _is != null ) {
					// The buffer is sized from available() at the moment of the call.
					byte[] data = new byte[_is.available() ];
					while(_is.read(data) != -1) {
				    }
					int size = CPeopleDesc.getSize();
					byte[] buf = new byte[size];
					// Example: with 100-byte records and 250 bytes of data, the records at 0 and
					// 100 load, and at 200 the check finds 50 bytes and stops.
					for( int i = 0 ; i < data.length; i += size ) {
						if( data.length < (i + size) ) {
							Log.d("DictionaryPeopleTask", "Reading.... . not enough ");
							break;
						}
						System.arraycopy(data, i, buf, 0, size);
						if( buf != null ) {
							CPeopleDesc people = new CPeopleDesc(buf);
							if( (people != null & people._id != null) && ( people._id != null ) ) {
								TygemManager.getInstance().addPeople(people);
							}
						}
						
					}
					sendUI(-130, 1, 10L );
				}else {
					sendUI(-130, null, 10L );
				}
			}catch(Exception e) {
				// Any exception while reading or parsing is reported as null data.
				sendUI(-130, null, 10L );
			}finally {
				// The stream is closed on every exit from run.
				if( _is != null ) {
					try { _is.close(); } catch(Exception ignored) { }
				}
			}
		}
	});
	
	private InputStream _is = null;
}
