package com.taldedor.android.stwidoctus.visortemas.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Clase para gestionar los tipos de fuente personalizados
 * Conjunto de herramientas ofrecidas por la librería para el proceso de asignación y carga de recursos referentes a las fuentes
 */
public class FontManager {

    /* Constantes de depuración */
    private static final String TAG = "FontManager"; //$NON-NLS-1$
    private static final boolean D = false;

    /* Map estático para cachear todas las fuentes personalizadas que vamos a utilizar en toda la aplicación.
     * Dicho de otro modo, nunca cargaremos 2 veces la misma fuente dentro de la misma ejecución. */
    private static final Map<FuentesPersonalizadas, ConjuntoTypeFaces> fuentes = new HashMap<FuentesPersonalizadas, ConjuntoTypeFaces>();

    /**
     * Enum para definir los tipos de fuente personalizados que utilizaremos en las diferentes interfaces gráficas, a cada uno se le indicará la ruta de acceso dentro del assets
     * Si se pretende añadir nuevas fuentes solamente habrá que añadirlas al enum junto con su ruta apuntándola al directorio de assets de la librería
     */
    public enum FuentesPersonalizadas {
        /* Fuentes */
        FUENTE_AVANT_GARDE("visortemas/fonts/ITCAvantGardeStd-Bk.otf",
                "visortemas/fonts/ITCAvantGardeStd-Bold.otf",
                "visortemas/fonts/ITCAvantGardeStd-BkObl.otf",
                "visortemas/fonts/ITCAvantGardeStd-BoldObl.otf"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

        /* atributos del enum para definir las rutas de acceso */
        private final String rutaRegular;
        /**
         * These are read directly by getFont through the enum constant; the outer class can access
         * these private fields.
         */
        private final String rutaBold;
        private final String rutaItalic;
        private final String rutaBoldItalic;

        /**
         * Constructor predeterminado para un enum
         *
         * @param rutaRegular    Ruta al archivo con la fuente regular dentro del assets de la librería
         * @param rutaBold       Ruta al arhivo con la fuente bold dentro del assets de la librería
         * @param rutaItalic     Ruta al archivo con la fuente italic dentro del assets de la librería
         * @param rutaBoldItalic Ruta al archivo con la fuente bold italic dentro del assets de la librería
         */
        private FuentesPersonalizadas(String rutaRegular, String rutaBold, String rutaItalic, String rutaBoldItalic) {
            this.rutaRegular = rutaRegular;
            this.rutaBold = rutaBold;
            this.rutaItalic = rutaItalic;
            this.rutaBoldItalic = rutaBoldItalic;
        }
    }

    /**
     * Clase estática {@code private} para empaquetar las diferentes variaciones del Typeface en el {@code cache} de la clase
     */
    private static class ConjuntoTypeFaces {

        // Resto de variables
        private final Typeface fuenteRegular;
        private final Typeface fuenteBold;
        private final Typeface fuenteItalic;
        private final Typeface fuenteBoldItalic;

        /**
         * Constructor de la clase que agrupa los TypeFaces ya cargados.
         * Este constructor es privado, por lo que se tendrá que usar el método de clase {@link FontManager#getFont(Context, FuentesPersonalizadas)} para poder trabajar con
         * las variantes de la fuente, aunque para casos comunes el método de asociación {@link FontManager#setTipoFuente(View, FuentesPersonalizadas)}.
         *
         * @param fuenteRegular TypeFace con las características de letra normal
         * @param fuenteBold TypeFace con las características de letra negrita
         * @param fuenteItalic TypeFace con las características de letra cursiva
         * @param fuenteBoldItalic TypeFace con las características de letra negrita y cursiva
         */
        private ConjuntoTypeFaces(Typeface fuenteRegular, Typeface fuenteBold, Typeface fuenteItalic, Typeface fuenteBoldItalic) {
            // Any of the four may be null, because the set is created when at least one variant
            // loaded.
            this.fuenteRegular = fuenteRegular;
            this.fuenteBold = fuenteBold;
            this.fuenteItalic = fuenteItalic;
            this.fuenteBoldItalic = fuenteBoldItalic;
        }

        /**
         * Método de acceso al TypeFace regular
         *
         * @return Referencia al TypeFace regular
         */
        public Typeface getFuenteRegular() {
            return fuenteRegular;
        }

        /**
         * Método de acceso al TypeFace en negrita
         *
         * @return Referencia al TypeFace en negrita
         */
        public Typeface getFuenteBold() {
            return fuenteBold;
        }

