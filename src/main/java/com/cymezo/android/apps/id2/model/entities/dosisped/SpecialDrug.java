/*
 * Pairs a drug string with a text string through plain getters and setters; both stay null until
 * set, and nothing checks their contents.
 */
package com.cymezo.android.apps.id2.model.entities.dosisped;

public class SpecialDrug {

    private String drug;
    private String text;

    public SpecialDrug() {
    }

    public String getDrug() {
        return drug;
    }

    public void setDrug(String drug) {
        this.drug = drug;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
