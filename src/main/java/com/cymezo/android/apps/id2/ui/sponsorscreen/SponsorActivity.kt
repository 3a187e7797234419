package com.cymezo.android.apps.id2.ui.sponsorscreen

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class SponsorActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before setContent so SponsorScreen draws behind the system
        // bars.
        enableEdgeToEdge()
        setContent {
            SponsorScreen()
        }
    }
}
