package com.cymezo.core.fendalor.model.entities.medicamentos;

/**
 * Advertencia de seguridad (o alerta) de un medicamento o PA; cabeceraLista is one of the
 * AdvertenciasAdapter.CABECERA_* values.
 */
public class Advertencia {
    private String texto;
    private String categoria;
    private int cabeceraLista;

    public String getTexto() { return texto; }
    public void setTexto(String texto) { this.texto = texto; }
    public String getCategoria() { return categoria; }
    public void setCategoria(String categoria) { this.categoria = categoria; }
    public int getCabeceraLista() { return cabeceraLista; }
    public void setCabeceraLista(int cabeceraLista) { this.cabeceraLista = cabeceraLista; }
}
