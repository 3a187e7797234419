/*
 * Carries the outcome of a remote call as a status plus optional payload and error details. The
 * companion factories build each state and fill only the fields that fit its status, leaving the
 * rest null.
 */
package com.cymezo.core.fendalor.common.apicall

import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.HttpException

data class ApiCallState<T>(
    val status: Status,
    val data: T? = null,
    val apiError: String? = null,
    val error: String? = null,
    val httpException: HttpException? = null
) {

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING,
        SESSION_EXPIRED
    }

    companion object {
        fun <T> success(data: T?): ApiCallState<T> {
            return ApiCallState(Status.SUCCESS, data = data)
        }

        fun <T> error(error: String, data: T?): ApiCallState<T> {
            return ApiCallState(Status.ERROR, data = data, error = error)
        }

        /**
         * Reports ERROR with the HTTP exception kept but the error text left null, so callers must
         * check httpException to tell this apart from error().
         */
        fun <T> apiError(httpException: HttpException?): ApiCallState<T> {
            return ApiCallState(Status.ERROR, httpException = httpException)
        }


        fun <T> loading(data: T? = null): ApiCallState<T> {
            return ApiCallState(Status.LOADING, data = data)
        }

        fun <T> expiredSession(): ApiCallState<T> {
            return ApiCallState(Status.SESSION_EXPIRED)
        }

    }

    /**
     * Serializes this state to a JSON string with Gson, then parses that string into an org.json
     * object.
     */
    fun toJsonObject(): JSONObject {
        return JSONObject(Gson().toJson(this))
    }
}
