package com.example.data.model

data class WargaEntity(
    val id: Int = 0,
    val nomorRumah: String,
    val namaWarga: String, // Bapak's Name
    val namaIbuIbu: String = "", // Ibu's name
    val tlpIbuIbu: String = "", // Ibu's phone number
    val emailPemilik: String = "",
    val telepon: String = "", // User's phone number
    val statusHuni: String = "Tetap",
    val password: String = "", // Password for Bapak
    val passwordReal: String = "",
    val passIbuIbu: String = "", // Password for Ibu
    val passRealIbuIbu: String = "",
    val otp: String? = null, // Kode OTP Bapak sementara
    val otpExpired: String? = null, // Waktu kedaluwarsa OTP Bapak
    val role: String = "warga",
    val ikutPengajian: Boolean = true,
    val jabatanPengajian: String = "Jamaah",
    val ikutArisan: Boolean = true,
    val fotoProfilBapak: String = "",
    val fotoProfilIbu: String = "",
    val createdAt: String = ""
)
