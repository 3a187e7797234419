/*
 * Click handler that passes its stored filter name to the callback.
 */
package com.cymezo.core.fendalor.views.presentaciones

class FilterSectionItemClick(
  private val onClick: (String) -> Unit,
  private val filterName: String,
) : () -> Unit {

  override fun invoke() = onClick(filterName)
}
