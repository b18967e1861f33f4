/*
 * Builds an admin activity log screen that merges three history lists (logins, page accesses and
 * password changes) into one newest-first list of ActivityLogEntry rows. Date, type and keyword
 * filters are held in saved state, and each change re-runs a remembered filter over the merged
 * list. Date chips, a date picker dialog, type chips and a search field write that state, and the
 * LazyColumn shows the filtered rows as tinted cards. The date filter compares plain strings, so
 * the dates set here and the first ten characters of each timestamp must share one format.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.data.model.RiwayatAksesEntity
import com.example.data.model.RiwayatLoginEntity
import com.example.data.model.RiwayatUbahPasswordEntity
import com.example.ui.theme.ariaNavy
import com.example.ui.theme.ariaNavyDark
import com.example.ui.theme.islamicEmerald
import com.example.ui.theme.islamicGold
import com.example.util.Formatters

/**
 * DatePicker, DatePickerDialog and FilterChip need the experimental Material3 opt-in, and FlowRow
 * needs the experimental layout opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun AdminActivityLogScreen(
    riwayatLogin: List<RiwayatLoginEntity>,
    riwayatAkses: List<RiwayatAksesEntity>,
    riwayatUbahPassword: List<RiwayatUbahPasswordEntity>
) {
    // Computed once when the screen enters composition and not refreshed while it stays there, so
    // the "Hari Ini" chip keeps the date from that moment.
    val todayStr = remember { Formatters.todayDbDate() }
    // Yesterday is the device calendar's current time minus one day, formatted as yyyy-MM-dd so it
    // can equal the prefix taken from stored timestamps.
    val yesterdayStr = remember {
        val cal = java.util.Calendar.getInstance()
        cal.add(java.util.Calendar.DATE, -1)
        java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(cal.time)
    }
    // Starts on today's date, and rememberSaveable keeps the chosen filters across activity
    // recreation; a blank value means no date filter.
    var filterDate by rememberSaveable { mutableStateOf(todayStr) }
    var filterType by rememberSaveable { mutableStateOf("Semua") }
    var searchQuery by rememberSaveable { mutableStateOf("") }
    // Plain remember, so an open date picker is closed again after recreation, unlike the saved
    // filters.
    var showDatePickerDialog by remember { mutableStateOf(false) }

    // Build a unified list of log entries across all history lists
    val unifiedLogs = remember(riwayatLogin, riwayatAkses, riwayatUbahPassword) {
        // Each source gets its own uid prefix and type string, and dateOnly is the first ten
        // characters of the timestamp, so a value shaped "yyyy-MM-dd HH:mm:ss" yields its
        // "yyyy-MM-dd" part. The merged list is sorted by timestamp as text, which gives time
        // order only while every source writes the same fixed-width, year-first format. The block
        // re-runs only when one of the three list references changes.
        val list = mutableListOf<ActivityLogEntry>()
        
        // Logins
        riwayatLogin.forEach { item ->
            list.add(
                ActivityLogEntry(
                    uid = "login_${item.id}_${item.waktuLogin}",
                    type = "Login",
                    title = "${item.namaWarga} (Blok ${item.nomorRumah}) • ${item.loginMode}",
                    subtitle = "Perangkat: ${item.deviceInfo}",
                    timestamp = item.waktuLogin,
                    dateOnly = item.waktuLogin.take(10)
                )
            )
        }

        // Access History
        riwayatAkses.forEach { item ->
            list.add(
                ActivityLogEntry(
                    uid = "akses_${item.id}_${item.waktuAkses}",
                    type = "Akses",
                    title = "${item.namaWarga} (Blok ${item.nomorRumah}) membuka [${item.halaman}]",
                    subtitle = if (item.detail.isBlank()) "Akses menu aplikasi" else item.detail,
                    timestamp = item.waktuAkses,
                    dateOnly = item.waktuAkses.take(10)
                )
            )
        }

        // Password Change History
        riwayatUbahPassword.forEach { item ->
            list.add(
                ActivityLogEntry(
                    uid = "pwd_${item.id}_${item.waktuUbah}",
                    type = "Password",
                    title = "Ubah Password Blok ${item.nomorRumah} (${item.tipeAkun})",
                    subtitle = "Metode: ${item.metode}",
                    timestamp = item.waktuUbah,
                    dateOnly = item.waktuUbah.take(10)
                )
            )
        }

        // Sort by timestamp descending
        list.sortedByDescending { it.timestamp }
    }

    // Filter based on selected filters
    val filteredLogs = remember(unifiedLogs, filterDate, filterType, searchQuery) {
        // The query is trimmed and lowercased once, so "  Blok 12 " becomes "blok 12" and matches
        // a title containing "(Blok 12)".
        val q = searchQuery.trim().lowercase()
        // Filtering builds a new list and leaves the merged list untouched, so clearing a filter
        // needs no reload.
        unifiedLogs.filter { log ->
            val matchesDate = filterDate.isBlank() || log.dateOnly == filterDate
            // "Semua" passes every entry; any other chip value is compared case-insensitively with
            // the type strings set in the merge above.
            val matchesType = filterType == "Semua" || log.type.equals(filterType, ignoreCase = true)
            // The search looks only at title and subtitle, which already hold name, house number,
            // page, device and method, so all of those are searchable.
            val matchesSearch = q.isBlank() || 
                                log.title.lowercase().contains(q) || 
                                log.subtitle.lowercase().contains(q)
            // An entry is shown only when all three tests pass; for example, a blank date, type
            // "Akses" and an empty query keep every access entry from any day.
            matchesDate && matchesType && matchesSearch
        }
    }

    // The dialog is part of the composition only while the flag is set, so it is drawn over the
    // list rather than inside it.
    if (showDatePickerDialog) {
        // A fresh picker state is created each time the dialog opens, so it does not preselect the
        // current filter date.
        val dpState = rememberDatePickerState()
        // Confirming with no day chosen leaves filterDate as it was and just closes the dialog;
        // dismissing never changes the filter.
        DatePickerDialog(
            onDismissRequest = { showDatePickerDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    dpState.selectedDateMillis?.let { ms ->
                        filterDate = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                            .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
                            .format(java.util.Date(ms))
                    }
                    showDatePickerDialog = false
                }) { Text("Terapkan") }
            },
            dismissButton = {
                TextButton(onClick = { showDatePickerDialog = false }) { Text("Batal") }
            }
        ) {
            // The picker reports the chosen day as midnight UTC, which is why the confirm handler
            // formats it in UTC: in a zone behind UTC, local formatting would give the previous
            // day.
            DatePicker(state = dpState)
        }
    }

    // Headers, controls and log cards are all items of this one lazy list, so the filter card
    // scrolls away with the rows.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Static heading; it does not depend on any filter.
        item {
            Text(
                text = "Aktivitas & Akses Akses Warga",
                style = MaterialTheme.typography.titleSmall,
                color = ariaNavyDark,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 8.dp)
            )
        }

        // Filter & Search Controls Card
        item {
            // The controls card groups every input that writes the filter state, plus the live
            // result count.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.large,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.History, null, tint = ariaNavy)
                        Spacer(Modifier.width(8.dp))
                        Column {
                            Text(
                                text = "Riwayat Kegiatan & Akses Warga",
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleMedium,
                                color = ariaNavyDark
                            )
                            // Shows today's date as passed through Formatters for display,
                            // reminding the user of the starting filter even after it is changed.
                            Text(
                                text = "Default menampilkan aktivitas tanggal hari ini (${Formatters.formatDbDateToDisplay(todayStr)})",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }

                    // Date Filter Row
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Today chip
                        FilterChip(
                            selected = filterDate == todayStr,
                            onClick = { filterDate = todayStr },
                            label = { Text("Hari Ini") }
                        )
                        // Yesterday chip
                        FilterChip(
                            selected = filterDate == yesterdayStr,
                            onClick = { filterDate = yesterdayStr },
                            label = { Text("Kemarin") }
                        )
                        // All days chip
                        FilterChip(
                            selected = filterDate.isBlank(),
                            onClick = { filterDate = "" },
                            label = { Text("Semua Tanggal") }
                        )
                        // Manual custom date picker trigger
                        OutlinedButton(
                            onClick = { showDatePickerDialog = true }
                        ) {
                            Icon(Icons.Default.CalendarMonth, null, modifier = Modifier.size(16.dp))
                            Spacer(Modifier.width(6.dp))
                            // The button label shows whatever date is active, including dates set
                            // by the chips, and falls back to "Pilih Tgl" only when no date filter
                            // is set.
                            Text(
                                if (filterDate.isBlank()) "Pilih Tgl"
                                else Formatters.formatDbDateToDisplay(filterDate)
                            )
                        }
                    }

                    // Type filter chips row
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // These labels double as filter values, so they must stay spelled the same
                        // as the type strings given to each entry.
                        val filterOptions = listOf("Semua", "Login", "Akses", "Password")
                        filterOptions.forEach { option ->
                            FilterChip(
                                selected = filterType == option,
                                onClick = { filterType = option },
                                label = { Text(option) }
                            )
                        }
                    }

                    // Keyword Search
                    OutlinedTextField(
                        value = searchQuery,
                        onValueChange = { searchQuery = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Cari blok, nama, atau halaman") },
                        singleLine = true,
                        leadingIcon = { Icon(Icons.Default.Search, null) }
                    )

                    // Counts every filtered entry, so it can be larger than the number of cards
                    // shown once the list passes the 250-row cap below.
                    Text(
                        text = "Menampilkan ${filteredLogs.size} catatan aktivitas",
                        style = MaterialTheme.typography.labelMedium,
                        color = islamicEmerald
                    )
                }
            }
        }

        // Exactly one branch adds items: either one empty-state card or the capped list of entry
        // cards.
        if (filteredLogs.isEmpty()) {
            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium,
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
                ) {
                    // The message depends only on whether a date filter is set, so an empty result
                    // from the type or search filters shows the same text.
                    Text(
                        text = if (filterDate.isBlank()) "Belum ada catatan aktivitas." 
                               else "Tidak ada aktivitas tercatat pada tanggal ${Formatters.formatDbDateToDisplay(filterDate)}.",
                        modifier = Modifier.padding(16.dp),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        } else {
            // Show at most the first 250 entries
            val displayList = filteredLogs.take(250)
            // Appending the index to the uid keeps every key in the displayed list distinct, which
            // LazyColumn requires even if two source rows share an id and time.
            itemsIndexed(displayList, key = { index, entry -> "${entry.uid}_$index" }) { _, log ->
                val typeIcon = when {
                    // The icon follows the entry type, and anything outside the three known types
                    // falls back to the info icon.
                    log.type.contains("Login") -> Icons.AutoMirrored.Filled.Login
                    log.type.contains("Akses") -> Icons.Default.Visibility
                    log.type.contains("Password") -> Icons.Default.VpnKey
                    else -> Icons.Default.Info
                }
                // Each type gets its own background at 5% alpha, so the card stays pale whatever
                // the base colour is.
                val cardTint = when {
                    log.type.contains("Login") -> ariaNavy.copy(alpha = 0.05f)
                    log.type.contains("Akses") -> islamicGold.copy(alpha = 0.05f)
                    // A fixed red is used here because no theme colour is imported for password
                    // changes.
                    log.type.contains("Password") -> Color(0xFFD32F2F).copy(alpha = 0.05f)
                    else -> MaterialTheme.colorScheme.surface
                }

                // Cards show only title, subtitle and a short time; the full uid and dateOnly stay
                // internal.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium,
                    colors = CardDefaults.cardColors(containerColor = cardTint)
                ) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The type string serves as the content description, so screen readers
                            // announce the category.
                            Icon(
                                imageVector = typeIcon,
                                contentDescription = log.type,
                                tint = ariaNavy,
                                modifier = Modifier.size(18.dp)
                            )
                            Spacer(Modifier.width(8.dp))
                            // Weight 1 lets the text column take the space left over after the
                            // icon and the time label, so long titles wrap instead of pushing the
                            // time out of view.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = log.title,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.bodySmall,
                                    color = ariaNavyDark
                                )
                                Text(
                                    text = log.subtitle,
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                            // The raw timestamp string goes through Formatters for display;
                            // sorting and filtering still use the raw string.
                            Text(
                                text = Formatters.formatTimestampShort(log.timestamp),
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
            }
        }

        // Leaves empty room after the last card, so the end of the list is not flush with the
        // bottom of the screen.
        item { Spacer(Modifier.height(60.dp)) }
    }
}
