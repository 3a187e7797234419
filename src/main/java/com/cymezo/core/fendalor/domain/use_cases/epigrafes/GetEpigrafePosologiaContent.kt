/*
 * Builds one HTML page of dosage text for a medicine, read from EpigrafeDataSource.
 * executeInBackground copies the request into the mutable fields below, and every helper reads
 * those fields rather than taking parameters. The posologia type picks the content: section 4 with
 * its child sections, only section 108, or only section 107. The isPrincipioActivo flag picks the
 * PA or MED text query. Every page starts with FendalorConstants.HTML_BASE, ends with closing body
 * and html tags, and passes through applyContentHtmlFixes.
 */
package com.cymezo.core.fendalor.domain.use_cases.epigrafes

import com.cymezo.core.fendalor.common.FendalorConstants
import com.cymezo.core.fendalor.common.utils.applyContentHtmlFixes
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe

class GetEpigrafePosologiaContent(
    val epigrafeDataSource: EpigrafeDataSource,
) : BackgroundExecutingUseCase<GetEpigrafePosologiaContentParams, String>() {

    /**
     * These fields are overwritten at the start of each call and keep the last request's values,
     * so helpers must run only after executeInBackground has set them.
     */
    var idMedicamento = 0
    var epigrafe = 0
    var isPrincipioActivo = false

    override suspend fun executeInBackground(request: GetEpigrafePosologiaContentParams): String {
        idMedicamento = request.idMedicamento
        epigrafe = request.epigrafe
        isPrincipioActivo = request.isPrincipioActivo
        // IR has no branch of its own, so IR and any other value not matched here go to logicaIR.
        return when (request.posologiaType) {
            PosologiaType.POSOLOGIA -> logicaGeneral()
            PosologiaType.IH -> logicaIH()
            else -> logicaIR()
        }
    }

    //Epigrafe 4 y sus hijos, salvo 107 y 108
    private fun logicaGeneral(): String {
        val list = mutableListOf<String>()
        list.add(FendalorConstants.HTML_BASE)
        if (isPrincipioActivo) {
            // The section's own texts come before any child section.
            for (line in getTextosForPosologiaPa()) {
                list.add(line)
            }
        } else {
            for (line in getTextosForPosologiaMed()) {
                list.add(line)
            }
        }
        // Children 107 and 108 are skipped below because IH and IR requests render those sections
        // on their own.
        val epigrafesEPF4 = getChildEpigrafes()
        val size = epigrafesEPF4.size
        for (i in 0 until size) {
            if (epigrafesEPF4[i].idEpigrafe == 108 || epigrafesEPF4[i].idEpigrafe == 107) {
                continue
            }
            // A child section with no texts returns an empty list, so neither its title nor its
            // text is added. For example, a child section with zero rows adds nothing.
            val textoEpi = addEpigrafe(epigrafesEPF4[i].idEpigrafe, epigrafesEPF4[i].title)
            list.addAll(textoEpi)
        }
        list.add("</body></html>")
        // The fragments are joined with no separator, so each stored text must carry its own
        // markup and line breaks.
        return applyContentHtmlFixes(list.joinToString(""))
    }



    private fun getTextosForPosologiaPa(): ArrayList<String> {
        // Each query opens and closes the data source, so no connection stays open between helper
        // calls.
        epigrafeDataSource.open()
        val lista = epigrafeDataSource.getTextoEpigrafePa(idMedicamento, 4)
        epigrafeDataSource.close()
        return lista
    }

    private fun getTextosForPosologiaMed(): ArrayList<String> {
        epigrafeDataSource.open()
        val lista = epigrafeDataSource.getTextoEpigrafeMed(idMedicamento, 4)
        epigrafeDataSource.close()
        return lista
    }

    private fun getChildEpigrafes(): ArrayList<Epigrafe> {
        epigrafeDataSource.open()
        val childEpigrafes = epigrafeDataSource.getEpigrafesChild(4)
        epigrafeDataSource.close()
        return childEpigrafes
    }

    // Devuelve una lista vacía si el epígrafe no tiene textos
    private fun addEpigrafe(idEpigrafe: Int, titleEpigrafe: String): ArrayList<String> {
        // The data source stays open for one query only, and close runs before the emptiness
        // check.
        epigrafeDataSource.open()
        var existeTexto = false
        val list = ArrayList<String>()
        // The bold title is added before the query and is removed again at the clear below if no
        // row came back.
        list.add("<b>$titleEpigrafe</b>" + "<br>")
        if (isPrincipioActivo) {
            //Textos relacionados con PA
            val texto = epigrafeDataSource.getTextoEpigrafePa(idMedicamento, idEpigrafe)
            for (item in texto) {
                list.add(item)
                existeTexto = true
            }
        } else {
            //Textos relacionados con MED
            val texto = epigrafeDataSource.getTextoEpigrafeMed(idMedicamento, idEpigrafe)
            for (item in texto) {
                list.add(item)
                existeTexto = true
            }
        }
        epigrafeDataSource.close()
        if (!existeTexto) {
            list.clear()
        }
        return list
    }

    //Epigrafe 108
    private fun logicaIH(): String {
        // Unlike logicaGeneral, this page adds no section titles and ignores child sections. Only
        // the raw texts of section 108 go between the header and the closing tags.
        val list = mutableListOf<String>()
        list.add(FendalorConstants.HTML_BASE)
        if (isPrincipioActivo) {
            for (line in getTextosForPosologiaIHPa()) {
                list.add(line)
            }
        } else {
            for (line in getTextosForPosologiaIHMed()) {
                list.add(line)
            }
        }
        list.add("</body></html>")
        return applyContentHtmlFixes(list.joinToString(""))
    }

    private fun getTextosForPosologiaIHPa(): ArrayList<String> {
        epigrafeDataSource.open()
        val lista = epigrafeDataSource.getTextoEpigrafePa(idMedicamento, 108)
        epigrafeDataSource.close()
        return lista
    }

    private fun getTextosForPosologiaIHMed(): ArrayList<String> {
        epigrafeDataSource.open()
        val lista = epigrafeDataSource.getTextoEpigrafeMed(idMedicamento, 108)
        epigrafeDataSource.close()
        return lista
    }

    //Epigrafe 107
    private fun logicaIR(): String {
        // Uses the same layout as logicaIH but reads section 107.
        val list = mutableListOf<String>()
        list.add(FendalorConstants.HTML_BASE)
        if (isPrincipioActivo) {
            for (line in getTextosForPosologiaIRPa()) {
                list.add(line)
            }
        } else {
            for (line in getTextosForPosologiaIRMed()) {
                list.add(line)
            }
        }
        list.add("</body></html>")
        return applyContentHtmlFixes(list.joinToString(""))
    }

    private fun getTextosForPosologiaIRPa(): ArrayList<String> {
        epigrafeDataSource.open()
        val lista = epigrafeDataSource.getTextoEpigrafePa(idMedicamento, 107)
        epigrafeDataSource.close()
        return lista
    }

    private fun getTextosForPosologiaIRMed(): ArrayList<String> {
        epigrafeDataSource.open()
        val lista = epigrafeDataSource.getTextoEpigrafeMed(idMedicamento, 107)
        epigrafeDataSource.close()
        return lista
    }
}
