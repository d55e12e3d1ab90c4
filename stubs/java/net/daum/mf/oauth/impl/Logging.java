// Stand-in for the Daum OAuth SDK's logging switch (net.daum.mf.oauth.impl, not served).
package net.daum.mf.oauth.impl;

public class Logging {
	public static boolean DEBUG = false;
}
