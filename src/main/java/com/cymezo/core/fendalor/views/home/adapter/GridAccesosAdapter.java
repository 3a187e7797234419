/*
 * Adapter that feeds a grid from a list of IDmenu items held by reference. Count, items and ids
 * come straight from that list. getView binds one cell per position and reuses a recycled cell
 * when it is given one.
 */
package com.cymezo.core.fendalor.views.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cymezo.core.fendalor.databinding.RowGridBinding;
import com.cymezo.core.fendalor.model.entities.home.IDmenu;

import java.util.List;

/**
 * Grid of menu shortcuts: each cell shows the menu's icon (its stored bitmap, or else the drawable
 * named by nameIcon) over its label.
 */
public class GridAccesosAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    private final List<IDmenu> menus;

    public GridAccesosAdapter(Context context, List<IDmenu> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public int getCount() { return menus.size(); }

    @Override
    public IDmenu getItem(int position) { return menus.get(position); }

    /**
     * The item id is the menu's own id, not its position.
     */
    @Override
    public long getItemId(int position) { return menus.get(position).getId(); }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is bound again rather than inflated; a new view is inflated against the
        // parent only for its layout params, without being attached.
        RowGridBinding binding = convertView != null ? RowGridBinding.bind(convertView)
                : RowGridBinding.inflate(LayoutInflater.from(context), parent, false);
        IDmenu menu = menus.get(position);
        binding.txtGrid.setText(menu.getLabel());
        // A stored bitmap takes priority over the drawable named by nameIcon.
        if (menu.getBitmap() != null) {
            binding.imageGrid.setImageBitmap(menu.getBitmap());
        } else {
            // getIdentifier returns 0 when no drawable in this package has that name.
            binding.imageGrid.setImageResource(context.getResources().getIdentifier(menu.getNameIcon(), "drawable", context.getPackageName()));
        }
        return binding.getRoot();
    }
}
