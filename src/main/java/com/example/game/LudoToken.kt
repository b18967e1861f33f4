package com.example.game

// progress: -1 means the token is still in the yard, 76 or more means it has finished
data class LudoToken(
    val seatIndex: Int,
    val tokenIndex: Int,
    val progress: Int = -1
) {
    val isInYard: Boolean get() = progress == -1
    val isFinished: Boolean get() = progress >= 76
    /**
     * Progress 71 to 75 is neither outer ring nor finished.
     */
    val isOnOuterRing: Boolean get() = progress in 0..70
}
