/*
 * Builds and posts one tray notification from a FendalorNotification, together with a group
 * summary. doInBackground only downloads the optional picture with Picasso. onPostExecute then
 * creates the channel and the tap intent to FendalorShowMessageActivity. It also creates one
 * intent per action button to NotificationActionActivity and the summary's intent to the
 * notifications inbox, then posts both notifications. The pid is the shared key: it is the tray
 * id, the tap intent's request code and the base of the action request codes, so a later message
 * with the same pid replaces the earlier one.
 */
package com.cymezo.android.apps.id2.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.navigation.NavigationCore;
import com.cymezo.core.fendalor.model.db.notifications.FendalorNotification;
import com.cymezo.core.fendalor.model.db.notifications.NotificationAction;
import com.squareup.picasso.Picasso;

public class ShowNotificationTask extends AsyncTask<Void, Void, Bitmap>
{
    private static final String TAG     = ShowNotificationTask.class.getSimpleName();

    private final FendalorNotification fendalorNotification;
    private final Context       context;
    private NotificationCompat.Builder notification;

    public ShowNotificationTask(Context context, FendalorNotification fendalorNotification)
    {
        this.context = context;
        this.fendalorNotification = fendalorNotification;

        LogFendalor.i(TAG, "Notification: " + this.fendalorNotification);
        notification = new NotificationCompat.Builder(context, "fendalor_notification_channel_2");
    }

    @Override
    protected Bitmap doInBackground(Void... voids)
    {
        // A null result from any path here means onPostExecute keeps the plain BigTextStyle.
        if (fendalorNotification.getImageUrl() == null)
        {
            return null;
        }
        else
        {
            try
            {
                LogFendalor.d("ShowNotificationTask", "[doInBackground] URL: " + fendalorNotification.getImageUrl());
                // get() loads synchronously, which is fine because doInBackground runs off the
                // main thread; any failure is logged and yields null.
                return Picasso.with(context).load(fendalorNotification.getImageUrl()).get();
            }
            catch (Exception e)
            {
                LogFendalor.w(TAG, "Error al obtener la imagen: " + e.getMessage(), e);
            }
        }
        return null;
    }

