package com.cymezo.core.fendalor.common;

/**
 * Notifies the implementer that the database needs an upgrade.
 */
public interface FendalorCheckVersionDelegate {
    /**
     * Se solicita una actualización de la base de datos.
     */
    void onRequiresDbUpgrade();
}
