/*
 * Adapts tools to row_notas rows, with the name as the title and the description as the content.
 * The count and the items come directly from the list passed to the constructor.
 */
package com.cymezo.android.apps.id2.ui.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.entities.tools.Tool;

import java.util.List;

public class ToolsAdapter extends ArrayAdapter<Tool> {

	private final Context context;
	/**
	 * Holds the list it was given, so the adapter and its creator see the same contents.
	 */
	private final List<Tool> values;

	public ToolsAdapter(Context context, int textViewResourceId, List<Tool> tools) {
		super(context, textViewResourceId, tools);
		this.context = context;
		this.values = tools;
	}

	/**
	 * Inflates a fresh row_notas row on each call, regardless of the constructor's resource id.
	 * setMaxLines(Integer.MAX_VALUE) lets the description show in full instead of being cut by any
	 * line limit in the layout.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_notas, parent, false);
		TextView textTitle = (TextView) rowView.findViewById(R.id.title_nota);
		textTitle.setText(values.get(position).getName());
		TextView textContent = (TextView) rowView.findViewById(R.id.content_nota);
		textContent.setText(values.get(position).getDescription());
		textContent.setMaxLines(Integer.MAX_VALUE);
		return rowView;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	/**
	 * Indexes the shared list directly, so a position outside 0 to size-1 throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public Tool getItem(int pos) {
		return values.get(pos);
	}
}
