/*
 * Finds CPeopleDesc entries by nickname, using trimmed nickname bytes as the map key.
 */
package com.cyvolio.android;

import com.cyvolio.android.data.CPeopleDesc;
import com.cyvolio.android.util.TygemUtil;

import java.util.HashMap;
import java.util.Map;

public class PeopleDictionary {
	private Map<String, CPeopleDesc> _peopleList = null;
	
	/**
	 * 생성자
	 */
	public PeopleDictionary(){
		_peopleList = new HashMap<String, CPeopleDesc>();
	}
	
	/**
	 * 사람을 추가한다.
	 * @param people
	 */
	public void addPeople(CPeopleDesc people){
		// Entries without an id are skipped. The key is the nickname after TygemUtil.trim, decoded
		// with the default charset, and a later entry with the same nickname replaces the earlier
		// one.
		if(people != null
				&& people._id != null){
			if(_peopleList == null){
				_peopleList = new HashMap<String, CPeopleDesc>();
			}
			byte[] tmp = TygemUtil.trim(people._nick);
			String key = new String(tmp);
			key.trim();
			_peopleList.put(key, people);
		}
	}
	
	public CPeopleDesc getPeople(byte[] nick){
		if(_peopleList == null)
			return null;
		// The lookup key is built without trimming, so the caller must pass nickname bytes in the
		// same trimmed form used by addPeople.
		String key = new String(nick);
		return _peopleList.get(key);
	}
}
