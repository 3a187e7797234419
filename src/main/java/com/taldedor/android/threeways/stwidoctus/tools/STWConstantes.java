/*
 * Holds the app's fixed values as static members: string keys and int request codes, debug flags,
 * unit conversion factors, and the lower and upper bounds that decide when an entered value should
 * raise a warning. UNIDADES.convertir reads the conversion factors through the getters,
 * multiplying by each factor in one direction and dividing by it in the other. The warning bounds
 * come mostly in min/max pairs, with int types for ages and Child-Pugh scores and float types for
 * everything else. Nothing is computed or changed at runtime, so the getters can be called in any
 * order.
 */
package com.taldedor.android.threeways.stwidoctus.tools;

/**
 * Each getter returns the private field of the same name.
 */
public class STWConstantes {

    /**
     * Public String constants built from literals are inlined by javac into the classes that read
     * them, so editing a value requires recompiling those readers too.
     */
    public static final String EXTRA_MDRD4_VALUE = "stw.mdrd4.result";
    public static final String EXTRA_CHILD_PUGH_VALUE = "stw.childpugh.result";
    public static final String EXTRA_MELD_VALUE = "stw.meld.result";
    public static final String EXTRA_REQUEST_CODE = "stw.requestcode";


    /**
     * Request codes 1 to 3 follow, one per result key above by name. A new code needs a value not
     * used by the others, or two requests could not be told apart.
     */
    public static final int REQUEST_CODE_PICK_MDRD4_CALC_VALUE = 1;
    public static final int REQUEST_CODE_PICK_CHILD_PUGH_CALC_VALUE = 2;
    public static final int REQUEST_CODE_PICK_MELD_CALC_VALUE = 3;




    private static final String TAG = "STWConstantes";
    private static final boolean D = false;
    /**
     * This is a compile-time constant false, so code that branches on it elsewhere is fixed when
     * compiled, and flipping it means rebuilding the readers.
     */
    public final static boolean DEBUG = false;

