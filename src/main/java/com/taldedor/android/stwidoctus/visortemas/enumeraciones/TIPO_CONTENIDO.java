/*
 * An enum of the content types the app knows about, each with a fixed numeric id, three Android
 * resource ids (an icon theme attribute, a search hint string and an action bar title string) and
 * a slash-prefixed path string. The constructor stores these values and the getters return them
 * unchanged. newInstance goes the other way and turns a stored numeric id back into its constant.
 */
package com.taldedor.android.stwidoctus.visortemas.enumeraciones;

import com.taldedor.android.stwidoctus.visortemas.R;

/**
 * Los tipos de contenido conocidos por la aplicación
 *
 */
public enum TIPO_CONTENIDO {

	/**
	 * The first argument is the numeric id that newInstance switches on, so each constant's id
	 * must stay equal to its case label there.
	 */
	PATOLOGIA(1,R.attr.vt_icono_patologias,R.string.vt_buscar_patologias,R.string.vt_titulo_actionbar_patologias,"/Patologías"),
	DIAGNOSTICO(2,R.attr.vt_icono_diagnosticos,R.string.vt_buscar_diagnosticos,R.string.vt_titulo_actionbar_diagnosticos,"/Diagnóstico diferencial"),
	HERRAMIENTA(3,R.attr.vt_icono_calculadoras,R.string.vt_buscar_herramientas,R.string.vt_titulo_actionbar_herramientas,"/Herramienta"),
	ALGORITMO(4,R.attr.vt_icono_algoritmo,R.string.vt_buscar_algoritmos,R.string.vt_titulo_actionbar_algoritmos,"/Algoritmo"),
	TABLA(5,R.attr.vt_icono_patologias,R.string.vt_buscar_algoritmos,R.string.vt_titulo_actionbar_tablas,"/Tabla"),
	IMAGEN(6,R.attr.vt_icono_patologias,R.string.vt_buscar_algoritmos,R.string.vt_titulo_actionbar_imagenes,"/Imagen"),
	INDICE_NAVEGACION(7,R.attr.vt_icono_indicenavegacion,R.string.vt_buscar_indices_navegacion,R.string.vt_titulo_actionbar_indices,"/IndiceNavegacion");

	private final int id;
	private final int idIcono;
	private final int idHintBuscador;
	private final int idTitleActionBar;
	/**
	 * Path segment returned by getPathTraza; every constant's value starts with a slash.
	 */
	private final String pathTraza;

	private TIPO_CONTENIDO(int id, int idIcono, int idHintBuscador, int idTitleActionBar, String pathTraza) {
		this.id = id;
		this.idIcono = idIcono;
		this.idHintBuscador = idHintBuscador;
		this.idTitleActionBar = idTitleActionBar;
		this.pathTraza = pathTraza;
	}

	/**
	 * Maps ids 1 to 7 to their constants. Any other value, for example 0 or 8, throws a
	 * RuntimeException that names the id, so this method never returns null.
	 */
	public static TIPO_CONTENIDO newInstance(int id){
		switch (id) {
		case 1:
			return PATOLOGIA;
		case 2:
			return DIAGNOSTICO;
		case 3:
			return HERRAMIENTA;
		case 4:
			return ALGORITMO;
		case 5:
			return TABLA;
		case 6:
			return IMAGEN;
		case 7:
			return INDICE_NAVEGACION;
		default:
			throw new RuntimeException("No existe este tipo de contenido: " + id);
		}
	}

	public int getId() {
		return id;
	}

	public int getIdIcono() {
		return idIcono;
	}

	public int getIdHintBuscador() {
		return idHintBuscador;
	}

	public int getIdTitleActionBar() {
		return idTitleActionBar;
	}

	public String getPathTraza() {
		return pathTraza;
	}
}
