/*
 * Holds one title and URL pair and parcels it as two strings, title first; CREATOR reads them back
 * in that sequence into an object made with the no-argument constructor.
 */
package com.cymezo.android.apps.id2.model.entities.reto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A link of interest of a challenge author (table links_autor).
 */
public class Links implements Parcelable {
    private String title;
    private String url;

    /**
     * Author passes this creator to readTypedList, so each link in an author's parcel is rebuilt
     * here.
     */
    public static final Creator<Links> CREATOR = new Creator<Links>() {
        public Links createFromParcel(Parcel in) {
            Links links = new Links();
            links.title = in.readString();
            links.url = in.readString();
            return links;
        }
        public Links[] newArray(int size) { return new Links[size]; }
    };

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing url before title without also changing createFromParcel would swap the two on
        // every round trip.
        dest.writeString(title);
        dest.writeString(url);
    }
}
