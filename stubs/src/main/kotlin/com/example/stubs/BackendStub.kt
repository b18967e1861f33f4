/*
 * A small in-memory stand-in for the estate's PHP backend (index.php?action=… and the upload_*.php
 * endpoints that AriaApiService calls) and for Fonnte's WhatsApp send API (POST send). It is written
 * for tests and for the local start; it is not the real server. Every answer is built from what it
 * holds: rows are maps keyed by the DTOs' JSON names, uploads keep their bytes in memory, and Fonnte
 * messages go to an outbox instead of WhatsApp.
 *
 * A table that was never seeded nor written is absent, and sync answers leave it out (null in
 * SyncBundleDto: the app keeps its own rows); a present table, even empty, is sent as a list.
 *
 * Run: main(args) serves on the port args[0] (default 8080) at http://127.0.0.1:PORT/. Point the app
 * at it with -Daria.api.url=http://127.0.0.1:PORT/ and -Daria.fonnte.url=http://127.0.0.1:PORT/.
 */
package com.example.stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

typealias Row = MutableMap<String, Any?>

class BackendStub {
    /** One WhatsApp message sent through the Fonnte stand-in. */
    data class SentMessage(val token: String, val target: String, val message: String)

    private val tables = LinkedHashMap<String, MutableList<Row>>()
    private val audio = HashMap<Pair<Long, Long>, MutableList<Map<String, Any>>>() // (call, sender) -> chunks
    private val files = LinkedHashMap<String, ByteArray>()
    private val sent = mutableListOf<SentMessage>()
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private var server: HttpServer? = null

    /** The Fonnte messages received so far, oldest first. */
    val outbox: List<SentMessage> get() = synchronized(this) { sent.toList() }

    /** Uploaded files by the filename the upload answered. */
    val uploads: Map<String, ByteArray> get() = synchronized(this) { files.toMap() }

    /** Replaces a table (a SyncBundleDto JSON name, e.g. "warga") with these rows; an empty list makes it present. */
    fun seed(table: String, rows: List<Map<String, Any?>>) = synchronized(this) {
        tables[table] = rows.mapTo(mutableListOf()) { LinkedHashMap(it) }
    }

    /** A copy of a table's rows, or null while the table is absent. */
    fun rows(table: String): List<Map<String, Any?>>? = synchronized(this) { tables[table]?.map { it.toMap() } }

