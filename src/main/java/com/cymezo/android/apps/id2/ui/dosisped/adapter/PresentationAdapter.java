/*
 * Builds one label per Presentation with label() and shows it in both the closed spinner and its
 * dropdown, over rows recycled by ArrayAdapter.
 */
package com.cymezo.android.apps.id2.ui.dosisped.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.entities.dosisped.DoseUtils;
import com.cymezo.android.apps.id2.model.entities.dosisped.Presentation;

import java.util.List;

/**
 * Spinner adapter of the presentations: administration, then concentration and volume, as the
 * calculation screen names the presentation. A concentration or volume of -1 is absent.
 */
public class PresentationAdapter extends ArrayAdapter<Presentation> {

    public PresentationAdapter(List<Presentation> items, Fragment fragment) {
        super(fragment.requireContext(), R.layout.row_spinner, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Adds only the parts that are present. For example, administration Oral with concentration -1
     * and volume 5 ml gives Oral, then " / ", the formatted 5 and ml, with no concentration part.
     * With both present the label reads administration, concentration and unit, a slash, then
     * volume and unit.
     */
    private String label(Presentation p) {
        String text = p.getAdministration();
        if (p.getConcentration() != -1) {
            text = text + " " + DoseUtils.formateoNumero(p.getConcentration()) + " " + p.getConcentrationUnit();
        }
        if (p.getVolume() != -1) {
            text = text + " / " + DoseUtils.formateoNumero(p.getVolume()) + " " + p.getVolumeUnit();
        }
        return text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Replaces the toString() text that ArrayAdapter set with the built label.
        view.setText(label(getItem(position)));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The dropdown shows the same label.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(label(getItem(position)));
        return view;
    }
}
