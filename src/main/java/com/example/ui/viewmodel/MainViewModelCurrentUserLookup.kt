package com.example.ui.viewmodel

import com.example.data.local.UserSession
import com.example.data.model.WargaEntity

/** Mencari objek warga yang sedang login dari list warga, atau dari repository bila tidak ada di list. */
class MainViewModelCurrentUserLookup(private val viewModel: MainViewModel) {
    internal suspend operator fun invoke(sess: UserSession, list: List<WargaEntity>): WargaEntity? {
        var foundWarga: WargaEntity? = null
        // A wargaId of zero or less means no warga is tied to the session, so null is returned
        // without a repository lookup.
        if (sess.wargaId > 0) {
            foundWarga = list.find { it.id == sess.wargaId }
            if (foundWarga == null) {
                // Coba temukan melalui repository secara langsung.
                foundWarga = viewModel.repository.getWargaById(sess.wargaId)
            }
        }
        return foundWarga
    }
}
