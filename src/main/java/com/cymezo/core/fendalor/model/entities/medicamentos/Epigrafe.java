/*
 * Holds one section-heading record, with its numeric id, title, parent id and path, alongside
 * named integer codes for particular sections. It has only getters and setters and validates
 * nothing, so parentId and path hold whatever the caller sets.
 */
package com.cymezo.core.fendalor.model.entities.medicamentos;

public class Epigrafe{

    /**
     * The codes are neither contiguous nor ordered (they run from 2 up to 689 with gaps), so they
     * work only as exact-match values and never as ranges.
     */
    public static final int EPI_ADVERTENCIAS = 500;
    public static final int EPI_FARMACOLOGIA = 2;
    public static final int EPI_POSOLOGIA = 4;
    public static final int EPI_INDICACIONES = 3;
    public static final int EPI_REACCIONES_ADVERSAS = 7;
    public static final int EPI_CONSEJOS_PACIENTE = 8;
    public static final int EPI_CONTRAINDICACIONES = 13;
    public static final int EPI_PRECAUCIONES = 14;
    public static final int EPI_EMBARAZO = 15;
    public static final int EPI_LACTANCIA = 16;
    public static final int EPI_POSOLOGIA_IR = 107;
    public static final int EPI_POSOLOGIA_IH = 108;
    public static final int EPI_FORMA_FARMACEUTICA = 666;
    public static final int EPI_POSOLOGIA_COMBINACION = 689;
    public static final int EPI_PRESENTACIONES = 668;
    public static final int EPI_PRESENTACIONES_PRECIOS = 501;
    public static final int EPI_INTERACCIONES = 6;
    public static final int EPI_OTRA_INFO_SEGURIDAD = 206;
    public static final int EPI_EMBARAZO_LACTANCIA = 205;


    /**
     * Plain int, so an unset instance reports 0, which none of the constants above uses.
     */
    private int idEpigrafe;
    private String title;
    private int parentId;
    private String path;

    public int getIdEpigrafe() {
        return idEpigrafe;
    }

    public void setIdEpigrafe(int idEpigrafe) {
        this.idEpigrafe = idEpigrafe;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
