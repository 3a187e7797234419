/*
 * Stores and reads favourite entries in the mis_favoritos table through the inherited database.
 * Writes go through createFavorito, updateFavorito and deleteAllFavoritos, and every read turns
 * each row into a Favorito with cursorToFavorito. Most reads keep only rows whose is_on equals 1,
 * so updateFavorito with estado 0 hides an entry from them without deleting it, while
 * getFavoritoByTipoId still finds it. Each method catches and logs its own exceptions. Readers
 * then return null or the list filled so far, createFavorito returns false, and the void methods
 * just return.
 */
package com.cymezo.core.fendalor.model.db.favoritos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.FendalorLocalDataSource;
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito;

import java.util.ArrayList;
import java.util.List;

public class FavoritosDataSourceLegacy extends FendalorLocalDataSource {
	private static final String TAG = "FavoritosDataSource";
	
	public FavoritosDataSourceLegacy(final Context pContext) {
		super(pContext);
	}
	
	@Override
	public FavoritosDataSourceLegacy getInstance(final Context pContext) {
		return new FavoritosDataSourceLegacy(pContext);
	}

	/**
	 * Writes one row per Favorito. The SQLiteDatabase.CONFLICT_REPLACE flag asks for a row that
	 * clashes with an existing one to replace it instead of being rejected. Returns true only when
	 * the insert reports something other than -1, and false when it reports -1 or throws.
	 */
	public boolean createFavorito(final Favorito mFav) {
		boolean result = false;
		
		try {
			final ContentValues values = new ContentValues();
			values.put("contenido_id", mFav.getId_contenido());
			values.put("contenido_type", mFav.getTipoContenido());
			values.put("contenido_title", mFav.getTitulo());
			values.put("timestamp", mFav.getTimestamp());
			values.put("section", mFav.getSeccion());
			values.put("is_on", mFav.getActivated());
			values.put("version", mFav.getVersion());
			final long res = database.insert("mis_favoritos", SQLiteDatabase.CONFLICT_REPLACE, values);
			if (res != -1) {
				result = true;
			} else {
				LogFendalor.i(TAG, "Favorito NO insertado en base de datos");
			}
		} catch (final Exception ex) {
			LogFendalor.e(TAG, "Error en favoritos", ex);
		}
		return result;
	}

