/*
 * Carries one media entry for a _patologia_id, with six strings of metadata and an optional image
 * byte array, and makes it Parcelable. writeToParcel writes the fields in a fixed order followed
 * by a length-prefixed image. The private Parcel constructor, reached only through CREATOR, reads
 * them back in that same order.
 */
package com.cymezo.android.apps.id2.model.entities.patologia;

import android.os.Parcel;
import android.os.Parcelable;

public class Item_mediapatologia implements Parcelable{
	private long				_id						= 0;
	private String				_tipomedia				= "";
	private long				_patologia_id			= 0;
	private String				_label					= "";
	private String				_caption				= "";
	private String				_figure_id				= "";
	private String				_link					= "";
	private String				_media_url				= "";
	/**
	 * Null means no image. An empty array is treated the same way when parcelled and comes back as
	 * null.
	 */
	private byte[]              bimage                  = null;
	
	
	public static final Parcelable.Creator<Item_mediapatologia> CREATOR = new Parcelable.Creator<Item_mediapatologia>()
	{
	    public Item_mediapatologia createFromParcel(Parcel p)
	    {
	    	return new Item_mediapatologia(p);
	    }
	 
	    public Item_mediapatologia[] newArray(int size)
	    {
	        return new Item_mediapatologia[size];
	    }
	};
	 
	/**
	 * Field initializers run first, so bimage stays null unless the count read from the parcel is
	 * positive.
	 */
	private Item_mediapatologia(Parcel p)
	{
         this._id = p.readLong();
         this._tipomedia = p.readString();
         this._patologia_id = p.readLong();
         this._label = p.readString();
         this._caption = p.readString();
         this._figure_id = p.readString();
         this._link = p.readString();
         this._media_url = p.readString();
         // Reads the extra int that writeToParcel places before the image. For a 3-byte image it
         // reads 3, allocates 3 bytes and fills them; a count of 0 skips the array read entirely.
         int cant = p.readInt();
         if(cant > 0)
         {
           this.bimage = new byte[cant];
           p.readByteArray(bimage);
         }
	}
	 

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		     parcel.writeLong(this._id);
		     parcel.writeString(this._tipomedia);
		     parcel.writeLong(this._patologia_id);
		     parcel.writeString(this._label);
		     parcel.writeString(this._caption);
		     parcel.writeString(this._figure_id);
		     parcel.writeString(this._link);
		     parcel.writeString(this._media_url);
		     // Only a non-null, non-empty image is written, preceded by its length. Otherwise a
		     // single 0 is written, which the reader checks before reading any bytes.
		     if(this.bimage != null && this.bimage.length > 0)
		     {
		       parcel.writeInt(this.bimage.length);
		       parcel.writeByteArray(this.bimage);
		     }
		     else
		     {
		    	 parcel.writeInt(0);
		     }
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Item_mediapatologia()
	{
	}
	

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public String get_tipomedia() {
		return _tipomedia;
	}

	public void set_tipomedia(String _tipomedia) {
		this._tipomedia = _tipomedia;
	}

	public long get_patologia_id() {
		return _patologia_id;
	}

	public void set_patologia_id(long _patologia_id) {
		this._patologia_id = _patologia_id;
	}

	public String get_label() {
		return _label;
	}

	public void set_label(String _label) {
		this._label = _label;
	}

	public String get_caption() {
		return _caption;
	}

	public void set_caption(String _caption) {
		this._caption = _caption;
	}

	public String get_figure_id() {
		return _figure_id;
	}

	public void set_figure_id(String _figure_id) {
		this._figure_id = _figure_id;
	}

	public String get_link() {
		return _link;
	}

	public void set_link(String _link) {
		this._link = _link;
	}

	public String get_media_url() {
		return _media_url;
	}

	public void set_media_url(String _media_url) {
		this._media_url = _media_url;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to it alter this object's
	 * image.
	 */
	public byte[] getBimage() {
		return bimage;
	}

	public void setBimage(byte[] bimage) {
		this.bimage = bimage;
	}
	

}
