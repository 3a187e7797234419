/*
 * Applies one of the app's bundled font families to a single view or to a whole view tree, picking
 * for each text view the face that matches the style its current typeface reports. setTipoFuente
 * walks a ViewGroup depth-first. For each STWControl, Button, TextView, EditText or Switch it
 * reaches, it asks getFont for the family's four faces. getFont reads those faces from the app
 * assets on the first request and keeps them in a static map shared by all calls, so later
 * requests reuse the same Typeface objects. A style whose face is null leaves that view's typeface
 * unchanged.
 */
package com.taldedor.android.threeways.stwidoctus.tools;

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
 * Clase encargada de gestionar el uso de fuentes personalizadas
 *
 */
public class STWFontManager {
    private static final boolean D = false;
    /**
     * Log tag used by the warning and debug messages written from getFont.
     */
    private static final String TAG = "STWFontManager";
    /**
     * Cache filled lazily by getFont, one entry per family; an entry may hold null when nothing
     * could be loaded, and it is then returned as is without a new load.
     */
    private static final Map<FuentesPersonalizadas, ConjuntoTypeFaces> fuentes = new HashMap<>();

    /**
     * Define las fuentes personalizadas de la aplicación
     */
    public enum FuentesPersonalizadas {
        /**
         * Asset paths are relative to the app's assets folder and are given in the order regular,
         * bold, italic, bold-italic, matching the constructor parameters.
         */
        FUENTE_PROXIMA_NOVA("fonts/Lato-Regular.ttf",
                "fonts/Lato-Bold.ttf",
                "fonts/Lato-Italic.ttf",
                "fonts/Lato-BoldItalic.ttf"),;

        private final String rutaRegular;
        private final String rutaBold;
        private final String rutaItalic;
        private final String rutaBoldItalic;
        FuentesPersonalizadas(String ruta_regular, String ruta_bold, String ruta_italic, String ruta_bold_italic) {
            this.rutaRegular = ruta_regular;
            this.rutaBold = ruta_bold;
            this.rutaItalic = ruta_italic;
            this.rutaBoldItalic = ruta_bold_italic;
        }
    }

    /**
     * Immutable group of the four faces of one family; any of them may be null, and setTipoFuente
     * skips a style whose face is null.
     */
    private static class ConjuntoTypeFaces {
        private final Typeface fuenteRegular;
        private final Typeface fuenteBold;
        private final Typeface fuenteItalic;
        private final Typeface fuenteBoldItalic;
        private ConjuntoTypeFaces(Typeface fuente_regular, Typeface fuente_bold, Typeface fuente_italic, Typeface fuente_bold_italic) {
            this.fuenteRegular = fuente_regular;
            this.fuenteBold = fuente_bold;
            this.fuenteItalic = fuente_italic;
            this.fuenteBoldItalic = fuente_bold_italic;
        }

        public Typeface getFuenteRegular() {
            return fuenteRegular;
        }

        public Typeface getFuenteBold() {
            return fuenteBold;
        }

        public Typeface getFuenteItalic() {
            return fuenteItalic;
        }

        public Typeface getFuenteBoldItalic() {
            return fuenteBoldItalic;
        }
    }

