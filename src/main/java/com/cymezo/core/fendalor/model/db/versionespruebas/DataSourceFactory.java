/*
 * Maps a data-source number to an implementation; DATASOURCE_V1 and DATASOURCE_V2 both yield a
 * DataSourceVersionUno.
 */
package com.cymezo.core.fendalor.model.db.versionespruebas;

import android.content.Context;

import com.cymezo.core.fendalor.model.db.versionado.DataSourceVersionUno;

public class DataSourceFactory {
    public static final int DATASOURCE_V1 = 1;

    public static final int DATASOURCE_V2 = 2;

    public static DataSourceInterface getInstance(int datasource, Context context) {
        switch (datasource) {
            case DATASOURCE_V1:
                return new DataSourceVersionUno(context);
            case DATASOURCE_V2:
                return new DataSourceVersionUno(context);
        }

        // Any other number falls through the switch and gets null, so callers must check the
        // result.
        return null;
    }
}
