/*
 * Reads navigation index levels, and the active ingredient and medicine lists under them, from a
 * local data source. Each method opens the data source, runs one query, closes it and returns the
 * result. The tipo argument picks which query runs. A country of "ES", compared ignoring case,
 * switches the ATC medicine lookup and the lookup by laboratory to other queries. Results held in
 * nullable variables are unwrapped with !!, so a null from the data source ends in a
 * NullPointerException.
 */
package com.cymezo.core.fendalor.data.indice

import com.cymezo.core.fendalor.domain.indice.IIndiceNavegacionRepository
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource
import com.cymezo.core.fendalor.model.entities.indice.NavIndex
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex
import com.cymezo.core.fendalor.model.entities.indice.PaMed

class IndiceNavegacionRepositoryImpl(val indiceNavegacionDataSource: IndiceNavegacionDataSource, val country: String) : IIndiceNavegacionRepository {


    override fun getIndiceATC(): List<NavigationIndex> {
        var lstNavigationIndex= listOf<NavigationIndex>()
        indiceNavegacionDataSource.open()
        lstNavigationIndex=indiceNavegacionDataSource.getATCIndex()
        indiceNavegacionDataSource.close()
        return lstNavigationIndex
    }

    override fun getIdsNivelesById(parentId: String, nivel: String): List<NavigationIndex> {
        var lstNavigationIndex= listOf<NavigationIndex>()
        indiceNavegacionDataSource.open()
        // The data source takes nivel before parentId, the reverse of this method's parameter
        // order, so the two must not be swapped when this call is edited.
        lstNavigationIndex=indiceNavegacionDataSource.getATCIndexbyLevelId(nivel,parentId)
        indiceNavegacionDataSource.close()
        return lstNavigationIndex
    }

    override fun getPA(tipo: String, id: String, nivel: String, parentId: String): ArrayList<PaMed> {
        var lstPaMed:ArrayList<PaMed>?=null
        indiceNavegacionDataSource.open()
        // Only "esp-af-ficha" looks up by id alone. Any other tipo, for example "atc", passes
        // tipo, nivel, parentId and id to the general index query.
        lstPaMed=if (tipo=="esp-af-ficha"){
            indiceNavegacionDataSource.getPafromEspAf(id)
        }
        else{
            indiceNavegacionDataSource.getPaFromIndex(tipo,nivel,parentId,id)
        }
        indiceNavegacionDataSource.close()

        return lstPaMed!!
    }

    override fun getMedicamentos(tipo: String, nivel: String, parentId: String, id: String,filtro_lab:String?): List<PaMed> {
        var lstPaMed:ArrayList<PaMed>?=null
        indiceNavegacionDataSource.open()
        // Tipo "esp-pat" with nivel "1" uses the level-1 pathology query, and any other nivel uses
        // the general pathology query. Tipo "atc" uses the ATC query by id only when country is
        // "ES" or "es"; otherwise it uses the same general query as the else branch. filtro_lab is
        // passed on unchanged, null included.
        lstPaMed = when (tipo) {
            "atc" -> {
                if (country.equals("ES",true)){
                    indiceNavegacionDataSource.getMedFromIndexATC(id,filtro_lab)
                }else{indiceNavegacionDataSource.getMedFromPaIndex(tipo, nivel, parentId, id,filtro_lab)}

            }
            "esp-pat" -> {
                if(nivel=="1"){
                    indiceNavegacionDataSource.getMedFromIndexPatoloNivel1(id,filtro_lab)
                }
                else{
                    indiceNavegacionDataSource.getMedFromIndexPatolo(id,filtro_lab)
                }

            }
            "esp-af-ficha" -> {
                    indiceNavegacionDataSource.getMedFromPaEspAf(id,filtro_lab)

            }
            else -> {
                    indiceNavegacionDataSource.getMedFromPaIndex(tipo, nivel, parentId, id,filtro_lab)
            }
        }
        indiceNavegacionDataSource.close()

        return lstPaMed!!
    }

    override fun getEspecialidadesIndex(tipo: String): List<NavigationIndex> {
        var lstNavigationIndex: List<NavigationIndex>? = null
        indiceNavegacionDataSource.open()
        lstNavigationIndex=indiceNavegacionDataSource.getEspecialidadesIndex(tipo)
        indiceNavegacionDataSource.close()
        return lstNavigationIndex!!
    }

    override fun getEspecialidadesIndexbyLevelId(tipo: String, nivel: String, parentId: String): List<NavigationIndex> {
        var lstNavigationIndex: List<NavigationIndex>? = null
        indiceNavegacionDataSource.open()
        lstNavigationIndex=indiceNavegacionDataSource.getEspecialidadesIndexbyLevelId(tipo,nivel,parentId)
        indiceNavegacionDataSource.close()
        return lstNavigationIndex!!
    }

    override fun getMedicamentosByLab(idLab: Int): List<NavIndex> {
        var lstMedicamentosByLab: ArrayList<NavIndex>? = null
        indiceNavegacionDataSource.open()

        // Country "ES", ignoring case, uses getMedicamentbyLabWihHeaders, and every other country
        // uses getMedicamentbyLab.
        lstMedicamentosByLab=if (country.equals("ES",true)){
            indiceNavegacionDataSource.getMedicamentbyLabWihHeaders(idLab)
        } else {indiceNavegacionDataSource.getMedicamentbyLab(idLab)}

        indiceNavegacionDataSource.close()


        // The list is re-sorted by name in ascending order, so whatever order the data source
        // returned is replaced.
        return lstMedicamentosByLab!!.sortedBy { x->x.name }.toList()
    }
}
