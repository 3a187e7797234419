// Stand-in for androidx.fragment:fragment-compose (not served): AndroidFragment shows a fragment
// inside Compose (AndroidView holding a FragmentContainerView); rememberFragmentState keeps the
// fragment's saved state while it is out of the composition.
package androidx.fragment.compose

import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView

class FragmentState internal constructor(internal val state: MutableState<Fragment.SavedState?>)

@Composable
fun rememberFragmentState(): FragmentState {
    val state = rememberSaveable { mutableStateOf<Fragment.SavedState?>(null) }
    return remember(state) { FragmentState(state) }
}

/**
 * Unlike the fragment-compose AndroidFragment, this stub has no onUpdate callback, so a caller
 * never gets the created fragment back.
 */
@Composable
fun <T : Fragment> AndroidFragment(
    clazz: Class<T>,
    modifier: Modifier = Modifier,
    fragmentState: FragmentState = rememberFragmentState(),
    arguments: Bundle = Bundle.EMPTY,
) {
    val context = LocalContext.current
    // This stub always uses the hosting activity's supportFragmentManager; the library uses a
    // parent fragment's childFragmentManager when the composable sits inside a fragment.
    val fragmentManager = remember(context) {
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<FragmentActivity>().first().supportFragmentManager
    }
    val containerId = rememberSaveable { mutableIntStateOf(View.generateViewId()) }.intValue
    val container = remember(containerId) { FragmentContainerView(context).apply { id = containerId } }
    AndroidView({ container }, modifier)
    DisposableEffect(fragmentManager, clazz, fragmentState) {
        val fragment = fragmentManager.findFragmentById(containerId)
            ?.also { fragmentManager.onContainerAvailable(container) }
            ?: fragmentManager.fragmentFactory.instantiate(context.classLoader, clazz.name).apply {
                setInitialSavedState(fragmentState.state.value)
                setArguments(arguments)
                fragmentManager.beginTransaction().setReorderingAllowed(true)
                    .add(container, this, "$containerId").commitNow()
            }
        onDispose {
            if (!fragmentManager.isStateSaved) {
                fragmentState.state.value = fragmentManager.saveFragmentInstanceState(fragment)
                fragmentManager.beginTransaction().remove(fragment).commitNow()
            }
        }
    }
}
