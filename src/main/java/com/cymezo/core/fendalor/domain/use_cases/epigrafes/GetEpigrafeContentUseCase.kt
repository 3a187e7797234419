/*
 * Assembles one HTML page for a section of a medicine or active ingredient. executeInBackground
 * copies the request into fields and looks up the title, then loadEpigrafeData wraps the section,
 * or the section and its children, between HTML_BASE and closing tags and passes the joined text
 * through applyContentHtmlFixes. addEpigrafe reads the text for one section id, choosing queries
 * by medicineType and isPrincipioActivo. Each helper opens and closes the data source around its
 * own queries. The fields must be set before loadEpigrafeData runs, since the helpers read them
 * rather than parameters.
 */
package com.cymezo.core.fendalor.domain.use_cases.epigrafes

import com.cymezo.core.fendalor.common.FendalorConstants
import com.cymezo.core.fendalor.common.utils.applyContentHtmlFixes
import com.cymezo.core.fendalor.common.utils.MedicineTypes
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe

class GetEpigrafeContentUseCase(val epigrafeDataSource: EpigrafeDataSource) :
    BackgroundExecutingUseCase<GetEpigrafeContentUseCaseParams, String>() {

    /**
     * Overwritten from the request on every execute call and read by the private helpers.
     */
    var idEpigrafe = 0
    var idMedicamento = 0
    var isPrincipioActivo = false
    var titleEpigrafe = ""
    var medicineType = 0

    override suspend fun executeInBackground(request: GetEpigrafeContentUseCaseParams): String {
        this.idEpigrafe = request.idEpigrafe
        this.idMedicamento = request.idMedicamento
        this.isPrincipioActivo = request.isPrincipioActivo
        this.medicineType = request.medicineType
        // Must follow the idEpigrafe assignment. getEpigrafeTitle throws if the data source
        // returns a null title.
        this.titleEpigrafe = getEpigrafeTitle(idEpigrafe)

        return loadEpigrafeData()
    }


    private fun loadEpigrafeData(): String {
        val epigrafeContentList: MutableList<String> = mutableListOf()
        epigrafeContentList.add(FendalorConstants.HTML_BASE)
        // Lists children of the requested section, since getChildEpigrafes reads the idEpigrafe
        // field; a null result throws here.
        val epigrafesChild = getChildEpigrafes()!!
        // With children, the parent's own content comes first without a bold heading, then each
        // child under its bold title. For example, a parent with two children makes three
        // addEpigrafe calls.
        if (epigrafesChild.size > 0) {
            epigrafeContentList.addAll(addEpigrafe(idEpigrafe, titleEpigrafe, false))
            for (i in epigrafesChild.indices) {
                val epigrafeContent = addEpigrafe(
                    epigrafesChild[i]!!.idEpigrafe,
                    epigrafesChild[i]!!.title,
                    true
                )
                epigrafeContentList.addAll(epigrafeContent)
            }
        } else {
            val epigrafeContent = addEpigrafe(idEpigrafe, titleEpigrafe, false)
            epigrafeContentList.addAll(epigrafeContent)
        }
        epigrafeContentList.add("</body></html>")
        // joinToString("") concatenates the fragments with no separator between them.
        return applyContentHtmlFixes(epigrafeContentList.joinToString(""))
    }

    /**
     * The idEpigrafe parameter shadows the field, so child ids drive the queries while
     * idMedicamento, medicineType and isPrincipioActivo still come from the fields.
     */
    private fun addEpigrafe(
        idEpigrafe: Int,
        titleEpigrafe: String,
        child: Boolean
    ): ArrayList<String> {
        epigrafeDataSource.open()
        val epigrafeData: ArrayList<String> = ArrayList()
        // Set once any query yields a row. A non-child section is returned as is, which is an
        // empty list when nothing was found.
        var hasData = false

        if (child) {
            epigrafeData.add("<b>$titleEpigrafe</b><br>")
        }
        // medicineType is held as an Int, so it is compared with the COMBINACION ordinal. This
        // branch wins over isPrincipioActivo and adds no pathology list.
        if (medicineType == MedicineTypes.COMBINACION.ordinal) {
            val data = epigrafeDataSource.getTextoEpigrafeAsociacion(idMedicamento, idEpigrafe)
            for (string in data) {
                epigrafeData.add(string)
                hasData = true
            }
        } else if (isPrincipioActivo) {
            val patologias = epigrafeDataSource.getPatologiaEpigrafePA(idMedicamento, idEpigrafe)
            // Pathology rows are wrapped in a single <ul> block only when at least one exists, and
            // they precede the section text.
            if (patologias.size > 0) {
                epigrafeData.add("<ul>")
                epigrafeData.addAll(patologias)
                epigrafeData.add("</ul>")
                hasData = true
            }
            val epigrafe = epigrafeDataSource.getTextoEpigrafePa(idMedicamento, idEpigrafe)
            for (string in epigrafe) {
                epigrafeData.add(string)
                hasData = true
            }
        } else {
            val patologias =
                epigrafeDataSource.getPatologiaEpigrafeMedicamento(idMedicamento, idEpigrafe)
            if (patologias.size > 0) {
                epigrafeData.add("<ul>")
                epigrafeData.addAll(patologias)
                epigrafeData.add("</ul>")
                hasData = true
            }
            val epigrafe = epigrafeDataSource.getTextoEpigrafeMed(idMedicamento, idEpigrafe)
            for (string in epigrafe) {
                epigrafeData.add(string)
                hasData = true
            }
        }
        epigrafeDataSource.close()
        // A child section without content is dropped together with its heading
        if (!hasData && child) {
            epigrafeData.clear()
        }
        return epigrafeData
    }

    private fun getChildEpigrafes(): ArrayList<Epigrafe?>? {
        epigrafeDataSource.open()
        val epigrafes = epigrafeDataSource.getEpigrafesChild(idEpigrafe)
        epigrafeDataSource.close()
        return epigrafes
    }

    private fun getEpigrafeTitle(idEpigrafe: Int): String {
        epigrafeDataSource.open()
        val title = epigrafeDataSource.getEpigrafeTitle(idEpigrafe)
        epigrafeDataSource.close()
        return title!!
    }
}
