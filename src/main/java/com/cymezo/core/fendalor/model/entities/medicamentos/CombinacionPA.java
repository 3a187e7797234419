/*
 * Describes a named combination of active ingredients: an id, a name, a list of integer ids and a
 * tieneFicha int. It can be passed between Android components as a Parcel. writeToParcel and the
 * private Parcel constructor handle the four fields in one fixed order. The static
 * toLocalInteracion turns a combination into a LocalInteraccion.
 */
package com.cymezo.core.fendalor.model.entities.medicamentos;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion;

import java.util.ArrayList;

public class CombinacionPA implements Parcelable {
    private int id;
    private String nombre;
    /**
     * Ids are held as boxed Integers so the list can be written with writeList and restored with
     * readArrayList; a null list comes back as null.
     */
    private ArrayList<Integer> idsPas;
    private int tieneFicha;

    public CombinacionPA() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, String, list, int. A Parcel carries no
     * field names, so reordering either side shifts every later value.
     */
    private CombinacionPA(Parcel in) {
        this.id = in.readInt();
        this.nombre = in.readString();
        this.idsPas = in.readArrayList(Integer.class.getClassLoader());
        this.tieneFicha = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<CombinacionPA> CREATOR = new Creator<CombinacionPA>() {
        @Override
        public CombinacionPA createFromParcel(Parcel in) {
            return new CombinacionPA(in);
        }

        @Override
        public CombinacionPA[] newArray(int size) {
            return new CombinacionPA[size];
        }
    };

    /**
     * The combination's id fills three slots (combination id, medication id and linked id), its
     * name becomes the text, and the entry is tagged with type 8. The subtitle is always empty,
     * and the warning flag and text are passed through from the caller unchanged.
     */
    public static LocalInteraccion toLocalInteracion(CombinacionPA combi, int hasAdv, String advertencia) {
        LocalInteraccion interaccion = new LocalInteraccion();

        interaccion.setIdCombiPAs(combi.getId());
        interaccion.setIdMedicamento(combi.getId());
        interaccion.setTipoVinculante(8);
        interaccion.setSubTexto("");
        interaccion.setIdVinculante(combi.getId());
        interaccion.setTexto(combi.getNombre());
        interaccion.setTieneAdvertencia(hasAdv);
        interaccion.setAdvertencia(advertencia);
        return interaccion;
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
        dest.writeInt(this.id);
        dest.writeString(this.nombre);
        dest.writeList(this.idsPas);
        dest.writeInt(this.tieneFicha);
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return this.nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public ArrayList<Integer> getIdsPas() {
        return this.idsPas;
    }

    public void setIdsPas(ArrayList<Integer> idsPas) {
        this.idsPas = idsPas;
    }

    public int getTieneFicha() {
        return this.tieneFicha;
    }

    public void setTieneFicha(int tieneFicha) {
        this.tieneFicha = tieneFicha;
    }
}
