/*
 * Builds the admin resident screen in Jetpack Compose and holds small read and write helpers for
 * the arisan and pengajian dialogs. AdminWargaScreen keeps the search text, selected tab, the
 * entity being edited and the dialog flags, then filters wargaList by them. Edits go through
 * WargaFormDialog or IbuIbuFormDialog, whose results go to the caller's callbacks. The list
 * section gets the state holders themselves and changes them directly. The helper functions each
 * wrap a single MutableState, and the arisan settings fields and save button pass those holders on
 * rather than their values.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.JadwalPengajianEntity
import com.example.data.model.KasPengajianEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.PengurusPengajianEntity
import com.example.data.model.WargaEntity
import com.example.ui.theme.ariaNavy

/**
 * Saving and deleting are left entirely to the callbacks, and this screen only decides which
 * dialog is open and which entity it starts from. openIbuIbuInitially is read only as the starting
 * value of the mother form flag, so changing it after the first composition does not reopen the
 * form.
 */
@Composable
fun AdminWargaScreen(
    wargaList: List<WargaEntity>,
    isAdministrator: Boolean,
    openIbuIbuInitially: Boolean = false,
    onConsumeOpenIbuIbu: () -> Unit = {},
    onSaveWarga: (WargaEntity) -> Unit,
    onSaveIbuIbu: (
        id: Int,
        rumah: String,
        namaIbu: String,
        tlpIbu: String,
        pengajian: Boolean,
        jabatan: String,
        arisan: Boolean,
        hash: String,
        real: String,
    ) -> Unit,
    onDeleteWarga: (Int) -> Unit,
) {
    // Search text and tab use rememberSaveable, so they survive activity recreation. The editing
    // entities and form flags use plain remember and return to null or false when the activity is
    // recreated.
    val searchQueryState = rememberSaveable { mutableStateOf("") }
    val searchQuery by searchQueryState
    val selectedTabState = rememberSaveable { mutableStateOf("Semua") }
    val selectedTab by selectedTabState
    val editingWargaState = remember { mutableStateOf<WargaEntity?>(null) }
    var editingWarga by editingWargaState
    val showWargaFormState = remember { mutableStateOf(false) }
    var showWargaForm by showWargaFormState
    val editingIbuState = remember { mutableStateOf<WargaEntity?>(null) }
    var editingIbu by editingIbuState
    // There is no remember key, so only the first composition's value of openIbuIbuInitially
    // counts.
    val showIbuFormState = remember { mutableStateOf(openIbuIbuInitially) }
    var showIbuForm by showIbuFormState

    // This runs directly during composition, not in an effect, so it fires again on every
    // recomposition for as long as the caller keeps passing true. The form is already open because
    // its flag was seeded above.
    if (openIbuIbuInitially) {
        onConsumeOpenIbuIbu()
    }

    // Tab "Ibu-Ibu" keeps only entries with a mother's name or phone; search matches house, names and phones.
    val filtered = remember(searchQuery, wargaList, selectedTab) {
        wargaList.filter { w ->
            val matchesIbuTab =
                if (selectedTab == "Ibu-Ibu") w.namaIbuIbu.isNotBlank() || w.tlpIbuIbu.isNotBlank() else true
            // A blank query, including one made only of spaces, keeps every entry. Otherwise a
            // case-insensitive substring hit in any one field is enough, for example "a1" matches
            // house number "A12".
            val matchesSearch = searchQuery.isBlank() || listOf(
                w.nomorRumah,
                w.namaWarga,
                w.namaIbuIbu,
                w.telepon,
                w.tlpIbuIbu,
            ).any { it.contains(searchQuery, ignoreCase = true) }
            // Both tests must pass. Any tab value other than "Ibu-Ibu", such as the starting
            // "Semua", makes the tab test true for every entry.
            matchesIbuTab && matchesSearch
        }
    }

    // The entity being edited may be null. Both dismissal and saving clear it along with the flag,
    // so a later open that sets no entity does not carry the previous one. On save, onSaveWarga is
    // called before the dialog state is reset.
    if (showWargaForm) {
        WargaFormDialog(
            initial = editingWarga,
            isAdministrator = isAdministrator,
            onDismiss = {
                showWargaForm = false
                editingWarga = null
            },
            onSave = {
                onSaveWarga(it)
                showWargaForm = false
                editingWarga = null
            },
        )
    }

    // The mother form gets the full list, not the filtered one. Its nine values are forwarded
    // unchanged and in the same order to onSaveIbuIbu, and only then is the form closed and its
    // entity cleared.
    if (showIbuForm) {
        IbuIbuFormDialog(
            initial = editingIbu,
            wargaList = wargaList,
            onDismiss = {
                showIbuForm = false
                editingIbu = null
            },
            onSave = { id, rumah, namaIbu, tlpIbu, pengajian, jabatan, arisan, hash, real ->
                onSaveIbuIbu(id, rumah, namaIbu, tlpIbu, pengajian, jabatan, arisan, hash, real)
                showIbuForm = false
                editingIbu = null
            },
        )
    }

    // adminWargaListContent returns a block that is applied to this LazyColumn's scope with
    // invoke(this). It receives both the filtered rows and the full list, and its delete action is
    // handed an entity from which only the id is passed on.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The list section works on the state holders themselves, so its buttons and search
        // field write straight into this screen's state.
        adminWargaListContent(
            filtered, wargaList, searchQueryState, editingWargaState, showWargaFormState,
            editingIbuState, showIbuFormState, selectedTabState, isAdministrator
        ) { onDeleteWarga(it.id) }.invoke(this)
    }
}

