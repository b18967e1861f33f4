/*
 * Maps the three chat entity types onto the shared ChatMessageItem so callers can handle their
 * messages as one type. The couple mapping differs: it fixes the chat type to "pasangan" and also
 * passes the sender's role.
 */
package com.example.data.model

/**
 * Arguments are positional, so their order must follow ChatMessageItem's constructor exactly, or
 * values silently land in the wrong fields; no role argument is passed here.
 */
fun ChatBapakEntity.toMessageItem(): ChatMessageItem =
    ChatMessageItem(
        id,
        tipeChat,
        roomKey,
        pengirimWargaId,
        pengirimNama,
        pengirimTelepon,
        pengirimRumah,
        penerimaWargaId,
        penerimaNama,
        penerimaTelepon,
        penerimaRumah,
        pesan,
        gambar,
        replyToId,
        replyPreview,
        statusBaca,
        dibacaOleh,
        waktuBaca,
        createdAt
    )

/**
 * Mirrors the mapping above field for field, keeping the entity's own tipeChat rather than a fixed
 * type.
 */
fun ChatIbuIbuEntity.toMessageItem(): ChatMessageItem =
    ChatMessageItem(
        id,
        tipeChat,
        roomKey,
        pengirimWargaId,
        pengirimNama,
        pengirimTelepon,
        pengirimRumah,
        penerimaWargaId,
        penerimaNama,
        penerimaTelepon,
        penerimaRumah,
        pesan,
        gambar,
        replyToId,
        replyPreview,
        statusBaca,
        dibacaOleh,
        waktuBaca,
        createdAt
    )

// Couple chats carry a single house number, used for both sender and receiver.
fun ChatPasanganEntity.toMessageItem(): ChatMessageItem =
    ChatMessageItem(
        id,
        "pasangan",
        roomKey,
        pengirimWargaId,
        pengirimNama,
        pengirimTelepon,
        nomorRumah,
        penerimaWargaId,
        penerimaNama,
        penerimaTelepon,
        nomorRumah,
        pesan,
        gambar,
        replyToId,
        replyPreview,
        statusBaca,
        dibacaOleh,
        waktuBaca,
        createdAt,
        pengirimRole
    )
