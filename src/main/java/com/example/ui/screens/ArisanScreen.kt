/*
 * Lays out one scrolling screen that sums up the pooled arisan fund, draws a winner on an animated
 * wheel, and lists past winners and current participants. The entity lists and settings arrive as
 * parameters. The fund totals and two filtered lists are derived from them on each composition,
 * and any change goes out through a callback. A draw runs in a fixed order: spinWheel picks an
 * index with SecureRandom, then animates the shared rotation state so that index's slice stops
 * under the pointer. Only after that does it record the winner (for official spins) and open the
 * result dialog. The Canvas slices the wheel by the same eligible list and reads the same rotation
 * value, which keeps the drawn wheel and the chosen index in step.
 */
package com.example.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Casino
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Payment
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.ArisanRiwayatEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.ui.theme.Abu1D
import com.example.ui.theme.AbuBA
import com.example.ui.theme.AbuD0
import com.example.ui.theme.AbuE5
import com.example.ui.theme.AbuF0
import com.example.ui.theme.AbuF5
import com.example.ui.theme.AriaDanger
import com.example.ui.theme.AriaGold
import com.example.ui.theme.AriaGoldLight
import com.example.ui.theme.AriaGreen
import com.example.ui.theme.AriaGreenLight
import com.example.ui.theme.AriaNavy
import com.example.ui.theme.AriaNavyLight
import com.example.ui.theme.AriaSage
import com.example.ui.theme.AriaSuccess
import com.example.ui.theme.AriaWarningLight
import com.example.ui.theme.ArisanAmber
import com.example.util.Formatters
import java.security.SecureRandom
import kotlinx.coroutines.launch

/**
 * This screen shows the fund breakdown, the draw wheel, the winner history and the participant
 * list. ikutArisan (the resident takes part in the arisan) gives the official draw button; it
 * defaults to the admin flag, so without it only admins or coordinators get that button. Everyone
 * may run a simulation, which records nothing. All data changes go through the callbacks; this
 * composable never mutates the lists itself.
 */
