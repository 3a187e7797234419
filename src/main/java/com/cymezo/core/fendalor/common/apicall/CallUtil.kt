/*
 * Turns one data load into a cold Flow of ApiCallState values: loading first, then data from the
 * cache and/or the network, or an error. init builds the flow and hands its collector to
 * fetchFromNetwork, which calls the network lambda, maps the reply with processResponse, passes it
 * to saveCallResults and emits the outcome. With useCache the cached value is emitted before the
 * call and read again afterwards. Each collection runs the constructor lambdas again.
 */
package com.cymezo.core.fendalor.common.apicall

import com.cymezo.core.fendalor.common.LogFendalor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

class CallUtil<DomainResponse, ApiResponse>(
    val processResponse: suspend (ApiResponse) -> DomainResponse,
    val loadFromNetWorkAction: suspend () -> ApiResponse,
    val useCache: Boolean = false,
    val loadFromCache: (suspend () -> DomainResponse)? = null,
    val saveCallResults: (suspend (item: DomainResponse) -> Unit)? = null,
    val shouldFetch: suspend () -> Boolean = { true }
) {

    // Nothing runs until the flow is collected; flowOn runs the cache and network lambdas on
    // Dispatchers.IO, while the collector stays in its own context.
    fun init(): Flow<ApiCallState<DomainResponse>> {

        return flow {
            emit(ApiCallState.loading())

            if (!useCache) {
                // Without cache only the network result is emitted
                if (shouldFetch())
                    // notify defaults to true here, so a second loading state is emitted before
                    // the network call.
                    fetchFromNetwork(flowCollector = this)
                return@flow
            }

            // When loadFromCache is null, dbData is null and a success with null data is still
            // emitted.
            val dbData = loadFromCache?.invoke()
            LogFendalor.d(
                CallUtil::class.java.name,
                "Return data from local database"
            )
            emit(ApiCallState.success(dbData))

            return@flow if (shouldFetch()) {
                // notify is false because cached data was already emitted, so no extra loading
                // state appears between it and the network result.
                fetchFromNetwork(false, this)
            } else {
                //Return without doing anything
                Unit
            }
        }.flowOn(Dispatchers.IO)
    }


    private suspend fun fetchFromNetwork(
        notify: Boolean = true,
        flowCollector: FlowCollector<ApiCallState<DomainResponse>>
    ) {
        try {
            LogFendalor.d(
                CallUtil::class.java.name,
                "Fetch data from network"
            )
            //To notify UI there are fetching data from network
            if (notify) flowCollector.emit(ApiCallState.loading())

            //Fetch data from network and save result in cache
            val responseData = loadFromNetWorkAction()
            LogFendalor.d(
                CallUtil::class.java.name,
                "DomainData fetched from network"
            )

            //Process response, mapping to the corresponding model to be used for the domain or presentation layer
            val dataProcessed = processResponse(responseData)

            saveCallResults?.invoke(dataProcessed)

            if (!useCache) {
                flowCollector.emit(ApiCallState.success(dataProcessed))
            } else {
                // With the cache on, the emitted value is read back from the cache after saving,
                // not taken from dataProcessed.
                val cachedData = loadFromCache?.invoke()
                flowCollector.emit(ApiCallState.success(cachedData))
            }

        } catch (throwable: Exception) {

            //Here there was an API error, emit error from value to notify UI and give as last value cached data
            if (notify && useCache) {
                val errMsg = throwable.localizedMessage ?: throwable.toString()
                val cachedData = loadFromCache?.invoke()
                flowCollector.emit(ApiCallState.error(errMsg, cachedData))
            } else {
                // Retrofit HTTP failures become apiError carrying the exception; any other
                // exception becomes error with its message, or toString when that is null, and no
                // data.
                when (throwable) {
                    is HttpException -> {
                        flowCollector.emit(ApiCallState.apiError(throwable))
                    }
                    else -> {
                        flowCollector.emit(
                            ApiCallState.error(
                                throwable.localizedMessage ?: throwable.toString(), null
                            )
                        )
                    }
                }
            }
            // The failure is logged after the error state is emitted, and the flow then completes
            // without rethrowing.
            LogFendalor.w("CallUtil", "An error happened", throwable)
        }
    }
}
