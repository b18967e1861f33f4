/*
 * Root navigation for the app: it collects the view model's state flows, passes them and
 * view-model callbacks to the login, password-reset, admin-login and resident-dashboard routes,
 * and redirects according to login state. Screens never hold the view model; they get current
 * state values plus method references, so every flow emission recomposes the host and the visible
 * screen. A guard effect reruns whenever either login flag changes and moves the user between the
 * login routes and the dashboards, clearing the back stack when it does.
 */
package com.example

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.ui.screens.AdminLoginScreen
import com.example.ui.screens.ForgotPasswordScreen
import com.example.ui.screens.LoginScreen
import com.example.ui.screens.ResidentDashboardScreen
import com.example.ui.viewmodel.MainViewModel

@Composable
fun AriaResidenceApp(viewModel: MainViewModel = viewModel()) {
    val navController = rememberNavController()
    // Each collectAsState subscribes while this composable is in composition and yields the latest
    // value, starting from each flow's current value.
    val authState by viewModel.authUiState.collectAsState()
    val otpState by viewModel.otpState.collectAsState()
    val syncStatus by viewModel.syncStatus.collectAsState()
    val dataState by viewModel.dataState.collectAsState()
    val isDarkMode by viewModel.isDarkMode.collectAsState()

    // Authentication Guard (Global Protection layer)
    LaunchedEffect(authState.isLoggedIn, authState.isAdminLoggedIn) {
        // Read when the effect runs, not when the flags change; a null route in the logged-out
        // branch matches none of the allowed names and so still leads to the login route.
        val routeName = navController.currentBackStackEntry?.destination?.route
        if (authState.isLoggedIn || authState.isAdminLoggedIn) {
            // Logged in, but if currently on login screen, move to appropriate dashboard (handled by manual navigates, but guard covers fallback)
            if (routeName == "login" || routeName == "admin_login") {
                if (authState.isAdminLoggedIn) {
                    // popUpTo(0) with inclusive removes every entry, so after an admin login from
                    // the login screen the stack is just the dashboard and back exits instead of
                    // returning to login.
                    navController.navigate("admin_dashboard") { popUpTo(0) { inclusive = true } }
                } else {
                    navController.navigate("resident_dashboard") { popUpTo(0) { inclusive = true } }
                }
            }
        } else {
            // Not logged in, trying to access protected resources
            if (routeName != "login" && routeName != "forgot_password" && routeName != "admin_login") {
                // Only the login, forgot-password and admin-login routes stay open without a
                // session; any other route, for example the resident dashboard after the login
                // flag turns false, is replaced by login with an empty stack behind it.
                navController.navigate("login") { popUpTo(0) { inclusive = true } }
            }
        }
    }

    // Forward navigation fades in while sliding a fixed 100 pixels from the right over 500 ms,
    // with the old screen sliding 100 pixels left; the pop transitions mirror those directions.
    NavHost(
        navController = navController,
        startDestination = "login",
        enterTransition = { fadeIn(animationSpec = tween(500)) + slideInHorizontally(initialOffsetX = { 100 }, animationSpec = tween(500)) },
        exitTransition = { fadeOut(animationSpec = tween(500)) + slideOutHorizontally(targetOffsetX = { -100 }, animationSpec = tween(500)) },
        popEnterTransition = { fadeIn(animationSpec = tween(500)) + slideInHorizontally(initialOffsetX = { -100 }, animationSpec = tween(500)) },
        popExitTransition = { fadeOut(animationSpec = tween(500)) + slideOutHorizontally(targetOffsetX = { 100 }, animationSpec = tween(500)) }
    ) {
        composable("login") {
            // Leaving for the reset flow first resets the OTP state, and leaving for admin login
            // clears the auth error, so the next screen does not open with stale state.
            LoginScreen(
                uiState = authState,
                syncStatus = syncStatus,
                onLogin = viewModel::loginWarga,
                onForgotPassword = {
                    viewModel.resetOtpFlow()
                    navController.navigate("forgot_password")
                },
                onAdminLogin = {
                    viewModel.clearAuthError()
                    navController.navigate("admin_login")
                },
                onClearError = viewModel::clearAuthError
            )
        }

        composable("forgot_password") {
            ForgotPasswordScreen(
                otpFlowState = otpState,
                onRequestOtp = viewModel::requestOtp,
                onVerifyOtp = viewModel::verifyOtp,
                onResetPassword = viewModel::completeOtpPasswordReset,
                onBack = {
                    viewModel.resetOtpFlow()
                    navController.popBackStack("login", inclusive = false)
                }
            )
        }

        composable("admin_login") {
            AdminLoginScreen(
                uiState = authState,
                onAdminLogin = viewModel::loginAdmin,
                onBack = {
                    viewModel.clearAuthError()
                    navController.popBackStack("login", inclusive = false)
                },
                onClearError = viewModel::clearAuthError
            )
        }

        composable("resident_dashboard") {
            ResidentDashboardScreen(
                authUiState = authState,
                dataState = dataState,
                syncStatus = syncStatus,
                onNavigate = { route -> navController.navigate(route) },
                onLogout = onLogout@{
                    viewModel.logout()
                    // Navigating here clears the stack right away; once logout clears the flags,
                    // the guard sees the login route and does nothing.
                    navController.navigate("login") { popUpTo(0) { inclusive = true } }
                },
                onAddReport = viewModel::addReport,
                onSubmitContact = viewModel::submitContactMessage,
                onSyncNow = viewModel::forceSyncWithApi,
                isDarkMode = isDarkMode,
                onToggleTheme = viewModel::toggleDarkMode
            )
        }
    }
}
