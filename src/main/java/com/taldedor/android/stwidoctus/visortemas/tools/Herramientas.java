package com.taldedor.android.stwidoctus.visortemas.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.taldedor.android.stwidoctus.visortemas.Constantes;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDMediaAdapter;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_DEEPLINK;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clase estática con un listado de acciones comunes a las clases de la aplicación. Métodos como la construcción del HTML común para algunas clases, unificar la carga de base64 desde los volumenes
 * a las plantillas.
 */

public class Herramientas {
    private static final boolean D = false;
    private static final String TAG = "Herramientas";

    /**
     * Método para verificar si una aplicación está instalada en el dispositivo según su package
     *
     * @param ctx Contexto para poder acceder al PackageManager
     * @param uri Nombre del paquete que identifica la aplicación de forma única
     * @return cierto si la aplicación está instalada en el dispositivo, y false en otro caso
     */
    public static boolean isAppInstalada(Context ctx, String uri) {
        PackageManager pm = ctx.getPackageManager();
        boolean app_installed;
        try {
            // Only NameNotFoundException is caught, and it is taken to mean the package is not
            // installed.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Busca las ocurrencias de imágenes contenidas en la cadena pasada y sustituye todas y cada una de las imágenes en formato URI para ponerlas en formato base64
     * incrustadas en el contenido de la cadena, añadiendo el código base64 correspondiente que está almacenado en el volumen.
     * Este método tiene la particularidad de ser recursivo, ya que si todavía quedan etiquetas de deeplinks, volverá a procesarlas.
     *
     * @param input Cadena de entrada en la que buscar las ocurrencias de origen de las imágenes
     * @param context Objeto que permite identificar el contexto
     * @param idTema Identificador del tema para saber desde donde se conecta con la BD
     * @return Cadena modificada y lista para ser mostrarla por el WebView
     */
    public static final String reemplazarImagenesPorBase64(String input, Context context, ContextoVisorTemas idTema){

        // Reemplazamos las imágenes del input por las imágenes en formato base64
        Pattern p = VisorTemasConfig.getPatronMediaEmbedded();
        Matcher m = p.matcher(input);

        // matches() requires the pattern to cover the whole input, not just find one image. Input
        // that does not match is returned unchanged.
        if (m.matches()) {

            // Verificamos que tengamos al menos 3 grupos, sino ni entramos (debe ser 3 o más)
            if (m.groupCount() < 3) return input;

            // El tercer grupo contiene el id de la media
            String mediaId = m.group(3);
            final String esquemaDeepLink = m.group(2);

            // Buscamos el tema por el scheme del deeplink (si no lo encontramos mantenemos el idTema original)
            ContextoVisorTemas temaEncontrado = VisorTemasConfig.findContextoPorSchemeDeepLink(idTema, esquemaDeepLink);
            // A scheme that belongs to another theme loads the image from that theme's database.
            // An unknown scheme falls back to the caller's theme.
            if (temaEncontrado == null) temaEncontrado = idTema;

            // utilizamos mediaID como Long
            final Long mediaIdInteger = Long.parseLong(mediaId);

            // buscamos la imagen en el volumen y obtenemos el base64
            BDMediaAdapter bdMediaAdapter = new BDMediaAdapter(context, temaEncontrado);
            // The media ID above comes from Long.parseLong, so a non-numeric group 3 throws
            // NumberFormatException.
            bdMediaAdapter.open();
            String data = bdMediaAdapter.findBase64Img(mediaIdInteger);
            bdMediaAdapter.close();
            if(!TextUtils.isEmpty(data)) {
                // Every literal occurrence of scheme + media server + ID is replaced. For example,
                // the reference ending in 42 becomes 'data:image/png;base64,…', quoted and always
                // labelled PNG.
                input = input.replace(esquemaDeepLink + TIPO_DEEPLINK.MEDIA.getServer() + mediaId, "\'data:image/png;base64," + data + '\'');
                m = VisorTemasConfig.getPatronMediaEmbedded().matcher(input);
                // Si quedan coincidencias del patrón, volvemos a aplicar el método con la cadena resultante y el tema inicial
                if(m.matches()) input = reemplazarImagenesPorBase64(input, context, idTema);
            }
        }

        return input;
    }

    /**
     * Método que recibe un String query url y devuelve un Map
     * con clave = nombre parametro y valor=valor de parámetro
     * @param query Parte de la URL con los parámetros
     * @return Map con los parámetros
     */
    public static Map<String, String> getQueryMap(String query) {
        // For example, "a=1&b&c=2=3" gives {a=1, b="", c=2}. A missing value becomes empty, text
        // after a second '=' is dropped, and a repeated key keeps its last value. Values are not
        // URL-decoded.
        if (query == null) return null;

        String[] params = query.split("&");
        Map<String, String> map = new HashMap<String, String>();
        for (String param : params) {
            String name = param.split("=")[0];
            String value = "";
            try {
                value = param.split("=")[1];
            }catch (Exception e) {}
            map.put(name, value);
        }
        return map;
    }

    /**
     * Método que recibe un Map con los parámetros (clave=nombreParametro, valor=valorParametro) y devuelve
     * un String con formato de query de URL
     * @param params Mapa con los parámetros
     * @return String con la parte query de la URL
     */
    public static String getQueryString(Map<String, String> params) {
        // null gives null and an empty map gives "". Keys and values are written unencoded, in the
        // map's iteration order.
        if (params == null) return null;
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) builder.append('&');
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }

        return builder.toString();
    }

