/*
 * Shows the share screen as Compose content under a FendalorFragment, with a fixed toolbar title
 * and colour applied on each resume. CompartirScreen receives a no-op callback and an
 * AnalyticsTracks built from the fragment's context. Every options item leads to a back press.
 * findTwitterClient queries activities for a plain-text intent and matches them against a fixed
 * list of package prefixes.
 */
package com.cymezo.core.fendalor.views.perfil

import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.tools.FendalorFragment

open class CompartirFragment : FendalorFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        setTitleToolbar(StringUtils.getString(R.string.ID_4400_compartir_titulo))
        setToolbarColor(ColorUtils.getColor(R.color.color_background_base_alt))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is emptied before the superclass call, so any items that call adds are kept.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The back press happens for every item, and the superclass result is still returned.
        requireActivity().onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return ComposeView(requireContext()).apply {

            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                // AnalyticsTracks is not wrapped in remember, so it is constructed again whenever
                // this lambda recomposes.
                CompartirScreen({}, AnalyticsTracks(requireContext()))
            }

        }

    }

    // Returns an intent bound to the first installed Twitter client, checked in order of preference.
    private fun findTwitterClient(): Intent? {
        val packages = arrayOf("com.twitter.android", "com.twidroid", "com.handmark.tweetcaster", "com.thedeck.android")

        val tweetIntent = Intent()
        tweetIntent.type = "text/plain"

        // MATCH_DEFAULT_ONLY limits the result to activities that accept the default category.
        val resolveInfoList = (activity as AppCompatActivity).packageManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY)

        // The prefix list is the outer loop, so its order decides the match. For example, if
        // com.twidroid appears before com.twitter.android in resolveInfoList, the
        // com.twitter.android activity is still returned.
        for (i in packages.indices) {
            for (resolveInfo in resolveInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                // startsWith also accepts any package whose name extends a listed one.
                if (packageName != null && packageName.startsWith(packages[i])) {
                    tweetIntent.setPackage(packageName)
                    return tweetIntent
                }
            }
        }

        return null
    }

}
