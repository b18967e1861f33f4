package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Composable lambdas of the admin arisan settings form that capture nothing, kept as shared
// singletons: the three field labels of ArisanAdminFields and the ArisanSettingsSaveButton text.
internal object ArisanSettingsLabels {
    val nominalIuranLabel: @Composable () -> Unit = { Text("Nominal Iuran Arisan (Rp)") }

    val potonganKasLabel: @Composable () -> Unit = { Text("Potongan Kas & Admin (Rp)") }

    val labelPotonganAdminLabel: @Composable () -> Unit = { Text("Label Potongan Admin") }

    val simpanPengaturanText: @Composable RowScope.() -> Unit = { Text("Simpan Pengaturan") }
}
