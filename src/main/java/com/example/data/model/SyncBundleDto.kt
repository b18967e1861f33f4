/*
 * Describes one sync payload's JSON body as a Moshi data class, mapping each top-level key to a
 * list or single object of a nested DTO type, with @Json supplying the snake_case key wherever it
 * differs from the property. Every property is nullable and defaults to null, so a payload missing
 * any key still parses and callers must treat null as absent rather than empty.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncBundleDto(
    val warga: List<WargaDto>? = null,
    @Json(name = "transaksi_ipl") val transaksiIpl: List<TransaksiIplDto>? = null,
    @Json(name = "kas_keuangan") val kasKeuangan: List<KasKeuanganDto>? = null,
    @Json(name = "pengaturan_sistem") val pengaturanSistem: PengaturanSistemDto? = null,
    @Json(name = "info_iklan") val infoIklan: List<InfoIklanDto>? = null,
    @Json(name = "alarm_darurat") val alarmDarurat: AlarmDaruratDto? = null,
    @Json(name = "kas_pengajian") val kasPengajian: List<KasPengajianDto>? = null,
    @Json(name = "pengurus_pengajian") val pengurusPengajian: List<PengurusPengajianDto>? = null,
    @Json(name = "jadwal_pengajian") val jadwalPengajian: List<JadwalPengajianDto>? = null,
    @Json(name = "arisan_peserta") val arisanPeserta: List<ArisanPesertaDto>? = null,
    @Json(name = "arisan_riwayat") val arisanRiwayat: List<ArisanRiwayatDto>? = null,
    @Json(name = "pengaturan_chat") val pengaturanChat: PengaturanChatDto? = null,
    @Json(name = "chat_bapak") val chatBapak: List<ChatMessageDto>? = null,
    @Json(name = "chat_ibuibu") val chatIbuIbu: List<ChatMessageDto>? = null,
    @Json(name = "chat_groups") val chatGroups: List<ChatGroupDto>? = null,
    @Json(name = "panggilan_suara") val panggilanSuara: List<PanggilanSuaraDto>? = null,
    @Json(name = "riwayat_login") val riwayatLogin: List<RiwayatLoginDto>? = null,
    @Json(name = "riwayat_akses") val riwayatAkses: List<RiwayatAksesDto>? = null,
    @Json(name = "riwayat_ubah_password") val riwayatUbahPassword: List<RiwayatUbahPasswordDto>? = null,
    @Json(name = "riwayat_gps") val riwayatGps: List<RiwayatGpsDto>? = null,
    @Json(name = "chat_pasangan") val chatPasangan: List<ChatPasanganDto>? = null,
    @Json(name = "lokasi_pasangan") val lokasiPasangan: List<LokasiPasanganDto>? = null,
    @Json(name = "catur_pertandingan") val caturPertandingan: List<PertandinganCaturDto>? = null
)
