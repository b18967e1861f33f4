/*
 * Plays the resident games through their screens. Chess moves go through squares tagged
 * catur_<square>, and domino and ludo rounds are played against the computer. The AI and the game
 * loops answer on their own time, so the tests poll every text in the semantics tree instead of
 * waiting for one fixed label. The resumed-match test hands a game from one resident to another
 * through the backend's catur_pertandingan row.
 */
package com.example

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertTrue
import org.junit.Test

/** The chess, domino and ludo tabs, played through the running app. */
class GamesTest : AppTest() {

    /**
     * Reads the unmerged tree, so texts inside merged nodes such as buttons are listed one by one.
     */
    private fun texts(): List<String> = rule.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    private fun openGame(button: String) {
        openTab("nav_warga_5")
        scrollClick(button)
    }

    private fun tap(square: String) = rule.onNodeWithTag("catur_$square").performScrollTo().performClick()

    /**
     * Checks the square's text for the pawn glyph, or for its absence when present is false.
     */
    private fun assertPawn(square: String, present: Boolean = true) =
        rule.onNodeWithTag("catur_$square").assert(if (present) hasText("♟") else !hasText("♟"))

    @Test
    fun soloChessTakesALegalMoveRefusesAnIllegalOneAndTheAiAnswers() {
        loginAsResident()
        openGame("Game Catur Warga")
        click("Solo vs AI")
        click("Mulai Pertandingan")
        waitText("Belum ada langkah.")

        // e2 to e5 is three squares for a pawn. The board must stay as it was and the move list
        // must stay empty.
        tap("e2"); tap("e5")
        assertPawn("e2"); assertPawn("e5", false)
        waitText("Belum ada langkah.")

        tap("e2"); tap("e4")
        assertPawn("e4"); assertPawn("e2", false)
        // Allows up to 60 seconds for the AI's reply. The move-list line for the first move begins
        // with "e2→e4 ".
        waitUntil(60_000) { texts().any { it.startsWith("e2→e4 ") } }
        waitText("Giliran Anda (Putih)", substring = true)
    }

    @Test
    fun residentMatchIsResumedByTheOpponentAtTheSamePosition() {
        loginAsResident()
        openGame("Game Catur Warga")
        click("Bapak vs Bapak")
        click("Pilih Lawan: -")
        waitText("Agus • Rmh A3")
        click("Agus • Rmh A3")
        click("Mulai Pertandingan")
        waitText("Belum ada langkah.")
        tap("e2"); tap("e4")
        // turn_side "b" with the move recorded means the opponent's turn is stored on the backend,
        // ready for A3.
        waitUntil { stub.rows("catur_pertandingan").orEmpty().any { it["turn_side"] == "b" && it["last_move_text"] == "e2→e4" } }

        openTab("nav_warga_5")
        scrollClick("Keluar (Logout)")
        loginAsResident("A3", "<PASSWORD_5>")
        openGame("Game Catur Warga")
        click("Pertandingan Saya")
        waitText("Giliran Anda!")
        click("Lanjutkan")
        waitText("e2→e4")
        assertPawn("e4"); assertPawn("e2", false)
        waitText("Giliran Anda (Hitam)", substring = true)
    }

    @Test
    fun dominoRoundAgainstTheAiEndsAndScoresOnTheLeaderboard() {
        loginAsResident()
        openGame("Domino Gaple 4 Pemain")
        click("Mulai Gaple")
        val ended = { texts().any { it.startsWith("DOMINO!") || it.startsWith("MEJA MENTOK!") } }
        // Up to 60 turns. Each pass plays the first offered opening or placing move, or passes
        // when none is offered.
        repeat(60) {
            waitUntil(20_000) { ended() || texts().any { it.startsWith("Buka ") || it.startsWith("Pasang ") || it == "Lewat (Pass)" } }
            // return@repeat only skips the rest of this pass. Once the round has ended, every
            // remaining pass does nothing.
            if (ended()) return@repeat
            click(texts().firstOrNull { it.startsWith("Buka ") || it.startsWith("Pasang ") } ?: "Lewat (Pass)")
        }
        assertTrue(ended())
        waitText("Babak Baru")
        val end = texts().first { it.startsWith("DOMINO!") || it.startsWith("MEJA MENTOK!") }
        // For a line such as "DOMINO! Name menghabiskan ... +12", this regex takes 12 and the next
        // one takes Name.
        val points = Regex("\\+(\\d+)").find(end)!!.groupValues[1]
        val winner = Regex("^(?:DOMINO!|MEJA MENTOK!) (.+?) (?:menghabiskan|menang)").find(end)!!.groupValues[1]
        waitText("Klasemen Poin")
        // The round's winner must head the leaderboard with exactly the points the end line
        // awarded.
        assertTrue(texts().contains("1. $winner — $points poin"))
    }

    @Test
    fun ludoAgainstTheComputerBringsATokenOutOfTheYardOnASix() {
        loginAsResident()
        openGame("Ludo Warga 6 Pemain")
        click("Lawan Komputer")
        click("2 Pemain")
        click("Mulai Permainan Ludo 2 Pemain")
        // Rolls until a token can be moved. The return inside the loop ends the whole test, so
        // reaching the throw means no token was offered in 200 passes.
        repeat(200) {
            waitUntil(20_000) { texts().any { it == "Kocok Dadu" || it.startsWith("Pion ") } }
            val pion = texts().firstOrNull { it.startsWith("Pion ") }
            if (pion != null) {
                click(pion)
                // The yard exit happened on a six, which the game log reports as a bonus roll.
                waitText("1.1 melempar 6 & dapat bonus lempar lagi!")
                return
            }
            click("Kocok Dadu")
        }
        throw AssertionError("no six in 200 rolls")
    }
}