    /** Starts serving on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { serve(it) }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun serve(ex: HttpExchange) {
        val (code, out) = try {
            synchronized(this) { route(ex) }
        } catch (e: Exception) {
            500 to reply(false, e.toString())
        }
        val bytes = out as? ByteArray ?: json.toJson(out).toByteArray()
        ex.responseHeaders.add("Content-Type", if (out is ByteArray) "application/octet-stream" else "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange): Pair<Int, Any> {
        val name = ex.requestURI.path.substringAfterLast('/')
        val p = form(ex.requestURI.rawQuery)
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val body = ex.requestBody.readBytes()
        var file: Pair<String, ByteArray>? = null
        if (type.startsWith("multipart/")) file = multipart(body, type.substringAfter("boundary=").trim('"'), p)
        else p += form(String(body, Charsets.UTF_8))
        return when {
            name == "index.php" -> 200 to action(p.remove("action").orEmpty(), p)
            name == "send" -> {
                val msg = SentMessage(ex.requestHeaders.getFirst("Authorization").orEmpty(), p["target"].orEmpty(), p["message"].orEmpty())
                sent += msg
                200 to mapOf("status" to true, "detail" to "success! message in queue", "id" to listOf(sent.size), "target" to listOf(msg.target))
            }
            name in UPLOAD_FOLDERS -> 200 to upload(name, file, ex.requestHeaders.getFirst("Host"))
            name in files -> 200 to files.getValue(name)
            else -> 404 to reply(false, "Tidak ditemukan: ${ex.requestURI.path}")
        }
    }

    // ── index.php actions ──

    private fun action(a: String, p: Map<String, String>): Map<String, Any?> = when (a) {
        "sync_all" -> reply(true, "Sinkronisasi berhasil", bundle(SYNC_TABLES))
        "chat_sync" -> reply(true, "Sinkronisasi chat berhasil", bundle(listOf("chat_bapak", "chat_ibuibu", "chat_pasangan", "chat_groups", "panggilan_suara", "pengaturan_chat", "lokasi_pasangan", "alarm_darurat")))
        "ipl_sync" -> reply(true, "Sinkronisasi IPL berhasil",
            bundle(listOf("transaksi_ipl", "warga", "pengaturan_sistem", "alarm_darurat", "info_iklan", "arisan_riwayat")))
        "alarm_status" -> reply(true, "Status alarm", bundle(listOf("alarm_darurat")))

        "save_warga", "save_ibu_ibu" -> saved(save("warga", row(p), mapOf("created_at" to now())))
        "delete_warga" -> delete("warga", p)
        "save_otp" -> update("warga", p.num("warga_id")) { it["otp"] = p["otp"]; it["otp_expired"] = p["otp_expired"] }
        "update_password" -> {
            val ibu = p["tipe_akun"].orEmpty().contains("ibu", ignoreCase = true)
            update("warga", p.num("warga_id")) { w ->
                w[if (ibu) "passibuibu" else "password"] = p["password_hash"]
                w[if (ibu) "passrealibuibu" else "password_real"] = p["password_real"]
                save("riwayat_ubah_password", mapOf("id" to 0L, "warga_id" to w["id"], "nomor_rumah" to w["nomor_rumah"],
                    "tipe_akun" to p["tipe_akun"], "metode" to p["metode"], "waktu_ubah" to now()))
            }
        }
        "save_chat_profile" -> update("warga", p.num("warga_id")) {
            it[if (p["grup_mode"] == "ibu") "foto_profil_ibu" else "foto_profil_bapak"] = p["foto_filename"]
        }

        "submit_ipl" -> {
            val warga = find("warga", p.num("warga_id"))
            saved(save("transaksi_ipl", row(p) - "strict_edit",
                mapOf("nomor_rumah" to warga?.get("nomor_rumah"), "nama_warga" to warga?.get("nama_warga"), "created_at" to now())))
        }
        "update_ipl_status" -> update("transaksi_ipl", p.num("id")) { it["status_bayar"] = p["status_bayar"]; it["paraf"] = p["paraf"] }
        "delete_ipl" -> delete("transaksi_ipl", p)
        "save_kas" -> saved(save("kas_keuangan", row(p)))
        "delete_kas" -> delete("kas_keuangan", p)
        "save_kas_pengajian" -> saved(save("kas_pengajian", row(p)))
        "delete_kas_pengajian" -> delete("kas_pengajian", p)
        "save_pengajian" -> saved(save("jadwal_pengajian", row(p)))
        "delete_pengajian" -> delete("jadwal_pengajian", p)
        "save_pengurus_pengajian" -> saved(save("pengurus_pengajian", row(p)))
        "delete_pengurus_pengajian" -> delete("pengurus_pengajian", p)

        "save_arisan_peserta" -> saved(save("arisan_peserta",
            row(p, "sudah_bayar" to "sudah_bayar_bulan_ini", "sudah_menang" to "sudah_menang_periode_ini")))
        "delete_arisan_peserta" -> delete("arisan_peserta", p)
        "toggle_arisan_paid" -> update("arisan_peserta", p.num("id")) { it["sudah_bayar_bulan_ini"] = p.num("sudah_bayar") }
        "save_arisan_winner" -> {
            find("arisan_peserta", p.num("peserta_id"))?.set("sudah_menang_periode_ini", 1L)
            saved(save("arisan_riwayat", row(p, "nomor_rumah" to "nomor_rumah_pemenang") - "peserta_id",
                mapOf("tanggal_kocok" to now().take(10))))
        }
        "reset_arisan_cycle" -> {
            tables["arisan_peserta"]?.forEach { it["sudah_bayar_bulan_ini"] = 0L; it["sudah_menang_periode_ini"] = 0L }
            reply(true, "Siklus arisan direset")
        }

        "save_iklan" -> {
            val r = row(p, "isi_iklan" to "isi").apply { remove("send_notif") }
            if (p["send_notif"] == "1") r["notif_seq"] = System.currentTimeMillis() / 1000
            saved(save("info_iklan", r, mapOf("tanggal" to now().take(10))))
        }
        "notify_iklan" -> update("info_iklan", p.num("id")) { it["notif_seq"] = System.currentTimeMillis() / 1000 }
        "delete_iklan" -> delete("info_iklan", p)

        "save_riwayat_gps" -> saved(save("riwayat_gps", row(p)))
        "delete_riwayat_gps" -> delete("riwayat_gps", p)
        "save_settings" -> saved(single("pengaturan_sistem", row(p)))
        "save_chat_settings" -> saved(single("pengaturan_chat", row(p)))
        "save_chat_group" -> saved(save("chat_groups", row(p), mapOf("aktif" to 1L, "created_at" to now())))
        "delete_chat_group" -> delete("chat_groups", p)
        "log_access" -> saved(save("riwayat_akses", row(p) + ("waktu_akses" to now())))
        "log_login" -> saved(save("riwayat_login", row(p) + ("waktu_login" to now())))
        "update_lokasi_pasangan" -> {
            val r = row(p) + ("updated_at" to now())
            val old = tables["lokasi_pasangan"]?.find { it["nomor_rumah"] == r["nomor_rumah"] && it["role_akun"] == r["role_akun"] }
            saved(save("lokasi_pasangan", r + ("id" to (old?.get("id") ?: 0L))))
        }

        // ── chat ──
        "send_chat" -> {
            val table = chatTable(p["grup_mode"])
            val r = row(p).apply { remove("grup_mode") }
            if (table == "chat_pasangan") {
                r["nomor_rumah"] = p["pengirim_rumah"].orEmpty().ifBlank { p["penerima_rumah"].orEmpty() }
                r["penerima_role"] = if (p["pengirim_role"] == "ibu") "bapak" else "ibu"
            }
            saved(save(table, r, mapOf("created_at" to now())))
        }
        "mark_chat_read", "mark_chat_outside" -> {
            val table = chatTable(p["grup_mode"])
            val pasangan = table == "chat_pasangan"
            val reader = if (pasangan) p["reader_role"] else p["reader_warga_id"]
            val inside = a == "mark_chat_read"
            val marked = tables[table].orEmpty().filter {
                it["room_key"] == p["room_key"] && (it["waktu_baca"] as? String).isNullOrEmpty() &&
                    ((if (pasangan) it["penerima_role"] else it.num("penerima_warga_id")).toString() == reader) == inside
            }
            marked.forEach { it["status_baca"] = if (inside) "dibaca" else "dibaca_luar"; it["waktu_baca"] = now() }
            // Group rows have no receiver: the reader joins dibaca_oleh of the rows that others sent, once.
            val readers = { r: Row -> (r["dibaca_oleh"] as? String).orEmpty().split(',').filter { it.isNotBlank() } }
            val group = if (!inside || pasangan) emptyList() else tables[table].orEmpty().filter {
                it["room_key"] == p["room_key"] && it["tipe_chat"] == "grup" && it.num("pengirim_warga_id").toString() != reader &&
                    reader !in readers(it)
            }
            group.forEach { it["dibaca_oleh"] = (readers(it) + reader).joinToString(",") }
            reply(true, "${marked.size + group.size} pesan ditandai")
        }
        "clear_chat_room" -> {
            val table = chatTable(p["grup_mode"])
            val n = tables[table]?.let { rows ->
                val before = rows.size
                rows.removeAll { it["room_key"] == p["room_key"] && (table != "chat_pasangan" || it["nomor_rumah"] == p["nomor_rumah"]) }
                before - rows.size
            } ?: 0
            reply(true, "$n pesan dihapus")
        }
        "edit_chat" -> update(chatTable(p["grup_mode"]), p.num("id")) { it["pesan"] = p["pesan"] }
        "delete_chat" -> delete(chatTable(p["grup_mode"]), p)

        // ── alarm ──
        "trigger_alarm" -> saved(save("alarm_darurat", row(p) + mapOf("status_aktif" to 1L, "waktu_picu" to now())))
        "stop_alarm" -> {
            val active = tables["alarm_darurat"].orEmpty().filter { it.num("status_aktif") == 1L }
            active.forEach { it["status_aktif"] = 0L; it["dihentikan_oleh"] = p["dihentikan_oleh"] }
            reply(true, "${active.size} alarm dihentikan")
        }

        // ── voice call ──
        "start_call" -> {
            val mode = p["grup_mode"].orEmpty()
            val call = save("panggilan_suara", row(p) +
                person("caller", p.num("caller_warga_id"), mode == "ibu" || mode == "pasangan_to_bapak") +
                person("callee", p.num("callee_warga_id"), mode == "ibu" || mode == "pasangan_to_ibu") +
                mapOf("status" to "ringing", "created_at" to now(),
                    "kualitas_audio" to tables["pengaturan_chat"]?.firstOrNull()?.get("kualitas_audio_telepon")))
            reply(true, "Panggilan dimulai", mapOf("panggilan_suara" to listOf(call)))
        }
        "answer_call" -> update("panggilan_suara", p.num("call_id")) { it["status"] = "connected"; it["started_at"] = now() }
        "end_call" -> update("panggilan_suara", p.num("call_id")) {
            it["status"] = p["status"]; it["durasi_detik"] = p.num("durasi_detik"); it["ended_at"] = now()
        }
        "push_call_audio" -> {
            audio.getOrPut(p.num("call_id") to p.num("sender_id")) { mutableListOf() } +=
                mapOf("seq" to p.num("seq"), "b64" to p["pcm_b64"].orEmpty())
            reply(true, "OK")
        }
        "pull_call_audio" -> {
            val call = find("panggilan_suara", p.num("call_id"))
            val after = p.num("after_seq")
            mapOf("status" to (call != null), "call_status" to call?.get("status"),
                "chunks" to audio[p.num("call_id") to p.num("peer_id")].orEmpty().filter { (it["seq"] as Long) > after })
        }

        "save_catur_match" -> {
            val match = save("catur_pertandingan", row(p) + ("updated_at" to now()))
            reply(true, "Pertandingan disimpan", mapOf("catur_pertandingan" to listOf(match)))
        }
        else -> reply(false, "Aksi tidak dikenal: $a")
    }

    // ── state helpers ──

    private fun bundle(keys: List<String>): Map<String, Any?> = keys.associateWith { key ->
        when (key) {
            "pengaturan_sistem", "pengaturan_chat" -> tables[key]?.firstOrNull()
            "alarm_darurat" -> tables[key]?.maxByOrNull { it.num("id") }
            else -> tables[key]?.toList()
        }
    }

    private fun find(table: String, id: Long): Row? = tables[table]?.find { it.num("id") == id }

    /** Updates the row with the same id, or inserts it (id 0 takes the next id) with [fresh] under it. */
    private fun save(table: String, row: Map<String, Any?>, fresh: Map<String, Any?> = emptyMap()): Row {
        val rows = tables.getOrPut(table) { mutableListOf() }
        val id = row.num("id")
        if (id > 0) rows.find { it.num("id") == id }?.let { it.putAll(row); return it }
        val new = LinkedHashMap(fresh).apply { putAll(row) }
        new["id"] = if (id > 0) id else (rows.maxOfOrNull { it.num("id") } ?: 0L) + 1
        rows += new
        return new
    }

