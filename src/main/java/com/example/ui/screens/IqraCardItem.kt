/*
 * Holds the arab, latin and penjelasan strings for one IqraBookData card.
 */
package com.example.ui.screens

data class IqraCardItem(val arab: String, val latin: String, val penjelasan: String)
