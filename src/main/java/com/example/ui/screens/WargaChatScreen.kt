package com.example.ui.screens

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.ChatBapakEntity
import com.example.data.model.ChatGroupEntity
import com.example.data.model.ChatIbuIbuEntity
import com.example.data.model.ChatMessageItem
import com.example.data.model.ChatPasanganEntity
import com.example.data.model.LoginMode
import com.example.data.model.PengaturanChatEntity
import com.example.data.model.WargaEntity
import com.example.data.model.toMessageItem
import com.example.data.remote.AriaApiService
import com.example.ui.theme.AriaDanger
import com.example.ui.theme.AriaGoldLight
import com.example.ui.theme.AriaNavy
import com.example.ui.theme.AriaSuccessLight
import com.example.util.CompressedUploadFile
import com.example.util.Formatters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import java.util.Locale

/**
 * Chat warga: grup Bapak-Bapak / Ibu-Ibu sesuai mode login, grup buatan warga, chat pasangan
 * serumah dan chat pribadi antarwarga, dengan gambar, balasan, edit/hapus pesan sendiri, tanda baca
 * dan tombol telepon.
 */
@Composable
fun WargaChatScreen(
    warga: WargaEntity,
    loginMode: LoginMode,
    allWarga: List<WargaEntity>,
    chatBapak: List<ChatBapakEntity>,
    chatIbuIbu: List<ChatIbuIbuEntity>,
    chatPasangan: List<ChatPasanganEntity>,
    chatGroups: List<ChatGroupEntity>,
    pengaturanChat: PengaturanChatEntity?,
    compressedChatImage: CompressedUploadFile?,
    isSendingChat: Boolean,
    isUploadingProfile: Boolean,
    onPrepareChatImage: (Uri) -> Unit,
    onClearChatImage: () -> Unit,
    onUploadProfilePhoto: (Uri) -> Unit,
    onSaveChatGroup: (ChatGroupEntity) -> Unit,
    onDeleteChatGroup: (Int) -> Unit,
    onStartVoiceCall: (WargaEntity) -> Unit,
    onStartCoupleVoiceCall: () -> Unit,
    onEditChatMessage: (grupMode: String, msgId: Int, newPesan: String) -> Unit,
    onDeleteChatMessage: (grupMode: String, msgId: Int) -> Unit,
    onClearChatRoom: (grupMode: String, roomKey: String) -> Unit,
    onSendChatMessage: (grupMode: String, tipeChat: String, roomKey: String, penerimaWargaId: Int, penerimaNama: String, penerimaTelepon: String, penerimaRumah: String, pesan: String, replyToId: Int?, replyPreview: String) -> Unit,
    onMarkChatRead: (grupMode: String, roomKey: String) -> Unit,
    onRefreshSync: () -> Unit,
    onSetActiveChatRoom: (Boolean) -> Unit
) {
    val cfg = pengaturanChat ?: PengaturanChatEntity()
    val isIbu = loginMode == LoginMode.IBU
    val myRole = if (isIbu) "ibu" else "bapak"
    val myName = if (isIbu) warga.namaIbuIbu.ifBlank { "Ibu ${warga.namaWarga}" } else warga.namaWarga
    val messages = remember(isIbu, chatBapak, chatIbuIbu) {
        if (isIbu) chatIbuIbu.map { it.toMessageItem() } else chatBapak.map { it.toMessageItem() }
    }
    val coupleMessages = remember(chatPasangan, warga.nomorRumah) {
        chatPasangan.filter { it.nomorRumah.trim().equals(warga.nomorRumah.trim(), ignoreCase = true) }.map { it.toMessageItem() }
    }
    val contacts = remember(warga, isIbu, allWarga, chatGroups, messages, coupleMessages) {
        buildChatContacts(warga, isIbu, allWarga, chatGroups, messages, coupleMessages)
    }
    var openRoomKey by rememberSaveable { mutableStateOf<String?>(null) }
    val openRoom = contacts.firstOrNull { it.roomKey == openRoomKey }
    // null: closed; a group with id 0: a new group; otherwise the group being edited
    var groupDialog by remember { mutableStateOf<ChatGroupEntity?>(null) }
    var search by remember { mutableStateOf("") }

    val profileLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(onUploadProfilePhoto) }

    LaunchedEffect(openRoom != null) { onSetActiveChatRoom(openRoom != null) }
    BackHandler(enabled = openRoom != null) { openRoomKey = null }

    groupDialog?.let { initial ->
        ChatGroupDialog(initial, warga, isIbu, myName, allWarga, cfg.maksAnggotaGrup,
            onDismiss = { groupDialog = null },
            onSave = { onSaveChatGroup(it); groupDialog = null })
    }

    if (openRoom != null) {
        ChatRoomContent(
            room = openRoom, warga = warga, isIbu = isIbu, cfg = cfg,
            roomMessages = if (openRoom.isCouple) coupleMessages else messages.filter { it.roomKey == openRoom.roomKey },
            compressedChatImage = compressedChatImage, isSendingChat = isSendingChat,
            onPrepareChatImage = onPrepareChatImage, onClearChatImage = onClearChatImage,
            onEditGroup = { groupDialog = it },
            onDeleteGroup = { onDeleteChatGroup(it.id); openRoomKey = null },
            onStartVoiceCall = onStartVoiceCall, onStartCoupleVoiceCall = onStartCoupleVoiceCall,
            onEditChatMessage = onEditChatMessage, onDeleteChatMessage = onDeleteChatMessage,
            onClearChatRoom = onClearChatRoom, onSendChatMessage = onSendChatMessage,
            onMarkChatRead = onMarkChatRead, onClose = { openRoomKey = null }
        )
        return
    }

    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Text("Chat Warga ${loginMode.label}", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = AriaNavy)
            Text(cfg.pesanPengumumanChat, style = MaterialTheme.typography.bodySmall)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ChatAvatar(myName, if (isIbu) warga.fotoProfilIbu else warga.fotoProfilBapak, AriaApiService.UPLOADS_PROFILE_URL)
                Text(myName, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                OutlinedButton(onClick = { profileLauncher.launch("image/*") }, enabled = !isUploadingProfile) {
                    Text(if (isUploadingProfile) "Mengunggah..." else "Ganti Foto Profil")
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (cfg.izinkanGrup && cfg.izinkanBuatGrup) {
                    Button(onClick = {
                        groupDialog = ChatGroupEntity(roomKey = "grup_${myRole}_${System.currentTimeMillis()}", grupMode = myRole, namaGrup = "")
                    }) { Text("Buat Grup Baru") }
                }
                OutlinedButton(onClick = onRefreshSync) { Text("Segarkan") }
            }
            OutlinedTextField(value = search, onValueChange = { search = it }, label = { Text("Cari kontak") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        }
        items(contacts.filter { search.isBlank() || it.displayName.contains(search, ignoreCase = true) }, key = { it.roomKey }) { c ->
            Card(modifier = Modifier.fillMaxWidth().clickable { openRoomKey = c.roomKey }) {
                Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    ChatAvatar(c.displayName, c.avatarFileName, if (c.isGroup) AriaApiService.UPLOADS_GROUP_CHAT_URL else AriaApiService.UPLOADS_PROFILE_URL)
                    Column(modifier = Modifier.weight(1f)) {
                        Text(c.displayName, fontWeight = FontWeight.Bold)
                        Text(
                            c.lastMessage?.let { "${it.pengirimNama}: ${it.pesan.ifBlank { "[Gambar]" }}" } ?: c.subtitle,
                            style = MaterialTheme.typography.bodySmall, maxLines = 1
                        )
                    }
                    if (c.unreadCount > 0) Badge { Text(if (c.unreadCount > 99) "99+" else c.unreadCount.toString()) }
                }
            }
        }
    }
}