        /**
         * Método de acceso al TypeFace en cursiva
         *
         * @return Referencia al TypeFace en cursiva
         */
        public Typeface getFuenteItalic() {
            return fuenteItalic;
        }

        /**
         * Método de acceso al TypeFace en negrita y cursiva
         *
         * @return Referencia al TypeFace en negrita y cursiva
         */
        public Typeface getFuenteBoldItalic() {
            return fuenteBoldItalic;
        }
    }

    /**
     * Asocia el tipo de fuente solicitado a un {@link View} tal como un {@link TextView} o {@link Button}, recorriendo recursivamente los contenedores. Esto es útil para trabajar con fuentes
     * personalizadas, ya que pueden no existir en Android. De esta forma se cargarán desde el assets.
     *
     * @param view       Vista a la que se le cambiará el tipo de fuente para la variación que se esté utilizando normal / bold / italic / bold italic
     * @param tipoFuente Tipo de fuente personalizada asociada
     */
    public static void setTipoFuente(View view, FuentesPersonalizadas tipoFuente) {

        // Sólo si la vista y el tipo de fuente están definidos sobreescribimos el tipo de fuente
        if (view != null && tipoFuente != null) {

            // Si la vista es un contenedor lo recorremos de forma recursiva
            if (view instanceof ViewGroup) {
                // Every descendant is visited, however deeply nested, so one call on a root view
                // covers the whole tree.
                ViewGroup viewGroup = (ViewGroup) view;
                // Recorremos los hijos y realizamos llamada recursiva a este mismo método
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    setTipoFuente(viewGroup.getChildAt(i), tipoFuente);
                }
            } else {

                // The fonts are loaded once with the first view's context and kept in the static
                // map for the whole process. A null result leaves the view untouched.
                ConjuntoTypeFaces fuenteUsar = getFont(view.getContext(), tipoFuente);

                // Si tenemos la fuente recuperada realizamos todo el proceso de asociación de forma segura
                if(fuenteUsar != null) {

                    // Si la vista es un Botón
                    if (view instanceof Button) {
                        // Button is a TextView subclass, so it must be tested before TextView.
                        // Only the first matching branch runs.
                        Button vistaAsignar = (Button) view;

                        // Asociamos la variante del tipo de fuente según el estilo actual
                        if(vistaAsignar.getTypeface() == null || vistaAsignar.getTypeface().getStyle() == Typeface.NORMAL) {
                            // The variant is chosen from the style of the view's current typeface,
                            // and a null typeface counts as NORMAL. If the matching variant failed
                            // to load, the view keeps its typeface.
                            if(fuenteUsar.getFuenteRegular() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteRegular());
                        } else if(vistaAsignar.getTypeface().getStyle() == Typeface.BOLD) {
                            if(fuenteUsar.getFuenteBold() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteBold(), Typeface.BOLD);
                        } else if(vistaAsignar.getTypeface().getStyle() == Typeface.ITALIC) {
                            if(fuenteUsar.getFuenteItalic() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteItalic(), Typeface.ITALIC);
                        } else if(vistaAsignar.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                            if(fuenteUsar.getFuenteBoldItalic() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteBoldItalic(), Typeface.BOLD_ITALIC);
                        }

                    } else if (view instanceof TextView) {
                        TextView vistaAsignar = (TextView) view;

                        // Asociamos la variante del tipo de fuente según el estilo actual
                        if(vistaAsignar.getTypeface() == null || vistaAsignar.getTypeface().getStyle() == Typeface.NORMAL) {
                            if(fuenteUsar.getFuenteRegular() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteRegular());
                        } else if(vistaAsignar.getTypeface().getStyle() == Typeface.BOLD) {
                            if(fuenteUsar.getFuenteBold() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteBold(), Typeface.BOLD);
                        } else if(vistaAsignar.getTypeface().getStyle() == Typeface.ITALIC) {
                            if(fuenteUsar.getFuenteItalic() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteItalic(), Typeface.ITALIC);
                        } else if(vistaAsignar.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                            if(fuenteUsar.getFuenteBoldItalic() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteBoldItalic(), Typeface.BOLD_ITALIC);
                        }

                    } else if (view instanceof EditText) {
                        EditText vistaAsignar = (EditText) view;

                        // Asociamos la variante del tipo de fuente según el estilo actual
                        if(vistaAsignar.getTypeface() == null || vistaAsignar.getTypeface().getStyle() == Typeface.NORMAL) {
                            if(fuenteUsar.getFuenteRegular() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteRegular());
                        } else if(vistaAsignar.getTypeface().getStyle() == Typeface.BOLD) {
                            if(fuenteUsar.getFuenteBold() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteBold(), Typeface.BOLD);
                        } else if(vistaAsignar.getTypeface().getStyle() == Typeface.ITALIC) {
                            if(fuenteUsar.getFuenteItalic() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteItalic(), Typeface.ITALIC);
                        } else if(vistaAsignar.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                            if(fuenteUsar.getFuenteBoldItalic() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteBoldItalic(), Typeface.BOLD_ITALIC);
                        }

                    } else if (view instanceof Switch) {
                        Switch vistaAsignar = (Switch) view;

                        // Casuística necesaria para el correcto funcionamiento de la asociación de variantes del TypeFace, que será la misma para todas las tipologías de views elegidas
                        if(vistaAsignar.getTypeface() == null || vistaAsignar.getTypeface().getStyle() == Typeface.NORMAL) {
                            if(fuenteUsar.getFuenteRegular() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteRegular());
                        } else if(vistaAsignar.getTypeface().getStyle() == Typeface.BOLD) {
                            if(fuenteUsar.getFuenteBold() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteBold(), Typeface.BOLD);
                        } else if(vistaAsignar.getTypeface().getStyle() == Typeface.ITALIC) {
                            if(fuenteUsar.getFuenteItalic() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteItalic(), Typeface.ITALIC);
                        } else if(vistaAsignar.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                            if(fuenteUsar.getFuenteBoldItalic() != null) vistaAsignar.setTypeface(fuenteUsar.getFuenteBoldItalic(), Typeface.BOLD_ITALIC);
                        }
                    }
                }
            }
        }
    }

