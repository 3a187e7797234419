/*
 * Every query goes through query(), which binds its arguments as strings to ? placeholders. Each
 * table has a private mapper that walks the cursor, builds one item per row and closes the cursor.
 * List methods return the mapper's result directly, and single-item methods run the same mapper
 * and keep the first element; get_patologiaByID is the exception and reads its one row itself.
 * Calling a query method before open() finds database unset and throws NullPointerException.
 */
package com.cymezo.android.apps.id2.model.db.patologia;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.id2.model.entities.patologia.Item_bibliografia_patologia;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_cuadropatologia;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_epigrafepatologia;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_mediapatologia;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_menu_links_patologia;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_menu_patologia;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_patologia;
import com.cymezo.core.fendalor.model.db.DatabaseManager;

import java.util.ArrayList;

/**
 * Reads the pathology guides of the shared database: the index menu (menu_patologia,
 * menu_links_patologia), the sheet (patologia), its chapters (epigrafepatologia), images
 * (mediapatologia), tables (cuadropatologia) and bibliography (bibliografia_patologia).
 * open() must be called before any query, and close() when done. Single-row lookups return null
 * when nothing matches.
 */
public class PatologiaDataSource {
	/**
	 * Set by open() from the shared manager, which is also why close() goes through the manager.
	 */
	private SQLiteDatabase database;

	public PatologiaDataSource(Context context) {
		DatabaseManager.initializeInstance(context);
	}

	public void open() throws SQLException {
		database = DatabaseManager.getInstance().openDatabase();
	}

	public void close() {
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a renamed
	 * column fails loudly rather than reading as null.
	 */
	private static String str(Cursor c, String column) {
		return c.getString(c.getColumnIndexOrThrow(column));
	}

	private static long lng(Cursor c, String column) {
		return c.getLong(c.getColumnIndexOrThrow(column));
	}

	/**
	 * Each argument becomes its String.valueOf text: query(sql, 42L) binds "42", which still
	 * matches 42 in a column with INTEGER affinity because SQLite converts the bound text for the
	 * comparison. A null argument binds the text "null".
	 */
	private Cursor query(String sql, Object... args) {
		String[] params = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			params[i] = String.valueOf(args[i]);
		}
		return database.rawQuery(sql, params);
	}

	public Item_patologia get_patologiaByID(long id) {
		Item_patologia item = null;
		Cursor c = query("SELECT * FROM patologia WHERE id = ?", id);
		// Only the first row is read; a second row with the same id would be ignored.
		if (c.moveToFirst()) {
			item = new Item_patologia();
			item.set_id(lng(c, "id"));
			item.set_fuente(str(c, "fuente"));
			item.set_autores(str(c, "autores"));
			item.set_title(str(c, "title"));
			item.set_abstract(str(c, "abstract"));
			item.set_keywords(str(c, "keywords"));
			item.set_actualizaciones(str(c, "actualizaciones"));
			item.set_informacionsociedades(str(c, "informacionsociedades"));
			item.set_dtdversion(lng(c, "dtdversion"));
			item.set_tienemultimedia(lng(c, "tienemultimedia"));
			item.set_tienebibliografia(lng(c, "tienebibliografia"));
			item.set_caratula_multimedia_url(str(c, "caratula_multimedia_url"));
			item.set_fecha_ultima_actualizacion(str(c, "fecha_ultima_actualizacion"));
			item.set_copyright(str(c, "copyright"));
			item.set_referencias(str(c, "referencias"));
		}
		c.close();
		return item;
	}

	/**
	 * Drains and closes the cursor it is given, so each call needs a fresh cursor from query().
	 */
	private ArrayList<Item_menu_patologia> menus(Cursor c) {
		ArrayList<Item_menu_patologia> list = new ArrayList<>();
		while (c.moveToNext()) {
			Item_menu_patologia item = new Item_menu_patologia();
			item.set_mlid(lng(c, "mlid"));
			item.set_plid(lng(c, "plid"));
			item.set_link_title(str(c, "link_title"));
			item.set_depth(lng(c, "depth"));
			list.add(item);
		}
		c.close();
		return list;
	}

	/** Menu entries of one level of the index (1 is the top). */
	public ArrayList<Item_menu_patologia> getAll_menu_patologiaByDepth(int depth) {
		// Sorted by link_title, so the entries of a level come out alphabetically.
		return menus(query("SELECT * FROM menu_patologia WHERE depth = ? ORDER BY link_title", depth));
	}

	/** Menu entries under the entry mlid. */
	public ArrayList<Item_menu_patologia> getAll_menu_patologiaByID(long mlid) {
		// Matches rows whose plid equals the given mlid, again sorted alphabetically.
		return menus(query("SELECT * FROM menu_patologia WHERE plid = ? ORDER BY link_title", mlid));
	}

	/** The pathologies (codpat) linked from the menu entry mlid. */
	public ArrayList<Item_menu_links_patologia> getAll_menu_links_patologiaByID(long mlid) {
		ArrayList<Item_menu_links_patologia> list = new ArrayList<>();
		// Sorted by title; rows are matched on their own mlid column, unlike the plid match above.
		Cursor c = query("SELECT * FROM menu_links_patologia WHERE mlid = ? ORDER BY title", mlid);
		while (c.moveToNext()) {
			Item_menu_links_patologia item = new Item_menu_links_patologia();
			item.set_mlid(lng(c, "mlid"));
			item.set_patid(lng(c, "patid"));
			item.set_codpat(lng(c, "codpat"));
			item.set_title(str(c, "title"));
			list.add(item);
		}
		c.close();
		return list;
	}

