/*
 * Carries the logout option; by default the server logout request is sent.
 */
package com.cymezo.core.fendalor.domain.use_cases.profile

data class LogOutUseCaseParams(val shouldSendLogoutApiRequest: Boolean = true){

}
