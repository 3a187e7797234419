package com.cymezo.core.fendalor.model;

import android.content.Context;

import com.cymezo.core.fendalor.common.SessionCookie;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.koin.java.KoinJavaComponent;

import java.util.Objects;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The one HTTP client of the REST web services (form POSTs to FendalorWS urls): an AsyncHttpClient
 * keeping the Drupal session in a persistent cookie store, and the session-expired flag.
 */
public class FendalorRestClient extends AsyncHttpClient {
    private static FendalorRestClient instance;
    private final Context context;
    private boolean expired = false;
    private final PersistentCookieStore cookies;
    /** The sign-in session that the cookies joined, to tell a new sign-in from it; kept in the cookies' file. */
    private String joined;
    /** The timeout (ms) of the post being made, set on its own request: the client's stays Utils.TIMEOUT. */
    private int timeout = Utils.TIMEOUT;

    private FendalorRestClient(Context context) {
        this.context = context;
        cookies = new PersistentCookieStore(context);
        setCookieStore(cookies);
        joined = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE).getString("joined", null);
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
    public synchronized RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler, int timeout) {
        this.timeout = timeout;
        joinSession();
        offLooper(responseHandler);
        return super.post(url, params, responseHandler);
    }

    /** POST of a JSON body. */
    public synchronized RequestHandle post(Context context, String url, HttpEntity entity, ResponseHandlerInterface responseHandler) {
        timeout = Utils.TIMEOUT;
        joinSession();
        offLooper(responseHandler);
        return super.post(context, url, entity, "application/json", responseHandler);
    }

    /** The request waits up to its post's timeout, whatever the posts made before it runs on the pool ask for. */
    @Override
    protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
        HttpConnectionParams.setConnectionTimeout(uriRequest.getParams(), timeout);
        HttpConnectionParams.setSoTimeout(uriRequest.getParams(), timeout);
        return super.newAsyncHttpRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
    }

    /** A handler made on a thread without a looper (the tasks' background threads) answers on the pool's thread, after the caller has gone on. */
    private static void offLooper(ResponseHandlerInterface responseHandler) {
        if (responseHandler.getUseSynchronousMode()) responseHandler.setUsePoolThread(true);
    }

    /**
     * The session of the sign-in (SessionCookie, the REST API's host) goes with these requests too, until one of their own
     * replies sets it; another sign-in (or a log-out) drops the cookies kept for the one before, also across a restart
     * of the app, as the sign-in they joined is kept with them.
     */
    private void joinSession() {
        okhttp3.Cookie session = new SessionCookie().getDrupalSessionCookie();
        String signIn = session == null ? null : session.value();
        if (joined != null && !joined.equals(signIn)) cookies.clear();
        if (!Objects.equals(joined, signIn)) context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE).edit().putString("joined", signIn).apply();
        joined = signIn;
        if (session == null || cookies.getCookies().stream().anyMatch(c -> c.getName().equals(session.name()))) return;
        BasicClientCookie cookie = new BasicClientCookie(session.name(), session.value());
        cookie.setDomain(session.domain());
        cookie.setPath("/");
        cookies.addCookie(cookie);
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
