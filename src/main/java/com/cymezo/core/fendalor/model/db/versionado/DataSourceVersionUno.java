/*
 * Extends the default data source with a way to obtain a medication data source, handing out the
 * MedicamentDataSourceVdos implementation.
 */
package com.cymezo.core.fendalor.model.db.versionado;

import android.content.Context;

import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource;
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSourceVdos;

public class DataSourceVersionUno extends DataSourceDefault {
    public DataSourceVersionUno(Context context) {
        super(context);
    }

    /**
     * Each call builds a new object from the context passed in here, not the one given to the
     * constructor.
     */
    public MedicamentDataSource getMedicamentoDataSource(Context context) {
        return new MedicamentDataSourceVdos(context);
    }
}
