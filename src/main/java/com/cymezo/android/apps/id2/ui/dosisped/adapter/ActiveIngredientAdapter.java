/*
 * Both the closed field and the dropdown keep ArrayAdapter's view recycling and only replace the
 * text it sets with the ingredient's name.
 */
package com.cymezo.android.apps.id2.ui.dosisped.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.entities.dosisped.ActiveIngredient;

import java.util.List;

/**
 * Spinner adapter of the active ingredients: one row_spinner line with the ingredient's name.
 */
public class ActiveIngredientAdapter extends ArrayAdapter<ActiveIngredient> {

    public ActiveIngredientAdapter(List<ActiveIngredient> items, Fragment fragment) {
        // With no text view id, ArrayAdapter treats the root of row_spinner as the TextView, and
        // the casts below depend on that.
        super(fragment.requireContext(), R.layout.row_spinner, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Overwrites the toString() text that ArrayAdapter set with getName().
        view.setText(getItem(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Same as getView, on the simple_spinner_dropdown_item row set in the constructor.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
