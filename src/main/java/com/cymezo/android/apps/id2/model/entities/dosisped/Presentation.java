/*
 * Carries one presentation record of eight values (two float amounts with their unit strings, an
 * administration string, an int id, and gotasEquiv with its gotasUnit) and lets Android pass it
 * between components as a Parcelable. The Parcel constructor and writeToParcel mirror each other
 * field for field, and CREATOR rebuilds objects through that constructor, so both member lists
 * must stay in the same order.
 */
package com.cymezo.android.apps.id2.model.entities.dosisped;

import android.os.Parcel;
import android.os.Parcelable;

public class Presentation implements Parcelable {

    private float concentration;
    private String concentrationUnit;
    private float volume;
    private String volumeUnit;

    private String administration;

    private int idPresentation;

    private int gotasEquiv;
    private String gotasUnit;

    /**
     * Leaves floats and ints at 0 and strings null, and those defaults are parcelled as they are.
     */
    public Presentation() {
    }

    /**
     * Reads in the exact order writeToParcel writes: float, String, float, String, String, int,
     * int, String. Swapping any two reads shifts every later value into the wrong field.
     */
    public Presentation(Parcel p) {
        concentration = p.readFloat();
        concentrationUnit = p.readString();
        volume = p.readFloat();
        volumeUnit = p.readString();
        administration = p.readString();
        idPresentation = p.readInt();
        gotasEquiv = p.readInt();
        gotasUnit = p.readString();
    }

    /**
     * Required by Parcelable; newArray only allocates the array, so every slot is null until
     * filled.
     */
    public static final Creator<Presentation> CREATOR = new Creator<Presentation>() {
        @Override
        public Presentation createFromParcel(Parcel p) {
            return new Presentation(p);
        }

        @Override
        public Presentation[] newArray(int size) {
            return new Presentation[size];
        }
    };

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public String getVolumeUnit() {
        return volumeUnit;
    }

    public void setVolumeUnit(String volumeUnit) {
        this.volumeUnit = volumeUnit;
    }

    public float getConcentration() {
        return concentration;
    }

    public void setConcentration(float concentration) {
        this.concentration = concentration;
    }

    public String getConcentrationUnit() {
        return concentrationUnit;
    }

    public void setConcentrationUnit(String concentrationUnit) {
        this.concentrationUnit = concentrationUnit;
    }

    public String getAdministration() {
        return administration;
    }

    public void setAdministration(String administration) {
        this.administration = administration;
    }

    public int getIdPresentation() {
        return idPresentation;
    }

    public void setIdPresentation(int idPresentation) {
        this.idPresentation = idPresentation;
    }

    public String getGotasUnit() {
        return gotasUnit;
    }

    public void setGotasUnit(String gotasUnit) {
        this.gotasUnit = gotasUnit;
    }

    public int getGotasEquiv() {
        return gotasEquiv;
    }

    public void setGotasEquiv(int gotasEquiv) {
        this.gotasEquiv = gotasEquiv;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; null unit or administration strings are written and read back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(concentration);
        parcel.writeString(concentrationUnit);
        parcel.writeFloat(volume);
        parcel.writeString(volumeUnit);
        parcel.writeString(administration);
        parcel.writeInt(idPresentation);
        parcel.writeInt(gotasEquiv);
        parcel.writeString(gotasUnit);
    }
}
