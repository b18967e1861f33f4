package com.example.ui.theme

import androidx.compose.ui.graphics.Color

// Brand colours of Aria Residence. Light variants are pale fills for chips, cards and banners.
val AriaNavy = Color(0xFF1A2B4C)
val AriaNavyDark = Color(0xFF0F1A30)
val AriaNavyLight = Color(0xFF2E4A7D)
val AriaGold = Color(0xFFB8860B)
val AriaGoldLight = Color(0xFFFFE8A3)
val AriaSage = Color(0xFF7D8F69)
val AriaGreen = Color(0xFF388E3C)
val AriaGreenLight = Color(0xFFC8E6C9)
val AriaSuccess = Color(0xFF2E7D32)
val AriaSuccessLight = Color(0xFFE8F5E9)
val AriaDanger = Color(0xFFC62828)
val AriaDangerLight = Color(0xFFFFEBEE)
val ariaWarning = Color(0xFFF59E0B)
val AriaWarningLight = Color(0xFFFFF4D6)
val ArisanAmber = Color(0xFFB26A00)

// Pengajian (Islamic) palette.
val IslamicEmerald = Color(0xFF047857)
val IslamicEmeraldDark = Color(0xFF064E3B)
val islamicEmeraldDeep = Color(0xFF065F46)
val islamicEmeraldLight = Color(0xFFD1FAE5)
val islamicGold = Color(0xFFD4AF37)

// Neutral greys, named after their hex value.
val Abu1D = Color(0xFF1D1D1D)
val AbuBA = Color(0xFFBABABA)
val AbuD0 = Color(0xFFD0D0D0)
val AbuE5 = Color(0xFFE5E5E5)
val AbuF0 = Color(0xFFF0F0F0)
val AbuF5 = Color(0xFFF5F5F5)