    /**
     * Fija un tipo de fuente personalizada a un control en particular
     * @param view vista, ViewGroup en donde queremos usar una determinada fuente
     * @param fuente_personalizada Enum definido del tipo de fuente personalizada
     */
    public static void setTipoFuente(View view, FuentesPersonalizadas fuente_personalizada) {
        // With a null view or a null family the call does nothing.
        if ((view != null) && (fuente_personalizada != null)) {
            // STWControl is tested before ViewGroup, so a control that is also a container gets
            // its own typeface and its children are not visited.
            if (view instanceof STWControl) {
                ConjuntoTypeFaces fuente = getFont(view.getContext(), fuente_personalizada);
                STWControl control = (STWControl) view;
                // The face is chosen from the style the view's current typeface reports, and a
                // view with no typeface counts as regular; for example, a control whose typeface
                // reports BOLD gets fuenteBold.
                if ((control.getTypeface() == null) || (control.getTypeface().getStyle() == Typeface.NORMAL)) {
                    if (fuente.getFuenteRegular() != null) {
                        control.setTypeface(fuente.getFuenteRegular());
                    }
                } else if (control.getTypeface().getStyle() == Typeface.BOLD) {
                    if (fuente.getFuenteBold() != null) {
                        // Passing the style makes the resulting typeface report that same style,
                        // so applying this method again to the same view picks the same face.
                        control.setTypeface(fuente.getFuenteBold(), Typeface.BOLD);
                    }
                } else if (control.getTypeface().getStyle() == Typeface.ITALIC) {
                    if (fuente.getFuenteItalic() != null) {
                        control.setTypeface(fuente.getFuenteItalic(), Typeface.ITALIC);
                    }
                } else if (control.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                    if (fuente.getFuenteBoldItalic() != null) {
                        control.setTypeface(fuente.getFuenteBoldItalic(), Typeface.BOLD_ITALIC);
                    }
                }
            } else if (view instanceof ViewGroup) {
                // Recurses into each child in index order, so nested layouts are covered to any
                // depth; an empty group ends the call with no change.
                for (int  i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    setTipoFuente(((ViewGroup) view).getChildAt(i), fuente_personalizada);
                }
            } else {
                // Reached only for views that are neither STWControl nor ViewGroup; after the
                // first load for the family, getFont returns the cached set instead of reading the
                // assets again.
                ConjuntoTypeFaces fuente = getFont(view.getContext(), fuente_personalizada);
                // A null set, from a failed load or a missing context, leaves the view untouched.
                if (fuente != null) {
                    // Each branch below applies the same mapping from current style to face, and
                    // the first instanceof test that matches decides which branch runs, so the
                    // order of these tests matters.
                    if (view instanceof Button) {
                        Button btnView = (Button) view;
                        if ((btnView.getTypeface() == null) || (btnView.getTypeface().getStyle() == Typeface.NORMAL)) {
                            if (fuente.getFuenteRegular() != null) {
                                // The one-argument call sets the regular face without asking for a
                                // style.
                                btnView.setTypeface(fuente.getFuenteRegular());
                            }
                        } else if (btnView.getTypeface().getStyle() == Typeface.BOLD) {
                            if (fuente.getFuenteBold() != null) {
                                btnView.setTypeface(fuente.getFuenteBold(), Typeface.BOLD);
                            }
                        } else if (btnView.getTypeface().getStyle() == Typeface.ITALIC) {
                            if (fuente.getFuenteItalic() != null) {
                                btnView.setTypeface(fuente.getFuenteItalic(), Typeface.ITALIC);
                            }
                        } else if (btnView.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                            if (fuente.getFuenteBoldItalic() != null) {
                                btnView.setTypeface(fuente.getFuenteBoldItalic(), Typeface.BOLD_ITALIC);
                            }
                        }
                    } else if (view instanceof TextView) {
                        TextView txtView = (TextView) view;
                        if ((txtView.getTypeface() == null) || (txtView.getTypeface().getStyle() == Typeface.NORMAL)) {
                            if (fuente.getFuenteRegular() != null) {
                                txtView.setTypeface(fuente.getFuenteRegular());
                            }
                        } else if (txtView.getTypeface().getStyle() == Typeface.BOLD) {
                            if (fuente.getFuenteBold() != null) {
                                txtView.setTypeface(fuente.getFuenteBold(), Typeface.BOLD);
                            }
                        } else if (txtView.getTypeface().getStyle() == Typeface.ITALIC) {
                            if (fuente.getFuenteItalic() != null) {
                                txtView.setTypeface(fuente.getFuenteItalic(), Typeface.ITALIC);
                            }
                        } else if (txtView.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                            if (fuente.getFuenteBoldItalic() != null) {
                                txtView.setTypeface(fuente.getFuenteBoldItalic(), Typeface.BOLD_ITALIC);
                            }
                        }
                    } else if (view instanceof EditText) {
                        EditText edtView = (EditText) view;
                        if ((edtView.getTypeface() == null) || (edtView.getTypeface().getStyle() == Typeface.NORMAL)) {
                            if (fuente.getFuenteRegular() != null) {
                                edtView.setTypeface(fuente.getFuenteRegular());
                            }
                        } else if (edtView.getTypeface().getStyle() == Typeface.BOLD) {
                            if (fuente.getFuenteBold() != null) {
                                edtView.setTypeface(fuente.getFuenteBold(), Typeface.BOLD);
                            }
                        } else if (edtView.getTypeface().getStyle() == Typeface.ITALIC) {
                            if (fuente.getFuenteItalic() != null) {
                                edtView.setTypeface(fuente.getFuenteItalic(), Typeface.ITALIC);
                            }
                        } else if (edtView.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                            if (fuente.getFuenteBoldItalic() != null) {
                                edtView.setTypeface(fuente.getFuenteBoldItalic(), Typeface.BOLD_ITALIC);
                            }
                        }
                    } else if (view instanceof Switch) {
                        Switch swtView = (Switch) view;
                        if ((swtView.getTypeface() == null) || (swtView.getTypeface().getStyle() == Typeface.NORMAL)) {
                            if (fuente.getFuenteRegular() != null) {
                                swtView.setTypeface(fuente.getFuenteRegular());
                            }
                        } else if (swtView.getTypeface().getStyle() == Typeface.BOLD) {
                            if (fuente.getFuenteBold() != null) {
                                swtView.setTypeface(fuente.getFuenteBold(), Typeface.BOLD);
                            }
                        } else if (swtView.getTypeface().getStyle() == Typeface.ITALIC) {
                            if (fuente.getFuenteItalic() != null) {
                                swtView.setTypeface(fuente.getFuenteItalic(), Typeface.ITALIC);
                            }
                        } else if (swtView.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                            if (fuente.getFuenteBoldItalic() != null) {
                                swtView.setTypeface(fuente.getFuenteBoldItalic(), Typeface.BOLD_ITALIC);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the face set for a family, loading it from the assets on the first request and
     * serving it from the static cache afterwards; it returns null when the context or family is
     * null or when nothing could be loaded.
     */
    private static ConjuntoTypeFaces getFont(Context contexto, FuentesPersonalizadas fuente_personalizada) {
        if ((fuente_personalizada != null) && (contexto != null)) {
            // A null here covers both a family never requested and one cached as null, so a family
            // whose earlier load produced nothing is attempted again.
            ConjuntoTypeFaces fuente = fuentes.get(fuente_personalizada);
            if (fuente == null) {
                // Each family needs its own case naming its paths; a family with no case falls to
                // default, which logs a warning and stores null for it.
                switch (fuente_personalizada) {
                    case FUENTE_PROXIMA_NOVA:
                        Typeface fuente_regular = Typeface.createFromAsset(contexto.getAssets(), FuentesPersonalizadas.FUENTE_PROXIMA_NOVA.rutaRegular);
                        Typeface fuente_bold = Typeface.createFromAsset(contexto.getAssets(), FuentesPersonalizadas.FUENTE_PROXIMA_NOVA.rutaBold);
                        Typeface fuente_italic = Typeface.createFromAsset(contexto.getAssets(), FuentesPersonalizadas.FUENTE_PROXIMA_NOVA.rutaItalic);
                        Typeface fuente_bold_italic = Typeface.createFromAsset(contexto.getAssets(), FuentesPersonalizadas.FUENTE_PROXIMA_NOVA.rutaBoldItalic);
                        // The set is built when at least one of the four faces exists; the others
                        // stay null and are skipped later.
                        if ((fuente_regular != null) || (fuente_bold != null) || (fuente_italic != null) || (fuente_bold_italic != null)) {
                            fuente = new ConjuntoTypeFaces(fuente_regular, fuente_bold, fuente_italic, fuente_bold_italic);
                        }
                        break;
                    default:
                        SentryLogcatAdapter.w(TAG, "No se ha definido la ruta para cargar la fuente de tipo "+fuente_personalizada.toString());
                }
                // The result is stored even when null, so the cache gains an entry for every
                // family requested with a valid context.
                fuentes.put(fuente_personalizada, fuente);
            }
            return fuente;
        } else {
            // Nothing is cached on this path, so a later call with a valid context still loads the
            // family.
            android.util.Log.d(TAG, "Solicitud de recuperación de una fuente pero sin definir la fuente o el contexto");
            return null;
        }
    }
}
