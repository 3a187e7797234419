/*
 * Stores a String _id, a _texto string and a long _patologia_id, defaulting to empty strings and
 * 0; the setters store whatever they are given, null included.
 */
package com.cymezo.android.apps.id2.model.entities.patologia;

public class Item_keyword_patologia {
	private String				_id				= "";
	private String				_texto			= "";
	private long				_patologia_id	= 0;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String get_texto() {
		return _texto;
	}

	public void set_texto(String _texto) {
		this._texto = _texto;
	}

	public long get_patologia_id() {
		return _patologia_id;
	}

	public void set_patologia_id(long _patologia_id) {
		this._patologia_id = _patologia_id;
	}

	

}
