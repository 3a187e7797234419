package com.cymezo.core.fendalor.common.utils;

public class ActionLinksUtils {



    /**
     * Para que la web de administración los reconozca como accionables, los links http pasan a
     * llevar este formato:
     *
     * <pre><code>
     * linkViejo: Null
     *     -> linkNuevo: Null
     * linkViejo: "http://www.sitio.example"
     *     -> linkNuevo: "fendaLor://action=openUrl&target=out&url=http://www.sitio.example"
     * linkViejo: "caracteristica_ExamenFisicoRegion"
     *     -> linkNuevo: "caracteristica_ExamenFisicoRegion" (SIN CAMBIOS)
     * </code></pre>
     *
     * @param {@link String} url La URL original. Puede ser {@code Null} y también vacía
     * @return {@link String} La URL con el nuevo formato, si procede. Si la url es {@code null}, una
     * cadena vacía, "null" o no empieza por http:// o https://, se devuelve sin cambios.
     */
    public static String addPrefixToHttpLink (String url) {

        // Null o vacío en BD, ok
        if (url == null || url.isEmpty() || url.equals("null"))  {
            return url;
        }

        // No es un link http
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return url;
        }

        return "fendaLor://action=openUrl&target=out&url=" + url;

    }


}
