/*
 * Builds the data behind the sheet for a combination of active substances: its commercial
 * products, section buttons and text, icons, classification back page, and whether notes or stored
 * interactions already exist. Every query follows one pattern: open one data source, run a single
 * call, close it. Adding to interactions is a chain: addToInteracciones checks for an existing
 * entry, gestionarInterracciones stores the combination plus one entry per substance, and
 * calculoInteracciones pairs each substance with the other stored entries to store result rows.
 * getClasificacionATC and then getClasificacionEspAF fill one shared ordered map for the back
 * page.
 */
package com.cymezo.core.fendalor.repository.medicamento

import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource
import com.cymezo.core.fendalor.model.db.interacciones.InteraccionesDataSource
import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSourceLegacy
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource
import com.cymezo.core.fendalor.model.db.medicamentos.PrincipioActivoDataSource
import com.cymezo.core.fendalor.model.db.notas.NotasDataSourceLegacy
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado
import com.cymezo.core.fendalor.model.entities.medicamentos.CombinacionPA
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.cymezo.core.fendalor.model.entities.medicamentos.IconoFicha
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.core.fendalor.views.medicamentos.state.AddToIntereaccionState

/**
 * Takes six data sources and holds none of them open between calls; each method opens what it
 * needs and closes it after its query.
 */
