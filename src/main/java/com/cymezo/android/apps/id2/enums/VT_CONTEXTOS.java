/*
 * Two constants implement ContextoVisorTemas. Each takes its scheme, database name and version
 * from its module's preferences and SQLite helper classes, and adds an optional search-hint
 * string, the title string and the home intent action. The remaining interface methods answer the
 * same for both constants: no CSS style and topic id 0.
 */
package com.cymezo.android.apps.id2.enums;

import com.cymezo.android.apps.fendalor.gtam.GtamPreferences;
import com.cymezo.android.apps.fendalor.gtam.io.db.GtamSQLiteHelper;
import com.cymezo.android.apps.fendalor.vacunas.VacunasPreferences;
import com.cymezo.android.apps.fendalor.vacunas.io.db.VacunasSQLiteHelper;
import com.cymezo.android.apps.id2.BuildConfig;
import com.cymezo.android.apps.id2.R;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

/**
 * The topic-viewer contexts of the app: each module's topics live in the module's own downloaded
 * database (nothing is packed), opened with that module helper's version.
 */
public enum VT_CONTEXTOS implements ContextoVisorTemas {

    /**
     * GTAM passes null for the hint, which is why hintBuscador is an Integer: null means no hint
     * resource is given.
     */
    GTAM("fendaLorGTAM://", GtamPreferences.DATABASE_NAME, GtamSQLiteHelper.DATABASE_VERSION, null,
            R.string.title_GTAM, BuildConfig.APPLICATION_ID + ".GTAM"),
    /**
     * The home action is the application id plus a module suffix, so it follows the build's id.
     */
    VACUNAS("fendaLorVACUNAS://", VacunasPreferences.DATABASE_NAME, VacunasSQLiteHelper.DATABASE_VERSION,
            R.string.search_hint_vacunas, R.string.title_vacunas, BuildConfig.APPLICATION_ID + ".MODULO_VACUNAS");

    private final String deepLinkScheme;
    private final String dbName;
    private final int dbVersion;
    private final Integer hintBuscador;
    private final Integer idTituloActionBar;
    private final String intentHome;

    VT_CONTEXTOS(String deepLinkScheme, String dbName, int dbVersion, Integer hintBuscador, Integer idTituloActionBar, String intentHome) {
        this.deepLinkScheme = deepLinkScheme;
        this.dbName = dbName;
        this.dbVersion = dbVersion;
        this.hintBuscador = hintBuscador;
        this.idTituloActionBar = idTituloActionBar;
        this.intentHome = intentHome;
    }

    @Override
    public String getDeepLinkScheme() { return deepLinkScheme; }

    @Override
    public String getDbName() { return dbName; }

    @Override
    public String getVersionPackedDB() { return ""; }

    /**
     * Comes from the module's helper, so raising that helper's DATABASE_VERSION changes what this
     * returns too.
     */
    @Override
    public int getDbVersion() { return dbVersion; }

    @Override
    public Integer getHintBuscador() { return hintBuscador; }

    @Override
    public Integer getIdTituloActionBarTema() { return idTituloActionBar; }

    @Override
    public String getEstilo_css() { return ""; }

    @Override
    public String getIntentHome() { return intentHome; }

    @Override
    public int getIdTema() { return 0; }
}
