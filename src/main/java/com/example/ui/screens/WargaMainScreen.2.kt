package com.example.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.data.model.LoginMode
import com.example.data.model.WargaEntity
import com.example.ui.theme.ariaDanger
import com.example.ui.theme.ariaGoldLight
import com.example.ui.theme.ariaNavy

// Top bar of the resident's main screen: the logo and title row, the resident line, and the
// panic alarm button.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun wargaTopBar(
    loginMode: LoginMode,
    warga: WargaEntity,
    showPanicDialogState: MutableState<Boolean>
) {
            TopAppBar(
                title = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The content description is what screen readers announce for the logo.
                        Image(
                            painter = painterResource(R.drawable.logo_aria2),
                            contentDescription = "Logo",
                            modifier = Modifier.size(30.dp)
                        )
                        // This spacer puts an 8dp gap between the 30dp logo and the text column.
                        Spacer(modifier = Modifier.width(8.dp))
                        Column {
                            Text(
                                text = "MAPLE COURT",
                                color = Color.White,
                                style = MaterialTheme.typography.titleSmall
                            )
                            // In the mother's login the mother's name is shown, falling back to the resident's name
                            val displayName = if (loginMode == LoginMode.IBU) {
                                // ifBlank also falls back when the mother's name holds only
                                // whitespace, not just when it is empty.
                                warga.namaIbuIbu.ifBlank { warga.namaWarga }
                            } else {
                                warga.namaWarga
                            }
                            // Builds a line like "Blok 12 • Name (label)". With one line and an
                            // ellipsis, a long name is cut at the end instead of growing the app
                            // bar's height.
                            Text(
                                text = "Blok ${warga.nomorRumah} \u2022 $displayName (${loginMode.label})",
                                color = ariaGoldLight,
                                style = MaterialTheme.typography.labelSmall,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                },
                actions = {
                    Surface(
                        onClick = { setPanicDialogShown(showPanicDialogState, true) },
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .size(48.dp)
                            .testTag("panic_alarm_button"),
                        shape = RoundedCornerShape(12.dp),
                        color = ariaDanger
                    ) {
                        // The Box centres the icon in the 48dp tappable surface. Without it, the
                        // icon would sit in the top-left corner.
                        Box(contentAlignment = Alignment.Center) {
                            Icon(
                                imageVector = Icons.Default.Warning,
                                contentDescription = "Panic",
                                tint = Color.White
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = ariaNavy,
                    titleContentColor = Color.White
                )
            )
}
