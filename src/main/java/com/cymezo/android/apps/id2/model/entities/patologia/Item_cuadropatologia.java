package com.cymezo.android.apps.id2.model.entities.patologia;

/**
 * A table ("cuadro") of a pathology sheet: its text and its HTML. Strings default to "".
 */
public class Item_cuadropatologia {
	private String				_id				= "";
	private long				_patologia_id	= 0;
	private String				_texto			= "";
	private String				_html			= "";

	public void set_id(String _id) {
		this._id = _id;
	}

	public void set_patologia_id(long _patologia_id) {
		this._patologia_id = _patologia_id;
	}

	public String get_texto() {
		return _texto;
	}

	public void set_texto(String _texto) {
		this._texto = _texto;
	}

	public String get_html() {
		return _html;
	}

	public void set_html(String _html) {
		this._html = _html;
	}
}
