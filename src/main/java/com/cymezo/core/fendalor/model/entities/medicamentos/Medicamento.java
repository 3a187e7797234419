/*
 * Models one medication record: identity, pricing strings, int flags, laboratory and origin data,
 * and lists of active ingredients and excipients. It can be passed between Android components as a
 * Parcel. writeToParcel and the Parcel constructor walk a fixed sequence of fields that must stay
 * in step. The nested MedicamentPA and Excipiente lists are rebuilt through their own class
 * loaders. The static toLocalInteracion maps a medication into a LocalInteraccion tagged with type
 * 1. The rest is getters and setters with no validation.
 */
package com.cymezo.core.fendalor.model.entities.medicamentos;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion;

import java.util.ArrayList;

public class Medicamento implements Parcelable {
    private int id;
    private String name;
    private String shortForm;
    private int commercial;
    private int funded;
    private String industry;
    private int idLaboratory;
    private String description;
    /**
     * Flags such as hasWarning, hasAlert, isPrecioMenor and isUsoHospitalario are ints rather than
     * booleans, and nothing here limits them to 0 and 1.
     */
    private int hasWarning;
    private int hasAlert;
    private int isPrecioMenor;
    /**
     * Prices are strings, so their formatting is kept as received and no arithmetic is done on
     * them.
     */
    private String priceWithIva;
    private String paisOrigen;
    private String priceLaboratorio;
    private int isUsoHospitalario;
    private ArrayList<MedicamentPA> principioActivoList;
    private ArrayList<Excipiente> excipientesList;
    /**
     * Starts at 0 for an object built with the no-argument constructor; in the parcel it sits
     * between the excipient list and paisOrigen.
     */
    private int idCabeceraFiltro = 0;
    private int idPharmaForm;
    private int causes;
    private int imms;
    private int type;
    private String codeNacional;
    private String registro;
    private String ippa;
    private boolean cabecera;
    /**
     * Boxed Integer, so it can be null. It and the three status strings below are not part of the
     * parcel sequence, so a copy rebuilt from a Parcel has all four set to null.
     */
    private Integer tieneFicha;
    private String statusFinanciado;
    private String statusVisado;
    private String statusPrecioMenor;


    public Medicamento() {
    }

