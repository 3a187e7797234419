package com.taldedor.android.stwidoctus.visortemas.entidades;

import android.content.Context;
import android.text.TextUtils;

import com.taldedor.android.stwidoctus.visortemas.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Clase que contiene los datos de un tema
 * 
 *
 */
public class Tema {

	private final static String TAG = "Tema";
	private final static boolean D = false;

	private final List<Seccion> seccionesOrdenadas;

	private final SeccionBibliografia bibliografia;
	private final Contenido contenido;
	private final Context context;

	/**
	 * seccionesTema is modified by findSortedChildren(): every section that gets placed is removed
	 * from it. It must therefore be a mutable list, and the caller sees it shrink.
	 */
	public Tema(SeccionBibliografia seccionBibliografia, Contenido contenido,
			List<Seccion> seccionesTema, Context context) {

		this.bibliografia = seccionBibliografia;
		this.contenido = contenido;
		this.seccionesOrdenadas = findSortedChildren(seccionesTema, null, 0);
		this.context = context;
	}

	/**
	 * Builds a pre-order list where each section is followed by its sorted descendants and
	 * siblings are ordered by compareTo(). Only Comparable sections whose parent chain reaches a
	 * top-level section are kept.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static List<Seccion> findSortedChildren(
			final List<Seccion> allsecciones, final Seccion seccion, int nivel) {
		// Ordenamos recursivamente todas las secciones en función del parent
		// Cada elemento ordenado es quitado (remove) de la lista
		List<Comparable> ordenandas = new ArrayList<Comparable>();
		for (Seccion value : allsecciones) {
			if (value instanceof Comparable) {
				if (seccion == null) { // Parent de nivel 0 aún no encontrado
					if (value.getParent() == null) {
						if (value instanceof SeccionDBParaTema) {
							((SeccionDBParaTema) value).setNivel(nivel);
						}
						ordenandas.add((Comparable) value);
					}
				} else { // Hijos de una secciones parent encontrada previamente
					if (seccion != null && value.getParent() != null
							&& value.getParent().equals(seccion.getId_seccion())) {
						if (value instanceof SeccionDBParaTema) {
							((SeccionDBParaTema) value).setNivel(nivel);
						}
						ordenandas.add((Comparable) value);
					}
				}
			}
		}

		if (ordenandas.isEmpty()) {
			return new ArrayList<Seccion>();
		}

		Collections.sort(ordenandas);
		List<Seccion> secciones = new ArrayList<Seccion>();
		for (Comparable sec : ordenandas) {
			if (sec instanceof Seccion) {
				secciones.add((Seccion) sec);
			}
		}
		// Placed sections are removed before recursing, so later searches scan fewer sections and
		// never place a section twice.
		allsecciones.removeAll(secciones);

		List<Seccion> lo_que_toca = new ArrayList<Seccion>();
		for (Seccion section : secciones) {
			lo_que_toca.add(section);
			List<Seccion> hijos = findSortedChildren(allsecciones, section,
					nivel + 1);
			if (!hijos.isEmpty()) {
				lo_que_toca.addAll(hijos);
			}
		}
		return lo_que_toca;
	}

	public String getHtmlCompleto() {
		return "";
	}

	/**
	 * Genera el código HTML de las secciones del tema.
	 */
	public String getHtmlBody() {

		StringBuilder sb = new StringBuilder();
		for (Seccion seccion : seccionesOrdenadas) {

			if (seccion.getParent() == null && seccion.getOrden() == 0) {
				// Este parece ser la introducción asociada al tema por ser el
				// primer elemento y tener 0 como número de orden.
				continue;
			}

			// Example: nivel 0 gives class "titulo_nivel_parent", and nivel 2 gives class
			// "titulo_nivel_2".
			sb.append("<h1");

			if (seccion.getNivel() == 0) {
				sb.append(" class=\"titulo_nivel_parent\">");
			} else {
				sb.append(" class=\"titulo_nivel_").append(seccion.getNivel())
						.append("\">");
			}

			// The bibliography section returns null from getSeccion(), so its heading comes from a
			// string resource. This is the only use of context.
			if (seccion instanceof SeccionBibliografia)
				sb.append(context.getString(R.string.vt_biblio));
			else
				sb.append(seccion.getSeccion());

			sb.append("</h1>");

			// Null or empty content writes only the heading.
			if (!TextUtils.isEmpty(seccion.getContenido_html())) {
				sb.append("<div class=\"\">");
				sb.append(seccion.getContenido_html());
				sb.append("</div>");
			}
		}

		return sb.toString();
	}
}
