/*
 * Adds a drug, active ingredient or ingredient combination to the local interaction list and works
 * out its interactions with the entries already stored. invoke first rejects duplicates, then for
 * drugs derives an origin country from the drug's active ingredients. BR, CO or MX stops with an
 * alert; anything else builds a LocalInteraccion and hands it to gestionarInterracciones. That
 * method stores the entry and its per-ingredient rows, then calculoInteracciones pairs each
 * ingredient with the other stored entries and saves one result row per match. Each data source is
 * opened before use and closed afterwards, and the local one is reopened for each phase.
 */
package com.cymezo.core.fendalor.views.medicamentos.use_case

import com.cymezo.core.fendalor.model.db.interacciones.InteraccionesDataSource
import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSourceLegacy
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource
import com.cymezo.core.fendalor.model.db.medicamentos.PrincipioActivoDataSource
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.core.fendalor.views.medicamentos.state.AddToIntereaccionState

class FichaMedicamentoAddToInteraccionesUseCase (
    val medicamentoDataSource: MedicamentDataSource,
    val localInteraccionesDataSource: LocalInteraccionesDataSourceLegacy,
    val interaccionesDataSource: InteraccionesDataSource,
    val principioActivoDataSource: PrincipioActivoDataSource
) {
    /**
     * Returns Exist when an entry with this id and type is already stored. It returns AlertaMx
     * when the origin is BR, CO or MX, and then nothing is stored. Otherwise it stores the entry,
     * computes its interactions and returns Added. Only type 1 reads the origin from its
     * ingredients; other types use paisOrigen as given, which defaults to ES.
     */
    operator fun invoke(id:Int, name:String, tipoInteraccion:Int = 1, paisOrigen:String = "ES"): AddToIntereaccionState{
        val localInteraccionesDataSource = localInteraccionesDataSource
        var paisOrigenLocal = paisOrigen
        localInteraccionesDataSource.open()
        val localInteraccion = localInteraccionesDataSource.getLocalInteraccion(id, tipoInteraccion)
        localInteraccionesDataSource.close()
        if (localInteraccion == null) {
            if (tipoInteraccion == 1) {
                val api = medicamentoDataSource
                api.open()
                val listadoPrincipiosActivo = api.getPrincipiosActivosMedicamento(id)
                // With an empty ingredient list the passed-in origin stays, so a drug without
                // ingredients counts as ES by default.
                if (listadoPrincipiosActivo.size > 0) paisOrigenLocal =
                    this.getOrigenfromPAs(listadoPrincipiosActivo)
                api.close()
            }
            // Los principios activos de BR, CO o MX solo generan una alerta
            if(paisOrigenLocal == "BR" || paisOrigenLocal == "CO" || paisOrigenLocal == "MX") return AddToIntereaccionState.AlertaMx
            else {
                // MIX means the ingredients come from several countries, one of them ES; it
                // switches on the warning text for MX and CO ingredients in
                // gestionarInterracciones.
                val esMixto = (paisOrigenLocal == "MIX")
                this.gestionarInterracciones(this.toLocalInteracion(id, name, tipoInteraccion), esMixto)
                return AddToIntereaccionState.Added
            }
        }
        return AddToIntereaccionState.Exist
    }

    /**
     * Builds the unsaved entry. The type decides which id field receives id: 0 sets idPa, 1 sets
     * idMedicamento and 8 sets idCombiPAs. For example, type 8 with id 42 sets both idCombiPAs and
     * idVinculante to 42. Any other type leaves texto unset. The subtext and warning start empty
     * and are filled in by gestionarInterracciones.
     */
    private fun toLocalInteracion(id: Int, name: String, tipoInteraccion: Int): LocalInteraccion {
        val localInteraccion = LocalInteraccion()
        when (tipoInteraccion) {
            0 -> {
                localInteraccion.idPa = id
                localInteraccion.tipoVinculante = 0
                localInteraccion.texto = name
            }
            1 -> {
                localInteraccion.idMedicamento = id
                localInteraccion.tipoVinculante = 1
                localInteraccion.texto = name
            }
            8 -> {
                localInteraccion.idCombiPAs = id
                localInteraccion.tipoVinculante = 8
                localInteraccion.texto = name
            }
        }
        localInteraccion.idVinculante = id
        localInteraccion.subTexto = ""
        localInteraccion.tieneAdvertencia = 0
        localInteraccion.advertencia = ""
        return localInteraccion
    }

    /**
     * Reduces the ingredients' countries to one code, keeping each distinct country once under an
     * ingredient's id. Several countries give MIX if ES is among them and MX otherwise. For
     * example, ES, ES, MX gives MIX, while MX, CO gives MX. A single country returns the value
     * stored under the first ingredient's id, and a null country yields the text null. The caller
     * only passes a non-empty list.
     */
    private fun getOrigenfromPAs(listadoPrincipiosActivo: ArrayList<PrincipioActivo>): String {
        val paisesOrigenFarmacos = HashMap<String, String?>()
        for (principioActivoTemp in listadoPrincipiosActivo) {
            val paisOrigen = principioActivoTemp.paisOrigen
            if (!paisesOrigenFarmacos.containsValue(paisOrigen)) paisesOrigenFarmacos[principioActivoTemp.id.toString()] = paisOrigen
        }
        return if (paisesOrigenFarmacos.size > 1) if (paisesOrigenFarmacos.containsValue("ES")) {
            "MIX"
        } else "MX" else paisesOrigenFarmacos[listadoPrincipiosActivo[0].id.toString()].toString()
    }

    /**
     * Stores the entry and its ingredient rows, then computes interactions. The local source stays
     * open through the branches because per-ingredient rows are written inside them. It is closed
     * before calculoInteracciones reopens it.
     */
    private fun gestionarInterracciones(localInteraccion: LocalInteraccion, mostrarAdvertencia: Boolean) {

        localInteraccionesDataSource.open()

        // Holds the ingredients used for the interaction check. It stays empty for types other
        // than 0, 1 and 8, so no results are computed for them.
        var prinipiosActivosTemp = ArrayList<PrincipioActivo>()

        when (localInteraccion.tipoVinculante) {
            // An active ingredient is its own single ingredient, built from the entry's idPa and
            // text, and gets no separate per-ingredient row.
            0 -> {
                prinipiosActivosTemp = ArrayList()
                val principioActivoTemp = PrincipioActivo()
                principioActivoTemp.id = localInteraccion.idPa
                principioActivoTemp.nombre = localInteraccion.texto
                prinipiosActivosTemp.add(principioActivoTemp)
            }
            1 -> {
                val medicamentDataSource = medicamentoDataSource
                medicamentDataSource.open()
                val prinipiosActivosTempAUX = medicamentDataSource.getPrincipiosActivosMedicamentoParaInteracciones(localInteraccion.idMedicamento)
                medicamentDataSource.close()
                var subTexto = ""
                var counter = 1
                // Null entries are skipped, and the rest are kept and joined into the subtext; for
                // example, A and B give A, B.
                for (principioActivoTempAUX in prinipiosActivosTempAUX) {
                    if (principioActivoTempAUX != null) {
                        prinipiosActivosTemp.add(principioActivoTempAUX)
                        if (counter > 1) subTexto = "$subTexto, ${principioActivoTempAUX.nombre}" else subTexto = principioActivoTempAUX.nombre
                        counter++
                    }
                }
                localInteraccion.subTexto = subTexto

                counter = 1
                var textoAdv = ""
                // MX and CO ingredients get no stored row of their own, and their names form the
                // warning only when mostrarAdvertencia is true. All other ingredients are stored
                // as rows derived from the parent entry. Every ingredient, MX and CO included,
                // still goes into the interaction check.
                for (principioActivoTemp in prinipiosActivosTemp) {
                    if (principioActivoTemp.paisOrigen == "MX" || principioActivoTemp.paisOrigen == "CO") {
                        if (mostrarAdvertencia) if (counter > 1) textoAdv =
                            "$textoAdv, ${principioActivoTemp.nombre}" else textoAdv =
                            principioActivoTemp.nombre
                        counter++
                    } else {
                        val localInteraccionPATemp: LocalInteraccion = LocalInteraccion.toLocalInteracion(localInteraccion,principioActivoTemp)
                        localInteraccionesDataSource.storeLocalInteraccion(localInteraccionPATemp)
                    }
                }
                localInteraccion.advertencia = textoAdv
            }
            8 -> {
                val principioActivoDataSource = principioActivoDataSource
                principioActivoDataSource.open()
                // Every ingredient of the combination gets a derived row, and the warning is
                // cleared.
                prinipiosActivosTemp = principioActivoDataSource.getPAsFromCombinacionPAs(localInteraccion.idCombiPAs)
                localInteraccion.subTexto = prinipiosActivosTemp.joinToString(separator = ", ") { it.nombre }.orEmpty()

                principioActivoDataSource.close()
                for (principioActivoTemp in prinipiosActivosTemp) {
                    val localInteraccionPATemp: LocalInteraccion= LocalInteraccion.toLocalInteracion(localInteraccion, principioActivoTemp)
                    localInteraccionesDataSource.storeLocalInteraccion(localInteraccionPATemp)
                }
                localInteraccion.advertencia = ""
            }
        }

        // The parent is stored after its derived rows and now carries the subtext and warning
        // filled in above.
        localInteraccionesDataSource.storeLocalInteraccion(localInteraccion)
        localInteraccionesDataSource.close()

        calculoInteracciones(localInteraccion, prinipiosActivosTemp)
    }

    /**
     * Loads the stored entries except those matching this entry's id. It then queries the
     * interaction table for each pair of a new ingredient and another entry's idPa. Only the first
     * match of each pair is used, for its id and severity, and one result row is saved per
     * matching pair. For example, 2 stored entries and 3 ingredients make 6 lookups and at most 6
     * rows.
     */
    private fun calculoInteracciones(localInteraccion: LocalInteraccion, principioActivoList: ArrayList<PrincipioActivo>) {

        localInteraccionesDataSource.open()

        // Stays empty for any other type, so no lookups run.
        var listLocalInteracciones: ArrayList<LocalInteraccion> = arrayListOf()
        when (localInteraccion.tipoVinculante) {
            0 -> listLocalInteracciones = localInteraccionesDataSource.getLocalInteraccionesExcludeIdPa(localInteraccion.idPa)
            1 -> listLocalInteracciones = localInteraccionesDataSource.getLocalInteraccionesExcludeIdMed(localInteraccion.idMedicamento)
            8 -> listLocalInteracciones = localInteraccionesDataSource.getLocalInteraccionesExcludeIdMed(localInteraccion.idCombiPAs)

        }

        interaccionesDataSource.open()
        for (localInteraccionTemp in listLocalInteracciones) {
            for (principioActivoTemp in principioActivoList) {
                val listInteraccionPA = interaccionesDataSource.getInteraccionPrincipioActivo(principioActivoTemp.id, localInteraccionTemp.idPa)
                if (listInteraccionPA != null && listInteraccionPA.size > 0) {
                    // The first text pair names the new entry and the ingredient involved; the
                    // second names the other stored entry and its subtext.
                    val nuevaInteraccion = LocalInteraccionResultado()
                    nuevaInteraccion.interaccion = listInteraccionPA[0].id
                    nuevaInteraccion.severidad = listInteraccionPA[0].severidad
                    nuevaInteraccion.texto1 = localInteraccion.texto
                    nuevaInteraccion.subtexto1 = principioActivoTemp.nombre
                    nuevaInteraccion.texto2 = localInteraccionTemp.texto
                    nuevaInteraccion.subtexto2 = localInteraccionTemp.subTexto
                    nuevaInteraccion.parent = localInteraccion.texto
                    when (localInteraccion.tipoVinculante) {
                        0 -> localInteraccion.idVinculante = localInteraccion.idPa
                        1 -> localInteraccion.idVinculante = localInteraccion.idMedicamento
                        8 -> localInteraccion.idVinculante = localInteraccion.idCombiPAs
                    }
                    localInteraccionesDataSource.storeInteraccionesResultado(nuevaInteraccion)
                }
            }
        }
        interaccionesDataSource.close()
        localInteraccionesDataSource.close()
    }
}
