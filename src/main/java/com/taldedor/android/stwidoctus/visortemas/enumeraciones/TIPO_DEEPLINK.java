/*
 * An enum of deep link kinds, each carrying a path fragment that getServer returns.
 */
package com.taldedor.android.stwidoctus.visortemas.enumeraciones;

public enum TIPO_DEEPLINK {
    PROXIMO("Proximo/"),
    PATOLOGIA("Patologia/"),
    ALGORITMO("Algoritmo/"),
    TABLA("tabla/"),
    IMAGEN("imagen/"),
    /**
     * Unlike the others, this fragment ends in a query parameter prefix rather than a slash, so
     * whatever is appended becomes the url value.
     */
    VIDEOSTREAM("videostream?url="),
    HERRAMIENTA("Herramienta/"),
    MEDIA("media/");

    private final String server;

    TIPO_DEEPLINK(String server) {
        this.server = server;
    }

    public String getServer() {
        return this.server;
    }
}
