/*
 * Builds ListView rows from a list of Apps items. getView looks up the item at the given position
 * in the list kept from the constructor and inflates one of two layouts for it. getCount and
 * getItem read that same list, so the row count and the item at a position always come from one
 * source.
 */
package com.cymezo.android.apps.id2.ui.appskcs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.entities.appskcs.Apps;
import com.cymezo.core.fendalor.common.utils.Utils;

import java.util.List;

public class KcsAdapter extends ArrayAdapter<Apps> {

	private final Context context;
	private final List<Apps> appsList;

	public KcsAdapter(Context context,int textViewResourceId, List<Apps> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.appsList = objects;
	}  
	  
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView;
		// Every call inflates a fresh row and ignores convertView. Items whose isCabecera() is
		// true use row_cabecera, which shows only their title; the rest use row_apps with title,
		// description and icon.
		if (appsList.get(position).isCabecera()) {
			rowView = inflater.inflate(R.layout.row_cabecera, parent, false);
			TextView txt_cab = (TextView) rowView.findViewById(R.id.TextView01);
			txt_cab.setText(appsList.get(position).getTitle());
		} else {
			rowView = inflater.inflate(R.layout.row_apps, parent, false);

			TextView title = (TextView) rowView.findViewById(R.id.title_app);
			title.setText(appsList.get(position).getTitle());
			TextView contentApp = (TextView) rowView.findViewById(R.id.content_app);
			contentApp.setText(appsList.get(position).getDescription());
			ImageView icon = (ImageView) rowView.findViewById(R.id.icono_app);
			// The icon is set only for a non-null, non-empty Base64 string; otherwise the layout's
			// own image stays.
			if (appsList.get(position).getIconB64() != null && !appsList.get(position).getIconB64().isEmpty()) {
                Bitmap bitmap = Utils.decodeB64(appsList.get(position).getIconB64());
                icon.setImageBitmap(bitmap);
            }
		}
		return rowView;
	}

	@Override
	public int getCount() {
		return appsList.size();
	}

	@Override
	public Apps getItem(int position) {
		return appsList.get(position);
	}

}
