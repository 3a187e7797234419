/*
 * Each constant stores five string resource ids (usual dose, IP dose, ITINAN dose, range and side
 * effects), and plain getters return them unresolved. getIdTipoNota chooses an optional note id
 * from a column number combined with the constant itself. The two tests in that method run in a
 * fixed order, and the first test takes priority where both would match.
 */
package com.taldedor.android.threeways.stwidoctus.enumeraciones;

import com.taldedor.android.threeways.stwidoctus.R;

public enum FARMACOS_DISLIPEMIA
{
    ATORVASTATINA(R.string.stw_dislipemia_atrovastatina_habitual, R.string.stw_dislipemia_atrovastatina_ip, R.string.stw_dislipemia_atrovastatina_itinan, R.string.stw_dislipemia_atrovastatina_rango, R.string.stw_dislipemia_atrovastatina_efectos),
    EZETIMIBA(R.string.stw_dislipemia_ezetimiba_habitual, R.string.stw_dislipemia_ezetimiba_ip, R.string.stw_dislipemia_ezetimiba_itinan, R.string.stw_dislipemia_ezetimiba_rango, R.string.stw_dislipemia_ezetimiba_efectos),
    FLUVASTATINA(R.string.stw_dislipemia_fluvastatina_habitual, R.string.stw_dislipemia_fluvastatina_ip, R.string.stw_dislipemia_fluvastatina_itinan, R.string.stw_dislipemia_fluvastatina_rango, R.string.stw_dislipemia_fluvastatina_efectos),
    PRAVASTATINA(R.string.stw_dislipemia_pravastatina_habitual, R.string.stw_dislipemia_pravastatina_ip, R.string.stw_dislipemia_pravastatina_itinan, R.string.stw_dislipemia_pravastatina_rango, R.string.stw_dislipemia_pravastatina_efectos),
    ROSUVASTATINA(R.string.stw_dislipemia_rosuvastatina_habitual, R.string.stw_dislipemia_rosuvastatina_ip, R.string.stw_dislipemia_rosuvastatina_itinan, R.string.stw_dislipemia_rosuvastatina_rango, R.string.stw_dislipemia_rosuvastatina_efectos),
    SIMVASTATINA(R.string.stw_dislipemia_simvastatina_habitual, R.string.stw_dislipemia_simvastatina_ip, R.string.stw_dislipemia_simvastatina_itinan, R.string.stw_dislipemia_simvastatina_rango, R.string.stw_dislipemia_simvastatina_efectos);

    /**
     * Every field is a string resource id rather than text, so the caller must resolve it through
     * a Context or Resources.
     */
    private final int dosisHabitual;
    private final int dosisIP;
    private final int dosisITINAN;
    private final int rango;
    private final int efectosSecundarios;

    private FARMACOS_DISLIPEMIA(int pDosisHabitual, int pDosisIP, int pDosisITINAN, int pRango, int pEfectosSecundarios)
    {
        dosisHabitual = pDosisHabitual;
        dosisIP = pDosisIP;
        dosisITINAN = pDosisITINAN;
        rango = pRango;
        efectosSecundarios = pEfectosSecundarios;
    }

    // Returns the note string resource for the given column, or null when no note applies
    public Integer getIdTipoNota(int colTipoARV)
    {
        // This test runs first so that ROSUVASTATINA with column 3 gets nota_1, even though the
        // next test would also match column 3. For example, ATORVASTATINA with column 2 gives
        // nota_1, and ROSUVASTATINA with column 3 gives nota_1.
        if( (colTipoARV == 2 && this.equals(ATORVASTATINA)) || (this.equals(ROSUVASTATINA) && (colTipoARV == 2 || colTipoARV  == 3)))
        {
            return R.string.stw_dislipemia_nota_1;
        }

        // This test is reached only when the first one failed. Column 3 then gives nota_2 for
        // every constant except ROSUVASTATINA, and column 2 gives nota_2 only for FLUVASTATINA.
        // For example, SIMVASTATINA with column 3 gives nota_2.
        if( colTipoARV == 3 || (colTipoARV == 2 && this.equals(FLUVASTATINA)))
        {
            return R.string.stw_dislipemia_nota_2;
        }

        // Null comes back for any column other than 2 or 3, and for column 2 with EZETIMIBA,
        // PRAVASTATINA or SIMVASTATINA. The result is a boxed Integer, so callers must check it
        // for null before unboxing it to an int id.
        return null;
    }

    public int getIdDosisHabitual()
    {
        return dosisHabitual;
    }

    public int getIdDosisIP()
    {
        return dosisIP;
    }

    public int getIdDosisITINAN()
    {
        return dosisITINAN;
    }

    public int getIdRango()
    {
        return rango;
    }

    public int getIdEfectosSecundarios()
    {
        return efectosSecundarios;
    }
}
