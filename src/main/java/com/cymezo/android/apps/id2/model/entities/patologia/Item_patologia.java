/*
 * Holds one record's data as eleven strings and four longs behind plain getters and setters, with
 * no parsing, validation or parcel support. Every string starts as "" and every long as 0, so a
 * freshly built object returns empty text and zeros until its setters are called.
 */
package com.cymezo.android.apps.id2.model.entities.patologia;

public class Item_patologia {
	private long				_id						= 0;
	private String				_fuente					= "";
	private String				_autores				= "";
	private String				_title					= "";
	private String				_abstract				= "";
	/**
	 * _keywords is a single string; this class does not split it into separate entries.
	 */
	private	String				_keywords				= "";
	private String				_actualizaciones		= "";
	private String				_informacionsociedades	= "";
	private long				_dtdversion				= 0;	
	/**
	 * _tienemultimedia and _tienebibliografia are longs rather than booleans, and nothing here
	 * limits them to 0 or 1, so callers must decide which values they accept.
	 */
	private long				_tienemultimedia		= 0;
	private long				_tienebibliografia		= 0;
	private String 				_caratula_multimedia_url= "";
	/**
	 * Kept as free text; no date format is parsed or enforced here.
	 */
	private String 				_fecha_ultima_actualizacion = "";
	private String 				_copyright				= "";
	private String              _referencias            = "";
	

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public String get_fuente() {
		return _fuente;
	}

	public void set_fuente(String _fuente) {
		this._fuente = _fuente;
	}

	public String get_autores() {
		return _autores;
	}

	public void set_autores(String _autores) {
		this._autores = _autores;
	}

	public String get_title() {
		return _title;
	}

	public void set_title(String _title) {
		this._title = _title;
	}

	public String get_abstract() {
		return _abstract;
	}

	public void set_abstract(String _abstract) {
		this._abstract = _abstract;
	}

	public String get_keywords() {
		return _keywords;
	}

	public void set_keywords(String _keywords) {
		this._keywords = _keywords;
	}
	
	public String get_actualizaciones() {
		return _actualizaciones;
	}

	public void set_actualizaciones(String _actualizaciones) {
		this._actualizaciones = _actualizaciones;
	}

	public String get_informacionsociedades() {
		return _informacionsociedades;
	}

	/**
	 * Like every setter here, it accepts null and stores it in place of the "" default, so the
	 * getter can then return null.
	 */
	public void set_informacionsociedades(
			String _informacionsociedades) {
		this._informacionsociedades = _informacionsociedades;
	}

	public long get_dtdversion() {
		return _dtdversion;
	}

	public void set_dtdversion(long _dtdversion) {
		this._dtdversion = _dtdversion;
	}

	public long get_tienemultimedia() {
		return _tienemultimedia;
	}

	public void set_tienemultimedia(long _tienemultimedia) {
		this._tienemultimedia = _tienemultimedia;
	}

	public long get_tienebibliografia() {
		return _tienebibliografia;
	}

	public void set_tienebibliografia(long _tienebibliografia) {
		this._tienebibliografia = _tienebibliografia;
	}
	
	public String get_caratula_multimedia_url() {
		return _caratula_multimedia_url;
	}

	public void set_caratula_multimedia_url(String _caratula_multimedia_url) {
		this._caratula_multimedia_url = _caratula_multimedia_url;
	}

	public String get_fecha_ultima_actualizacion() {
		return _fecha_ultima_actualizacion;
	}

	public void set_fecha_ultima_actualizacion(String _fecha_ultima_actualizacion) {
		this._fecha_ultima_actualizacion = _fecha_ultima_actualizacion;
	}

	public String get_copyright() {
		return _copyright;
	}

	public void set_copyright(String _copyright) {
		this._copyright = _copyright;
	}
	
	public String get_referencias() {
		return _referencias;
	}

	/**
	 * _referencias follows the same pattern: a string defaulting to "" and returned exactly as
	 * set.
	 */
	public void set_referencias(String _referencias) {
		this._referencias = _referencias;
	}
	

}
