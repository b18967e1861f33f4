/*
 * Shows a route on an osmdroid map inside a Compose card, with a legend for the start and end
 * points and an optional fullscreen dialog that holds a second copy of the same card.
 * ensureOsmConfigured prepares osmdroid's global configuration, and buildTileSource turns a
 * MapTileStyle into a tile source; both run when a card creates its MapView.
 * InteractiveGoogleStyleMap owns the chosen tile style, the fullscreen flag and the follow-start
 * flag. It hands them, with change callbacks, to each InteractiveMapCanvasCard, so a choice made
 * in one card shows in the other. Each card rebuilds its polyline and marker overlays on every
 * update pass, then moves the camera either to the start point or to a frame around the whole
 * route.
 */
package com.example.ui.components

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Navigation
import androidx.compose.material.icons.filled.Route
import androidx.compose.material.icons.filled.TrackChanges
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.ui.theme.ariaGold
import com.example.ui.theme.ariaNavy
import com.example.ui.theme.islamicEmerald
import com.example.ui.theme.islamicEmeraldDeep
import com.example.util.LatLngPoint
import com.example.util.RouteStep
import org.osmdroid.config.Configuration
import org.osmdroid.config.IConfigurationProvider
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.MapTileIndex
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay
import java.io.File

// ─── 1. resource globals osmdroid ──────────────────────────────────────────
private fun ensureOsmConfigured(context: Context) {
    // osmdroid keeps one process-wide configuration object, so these writes affect every MapView.
    // Each card's factory calls this function again, which rewrites the same values.
    val cfg: IConfigurationProvider = Configuration.getInstance()
    // osmdroid sends this string as the User-Agent header on the tile downloads it makes.
    cfg.userAgentValue = "Mozilla/5.0 (Linux; Android 13) SampleMapApp2/1.0"
    // Tiles are cached under the app's cache directory. mkdirs returns false when the folder
    // already exists, and that result is ignored, so a repeat call leaves existing folders as they
    // are.
    val base = File(context.cacheDir, "osmdroid").also { it.mkdirs() }
    val tiles = File(base, "tiles").also { it.mkdirs() }
    cfg.osmdroidBasePath = base
    cfg.osmdroidTileCache = tiles
    // Asks osmdroid to let the MapView draw with hardware acceleration.
    cfg.isMapViewHardwareAccelerated = true
}

/**
 * Tile styles offered in the layer menu. The order of the entries is the order of the menu, and
 * displayName is the label on the layer button and the style name inside the start marker's
 * descriptive text.
 */
enum class MapTileStyle(val displayName: String) {
    VOYAGER("Voyager HD"),
    DETAIL_GANG("CartoDB Voyager"),
    SATELIT("Satelit (Esri)")
}

/**
 * Builds a new tile source on each call. Callers compare sources by name(), so each style's name
 * must stay distinct. All three styles take zoom 1 to 19 and 256 px tiles. When the JVM property
 * aria.tiles.url is set, it replaces the base URL of whichever style is built.
 */
private fun buildTileSource(style: MapTileStyle): OnlineTileSourceBase {
    return when (style) {
        // The Esri-based sources subclass OnlineTileSourceBase to build their own URL, so the .jpg
        // ending given here is never appended to a request.
        MapTileStyle.VOYAGER -> object : OnlineTileSourceBase(
            "EsriStreetV2",
            1,
            19,
            256,
            ".jpg",
            arrayOf(System.getProperty("aria.tiles.url") ?: "https://server.arcgisonline.com/ArcGIS/rest/services/World_Street_Map/MapServer/tile/")
        ) {
            override fun getTileURLString(pMapTileIndex: Long): String {
                // URL format: {baseUrl}{zoom}/{row}/{col}
                val z = MapTileIndex.getZoom(pMapTileIndex)
                // The row comes from the tile Y and the column from the tile X. For zoom 15, X
                // 26000 and Y 16800 this gives {base}15/16800/26000; the local names x and y hold
                // those values in that order.
                val x = MapTileIndex.getY(pMapTileIndex)
                val y = MapTileIndex.getX(pMapTileIndex)
                return baseUrl + z + "/" + x + "/" + y
            }
        }
        MapTileStyle.DETAIL_GANG -> XYTileSource(
            "OsmDeGangV2",
            1,
            19,
            256,
            ".png",
            arrayOf(System.getProperty("aria.tiles.url") ?: "https://tile.openstreetmap.de/"),
            "OpenStreetMap DE"
        )
        // Uses the same row-before-column URL scheme as the street style, differing only in base
        // URL and name, so switching between the two still changes name() and swaps the source.
        MapTileStyle.SATELIT -> object : OnlineTileSourceBase(
            "EsriSatelitV2",
            1,
            19,
            256,
            ".jpg",
            arrayOf(System.getProperty("aria.tiles.url") ?: "https://server.arcgisonline.com/ArcGIS/rest/services/World_Imagery/MapServer/tile/")
        ) {
            override fun getTileURLString(pMapTileIndex: Long): String {
                // URL format: {baseUrl}{zoom}/{row}/{col}
                val z = MapTileIndex.getZoom(pMapTileIndex)
                val x = MapTileIndex.getY(pMapTileIndex)
                val y = MapTileIndex.getX(pMapTileIndex)
                return baseUrl + z + "/" + x + "/" + y
            }
        }
    }
}

