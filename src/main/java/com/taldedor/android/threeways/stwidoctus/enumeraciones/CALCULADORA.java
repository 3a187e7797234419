/*
 * Each constant bundles four Android resource ids (a title string, a description string and two
 * string arrays) and maps itself to one STWFragmentBase subclass. The getters turn those ids into
 * text through a Context that the caller passes on every call, so the enum itself holds no
 * Context. getInstance switches on the constant and calls the matching fragment class's static
 * newInstance with the caller's SECCIONES value. Every constant declared here has a case, so its
 * default branch returns null only for a constant added later without a matching case.
 */
package com.taldedor.android.threeways.stwidoctus.enumeraciones;

import android.content.Context;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentARVHepatica;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentARVRenal;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentBase;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentChild;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentCirrosis;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentCribDepresion;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentCribadoNeoplasias;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentDepresion;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentDiabetesDGCO;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentDiabetesTTO;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentDislipemia;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentEfSecundarios;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentHTADGCO;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentHTATTO;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentMDRD4;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentMeld;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentNefropatia;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentNefrotoxicidad;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentOpioides;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentRCV;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentTarIniciar;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentTarPautas;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentVitaminaD;

public enum CALCULADORA
{
    /**
     * Declaration order fixes ordinal() and the order of values(), so moving a constant changes
     * both. Each constant passes its ids in the constructor's order: title string, description
     * string, label array, classification array. All four parameters are int, so swapping two of
     * them still compiles and only shows up as the wrong resource at run time.
     */
    ARVRENAL(R.string.stw_arvrenal_titulo, R.string.stw_arvrenal_descripcion, R.array.stw_arvrenal_etiquetas, R.array.stw_arvrenal_clasificacion),
    ARVHEPA(R.string.stw_arvhepa_titulo, R.string.stw_arvhepa_descripcion, R.array.stw_arvhepa_etiquetas, R.array.stw_arvhepa_clasificacion),
    DIABETESDGCO(R.string.stw_diabetesdgco_titulo, R.string.stw_diabetesdgco_descripcion, R.array.stw_diabetesdgco_etiquetas, R.array.stw_diabetesdgco_clasificacion),
    DIABETESTTO(R.string.stw_diabetestto_titulo, R.string.stw_diabetestto_descripcion, R.array.stw_diabetestto_etiquetas, R.array.stw_diabetestto_clasificacion),
    HTADGCO(R.string.stw_htadgco_titulo, R.string.stw_htadgco_descripcion, R.array.stw_htadgco_etiquetas, R.array.stw_htadgco_clasificacion),
    HTATTO(R.string.stw_htatto_titulo, R.string.stw_htatto_descripcion, R.array.stw_htatto_etiquetas, R.array.stw_htatto_clasificacion),
    CRIBNEOPLASIAS(R.string.stw_cribneoplasias_titulo, R.string.stw_cribneoplasias_descripcion, R.array.stw_cribneoplasias_etiquetas, R.array.stw_cribneoplasias_clasificacion),
    DISLIPEMIA(R.string.stw_dislipemia_titulo, R.string.stw_dislipemia_descripcion, R.array.stw_dislipemia_etiquetas, R.array.stw_dislipemia_clasificacion),
    OPIOIDES(R.string.stw_opioides_titulo, R.string.stw_opioides_descripcion, R.array.stw_opioides_etiquetas, R.array.stw_opioides_clasificacion),
    VITAMINAD(R.string.stw_vitaminad_titulo, R.string.stw_vitaminad_descripcion, R.array.stw_vitaminad_etiquetas, R.array.stw_vitaminad_clasificacion),
    NEFROPATIA(R.string.stw_nefropatia_titulo, R.string.stw_nefropatia_descripcion, R.array.stw_nefropatia_etiquetas, R.array.stw_nefropatia_clasificacion),
    NEFROTOXICIDAD(R.string.stw_nefrotoxicidad_titulo, R.string.stw_nefrotoxicidad_descripcion, R.array.stw_nefrotoxicidad_etiquetas, R.array.stw_nefrotoxicidad_clasificacion),
    EFSECUNDARIOS(R.string.stw_efsecundarios_titulo, R.string.stw_efsecundarios_descripcion, R.array.stw_efsecundarios_etiquetas, R.array.stw_efsecundarios_clasificacion),
    DEPRESION(R.string.stw_depresion_titulo, R.string.stw_depresion_descripcion, R.array.stw_depresion_etiquetas, R.array.stw_depresion_clasificacion),
    TARINICIAR(R.string.stw_tariniciar_titulo, R.string.stw_tariniciar_descripcion, R.array.stw_tariniciar_etiquetas, R.array.stw_tariniciar_clasificacion),
    TARPAUTAS(R.string.stw_tarpautas_titulo, R.string.stw_tarpautas_descripcion, R.array.stw_tarpautas_etiquetas, R.array.stw_tarpautas_clasificacion),
    CRIBDEPRESION(R.string.stw_cribdepresion_titulo, R.string.stw_cribdepresion_descripcion, R.array.stw_cribdepresion_etiquetas, R.array.stw_cribdepresion_clasificacion),
    CIRROSIS(R.string.stw_cirrosis_titulo, R.string.stw_cirrosis_descripcion, R.array.stw_cirrosis_etiquetas, R.array.stw_cirrosis_clasificacion),
    CHILD(R.string.stw_child_titulo, R.string.stw_child_descripcion, R.array.stw_child_etiquetas, R.array.stw_child_clasificacion),
    MELD(R.string.stw_meld_titulo, R.string.stw_meld_descripcion, R.array.stw_meld_etiquetas, R.array.stw_meld_clasificacion),
    MDRD4(R.string.stw_mdrd4_titulo, R.string.stw_mdrd4_descripcion, R.array.stw_mdrd4_etiquetas, R.array.stw_mdrd4_clasificacion),
    /**
     * A constant added to this list also needs its own case in getInstance; without one it falls
     * to the default branch and yields null.
     */
    RCV(R.string.stw_rcv_titulo, R.string.stw_rcv_descripcion, R.array.stw_rcv_etiquetas, R.array.stw_rcv_clasificacion);

