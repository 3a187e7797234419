/*
 * Interface with two methods: one takes a Fragment, the other an action string with a Bundle.
 */
package com.cymezo.core.fendalor.tools;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface FendalorCallback {
	
	
	public void loadFragment(Fragment fragment);

	public void loadAccion(String accion, Bundle params);

}
