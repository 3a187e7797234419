/*
 * Reads every category from the tools data source between open and close. Each category becomes a
 * list item with its id converted to Int, its especialidad text and an empty description.
 */
package com.cymezo.android.apps.id2.domain.use_cases.tools

import com.cymezo.android.apps.id2.model.db.tools.ToolsDataSource
import com.cymezo.android.apps.id2.ui.tools.CalculadoraUiItem
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase

class GetToolsCategoriesUseCase constructor(
    private val toolsDataSource: ToolsDataSource
) : BackgroundExecutingUseCase<Unit, List<CalculadoraUiItem>>() {

    override suspend fun executeInBackground(request: Unit): List<CalculadoraUiItem> {
        toolsDataSource.open()
        val categories = toolsDataSource.getAllCategories()
        toolsDataSource.close()


       return categories.map {
            CalculadoraUiItem(it.id.toInt(), it.especialidad, "")
        }

    }

}
