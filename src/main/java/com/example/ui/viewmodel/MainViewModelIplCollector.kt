/*
 * Watches IPL transactions and, for an admin session, shows a banner for the first payment that is
 * newly awaiting verification compared with the previous emission. The pending id set is stored on
 * the view model after every emission, whatever the login mode.
 */
package com.example.ui.viewmodel

import com.example.data.model.LoginMode
import com.example.data.model.TransaksiIplEntity
import kotlinx.coroutines.flow.FlowCollector

class MainViewModelIplCollector(private val viewModel: MainViewModel) : FlowCollector<List<TransaksiIplEntity>> {
    override suspend fun emit(list: List<TransaksiIplEntity>) {
        val pendingList = list.filter { it.statusBayar == "Menunggu Verifikasi" }
        val pendingIds = pendingList.map { it.id }.toSet()
        val prev = viewModel.previousPendingIplIds
        // On the first emission prev is null, so payments that are already pending only seed the
        // set and raise no banner.
        if (prev != null) {
            val sess = viewModel.session.value
            if (sess.loginMode == LoginMode.ADMIN) {
                val newIds = pendingIds - prev
                if (newIds.isNotEmpty()) {
                    val newestIpl = list.firstOrNull { it.id in newIds }
                    if (newestIpl != null) {
                        viewModel._newPendingIplBanner.value = "Pembayaran IPL baru dari Blok ${newestIpl.nomorRumah} (${newestIpl.namaWarga}) - ${newestIpl.periode}"
                    }
                }
            }
        }
        viewModel.previousPendingIplIds = pendingIds
    }
}
