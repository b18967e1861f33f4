package com.example.ui.viewmodel

// Runs the save block and always clears the saving flag afterwards.
suspend fun MainViewModel.runSingleSave(block: suspend () -> Unit) {
    // Exceptions from block still reach the caller; finally only resets the flag first.
    try { block() } finally { _isSaving.value = false }
}
