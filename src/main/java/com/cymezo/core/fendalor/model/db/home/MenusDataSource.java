/*
 * Reads menu entries from menus_android and turns each row into an IDmenu. The results come as
 * ordered lists for a screen and device, as the side menu's parent and child items, or as a single
 * entry found by identifier. getMenuKnowledgeCentersHome picks a knowledge-centre identifier from
 * per-zone access codes and then delegates to getMenuByIdentifier. The sponsor news helpers read
 * the noticias_patrocinador and configuracion tables. Errors are logged, and the method returns
 * whatever it had built, which may be an empty list or null.
 */
package com.cymezo.core.fendalor.model.db.home;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.ImageUtils;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.cymezo.core.fendalor.model.entities.home.IDmenu;

import java.util.ArrayList;

public class MenusDataSource extends FendalorDataSource {
    protected static final String TAG = "MenusDataSource";

    public MenusDataSource(final Context pContext) {
        super(pContext);
    }

    /**
     * Returns the rows for one screen and device in orden order. Icon names are lowercased. The
     * base64 imagen column is decoded into a bitmap only in the pediatric variant, so other
     * variants get menus without bitmaps. Items are added as they are read, so an exception midway
     * returns the items read before it.
     */
    public ArrayList<IDmenu> getMenusByDevice(final String mScreen, final String mDevice) {
        final boolean mShowImgButtons = Utils.isFendalorPediatrico(context);
        final boolean mClearMargin = mostrarBotonNoticiasPatrocinador();
        ArrayList<IDmenu> menus = new ArrayList<IDmenu>();
        IDmenu menu;
        final String query = "SELECT * FROM menus_android WHERE screen = ? AND dispositivo = ? ORDER BY orden";
        try {
            final Cursor cursor;
            // Both arguments bind to the placeholders in order: screen, then dispositivo.
            cursor = database.rawQuery(query, new String[]{mScreen, mDevice});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                menu = new IDmenu();
                menu.setLabel(cursor.getString(cursor.getColumnIndex("title")));
                final String nameIcon = cursor.getString(cursor.getColumnIndex("image_name"));
                if (nameIcon != null) {
                    menu.setNameIcon(nameIcon.toLowerCase());
                }
                menu.setAccion(cursor.getString(cursor.getColumnIndex("accion")));
                menu.setResignable(cursor.getInt(cursor.getColumnIndex("resignable")));
                menu.setIdentifier(cursor.getString(cursor.getColumnIndex("identifier")));
                if (mShowImgButtons) {
                    final Bitmap imagen = ImageUtils.decodeBase64(cursor.getString(cursor.getColumnIndex("imagen")));
                    menu.setBitmap(imagen);
                }
                menus.add(menu);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (final Exception ex) {
            LogFendalor.e(TAG, "error en getMenus()", ex);
        }
        return menus;
    }

    /**
     * Each matching row replaces the previous IDmenu, so with duplicate identifiers the last row
     * in cursor order wins, and no match gives null. Unlike getMenusByDevice it never decodes the
     * image, and it does not set id or parent_id.
     */
    public IDmenu getMenuByIdentifier(final String mIdentifier) {
        IDmenu menu = null;
        final String query = "SELECT * FROM menus_android WHERE identifier = ?";
        try {
            final Cursor cursor;
            cursor = database.rawQuery(query, new String[]{mIdentifier});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                menu = new IDmenu();
                menu.setLabel(cursor.getString(cursor.getColumnIndex("title")));
                final String nameIcon = cursor.getString(cursor.getColumnIndex("image_name"));
                if (nameIcon != null) {
                    menu.setNameIcon(nameIcon.toLowerCase());
                }
                menu.setAccion(cursor.getString(cursor.getColumnIndex("accion")));
                menu.setResignable(cursor.getInt(cursor.getColumnIndex("resignable")));
                menu.setIdentifier(cursor.getString(cursor.getColumnIndex("identifier")));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (final Exception ex) {
            LogFendalor.e(TAG, "error en getMenuByIdentifier()", ex);
        }
        return menu;
    }

    /**
     * Reads the same way as getMenuByIdentifier, but for the resignable item of a screen and
     * device. If several rows have resignable 1, the last one read is returned.
     */
    public IDmenu getMenuItemResignable(final String screen, final String device) {
        IDmenu menu = null;
        final String query = "SELECT * FROM menus_android WHERE screen = ? AND dispositivo = ? AND resignable = 1";
        try {
            final Cursor cursor;
            cursor = database.rawQuery(query, new String[]{screen, device});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                menu = new IDmenu();
                menu.setLabel(cursor.getString(cursor.getColumnIndex("title")));
                final String nameIcon = cursor.getString(cursor.getColumnIndex("image_name"));
                if (nameIcon != null) {
                    menu.setNameIcon(nameIcon.toLowerCase());
                }
                menu.setAccion(cursor.getString(cursor.getColumnIndex("accion")));
                menu.setResignable(cursor.getInt(cursor.getColumnIndex("resignable")));
                menu.setIdentifier(cursor.getString(cursor.getColumnIndex("identifier")));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (final Exception ex) {
            LogFendalor.e(TAG, "error en getMenuByIdentifier()", ex);
        }
        return menu;
    }

    public ArrayList<IDmenu> getMenuLateralPadres() {
        ArrayList<IDmenu> menus = new ArrayList<IDmenu>();
        IDmenu menu;
        // SELECT * does not include SQLite's rowid, so it is named explicitly to feed setId.
        // Top-level items are those with a NULL parent_id, and their icons are not read here.
        final String query = "SELECT rowid, * FROM menus_android WHERE screen = 'MENULATERAL' AND parent_id IS NULL ORDER BY orden";
        try {
            final Cursor cursor;
            cursor = database.rawQuery(query, new String[]{});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                menu = new IDmenu();
                menu.setId(cursor.getInt(cursor.getColumnIndex("rowid")));
                menu.setLabel(cursor.getString(cursor.getColumnIndex("title")));
                menu.setAccion(cursor.getString(cursor.getColumnIndex("accion")));
                menu.setParent_id(cursor.getInt(cursor.getColumnIndex("parent_id")));
                menus.add(menu);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (final Exception ex) {
            LogFendalor.e(TAG, "error en getMenus()", ex);
        }
        return menus;
    }

    /**
     * Returns the children whose parent_id equals padre_id, in orden order. A null image_name
     * becomes an empty string, so here the icon name is never null for a returned item, unlike in
     * the other readers.
     */
    public ArrayList<IDmenu> getMenuLateralHijos(final int padre_id) {
        ArrayList<IDmenu> menus = new ArrayList<IDmenu>();
        IDmenu menu;
        // padre_id is concatenated into the SQL as a number. The argument array stays empty
        // because the query has no placeholders.
        final String query = "SELECT rowid, * FROM menus_android WHERE screen = 'MENULATERAL' AND parent_id =" + padre_id + " ORDER BY orden";
        try {
            final Cursor cursor;
            cursor = database.rawQuery(query, new String[]{});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                menu = new IDmenu();
                menu.setId(cursor.getInt(cursor.getColumnIndex("rowid")));
                menu.setLabel(cursor.getString(cursor.getColumnIndex("title")));
                final String nameIcon = cursor.getString(cursor.getColumnIndex("image_name"));
                if (nameIcon != null) {
                    menu.setNameIcon(nameIcon.toLowerCase());
                }
                else {
                    menu.setNameIcon("");
                }
                menu.setAccion(cursor.getString(cursor.getColumnIndex("accion")));
                menu.setParent_id(cursor.getInt(cursor.getColumnIndex("parent_id")));
                menus.add(menu);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (final Exception ex) {
            LogFendalor.e(TAG, "error en getMenus()", ex);
        }
        return menus;
    }

    /**
     * The codes named in count are summed, and a sum above 1 shows the combined knowledge_centers
     * entry. Otherwise the first code equal to 1, in the fixed order of the chain, picks that
     * zone's own entry, and null means no zone matched. Example: acne 1 with the rest 0 gives
     * count 1, so the chain falls through to acne and returns the acne menu. Adding gtam 1 makes
     * count 2 and returns knowledge_centers.
     */
    public IDmenu getMenuKnowledgeCentersHome(){

        final int manejoVih = SettingsConstants.getAccesoZonaCodigo(context, "manejo_vih");
        final int kcvih = SettingsConstants.getAccesoZonaCodigo(context, "kcvih");
        final int semi = SettingsConstants.getAccesoZonaCodigo(context, "semi");
        final int fendalorPed = SettingsConstants.getAccesoZonaCodigo(context, "fendalor_ped");
        final int kcOutside   = SettingsConstants.getAccesoZonaCodigo(context, "kc_out");
        final int kcLilly = SettingsConstants.getAccesoZonaCodigo(context, "kc_lilly");
        final int mVacunas = SettingsConstants.getAccesoZonaCodigo(context, "modulo_vacunas");
        final int acne = SettingsConstants.getAccesoZonaCodigo(context, "acne");
        final int gtam = SettingsConstants.getAccesoZonaCodigo(context, "gtam");

        final int count = (manejoVih+kcvih+fendalorPed+mVacunas+acne+gtam+kcOutside+kcLilly);

        // This test comes before the single-zone branches, so with two or more zones the
        // individual entries are never chosen.
        if(count > 1) {
            return getMenuByIdentifier("knowledge_centers");
        } else if(manejoVih == 1) {
            return getMenuByIdentifier("manejo_vih");
        } else if(kcvih == 1) {
            return getMenuByIdentifier("kcvih");
        } else if(fendalorPed == 1) {
            return getMenuByIdentifier("fendalor_ped");
        } else if(mVacunas == 1) {
            return getMenuByIdentifier("modulo_vacunas");
        } else if(acne == 1) {
            return getMenuByIdentifier("acne");
        } else if(gtam == 1) {
            return getMenuByIdentifier("gtam");
        } else if(kcOutside == 1) {
            return getMenuByIdentifier("kc_out");
        } else if(kcLilly == 1) {
            return getMenuByIdentifier("kc_lilly");
        }

        return null;
    }

    /**
     * In the pediatric variant the button shows only when noticias_patrocinador has at least one
     * row. If the count query throws, count stays 0 and the answer is false.
     */
    public boolean mostrarBotonNoticiasPatrocinador() {
        // Solo en Fendalor Pediátrico se puede mostrar el botón personalizado de Noticias
        final boolean isFendalorPed = Utils.isFendalorPediatrico(context);
        if (!isFendalorPed){
            return false;
        }
        int count = 0;
        try {
            final Cursor cursor = database.rawQuery("SELECT count(*) FROM noticias_patrocinador", null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        catch (final Exception ex) {
            LogFendalor.w(TAG, "Error al hacer el count de noticias patrocinador");
        }
        return (count > 0);
    }

    public String getTituloBotonNoticiasPatrocinador() {
        // The default is kept when the row is missing. A
        // NULL texto_contenido replaces it with null.
        String tituloBoton = "Noticias"; // por defecto
        try {
            // Reads the fixed configuracion row for this title. If an exception occurs before the
            // assignment, the default title is returned.
            final Cursor cursor = database.rawQuery("SELECT * FROM configuracion WHERE id_configuracion = 'titulo_noticias_abbott'", new String[]{});
            if (cursor.moveToFirst()) {
                tituloBoton = cursor.getString(cursor.getColumnIndex("texto_contenido"));
            }
            cursor.close();
        } catch (final Exception ex) {
            LogFendalor.e(TAG, "Error al obtener el t\u00edtulo del bot\u00f3n de noticias patrocinador", ex);
        }
        return tituloBoton;
    }

    /**
     * Looks up the combined knowledge_centers entry directly, skipping the access-code checks that
     * getMenuKnowledgeCentersHome makes.
     */
    public IDmenu getMenuKnowledgeCentersOther(){
        return getMenuByIdentifier("knowledge_centers");
    }
}
