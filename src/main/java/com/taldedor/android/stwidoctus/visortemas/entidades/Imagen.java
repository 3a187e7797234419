/*
 * Builds an image record from the current row of a Cursor by reading the id, base64 text, content
 * type and nullable contenido_id columns. It decodes the base64 text into a Bitmap once, inside
 * the constructor.
 */
package com.taldedor.android.stwidoctus.visortemas.entidades;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class Imagen {

	private final long id_media;
	private final String base64;
	private final String content_type;
	private final Long contenido_id;

	private Bitmap bitmap;

	public Imagen(Cursor cursor) {

		this.id_media = cursor.getInt(cursor
				.getColumnIndexOrThrow("id_media"));

		this.base64 = cursor.getString(cursor
				.getColumnIndexOrThrow("media"));

		this.content_type = cursor.getString(cursor
				.getColumnIndexOrThrow("content_type"));

		// The isNull check keeps contenido_id null for a NULL column instead of the 0 that getLong
		// would return.
		if (cursor.isNull(cursor
				.getColumnIndexOrThrow("contenido_id"))) {
			this.contenido_id = null;
		} else {
			this.contenido_id = cursor.getLong(cursor
					.getColumnIndexOrThrow("contenido_id"));
		}

		// Any failure while decoding, such as malformed base64 text, leaves bitmap null. Callers
		// of getBitmap must handle null.
		try {
			byte[] encodeByte = Base64.decode(this.base64, Base64.DEFAULT);
			this.bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
					encodeByte.length);
		} catch (Exception e) {
			this.bitmap = null;
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public long getId_media() {
		return id_media;
	}
}
