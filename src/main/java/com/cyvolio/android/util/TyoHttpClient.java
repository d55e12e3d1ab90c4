/*
 * Sends form-encoded POST requests through Apache HttpClient and parses each reply body as a JSON
 * object. Callers set a URL and an encoding (UTF-8 unless given), collect name/value pairs with
 * addPostParam or addPostParams, then call excutePost off the UI thread. The client instance and
 * the parameter list persist between calls on the same object.
 */
package com.cyvolio.android.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TyoHttpClient {
    private String 			_url = null;
    private String 			_encoding = null;
    private HttpClient 		_client = null;
    /**
     * Created on the first added pair and never cleared, so every later post sends the earlier
     * pairs again.
     */
    private List<NameValuePair>		_params = null;
    private HttpPost 		_post = null;
    private HttpGet 		_get = null;
    
    
    public TyoHttpClient() {
    	_encoding = "UTF-8";
    }

    public TyoHttpClient(String url) {
    	_url = url;
    	_encoding = "UTF-8";
    }
    
    public TyoHttpClient(String url,String encoding) {
    	_url = url;
    	_encoding = encoding;
    }
    
    public void setURL(String url) {
    	_url = url;
    }
    
    public void setEncoding(String encoding) {
    	_encoding = encoding;
    }
    
    public void addPostParam(String key,String value) {
    	if ( _params == null ) {
			_params = new ArrayList<NameValuePair>();
		}
		// Pairs are appended, so adding the same key twice sends it twice.
		_params.add( new BasicNameValuePair(key, value));
    }
    
    public void addPostParams(JSONObject params) throws JSONException {
       	// Keys are added in iteration order; if getString throws for a key, the keys before it are
       	// already added.
       	Iterator<String> iter = params.keys();
    	while( iter.hasNext() ) {
    		String key = iter.next();
    		String value = params.getString(key);
    		addPostParam(key,value);
    	}
    }
    
    public JSONObject excutePost() throws Exception {
    	
     	if( _url == null ) {
    		throw new  Exception("TyoHttp :: URL is null !!");
    	}

    	// Rejects calls from the thread with id 1, which the message names the UI thread, because
    	// the execute call below blocks.
    	if( Thread.currentThread().getId() == 1 ) {
    		throw new  Exception("Not work in UI Thread !! ");
    	}

    	// With no pairs added, an empty list is encoded and the body is empty; _encoding sets the
    	// charset.
    	UrlEncodedFormEntity  	entity = new UrlEncodedFormEntity(_params != null ? _params : new ArrayList<NameValuePair>(), _encoding );
    	_post = new HttpPost(_url);
    	_post.setEntity(entity);
    	// One DefaultHttpClient is created lazily and reused for later posts.
    	if( _client == null ) {
    		_client = new DefaultHttpClient();
    	}
    	
    	HttpResponse  res = _client.execute(_post);
    	if( res == null ) {
    		throw new  Exception("TyoHttp :: Response is null !!");
    	}
    	
    	HttpEntity resEntity = res.getEntity();
    	// The whole body is read as text, and a body that is not a JSON object makes the
    	// JSONObject constructor throw.
    	return new JSONObject(EntityUtils.toString(resEntity));
    }

    public boolean excuteGet() throws Exception {
    	return true;
    }

}
