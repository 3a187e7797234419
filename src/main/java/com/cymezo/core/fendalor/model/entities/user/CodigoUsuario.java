/*
 * Holds one activated promotional code with its activation date, the title and content of the
 * pop-up shown for it, and the sponsor type. Every value is kept as a string exactly as set, so
 * the date is not parsed or checked here.
 */
package com.cymezo.core.fendalor.model.entities.user;

/**
 * Código promocional activado por el usuario, with the sponsor pop-up it shows.
 */
public class CodigoUsuario {
    private String codigoPromocional;
    /**
     * Kept as text, so a caller that wants to compare dates has to parse it first.
     */
    private String fechaActivacion;
    private String popupTitle;
    private String popupContent;
    private String tipoPatrocinador;

    public String getCodigoPromocional() { return codigoPromocional; }
    public void setCodigoPromocional(String codigoPromocional) { this.codigoPromocional = codigoPromocional; }
    public String getFechaActivacion() { return fechaActivacion; }
    public void setFechaActivacion(String fechaActivacion) { this.fechaActivacion = fechaActivacion; }
    public String getPopupTitle() { return popupTitle; }
    public void setPopupTitle(String popupTitle) { this.popupTitle = popupTitle; }
    public String getPopupContent() { return popupContent; }
    public void setPopupContent(String popupContent) { this.popupContent = popupContent; }
    public String getTipoPatrocinador() { return tipoPatrocinador; }
    public void setTipoPatrocinador(String tipoPatrocinador) { this.tipoPatrocinador = tipoPatrocinador; }
}
