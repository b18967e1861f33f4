/*
 * Supplies fixed starting rows for the local database: 25 warga accounts, 33 IPL payment
 * transactions and 12 kas keuangan entries, while the info iklan, pengajian and arisan getters
 * return empty lists. The object keeps no state, and each getter builds a new list from literals
 * on every call. The one computed value is the hash for warga 25, which
 * PasswordHelper.hashPhpBcrypt produces each time getInitialWarga runs. getInitialTransaksiIpl
 * copies each house number and name from the warga whose id a transaction names, so the warga list
 * is obtained first and passed in. The kas rows are typed Masuk or Keluar and add up to 5,550,000
 * in and 5,200,000 out.
 */
package com.example.data.local

import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.ArisanRiwayatEntity
import com.example.data.model.InfoIklanEntity
import com.example.data.model.JadwalPengajianEntity
import com.example.data.model.KasKeuanganEntity
import com.example.data.model.KasPengajianEntity
import com.example.data.model.PengurusPengajianEntity
import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity
import com.example.util.PasswordHelper

/**
 * Data awal (seed) untuk database lokal: warga, transaksi IPL, dan kas keuangan.
 * Modul lain dimulai dari kondisi kosong.
 */
object SeedData {

    // ---------------- warga (25) ----------------
    fun getInitialWarga(): List<WargaEntity> = listOf(
        WargaEntity(
            id = 1, nomorRumah = "A15", namaWarga = "Budi Santoso",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "warga01@mail.example", telepon = "081200000001", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_1>",
            passwordReal = "<PASSWORD_1>",
            passIbuIbu = "<BCRYPT_HASH_2>",
            passRealIbuIbu = "<PASSWORD_2>",
            otp = "<OTP_CODE>", otpExpired = "2026-12-02 08:43:55",
            role = "warga", ikutPengajian = true, jabatanPengajian = "Bendahara Pengajian",
            ikutArisan = true, createdAt = "2026-10-03 15:21:39"
        ),
        WargaEntity(
            id = 2, nomorRumah = "ADMIN", namaWarga = "Pengurus",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "warga01@mail.example", telepon = "081200000001", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_3>",
            passwordReal = "<PASSWORD_3>",
            passIbuIbu = "<BCRYPT_HASH_3>",
            passRealIbuIbu = "<PASSWORD_3>",
            otp = null, otpExpired = null,
            role = "admin", ikutPengajian = true, jabatanPengajian = "Pengurus",
            ikutArisan = false, createdAt = "2026-10-03 15:42:42"
        ),
        WargaEntity(
            id = 3, nomorRumah = "A2", namaWarga = "Hendra / Sari",
            namaIbuIbu = "Ibu Sari", tlpIbuIbu = "081200000003",
            emailPemilik = "", telepon = "081200000003", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_4>",
            passwordReal = "<PASSWORD_4>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-10-03 19:24:33"
        ),
        WargaEntity(
            id = 4, nomorRumah = "A3", namaWarga = "Agus",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "", telepon = "081200000004", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_6>",
            passwordReal = "<PASSWORD_5>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Humas Pengajian",
            ikutArisan = true, createdAt = "2026-10-03 19:25:22"
        ),
        WargaEntity(
            id = 5, nomorRumah = "A6", namaWarga = "Joko",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "", telepon = "081200000005", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_7>",
            passwordReal = "<PASSWORD_6>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Ketua Pengajian",
            ikutArisan = true, createdAt = "2026-10-03 19:26:10"
        ),
        WargaEntity(
            id = 6, nomorRumah = "F5", namaWarga = "R. Hidayat",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "", telepon = "081200000006", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_8>",
            passwordReal = "<PASSWORD_7>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-10-03 19:27:02"
        ),
        WargaEntity(
            id = 7, nomorRumah = "B9", namaWarga = "Fajar / Rina",
            namaIbuIbu = "Ibu Rina", tlpIbuIbu = "081200000007",
            emailPemilik = "", telepon = "081200000007", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_9>",
            passwordReal = "<PASSWORD_8>",
            passIbuIbu = "<BCRYPT_HASH_10>",
            passRealIbuIbu = "<PASSWORD_9>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Sekretaris Pengajian",
            ikutArisan = true, createdAt = "2026-10-03 19:27:56"
        ),
        WargaEntity(
            id = 8, nomorRumah = "B15", namaWarga = "Dedi / Wulan",
            namaIbuIbu = "Ibu Wulan", tlpIbuIbu = "081200000008",
            emailPemilik = "", telepon = "081200000008", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_11>",
            passwordReal = "<PASSWORD_10>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-10-03 19:29:08"
        ),
        WargaEntity(
            id = 9, nomorRumah = "C11", namaWarga = "Eko",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "", telepon = "081200000009", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_12>",
            passwordReal = "<PASSWORD_11>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-10-03 19:30:03"
        ),
        WargaEntity(
            id = 10, nomorRumah = "E5", namaWarga = "Rudi / Lestari",
            namaIbuIbu = "Ibu Lestari", tlpIbuIbu = "081200000010",
            emailPemilik = "", telepon = "081200000010", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_13>",
            passwordReal = "<PASSWORD_12>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-10-03 19:30:48"
        ),
        WargaEntity(
            id = 11, nomorRumah = "C8", namaWarga = "Yusuf",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "", telepon = "081200000011", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_14>",
            passwordReal = "<PASSWORD_13>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-10-03 19:31:36"
        ),
        WargaEntity(
            id = 12, nomorRumah = "C5", namaWarga = "Slamet",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "", telepon = "081200000012", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_15>",
            passwordReal = "<PASSWORD_14>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-10-03 19:32:19"
        ),
        WargaEntity(
            id = 13, nomorRumah = "B10", namaWarga = "Bayu / Dewi",
            namaIbuIbu = "Ibu Dewi", tlpIbuIbu = "081200000013",
            emailPemilik = "", telepon = "081200000013", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_16>",
            passwordReal = "<PASSWORD_15>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-10-03 19:33:10"
        ),
        WargaEntity(
            id = 14, nomorRumah = "B5", namaWarga = "Sutrisno",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "", telepon = "081200000014", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_17>",
            passwordReal = "<PASSWORD_16>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-10-03 19:35:07"
        ),
        WargaEntity(
            id = 15, nomorRumah = "B1", namaWarga = "Heru",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "", telepon = "081200000015", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_18>",
            passwordReal = "<PASSWORD_17>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = false, jabatanPengajian = "Non-Aktif",
            ikutArisan = false, createdAt = "2026-10-03 19:36:22"
        ),
        WargaEntity(
            id = 16, nomorRumah = "A8", namaWarga = "Kang Asep (Ujang)",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "", telepon = "081200000016", statusHuni = "Kontrak",
            password = "<BCRYPT_HASH_19>",
            passwordReal = "<PASSWORD_18>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-10-03 19:37:01"
        ),
        WargaEntity(
            id = 17, nomorRumah = "F2", namaWarga = "Rizki",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "", telepon = "081200000017", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_20>",
            passwordReal = "<PASSWORD_19>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-10-25 06:14:59"
        ),
        WargaEntity(
            id = 18, nomorRumah = "D5", namaWarga = "Bu Sumarni",
            namaIbuIbu = "Bu Sumarni", tlpIbuIbu = "081200000018",
            emailPemilik = "", telepon = "081200000018", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_21>",
            passwordReal = "<PASSWORD_20>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-11-01 03:57:55"
        ),
        WargaEntity(
            id = 19, nomorRumah = "C2", namaWarga = "Pak Darto",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "", telepon = "081200000018", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_22>",
            passwordReal = "<PASSWORD_20>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Pembina Pengajian",
            ikutArisan = true, createdAt = "2026-11-01 04:04:04"
        ),
        WargaEntity(
            id = 20, nomorRumah = "D2", namaWarga = "Andi / Nurul",
            namaIbuIbu = "Ibu Nurul", tlpIbuIbu = "081200000020",
            emailPemilik = "", telepon = "081200000020", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_23>",
            passwordReal = "<PASSWORD_21>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-11-01 04:05:21"
        ),
        WargaEntity(
            id = 21, nomorRumah = "C3", namaWarga = "Imam / ibu fikri",
            namaIbuIbu = "Ibu Fikri", tlpIbuIbu = "081200000021",
            emailPemilik = "", telepon = "081200000021", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_24>",
            passwordReal = "<PASSWORD_22>",
            passIbuIbu = "<BCRYPT_HASH_5>",
            passRealIbuIbu = "<PASSWORD_4>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-11-01 04:13:36"
        ),
        WargaEntity(
            id = 22, nomorRumah = "B3", namaWarga = "Ibu Ratna Kusumawati",
            namaIbuIbu = "Ibu Ratna Kusumawati", tlpIbuIbu = "081200000022",
            emailPemilik = "", telepon = "081200000022", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_25>",
            passwordReal = "<PASSWORD_23>",
            passIbuIbu = "<BCRYPT_HASH_25>",
            passRealIbuIbu = "<PASSWORD_23>",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Koordinator Ibu-Ibu",
            ikutArisan = true, createdAt = "2026-11-02 05:09:30"
        ),
        WargaEntity(
            id = 23, nomorRumah = "F1", namaWarga = "Hasan",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "", telepon = "081200000023", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_26>",
            passwordReal = "<PASSWORD_24>",
            passIbuIbu = "",
            passRealIbuIbu = "",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = false, jabatanPengajian = "Non-Aktif",
            ikutArisan = true, createdAt = "2026-11-23 03:54:38"
        ),
        WargaEntity(
            id = 24, nomorRumah = "A7", namaWarga = "Ilham",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "", telepon = "081200000024", statusHuni = "Tetap",
            password = "<BCRYPT_HASH_27>",
            passwordReal = "<PASSWORD_25>",
            passIbuIbu = "",
            passRealIbuIbu = "",
            otp = null, otpExpired = null,
            role = "warga", ikutPengajian = true, jabatanPengajian = "Jamaah",
            ikutArisan = true, createdAt = "2026-12-01 08:23:14"
        ),
        // Akun administrator aplikasi.
        WargaEntity(
            id = 25, nomorRumah = "SUPER", namaWarga = "Administrator",
            namaIbuIbu = "", tlpIbuIbu = "",
            emailPemilik = "admin@griyaasri.example", telepon = "081200000001", statusHuni = "Tetap",
            password = PasswordHelper.hashPhpBcrypt("<PASSWORD_26>"),
            passwordReal = "<PASSWORD_26>",
            passIbuIbu = PasswordHelper.hashPhpBcrypt("<PASSWORD_26>"),
            passRealIbuIbu = "<PASSWORD_26>",
            otp = null, otpExpired = null,
            role = "administrator", ikutPengajian = true, jabatanPengajian = "Penasehat",
            ikutArisan = false, createdAt = "2026-12-01 00:00:00"
        )
    )

