/*
 * Suspending pass-through to MainViewModel.saveCaturMatch, returning the entity the view model
 * gives back.
 */
package com.example

import com.example.data.model.PertandinganCaturEntity
import com.example.ui.viewmodel.MainViewModel

suspend fun saveCaturMatch(item: PertandinganCaturEntity, viewModel: MainViewModel): PertandinganCaturEntity {
    return viewModel.saveCaturMatch(item)
}
