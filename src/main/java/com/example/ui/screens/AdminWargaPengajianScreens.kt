package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.WargaEntity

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
    // Search text and tab use rememberSaveable, so they survive a configuration change. The form
    // and editing state below use plain remember, so an open dialog closes then.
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
    // The initial value is read only on first composition, so a later change to
    // openIbuIbuInitially never reopens the form by itself.
    val showIbuFormState = remember { mutableStateOf(openIbuIbuInitially) }
    var showIbuForm by showIbuFormState

    // This runs on every composition while the flag stays true, and the form is already open from
    // the initial state above.
    if (openIbuIbuInitially) {
        onConsumeOpenIbuIbu()
    }

    // Tab "Ibu-Ibu" keeps only entries with a mother's name or phone; search matches house, names and phones.
    val filtered = remember(searchQuery, wargaList, selectedTab) {
        wargaList.filter { w ->
            val matchesIbuTab =
                if (selectedTab == "Ibu-Ibu") w.namaIbuIbu.isNotBlank() || w.tlpIbuIbu.isNotBlank() else true
            // A blank query keeps every entry. Otherwise any one of the five fields must contain
            // the query, ignoring case.
            val matchesSearch = searchQuery.isBlank() || listOf(
                w.nomorRumah,
                w.namaWarga,
                w.namaIbuIbu,
                w.telepon,
                w.tlpIbuIbu,
            ).any { it.contains(searchQuery, ignoreCase = true) }
            matchesIbuTab && matchesSearch
        }
    }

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

    if (showIbuForm) {
        // The form gets the full list, not the filtered one, so a search or tab filter does not
        // limit its choices.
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
