/*
 * Builds the Latin American presentations screen state for one product. executeInBackground stores
 * the request's product id in the id field, picks one of three loaders by product type, then
 * reopens the data source to read a technical sheet URL and a product name. Each loader opens and
 * closes the data source around its own queries. Each loader also picks its query by country,
 * using the Mexico variant only when country is exactly "MX". The loaders read the id field rather
 * than taking a parameter, so executeInBackground must set it before calling any of them.
 */
package com.cymezo.core.fendalor.domain.use_cases.presentaciones

import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.presentaciones.PresentacionesDataSource
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.views.presentaciones.latam.PresentacionesLatamViewState

class GetPresentacionesLatamUseCase (
    val presentacionesDataSource: PresentacionesDataSource,
    val country: String
) :
    BackgroundExecutingUseCase<GetPresentacionesPaLatamUseCaseParams, PresentacionesLatamViewState>() {

    /**
     * Product id of the current request, written at the start of executeInBackground and read by
     * every loader.
     */
    var id = 0

    override suspend fun executeInBackground(request: GetPresentacionesPaLatamUseCaseParams) : PresentacionesLatamViewState {
        this.id = request.productId
        // Type 0 loads by active ingredient, 1 by drug name, and 8 or any other value by
        // combination; for example, type 5 falls through to the combination loader.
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
        // Opened again here because each loader closes the data source before returning.
        presentacionesDataSource.open()
        val urlFicha = presentacionesDataSource.getUrlFichaTecnicaById(request.productId)
        // Unlike the list, an unknown type gets no name here, so it ends up as an empty string in
        // the state.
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

        // A null technical sheet URL throws a NullPointerException at the !! below, and no state
        // is returned.
        return PresentacionesLatamViewState(
            itemsToDisplay = list,
            urlPdf = urlFicha!!,
            productName = productName ?: "",
            )
    }

    /**
     * Loads presentations for the active ingredient with this id. It throws if the chosen query
     * returns null.
     */
    private fun loadDataPA(): ArrayList<Medicamento> {
        var listMedicamentos: ArrayList<Medicamento>?

        presentacionesDataSource.open()

        listMedicamentos = when(country) {
            "MX" -> {
                presentacionesDataSource.getMedicamentosByIdPAMx(this.id)
            }
            else -> {
                presentacionesDataSource.getMedicamentosByIdPA(this.id)
            }
        }

        presentacionesDataSource.close()

        return listMedicamentos!!
    }

    /**
     * Looks up the drug name for id first, then loads every presentation sharing that name.
     */
    private fun loadDataMedicamento(): List<Medicamento> {
        var listMedicamentos : ArrayList<Medicamento>?

        presentacionesDataSource.open()

        val drugName = presentacionesDataSource.getDrugName(this.id)

        listMedicamentos = when(country) {
            "MX" -> {
                presentacionesDataSource.getMedicamentosByNombreMedicamentoMX(drugName)
            }
            else -> {
                presentacionesDataSource.getMedicamentosByNombreMedicamento(drugName)
            }
        }

        presentacionesDataSource.close()

        return listMedicamentos!!
    }

    /**
     * Loads the presentations of the combination with this id, choosing the query by country like
     * the other loaders.
     */
    private fun loadDataCombinacionPA(): List<Medicamento> {
        var listMedicamentos : ArrayList<Medicamento>?

        presentacionesDataSource.open()

        listMedicamentos = when(country) {
            "MX" -> {
                presentacionesDataSource.getPresentacionesFromCombinacionPAsMX(this.id)
            }
            else -> {
                presentacionesDataSource.getPresentacionesFromCombinacionPAsLatam(this.id)
            }
        }

        presentacionesDataSource.close()

        return listMedicamentos!!
    }


}
