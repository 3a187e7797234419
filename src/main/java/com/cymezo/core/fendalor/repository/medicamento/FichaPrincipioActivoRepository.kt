/*
 * Builds the data shown on an active-ingredient detail sheet and manages the local list of
 * medicines checked for interactions. Each query opens its data source, reads from it and closes
 * it again, so no connection stays open between calls. getPrincipioActivoById also caches the
 * commercial medicines that getMedicamentosComerciales later returns, so it must run first.
 * getFichaMedicamentoPADorso fills an insertion-ordered map from section title to rows.
 * addToInteracciones either returns an alert or exists state, or stores the medicine through
 * gestionarInterracciones, which then hands off to calculoInteracciones to pair the new entry with
 * every other stored entry and save the matches.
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
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.cymezo.core.fendalor.model.entities.medicamentos.IconoFicha
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.core.fendalor.views.medicamentos.state.AddToIntereaccionState

/**
 * country switches the behaviour of the generics section and of the interaction result headers,
 * while the data sources are opened and closed around each single read rather than held open.
 */
class FichaPrincipioActivoRepository(
    val medicamentoDataSource: MedicamentDataSource,
    val principioActivoDataSource: PrincipioActivoDataSource,
    val epigrafeDataSource: EpigrafeDataSource,
    val localInteraccionesDataSource: LocalInteraccionesDataSourceLegacy,
    val interaccionesDataSource: InteraccionesDataSource,
    val notasDataSourceLegacy: NotasDataSourceLegacy,
    val country: String,
    val indiceNavDataSource: IndiceNavegacionDataSource,
    val analyticsTracks: AnalyticsTracks,
) : IFichaPrincipioActivoRepository {

    /**
     * Replaced, not merged, on every getPrincipioActivoById call, and stays empty until the first
     * one.
     */
    private var listaMedComerciales = emptyList<Medicamento>()

    override suspend fun getBotonesEstaticos(paId: Int): List<Epigrafe> {
        val epigrafes = getEpigrafes(paId)

        // groupBy keeps the order in which entries appear inside each group, so firstOrNull is the
        // first matching epigraph the data source returned.
        val groupedData = epigrafes.groupBy { it.idEpigrafe }

        // Primer epígrafe de cada uno de los identificadores mostrados como botones fijos
        val firstOfEachId = listOf(
            groupedData[4]?.firstOrNull(),
            groupedData[3]?.firstOrNull(),
            groupedData[668]?.firstOrNull(),
            groupedData[501]?.firstOrNull(),
        ).filterNotNull()
        // Ids with no epigraph are dropped, so for data holding only ids 3 and 501 the result is
        // those two entries, in that order.
        return firstOfEachId
    }

    private fun getEpigrafes(id: Int): ArrayList<Epigrafe> {
        epigrafeDataSource.open()
        val epigrafesMainByPaId = epigrafeDataSource.getEpigrafesMainByPaId(id)
        epigrafeDataSource.close()
        return epigrafesMainByPaId
    }

    override fun getEpigrafesMainByPaId(id: Int): List<Epigrafe> {
        // Grouping and then flattening puts every entry with the same id next to each other,
        // ordered by where each id first appears; ids [5, 2, 5] come back as [5, 5, 2].
        return getEpigrafes(id).groupBy { it.idEpigrafe }.values.flatten()
    }

    override suspend fun getPrincipioActivoById(id: Int): PrincipioActivo {

        principioActivoDataSource.open()
        val pa = principioActivoDataSource.getPrincipioActivoById(id)
        principioActivoDataSource.close()

        medicamentoDataSource.open()
        // Side effect that feeds getMedicamentosComerciales; the returned ingredient does not
        // depend on it.
        listaMedComerciales = medicamentoDataSource.getCommercialMedicamentsByPaId(id)
        medicamentoDataSource.close()
        return pa
    }

    override fun getMedicamentosComerciales(): List<Medicamento> {
        return listaMedComerciales
    }


    override fun getBotonesPas(id: Int): List<IconoFicha> {
        principioActivoDataSource.open()
        val iconList = principioActivoDataSource.getBotonesPas(id)
        principioActivoDataSource.close()
        return iconList
    }

    override fun gestionDosiPediatricas(idPA: Int): Boolean {
        principioActivoDataSource.open()
        val containDosiPediatricas = principioActivoDataSource.getAllActiveIngredientsByCodAct(idPA)
        principioActivoDataSource.close()
        // Passes the data source's Boolean straight through, so the answer depends only on that
        // query.
        return containDosiPediatricas
    }

    override fun hasLocalInteraccion(
        idvinculante: Int,
        tipoVinculante: Int,
    ): Boolean {
        localInteraccionesDataSource.open()
        val localInteraccion = localInteraccionesDataSource.getLocalInteraccion(idvinculante, tipoVinculante)
        localInteraccionesDataSource.close()
        // Only whether a row exists for this id and type pair matters; its contents are ignored.
        return localInteraccion != null
    }

    override fun hasEpigrafesConsejosPacienteByPaId(id: Int): Boolean {
        epigrafeDataSource.open()
        val epigrafes = epigrafeDataSource.getEpigrafesConsejosPacienteByPaId(id)
        epigrafeDataSource.close()
        return epigrafes
    }

    override fun hasNotesByPaId(id: Int): Boolean {
        notasDataSourceLegacy.open()
        // Notes are looked up under the type key "pa" with the id widened to Long.
        val nota = notasDataSourceLegacy.getNoteByTipoId("pa", id.toLong())
        notasDataSourceLegacy.close()
        return nota != null
    }

    override fun getIconosFichaMedicamentos(): HashMap<String, IconoFicha> {
        epigrafeDataSource.open()
        val epigrafes = epigrafeDataSource.getIconosFichaMedicamentos()
        epigrafeDataSource.close()
        return epigrafes
    }

    override fun getFichaMedicamentoPADorso(
        principioActivo: PrincipioActivo,
    ): Map<String, List<MedicamentDetail>> {
        // LinkedHashMap keeps insertion order, so the call order below fixes the section order:
        // ATC, pharmacological activity, then generics.
        val map = LinkedHashMap<String, List<MedicamentDetail>>()
        getClasificacionATC(map, principioActivo.id)
        getClasificacionEspAF(map, principioActivo)
        getGenerico(map, principioActivo)
        // The ATC and activity helpers always add at least one row, so only the generics section
        // can be empty and removed here; outside "ES" its "" key with an empty list disappears.
        return map.filter { it.value.isNotEmpty() } as MutableMap
    }

    /**
     * Obtención de la clasificación ATC del PA para mostrarla como componente de un NavLink
     * en el tab de Clasificaciones
     */
    private fun getClasificacionATC(
        map: LinkedHashMap<String, List<MedicamentDetail>>,
        id: Int,
    ): LinkedHashMap<String, List<MedicamentDetail>> {
        val itemNavList = mutableListOf<MedicamentDetail>()
        indiceNavDataSource.open()
        val index = indiceNavDataSource.getATCIndexbyPaId(id, 0)
        indiceNavDataSource.close()
        // Both branches write the same title key, so the ATC section always holds exactly one row,
        // either the found index or a placeholder text.
        if (index != null) {
            val sTitleCabeceraCa = StringUtils.getString(R.string.ID_2200_clasificacion_atc)
            MedicamentDetail().apply {
                // An index named Foo with id A01 is shown as "Foo (A01)", and the same id goes
                // into idATC for navigation.
                texto = "${index.name} (${index.id})"
                tipo = "atc"
                idParent = index.parent_id
                idATC = index.id
                this.isCabecera = false
                itemNavList.add(this)
            }
            map[sTitleCabeceraCa] = itemNavList
        } else {
            val sTitleCabeceraCa = StringUtils.getString(R.string.ID_2200_clasificacion_atc)
            MedicamentDetail().apply {
                texto = StringUtils.getString(R.string.ID_2200_sin_clasificacion_atc)
                tipo = "atc"
                // The placeholder has no idATC and an empty parent, which tells it apart from a
                // real index row.
                idParent = ""
                this.isCabecera = false
                itemNavList.add(this)
            }
            map[sTitleCabeceraCa] = itemNavList
        }

        return map
    }

    /**
     * Obtención de las clasificaciones Farmacológicas a las que el PA pertence para mostrar su path como
     * componentes de un NavLink en el tab de Clasificaciones
     */
    private fun getClasificacionEspAF(
        map: LinkedHashMap<String, List<MedicamentDetail>>,
        principioActivo: PrincipioActivo,
    ): LinkedHashMap<String, List<MedicamentDetail>> {

        val itemNavList = mutableListOf<MedicamentDetail>()

        val listpa = ArrayList<PrincipioActivo>()
        // The data source takes a list, so the single ingredient is wrapped in a one-element list.
        listpa.add(principioActivo)
        indiceNavDataSource.open()
        val actividadFarmab = indiceNavDataSource.getActividadFarmabyPas(listpa)
        indiceNavDataSource.close()
        var sTitleCabeceraCategory = ""
        if (actividadFarmab.size > 0) {
            // mapIndexed is used only for its side effects: each index adds one row, and the
            // resulting list is discarded.
            actividadFarmab.mapIndexed { index, navIndex ->
                val MedicamentDetail = MedicamentDetail()
                // The title is set only on the first element, but the else branch sets the same
                // string, so the key is the same either way.
                if (index == 0) sTitleCabeceraCategory = StringUtils.getString(R.string.ID_2200_clasificaciones_actividad_farmacologica)
                MedicamentDetail.apply {
                    texto = navIndex.name
                    tipo = "categoria"
                    idParent = "xx"
                    idATC = navIndex.id
                    this.isCabecera = false
                    itemNavList.add(this)
                }
            }
        } else {
            sTitleCabeceraCategory = StringUtils.getString(R.string.ID_2200_clasificaciones_actividad_farmacologica)
            MedicamentDetail().apply {
                texto = StringUtils.getString(R.string.ID_2200_sin_actividad_farmacologica)
                tipo = "categoria"
                idParent = ""
                this.isCabecera = false
                itemNavList.add(this)
            }
        }
        // With no activities the list holds the single placeholder row, so this section is never
        // empty.
        map[sTitleCabeceraCategory] = itemNavList
        return map
    }

    private fun getGenerico(
        map: LinkedHashMap<String, List<MedicamentDetail>>,
        principioActivo: PrincipioActivo,
    ): LinkedHashMap<String, List<MedicamentDetail>> {
        val itemNavList = mutableListOf<MedicamentDetail>()
        var titulo = ""

        // The comparison ignores case, so "es" also qualifies; for any other country titulo stays
        // "" and an empty list is stored under that key.
        if (country.equals("ES", true)) {
            principioActivoDataSource.open()
            val generico = principioActivoDataSource.paHasGenericos(principioActivo.id)
            principioActivoDataSource.close()
            // An ingredient with no generics also leaves an empty list under "", so the section is
            // filtered out later.
            if (generico) {
                titulo = StringUtils.getString(R.string.ID_2200_disponibilidad_genericos)
                val MedicamentDetail = MedicamentDetail()
                MedicamentDetail.apply {
                    tipo = "generico"
                    id = principioActivo.id
                    texto = "Si"
                    this.isCabecera = false
                    itemNavList.add(this)
                }
            }
        }
        map[titulo] = itemNavList
        return map
    }

    private fun getLaboratorio(
        labId: Int,
        map: HashMap<String, List<MedicamentDetail>>,
    ) {
        val itemNavList = mutableListOf<MedicamentDetail>()
        medicamentoDataSource.open()
        val laboratorio = medicamentoDataSource.getLaboratorioById(labId)
        medicamentoDataSource.close()
        // When no laboratory is found the map is left untouched, so no empty section is added.
        if (laboratorio != null) {
            val sTitleCabOtros = StringUtils.getString(R.string.ID_2200_laboratorio)
            MedicamentDetail().apply {
                tipo = "laboratorio"
                id = laboratorio.id
                texto = laboratorio.nombre
                this.isCabecera = false
                itemNavList.add(this)
            }
            map[sTitleCabOtros] = itemNavList
        }
    }

    /**
     * Método que centraliza la gestión de interacciones en base a un Medicamento.
     * Distingue entre los vínculos por medicamento (con todos sus PAs) y por principio activo.
     */
    private fun gestionarInterracciones(medicamento: Medicamento) {
        val manyIngredients: ArrayList<PrincipioActivo>?

        localInteraccionesDataSource.open()
        // Starts empty when passed to toLocalInteracion; the comma-joined names are built
        // afterwards and set through subTexto.
        var sTextos = ""
        var localInteraccion: LocalInteraccion = Medicamento.toLocalInteracion(medicamento, 0, sTextos)
        when (localInteraccion.tipoVinculante) {
            LocalInteraccion.MEDICAMENTO -> {
                manyIngredients = ArrayList()
                medicamentoDataSource.open()
                val paList = medicamentoDataSource.getPrincipiosActivosMedicamento(localInteraccion.idMedicamento)
                medicamentoDataSource.close()
                var cont = 1
                // Null ingredients are skipped, and the first non-null name replaces sTextos, so
                // names A and B give "A, B" with no leading comma.
                for (pa in paList) {
                    if (pa != null) {
                        manyIngredients.add(pa)
                        if (cont > 1) {
                            sTextos += ", " + pa.nombre
                        } else {
                            sTextos = pa.nombre
                        }
                        cont++
                    }
                }
                localInteraccion.subTexto = sTextos

                // Store in the BBDD Table LocalInteraccion 1 record per PA
                for (activo in manyIngredients) {
                    val localInteraccionInsertActivo = LocalInteraccion.toLocalInteracion(localInteraccion, activo)
                    localInteraccionesDataSource.storeLocalInteraccion(localInteraccionInsertActivo)
                }
            }
            LocalInteraccion.PRINCIPIO_ACTIVO -> {
                manyIngredients = ArrayList<PrincipioActivo>()
                // Only the id is set, which is what the interaction lookup in calculoInteracciones
                // reads from each ingredient.
                val activo = PrincipioActivo()
                activo.id = localInteraccion.idPa
                manyIngredients.add(activo)
            }
            else -> manyIngredients = null
        }
        // The main record is stored for every type, after any per-ingredient records.
        localInteraccionesDataSource.storeLocalInteraccion(localInteraccion)
        localInteraccionesDataSource.close()
        // Runs after the data source is closed because calculoInteracciones opens it again itself.
        calculoInteracciones(localInteraccion, manyIngredients)
    }

    /**
     * Método que recoge los PAs de una interacción local, busca las interacciones con el resto
     * de interacciones locales y guarda los resultados
     */
    private fun calculoInteracciones(
        localInteraccion: LocalInteraccion,
        principioActivoList: ArrayList<PrincipioActivo>?,
    ) {
        localInteraccionesDataSource.open()
        // Precondition: tipoVinculante must be MEDICAMENTO or PRINCIPIO_ACTIVO and
        // principioActivoList non-null, because both are dereferenced with !! below.
        var mLocalInteraccionList: ArrayList<LocalInteraccion>? = null
        when (localInteraccion.tipoVinculante) {
            // Excluding the new entry's own medicine or ingredient id keeps it from pairing with
            // the records gestionarInterracciones has just stored.
            LocalInteraccion.MEDICAMENTO -> mLocalInteraccionList =
                localInteraccionesDataSource.getLocalInteraccionesExcludeIdMed(localInteraccion.idMedicamento)
            LocalInteraccion.PRINCIPIO_ACTIVO -> mLocalInteraccionList =
                localInteraccionesDataSource.getLocalInteraccionesExcludeIdPa(localInteraccion.idPa)
        }
        interaccionesDataSource.open()
        // Every stored entry is paired with every ingredient of the new one; two ingredients
        // against two entries make four lookups, and each match stores one result.
        for (localInteraccionFor in mLocalInteraccionList!!) {
            for (pa in principioActivoList!!) {
                val interaccionList = interaccionesDataSource.getInteraccionPrincipioActivo(pa.id, localInteraccionFor.idPa)
                if (interaccionList != null && interaccionList.size > 0) {
                    val resultado = LocalInteraccionResultado()
                    // Only the first interaction returned for a pair is recorded, even when the
                    // lookup finds several.
                    resultado.interaccion = interaccionList[0].id // Id de la interaccion
                    resultado.severidad = interaccionList[0].severidad
                    resultado.texto1 = localInteraccion.texto
                    resultado.subtexto1 = pa.nombre // Nombre del activo de referencia
                    resultado.texto2 = localInteraccionFor.texto
                    resultado.subtexto2 = localInteraccionFor.subTexto // Nombre del activo
                    resultado.parent = localInteraccion.texto

                    when (localInteraccion.tipoVinculante) {
                        LocalInteraccion.MEDICAMENTO -> localInteraccion.idVinculante = localInteraccion.idMedicamento
                        else -> localInteraccion.idVinculante = localInteraccion.idPa
                    }

                    localInteraccionesDataSource.storeInteraccionesResultado(resultado)
                }
            }
        }

        // Closed in reverse order of opening; the local source was opened at the start of this
        // method.
        interaccionesDataSource.close()
        localInteraccionesDataSource.close()
    }

    override fun addToInteracciones(medicamento: Medicamento): AddToIntereaccionState {
        var finalState: AddToIntereaccionState

        localInteraccionesDataSource.open()
        // Only a record stored with the MEDICAMENTO type for this medicine id counts as already
        // added.
        val localInteraccion = localInteraccionesDataSource.getLocalInteraccion(medicamento.id, LocalInteraccion.MEDICAMENTO)
        localInteraccionesDataSource.close()

        val existAlready = localInteraccion != null

        if (!existAlready) {
            // The medicine's own origin is used only when it has no active ingredients; otherwise
            // the origin derived from them replaces it.
            var origenMedicamento = medicamento.paisOrigen
            medicamentoDataSource.open()
            val listadoPrincipioActivo = medicamentoDataSource.getPrincipiosActivosMedicamento(medicamento.id)
            if (listadoPrincipioActivo.size > 0) {
                // The size check also guarantees the non-empty list that getOrigenfromPAs indexes
                // at position 0.
                origenMedicamento = getOrigenfromPAs(listadoPrincipioActivo)
            }
            medicamentoDataSource.close()
            // BR, MX and CO return the alert without storing anything; every other value,
            // including "MIX" and "ES", is stored and reported as Added.
            when (origenMedicamento) {
                "BR",
                "MX",
                "CO",
                -> finalState = AddToIntereaccionState.AlertaMx
                else -> {
                    gestionarInterracciones(medicamento)
                    finalState = AddToIntereaccionState.Added
                }
            }
        } else {
            finalState = AddToIntereaccionState.Exist
        }
        return finalState
    }

    /**
     * Función para "cotillear" en los PAs de un medicamento combinado y obtener su origen de fabricación
     */
    private fun getOrigenfromPAs(listadoPrincipioActivo: ArrayList<PrincipioActivo>): String {
        val parMap = HashMap<String, String?>()
        var origen = ""
        for (pActivo in listadoPrincipioActivo) {
            // Keeps one entry per distinct origin value, keyed by the id of the first ingredient
            // with that origin; the first ingredient is always kept because the map starts empty.
            if (!parMap.containsValue(pActivo.paisOrigen)) {
                parMap[pActivo.id.toString()] = pActivo.paisOrigen
            }
        }
        // Origins [ES, ES, FR] leave two entries, one of them "ES", giving "MIX"; [FR, IT] give
        // "MX"; [ES, ES] leave one entry and give "ES".
        origen = if (parMap.size > 1) {
            if (parMap.containsValue("ES")) "MIX" else "MX"
        } else {
            // With one distinct origin the first ingredient's entry holds it; a null origin
            // becomes the string "null" through toString.
            parMap[listadoPrincipioActivo[0].id.toString()].toString()
        }
        return origen
    }

    override fun setInteraccionesPa(pa: PrincipioActivo): AddToIntereaccionState {
        val textoCabeceraEpigrafePa = getTextoEpigrafePA(pa.id)
        val finalState: AddToIntereaccionState
        interaccionesDataSource.open()
        val allInteraccionesPrincipioActivo = interaccionesDataSource.getAllInteraccionesPrincipioActivo(pa.id)
        interaccionesDataSource.close()
        // Either a description epigraph or at least one interaction is enough to show results;
        // with neither, the no-information state carries the ingredient's origin.
        if ((allInteraccionesPrincipioActivo != null && allInteraccionesPrincipioActivo.size != 0) || textoCabeceraEpigrafePa != null) {
            val resultadosOrderedList = arrayListOf<LocalInteraccionResultado>()
            // The epigraph header, when present, is always the first row.
            textoCabeceraEpigrafePa?.let {
                resultadosOrderedList.add(it)
            }
            // Unlike getGenerico this comparison is case-sensitive; for other countries a header
            // row marked with severity -1 and cabeceraLista 3 precedes the interactions.
            if (country != "ES") {
                if (allInteraccionesPrincipioActivo!!.size > 0) {
                    val cabecera = LocalInteraccionResultado()
                    cabecera.severidad = -1
                    cabecera.id_vinculante = pa.id
                    cabecera.cabeceraLista = 3
                    resultadosOrderedList.add(cabecera)
                }
            }
            // Each interaction becomes one row in data-source order, naming both active
            // ingredients.
            for (interaccion in allInteraccionesPrincipioActivo!!) {
                val resultado = LocalInteraccionResultado()
                resultado.interaccion = interaccion.id
                resultado.severidad = interaccion.severidad
                resultado.texto1 = interaccion.paNombre1
                resultado.texto2 = interaccion.paNombre
                resultadosOrderedList.add(resultado)
            }

            finalState = AddToIntereaccionState.GoResultActivity(resultadosOrderedList, pa.id)
        } else {
            val origenPA = pa.paisOrigen
            finalState = AddToIntereaccionState.GoNoInfoActivity(origenPA)
        }
        return finalState
    }

    /**
     * Función que se encarga de verificar si existe un texto de una descripcion del medicamento para la consulta de sus interacciones
     */
    private fun getTextoEpigrafePA(idPA: Int): LocalInteraccionResultado? {
        epigrafeDataSource.open()
        // Only whether the epigraph text exists is used; its content is not copied into the
        // result.
        val textoDescripcionEpigrafe = epigrafeDataSource.getTextoEpigrafePa(idPA, 6)
        epigrafeDataSource.close()
        // The returned row is a header marker, with severity -1 and cabeceraLista 1, that
        // setInteraccionesPa places first in its list.
        return if (textoDescripcionEpigrafe != null && textoDescripcionEpigrafe.size > 0) {
            val cabeceraEpigrafe = LocalInteraccionResultado()
            cabeceraEpigrafe.severidad = -1
            cabeceraEpigrafe.id_vinculante = idPA
            cabeceraEpigrafe.cabeceraLista = 1
            cabeceraEpigrafe
        } else {
            null
        }
    }
}
