/*
 * Builds the presentations screen state for one product, together with the option lists for its
 * filters. executeInBackground stores the request id, loads the presentations through a
 * type-selected loader and reads the technical sheet URL and name. It then keeps the list in
 * filterMedicamento, splits it into commercial and generic groups and builds FilterData. Each
 * loader fetches medicament ids, loads their rows with a second argument of 0, and sets financing,
 * visado and lower-price status on each one from the second data source. Building the filter data
 * also stores concentrations and excipients on the same Medicamento objects, so the returned lists
 * carry them.
 */
package com.cymezo.core.fendalor.domain.use_cases.presentaciones

import com.cymezo.core.fendalor.common.utils.CustomComparator
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource
import com.cymezo.core.fendalor.model.db.presentaciones.PresentacionesDataSource
import com.cymezo.core.fendalor.model.entities.medicamentos.Excipiente
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentPA
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.views.presentaciones.FilterData
import com.cymezo.core.fendalor.views.presentaciones.PresentacionesViewState

class GetPresentacionesUseCase (
    val presentacionesDataSource: PresentacionesDataSource,
    val medicamentDataSource: MedicamentDataSource
    ) :
    BackgroundExecutingUseCase<GetPresentacionesUseCaseParams, PresentacionesViewState>() {

    /**
     * Set from the loaded list before getFilterData runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filterMedicamento: List<Medicamento>
    /**
     * Product id of the current request, read by the loaders instead of being passed to them.
     */
    var id = 0

    override suspend fun executeInBackground(request: GetPresentacionesUseCaseParams) : PresentacionesViewState {
        this.id = request.productId
        // Type 0 loads by active ingredient, 1 by drug name, and 8 or any other value by
        // combination.
        val list : List<Medicamento> = when (request.productType) {
            0 -> {
                loadDataPA()
            }

            1 -> {
                loadDataMedicamento()
            }

            8 -> {
                loadDataCombinacionPA()
            }

            else -> {
                loadDataCombinacionPA()
            }
        }
        // Reopened because each loader closes both data sources before returning.
        presentacionesDataSource.open()
        val urlFicha = presentacionesDataSource.getUrlFichaTecnicaById(request.productId)
        val productName = when (request.productType) {
            0 -> {
                presentacionesDataSource.getActiveIngredientName(request.productId)
            }
            1 -> {
                presentacionesDataSource.getDrugName(request.productId)
            }

            8 -> {
                presentacionesDataSource.getCombinationName(request.productId)
            }

            else -> {
                null
            }
        }
        presentacionesDataSource.close()

        // Must be assigned before the constructor call below, because getFilterData reads this
        // field while the arguments are evaluated.
        filterMedicamento = list
        return PresentacionesViewState(
            globalList = list,
            presentaciones = filtrarComercialesGenericos(list),
            filterData = getFilterData(),
            type = request.productType,
            idMed = request.productId,
            urlPdf = urlFicha!!,
            productName = productName ?: "",
        )
    }

    /**
     * Produces four option lists: forms sorted alphabetically, concentrations sorted with
     * CustomComparator, excipient names sorted, and a fixed financing pair.
     */
    private fun getFilterData() : FilterData {
        // One entry per pharmaceutical form
        val uniqueList = filterMedicamento.distinctBy { it.shortForm }
        val formaFarmaceutica = uniqueList.map { it.shortForm }
        val concentracionPA = getConcentracionPAs()
        val excipientes = getExcipientes()
        val financiacion = getFinanciacion()
        return FilterData(
            false,
            formaAdminFiltro = formaFarmaceutica.sorted(),
            concentracionPAFiltro = concentracionPA,
            excipientesFiltro = excipientes,
            financiadoFiltro = financiacion
        )
    }

    /**
     * Fetches every presentation's concentrations in one open session and stores each list on its
     * presentation. It then merges all entries into one list without repeats.
     */
    private fun getConcentracionPAs() : List<String> {
        val lPrincipal = ArrayList<MedicamentPA>()
        presentacionesDataSource.open()
        for (med in filterMedicamento) {
            // Throws if any presentation has no concentration list.
            val lCandidatos = presentacionesDataSource.getMedicamentConcentraciones(med.getId())!!
            addConcentracionesMedicamentoPA(lPrincipal, lCandidatos)
            med.setPrincipioActivoList(lCandidatos)
        }
        presentacionesDataSource.close()

        lPrincipal.sortWith(CustomComparator())

        return concentracionesToArrayString(lPrincipal)
    }

    /**
     * Adds a candidate only when no entry already matches its active ingredient id, quantity and
     * unit. For example, two presentations each with ingredient 7 at quantity 500 unit mg add one
     * entry, while ingredient 7 at 1000 mg adds a second. Names are not compared, so the first
     * matching candidate's name is the one kept.
     */
    private fun addConcentracionesMedicamentoPA(
        lPrincipal: ArrayList<MedicamentPA>,
        lCandidatos: List<MedicamentPA>
    ) {
        for (mpCandidato in lCandidatos) {
            var status = false
            for (mpPrincipal in lPrincipal) {
                if ((mpPrincipal.getIdPrincipioActivo() == mpCandidato.idPrincipioActivo)
                    && (mpPrincipal.getCantidad() == mpCandidato.cantidad)
                    && mpPrincipal.getUnidad() == mpCandidato.unidad
                ) {
                    status = true
                    break
                }
            }
            if(!status) lPrincipal.add(mpCandidato)
        }
    }

    /**
     * Formats each entry as name, then quantity and unit in parentheses; an entry named X with
     * quantity 500 and unit mg becomes "X (500 mg)".
     */
    private fun concentracionesToArrayString(lPrincipal: List<MedicamentPA>): List<String> {
        val concentraciones = ArrayList<String>()

        for (mp in lPrincipal) {
            concentraciones.add("${mp.nombre} (${mp.cantidad} ${mp.unidad})")
        }

        return concentraciones
    }

    /**
     * Collects the distinct excipient names across all presentations and returns them sorted. Each
     * presentation's own excipient list is stored on it along the way.
     */
    private fun getExcipientes(): List<String> {
        val nombreExcipientes = ArrayList<String>()

        presentacionesDataSource.open()
        for (med in filterMedicamento) {
            val excipientes = presentacionesDataSource.getExcipientesById(med.id)
            med.excipientesList = excipientes
            // Throws if the excipient list of a presentation is null.
            addExcipientes(nombreExcipientes, excipientes!!)
        }
        presentacionesDataSource.close()

        nombreExcipientes.sort()
        return nombreExcipientes
    }

    /**
     * The contains check keeps names unique, so a name repeated within or across presentations
     * appears once.
     */
    private fun addExcipientes(nombreExcipientes: ArrayList<String>, excipientesCandidatos: ArrayList<Excipiente>) {
        for (excipiente in excipientesCandidatos) {
            if (!nombreExcipientes.contains(excipiente.nombre)) {
                nombreExcipientes.add(excipiente.nombre)
            }
        }
    }

    /**
     * Fixed options "SI" and "NO", whatever presentations were loaded.
     */
    private fun getFinanciacion(): List<String> {
        val list = ArrayList<String>()
        list.add("SI")
        list.add("NO")
        return list
    }


    /**
     * Loads the presentations of the combination with this id. Both data sources stay open for the
     * per-presentation status lookups.
     */
    private fun loadDataCombinacionPA(): List<Medicamento> {
        var listMedicamentos : List<Medicamento>

        presentacionesDataSource.open()
        medicamentDataSource.open()
        val listIds = presentacionesDataSource.getMedicamentsIdsFromCombinacionPAs(this.id)

        // Throws if the lookup returns null.
        listMedicamentos = presentacionesDataSource.getMedicamentosByComunidad(listIds, 0)!!

        for (med in listMedicamentos) {
            med.statusFinanciado = medicamentDataSource.getFinanciadoStatusForMedicamento(med.id);
            med.statusVisado = medicamentDataSource.getVisadoStatusForMedicamento(med.id);
            med.statusPrecioMenor = medicamentDataSource.getPrecioMenorStatusForMedicamento(med.id)
        }

        presentacionesDataSource.close()
        medicamentDataSource.close()

        return listMedicamentos
    }

    /**
     * Resolves the drug name for id, then the ids of all presentations with that name, then loads
     * them with their status flags.
     */
    private fun loadDataMedicamento(): List<Medicamento> {
        var listMedicamentos : List<Medicamento>

        presentacionesDataSource.open()
        medicamentDataSource.open()

        val drugName = presentacionesDataSource.getDrugName(this.id)
        val listIds = presentacionesDataSource.getIdsMedicamentByName(drugName)

        listMedicamentos = presentacionesDataSource.getMedicamentosByComunidad(listIds, 0)!!

        for (med in listMedicamentos) {
            med.statusFinanciado = medicamentDataSource.getFinanciadoStatusForMedicamento(med.id);
            med.statusVisado = medicamentDataSource.getVisadoStatusForMedicamento(med.id);
            med.statusPrecioMenor = medicamentDataSource.getPrecioMenorStatusForMedicamento(med.id)
        }

        presentacionesDataSource.close()
        medicamentDataSource.close()

        return listMedicamentos
    }

    /**
     * Loads the presentations containing the active ingredient with this id, with their status
     * flags.
     */
    private fun loadDataPA(): ArrayList<Medicamento> {
        var listMedicamentos : ArrayList<Medicamento>

        presentacionesDataSource.open()
        medicamentDataSource.open()
        val listIds = presentacionesDataSource.getMedicamentsIdsByIdPA(this.id)

        listMedicamentos = presentacionesDataSource.getMedicamentosByComunidad(listIds, 0)!!

        for (med in listMedicamentos) {
            med.statusFinanciado = medicamentDataSource.getFinanciadoStatusForMedicamento(med.id);
            med.statusVisado = medicamentDataSource.getVisadoStatusForMedicamento(med.id);
            med.statusPrecioMenor = medicamentDataSource.getPrecioMenorStatusForMedicamento(med.id)
        }

        presentacionesDataSource.close()
        medicamentDataSource.close()

        return listMedicamentos
    }

    /**
     * Returns three entries: the full list, the presentations whose commercial value is 1, and all
     * others as generics. For example, commercial values 1, 0 and 2 give one commercial
     * presentation and two generics.
     */
    private fun filtrarComercialesGenericos(searchList: List<Medicamento>): Map<String, List<Medicamento>> {
        val map = mutableMapOf<String, List<Medicamento>>()
        val listComerciales = arrayListOf<Medicamento>()
        val listGenericos = arrayListOf<Medicamento>()
        for (medicamento in searchList) {
            if (medicamento.commercial == 1) {
                listComerciales.add(medicamento)
            } else {
                listGenericos.add(medicamento)
            }
        }
        map[PRESENTACIONES_LIST] = searchList
        map[PRESENTACIONES_COMERCIALES_LIST] = listComerciales
        map[PRESENTACIONES_GENERICOS_LIST] = listGenericos
        // toMap copies the entries into a new read-only Map.
        return map.toMap()
    }
}
