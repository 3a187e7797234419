/*
 * Adapts a cursor of navigation entries to list rows that show titulo and an icon. Each row's
 * deeplink is stored as the view tag for whoever handles the click. The icon comes from a Base64
 * image in the icono column when that decodes, otherwise from a theme attribute with a bundled
 * drawable as the default. Rows use the same layout and font as the content list.
 */
package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.tools.FontManager;

public class IndicesNavegacionCursorAdapter extends CursorAdapter {

    /**
     * Los flags recibidos se ignoran; siempre se usa 0.
     */
    public IndicesNavegacionCursorAdapter(final Context context, final Cursor c, final int flags) {
        super(context, c, 0);
    }

    /**
     * Returns null for text that is not valid Base64 or for bytes BitmapFactory cannot decode, so
     * the caller falls back to the theme icon.
     */
    private static Bitmap decodeB64(String img) {
        Bitmap b64B = null;
        try {
            byte[] decodedString = Base64.decode(img, Base64.DEFAULT);
            b64B = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } catch (Exception e) {
        }
        return b64B;
    }


    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.list_item_contenido, parent, false);

        FontManager.setTipoFuente(view, FontManager.FuentesPersonalizadas.FUENTE_AVANT_GARDE);

        return view;
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        // find all the subviews that we want to configure
        final TextView nombreTextView = view.findViewById(R.id.tx_contenido);
        final ImageView iconImageView = view.findViewById(R.id.icon);

        String nombre =
                cursor.getString(cursor.getColumnIndexOrThrow("titulo"));

        // populate the subviews with specific data
        nombreTextView.setText(nombre);

        String deeplink =
                cursor.getString(cursor.getColumnIndexOrThrow("deeplink"));

        // The tag carries the deeplink, so a click handler can read it from the view without the
        // cursor.
        view.setTag(deeplink);

        final String imaBase64 =
                cursor.getString(cursor.getColumnIndexOrThrow("icono"));

        boolean hizoCarga = false;
        if (!TextUtils.isEmpty(imaBase64)) {
            final Bitmap bitmap = decodeB64(imaBase64);
            if (bitmap != null) {
                iconImageView.setImageBitmap(bitmap);
                hizoCarga = true;
            }
        }

        // Also runs when icono is empty or null. Because views are recycled, setting an image here
        // keeps a previous row's bitmap from showing.
        if (!hizoCarga) {
            int attrs = R.attr.vt_icono_areas_conocimiento;
            Resources.Theme theme = context.getTheme();
            TypedArray a = theme.obtainStyledAttributes(new int[]{attrs});
            // If the theme lacks vt_icono_areas_conocimiento, the bundled default drawable is
            // used.
            int icono =
                    a.getResourceId(0, R.drawable.menta_ic_areas_conocimiento);
            a.recycle();
            iconImageView.setImageResource(icono);
        }

    }
}
