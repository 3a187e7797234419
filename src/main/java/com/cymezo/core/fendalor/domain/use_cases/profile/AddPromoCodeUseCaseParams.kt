/*
 * Holds the promo code that AddPromoCodeUseCase submits as given.
 */
package com.cymezo.core.fendalor.domain.use_cases.profile

data class AddPromoCodeUseCaseParams(
    val promoCode: String
)
