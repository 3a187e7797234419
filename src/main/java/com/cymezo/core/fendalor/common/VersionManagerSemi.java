/*
 * Holds fixed per-country constants for the semi variant: minimum database versions, version
 * strings, long app names and short codes, with no methods and no state. The short codes have the
 * same values as the matching APP_NAME_SHORT constants in VersionManager. Every country here
 * shares one minimum database version and one version string, yet each is a separate constant that
 * can be changed without affecting the others.
 */
package com.cymezo.core.fendalor.common;

public class VersionManagerSemi {

	// defined apps version for Google Play
	public static final String APP_VERSION = "166";
	public static final int MIN_BD_VERSION_SEMI_ESPANA = 104001;
	public static final String APP_VERSION_SEMI_ESPANA = "1.0.4";
	public static final int MIN_BD_VERSION_SEMI_MEXICO = 104001;
	public static final String APP_VERSION_SEMI_MEXICO = "1.0.4";
	public static final int MIN_BD_VERSION_SEMI_COLOMBIA = 104001;
	public static final String APP_VERSION_SEMI_COLOMBIA = "1.0.4";
	public static final int MIN_BD_VERSION_SEMI_BRASIL = 104001;
	public static final String APP_VERSION_SEMI_BRASIL = "1.0.4";
	public static final int MIN_BD_VERSION_SEMI_INTERNACIONAL = 104001;
	public static final String APP_VERSION_SEMI_INTERNACIONAL = "1.0.4";

	public static final String APPNAME_SEMI_ESPANA = "android_semi_espana";
	public static final String APPNAME_SEMI_MEXICO = "android_semi_espana";
	public static final String APPNAME_SEMI_COLOMBIA = "android_semi_espana";
	public static final String APPNAME_SEMI_BRASIL = "android_semi_espana";
	public static final String APPNAME_SEMI_INTERNACIONAL = "android_semi_espana";

	public static final String APP_NAME_SHORT_SEMI_ESPANA = "ESGP";
	public static final String APP_NAME_SHORT_SEMI_MEXICO = "MXGP";
	public static final String APP_NAME_SHORT_SEMI_COLOMBIA = "COGP";
	public static final String APP_NAME_SHORT_SEMI_BRASIL = "BRGP";
	public static final String APP_NAME_SHORT_SEMI_INTERNACIONAL = "INTGP";

}
