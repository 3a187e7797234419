/*
 * Supplies the whole lab list as NavIndex entries; it takes no filter.
 */
package com.cymezo.core.fendalor.domain.indice

import com.cymezo.core.fendalor.model.entities.indice.NavIndex

interface ILaboratoriosRepository {
    fun getLaboratorios(): List<NavIndex>
}
