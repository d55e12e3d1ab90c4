/*
 * Holds one public string constant named as a developer key.
 */
package com.cyvolio.android;

public class DeveloperKey {

    public static final String DEVELOPER_KEY = "YOUR_API_KEY";

}
