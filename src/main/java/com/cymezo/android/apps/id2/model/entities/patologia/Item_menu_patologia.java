/*
 * Holds the longs _mlid, _plid and _depth and a _link_title string, starting at 0 and "". Setters
 * store any value, so a negative _depth or a null title is kept as given.
 */
package com.cymezo.android.apps.id2.model.entities.patologia;

public class Item_menu_patologia {
	private long				_mlid			= 0;
	private long				_plid			= 0;
	private String				_link_title		= "";
	private long				_depth			= 0;
	
	public long get_mlid() {
		return _mlid;
	}
	public void set_mlid(long _mlid) {
		this._mlid = _mlid;
	}
	public long get_plid() {
		return _plid;
	}
	public void set_plid(long _plid) {
		this._plid = _plid;
	}
	public String get_link_title() {
		return _link_title;
	}
	public void set_link_title(String _link_title) {
		this._link_title = _link_title;
	}
	public long get_depth() {
		return _depth;
	}
	public void set_depth(long _depth) {
		this._depth = _depth;
	}
	
	

}
