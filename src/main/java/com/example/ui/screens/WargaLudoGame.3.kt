package com.example.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.example.data.model.WargaEntity
import com.example.game.LudoAiDifficulty
import com.example.game.LudoSeatConfig

// Handlers for the Warga Ludo game screen that switch between solo and multiplayer seating,
// set the player count, and apply an AI difficulty to the computer seats.
// Declared elsewhere in this file:
//   buildDefaultSixSeats(candidatePool: List<Triple<String, Any?, String>>, myName: String, warga: WargaEntity,
//       myRoleLabel: String, playerCount: MutableIntState, solo: Boolean, difficulty: LudoAiDifficulty): List<LudoSeatConfig>

/** Switch to solo vs computer and rebuild the default seats. */
internal fun applySoloSeating(
    soloVsComputer: MutableState<Boolean>,
    aiDifficulty: MutableState<LudoAiDifficulty>,
    candidatePool: List<Triple<String, Any?, String>>,
    myName: String,
    warga: WargaEntity,
    myRoleLabel: String,
    playerCount: MutableIntState,
    sixSeats: MutableState<List<LudoSeatConfig>>
) {
    soloVsComputer.value = true
    // The rebuild replaces the whole seat list, so any earlier seat edits are lost.
    sixSeats.value = buildDefaultSixSeats(
        candidatePool, myName, warga, myRoleLabel, playerCount,
        true,
        aiDifficulty.value
    )
}

/** Switch to multiplayer and rebuild the default seats. */
internal fun applyMultiplayerSeating(
    soloVsComputer: MutableState<Boolean>,
    aiDifficulty: MutableState<LudoAiDifficulty>,
    candidatePool: List<Triple<String, Any?, String>>,
    myName: String,
    warga: WargaEntity,
    myRoleLabel: String,
    playerCount: MutableIntState,
    sixSeats: MutableState<List<LudoSeatConfig>>
) {
    soloVsComputer.value = false
    // Same rebuild as solo but with solo off; the stored difficulty is still passed along.
    sixSeats.value = buildDefaultSixSeats(
        candidatePool, myName, warga, myRoleLabel, playerCount,
        false,
        aiDifficulty.value
    )
}

/** Main menu: host picks the player count */
internal fun selectPlayerCount(n: Int, playerCount: MutableIntState) {
    // Only the count changes here; the seat list is not rebuilt.
    playerCount.intValue = n
}

/** Change AI difficulty; in solo vs computer mode the computer seats are relabelled */
internal fun applyAiDifficulty(
    difficulty: LudoAiDifficulty,
    aiDifficulty: MutableState<LudoAiDifficulty>,
    soloVsComputer: MutableState<Boolean>,
    sixSeats: MutableState<List<LudoSeatConfig>>
) {
    // Stored in every mode, so the next seat rebuild picks up this difficulty.
    aiDifficulty.value = difficulty
    if (soloVsComputer.value) {
        // Only computer seats are renamed; human seats, seat order and seat count stay as they
        // were. In multiplayer the seats are left untouched.
        sixSeats.value = sixSeats.value.map { seat ->
            if (seat.isHuman) seat
            else seat.copy(nama = "AI ${difficulty.shortLabel}")
        }
    }
}
