package com.cymezo.core.fendalor.domain.use_cases.share

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Subclasses implement executeInBackground, which always runs on Dispatchers.IO.
 */
abstract class BackgroundExecutingUseCase<REQUEST, RESULT> : UseCase<REQUEST, RESULT> {
    // Final public function to ensure correctness and avoid the need to inject a dispatcher in each class
    override final suspend fun execute(input: REQUEST, onResult: (RESULT) -> Unit) {
        val result = withContext(Dispatchers.IO) {
            executeInBackground(input)
        }
        // Runs after withContext returns, so onResult runs on the caller's dispatcher, not IO.
        onResult(result)
    }

    abstract suspend fun executeInBackground(request: REQUEST): RESULT
}
