/*
 * Records a medicine, active ingredient or ingredient combination as a local interaction entry and
 * recomputes the stored interaction results. executeInBackground decides between recomputing from
 * what is already stored and adding a new item. For a new item it derives an origin code, then
 * gestionarInterracciones stores the item with one child row per active ingredient.
 * calculoInteracciones then clears earlier results and queries interactions among the stored
 * ingredients. normalizeInteraccionesResult is a separate helper that removes mirrored and
 * repeated result pairs before display.
 */
package com.cymezo.core.fendalor.domain.use_cases.interacciones

import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.interacciones.InteraccionesDataSource
import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSource
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource
import com.cymezo.core.fendalor.model.db.medicamentos.PrincipioActivoDataSource
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.core.fendalor.views.interacciones.Alerta

/**
 * Uses four data sources; the medicine, active-ingredient and interaction sources are opened and
 * closed around each use inside the methods below.
 */
class CalcularInteraccionesUseCase constructor(private val localInteraccionesDataSource: LocalInteraccionesDataSource,
                                               private val interaccionesDataSource: InteraccionesDataSource,
                                               private val medicamentoDataSource: MedicamentDataSource,
                                               private val principioActivoDataSource: PrincipioActivoDataSource)
    : BackgroundExecutingUseCase<CalcularInteraccionesUseCaseParams, Alerta?>() {

    /**
     * Returns an Alerta only when the item is already stored locally; every other path returns
     * null after writing to the local store.
     */
    override suspend fun executeInBackground(data: CalcularInteraccionesUseCaseParams): Alerta? {
        if(data.refresh)
        {
            // On refresh, results are rebuilt from the first stored entry, because
            // calculoInteracciones re-reads all the other stored entries anyway.
            val localInteraccion = localInteraccionesDataSource.getLocalInteraccionesList().firstOrNull()
            if(localInteraccion != null) {
                calculoInteracciones(localInteraccion)
            }else
            {
                LogFendalor.w(CalcularInteraccionesUseCase::class.java.simpleName, "Abnormal state, if we receive refresh=true, there should be at least one interaction in the database")
                // With nothing stored there is nothing to compare, so any leftover results are
                // cleared.
                localInteraccionesDataSource.clearLocalInteraccionesResultados()
            }
            return null
        }

        // Outside refresh mode localContenido is required; a null here throws.
        val localContenido = data.localContenido!!

        // An existing row for the same id and type means a duplicate, which skips all storage and
        // ends in the Alerta at the end.
        val localInteraccion = localInteraccionesDataSource.getLocalInteraccion(localContenido.idVinculante, localContenido.tipoVinculante)
        if(localInteraccion == null) {

            var origen = ""
            // tipoVinculante: 1 = medicamento, 0 = principio activo
            if(localContenido.tipoVinculante == 1)
            {
                medicamentoDataSource.open()
                // The medicine must exist, or the !! throws, and that happens before close() is
                // reached.
                val medicamento = medicamentoDataSource.getMedicamentById(localContenido.idVinculante)!!
                origen = medicamento.paisOrigen

                val listadoPrincipiosActivo = medicamentoDataSource.getPrincipiosActivosMedicamento(medicamento.id)
                // When the medicine has active ingredients, their combined origin replaces the
                // medicine's own paisOrigen.
                if(listadoPrincipiosActivo.size > 0)
                    origen = getOrigenfromPAs(listadoPrincipiosActivo)

                medicamentoDataSource.close()
            }else if(localContenido.tipoVinculante == 0)
            {
                principioActivoDataSource.open()
                val principioActivo = principioActivoDataSource.getPrincipioActivoById(localContenido.idVinculante)!!
                origen = ""
                // Any exception while reading paisOrigen leaves origen as "", which the mapping
                // below treats as 0.
                try {
                    origen = principioActivo.paisOrigen
                }catch (ex: Exception)
                {

                }
                principioActivoDataSource.close()
            }else
                origen = "ES"

            // 0 = normal, 1 = advertencia, 2 = mixto
            val paisOrigen = when (origen) {
                "ES" -> 0
                "MX" -> 1
                "MIX" -> 2
                else -> 0
            }

            // paisOrigen becomes the hasAdv value of the new entry. For example, a medicine whose
            // ingredients are ES and MX yields "MIX", and so 2.
            gestionarInterracciones(localContenido, paisOrigen)

            return null
        }else
            return Alerta()
    }

    /**
     * Needs a non-empty list, which the caller checks. It returns one shared origin, or "MIX" when
     * two or more distinct origins occur.
     */
    private fun getOrigenfromPAs(listadoPrincipiosActivo: List<PrincipioActivo>): String
    {
        val paisOrigenList = HashMap<String, String>()
        for (pa in listadoPrincipiosActivo) {
            val paisOrigen = pa.paisOrigen
            // An origin is added only the first time it appears, so the map size counts distinct
            // origins. The first ingredient is always added, because the map starts empty.
            if (!paisOrigenList.containsValue(paisOrigen)) paisOrigenList[pa.id.toString()] = paisOrigen
        }
        val paisOrgienListSize = paisOrigenList.size


        // For ingredients [1:ES, 2:ES] the map is {1:ES}, so the size is 1 and the result is "ES".
        // For [1:ES, 2:MX] the map is {1:ES, 2:MX}, so the result is "MIX".
        val pais = if (paisOrgienListSize > 1) {
            "MIX"
        } else {
            // The first ingredient's key is always present, so this lookup returns the single
            // shared origin.
            paisOrigenList[listadoPrincipiosActivo[0].id.toString()]!!
        }

        return pais
    }

    /**
     * Builds the parent entry and its per-ingredient child rows, stores them in one call and then
     * triggers the recomputation.
     */
    private fun gestionarInterracciones(localContenido: LocalContenido, hasAdv: Int) {
        var nombre = StringBuilder()
        // The empty string passed in is later overwritten by the advertencia computed for the
        // medicine and combination cases.
        val interaccion = LocalInteraccion.toLocalInteracion(localContenido, hasAdv, "")
        val listadoInteracion = ArrayList<LocalInteraccion>()
        when(interaccion.tipoVinculante)
        {
            // medicamento
            1 -> {
                medicamentoDataSource.open()
                val listadoPrincipioActivo= medicamentoDataSource.getPrincipiosActivosMedicamentoParaInteracciones(interaccion.idMedicamento)
                medicamentoDataSource.close()
                val listadoPrincipioActivoFinal = ArrayList<PrincipioActivo>()

                var iteratorPa = 1

                // Null ingredients are skipped. The first name replaces the builder and later
                // names are appended, so ingredients A and B give "A, B".
                for (pa in listadoPrincipioActivo) {
                    if (pa != null) {
                        listadoPrincipioActivoFinal.add(pa)
                        if (iteratorPa > 1) {
                            nombre.append(", ").append(pa.nombre)
                        } else
                            nombre = StringBuilder(pa.nombre!!)
                        iteratorPa++
                    }
                }
                interaccion.subTexto = nombre.toString()

                var advertencia = ""

                var advertenciaIterator = 1

                for(pa in listadoPrincipioActivoFinal) {

                    // MX and CO active ingredients are not stored; with mixed origin they are listed as a warning
                    if(pa.paisOrigen == "MX" || pa.paisOrigen == "CO") {
                        // Only mixed-origin medicines (hasAdv 2) list the skipped MX/CO names. For
                        // hasAdv 1 they are skipped silently.
                        if (hasAdv == 2) {
                            if (advertenciaIterator > 1) {
                                advertencia += ", " + pa.nombre
                            } else
                                advertencia = pa.nombre!!
                            advertenciaIterator++
                        }
                        continue
                    }

                    // Each remaining ingredient becomes a child row derived from the parent entry,
                    // and it is these rows that calculoInteracciones compares.
                    listadoInteracion.add(LocalInteraccion.toLocalInteracion(interaccion, pa))
                }

                interaccion.advertencia = advertencia
            }
            // principio activo
            0 -> {

                val listadoPrincipioActivo = ArrayList<PrincipioActivo>()
                val principioActivo = PrincipioActivo()
                principioActivo.id = interaccion.idPa
                listadoPrincipioActivo.add(principioActivo)
            }
            // combinación de principios activos
            8 -> {

                principioActivoDataSource.open()
                // The ingredients of the combination are named the same way as for a medicine, but
                // with no origin filtering and an empty advertencia.
                val listadoPA = principioActivoDataSource.getPAsFromCombinacionPAs(interaccion.idCombiPAs)

                var iteratorPa = 1

                for (pa in listadoPA){
                    if (iteratorPa > 1) {
                        nombre.append(", ").append(pa.nombre)
                    } else
                        nombre = StringBuilder(pa.nombre!!)
                    iteratorPa++
                }

                principioActivoDataSource.close()

                interaccion.subTexto = nombre.toString()

                for(pa in listadoPA)
                    listadoInteracion.add(LocalInteraccion.toLocalInteracion(interaccion, pa))

                interaccion.advertencia = ""
            }
        }

        // The parent entry goes last in the list, after its children, and all of them are stored
        // together.
        listadoInteracion.add(interaccion)

        localInteraccionesDataSource.storeLocalInteraccion(listadoInteracion)

        // The recomputation runs right after storing, so the new rows are already visible to its
        // queries.
        calculoInteracciones(interaccion)
    }

    /**
     * Replaces every stored result with a fresh set computed from the stored entries other than
     * the given one.
     */
    private fun calculoInteracciones(localInteraccion: LocalInteraccion) {
        localInteraccionesDataSource.clearLocalInteraccionesResultados()
        val localInteraccionesResult = ArrayList<LocalInteraccionResultado>()

        // The exclusion is chosen by tipoVinculante. Every type other than 1 and 0 passes
        // idCombiPAs to the same query used for medicines.
        val listadoPrincipiosActivo = when(localInteraccion.tipoVinculante) {
            1 -> {
                localInteraccionesDataSource.getLocalInteraccionesExcludeIdMed(localInteraccion.idMedicamento)
            }
            0 -> {
                localInteraccionesDataSource.getLocalInteraccionesExcludeIdPa(localInteraccion.idPa)
            }
            else -> {
                localInteraccionesDataSource.getLocalInteraccionesExcludeIdMed(localInteraccion.idCombiPAs)
            }
        }

        interaccionesDataSource.open()

        // Which branch runs depends on how many entries the stored list holds. With exactly one,
        // the IN query below relates the excluded rows' ingredients to one another in a single
        // call.
        if(localInteraccionesDataSource.getLocalInteraccionesList().size == 1) {
            val listaIdPAs = ArrayList<Int>()
            for(pa in listadoPrincipiosActivo)
                listaIdPAs.add(pa.idPa)

            val listadoPrincipiosActivoRelacionados =
                interaccionesDataSource.getInteraccionPrincipioActivoINQuery(listaIdPAs)

            for (relacion in listadoPrincipiosActivoRelacionados) {
                val interaccionResult = LocalInteraccionResultado()
                interaccionResult.interaccion = relacion.id
                interaccionResult.severidad = relacion.severidad
                interaccionResult.texto1 = localInteraccion.texto
                // A relation matches this entry when its first name equals texto or appears in the
                // comma-split, trimmed subTexto. For example, "A, B" becomes ["A","B"].
                val isIgual = when {
                    relacion.paNombre != localInteraccion.texto -> {
                        val texto1List = localInteraccion.subTexto.split(",").map { it.trim() }
                        texto1List.contains(relacion.paNombre)
                    }
                    else -> true
                }
                // The matching name goes in subtexto1 and the other name in texto2, so the entry's
                // own ingredient is shown on the first side whichever column held it.
                interaccionResult.subtexto1 = if(isIgual) relacion.paNombre else relacion.paNombre1
                interaccionResult.texto2 = if(isIgual) relacion.paNombre1 else relacion.paNombre
                localInteraccion.idVinculante = when (localInteraccion.tipoVinculante) {
                    1 -> {
                        localInteraccion.idMedicamento
                    }
                    0 -> {
                        localInteraccion.idPa
                    }
                    else -> {
                        localInteraccion.idCombiPAs
                    }
                }
                interaccionResult.parent = localInteraccion.texto

                localInteraccionesResult.add(interaccionResult)
            }


            localInteraccionesDataSource.storeInteraccionesResultado(localInteraccionesResult)

        }else {
            // Otherwise every ordered pair is queried, including an ingredient with itself and
            // both A-B and B-A. With n rows that is n² lookups.
            for (localSearchFirst in listadoPrincipiosActivo) {

                for (localSearchSecond in listadoPrincipiosActivo) {

                    val listadoPrincipiosActivoRelacionados =
                        interaccionesDataSource.getInteraccionPrincipioActivo(
                            localSearchSecond.idPa,
                            localSearchFirst.idPa
                        )

                    // Only the first relation returned for a pair is kept.
                    if (listadoPrincipiosActivoRelacionados != null && listadoPrincipiosActivoRelacionados.size > 0) {

                        val interaccionResult = LocalInteraccionResultado()
                        interaccionResult.interaccion = listadoPrincipiosActivoRelacionados[0].id
                        interaccionResult.severidad = listadoPrincipiosActivoRelacionados[0].severidad
                        interaccionResult.texto1 = localSearchFirst.texto
                        interaccionResult.subtexto1 = localSearchFirst.subTexto
                        interaccionResult.texto2 = localSearchSecond.texto
                        interaccionResult.subtexto2 = localSearchSecond.subTexto

                        localInteraccion.idVinculante = when (localInteraccion.tipoVinculante) {
                            1 -> {
                                localInteraccion.idMedicamento
                            }
                            0 -> {
                                localInteraccion.idPa
                            }
                            else -> {
                                localInteraccion.idCombiPAs
                            }
                        }
                        interaccionResult.parent = localInteraccion.texto

                        localInteraccionesResult.add(interaccionResult)
                    }
                }
            }
            localInteraccionesDataSource.storeInteraccionesResultado(localInteraccionesResult)
        }

        interaccionesDataSource.close()
    }

    companion object {
        /**
         * Works on a copy of the list, but the elements are the same objects, so blanking
         * subtexto1 below also changes the caller's items.
         */
        fun normalizeInteraccionesResult(resultado: List<LocalInteraccionResultado>): ArrayList<LocalInteraccionResultado> {

            val array: MutableList<LocalInteraccionResultado> =
                ArrayList(resultado)
            // Replace reversed pairs (B-A after A-B) with the first occurrence
            for (i in array.indices) {
                // The comparison uses texto only. After replacement a B-A entry holds the same
                // object as A-B, so the filter below drops it.
                for (j in i + 1 until array.size) {
                    if (array[j].texto1 == array[i].texto2 && array[j].texto2 == array[i].texto1) {
                        array[j] = array[i]
                    }
                }
            }
            val addedSet: MutableSet<String> = HashSet()
            val listaFiltrada =
                ArrayList<LocalInteraccionResultado>()
            for (resultadoInteraccion in array) {
                val idName1 = resultadoInteraccion.texto1
                val idName2 = resultadoInteraccion.texto2
                var subName1 = resultadoInteraccion.subtexto1
                if (subName1 == null) subName1 = ""
                val subName2 = resultadoInteraccion.subtexto2
                // HashSet.add returns false for a key already seen, so only the first entry with a
                // given texto and subtexto combination is kept.
                if (addedSet.add(idName1 + idName2 + subName1 + subName2)) {
                    listaFiltrada.add(resultadoInteraccion)
                }
            }
            var listaNormalizada =
                ArrayList<LocalInteraccionResultado>()
            // Sorting happens before the blanking below, so entries are ordered by their original
            // subtexto1.
            val listSorted =
                listaFiltrada.sortedBy { it.subtexto1 }
            for (resultadoInteraccion in listSorted) {
                // A subtitle that merely repeats the title is cleared.
                if (resultadoInteraccion.texto1 == resultadoInteraccion.subtexto1) {
                    resultadoInteraccion.subtexto1 = ""
                }
                listaNormalizada.add(resultadoInteraccion)
            }
            return listaNormalizada
        }
    }
}