    /**
     * Reads in the same order writeToParcel writes, which is not the declaration order. For
     * example, shortForm is followed by idPharmaForm and then commercial. A change to either
     * method must be made in both at the same position, or every later field is read from the
     * wrong bytes.
     */
    public Medicamento(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.shortForm = in.readString();
        this.idPharmaForm = in.readInt();
        this.commercial = in.readInt();
        this.funded = in.readInt();
        this.industry = in.readString();
        this.idLaboratory = in.readInt();
        this.priceWithIva = in.readString();
        this.description = in.readString();
        this.hasWarning = in.readInt();
        this.hasAlert = in.readInt();
        this.isPrecioMenor = in.readInt();
        // Each list is read with the class loader of its element type, so the Parcelable elements
        // can be found and rebuilt; a list written as null is read back as null.
        this.principioActivoList = in.readArrayList(MedicamentPA.class.getClassLoader());
        this.excipientesList = in.readArrayList(Excipiente.class.getClassLoader());
        this.idCabeceraFiltro = in.readInt();
        this.paisOrigen = in.readString();
        this.priceLaboratorio = in.readString();
        this.isUsoHospitalario = in.readInt();
        this.codeNacional = in.readString();
        this.causes = in.readInt();
        this.imms = in.readInt();
        this.type = in.readInt();
        this.registro = in.readString();
        this.ippa = in.readString();
        // cabecera is always written last as a boxed Boolean, so readValue returns a non-null
        // Boolean and the cast simply unboxes it.
        this.cabecera = (boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<Medicamento> CREATOR = new Creator<Medicamento>() {
        @Override
        public Medicamento createFromParcel(Parcel in) {
            return new Medicamento(in);
        }

        @Override
        public Medicamento[] newArray(int size) {
            return new Medicamento[size];
        }
    };


    /**
     * The medication id fills both the medication and linked-id slots, and its name becomes the
     * text, with an empty subtitle. Unlike the CombinacionPA version, no combination id is set.
     * The warning flag and text come from the caller unchanged.
     */
    public static LocalInteraccion toLocalInteracion(Medicamento medicament, int hasAdv, String advertencia) {
        LocalInteraccion interaccion = new LocalInteraccion();

        interaccion.setIdMedicamento(medicament.getId());
        interaccion.setTipoVinculante(1);
        interaccion.setSubTexto("");
        interaccion.setIdVinculante(medicament.getId());
        interaccion.setTexto(medicament.getName());
        interaccion.setTieneAdvertencia(hasAdv);
        interaccion.setAdvertencia(advertencia);
        return interaccion;
    }

   public String getPaisOrigen() { return paisOrigen;}

    public void setPaisOrigen(String paisOrigen) { this.paisOrigen = paisOrigen;}

    public int getCauses() {
        return causes;
    }

    public void setCauses(int causes) {
        this.causes = causes;
    }

    public int getImms() {
        return imms;
    }

    public void setImms(int imms) {
        this.imms = imms;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getIppa() {
        return ippa;
    }

    public void setIppa(String ippa) {
        this.ippa = ippa;
    }



    /**
     * Writes in a fixed order that differs from declaration order; the Parcel constructor must
     * read the fields back in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.shortForm);
        dest.writeInt(this.idPharmaForm);
        dest.writeInt(this.commercial);
        dest.writeInt(this.funded);
        dest.writeString(this.industry);
        dest.writeInt(this.idLaboratory);
        dest.writeString(this.priceWithIva);
        dest.writeString(this.description);
        dest.writeInt(this.hasWarning);
        dest.writeInt(this.hasAlert);
        dest.writeInt(this.isPrecioMenor);
        // writeList writes each element as a value, so the elements must be Parcelable or another
        // type that Parcel can write for the reader to restore them.
        dest.writeList(this.principioActivoList);
        dest.writeList(this.excipientesList);
        dest.writeInt(this.idCabeceraFiltro);
        dest.writeString(this.paisOrigen);
        dest.writeString(this.priceLaboratorio);
        dest.writeInt(this.isUsoHospitalario);
        dest.writeString(this.codeNacional);
        dest.writeInt(this.causes);
        dest.writeInt(this.imms);
        dest.writeInt(this.type);
        dest.writeString(this.registro);
        dest.writeString(this.ippa);
        // Written last with writeValue so the reader can use readValue; the primitive is boxed on
        // the way in.
        dest.writeValue(this.cabecera);
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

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

    public String getShortForm() {
        return shortForm;
    }

    public void setShortForm(String shortForm) {
        this.shortForm = shortForm;
    }

    public int getCommercial() {
        return commercial;
    }

    public void setCommercial(int commercial) {
        this.commercial = commercial;
    }

    public int getFunded() {
        return funded;
    }

    public void setFunded(int funded) {
        this.funded = funded;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public int getIdLaboratory() {
        return idLaboratory;
    }

    public void setIdLaboratory(int idLaboratory) {
        this.idLaboratory = idLaboratory;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getHasWarning() {
        return hasWarning;
    }

    public void setHasWarning(int hasWarning) {
        this.hasWarning = hasWarning;
    }

    public int getHasAlert() {
        return hasAlert;
    }

    public void setHasAlert(int hasAlert) {
        this.hasAlert = hasAlert;
    }

    public ArrayList<MedicamentPA> getPrincipioActivoList() {
        return principioActivoList;
    }

    public void setPrincipioActivoList(ArrayList<MedicamentPA> principioActivoList) {
        this.principioActivoList = principioActivoList;
    }

    public ArrayList<Excipiente> getExcipientesList() {
        return excipientesList;
    }

    public void setExcipientesList(ArrayList<Excipiente> excipientesList) {
        this.excipientesList = excipientesList;
    }

    public int getIsPrecioMenor() {
        return isPrecioMenor;
    }

    public void setIsPrecioMenor(int isPrecioMenor) {
        this.isPrecioMenor = isPrecioMenor;
    }

    public String getPriceWithIva() {
        return priceWithIva;
    }

    public void setPriceWithIva(String priceWithIva) {
        this.priceWithIva = priceWithIva;
    }

    public int getIsUsoHospitalario() {
        return isUsoHospitalario;
    }

    public void setIsUsoHospitalario(int isUsoHospitalario) {
        this.isUsoHospitalario = isUsoHospitalario;
    }

    public String getPriceLaboratorio() {
        return priceLaboratorio;
    }

    public void setPriceLaboratorio(String priceLaboratorio) {
        this.priceLaboratorio = priceLaboratorio;
    }

    public void setCodeNacional(String codeNacional) {
        this.codeNacional = codeNacional;
    }

    /**
     * Defaults to false when the field was never set; a parcelled copy keeps the value that was
     * written.
     */
    public boolean isCabecera() {
        return this.cabecera;
    }

    public void setCabecera(boolean cabecera) {
        this.cabecera = cabecera;
    }

    public Integer getTieneFicha() {
        return tieneFicha;
    }

    public void setTieneFicha(Integer tieneFicha) {
        this.tieneFicha = tieneFicha;
    }

    public String getStatusFinanciado() {
        return statusFinanciado;
    }

    public void setStatusFinanciado(String statusFinanciado) {
        this.statusFinanciado = statusFinanciado;
    }

    public String getStatusVisado() {
        return statusVisado;
    }

    public void setStatusVisado(String statusVisado) {
        this.statusVisado = statusVisado;
    }

    public String getStatusPrecioMenor() {
        return statusPrecioMenor;
    }

    public void setStatusPrecioMenor(String statusPrecioMenor) {
        this.statusPrecioMenor = statusPrecioMenor;
    }


}
