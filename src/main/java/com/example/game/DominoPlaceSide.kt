/*
 * The two chain ends where a domino tile can be placed.
 */
package com.example.game

enum class DominoPlaceSide {
    LEFT,
    RIGHT
}
