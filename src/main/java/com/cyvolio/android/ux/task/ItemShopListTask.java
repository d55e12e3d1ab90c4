/*
 * Fetches a shop catalogue as JSON and turns it into item objects. execute takes a list code whose
 * thousands digit picks the URL, and later the item class. A worker thread downloads that URL,
 * falling back to a bundled asset, and posts the text back under command -110. onUpdateUI parses
 * the text by reflection into objects of the chosen class, sorts them and reports state 5, after
 * which callers read getItemList. execute and parsingJSON share _listCode, so a second execute
 * before a reply arrives changes which class parses that reply.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.Define;
import com.cyvolio.android.data.ITEM_PREDICTION;
import com.cyvolio.android.ux.uxBaseActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemShopListTask extends uxBaseTask {

    /**
     * Both URLs use plain HTTP on the host returned by Define.localHost.
     */
    public static final String ITEM_LIST    = "http://" + Define.localHost() + "/appshop/data/items.asp";
    public static final String AVATA_LIST   = "http://" + Define.localHost() + "/appshop/data/avatas.asp";
    
    /**
     * Indexed by _listCode / 1000: indexes 1 and 2 use the avatar list, and indexes 3 to 6 use the
     * item list.
     */
    private String[] _urlList = {"", AVATA_LIST, 
            AVATA_LIST, ITEM_LIST, ITEM_LIST, ITEM_LIST, ITEM_LIST };
    
    /**
     * Parallel to _urlList by index. For example, code 3005 gives index 3, which means ITEM_LIST
     * parsed as ITEM_PREDICTION. Index 6 has a URL but no class name, so parsingJSON returns null
     * for it. Each named class needs a constructor that takes one JSONObject.
     */
    private String[] _classNames = {"", "com.cyvolio.android.data.ITEM_GEM", 
            "com.cyvolio.android.data.ITEM_AVATA", 
            "com.cyvolio.android.data.ITEM_PREDICTION", 
            "com.cyvolio.android.data.ITEM_PACKAGE", 
            "com.cyvolio.android.data.ITEM_DAEKUK"};

    /**
     * Holds the code from the latest execute call, and parsingJSON reads it again when the reply
     * is parsed.
     */
    private int _listCode;
    
    private ArrayList<Object> _itemList = null;
    private Comparator _comparator = null;
    
    public ItemShopListTask() {
        super(false);
        setCommand(-110);
    }

    @Override
    public void execute(uxBaseActivity act, Object data) {
        super.execute(act, data);
        // Data that is not an Integer starts no download, and the task then never receives a
        // reply.
        if(data != null && data instanceof Integer) {
            _listCode = (Integer)data;
            int index = _listCode / 1000;
            
            // Codes from 7000 upward give an index past the URL table and start nothing.
            if(index < _urlList.length) {
                
                String strUrl = _urlList[index];
                // Network I/O runs off the calling thread, and its result comes back only through
                // sendUI.
                ItemListThead t = new ItemListThead();
                t.setUrl(strUrl);
                t.start();
            }
        }
        
    }

    @Override
    public void onUpdateUI(Object data) {
        if(data != null && data instanceof String) {
            // Each reply replaces the previous list. If parsing fails, the list is null, sorting
            // is skipped, and state 5 is still reported.
            _itemList = parsingJSON((String)data);
            initComparator();
            if(_itemList != null) {
                Collections.sort(_itemList, _comparator);
            }
            OnTaskState(5);
        }
        
    }

    /**
     * The comparator is built once and reused. It compares only when the left element is an
     * ITEM_PREDICTION, and then casts the right one too. Other item types compare as equal, so the
     * stable Collections.sort keeps the server's order for them.
     */
    public void initComparator() {
        if(_comparator == null) {
            _comparator = new Comparator<Object>() {
                @Override
                public int compare(Object obj_left, Object obj_right) {
                    int rtn = 0;
                    if(obj_left instanceof ITEM_PREDICTION) {
                        ITEM_PREDICTION lhs = (ITEM_PREDICTION)obj_left;
                        ITEM_PREDICTION rhs = (ITEM_PREDICTION)obj_right;
                        
                        String left = lhs.get_code();
                        String right = rhs.get_code();
                        
                        /*
                         *  코드가 9 로 시작하면 앞에 0 을 붙여 다른 아이템보다 앞에 정렬되게 한다. 
                        */
                        
                        if(left.startsWith("9")) {
                            // For example, "9001" becomes "09001" and sorts before "1001". Codes
                            // are compared as strings, so "10" also sorts before "2".
                            left = "0" + left;
                        }
                        if(right.startsWith("9")) {
                            right = "0" + right;
                        }
                        
                        rtn =  left.compareTo(right);
                    }
                    
                    return rtn;
                }
            };
        }
    }
    
    private ArrayList<Object> normalize(ArrayList<Object> itemList) {
        ArrayList<Object> list = new ArrayList<Object>();
        
        return null;
    }
    
    /**
     * @return the _itemList
     */
    public ArrayList<Object> getItemList() {
        // Returns null until a reply has been parsed, and also after a reply that failed to parse.
        return _itemList;
    }



    public ArrayList<Object> parsingJSON(String data) {
    	ArrayList<Object> rtn = null;
        try {
            StringBuilder array = new StringBuilder();
            // A single-object response is wrapped so that it parses as a one-element array:
            // {"a":1} becomes [{"a":1}].
            if(!data.startsWith("[")) {
                array.append("[").append(data).append("]");
            }
            else {
                array.append(data);
            }
            JSONArray resAry = new JSONArray(array.toString());
            
            int index = _listCode / 1000;
            
            if(index < _classNames.length) {
                String name = _classNames[index];
                
                // The class is looked up by its full name at run time, so renaming or moving an
                // item class breaks this only when a list is loaded.
                Class<?> klass = Class.forName(name);
                
                rtn = new ArrayList<Object>();
                for(int i=0; i<resAry.length(); i++) {
                    JSONObject res = resAry.getJSONObject(i);
                    Object item;
                    // rtn is created before the loop, so if one element throws, the exception is
                    // printed and the items built so far are still returned.
                    item = klass.getDeclaredConstructor(JSONObject.class).newInstance(res);
                    rtn.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn;
    }
    
    @Override
    public Object copyNativeData(Object data) {
        return null;
    }
    
    /**
     * A worker that does one blocking download per start and reports back only through sendUI.
     */
    class ItemListThead extends Thread {
        private String url = null;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            try {

                URL url = new URL(getUrl());

                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                // Start setting up the request
                con.setUseCaches(false);
                con.setAllowUserInteraction(false);
                // Only the connect timeout is set, to 3000 ms. Reads use the connection's default
                // timeout.
                con.setConnectTimeout(3000);
                con.connect();
                
                int responseCode = con.getResponseCode();
                // Both 200 and 201 count as success, and the body is read whole as text.
                if (responseCode == HttpURLConnection.HTTP_OK|| responseCode == HttpURLConnection.HTTP_CREATED) {
                    try {
                        sendUI(-110, readAll(con.getInputStream()), 10);
                    } finally {
                        con.disconnect();
                    }
                    // Returning here skips the asset fallback. Any other status, or any exception,
                    // falls through to the asset.
                    return;
                }
                           
            } catch (Exception e) {

            }

            // Nothing answered (or a status other than 200 or 201): the list that ships with the
            // app, e.g. items.asp -> assets/appshop_items.json.
            try {
                // The file name is taken after the last slash of the URL, so avatas.asp maps to
                // the asset appshop_avatas.json. If the asset is also missing, nothing is posted
                // and onUpdateUI never runs for this request.
                String name = getUrl().substring(getUrl().lastIndexOf('/') + 1).replace(".asp", ".json");
                // getActivity is called from the worker thread, and its asset manager supplies the
                // bundled file.
                sendUI(-110, readAll(getActivity().getAssets().open("appshop_" + name)), 10);
            } catch (Exception e) {

            }
        }

        private String readAll(InputStream in) throws Exception {
            // The stream is decoded as UTF-8. readLine drops line breaks, so the lines are joined
            // with none, which leaves JSON content intact outside string values.
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                StringBuilder sb = new StringBuilder();
                for (;;) {
                    String line = br.readLine();
                    if (line == null)
                        break;
                    sb.append(line);
                }
                return sb.toString();
            } finally {
                // Closing the reader also closes the stream it wraps, for both the network and the
                // asset input.
                br.close();
            }
        }
    }
}
