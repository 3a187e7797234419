/*
 * Loads every row of dosisped_farmacos_inhalados as InhalatedDrug objects that hold a drug name
 * and its text. open() must run first to set the shared database handle, and close() releases it
 * through DatabaseManager.
 */
package com.cymezo.android.apps.id2.model.db.dosisped;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.id2.model.entities.dosisped.InhalatedDrug;
import com.cymezo.core.fendalor.model.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class InhalatedDataSource {
    private SQLiteDatabase database;
    private String[] allColumns = new String[]{"farmaco", "texto"};

    public InhalatedDataSource(Context context) {
        DatabaseManager.initializeInstance(context);
    }

    public void open() throws SQLException {
        database = DatabaseManager.getInstance().openDatabase();
    }

    public void close() {
        DatabaseManager.getInstance().closeDatabase();
    }

    public List<InhalatedDrug> getAllInhalatedDrugs() {
        List<InhalatedDrug> list = new ArrayList<>();
        // With no filter and no ordering, every row comes back in the order SQLite returns it. An
        // empty table gives an empty list because the loop never starts.
        Cursor cursor = database.query("dosisped_farmacos_inhalados", this.allColumns, null, null, null, null, null);
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
            list.add(this.cursorToInhalatedDrug(cursor));
            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    private InhalatedDrug cursorToInhalatedDrug(Cursor cursor) {
        InhalatedDrug drug = new InhalatedDrug();
        drug.setDrug(cursor.getString(cursor.getColumnIndex("farmaco")));
        drug.setText(cursor.getString(cursor.getColumnIndex("texto")));
        return drug;
    }
}
