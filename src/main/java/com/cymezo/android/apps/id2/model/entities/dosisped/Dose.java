/*
 * Holds one dose row as a mutable bean and carries it across Android components as a Parcel.
 * Ranges come as min and max pairs for age, weight, the Dtd values and the interval, and nothing
 * here checks that min is at most max. writeToParcel writes twenty values, and CREATOR rebuilds
 * the object through the Parcel constructor, which reads them in the same sequence.
 */
package com.cymezo.android.apps.id2.model.entities.dosisped;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One dosing row of dosisped_dosis for a presentation (ages in years, weights in kg). Parcelable:
 * the Parcel constructor reads the fields in the order writeToParcel writes them.
 */
public class Dose implements Parcelable {

    private int idDose;
    private float minAge;
    private float maxAge;
    /**
     * Weights are whole ints while ages are floats, so a weight bound such as 12.5 cannot be
     * stored: (int) 12.5f gives 12.
     */
    private int minWeight;
    private int maxWeight;
    /**
     * minDtd and maxDtd sit beside unitsDtd, and the interval pair sits beside unitsInterval; this
     * class converts nothing between units, so a value copied without its units string loses its
     * scale.
     */
    private float minDtd;
    private float maxDtd;
    private String unitsDtd;
    private int minInterval;
    private int maxInterval;
    private String unitsInterval;
    private int doseTramoAge;
    /**
     * doseTramoAge, doseTramoKg and doseKg are plain ints kept as given; this class attaches no
     * meaning or range to them.
     */
    private int doseTramoKg;
    private int doseKg;
    private int specialSituationDose;
    private String specialSituation;
    private String cautionUse;
    private String commentary;
    private String commentarioSinDosis;
    /**
     * Parceled last, so it stays in the right place only while it is also read last.
     */
    private int idPresentation;

    public Dose() {
    }

    /**
     * Reads in exactly the sequence writeToParcel writes: an int, 2 floats, 2 ints, 2 floats, a
     * string, 2 ints, a string, 4 ints, 4 strings and a final int. Parcel stores no field names or
     * types, so if the two lists drift (say minAge is read as an int), the float's raw bits are
     * reinterpreted and every later field shifts.
     */
    public Dose(Parcel p) {
        idDose = p.readInt();
        minAge = p.readFloat();
        maxAge = p.readFloat();
        minWeight = p.readInt();
        maxWeight = p.readInt();
        minDtd = p.readFloat();
        maxDtd = p.readFloat();
        unitsDtd = p.readString();
        minInterval = p.readInt();
        maxInterval = p.readInt();
        unitsInterval = p.readString();
        doseTramoAge = p.readInt();
        doseTramoKg = p.readInt();
        doseKg = p.readInt();
        specialSituationDose = p.readInt();
        specialSituation = p.readString();
        cautionUse = p.readString();
        commentary = p.readString();
        commentarioSinDosis = p.readString();
        idPresentation = p.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling a Dose, and newArray
     * serves arrays of them.
     */
    public static final Creator<Dose> CREATOR = new Creator<Dose>() {
        @Override
        public Dose createFromParcel(Parcel p) {
            return new Dose(p);
        }

        @Override
        public Dose[] newArray(int size) {
            return new Dose[size];
        }
    };

    public void setIdDose(int idDose) {
        this.idDose = idDose;
    }

    public float getMinAge() {
        return minAge;
    }

    public void setMinAge(float minAge) {
        this.minAge = minAge;
    }

    public float getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(float maxAge) {
        this.maxAge = maxAge;
    }

    public int getMinWeight() {
        return minWeight;
    }

    public void setMinWeight(int minWeight) {
        this.minWeight = minWeight;
    }

    public int getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    public float getMinDtd() {
        return minDtd;
    }

    public void setMinDtd(float minDtd) {
        this.minDtd = minDtd;
    }

    public float getMaxDtd() {
        return maxDtd;
    }

    public void setMaxDtd(float maxDtd) {
        this.maxDtd = maxDtd;
    }

    public String getUnitsDtd() {
        return unitsDtd;
    }

    public void setUnitsDtd(String unitsDtd) {
        this.unitsDtd = unitsDtd;
    }

    public int getMinInterval() {
        return minInterval;
    }

    public void setMinInterval(int minInterval) {
        this.minInterval = minInterval;
    }

    public int getMaxInterval() {
        return maxInterval;
    }

    public void setMaxInterval(int maxInterval) {
        this.maxInterval = maxInterval;
    }

    public String getUnitsInterval() {
        return unitsInterval;
    }

    public void setUnitsInterval(String unitsInterval) {
        this.unitsInterval = unitsInterval;
    }

    public int getDoseTramoAge() {
        return doseTramoAge;
    }

    public void setDoseTramoAge(int doseTramoAge) {
        this.doseTramoAge = doseTramoAge;
    }

    public int getDoseTramoKg() {
        return doseTramoKg;
    }

    public void setDoseTramoKg(int doseTramoKg) {
        this.doseTramoKg = doseTramoKg;
    }

    public int getDoseKg() {
        return doseKg;
    }

    public void setDoseKg(int doseKg) {
        this.doseKg = doseKg;
    }

    public void setSpecialSituationDose(int specialSituationDose) {
        this.specialSituationDose = specialSituationDose;
    }

    public String getSpecialSituation() {
        return specialSituation;
    }

    public void setSpecialSituation(String specialSituation) {
        this.specialSituation = specialSituation;
    }

    public String getCautionUse() {
        return cautionUse;
    }

    public void setCautionUse(String cautionUse) {
        this.cautionUse = cautionUse;
    }

    public String getCommentary() {
        return commentary;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public String getCommentarioSinDosis() {
        return commentarioSinDosis;
    }

    public void setCommentarioSinDosis(String commentarioSinDosis) {
        this.commentarioSinDosis = commentarioSinDosis;
    }

    public int getIdPresentation() {
        return idPresentation;
    }

    public void setIdPresentation(int idPresentation) {
        this.idPresentation = idPresentation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null and readString returns it as null, so unset text fields survive
        // the round trip unchanged.
        parcel.writeInt(idDose);
        parcel.writeFloat(minAge);
        parcel.writeFloat(maxAge);
        parcel.writeInt(minWeight);
        parcel.writeInt(maxWeight);
        parcel.writeFloat(minDtd);
        parcel.writeFloat(maxDtd);
        parcel.writeString(unitsDtd);
        parcel.writeInt(minInterval);
        parcel.writeInt(maxInterval);
        parcel.writeString(unitsInterval);
        parcel.writeInt(doseTramoAge);
        parcel.writeInt(doseTramoKg);
        parcel.writeInt(doseKg);
        parcel.writeInt(specialSituationDose);
        parcel.writeString(specialSituation);
        parcel.writeString(cautionUse);
        parcel.writeString(commentary);
        parcel.writeString(commentarioSinDosis);
        parcel.writeInt(idPresentation);
    }
}