    /**
     * These are the conversion factors read by UNIDADES.convertir. Changing one changes both
     * directions of its unit pair at once, because one direction multiplies by the factor and the
     * other divides by it.
     */
    private static final float cte_conversion_bilirrubina = 17.104F;
    private static final float cte_conversion_colesterol_mg_dl_mmol_l = 0.0259F;
    private static final float cte_conversion_creatinina = 88.4F;
    private static final float cte_conversion_g_L_g_dL = 10.0F;
    private static final float cte_conversion_glucosa_plasmatica = 18.0182F;
    /**
     * Together with hba1c_resto, this forms the line mmol/mol = percent * 10.93 + resto. Because
     * resto is negative, the addition subtracts 23.5: 7 percent gives 76.51 - 23.5 = 53.01.
     */
    private static final float cte_conversion_hba1c_pte = 10.93F;
    private static final float cte_conversion_hba1c_resto = -23.5F;
    /**
     * MG_MMOL to MG_MG multiplies by this factor, so 100 gives 0.884.
     */
    private static final float cte_conversion_mg_mmol = 0.00884F;
    private static final float cte_conversion_percent_proportion = 100.0F;
    /**
     * These lower limits for normal blood pressure are separate from the warning bounds. The
     * systolic value of 80 sits above the systolic warning minimum of 60, while both diastolic
     * values are 50.
     */
    private static final float cte_hta_diastolica_min_normal = 50.0F;
    private static final float cte_hta_sistolica_min_normal = 80.0F;
    /**
     * Warning bounds follow. In every min/max pair here, the min is below the max, and code
     * comparing against them relies on that order.
     */
    private static final float cte_warning_max_albumina = 8.0F;
    private static final float cte_warning_max_bilirrubina = 20.0F;
    /**
     * Child-Pugh bounds are ints, covering scores from 5 to 15 inclusive.
     */
    private static final int cte_warning_max_child_pugh = 15;
    /**
     * This one and filtrado_glomerular_nefropatia have only an upper bound, with no matching
     * minimum.
     */
    private static final float cte_warning_max_cociente_proteinas_creatinina = 150.0F;
    private static final float cte_warning_max_colesterol_hdl_rcv = 150.0F;
    private static final float cte_warning_max_colesterol_total_rcv = 500.0F;
    private static final float cte_warning_max_creatinina = 15.0F;
    private static final int cte_warning_max_edad = 90;
    private static final int cte_warning_max_edad_mdrd4 = 70;
    private static final int cte_warning_max_edad_rcv = 75;
    private static final float cte_warning_max_filtrado_glomerular = 150.0F;
    private static final float cte_warning_max_filtrado_glomerular_nefropatia = 130.0F;
    private static final float cte_warning_max_glucosa_basal = 250.0F;
    private static final float cte_warning_max_hemoglobina_glicosilada = 15.0F;
    private static final float cte_warning_max_inr = 10.0F;
    private static final float cte_warning_max_sistolica_rcv = 300.0F;
    private static final float cte_warning_max_tad = 110.0F;
    private static final float cte_warning_max_tas = 250.0F;
    private static final float cte_warning_max_tiempo_protombina = 150.0F;
    private static final float cte_warning_max_tolerancia_glucosa_2h = 300.0F;
    private static final float cte_warning_min_albumina = 1.5F;
    private static final float cte_warning_min_bilirrubina = 0.5F;
    private static final int cte_warning_min_child_pugh = 5;
    /**
     * Several minimums are 0, so for those values only negative inputs fall under the lower bound.
     */
    private static final float cte_warning_min_colesterol_hdl_rcv = 0.0F;
    private static final float cte_warning_min_colesterol_total_rcv = 0.0F;
    private static final float cte_warning_min_creatinina = 0.0F;
    private static final int cte_warning_min_edad = 10;
    private static final int cte_warning_min_edad_mdrd4 = 18;
    private static final int cte_warning_min_edad_rcv = 29;
    private static final float cte_warning_min_filtrado_glomerular = 0.0F;
    private static final float cte_warning_min_glucosa_basal = 50.0F;
    private static final float cte_warning_min_hemoglobina_glicosilada = 5.0F;
    private static final float cte_warning_min_inr = 0.8F;
    private static final float cte_warning_min_sistolica_rcv = 0.0F;
    private static final float cte_warning_min_tad = 50.0F;
    private static final float cte_warning_min_tas = 60.0F;
    private static final float cte_warning_min_tiempo_protombina = 50.0F;
    private static final float cte_warning_min_tolerancia_glucosa_2h = 100.0F;

    // Valores extremos que hay que mostrar alertas
    public static int getCte_warning_max_edad() {
        return cte_warning_max_edad;
    }

    /**
     * Age bounds come in three int ranges: a general range of 10 to 90, mdrd4 at 18 to 70, and rcv
     * at 29 to 75. Callers must pick the range for their calculator.
     */
    public static int getCte_warning_min_edad() {
        return cte_warning_min_edad;
    }

    public static float getCte_warning_max_hemoglobina_glicosilada() {
        return cte_warning_max_hemoglobina_glicosilada;
    }

    public static float getCte_warning_min_hemoglobina_glicosilada() {
        return cte_warning_min_hemoglobina_glicosilada;
    }

    public static float getCte_warning_max_tolerancia_glucosa_2h() {
        return cte_warning_max_tolerancia_glucosa_2h;
    }

    public static float getCte_warning_min_tolerancia_glucosa_2h() {
        return cte_warning_min_tolerancia_glucosa_2h;
    }

    public static float getCte_warning_max_glucosa_basal() {
        return cte_warning_max_glucosa_basal;
    }

    public static float getCte_warning_min_glucosa_basal() {
        return cte_warning_min_glucosa_basal;
    }

    /**
     * At 130, this is stricter than the general glomerular filtration maximum of 150 below.
     */
    public static float getCte_warning_max_filtrado_glomerular_nefropatia() {
        return cte_warning_max_filtrado_glomerular_nefropatia;
    }

    public static float getCte_warning_max_filtrado_glomerular() {
        return cte_warning_max_filtrado_glomerular;
    }

    public static float getCte_warning_min_filtrado_glomerular() {
        return cte_warning_min_filtrado_glomerular;
    }

    public static float getCte_warning_max_creatinina() {
        return cte_warning_max_creatinina;
    }

    public static float getCte_warning_min_creatinina() {
        return cte_warning_min_creatinina;
    }

