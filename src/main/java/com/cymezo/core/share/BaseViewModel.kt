/*
 * Base for view models that keep a screen state and a latest notification as StateFlows and run
 * use cases in the view model's scope. Subclasses supply the first state and start work through
 * execute or executeCase. In their callbacks they replace the state or post a notification. The
 * executor is built on first use from the provider with viewModelScope, so its work follows this
 * view model's lifetime.
 */
package com.cymezo.core.share

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cymezo.core.fendalor.domain.use_cases.share.UseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class BaseViewModel<VIEW_STATE : Any, NOTIFICATION : Any>(useCaseExecutorProvider: (scope: CoroutineScope) -> UseCaseExecutor) :
    ViewModel() {
    protected abstract fun initialState(): VIEW_STATE

    /**
     * initialState() runs while the base constructor runs, before subclass properties are set, so
     * an override must not read subclass fields.
     */
    private val _viewState: MutableStateFlow<VIEW_STATE> = MutableStateFlow(initialState())

    val viewState: StateFlow<VIEW_STATE> = _viewState.asStateFlow()

    private val currentViewState: VIEW_STATE
        get() = viewState.value

    /**
     * Starts at null, and posting a value equal to the current one does not re-emit, because
     * StateFlow skips equal values.
     */
    private val _notification: MutableStateFlow<NOTIFICATION?> = MutableStateFlow(null)

    val notification: StateFlow<NOTIFICATION?> = _notification.asStateFlow()

    private val useCaseExecutor: UseCaseExecutor by lazy { useCaseExecutorProvider(viewModelScope) }

    protected fun <OUTPUT> execute(
        useCase: UseCase<Unit, OUTPUT>,
        onSuccess: ((OUTPUT) -> Unit)? = null,
        onException: ((Throwable) -> Unit)? = null
    ) {
        // No-input use cases go through executeCase with Unit as the input.
        executeCase(useCase, Unit, onSuccess, onException)
    }

    protected fun <INPUT, OUTPUT> executeCase(
        useCase: UseCase<INPUT, OUTPUT>,
        value: INPUT,
        onSuccess: ((OUTPUT) -> Unit)? = null,
        onException: ((Throwable) -> Unit)? = null
    ) {
        useCaseExecutor.execute(useCase, value, onSuccess, onException)
    }

    protected fun updateViewState(newViewState: VIEW_STATE) {
        _viewState.value = newViewState
    }

    fun updateViewState(updatedState: VIEW_STATE.(currentState: VIEW_STATE) -> VIEW_STATE) {
        // The lambda gets the current state (as receiver and argument); its result replaces the state whole.
        updateViewState(currentViewState.updatedState(currentViewState))
    }

    protected fun notify(notification: NOTIFICATION) {
        _notification.value = notification
    }

    // Exposes a mutable flow through its read-only type
    private fun <T> StateFlow<T>.asStateFlow(): StateFlow<T> = this
}