/** Groups of this mode the user belongs to, then the couple chat, then every other resident. */
private fun buildChatContacts(
    warga: WargaEntity,
    isIbu: Boolean,
    allWarga: List<WargaEntity>,
    chatGroups: List<ChatGroupEntity>,
    messages: List<ChatMessageItem>,
    coupleMessages: List<ChatMessageItem>
): List<ChatContactTarget> {
    val myRole = if (isIbu) "ibu" else "bapak"
    fun unread(room: List<ChatMessageItem>) = room.count { it.pengirimWargaId != warga.id && !it.isReadBy(warga.id) }
    val groups = chatGroups.filter { it.aktif && it.grupMode == myRole && it.isUserMember(warga.id) }.map { g ->
        val room = messages.filter { it.roomKey == g.roomKey }
        ChatContactTarget(
            isGroup = true, roomKey = g.roomKey, displayName = g.namaGrup, subtitle = g.deskripsi, phone = "", nomorRumah = "",
            targetWargaId = 0, groupEntity = g, avatarFileName = g.fotoGrup, lastMessage = room.lastOrNull(), unreadCount = unread(room)
        )
    }
    val couple = if (isIbu || warga.namaIbuIbu.isNotBlank()) listOf(
        ChatContactTarget(
            isGroup = false, isCouple = true,
            roomKey = "pasangan_${warga.nomorRumah.trim().uppercase(Locale.ROOT)}",
            displayName = if (isIbu) warga.namaWarga else warga.namaIbuIbu,
            subtitle = "Pasangan serumah • Rumah ${warga.nomorRumah}",
            phone = if (isIbu) warga.telepon else warga.tlpIbuIbu.ifBlank { warga.telepon },
            nomorRumah = warga.nomorRumah, targetWargaId = warga.id, targetWarga = warga,
            avatarFileName = if (isIbu) warga.fotoProfilBapak else warga.fotoProfilIbu,
            lastMessage = coupleMessages.lastOrNull(),
            // Same rule as the unread badge of the bottom bar
            unreadCount = coupleMessages.count { !it.pengirimRole.equals(myRole, ignoreCase = true) && !it.isReadInApp() }
        )
    ) else emptyList()
    val people = allWarga.filter { it.id != warga.id && (!isIbu || it.namaIbuIbu.isNotBlank()) }.map { w ->
        val key = "pribadi_${minOf(warga.id, w.id)}_${maxOf(warga.id, w.id)}"
        val room = messages.filter { it.roomKey == key }
        ChatContactTarget(
            isGroup = false, roomKey = key,
            displayName = if (isIbu) w.namaIbuIbu else w.namaWarga,
            subtitle = "Rumah ${w.nomorRumah}",
            phone = if (isIbu) w.tlpIbuIbu.ifBlank { w.telepon } else w.telepon,
            nomorRumah = w.nomorRumah, targetWargaId = w.id, targetWarga = w,
            avatarFileName = if (isIbu) w.fotoProfilIbu else w.fotoProfilBapak,
            lastMessage = room.lastOrNull(), unreadCount = unread(room)
        )
    }.sortedByDescending { it.lastMessage?.createdAt.orEmpty() }
    return groups + couple + people
}

