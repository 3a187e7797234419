/*
 * List adapter contract that lets callers add challenges to the current list or replace the list
 * entirely.
 */
package com.cymezo.android.apps.id2.ui.reto.adapter;

import android.widget.ListAdapter;

import com.cymezo.android.apps.id2.model.entities.reto.Reto;

import java.util.List;

public interface AsymetricAdapter extends ListAdapter {

    public void appendItems(List<Reto> newItems);

    public void setItems(List<Reto> moreItems);
}
