/*
 * Renders previous and next buttons around a page label and reports the wanted page through
 * onPageChange. It keeps no state, so currentPage only moves when the caller updates it.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Previous / next paging for a list shown pageSize rows at a time. Pages are 1-based, and an empty
 * list still counts as one page.
 */
@Composable
fun PaginationBar(
    currentPage: Int,
    totalItems: Int,
    pageSize: Int,
    onPageChange: (Int) -> Unit
) {
    // Ceiling division: 25 items at 10 per page give (25 + 9) / 10 = 3 pages, and 0 items give 0,
    // which is raised to 1.
    val totalPages = ((totalItems + pageSize - 1) / pageSize).coerceAtLeast(1)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Enabled only above page 1, so this button never asks for page 0.
        OutlinedButton(onClick = { onPageChange(currentPage - 1) }, enabled = currentPage > 1) {
            Text("Sebelumnya")
        }
        Text("Halaman $currentPage dari $totalPages", style = MaterialTheme.typography.labelMedium)
        // Disabled on the last page, so with currentPage in range the requested page stays within
        // 1..totalPages.
        OutlinedButton(onClick = { onPageChange(currentPage + 1) }, enabled = currentPage < totalPages) {
            Text("Berikutnya")
        }
    }
}