@Composable
private fun ChatRoomContent(
    room: ChatContactTarget,
    warga: WargaEntity,
    isIbu: Boolean,
    cfg: PengaturanChatEntity,
    roomMessages: List<ChatMessageItem>,
    compressedChatImage: CompressedUploadFile?,
    isSendingChat: Boolean,
    onPrepareChatImage: (Uri) -> Unit,
    onClearChatImage: () -> Unit,
    onEditGroup: (ChatGroupEntity) -> Unit,
    onDeleteGroup: (ChatGroupEntity) -> Unit,
    onStartVoiceCall: (WargaEntity) -> Unit,
    onStartCoupleVoiceCall: () -> Unit,
    onEditChatMessage: (String, Int, String) -> Unit,
    onDeleteChatMessage: (String, Int) -> Unit,
    onClearChatRoom: (String, String) -> Unit,
    onSendChatMessage: (String, String, String, Int, String, String, String, String, Int?, String) -> Unit,
    onMarkChatRead: (String, String) -> Unit,
    onClose: () -> Unit
) {
    val myRole = if (isIbu) "ibu" else "bapak"
    val grupMode = if (room.isCouple) "pasangan" else myRole
    val tipeChat = when {
        room.isGroup -> "grup"
        room.isCouple -> "pasangan"
        else -> "pribadi"
    }
    val group = room.groupEntity
    val isGroupAdmin = group?.isUserAdmin(warga.id, warga.role) == true
    val shown = roomMessages.takeLast(cfg.batasRiwayatTampil.coerceAtLeast(1))
    var text by rememberSaveable(room.roomKey) { mutableStateOf("") }
    var replyTo by remember(room.roomKey) { mutableStateOf<ChatMessageItem?>(null) }
    var editing by remember(room.roomKey) { mutableStateOf<ChatMessageItem?>(null) }
    var confirmClear by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val imageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(onPrepareChatImage) }

    // Opening the room, and every new message while it is open, marks it read
    LaunchedEffect(room.roomKey, roomMessages.size) {
        onMarkChatRead(grupMode, room.roomKey)
        if (shown.isNotEmpty()) listState.scrollToItem(shown.lastIndex)
    }

    val callAllowed = cfg.teleponAktif && (if (isIbu) cfg.teleponIbuIbuAktif else cfg.teleponBapakAktif)
    // Why this user may not post here, mirroring the checks made when sending; null when allowed
    val blockedReason = when {
        !cfg.chatAktif -> "Fitur chat sedang dinonaktifkan oleh Pengurus."
        !room.isCouple && !(if (isIbu) cfg.chatIbuIbuAktif else cfg.chatBapakAktif) -> "Chat ${if (isIbu) "Ibu-Ibu" else "Bapak-Bapak"} sedang dinonaktifkan oleh Pengurus."
        room.isGroup && !cfg.izinkanGrup -> "Chat grup sedang dinonaktifkan oleh Pengurus."
        tipeChat == "pribadi" && !cfg.izinkanPribadi -> "Chat pribadi sedang dinonaktifkan oleh Pengurus."
        group != null && group.hanyaAdminKirim && !isGroupAdmin -> "Hanya admin grup yang dapat mengirim pesan di grup ini."
        else -> null
    }
    val imageAllowed = cfg.izinkanKirimGambar && (group == null || group.izinkanKirimGambar || isGroupAdmin)

    if (confirmClear) {
        AlertDialog(
            onDismissRequest = { confirmClear = false },
            title = { Text("Bersihkan Chat") },
            text = { Text("Hapus semua pesan di ruang ${room.displayName}?") },
            confirmButton = { TextButton(onClick = { onClearChatRoom(grupMode, room.roomKey); confirmClear = false }) { Text("Ya, Bersihkan") } },
            dismissButton = { TextButton(onClick = { confirmClear = false }) { Text("Batal") } }
        )
    }

    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onClose) { Text("Kembali") }
            Column(modifier = Modifier.weight(1f)) {
                Text(room.displayName, fontWeight = FontWeight.Bold, maxLines = 1)
                Text(room.subtitle, style = MaterialTheme.typography.labelSmall, maxLines = 1)
            }
            if (callAllowed && room.isCouple) TextButton(onClick = onStartCoupleVoiceCall) { Text("Telepon") }
            if (callAllowed && !room.isGroup && !room.isCouple) room.targetWarga?.let { w -> TextButton(onClick = { onStartVoiceCall(w) }) { Text("Telepon") } }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            TextButton(onClick = { confirmClear = true }) { Text("Bersihkan Chat") }
            if (group != null && (isGroupAdmin || !cfg.hanyaAdminUbahGrup)) TextButton(onClick = { onEditGroup(group) }) { Text("Edit Grup") }
            // Groups 1 and 2 are the protected default groups
            if (group != null && isGroupAdmin && group.id > 2) TextButton(onClick = { onDeleteGroup(group) }) { Text("Hapus Grup", color = AriaDanger) }
        }
        HorizontalDivider()

        LazyColumn(state = listState, modifier = Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            if (shown.isEmpty()) item { Text("Belum ada pesan. Mulai percakapan!", modifier = Modifier.padding(12.dp)) }
            items(shown, key = { "msg_${it.id}" }) { msg ->
                val isMine = if (room.isCouple) msg.pengirimRole.equals(myRole, ignoreCase = true) else msg.pengirimWargaId == warga.id
                ChatBubble(
                    msg = msg, isMine = isMine, showSender = room.isGroup,
                    onReply = { replyTo = msg; editing = null },
                    onEdit = { editing = msg; replyTo = null; text = msg.pesan },
                    onDelete = { onDeleteChatMessage(grupMode, msg.id) }
                )
            }
        }

        if (blockedReason != null) {
            Text(blockedReason, color = AriaDanger, modifier = Modifier.padding(8.dp))
        } else {
            replyTo?.let { r ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Membalas ${r.pengirimNama}: ${r.pesan.take(60)}", style = MaterialTheme.typography.labelSmall, modifier = Modifier.weight(1f))
                    TextButton(onClick = { replyTo = null }) { Text("Batal Balas") }
                }
            }
            editing?.let {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Mengedit pesan", style = MaterialTheme.typography.labelSmall, modifier = Modifier.weight(1f))
                    TextButton(onClick = { editing = null; text = "" }) { Text("Batal Edit") }
                }
            }
            compressedChatImage?.let { img ->
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    val preview = remember(img) { BitmapFactory.decodeFile(img.file.absolutePath)?.asImageBitmap() }
                    preview?.let { Image(it, contentDescription = "Pratinjau gambar", modifier = Modifier.size(56.dp)) }
                    Text("Gambar siap dikirim (${img.file.length() / 1024} KB)", style = MaterialTheme.typography.labelSmall, modifier = Modifier.weight(1f))
                    TextButton(onClick = onClearChatImage) { Text("Hapus Gambar") }
                }
            }
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                label = { Text("Tulis pesan") },
                supportingText = {
                    Text(
                        "${text.trim().length}/${cfg.maksKarakterPesan} karakter • jeda kirim ${cfg.jedaKirimDetik} detik",
                        color = if (text.trim().length > cfg.maksKarakterPesan) AriaDanger else Color.Unspecified
                    )
                },
                modifier = Modifier.fillMaxWidth()
            )
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (imageAllowed && editing == null) {
                    OutlinedButton(onClick = { imageLauncher.launch("image/*") }) { Text("Lampirkan Gambar") }
                    Text("Maks. ${cfg.maksUkuranGambarKb} KB", style = MaterialTheme.typography.labelSmall, modifier = Modifier.weight(1f))
                } else {
                    Box(modifier = Modifier.weight(1f))
                }
                Button(
                    enabled = !isSendingChat,
                    onClick = {
                        val e = editing
                        if (e != null) {
                            onEditChatMessage(grupMode, e.id, text.trim())
                            editing = null
                            text = ""
                        } else {
                            val r = replyTo
                            onSendChatMessage(
                                grupMode, tipeChat, room.roomKey, room.targetWargaId, room.displayName, room.phone, room.nomorRumah,
                                text, r?.id, r?.let { "${it.pengirimNama}: ${it.pesan.take(60)}" }.orEmpty()
                            )
                            replyTo = null
                            // Text over the limit is refused when sending, so it stays to be shortened
                            if (text.trim().length <= cfg.maksKarakterPesan) text = ""
                        }
                    }
                ) { Text(if (editing != null) "Simpan Edit" else if (isSendingChat) "Mengirim..." else "Kirim") }
            }
        }
    }
}

