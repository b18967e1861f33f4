/*
 * Builds the body of a study-session card from one JadwalPengajianEntity and returns it as a
 * composable lambda with a ColumnScope receiver, so a caller can drop it into a column-based card
 * slot and invoke it there. The lambda ignores that receiver and lays out its own padded Column.
 * Top to bottom, it shows a header row with a theme chip and a status chip, then the theme title,
 * then optional speaker and description lines, then a host-location row and a date/time row. Only
 * the isUpcoming flag changes the look, by choosing the status chip's colours and label.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.JadwalPengajianEntity
import com.example.ui.theme.ariaGold
import com.example.ui.theme.ariaGoldLight
import com.example.ui.theme.ariaSuccessLight
import com.example.ui.theme.islamicEmerald
import com.example.ui.theme.islamicEmeraldDark
import com.example.ui.theme.islamicEmeraldLight
import com.example.util.Formatters

/**
 * Isi kartu pengajian: menampilkan tema, penceramah, keterangan, tempat, tanggal, dan waktu.
 */
internal fun pengajianCardContent(
    entity: JadwalPengajianEntity,
    isUpcoming: Boolean,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pushes the theme chip to the start edge and the status chip to the end edge
        // of the full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Surface(
                shape = RoundedCornerShape(6.dp),
                color = islamicEmeraldLight,
            ) {
                // The theme is wrapped in brackets here, so "Tafsir" shows as "[ Tafsir ]". The
                // same value appears again without brackets as the title below.
                Text(
                    text = "[ ${entity.temaKajian} ]",
                    modifier = Modifier.padding(4.dp),
                    color = islamicEmeraldDark,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            // The chip background is ariaGoldLight for an upcoming session and ariaSuccessLight
            // for a finished one.
            Surface(
                shape = RoundedCornerShape(6.dp),
                color = if (isUpcoming) ariaGoldLight else ariaSuccessLight,
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The dot and the label share statusColor so they always match: gold when
                    // upcoming, emerald when finished.
                    val statusColor = if (isUpcoming) ariaGold else islamicEmerald
                    // A 6dp box with a 3dp corner radius renders as a small circle, which serves
                    // as the status dot.
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .background(statusColor, RoundedCornerShape(3.dp)),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = if (isUpcoming) "Mendatang" else "Selesai",
                        color = statusColor,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }

        // Konten pengajian utama
        Spacer(Modifier.height(8.dp))
        Text(
            text = entity.temaKajian,
            style = MaterialTheme.typography.titleSmall,
            color = islamicEmeraldDark,
        )

        // isNotBlank also hides whitespace-only values, so a speaker of "  " produces no
        // "Penceramah:" line at all rather than an empty label.
        if (entity.ustadzPembimbing.isNotBlank()) {
            Text(
                text = "Penceramah: ${entity.ustadzPembimbing}",
                style = MaterialTheme.typography.bodySmall,
                color = islamicEmerald,
            )
        }

        // The description uses the same blank check. When both optional lines are hidden, the
        // title is followed directly by the 6dp spacer.
        if (entity.keterangan.isNotBlank()) {
            Text(
                text = entity.keterangan,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        Spacer(Modifier.height(6.dp))

        // Lokasi tuan rumah
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // contentDescription is null on every icon in this card, so screen readers skip the
            // icons and rely on the text beside them.
            Icon(
                imageVector = Icons.Default.Home,
                contentDescription = null,
                tint = ariaGold,
                modifier = Modifier.size(15.dp),
            )
            Spacer(Modifier.width(6.dp))
            // Unlike the lines above, this row has no blank check. An empty host and block still
            // render, as "Tempat: Kediaman  (Blok )".
            Text(
                text = "Tempat: Kediaman ${entity.tuanRumah} (Blok ${entity.blokRumah})",
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium,
            )
        }

        Spacer(Modifier.height(3.dp))

        // Waktu & Tanggal
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Icon(
                imageVector = Icons.Default.CalendarMonth,
                contentDescription = null,
                tint = islamicEmerald,
                modifier = Modifier.size(15.dp),
            )
            Spacer(Modifier.width(6.dp))
            // The stored date string goes through Formatters.formatDbDateToDisplay before it is
            // shown, while the time on the right is displayed exactly as stored in waktu.
            Text(
                text = Formatters.formatDbDateToDisplay(entity.tanggal),
                style = MaterialTheme.typography.bodySmall,
            )
            // The 12dp gap keeps the date and time pairs visually separate within the same row.
            Spacer(Modifier.width(12.dp))
            Icon(
                imageVector = Icons.Default.Schedule,
                contentDescription = null,
                tint = islamicEmerald,
                modifier = Modifier.size(15.dp),
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = entity.waktu,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
