/*
 * Loads the sponsored keywords from palabras_esponsorizadas, sorted by ascending peso, as
 * KeywordMatch objects. The query runs only when the database version reported by VersionManager
 * is at least the fixed threshold. Below it, or on any error, an empty array is returned, so
 * callers never get null.
 */
package com.cymezo.core.fendalor.model.db.ads;

import android.content.Context;
import android.database.Cursor;

import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;

import java.util.ArrayList;
import java.util.List;

public class SearchBannerDataSource extends FendalorDataSource {

    public SearchBannerDataSource(Context context) {
        super(context);
    }

    /**
     * show_banner and send_traza may be absent from the table; then showBanner defaults to 1 and
     * sendTraza to 0.
     */
    private KeywordMatch cursorToKeywordMatch(Cursor cursor) {
        KeywordMatch item = new KeywordMatch();
        item.keyword = cursor.getString(cursor.getColumnIndex("palabra"));
        item.len = cursor.getInt(cursor.getColumnIndex("minimo_caracteres"));
        item.showBanner = 1;
        int indexShowBanner = cursor.getColumnIndex("show_banner");
        if (indexShowBanner != -1) {
            item.showBanner = cursor.getInt(indexShowBanner);
        }
        item.sendTraza = 0;
        int indexSendTraza = cursor.getColumnIndex("send_traza");
        if (indexSendTraza != -1) {
            item.sendTraza = cursor.getInt(indexSendTraza);
        }
        return item;
    }

    public KeywordMatch[] getAllKeywords() {
        int minDB = 219000;
        int versionDB = VersionManager.getVersionDB(0, context);
        KeywordMatch[] keywords;

        if (versionDB >= minDB) {
            List<KeywordMatch> results = new ArrayList<>();

            try {
                // The connection is opened just for this read and closed after the cursor.
                open();
                Cursor cursor = database.rawQuery("SELECT * FROM  palabras_esponsorizadas order by peso asc", new String[]{});
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    results.add(cursorToKeywordMatch(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
                close();

            } catch (Exception e) {
                // Any failure discards the partial results and returns an empty array.
                return new KeywordMatch[0];
            }

            keywords = results.toArray(new KeywordMatch[results.size()]);

        } else keywords = new KeywordMatch[0];

        return keywords;
    }

}
