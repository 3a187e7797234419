package com.cymezo.core.fendalor.model.entities.user;

/**
 * A zone of the login codes as ItemLoginZona mirrors it: its access flag, name and text.
 */
public class Zona {
    private int acceso;
    private String name;
    private String textoZona;

    public void setAcceso(int acceso) { this.acceso = acceso; }
    public void setName(String name) { this.name = name; }
    public void setTextoZona(String textoZona) { this.textoZona = textoZona; }
}
