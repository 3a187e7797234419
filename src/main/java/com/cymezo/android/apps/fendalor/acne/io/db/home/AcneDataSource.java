/*
 * Reads the home data of the acne module from acne.db (the menu labels, the sponsor banners and
 * the tool files) and runs SQL script files on the same connection. Each query method turns any
 * error into a log line and an empty or null result, so callers test the result instead of
 * catching. getBanner is the static entry point: it opens a data source, reads banner 1 for the
 * device type taken from the string resources, closes it and decodes the base64 image into an
 * ImageView.
 */
package com.cymezo.android.apps.fendalor.acne.io.db.home;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.android.apps.fendalor.acne.io.db.DatabaseManagerAcne;
import com.cymezo.android.apps.fendalor.acne.io.model.NavHome;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.DBUtils;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.entities.ads.Banner;

import java.util.ArrayList;

/**
 * Home data of acne.db: menu_home(id, titulo, orden), banners(id, tipo_device, image_url base64,
 * click_url) and herramientas(id, filename, nombre). open() must run before any query.
 */
public class AcneDataSource {

    protected static final String TAG = "AcneDataSource";

    private SQLiteDatabase database;
    private final Context mcontext;

    public AcneDataSource(Context context) {
        mcontext = context;
    }

    public void open() throws SQLException {
        database = DatabaseManagerAcne.getInstance(mcontext).openDatabase();
    }

    public void close() {
        DatabaseManagerAcne.getInstance(mcontext).closeDatabase();
    }

    /**
     * Empty, never null, when the table is missing: a database without menu counts as not
     * installed.
     */
    public ArrayList<NavHome> getMenuHome() {
        ArrayList<NavHome> menuHome = new ArrayList<>();
        try {
            // Labels come back in the orden of the table, which is the order the home shows its
            // buttons.
            Cursor cursor = database.rawQuery("SELECT titulo FROM menu_home ORDER BY orden", null);
            while (cursor.moveToNext()) {
                menuHome.add(new NavHome(cursor.getString(0)));
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getMenuHome", e);
        }
        return menuHome;
    }

    /**
     * Null when no banner matches both the id and the device type, or when the query fails; only
     * the first matching row is read.
     */
    public Banner getBannerByID(int id, String tipoDevice) {
        Banner banner = null;
        try {
            Cursor cursor = database.rawQuery("SELECT image_url, click_url FROM banners WHERE id = ? AND tipo_device = ?",
                    new String[]{String.valueOf(id), tipoDevice});
            if (cursor.moveToFirst()) {
                banner = new Banner();
                banner.setBannerID(id);
                banner.setImageUrl(cursor.getString(0));
                banner.setClickUrl(cursor.getString(1));
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getBannerByID", e);
        }
        return banner;
    }

    /**
     * [filename, nombre] of the tool, or an empty list when the module has no such tool.
     */
    public ArrayList<String> getHerramientaFileById(int id) {
        // Holds at most two entries, filename then nombre; callers check size() > 1 before reading
        // both.
        ArrayList<String> toolData = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("SELECT filename, nombre FROM herramientas WHERE id = ?",
                    new String[]{String.valueOf(id)});
            if (cursor.moveToFirst()) {
                toolData.add(cursor.getString(0));
                toolData.add(cursor.getString(1));
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getHerramientaFileById", e);
        }
        return toolData;
    }

    /**
     * Declared to throw, so failures while running the file's statements reach the caller instead
     * of the log, unlike the query methods.
     */
    public void executeQueriesFromFile(String sqlFile) throws Exception {
        DBUtils.executeQueriesFromFile(sqlFile, database);
    }

    /**
     * Shows the module's sponsor banner (banner 1, image in base64) in the given view, when there
     * is one.
     */
    public static void getBanner(Context context, ImageView imageView) {
        AcneDataSource dataSource = new AcneDataSource(context);
        dataSource.open();
        // The device type comes from the tipo_device string resource, so each resource
        // configuration picks its own banner row.
        Banner banner = dataSource.getBannerByID(1, context.getResources().getString(R.string.tipo_device));
        // Closed before decoding, so the shared connection is handed back as soon as the row has
        // been read.
        dataSource.close();
        if (banner != null) {
            Bitmap bm = Utils.decodeB64(banner.getImageUrl());
            // The view is only made visible when the image decodes; otherwise it keeps the
            // visibility it already had.
            if (bm != null) {
                imageView.setImageBitmap(bm);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