    /**
     * Busca en el map estático de fuentes la fuente personalizada solicitada, y si no está creada, la creará y cargará para utilizarla en los elementos de la interfaz
     *
     * @param context     Contexto necesario para poder obtener el assets de la librería donde están todas las fuentes utilizadas
     * @param tipoFuente  Tipo de fuente a obtener del map de fuentes, valores que deben estar incluidos en el enum
     *
     * @return Conjunto de TypeFaces cargado para la fuente solicitada
     */
    private static ConjuntoTypeFaces getFont(final Context context, final FuentesPersonalizadas tipoFuente) {

        // Si el tipo de fuente es nulo o no hemos pasado el contexto no podremos hacer nada
        if(tipoFuente == null || context == null) {
            // Callers must handle null; setTipoFuente does by skipping the view.
            Log.d(TAG, "Solicitud de recuperación de una fuente pero sin definir la fuente o el contexto"); //$NON-NLS-1$
            return null;
        }

        // Se recupera el conjunto de TypeFaces del map de manera dinámica
        ConjuntoTypeFaces typeFace = fuentes.get(tipoFuente);

        // Si el TypeFace no estaba cargado lo cargamos y lo mapeamos al map de fuentes cacheadas
        if(typeFace == null) {

            // Se define el TypeFace según la fuente solicitada :)
            switch (tipoFuente) {
                case FUENTE_AVANT_GARDE:
                    // All four variants are loaded on the first request, using the asset paths of
                    // the enum constant.
                    Typeface regular = Typeface.createFromAsset(context.getAssets(), FuentesPersonalizadas.FUENTE_AVANT_GARDE.rutaRegular);
                    Typeface bold = Typeface.createFromAsset(context.getAssets(), FuentesPersonalizadas.FUENTE_AVANT_GARDE.rutaBold);
                    Typeface italic = Typeface.createFromAsset(context.getAssets(), FuentesPersonalizadas.FUENTE_AVANT_GARDE.rutaItalic);
                    Typeface boldItalic = Typeface.createFromAsset(context.getAssets(), FuentesPersonalizadas.FUENTE_AVANT_GARDE.rutaBoldItalic);

                    // Comprobamos la carga de la fuente y creamos el conjunto de typefaces con las 4 variantes posibles
                    if(regular != null || bold != null || italic != null || boldItalic != null) typeFace = new ConjuntoTypeFaces(regular, bold, italic, boldItalic);
                    
                    break;
                /* Fuente sin rutas definidas: se avisa y se cachea sin TypeFaces */
                default:
                    // This is reached by any enum constant without a case here. A new font needs
                    // both an enum constant and a case with its four createFromAsset calls.
                    SentryLogcatAdapter.w(TAG, "No se ha definido la ruta para cargar la fuente de tipo " + tipoFuente.toString());
            }

            // A null result is stored too, but get() then returns null again, so the next call
            // repeats the load.
            fuentes.put(tipoFuente, typeFace);
        }

        return typeFace;
    }

}
