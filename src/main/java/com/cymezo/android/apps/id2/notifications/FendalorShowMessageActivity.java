/*
 * Handles a tap on a tray notification. It reads the extras put there by ShowNotificationTask,
 * marks the notification read, logs an analytics event, forwards the url to the navigation
 * dispatcher and finishes. The work runs in onResume, not onCreate. finish is reached after the
 * try block even when an exception was caught, so the activity closes itself after each pass. An
 * http url is classified as alert, tool, challenge or external by substring, and the text after
 * its marker becomes part of the tracked event name.
 */
package com.cymezo.android.apps.id2.notifications;

import android.os.Bundle;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.common.IntentLogger;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.notifications.RestNotificationsSource;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import org.json.JSONObject;

/**
 * Invoked when the user taps on an Android system tray notification.
 */
public class FendalorShowMessageActivity extends FendalorActivity
{
    private static final String TAG = FendalorShowMessageActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        LogFendalor.d(TAG, "********** onCreate action: " + getIntent());
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        LogFendalor.d(TAG, "********** onResume action: " + getIntent());

        IntentLogger.logFullContent(getIntent());

        try
        {

            getIntent().getStringExtra("message");
            String url = getIntent().getStringExtra("url");
            // -1 is the sentinel for a missing idNotif extra; only a real id triggers markAsRead
            // and the tracking events.
            int idNotification = getIntent().getIntExtra("idNotif", -1);
            if (idNotification != -1)
            {
                RestNotificationsSource notificationsSource = new RestNotificationsSource(this);
                notificationsSource.markAsRead(idNotification, false);
                LogFendalor.d(TAG, "markAsRead web service called for notification: " + idNotification);
            }

            if (url != null)
            {
                if (url.startsWith("http") && url.length() > 7)
                {
                    String urlSection = "/UrlExterna";
                    String caso = "";
                    // The checks run in order, so a url containing both alertas and reto is
                    // tracked as an alert; a url matching none keeps /UrlExterna.
                    if (url.contains("alertas"))
                    {
                        try
                        {
                            // "cientificas/" is 12 characters long. If the marker is absent,
                            // the case is empty.
                            int cientificasIndex = url.lastIndexOf("cientificas/");
                            caso = cientificasIndex == -1 ? "" : url.substring(cientificasIndex + 12);
                        }
                        catch (IndexOutOfBoundsException e)
                        {
                            caso = "";
                        }
                        urlSection = "/Docalerts/" + caso;
                    }
                    else if (url.contains("herramienta"))
                    {
                        try
                        {
                            int herramientaIndex = url.lastIndexOf("herramienta/");
                            caso = herramientaIndex == -1 ? "" : url.substring(herramientaIndex + 12);
                        }
                        catch (IndexOutOfBoundsException e)
                        {
                            caso = "";
                        }
                        urlSection = "/Herramienta/" + caso;
                    }
                    else if (url.contains("reto"))
                    {

                        try
                        {
                            int retoIndex = url.lastIndexOf("reto/");
                            caso = retoIndex == -1 ? "" : url.substring(retoIndex + 5);
                        }
                        catch (IndexOutOfBoundsException e)
                        {
                            caso = "";
                        }
                        urlSection = "/Reto/" + caso;
                    }
                    if (idNotification != -1)
                    {
                        // With id 42 and alert case 123 the event name is
                        // /Notification/42/Docalerts/123, sent with an empty JSON payload.
                        String notificationTracking = "/Notification/" + idNotification + urlSection;

                        JSONObject traza = new JSONObject();
                        analytics.sendTrazaEvent(notificationTracking, traza);

                        LogFendalor.d(TAG, "Notification analytics logged: " + notificationTracking);
                    }
                    navigation.goFendalorUrlDispatcherFromNotification(url, "");
                }
                else if (url.contains("fendaLor://") || url.contains("fendalor://"))
                {
                    if (idNotification != -1)
                    {
                        String notificationTracking = "/Notification/" + idNotification + "/UrlExterna";

                        JSONObject traza = new JSONObject();
                        analytics.sendTrazaEvent(notificationTracking, traza);

                        LogFendalor.d(TAG, "Notification analytics logged: " + notificationTracking);
                    }
                    navigation.goFendalorUrlDispatcherFromNotification(url, "");
                }

            }
            else
            {
                // With no url at all, the home activity opens instead.
                navigation.goHomeActivity();
            }

        }
        catch (Exception e)
        {
            // Any exception, including one from markAsRead or navigation, is logged here, and the
            // activity still finishes below.
            LogFendalor.d(TAG, "Error al mostrar la notificacion: " + e.getMessage());
            LogFendalor.e(TAG, "Error showing notification");
        }

        LogFendalor.d(TAG, "********** finish");
        finish();
    }
}
