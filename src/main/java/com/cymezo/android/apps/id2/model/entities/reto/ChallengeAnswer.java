/*
 * Represents one possible answer to a challenge, with how many users chose it and a correctness
 * flag, read from JSON and passed as a Parcelable whose constructor reads the four fields in the
 * order writeToParcel writes them. getPorcentaje turns the count into a share of a total the
 * caller supplies.
 */
package com.cymezo.android.apps.id2.model.entities.reto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChallengeAnswer implements Parcelable {

    public static final Parcelable.Creator<ChallengeAnswer> CREATOR= new Parcelable.Creator<ChallengeAnswer>() {
        public ChallengeAnswer createFromParcel(Parcel in) {
            return new ChallengeAnswer(in);
        }

        public ChallengeAnswer[] newArray(int size) {
            return new ChallengeAnswer[size];
        }
    };

	private int respuestaId;
    @SerializedName("etiqueta")
	private String tag;
	private int numRespuestas;
	/**
	 * Kept as an int flag rather than a boolean; isCorrect returns it unchanged.
	 */
	private int isCorrect;

    private ChallengeAnswer(Parcel in) {
        this.respuestaId = in.readInt();
        this.tag = in.readString();
        this.numRespuestas = in.readInt();
        this.isCorrect = in.readInt();
    }

    public ChallengeAnswer() {

    }

	public int getRespuestaId() {
		return respuestaId;
	}

	public void setRespuestaId(int respuestaId) {
		this.respuestaId = respuestaId;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getNumRespuestas() {
		return numRespuestas;
	}

	public void setNumRespuestas(int numRespuestas) {
		this.numRespuestas = numRespuestas;
	}

	public int isCorrect() {
		return isCorrect;
	}

	public void setCorrect(int isCorrect) {
		this.isCorrect = isCorrect;
	}

    /**
     * Uses integer division, so the share is truncated: 1 of 3 answers gives 100 / 3 = 33. A total
     * of zero or below gives 0 instead of dividing by zero. The argument is unboxed, so it must
     * not be null.
     */
    public int getPorcentaje(Integer respuestasTotales) {
        int porcentaje = 0;
        if (respuestasTotales > 0) {
            porcentaje = this.numRespuestas * 100 / respuestasTotales;
        }
        return porcentaje;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.respuestaId);
        dest.writeString(this.tag);
        dest.writeInt(this.numRespuestas);
        dest.writeInt(this.isCorrect);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
