package com.cymezo.core.fendalor.common.utils;

import com.cymezo.core.fendalor.tools.SharedData;

public class ModuleUtils {


    /**
     * Devuelve el prefijo para añadir al ciclo o linkedMenu, si el módulo de vacunas está activo.
     */
    public static String getPrefixIfActiveModule() {
        // The prefix applies only when backModuleName is exactly "modulo_vacunas".
        if ("modulo_vacunas".equals(SharedData.getInstance().backModuleName)) {
            return "/Vacunas";
        }
        return "";
    }

    /**
     * Aplica el prefijo de módulo, si es el caso, para añadirlo al principio de la ruta, si no
     * empieza ya por él.
     *
     * @param targetPath El destino completo
     */
    public static String applyPrefixToPath(String targetPath) {
        String prefix = getPrefixIfActiveModule();
        // With an empty prefix, startsWith("") is true and the path is unchanged. Otherwise
        // "/Ciclo" becomes "/Vacunas/Ciclo". A null path throws.
        if (!(targetPath.startsWith(prefix))) {
            // Si no empieza ya con el prefijo (recordad, desde el principio, no en medio)
            targetPath = prefix + targetPath;
        }
        return targetPath;
    }

}
