/*
 * Describes measurement units, each with its own power-of-two bit, an optional string resource for
 * its label and a DecimalFormat for display. Callers combine the bits into an int mask, and
 * getEnumSet expands that mask back into units in declaration order. getLiteral resolves a unit's
 * label against a Context, and convertir maps a value between a fixed list of unit pairs using
 * factors read from STWConstantes. The three UMOL_L_* variants show the same label as UMOL_L but
 * convert with different factors, so the constant chosen, not the label, decides the conversion.
 */
package com.taldedor.android.threeways.stwidoctus.enumeraciones;

import android.content.Context;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.tools.STWConstantes;

import io.sentry.android.core.SentryLogcatAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public enum UNIDADES {
    /**
     * Each mask is a distinct single bit from 1 up to 131072 (2^17), so any combination fits in an
     * int. A new unit needs the next unused bit, or getEnumSet would return it together with any
     * unit sharing that bit.
     */
    ML_MIN(1, R.string.stw_unit_ml_min, "0.##"),
    MG_DL(2, R.string.stw_unit_mg_dL, "0.##"),
    UMOL_L(4, R.string.stw_unit_umol_l, "0.##"),
    PERCENT(8, R.string.stw_unit_percent, "0.#"),
    MMOL_MOL(16, R.string.stw_unit_mmol_mol, "0"),
    YEARS(32, R.string.stw_unit_years, "0"),
    /**
     * A negative idLiteral makes getLiteral return null. These two differ only in showing zero or
     * one decimal.
     */
    ADIMENSIONAL_ENTERO(64, -1, "0"),
    ADIMENSIONAL_1_DECIMAL(128, -1, "0.#"),
    MM_HG(256, R.string.stw_unit_mmHg, "0.##"),
    MG_MMOL(512, R.string.stw_unit_mg_mmol, "0.##"),
    MG_MG(1024, R.string.stw_unit_mg_mg, "0.##"),
    CEL_UL(2048, R.string.stw_unit_cel_ul, "0"),
    G_DL(4096, R.string.stw_unit_g_dL, "0.##"),
    G_L(8192, R.string.stw_unit_g_L, "0.##"),
    PROP(16384, R.string.stw_unit_prop, "0.##"),
    /**
     * These use the same label resource as UMOL_L and exist so convertir can apply a factor
     * specific to each analyte.
     */
    UMOL_L_CREATININA(32768, R.string.stw_unit_umol_l, "0.##"),
    UMOL_L_BILIRRUBINA(65536, R.string.stw_unit_umol_l, "0.##"),
    UMOL_L_COLESTEROL(131072, R.string.stw_unit_umol_l, "0.##");

    private final int mascara;
    private final int idLiteral;
    private final DecimalFormat formatoNumerico;

    UNIDADES(final int mascara, final int idLiteral, final String formatoDecimal) {
        this.mascara = mascara;
        this.idLiteral = idLiteral;
        // Each pattern is parsed once, when the constant is created. "0.##" shows at most two
        // decimals and drops trailing zeros, so 1.50 prints as 1.5, while "0" shows no decimals.
        this.formatoNumerico = new DecimalFormat(formatoDecimal);
    }

    public final static List<UNIDADES> getEnumSet(final int mascaras) {
        // A TreeSet orders enum constants by declaration order, so the result is sorted. For
        // example, mask 5 (1|4) gives [ML_MIN, UMOL_L], and mask 0 gives an empty list.
        final SortedSet<UNIDADES> unidadesSeleccionadas = new TreeSet<UNIDADES>();

        for (UNIDADES unidad : UNIDADES.values()) {
            // Requires every bit of the unit's mask to be set. With single-bit masks this is the
            // same as testing for a non-zero AND.
            if ((mascaras & unidad.mascara) == unidad.mascara) {
                unidadesSeleccionadas.add(unidad);
            }
        }

        return new ArrayList<UNIDADES>(unidadesSeleccionadas);
    }

    public String getLiteral(final Context context) {
        // This is true for the ADIMENSIONAL_* units, so callers must handle a null label.
        if (idLiteral < 0)
            return null;

        return context.getString(idLiteral);
    }

    public DecimalFormat getFormatoNumerico() {
        // Every caller gets the same instance, so changing its settings changes the formatting of
        // this unit everywhere.
        return formatoNumerico;
    }

    public final static Number convertir(final UNIDADES unidadesOrigen, final UNIDADES unidadesDestino, final Number valorOrigen) {
        // Any null argument gives null without logging. Tabulated pairs return a float boxed as
        // Float.
        if (unidadesOrigen == null || unidadesDestino == null || valorOrigen == null)
            return null;

        // The result is linear: 6.5 gives 6.5 * 10.93 + (-23.5) = 47.545. The reverse branch below
        // turns 47.545 back into 6.5.
        if (unidadesOrigen.equals(UNIDADES.PERCENT) && unidadesDestino.equals(UNIDADES.MMOL_MOL))
            return (valorOrigen.floatValue() * STWConstantes.getCte_conversion_hba1c_pte()) + STWConstantes.getCte_conversion_hba1c_resto();

        if (unidadesOrigen.equals(UNIDADES.MMOL_MOL) && unidadesDestino.equals(UNIDADES.PERCENT))
            return (valorOrigen.floatValue() - STWConstantes.getCte_conversion_hba1c_resto()) / STWConstantes.getCte_conversion_hba1c_pte();

        // Multiplies by 18.0182, so 5 gives about 90.09. Each pair below uses one shared factor,
        // multiplying in one direction and dividing in the other, so a round trip returns the
        // input apart from float rounding.
        if (unidadesOrigen.equals(UNIDADES.UMOL_L) && unidadesDestino.equals(UNIDADES.MG_DL))
            return valorOrigen.floatValue() * STWConstantes.getCte_conversion_glucosa_plasmatica();

        if (unidadesOrigen.equals(UNIDADES.MG_DL) && unidadesDestino.equals(UNIDADES.UMOL_L))
            return valorOrigen.floatValue() / STWConstantes.getCte_conversion_glucosa_plasmatica();

        // 30 gives 30 * 0.00884 = 0.2652.
        if (unidadesOrigen.equals(UNIDADES.MG_MMOL) && unidadesDestino.equals(UNIDADES.MG_MG))
            return valorOrigen.floatValue() * STWConstantes.getCte_conversion_mg_mmol();

        if (unidadesOrigen.equals(UNIDADES.MG_MG) && unidadesDestino.equals(UNIDADES.MG_MMOL))
            return valorOrigen.floatValue() / STWConstantes.getCte_conversion_mg_mmol();

        // 50 gives 0.5.
        if (unidadesOrigen.equals(UNIDADES.PERCENT) && unidadesDestino.equals(UNIDADES.PROP))
            return valorOrigen.floatValue() / STWConstantes.getCte_conversion_percent_proportion();

        if (unidadesOrigen.equals(UNIDADES.PROP) && unidadesDestino.equals(UNIDADES.PERCENT))
            return valorOrigen.floatValue() * STWConstantes.getCte_conversion_percent_proportion();

        // 120 gives 12. G_DL to G_L multiplies back by 10.
        if (unidadesOrigen.equals(UNIDADES.G_L) && unidadesDestino.equals(UNIDADES.G_DL))
            return valorOrigen.floatValue() / STWConstantes.getCte_conversion_g_L_g_dL();

        if (unidadesOrigen.equals(UNIDADES.G_DL) && unidadesDestino.equals(UNIDADES.G_L))
            return valorOrigen.floatValue() * STWConstantes.getCte_conversion_g_L_g_dL();

        // 88.4 gives 1.0. Only the UMOL_L_* variants pair with MG_DL here, so plain UMOL_L to
        // MG_DL takes the glucose factor above.
        if (unidadesOrigen.equals(UNIDADES.UMOL_L_CREATININA) && unidadesDestino.equals(UNIDADES.MG_DL))
            return valorOrigen.floatValue() / STWConstantes.getCte_conversion_creatinina();

        if (unidadesOrigen.equals(UNIDADES.MG_DL) && unidadesDestino.equals(UNIDADES.UMOL_L_CREATININA))
            return valorOrigen.floatValue() * STWConstantes.getCte_conversion_creatinina();

        if (unidadesOrigen.equals(UNIDADES.UMOL_L_BILIRRUBINA) && unidadesDestino.equals(UNIDADES.MG_DL))
            return valorOrigen.floatValue() / STWConstantes.getCte_conversion_bilirrubina();

        if (unidadesOrigen.equals(UNIDADES.MG_DL) && unidadesDestino.equals(UNIDADES.UMOL_L_BILIRRUBINA))
            return valorOrigen.floatValue() * STWConstantes.getCte_conversion_bilirrubina();

        // This divides by a factor below 1, so 5 gives about 193.05.
        if (unidadesOrigen.equals(UNIDADES.UMOL_L_COLESTEROL) && unidadesDestino.equals(UNIDADES.MG_DL))
            return valorOrigen.floatValue() / STWConstantes.getCte_conversion_colesterol_mg_dl_mmol_l();

        if (unidadesOrigen.equals(UNIDADES.MG_DL) && unidadesDestino.equals(UNIDADES.UMOL_L_COLESTEROL))
            return valorOrigen.floatValue() * STWConstantes.getCte_conversion_colesterol_mg_dl_mmol_l();

        // Reached for any pair not listed above, including a unit converted to itself such as
        // MG_DL to MG_DL. The warning goes to Logcat through the Sentry adapter, and the caller
        // gets null.
        SentryLogcatAdapter.w("UNIDADES", "No se puede realizar la conversi\u00f3n solicitada porque no est\u00e1 tabulada");
        return null;
    }
}
