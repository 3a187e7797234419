/*
 * Plain holder that pairs a drug name with a text, with nothing beyond getters and setters.
 */
package com.cymezo.android.apps.id2.model.entities.dosisped;

public class InhalatedDrug {
    private String drug;
    private String text;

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
