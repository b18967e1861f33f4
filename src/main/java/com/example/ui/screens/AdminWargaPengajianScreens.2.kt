package com.example.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.WargaEntity

private val AdminWargaScreenLambda8Inlined = { editing: MutableState<WargaEntity?> ->
    editing.value
}

/**
 * Assigning value makes Compose recompose whatever reads editing. The getter above reads the same
 * holder.
 */
val AdminWargaScreenLambda9Inlined = { editing: MutableState<WargaEntity?>, it: WargaEntity? ->
    editing.value = it
}

private val AdminWargaScreenLambda11Inlined = { showForm: MutableState<Boolean> ->
    showForm.value
}

val AdminWargaScreenLambda12Inlined = { showForm: MutableState<Boolean>, it: Boolean ->
    showForm.value = it
}

private val AdminWargaScreenLambda14Inlined = { editingIbu: MutableState<WargaEntity?> ->
    editingIbu.value
}

val AdminWargaScreenLambda15Inlined = { editingIbu: MutableState<WargaEntity?>, it: WargaEntity? ->
    editingIbu.value = it
}

private val AdminWargaScreenLambda17Inlined = { showIbuForm: MutableState<Boolean> ->
    showIbuForm.value
}

val AdminWargaScreenLambda18Inlined = { showIbuForm: MutableState<Boolean>, it: Boolean ->
    showIbuForm.value = it
}

/**
 * Builds the list content in a fixed order: an 8 dp top gap, one card, one row per entry of
 * filtered, then an 80 dp bottom gap. The card and every row share the same state holders, so a
 * change made in one is seen by the others on recomposition.
 */
fun AdminWargaScreenLambda24Inlined0(
    filtered: List<WargaEntity>,
    wargaList: List<WargaEntity>,
    search: MutableState<String>,
    editing: MutableState<WargaEntity?>,
    showForm: MutableState<Boolean>,
    editingIbu: MutableState<WargaEntity?>,
    showIbuForm: MutableState<Boolean>,
    filterTab: MutableState<String>,
    isAdministrator: Boolean,
    onDeleteWarga: (WargaEntity) -> Unit
): LazyListScope.() -> Unit = {
    item { Spacer(modifier = Modifier.height(8.dp)) }
    item {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.large,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
        ) {
            // The card gets the full wargaList, while the rows below show only filtered.
            AdminWargaScreenLambda24Inlined0Inlined3(
                wargaList,
                search,
                editing,
                showForm,
                editingIbu,
                showIbuForm,
                filterTab
            )
        }
    }
    // Key combines the warga id with its position in the filtered list
    itemsIndexed(
        filtered,
        key = { index, item -> "warga_${item.id}_$index" }
    ) { _, item ->
        AdminWargaScreenLambda24Inlined0Inlined8(
            isAdministrator,
            onDeleteWarga,
            item,
            editingIbu,
            showIbuForm,
            editing,
            showForm
        )
    }
    item { Spacer(modifier = Modifier.height(80.dp)) }
}