	public List<Favorito> getAllMarkFavoritos() {
		final List<Favorito> favoritos = new ArrayList<Favorito>();
		// Active entries only (is_on 1), without those of type retosemana, sorted by title.
		final String[] params = {"1", "retosemana"};
		try {
			final Cursor cursor = database.query("SELECT * FROM mis_favoritos WHERE is_on =? AND contenido_type !=? ORDER BY contenido_title ASC", params);
			// On an empty result the cursor is already past the last row, so the loop body never
			// runs and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				final Favorito favorito = cursorToFavorito(cursor);
				favoritos.add(favorito);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (final Exception ex) {
			LogFendalor.e(TAG, "Error en favoritos", ex);
		}
		return favoritos;
	}

	/**
	 * Copies each known column only if the cursor has it, so a narrower SELECT leaves the missing
	 * fields at Favorito's defaults. Any exception while reading makes it return null instead of a
	 * partial object, and the list readers add that null as it is.
	 */
	private Favorito cursorToFavorito(final Cursor cursor) {
		final Favorito favorito = new Favorito();
		try {	
			if (cursor.getColumnIndex("id") != -1) {
				favorito.setId(cursor.getInt(cursor.getColumnIndex("id")));
			}
			if (cursor.getColumnIndex("contenido_id") != -1) { 
				favorito.setId_contenido(cursor.getInt(cursor.getColumnIndex("contenido_id")));
			}
			if (cursor.getColumnIndex("contenido_title") != -1) {
				favorito.setTitulo(cursor.getString(cursor.getColumnIndex("contenido_title")));
			}
			if (cursor.getColumnIndex("contenido_type") != -1) {
				favorito.setTipoContenido(cursor.getString(cursor.getColumnIndex("contenido_type")));
			}
			if (cursor.getColumnIndex("section") != -1) {
				favorito.setSeccion(cursor.getString(cursor.getColumnIndex("section")));
			}
			if (cursor.getColumnIndex("timestamp") != -1) {
				favorito.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
			}
			if (cursor.getColumnIndex("is_on") != -1) {
				favorito.setActivated(cursor.getInt(cursor.getColumnIndex("is_on")));
			}
			if (cursor.getColumnIndex("version") != -1) {
				favorito.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
			}
		} catch (final Exception e) {
			return null;
		}
		return favorito;
	}

	public void deleteAllFavoritos() {
		try {
			// With a null where clause and null arguments, every row of mis_favoritos is removed.
			database.delete("mis_favoritos", null, null);
			LogFendalor.i(TAG, "Todos los favoritos borrados de base de datos");
		} catch (final Exception ex) {
			LogFendalor.e(TAG, "Error en favoritos", ex);
		}
	}
	
	/**
	 * The id is matched against contenido_id, not the row id, so every row for that content is
	 * updated whatever its contenido_type. The timestamp is reset to the current time in
	 * milliseconds on each call, even when estado is unchanged.
	 */
	public void updateFavorito(final int id, final int estado) {
		try {
			final ContentValues values = new ContentValues();
			values.put("timestamp", System.currentTimeMillis());
			values.put("is_on", estado);
			database.update("mis_favoritos", SQLiteDatabase.CONFLICT_REPLACE, values, "contenido_id = "+id, null);
			LogFendalor.i(TAG, "Favorito actualizado en base de datos");
		} catch (final Exception ex) {
			LogFendalor.e(TAG, "Error en favoritos", ex);
		}
	}

	/**
	 * Matches on content id and type but not on is_on, so inactive entries are returned too. Only
	 * the first matching row is read, and null comes back when cursorToFavorito fails or the query
	 * throws.
	 */
	public Favorito getFavoritoByTipoId(final String tipoCont, final long id_contenido) {
		final Favorito favorito = new Favorito();
		final String[] params = new String[] {String.valueOf(id_contenido), tipoCont};
		try {
			final Cursor cursor;
			cursor = database.query("SELECT * FROM mis_favoritos WHERE contenido_id =? AND contenido_type =? ", params);
			cursor.moveToFirst();
			final Favorito favoritoaux = cursorToFavorito(cursor);
			cursor.close();
			return favoritoaux;
		} catch (final Exception ex) {
			LogFendalor.e(TAG, "No hay favorito", ex);
		}
		return null;
	}
	
	/**
	 * Same lookup as getFavoritoByTipoId, but limited to active rows (is_on 1).
	 */
	public Favorito getFavoritoMarkByTipoId(final String tipoCont, final long id_contenido) {
		final Favorito favorito = new Favorito();
		final String[] params = new String[] {String.valueOf(id_contenido), tipoCont, "1"};
		try {
			final Cursor cursor;
			cursor = database.query("SELECT * FROM mis_favoritos WHERE contenido_id =? AND contenido_type =? AND is_on =?", params);
			cursor.moveToFirst();
			final Favorito favoritoaux = cursorToFavorito(cursor);
			cursor.close();
			return favoritoaux;
		} catch (final Exception ex) {
			LogFendalor.e(TAG, "No hay favorito", ex);
		}
		return null;
	}
	
	/**
	 * Accepts either of two types for the same content id, still only for active rows. With
	 * several matches, the row first in cursor order is returned, since no ORDER BY is given.
	 */
	public Favorito getFavoritoMarkByTipesId(final String tipoCont, final String tipoCont2, final long id_contenido) {
		final Favorito favorito = new Favorito();
		final String[] params = new String[] {String.valueOf(id_contenido), tipoCont, tipoCont2, "1"};
		try {
			final Cursor cursor;
			cursor = database.query("SELECT * FROM mis_favoritos WHERE contenido_id =? AND (contenido_type =? OR contenido_type =? ) AND is_on =?", params);
			cursor.moveToFirst();
			final Favorito favoritoaux = cursorToFavorito(cursor);
			cursor.close();
			return favoritoaux;
		
		} catch (final Exception ex) {
			LogFendalor.e(TAG, "No hay favorito", ex);
		}
		return null;
	}
	
	public List<Favorito> getFavoritosByType(final String typeContenido) {
		final List<Favorito> favoritos = new ArrayList<Favorito>();	
		final String[] params = {typeContenido, "1"};
		try {
			final Cursor cursor;
			cursor = database.query("SELECT * FROM mis_favoritos WHERE contenido_type =? AND is_on =? ORDER BY contenido_title ASC", params);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				final Favorito favorito = cursorToFavorito(cursor);
				favoritos.add(favorito);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (final Exception ex) {
			LogFendalor.e(TAG, "Error en favoritos", ex);
		}
		return favoritos;
	}

	/**
	 * The placeholders bind in array order: is_on first, then the two types.
	 */
	public List<Favorito> getFavoritosByTypes(final String typeContenido, final String typeContenido2) {
		final List<Favorito> favoritos = new ArrayList<Favorito>();	
		final String[] params = {"1", typeContenido, typeContenido2};
		try {
			final Cursor cursor;
			cursor = database.query("SELECT * FROM mis_favoritos WHERE is_on =? AND (contenido_type =? OR contenido_type =? ) ORDER BY contenido_title ASC", params);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				final Favorito favorito = cursorToFavorito(cursor);
				favoritos.add(favorito);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (final Exception ex) {
			LogFendalor.e(TAG, "Error en favoritos", ex);
		}
		return favoritos;
	}
	
	/**
	 * Overload that takes any number of types. For the list [a, b] the loop builds "( ? , ? )" and
	 * tipos {a, b}, so each type binds to one placeholder in the IN clause. is_on = 1 is written
	 * into the SQL rather than bound.
	 */
	public List<Favorito> getFavoritosByType(final ArrayList<String> typesContenido) {
		final List<Favorito> favoritos = new ArrayList<Favorito>();	
		String param = "(";
		final String[] tipos = new String[typesContenido.size()];
	
		int i = 0;
		// One placeholder per type, bound below
		for(final String tipo : typesContenido) {
			if(i == 0) {
				param += " ? ";
			} else {
				param += ", ? ";
			}
			tipos[i] = tipo;
			i++;
		}
		param += ")";
		final String params = "is_on = 1";
		try {
			final Cursor cursor;
			cursor = database.query("SELECT * FROM mis_favoritos WHERE contenido_type IN "+param+" AND "+params 
					+" ORDER BY contenido_title", tipos);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				final Favorito favorito = cursorToFavorito(cursor);
				favoritos.add(favorito);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (final Exception ex) {
			LogFendalor.e(TAG, "Error en favoritos", ex);
		}
		return favoritos;
	}


	
	/**
	 * Active entries of one section, sorted by title.
	 */
	public List<Favorito> getFavoritosBySeccion(final String seccion) {
		final List<Favorito> favoritos = new ArrayList<Favorito>();
		final String[]  params = {seccion, "1"};
		try {
			final Cursor cursor;
			cursor = database.query("SELECT * FROM mis_favoritos WHERE section =? AND is_on =?  ORDER BY contenido_title ASC", params);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				final Favorito favorito = cursorToFavorito(cursor);
				favoritos.add(favorito);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (final Exception ex) {
			LogFendalor.e(TAG, "Error en favoritos", ex);
		}
		
		return favoritos;
	}

}
