/*
 * Serves a medication sheet by reading medication, epigraph, index, note and interaction data from
 * several data sources, opening each source just before its query and closing it just after.
 * getMedicamentById must run first: it fills listaPA, which getPrincipiosActivos, the ATC
 * classifier for countries other than "ES" and the pharmacological activity classifier all read.
 * getFichaMedicamentoDorso puts titled groups of detail rows into an insertion-ordered map.
 * addToInteracciones checks for an existing entry and the medication's origin, then stores the
 * medication and its active ingredients as local interactions and checks them against the entries
 * already stored. setInteraccionesMedicamento only builds a result list for display and stores
 * nothing.
 */
package com.cymezo.core.fendalor.repository.medicamento

import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource
import com.cymezo.core.fendalor.model.db.interacciones.InteraccionesDataSource
import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSourceLegacy
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource
import com.cymezo.core.fendalor.model.db.medicamentos.PrincipioActivoDataSource
import com.cymezo.core.fendalor.model.db.notas.NotasDataSourceLegacy
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex
import com.cymezo.core.fendalor.model.entities.interacciones.InteraccionPrincipioActivo
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.cymezo.core.fendalor.model.entities.medicamentos.IconoFicha
import com.cymezo.core.fendalor.model.entities.medicamentos.Laboratorio
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.core.fendalor.views.medicamentos.state.AddToIntereaccionState

/**
 * The country value decides two things: "ES" reads the ATC classification by medication id and
 * skips the extra header row in setInteraccionesMedicamento; any other value uses listaPA for ATC
 * and adds that header row.
 */
