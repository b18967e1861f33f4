package com.example

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.example.data.model.AlarmDaruratEntity
import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.ArisanRiwayatEntity
import com.example.data.model.ChatBapakEntity
import com.example.data.model.ChatIbuIbuEntity
import com.example.data.model.InfoIklanEntity
import com.example.data.model.JadwalPengajianEntity
import com.example.data.model.KasKeuanganEntity
import com.example.data.model.KasPengajianEntity
import com.example.data.model.PanggilanSuaraEntity
import com.example.data.model.PengaturanChatEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.PengurusPengajianEntity
import com.example.data.model.RiwayatAksesEntity
import com.example.data.model.RiwayatLoginEntity
import com.example.data.model.RiwayatUbahPasswordEntity
import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity
import com.example.data.repository.SyncStatus
import com.example.ui.screens.AdminMainScreen
import com.example.ui.viewmodel.MainViewModel
import com.example.util.CompressedUploadFile

// Content of the admin destination: reads the collected state and wires the screen's callbacks
// to the view model. Renders nothing while no user is logged in.
@Composable
internal fun AnimatedContentScope.AdminContent(
    viewModel: MainViewModel,
    currentUser: State<WargaEntity?>,
    syncStatus: State<SyncStatus>,
    allWarga: State<List<WargaEntity>>,
    allIpl: State<List<TransaksiIplEntity>>,
    allKas: State<List<KasKeuanganEntity>>,
    settings: State<PengaturanSistemEntity>,
    infoIklan: State<List<InfoIklanEntity>>,
    riwayatLogin: State<List<RiwayatLoginEntity>>,
    riwayatAkses: State<List<RiwayatAksesEntity>>,
    riwayatUbahPassword: State<List<RiwayatUbahPasswordEntity>>,
    latestAlarm: State<AlarmDaruratEntity?>,
    kasPengajian: State<List<KasPengajianEntity>>,
    pengurusPengajian: State<List<PengurusPengajianEntity>>,
    jadwalPengajian: State<List<JadwalPengajianEntity>>,
    arisanPeserta: State<List<ArisanPesertaEntity>>,
    arisanRiwayat: State<List<ArisanRiwayatEntity>>,
    pengaturanChat: State<PengaturanChatEntity>,
    chatBapak: State<List<ChatBapakEntity>>,
    chatIbuIbu: State<List<ChatIbuIbuEntity>>,
    panggilanSuara: State<List<PanggilanSuaraEntity>>,
    newPendingIplBanner: State<String?>,
    iplEditSuccessBanner: State<String?>,
    compressedKas: State<CompressedUploadFile?>,
    compressedAdminIpl: State<CompressedUploadFile?>,
    backStackEntry: NavBackStackEntry
) {
    currentUser.value?.let { admin ->
        AdminMainScreen(
            currentUser = admin,
            syncStatus = syncStatus.value,
            allWarga = allWarga.value,
            allIpl = allIpl.value,
            allKas = allKas.value,
            settings = settings.value,
            infoIklan = infoIklan.value,
            riwayatLogin = riwayatLogin.value,
            riwayatAkses = riwayatAkses.value,
            riwayatUbahPassword = riwayatUbahPassword.value,
            latestAlarm = latestAlarm.value,
            kasPengajian = kasPengajian.value,
            pengurusPengajian = pengurusPengajian.value,
            jadwalPengajian = jadwalPengajian.value,
            arisanPeserta = arisanPeserta.value,
            arisanRiwayat = arisanRiwayat.value,
            pengaturanChat = pengaturanChat.value,
            chatBapak = chatBapak.value,
            chatIbuIbu = chatIbuIbu.value,
            panggilanSuara = panggilanSuara.value,
            newPendingIplBanner = newPendingIplBanner.value,
            iplEditSuccessBanner = iplEditSuccessBanner.value,
            compressedKas = compressedKas.value,
            compressedAdminIpl = compressedAdminIpl.value,
            onDismissPendingIplBanner = remember(viewModel) { { viewModel.dismissPendingIplBanner() } },
            onDismissIplEditBanner = remember(viewModel) { { viewModel.dismissIplEditBanner() } },
            onTrackPageAccess = remember(viewModel) { { h: String, d: String -> viewModel.trackPageAccess(h, d) } },
            onPrepareKasAttachment = remember(viewModel) { { uri: Uri -> viewModel.prepareKasAttachment(uri) } },
            onClearKasAttachment = remember(viewModel) { { viewModel.clearKasAttachment() } },
            onPrepareAdminIplAttachment = remember(viewModel) { { uri: Uri -> viewModel.prepareAdminIplAttachment(uri) } },
            onClearAdminIplAttachment = remember(viewModel) { { viewModel.clearAdminIplAttachment() } },
            onAdminSaveKas = remember(viewModel) { { id: Int, tgl: String, jenis: String, kat: String, jml: Double, ket: String, lbl: String, existing: String? -> viewModel.adminSaveKas(id, tgl, jenis, kat, jml, ket, lbl, existing) } },
            onAdminDeleteKas = remember(viewModel) { { id: Int -> viewModel.adminDeleteKas(id) } },
            onAdminVerifyIpl = remember(viewModel) { { item: TransaksiIplEntity -> viewModel.adminVerifyIpl(item) } },
            onAdminRejectIpl = remember(viewModel) { { item: TransaksiIplEntity -> viewModel.adminRejectIpl(item) } },
            onAdminDeleteIpl = remember(viewModel) { { id: Int -> viewModel.adminDeleteIpl(id) } },
            onAdminSubmitIplForWarga = remember(viewModel) { { w: WargaEntity, per: String, kmn: Double, smp: Double, sos: Double, mtd: String, st: String, ptg: String, ket: String, exId: Int, exBukti: String?, exTgl: String?, strictEdit: Boolean -> viewModel.adminSubmitIplForWarga(w, per, kmn, smp, sos, mtd, st, ptg, ket, exId, exBukti, exTgl, strictEdit) } },
            onAdminSaveWarga = remember(viewModel) { { w: WargaEntity -> viewModel.adminSaveWarga(w) } },
            onAdminSaveIbuIbu = remember(viewModel) { { id: Int, rumah: String, namaIbu: String, tlpIbu: String, pengajian: Boolean, jabatan: String, arisan: Boolean, hash: String, real: String -> viewModel.adminSaveIbuIbu(id, rumah, namaIbu, tlpIbu, pengajian, jabatan, arisan, hash, real) } },
            onAdminDeleteWarga = remember(viewModel) { { id: Int -> viewModel.adminDeleteWarga(id) } },
            onAdminSaveSettings = remember(viewModel) { { s: PengaturanSistemEntity -> viewModel.adminSaveSettings(s) } },
            onAdminSavePengaturanChat = remember(viewModel) { { cfg: PengaturanChatEntity -> viewModel.adminSavePengaturanChat(cfg) } },
            onAdminDeleteChatMessage = remember(viewModel) { { grupMode: String, id: Int -> viewModel.adminDeleteChatMessage(grupMode, id) } },
            onAdminSaveInfoIklan = remember(viewModel) { { info: InfoIklanEntity -> viewModel.adminSaveInfoIklan(info) } },
            onAdminNotifyInfoIklan = remember(viewModel) { { info: InfoIklanEntity -> viewModel.adminNotifyInfoIklan(info) } },
            onAdminDeleteInfoIklan = remember(viewModel) { { id: Int -> viewModel.adminDeleteInfoIklan(id) } },
            onSaveKasPengajian = remember(viewModel) { { k: KasPengajianEntity -> viewModel.saveKasPengajian(k) } },
            onDeleteKasPengajian = remember(viewModel) { { id: Int -> viewModel.deleteKasPengajian(id) } },
            onShareKasPengajianReport = remember(viewModel) { { list: List<KasPengajianEntity> -> viewModel.shareKasPengajianReport(list) } },
            onSavePengurusPengajian = remember(viewModel) { { p: PengurusPengajianEntity -> viewModel.savePengurusPengajian(p) } },
            onDeletePengurusPengajian = remember(viewModel) { { id: Int -> viewModel.deletePengurusPengajian(id) } },
            onSaveJadwalPengajian = remember(viewModel) { { j: JadwalPengajianEntity -> viewModel.saveJadwalPengajian(j) } },
            onDeleteJadwalPengajian = remember(viewModel) { { id: Int -> viewModel.deleteJadwalPengajian(id) } },
            onSaveArisanPeserta = remember(viewModel) { { p: ArisanPesertaEntity -> viewModel.saveArisanPeserta(p) } },
            onDeleteArisanPeserta = remember(viewModel) { { id: Int -> viewModel.deleteArisanPeserta(id) } },
            onRecordArisanWinner = remember(viewModel) { { w: ArisanPesertaEntity, per: String, tot: Int -> viewModel.recordArisanWinner(w, per, tot) } },
            onToggleArisanPaid = remember(viewModel) { { p: ArisanPesertaEntity -> viewModel.toggleArisanPaid(p) } },
            onResetArisanCycle = remember(viewModel) { { viewModel.resetArisanCycle() } },
            onTriggerPanicAlarm = remember(viewModel) { { jenis: String -> viewModel.triggerPanicAlarm(jenis) } },
            onSilenceAlarmOnThisDevice = remember(viewModel) { { id: Int -> viewModel.silenceAlarmOnThisDevice(id) } },
            onStopAlarmGlobally = remember(viewModel) { { viewModel.stopAlarmGlobally() } },
            onChangeOwnPassword = remember(viewModel) { { oldP: String, newP: String, confP: String, onSuccess: () -> Unit -> viewModel.changeOwnPassword(oldP, newP, confP, onSuccess) } },
            onLogout = remember(viewModel) { { viewModel.logout() } }
        )
    }
}
