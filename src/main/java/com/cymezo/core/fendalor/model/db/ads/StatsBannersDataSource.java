/*
 * Keeps a local log of banner statistics in ox_local_stat. Each addStatsBanner call inserts one
 * row of timestamp, zone name and banner id. getAllStatsBanners reads every row back as OpenXstat
 * objects, including the stat_id column, and deleteAllStatsBanners empties the table.
 */
package com.cymezo.core.fendalor.model.db.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.core.fendalor.model.db.FendalorLocalDataSource;
import com.cymezo.core.fendalor.model.entities.ads.OpenXstat;

import java.util.ArrayList;
import java.util.List;

public class StatsBannersDataSource extends FendalorLocalDataSource {

	private static final String TAG = StatsBannersDataSource.class
			.getSimpleName();

	public StatsBannersDataSource(Context context) {
		super(context);
	}

	/**
	 * Returns false when the insert yields -1; the timestamp is stored as a plain int.
	 */
	public boolean addStatsBanner(int timestamp, String zone, int bannerID) {

		ContentValues values = new ContentValues();
		values.put("timestamp", timestamp);
		values.put("zone_name", zone);
		values.put("banner_id", bannerID);
		boolean success = database.insert("ox_local_stat",
				SQLiteDatabase.CONFLICT_IGNORE, values) != -1;

		return success;
	}

	public void deleteAllStatsBanners() {
		database.delete("ox_local_stat", null, null);
	}

	public List<OpenXstat> getAllStatsBanners() {
		List<OpenXstat> statsBanners = new ArrayList<>();
		// The query has no WHERE or ORDER BY, so every row comes back in the order the database
		// returns it; an empty table gives an empty list.
		Cursor cursor = database.query(
				"select * from ox_local_stat", new String[] {});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			OpenXstat statsBanner = new OpenXstat();
			statsBanner.setStatID(cursor.getInt(cursor.getColumnIndex("stat_id")));
			statsBanner.setTimestamp(cursor.getInt(cursor.getColumnIndex("timestamp")));
			statsBanner.setZoneName(cursor.getString(cursor.getColumnIndex("zone_name")));
			statsBanner.setBannerID(cursor.getInt(cursor.getColumnIndex("banner_id")));

			statsBanners.add(statsBanner);
			cursor.moveToNext();
		}
		cursor.close();

		return statsBanners;
	}
}
