/*
 * Map tile styles the user can pick, each with its display label.
 */
package com.example.ui.components

enum class MapTileStyle(val label: String) {
    VOYAGER("Peta Jelas"),
    DETAIL_GANG("Detail Gang"),
    SATELIT("Satelit")
}