    /**
     * Construye la cabecera HTML estándar con los estilos y scripts necesarios para mostrar el contenido, e inicia el body.
     *
     * @return El código HTML de la cabecera de la sección
     */
    public static final String constructCabeceraHtml(Context context, ContextoVisorTemas idTema, boolean withScale, boolean addStickyHeader, boolean addAlgoritmo) {

        // Formamos la cabecera de la web HTML, necesaria para dar contenido y funcionalidad
        StringBuilder output = new StringBuilder("<html><head><meta charset=\"UTF-8\">");

        // Permitimos o no el zoom del usuario

        output.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=");
        // Only user-scalable varies; width and initial scale are fixed.
        if(withScale) output.append("yes\">");
        else output.append("no\">");

        // Incluimos el estilo css personalizado del idTema (para cada tema una hoja de estilo propia!)
        if(TextUtils.isEmpty(Constantes.getCustomCSS(idTema))) {
            // Enlazamos el CSS en el header
            output.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
            // Inline custom CSS takes precedence. Otherwise the theme's stylesheet is linked, or
            // the default file when the theme names none, so idTema must not be null here.
            if(TextUtils.isEmpty(idTema.getEstilo_css())) output.append("fendalorStyle.css");
            else output.append(idTema.getEstilo_css());
            output.append("\">");
        } else {
            // Incorporamos el CSS personalizado
            output.append("<style>").append(Constantes.getCustomCSS(idTema)).append("</style>");
        }

        // Añadimos en la cabecera los scripts cuando corresponde
        if (addAlgoritmo || addStickyHeader) {
            // jQuery is added once whenever either script is needed, placed before the scripts
            // that follow it.
            output.append("<script src=\"").append("jquery-3.4.1.min.js").append("\"></script>");
            if (addStickyHeader) {
                output.append("<script src=\"").append("jquery.stickyheader.js").append("\"></script>");
            }
            if (addAlgoritmo) {
                output.append("<script src=\"").append("algoritmos.js").append("\"></script>");
            }
        }

        // Cerramos la cabecera
        output.append("</head>");

        // Y del mismo modo iniciamos el body para añadir dinámicamente al final lo necesario
        output.append("<body>");

        // The body is left open. Callers append the content and the closing body and html tags, as
        // FragmentTabla does.
        Log.i(TAG, output.toString());

        // Retornamos la salida
        return output.toString();
    }
}
