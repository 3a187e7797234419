/*
 * Input for the avatar upload; imageUri defaults to null.
 */
package com.cymezo.core.fendalor.domain.use_cases.profile

import android.net.Uri

data class UploadPhotoUserUseCaseParams(val imageUri: Uri? = null)
