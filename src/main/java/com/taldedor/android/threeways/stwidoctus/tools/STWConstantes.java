package com.taldedor.android.threeways.stwidoctus.tools;

/**
 * Each getter returns its own literal, not the matching private field. Keep the two equal whenever
 * either one changes.
 */
public class STWConstantes {

    /**
     * Intent extra keys for returned results. Each one pairs with the request code of the same
     * calculator below.
     */
    public static final String EXTRA_MDRD4_VALUE = "stw.mdrd4.result";
    public static final String EXTRA_CHILD_PUGH_VALUE = "stw.childpugh.result";
    public static final String EXTRA_MELD_VALUE = "stw.meld.result";
    public static final String EXTRA_REQUEST_CODE = "stw.requestcode";


    /**
     * Request codes must stay distinct so each returned result can be told apart.
     */
    public static final int REQUEST_CODE_PICK_MDRD4_CALC_VALUE = 1;
    public static final int REQUEST_CODE_PICK_CHILD_PUGH_CALC_VALUE = 2;
    public static final int REQUEST_CODE_PICK_MELD_CALC_VALUE = 3;




    private static final String TAG = "STWConstantes";
    private static final boolean D = false;
    public final static boolean DEBUG = false;

    /**
     * Conversion factors read by UNIDADES.convertir. Each one is multiplied in one direction and
     * divided in the other.
     */
    private static final float cte_conversion_bilirrubina = 17.104F;
    private static final float cte_conversion_colesterol_mg_dl_mmol_l = 0.0259F;
    private static final float cte_conversion_creatinina = 88.4F;
    private static final float cte_conversion_g_L_g_dL = 10.0F;
    private static final float cte_conversion_glucosa_plasmatica = 18.0182F;
    /**
     * HbA1c slope and intercept. Because the intercept is negative, the "+" in convertir subtracts
     * 23.5.
     */
    private static final float cte_conversion_hba1c_pte = 10.93F;
    private static final float cte_conversion_hba1c_resto = -23.5F;
    /**
     * Equals the creatinine factor divided by 10,000: 88.4 / 10000 = 0.00884.
     */
    private static final float cte_conversion_mg_mmol = 0.00884F;
    private static final float cte_conversion_percent_proportion = 100.0F;
    private static final float cte_hta_diastolica_min_normal = 50.0F;
    private static final float cte_hta_sistolica_min_normal = 80.0F;
    private static final float cte_warning_max_albumina = 8.0F;
    private static final float cte_warning_max_bilirrubina = 20.0F;
    private static final int cte_warning_max_child_pugh = 15;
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
        // Alert bounds come in min/max pairs, and every min here is below its max. The
        // protein/creatinine ratio and nephropathy filtration rate have only a max.
        return 90;
    }

    public static int getCte_warning_min_edad() {
        return 10;
    }

    public static float getCte_warning_max_hemoglobina_glicosilada() {
        // The int literal widens to 15.0f.
        return 15;
    }

    public static float getCte_warning_min_hemoglobina_glicosilada() {
        return 5;
    }

    public static float getCte_warning_max_tolerancia_glucosa_2h() {
        return 300;
    }

    public static float getCte_warning_min_tolerancia_glucosa_2h() {
        return 100;
    }

    public static float getCte_warning_max_glucosa_basal() {
        return 250;
    }

    public static float getCte_warning_min_glucosa_basal() {
        return 50;
    }

    public static float getCte_warning_max_filtrado_glomerular_nefropatia() {
        return 130;
    }

    public static float getCte_warning_max_filtrado_glomerular() {
        return 150;
    }

    public static float getCte_warning_min_filtrado_glomerular() {
        return 0;
    }

    public static float getCte_warning_max_creatinina() {
        return 15;
    }

    public static float getCte_warning_min_creatinina() {
        return 0;
    }

    public static float getCte_warning_max_cociente_proteinas_creatinina() {
        return 150;
    }

    public static float getCte_warning_max_tas() {
        return 250;
    }

    public static float getCte_warning_min_tas() {
        return 60;
    }

    public static float getCte_warning_max_tad() {
        return 110;
    }

    public static float getCte_warning_min_tad() {
        return 50;
    }

    public static float getCte_warning_max_tiempo_protombina() {
        return 150;
    }

    public static float getCte_warning_min_tiempo_protombina() {
        return 50;
    }

    public static float getCte_warning_max_inr() {
        return 10;
    }

    public static float getCte_warning_min_inr() {
        // 0.8f is the only fractional minimum alongside bilirubin (0.5f) and albumin (1.5f).
        return 0.8f;
    }

    public static float getCte_warning_max_bilirrubina() {
        return 20;
    }

    public static float getCte_warning_min_bilirrubina() {
        return 0.5f;
    }

    public static float getCte_warning_max_albumina() {
        return 8;
    }

    public static float getCte_warning_min_albumina() {
        return 1.5f;
    }

    public static float getCte_warning_max_colesterol_total_rcv() {
        return 500;
    }

    public static float getCte_warning_min_colesterol_total_rcv() {
        return 0;
    }

    public static float getCte_warning_max_colesterol_hdl_rcv() {
        return 150;
    }

    public static float getCte_warning_min_colesterol_hdl_rcv() {
        return 0;
    }

    public static float getCte_warning_max_sistolica_rcv() {
        return 300;
    }

    public static float getCte_warning_min_sistolica_rcv() {
        return 0;
    }

    public static int getCte_warning_max_edad_rcv() {
        return 75;
    }

    public static int getCte_warning_min_edad_rcv() {
        return 29;
    }

    public static int getCte_warning_max_child_pugh() {
        // Child-Pugh bounds 5 and 15 are integers, like the age bounds.
        return 15;
    }

    public static int getCte_warning_min_child_pugh() {
        return 5;
    }


    public static int getCte_warning_min_edad_mdrd4() {
        return 18;
    }

    public static int getCte_warning_max_edad_mdrd4() {
        return 70;
    }

    public static float getCte_hta_sistolica_min_normal() {
        return 80;
    }

    public static float getCte_hta_diastolica_min_normal() {
        return 50;
    }

    // Constantes para convertir unidades
    public static float getCte_conversion_glucosa_plasmatica() {
        // Multiplying by this maps UMOL_L to MG_DL, and dividing maps back: 5 → 90.09.
        return 18.0182f;
    }

    public static float getCte_conversion_hba1c_pte() {
        return 10.93f;
    }

    public static float getCte_conversion_hba1c_resto() {
        // Kept negative; the getter's sign is what the HbA1c formulas rely on.
        return -23.5f;
    }

    public static float getCte_conversion_percent_proportion() {
        return 100f;
    }

    public static float getCte_conversion_g_L_g_dL() {
        return 10f;
    }

    public static float getCte_conversion_mg_mmol() {
        return 0.00884f;
    }

    public static float getCte_conversion_creatinina() {
        // Used to convert creatinine between UMOL_L_CREATININA and MG_DL: 88.4 ↔ 1.
        return 88.4f;
    }

    public static float getCte_conversion_bilirrubina() {
        return 17.104f;
    }

    public static float getCte_conversion_colesterol_mg_dl_mmol_l() {
        // MG_DL to UMOL_L_COLESTEROL multiplies by this: 200 → 5.18.
        return 0.0259f;
    }
}