    // ---------------- IPL (33 transaksi) ----------------
    fun getInitialTransaksiIpl(wargaList: List<WargaEntity>): List<TransaksiIplEntity> {
        // Indexes the passed warga by id once, so each make call finds its warga with a map lookup
        // instead of scanning the list. If two entries share an id, associateBy keeps the last
        // one. If the list is empty or lacks an id, the lookup gives null and make falls back to
        // fixed text. With the list from getInitialWarga, byId[5] gives nomorRumah A6 and
        // namaWarga Joko for all three transactions of warga 5. Neither warga 2 nor warga 25 has a
        // transaction. The 33 totals add up to 3,350,000: 31 rows of 100000, plus one of 200000
        // and one of 50000.
        val byId = wargaList.associateBy { it.id }
        // Builds one seed transaction. total is the total argument as given and is never
        // computed from kmn + smp + sos, so each call must pass a matching sum: 50000 + 50000 +
        // 100000 = 200000 for id 3, and 50000 + 0 + 0 = 50000 for id 28. The three amounts go to
        // uangKeamanan, uangSampah and uangSosial in that order.
        fun make(id: Int, wId: Int, periode: String, kmn: Double, smp: Double, sos: Double,
                 tgl: String, mtd: String, bukti: String, status: String, total: Double,
                 paraf: String?, created: String): TransaksiIplEntity {
            // w is null when wId has no entry in byId, and the row is still built: nomorRumah
            // becomes "-" and namaWarga becomes "Warga #" followed by the id, so a call with wId
            // 40 would store "Warga #40". The strings are copied when the row is built, so
            // renaming a warga in getInitialWarga changes the seeded transactions only if
            // getInitialTransaksiIpl runs again with the new list. paraf is nullable, but orEmpty
            // turns null into an empty string, so the entity always gets a non-null paraf. Every
            // call below passes text anyway.
            val w = byId[wId]
            // nomorRumah and namaWarga are stored on the transaction as its own string values, not
            // as a reference to the warga row. keterangan is always empty for these seed
            // rows, and every row below has status "Lunas".
            return TransaksiIplEntity(
                id = id,
                wargaId = wId,
                nomorRumah = w?.nomorRumah ?: "-",
                namaWarga = w?.namaWarga ?: "Warga #$wId",
                periode = periode,
                uangKeamanan = kmn, uangSampah = smp, uangSosial = sos,
                tanggalBayar = tgl, metodePembayaran = mtd, buktiTransfer = bukti,
                statusBayar = status, total = total, paraf = paraf.orEmpty(),
                keterangan = "", createdAt = created
            )
        }
        // Ids are fixed here, not generated, and skip 9, 19 and 30, so the list holds 33 rows with
        // ids up to 36. A new row needs an id not already used. Every wId below matches a warga
        // from getInitialWarga, so the fallbacks above never fire when that list is passed in. One
        // warga can appear in several periods, as warga 5 does for September, Oktober and
        // November. periode is stored exactly as written, so "IPL OKTOBER 2026" and "November"
        // remain different strings from "Oktober 2026" and "November 2026".
        return listOf(
            make(1, 1, "September 2026", 50000.0, 50000.0, 0.0, "2026-10-03", "Cash", "-", "Lunas", 100000.0, "Tarno (Diverifikasi Admin)", "2026-10-03 20:09:22"),
            make(2, 3, "September 2026", 50000.0, 50000.0, 0.0, "2026-10-05", "Cash", "-", "Lunas", 100000.0, "Tarno (Diverifikasi Admin)", "2026-10-05 15:50:39"),
            make(3, 4, "September 2026", 50000.0, 50000.0, 100000.0, "2026-10-05", "Cash", "-", "Lunas", 200000.0, "Budi (Diverifikasi Admin)", "2026-10-05 15:52:45"),
            make(4, 13, "September 2026", 50000.0, 50000.0, 0.0, "2026-10-05", "Cash", "-", "Lunas", 100000.0, "Budi (Diverifikasi Admin)", "2026-10-05 15:53:34"),
            make(5, 8, "September 2026", 50000.0, 50000.0, 0.0, "2026-10-05", "Cash", "-", "Lunas", 100000.0, "Tarno (Diverifikasi Admin)", "2026-10-05 15:54:11"),
            make(6, 7, "September 2026", 50000.0, 50000.0, 0.0, "2026-10-05", "Cash", "-", "Lunas", 100000.0, "Tarno (Diverifikasi Admin)", "2026-10-05 15:54:43"),
            make(7, 12, "September 2026", 50000.0, 50000.0, 0.0, "2026-10-05", "Cash", "-", "Lunas", 100000.0, "Tarno (Diverifikasi Admin)", "2026-10-05 15:56:56"),
            make(8, 6, "September 2026", 50000.0, 50000.0, 0.0, "2026-10-05", "Cash", "-", "Lunas", 100000.0, "Tarno (Diverifikasi Admin)", "2026-10-05 15:59:41"),
            make(10, 5, "September 2026", 50000.0, 50000.0, 0.0, "2026-10-14", "Cash", "-", "Lunas", 100000.0, "Budi (Diverifikasi Admin)", "2026-10-14 13:04:12"),
            make(11, 11, "September 2026", 50000.0, 50000.0, 0.0, "2026-10-25", "Cash", "-", "Lunas", 100000.0, "Tarno (Diverifikasi Admin)", "2026-10-25 05:10:18"),
            make(12, 9, "September 2026", 50000.0, 50000.0, 0.0, "2026-10-25", "Cash", "-", "Lunas", 100000.0, "Tarno (Diverifikasi Admin)", "2026-10-25 05:11:14"),
            make(13, 6, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-10-31", "Transfer", "bukti_1793446870_6.jpg", "Lunas", 100000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-10-31 11:41:10"),
            make(14, 8, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-11-01", "Transfer", "bukti_1793500850_8.jpg", "Lunas", 100000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-11-01 02:40:50"),
            make(15, 7, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-11-01", "Transfer", "bukti_1793501382_7.jpg", "Lunas", 100000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-11-01 02:49:42"),
            make(16, 1, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-11-01", "Cash", "-", "Lunas", 100000.0, "Budi (Diverifikasi Admin)", "2026-11-01 03:00:52"),
            make(17, 13, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-11-01", "Transfer", "bukti_1793503634_13.jpg", "Lunas", 100000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-11-01 03:27:14"),
            make(18, 9, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-11-01", "Transfer", "bukti_1793507211_9.jpg", "Lunas", 100000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-11-01 04:26:51"),
            make(20, 12, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-11-01", "Transfer", "bukti_1793530662_12.jpg", "Lunas", 100000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-11-01 10:57:42"),
            make(21, 3, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-11-02", "Transfer", "bukti_1793588400_3.jpg", "Lunas", 100000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-11-02 03:00:00"),
            make(22, 20, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-11-02", "Transfer", "bukti_1793595771_20.jpg", "Lunas", 100000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-11-02 05:02:51"),
            make(23, 21, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-11-03", "Transfer", "bukti_1793682598_21.jpg", "Lunas", 100000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-11-03 05:09:59"),
            make(24, 4, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-11-03", "Transfer", "bukti_1793724754_4.png", "Lunas", 100000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-11-03 16:52:34"),
            make(25, 17, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-11-03", "Transfer", "bukti_1793727045_17.png", "Lunas", 100000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-11-03 17:30:46"),
            make(26, 18, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-11-04", "Cash", "-", "Lunas", 100000.0, "Pak Budi (Diverifikasi Admin)", "2026-11-04 02:41:41"),
            make(27, 11, "IPL OKTOBER 2026", 50000.0, 50000.0, 0.0, "2026-11-04", "Transfer", "bukti_1793804671_11.jpg", "Lunas", 100000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-11-04 15:04:31"),
            make(28, 16, "Oktober 2026", 50000.0, 0.0, 0.0, "2026-11-06", "Transfer", "bukti_1793927091_16.jpg", "Lunas", 50000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-11-06 01:04:51"),
            make(29, 10, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-11-07", "Cash", "-", "Lunas", 100000.0, "Budi (Diverifikasi Admin)", "2026-11-07 13:54:01"),
            make(31, 5, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-11-12", "Cash", "-", "Lunas", 100000.0, "Pak Budi (Diverifikasi Admin)", "2026-11-12 02:46:56"),
            make(32, 5, "November 2026", 50000.0, 50000.0, 0.0, "2026-11-12", "Cash", "-", "Lunas", 100000.0, "Pak Budi (Diverifikasi Admin)", "2026-11-12 02:47:09"),
            make(33, 23, "Desember 2026", 50000.0, 50000.0, 0.0, "2026-11-30", "Transfer", "bukti_1796051071_23.jpg", "Lunas", 100000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-11-30 15:04:31"),
            make(34, 6, "November", 50000.0, 50000.0, 0.0, "2026-12-01", "Transfer", "bukti_1796107089_6.jpg", "Lunas", 100000.0, "Transfer Bank/E-Wallet (Diverifikasi Admin)", "2026-12-01 06:38:09"),
            make(35, 14, "Oktober 2026", 50000.0, 50000.0, 0.0, "2026-12-01", "Cash", "-", "Lunas", 100000.0, "Pak Budi (Diverifikasi Admin)", "2026-12-01 08:16:00"),
            make(36, 10, "November 2026", 50000.0, 50000.0, 0.0, "2026-12-01", "Cash", "-", "Lunas", 100000.0, "Pak Budi (Diverifikasi Admin)", "2026-12-01 13:39:27"),
        )
    }

    // ---------------- Kas Keuangan (12 entri) ----------------
    fun getInitialKasKeuangan(): List<KasKeuanganEntity> = listOf(
        KasKeuanganEntity(1, "2026-10-02", "Masuk", "Subsidi Keamanan Dari Develop", 1000000.0, "Subsidi Keamanan Developer dari Pak Heru", "Pengurus", null, "Lihat Struk"),
        KasKeuanganEntity(2, "2026-10-05", "Masuk", "IPL dari 12 Warga", 1200000.0, "untuk sisa dari 15 Warga sisa 6 yang belum terkonfirmasi (Harap dimaklumi/segera menyusul)", "Pengurus", "IPL-september-2026.jpg", "Bukti IPL"),
        KasKeuanganEntity(3, "2026-10-05", "Keluar", "Sampah dari 15 Warga IPL", 750000.0, "untuk sisa dari 19 Warga sisa 6 yang belum terkonfirmasi (Harap dimaklumi/segera menyusul)", "Pengurus", null, "Lihat Struk"),
        KasKeuanganEntity(4, "2026-10-05", "Keluar", "Gaji Keamanan", 1350000.0, "1.200.000 untuk babe dan 150.000 Tarno naik jaga selama 6 malam", "Pengurus", null, "Lihat Struk"),
        KasKeuanganEntity(5, "2026-10-06", "Keluar", "Token Listrik POS Griya Asri 2", 100000.0, "Isi token Listrik Griya Asri POS", "Pengurus", "bukti_1791268744_1372.jpg", "Lihat Struk"),
        KasKeuanganEntity(6, "2026-11-02", "Masuk", "Subsidi Keamanan Devlop", 1000000.0, "Subsidi devlop 1jt Nov 2026", "Pengurus", null, "Lihat Struk"),
        KasKeuanganEntity(7, "2026-11-02", "Keluar", "Gaji Keamanan Babe naik Malam", 1200000.0, "Gaji keamanan bulanan", "Pengurus", null, "Lihat Struk"),
        KasKeuanganEntity(8, "2026-11-04", "Masuk", "IPL Warga Griya Asri 2", 1750000.0, "IPL Masa Oktober 2026", "Pengurus", "IPL-oktober-2026.jpg", "Bukti IPL"),
        KasKeuanganEntity(9, "2026-11-04", "Keluar", "Pembayaran Sampah", 900000.0, "Pembayaran Sampah Per-KK 50Rb(50.000)", "Pengurus", null, "Lihat Struk"),
        KasKeuanganEntity(10, "2026-11-06", "Masuk", "Angaran Devlope Gembok Keamanan", 600000.0, "Pembelian di matrial, angaran dari Pak Wahyu", "Pengurus", null, "Lihat Struk"),
        KasKeuanganEntity(11, "2026-11-06", "Keluar", "Pembelian Gembok 4 PCS HASTON", 600000.0, "4 PCS gembok, 1 pcs harga 150rb", "Pengurus", "bukti_1793931590_1155.jpg", "Lihat Struk"),
        KasKeuanganEntity(13, "2026-11-11", "Keluar", "Duplikat 14 kunci", 300000.0, "Duplikat 14 kunci 1 kunci 22rb", "Pengurus", "bukti_1794381497_8590.jpg", "Lihat Struk"),
    )

    // ---------------- modul lain kosong ----------------
    fun getInitialInfoIklan(): List<InfoIklanEntity> = emptyList()
    /**
     * No pengurus pengajian rows are seeded. Roles that appear in getInitialWarga, such as Ketua
     * Pengajian for warga 5 or Bendahara Pengajian for warga 1, exist only as jabatanPengajian
     * text on WargaEntity and are not turned into rows here.
     */
    fun getInitialPengurusPengajian(): List<PengurusPengajianEntity> = emptyList()
    /**
     * No jadwal rows are seeded, and the result is the read-only empty list from the Kotlin
     * standard library. A caller that wants to add schedules has to build its own mutable
     * collection rather than append to this result.
     */
    fun getInitialJadwalPengajian(): List<JadwalPengajianEntity> = emptyList()
    /**
     * The pengajian cash ledger starts with no entries and is kept apart from the kas keuangan
     * rows above. Nothing from getInitialKasKeuangan is copied into it, so the two ledgers begin
     * with different contents.
     */
    fun getInitialKasPengajian(): List<KasPengajianEntity> = emptyList()
    /**
     * The result is empty for any wargaList. That includes the list from getInitialWarga, where 22
     * warga have ikutArisan set to true (all except 2, 15 and 25). The flag stays on WargaEntity
     * and yields no participant rows here.
     */
    fun getInitialArisanPeserta(wargaList: List<WargaEntity>): List<ArisanPesertaEntity> = emptyList()
    /**
     * No arisan history is seeded. Together with the empty participant list from
     * getInitialArisanPeserta, this means a fresh database holds neither participant rows nor
     * history rows.
     */
    fun getInitialArisanRiwayat(): List<ArisanRiwayatEntity> = emptyList()
}
