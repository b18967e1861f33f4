package com.example.ui.viewmodel

import com.example.data.model.WargaEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hasil null diabaikan selama sesi masih login, sehingga currentUser hanya dikosongkan
 * setelah sesi tidak lagi login.
 */
class MainViewModelCurrentUserCollector(private val viewModel: MainViewModel) : FlowCollector<WargaEntity?> {
    override suspend fun emit(result: WargaEntity?) {
        // A null result while still logged in keeps the last known user, so it is only cleared
        // once logged out.
        if (result != null || !viewModel.session.value.isLoggedIn) {
            viewModel._currentUser.value = result
        }
    }
}