@Composable
private fun ChatBubble(
    msg: ChatMessageItem,
    isMine: Boolean,
    showSender: Boolean,
    onReply: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    var menuOpen by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = if (isMine) Alignment.CenterEnd else Alignment.CenterStart) {
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = if (isMine) AriaSuccessLight else MaterialTheme.colorScheme.surfaceVariant,
            modifier = Modifier.widthIn(max = 300.dp).clickable { menuOpen = true }
        ) {
            Column(modifier = Modifier.padding(10.dp)) {
                if (showSender && !isMine) Text(msg.pengirimNama, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold, color = AriaNavy)
                if (msg.replyPreview.isNotBlank()) {
                    Text(msg.replyPreview, style = MaterialTheme.typography.labelSmall, modifier = Modifier.background(AriaGoldLight).padding(4.dp))
                }
                if (!msg.gambar.isNullOrBlank()) ChatRemoteImage(AriaApiService.UPLOADS_CHAT_URL + msg.gambar, Modifier.heightIn(max = 200.dp))
                if (msg.pesan.isNotBlank()) Text(msg.pesan)
                val status = when {
                    !isMine -> ""
                    msg.id < 0 -> " • Mengirim..."
                    msg.tipeChat == "grup" -> if (msg.readCount() > 0) " • Dibaca ${msg.readCount()}" else " • Terkirim"
                    msg.isReadInApp() -> " • Dibaca"
                    msg.isReadOutside() -> " • Dilihat di notifikasi"
                    else -> " • Terkirim"
                }
                Text(msg.createdAt.drop(11).take(5) + status, style = MaterialTheme.typography.labelSmall)
            }
        }
        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
            DropdownMenuItem(text = { Text("Balas") }, onClick = { menuOpen = false; onReply() })
            if (isMine && msg.id > 0) {
                DropdownMenuItem(text = { Text("Edit Pesan") }, onClick = { menuOpen = false; onEdit() })
                DropdownMenuItem(text = { Text("Hapus Pesan") }, onClick = { menuOpen = false; onDelete() })
            }
        }
    }
}