class FichaMedicaRepository(
    val principioActivoDataSource: PrincipioActivoDataSource,
    val medicamentoDataSource: MedicamentDataSource,
    val epigrafeDataSource: EpigrafeDataSource,
    val localInteraccionesDataSource: LocalInteraccionesDataSourceLegacy,
    val interaccionesDataSource: InteraccionesDataSource,
    val notasDataSourceLegacy: NotasDataSourceLegacy,
    val country: String,
    val indiceNavDataSource: IndiceNavegacionDataSource,
    val analyticsTracks: AnalyticsTracks
) : IFichaMedicaRepository {

    /**
     * Active ingredients of the medication most recently loaded by getMedicamentById. It is
     * replaced on each such call and is empty before the first one, so the lookups that read it
     * then get an empty list.
     */
    private var listaPA = ArrayList<PrincipioActivo>()

    // Static buttons, in display order, picked by epigraph id
    override suspend fun getBotonesEstaticos(medId: Int): List<Epigrafe> =
        getEpigrafes(medId)
            .groupBy { it.idEpigrafe }.let {
                // groupBy keeps every epigraph with a given id, and firstOrNull takes the first.
                // Ids with no epigraph give null, which filterNotNull drops, so the result has
                // zero to four items; if only ids 3 and 501 exist, the result is [3, 501].
                arrayOf(
                    it[4]?.firstOrNull(),
                    it[3]?.firstOrNull(),
                    it[668]?.firstOrNull(),
                    it[501]?.firstOrNull(),
                )
            }.filterNotNull()

    override suspend fun getMedicamentById(id: Int): Medicamento {
        medicamentoDataSource.open()
        val medicamento = medicamentoDataSource.getMedicamentById(id)
        // Side effect: this replaces the shared list that later calls read.
        listaPA = medicamentoDataSource.getPrincipiosActivosMedicamento(id)
        medicamentoDataSource.close()
        return medicamento
    }

    /**
     * Returns the field itself, so its contents change on the next getMedicamentById call.
     */
    override fun getPrincipiosActivos() = listaPA

    private fun getEpigrafes(id: Int): List<Epigrafe> {
        epigrafeDataSource.open()
        val list = epigrafeDataSource.getEpigrafesMainByMedID(id)
        epigrafeDataSource.close()
        return list
    }

    /**
     * Groups are kept in the order each id first appears, so epigraphs with the same id end up
     * next to each other: ids [5, 3, 5] come back as [5, 5, 3].
     */
    override suspend fun getEpigrafesMainByMedID(id: Int): List<Epigrafe> = getEpigrafes(id)
        .groupBy { it.idEpigrafe }
        .values
        .flatten()

    override fun getBotonesMedicamentos(id: Int): List<IconoFicha> {
        medicamentoDataSource.open()
        val value = medicamentoDataSource.getBotonesMedicamentos(id)
        medicamentoDataSource.close()
        return value
    }

    override fun hasLocalInteraccion(idvinculante: Int, tipoVinculante: Int): Boolean {
        var hasLocalInteraccion = false
        localInteraccionesDataSource.open()
        val localInteraccion =
            localInteraccionesDataSource.getLocalInteraccion(idvinculante, tipoVinculante)
        // Any non-null record counts as an existing local interaction; nothing in it is checked.
        if (localInteraccion != null) hasLocalInteraccion = true
        localInteraccionesDataSource.close()
        return hasLocalInteraccion
    }

    override fun hasEpigrafesConsejosPacienteByMedId(id: Int): Boolean {
        epigrafeDataSource.open()
        val hasEpigrafesConsejosPacienteByMedId =
            epigrafeDataSource.getEpigrafesConsejosPacienteByMedId(id)
        epigrafeDataSource.close()
        return hasEpigrafesConsejosPacienteByMedId
    }

    override fun hasNotesByMedId(id: Int): Boolean {
        var hasNotes = false
        notasDataSourceLegacy.open()
        // Notes are looked up with the type key "medicamento" and the id widened to Long; any
        // non-null result means the medication has notes.
        val notas = notasDataSourceLegacy.getNoteByTipoId("medicamento", id.toLong())
        if (notas != null) hasNotes = true
        notasDataSourceLegacy.close()
        return hasNotes
    }

    override fun getIconosFichaMedicamentos(): HashMap<String, IconoFicha> {
        epigrafeDataSource.open()
        val value = epigrafeDataSource.iconosFichaMedicamentos
        epigrafeDataSource.close()
        return value
    }

    /**
     * Groups are added in a fixed order (ATC, pharmacological activity, laboratory), and the
     * linked map keeps that order for display.
     */
    override fun getFichaMedicamentoDorso(id: Int, labId: Int): Map<String, List<MedicamentDetail>> {
        val lDatosDorso = linkedMapOf<String?, List<MedicamentDetail>>()
        // The non-"ES" branch reads listaPA, so getMedicamentById must already have run for this
        // medication.
        if (country == "ES") getClasificacionATCes(id, lDatosDorso)
        else getClasificacionATC(lDatosDorso)
        getClasificacionEspAF(lDatosDorso)
        getLaboratorio(labId, lDatosDorso)
        val lDatosDorsoclean: LinkedHashMap<String?, List<MedicamentDetail>> =
            linkedMapOf()
        // Copies only the groups that have rows, keeping their order.
        for (entry in lDatosDorso) {
            if (entry.value.isNotEmpty()) lDatosDorsoclean[entry.key] =
                entry.value
        }
        return lDatosDorsoclean as Map<String, List<MedicamentDetail>>
    }

    /**
     * Builds one "atc" row per index entry found for listaPA, with the second argument fixed at 0.
     * An entry with name X and id Y shows as "X (Y)" and keeps its level and parent id. With no
     * entries, one placeholder row with an empty parent id goes under the same title.
     */
    private fun getClasificacionATC(map: HashMap<String?, List<MedicamentDetail>>) {
        val medDetail = ArrayList<MedicamentDetail>()
        indiceNavDataSource.open()
        val indice: MutableList<NavigationIndex> =
            indiceNavDataSource.getATCIndexbyPas(listaPA, 0)
        indiceNavDataSource.close()
        var headerKey = ""
        if (indice.size > 0) {
            var index = 0
            for (atcEntry in indice) {
                val clas = MedicamentDetail()
                // The title is set on the first pass only; since this branch runs only when the
                // list has entries, the key always ends up as the ATC title.
                if (index == 0) headerKey = StringUtils.getString(R.string.ID_2200_clasificacion_atc)
                clas.texto = atcEntry.name + " (" + atcEntry.id + ")"
                clas.tipo = "atc"
                clas.nivel = atcEntry.nivel
                clas.idParent = atcEntry.parent_id
                clas.idATC = atcEntry.id
                clas.isCabecera = false
                index++
                medDetail.add(clas)
            }
            map[headerKey] = medDetail
        } else {
            val clas = MedicamentDetail()
            clas.texto = StringUtils.getString(R.string.ID_2200_sin_clasificacion_atc)
            clas.tipo = "atc"
            clas.idParent = ""
            clas.isCabecera = false
            medDetail.add(clas)
            map[StringUtils.getString(R.string.ID_2200_clasificacion_atc)] =
                medDetail
        }
    }

    /**
     * Looks up a single ATC entry by medication id instead of by active ingredients. Both branches
     * store under the ATC title, so this group is always present, either with the found entry as
     * "name (id)" or with the placeholder row.
     */
    private fun getClasificacionATCes(id: Int, map: HashMap<String?, List<MedicamentDetail>>) {
        val medDetail = ArrayList<MedicamentDetail>()
        indiceNavDataSource.open()
        val indice: NavigationIndex? = indiceNavDataSource.getATCIndexbyMedId(id)
        indiceNavDataSource.close()
        if (indice != null) {
            val clas = MedicamentDetail()
            clas.isCabecera = false
            clas.texto = indice.name + " (" + indice.id + ")"
            clas.tipo = "atc"
            clas.nivel = indice.nivel
            clas.idParent = indice.parent_id
            clas.idATC = indice.id
            medDetail.add(clas)
            map[StringUtils.getString(R.string.ID_2200_clasificacion_atc)] =
                medDetail
        } else {
            val clas = MedicamentDetail()
            clas.isCabecera = false
            clas.texto = StringUtils.getString(R.string.ID_2200_sin_clasificacion_atc)
            clas.tipo = "atc"
            clas.idParent = ""
            medDetail.add(clas)
            map[StringUtils.getString(R.string.ID_2200_clasificacion_atc)] =
                medDetail
        }
    }

    /**
     * Adds one "categoria" row per activity found for listaPA, with the title set on the first
     * pass as in the ATC builder; with none, one placeholder row goes under the same title.
     */
    private fun getClasificacionEspAF(map: HashMap<String?, List<MedicamentDetail>>) {
        val medDetail = ArrayList<MedicamentDetail>()
        indiceNavDataSource.open()
        var actFarmacologica = indiceNavDataSource.getActividadFarmabyPas(listaPA)
        // Reads the first active ingredient, if there is one. When
        // that ingredient is a "combinacion", its component ingredients replace the activity
        // lookup made just above.
        if (listaPA.firstOrNull()?.tipo == "combinacion") {
            // getPAsFromCombinacionPAs opens and closes the active-ingredient source while this
            // index source is still open.
            actFarmacologica = indiceNavDataSource
                .getActividadFarmabyCombiPasId(getPAsFromCombinacionPAs(listaPA[0].id))
        }
        indiceNavDataSource.close()
        var headerKey = ""
        if (actFarmacologica.size > 0) {
            var index = 0
            for (actividad in actFarmacologica) {
                val clas = MedicamentDetail()
                if (index == 0) headerKey =
                    StringUtils.getString(R.string.ID_2200_clasificaciones_actividad_farmacologica)
                clas.texto = actividad.name
                clas.tipo = "categoria"
                // Rows that were found get the parent id "xx"; the placeholder row in the else
                // branch gets an empty parent id instead.
                clas.idParent = "xx"
                clas.idATC = actividad.id
                clas.isCabecera = false
                index++
                medDetail.add(clas)
            }
            map[headerKey] = medDetail
        } else {
            val clas = MedicamentDetail()
            clas.texto = StringUtils.getString(R.string.ID_2200_sin_actividad_farmacologica)
            clas.tipo = "categoria"
            clas.idParent = ""
            clas.isCabecera = false
            medDetail.add(clas)
            map[StringUtils.getString(R.string.ID_2200_clasificaciones_actividad_farmacologica)] =
                medDetail
        }
    }

    /**
     * Unlike the classification groups, this one has no placeholder: when no laboratory matches
     * the id, the laboratory group is missing from the result.
     */
    private fun getLaboratorio(lId: Int, map: HashMap<String?, List<MedicamentDetail>>) {
        val medDetail = ArrayList<MedicamentDetail>()
        medicamentoDataSource.open()
        val laboratorio: Laboratorio? = medicamentoDataSource.getLaboratorioById(lId)
        medicamentoDataSource.close()
        if (laboratorio != null) {
            val clas = MedicamentDetail()
            clas.tipo = "laboratorio"
            clas.id = laboratorio.id
            clas.texto = laboratorio.nombre
            clas.isCabecera = false
            medDetail.add(clas)
            map[StringUtils.getString(R.string.ID_2200_laboratorio)] =
                medDetail
        }
    }

    /**
     * Turns the medication into a local interaction and stores it. For the PRINCIPIO_ACTIVO type,
     * the ingredient list is a single PrincipioActivo carrying only the id. For the MEDICAMENTO
     * type, the medication's ingredients are loaded, one sub-interaction per ingredient is stored,
     * and their names are joined into the subtext. For any other type the list stays null. The
     * ingredient list is then passed on to calculoInteracciones.
     */
    private fun gestionarInterracciones(medicamento: Medicamento) {
        var subtexto = ""
        localInteraccionesDataSource.open()
        val interaccion: LocalInteraccion =
            Medicamento.toLocalInteracion(medicamento, 0, "")
        var pas: ArrayList<PrincipioActivo>? = null
        when (interaccion.tipoVinculante) {
            LocalInteraccion.PRINCIPIO_ACTIVO -> {
                pas = ArrayList()
                pas.add(PrincipioActivo())
                pas[0].id = interaccion.idPa
            }
            LocalInteraccion.MEDICAMENTO -> {
                pas = ArrayList()
                medicamentoDataSource.open()
                val pasMed: List<PrincipioActivo> =
                    medicamentoDataSource.getPrincipiosActivosMedicamento(interaccion.idMedicamento)
                medicamentoDataSource.close()
                // i counts the ingredients added so far: the first name starts the text and later
                // ones are added after ", ", so ingredients A, B and C give "A, B, C".
                var i = 1
                for (pa in pasMed) {
                    if (pa != null) {
                        pas.add(pa)
                        if (i > 1) {
                            subtexto = "$subtexto, ${pa.nombre}"
                        } else {
                            subtexto = pa.nombre
                        }
                        i++
                    }
                }
                interaccion.subTexto = subtexto
                for (pa in pas) {
                    val subInt: LocalInteraccion =
                        LocalInteraccion.toLocalInteracion(interaccion, pa)
                    localInteraccionesDataSource.storeLocalInteraccion(subInt)
                }
            }
        }
        // The parent entry is stored after its sub-interactions, in the same session.
        localInteraccionesDataSource.storeLocalInteraccion(interaccion)
        localInteraccionesDataSource.close()
        // Runs after the local source is closed, because calculoInteracciones opens it again
        // itself.
        calculoInteracciones(interaccion, pas)
    }

    /**
     * Loads the stored local interactions, leaving out those for this entry's ingredient or
     * medication id. Then, for each stored entry and each ingredient of the new entry, it asks for
     * ingredient-to-ingredient interactions, so it makes stored × ingredients queries. Each pair
     * that has a match stores one result row. Both sources stay open for the whole loop.
     */
    private fun calculoInteracciones(
        localInteraccion: LocalInteraccion,
        principioActivoList: ArrayList<PrincipioActivo>?,
    ) {
        localInteraccionesDataSource.open()
        val interaccionesToCalc: ArrayList<LocalInteraccion>? = when (localInteraccion.tipoVinculante) {
            LocalInteraccion.PRINCIPIO_ACTIVO -> localInteraccionesDataSource.getLocalInteraccionesExcludeIdPa(localInteraccion.idPa)
            LocalInteraccion.MEDICAMENTO -> localInteraccionesDataSource.getLocalInteraccionesExcludeIdMed(localInteraccion.idMedicamento)
            else -> null
        }
        interaccionesDataSource.open()
        for (lInteraccion in interaccionesToCalc!!) {
            for (interPA in principioActivoList!!) {
                val pAs: List<InteraccionPrincipioActivo>? =
                    interaccionesDataSource.getInteraccionPrincipioActivo(
                        interPA.id,
                        lInteraccion.idPa,
                    )
                if (pAs?.isNotEmpty() == true) {
                    val interResultado = LocalInteraccionResultado()
                    // Only the first match is used; its id and severity describe the pair.
                    interResultado.interaccion = pAs[0].id
                    interResultado.severidad = pAs[0].severidad
                    interResultado.texto1 = localInteraccion.texto
                    interResultado.subtexto1 = interPA.nombre
                    interResultado.texto2 = lInteraccion.texto
                    interResultado.subtexto2 = lInteraccion.subTexto
                    interResultado.parent = localInteraccion.texto
                    if (localInteraccion.tipoVinculante != LocalInteraccion.MEDICAMENTO) localInteraccion.idVinculante =
                        localInteraccion.idPa else localInteraccion.idVinculante =
                        localInteraccion.idMedicamento
                    localInteraccionesDataSource.storeInteraccionesResultado(interResultado)
                }
            }
        }
        interaccionesDataSource.close()
        localInteraccionesDataSource.close()
    }

    /**
     * Returns Exist if the medication is already stored. Otherwise the origin comes from its
     * ingredients, or from paisOrigen when it has none. "BR", "CO" and "MX" return AlertaMx
     * without storing anything; any other value, including "MIX", stores the medication and
     * returns Added. For example, ingredients from ES and MX give "MIX", which is added, while
     * ingredients all from MX give "MX", which triggers the alert.
     */
    override fun addToInteracciones(medicamento: Medicamento): AddToIntereaccionState {
        localInteraccionesDataSource.open()
        val localInteraccion: LocalInteraccion? =
            localInteraccionesDataSource.getLocalInteraccion(medicamento.id, LocalInteraccion.MEDICAMENTO)
        localInteraccionesDataSource.close()
        if (localInteraccion == null) {
            var origenMed: String = medicamento.paisOrigen
            medicamentoDataSource.open()
            val pasAux = medicamentoDataSource.getPrincipiosActivosMedicamento(medicamento.id)
            if (pasAux.size > 0) {
                origenMed = getOrigenfromPAs(pasAux)
            }
            medicamentoDataSource.close()
            when (origenMed) {
                "BR", "CO", "MX" -> return AddToIntereaccionState.AlertaMx
                else -> {
                    gestionarInterracciones(medicamento)
                    return AddToIntereaccionState.Added
                }
            }
        } else {
            return AddToIntereaccionState.Exist
        }
    }

    // Mixed origins count as "MIX" when Spain is among them, otherwise as "MX"
    private fun getOrigenfromPAs(listadoPrincipiosActivo: ArrayList<PrincipioActivo>): String {
        // Keys are ingredient ids, and only the first ingredient with each distinct origin is
        // kept, so the map size equals the number of distinct origins. Origins [BR, ES] give
        // "MIX", [BR, CO] give "MX", and [ES, ES] give "ES". The list must not be empty; both
        // callers check its size first.
        val origenesList = HashMap<String, String>()
        for (pa in listadoPrincipiosActivo) {
            val origen = pa.paisOrigen
            if (!origenesList.containsValue(origen)) {
                origenesList[pa.id.toString()] = origen
            }
        }
        return if (origenesList.size > 1) {
            if (origenesList.containsValue("ES")) "MIX" else {
                "MX"
            }
        } else {
            // With a single origin, the first ingredient was always inserted, so its id finds that
            // origin.
            origenesList[listadoPrincipiosActivo[0].id.toString()].toString()
        }
    }

    /**
     * Builds the result list in this order: the epigraph alert row (cabeceraLista 1) if there is
     * one, then a header row (cabeceraLista 3) for countries other than "ES" when ingredient
     * interactions exist, then one row per interaction. When there is neither an alert nor an
     * interaction, it returns GoNoInfoActivity with the origin, which is worked out as in
     * addToInteracciones.
     */
    override fun setInteraccionesMedicamento(medicamento: Medicamento): AddToIntereaccionState {
        var interSpParcial: LocalInteraccionResultado? = null
        val inter: ArrayList<LocalInteraccionResultado>
        val alerta: LocalInteraccionResultado? =
            getTextoEpigrafeMedicamento(medicamento.id)
        medicamentoDataSource.open()
        val medPAs = medicamentoDataSource.getPrincipiosActivosMedicamento(medicamento.id)
        medicamentoDataSource.close()
        interaccionesDataSource.open()
        val interaccionesPAs = interaccionesDataSource.getAllInteraccionesPrincipiosActivos(medPAs)
        interaccionesDataSource.close()
        if ((interaccionesPAs != null && interaccionesPAs.isNotEmpty()) || alerta != null) {
            inter = ArrayList()
            if (alerta != null) inter.add(alerta)
            if (country != "ES") {
                if (interaccionesPAs != null && interaccionesPAs.size > 0) {
                    interSpParcial = LocalInteraccionResultado()
                    interSpParcial.severidad = -1
                    interSpParcial.id_vinculante = medicamento.id
                    interSpParcial.cabeceraLista = 3
                    inter.add(interSpParcial)
                }
            }
            // orEmpty covers the case where only the alert row was found and the interaction list
            // is null.
            for (med in interaccionesPAs.orEmpty()) {
                val resultado = LocalInteraccionResultado()
                resultado.interaccion = med.id
                resultado.severidad = med.severidad
                resultado.texto1 = medicamento.name
                resultado.subtexto1 = med.paNombre
                resultado.texto2 = med.paNombre1
                inter.add(resultado)
            }
            return AddToIntereaccionState.GoResultActivity(
                inter,
                medicamento.id,
            )
        } else {
            var origenMed: String = medicamento.paisOrigen
            if (medPAs.size > 0) {
                origenMed = getOrigenfromPAs(medPAs)
            }
            return AddToIntereaccionState.GoNoInfoActivity(origenMed)
        }
    }

    /**
     * Returns a marker row (severity -1, cabeceraLista 1, linked to the medication id) when
     * epigraph 6 returns any text for this medication, and null otherwise. The text itself is not
     * copied into the row.
     */
    private fun getTextoEpigrafeMedicamento(idMedicamento: Int): LocalInteraccionResultado? {
        epigrafeDataSource.open()
        val pAInter: List<String?>? = epigrafeDataSource.getTextoEpigrafeMed(idMedicamento, 6)
        epigrafeDataSource.close()
        var interSpParcial: LocalInteraccionResultado? = null
        if (pAInter != null && pAInter.size > 0) {
            interSpParcial = LocalInteraccionResultado()
            interSpParcial.severidad = -1
            interSpParcial.id_vinculante = idMedicamento
            interSpParcial.cabeceraLista = 1
        }
        return interSpParcial
    }

    /**
     * Opens and closes the active-ingredient source around one lookup of a combination's component
     * ingredients.
     */
    private fun getPAsFromCombinacionPAs(id: Int): List<PrincipioActivo> {
        principioActivoDataSource.open()
        val value = principioActivoDataSource.getPAsFromCombinacionPAs(id)
        principioActivoDataSource.close()
        return value
    }
}
