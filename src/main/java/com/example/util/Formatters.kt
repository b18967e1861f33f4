package com.example.util

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object Formatters {
    private val indonesiaLocale = Locale("id", "ID")

    /**
     * Format angka jadi "Rp 850.000" (tanpa desimal, pakai pemisah ribuan titik).
     */
    fun formatRupiah(amount: Double): String {
        // Fractions are rounded away, and the Indonesian locale groups thousands with ".".
        val fmt = NumberFormat.getNumberInstance(indonesiaLocale).apply {
            maximumFractionDigits = 0
        }
        return "Rp ${fmt.format(amount)}"
    }

    /**
     * Sensor nomor telepon untuk ditampilkan di layar,
     * contoh: 0812******789. Nomor 6 digit atau kurang dikembalikan apa adanya.
     */
    fun maskPhoneNumber(phone: String): String {
        val clean = phone.trim()
        // Numbers of 6 characters or fewer are shown unmasked.
        if (clean.length <= 6) return clean
        val prefixVisible = clean.take(4)
        val suffixVisible = clean.takeLast(3)
        // For a 7-digit number the 4 shown plus 3 shown leave nothing to hide, so at least 3 stars
        // are always added: "0812345" becomes "0812***345", which is longer than the input.
        val hiddenLength = (clean.length - prefixVisible.length - suffixVisible.length).coerceAtLeast(3)
        val hidden = "*".repeat(hiddenLength)
        return prefixVisible + hidden + suffixVisible
    }

    /**
     * Index 0 means no filter, so BULAN_LIST[i] equals BULAN_NAMA[i - 1].
     */
    val BULAN_LIST = listOf(
        "Semua Bulan", "Januari", "Februari", "Maret", "April", "Mei",
        "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember"
    )

    val BULAN_NAMA = listOf(
        "Januari", "Februari", "Maret", "April", "Mei",
        "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember"
    )

    /**
     * Format nomor HP ke format internasional (62xxx) untuk link WhatsApp wa.me.
     * Contoh: 0869xxxx -> 62869xxxx, 62863xxxx -> 62863xxxx
     */
    fun formatWaInternational(phone: String): String {
        val clean = phone.filter { it.isDigit() }
        return when {
            // The leading-0 check must come first. Digits only, so "+62812" becomes "62812",
            // "0812" becomes "62812", and empty input gives "62".
            clean.startsWith("0") -> "62" + clean.drop(1)
            clean.startsWith("62") -> clean
            else -> "62$clean"
        }
    }

    /**
     * Waktu sekarang dalam format database: "2026-07-11 08:30:00"
     */
    fun nowDbTimestamp(): String {
        // Locale.US keeps the digits ASCII whatever the device locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        return sdf.format(Date())
    }

    fun todayDbDate(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return sdf.format(Date())
    }

    fun todayDisplayDate(): String {
        val sdf = SimpleDateFormat("dd-MM-yyyy", indonesiaLocale)
        return sdf.format(Date())
    }

    /**
     * Tahun sekarang.
     */
    fun currentYear(): Int {
        val cal = Calendar.getInstance()
        return cal.get(Calendar.YEAR)
    }

    /**
     * Nama bulan sekarang dalam bahasa Indonesia (Januari..Desember).
     */
    fun currentMonthName(): String {
        val cal = Calendar.getInstance()
        val idx = cal.get(Calendar.MONTH) // 0 = Januari
        return BULAN_NAMA.getOrElse(idx) { "Desember" }
    }

    /**
     * Bulan & tahun satu bulan sebelum sekarang (H-1).
     * Contoh: sekarang Juli 2026 -> hasilkan pair("Juni", 2026).
     */
    fun previousMonthAndYear(): Pair<String, Int> {
        val cal = Calendar.getInstance()
        // Calendar.add rolls the year back too, so January 2026 gives ("Desember", 2025). On 31
        // March the day is clamped, so the month is still February.
        cal.add(Calendar.MONTH, -1) // mundur 1 bulan dari bulan sekarang
        val monthIdx = cal.get(Calendar.MONTH) // 0..11
        val year = cal.get(Calendar.YEAR)
        val monthName = BULAN_NAMA.getOrElse(monthIdx) { "November" }
        return Pair(monthName, year)
    }

    /**
     * Each of these reads the clock on its own. When both values are needed, call
     * previousMonthAndYear once so they come from the same instant.
     */
    fun previousMonthName(): String = previousMonthAndYear().first
    fun previousPeriodYear(): Int = previousMonthAndYear().second

    /**
     * Label periode bulan sebelumnya, misal "Juni 2026".
     */
    fun previousPeriodLabel(): String {
        val (month, year) = previousMonthAndYear()
        return "$month $year"
    }

    /**
     * Ubah format tanggal database "2026-07-08" -> "08-07-2026" untuk tampilan.
     */
    fun formatDbDateToDisplay(dbDate: String): String {
        return try {
            val input = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val output = SimpleDateFormat("dd-MM-yyyy", indonesiaLocale)
            // take(10) drops any time part, so "2026-07-08 08:30:00" still parses. Unparseable
            // input is returned unchanged.
            val date = input.parse(dbDate.take(10))
            if (date != null) output.format(date) else dbDate
        } catch (e: Exception) {
            dbDate
        }
    }

    /**
     * Tanggal database "2026-07-08" -> "08 Juli 2026". Input yang tidak bisa dibaca dikembalikan apa adanya.
     */
    fun formatDate(dbDate: String): String {
        val bulan = extractMonthNameFromDbDate(dbDate)
        return if (bulan.isBlank() || dbDate.length < 10) dbDate else "${dbDate.substring(8, 10)} $bulan ${extractYearFromDbDate(dbDate)}"
    }

    /**
     * Timestamp database "2026-07-08 08:30:00" -> "08-07-2026 08:30". Input yang tidak bisa dibaca dikembalikan apa adanya.
     */
    fun formatTimestampShort(dbTimestamp: String): String {
        return try {
            val input = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
            val output = SimpleDateFormat("dd-MM-yyyy HH:mm", indonesiaLocale)
            val date = input.parse(dbTimestamp.take(16))
            if (date != null) output.format(date) else dbTimestamp
        } catch (e: Exception) {
            dbTimestamp
        }
    }

    /**
     * Ambil tahun dari tanggal database "2026-07-08" -> "2026".
     */
    fun extractYearFromDbDate(dbDate: String): String {
        return dbDate.take(4)
    }

    /**
     * Ambil nama bulan Indonesia dari tanggal database "2026-07-08" -> "Juli".
     */
    fun extractMonthNameFromDbDate(dbDate: String): String {
        return try {
            // This expects the month at positions 5..6 of "yyyy-MM-dd". Short input or a month
            // outside 1..12 gives "".
            val monthNum = dbDate.substring(5, 7).toInt()
            BULAN_NAMA.getOrElse(monthNum - 1) { "" }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Cek apakah periode bayar tertentu cocok dengan filter bulan & tahun.
     * Bulan dan tahun masing-masing dicocokkan di dalam string periode bayar
     * maupun tanggal pembayaran asli (fallback bila periode bayar teks-bebas).
     */
    fun matchesPeriodeFilter(
        periode: String,
        tanggalBayar: String,
        bulanFilter: String,
        tahunFilter: String
    ): Boolean {
        // "Semua Bulan" is BULAN_LIST[0] and means no month filter.
        val bulanOk = if (bulanFilter == "Semua Bulan" || bulanFilter.isBlank()) {
            true
        } else {
            // This is a plain substring match on the period text. It falls back to the payment
            // date's month, so records with free-text periods still match.
            periode.contains(bulanFilter, ignoreCase = true) ||
                    extractMonthNameFromDbDate(tanggalBayar).equals(bulanFilter, ignoreCase = true)
        }
        val tahunOk = if (tahunFilter == "Semua Tahun" || tahunFilter.isBlank()) {
            true
        } else {
            periode.contains(tahunFilter, ignoreCase = true) ||
                    extractYearFromDbDate(tanggalBayar) == tahunFilter
        }
        return bulanOk && tahunOk
    }

    /**
     * Cocokkan filter bulan & tahun HANYA berdasarkan isi kolom periode bayar.
     * Beda dengan matchesPeriodeFilter yang fallback ke tanggal pembayaran:
     * kalau periode bayar kosong, record gak ikut hasil (gak nyasar di bulan lain).
     */
    fun matchesPeriodeColumnOnly(
        periode: String,
        bulanFilter: String,
        tahunFilter: String
    ): Boolean {
        val bulanOk = if (bulanFilter == "Semua Bulan" || bulanFilter.isBlank()) {
            true
        } else {
            periode.contains(bulanFilter, ignoreCase = true)
        }
        val tahunOk = if (tahunFilter == "Semua Tahun" || tahunFilter.isBlank()) {
            true
        } else {
            periode.contains(tahunFilter, ignoreCase = true)
        }
        return bulanOk && tahunOk
    }

    /**
     * Tahun pertama yang ditemukan di string periode bayar, misal "April 2026" -> "2026".
     */
    fun extractYearFromPeriode(periode: String): String {
        // Word boundaries keep only a standalone year from 2000 to 2099. "12026" is not matched,
        // and "" is returned when no year is found.
        val regex = Regex("""\b(20\d{2})\b""")
        return regex.find(periode)?.groupValues?.getOrNull(1) ?: ""
    }
}
