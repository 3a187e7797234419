/*
 * Changes the user's password through the profile repository and, if it is accepted, stores the
 * new one in the loginPrefs preferences before returning the repository's message.
 */
package com.cymezo.core.fendalor.domain.use_cases.profile

import android.content.Context

import com.cymezo.core.fendalor.domain.profile.IProfileRepository
import com.cymezo.core.fendalor.domain.profile.usecase_params.ChangePasswordData
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase

class ChangePasswordUseCase(
    val profielRository: IProfileRepository,
    val context: Context
) : BackgroundExecutingUseCase<ChangePasswordData, String>() {

    override suspend fun executeInBackground(request: ChangePasswordData): String {
        val result = profielRository.changePassword(
            request.oldPassword,
            request.newPassword
        )

        // A result of 0 aborts with the message as the exception text, so the stored preferences
        // stay unchanged.
        if (result.result == 0) {
            throw ChangePasswordException(result.message)
        }

        val sharedPreferences = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
        // apply writes asynchronously, so the message is returned without waiting for the write.
        sharedPreferences.edit()
            .putString("password", request.newPassword).apply()

        return result.message
    }
}
