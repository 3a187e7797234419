package com.cymezo.core.fendalor.common;

/*
Interface para los delegates de servicios
 */

public interface FendalorServiceDelegate {
    /**
     * Signalled when the service tasks are done; it carries no result and no error.
     */
    void didFinishTasks();
}
