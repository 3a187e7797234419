/*
 * Reads the presentations of one active ingredient, and the dose rules linked to one presentation,
 * from the dosisped tables. getAllPresentations filters dosisped_presentacion by id_pa.
 * getDosesDataWithPresentationId follows the dosisped_presentacion_dosis link table from a
 * presentation id to its dosis rows, and the id_presentacion values read by cursorToPresentation
 * are the keys it filters on. open() must set the shared database handle before either query runs.
 */
package com.cymezo.android.apps.id2.model.db.dosisped;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.id2.model.entities.dosisped.Dose;
import com.cymezo.android.apps.id2.model.entities.dosisped.Presentation;
import com.cymezo.core.fendalor.model.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class PresentationDataSource {
    private SQLiteDatabase database;

    public PresentationDataSource(Context context) {
        DatabaseManager.initializeInstance(context);
    }

    public void open() throws SQLException {
        database = DatabaseManager.getInstance().openDatabase();
    }

    public void close() {
        DatabaseManager.getInstance().closeDatabase();
    }

    public List<Presentation> getAllPresentations(int activeIngredientId) {
        List<Presentation> listPresentation = new ArrayList<>();
        String selectionArgs[] = new String[] { String.valueOf(activeIngredientId) };
        // All columns are selected, which cursorToPresentation needs. Rows are sorted by
        // administracion, then by concentracion_pa.
        Cursor cursor = database.query("dosisped_presentacion", null, "id_pa=?", selectionArgs, null, null, "administracion, concentracion_pa");
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
            listPresentation.add(this.cursorToPresentation(cursor));
            cursor.moveToNext();
        }

        cursor.close();
        return listPresentation;
    }

    public List<Dose> getDosesDataWithPresentationId(int presentationId) {
        List<Dose> list = new ArrayList<>();
        // The aliases are needed because id_dosis and id_presentacion exist in more than one
        // joined table. id_presentation is the dosisped_presentacion id, used in the WHERE clause
        // and by cursorToDose, and id_dosis is the dosisped_dosis id. presentationId is written
        // into the SQL text, so rawQuery gets an empty argument array. Link rows with no matching
        // presentation have a null id_presentation and fail the WHERE test. The result is ordered
        // by edad_min, ascending.
        String query = "SELECT dosisped_presentacion.id_presentacion as id_presentation, "
                + "dosisped_presentacion_dosis.id_dosis as id_doses_intermediate, "
                + "dosisped_presentacion_dosis.id_presentacion as id_presentation_intermediate, "
                + "dosisped_dosis.id_dosis as id_dosis, edad_min, edad_max, peso_min, peso_max, dtd_min, dtd_max, unids_dtd, "
                + "intervalo_min, intervalo_max, unids_intervalo, dosis_tramo_edad, dosis_tramo_peso, dosis_kg, "
                + "dosis_situacion_especial, situacion_especial, precaucion_uso, comentario, comentario_sin_dosificacion "
                + "FROM dosisped_presentacion_dosis "
                + "LEFT JOIN dosisped_dosis ON dosisped_presentacion_dosis.id_dosis = dosisped_dosis.id_dosis "
                + "LEFT JOIN dosisped_presentacion ON dosisped_presentacion_dosis.id_presentacion = dosisped_presentacion.id_presentacion "
                + "WHERE id_presentation = " + presentationId + " order by edad_min";
        Cursor cursor = database.rawQuery(query, new String[0]);
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
            list.add(this.cursorToDose(cursor));
            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    private Presentation cursorToPresentation(Cursor cursor) {
        Presentation presentation = new Presentation();
        presentation.setIdPresentation(cursor.getInt(cursor.getColumnIndex("id_presentacion")));
        presentation.setConcentration(cursor.getFloat(cursor.getColumnIndex("concentracion_pa")));
        presentation.setConcentrationUnit(cursor.getString(cursor.getColumnIndex("unids_concentracion")));
        presentation.setVolume(cursor.getFloat(cursor.getColumnIndex("volumen")));
        presentation.setVolumeUnit(cursor.getString(cursor.getColumnIndex("unids_volumen")));
        presentation.setAdministration(cursor.getString(cursor.getColumnIndex("administracion")));
        presentation.setGotasEquiv(cursor.getInt(cursor.getColumnIndex("equiv_gotas")));
        presentation.setGotasUnit(cursor.getString(cursor.getColumnIndex("unids_gotas")));
        return presentation;
    }

    private Dose cursorToDose(Cursor cursor) {
        Dose dose = new Dose();
        // Columns are looked up by the names and aliases set in the query, so renaming an alias
        // there needs the same change here.
        dose.setIdDose(cursor.getInt(cursor.getColumnIndex("id_dosis")));
        dose.setMinAge(cursor.getFloat(cursor.getColumnIndex("edad_min")));
        dose.setMaxAge(cursor.getFloat(cursor.getColumnIndex("edad_max")));
        dose.setMinWeight(cursor.getInt(cursor.getColumnIndex("peso_min")));
        dose.setMaxWeight(cursor.getInt(cursor.getColumnIndex("peso_max")));
        dose.setMinDtd(cursor.getFloat(cursor.getColumnIndex("dtd_min")));
        dose.setMaxDtd(cursor.getFloat(cursor.getColumnIndex("dtd_max")));
        dose.setUnitsDtd(cursor.getString(cursor.getColumnIndex("unids_dtd")));
        dose.setMinInterval(cursor.getInt(cursor.getColumnIndex("intervalo_min")));
        dose.setMaxInterval(cursor.getInt(cursor.getColumnIndex("intervalo_max")));
        dose.setUnitsInterval(cursor.getString(cursor.getColumnIndex("unids_intervalo")));
        dose.setDoseTramoAge(cursor.getInt(cursor.getColumnIndex("dosis_tramo_edad")));
        dose.setDoseTramoKg(cursor.getInt(cursor.getColumnIndex("dosis_tramo_peso")));
        dose.setDoseKg(cursor.getInt(cursor.getColumnIndex("dosis_kg")));
        dose.setSpecialSituationDose(cursor.getInt(cursor.getColumnIndex("dosis_situacion_especial")));
        dose.setSpecialSituation(cursor.getString(cursor.getColumnIndex("situacion_especial")));
        dose.setCautionUse(cursor.getString(cursor.getColumnIndex("precaucion_uso")));
        dose.setCommentary(cursor.getString(cursor.getColumnIndex("comentario")));
        dose.setIdPresentation(cursor.getInt(cursor.getColumnIndex("id_presentation")));
        // comentario_sin_dosificacion is the only column checked for presence, so a result without
        // it still maps, and the field is left unset.
        if (cursor.getColumnIndex("comentario_sin_dosificacion") != -1) {
            dose.setCommentarioSinDosis(cursor.getString(cursor.getColumnIndex("comentario_sin_dosificacion")));
        }

        return dose;
    }
}
