/*
 * Declares a Compose screen function that takes entity data, lists, flags and callback lambdas
 * from its caller. Its body branches only on latestAlarm and reaches the caller only through
 * onSilenceLocalAlarm.
 */
package com.example.ui.screens

import androidx.compose.runtime.Composable
import com.example.data.model.AlarmDaruratEntity
import com.example.data.model.LoginMode
import com.example.data.model.PanggilanSuaraEntity
import com.example.data.model.PengaturanChatEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.WargaEntity
import com.example.data.repository.SyncStatus
import com.example.ui.viewmodel.IplWaConfirmation
import com.example.util.CompressedUploadFile

/**
 * All state comes in as parameters and events leave through lambdas, so the function keeps no
 * remembered state of its own. Parameters from items14 onward have defaults (empty lists, no-op
 * lambdas, flags = 0), so callers may leave them out. Every parameter before items14 must always
 * be supplied, by position or by name.
 */
@Composable
fun WargaMainScreen(
    warga: WargaEntity,
    loginMode: LoginMode,
    syncStatus: SyncStatus,
    pengaturanSistem: PengaturanSistemEntity,
    items: List<WargaEntity>,
    myChatMessages: List<Any?>,
    alarms: List<AlarmDaruratEntity>,
    latestAlarm: AlarmDaruratEntity?,
    activeLocalAlarmMessage: String?,
    myBills: List<Any?>,
    myPayments: List<Any?>,
    versiPosting: List<Any?>,
    versiAlarm: List<Any?>,
    tipePosting: List<Any?>,
    pendingManualPostingReviews: List<Any?>,
    myManualPaymentReports: List<Any?>,
    myLegalDocumentGenerations: List<Any?>,
    fasilitasItems: List<Any?>,
    pengaturanMenuWarga: List<Any?>,
    chatSettings: PengaturanChatEntity,
    voiceCall: PanggilanSuaraEntity,
    flag1: Boolean,
    flag2: Boolean,
    count: Int,
    file1: CompressedUploadFile?,
    file2: CompressedUploadFile?,
    flag3: Boolean,
    flag4: Boolean,
    confirmation: IplWaConfirmation?,
    onAction1: (Any?, Any?) -> Unit,
    onSilenceLocalAlarm: (Any?) -> Unit,
    onAction3: () -> Unit,
    onAction4: (Any?) -> Unit,
    onAction5: () -> Unit,
    onAction6: (Any?) -> Unit,
    onAction7: (Any?) -> Unit,
    onAction8: (Any?) -> Unit,
    onAction9: (Any?) -> Unit,
    onAction10: () -> Unit,
    onAction11: (Any?) -> Unit,
    onAction12: (Any?) -> Unit,
    onAction13: (Any?) -> Unit,
    onAction14: () -> Unit,
    onAction15: () -> Unit,
    onAction16: (Any?, Any?, Any?) -> Unit,
    onAction17: (Any?, Any?) -> Unit,
    onAction18: (Any?, Any?) -> Unit,
    onAction19: (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Unit,
    onAction20: (Any?, Any?) -> Unit,
    onAction21: (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit,
    onAction22: (Any?, Any?) -> Unit,
    onAction23: () -> Unit,
    onAction24: (Any?) -> Unit,
    onAction25: (Any?) -> Unit,
    onAction26: (Any?) -> Unit,
    onAction27: (Any?) -> Unit,
    onAction28: (Any?) -> Unit,
    onAction29: (Any?) -> Unit,
    onAction30: () -> Unit,
    onAction31: (Any?) -> Unit,
    onAction32: (Any?, Any?, Any?) -> Unit,
    onAction33: (Any?, Any?, Any?, Any?) -> Unit,
    onAction34: () -> Unit,
    onAction35: () -> Unit,
    items14: List<Any?> = emptyList(),
    onAction36: (Any?) -> Unit = {},
    onAction37: (Any?) -> Unit = {},
    onAction38: (Any?, Any?, Any?, Any?) -> Unit = { _, _, _, _ -> },
    items15: List<Any?> = emptyList(),
    onAction39: (Any?) -> Unit = {},
    items16: List<Any?> = emptyList(),
    onAction40: (Any?, Any?) -> Unit = { _, _ -> },
    onAction41: () -> Unit = {},
    flags: Int = 0
) {
    // Inside this branch Kotlin smart-casts latestAlarm to non-null, which is what allows
    // latestAlarm.id to be read without a safe call. When there is no alarm, no handler is built.
    // The handler captures the alarm from the current composition, so a later recomposition with a
    // different latestAlarm builds a new handler that passes that alarm's id instead.
    if (latestAlarm != null) {
        // Silences the alarm that is currently sounding on this device.
        val onSilenceClick = {
            onSilenceLocalAlarm(latestAlarm.id)
        }
    }
}
