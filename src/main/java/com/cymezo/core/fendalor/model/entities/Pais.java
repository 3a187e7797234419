/*
 * Parcelable country entry, so it can be passed between Android components inside a Bundle or
 * Intent.
 */
package com.cymezo.core.fendalor.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * País del registro (perfilusuario/getPaises): code is the server id.
 */
public class Pais implements Parcelable {
    private String code;
    private String nombre;

    public Pais() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, code then nombre; changing one
     * order without the other swaps the values.
     */
    protected Pais(Parcel in) {
        code = in.readString();
        nombre = in.readString();
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(nombre);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Pais> CREATOR = new Creator<Pais>() {
        @Override
        public Pais createFromParcel(Parcel in) { return new Pais(in); }

        @Override
        public Pais[] newArray(int size) { return new Pais[size]; }
    };
}
