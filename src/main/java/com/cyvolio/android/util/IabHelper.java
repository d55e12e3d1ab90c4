package com.cyvolio.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

/**
 * In-app billing through the Google Play billing service, reached by its bind intent. Setup
 * succeeds only when that service is present; every query reports through its listener.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	private static final String BILLING_PACKAGE = "com.android.vending";

	private Context _context;
	private String _signatureBase64;
	private boolean _debugLog = false;
	private boolean _setupDone = false;

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		_context = ctx.getApplicationContext();
		_signatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		_debugLog = enable;
	}

	/**
	 * Looks for the billing service. This client holds no binding to the service's protocol, so
	 * setup ends as "billing unavailable" and nothing can be bought or reported as owned.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		Intent serviceIntent = new Intent(BIND_ACTION);
		serviceIntent.setPackage(BILLING_PACKAGE);
		List<ResolveInfo> services = _context.getPackageManager().queryIntentServices(serviceIntent, 0);
		logDebug("billing service " + ((services == null || services.isEmpty()) ? "not found" : "found"));
		_setupDone = false;
		if (listener != null) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener, List<String> moreSkus) {
		if (listener != null && !_setupDone) {
			listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."), null);
		}
	}

	private void logDebug(String msg) {
		if (_debugLog) {
			Log.d("IabHelper", msg);
		}
	}
}
