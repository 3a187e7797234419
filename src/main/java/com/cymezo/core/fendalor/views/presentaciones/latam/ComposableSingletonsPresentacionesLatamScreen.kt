/*
 * Holds the composable lambdas for the presentations lazy list: a padded title and two 16 dp
 * spacers. Each lambda is a val on a single object, so every list that uses them gets the same
 * instance rather than a new lambda.
 */
package com.cymezo.core.fendalor.views.presentaciones.latam

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.lightContentHigh

internal object ComposableSingletonsPresentacionesLatamScreen {

	internal val titleItem: @Composable LazyItemScope.() -> Unit = @Composable {
		// The title text is read with StringUtils.getString and a resource id rather than through
		// a Compose resource call.
		val title = StringUtils.getString(R.string.ID_2100_presentaciones)
		Text(
			text = title,
			modifier = Modifier.padding(horizontal = 16.dp),
			style = fendalorTypography.titleMedium,
			color = lightContentHigh
		)
	}

	/**
	 * Adds a 16 dp vertical gap. otherSpacerItem draws the same gap as a separate instance.
	 */
	internal val spacerItem: @Composable LazyItemScope.() -> Unit = @Composable {
		Spacer(Modifier.height(16.dp))
	}

	/**
	 * This is a separate val so the list can place a second gap.
	 */
	internal val otherSpacerItem: @Composable LazyItemScope.() -> Unit = @Composable {
		Spacer(Modifier.height(16.dp))
	}

}
