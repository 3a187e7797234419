/*
 * Stores and retrieves ad banners in the local banner table, mapping each row to a Banner through
 * cursorToBanner. Writes go through addBanner, which keeps one banner per zone by clearing the
 * zone before inserting. Removal can target every row, one banner_id or one zone. Lookups by id,
 * image URL or zone each return a single Banner, or null when nothing matches or the query throws.
 */
package com.cymezo.core.fendalor.model.db.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.FendalorLocalDataSource;
import com.cymezo.core.fendalor.model.entities.ads.Banner;

public class BannerDataSource extends FendalorLocalDataSource {
	
	private static final String TAG = BannerDataSource.class.getSimpleName();

	public BannerDataSource(Context context) {
		super(context);
	}

	/**
	 * The click flag is stored as 1 or 0, and any banner already saved under the same zone is
	 * deleted first, so a zone holds only the most recently added one. Returns false when the
	 * insert yields -1.
	 */
	public boolean addBanner(Banner ads) {
		boolean success = true;
		int allowsClick = ads.isAllowsClick() ? 1 : 0 ;
		
		ContentValues values = new ContentValues();
		values.put("banner_id", ads.getBannerID());
		values.put("image_url", ads.getImageUrl());
		values.put("click_url", ads.getClickUrl());
		values.put("click", allowsClick);
		values.put("title", ads.getTitle());
		values.put("zone", ads.getZone());
		values.put("b64data", ads.getB64Data());
		database.delete("banner", "zone = ?", new String[]{ads.getZone()});
		success = database.insert("banner", SQLiteDatabase.CONFLICT_IGNORE,
				values) != -1;
		return success;

	}
	
	public void deleteAllBanners() {
		database.delete("banner", null, null);
	}
	
	public void deleteBannerByID(int bannerID) {
		database.delete("banner", "banner_id = " + bannerID, null);
	}

	public void deleteBannerByZone(String zone) {
		String[] params = new String[]{zone};
		database.delete("banner", "zone = ?", params);
	}

	public Banner getBannerByID(int bannerID) {
		Banner banner = null;
		String sQuery = "SELECT * FROM banner WHERE banner_id = " + bannerID;
		try {
			Cursor cursor = database.query(sQuery);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				banner = cursorToBanner(cursor);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			LogFendalor.e(TAG, "getBannerByID", e);
		}
		return banner;
	}

	public Banner getBannerByUrl(String url) {
		Banner banner = null;
		// A null URL returns null without querying.
		if (url == null) {
			return banner;
		}
		String sQuery = "SELECT * FROM banner WHERE image_url = ?";
		String[] params = new String[]{url};
		try {
			Cursor cursor = database.query(sQuery, params);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				banner = cursorToBanner(cursor);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			LogFendalor.e(TAG, "getBannerByID", e);
		}
		return banner;
	}

	/**
	 * Rows are shuffled with random() and the loop keeps the last one, so each call returns a
	 * random banner of the zone when several exist.
	 */
	public Banner getBannerByZone(String zone) {
		Banner banner = null;
		String sQuery = "SELECT * FROM banner WHERE zone = ? ORDER BY random()";
		String[] params = new String[]{zone};
		try {
			Cursor cursor = database.query(sQuery, params);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				banner = cursorToBanner(cursor);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			LogFendalor.e(TAG, "getBannerByZone", e);
		}
		return banner;
	}
	
	/**
	 * Reads the columns of the current row; a click value of 1 means clickable and any other value
	 * does not. title is read only if the result set has that column, otherwise the Banner keeps
	 * its default title.
	 */
	private Banner cursorToBanner(Cursor cursor) {
		Banner banner = new Banner();
		banner.setBannerID(cursor
				.getInt(cursor.getColumnIndex("banner_id")));
		banner.setImageUrl(cursor.getString(cursor
				.getColumnIndex("image_url")));
		banner.setClickUrl(cursor.getString(cursor
				.getColumnIndex("click_url")));
		banner.setB64Data(cursor.getString(cursor
				.getColumnIndex("b64data")));
		int allowsClick = cursor.getInt(cursor.getColumnIndex("click"));
		if (allowsClick == 1) {
			banner.setAllowsClick(true);
		} else {
			banner.setAllowsClick(false);
		}
		if (cursor.getColumnIndex("title")!=-1) {
			banner.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		}
		banner.setZone(cursor.getString(cursor.getColumnIndex("zone")));
		return banner;
	}
}