    /** The one settings row (id 1), created on first save. */
    private fun single(table: String, row: Map<String, Any?>): Row =
        tables[table]?.firstOrNull()?.apply { putAll(row) } ?: save(table, row + ("id" to 1L))

    private fun update(table: String, id: Long, change: (Row) -> Unit): Map<String, Any?> {
        val row = find(table, id) ?: return reply(false, "Data $table #$id tidak ditemukan")
        change(row)
        return saved(row)
    }

    private fun delete(table: String, p: Map<String, String>): Map<String, Any?> {
        val removed = tables[table]?.removeAll { it.num("id") == p.num("id") } == true
        return reply(true, if (removed) "Data dihapus" else "Data $table #${p["id"]} sudah tidak ada")
    }

    /** The caller's or callee's name, phone and house from warga: the ibu columns on her side. */
    private fun person(prefix: String, id: Long, ibu: Boolean): Map<String, Any?> {
        val w = find("warga", id)
        return mapOf("${prefix}_nama" to w?.get(if (ibu) "nama_ibuibu" else "nama_warga"),
            "${prefix}_telepon" to w?.get(if (ibu) "tlp_ibuibu" else "telepon"), "${prefix}_rumah" to w?.get("nomor_rumah"))
    }

    private fun upload(endpoint: String, file: Pair<String, ByteArray>?, host: String?): Map<String, Any?> {
        if (file == null) return reply(false, "File tidak ditemukan")
        val filename = "${endpoint.removeSuffix(".php")}_${files.size + 1}_${file.first.replace(Regex("[^A-Za-z0-9._-]"), "_")}"
        files[filename] = file.second
        return mapOf("status" to true, "message" to "Upload berhasil", "filename" to filename,
            "url" to "http://$host/${UPLOAD_FOLDERS.getValue(endpoint)}/$filename")
    }

