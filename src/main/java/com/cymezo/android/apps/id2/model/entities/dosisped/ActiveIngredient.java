/*
 * Holds one active ingredient and moves it between Android components as a Parcel. writeToParcel
 * writes two ints and two strings, and CREATOR rebuilds the object through the Parcel constructor,
 * which reads the same four values back.
 */
package com.cymezo.android.apps.id2.model.entities.dosisped;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Principio activo de dosisped_pa. Parcelable: the Parcel constructor reads the fields in the
 * order writeToParcel writes them.
 */
public class ActiveIngredient implements Parcelable {

    private int id;
    private String name;
    private String comment;
    private int codAct;

    public ActiveIngredient() {
    }

    public ActiveIngredient(Parcel p) {
        id = p.readInt();
        name = p.readString();
        comment = p.readString();
        codAct = p.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances; renaming or
     * removing it makes unparceling fail.
     */
    public static final Creator<ActiveIngredient> CREATOR = new Creator<ActiveIngredient>() {
        @Override
        public ActiveIngredient createFromParcel(Parcel p) {
            return new ActiveIngredient(p);
        }

        @Override
        public ActiveIngredient[] newArray(int size) {
            return new ActiveIngredient[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCodAct() {
        return codAct;
    }

    public void setCodAct(int codAct) {
        this.codAct = codAct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A field added later must go at the same position here and in the Parcel constructor, or
        // every later read picks up shifted bytes.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(comment);
        parcel.writeInt(codAct);
    }
}
