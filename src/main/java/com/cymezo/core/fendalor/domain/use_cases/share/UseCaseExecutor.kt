package com.cymezo.core.fendalor.domain.use_cases.share

import com.cymezo.core.fendalor.common.LogFendalor
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launched use cases are cancelled along with this scope.
 */
class UseCaseExecutor(
    private val coroutineScope: CoroutineScope
) {

    // useCases without input params
    fun <OUTPUT> execute(
        useCase: UseCase<Unit, OUTPUT>,
        onSuccess: ((OUTPUT) -> Unit)? = null,
        onException: ((Throwable) -> Unit)? = null
    ) = execute(useCase, Unit, onSuccess, onException)


    /**
     * A null onSuccess drops the result. With a null onException, failures are only logged.
     */
    fun <INPUT, OUTPUT> execute(
        useCase: UseCase<INPUT, OUTPUT>,
        value: INPUT,
        onSuccess: ((OUTPUT) -> Unit)? = null,
        onException: ((Throwable) -> Unit)? = null
    ) {

        // Fabricate an exception, this allow to show the original stack trace if needed
        val originalStackTraceException = RuntimeException("Fabricated exception to show original stack trace")

        // The exception above is created before launch, so its stack trace records the caller
        // rather than the coroutine.
        coroutineScope.launch {
            try {
                useCase.execute(value) {
                    // Inside the try, so exceptions thrown by onSuccess also reach onException or
                    // the log.
                    onSuccess?.invoke(it) ?: Unit
                }
            } catch (ignore: CancellationException) {
                // do nothing, the coroutine was canceled
            } catch (throwable: Throwable) {
                if (onException != null) {
                    onException(throwable)
                } else {
                    // No handler given: log it, attaching the caller's stack trace when there is no cause
                    if (throwable.cause == null) {
                        throwable.initCause(originalStackTraceException)
                    }
                    LogFendalor.e("UseCaseExecutor", "Unhandled Throwable in useCase", throwable)
                }
            }
        }
    }
}