	private ArrayList<Item_epigrafepatologia> epigrafes(Cursor c) {
		ArrayList<Item_epigrafepatologia> list = new ArrayList<>();
		while (c.moveToNext()) {
			Item_epigrafepatologia item = new Item_epigrafepatologia();
			// Here id and parent_id are read as text, unlike the numeric id of patologia, and
			// parent_id may be null.
			item.set_id(str(c, "id"));
			item.set_patologia_id(lng(c, "patologia_id"));
			item.set_parent_id(str(c, "parent_id"));
			item.set_orden(lng(c, "orden"));
			item.set_title(str(c, "title"));
			item.set_content(str(c, "content"));
			item.set_tiene_subcapitulos(lng(c, "tiene_subcapitulos"));
			list.add(item);
		}
		c.close();
		return list;
	}

	/** Top-level chapters of a sheet: those with no parent_id. */
	public ArrayList<Item_epigrafepatologia> get_epigrafeCapitulosByID(long patologiaId) {
		// IFNULL(parent_id, '') = '' accepts both NULL and empty-string parents, so a chapter
		// stored with parent_id '' still counts as top-level; parent_id IS NULL alone would miss
		// it.
		return epigrafes(query("SELECT * FROM epigrafepatologia WHERE patologia_id = ? AND IFNULL(parent_id, '') = '' ORDER BY orden", patologiaId));
	}

	public ArrayList<Item_epigrafepatologia> get_epigrafeCapitulosByIDandParentID(long patologiaId, String parentId) {
		// Returns the children of the chapter whose string id is parentId, sorted by orden.
		// Passing null binds "null", which matches only a parent literally named that.
		return epigrafes(query("SELECT * FROM epigrafepatologia WHERE patologia_id = ? AND parent_id = ? ORDER BY orden", patologiaId, parentId));
	}

	private ArrayList<Item_mediapatologia> medias(Cursor c) {
		ArrayList<Item_mediapatologia> list = new ArrayList<>();
		while (c.moveToNext()) {
			Item_mediapatologia item = new Item_mediapatologia();
			item.set_id(lng(c, "id"));
			item.set_tipomedia(str(c, "tipomedia"));
			item.set_patologia_id(lng(c, "patologia_id"));
			item.set_label(str(c, "label"));
			item.set_caption(str(c, "caption"));
			item.set_figure_id(str(c, "figure_id"));
			item.set_link(str(c, "link"));
			item.set_media_url(str(c, "media_url"));
			list.add(item);
		}
		c.close();
		return list;
	}

	public ArrayList<Item_mediapatologia> getAll_mediapatologiaByID(long patologiaId) {
		return medias(query("SELECT * FROM mediapatologia WHERE patologia_id = ? ORDER BY id", patologiaId));
	}

	public Item_mediapatologia get_mediapatologiaByIDandFig(long patologiaId, String figureId) {
		// There is no ORDER BY, so when several rows share the figure_id, SQLite decides which one
		// comes first.
		ArrayList<Item_mediapatologia> list = medias(query("SELECT * FROM mediapatologia WHERE patologia_id = ? AND figure_id = ?", patologiaId, figureId));
		return list.isEmpty() ? null : list.get(0);
	}

	private ArrayList<Item_cuadropatologia> cuadros(Cursor c) {
		ArrayList<Item_cuadropatologia> list = new ArrayList<>();
		while (c.moveToNext()) {
			Item_cuadropatologia item = new Item_cuadropatologia();
			item.set_id(str(c, "id"));
			item.set_patologia_id(lng(c, "patologia_id"));
			item.set_texto(str(c, "texto"));
			item.set_html(str(c, "html"));
			list.add(item);
		}
		c.close();
		return list;
	}

	public ArrayList<Item_cuadropatologia> get_cuadrospatologiaByID(long patologiaId) {
		// Unordered: the rows come back in whatever order SQLite scans them.
		return cuadros(query("SELECT * FROM cuadropatologia WHERE patologia_id = ?", patologiaId));
	}

	public Item_cuadropatologia get_cuadropatologiaByPatologia_id_and_ID(long patologiaId, String id) {
		// Keeps the first row of an unordered result if an id repeats within the sheet.
		ArrayList<Item_cuadropatologia> list = cuadros(query("SELECT * FROM cuadropatologia WHERE patologia_id = ? AND id = ?", patologiaId, id));
		return list.isEmpty() ? null : list.get(0);
	}

	private ArrayList<Item_bibliografia_patologia> bibliografias(Cursor c) {
		ArrayList<Item_bibliografia_patologia> list = new ArrayList<>();
		while (c.moveToNext()) {
			Item_bibliografia_patologia item = new Item_bibliografia_patologia();
			item.set_id(str(c, "id"));
			item.set_texto(str(c, "texto"));
			item.set_patologia_id(lng(c, "patologia_id"));
			item.set_orden(lng(c, "orden"));
			list.add(item);
		}
		c.close();
		return list;
	}

	public ArrayList<Item_bibliografia_patologia> getAll_bibliografia_patologiaByPatologia_id(long patologiaId) {
		// Sorted by orden, the stored position of each reference.
		return bibliografias(query("SELECT * FROM bibliografia_patologia WHERE patologia_id = ? ORDER BY orden", patologiaId));
	}

	public Item_bibliografia_patologia get_bibliografia_patologiaByPatologia_id_and_ID(long patologiaId, String id) {
		// Takes the first match of an unordered query, as the other single-item lookups do.
		ArrayList<Item_bibliografia_patologia> list = bibliografias(query("SELECT * FROM bibliografia_patologia WHERE patologia_id = ? AND id = ?", patologiaId, id));
		return list.isEmpty() ? null : list.get(0);
	}
}
