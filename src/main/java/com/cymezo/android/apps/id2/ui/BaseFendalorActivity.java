package com.cymezo.android.apps.id2.ui;

/**
 * Adds nothing; subclasses inherit the action routing from FendalorCallbackHelper.
 */
public class BaseFendalorActivity extends FendalorCallbackHelper {

}
