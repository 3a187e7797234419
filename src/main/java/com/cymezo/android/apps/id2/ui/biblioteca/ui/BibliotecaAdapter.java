/*
 * Shows DocumentoBiblioteca items in a ListView using the row_apps layout. getView takes the item
 * at the position from the list kept by the constructor and puts its title in the content view.
 * getCount and getItem read the same list, which BibliotecaListFragment uses to find the tapped
 * document.
 */
package com.cymezo.android.apps.id2.ui.biblioteca.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.entities.biblioteca.DocumentoBiblioteca;
import com.cymezo.core.fendalor.common.utils.Utils;

import java.util.List;

public class BibliotecaAdapter extends ArrayAdapter<DocumentoBiblioteca> {

	private final Context context;
	private final List<DocumentoBiblioteca> documents;
	
	public BibliotecaAdapter(Context context,int textViewResourceId, List<DocumentoBiblioteca> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.documents = objects;
	}  
	  
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView;
        rowView = inflater.inflate(R.layout.row_apps, parent, false);

        TextView title = (TextView) rowView.findViewById(R.id.title_app);
        // The title view is hidden, and the document title goes into the content view below it.
        title.setVisibility(View.GONE);
        TextView contentApp = (TextView) rowView.findViewById(R.id.content_app);
        contentApp.setText(documents.get(position).getTitle());
        ImageView icon = (ImageView) rowView.findViewById(R.id.icono_app);
        // When there is no non-empty Base64 icon, the layout's default image stays in place.
        if (documents.get(position).getIconB64() != null && !documents.get(position).getIconB64().isEmpty()) {
            Bitmap bitmap = Utils.decodeB64(documents.get(position).getIconB64());
            icon.setImageBitmap(bitmap);
        }
		return rowView;
	}

	@Override
	public int getCount() {
		return documents.size();
	}

	@Override
	public DocumentoBiblioteca getItem(int position) {
		return documents.get(position);
	}

}
