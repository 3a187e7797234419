/*
 * Contract for use cases that hand their result to a callback.
 */
package com.cymezo.core.fendalor.domain.use_cases.share

interface UseCase<in REQUEST, out RESULT> {

    suspend fun execute(input: REQUEST, onResult: (RESULT) -> Unit)

}
