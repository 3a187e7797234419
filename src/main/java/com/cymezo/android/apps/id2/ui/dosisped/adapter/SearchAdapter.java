/*
 * Binds each SearchItem into a pd_buscador_item row through view binding and reuses recycled rows.
 */
package com.cymezo.android.apps.id2.ui.dosisped.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cymezo.android.apps.id2.databinding.PdBuscadorItemBinding;
import com.cymezo.android.apps.id2.model.entities.dosisped.SearchItem;

import java.util.List;

/**
 * Results of the active-ingredient search, one pd_buscador_item row each with its display name.
 */
public class SearchAdapter extends ArrayAdapter<SearchItem> {

    public SearchAdapter(Context context, List<SearchItem> items) {
        // Resource 0: getView inflates its own row, so ArrayAdapter's layout is not used there.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is bound again instead of being inflated again.
        PdBuscadorItemBinding binding = convertView == null
                ? PdBuscadorItemBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                : PdBuscadorItemBinding.bind(convertView);
        binding.tvNombreMostrar.setText(getItem(position).getDisplayName());
        // Hidden on every bind, so a recycled row never shows it.
        binding.tvPrueba.setVisibility(View.GONE);
        return binding.getRoot();
    }
}
