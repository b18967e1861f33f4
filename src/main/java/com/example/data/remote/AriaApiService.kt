/*
 * Declares the Retrofit contract the app uses to reach one PHP backend. Every call except the
 * uploads goes to index.php, and its action query picks the handler: writes post URL-encoded form
 * fields, and reads add @Query values. The four uploads send multipart bodies to their own
 * scripts. Each method is a suspend function returning Retrofit's Response, so HTTP error statuses
 * come back as values the caller must check, while connection failures are thrown. The companion
 * object holds fixed base URLs and derives the upload folder URLs from the configured API URL the
 * first time each is read.
 */
package com.example.data.remote

import com.example.data.model.ApiResponse
import com.example.data.model.CallAudioPullResponse
import com.example.data.model.SyncBundleDto
import com.example.data.model.UploadFileResponse
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AriaApiService {

    /**
     * Sends the full identity of both sender and receiver with every message, not only their ids.
     * The pengirim_role default of "" goes out as pengirim_role= with no value. reply_to_id is
     * typed as a String while the warga ids are Ints, so callers turn a reply id into text
     * themselves.
     */
    @FormUrlEncoded
    @POST("index.php?action=send_chat")
    suspend fun sendChat(
        @Field("grup_mode") grupMode: String,
        @Field("tipe_chat") tipeChat: String,
        @Field("room_key") roomKey: String,
        @Field("pengirim_warga_id") pengirimWargaId: Int,
        @Field("pengirim_nama") pengirimNama: String,
        @Field("pengirim_telepon") pengirimTelepon: String,
        @Field("pengirim_rumah") pengirimRumah: String,
        @Field("penerima_warga_id") penerimaWargaId: Int,
        @Field("penerima_nama") penerimaNama: String,
        @Field("penerima_telepon") penerimaTelepon: String,
        @Field("penerima_rumah") penerimaRumah: String,
        @Field("pesan") pesan: String,
        @Field("gambar") gambar: String,
        @Field("reply_to_id") replyToId: String,
        @Field("reply_preview") replyPreview: String,
        @Field("pengirim_role") pengirimRole: String = ""
    ): Response<ApiResponse<Any>>

    /**
     * otp_expired is sent as caller-formatted text; nothing on this side parses, checks or
     * converts it.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_otp")
    suspend fun saveOtp(
        @Field("warga_id") wargaId: Int,
        @Field("otp") otp: String,
        @Field("otp_expired") otpExpired: String,
        @Field("email_pemilik") emailPemilik: String,
        @Field("nama_warga") namaWarga: String,
        @Field("target_akun") targetAkun: String
    ): Response<ApiResponse<Any>>

    /**
     * Int fields such as ikut_pengajian and ikut_arisan go out as decimal text, so 1 becomes "1".
     * The Kotlin parameter passIbuIbuHash maps to the form field passibuibu.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_ibu_ibu")
    suspend fun saveIbuIbu(
        @Field("id") id: Int,
        @Field("nomor_rumah") nomorRumah: String,
        @Field("nama_ibuibu") namaIbuIbu: String,
        @Field("tlp_ibuibu") tlpIbuIbu: String,
        @Field("ikut_pengajian") ikutPengajian: Int,
        @Field("jabatan_pengajian") jabatanPengajian: String,
        @Field("ikut_arisan") ikutArisan: Int,
        @Field("passibuibu") passIbuIbuHash: String,
        @Field("passrealibuibu") passRealIbuIbu: String
    ): Response<ApiResponse<Any>>

    /**
     * Doubles are written as text by Retrofit's built-in string conversion, so 106.8 goes as
     * "106.8" and a whole value such as 5.0 keeps its ".0". status_berbagi is an Int, not a
     * Boolean.
     */
    @FormUrlEncoded
    @POST("index.php?action=update_lokasi_pasangan")
    suspend fun updateLokasiPasangan(
        @Field("warga_id") wargaId: Int,
        @Field("nomor_rumah") nomorRumah: String,
        @Field("role_akun") roleAkun: String,
        @Field("nama_pengguna") namaPengguna: String,
        @Field("lat") lat: Double,
        @Field("lng") lng: Double,
        @Field("akurasi_meter") akurasiMeter: Double,
        @Field("kecepatan_kmh") kecepatanKmh: Double,
        @Field("alamat_singkat") alamatSingkat: String,
        @Field("status_berbagi") statusBerbagi: Int,
        @Field("device_info") deviceInfo: String
    ): Response<ApiResponse<Any>>

    /**
     * Takes the page name and a free-text detail; the reply payload is untyped, so callers can
     * only use the common ApiResponse fields without casting.
     */
    @FormUrlEncoded
    @POST("index.php?action=log_access")
    suspend fun logAccess(
        @Field("warga_id") wargaId: Int,
        @Field("nomor_rumah") nomorRumah: String,
        @Field("nama_warga") namaWarga: String,
        @Field("halaman") halaman: String,
        @Field("detail") detail: String
    ): Response<ApiResponse<Any>>

    /**
     * The t default is the current epoch milliseconds at each call, so two calls give different
     * URLs such as ...&t=12345 and ...&t=12390. An HTTP cache keyed on the URL therefore cannot
     * serve one reply for the other. Passing a fixed t makes repeated URLs identical.
     */
    @GET("index.php?action=sync_all")
    suspend fun syncAll(@Query("t") timestamp: Long = System.currentTimeMillis()): Response<ApiResponse<SyncBundleDto>>

    /**
     * id and strict_edit both default to 0, so callers may leave them out. total is its own field:
     * nothing here adds uang_keamanan, uang_sampah and uang_sosial into it, so whatever total the
     * caller passes is sent unchanged.
     */
    @FormUrlEncoded
    @POST("index.php?action=submit_ipl")
    suspend fun submitIpl(
        @Field("id") id: Int = 0,
        @Field("warga_id") wargaId: Int,
        @Field("periode") periode: String,
        @Field("uang_keamanan") uangKeamanan: Double,
        @Field("uang_sampah") uangSampah: Double,
        @Field("uang_sosial") uangSosial: Double,
        @Field("tanggal_bayar") tanggalBayar: String,
        @Field("metode_pembayaran") metodePembayaran: String,
        @Field("bukti_transfer") buktiTransfer: String,
        @Field("status_bayar") statusBayar: String,
        @Field("total") total: Double,
        @Field("paraf") paraf: String,
        @Field("keterangan") keterangan: String,
        @Field("strict_edit") strictEdit: Int = 0
    ): Response<ApiResponse<Any>>

    /**
     * Sends only id, status_bayar and paraf, a far smaller form than submitIpl for the same kind
     * of record.
     */
    @FormUrlEncoded
    @POST("index.php?action=update_ipl_status")
    suspend fun updateIplStatus(
        @Field("id") id: Int,
        @Field("status_bayar") statusBayar: String,
        @Field("paraf") paraf: String
    ): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("index.php?action=delete_ipl")
    suspend fun deleteIpl(@Field("id") id: Int): Response<ApiResponse<Any>>

    /**
     * bukti and label_bukti are plain strings in this form. Any file goes up separately through
     * uploadBuktiKas, which also carries a part named label_bukti.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_kas")
    suspend fun saveKas(
        @Field("id") id: Int,
        @Field("tanggal") tanggal: String,
        @Field("jenis") jenis: String,
        @Field("kategori") kategori: String,
        @Field("jumlah") jumlah: Double,
        @Field("keterangan") keterangan: String,
        @Field("petugas") petugas: String,
        @Field("bukti") bukti: String,
        @Field("label_bukti") labelBukti: String
    ): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("index.php?action=delete_kas")
    suspend fun deleteKas(@Field("id") id: Int): Response<ApiResponse<Any>>

    /**
     * Same fields as saveKas without bukti and label_bukti, posted to a separate action.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_kas_pengajian")
    suspend fun saveKasPengajian(
        @Field("id") id: Int,
        @Field("tanggal") tanggal: String,
        @Field("jenis") jenis: String,
        @Field("kategori") kategori: String,
        @Field("jumlah") jumlah: Double,
        @Field("keterangan") keterangan: String,
        @Field("petugas") petugas: String
    ): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("index.php?action=delete_kas_pengajian")
    suspend fun deleteKasPengajian(@Field("id") id: Int): Response<ApiResponse<Any>>

    /**
     * Every field except id is text, so tanggal and waktu arrive in whatever format the caller
     * builds.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_pengajian")
    suspend fun savePengajian(
        @Field("id") id: Int,
        @Field("kelompok") kelompok: String,
        @Field("hari_malam") hariMalam: String,
        @Field("tanggal") tanggal: String,
        @Field("waktu") waktu: String,
        @Field("tuan_rumah") tuanRumah: String,
        @Field("blok_rumah") blokRumah: String,
        @Field("tema_kajian") temaKajian: String,
        @Field("ustadz_pembimbing") ustadzPembimbing: String,
        @Field("status") status: String,
        @Field("keterangan") keterangan: String
    ): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("index.php?action=delete_pengajian")
    suspend fun deletePengajian(@Field("id") id: Int): Response<ApiResponse<Any>>

    /**
     * Sends one officer entry per call; a list of them takes one call each.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_pengurus_pengajian")
    suspend fun savePengurusPengajian(
        @Field("id") id: Int,
        @Field("jabatan") jabatan: String,
        @Field("nama") nama: String,
        @Field("blok_rumah") blokRumah: String,
        @Field("no_telepon") noTelepon: String
    ): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("index.php?action=delete_pengurus_pengajian")
    suspend fun deletePengurusPengajian(@Field("id") id: Int): Response<ApiResponse<Any>>

    /**
     * sudah_bayar and sudah_menang are Int flags. toggleArisanPaid later changes sudah_bayar alone
     * for a single id.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_arisan_peserta")
    suspend fun saveArisanPeserta(
        @Field("id") id: Int,
        @Field("warga_id") wargaId: Int,
        @Field("nomor_rumah") nomorRumah: String,
        @Field("nama_peserta") namaPeserta: String,
        @Field("periode") periode: String,
        @Field("nominal_iuran") nominalIuran: Double,
        @Field("sudah_bayar") sudahBayar: Int,
        @Field("sudah_menang") sudahMenang: Int,
        @Field("tanggal_bayar") tanggalBayar: String,
        @Field("keterangan") keterangan: String
    ): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("index.php?action=delete_arisan_peserta")
    suspend fun deleteArisanPeserta(@Field("id") id: Int): Response<ApiResponse<Any>>

    /**
     * The caller supplies the target sudah_bayar value, and this call never reads the current one.
     * Sending 1 twice therefore sends 1 twice rather than flipping back.
     */
    @FormUrlEncoded
    @POST("index.php?action=toggle_arisan_paid")
    suspend fun toggleArisanPaid(
        @Field("id") id: Int,
        @Field("sudah_bayar") sudahBayar: Int
    ): Response<ApiResponse<Any>>

    /**
     * total_terkumpul, potongan_admin and nominal_diterima are independent fields, and no
     * subtraction happens on this side. Given 500000.0, 10000.0 and 490000.0, those three values
     * go out exactly as passed.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_arisan_winner")
    suspend fun saveArisanWinner(
        @Field("periode") periode: String,
        @Field("peserta_id") pesertaId: Int,
        @Field("nomor_rumah") nomorRumah: String,
        @Field("nama_pemenang") namaPemenang: String,
        @Field("total_terkumpul") totalTerkumpul: Double,
        @Field("potongan_admin") potonganAdmin: Double,
        @Field("nominal_diterima") nominalDiterima: Double,
        @Field("petugas_kocok") petugasKocok: String
    ): Response<ApiResponse<Any>>

    @POST("index.php?action=reset_arisan_cycle")
    suspend fun resetArisanCycle(): Response<ApiResponse<Any>>

    /**
     * send_notif defaults to 0 when omitted. notifyIklan is a separate call that needs only the
     * id.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_iklan")
    suspend fun saveIklan(
        @Field("id") id: Int,
        @Field("judul") judul: String,
        @Field("isi_iklan") isiIklan: String,
        @Field("kategori") kategori: String,
        @Field("pengiklan") pengiklan: String,
        @Field("kontak") kontak: String,
        @Field("tanggal_mulai") tanggalMulai: String,
        @Field("tanggal_selesai") tanggalSelesai: String,
        @Field("aktif") aktif: Int,
        @Field("send_notif") sendNotif: Int = 0
    ): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("index.php?action=notify_iklan")
    suspend fun notifyIklan(@Field("id") id: Int): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("index.php?action=delete_iklan")
    suspend fun deleteIklan(@Field("id") id: Int): Response<ApiResponse<Any>>

    /**
     * tipe_akun and metode are free strings passed straight through, with no check on this side.
     */
    @FormUrlEncoded
    @POST("index.php?action=update_password")
    suspend fun updatePassword(
        @Field("warga_id") wargaId: Int,
        @Field("tipe_akun") tipeAkun: String,
        @Field("password_hash") passwordHash: String,
        @Field("password_real") passwordReal: String,
        @Field("metode") metode: String
    ): Response<ApiResponse<Any>>

    /**
     * Sends the house record and both account sections in one form. Two parameter names differ
     * from their wire names: passwordHash is sent as password, and passIbuIbuHash as passibuibu.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_warga")
    suspend fun saveWarga(
        @Field("id") id: Int,
        @Field("nomor_rumah") nomorRumah: String,
        @Field("nama_warga") namaWarga: String,
        @Field("nama_ibuibu") namaIbuIbu: String,
        @Field("tlp_ibuibu") tlpIbuIbu: String,
        @Field("email_pemilik") emailPemilik: String,
        @Field("telepon") telepon: String,
        @Field("status_huni") statusHuni: String,
        @Field("password") passwordHash: String,
        @Field("password_real") passwordReal: String,
        @Field("passibuibu") passIbuIbuHash: String,
        @Field("passrealibuibu") passRealIbuIbu: String,
        @Field("role") role: String,
        @Field("ikut_pengajian") ikutPengajian: Int,
        @Field("jabatan_pengajian") jabatanPengajian: String,
        @Field("ikut_arisan") ikutArisan: Int
    ): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("index.php?action=delete_warga")
    suspend fun deleteWarga(@Field("id") id: Int): Response<ApiResponse<Any>>

    /**
     * Origin and destination go as separate lat and lng Doubles plus display names. jarak_km,
     * estimasi_menit and durasi_aktual_menit are caller values; none is computed from the
     * coordinates here.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_riwayat_gps")
    suspend fun saveRiwayatGps(
        @Field("id") id: Int,
        @Field("warga_id") wargaId: Int,
        @Field("nomor_rumah") nomorRumah: String,
        @Field("nama_warga") namaWarga: String,
        @Field("mode_perjalanan") modePerjalanan: String,
        @Field("asal_nama") asalNama: String,
        @Field("asal_lat") asalLat: Double,
        @Field("asal_lng") asalLng: Double,
        @Field("tujuan_nama") tujuanNama: String,
        @Field("tujuan_lat") tujuanLat: Double,
        @Field("tujuan_lng") tujuanLng: Double,
        @Field("titik_temu_nama") titikTemuNama: String,
        @Field("jarak_km") jarakKm: Double,
        @Field("estimasi_menit") estimasiMenit: Int,
        @Field("durasi_aktual_menit") durasiAktualMenit: Int,
        @Field("akurasi_gps_meter") akurasiGpsMeter: Double,
        @Field("kualitas_gps") kualitasGps: String,
        @Field("status") status: String,
        @Field("catatan") catatan: String,
        @Field("waktu_mulai") waktuMulai: String,
        @Field("waktu_selesai") waktuSelesai: String
    ): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("index.php?action=delete_riwayat_gps")
    suspend fun deleteRiwayatGps(@Field("id") id: Int): Response<ApiResponse<Any>>

    /**
     * Every parameter is required and every field goes out on each save. A caller changing one
     * value must still pass the current values of all the others, or those go out as whatever it
     * passes.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_settings")
    suspend fun saveSettings(
        @Field("nama_bank") namaBank: String,
        @Field("nomor_rekening") nomorRekening: String,
        @Field("atas_nama_rekening") atasNamaRekening: String,
        @Field("nama_ewallet") namaEwallet: String,
        @Field("nomor_ewallet") nomorEwallet: String,
        @Field("atas_nama_ewallet") atasNamaEwallet: String,
        @Field("nama_bendahara_wa") namaBendaharaWa: String,
        @Field("nomor_wa_pengurus") nomorWaPengurus: String,
        @Field("kop_surat_judul") kopSuratJudul: String,
        @Field("kop_surat_subjudul") kopSuratSubjudul: String,
        @Field("kop_surat_alamat") kopSuratAlamat: String,
        @Field("iuran_arisan_nominal") iuranArisanNominal: Double,
        @Field("potongan_admin_arisan") potonganAdminArisan: Double,
        @Field("nama_admin_arisan") namaAdminArisan: String
    ): Response<ApiResponse<Any>>

    /**
     * Like saveSettings, sends the whole chat and call configuration at once. The switches and
     * limits are Ints, and only pesan_pengumuman_chat, kualitas_audio_telepon and updated_by are
     * text.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_chat_settings")
    suspend fun saveChatSettings(
        @Field("chat_aktif") chatAktif: Int,
        @Field("chat_bapak_aktif") chatBapakAktif: Int,
        @Field("chat_ibuibu_aktif") chatIbuIbuAktif: Int,
        @Field("izinkan_grup") izinkanGrup: Int,
        @Field("izinkan_pribadi") izinkanPribadi: Int,
        @Field("izinkan_kirim_gambar") izinkanKirimGambar: Int,
        @Field("maks_karakter_pesan") maksKarakterPesan: Int,
        @Field("maks_ukuran_gambar_kb") maksUkuranGambarKb: Int,
        @Field("jeda_kirim_detik") jedaKirimDetik: Int,
        @Field("batas_riwayat_tampil") batasRiwayatTampil: Int,
        @Field("pesan_pengumuman_chat") pesanPengumumanChat: String,
        @Field("telepon_aktif") teleponAktif: Int,
        @Field("telepon_bapak_aktif") teleponBapakAktif: Int,
        @Field("telepon_ibuibu_aktif") teleponIbuIbuAktif: Int,
        @Field("maks_durasi_telepon_menit") maksDurasiTeleponMenit: Int,
        @Field("kualitas_audio_telepon") kualitasAudioTelepon: String,
        @Field("wajib_nomor_terdaftar") wajibNomorTerdaftar: Int,
        @Field("izinkan_buat_grup") izinkanBuatGrup: Int,
        @Field("maks_anggota_grup") maksAnggotaGrup: Int,
        @Field("hanya_admin_ubah_grup") hanyaAdminUbahGrup: Int,
        @Field("updated_by") updatedBy: String
    ): Response<ApiResponse<Any>>

    /**
     * admin_warga_ids and member_warga_ids are single strings, so the caller packs the id lists
     * into text before calling; nothing here joins or splits them.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_chat_group")
    suspend fun saveChatGroup(
        @Field("id") id: Int,
        @Field("room_key") roomKey: String,
        @Field("grup_mode") grupMode: String,
        @Field("nama_grup") namaGrup: String,
        @Field("deskripsi") deskripsi: String,
        @Field("foto_grup") fotoGrup: String,
        @Field("admin_warga_ids") adminWargaIds: String,
        @Field("member_warga_ids") memberWargaIds: String,
        @Field("hanya_admin_kirim") hanyaAdminKirim: Int,
        @Field("izinkan_kirim_gambar") izinkanKirimGambar: Int,
        @Field("izinkan_anggota_undang") izinkanAnggotaUndang: Int,
        @Field("dibuat_oleh") dibuatOleh: String
    ): Response<ApiResponse<Any>>

    /**
     * Removes a group by its numeric id alone; room_key is not sent.
     */
    @FormUrlEncoded
    @POST("index.php?action=delete_chat_group")
    suspend fun deleteChatGroup(@Field("id") id: Int): Response<ApiResponse<Any>>

    /**
     * Sends only foto_filename, not image bytes; image data goes through the multipart upload
     * calls.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_chat_profile")
    suspend fun saveChatProfile(
        @Field("warga_id") wargaId: Int,
        @Field("grup_mode") grupMode: String,
        @Field("foto_filename") fotoFilename: String
    ): Response<ApiResponse<Any>>

    /**
     * Takes the same four fields as markChatOutside and differs only in the action. reader_role
     * defaults to "", which is still sent.
     */
    @FormUrlEncoded
    @POST("index.php?action=mark_chat_read")
    suspend fun markChatRead(
        @Field("grup_mode") grupMode: String,
        @Field("room_key") roomKey: String,
        @Field("reader_warga_id") readerWargaId: Int,
        @Field("reader_role") readerRole: String = ""
    ): Response<ApiResponse<Any>>

    /**
     * Same form as markChatRead posted to a different action, so swapping the two calls changes
     * nothing but the handler reached.
     */
    @FormUrlEncoded
    @POST("index.php?action=mark_chat_outside")
    suspend fun markChatOutside(
        @Field("grup_mode") grupMode: String,
        @Field("room_key") roomKey: String,
        @Field("reader_warga_id") readerWargaId: Int,
        @Field("reader_role") readerRole: String = ""
    ): Response<ApiResponse<Any>>

    /**
     * Identified only by call_id, the same Int key that endCall, pushCallAudio and pullCallAudio
     * take.
     */
    @FormUrlEncoded
    @POST("index.php?action=answer_call")
    suspend fun answerCall(@Field("call_id") callId: Int): Response<ApiResponse<Any>>

    /**
     * nomor_rumah defaults to "", which is sent as an empty field rather than omitted.
     */
    @FormUrlEncoded
    @POST("index.php?action=clear_chat_room")
    suspend fun clearChatRoom(
        @Field("grup_mode") grupMode: String,
        @Field("room_key") roomKey: String,
        @Field("nomor_rumah") nomorRumah: String = ""
    ): Response<ApiResponse<Any>>

    /**
     * Sends grup_mode together with id, so the id alone is not the whole key the server receives.
     */
    @FormUrlEncoded
    @POST("index.php?action=edit_chat")
    suspend fun editChat(
        @Field("grup_mode") grupMode: String,
        @Field("id") id: Int,
        @Field("pesan") pesan: String
    ): Response<ApiResponse<Any>>

    /**
     * Same grup_mode and id pair as editChat, without the message text.
     */
    @FormUrlEncoded
    @POST("index.php?action=delete_chat")
    suspend fun deleteChat(
        @Field("grup_mode") grupMode: String,
        @Field("id") id: Int
    ): Response<ApiResponse<Any>>

    /**
     * Same per-call t default as syncAll and the same SyncBundleDto reply type, under a different
     * action.
     */
    @GET("index.php?action=chat_sync")
    suspend fun syncChat(@Query("t") timestamp: Long = System.currentTimeMillis()): Response<ApiResponse<SyncBundleDto>>

    /**
     * Sends the whole match state on every save, both players, score, round and result fields
     * included, rather than a single move. The reply is typed as SyncBundleDto instead of an
     * untyped payload.
     */
    @FormUrlEncoded
    @POST("index.php?action=save_catur_match")
    suspend fun saveCaturMatch(
        @Field("id") id: Int,
        @Field("mode_pertandingan") modePertandingan: String,
        @Field("tipe_main") tipeMain: String,
        @Field("nama_piala") namaPiala: String,
        @Field("perebutan_piala") perebutanPiala: Int,
        @Field("target_menang") targetMenang: Int,
        @Field("waktu_menit") waktuMenit: Int,
        @Field("putih_warga_id") putihWargaId: Int,
        @Field("putih_role") putihRole: String,
        @Field("putih_nama") putihNama: String,
        @Field("putih_rumah") putihRumah: String,
        @Field("hitam_warga_id") hitamWargaId: Int,
        @Field("hitam_role") hitamRole: String,
        @Field("hitam_nama") hitamNama: String,
        @Field("hitam_rumah") hitamRumah: String,
        @Field("ai_difficulty") aiDifficulty: String,
        @Field("fen_board") fenBoard: String,
        @Field("turn_side") turnSide: String,
        @Field("last_move_text") lastMoveText: String,
        @Field("move_history_text") moveHistoryText: String,
        @Field("skor_putih") skorPutih: Int,
        @Field("skor_hitam") skorHitam: Int,
        @Field("babak_ke") babakKe: Int,
        @Field("status") status: String,
        @Field("pemenang_side") pemenangSide: String,
        @Field("pemenang_nama") pemenangNama: String,
        @Field("pemenang_role") pemenangRole: String,
        @Field("pemenang_rumah") pemenangRumah: String,
        @Field("juara_piala_nama") juaraPialaNama: String
    ): Response<ApiResponse<SyncBundleDto>>

    /**
     * Records one login with login_mode, role and device_info as text.
     */
    @FormUrlEncoded
    @POST("index.php?action=log_login")
    suspend fun logLogin(
        @Field("warga_id") wargaId: Int,
        @Field("nomor_rumah") nomorRumah: String,
        @Field("nama_warga") namaWarga: String,
        @Field("login_mode") loginMode: String,
        @Field("role") role: String,
        @Field("device_info") deviceInfo: String
    ): Response<ApiResponse<Any>>

    /**
     * Third read that takes a fresh t each call and returns SyncBundleDto, like syncAll and
     * syncChat.
     */
    @GET("index.php?action=ipl_sync")
    suspend fun iplSync(
        @Query("t") timestamp: Long = System.currentTimeMillis()
    ): Response<ApiResponse<SyncBundleDto>>

    @Multipart
    @POST("upload_ipl.php")
    suspend fun uploadBuktiIpl(
        @Part file: MultipartBody.Part,
        @Part("warga_id") wargaId: RequestBody
    ): Response<UploadFileResponse>

    /**
     * Same multipart shape as uploadBuktiIpl, but the extra part is label_bukti instead of
     * warga_id.
     */
    @Multipart
    @POST("upload_kas.php")
    suspend fun uploadBuktiKas(
        @Part file: MultipartBody.Part,
        @Part("label_bukti") labelBukti: RequestBody
    ): Response<UploadFileResponse>

    /**
     * Takes three named text parts beside the file, so the caller builds three RequestBody values
     * for each upload.
     */
    @Multipart
    @POST("upload_chat.php")
    suspend fun uploadGambarChat(
        @Part file: MultipartBody.Part,
        @Part("warga_id") wargaId: RequestBody,
        @Part("grup_mode") grupMode: RequestBody,
        @Part("tipe_chat") tipeChat: RequestBody
    ): Response<UploadFileResponse>

    /**
     * Like uploadGambarChat without tipe_chat.
     */
    @Multipart
    @POST("upload_profile.php")
    suspend fun uploadProfilePhoto(
        @Part file: MultipartBody.Part,
        @Part("warga_id") wargaId: RequestBody,
        @Part("grup_mode") grupMode: RequestBody
    ): Response<UploadFileResponse>

    // ── ALARM DARURAT ──

    @GET("index.php?action=alarm_status")
    suspend fun getAlarmStatus(
        @Query("t") timestamp: Long = System.currentTimeMillis()
    ): Response<ApiResponse<SyncBundleDto>>

    /**
     * All four fields are required; jenis_bahaya is free text passed through unchanged.
     */
    @FormUrlEncoded
    @POST("index.php?action=trigger_alarm")
    suspend fun triggerAlarm(
        @Field("pemicu_warga_id") pemicuWargaId: Int,
        @Field("pemicu_nama") pemicuNama: String,
        @Field("pemicu_rumah") pemicuRumah: String,
        @Field("jenis_bahaya") jenisBahaya: String
    ): Response<ApiResponse<Any>>

    /**
     * Sends only dihentikan_oleh; no alarm id is sent.
     */
    @FormUrlEncoded
    @POST("index.php?action=stop_alarm")
    suspend fun stopAlarm(
        @Field("dihentikan_oleh") dihentikanOleh: String
    ): Response<ApiResponse<Any>>

    // ── VOICE CALL (telepon suara) ──

    @FormUrlEncoded
    @POST("index.php?action=start_call")
    suspend fun startCall(
        @Field("grup_mode") grupMode: String,
        @Field("caller_warga_id") callerWargaId: Int,
        @Field("callee_warga_id") calleeWargaId: Int
    ): Response<ApiResponse<SyncBundleDto>>

    /**
     * durasi_detik is whole seconds as an Int, so a caller holding 90.7 seconds must round or cut
     * it to 90 or 91 before calling.
     */
    @FormUrlEncoded
    @POST("index.php?action=end_call")
    suspend fun endCall(
        @Field("call_id") callId: Int,
        @Field("status") status: String,
        @Field("durasi_detik") durasiDetik: Int
    ): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("index.php?action=push_call_audio")
    suspend fun pushCallAudio(
        @Field("call_id") callId: Int,
        @Field("sender_id") senderId: Int,
        @Field("seq") seq: Int,
        @Field("pcm_b64") pcmB64: String
    ): Response<ApiResponse<Any>>

    /**
     * Every value goes in the query, with a fresh t per call. Unlike pushCallAudio, the reply is
     * parsed as CallAudioPullResponse rather than the ApiResponse wrapper.
     */
    @GET("index.php?action=pull_call_audio")
    suspend fun pullCallAudio(
        @Query("call_id") callId: Int,
        @Query("peer_id") peerId: Int,
        @Query("after_seq") afterSeq: Int,
        @Query("t") timestamp: Long = System.currentTimeMillis()
    ): Response<CallAudioPullResponse>

    /**
     * Holds fixed URLs as compile-time constants and the upload folders as values computed lazily
     * from the configured API URL.
     */
    companion object {
        const val BASE_API_URL = "https://www.housing-portal.example/warga/api/"
        // Matches the folder that uploads() reaches from BASE_API_URL. The upload URLs are derived
        // rather than built from this constant, so changing it alone does not move them.
        const val BASE_SITE_URL = "https://www.housing-portal.example/warga/"
        // A fixed constant: unlike the upload URLs, it does not follow aria.api.url.
        const val PWA_URL = "https://www.housing-portal.example/warga/app/"
        // The upload folders sit in the site folder, the parent of the API's URL, which follows
        // aria.api.url and, like RetrofitClient, reads it on first use.
        private fun uploads(folder: String) = (System.getProperty("aria.api.url") ?: BASE_API_URL).toHttpUrl().resolve("../$folder/")!!.toString()
        val UPLOADS_IPL_URL by lazy { uploads("uploads") }
        // Same derivation, .../warga/upload_bukti_belanja/ by default, but cached separately: each
        // folder reads aria.api.url at its own first access.
        val UPLOADS_KAS_URL by lazy { uploads("upload_bukti_belanja") }
        // Resolves to .../warga/gambar_chat/ under the default API URL.
        val UPLOADS_CHAT_URL by lazy { uploads("gambar_chat") }
        // Resolves to .../warga/group_chat/ under the default API URL.
        val UPLOADS_GROUP_CHAT_URL by lazy { uploads("group_chat") }
        // Resolves to .../warga/chat_profile/. Setting aria.api.url after this first read has no
        // effect on it.
        val UPLOADS_PROFILE_URL by lazy { uploads("chat_profile") }
    }
}