class FichaCombinacionRepository(
    val principioActivoDataSource: PrincipioActivoDataSource,
    val epigrafeDataSource: EpigrafeDataSource,
    val localInteraccionesDataSource: LocalInteraccionesDataSourceLegacy,
    val notasDataSource: NotasDataSourceLegacy,
    val interaccionesDataSource: InteraccionesDataSource,
    val indiceNavDataSource: IndiceNavegacionDataSource
) : IFichaCombinacionRepository {

    /**
     * run returns its last expression, so the list read before close() is the result.
     */
    override fun getNombresComerciales(id: Int): List<Medicamento> {
        return principioActivoDataSource.run {
            open()
            val medicamentsComercialesFromCombinacionID =
                getMedicamentsComercialesFromCombinacionID(id)
            close()
            medicamentsComercialesFromCombinacionID
        }
    }

    /**
     * groupBy keeps first-seen order within each group, so firstOrNull is the earliest epigrafe
     * with that id; ids with no epigrafe give null and are dropped. For example, epigrafes with
     * only ids 3 and 501 yield two buttons, the 3 one first. It is declared suspend but makes
     * blocking calls and does not switch dispatcher.
     */
    override suspend fun getBotonesEstaticos(paId: Int): List<Epigrafe> {
        // First epigrafe of each section shown as a static button, in this order
        return getEpigrafes(paId)
            .groupBy { it.idEpigrafe }
            .let { groupedMap ->
                listOf(
                    groupedMap[689]?.firstOrNull(),
                    groupedMap[3]?.firstOrNull(),
                    groupedMap[668]?.firstOrNull(),
                    groupedMap[501]?.firstOrNull(),
                )
            }.filterNotNull()
    }

    /**
     * Shared by getBotonesEstaticos and getEpigrafesData, so the buttons and the body text come
     * from the same main epigrafes for the id.
     */
    private fun getEpigrafes(id: Int): List<Epigrafe> {
        epigrafeDataSource.open()
        val epigrafes = epigrafeDataSource.getEpigrafesMainByAsociacionId(id)
        epigrafeDataSource.close()
        return epigrafes
    }

    override fun getCombiPA(id: Int): CombinacionPA {
        principioActivoDataSource.open()
        val combi =  principioActivoDataSource.getCombinacionPAsById(id)
        principioActivoDataSource.close()
        return combi
    }

    /**
     * Also called from gestionarInterracciones and getClasificacionEspAF. It opens and closes the
     * substance source on its own, so it can run while the interactions or index source is open.
     */
    override fun getPAsFromCombinacionPAs(id: Int): List<PrincipioActivo> {
        principioActivoDataSource.open()
        val pAsFromCombinacionPAs = principioActivoDataSource.getPAsFromCombinacionPAs(id)
        principioActivoDataSource.close()
        return pAsFromCombinacionPAs
    }

    // Leaves out section 4 and the sections shown as static buttons
    override fun getEpigrafesData(id: Int): List<Epigrafe> = getEpigrafes(id)
        .groupBy { it.idEpigrafe }.toMutableMap().also {
            // groupBy and toMutableMap both keep insertion order, so the flattened result keeps
            // groups in first-seen order with each id's epigrafes together; ids 5, 7, 5 come out
            // as 5, 5, 7.
            it.remove(4)
            it.remove(689)
            it.remove(3)
            it.remove(501)
            it.remove(668)
        }.run { values.flatten() }

    override fun getBotonesCombinaciones(id: Int): ArrayList<IconoFicha> {
        principioActivoDataSource.open()
        val botonesPas = principioActivoDataSource.getBotonesCombinaciones(id)
        principioActivoDataSource.close()
        return botonesPas
    }


    override fun getIconosFichaMedicamentos(): HashMap<String, IconoFicha> {
        epigrafeDataSource.open()
        val iconData = epigrafeDataSource.getIconosFichaMedicamentos()
        epigrafeDataSource.close()
        return iconData
    }
    /**
     * Returns true when an entry with the combination link type is already stored for this id;
     * addToInteracciones makes the same lookup.
     */
    override fun checkInteracciones(id: Int): Boolean {
        localInteraccionesDataSource.open()
        // 8: link type of a combination
        val pos =
            localInteraccionesDataSource.getLocalInteraccion(id, LocalInteraccion.COMBINACION_PAS)
        localInteraccionesDataSource.close()
        return pos!=null
    }

    /**
     * Notes are looked up under the type key "combinacion" with the id widened to Long; any note
     * found counts.
     */
    override fun checkNotes(id: Int): Boolean {
        notasDataSource.open()
        val notesByTipoId =
            notasDataSource.getNoteByTipoId("combinacion", id.toLong())
        notasDataSource.close()
        return notesByTipoId!=null
    }


    override fun addToInteracciones(combinacionPA: CombinacionPA)
            : AddToIntereaccionState {
        localInteraccionesDataSource.open()
        val localInteraccion =
            localInteraccionesDataSource.getLocalInteraccion(combinacionPA.id, LocalInteraccion.COMBINACION_PAS)
        // The source is closed here because gestionarInterracciones reopens it itself.
        localInteraccionesDataSource.close()


        // A combination that is already stored is never stored twice. Added is returned only after
        // the entry and its results have been stored; an existing entry gives AlertaMx and nothing
        // is written.
        return if (localInteraccion == null) {
            gestionarInterracciones(combinacionPA)
            return AddToIntereaccionState.Added
        }else {
            AddToIntereaccionState.AlertaMx
        }
    }

    /**
     * Expects the combination not to be stored yet, which addToInteracciones checks first.
     */
    private fun gestionarInterracciones(
        combinacionPA: CombinacionPA
    ) {
        localInteraccionesDataSource.open()

        var paNameString = ""
        val localInteraccion = CombinacionPA.toLocalInteracion(combinacionPA, 0, "")
        // The name list and the per-substance entries are built only when the converted entry
        // carries the combination link type.
        if (localInteraccion.tipoVinculante == LocalInteraccion.COMBINACION_PAS) {
            val paNameList = getPAsFromCombinacionPAs(combinacionPA.id)
            // count advances only for non-null substances, so the separator starts at the second
            // name: substances A, B and C give "A, B, C". The first name is taken with !!, so a
            // null first name throws.
            var count = 1
            paNameList.forEach { pa ->
                pa?.let {
                    paNameString = if (count > 1) {
                        "$paNameString, ${pa.nombre}"
                    } else {
                        pa.nombre!!
                    }
                    count++
                }

            }
            localInteraccion.subTexto = paNameString

            // Each substance becomes its own stored entry derived from the combination entry, so
            // later pairing can match it by substance.
            getPAsFromCombinacionPAs(combinacionPA.id).forEach { paslist ->
                val localInteraccionResult = LocalInteraccion.Companion.toLocalInteracion(localInteraccion, paslist)
                localInteraccionesDataSource.storeLocalInteraccion(localInteraccionResult)
            }
        }
        // The combination entry is stored after the per-substance ones, and the source is closed
        // before calculoInteracciones reopens it.
        localInteraccionesDataSource.storeLocalInteraccion(localInteraccion)
        localInteraccionesDataSource.close()
        calculoInteracciones(localInteraccion, getPAsFromCombinacionPAs(combinacionPA.id))
    }

    /**
     * For every stored entry returned by the exclude query, and for every substance of the
     * combination, asks for interactions between that substance and the stored entry's substance.
     * Two stored entries and three substances make six queries. Each non-empty answer stores one
     * result row that uses only the first match's id and severity.
     */
    private fun calculoInteracciones(
        localInteraccion: LocalInteraccion,
        allPas: List<PrincipioActivo>
    ) {
        localInteraccionesDataSource.open()
        // Link types: 1 medicament, 0 active substance, 8 combination
        val mLocalInteracciones: ArrayList<LocalInteraccion>? =
            when (localInteraccion.tipoVinculante) {
                LocalInteraccion.MEDICAMENTO -> {
                    localInteraccionesDataSource.getLocalInteraccionesExcludeIdMed(
                        localInteraccion.idMedicamento
                    )
                }

                LocalInteraccion.PRINCIPIO_ACTIVO -> {
                    localInteraccionesDataSource.getLocalInteraccionesExcludeIdPa(localInteraccion.idPa)
                }

                LocalInteraccion.COMBINACION_PAS -> {
                    localInteraccionesDataSource.getLocalInteraccionesExcludeIdMed(localInteraccion.idCombiPAs)
                }

                else -> {
                    null
                }
            }

        // Both sources stay open across the nested loops and are closed together at the end.
        interaccionesDataSource.open()
        mLocalInteracciones!!.forEach { storedInteraccion ->
            allPas.forEach { pa ->
                val results =
                    interaccionesDataSource.getInteraccionPrincipioActivo(pa.id, storedInteraccion.idPa)
                // The row pairs the new entry's text and this substance's name with the stored
                // entry's text and subtext, and uses the new entry's text as parent.
                if (results != null && results.size > 0) {
                    val interaccionResult = LocalInteraccionResultado()
                    interaccionResult.interaccion = results[0].id
                    interaccionResult.severidad = results[0].severidad
                    interaccionResult.texto1 = localInteraccion.texto
                    interaccionResult.subtexto1 = pa.nombre
                    interaccionResult.texto2 = storedInteraccion.texto
                    interaccionResult.subtexto2 = storedInteraccion.subTexto
                    interaccionResult.parent = localInteraccion.texto
                    if (localInteraccion.tipoVinculante != LocalInteraccion.COMBINACION_PAS) {
                        localInteraccion.idVinculante = localInteraccion.idPa
                    } else {
                        localInteraccion.idVinculante = localInteraccion.idCombiPAs
                    }

                    localInteraccionesDataSource.storeInteraccionesResultado(interaccionResult)
                }
            }
        }
        interaccionesDataSource.close()
        localInteraccionesDataSource.close()
    }

    /**
     * The ATC section is filled first and then the pharmacological activity section, into one
     * insertion-ordered map, so the ATC key comes first; filterValues drops any section whose list
     * is empty.
     */
    override fun getFichaCombiPADorso(
       combinacionPA: CombinacionPA
    ): Map<String, List<MedicamentDetail>> =
        getClasificacionEspAF(getClasificacionATC(mutableMapOf(), combinacionPA.id), combinacionPA).filterValues { it.isNotEmpty() }

    private fun getClasificacionATC(
        clasificacionDetail: MutableMap<String, List<MedicamentDetail>>,
        id: Int
    ): MutableMap<String, List<MedicamentDetail>> {
        val lista = mutableListOf<MedicamentDetail>()
        indiceNavDataSource.open()
        val idAtcIndexbyPaId = indiceNavDataSource.getATCIndexbyPaId(id, 8)
        indiceNavDataSource.close()
        var textoClasificacionATC: String
        var textoAlert: String
        // Each branch adds exactly one row. A match gives its name followed by its id in
        // parentheses, so name Foo and id X1 give "Foo (X1)". Without a match, the row is an alert
        // text with an empty idParent.
        if (idAtcIndexbyPaId != null) {
            textoClasificacionATC =
                StringUtils.getString(R.string.ID_2200_clasificacion_atc)
            val atcMedicamentDetail = MedicamentDetail()
            atcMedicamentDetail.texto = idAtcIndexbyPaId.name + " (" + idAtcIndexbyPaId.id + ")"
            atcMedicamentDetail.tipo = "atc"
            atcMedicamentDetail.idParent = idAtcIndexbyPaId.parent_id
            atcMedicamentDetail.idATC = idAtcIndexbyPaId.id
            atcMedicamentDetail.isCabecera = false
            lista.add(atcMedicamentDetail)
        } else {
            textoClasificacionATC =
                StringUtils.getString(R.string.ID_2200_clasificacion_atc)
            textoAlert = StringUtils.getString(R.string.ID_2200_sin_clasificacion_atc)
            val atcMedicamentDetail = MedicamentDetail()
            atcMedicamentDetail.texto = textoAlert
            atcMedicamentDetail.tipo = "atc"
            atcMedicamentDetail.idParent = ""
            atcMedicamentDetail.isCabecera = false
            lista.add(atcMedicamentDetail)
        }
        // The header text is the same resource in both branches, so it is the map key either way.
        clasificacionDetail[textoClasificacionATC] = lista
        return clasificacionDetail
    }

    private fun getClasificacionEspAF(
        clasificacionDetail: MutableMap<String, List<MedicamentDetail>>,
        combiPA: CombinacionPA
    ): MutableMap<String, List<MedicamentDetail>> {
        var textoClasificcionActividadFarma = ""
        var textoAlert: String
        val lista: MutableList<MedicamentDetail> = mutableListOf()

        indiceNavDataSource.open()
        val actividadesFarma = indiceNavDataSource.getActividadFarmabyCombiPasId(
            getPAsFromCombinacionPAs(combiPA.id)
        )
        indiceNavDataSource.close()

        // With n activities the section gets n rows of type "categoria" with idParent "xx"; with
        // none it gets one alert row with an empty idParent. The header is set once, at index 0.
        if (actividadesFarma.size > 0) {
            // Set cabeceras
            // Add items
            actividadesFarma.forEachIndexed { index, navigationIndex ->
                val actividadFarmacoMedicamentDetail = MedicamentDetail()
                if (index == 0) {
                    textoClasificcionActividadFarma =
                        StringUtils.getString(R.string.ID_2200_clasificaciones_actividad_farmacologica)
                }
                actividadFarmacoMedicamentDetail.texto = navigationIndex.name
                actividadFarmacoMedicamentDetail.tipo = "categoria"
                actividadFarmacoMedicamentDetail.idParent = "xx"
                actividadFarmacoMedicamentDetail.idATC = navigationIndex.id
                actividadFarmacoMedicamentDetail.isCabecera = false
                lista.add(actividadFarmacoMedicamentDetail)
            }
        } else {
            textoClasificcionActividadFarma =
                StringUtils.getString(R.string.ID_2200_clasificaciones_actividad_farmacologica)
            textoAlert =
                StringUtils.getString(R.string.ID_2200_sin_actividad_farmacologica)
            val actividadFarmacoMedicamentDetail = MedicamentDetail()
            actividadFarmacoMedicamentDetail.texto = textoAlert
            actividadFarmacoMedicamentDetail.tipo = "categoria"
            actividadFarmacoMedicamentDetail.idParent = ""
            actividadFarmacoMedicamentDetail.isCabecera = false
            lista.add(actividadFarmacoMedicamentDetail)
        }
        clasificacionDetail[textoClasificcionActividadFarma] = lista
        return clasificacionDetail
    }
}