@Composable
private fun ChatGroupDialog(
    initial: ChatGroupEntity,
    warga: WargaEntity,
    isIbu: Boolean,
    myName: String,
    allWarga: List<WargaEntity>,
    maksAnggota: Int,
    onDismiss: () -> Unit,
    onSave: (ChatGroupEntity) -> Unit
) {
    var nama by remember { mutableStateOf(initial.namaGrup) }
    var deskripsi by remember { mutableStateOf(initial.deskripsi) }
    var hanyaAdmin by remember { mutableStateOf(initial.hanyaAdminKirim) }
    var izinkanGambar by remember { mutableStateOf(initial.izinkanKirimGambar) }
    var members by remember { mutableStateOf(initial.memberIdSet() - warga.id) }
    val candidates = allWarga.filter { it.id != warga.id && (!isIbu || it.namaIbuIbu.isNotBlank()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (initial.id == 0) "Buat Grup Baru" else "Edit Grup") },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                OutlinedTextField(value = nama, onValueChange = { nama = it }, label = { Text("Nama Grup") }, singleLine = true)
                OutlinedTextField(value = deskripsi, onValueChange = { deskripsi = it }, label = { Text("Deskripsi Grup") })
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Hanya admin yang boleh mengirim", modifier = Modifier.weight(1f))
                    Switch(checked = hanyaAdmin, onCheckedChange = { hanyaAdmin = it })
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Izinkan anggota kirim gambar", modifier = Modifier.weight(1f))
                    Switch(checked = izinkanGambar, onCheckedChange = { izinkanGambar = it })
                }
                // The creator counts as one member of the limit
                Text("Anggota (${members.size + 1}/$maksAnggota)", fontWeight = FontWeight.Bold)
                candidates.forEach { w ->
                    val checked = w.id in members
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = checked,
                            enabled = checked || members.size + 1 < maksAnggota,
                            onCheckedChange = { members = if (it) members + w.id else members - w.id }
                        )
                        Text("${if (isIbu) w.namaIbuIbu else w.namaWarga} (${w.nomorRumah})")
                    }
                }
            }
        },
        confirmButton = {
            TextButton(enabled = nama.isNotBlank(), onClick = {
                onSave(
                    initial.copy(
                        namaGrup = nama.trim(),
                        deskripsi = deskripsi.trim(),
                        adminWargaIds = initial.adminWargaIds.ifBlank { warga.id.toString() },
                        memberWargaIds = (members + warga.id).joinToString(","),
                        hanyaAdminKirim = hanyaAdmin,
                        izinkanKirimGambar = izinkanGambar,
                        dibuatOleh = if (initial.id == 0) myName else initial.dibuatOleh,
                        createdAt = initial.createdAt.ifBlank { Formatters.nowDbTimestamp() }
                    )
                )
            }) { Text("Simpan Grup") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Batal") } }
    )
}

@Composable
private fun ChatAvatar(name: String, fileName: String, baseUrl: String) {
    Box(
        modifier = Modifier.size(40.dp).clip(CircleShape).background(AriaNavy),
        contentAlignment = Alignment.Center
    ) {
        Text(name.take(1).uppercase(), color = Color.White, fontWeight = FontWeight.Bold)
        if (fileName.isNotBlank()) ChatRemoteImage(baseUrl + fileName, Modifier.fillMaxSize())
    }
}

/** Loads an uploaded picture; nothing is shown while it loads or when it cannot be fetched. */
@Composable
private fun ChatRemoteImage(url: String, modifier: Modifier) {
    val bitmap by produceState<ImageBitmap?>(null, url) {
        value = withContext(Dispatchers.IO) {
            runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) }?.asImageBitmap() }.getOrNull()
        }
    }
    bitmap?.let { Image(it, contentDescription = "Gambar", modifier = modifier) }
}
