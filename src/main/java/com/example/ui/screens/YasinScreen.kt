/*
 * Presents a surah as one scrolling reading screen, with its ayat read once from a bundled JSON
 * asset into YasinAyah values. The list is filtered by a search query and shown between fixed
 * introductory cards and a closing card. YasinScreen owns all reader settings: the query, the
 * Latin and translation toggles and the Arabic font size. These live in rememberSaveable state and
 * reach each YasinAyahItem as plain parameters, so changing a setting recomposes the rows. Both
 * the system back gesture and the toolbar arrow call the caller's onBack.
 */
package com.example.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.islamicEmeraldDark
import com.example.ui.theme.islamicEmeraldLight
import org.json.JSONArray

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YasinScreen(onBack: () -> Unit) {
    // While this screen is composed, system back goes to the same onBack as the toolbar arrow, so
    // the caller alone decides where navigation goes.
    BackHandler { onBack() }
    val context = LocalContext.current

    // Any failure while reading or parsing the asset yields an empty list
    val ayat = remember {
        runCatching {
            // The remember block has no keys, so the asset is opened and parsed once when the
            // screen enters composition, not on each recomposition; use closes the reader after
            // the whole text is read.
            val json = context.assets.open("yasin_full.json").bufferedReader().use { it.readText() }
            val arr = JSONArray(json)
            (0 until arr.length()).map { i ->
                val obj = arr.getJSONObject(i)
                // getInt and getString throw when a key is missing or has the wrong type, and that
                // throw ends the whole runCatching, so one malformed entry empties the entire list
                // rather than skipping that ayah.
                YasinAyah(obj.getInt("nomor"), obj.getString("arab"), obj.getString("latin"), obj.getString("terjemahan"))
            }
        }.getOrDefault(emptyList())
    }

    // Saveable state survives configuration changes and saved-state restore, unlike the parsed
    // ayat above.
    var searchQuery by rememberSaveable { mutableStateOf("") }
    var showLatin by rememberSaveable { mutableStateOf(true) }
    var showTerjemahan by rememberSaveable { mutableStateOf(true) }
    // Starts at 26sp; the toolbar buttons move it in 2sp steps and keep it between 18 and 38.
    var arabicFontSize by rememberSaveable { mutableFloatStateOf(26f) }

    // Keyed on both inputs, so filtering reruns only when the query or the loaded list changes.
    val filtered = remember(ayat, searchQuery) {
        if (searchQuery.isBlank()) ayat else {
            // A query of " 12 " becomes "12", which matches ayah 12 by exact number, and also any
            // ayah whose Latin or translation contains "12". Number matching is exact, so "1" does
            // not match ayah 10 by number. The Arabic text is never searched.
            val q = searchQuery.trim().lowercase()
            ayat.filter { it.nomor.toString() == q || it.latin.lowercase().contains(q) || it.terjemahan.lowercase().contains(q) }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Surat Yasin") },
                navigationIcon = {
                    IconButton(onClick = onBack, modifier = Modifier.testTag("yasin_back_button")) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
                    }
                },
                actions = {
                    IconButton(onClick = { arabicFontSize = (arabicFontSize - 2f).coerceAtLeast(18f) }) {
                        // The enclosing button subtracts 2sp and floors at 18, so from the
                        // starting 26 four taps reach the minimum and further taps do nothing.
                        Icon(Icons.Filled.Remove, "Perkecil Huruf Arab")
                    }
                    IconButton(onClick = { arabicFontSize = (arabicFontSize + 2f).coerceAtMost(38f) }) {
                        // The enclosing button adds 2sp and caps at 38, so six taps from 26 reach
                        // the maximum.
                        Icon(Icons.Filled.Add, "Perbesar Huruf Arab")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = islamicEmeraldDark,
                    titleContentColor = Color.White,
                    navigationIconContentColor = Color.White,
                    actionIconContentColor = Color.White
                )
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding).padding(horizontal = 14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The header cards and the search controls are ordinary list items, so they scroll
            // away with the ayat instead of staying pinned.
            item { BismillahCard() }
            item { KeutamaanCard() }
            item {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = searchQuery,
                        onValueChange = { searchQuery = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Cari ayat...") },
                        leadingIcon = { Icon(Icons.Filled.Search, null) },
                        singleLine = true
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        FilterChip(selected = showLatin, onClick = { showLatin = !showLatin }, label = { Text("Latin") })
                        FilterChip(selected = showTerjemahan, onClick = { showTerjemahan = !showTerjemahan }, label = { Text("Terjemahan") })
                        // The count is taken from the filtered list, so it shows how many ayat
                        // match the current query; with a blank query it shows all loaded ayat.
                        Text(text = "${filtered.size} Ayat", color = islamicEmeraldDark, style = MaterialTheme.typography.labelMedium)
                    }
                }
            }
            // The key is built from nomor, which keeps each row's identity stable while the filter
            // adds and removes rows. Each nomor in the asset must be distinct, because LazyColumn
            // rejects duplicate keys.
            items(filtered, key = { "yasin_ayah_${it.nomor}" }) { ayah ->
                YasinAyahItem(ayah, arabicFontSize, showLatin, showTerjemahan)
            }
            // The closing card follows the last matching ayah and still shows when the filter
            // matches nothing.
            item { AmalanCard() }
        }
    }
}

