/*
 * Talks to the notifications web service through the shared FendalorRestClient. The download path
 * posts, parses the result array, replaces the local inbox, refreshes the badge, and then tells
 * the optional delegate it is done, whether it succeeded or failed. The mark-as-read path posts
 * the id and updates the local row and the badge only after the server answers successfully. Both
 * paths send the same user, app and device parameters.
 */
package com.cymezo.core.fendalor.model.db.notifications;

import android.content.Context;

import com.cymezo.core.fendalor.common.FendalorServiceDelegate;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Fetches the notifications inbox into NotificationsDataSource and marks notifications as read
 * on the server (notificaciones/getNotifications.json, notificaciones/markAsRead.json).
 */
public class RestNotificationsSource {
    private static final String TAG = "RestNotificationsSource";
    private final Context context;
    private final FendalorWS fendalorWS;
    /**
     * Optional; only the inbox download reports to it, through finish.
     */
    private FendalorServiceDelegate delegate;

    public RestNotificationsSource(Context context) {
        this.context = context;
        this.fendalorWS = new FendalorWS(context);
    }

    public void setDelegate(FendalorServiceDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Common form fields; fromBuzon is sent as given, as "0" or "1" by this class's own
     * markAsRead.
     */
    private RequestParams params(String fromBuzon) {
        RequestParams params = new RequestParams();
        params.put("uid", SettingsConstants.getUserID(context));
        params.put("origen", Utils.getAppName(context));
        params.put("dispositivo", "android");
        params.put("from_buzon", fromBuzon);
        return params;
    }

    /** Downloads the inbox, stores it locally and updates the badge. */
    public void doRestNotificacionesRequestAsync(String fromBuzon) {
        // Uses the client's default timeout; responses arrive through the handler callbacks below.
        FendalorRestClient.getInstance().post(fendalorWS.getUrlWebService("/services/rest/notificaciones/getNotifications.json"), params(fromBuzon), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A missing result key or a malformed item throws here; it is logged, and
                    // finish still runs.
                    ArrayList<FendalorNotification> notifications = new Gson().fromJson(response.getJSONArray("result").toString(), new TypeToken<ArrayList<FendalorNotification>>() {}.getType());
                    new NotificationsDataSource(context).storeNotifications(notifications);
                    // Runs after storing, so the badge counts the newly stored unread rows.
                    NotificationsHelper.updateBadgeNumber(context);
                } catch (Exception e) {
                    LogFendalor.e(TAG, "Error storing notifications", e);
                }
                finish();
            }

            // Failure whose body parsed as JSON.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.e(TAG, "doRestNotificacionesRequestAsync error " + statusCode, throwable);
                finish();
            }

            // Failure whose body wasn't JSON; it also calls finish, so the delegate hears back on
            // every outcome.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogFendalor.e(TAG, "doRestNotificacionesRequestAsync error " + statusCode, throwable);
                finish();
            }
        });
    }

    /** Marks the notification read on the server and locally. */
    public void markAsRead(int idNotificacion, boolean fromBuzon) {
        // The boolean becomes the "1"/"0" string that params expects.
        RequestParams params = params(fromBuzon ? "1" : "0");
        params.put("id_notificacion", idNotificacion);
        FendalorRestClient.getInstance().post(fendalorWS.getUrlWebService("/services/rest/notificaciones/markAsRead.json"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The local row is marked read only on server success; after a failure it stays
                // unread locally.
                new NotificationsDataSource(context).markAsRead(idNotificacion);
                NotificationsHelper.updateBadgeNumber(context);
            }

            // Only the JSON-body failure is overridden here; a non-JSON failure goes to the
            // handler's other onFailure and isn't logged by this class. Neither path calls finish.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.e(TAG, "markAsRead error " + statusCode, throwable);
            }
        });
    }

    private void finish() {
        if (delegate != null) {
            delegate.didFinishTasks();
        }
    }
}
