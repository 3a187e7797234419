/*
 * Uploads locally stored banner statistics to the ad server and deletes them locally once the
 * server confirms. doInBackground reads every stored stat, records the highest stat_id, packs the
 * rows into a JSON array and posts it as a form parameter. The reply handler in doSendStatsBanners
 * parses the XML answer and, if it reports success, deletes rows up to that recorded id.
 * lastStatID is the state shared between the two steps: it is set before the post and read when
 * the reply arrives.
 */
package com.cymezo.core.fendalor.ads;

import android.content.Context;
import android.os.AsyncTask;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.cymezo.core.fendalor.model.db.DatabaseManagerLocal;
import com.cymezo.core.fendalor.model.db.ads.StatsBannersDataSource;
import com.cymezo.core.fendalor.model.entities.ads.OpenXstat;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SincronizeBannersStatsTask extends AsyncTask<Void, Void, Void> {
	
	protected static final String TAG = "SincronizeBannersStatsTask";
	private FendalorRestClient irc;
	private Context context;
	/**
	 * Highest stat_id among the rows sent. It stays 0 when nothing is stored, and the success
	 * handler deletes rows up to this value.
	 */
	private int lastStatID = 0;
	
	public SincronizeBannersStatsTask(Context c) {
	    this.context = c;
	}
	
    @Override
    protected Void doInBackground(Void... params) {
        irc = FendalorRestClient.getInstance();

        StatsBannersDataSource sbds = new StatsBannersDataSource(context);
        sbds.open();
        
        List<OpenXstat> ls = sbds.getAllStatsBanners();
        // With no stored stats nothing is posted and no handler runs, so nothing is deleted; the
        // data source is still closed below.
        if(ls.size() >0) {
            JSONArray stats = new JSONArray();
            for(int i=0;i<ls.size();i++) {
                OpenXstat s = ls.get(i);
                // Running maximum over the rows, e.g. ids 4, 9, 7 leave lastStatID at 9.
                lastStatID = Math.max(lastStatID, s.getStatID());
                
                JSONObject json = new JSONObject();
                try {
                    // Each stat becomes an object with stat_id, timestamp, zone_name and banner_id
                    // keys. The whole array is sent as one JSON string under the stats parameter.
                    json.put("stat_id", s.getStatID());
                    json.put("timestamp", s.getTimestamp());
                    json.put("zone_name", s.getZoneName());
                    json.put("banner_id", s.getBannerID());
                    
                } catch (JSONException e) {}
                
                stats.put(json);
            }
            
            try {
                RequestParams requestParams = new RequestParams();
                requestParams.put("affiliate_name","FENDALOR_MOBILE");
                requestParams.put("stats", stats.toString());
                
                String baseurl = "https://ads.example/www/delivery/ws/push_stats.php";
                
                // The request runs asynchronously, so the data source below is closed before any
                // reply arrives. The success handler deletes through the shared local database.
                doSendStatsBanners(baseurl, requestParams);
            } catch (Exception e) {
                LogFendalor.e(TAG, "Error sincronizando banners", e);

            }
        }
        sbds.close();
        
        return null;
    }

    protected void doSendStatsBanners(String baseurl,final RequestParams params) {
        irc.post(baseurl, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {                  

                // The body is decoded with the platform default charset before it is parsed.
                String str = new String(response);
                LogFendalor.d(TAG , "Sincronizado correctamente: " + str);
                boolean successfull = parseResponse(str);
                // Rows are deleted only when the reply parses and reports success, and only the
                // rows sent: a stat stored while the request was in flight gets a higher stat_id
                // and stays. On an HTTP failure or an unreadable reply they stay for the next sync.
                if(successfull) {
                    DatabaseManagerLocal.getInstance().openDatabase().delete("ox_local_stat", "stat_id <= ?", new Object[] {lastStatID});
                    LogFendalor.d(TAG , "Borrados datos de OpenX");
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                LogFendalor.e(TAG, "handleFailureMessage Error en logout: " + response, error);
            }
            
            // Returns true only when the reply parses as XML and the first success element under
            // the last root holds the text 1. A parse error, a missing root or success element, or
            // any other text gives false: <root><success>1</success></root> gives true,
            // <root><success>0</success></root> false.
            private boolean parseResponse(String response) {
                boolean success = false;
                
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Entity references are left as reference nodes instead of being replaced by
                    // their text.
                    factory.setExpandEntityReferences(false);
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(response));
                    Document doc = builder.parse(is);
                    
                    //There should be only one "root" tag, with the information
                    NodeList nl = doc.getElementsByTagName("root");
                    
                    if(nl.getLength() > 0){                        
                        for (int i = 0; i < nl.getLength(); i++) {
                            Element currentItem = (Element) nl.item(i);
                            String v = getValue(currentItem, "success");
                            // Each root element overwrites the result, so with several roots only
                            // the last one counts.
                            success = v.equals("1")?true:false;
                        }
                    }
                } catch(Exception e) {
                    LogFendalor.e(TAG, "parseBanner", e);
                }
                return success;
            }
            
            public String getValue(Element item, String str) {
                // Searches all descendants, not just direct children, and takes the first match.
                // With no match, item(0) is null and getElementValue returns an empty string.
                NodeList n = item.getElementsByTagName(str);
                return getElementValue(n.item(0));
            }
            
            // Returns the value of the first direct text child, or an empty string for null or for
            // an element with no text child. Because siblings are scanned, text after a leading
            // comment, as in <success><!--x-->1</success>, is still found.
            public final String getElementValue( Node elem ) {
                if(elem==null) return "";
                
                if(elem.hasChildNodes()) {
                    for(Node child = elem.getFirstChild(); child!=null; child = child.getNextSibling()) {
                        if( child.getNodeType() == Node.TEXT_NODE  ) return child.getNodeValue();
                    }
                }
                return "";
            }
        }); 
    }

}
