/*
 * Shows a banner at the top of a web tools screen, filling it from the hosting ToolsWebActivity.
 * onCreateView stores the inflated layout in rootView, and onActivityCreated later reads it, so
 * that order of calls is required. If the activity carries a base64 banner image, the image is
 * decoded into the BannerView's ImageView, with an optional tap that opens bannerClick. Otherwise
 * getBanners is called with a path built from the activity's page.
 */
package com.cymezo.android.apps.id2.ui.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cymezo.android.apps.id2.R
import com.cymezo.core.fendalor.ads.BannerView
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.tools.FendalorFragment

class ToolsWebBannerFragment : FendalorFragment() {

    var rootView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_tools_web_banner, container, false)
        return rootView
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The `as` cast throws ClassCastException if this fragment is attached to any other
        // activity.
        val toolWebActivity = activity as ToolsWebActivity
        val bannerView = rootView?.findViewById<BannerView>(R.id.banner_view)
        if (bannerView != null) {
            if (toolWebActivity.bannerImg != null) {
                getBanner(bannerView, toolWebActivity.bannerImg, toolWebActivity.bannerClick)
            } else {
                // For a page value of "x" the path passed is "/Herramientas/x".
                getBanners(bannerView, "/Herramientas/" + toolWebActivity.page, null)
            }
        }
    }

    private fun getBanner(
        bannerView: BannerView, imgBanner: String?,
        clickUrl: String?
    ) {
        // The ImageView is made visible whenever imgBanner is non-null, even when decoding returns
        // null and no bitmap is set.
        val imageView = bannerView.getmImageView()
        if (imgBanner != null) {
            val imgBitmap = Utils.decodeB64(imgBanner)
            if (imgBitmap != null) {
                imageView.setImageBitmap(imgBitmap)
            }
            if (clickUrl != null) {
                imageView.setOnClickListener {
                    // The navigation property is read only at tap time, and the !! throws if it is
                    // null then.
                    navigation!!.goFendalorUrlDispatcher(
                        clickUrl,
                        resources.getString(R.string.title_acne),
                        "acne",
                        ""
                    )
                }
            }
            imageView.visibility = View.VISIBLE
        }
    }
}
