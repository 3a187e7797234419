/*
 * Looks up a tool's name in the herramienta table by id, returning an empty string when no row
 * matches or the query fails.
 */
package com.cymezo.core.fendalor.model.db.favoritos;

import android.content.Context;
import android.database.Cursor;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;

public class ToolNameDataSource extends FendalorDataSource {
	protected static final String TAG = "ToolNameDataSource";

	public ToolNameDataSource(final Context pContext) {
		super(pContext);
	}

    public String getToolNameaById(final int id) {
        String toolName = "";
		try {
			final Cursor cursor = database.query("herramienta", null, "id = "+id, null, null, null, null);
			cursor.moveToFirst();

			// Every matching row overwrites toolName, so with duplicate ids the last row's nombre
			// wins.
			while (!cursor.isAfterLast()) {
                toolName = cursor.getString(cursor.getColumnIndex("nombre"));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (final Exception ex) {
			LogFendalor.e(TAG, "exception en getToolNameaById", ex);
		}
		return toolName;
	}

}
