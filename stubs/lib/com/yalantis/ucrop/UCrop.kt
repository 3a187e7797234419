// Stand-in for uCrop (com.yalantis.ucrop, not served): UCrop starts UCropActivity for a result
// (REQUEST_CROP); that activity has no cropping UI: it cuts the centre of the source image to the
// aspect ratio asked, writes it as JPEG to the destination and returns RESULT_OK.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle

class UCrop private constructor(private val source: Uri, private val destination: Uri) {
    private var aspectX = 0f
    private var aspectY = 0f

    fun withAspectRatio(x: Float, y: Float) = apply { aspectX = x; aspectY = y }

    fun start(activity: Activity) {
        val intent = Intent(activity, UCropActivity::class.java)
            .putExtra("source", source).putExtra("destination", destination)
            .putExtra("aspectX", aspectX).putExtra("aspectY", aspectY)
        activity.startActivityForResult(intent, REQUEST_CROP)
    }

    companion object {
        const val REQUEST_CROP = 69

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)
    }
}

class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val destination = intent.getParcelableExtra<Uri>("destination")!!
        try {
            val image = contentResolver.openInputStream(intent.getParcelableExtra("source")!!)
                .use { BitmapFactory.decodeStream(it) }!!
            val ratio = intent.getFloatExtra("aspectX", 0f) / intent.getFloatExtra("aspectY", 0f)
            var width = image.width
            var height = image.height
            if (ratio.isFinite() && ratio > 0) {
                if (width > height * ratio) width = (height * ratio).toInt() else height = (width / ratio).toInt()
            }
            val cropped = Bitmap.createBitmap(image, (image.width - width) / 2, (image.height - height) / 2, width, height)
            contentResolver.openOutputStream(destination)!!.use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK, Intent().putExtra("com.yalantis.ucrop.OutputUri", destination))
        } catch (e: Exception) {
            // This stub reports failures as RESULT_CANCELED with no error extra, while uCrop
            // returns its RESULT_ERROR code and the throwable, so callers here cannot tell a
            // failure from a cancel.
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
