/*
 * Carries the id of the alert that GetDocAlertUseCase loads.
 */
package com.cymezo.core.fendalor.domain.docalerts

data class GetDocAlertUseCaseParams(val docAlertId:Int) {
}
