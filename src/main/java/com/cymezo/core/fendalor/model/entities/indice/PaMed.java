/*
 * Parcelable record for one entry with an id, a name, four filter values, two tiene values, a type
 * and a filter header id. The four filter getters turn a stored -1 into 3 and return any other
 * value unchanged, while the setters and the parcel code keep the raw value. writeToParcel and
 * CREATOR.createFromParcel move the ten fields in the same fixed order, which lets an instance be
 * rebuilt from a Parcel.
 */
package com.cymezo.core.fendalor.model.entities.indice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entidad del PA Med
 */
public class PaMed implements Parcelable{

    private int id;
    private String nombre;
    /**
     * Stored as received, so -1 stays -1 here and is only mapped when read through the getter.
     */
    private int filtroEmbarazo;
    private int filtroInsuficienciaHepatica;
    private int filtroInsuficienciaRenal;
    private int filtroLactancia;
    private int tieneAdvertencia;
    private int tieneFarmacologia;
    private int tipo;
    /**
     * Starts at 0, and a PaMed built with the no-arg constructor keeps that value until it is set.
     */
    private int idCabeceraFiltro = 0;

    public PaMed() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getFiltroEmbarazo() {
        // Example: a stored -1 returns 3 and a stored 2 returns 2. Because writeToParcel sends the
        // raw field, a -1 is still -1 after a parcel round trip and is mapped again when read.
        return filtroEmbarazo == -1? 3:filtroEmbarazo;
    }

    public void setFiltroEmbarazo(int filtroEmbarazo) {
        this.filtroEmbarazo = filtroEmbarazo;
    }

    public int getFiltroInsuficienciaHepatica() {
        return filtroInsuficienciaHepatica == -1? 3:filtroInsuficienciaHepatica;
    }

    public void setFiltroInsuficienciaHepatica(int filtroInsuficienciaHepatica) {
        this.filtroInsuficienciaHepatica = filtroInsuficienciaHepatica;
    }

    public int getFiltroInsuficienciaRenal() {
        return filtroInsuficienciaRenal == -1? 3:filtroInsuficienciaRenal;
    }

    public void setFiltroInsuficienciaRenal(int filtroInsuficienciaRenal) {
        this.filtroInsuficienciaRenal = filtroInsuficienciaRenal;
    }

    public int getFiltroLactancia() {
        return filtroLactancia == -1? 3:filtroLactancia;
    }

    public void setFiltroLactancia(int filtroLactancia) {
        this.filtroLactancia = filtroLactancia;
    }

    public int getTieneAdvertencia() {
        return tieneAdvertencia;
    }

    public void setTieneAdvertencia(int tieneAdvertencia) {
        this.tieneAdvertencia = tieneAdvertencia;
    }

    public int getTieneFarmacologia() {
        return tieneFarmacologia;
    }

    public void setTieneFarmacologia(int tieneFarmacologia) {
        this.tieneFarmacologia = tieneFarmacologia;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getIdCabeceraFiltro() {
        return idCabeceraFiltro;
    }

    public void setIdCabeceraFiltro(int idCabeceraFiltro) {
        this.idCabeceraFiltro = idCabeceraFiltro;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel exactly; adding or moving
        // a field on only one side shifts every later value.
        dest.writeInt(this.id);
        dest.writeString(this.nombre);
        dest.writeInt(this.filtroEmbarazo);
        dest.writeInt(this.filtroInsuficienciaHepatica);
        dest.writeInt(this.filtroInsuficienciaRenal);
        dest.writeInt(this.filtroLactancia);
        dest.writeInt(this.tieneAdvertencia);
        dest.writeInt(this.tieneFarmacologia);
        dest.writeInt(this.tipo);
        dest.writeInt(this.idCabeceraFiltro);
    }

    public static final Parcelable.Creator<PaMed> CREATOR = new Parcelable.Creator<PaMed>() {
        @Override
        public PaMed createFromParcel(Parcel source) {
            // Fields are assigned directly rather than through the setters, so the raw filter
            // values are restored exactly as they were written.
            PaMed paMed = new PaMed();
            paMed.id = source.readInt();
            paMed.nombre = source.readString();
            paMed.filtroEmbarazo = source.readInt();
            paMed.filtroInsuficienciaHepatica = source.readInt();
            paMed.filtroInsuficienciaRenal = source.readInt();
            paMed.filtroLactancia = source.readInt();
            paMed.tieneAdvertencia = source.readInt();
            paMed.tieneFarmacologia = source.readInt();
            paMed.tipo = source.readInt();
            paMed.idCabeceraFiltro = source.readInt();
            return paMed;
        }

        @Override
        public PaMed[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PaMed[size];
        }
    };
}
