/*
 * Plain holder of per-module settings whose fields ModuleDonwloader reads to decide whether to
 * start that module's download service.
 */
package com.cymezo.core.fendalor.model.db.modulos;

import com.cymezo.core.fendalor.common.settings.ModulePreferences;

public class ModuleConfiguration {
    public String country = "";
    public ModulePreferences preferenciasModulo;
    public Class servicioDownload;
    public String preferenciaUltimoUpdate;
    public String flagAccesoAlModulo;
}
