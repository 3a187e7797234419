/*
 * Sends a bookmark or unbookmark POST through the shared FendalorRestClient and gives no result
 * back to the caller. Every success overload only logs. The failure overloads log too. The
 * JSON-object failure overload also sends an analytics timeout event when the throwable is a
 * socket or connect timeout. The constructor builds its own AnalyticsTracks from the context, so
 * each instance reports analytics through it.
 */
package com.cymezo.core.fendalor.model.rest;

import android.content.Context;

import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestFavoritosSource {
    private Context mcontext;
    private FendalorRestClient irc;
    private AnalyticsTracks analytics;

    protected static final String TAG="FavoritosSource";

    public RestFavoritosSource(Context context, FendalorRestClient irc){
        this.mcontext = context;
        this.irc = irc;
        this.analytics = new AnalyticsTracks(context);
    }


    /**
     * Returns as soon as the request is queued, and the handlers below run later. The caller
     * learns nothing of the outcome, because no broadcast or callback is made.
     */
    public void doRestBookmarkFavoritos(final String url, RequestParams rp){

        irc.post(url, rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                LogFendalor.d(TAG,"onSuccess");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                LogFendalor.d(TAG,"onSuccess");

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response){
                LogFendalor.d(TAG,"onSuccess");

            }


            // A failure with a string body is only logged, so no analytics event is sent here even
            // if the request timed out.
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                LogFendalor.d(TAG,"Result status:"+statusCode+" "+response, throwable);
                LogFendalor.e(TAG,"doRestBookmarkFavoritos error", throwable);
            }

            // With no response body, as on a timeout, the library reports the failure through this
            // JSONObject overload with a null body.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.d(TAG,"Result status:"+statusCode+" "+errorResponse, throwable);
                LogFendalor.e(TAG,"doRestBookmarkFavoritos error", throwable);
                String uri = "/bookmark";
                // The check looks for "unbookmark" rather than "bookmark", because every
                // unbookmark URL also contains "bookmark". For example, ".../unbookmark" sends
                // "/Evento/Timeout/unbookmark", and any other URL sends
                // "/Evento/Timeout/bookmark".
                if(url.contains("unbookmark"))
                    uri = "/unbookmark";
                // Both timeout types send the same event, and any other throwable sends none.
                if (throwable instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout"+uri,null);
                } else if (throwable instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout"+uri,null);
                }
            }

        }, 5000);

    }

}
