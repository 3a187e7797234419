/*
 * Shows a multi-select filter dialog of especialidades for the challenge list. It opens with the
 * current filter from the view state preselected. Closing the dialog only hides it. Applying hides
 * it and passes the chosen items to the view model's filterRetos.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.cymezo.android.apps.id2.R
import com.cymezo.core.fendalor.model.entities.Especialidad
import com.fendalor.uicomponents.profile.FilterDocAlertDialog
import com.fendalor.uicomponents.share.ISearchable

@Composable
internal fun RetosFilterDialog(
    especialidades: ArrayList<Especialidad>,
    viewModel: RetoViewModel,
    state: State<RetosViewState>,
    showFilter: MutableState<Boolean>
) {
  val titulo = stringResource(id = R.string.ID_5400_filter_challenges_title)
  val listAlertDialog = especialidades.toMutableList()
  // The copy is taken from state.value.filter, so items already in the active filter open as
  // selected.
  val selectedEspecialidad = state.value.filter.toMutableList()
  val onDismiss = remember { { _: List<ISearchable> -> showFilter.value = false } }
  val onConfirmation =
      remember(viewModel) {
        { selected: List<ISearchable> ->
          showFilter.value = false
          // The dialog is hidden first, then the list is filtered with the selection.
          viewModel.filterRetos(selected)
        }
      }
  FilterDocAlertDialog(
      title = titulo,
      items = listAlertDialog,
      selectedItems = selectedEspecialidad,
      multiSelection = true,
      onClose = onDismiss,
      onApply = onConfirmation)
}