// ─── 2. Map card with route detail panel and fullscreen dialog ─────────────
@Composable
fun InteractiveGoogleStyleMap(
    startPoint: LatLngPoint?,
    endPoint: LatLngPoint?,
    startTitle: String,
    startSnippet: String,
    endTitle: String,
    endSnippet: String,
    polylinePoints: List<LatLngPoint>,
    routeSteps: List<RouteStep> = emptyList(),
    activeStepIndex: Int = 0,
    isOnlineRoute: Boolean = true,
    isNavigating: Boolean = false,
    userBearingDeg: Float = 0f,
    topStatusBadge: String = "",
    startColorInt: Int = 0xFF1A73E8.toInt(),
    endColorInt: Int = 0xFFEA4335.toInt(),
    defaultTileStyle: MapTileStyle = MapTileStyle.VOYAGER,
    mapHeight: androidx.compose.ui.unit.Dp = 330.dp,
    fitTriggerKey: Any? = null,
    testTagPrefix: String = "interactive_map"
) {
    // remember has no key, so a later change to defaultTileStyle is ignored once this composable
    // has run. The user's menu pick is kept instead.
    var tileStyle by remember { mutableStateOf(defaultTileStyle) }
    // True while the fullscreen dialog is shown. The inline card opens it, and the dialog's
    // dismissal, icon, button and card all close it.
    var isFullscreen by remember { mutableStateOf(false) }
    // Shared by both cards. True makes each update pass animate the camera to the start point;
    // false lets the card frame the route.
    var followStartPoint by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The inline card always passes isFullscreen = false, and its fullscreen button opens the
        // dialog. It keeps its own MapView, camera counter and last-fit record, separate from
        // those of the dialog's card.
        InteractiveMapCanvasCard(
            startPoint = startPoint,
            endPoint = endPoint,
            startTitle = startTitle,
            startSnippet = startSnippet,
            endTitle = endTitle,
            endSnippet = endSnippet,
            polylinePoints = polylinePoints,
            routeSteps = routeSteps,
            activeStepIndex = activeStepIndex,
            isOnlineRoute = isOnlineRoute,
            isNavigating = isNavigating,
            userBearingDeg = userBearingDeg,
            topStatusBadge = topStatusBadge,
            startColorInt = startColorInt,
            endColorInt = endColorInt,
            tileStyle = tileStyle,
            onTileStyleChange = { tileStyle = it },
            followStartPoint = followStartPoint,
            onFollowStartPointChange = { followStartPoint = it },
            isFullscreen = false,
            onFullscreenClick = { isFullscreen = true },
            fitTriggerKey = fitTriggerKey,
            testTagPrefix = testTagPrefix,
            modifier = Modifier
                .fillMaxWidth()
                .height(mapHeight)
                .clip(RoundedCornerShape(16.dp))
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Panel detail titik awal dan akhir
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f)
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 9.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // The dot colours use the same ints as the map pins, so the legend matches markers
                // A and B.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(10.dp)
                            .clip(CircleShape)
                            .background(Color(startColorInt))
                    )
                    Spacer(modifier = Modifier.width(7.dp))
                    // weight(1f) gives the text the rest of the row's width. With maxLines 1, a
                    // long title ends in an ellipsis instead of wrapping.
                    Text(
                        text = "Titik Awal: $startTitle",
                        style = MaterialTheme.typography.labelMedium,
                        color = ariaNavy,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f)
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(10.dp)
                            .clip(CircleShape)
                            .background(Color(endColorInt))
                    )
                    Spacer(modifier = Modifier.width(7.dp))
                    Text(
                        text = "Titik Akhir: $endTitle",
                        style = MaterialTheme.typography.labelMedium,
                        color = islamicEmerald,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f)
                    )
                }
                // A usage hint only. The two-finger rotation it mentions comes from the
                // RotationGestureOverlay that each update pass adds.
                Text(
                    text = "Sentuh & geser peta • Cubit untuk zoom in/out • Putar peta dengan 2 jari atau tombol putar",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }

    // The dialog is composed only while isFullscreen is true, so its card and MapView are created
    // on each opening and dropped on closing. The new card starts with no last-fit record, so it
    // frames the route once unless following is on.
    if (isFullscreen) {
        // A back press or an outside tap triggers onDismissRequest. usePlatformDefaultWidth =
        // false lets the dialog fill the screen width instead of the platform's narrower default.
        Dialog(
            onDismissRequest = { isFullscreen = false },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            Surface(
                modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The title column takes weight(1f), so the 44 dp close button stays at the
                    // right edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = "Navigasi Rute Peta Contoh",
                                style = MaterialTheme.typography.titleLarge,
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.primary
                            )
                            Text(
                                text = "Sentuh peta untuk geser dan putar rute interaktif seperti Google Maps",
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                        IconButton(
                            onClick = { isFullscreen = false },
                            modifier = Modifier
                                .size(44.dp)
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.surfaceVariant)
                        ) {
                            Icon(Icons.Default.Close, contentDescription = "Tutup layar penuh", tint = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                    }

                    // Takes the same inputs as the inline card, but here the fullscreen button
                    // closes the dialog. weight(1f) makes the card fill the height left between
                    // the header row and the close button.
                    InteractiveMapCanvasCard(
                        startPoint = startPoint,
                        endPoint = endPoint,
                        startTitle = startTitle,
                        startSnippet = startSnippet,
                        endTitle = endTitle,
                        endSnippet = endSnippet,
                        polylinePoints = polylinePoints,
                        routeSteps = routeSteps,
                        activeStepIndex = activeStepIndex,
                        isOnlineRoute = isOnlineRoute,
                        isNavigating = isNavigating,
                        userBearingDeg = userBearingDeg,
                        topStatusBadge = topStatusBadge,
                        startColorInt = startColorInt,
                        endColorInt = endColorInt,
                        tileStyle = tileStyle,
                        onTileStyleChange = { tileStyle = it },
                        followStartPoint = followStartPoint,
                        onFollowStartPointChange = { followStartPoint = it },
                        isFullscreen = true,
                        onFullscreenClick = { isFullscreen = false },
                        fitTriggerKey = fitTriggerKey,
                        testTagPrefix = testTagPrefix,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .clip(RoundedCornerShape(18.dp))
                    )

                    Spacer(modifier = Modifier.height(12.dp))
                    // A third way to close, besides the header icon and dismissal. Its test tag is
                    // built from the same prefix as the card's tags.
                    Button(
                        onClick = { isFullscreen = false },
                        modifier = Modifier.fillMaxWidth().testTag("${testTagPrefix}_close_button"),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = islamicEmeraldDeep,
                            contentColor = Color.White
                        )
                    ) {
                        Icon(Icons.Default.Close, contentDescription = null, modifier = Modifier.size(16.dp))
                        Spacer(modifier = Modifier.width(6.dp))
                        Text("TUTUP PETA KOORDINAT", style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}
/**
 * Draws one map card: an osmdroid MapView wrapped by AndroidView, a translucent rounded box, a
 * flow of status badges at the top left and a column of layer and camera controls at the bottom
 * right. The MapView is created once in factory. update runs again when inputs change; it rebuilds
 * every overlay and then decides where the camera goes. The opt-in is required for FlowRow.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun InteractiveMapCanvasCard(
    startPoint: LatLngPoint?,
    endPoint: LatLngPoint?,
    startTitle: String,
    startSnippet: String,
    endTitle: String,
    endSnippet: String,
    polylinePoints: List<LatLngPoint>,
    routeSteps: List<RouteStep>,
    activeStepIndex: Int = 0,
    isOnlineRoute: Boolean,
    isNavigating: Boolean,
    userBearingDeg: Float,
    topStatusBadge: String,
    startColorInt: Int,
    endColorInt: Int,
    tileStyle: MapTileStyle,
    onTileStyleChange: (MapTileStyle) -> Unit,
    followStartPoint: Boolean,
    onFollowStartPointChange: (Boolean) -> Unit,
    isFullscreen: Boolean,
    onFullscreenClick: () -> Unit,
    fitTriggerKey: Any? = null,
    testTagPrefix: String,
    modifier: Modifier = Modifier
) {
    // Supplies the resources that back the marker bitmaps built in update.
    val context = LocalContext.current
    // Each tap on the centre or route button asks update to move the camera again.
    var cameraRequest by remember { mutableIntStateOf(0) }
    // The fit key and request the camera last framed. It is no state, so writing it does not rerun update.
    val lastFit = remember { arrayOfNulls<Any>(1) }

    // Box stacks its children in order, so the canvas box, badges and controls draw above the map.
    Box(modifier = modifier) {
        // On each pass, update clears mapView.overlays and re-adds rotation, two polylines and up
        // to two markers, so repeated passes do not stack duplicates. osmdroid's overlay manager
        // keeps the tiles overlay outside that list, so clearing it leaves the map tiles in place.
        androidx.compose.ui.viewinterop.AndroidView(
            modifier = Modifier
                .fillMaxSize()
                .testTag("${testTagPrefix}_osmdroid_view"),
            factory = { ctx ->
                ensureOsmConfigured(ctx)
                MapView(ctx).apply {
                    // tileStyle is read only once here. Later style changes reach the view through
                    // the name check in update.
                    setTileSource(buildTileSource(tileStyle))
                    setMultiTouchControls(true)
                    // The user can zoom only between 14 and 19, and the map opens at 14.6 before
                    // any centring or framing.
                    minZoomLevel = 14.0
                    maxZoomLevel = 19.0
                    // Vertical scrolling is held to the tile system's latitude range with no extra
                    // pixel margin. With both repetitions off, the world is drawn once rather than
                    // repeated side by side.
                    setScrollableAreaLimitLatitude(MapView.getTileSystem().maxLatitude, MapView.getTileSystem().minLatitude, 0)
                    isVerticalMapRepetitionEnabled = false
                    isHorizontalMapRepetitionEnabled = false
                    controller.setZoom(14.6)
                    // The map is centred here when it is created with a start point. update then
                    // follows the start point or frames the route.
                    startPoint?.let { controller.setCenter(GeoPoint(it.lat, it.lng)) }

                    // Latar tile yang sedang dimuat dibuat transparan
                    overlayManager.tilesOverlay.loadingBackgroundColor = android.graphics.Color.TRANSPARENT
                }
            },
            update = { mapView ->
                // 1. Ganti tile source bila gaya peta berubah
                val currentSource = buildTileSource(tileStyle)
                if (mapView.tileProvider.tileSource.name() != currentSource.name()) {
                    // The source is set only when the name differs, because buildTileSource
                    // returns a new object on every pass. An unchanged style therefore keeps its
                    // current source.
                    mapView.setTileSource(currentSource)
                }

                // 2. Latar pemuatan tile tetap transparan
                mapView.overlayManager.tilesOverlay.loadingBackgroundColor = android.graphics.Color.TRANSPARENT

                // 3. Siapkan ulang overlay rute dan penanda
                mapView.overlays.clear()

                // Putar peta dengan dua jari
                mapView.overlays.add(RotationGestureOverlay(mapView).apply { isEnabled = true })

                val geoPoints = polylinePoints.map { GeoPoint(it.lat, it.lng) }

                // Polyline - Casing (soft glow backdrop)
                val casingLine = Polyline().apply {
                    // This wide 22 px stroke at alpha 48 sits under the 10 px main line added
                    // next, leaving a faint 6 px band on each side, since overlays added later
                    // draw on top. The line is green while navigating and blue otherwise.
                    outlinePaint.color = (if (isNavigating) 0xFF10B981 else 0xFF1A73E8).toInt()
                    outlinePaint.strokeWidth = 22f
                    outlinePaint.alpha = 48
                }
                casingLine.setPoints(geoPoints)
                mapView.overlays.add(casingLine)

                // Polyline - Main Stroke
                val primaryLine = Polyline().apply {
                    outlinePaint.color = (if (isNavigating) 0xFF10B981 else 0xFF1A73E8).toInt()
                    outlinePaint.strokeWidth = 10f
                }
                primaryLine.setPoints(geoPoints)
                mapView.overlays.add(primaryLine)

                // 4. Icon pelacak navigasi aktif
                val navigationLiveIcon = BitmapDrawable(
                    context.resources,
                    android.graphics.Bitmap.createBitmap(46, 46, android.graphics.Bitmap.Config.ARGB_8888).apply {
                        // A 46 px square icon centred at (23, 23). It holds a faint halo of radius
                        // 20, an arrow turned by userBearingDeg, and then a white dot of radius 8
                        // with a coloured dot of radius 5.5 on top.
                        val cvn = android.graphics.Canvas(this)
                        val c = 23f
                        val clockAngle = userBearingDeg
                        val crad = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        crad.style = android.graphics.Paint.Style.FILL
                        // Every coloured part of this icon follows isNavigating, the same way as
                        // the polylines do.
                        crad.color = (if (isNavigating) 0xFF10B981 else 0xFF1A73E8).toInt()
                        crad.alpha = 48
                        cvn.drawCircle(c, c, 20f, crad)
                        // save and restore confine the rotation to the arrow, so the dots drawn
                        // afterwards are not turned.
                        cvn.save()
                        cvn.rotate(clockAngle, c, c)
                        val p = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        p.style = android.graphics.Paint.Style.FILL
                        p.color = (if (isNavigating) 0xFF10B981 else 0xFF1A73E8).toInt()
                        val path = android.graphics.Path()
                        // Before rotation the arrow points up: tip at (23, 10), wings at (29, 29)
                        // and (17, 29), notch at (23, 24). Canvas.rotate turns clockwise in
                        // degrees, so a bearing of 90 points the tip to the right.
                        path.moveTo(c.toFloat(), 10f)
                        path.lineTo(c + 6f, c + 6f)
                        path.lineTo(c.toFloat(), c + 1f)
                        path.lineTo(c - 6f, c + 6f)
                        path.close()
                        cvn.drawPath(path, p)
                        cvn.restore()
                        // The white dot of radius 8 covers the arrow near the centre, so mostly
                        // the tip, 13 px out, shows beyond it along the bearing.
                        val pw = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        pw.style = android.graphics.Paint.Style.FILL
                        pw.color = android.graphics.Color.WHITE
                        cvn.drawCircle(c, c, 8f, pw)
                        val pi = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        pi.style = android.graphics.Paint.Style.FILL
                        pi.color = (if (isNavigating) 0xFF10B981 else 0xFF1A73E8).toInt()
                        cvn.drawCircle(c, c, 5.5f, pi)
                    }
                )

                // MARKER AWAL (pin titik awal)
                val startMarkerView = BitmapDrawable(
                    context.resources,
                    android.graphics.Bitmap.createBitmap(80, 102, android.graphics.Bitmap.Config.ARGB_8888).apply {
                        // An 80 by 102 px pin: a circle of radius 32 centred at (40, 38) that
                        // narrows to a point at (40, 98), a white disc, a small label, and the
                        // letter A in a coloured disc.
                        val cvn = android.graphics.Canvas(this)
                        val accentCol = startColorInt

                        // Drop pin outer POI marker
                        val crad = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        crad.style = android.graphics.Paint.Style.FILL
                        crad.color = accentCol
                        val cpath = android.graphics.Path()
                        // The arc starts at 135 degrees, lower left, and sweeps 270 degrees
                        // clockwise over the top to 45 degrees, lower right. lineTo then runs to
                        // the tip, and close returns to the arc's start, which forms the teardrop.
                        cpath.addArc(RectF(8f, 6f, 72f, 70f), 135f, 270f)
                        cpath.lineTo(40f, 98f)
                        cpath.close()
                        cvn.drawPath(cpath, crad)

                        // Inner dot marker icon
                        val cwh = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        cwh.style = android.graphics.Paint.Style.FILL
                        cwh.color = android.graphics.Color.WHITE
                        cvn.drawCircle(40f, 38f, 16f, cwh)

                        // Label judul di atas pin
                        val kmLabel = "Start: ${startTitle.take(8)}..."
                        // The title is cut to 8 characters and "..." is always added. For example,
                        // "Park" becomes "Start: Park..." and "Riverside" becomes "Start:
                        // Riversid...".
                        val tx = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        tx.color = accentCol
                        tx.textSize = 11.5f
                        tx.textAlign = android.graphics.Paint.Align.CENTER
                        tx.setFakeBoldText(true)
                        // The label is centred on x 40 with its baseline at y 18, inside the top
                        // of the pin shape.
                        cvn.drawText(kmLabel, 40f, 18f, tx)

                        // Lingkaran tengah berhuruf A
                        val cbg = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        // This disc of radius 12.5 is drawn over the white disc of radius 16,
                        // leaving a 3.5 px white ring around the letter.
                        cbg.style = android.graphics.Paint.Style.FILL
                        cbg.color = accentCol
                        cvn.drawCircle(40f, 38f, 12.5f, cbg)
                        val trs = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        trs.color = android.graphics.Color.WHITE
                        trs.textSize = 14f
                        trs.textAlign = android.graphics.Paint.Align.CENTER
                        // A baseline of 43 sits 5 px below the disc centre, which roughly centres
                        // the 14 px text vertically.
                        cvn.drawText("A", 40f, 43f, trs)
                    }
                )

                // MARKER AKHIR (pin destinasi)
                val endMarkerView = BitmapDrawable(
                    context.resources,
                    android.graphics.Bitmap.createBitmap(80, 102, android.graphics.Bitmap.Config.ARGB_8888).apply {
                        // Uses the same pin geometry as the start marker, with the end colour, a
                        // Finish label and the letter B.
                        val cvn = android.graphics.Canvas(this)
                        val accentCol = endColorInt

                        // Tiang bendera
                        val pst = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        pst.style = android.graphics.Paint.Style.FILL
                        pst.color = accentCol
                        // This bar, 10 px wide from y 38 to y 92, is drawn before the pin, so the
                        // pin shape paints over any part of it that overlaps.
                        cvn.drawRect(35f, 38f, 45f, 92f, pst)

                        val crad = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        crad.style = android.graphics.Paint.Style.FILL
                        crad.color = accentCol
                        val cpath = android.graphics.Path()
                        cpath.addArc(RectF(8f, 6f, 72f, 70f), 135f, 270f)
                        cpath.lineTo(40f, 98f)
                        cpath.close()
                        cvn.drawPath(cpath, crad)

                        val cwh = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        cwh.style = android.graphics.Paint.Style.FILL
                        cwh.color = android.graphics.Color.WHITE
                        cvn.drawCircle(40f, 38f, 16f, cwh)

                        // Uses the same 8-character cut as the start label, so "Riverside" gives
                        // "Finish: Riversid...".
                        val kmLabel = "Finish: ${endTitle.take(8)}..."
                        val tx = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        tx.color = accentCol
                        tx.textSize = 11.5f
                        tx.textAlign = android.graphics.Paint.Align.CENTER
                        tx.setFakeBoldText(true)
                        cvn.drawText(kmLabel, 40f, 18f, tx)

                        val cbg = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        cbg.style = android.graphics.Paint.Style.FILL
                        cbg.color = accentCol
                        cvn.drawCircle(40f, 38f, 12.5f, cbg)
                        val trs = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
                        trs.color = android.graphics.Color.WHITE
                        trs.textSize = 14f
                        trs.textAlign = android.graphics.Paint.Align.CENTER
                        cvn.drawText("B", 40f, 43f, trs)
                    }
                )

                val fallDesc = "[FALLBACK] Apabila gagal memuat tile online osmdroid (${tileStyle.displayName}), tampilkan ICON peta cadangan ini. " +
                        "Peta Offline HR: Koordinat titik awal $startTitle (${startPoint?.lat}, ${startPoint?.lng}) " +
                        "serta Koordinat titik akhir $endTitle (${endPoint?.lat}, ${endPoint?.lng})."

                if (isNavigating) {
                    // fallDesc is attached as each start marker's relatedObject, and the string
                    // templates print "null" for a missing point's coordinates. While navigating,
                    // each marker is added whenever its point is given, with no closeness test.
                    if (startPoint != null) {
                        // A bearing of exactly 0 shows the A pin; any other value shows the
                        // rotated arrow icon.
                        val liveIcon = if (userBearingDeg != 0f) navigationLiveIcon else startMarkerView
                        val liveOverlay = Marker(mapView).apply {
                            position = GeoPoint(startPoint.lat, startPoint.lng)
                            icon = liveIcon
                            relatedObject = fallDesc
                            // A null info window means tapping the marker opens no popup bubble.
                            setInfoWindow(null)
                        }
                        mapView.overlays.add(liveOverlay)
                    }

                    if (endPoint != null) {
                        val endOverlay = Marker(mapView).apply {
                            position = GeoPoint(endPoint.lat, endPoint.lng)
                            icon = endMarkerView
                            relatedObject = "[FALLBACK]: Titik Destinasi $endTitle (${endPoint.lat},${endPoint.lng})"
                            setInfoWindow(null)
                        }
                        mapView.overlays.add(endOverlay)
                    }
                } else {
                    if (startPoint != null) {
                        val startOverlay = Marker(mapView).apply {
                            position = GeoPoint(startPoint.lat, startPoint.lng)
                            icon = startMarkerView
                            relatedObject = fallDesc
                            setInfoWindow(null)
                        }
                        mapView.overlays.add(startOverlay)
                    }

                    // Outside navigation, the B pin is skipped when both of its coordinates lie
                    // within 0.00008 of the start. For start (1.0, 2.0) and end (1.00005, 2.0),
                    // the differences are 0.00005 and 0, neither above the limit, so only A is
                    // drawn. With an end latitude of 1.0001, the difference of 0.0001 passes and B
                    // is added.
                    if (endPoint != null && (startPoint == null || Math.abs(startPoint.lat - endPoint.lat) > 0.00008 || Math.abs(startPoint.lng - endPoint.lng) > 0.00008)) {
                        val endOverlay = Marker(mapView).apply {
                            position = GeoPoint(endPoint.lat, endPoint.lng)
                            icon = endMarkerView
                            relatedObject = "[FALLBACK]: Titik Destinasi $endTitle (${endPoint.lat},${endPoint.lng})"
                            setInfoWindow(null)
                        }
                        mapView.overlays.add(endOverlay)
                    }
                }

                // The camera follows the start point, or frames the route once for each
                // fitTriggerKey and each tap on the route button, after the view is laid out.
                val framePoints = geoPoints + listOfNotNull(startPoint, endPoint).map { GeoPoint(it.lat, it.lng) }
                if (followStartPoint && startPoint != null) {
                    // framePoints combines the polyline with the start and end points. While
                    // following is on, every update pass animates to the start point, so any input
                    // change, such as a new bearing, pulls the camera back there. If following is
                    // on but startPoint is null, neither branch moves the camera.
                    mapView.controller.animateTo(GeoPoint(startPoint.lat, startPoint.lng))
                } else if (!followStartPoint && framePoints.isNotEmpty() && lastFit[0] != (fitTriggerKey to cameraRequest)) {
                    // The pair is recorded before the posted block runs, so passes that arrive
                    // before the block executes do not queue a second frame.
                    lastFit[0] = fitTriggerKey to cameraRequest
                    // post defers the move until the view has been laid out and has the size that
                    // zoomToBoundingBox uses to pick a zoom.
                    mapView.post {
                        // A single point gives a bounding box with no span, so the camera just
                        // animates to it. Two or more points are framed with an 80 px border and
                        // animation. A start or end point that repeats a polyline point leaves the
                        // box unchanged.
                        if (framePoints.size == 1) mapView.controller.animateTo(framePoints[0])
                        else mapView.zoomToBoundingBox(BoundingBox.fromGeoPoints(framePoints), true, 80)
                    }
                }

                mapView.invalidate()
            }
        )

        // A Compose Canvas laid over the map that draws only the rounded box below.
        androidx.compose.foundation.Canvas(
            modifier = Modifier
                .fillMaxSize()
                .testTag("${testTagPrefix}_canvas_overlay")
        ) {
            // Kotak latar semi-transparan di pojok kiri bawah
            val bxW = 124.dp.toPx()
            val bxH = 26.dp.toPx()
            val bxX = 12.dp.toPx()
            // The box's top sits 36 dp plus its own 26 dp above the bottom edge. For a 330 dp card
            // the box spans 268 dp to 294 dp, starts 12 dp from the left and is 124 dp wide.
            val bxY = size.height - 36.dp.toPx() - bxH

            drawRoundRect(
                color = Color.Black.copy(alpha = 0.62f),
                topLeft = Offset(bxX, bxY),
                size = Size(bxW, bxH),
                cornerRadius = androidx.compose.ui.geometry.CornerRadius(8.dp.toPx(), 8.dp.toPx())
            )
        }

        // Panel badge status di kiri atas
        androidx.compose.foundation.layout.FlowRow(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Badge Status API vs Graph
            Surface(
                modifier = Modifier
                    .shadow(elevation = 6.dp, shape = CircleShape)
                    .clip(CircleShape)
                    .testTag("${testTagPrefix}_is_online_badge"),
                color = if (isOnlineRoute) MaterialTheme.colorScheme.primary.copy(alpha = 0.95f) else MaterialTheme.colorScheme.tertiaryContainer.copy(alpha = 0.95f),
                shadowElevation = 4.dp
            ) {
                // isOnlineRoute picks the colour, icon and label together: primary with the globe
                // icon and "Online Peta API", or tertiaryContainer with the map icon and "Peta
                // Graph Lokal". In the FlowRow, a badge that does not fit the width wraps to the
                // next line.
                Row(
                    modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Icon(
                        imageVector = if (isOnlineRoute) Icons.Default.Language else Icons.Default.Map,
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier.size(12.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = if (isOnlineRoute) "Online Peta API" else "Peta Graph Lokal",
                        style = MaterialTheme.typography.labelSmall,
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        fontSize = 10.sp
                    )
                }
            }

            // Badge Mode Pengemudi
            if (isNavigating || topStatusBadge.isNotBlank()) {
                // The second badge appears while navigating or when topStatusBadge holds non-blank
                // text. Navigating takes precedence: it replaces the text with "LIVE NAVIGASI" and
                // uses the navigation icon in green.
                Surface(
                    modifier = Modifier
                        .shadow(elevation = 6.dp, shape = CircleShape)
                        .clip(CircleShape)
                        .testTag("${testTagPrefix}_top_status_badge"),
                    color = Color.White.copy(alpha = 0.95f),
                    shadowElevation = 4.dp
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val icon = if (isNavigating) Icons.Default.Navigation else Icons.Default.TrackChanges
                        val txtLabel = if (isNavigating) "LIVE NAVIGASI" else topStatusBadge
                        Icon(
                            imageVector = icon,
                            contentDescription = null,
                            tint = if (isNavigating) Color(0xFF10B981) else ariaNavy,
                            modifier = Modifier.size(12.dp)
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = txtLabel,
                            style = MaterialTheme.typography.labelSmall,
                            color = if (isNavigating) Color(0xFF10B981) else ariaNavy,
                            fontWeight = FontWeight.Bold,
                            fontSize = 10.sp
                        )
                    }
                }
            }
        }

        // Tombol kontrol peta di kanan bawah
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 12.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End
        ) {
            // Toggles Menu Ganti Peta Layer
            Surface(
                shape = RoundedCornerShape(10.dp),
                color = Color.Black.copy(alpha = 0.65f),
                border = BorderStroke(1.dp, Color.White.copy(0.45f)),
                shadowElevation = 2.dp
            ) {
                // The menu's open state belongs to this card alone, so each card's menu opens on
                // its own.
                var menuExpanded by remember { mutableStateOf(false) }

                Row(
                    modifier = Modifier
                        .clickable { menuExpanded = true }
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Icon(Icons.Default.Layers, contentDescription = "Pilih tipe peta", tint = Color.White, modifier = Modifier.size(15.dp))
                    Text(tileStyle.displayName, style = MaterialTheme.typography.labelSmall, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 10.sp)

                    // The menu is anchored inside the clickable row, so it opens from the layer
                    // button.
                    DropdownMenu(
                        expanded = menuExpanded,
                        onDismissRequest = { menuExpanded = false },
                        modifier = Modifier.background(MaterialTheme.colorScheme.surface)
                    ) {
                        // Picking a style passes it to the hoisted state through onTileStyleChange
                        // and closes the menu. Each card's next update pass then sees a different
                        // source name and swaps its tiles. The current style is shown in
                        // ExtraBold.
                        MapTileStyle.entries.forEach { style ->
                            DropdownMenuItem(
                                text = { Text(style.displayName, style = MaterialTheme.typography.bodySmall, fontWeight = if (tileStyle == style) FontWeight.ExtraBold else FontWeight.Normal) },
                                onClick = {
                                    onTileStyleChange(style)
                                    menuExpanded = false
                                }
                            )
                        }
                    }
                }
            }

            // Tombol Perbesar Layar Penuh
            IconButton(
                onClick = onFullscreenClick,
                modifier = Modifier
                    .size(36.dp)
                    .shadow(2.dp, CircleShape)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.65f))
                    .testTag("${testTagPrefix}_fullscreen_button")
            ) {
                // onFullscreenClick opens the dialog when pressed in the inline card and closes it
                // when pressed in the dialog's card.
                Icon(Icons.Default.Fullscreen, contentDescription = "Buka peta layar penuh", tint = Color.White, modifier = Modifier.size(16.dp))
            }

            // Pusatkan ke titik awal
            IconButton(
                onClick = {
                    onFollowStartPointChange(true)
                    cameraRequest++
                },
                modifier = Modifier
                    .size(36.dp)
                    .shadow(2.dp, CircleShape)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.65f))
                    .testTag("${testTagPrefix}_center_my_location_button")
            ) {
                // The button above turns following on and increments cameraRequest. While
                // following is on and a start point is given, update animates the camera to that
                // point on each pass.
                Icon(Icons.Default.MyLocation, contentDescription = "Pusatkan kembali lokasi badan", tint = Color.White, modifier = Modifier.size(16.dp))
            }

            // Ikuti titik awal selama navigasi
            Surface(
                shape = CircleShape,
                color = Color.Black.copy(alpha = 0.65f),
                modifier = Modifier
                    .size(36.dp)
                    .shadow(2.dp, CircleShape)
                    .clip(CircleShape)
                    .clickable(enabled = isNavigating) { onFollowStartPointChange(true) }
                    .testTag("${testTagPrefix}_follow_start_point_button")
            ) {
                // This follow control can be clicked only while isNavigating is true. It turns
                // following on without incrementing cameraRequest.
                Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
                    Icon(
                        imageVector = Icons.Default.MyLocation,
                        contentDescription = "Pertahankan lensa ke starting point operasional (transparan marker)",
                        tint = Color.White,
                        modifier = Modifier.size(15.dp)
                    )
                }
            }

            // Sesuaikan tampilan ke seluruh rute
            IconButton(
                onClick = {
                    onFollowStartPointChange(false)
                    cameraRequest++
                },
                modifier = Modifier
                    .size(36.dp)
                    .shadow(3.dp, CircleShape)
                    .clip(CircleShape)
                    .background(Brush.linearGradient(listOf(ariaNavy, ariaGold)))
                    .testTag("${testTagPrefix}_center_route_layout_button")
            ) {
                // The route button above turns following off and increments cameraRequest. That
                // changes the fit key, so the next update pass frames the route again even when
                // fitTriggerKey is unchanged.
                Icon(Icons.Default.Route, contentDescription = "Pusatkan ke koordinat semua titik jalan rute harian", tint = Color.White, modifier = Modifier.size(16.dp))
            }
        }
    }
}
