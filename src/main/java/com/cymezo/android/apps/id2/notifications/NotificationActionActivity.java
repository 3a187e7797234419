/*
 * Handles a tap on an action button added by ShowNotificationTask. It opens the action's link with
 * a VIEW intent, removes the notification from the tray, logs the click and finishes without
 * setting a layout.
 */
package com.cymezo.android.apps.id2.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cymezo.core.fendalor.common.utils.ActionLinksUtils;

public class NotificationActionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int notificationId = intent.getIntExtra("notification_id", -1);
        String link = intent.getStringExtra("link");
        String title = intent.getStringExtra("title");

        // The literal text "null" counts as no link, as do an empty or missing extra; valid links
        // go through ActionLinksUtils before the intent is built.
        if (link != null && !link.isEmpty() && !link.equals("null")) {
            String prefixedLink = ActionLinksUtils.addPrefixToHttpLink(link);
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(prefixedLink));
            startActivity(webIntent);
        }

        // notification_id is the pid that ShowNotificationTask also used as the tray id, so cancel
        // removes that entry.
        if (notificationId != -1) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
            NotificationUtilsKt.logNotificationActionClick(this, notificationId, title, link);
        }

        finish();
    }
}
