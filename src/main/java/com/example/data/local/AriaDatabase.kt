/*
 * Defines the app's Room database over twenty-three entity tables, hands out one shared instance
 * per process, and fills in default rows. ensureSeeded takes an instance, such as one from
 * getInstance, and checks each group of defaults on its own. Rows missing from a database that
 * already holds data are still added, and existing rows are left alone.
 */
package com.example.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.data.model.AlarmDaruratEntity
import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.ArisanRiwayatEntity
import com.example.data.model.ChatBapakEntity
import com.example.data.model.ChatGroupEntity
import com.example.data.model.ChatIbuIbuEntity
import com.example.data.model.ChatPasanganEntity
import com.example.data.model.InfoIklanEntity
import com.example.data.model.JadwalPengajianEntity
import com.example.data.model.KasKeuanganEntity
import com.example.data.model.KasPengajianEntity
import com.example.data.model.LokasiPasanganEntity
import com.example.data.model.PanggilanSuaraEntity
import com.example.data.model.PengaturanChatEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.PengurusPengajianEntity
import com.example.data.model.PertandinganCaturEntity
import com.example.data.model.RiwayatAksesEntity
import com.example.data.model.RiwayatGpsEntity
import com.example.data.model.RiwayatLoginEntity
import com.example.data.model.RiwayatUbahPasswordEntity
import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Raising the version without a migration wipes every table, because the builder below falls back
 * to destructive migration. With exportSchema off, no schema file is written.
 */
@Database(
    entities = [
        WargaEntity::class,
        TransaksiIplEntity::class,
        KasKeuanganEntity::class,
        RiwayatLoginEntity::class,
        RiwayatAksesEntity::class,
        RiwayatUbahPasswordEntity::class,
        PengaturanSistemEntity::class,
        InfoIklanEntity::class,
        AlarmDaruratEntity::class,
        KasPengajianEntity::class,
        PengurusPengajianEntity::class,
        JadwalPengajianEntity::class,
        ArisanPesertaEntity::class,
        ArisanRiwayatEntity::class,
        PengaturanChatEntity::class,
        ChatBapakEntity::class,
        ChatIbuIbuEntity::class,
        ChatGroupEntity::class,
        PanggilanSuaraEntity::class,
        RiwayatGpsEntity::class,
        ChatPasanganEntity::class,
        LokasiPasanganEntity::class,
        PertandinganCaturEntity::class
    ],
    version = 9,
    exportSchema = false
)
abstract class AriaDatabase : RoomDatabase() {
    /**
     * This single DAO carries every read and insert in ensureSeeded.
     */
    abstract fun dao(): AriaDao

    companion object {
        /**
         * Volatile makes a write from one thread visible to the others, so the unlocked first read
         * in getInstance sees a fully published instance.
         */
        @Volatile
        private var INSTANCE: AriaDatabase? = null

        fun getInstance(context: Context): AriaDatabase {
            // This is double-checked locking. Once the database is built, the fast path skips the
            // lock. The second null check inside synchronized stops two threads that both saw null
            // from each building a database.
            return INSTANCE ?: synchronized(this) {
                // The builder gets the application context so the singleton never holds on to an
                // Activity.
                INSTANCE ?: Room
                    .databaseBuilder(
                        context.applicationContext,
                        AriaDatabase::class.java,
                        "aria_residence_2.db"
                    )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }

        suspend fun ensureSeeded(db: AriaDatabase) {
            // Moves every DAO call onto the IO dispatcher, so a caller on the main thread is not
            // held up by disk work.
            withContext(Dispatchers.IO) {
                val dao = db.dao()
                // Warga, IPL, kas and system settings are seeded only when no warga exist
                val existingWarga = dao.getAllWarga()
                if (existingWarga.isEmpty()) {
                    // The warga list is inserted first and handed to the IPL seed, which builds
                    // its transactions from that same list.
                    val wargaList = SeedData.getInitialWarga()
                    dao.insertAllWarga(wargaList)
                    dao.insertAllIpl(SeedData.getInitialTransaksiIpl(wargaList))
                    dao.insertAllKas(SeedData.getInitialKasKeuangan())
                    // Saves a settings row built from the entity's default values.
                    dao.saveSettings(PengaturanSistemEntity())
                }
                // Ensure default chat settings seeded
                if (dao.getPengaturanChat() == null) {
                    // Runs independently of the warga check, so a database that already has
                    // residents but no chat settings still gets a default row.
                    dao.savePengaturanChat(PengaturanChatEntity())
                }
                // Seed default groups for Bapak and Ibu if none exist
                val groups = dao.getChatGroupsOnce()
                // Both groups are added only when the table is empty. If any group already exists,
                // a missing one is not recreated. The fixed ids 1 and 2 go with the room keys
                // grup_bapak and grup_ibu.
                if (groups.isEmpty()) {
                    dao.insertAllChatGroups(
                        listOf(
                            ChatGroupEntity(
                                id = 1,
                                roomKey = "grup_bapak",
                                grupMode = "bapak",
                                namaGrup = "Grup Bapak-Bapak Aria Residence 2",
                                deskripsi = "Forum komunikasi resmi Bapak-Bapak RT 003 / RW 003",
                                dibuatOleh = "Administrator"
                            ),
                            ChatGroupEntity(
                                id = 2,
                                roomKey = "grup_ibu",
                                grupMode = "ibu",
                                namaGrup = "Grup Ibu-Ibu Aria Residence 2",
                                deskripsi = "Forum komunikasi resmi Ibu-Ibu RT 003 / RW 003",
                                dibuatOleh = "Administrator"
                            )
                        )
                    )
                }
            }
        }
    }
}
