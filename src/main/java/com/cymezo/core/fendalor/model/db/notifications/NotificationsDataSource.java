/*
 * SQLite store for the notifications inbox. Each row keeps pid, leido and timestamp as columns for
 * querying, plus the whole notification as Gson JSON in data. storeNotifications swaps the full
 * set in one transaction. markAsRead flips only the column. Reads rebuild objects from data and
 * take leido from the column. The counts drive the badge and the empty-inbox check.
 */
package com.cymezo.core.fendalor.model.db.notifications;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Local copy of the notifications inbox, table notificaciones of the main database (present from
 * database version 232000 on). Each call opens and closes the database itself.
 */
public class NotificationsDataSource extends FendalorDataSource {
    private static final String TABLE = "notificaciones";

    public NotificationsDataSource(Context context) {
        super(context);
    }

    @Override
    public void open() {
        super.open();
        // Runs on every open, so the table exists even before the first storeNotifications call.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (pid INTEGER PRIMARY KEY, leido INTEGER, timestamp INTEGER, data TEXT)");
    }

    public ArrayList<FendalorNotification> getLocalNotifications() {
        ArrayList<FendalorNotification> list = new ArrayList<>();
        open();
        // Newest first; rows with a NULL timestamp sort last, as SQLite ranks NULL below any
        // value.
        try (Cursor cursor = database.rawQuery("SELECT leido, data FROM " + TABLE + " ORDER BY timestamp DESC", null)) {
            while (cursor.moveToNext()) {
                FendalorNotification notification = new Gson().fromJson(cursor.getString(1), FendalorNotification.class);
                // The column wins over the leido inside data, because markAsRead updates only the
                // column.
                notification.setLeido(cursor.getInt(0) == 1);
                list.add(notification);
            }
        } finally {
            close();
        }
        return list;
    }

    /** Replaces the stored inbox with the one received. */
    public void storeNotifications(List<FendalorNotification> notifications) {
        open();
        try {
            database.beginTransaction();
            // Deleting inside the transaction means a failure before setTransactionSuccessful
            // rolls back and leaves the previous inbox intact.
            database.delete(TABLE, null, null);
            for (FendalorNotification notification : notifications) {
                ContentValues values = new ContentValues();
                values.put("pid", notification.getPid());
                values.put("leido", notification.isLeido() ? 1 : 0);
                values.put("timestamp", notification.getTimestamp());
                values.put("data", new Gson().toJson(notification));
                database.insert(TABLE, null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            close();
        }
    }

    public void markAsRead(int pid) {
        open();
        try {
            ContentValues values = new ContentValues();
            values.put("leido", 1);
            // An unknown pid updates zero rows and changes nothing.
            database.update(TABLE, values, "pid = ?", new String[]{String.valueOf(pid)});
        } finally {
            close();
        }
    }

    public int getPendingNotificationsNumber() {
        return count("leido = 0");
    }

    public boolean hayNotificaciones() {
        // The always-true condition counts every row, so any stored notification makes this true.
        return count("1 = 1") > 0;
    }

    public void clearTable() {
        open();
        try {
            database.delete(TABLE, null, null);
        } finally {
            close();
        }
    }

    private int count(String where) {
        open();
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE " + where, null)) {
            // An empty result falls back to 0 instead of reading an absent row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            close();
        }
    }
}