    public static float getCte_warning_max_cociente_proteinas_creatinina() {
        return cte_warning_max_cociente_proteinas_creatinina;
    }

    public static float getCte_warning_max_tas() {
        return cte_warning_max_tas;
    }

    public static float getCte_warning_min_tas() {
        return cte_warning_min_tas;
    }

    public static float getCte_warning_max_tad() {
        return cte_warning_max_tad;
    }

    public static float getCte_warning_min_tad() {
        return cte_warning_min_tad;
    }

    public static float getCte_warning_max_tiempo_protombina() {
        return cte_warning_max_tiempo_protombina;
    }

    public static float getCte_warning_min_tiempo_protombina() {
        return cte_warning_min_tiempo_protombina;
    }

    public static float getCte_warning_max_inr() {
        return cte_warning_max_inr;
    }

    public static float getCte_warning_min_inr() {
        return cte_warning_min_inr;
    }

    public static float getCte_warning_max_bilirrubina() {
        return cte_warning_max_bilirrubina;
    }

    public static float getCte_warning_min_bilirrubina() {
        return cte_warning_min_bilirrubina;
    }

    public static float getCte_warning_max_albumina() {
        return cte_warning_max_albumina;
    }

    public static float getCte_warning_min_albumina() {
        return cte_warning_min_albumina;
    }

    public static float getCte_warning_max_colesterol_total_rcv() {
        return cte_warning_max_colesterol_total_rcv;
    }

    public static float getCte_warning_min_colesterol_total_rcv() {
        return cte_warning_min_colesterol_total_rcv;
    }

    public static float getCte_warning_max_colesterol_hdl_rcv() {
        return cte_warning_max_colesterol_hdl_rcv;
    }

    public static float getCte_warning_min_colesterol_hdl_rcv() {
        return cte_warning_min_colesterol_hdl_rcv;
    }

    public static float getCte_warning_max_sistolica_rcv() {
        return cte_warning_max_sistolica_rcv;
    }

    public static float getCte_warning_min_sistolica_rcv() {
        return cte_warning_min_sistolica_rcv;
    }

    public static int getCte_warning_max_edad_rcv() {
        return cte_warning_max_edad_rcv;
    }

    public static int getCte_warning_min_edad_rcv() {
        return cte_warning_min_edad_rcv;
    }

    /**
     * This returns an int, unlike most bounds, so comparing it with a float input widens the int
     * to float.
     */
    public static int getCte_warning_max_child_pugh() {
        return cte_warning_max_child_pugh;
    }

    public static int getCte_warning_min_child_pugh() {
        return cte_warning_min_child_pugh;
    }


    public static int getCte_warning_min_edad_mdrd4() {
        return cte_warning_min_edad_mdrd4;
    }

    public static int getCte_warning_max_edad_mdrd4() {
        return cte_warning_max_edad_mdrd4;
    }

    /**
     * These getters have no max counterpart.
     */
    public static float getCte_hta_sistolica_min_normal() {
        return cte_hta_sistolica_min_normal;
    }

    public static float getCte_hta_diastolica_min_normal() {
        return cte_hta_diastolica_min_normal;
    }

    // Constantes para convertir unidades
    public static float getCte_conversion_glucosa_plasmatica() {
        return cte_conversion_glucosa_plasmatica;
    }

    /**
     * Slope of the HbA1c line; its getter must be used together with
     * getCte_conversion_hba1c_resto.
     */
    public static float getCte_conversion_hba1c_pte() {
        return cte_conversion_hba1c_pte;
    }

    public static float getCte_conversion_hba1c_resto() {
        return cte_conversion_hba1c_resto;
    }

    public static float getCte_conversion_percent_proportion() {
        return cte_conversion_percent_proportion;
    }

    public static float getCte_conversion_g_L_g_dL() {
        return cte_conversion_g_L_g_dL;
    }

    public static float getCte_conversion_mg_mmol() {
        return cte_conversion_mg_mmol;
    }

    public static float getCte_conversion_creatinina() {
        return cte_conversion_creatinina;
    }

    public static float getCte_conversion_bilirrubina() {
        return cte_conversion_bilirrubina;
    }

    public static float getCte_conversion_colesterol_mg_dl_mmol_l() {
        return cte_conversion_colesterol_mg_dl_mmol_l;
    }
}
