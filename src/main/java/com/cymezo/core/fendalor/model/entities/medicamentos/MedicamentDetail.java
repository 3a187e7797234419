package com.cymezo.core.fendalor.model.entities.medicamentos;

/**
 * Fila del dorso de una ficha (clasificación ATC, actividad farmacológica, principios activos,
 * laboratorio...): either a section header (isCabecera, cabecera) or an entry.
 */
public class MedicamentDetail {
    private int id;
    private String texto;
    private String tipo;
    private String cabecera;
    private boolean isCabecera;
    private String idParent;
    private String idATC;
    private String nivel;
    private Integer tieneFicha = 1; // only a medicine row sets it; the others (ATC, activity) open as the legacy backs' "== 0" checks need

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTexto() { return texto; }
    public void setTexto(String texto) { this.texto = texto; }
    public String getTipo() { return tipo; }
    public void setTipo(String tipo) { this.tipo = tipo; }
    public String getCabecera() { return cabecera; }
    public void setCabecera(String cabecera) { this.cabecera = cabecera; }
    public boolean isCabecera() { return isCabecera; }
    public void setCabecera(boolean isCabecera) { this.isCabecera = isCabecera; }
    public void setIsCabecera(boolean isCabecera) { this.isCabecera = isCabecera; }
    public String getIdParent() { return idParent; }
    public void setIdParent(String idParent) { this.idParent = idParent; }
    public String getIdATC() { return idATC; }
    public void setIdATC(String idATC) { this.idATC = idATC; }
    public String getNivel() { return nivel; }
    public void setNivel(String nivel) { this.nivel = nivel; }
    public Integer getTieneFicha() { return tieneFicha; }
    public void setTieneFicha(Integer tieneFicha) { this.tieneFicha = tieneFicha; }
}