// Readers and writers for the remembered state of the admin arisan screen.
private fun readMode(modeDelegate: MutableState<String>): String = modeDelegate.value

private fun writeMode(modeDelegate: MutableState<String>, value: String) {
    modeDelegate.value = value
}

private fun readShowKasPengajianDialog(showKasPengajianDialogDelegate: MutableState<Boolean>): Boolean = showKasPengajianDialogDelegate.value

/**
 * Setting value on a state from mutableStateOf triggers recomposition of every composable that
 * read it. Callers therefore open or close a dialog just by calling a writer with true or false.
 */
internal fun writeShowKasPengajianDialog(showKasPengajianDialogDelegate: MutableState<Boolean>, value: Boolean) {
    showKasPengajianDialogDelegate.value = value
}

private fun readEditingKasPengajian(editingKasPengajianDelegate: MutableState<KasPengajianEntity?>): KasPengajianEntity? = editingKasPengajianDelegate.value

internal fun writeEditingKasPengajian(editingKasPengajianDelegate: MutableState<KasPengajianEntity?>, entity: KasPengajianEntity?) {
    editingKasPengajianDelegate.value = entity
}

private fun readShowJadwalDialog(showJadwalDialogDelegate: MutableState<Boolean>): Boolean = showJadwalDialogDelegate.value

internal fun writeShowJadwalDialog(showJadwalDialogDelegate: MutableState<Boolean>, value: Boolean) {
    showJadwalDialogDelegate.value = value
}

private fun readEditingJadwal(editingJadwalDelegate: MutableState<JadwalPengajianEntity?>): JadwalPengajianEntity? = editingJadwalDelegate.value

/**
 * Writing null here makes JadwalDialogTitle show the add title the next time it composes.
 */
internal fun writeEditingJadwal(editingJadwalDelegate: MutableState<JadwalPengajianEntity?>, entity: JadwalPengajianEntity?) {
    editingJadwalDelegate.value = entity
}

private fun readShowPengurusDialog(showPengurusDialogDelegate: MutableState<Boolean>): Boolean = showPengurusDialogDelegate.value

internal fun writeShowPengurusDialog(showPengurusDialogDelegate: MutableState<Boolean>, value: Boolean) {
    showPengurusDialogDelegate.value = value
}

private fun readEditingPengurus(editingPengurusDelegate: MutableState<PengurusPengajianEntity?>): PengurusPengajianEntity? = editingPengurusDelegate.value

internal fun writeEditingPengurus(editingPengurusDelegate: MutableState<PengurusPengajianEntity?>, entity: PengurusPengajianEntity?) {
    editingPengurusDelegate.value = entity
}

private fun readShowArisanSettingsDialog(showArisanSettingsDialogDelegate: MutableState<Boolean>): Boolean = showArisanSettingsDialogDelegate.value

internal fun writeShowArisanSettingsDialog(showArisanSettingsDialogDelegate: MutableState<Boolean>, value: Boolean) {
    showArisanSettingsDialogDelegate.value = value
}

private fun readShowPesertaDialog(showPesertaDialogDelegate: MutableState<Boolean>): Boolean = showPesertaDialogDelegate.value

private fun writeShowPesertaDialog(showPesertaDialogDelegate: MutableState<Boolean>, value: Boolean) {
    showPesertaDialogDelegate.value = value
}

internal fun readEditingPeserta(editingPesertaDelegate: MutableState<ArisanPesertaEntity?>): ArisanPesertaEntity? = editingPesertaDelegate.value

private fun writeEditingPeserta(editingPesertaDelegate: MutableState<ArisanPesertaEntity?>, entity: ArisanPesertaEntity?) {
    editingPesertaDelegate.value = entity
}

internal fun readIuranNominal(iuranNominalDelegate: MutableState<String>): String = iuranNominalDelegate.value

private fun writeIuranNominal(iuranNominalDelegate: MutableState<String>, value: String) {
    iuranNominalDelegate.value = value
}

internal fun readPotonganAdmin(potonganAdminDelegate: MutableState<String>): String = potonganAdminDelegate.value