    private PendingIntent getNofificationPendingIntent()
    {
        Intent resultIntent = new Intent(context, FendalorShowMessageActivity.class);
        resultIntent.putExtra("message", fendalorNotification.getContent());
        // Without a url the push's deep link is handed on, as the inbox does.
        resultIntent.putExtra("url", android.text.TextUtils.isEmpty(fendalorNotification.getUrl()) ? fendalorNotification.getDeepLink() : fendalorNotification.getUrl());
        resultIntent.putExtra("idNotif", fendalorNotification.getPid());
        resultIntent.putExtra("fromNotification", true);
        // NO_HISTORY keeps FendalorShowMessageActivity out of the back stack, and CLEAR_TASK
        // replaces whatever task was there.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        // Use fendalorNotification.getPid() as request code to create a different internal PendingIntent for each msg. Otherwise, it overwrites all the previous notifications
        return stackBuilder.getPendingIntent(fendalorNotification.getPid(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    private PendingIntent getSummaryPendingIntent()
    {
        NavigationCore navigation = new NavigationCore(context);
        // The action string is the Fendalor package plus the home name from NavigationCore,
        // resolved inside this app by setPackage.
        String homeFendalorAction = NavigationCore.PACKAGE_FENDALOR + "."+ navigation.getHomeFendalor();
        Intent activityIntent = new Intent();
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activityIntent.setAction(homeFendalorAction);
        activityIntent.setPackage(context.getPackageName());

        Intent notificationDeeplinkIntent = new Intent();
        notificationDeeplinkIntent.putExtra("fromNotification", true);
        notificationDeeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationDeeplinkIntent.setAction(NavigationCore.PACKAGE_FENDALOR + ".URL_DISPATCHER");
        notificationDeeplinkIntent.setData(Uri.parse("fendalor://notificationsInbox"));

        TaskStackBuilder notificationStackBuilder = TaskStackBuilder.create(context);

        // The stack puts the home activity under the inbox deep link, so Back from the inbox lands
        // on home.
        notificationStackBuilder.addNextIntentWithParentStack(activityIntent);
        notificationStackBuilder.addNextIntent(notificationDeeplinkIntent);

        // 900 is a fixed request code, so every summary reuses and updates the same PendingIntent.
        return notificationStackBuilder.getPendingIntent(900, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    protected void onPostExecute(Bitmap result)
    {
        super.onPostExecute(result);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pendingIntent = getNofificationPendingIntent();

        PendingIntent summaryPendingIntent = getSummaryPendingIntent();

        // The id matches the one given to the builders. Creating an existing channel again does
        // not change its importance, so IMPORTANCE_LOW applies only when the channel is first
        // made.
        NotificationChannel channel = new NotificationChannel("fendalor_notification_channel_2", "Notificationes fendaLor", NotificationManager.IMPORTANCE_LOW);
        channel.setShowBadge(true);
        notificationManager.createNotificationChannel(channel);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "fendalor_notification_channel_2")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(fendalorNotification.getTitle())
                .setContentText(fendalorNotification.getContent())
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(fendalorNotification.getContent()))
                .setLights(Color.BLUE, 500, 500)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setGroup("fendalor_notifications")
                .setContentIntent(pendingIntent)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                .setColor(context.getResources().getColor(R.color.app_color))
                .setAutoCancel(true);

        // Entries missing a title or link are skipped, but i still counts them, so request codes
        // follow the list position.
        if (fendalorNotification.getActions() != null && fendalorNotification.getActions().size() > 0)
        {
            for (int i = 0; i < fendalorNotification.getActions().size(); i++)
            {
                NotificationAction action = fendalorNotification.getActions().get(i);
                if (action.getTitle() != null && action.getLink() != null)
                {
                    Intent actionIntent = new Intent(context, NotificationActionActivity.class);
                    actionIntent.putExtra("notification_id", fendalorNotification.getPid());
                    actionIntent.putExtra("title", action.getTitle());
                    actionIntent.putExtra("link", action.getLink());

                    // With pid 42, the actions get request codes 42000, 42001 and so on, which
                    // keeps each button's PendingIntent apart from the others of the same
                    // notification.
                    int uniqueRequestCode = fendalorNotification.getPid() * 1000 + i;

                    PendingIntent actionPendingIntent = PendingIntent.getActivity(
                            context, uniqueRequestCode, actionIntent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // Buttons get no icon and an upper-cased title.
                    notificationBuilder.addAction(0, action.getTitle().toUpperCase(), actionPendingIntent);
                }
            }
        }

        // The long badge is narrowed to int. Zero or a negative value leaves the number unset, yet
        // the summary text below still shows it, as in "Tienes 0 notificaciones nuevas".
        int badge = (int) fendalorNotification.getBadge();
        if (badge > 0)
        {
            notificationBuilder.setNumber(badge);
        }

        // The picture style replaces the BigTextStyle set above and keeps the content as its
        // summary line.
        if (fendalorNotification.getImageUrl() != null && result != null)
        {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(result).setSummaryText(fendalorNotification.getContent()));
        }

        Notification mNotifyBuilder = notificationBuilder.build();

        Notification summaryNotification =
                new NotificationCompat.Builder(context, "fendalor_notification_channel_2")
                        .setContentTitle("fendaLor")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentText("Tienes " + badge + " notificaciones nuevas")
                        .setLights(Color.BLUE, 500, 500)
                        .setGroup("fendalor_notifications")
                        .setContentIntent(summaryPendingIntent)
                        .setGroupSummary(true)
                        .build();

        //General notification
        int notificationId = fendalorNotification.getPid();
        // Posting under the pid replaces an earlier tray entry with the same pid.
        notificationManager.notify(notificationId, mNotifyBuilder);

        //Summary grouped notification
        int summaryNotificationId = 0;
        // The summary always uses id 0, so each message refreshes the group's single summary.
        notificationManager.notify(summaryNotificationId, summaryNotification);

        // Oculta el icono derecho de la vista de la notificación
        if (mNotifyBuilder.contentView != null)
        {

            // getIdentifier returns 0 when the platform has no right_icon id, and then the
            // visibility change is skipped.
            int iconId = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
            if (iconId != 0)
            {
                mNotifyBuilder.contentView.setViewVisibility(iconId, View.INVISIBLE);
            }
        }
    }


}
