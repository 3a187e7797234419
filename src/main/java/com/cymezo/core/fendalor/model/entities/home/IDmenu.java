/*
 * Plain mutable record for one menu entry. It holds a numeric id and parent id, a label, an icon
 * given both as a name and as an int, an action string, a resignable value, a string identifier
 * and an optional bitmap. It also carries string constants for menu identifiers and the device
 * type, plus a size constant; none of these is read inside this class.
 */
package com.cymezo.core.fendalor.model.entities.home;

import android.graphics.Bitmap;

public class IDmenu {

    public static final String MENU_HOME = "HOME";

    public static final int SIZE_MENU_SMARTPHONE = 6;
    public static final String DEVICE_SMARTPHONE = "SMARTPHONE";

    public static final String MENU_ID_KCVIH = "kcvih";
    public static final String MENU_ID_ACNE = "acne";
    public static final String MENU_ID_PATOLOGIA_VIH = "manejo_vih";
    public static final String MENU_ID_GTAM = "gtam";
    public static final String MENU_ID_SEMI = "semi";
    public static final String MENU_ID_IDP = "fendalor_ped";
    public static final String MENU_ID_VACUNAS = "modulo_vacunas";
    public static final String MENU_ID_KCS = "knowledge_centers";
    public static final String MENU_ID_SLOT_LIBRE = "slot_resignado";
    public static final String MENU_ID_OTROS_ACCESOS = "otros_accesos";
    /**
     * String.equals is case-sensitive, so this upper-case value does not match the lower-case
     * MENU_ID_OTROS_ACCESOS.
     */
    public static final String MENU_OTROS = "OTROS_ACCESOS";

    private int id;
    private String label;
    /**
     * nameIcon and icon are stored separately, and no setter keeps one in step with the other.
     */
    private String nameIcon;
    private int icon;
    private String accion;
    /**
     * An int field left unset reads as 0, so a parent_id of 0 cannot be told apart from one that
     * was never assigned.
     */
    private int parent_id;
    private int resignable;
    private String identifier;
    /**
     * The bitmap is held only in memory; the class has no serialization of its own.
     */
    private Bitmap bitmap;

    /**
     * Object fields stay null and int fields stay 0 until their setters run.
     */
    public IDmenu() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNameIcon() {
        return nameIcon;
    }

    public void setNameIcon(String nameIcon) {
        this.nameIcon = nameIcon;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getAccion() {
        return accion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getResignable() {
        return resignable;
    }

    public void setResignable(int resignable) {
        this.resignable = resignable;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
