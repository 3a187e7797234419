package com.cymezo.core.fendalor.model;

import android.content.Context;

import com.cymezo.core.fendalor.common.SessionCookie;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.koin.java.KoinJavaComponent;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

/**
 * The one HTTP client of the REST web services (form POSTs to FendalorWS urls): an AsyncHttpClient
 * keeping the Drupal session in a persistent cookie store, and the session-expired flag.
 */
public class FendalorRestClient extends AsyncHttpClient {
    private static FendalorRestClient instance;
    private final Context context;
    private boolean expired = false;
    private final PersistentCookieStore cookies;
    /** The sign-in session that the cookies joined, to tell a new sign-in from it. */
    private String joined;

    private FendalorRestClient(Context context) {
        this.context = context;
        cookies = new PersistentCookieStore(context);
        setCookieStore(cookies);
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
        joinSession();
        offLooper(responseHandler);
        return super.post(url, params, responseHandler);
    }

    /** POST of a JSON body. */
    public RequestHandle post(Context context, String url, HttpEntity entity, ResponseHandlerInterface responseHandler) {
        setTimeout(Utils.TIMEOUT);
        joinSession();
        offLooper(responseHandler);
        return super.post(context, url, entity, "application/json", responseHandler);
    }

    /** A handler made on a thread without a looper (the tasks' background threads) answers on the pool's thread, after the caller has gone on. */
    private static void offLooper(ResponseHandlerInterface responseHandler) {
        if (responseHandler.getUseSynchronousMode()) responseHandler.setUsePoolThread(true);
    }

    /**
     * The session of the sign-in (SessionCookie, the REST API's host) goes with these requests too, until one of their own
     * replies sets it; another sign-in (or a log-out) drops the cookies kept for the one before.
     */
    private void joinSession() {
        okhttp3.Cookie session = new SessionCookie().getDrupalSessionCookie();
        String signIn = session == null ? null : session.value();
        if (joined != null && !joined.equals(signIn)) cookies.clear();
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
