/*
 * Carries an excipient's id and name, and lets Android pass it between components by flattening
 * both into a Parcel. writeToParcel and the Parcel constructor must agree on order: first id as an
 * int, then nombre as a string.
 */
package com.cymezo.core.fendalor.model.entities.medicamentos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Excipiente de un medicamento (tabla exipiente); Parcelable as part of Medicamento.
 */
public class Excipiente implements Parcelable {
    private int id;
    private String nombre;

    public Excipiente() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; swapping the two reads would
     * misread the int and the string.
     */
    protected Excipiente(Parcel in) {
        id = in.readInt();
        nombre = in.readString();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nombre);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances; newArray only allocates,
     * so its elements stay null.
     */
    public static final Creator<Excipiente> CREATOR = new Creator<Excipiente>() {
        @Override
        public Excipiente createFromParcel(Parcel in) { return new Excipiente(in); }

        @Override
        public Excipiente[] newArray(int size) { return new Excipiente[size]; }
    };
}
