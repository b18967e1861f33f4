package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Composable lambdas of the admin arisan settings form that capture nothing, kept as shared
// singletons: the three field labels of ArisanAdminFields and the ArisanSettingsSaveButton text.
internal object ComposableSingletonsAdminWargaPengajianScreens {
    val lambda139407986: @Composable () -> Unit = { Text("Nominal Iuran Arisan (Rp)") }

    val lambda548230395: @Composable () -> Unit = { Text("Potongan Kas & Admin (Rp)") }

    val lambda491416954: @Composable () -> Unit = { Text("Label Potongan Admin") }

    val lambda1452610711: @Composable RowScope.() -> Unit = { Text("Simpan Pengaturan") }
}
