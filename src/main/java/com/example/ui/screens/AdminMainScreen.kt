/*
 * Holds no records itself: every list, setting and action arrives as a parameter and is handed on
 * to the screen of the selected tab. Only two values are local: the selected tab index and whether
 * the panic dialog is open. Changing tabs starts a LaunchedEffect that reports the tab's label
 * through onTrackPageAccess, and the when block picks which admin screen is composed. The
 * administrator flag is derived once from the user's role and passed only to the tabs that receive
 * delete callbacks.
 */
package com.example.ui.screens

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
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
import com.example.data.model.UserRole
import com.example.data.model.WargaEntity
import com.example.data.repository.SyncStatus
import com.example.ui.components.ActiveAlarmBanner
import com.example.ui.components.TriggerPanicAlarmDialog
import com.example.ui.theme.ariaDanger
import com.example.ui.theme.ariaGoldLight
import com.example.ui.theme.ariaNavy
import com.example.util.CompressedUploadFile

// Dashboard of the pengurus/admin: top bar with the panic button and logout, the active alarm
// banner, and one tab per admin screen. The parameters are those MainActivity.kt's AdminContent
// passes; each tab hands its screen the data and callbacks it needs.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminMainScreen(
    currentUser: WargaEntity,
    syncStatus: SyncStatus,
    allWarga: List<WargaEntity>,
    allIpl: List<TransaksiIplEntity>,
    allKas: List<KasKeuanganEntity>,
    settings: PengaturanSistemEntity,
    infoIklan: List<InfoIklanEntity>,
    riwayatLogin: List<RiwayatLoginEntity>,
    riwayatAkses: List<RiwayatAksesEntity>,
    riwayatUbahPassword: List<RiwayatUbahPasswordEntity>,
    latestAlarm: AlarmDaruratEntity?,
    kasPengajian: List<KasPengajianEntity>,
    pengurusPengajian: List<PengurusPengajianEntity>,
    jadwalPengajian: List<JadwalPengajianEntity>,
    arisanPeserta: List<ArisanPesertaEntity>,
    arisanRiwayat: List<ArisanRiwayatEntity>,
    pengaturanChat: PengaturanChatEntity,
    chatBapak: List<ChatBapakEntity>,
    chatIbuIbu: List<ChatIbuIbuEntity>,
    panggilanSuara: List<PanggilanSuaraEntity>,
    newPendingIplBanner: String?,
    iplEditSuccessBanner: String?,
    compressedKas: CompressedUploadFile?,
    compressedAdminIpl: CompressedUploadFile?,
    onDismissPendingIplBanner: () -> Unit,
    onDismissIplEditBanner: () -> Unit,
    onTrackPageAccess: (String, String) -> Unit,
    onPrepareKasAttachment: (Uri) -> Unit,
    onClearKasAttachment: () -> Unit,
    onPrepareAdminIplAttachment: (Uri) -> Unit,
    onClearAdminIplAttachment: () -> Unit,
    onAdminSaveKas: (Int, String, String, String, Double, String, String, String?) -> Unit,
    onAdminDeleteKas: (Int) -> Unit,
    onAdminVerifyIpl: (TransaksiIplEntity) -> Unit,
    onAdminRejectIpl: (TransaksiIplEntity) -> Unit,
    onAdminDeleteIpl: (Int) -> Unit,
    onAdminSubmitIplForWarga: (WargaEntity, String, Double, Double, Double, String, String, String, String, Int, String?, String?, Boolean) -> Unit,
    onAdminSaveWarga: (WargaEntity) -> Unit,
    onAdminSaveIbuIbu: (Int, String, String, String, Boolean, String, Boolean, String, String) -> Unit,
    onAdminDeleteWarga: (Int) -> Unit,
    onAdminSaveSettings: (PengaturanSistemEntity) -> Unit,
    onAdminSavePengaturanChat: (PengaturanChatEntity) -> Unit,
    onAdminDeleteChatMessage: (String, Int) -> Unit,
    onAdminSaveInfoIklan: (InfoIklanEntity) -> Unit,
    onAdminNotifyInfoIklan: (InfoIklanEntity) -> Unit,
    onAdminDeleteInfoIklan: (Int) -> Unit,
    onSaveKasPengajian: (KasPengajianEntity) -> Unit,
    onDeleteKasPengajian: (Int) -> Unit,
    onShareKasPengajianReport: (List<KasPengajianEntity>) -> Unit,
    onSavePengurusPengajian: (PengurusPengajianEntity) -> Unit,
    onDeletePengurusPengajian: (Int) -> Unit,
    onSaveJadwalPengajian: (JadwalPengajianEntity) -> Unit,
    onDeleteJadwalPengajian: (Int) -> Unit,
    onSaveArisanPeserta: (ArisanPesertaEntity) -> Unit,
    onDeleteArisanPeserta: (Int) -> Unit,
    onRecordArisanWinner: (ArisanPesertaEntity, String, Int) -> Unit,
    onToggleArisanPaid: (ArisanPesertaEntity) -> Unit,
    onResetArisanCycle: () -> Unit,
    onTriggerPanicAlarm: (String) -> Unit,
    onSilenceAlarmOnThisDevice: (Int) -> Unit,
    onStopAlarmGlobally: () -> Unit,
    onChangeOwnPassword: (String, String, String, () -> Unit) -> Unit,
    onLogout: () -> Unit
) {
    // rememberSaveable keeps the open tab across rotation and recreation. mutableIntStateOf stores
    // the Int without boxing. Index 0 is "IPL Warga", the tab shown first.
    val selectedTabState = rememberSaveable { mutableIntStateOf(0) }
    // Plain remember, unlike the tab index, so an open panic dialog is closed again if the
    // activity is recreated.
    val showPanicDialogState = remember { mutableStateOf(false) }
    // The position in this list is the tab's meaning. It labels the Tab, keys the when branches,
    // names the tracked page and forms the nav_admin_$index test tag. Reordering it means
    // reordering the when branches to match.
    val tabNames = listOf(
        "IPL Warga",
        "Kas RT",
        "Data Warga",
        "Pengajian & Arisan",
        "Chat & Telepon",
        "Log Aktivitas",
        "Pengaturan",
        "Info & Iklan"
    )

    // Like the resident shell, every tab opened (the first one included) is recorded.
    LaunchedEffect(selectedTabState.intValue) {
        // The effect is keyed on the index, so it runs on first composition and after each change,
        // but not when the current tab is tapped again. Selecting index 1 sends "Kas RT" with
        // "Pengurus membuka menu Kas RT". After recreation the restored index enters composition
        // anew and is reported again.
        val label = tabNames[selectedTabState.intValue]
        onTrackPageAccess(label, "Pengurus membuka menu $label")
    }

    // The dialog is composed only while the flag is true. On trigger, the chosen jenis is passed
    // to onTriggerPanicAlarm first, and the dialog is closed after.
    if (showPanicDialogState.value) {
        TriggerPanicAlarmDialog(
            onTrigger = { jenis -> onTriggerPanicAlarm(jenis); setPanicDialogShown(showPanicDialogState, false) },
            onDismiss = { setPanicDialogShown(showPanicDialogState, false) }
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text("Dashboard Pengurus", style = MaterialTheme.typography.titleSmall)
                        // The role is shown as its raw stored string, not through UserRole.
                        // maxLines = 1 keeps a long name and sync label to a single line under the
                        // title.
                        Text("${currentUser.namaWarga} (${currentUser.role}) • ${syncStatus.label}", color = ariaGoldLight, style = MaterialTheme.typography.labelSmall, maxLines = 1)
                    }
                },
                actions = {
                    IconButton(onClick = { setPanicDialogShown(showPanicDialogState, true) }, modifier = Modifier.testTag("admin_panic_button")) {
                        Icon(Icons.Default.Warning, contentDescription = "Panic", tint = ariaDanger)
                    }
                    TextButton(onClick = onLogout) { Text("Keluar", color = Color.White) }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = ariaNavy, titleContentColor = Color.White)
            )
        }
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            // The banner appears only for an alarm that exists and whose statusAktif is true.
            // isRelatedToThisWarga is true when the current user triggered it. Silencing passes
            // this alarm's id and affects this device, while onMassStop calls the global stop.
            if (latestAlarm != null && latestAlarm.statusAktif) {
                ActiveAlarmBanner(
                    alarm = latestAlarm,
                    isRelatedToThisWarga = latestAlarm.pemicuWargaId == currentUser.id,
                    onSilenceOrClose = { onSilenceAlarmOnThisDevice(latestAlarm.id) },
                    onMassStop = onStopAlarmGlobally
                )
            }
            // selectedTabIndex must stay within tabNames' 8 entries, indices 0 to 7. Each tab's
            // onClick only changes the index, and the effect above does the logging.
            ScrollableTabRow(selectedTabIndex = selectedTabState.intValue) {
                tabNames.forEachIndexed { index, name ->
                    Tab(
                        selected = selectedTabState.intValue == index,
                        onClick = { setSelectedTab(selectedTabState, index) },
                        text = { Text(name) },
                        modifier = Modifier.testTag("nav_admin_$index")
                    )
                }
            }
            // weight(1f) gives the tab content all height left after the optional banner and the
            // tab row, so the screens below fill the rest of the page.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // One branch per tab, in the order of tabNames. A tab whose screen is not in yet
                // has no branch and stays empty.
                // Deleting is for the administrator alone, as MainViewModel.canDeleteRecords checks.
                val isAdministrator = UserRole.fromDb(currentUser.role) == UserRole.ADMINISTRATOR
                when (selectedTabState.intValue) {
                    // The IPL tab receives the admin's name, both one-shot banners with their
                    // dismiss callbacks, and the admin IPL attachment state with its prepare and
                    // clear callbacks. These are passed by position, so the argument order must
                    // match AdminIplScreen's parameters.
                    0 -> AdminIplScreen(
                        currentUser.namaWarga, isAdministrator, settings, allWarga, allIpl, newPendingIplBanner, iplEditSuccessBanner,
                        compressedAdminIpl, onDismissPendingIplBanner, onDismissIplEditBanner, onPrepareAdminIplAttachment,
                        onClearAdminIplAttachment, onAdminVerifyIpl, onAdminRejectIpl, onAdminDeleteIpl, onAdminSubmitIplForWarga
                    )
                    // Kas gets its own attachment state, separate from the IPL one, so an
                    // attachment prepared in one tab is not seen by the other.
                    1 -> AdminKasScreen(isAdministrator, allKas, compressedKas, onPrepareKasAttachment, onClearKasAttachment, onAdminSaveKas, onAdminDeleteKas)
                    // Named arguments here, unlike the positional calls in the other branches;
                    // both the resident save and the ibu-ibu save go to the same screen.
                    2 -> AdminWargaScreen(wargaList = allWarga, isAdministrator = isAdministrator, onSaveWarga = onAdminSaveWarga, onSaveIbuIbu = onAdminSaveIbuIbu, onDeleteWarga = onAdminDeleteWarga)
                    // Pengajian & Arisan also receives onAdminSaveSettings, the same callback as
                    // the Pengaturan tab, so system settings can be written from both places. No
                    // isAdministrator flag is passed to it.
                    3 -> AdminPengajianArisanScreen(
                        settings, allWarga, kasPengajian, pengurusPengajian, jadwalPengajian, arisanPeserta, arisanRiwayat,
                        onSaveKasPengajian, onDeleteKasPengajian, onShareKasPengajianReport, onSavePengurusPengajian, onDeletePengurusPengajian,
                        onSaveJadwalPengajian, onDeleteJadwalPengajian, onSaveArisanPeserta, onDeleteArisanPeserta, onRecordArisanWinner,
                        onToggleArisanPaid, onResetArisanCycle, onAdminSaveSettings
                    )
                    // The chat tab gets the admin's name and the administrator flag along with
                    // both chat lists and the voice call list; deleting a message goes through
                    // onAdminDeleteChatMessage.
                    4 -> AdminChatSettingsScreen(currentUser.namaWarga, isAdministrator, pengaturanChat, chatBapak, chatIbuIbu, panggilanSuara, onAdminSavePengaturanChat, onAdminDeleteChatMessage)
                    // The activity log tab only reads the three history lists and receives no
                    // callbacks.
                    5 -> AdminActivityLogScreen(riwayatLogin, riwayatAkses, riwayatUbahPassword)
                    // The settings screen gets the current settings and writes changes back only
                    // through onAdminSaveSettings.
                    6 -> AdminSettingsScreen(settings, onAdminSaveSettings)
                    // Info & Iklan saving, notifying and deleting are all passed in without the
                    // administrator flag.
                    7 -> AdminInfoIklanScreen(infoIklan, onAdminSaveInfoIklan, onAdminNotifyInfoIklan, onAdminDeleteInfoIklan)
                }
            }
        }
    }
}
