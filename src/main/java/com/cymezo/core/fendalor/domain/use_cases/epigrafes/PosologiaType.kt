/*
 * POSOLOGIA renders section 4 and its children, IH renders section 108, and IR renders section
 * 107.
 */
package com.cymezo.core.fendalor.domain.use_cases.epigrafes

enum class PosologiaType {
    POSOLOGIA, IR, IH
}
