package com.example.data.model

/**
 * Entity grup chat.
 */
data class ChatGroupEntity(
    val id: Int = 0,

    // Kunci room chat
    val roomKey: String,

    // Mode chat
    val grupMode: String = "bapak",

    val namaGrup: String,
    val deskripsi: String = "",

    // Foto grup (opsional)
    val fotoGrup: String = "",

    // IDs warga yang jadi admin (koma-separated, contoh: "1,5,9")
    val adminWargaIds: String = "",

    // IDs warga yang jadi member (koma-separated, contoh: "1,3,5")
    val memberWargaIds: String = "",

    // Apakah hanya admin yang boleh kirim pesan?
    val hanyaAdminKirim: Boolean = false,

    // Apakah member boleh kirim gambar/foto?
    val izinkanKirimGambar: Boolean = true,

    // Apakah member boleh undang orang lain ke grup?
    val izinkanAnggotaUndang: Boolean = false,

    // Dibuat oleh
    val dibuatOleh: String = "Pengurus",

    val aktif: Boolean = true,
    val createdAt: String = ""
) {
    /**
     * Blank or non-integer entries are dropped and duplicates merge, so "1, 5,,x,5" gives {1, 5}
     * and "" gives an empty set.
     */
    fun adminIdSet(): Set<Int> =
        adminWargaIds.split(",").mapNotNull { it.trim().toIntOrNull() }.toSet()

    fun memberIdSet(): Set<Int> =
        memberWargaIds.split(",").mapNotNull { it.trim().toIntOrNull() }.toSet()

    fun isUserAdmin(wargaId: Int, userRole: String): Boolean {
        // Role admin or administrator, in any case, grants admin without being listed.
        return wargaId in adminIdSet()
            || userRole.equals("admin", ignoreCase = true)
            || userRole.equals("administrator", ignoreCase = true)
    }

    // Daftar member kosong berarti semua warga dianggap member
    fun isUserMember(wargaId: Int): Boolean {
        // Admins count as members even when missing from memberWargaIds, and an empty member list
        // admits every wargaId.
        return memberIdSet().let { it.isEmpty() || wargaId in it || wargaId in adminIdSet() }
    }
}
