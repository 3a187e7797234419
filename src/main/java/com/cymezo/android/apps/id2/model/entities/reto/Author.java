/*
 * Holds one challenge author and carries it across Android components as a Parcel, links included.
 * writeToParcel writes the int id, five strings and then the links list. CREATOR rebuilds an
 * Author through the no-argument constructor and reads the same values in the same sequence.
 */
package com.cymezo.android.apps.id2.model.entities.reto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The author of a challenge (table autor), with the photo cached as Base64 and the links.
 */
public class Author implements Parcelable {
    private int id;
    private String nombre;
    private String cargo;
    private String filiacion;
    private String imageURL;
    /**
     * The Base64 photo goes into the parcel whole, so a large photo makes every parcel that holds
     * this Author larger.
     */
    private String fotoB64;
    /**
     * Starts as an empty list because createFromParcel fills it in place with readTypedList.
     * setLinks swaps the reference, and getLinks hands out the live list.
     */
    private List<Links> links = new ArrayList<>();

    public static final Creator<Author> CREATOR = new Creator<Author>() {
        public Author createFromParcel(Parcel in) {
            Author author = new Author();
            author.id = in.readInt();
            author.nombre = in.readString();
            author.cargo = in.readString();
            author.filiacion = in.readString();
            author.imageURL = in.readString();
            author.fotoB64 = in.readString();
            // The links are read last and rebuilt through Links.CREATOR, matching the
            // writeTypedList call that comes last in writeToParcel.
            in.readTypedList(author.links, Links.CREATOR);
            return author;
        }
        public Author[] newArray(int size) { return new Author[size]; }
    };

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }
    public String getCargo() { return cargo; }
    public void setCargo(String cargo) { this.cargo = cargo; }
    public String getFiliacion() { return filiacion; }
    public void setFiliacion(String filiacion) { this.filiacion = filiacion; }
    public String getImageURL() { return imageURL; }
    public void setImageURL(String imageURL) { this.imageURL = imageURL; }
    public String getFotoB64() { return fotoB64; }
    public void setFotoB64(String fotoB64) { this.fotoB64 = fotoB64; }
    public List<Links> getLinks() { return links; }
    public void setLinks(List<Links> links) { this.links = links; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nombre);
        dest.writeString(cargo);
        dest.writeString(filiacion);
        dest.writeString(imageURL);
        dest.writeString(fotoB64);
        dest.writeTypedList(links);
    }
}