    companion object {
        val SYNC_TABLES = listOf("warga", "transaksi_ipl", "kas_keuangan", "pengaturan_sistem", "info_iklan", "alarm_darurat",
            "kas_pengajian", "pengurus_pengajian", "jadwal_pengajian", "arisan_peserta", "arisan_riwayat", "pengaturan_chat",
            "chat_bapak", "chat_ibuibu", "chat_groups", "panggilan_suara", "riwayat_login", "riwayat_akses",
            "riwayat_ubah_password", "riwayat_gps", "chat_pasangan", "lokasi_pasangan", "catur_pertandingan")

        private val UPLOAD_FOLDERS = mapOf("upload_ipl.php" to "uploads", "upload_kas.php" to "upload_bukti_belanja",
            "upload_chat.php" to "gambar_chat", "upload_profile.php" to "chat_profile")

        /** JSON names whose DTO type is a number; form values for them are stored as numbers. */
        private val NUMERIC = """id warga_id uang_keamanan uang_sampah uang_sosial total jumlah nominal_iuran
            sudah_bayar_bulan_ini sudah_menang_periode_ini total_terkumpul potongan_admin nominal_diterima ikut_pengajian
            ikut_arisan aktif notif_seq pengirim_warga_id penerima_warga_id reply_to_id hanya_admin_kirim izinkan_kirim_gambar
            izinkan_anggota_undang lat lng akurasi_meter kecepatan_kmh status_berbagi caller_warga_id callee_warga_id
            durasi_detik pemicu_warga_id status_aktif asal_lat asal_lng tujuan_lat tujuan_lng jarak_km estimasi_menit
            durasi_aktual_menit akurasi_gps_meter iuran_arisan_nominal potongan_admin_arisan chat_aktif chat_bapak_aktif
            chat_ibuibu_aktif izinkan_grup izinkan_pribadi maks_karakter_pesan maks_ukuran_gambar_kb jeda_kirim_detik
            batas_riwayat_tampil telepon_aktif telepon_bapak_aktif telepon_ibuibu_aktif maks_durasi_telepon_menit
            wajib_nomor_terdaftar izinkan_buat_grup maks_anggota_grup hanya_admin_ubah_grup perebutan_piala target_menang
            waktu_menit putih_warga_id hitam_warga_id skor_putih skor_hitam babak_ke""".split(Regex("\\s+")).toSet()

        private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

        private fun reply(status: Boolean, message: String, data: Any? = null) = mapOf("status" to status, "message" to message, "data" to data)

        private fun saved(row: Map<String, Any?>) = reply(true, "Data disimpan", row)

        private fun chatTable(mode: String?) = when {
            mode.equals("pasangan", ignoreCase = true) -> "chat_pasangan"
            mode == "ibu" -> "chat_ibuibu"
            else -> "chat_bapak"
        }

        /** A row keyed by JSON names: form fields renamed where the DTO's name differs, numbers where it expects them. */
        private fun row(p: Map<String, String>, vararg rename: Pair<String, String>): Row {
            val names = rename.toMap()
            return p.entries.associateTo(LinkedHashMap()) { (k, v) ->
                val key = names[k] ?: k
                key to if (key in NUMERIC) v.toLongOrNull() ?: v.toDoubleOrNull() else v
            }
        }

        private fun Map<String, Any?>.num(key: String): Long = when (val v = this[key]) {
            is Number -> v.toLong()
            is String -> v.toLongOrNull() ?: 0L
            else -> 0L
        }

        private fun form(s: String?): MutableMap<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }
            .associateTo(LinkedHashMap()) {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }

        /** Puts the text parts in [fields] and returns the file part (name, bytes), if any. */
        private fun multipart(body: ByteArray, boundary: String, fields: MutableMap<String, String>): Pair<String, ByteArray>? {
            var file: Pair<String, ByteArray>? = null
            for (part in String(body, Charsets.ISO_8859_1).split("--$boundary")) {
                val split = part.indexOf("\r\n\r\n")
                if (split < 0) continue
                val head = part.substring(0, split)
                val data = part.substring(split + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
                val name = Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
                val filename = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                if (filename != null) file = filename to data else fields[name] = String(data, Charsets.UTF_8)
            }
            return file
        }
    }
}

fun main(args: Array<String>) {
    val port = BackendStub().start(args.firstOrNull()?.toInt() ?: 8080)
    println("BackendStub serving on http://127.0.0.1:$port/")
}
