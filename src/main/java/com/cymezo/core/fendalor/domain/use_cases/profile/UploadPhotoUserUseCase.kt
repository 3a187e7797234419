/*
 * Uploads a picked image as the user's avatar: the URI is resolved to a file, compressed, sent as
 * a JPEG multipart part to the avatar web service, and the returned "url" is saved as the user's
 * photo setting and returned. Any other outcome yields an empty string. A "userUpdated" event
 * reaches Flutter either way. The base class runs this on the IO dispatcher.
 */
package com.cymezo.core.fendalor.domain.use_cases.profile

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.settings.FlutterEventFromCoreManager
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.google.gson.JsonObject
import id.zelory.compressor.Compressor
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadPhotoUserUseCase(
    val context: Context,
    val fendalorWS: FendalorWS,
    val coreApi: CoreApi
) : BackgroundExecutingUseCase<UploadPhotoUserUseCaseParams, String>() {

    override suspend fun executeInBackground(request: UploadPhotoUserUseCaseParams): String {
        // Stays empty unless the response carries "url"; the empty string is the failure result.
        var photoUser = ""
        // obtain image file from imageUri
        val file: File = UriUtils.uri2File(request.imageUri)
        // Conversion and compression sit outside the try, so their exceptions reach the caller
        // without the toast.
        val compressedImageFile: File = Compressor.compress(context, file)
        val requestFile: RequestBody =
            compressedImageFile.asRequestBody("image/jpeg".toMediaType())
        val body: MultipartBody.Part = MultipartBody.Part.createFormData(
            "image_file", "temp.jpeg", requestFile
        )
        try {
            var urlApiRestService = fendalorWS.getUrlWebService(
                "/services/rest/perfilusuario/uploadAvatar.json"
            )
            val result: JsonObject = coreApi.uploadPhoto(
                urlApiRestService,
                body
            ) as JsonObject
            val jUrl = result.get("url")
            if (null != jUrl) {
                photoUser = jUrl.asString
                SettingsConstants.setPhotoUser(this.context, photoUser)
                FlutterEventFromCoreManager.postEvent("userUpdated", null)
                return photoUser
            }

        } catch (exception: Exception) {
            ToastUtils.showLong(R.string.ID_4100_error_llamada_ws, 1)
        }

        // Reached when "url" was absent or the call threw; photoUser is still empty here.
        FlutterEventFromCoreManager.postEvent("userUpdated", null)
        return photoUser
    }
}
