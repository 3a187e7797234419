/*
 * Handles each incoming Firebase Cloud Messaging message. It copies the message's data map into a
 * FendalorNotification, posts it to the system tray through ShowNotificationTask, and reports
 * delivery. onMessageReceived hands off to sendNotification, which returns early in the Pediatria
 * package. Otherwise it fills the notification field by field, shows it only when the pushNotif
 * preference allows, tracks delivery by pid, and calls NotificationsHelper to fetch notifications.
 * Parsing is split into guarded helpers, so one bad field is logged instead of ending the handling
 * of the message.
 */
package com.cymezo.android.apps.id2.notifications;

import android.content.Context;
import android.content.SharedPreferences;

import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.navigation.NavigationCore;
import com.cymezo.core.fendalor.model.db.notifications.FendalorNotification;
import com.cymezo.core.fendalor.model.db.notifications.NotificationAction;
import com.cymezo.core.fendalor.model.db.notifications.NotificationsHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives FCM messages and turns the data payload into an FendalorNotification. It shows the
 * notification unless the user turned it off, tracks delivery, then refreshes the notification
 * list.
 */
public class FendalorFcmListenerService extends FirebaseMessagingService
{
    private static final String TAG = FendalorFcmListenerService.class.getSimpleName();

    /**
     * Created anew for each message in sendNotification and read only after that assignment.
     */
    private AnalyticsTracks analytics;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);

        sendNotification(remoteMessage);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(RemoteMessage remoteMessage)
    {
        LogFendalor.i(TAG, "********** onReceive");

        // Process received notification
        Map<String, String> remoteMessageData;
        remoteMessage.getNotification();
        // Check if message contains a data payload.
        remoteMessageData = remoteMessage.getData();

        // The package check runs before analytics is created, so in that package nothing is shown,
        // tracked or fetched.
        if (getPackageName().equals(NavigationCore.PACKAGE_PEDIATRIA))
        {
            // Notification is disabled in Pediatria
            return;
        }

        analytics = new AnalyticsTracks(this);

        FendalorNotification notification = new FendalorNotification();
        // Absent keys come back from the map as null and are passed on as null; each helper
        // catches its own parse errors.
        processNotificationData(remoteMessageData, notification);

        LogFendalor.d(TAG, "********** onReceive notification: " + notification);
        //Sacamos la notificacion al barra
        SharedPreferences preferences = getSharedPreferences("appPreferences", Context.MODE_PRIVATE);
        // The preference defaults to true, so a device that never saved pushNotif still shows
        // pushes. Turning it off suppresses only the tray entry; delivery tracking and the fetch
        // below still run.
        if (preferences.getBoolean("pushNotif", true))
        {
            LogFendalor.d(TAG, "Pintando la notificación NOSOTROS!!!");

            // Display runs as an AsyncTask, so the picture download happens in doInBackground, off
            // the thread that runs this method.
            sendNotification(this, notification);
        }

        LogFendalor.i(TAG, "********** Recibido mensaje: " + remoteMessageData.toString());

        // Uses the pid parsed above, which is left unset when the pid key is missing or not
        // numeric.
        analytics.sendTrazaNotificacionDelivered(notification.getPid());

        NotificationsHelper.Companion.fetchNotificaciones(this, "0");

    }

    private void sendNotification(Context context, FendalorNotification notification)
    {
        ShowNotificationTask showNotificationTask = new ShowNotificationTask(context, notification);
        showNotificationTask.execute();
    }

    private void processNotificationData(Map<String, String> remoteMessageData, FendalorNotification notification)
    {
        // A failure in one setter skips the remaining fields, but the caller still goes on to show
        // and track what was filled.
        try
        {
            notification.setOrigen(remoteMessageData.get("org"));
            notification.setContent(remoteMessageData.get("message"));
            notification.setUrl(remoteMessageData.get("url"));
            notification.setDeepLink(remoteMessageData.get("deeplink"));
            notification.setDl(remoteMessageData.get("dl"));
            notification.setTitle(remoteMessageData.get("title"));
            notification.setImageUrl(remoteMessageData.get("imageUrl"));
            setIdAndBadge(remoteMessageData, notification);
            setActionsIfDynamic(remoteMessageData, notification);
        }
        catch (Exception e)
        {
            LogFendalor.w(TAG, "Error processing notification data: " + e.getMessage());
        }
    }

    private void setIdAndBadge(Map<String, String> remoteMessageData, FendalorNotification notification)
    {
        try
        {
            // Integer.valueOf throws NumberFormatException for null or text such as "abc". Each
            // value has its own try, so a bad pid does not stop the badge from being read.
            notification.setPid(Integer.valueOf(remoteMessageData.get("pid")));
        }
        catch (Exception e)
        {
            LogFendalor.w(TAG, "Error obtaining notification id: " + e.getMessage());
        }

        try
        {
            notification.setBadge(Long.valueOf(remoteMessageData.get("badge")));
        }
        catch (Exception e)
        {
            LogFendalor.w(TAG, "Error obtaining badge: " + e.getMessage());
        }
    }

    private void setActionsIfDynamic(Map<String, String> remoteMessageData, FendalorNotification notification)
    {
        try
        {
            // parseActions catches its own errors and returns a list even when the actions key is
            // absent, so setActions receives a non-null list.
            ArrayList<NotificationAction> actions = parseActions(remoteMessageData.get("actions"));
            notification.setActions(actions);
        }
        catch (Exception e)
        {
            LogFendalor.w(TAG, "Error processing dynamic actions: " + e.getMessage());
        }
    }

    private ArrayList<NotificationAction> parseActions(String stringActions)
    {
        ArrayList<NotificationAction> actions = new ArrayList<>();

        try
        {
            // Expects a JSON array of objects with title and link, for example
            // [{"title":"Open","link":"app/page"}]; a null or malformed string throws here and
            // yields an empty list.
            JSONArray jsonActions = new JSONArray(stringActions);

            for (int i = 0; i < jsonActions.length(); i++)
            {
                JSONObject jsonAction = jsonActions.getJSONObject(i);
                String title = jsonAction.getString("title");
                String link = jsonAction.getString("link");

                NotificationAction action = new NotificationAction(title, link);

                actions.add(action);
            }
        }
        catch (Exception e)
        {
            // Actions added before the failure are kept: if the second object lacks link, the list
            // holds only the first action.
            LogFendalor.w(TAG, "Error parsing actions: " + e.getMessage());
        }

        return actions;
    }
}
