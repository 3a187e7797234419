/*
 * Extends Challenge with grid layout data and parcels that data after the Challenge fields. The
 * Parcel constructor calls super first and then reads the two spans and the position;
 * writeToParcel writes them in the same sequence after its super call.
 */
package com.cymezo.android.apps.id2.model.entities.reto;

import android.os.Parcel;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

/**
 * A Challenge placed in the legacy challenges grid: it adds the cell's column and row span and its
 * position.
 */
public class Reto extends Challenge implements AsymmetricItem {
    /**
     * Declares its own CREATOR so that unparceling through Reto yields a Reto, not a plain
     * Challenge.
     */
    public static final Creator<Reto> CREATOR = new Creator<Reto>() {
        public Reto createFromParcel(Parcel in) { return new Reto(in); }
        public Reto[] newArray(int size) { return new Reto[size]; }
    };

    /**
     * Both spans start at 1, so a Reto made with the no-argument constructor takes a single cell
     * at position 0.
     */
    private int columnSpan = 1;
    private int rowSpan = 1;
    private int position;

    public Reto() {
    }

    public Reto(int columnSpan, int rowSpan, int position) {
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.position = position;
    }

    protected Reto(Parcel in) {
        super(in);
        columnSpan = in.readInt();
        rowSpan = in.readInt();
        position = in.readInt();
    }

    @Override
    public int getColumnSpan() { return columnSpan; }
    public void setColumnSpan(int columnSpan) { this.columnSpan = columnSpan; }
    @Override
    public int getRowSpan() { return rowSpan; }
    public void setRowSpan(int rowSpan) { this.rowSpan = rowSpan; }
    public int getPosition() { return position; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeInt(position);
    }
}
