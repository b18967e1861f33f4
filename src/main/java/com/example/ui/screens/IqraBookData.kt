/*
 * Bundles a jilid number, judul and ringkasan with its ordered IqraCardItem list.
 */
package com.example.ui.screens

data class IqraBookData(val jilid: Int, val judul: String, val ringkasan: String, val materi: List<IqraCardItem>)
