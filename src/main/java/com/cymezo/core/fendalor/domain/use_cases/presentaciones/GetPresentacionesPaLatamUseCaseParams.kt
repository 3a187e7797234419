/*
 * Request for the Latam use case: product id plus a loader-selecting type code.
 */
package com.cymezo.core.fendalor.domain.use_cases.presentaciones

data class GetPresentacionesPaLatamUseCaseParams(
    val productId: Int,
    val productType: Int,
)
