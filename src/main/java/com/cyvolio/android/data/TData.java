package com.cyvolio.android.data;

import com.cyvolio.android.lang.TObject;

import java.io.Serializable;

public class TData extends TObject implements Serializable {

	public TData() {
		super();
	}

}
