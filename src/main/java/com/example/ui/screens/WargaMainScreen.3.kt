/*
 * Shows the resident's main screen: a Scaffold with a six-item bottom bar and a content area that
 * picks one tab composable from a saved integer index. Clicking a bar item writes that item's
 * index into selectedTab, and the when block below renders the matching tab. The shared appState
 * is passed to every tab, and the outer callbacks are forwarded down unchanged, except that chat
 * enter and leave also flip a local flag that hides the bar.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Casino
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Mosque
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Only onLogout and innerPadding must be supplied; every other parameter has a default.
 * appContainer may be null and is handed unchanged to the account tab. activeDeviceSessions goes
 * only to the account tab, while the IPL tab works from appState.activeSessionCount instead.
 */
@Composable
fun WargaMainScreen(
    appState: AppState = app.JADAde.AppState(),
    activeDeviceSessions: Int = 1,
    unreadChatCount: Int = 0,
    onOpenDonationForm: () -> Unit = {},
    onEnterChatRoom: (String) -> Unit = {},
    onLeaveChatRoom: () -> Unit = {},
    onViewArisanProfile: (String) -> Unit = {},
    appContainer: app.JADAde.DemoAppContainer? = null,
    onDeleteAccount: (password: String, callback: (Result<Unit>) -> Unit) -> Unit = { _, _ -> },
    onLogout: () -> Unit,
    innerPadding: PaddingValues,
    modifier: Modifier = Modifier
) {
    // 0..5 are the bar tabs and 6..10 keep the account item highlighted.
    // The value survives configuration changes.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    // Only the chat tab's enter and leave callbacks change this flag, and switching tabs does not
    // reset it. The bar test also requires selectedTab == 2, so other tabs still show the bar
    // while the flag stays true.
    var isInsideChatRoom by rememberSaveable { mutableStateOf(false) }

    Scaffold(
        modifier = modifier.testTag("warga_main_scaffold"),
        bottomBar = {
            // The bottom bar is hidden while a chat room is open
            if (!(selectedTab == 2 && isInsideChatRoom)) {
                NavigationBar {
                    // The third value of each Triple is both the index written to selectedTab on
                    // click and the suffix of the test tag. It must therefore match the branch
                    // numbers in the when block below.
                    val items = listOf(
                        Triple("IPL", Icons.Default.Payments, 0),
                        Triple("Kas", Icons.Default.AccountBalanceWallet, 1),
                        Triple("Chat", Icons.Default.Forum, 2),
                        Triple("Kajian", Icons.Default.Mosque, 3),
                        Triple("Arisan", Icons.Default.Casino, 4),
                        Triple("Akun", Icons.Default.Person, 5)
                    )
                    items.forEach { (title, icon, idx) ->
                        NavigationBarItem(
                            modifier = Modifier.testTag("nav_warga_$idx"),
                            // Tabs 6..10 are sub-screens of the account tab
                            selected = selectedTab == idx || (idx == 5 && selectedTab in 6..10),
                            onClick = { selectedTab = idx },
                            icon = {
                                if (idx == 2 && unreadChatCount > 0) {
                                    BadgedBox(
                                        badge = {
                                            Badge {
                                                // Counts above 99 are capped, so 150 shows "99+" and
                                                // 7 shows "7". At zero this branch is skipped and
                                                // the plain icon below is drawn without a badge.
                                                Text(text = if (unreadChatCount > 99) "99+" else unreadChatCount.toString())
                                            }
                                        }
                                    ) {
                                        Icon(imageVector = icon, contentDescription = title)
                                    }
                                } else {
                                    Icon(imageVector = icon, contentDescription = title)
                                }
                            },
                            label = {
                                Text(
                                    text = title,
                                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp),
                                    maxLines = 1
                                )
                            }
                        )
                    }
                }
            }
        }
    ) { _ ->
        // The Scaffold's own padding is ignored; only the status bar inset, a fixed top offset
        // and the bottom padding passed in from outside are applied.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .statusBarsPadding()
                .padding(top = 165.dp, bottom = innerPadding.calculateBottomPadding())
        ) {
            // A value outside 0..5, including the account sub-screen values 6..10, matches no
            // branch here, so the content area is left empty.
            when (selectedTab) {
                0 -> {
                    // failedDeviceAttempts is derived rather than read from state. A locked
                    // account or an activeSessionCount of 2 gives 3, and a single session with no
                    // lock gives 0. The three callbacks call appState's fraud and attempt methods
                    // directly, so the tab changes the shared state.
                    IPLTab(
                        failedDeviceAttempts = if (appState.isAccountLockedTriggered || appState.activeSessionCount > 1) 3 else 0,
                        failedPinAttempts = appState.failedPinAttempts,
                        isAccountLockedTriggered = appState.isAccountLockedTriggered,
                        registeredResidenceBlock = appState.registeredResidenceBlock,
                        registeredResidenceNumber = appState.registeredResidenceNumber,
                        isPinSet = appState.isPinSet,
                        appState = appState,
                        onFlagDeviceFraud = { appState.flagDeviceFraud() },
                        onRecordFailedAttempt = { appState.recordFailedAttempt() },
                        onResetSecurityState = { appState.resetFraudState() }
                    )
                }

                // The cash tab receives only the shared state and no callbacks.
                1 -> KasRtTab(
                    appState = appState
                )

                // The role is fixed to "WARGA". The name comes from the first invoice whose
                // residentName is not blank-equal to "", falling back to "Warga RT 04". The
                // wrapped callbacks set isInsideChatRoom before calling the outer handler, so the
                // bar hides or returns on the next recomposition.
                2 -> ChatTabScreen(
                    appState = appState,
                    currentUserRole = "WARGA",
                    currentUserName = appState.invoices.find { it.residentName != "" }?.residentName ?: "Warga RT 04",
                    onOpenDonationForm = onOpenDonationForm,
                    onEnterChatRoom = {
                        isInsideChatRoom = true
                        onEnterChatRoom(it)
                    },
                    onLeaveChatRoom = {
                        isInsideChatRoom = false
                        onLeaveChatRoom()
                    }
                )

                // The user name is found the same way as for the chat tab. onLogout is passed as
                // the login request, and a successful donation reuses the donation-form callback.
                3 -> KajianTab(
                    appState = appState,
                    currentUserName = appState.invoices.find { it.residentName != "" }?.residentName ?: "Warga RT 04",
                    isAuthenticated = appState.isAuthenticated,
                    onLoginRequest = onLogout,
                    onDonationSuccess = onOpenDonationForm,
                    modifier = Modifier.testTag("warga_kajian_tab_container")
                )

                // The profile id is forwarded to onViewArisanProfile; selectedTab stays on this
                // tab.
                4 -> ArisanVirtualTab(
                    appState = appState,
                    isAuthenticated = appState.isAuthenticated,
                    onViewProfile = { id -> onViewArisanProfile(id) }
                )

                // Deleting the account and logging out both go straight to the caller's callbacks.
                // The password and result callback pass through onDeleteAccount unchanged.
                5 -> AkunTab(
                    appState = appState,
                    appContainer = appContainer,
                    activeDeviceSessions = activeDeviceSessions,
                    onDeleteAccount = onDeleteAccount,
                    onLogout = onLogout
                )
            }
        }
    }
}
