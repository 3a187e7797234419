/*
 * Callback run on the main thread when the image sync finishes.
 */
package com.cymezo.core.fendalor.views.docalerts;

public interface SincronizeDocalertsImagesDelegate {
	public void didUpdateImages();
}
