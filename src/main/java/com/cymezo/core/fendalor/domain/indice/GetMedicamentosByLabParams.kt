/*
 * Holds one Int lab id, matching the idLab argument of getMedicamentosByLab.
 */
package com.cymezo.core.fendalor.domain.indice

data class GetMedicamentosByLabParams(val labId: Int)
