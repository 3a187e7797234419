/*
 * Backs an expandable list in which each group is a header string and its children are the
 * FiltroPresentaciones options stored under that header in a map. Each group view and child view
 * is inflated fresh on every call. Ticking a child's checkbox writes straight into the shared
 * option object and asks the list to redraw, so the group's active dot follows the change. The
 * caller's list and map are held by reference, and they are the state the filter button reads.
 */
package com.cymezo.core.fendalor.views.presentaciones.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.databinding.ListGroupBinding;
import com.cymezo.core.fendalor.databinding.ListItemBinding;
import com.cymezo.core.fendalor.model.entities.presentaciones.FiltroPresentaciones;

import java.util.HashMap;
import java.util.List;

/**
 * Filtros del diálogo de presentaciones: una cabecera por filtro (list_group) y sus opciones con
 * casilla (list_item). Marcar una casilla cambia el selected de la opción, que lee el botón Filtrar.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> listDataHeader;
    /**
     * Every header in listDataHeader needs a list stored under the same key; for a missing key,
     * get returns null and the following size or get call throws.
     */
    private final HashMap<String, List<FiltroPresentaciones>> listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<FiltroPresentaciones>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() { return listDataHeader.size(); }

    @Override
    public int getChildrenCount(int groupPosition) { return listDataChild.get(listDataHeader.get(groupPosition)).size(); }

    @Override
    public String getGroup(int groupPosition) { return listDataHeader.get(groupPosition); }

    @Override
    public FiltroPresentaciones getChild(int groupPosition, int childPosition) {
        return listDataChild.get(getGroup(groupPosition)).get(childPosition);
    }

    /**
     * Ids are positions, and hasStableIds returns false, so the list does not rely on ids staying
     * the same across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) { return groupPosition; }

    @Override
    public long getChildId(int groupPosition, int childPosition) { return childPosition; }

    @Override
    public boolean hasStableIds() { return false; }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored; each call inflates a new group row.
        ListGroupBinding binding = ListGroupBinding.inflate(LayoutInflater.from(context), parent, false);
        binding.lblListHeader.setText(getGroup(groupPosition));
        binding.groupIndicator.setImageResource(isExpanded ? R.drawable.flecha_desplegar_up : R.drawable.flecha_desplegar);
        // El punto marca los filtros con alguna opción elegida.
        boolean active = false;
        // active ends true if any option in the group is selected; an empty group leaves it false,
        // which hides the dot.
        for (FiltroPresentaciones filtro : listDataChild.get(getGroup(groupPosition))) {
            active |= filtro.isSelected();
        }
        binding.activeIndicator.setImageResource(R.drawable.dot);
        binding.activeIndicator.setVisibility(active ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ListItemBinding binding = ListItemBinding.inflate(LayoutInflater.from(context), parent, false);
        FiltroPresentaciones filtro = getChild(groupPosition, childPosition);
        binding.lblListItem.setText(filtro.getNombre());
        // setChecked runs before the listener is attached, so restoring the stored state does not
        // call setSelected or notifyDataSetChanged.
        binding.checkItem.setChecked(filtro.isSelected());
        // The lambda captures this filtro, so a tap updates the option object itself, which the
        // map and the caller share.
        binding.checkItem.setOnCheckedChangeListener((button, isChecked) -> {
            filtro.setSelected(isChecked);
            // The redraw rebuilds the group headers too; for example, ticking the first option of
            // a filter with no selection makes that filter's dot appear.
            notifyDataSetChanged();
        });
        return binding.getRoot();
    }
}
