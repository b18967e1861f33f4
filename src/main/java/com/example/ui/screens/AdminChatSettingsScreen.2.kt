package com.example.ui.screens

import androidx.compose.runtime.MutableState

// ════════════════════════════════════════════════════════════════
//  VARIABEL STATE
// ════════════════════════════════════════════════════════════════

private fun chatAktif(state: MutableState<Boolean>): Boolean = state.value
/**
 * These helpers keep no state of their own; each reads or writes whichever MutableState it is
 * passed, and a write makes Compose recompose readers of that state. All Boolean pairs share one
 * signature, so passing the wrong flag's state still compiles.
 */
private fun setChatAktif(state: MutableState<Boolean>, v: Boolean) { state.value = v }

private fun chatBapakAktif(state: MutableState<Boolean>): Boolean = state.value
private fun setChatBapakAktif(state: MutableState<Boolean>, v: Boolean) { state.value = v }

private fun chatIbuIbuAktif(state: MutableState<Boolean>): Boolean = state.value
private fun setChatIbuIbuAktif(state: MutableState<Boolean>, v: Boolean) { state.value = v }

private fun izinkanGrup(state: MutableState<Boolean>): Boolean = state.value
private fun setIzinkanGrup(state: MutableState<Boolean>, v: Boolean) { state.value = v }

private fun izinkanPribadi(state: MutableState<Boolean>): Boolean = state.value
private fun setIzinkanPribadi(state: MutableState<Boolean>, v: Boolean) { state.value = v }

private fun izinkanKirimGambar(state: MutableState<Boolean>): Boolean = state.value
private fun setIzinkanKirimGambar(state: MutableState<Boolean>, v: Boolean) { state.value = v }

/**
 * Numeric limits are held as String so a text field can keep empty or partial input. Nothing here
 * parses or range-checks them, so callers must handle "", non-digits and overflow themselves.
 */
private fun maksKarakter(state: MutableState<String>): String = state.value
private fun setMaksKarakter(state: MutableState<String>, v: String) { state.value = v }

private fun maksGambarKb(state: MutableState<String>): String = state.value
private fun setMaksGambarKb(state: MutableState<String>, v: String) { state.value = v }

private fun jedaDetik(state: MutableState<String>): String = state.value
private fun setJedaDetik(state: MutableState<String>, v: String) { state.value = v }

private fun batasRiwayat(state: MutableState<String>): String = state.value
private fun setBatasRiwayat(state: MutableState<String>, v: String) { state.value = v }

/**
 * Any text, including an empty string, is stored unchanged.
 */
private fun pengumumanChat(state: MutableState<String>): String = state.value
private fun setPengumumanChat(state: MutableState<String>, v: String) { state.value = v }

private fun teleponAktif(state: MutableState<Boolean>): Boolean = state.value
private fun setTeleponAktif(state: MutableState<Boolean>, v: Boolean) { state.value = v }

private fun teleponBapakAktif(state: MutableState<Boolean>): Boolean = state.value
private fun setTeleponBapakAktif(state: MutableState<Boolean>, v: Boolean) { state.value = v }

private fun teleponIbuIbuAktif(state: MutableState<Boolean>): Boolean = state.value
private fun setTeleponIbuIbuAktif(state: MutableState<Boolean>, v: Boolean) { state.value = v }

/**
 * Minutes are kept as text like the other limits; turning them into a duration is left to the
 * caller.
 */
private fun maksDurasiTeleponMenit(state: MutableState<String>): String = state.value
private fun setMaksDurasiTeleponMenit(state: MutableState<String>, v: String) { state.value = v }

/**
 * Accepts any string, with no check against a fixed set of levels.
 */
private fun kualitasAudioTelepon(state: MutableState<String>): String = state.value
private fun setKualitasAudioTelepon(state: MutableState<String>, v: String) { state.value = v }

private fun wajibNomorTerdaftar(state: MutableState<Boolean>): Boolean = state.value
private fun setWajibNomorTerdaftar(state: MutableState<Boolean>, v: Boolean) { state.value = v }

private fun izinkanBuatGrup(state: MutableState<Boolean>): Boolean = state.value
private fun setIzinkanBuatGrup(state: MutableState<Boolean>, v: Boolean) { state.value = v }

private fun maksAnggotaGrup(state: MutableState<String>): String = state.value
private fun setMaksAnggotaGrup(state: MutableState<String>, v: String) { state.value = v }

private fun hanyaAdminUbahGrup(state: MutableState<Boolean>): Boolean = state.value
private fun setHanyaAdminUbahGrup(state: MutableState<Boolean>, v: Boolean) { state.value = v }

/**
 * Any string is accepted here as well.
 */
private fun previewMode(state: MutableState<String>): String = state.value
private fun setPreviewMode(state: MutableState<String>, v: String) { state.value = v }
