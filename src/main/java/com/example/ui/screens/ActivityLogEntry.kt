package com.example.ui.screens

/**
 * One row of the admin activity log (AdminActivityLogScreen); both time fields are plain strings.
 */
internal data class ActivityLogEntry(
    val uid: String,
    val type: String,
    val title: String,
    val subtitle: String,
    val timestamp: String,
    val dateOnly: String
)
