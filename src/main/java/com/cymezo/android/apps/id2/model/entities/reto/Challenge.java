/*
 * Holds one challenge (a question with its answers, author, media, links, sponsorship, ratings and
 * classification lists), filled from JSON through Gson's SerializedName mappings or through
 * setters, and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor share one field order, and only a subset of the fields travels in a Parcel. Identity
 * rests on id alone: equals compares it and hashCode returns it, so two instances with the same id
 * count as the same challenge in sets and maps. getTextoPreguntaCompleto and getSerieId derive
 * display values from the stored fields.
 */
package com.cymezo.android.apps.id2.model.entities.reto;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.model.entities.Etiqueta;
import com.cymezo.core.fendalor.model.entities.Serie;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reto de id2
 */
public class Challenge implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor. Only the fields written in writeToParcel
     * survive the trip, so the lists, ratings, external-challenge fields and respuestaCorrecta
     * come back as null or zero.
     */
    public static final Parcelable.Creator<Challenge> CREATOR= new Parcelable.Creator<Challenge>() {
        public Challenge createFromParcel(Parcel in) {
            return new Challenge(in);
        }

        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };
    
	// Unique challenge id
	private int id;
    @SerializedName("pregunta")
    private String question;
    private String imagenURL;
    private String thumbURL;
    private String thumbnailImage;
    @SerializedName("autor")
    private Author author;
    @SerializedName("detalle")
    private String detail;
    @SerializedName("explicacion")
    private String explanation;
    @SerializedName("respuestas")
    private List<ChallengeAnswer> answers;
    @SerializedName("totalRespuestas")
    private int totalAnswers;
    private String verMasInfoTxt;
    private String verMasInfoUrl;

    private String verMasInfoTextoBoton;

    private long created;
    private long changed;

    private String bibliografia;

    /**
     * Holds the correct answer only when set through setRespuestaCorrecta; no shown code derives
     * it from answers.
     */
    private ChallengeAnswer respuestaCorrecta;

    private ArrayList<Especialidad> especialidades;

    private ArrayList<Serie> series;

    @SerializedName("keywords")
    private ArrayList<Etiqueta> etiquetas;

    /**
     * Comes from the JSON key "id_campana", so it holds a campaign id as an int and stays 0 when
     * nothing sets it.
     */
    @SerializedName("id_campana")
    private int patrocinado;
    private String textoPatrocinador;

    private String reto_externo;
    private String url_externa;

    @SerializedName("mostrar_valoracion")
    private Integer mostrarValoracion;
    @SerializedName("cantidad_valoraciones")
    private int cantidadValoraciones;
    private double valoracion;
    @SerializedName("valoracion_usuario")
    private double valoracionUsuario;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; for example totalAnswers
     * must be read before the answer list because it was written before it, and any mismatch
     * shifts every later read.
     */
    protected Challenge(Parcel in) {
        this.id = in.readInt();
        this.question = in.readString();
        this.imagenURL = in.readString();
        this.thumbURL = in.readString();
        this.thumbnailImage = in.readString();
        this.author = in.readParcelable(Author.class.getClassLoader());
        this.detail = in.readString();
        this.explanation = in.readString();
        this.totalAnswers = in.readInt();
        // readArrayList needs ChallengeAnswer's class loader to find its CREATOR when rebuilding
        // each element; a list written as null comes back as null.
        this.answers = in.readArrayList(ChallengeAnswer.class.getClassLoader());
        this.verMasInfoTxt = in.readString();
        this.verMasInfoUrl = in.readString();
        this.verMasInfoTextoBoton = in.readString();
        this.created = in.readLong();
        this.changed = in.readLong();
        this.patrocinado = in.readInt();
        this.textoPatrocinador = in.readString();
        this.bibliografia = in.readString();

    }

    /**
     * Starts the three classification lists empty, so instances built here (Gson also uses a
     * no-argument constructor when one exists) give empty lists rather than null until a setter
     * replaces them.
     */
    public Challenge() {
        especialidades = new ArrayList<>();
        series = new ArrayList<>();
        etiquetas = new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        // For another Challenge only the ids are compared; any other object, or null, falls back
        // to Object's reference check, which gives false.
        if (o instanceof Challenge) {
            return this.id == ((Challenge) o).id;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return id;
    }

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

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getImagenURL() {
		return imagenURL;
	}

	public void setImagenURL(String imagenURL) {
		this.imagenURL = imagenURL;
	}

	public String getThumbURL() {
		return thumbURL;
	}

	public void setThumbURL(String thumbURL) {
		this.thumbURL = thumbURL;
	}

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	public List<ChallengeAnswer> getAnswers() {
		return answers;
	}

	public void setAnswers(List<ChallengeAnswer> answers) {
		this.answers = answers;
	}

	public String getDetail() {
        // The null check keeps trimming from throwing; leading and trailing whitespace is removed
        // on each read while the stored value keeps it.
        if (detail == null)
            return null;
		return detail.trim();
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getExplanation() {
		return explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

    public int getTotalAnswers() {
        return totalAnswers;
    }

    public void setTotalAnswers(int totalAnswers) {
        this.totalAnswers = totalAnswers;
    }

    public String getVerMasInfoTxt() {
        return verMasInfoTxt;
    }

    public void setVerMasInfoTxt(String verMasInfoTxt) {
        this.verMasInfoTxt = verMasInfoTxt;
    }

    public String getVerMasInfoUrl() {
        return verMasInfoUrl;
    }

    public void setVerMasInfoUrl(String verMasInfoUrl) {
        this.verMasInfoUrl = verMasInfoUrl;
    }

    public String getVerMasInfoTextoBoton() {
        return verMasInfoTextoBoton;
    }

    public void setVerMasInfoTextoBoton(String verMasInfoTextoBoton) {
        this.verMasInfoTextoBoton = verMasInfoTextoBoton;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

	public long getChanged() {
		return changed;
	}

	public void setChanged(long changed) {
		this.changed = changed;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

    public int getPatrocinado() {
        return patrocinado;
    }

    public void setPatrocinado(int patrocinado) {
        this.patrocinado = patrocinado;
    }

    public String getTextoPatrocinador() {
        return textoPatrocinador;
    }

    public void setTextoPatrocinador(String textoPatrocinador) {
        this.textoPatrocinador = textoPatrocinador;
    }

    public String getBibliografia() {
        return bibliografia;
    }

    public void setBibliografia(String bibliografia) {
        this.bibliografia = bibliografia;
    }

    public Integer mostrarValoracion() {
        return mostrarValoracion;
    }

    public void setMostrarValoracion(Integer mostrarValoracion) {
        this.mostrarValoracion = mostrarValoracion;
    }

    public int getCantidadValoraciones() {
        return cantidadValoraciones;
    }

    public void setCantidadValoraciones(int cantidadValoraciones) {
        this.cantidadValoraciones = cantidadValoraciones;
    }

    public double getValoracion() {
        return valoracion;
    }

    public void setValoracion(double valoracion) {
        this.valoracion = valoracion;
    }

    public double getValoracionUsuario() {
        return valoracionUsuario;
    }

    public void setValoracionUsuario(double valoracionUsuario) {
        this.valoracionUsuario = valoracionUsuario;
    }

    public ArrayList<Especialidad> getEspecialidades() {
        return especialidades;
    }

    public void setEspecialidades(ArrayList<Especialidad> especialidades) {
        this.especialidades = especialidades;
    }

    public ArrayList<Serie> getSeries() {
        return series;
    }

    public void setSeries(ArrayList<Serie> series) {
        this.series = series;
    }

    /**
     * Returns the id of the first series only, as a long, and -1 when the list is null or empty,
     * so -1 means no series.
     */
    public long getSerieId() {
        if (series != null && series.size() > 0)
            return series.get(0).getId();
        else
            return -1;
    }

    /**
     * This write order defines the Parcel layout read by the Parcel constructor, so both must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.question);
        dest.writeString(this.imagenURL);
        dest.writeString(this.thumbURL);
        dest.writeString(this.thumbnailImage);
        // author travels as a nested Parcelable, so Author must itself implement Parcelable and is
        // rebuilt with its own class loader.
        dest.writeParcelable(author, 1);
        dest.writeString(this.detail);
        dest.writeString(this.explanation);
        dest.writeInt(this.totalAnswers);
        dest.writeList(answers);
        dest.writeString(this.verMasInfoTxt);
        dest.writeString(this.verMasInfoUrl);
        dest.writeString(this.verMasInfoTextoBoton);
        dest.writeLong(this.created);
        dest.writeLong(this.changed);
        dest.writeInt(this.patrocinado);
        dest.writeString(this.textoPatrocinador);
        dest.writeString(this.bibliografia);

    }


    /**
     * Builds the question text for display: the trimmed question alone, or the trimmed detail, a
     * blank line and the trimmed question. The detail is prepended only when it is non-null, not
     * already contained in the question and not the literal text "null". For example question "
     * Which drug? " with detail "Patient, 60 years." gives "Patient, 60 years.\n \nWhich drug?".
     * question must be set, since it is trimmed without a null check.
     */
    public String getTextoPreguntaCompleto() {
        String result = this.getQuestion().trim();

        if (this.getDetail() != null && !result.contains(this.getDetail()) && !this.getDetail().equals("null")) {
            result = this.getDetail().trim() + "\n \n" + this.getQuestion().trim();
        }

        return result;
    }

    public ArrayList<Etiqueta> getEtiquetas() {
        return etiquetas;
    }

    public String getReto_externo() {
        return reto_externo;
    }

    public void setReto_externo(String reto_externo) {
        this.reto_externo = reto_externo;
    }

    public String getUrl_externa() {
        return url_externa;
    }

    public void setUrl_externa(String url_externa) {
        this.url_externa = url_externa;
    }

    /**
     * True only for the exact string "1"; null or any other value, including " 1", gives false,
     * and the result is never null.
     */
    public Boolean isExternal() {
        return (reto_externo != null && reto_externo.equals("1"));
    }

    public ChallengeAnswer getRespuestaCorrecta() {
        return respuestaCorrecta;
    }

    public void setRespuestaCorrecta(ChallengeAnswer respuestaCorrecta) {
        this.respuestaCorrecta = respuestaCorrecta;
    }
}