private fun writePotonganAdmin(potonganAdminDelegate: MutableState<String>, value: String) {
    potonganAdminDelegate.value = value
}

internal fun readNamaAdmin(namaAdminDelegate: MutableState<String>): String = namaAdminDelegate.value

private fun writeNamaAdmin(namaAdminDelegate: MutableState<String>, value: String) {
    namaAdminDelegate.value = value
}

// The two amount fields keep only digits; the admin name is taken as typed.
@Composable
internal fun ArisanAdminFields(iuranNominalDelegate: MutableState<String>, potonganAdminDelegate: MutableState<String>, namaAdminDelegate: MutableState<String>) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Both amount fields drop every non-digit as it is typed. Typing "50.000" stores "50000",
        // "-5" stores "5", and clearing the field stores an empty string. Char.isDigit also
        // accepts non-ASCII Unicode digits, so those pass the filter too.
        OutlinedTextField(value = readIuranNominal(iuranNominalDelegate), onValueChange = { writeIuranNominal(iuranNominalDelegate, it.filter { it.isDigit() }) }, modifier = Modifier.fillMaxWidth(), label = ArisanSettingsLabels.nominalIuranLabel, singleLine = true)
        OutlinedTextField(value = readPotonganAdmin(potonganAdminDelegate), onValueChange = { writePotonganAdmin(potonganAdminDelegate, it.filter { it.isDigit() }) }, modifier = Modifier.fillMaxWidth(), label = ArisanSettingsLabels.potonganKasLabel, singleLine = true)
        // The admin name is stored exactly as typed, with no trimming or filtering.
        OutlinedTextField(value = readNamaAdmin(namaAdminDelegate), onValueChange = { writeNamaAdmin(namaAdminDelegate, it) }, modifier = Modifier.fillMaxWidth(), label = ArisanSettingsLabels.labelPotonganAdminLabel, singleLine = true)
    }
}

/**
 * The button's onClick passes the state holders themselves, not their values. Whatever
 * saveArisanSettings reads from them is what they hold at the moment of the click. Nothing here
 * checks that the amount strings are non-empty before handing them over.
 */
@Composable
internal fun ArisanSettingsSaveButton(
    onSaveSettings: (PengaturanSistemEntity) -> Unit,
    settings: PengaturanSistemEntity,
    iuranNominalDelegate: MutableState<String>,
    potonganAdminDelegate: MutableState<String>,
    namaAdminDelegate: MutableState<String>,
    showArisanSettingsDialogDelegate: MutableState<Boolean>
) =
    Button(
        onClick = {
            saveArisanSettings(
                onSaveSettings,
                settings,
                iuranNominalDelegate,
                potonganAdminDelegate,
                namaAdminDelegate,
                showArisanSettingsDialogDelegate
            )
        },
        colors = ButtonDefaults.buttonColors(
            containerColor = ariaNavy
        ),
        content = ArisanSettingsLabels.simpanPengaturanText
    )

// State accessors for the arisan schedule form: block, theme, speaker, status, notes
// and the submitted flag.
private fun setBlok(blok: MutableState<String>, value: String) {
    // Only a writer is defined for the block value; the other schedule fields have both a getter
    // and a setter.
    blok.value = value
}

private fun getTema(tema: MutableState<String>): String = tema.value

private fun setTema(tema: MutableState<String>, value: String) {
    tema.value = value
}

private fun getUstadz(ustadz: MutableState<String>): String = ustadz.value

private fun setUstadz(ustadz: MutableState<String>, value: String) {
    ustadz.value = value
}

private fun getStatus(status: MutableState<String>): String = status.value

private fun setStatus(status: MutableState<String>, value: String) {
    status.value = value
}

private fun getKeterangan(keterangan: MutableState<String>): String = keterangan.value

private fun setKeterangan(keterangan: MutableState<String>, value: String) {
    keterangan.value = value
}

/**
 * The parameter shares the function's name, and inside the body isSubmittedJadwal refers to the
 * parameter, so .value reads the state holder.
 */
private fun isSubmittedJadwal(isSubmittedJadwal: MutableState<Boolean>): Boolean = isSubmittedJadwal.value

private fun setSubmittedJadwal(isSubmittedJadwal: MutableState<Boolean>, value: Boolean) {
    isSubmittedJadwal.value = value
}

// Dialog title: adding a new schedule when nothing is being edited, editing otherwise.
@Composable
internal fun JadwalDialogTitle(editingJadwal: MutableState<JadwalPengajianEntity?>) {
    // Reading editingJadwal.value inside a composable subscribes this Text to that state. The
    // title switches between add and edit as soon as the entity is set or cleared.
    Text(if (editingJadwal.value == null) "Tambah Jadwal Pengajian" else "Edit Jadwal Pengajian")
}
