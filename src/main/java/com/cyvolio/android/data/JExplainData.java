/*
 * Stores commentary text for a move number plus numbered reference notes.
 */
package com.cyvolio.android.data;

import java.util.HashMap;

public class JExplainData extends TData {
	static final long serialVersionUID = 7691100726402365939L;

	private int										mSusun;
	private HashMap<Integer, String> 				mReferenceMap = null;
	private String 									mExplain = new String();
	
	public JExplainData() {
		mReferenceMap = new HashMap<Integer, String>();
	}
	
	public String getExplain() {
		return mExplain;
	}
	public int getSusun() {
		return mSusun;
	}
	public void setSusun(int susun) {
		mSusun = susun;
	}
	
	public HashMap<Integer, String> getReferenceMap() {
		return mReferenceMap;
	}
	public String getReferenceExplain(int referenceNumber) {
		// A missing number returns null, not the empty string; the empty string is returned only
		// while the map is null.
		return mReferenceMap == null ? "" : mReferenceMap.get(referenceNumber);
	}
	
	public void setExplain(String explain) {
		// Appends rather than replaces: calling it with "a" then "b" leaves "a\nb\n".
		mExplain = mExplain + explain + "\n";
	}

	public void setmReferenceMap(HashMap<Integer, String> mReferenceMap) {
		// Stores the given map itself, which may be null; putReferenceMap creates a new map in
		// that case.
		this.mReferenceMap = mReferenceMap;
	}
	
	public void putReferenceMap(Integer refer, String explain) {
		if (mReferenceMap == null) {
			mReferenceMap = new HashMap<Integer, String>();
		}
		mReferenceMap.put(refer, explain);
	}
	
	/**
	 * Builds a new map with the same entries, so later changes to either map do not reach the
	 * other.
	 */
	public JExplainData copy() {
		JExplainData dest = new JExplainData();
		
		dest.setSusun(this.mSusun);
		dest.mExplain = this.mExplain;
		if (this.mReferenceMap != null) {
			for (Integer key : this.mReferenceMap.keySet()) {
				dest.putReferenceMap(key, this.mReferenceMap.get(key));
			}
		}
		return dest;
	}

	@Override
	public String toString() {
		return "JExplainData [susun=" + mSusun + ", text=" + mExplain
				+ ", mReferenceMap=" + mReferenceMap + "]";
	}
}
