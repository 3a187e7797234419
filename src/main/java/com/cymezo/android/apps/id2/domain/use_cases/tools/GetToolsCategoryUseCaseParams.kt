/*
 * Carries the category id, whose sign picks which tools GetToolsByCategoryUseCase returns.
 */
package com.cymezo.android.apps.id2.domain.use_cases.tools

data class GetToolsCategoryUseCaseParams(val categogyId: Int, val seeAll: Boolean)