    /**
     * These four fields hold raw R ids, not text. They are resolved only inside the getters, so
     * the text follows the configuration of whatever Context is passed in at that moment.
     */
    private final int idTextNombre;
    private final int idTextDescripcion;
    private final int idListEtiquetas;
    private final int idListClasificacion;

    CALCULADORA(int pIdTextNombre, int pIdTextDescripcion, int pIdListEtiquetas, int pIdListClasificacion)
    {
        idTextNombre = pIdTextNombre;
        idTextDescripcion = pIdTextDescripcion;
        idListEtiquetas = pIdListEtiquetas;
        idListClasificacion = pIdListClasificacion;
    }

    /**
     * The Context is required on every call because the enum keeps none. If the stored id has no
     * matching string resource, getString throws Resources.NotFoundException.
     */
    public String getNombre(Context pContext)
    {
        return pContext.getString(idTextNombre);
    }

    /**
     * This works the same way as getNombre, but uses the description id.
     */
    public String getDescripcion(Context pContext)
    {
        return pContext.getString(idTextDescripcion);
    }

    /**
     * The array comes from Resources.getStringArray, so its length and order are set entirely by
     * the XML resource. Nothing here checks that the labels array and the classification array
     * have matching lengths.
     */
    public String[] getEtiquetas(Context pContext)
    {
        return pContext.getResources().getStringArray(idListEtiquetas);
    }

    /**
     * This works the same way as getEtiquetas, but reads the classification array resource.
     */
    public String[] getClasificacion(Context pContext)
    {
        return pContext.getResources().getStringArray(idListClasificacion);
    }
    
    /**
     * This factory passes the caller's SECCIONES argument straight into the chosen class's
     * newInstance. For example, CHILD.getInstance(s) returns STWFragmentChild.newInstance(s). The
     * declared return type is the shared STWFragmentBase, so callers handle every result through
     * that one type.
     */
    public STWFragmentBase getInstance(SECCIONES pSeccion)
    {
        // Switching on this selects the branch by the receiving constant. Java requires the
        // unqualified constant names used in these case labels.
        switch(this)
        {
            case ARVRENAL:
                return STWFragmentARVRenal.newInstance(pSeccion);
                
            case ARVHEPA:
                return STWFragmentARVHepatica.newInstance(pSeccion);
            
            case DIABETESDGCO:
            	return STWFragmentDiabetesDGCO.newInstance(pSeccion);
            	
            case DIABETESTTO:
            	return STWFragmentDiabetesTTO.newInstance(pSeccion);
            	
            case HTADGCO:
            	return STWFragmentHTADGCO.newInstance(pSeccion);
            	
            case HTATTO:
            	return STWFragmentHTATTO.newInstance(pSeccion);
                
            case CRIBNEOPLASIAS:
            	return STWFragmentCribadoNeoplasias.newInstance(pSeccion);
            	
            case DISLIPEMIA:
            	return STWFragmentDislipemia.newInstance(pSeccion);
            	
            case OPIOIDES:
            	return STWFragmentOpioides.newInstance(pSeccion);
            	
            case VITAMINAD:
            	return STWFragmentVitaminaD.newInstance(pSeccion);
                
            case NEFROPATIA:
                return STWFragmentNefropatia.newInstance(pSeccion);
                
            case NEFROTOXICIDAD:
                return STWFragmentNefrotoxicidad.newInstance(pSeccion);
                
            case EFSECUNDARIOS:
                return STWFragmentEfSecundarios.newInstance(pSeccion);
                
            case DEPRESION:
                return STWFragmentDepresion.newInstance(pSeccion);
            
            case TARINICIAR:
                return STWFragmentTarIniciar.newInstance(pSeccion);
                
            case TARPAUTAS:
                return STWFragmentTarPautas.newInstance(pSeccion);
            
            case CRIBDEPRESION:
                return STWFragmentCribDepresion.newInstance(pSeccion);
            
            case CIRROSIS:
                return STWFragmentCirrosis.newInstance(pSeccion);
            
            case CHILD:
                return STWFragmentChild.newInstance(pSeccion);
                
            case MELD:
                return STWFragmentMeld.newInstance(pSeccion);
            case MDRD4:
            	return STWFragmentMDRD4.newInstance(pSeccion);
            	
            case RCV:
            	return STWFragmentRCV.newInstance(pSeccion);
                
            // Every current constant has its own case, so this branch is reached only by a
            // constant that has no case, and the caller then gets null instead of a fragment.
            default:
                return null;
        }
    }
}
