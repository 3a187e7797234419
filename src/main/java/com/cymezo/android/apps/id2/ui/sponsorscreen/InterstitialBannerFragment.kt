/*
 * Inflates a layout holding a banner view and, once the host activity exists, asks the inherited
 * getBanners for "/Sponsor" banners with no config. When a banner arrives, it tells the host
 * InterstitialActivity whether that banner is a video. rootView is set in onCreateView and read in
 * onActivityCreated, so that order of calls is required. The host must be an InterstitialActivity
 * or the cast fails.
 */
package com.cymezo.android.apps.id2.ui.sponsorscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cymezo.android.apps.id2.R
import com.cymezo.core.fendalor.ads.BannerView
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.tools.FendalorFragment

class InterstitialBannerFragment : FendalorFragment() {

    var rootView: View? = null

    companion object {
        /**
         * TAG used to debug Android logs from this fragment.
         */
        const val TAG = "InterstitialBannerFragment"

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_interstitial_banner, container, false)
        return rootView
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val fragment = this

        val bv = rootView?.findViewById<BannerView?>(R.id.banner_view)
        if (bv != null) {
            val config = null
            // The callback can run after the fragment is detached, so it first checks isAdded and
            // context and drops the result if either fails. A null banner is reported as not a
            // video.
            getBanners(bv, "/Sponsor", config, bv@ { banner ->
                if (!fragment.isAdded || fragment.context == null) {
                    // fragment doesn't exist anymore
                    LogFendalor.d(TAG, "Banner not drawed because fragment is not added")
                    return@bv
                }

                (fragment.activity as InterstitialActivity).onBannerLoaded(banner?.isVideo ?: false)
            })
        }
    }
}