@Composable
private fun BismillahCard() {
    // The top padding spaces this first item from the app bar, since the list itself is padded
    // only horizontally.
    Card(modifier = Modifier.fillMaxWidth().padding(top = 10.dp), colors = CardDefaults.cardColors(containerColor = islamicEmeraldDark)) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("بِسْمِ اللّٰهِ الرَّحْمٰنِ الرَّحِيْمِ", color = Color.White, fontSize = 26.sp, textAlign = TextAlign.Center)
            Text("Dengan nama Allah Yang Maha Pengasih, Maha Penyayang", color = Color.White.copy(alpha = 0.85f), style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
        }
    }
}

@Composable
private fun KeutamaanCard() {
    // Static description card shown between the opening card and the search controls.
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = islamicEmeraldLight)) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text("Surat Yasin (يٰسۤ)", color = islamicEmeraldDark, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            Text(
                "Surat ke-36 dalam Al-Qur'an, 83 ayat, golongan Makkiyah. Biasa dibaca bersama dalam pengajian warga.",
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * One ayah: its number, the Arabic text at the chosen size (right-aligned), and the Latin and
 * translation lines when their toggles are on.
 */
@Composable
private fun YasinAyahItem(ayah: YasinAyah, arabicFontSize: Float, showLatin: Boolean, showTerjemahan: Boolean) {
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("Ayat ${ayah.nomor}", color = islamicEmeraldDark, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
            // Line height stays at 1.8 times the font size, so spacing follows the size buttons:
            // 26sp gives 46.8sp and 38sp gives 68.4sp. fillMaxWidth is needed for TextAlign.End to
            // push the text to the right edge.
            Text(ayah.arab, modifier = Modifier.fillMaxWidth(), fontSize = arabicFontSize.sp, lineHeight = (arabicFontSize * 1.8f).sp, textAlign = TextAlign.End)
            // When a toggle is off, its line is left out of the layout, not just hidden, so the
            // card shrinks to fit.
            if (showLatin) {
                Text(ayah.latin, color = islamicEmeraldDark, fontStyle = FontStyle.Italic, style = MaterialTheme.typography.bodySmall)
            }
            if (showTerjemahan) {
                Text(ayah.terjemahan, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
private fun AmalanCard() {
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = islamicEmeraldLight)) {
        Column(modifier = Modifier.padding(14.dp)) {
            // Fixed closing text, centred across the card's full width.
            Text("صَدَقَ اللّٰهُ الْعَظِيْمُ", modifier = Modifier.fillMaxWidth(), color = islamicEmeraldDark, fontSize = 22.sp, textAlign = TextAlign.Center)
            Text("Selesai membaca, tutup dengan doa bersama dan Al-Fatihah.", style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
        }
    }
}
