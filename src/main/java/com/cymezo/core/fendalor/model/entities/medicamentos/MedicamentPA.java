/*
 * Carries one active-ingredient entry of a medication: its id, a financiado int, an amount, a unit
 * and a name. It can travel inside a Parcel. Medicamento keeps a list of these and parcels it with
 * writeList, which rebuilds each element through the CREATOR here.
 */
package com.cymezo.core.fendalor.model.entities.medicamentos;

import android.os.Parcel;
import android.os.Parcelable;

public class MedicamentPA implements Parcelable {
    private int idPrincipioActivo;
    private int financiado;
    /**
     * Amount and unit are separate strings, so a pair such as 500 and mg stays exactly as given
     * and is never parsed as a number.
     */
    private String cantidad;
    private String unidad;
    private String nombre;

    /**
     * Field order must mirror writeToParcel: two ints, then three strings. Changing one side alone
     * shifts every later value.
     */
    private MedicamentPA(Parcel in) {
        this.idPrincipioActivo = in.readInt();
        this.financiado = in.readInt();
        this.cantidad = in.readString();
        this.unidad = in.readString();
        this.nombre = in.readString();

    }

    public static final Creator<MedicamentPA> CREATOR = new Creator<MedicamentPA>() {
        @Override
        public MedicamentPA createFromParcel(Parcel in) {
            return new MedicamentPA(in);
        }

        @Override
        public MedicamentPA[] newArray(int size) {
            return new MedicamentPA[size];
        }
    };

    public MedicamentPA() {
    }

    public int getIdPrincipioActivo() {
        return idPrincipioActivo;
    }

    public void setIdPrincipioActivo(int idPrincipioActivo) {
        this.idPrincipioActivo = idPrincipioActivo;
    }

    public int getFinanciado() {
        return financiado;
    }

    public void setFinanciado(int financiado) {
        this.financiado = financiado;
    }

    public String getCantidad() {
        return cantidad;
    }

    public void setCantidad(String cantidad) {
        this.cantidad = cantidad;
    }

    public String getUnidad() {
        return unidad;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idPrincipioActivo);
        dest.writeInt(this.financiado);
        dest.writeString(this.cantidad);
        dest.writeString(this.unidad);
        dest.writeString(this.nombre);
    }
}
