/*
 * Holds the longs _mlid, _patid and _codpat and a _title string, defaulting to 0 and "". The plain
 * accessors apply no checks.
 */
package com.cymezo.android.apps.id2.model.entities.patologia;

public class Item_menu_links_patologia {
	private long				_mlid			= 0;
	private long				_patid			= 0;
	private long				_codpat			= 0;
	private String				_title			= "";

	public long get_mlid() {
		return _mlid;
	}

	public void set_mlid(long _mlid) {
		this._mlid = _mlid;
	}

	public long get_patid() {
		return _patid;
	}

	public void set_patid(long _patid) {
		this._patid = _patid;
	}

	public long get_codpat() {
		return _codpat;
	}

	public void set_codpat(long _codpat) {
		this._codpat = _codpat;
	}

	public String get_title() {
		return _title;
	}

	public void set_title(String _title) {
		this._title = _title;
	}

	
}
