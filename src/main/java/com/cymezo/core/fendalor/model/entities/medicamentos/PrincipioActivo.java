/*
 * Models an active ingredient: its id and name, four int filter values, three nombre…Letras
 * strings, warning and alert ints, a filter header id, a country of origin and a Tipo string. It
 * is Parcelable. writeToParcel and the private Parcel constructor handle the same 13 fields in the
 * same order. Tipo is outside that sequence and is null after a round trip. toLocalInteracion
 * builds a LocalInteraccion tagged with type 0 that always carries no warning. The rest is
 * unvalidated getters and setters.
 */
package com.cymezo.core.fendalor.model.entities.medicamentos;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion;

public class PrincipioActivo implements Parcelable {
    private int id;
    private String nombre;
    /**
     * The four filter values are plain ints with no range check here; an unset instance reports 0
     * for each.
     */
    private int filtroEmbarazo;
    private int filtroInsuficienciaHepatica;
    private int filtroInsuficienciaRenal;
    private int filtroLactancia;
    private String nombreUnaLetra;
    private String nombreDosLetras;
    private String nombreTresLetras;
    private int tieneAdvertencia;
    private int tieneAlerta;
    /**
     * Defaults to 0 for an object built with the no-argument constructor; a parcelled copy carries
     * over whatever value was set.
     */
    private int idCabeceraFiltro = 0;
    private String paisOrigen;
    /**
     * The capitalized field name is kept as is. It has a getter and setter but is neither written
     * to nor read from the parcel.
     */
    private String Tipo;
    public PrincipioActivo() {
    }

    /**
     * Private, so instances come from a parcel only through CREATOR. It reads an int, a String,
     * four ints, three Strings, three ints and a final String, exactly mirroring writeToParcel.
     */
    private PrincipioActivo(Parcel in) {
        this.id = in.readInt();
        this.nombre = in.readString();
        this.filtroEmbarazo = in.readInt();
        this.filtroInsuficienciaHepatica = in.readInt();
        this.filtroInsuficienciaRenal = in.readInt();
        this.filtroLactancia = in.readInt();
        this.nombreUnaLetra = in.readString();
        this.nombreDosLetras = in.readString();
        this.nombreTresLetras = in.readString();
        this.tieneAdvertencia = in.readInt();
        this.tieneAlerta = in.readInt();
        this.idCabeceraFiltro = in.readInt();
        this.paisOrigen =  in.readString();
             }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<PrincipioActivo> CREATOR = new Creator<PrincipioActivo>() {
        @Override
        public PrincipioActivo createFromParcel(Parcel in) {
            return new PrincipioActivo(in);
        }

        @Override
        public PrincipioActivo[] newArray(int size) {
            return new PrincipioActivo[size];
        }
    };

   /**
    * Getter and setter for the country of origin, which is the last field in the parcel sequence.
    */
   public String getPaisOrigen() { return paisOrigen; }

    public void setPaisOrigen(String paisOrigen) { this.paisOrigen = paisOrigen; }

    public String getTipo() {return  Tipo; }

   public void setTipo(String Tipo) { this.Tipo = Tipo; }

    /**
     * Unlike the Medicamento and CombinacionPA versions, this one takes no warning arguments: the
     * flag is fixed at 0 and the text is empty. The ingredient id fills both the active-ingredient
     * and linked-id slots, and the name becomes the text.
     */
    public static LocalInteraccion toLocalInteracion(PrincipioActivo pa) {
        LocalInteraccion interaccion = new LocalInteraccion();
        interaccion.setIdPa(pa.getId());
        interaccion.setTipoVinculante(0);
        interaccion.setSubTexto("");
        interaccion.setIdVinculante(pa.getId());
        interaccion.setTexto(pa.getNombre());
        interaccion.setTieneAdvertencia(0);
        interaccion.setAdvertencia("");
        return interaccion;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field has to be written here and read at the same position in the constructor.
     * Inserting it in the middle of one side only shifts the meaning of every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nombre);
        dest.writeInt(this.filtroEmbarazo);
        dest.writeInt(this.filtroInsuficienciaHepatica);
        dest.writeInt(this.filtroInsuficienciaRenal);
        dest.writeInt(this.filtroLactancia);
        dest.writeString(this.nombreUnaLetra);
        dest.writeString(this.nombreDosLetras);
        dest.writeString(this.nombreTresLetras);
        dest.writeInt(this.tieneAdvertencia);
        dest.writeInt(this.tieneAlerta);
        dest.writeInt(this.idCabeceraFiltro);
        dest.writeString(this.paisOrigen);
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

    public int getFiltroEmbarazo() {
        return this.filtroEmbarazo;
    }

    public void setFiltroEmbarazo(int filtroEmbarazo) {
        this.filtroEmbarazo = filtroEmbarazo;
    }

    public int getFiltroInsuficienciaHepatica() {
        return this.filtroInsuficienciaHepatica;
    }

    public void setFiltroInsuficienciaHepatica(int filtroInsuficienciaHepatica) {
        this.filtroInsuficienciaHepatica = filtroInsuficienciaHepatica;
    }

    public int getFiltroInsuficienciaRenal() {
        return this.filtroInsuficienciaRenal;
    }

    public void setFiltroInsuficienciaRenal(int filtroInsuficienciaRenal) {
        this.filtroInsuficienciaRenal = filtroInsuficienciaRenal;
    }

    public int getFiltroLactancia() {
        return this.filtroLactancia;
    }

    public void setFiltroLactancia(int filtroLactancia) {
        this.filtroLactancia = filtroLactancia;
    }

    public String getNombreUnaLetra() {
        return this.nombreUnaLetra;
    }

    public void setNombreUnaLetra(String nombreUnaLetra) {
        this.nombreUnaLetra = nombreUnaLetra;
    }

    public String getNombreDosLetras() {
        return this.nombreDosLetras;
    }

    public void setNombreDosLetras(String nombreDosLetras) {
        this.nombreDosLetras = nombreDosLetras;
    }

    public String getNombreTresLetras() {
        return this.nombreTresLetras;
    }

    public void setNombreTresLetras(String nombreTresLetras) {
        this.nombreTresLetras = nombreTresLetras;
    }

    public int getTieneAdvertencia() {
        return this.tieneAdvertencia;
    }

    public void setTieneAdvertencia(int tieneAdvertencia) {
        this.tieneAdvertencia = tieneAdvertencia;
    }

    public int getTieneAlerta() {
        return this.tieneAlerta;
    }

    public void setTieneAlerta(int tieneAlerta) {
        this.tieneAlerta = tieneAlerta;
    }

    /**
     * Accessors for the filter header id, which is written and read as the twelfth value of the
     * parcel, just before paisOrigen.
     */
    public int getIdCabeceraFiltro() {
        return idCabeceraFiltro;
    }

    public void setIdCabeceraFiltro(int idCabeceraFiltro) {
        this.idCabeceraFiltro = idCabeceraFiltro;
    }

}
