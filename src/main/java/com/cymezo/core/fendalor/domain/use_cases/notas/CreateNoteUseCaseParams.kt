/*
 * Wraps the single note that CreateNoteUseCase stores and sends.
 */
package com.cymezo.core.fendalor.domain.use_cases.notas

import com.cymezo.core.fendalor.model.entities.notas.Nota

internal data class CreateNoteUseCaseParams(val note: Nota)
