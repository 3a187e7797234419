/*
 * Adapts a list of Especialidad to rows of layout row, each showing the item's name in TextView01.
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
import com.cymezo.core.fendalor.model.entities.Especialidad;

import java.util.List;

public class EspecialidadesAdapter extends ArrayAdapter<Especialidad> {

	private final Context context;
	/**
	 * Keeps the caller's own list, so getCount and getItem reflect any later changes made to it.
	 */
	private final List<Especialidad> values;

	public EspecialidadesAdapter(Context context, int textViewResourceId, List<Especialidad> tools) {
		super(context, textViewResourceId, tools);
		this.context = context;
		this.values = tools;
	}

	/**
	 * Inflates a fresh row on each call and always uses R.layout.row, whatever resource id was
	 * given to the constructor.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row, parent, false);
		TextView textLabel = (TextView) rowView.findViewById(R.id.TextView01);
		textLabel.setText(values.get(position).getEspecialidad());
		return rowView;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Especialidad getItem(int pos) {
		return values.get(pos);
	}
}