@Composable
fun ArisanScreen(
    isAdmin: Boolean,
    ikutArisan: Boolean = isAdmin,
    arisanPeserta: List<ArisanPesertaEntity>,
    arisanRiwayat: List<ArisanRiwayatEntity>,
    settings: PengaturanSistemEntity,
    onRecordWinner: (ArisanPesertaEntity, String, Int) -> Unit,
    onTogglePaid: (ArisanPesertaEntity) -> Unit = {},
    onResetCycle: () -> Unit = {},
    onAddPeserta: () -> Unit = {},
    onEditPeserta: (ArisanPesertaEntity) -> Unit = {},
    onDeletePeserta: (Int) -> Unit = {},
    onOpenArisanSettings: () -> Unit = {},
    onWinnerSelected: (ArisanPesertaEntity) -> Unit = {},
    onDownloadLaporanExcel: () -> Unit = {}
) {
    // This scope is tied to this composable's lifetime. If the screen leaves composition mid-spin,
    // the coroutine is cancelled and animateTo stops, so no code after it runs: no winner is
    // recorded and no dialog opens.
    val scope = rememberCoroutineScope()
    
    // Animation for Spin Wheel
    var isSpinning by remember { mutableStateOf(false) }
    // Holds the wheel's cumulative angle in degrees. Every spin adds a positive amount and nothing
    // here resets it, so it only grows. spinWheel therefore works with its value modulo 360 to
    // find where the wheel rests, and the Canvas reads it on every animation frame.
    val rotation = remember { Animatable(0f) }
    // A non-null value means the result dialog is showing. Both dialog callbacks set it back to
    // null, and the Boolean chooses between official and simulation wording.
    var selectedWinnerDialog by remember { mutableStateOf<Pair<ArisanPesertaEntity, Boolean>?>(null) } // Winner and if Official spin

    // remember is keyed on the list instance, so both filters rerun only when a new arisanPeserta is
    // passed in. Mutating the same list in place would not refresh them.
    val paidParticipants = remember(arisanPeserta) { arisanPeserta.filter { it.sudahBayarBulanIni } }
    // Candidates participating in this round (only paid people who have NOT won in current period)
    val eligibleCandidates = remember(arisanPeserta) { arisanPeserta.filter { it.sudahBayarBulanIni && !it.sudahMenangPeriodeIni } }

    // Only paid participants add to the pot. For example, 5 paid out of 8 at an iuranArisanNominal
    // of 100000 gives 500000.
    val totalTerkumpul = paidParticipants.size * settings.iuranArisanNominal
    // The deduction is capped at the pot. With 500000 collected and a potonganAdminArisan of
    // 600000, it becomes 500000, so the winner's net share below is 0 rather than a negative sum.
    val potonganAdmin = settings.potonganAdminArisan.coerceAtMost(totalTerkumpul)
    // With 500000 collected and a 20000 deduction this gives 480000. The floor at 0.0 keeps the
    // summary card and the dialog from showing a negative payout.
    val nominalDiterima = (totalTerkumpul - potonganAdmin).coerceAtLeast(0.0)

    // Joins the month name and year from Formatters with a space. spinWheel captures this value,
    // so the period passed to onRecordWinner is the one from the composition that defined the spin
    // function.
    val currentPeriode = "${Formatters.currentMonthName()} ${Formatters.currentYear()}"

    // Function to spin wheel randomly
    fun spinWheel(isOfficial: Boolean) {
        // The official and simulation buttons share this guard, so a second tap during the
        // 3.6-second animation does nothing. An empty candidate list returns early because nextInt
        // rejects a bound of 0.
        if (isSpinning || eligibleCandidates.isEmpty()) return
        // Set before the coroutine launches, so both buttons disable and the official button
        // switches to its spinning label on the very next recomposition.
        isSpinning = true

        // The winner is chosen once, at the start, from the eligibleCandidates of this
        // composition. Recompositions during the animation do not change who is recorded or shown.
        scope.launch {
            // Select a random secure winner from eligible candidates
            val randomIndex = SecureRandom().nextInt(eligibleCandidates.size)
            // List order is what links the draw to the picture: the Canvas draws slice i for
            // eligibleCandidates[i], so randomIndex also names the slice that must stop under the
            // pointer.
            val winner = eligibleCandidates[randomIndex]

            // Calculate precise target rotation angle:
            // 1. Number of slices
            // 2. Slice size
            // 3. We want the center of winner's slice to land exactly at the TOP.
            // In Android Canvas, angles start at 3 o'clock position (0 degrees) and go clockwise.
            // So 270 degrees is top (12 o'clock).
            val numSlices = eligibleCandidates.size
            // With 4 candidates each slice spans 90 degrees; with 1 candidate it spans the full
            // 360. This must equal sliceSweepAngle in the Canvas, or the pointer would miss the
            // winner.
            val sliceSize = 360f / numSlices
            // In the unrotated wheel, slice i starts at i * sliceSize. With 4 slices, index 1
            // spans 90 to 180 and its centre is at 135.
            val winnerCenterAngle = (randomIndex * sliceSize) + (sliceSize / 2f)

            // Required final rotation angle
            val targetAngleToTop = (270f - winnerCenterAngle + 360f) % 360f
            // Rotating by R moves a slice centre from c to c + R, so the wheel must come to rest
            // at 270 - c modulo 360; for centre 135 that is 135. Adding 360 before % keeps the
            // value non-negative, because Kotlin's % keeps the sign of the dividend. The current
            // angle is reduced modulo 360 so it can be compared with that resting target.
            val currentAngleNormalized = rotation.value % 360f
            
            // Delta of rotation to achieve target, plus 6 full spins of 360 degrees for spectacle!
            val extraSpins = 360f * 6f
            // This is the forward distance from the current resting angle to the target, always in
            // [0, 360). On a first spin from 0 to a target of 135 it gives 135. On a later spin
            // from 2295 (resting at 135) to a target of 315 it gives 180.
            var degreesToSpin = (targetAngleToTop - currentAngleNormalized + 360f) % 360f
            // Six full turns are added, so every spin covers between 2160 and 2520 degrees. In the
            // first trace the wheel moves 2295, and the centre of slice 1 ends at 135 + 2295 =
            // 2430, which is 270 modulo 360, directly under the pointer.
            degreesToSpin += extraSpins

            // Execute smooth rotation animation
            rotation.animateTo(
                targetValue = rotation.value + degreesToSpin,
                animationSpec = tween(
                    durationMillis = 3600,
                    easing = FastOutSlowInEasing
                )
            )

            // Spin done
            isSpinning = false
            
            // The official winner is recorded only after the animation completes and before the
            // dialog opens. The count sent is paidParticipants.size, which also includes paid
            // members who have already won this period.
            if (isOfficial) {
                // Record the winner officially
                onRecordWinner(winner, currentPeriode, paidParticipants.size)
            }
            // Simulated and official results both open the dialog, and onWinnerSelected fires for
            // both, whereas onRecordWinner runs only for official spins.
            selectedWinnerDialog = Pair(winner, isOfficial)
            onWinnerSelected(winner)
        }
    }

        // Every section is an item in this one lazy list, so the screen scrolls as a single
        // column. The winner dialog is declared after it and shows on top.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                Text(
                    text = "Transparansi Arisan RT Premium",
                color = Abu1D,
                style = MaterialTheme.typography.headlineMedium
                ) // end Text
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.padding(2.dp))
                Text(
                    text = "Sistem lelang arisan aman, rekap uang iuran warga, dan simulasi putaran komputer jujur.",
                color = AbuBA,
                style = MaterialTheme.typography.bodyMedium
                ) // end Text
            }
            // The fund summary in this card uses the same three totals that the winner dialog
            // repeats, so both show identical figures within a composition.
            item(key = "hero_arisan") {
                // 1. Arisan Transparency & Stats Dashboard Header
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.large,
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                ) {
                    // The gradient comes before the padding in the modifier chain, so it fills the
                    // card to its edges while the content sits 18dp inside.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Brush.linearGradient(
                                    colors = listOf(AriaNavy, AriaNavyLight)
                                )
                            )
                            .padding(18.dp)
                    ) {
                    Column {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Icon(
                                    imageVector = Icons.Default.AutoAwesome,
                                    contentDescription = null,
                                    tint = AriaGoldLight
                                )
                                Spacer(modifier = Modifier.width(6.dp))
                                Text(
                                    text = "ARISAN WARGA GRIYA CEMPAKA",
                                    color = AriaGoldLight,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                            // Only admins get the settings entry; for everyone else this row holds
                            // just the label on the left.
                            if (isAdmin) {
                                IconButton(
                                    onClick = onOpenArisanSettings
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Settings,
                                        contentDescription = "Pengaturan Akad Arisan",
                                        tint = AriaGoldLight
                                    )
                                }
                            }
                        }

                        Spacer(modifier = Modifier.height(6.dp))
                        Text(
                            text = "Sistem Kocok Jujur & Transparan",
                            color = Color.White,
                            style = MaterialTheme.typography.titleLarge
                        )

                        Spacer(modifier = Modifier.height(12.dp))
                        
                        // Financial Summary Breakdown
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = MaterialTheme.shapes.medium,
                            color = Color.White.copy(alpha = 0.12f)
                        ) {
                            Column(
                                modifier = Modifier.padding(12.dp),
                                verticalArrangement = Arrangement.spacedBy(4.dp)
                            ) {
                                // Shows paid over all participants, such as "5 / 8 Rumah", so
                                // viewers can see how many households are behind on payment.
                                BreakdownRow(
                                    label = "Peserta Bayar Periode Ini",
                                    value = "${paidParticipants.size} / ${arisanPeserta.size} Rumah",
                                    valueColor = Color.White
                                )
                                BreakdownRow(
                                    label = "Iuran per Peserta",
                                    value = Formatters.formatRupiah(settings.iuranArisanNominal),
                                    valueColor = Color.White
                                )
                                BreakdownRow(
                                    label = "Total Dana Terkumpul",
                                    value = Formatters.formatRupiah(totalTerkumpul),
                                    valueColor = AriaGoldLight
                                )
                                // The label embeds namaAdminArisan from settings, and the value
                                // shown is the capped deduction, not the raw setting.
                                BreakdownRow(
                                    label = "Potongan Admin (${settings.namaAdminArisan})",
                                    value = "- " + Formatters.formatRupiah(potonganAdmin),
                                    valueColor = Color(0xFFFECACA)
                                )
                                HorizontalDivider(color = Color.White.copy(alpha = 0.25f))
                                // This net figure is what the winner receives: the total collected
                                // minus the capped deduction, floored at zero.
                                BreakdownRow(
                                    label = "Bersih Diterima Pemenang",
                                    value = Formatters.formatRupiah(nominalDiterima),
                                    valueColor = Color(0xFFA7F3D0)
                                )
                            }
                        }
                    }
                    }
                }
            }

            item {
                Card(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.large,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(18.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The candidate count here equals the number of slices drawn, except that 0
                    // candidates still draws one full slice.
                    Text(
                        text = "Roda Kocok Arisan (${eligibleCandidates.size} Kandidat Tersisa)",
                color = AriaNavy,
                style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = "Menggunakan pengacakan adil SecureRandom (peluang sama rata untuk semua peserta belum menang).",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // 2. Lottery Spin Wheel Setup
                    Box(
                        modifier = Modifier
                            .size(236.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Wheel slices and pointer indicator
                        Canvas(modifier = Modifier.size(220.dp)) {
                            // Forcing at least one slice means an empty candidate list draws a
                            // single full disc instead of dividing by zero. For any non-empty
                            // list, the count matches the numSlices that spinWheel uses.
                            val sliceCount = eligibleCandidates.size.coerceAtLeast(1)
                            val sliceSweepAngle = 360f / sliceCount
                            
                            // Polished Color Palette for Wheel slices
                            val colorPalette = listOf<Color>(
                                AriaNavy,
                                AriaGold,
                                AriaSage,
                                ArisanAmber,
                                Color(0xFF2B5876),
                                Color(0xFF0D6E52),
                                Color(0xFF8E6D2F)
                            )
                            
                            // Draw the slices rotated by the rotation state
                            val currentRot = rotation.value
                            // Only the slices and the centre cap inside this block turn with the
                            // wheel. Rotating around center keeps the wheel spinning in place
                            // within its 220dp canvas.
                            withTransform({
                                rotate(currentRot, center)
                            }) {
                                // Slices start at 0 degrees (3 o'clock) and run clockwise in
                                // eligibleCandidates order, which matches the angles spinWheel
                                // aims for. Colours cycle through the seven-entry palette by
                                // index.
                                for (i in 0 until sliceCount) {
                                    val startAngle = i * sliceSweepAngle
                                    // Each arc uses the whole canvas as its bounds, and useCenter
                                    // closes it to the middle, so each slice is a pie wedge
                                    // meeting at the centre.
                                    drawArc(
                                        color = colorPalette[i % colorPalette.size],
                                        startAngle = startAngle,
                                        sweepAngle = sliceSweepAngle,
                                        useCenter = true,
                                        topLeft = Offset.Zero,
                                        size = Size(size.width, size.height)
                                    )
                                }
                                // Draw center cap circle
                                drawCircle(
                                    color = Color.White,
                                    radius = 28f,
                                    center = center
                                )
                                // Drawn after the larger white circle, so it sits on top and
                                // leaves a white ring. Both radii are in pixels, so the cap's size
                                // relative to the 220dp wheel varies with screen density.
                                drawCircle(
                                    color = AriaNavy,
                                    radius = 18f,
                                    center = center
                                )
                            }
                            
                            // Draw static pointer arrow at top
                            val pointerPath = Path().apply {
                                // The pointer's tip sits 18 px below the canvas top at the
                                // horizontal centre, pointing into the wheel at the 270-degree
                                // position that spinWheel brings the winning slice to.
                                moveTo(size.width / 2f, 18f) // start at top edge
                                lineTo(size.width / 2f - 14f, -6f) // offset triangle up to stick out over border
                                lineTo(size.width / 2f + 14f, -6f)
                                close()
                            }
                            // Drawn outside withTransform, so the pointer stays fixed while the
                            // slices rotate beneath it.
                            drawPath(pointerPath, Color(0xFFC62828))
                        }
                    }

                    Spacer(modifier = Modifier.height(14.dp))

                    // The wheel card has three exclusive states: no participants at all,
                    // participants but nobody left to draw, and a drawable round. Only the last
                    // state shows the draw buttons.
                    if (arisanPeserta.isEmpty()) {
                        Text(
                            text = "Belum ada peserta di daftar Arisan.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelLarge
                        )
                        if (isAdmin) {
                            Spacer(modifier = Modifier.height(8.dp))
                            Button(
                                onClick = onAddPeserta,
                                colors = ButtonDefaults.buttonColors(containerColor = AriaNavy)
                            ) {
                                Icon(Icons.Default.Add, contentDescription = null)
                                Spacer(modifier = Modifier.width(6.dp))
                                Text("Tambah Akad/Peserta Arisan")
                            }
                        }
                    } else if (eligibleCandidates.isEmpty()) {
                        // With no eligible candidates, either nobody has paid yet or every paid
                        // participant has already won. The text and its colour choose between
                        // these by whether paidParticipants is empty.
                        Text(
                            text = if (paidParticipants.isEmpty()) "Belum ada peserta berstatus sudah bayar." else "Semua peserta sudah menang di siklus ini!",
                color = if (paidParticipants.isEmpty()) MaterialTheme.colorScheme.onSurfaceVariant else AriaSuccess,
                style = MaterialTheme.typography.labelLarge
                        )
                        // The reset button appears only when the round is empty because every paid
                        // participant has won, not when nobody has paid.
                        if (isAdmin && paidParticipants.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(8.dp))
                            Button(
                                onClick = onResetCycle,
                                colors = ButtonDefaults.buttonColors(containerColor = AriaNavy)
                            ) {
                                Icon(Icons.Default.Replay, contentDescription = null)
                                Spacer(modifier = Modifier.width(6.dp))
                                Text("Reset Siklus Arisan (Siklus Baru)")
                            }
                        }
                    } else {
                        // Only users allowed to spin get the official draw button
                        if (ikutArisan) {
                            // The button is disabled during any spin, official or simulated. The
                            // test tag lets UI tests find this control.
                            Button(
                                onClick = { spinWheel(isOfficial = true) },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(50.dp)
                                    .testTag("kocok_arisan_resmi_button"),
                                enabled = !isSpinning,
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = AriaNavy
                                )
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Casino,
                                    contentDescription = null,
                                    tint = AriaGold
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(
                                    text = if (isSpinning) "Mengocok Adil..." else "Kocok Arisan Resmi & Simpan Pemenang"
                                )
                            }
                        } else {
                            // Users without ikutArisan see this notice in place of the official
                            // button, and they still get the simulation button below it.
                            Surface(
                                modifier = Modifier.fillMaxWidth(),
                                shape = MaterialTheme.shapes.medium,
                                color = AriaWarningLight
                            ) {
                                Text(
                                    text = "Peserta hanya dapat melihat blok terpilih. Proses kocok resmi dilakukan oleh Pos Admin.",
                                    modifier = Modifier.padding(12.dp),
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.labelMedium
                                )
                            }
                        }
                        // A simulation spins the same wheel but is never recorded.
                        Spacer(modifier = Modifier.height(8.dp))
                        // Every viewer gets this button in the drawable state. It shares the spin
                        // guard and rotation state with the official draw, so the next official
                        // spin starts wherever a simulation left the wheel; spinWheel measures
                        // from that resting angle, so it still lands correctly.
                        OutlinedButton(
                            onClick = { spinWheel(isOfficial = false) },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !isSpinning
                        ) {
                            Text("Simulasi Kocok (Tidak Disimpan)")
                        }
                    }
                }
            }
            }

            item(key = "header_riwayat_arisan") {
                Text(
                    text = "Riwayat Pemenang Arisan",
                color = Abu1D,
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.titleMedium
                )
            }

            // History rows appear in the order given; this screen does not sort or filter them.
            if (arisanRiwayat.isEmpty()) {
                item(key = "empty_riwayat_arisan") {
                    Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                color = AbuF0
            ) {
                Text(
                    text = "Riwayat arisan yang sudah diundi akan tercatat di sini.",
                    modifier = Modifier.padding(18.dp),
                    textAlign = TextAlign.Center,
                color = AbuBA,
                style = MaterialTheme.typography.labelMedium
                )
                    }
                }
            } else {
                // Each key combines the record id with its index. Keys stay unique even if two
                // records share an id, but a record's key changes when its position in the list
                // shifts.
                items(
                    count = arisanRiwayat.size,
                    key = { index -> "riwayat_${arisanRiwayat[index].id}_$index" }
                ) { index ->
                    val item = arisanRiwayat[index]
                    Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(18.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Surface(
                modifier = Modifier.size(40.dp),
                shape = CircleShape,
                color = AriaGoldLight
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        imageVector = Icons.Default.EmojiEvents,
                        contentDescription = null,
                tint = AriaNavy
                    ) // end Icon
                } // end Box
            } // end Surface
                        Spacer(modifier = Modifier.width(12.dp))
                        Column {
                            Text(
                                text = item.namaPemenang,
                color = Abu1D,
                style = MaterialTheme.typography.bodyLarge
                            )
                            // Shows the stored house number and period text from the record, not
                            // the current period.
                            Text(
                                text = "Blok ${item.nomorRumahPemenang} • Bulan ${item.periode}",
                color = AbuBA,
                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        // Shows the amount stored with the record, which can differ from the live
                        // nominalDiterima in the summary card above.
                        Text(
                            text = Formatters.formatRupiah(item.nominalDiterima),
                color = AriaSuccess,
                style = MaterialTheme.typography.bodyLarge
                        )
                        Text(
                            text = Formatters.formatDate(item.tanggalKocok),
                color = AbuD0,
                style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
                }
            }

            // 4. Participant Administrative Control
            item(key = "header_peserta_arisan") {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = Icons.Default.Group,
                            contentDescription = null,
                tint = AriaNavy
                        ) // end Icon
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = "Daftar Peserta Arisan (${arisanPeserta.size} Rumah)",
                color = AriaNavy,
                style = MaterialTheme.typography.titleMedium
                        )
                    }
                    // Only admins can add participants from this header; the same onAddPeserta
                    // callback also backs the button shown in the empty wheel card.
                    if (isAdmin) {
                        OutlinedButton(
                            onClick = onAddPeserta
                        ) {
                            Icon(imageVector = Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
                            Spacer(modifier = Modifier.width(4.dp))
                            Text("Peserta", style = MaterialTheme.typography.labelSmall)
                        }
                    }
                }
            }

            // When the list is empty, the wheel card above shows its own empty message as well, so
            // both sections reflect the empty state.
            if (arisanPeserta.isEmpty()) {
                item(key = "empty_peserta_arisan") {
                        Text(
                    text = "Belum ada akun peserta yang terdaftar.",
                color = AbuBA,
                textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(18.dp),
                style = MaterialTheme.typography.labelMedium
                ) // end Text
                    }
            } else {
                // Uses the same id-plus-index key scheme as the history list, with the same effect
                // when rows move.
                items(
                    count = arisanPeserta.size,
                    key = { index -> "peserta_${arisanPeserta[index].id}_$index" }
                ) { index ->
                    val peserta = arisanPeserta[index]
                    val isWinnedThisRound = peserta.sudahMenangPeriodeIni
                    
                    // The border colour shows status in priority order: a participant who won this
                    // period gets gold even if paid, a paid participant gets sage, and everyone
                    // else gets grey.
                    Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                border = if (isWinnedThisRound) {
                    BorderStroke(1.dp, AriaGold)
                } else if (peserta.sudahBayarBulanIni) {
                    BorderStroke(1.dp, AriaSage)
                } else {
                    BorderStroke(1.dp, AbuE5)
                }
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Surface(
                modifier = Modifier.size(38.dp),
                shape = CircleShape,
                color = AbuF5,
                border = BorderStroke(1.dp, AbuE5)
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Text(
                        text = peserta.nomorRumah,
                color = AbuBA,
                style = MaterialTheme.typography.labelSmall
                    ) // end Text
                } // end Box
            } // end Surface
                        Spacer(modifier = Modifier.width(12.dp))
                        Column {
                            Text(
                                text = peserta.namaPeserta,
                color = Abu1D,
                style = MaterialTheme.typography.bodyMedium
                            )
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                if (peserta.sudahBayarBulanIni) {
                                    Surface(
                shape = RoundedCornerShape(6.dp),
                color = AriaSuccess.copy(alpha = 0.1f)
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = null,
                tint = AriaSuccess,
                modifier = Modifier.size(10.dp)
                    ) // end Icon
                    Spacer(modifier = Modifier.width(2.dp))
                    Text(
                        text = "Iuran Lunas",
                color = AriaSuccess,
                style = MaterialTheme.typography.labelSmall
                    ) // end Text
                } // end Row
            } // end Surface
                                } else {
                                    Text(
                                        text = "Belum Bayar",
                color = AriaDanger,
                style = MaterialTheme.typography.labelSmall
                                    )
                                }
                                
                                // The winner badge is shown alongside the payment badge; the two
                                // flags are read and displayed independently.
                                if (isWinnedThisRound) {
                                    Spacer(modifier = Modifier.width(6.dp))
                                    Icon(
                                        imageVector = Icons.Default.EmojiEvents,
                                        contentDescription = null,
                tint = AriaGold,
                modifier = Modifier.size(12.dp)
                                    )
                                    Text(
                                        text = "Sudah Menang Bulan Ini",
                color = AriaGold,
                style = MaterialTheme.typography.labelSmall
                                    )
                                }
                            }
                        }
                    }
                    
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Suntik Iuran Pelunasan button if they are behind on payment
                        if (isAdmin && !peserta.sudahBayarBulanIni) {
                            // Shown only to admins and only on unpaid rows, so from this screen
                            // onTogglePaid is called only for participants whose
                            // sudahBayarBulanIni is false.
                            IconButton(
                                onClick = { onTogglePaid(peserta) },
                                modifier = Modifier.size(30.dp)
                            ) {
                                Surface(
                shape = CircleShape,
                color = AriaGreenLight.copy(alpha = 0.6f)
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        imageVector = Icons.Default.Payment,
                        contentDescription = "Bayar Iuran",
                tint = AriaGreen,
                modifier = Modifier
                    .padding(3.dp)
                    .size(13.dp)
                    ) // end Icon
                } // end Box
            } // end Surface
                            }
                        }
                        // Edit and delete are admin-only; for non-admins this row has no controls
                        // at all.
                        if (isAdmin) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                IconButton(
                                    onClick = { onEditPeserta(peserta) },
                                    modifier = Modifier.size(30.dp)
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Edit,
                                        contentDescription = "Edit Peserta",
                tint = AriaNavy,
                modifier = Modifier.size(15.dp)
                                    ) // end Icon
                                }
                                IconButton(
                                    onClick = { onDeletePeserta(peserta.id) },
                                    modifier = Modifier.size(30.dp)
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Delete,
                                        contentDescription = "Hapus Peserta",
                tint = AriaDanger,
                modifier = Modifier.size(15.dp)
                                    ) // end Icon
                                }
                            }
                        }
                    }
                }
            }
                }
            }

            item(key = "bottom_spacer_arisan") {
                // Adds 60dp of empty space after the last participant card at the end of the
                // scroll.
                Spacer(modifier = Modifier.height(60.dp))
            }
        }

    // Winning Popup Card Dialog
    if (selectedWinnerDialog != null) {
        // Splits the Pair into the winner and the official flag. The null check just above
        // guarantees !! succeeds within this composition.
        val (winner, isOfficial) = selectedWinnerDialog!!
        // Dismissing the dialog, whether by tapping outside, pressing back, or tapping the Tutup
        // button, only clears the dialog state. An official winner has already been recorded by
        // then, and nothing here reverses it.
        AlertDialog(
            onDismissRequest = { selectedWinnerDialog = null },
            icon = {
                Icon(
                    imageVector = Icons.Default.EmojiEvents,
                    contentDescription = null,
                tint = AriaGold,
                modifier = Modifier.size(44.dp)
                )
            },
            title = {
                Text(
                    text = if (isOfficial) "Pemenang Arisan Resmi!" else "Hasil Simulasi Kocok",
                    textAlign = TextAlign.Center
                )
            },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Blok ${winner.nomorRumah} — ${winner.namaPeserta}",
                color = AriaNavy,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.medium,
                color = AriaGoldLight
            ) {
                Column(
                    modifier = Modifier.padding(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // These figures come from the current composition rather than from spin time,
                    // so they change if payments or settings change while the dialog is open.
                    Text(
                        text = "Periode: $currentPeriode",
                style = MaterialTheme.typography.labelMedium
                    )
                    Text(
                        text = "Total Terkumpul: ${Formatters.formatRupiah(totalTerkumpul)}",
                style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        text = "Potongan Admin: -${Formatters.formatRupiah(potonganAdmin)}",
                style = MaterialTheme.typography.bodySmall
                    )
                    HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))
                    Text(
                        text = "Dana Diterima Bersih: ${Formatters.formatRupiah(nominalDiterima)}",
                color = AriaSuccess,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall
                    )
                }
            }
                    // Only simulations show this note, so residents can tell an unrecorded result
                    // from an official one.
                    if (!isOfficial) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = "Catatan: Ini hanya simulasi transparansi untuk warga. Kocok resmi disimpan oleh Admin/Panitia.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            },
            confirmButton = {
                Button(
                    onClick = { selectedWinnerDialog = null },
                    colors = ButtonDefaults.buttonColors(containerColor = AriaNavy)
                ) {
                    Text("Tutup")
                }
            }
        )
    }
}

/**
 * Lays out one label and value across the full width, with the label on the left in translucent
 * white and the value on the right in bold with the given colour. The label colour is fixed, and
 * it sits on the dark gradient card where all five summary rows use this function.
 */
@Composable
private fun BreakdownRow(
    label: String,
    value: String,
    valueColor: Color
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            color = Color.White.copy(alpha = 0.85f),
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            text = value,
            color = valueColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
