/*
 * Stores a title and content string, a long _patologia_id, a long _orden, a String _parent_id and
 * a long _tiene_subcapitulos, all behind plain getters and setters that apply no validation.
 */
package com.cymezo.android.apps.id2.model.entities.patologia;

public class Item_epigrafepatologia {
	private String				_id					= "";
	private long				_patologia_id		= 0;
	/**
	 * Typed as String like _id rather than long like _patologia_id, so its values compare with _id
	 * values without conversion. It stays "" until set.
	 */
	private String				_parent_id			= "";
	private long				_orden				= 0;
	private String				_title				= "";
	private String				_content			= "";
	private long			    _tiene_subcapitulos = 0;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public long get_patologia_id() {
		return _patologia_id;
	}

	public void set_patologia_id(long _patologia_id) {
		this._patologia_id = _patologia_id;
	}

	public String get_parent_id() {
		return _parent_id;
	}

	public void set_parent_id(String _parent_id) {
		this._parent_id = _parent_id;
	}

	public long get_orden() {
		return _orden;
	}

	public void set_orden(long _orden) {
		this._orden = _orden;
	}

	public String get_title() {
		return _title;
	}

	public void set_title(String _title) {
		this._title = _title;
	}

	public String get_content() {
		return _content;
	}

	public void set_content(String _content) {
		this._content = _content;
	}

	public long get_tiene_subcapitulos() {
		return _tiene_subcapitulos;
	}

	public void set_tiene_subcapitulos(long _tiene_subcapitulos) {
		this._tiene_subcapitulos = _tiene_subcapitulos;
	}

	

}
