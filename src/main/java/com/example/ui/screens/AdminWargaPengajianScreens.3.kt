/*
 * Draws the warga admin header inside the caller's column and stores every user choice in
 * MutableState objects that the caller owns and passes in. It keeps no state of its own, so the
 * caller recomposes when a button, tab or the search field changes a value. Each add button clears
 * its matching editing value before showing its form. The list is only counted here, never
 * filtered.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.WargaEntity
import com.example.ui.theme.AriaGoldLight
import com.example.ui.theme.AriaNavy
import com.example.ui.theme.IslamicEmerald

// Card content of the warga admin screen: header, add buttons, filter tabs and search field.
@Composable
internal fun ColumnScope.AdminWargaColumnContent(
    wargaList: List<WargaEntity>,
    searchState: MutableState<String>,
    editingState: MutableState<WargaEntity?>,
    showFormState: MutableState<Boolean>,
    editingIbuState: MutableState<WargaEntity?>,
    showIbuFormState: MutableState<Boolean>,
    filterTabState: MutableState<String>
) {
    // Delegating to the passed MutableState objects makes each assignment below write straight
    // into state held by the caller.
    var search by searchState
    var editing by editingState
    var showForm by showFormState
    var editingIbu by editingIbuState
    var showIbuForm by showIbuFormState
    var filterTab by filterTabState

    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The title counts every entry in wargaList, whatever the selected tab or the search text.
        Text("Data Warga & Ibu-Ibu (${wargaList.size})", color = AriaNavy, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(10.dp))
        // Giving both buttons weight(1f) splits the row width equally between them.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
            // Setting editing to null before showing the form means no earlier selected record
            // stays attached when the form opens.
            Button(onClick = { editing = null; showForm = true }, modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(containerColor = AriaNavy)) {
                Icon(Icons.Default.Add, null); Spacer(Modifier.width(4.dp)); Text("+ Data Warga")
            }
            // This does the same as the warga button, but for the separate Ibu-Ibu editing and
            // form state.
            Button(onClick = { editingIbu = null; showIbuForm = true }, modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(containerColor = IslamicEmerald)) {
                Icon(Icons.Default.Add, null); Spacer(Modifier.width(4.dp)); Text("+ Data Ibu-Ibu")
            }
        }
        Spacer(Modifier.height(10.dp))
        // Filter Tab: Semua / Ibu-Ibu
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // A tab is matched by its literal string, so filterTab must equal "Semua" or "Ibu-Ibu"
            // exactly; any other value leaves both tabs unselected.
            listOf("Semua", "Ibu-Ibu").forEach { tab ->
                val selected = filterTab == tab
                OutlinedButton(
                    onClick = { filterTab = tab },
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = if (selected) AriaGoldLight else Color.Transparent,
                        contentColor = AriaNavy
                    ),
                    modifier = Modifier.weight(1f)
                ) {
                    // An entry counts as Ibu-Ibu if either its name or phone field is not blank,
                    // meaning not empty and not whitespace only. With 5 entries, 2 having
                    // namaIbuIbu and 1 having only tlpIbuIbu, the label shows 3 and Semua shows 5.
                    Text(if (tab == "Semua") "Semua Warga (${wargaList.size})" else "Data Ibu-Ibu (${wargaList.count { it.namaIbuIbu.isNotBlank() || it.tlpIbuIbu.isNotBlank() }})", fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal, style = MaterialTheme.typography.labelMedium)
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        // The raw text is stored on every keystroke, with no trimming or case change here.
        OutlinedTextField(
            value = search, onValueChange = { search = it },
            label = { Text("Cari warga atau ibu-ibu...") }, singleLine = true, modifier = Modifier.fillMaxWidth()
        )
    }
}
