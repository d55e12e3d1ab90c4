/*
 * Serializable pair of a flag and a file name; copy builds a new object with the same values.
 */
package com.cyvolio.android.data;

public class PortableObject extends TData {
	private static final long serialVersionUID = 1083488702471420981L;

	public int flag;
	public String filename;

    public PortableObject(){}

    public PortableObject(int flag, String data){
        this.flag = flag;
        this.filename = data;
    }

    public PortableObject copy() {
        return new PortableObject(this.flag, this.filename);
    }

}
