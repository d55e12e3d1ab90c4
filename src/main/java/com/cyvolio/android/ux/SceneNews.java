/*
 * Shows a news page in a WebView. The page is loaded by POSTing login fields to the news URL, with
 * a gubun query taken from the "PAGE_TAB" extra (default "1"). Page script can call share()
 * through the "AndroidFunction" bridge. That call posts a message to mHandler, which builds a
 * share chooser for the current URL. _currentURL tracks each finished page, and isPressBack with
 * _FirstURL reloads the first page when back navigation returns to it. initView runs from both
 * onCreate and OnReadyCompleted, and each run posts the page again and shows loading.
 */
package com.cyvolio.android.ux;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.cyvolio.android.Define;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class SceneNews extends SceneBase implements View.OnClickListener {

    private String _currentURL = null	;
    /**
     * The message code mHandler checks to recognise a share request.
     */
    private int MESSAGE_SHARE = 16;
    /**
     * Set when back navigates inside the WebView; cleared when the first URL finishes reloading or
     * when a form is resubmitted.
     */
    private boolean isPressBack = false;
    private String _FirstURL = null;

    @Override
    public void OnReadyCompleted() {
        TygemApp.LOG("SceneNews OnReadyCompleted");
        initView();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_news);

        setVisibilityView(R.id.main_grade_mark, View.GONE);
        setTitleBack(true);
        initView();
        setTitleName(getString(R.string.uxmain_news_v3));
        Button btn = (Button)findViewById(R.id.btnNewsBottom);
        if(btn!=null){
            btn.setOnClickListener(this);
        }
    }

    @Override
    public void onBackPressed() {
    	
		// Back walks the WebView history first; the activity closes only when there is no history
		// left.
		View v = findViewById(R.id.wvNews);
		if (v != null && v instanceof WebView) 
		{
			WebView wvNews = (WebView) v;
			if (wvNews.canGoBack()) 
			{
				wvNews.goBack();
				isPressBack = true;
				return;
			}
		}
		super.onBackPressed();
    }

    private void initView() {
    	
        WebView wvNews = (WebView) findViewById(R.id.wvNews);
        wvNews.getSettings().setJavaScriptEnabled(true);
        wvNews.setVerticalScrollBarEnabled(true);
        wvNews.getSettings().setLoadsImagesAutomatically(true);
        wvNews.getSettings().setSupportZoom(true);
        wvNews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvNews.getSettings().setLoadWithOverviewMode(true);
        wvNews.setWebViewClient(new WebViewClientClass());
        MyJavaScriptInterface myJavaScriptInterface = new MyJavaScriptInterface();
        // Exposes share() to page script as window.AndroidFunction.
        wvNews.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");
        
        String postData = getPostData(this);
        String page = "?gubun=" + (getIntent().hasExtra("PAGE_TAB") ? getIntent().getStringExtra("PAGE_TAB") : "1");
        _currentURL = Define.GetNewsUrl() + page;
        _FirstURL = _currentURL;
        // The POST body is sent as EUC-KR bytes.
        wvNews.postUrl(_currentURL, EncodingUtils.getBytes(postData, "euc-kr"));

        showLoading(true, null);
    }

    /**
     * Builds "uid=…&pw=…&scode=…". uid and pw are each added only when longer than one character,
     * while scode is always added. For example, with no uid the body starts with "&pw=". A null
     * context gives "".
     */
    static String getPostData(Context context)
    {
        String s;

        if(context == null)
            s =  "";
        else {

            StringBuilder postData = new StringBuilder();

            String connectionID = SharedPrefUtil.getConnectUserId(context);
            String connectionPW = SharedPrefUtil.getConnectUserPw(context);
            short scode = TygemManager.getInstance().getMyServiceCode();
            // The stored password is replaced by the value from NativeTygem before it is checked.
            connectionPW = NativeTygem.getEncodingPassword();

            if (connectionID != null && connectionID.length() > 1)
                postData.append("uid=").append(connectionID);
            if (connectionPW != null && connectionPW.length() > 1)
                postData.append("&pw=").append(connectionPW);

            postData.append("&scode=").append(scode);
            s = postData.toString();
        }

        return s;
    }
    @Override
    public void onClick(View view) {
        // The bottom button loads the list page by GET, with no post data.
        if(view.getId() == R.id.btnNewsBottom) {
            ((WebView) findViewById(R.id.wvNews)).loadUrl("http://" + Define.localHost() + "/app/newslist.php");
        }
    }

    private Handler		mHandler = new Handler()
    {
    	@Override
    	public void 	handleMessage(Message msg)
    	{
    		if (msg.what == MESSAGE_SHARE)
    		{
                List<Intent> targetShareIntents = new ArrayList<Intent>();
                Intent shareIntent = new Intent();
                shareIntent.setAction(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
                if (!resInfos.isEmpty()) {
                    for (ResolveInfo resInfo : resInfos) {
                        String packageName = resInfo.activityInfo.packageName;
                        // Keeps only share targets whose package name contains one of four fixed
                        // substrings.
                        if (packageName.contains("note") || packageName.contains("com.kakao") || packageName.contains("com.facebook") || packageName.contains("sms")) {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_SUBJECT, "GoBoard");
                            intent.putExtra(Intent.EXTRA_TEXT, msg.obj.toString());
                            intent.setPackage(packageName);
                            targetShareIntents.add(intent);
                        }
                    }
                    if (!targetShareIntents.isEmpty()) {
                        // The first kept intent becomes the chooser's target and the rest are
                        // offered as initial intents. If nothing matches, no chooser is shown.
                        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                        chooserIntent.putExtra(
                                Intent.EXTRA_INITIAL_INTENTS,
                                targetShareIntents.toArray(new Parcelable[] {})
                        );
                        startActivity(chooserIntent);
                    }
                }
    		}
    	}
    };
    

	private class WebViewClientClass extends WebViewClient 
	{
		
		@Override
		public boolean	shouldOverrideUrlLoading(WebView view, String url) 
		{
			return super.shouldOverrideUrlLoading(view, url);
		}
		
		@Override
		public void	onPageFinished(WebView view, String url)
		{
			// Any finished page hides the loading indicator.
			if ( isShowLoading() == true )
				showLoading(false, null);

			_currentURL = url;

			// pressback의 경우 처음 URL 도착하면 reload 로 처리.
			if ( isPressBack == true && _FirstURL.equals(_currentURL) )
			{
				isPressBack = false;
				view.reload();
			}
			else
			{
				super.onPageFinished(view, url);
			}
		}
		
		@Override
	    public void onFormResubmission (WebView view, Message dontResend, Message resend)
		{
			// Resends the form data without asking the user.
			resend.sendToTarget();
			isPressBack = false;
		}
	}
	
	public class MyJavaScriptInterface 
	{
	 
	    @JavascriptInterface
	    @SuppressWarnings("unused")
	    public void share(String toast)
	    {
    		// The argument is not read; the shared text is _currentURL as it stands when the
    		// message is handled.
    		Message msg 	= mHandler.obtainMessage();
    		msg.what 			= MESSAGE_SHARE;
    		msg.obj				= _currentURL;
    		mHandler.sendMessage(msg);
	    }
	}

   
}
