/*
 * Pairs each of three travel modes with a dbValue string, a display label, an OSRM routing
 * profile, an average speed in km/h, and two advisory texts for meeting points and GPS setup. The
 * enum has no methods, so callers decide how these values are used.
 */
package com.example.util

/**
 * Mode perjalanan beserta profil OSRM, kecepatan rata-rata, saran titik temu, dan catatan kalibrasi GPS.
 */
enum class TravelMode(
    val dbValue: String,
    val label: String,
    val osrmProfile: String,
    val avgSpeedKmh: Double,
    val meetingAdvice: String,
    val gpsCalibrationNote: String
) {
    /**
     * dbValue and label are identical for every mode; "foot" is the only non-driving OSRM profile.
     */
    JALAN_KAKI(
        dbValue = "Jalan Kaki",
        label = "Jalan Kaki",
        osrmProfile = "foot",
        avgSpeedKmh = 4.8,
        meetingAdvice = "Titik temu pejalan kaki disarankan di area teduh, pos security, gerbang utama, atau masjid cluster agar aman dari kendaraan.",
        gpsCalibrationNote = "Update GPS tiap 2 detik (2 m). Pegang ponsel tegak menghadap langit terbuka untuk mengurangi pantulan tembok."
    ),
    /**
     * MOTOR and MOBIL share the driving profile, so they differ only in avgSpeedKmh (36 vs 28) and
     * texts.
     */
    MOTOR(
        dbValue = "Motor",
        label = "Motor",
        osrmProfile = "driving",
        avgSpeedKmh = 36.0,
        meetingAdvice = "Titik temu motor optimal di tepi jalan yang lapang, pos keamanan, atau area parkir motor agar tidak menghalangi lajur mobil.",
        gpsCalibrationNote = "Update GPS tiap 1.5 detik (3 m). Aktifkan Pemandu Perjalanan agar fokus berkendara tanpa sering melihat layar."
    ),
    MOBIL(
        dbValue = "Mobil",
        label = "Mobil",
        osrmProfile = "driving",
        avgSpeedKmh = 28.0,
        meetingAdvice = "Titik temu mobil wajib di akses jalan dua jalur, area putar balik aman, atau titik drop-off gerbang utama cluster.",
        gpsCalibrationNote = "Update GPS tiap 1 detik (4 m). Letakkan ponsel dekat kaca depan agar menerima sinyal satelit GPS, GLONASS & Galileo."
    );
}
