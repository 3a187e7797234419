/*
 * Serves the groups from headers and their options from children, keyed by each header's title.
 * The views read each header's active flag and each option's selected flag. When a check box
 * changes, the new value is written back to the option, so the option objects carry the state
 * between binds. Row views are recycled through convertView.
 */
package com.cymezo.android.apps.id2.ui.multimedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.entities.multimedia.FiltroMultimedia;
import com.cymezo.android.apps.id2.model.entities.multimedia.HeaderFiltro;

import java.util.HashMap;
import java.util.List;

/**
 * The multimedia filter groups: a header per group (marked while one of its options is applied)
 * and its options as check rows; ticking a row sets the option's selected flag, which the filter
 * button reads.
 */
public class ExpandableMMListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<HeaderFiltro> headers;
    /**
     * Each header title must have a list here, and titles must be unique, since options are found
     * by title alone.
     */
    private final HashMap<String, List<FiltroMultimedia>> children;

    public ExpandableMMListAdapter(Context context, List<HeaderFiltro> headers, HashMap<String, List<FiltroMultimedia>> children) {
        this.context = context;
        this.headers = headers;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Finds the group's options through its title, not its position.
        return children.get(headers.get(groupPosition).getTitle()).size();
    }

    @Override
    public HeaderFiltro getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public FiltroMultimedia getChild(int groupPosition, int childPosition) {
        return children.get(headers.get(groupPosition).getTitle()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids; hasStableIds is false, so they are not treated as stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        HeaderFiltro header = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.lblListHeader)).setText(header.getTitle());
        // INVISIBLE rather than GONE keeps the indicator's space, so the titles stay aligned.
        convertView.findViewById(R.id.active_indicator).setVisibility(header.isActive() ? View.VISIBLE : View.INVISIBLE);
        // Rotated half a turn while the group is open.
        convertView.findViewById(R.id.group_indicator).setRotation(isExpanded ? 180 : 0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        FiltroMultimedia item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.lblListItem)).setText(item.getNombre());
        CheckBox check = convertView.findViewById(R.id.check_item);
        // Cleared first because a recycled row's listener still points at its previous option;
        // otherwise setChecked would write this option's state into that one.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.isSelected());
        // The lambda captures the option of this bind, so each toggle updates the option now
        // shown.
        check.setOnCheckedChangeListener((button, checked) -> item.setSelected(checked));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
