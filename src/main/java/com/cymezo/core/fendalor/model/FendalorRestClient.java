package com.cymezo.core.fendalor.model;

import android.content.Context;

import com.cymezo.core.fendalor.common.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.koin.java.KoinJavaComponent;

import cz.msebera.android.httpclient.HttpEntity;

/**
 * The one HTTP client of the REST web services (form POSTs to FendalorWS urls): an AsyncHttpClient
 * keeping the Drupal session in a persistent cookie store, and the session-expired flag.
 */
public class FendalorRestClient extends AsyncHttpClient {
    private static FendalorRestClient instance;
    private final Context context;
    private boolean expired = false;

    private FendalorRestClient(Context context) {
        this.context = context;
        setCookieStore(new PersistentCookieStore(context));
        setTimeout(Utils.TIMEOUT);
    }

    public static synchronized FendalorRestClient getInstance() {
        if (instance == null) {
            instance = new FendalorRestClient(KoinJavaComponent.<Context>get(Context.class));
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return post(url, params, responseHandler, Utils.TIMEOUT);
    }

    /** The same POST, waiting up to timeout ms. */
    public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler, int timeout) {
        setTimeout(timeout);
        return super.post(url, params, responseHandler);
    }

    /** POST of a JSON body. */
    public RequestHandle post(Context context, String url, HttpEntity entity, ResponseHandlerInterface responseHandler) {
        setTimeout(Utils.TIMEOUT);
        return super.post(context, url, entity, "application/json", responseHandler);
    }

    /** Whether the session has expired; true also marks it expired. */
    public boolean isExpired(boolean expire) {
        if (expire) {
            expired = true;
        }
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
