/*
 * Builds a single pseudo-section whose HTML is an unordered list of bibliography items, assembled
 * once in the constructor. The other fields have fixed values: id -9, orden 999, no parent and no
 * title. Because getParent returns null and the class is Comparable, Tema.findSortedChildren
 * places it at level 0. Tema.getHtmlBody writes a string resource as its heading instead of the
 * null title.
 */
package com.taldedor.android.stwidoctus.visortemas.entidades;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 
 * Clase que modela una sección sintética con los items de bibliografía
 * 
 *
 */

public class SeccionBibliografia implements Seccion, Comparable<Seccion> {

	private final static String TAG = "SeccionBibliografia";
	private final static boolean D = false;

	public static final long ID_SECCION_BIBLIOGRAFIA = -9;
	private final long id_contenido;

	private final ArrayList<ItemBibliografia> items;
	private final String contenido_html;

	public SeccionBibliografia(long id_contenido,
			ArrayList<ItemBibliografia> items) {
		this.id_contenido = id_contenido;
		this.items = items;

		// A null or empty item list leaves contenido_html null, so Tema.getHtmlBody prints only
		// the heading for this section.
		if (this.items == null || this.items.isEmpty()) {
			this.contenido_html = null;
		} else {

			StringBuilder str = new StringBuilder();
			str.append("<ul>");

			for (ItemBibliografia item : items) {

				str.append("<li>");
				String url = item.getUrl();

				// Only absolute http or https links are wrapped in <a>. For example, an item whose
				// url is "docs/a.pdf" gets just its anchor text inside <li>.
				if (!TextUtils.isEmpty(url) && isValidURL(url)) {
					// Las url relativas las filtramos por el isValidURL()
					str.append("<a href=\"");
					str.append(url);
					str.append("\">");
				}

				str.append(item.getAnchor());

				if (!TextUtils.isEmpty(url) && isValidURL(url)) {
					str.append("</a>");
				}

				str.append("</li>");
			}
			str.append("</ul>");

			this.contenido_html = str.toString();
		}
	}

	public boolean isValidURL(String url) {
		return url.startsWith("http://") || url.startsWith("https://");
	}

	@Override
	public String getContenido_html() {
		return contenido_html;
	}

	@Override
	public long getId_contenido() {
		return this.id_contenido;
	}

	@Override
	public int compareTo(Seccion another) {
		return 1; // La bibliografía va al final.
	}

	@Override
	public ArrayList<SeccionDB> getSubsecciones() {
		return null;
	}

	@Override
	public boolean isTarget_blank() {
		return true;
	}

	@Override
	public boolean isZoomable() {
		return false;
	}

	@Override
	public Long getParent() {
		return null;
	}

	@Override
	public long getId_seccion() {
		return ID_SECCION_BIBLIOGRAFIA;
	}

	@Override
	public String getSeccion() {
		return null;
	}

	@Override
	public int getOrden() {
		return 999;
	}

	@Override
	public int getNivel() {
		return 0;
	}

}
