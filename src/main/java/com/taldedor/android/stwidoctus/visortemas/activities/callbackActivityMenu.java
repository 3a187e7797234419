/*
 * Callbacks for opening the app menu and the preferences screen.
 */
package com.taldedor.android.stwidoctus.visortemas.activities;

public interface callbackActivityMenu {
	public void showMenu();
	
	public void showPreferencias();
}
