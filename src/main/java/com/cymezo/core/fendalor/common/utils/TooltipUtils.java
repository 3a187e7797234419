package com.cymezo.core.fendalor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Clase encargada de definir los tooltips a mostrar en cada caso.
 *
 */
public class TooltipUtils {

    /**
     * Indica si se debe mostrar el tooltip, es decir, si aún no se ha mostrado.
     *
     * @param context Contexto
     * @param tooltip Identificador del tooltip a comprobar
     * @return {@code true} si el tooltip no se ha mostrado todavía; {@code false} si ya se mostró
     * o si no hay contexto
     */
    public static boolean mostrarTooltip(Context context, String tooltip) {

        // Without a context, the tooltip is never shown.
        if (context == null) {
            return false;
        }

        // Each tooltip id is itself a key in "loginPrefs", so ids must not clash with other keys
        // in that file.
        SharedPreferences preferences = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        return !preferences.getBoolean(tooltip, false);
    }

    /**
     * Marca un tooltip como mostrado, de modo que "mostrarTooltip" ya no lo indique para mostrar.
     *
     * @param context Contexto
     * @param tooltip Tooltip a señalar
     */
    public static void setTooltipMostrado(Context context, String tooltip) {

        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(tooltip, true);
        // commit() writes synchronously, so mostrarTooltip sees the flag as soon as this returns.
        editor.commit();

        sendTrazaTooltip(context, tooltip);
    }


    /**
     * Hace commit de las preferencias de los tooltips, sin borrar ningún valor.
     *
     * @param context Contexto
     */
    public static void clearAll(Context context) {

        // The editor has no changes, so no flag is removed. A null context throws here.
        SharedPreferences preferences = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.commit();
    }

    private static void sendTrazaTooltip(Context context, String tooltip) {
    }

}
