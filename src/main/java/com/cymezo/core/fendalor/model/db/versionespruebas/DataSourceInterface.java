/*
 * Contract shared by data sources: create one for a context, then open and close it.
 */
package com.cymezo.core.fendalor.model.db.versionespruebas;

import android.content.Context;

public interface DataSourceInterface {

    DataSourceInterface getInstance(Context context);

    void open();

    void close();
}
