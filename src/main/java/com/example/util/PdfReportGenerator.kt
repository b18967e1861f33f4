/*
 * Renders three kinds of A4 reports into an Android PdfDocument and hands the result to the system
 * print service. Each public print function splits its rows into fixed-size pages. For every page
 * it draws the letterhead with drawKopSurat, the summary boxes on the first page only, a table
 * built from drawTableHeader plus a row loop, and the footer, passing a running Y coordinate from
 * one helper to the next. The logo bitmap is decoded once, shared by all pages, and recycled after
 * the last page is finished. sendToPrintManager then takes ownership of the finished document and
 * closes it when the print job ends or when no print service exists.
 */
package com.example.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import com.example.R
import com.example.data.model.KasKeuanganEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.TransaksiIplEntity
import java.io.FileOutputStream

object PdfReportGenerator {
    /**
     * 595 by 842 is A4 in PDF points, the same as the ISO_A4 media size requested in
     * sendToPrintManager; every x and y coordinate below uses these units.
     */
    private const val PAGE_WIDTH = 595
    private const val PAGE_HEIGHT = 842
    private const val MARGIN_X = 28f
    /**
     * Width between the side margins is 595 - 2 × 28 = 539. That is why each table's column widths
     * add up to 539 and why every row rule runs from MARGIN_X to PAGE_WIDTH - MARGIN_X.
     */
    private const val CONTENT_WIDTH = PAGE_WIDTH - 2 * MARGIN_X

    /**
     * Builds a multi-page report of KasKeuanganEntity rows and opens the print dialog for it. The
     * three totals are passed in rather than summed here, so the summary boxes show whatever the
     * caller computed.
     */
    fun printKasReport(
        context: Context,
        settings: PengaturanSistemEntity,
        filterLabel: String,
        items: List<KasKeuanganEntity>,
        totalMasuk: Double,
        totalKeluar: Double,
        saldo: Double
    ) {
        val pdfDocument = PdfDocument()
        // Decoded once and drawn in every page's letterhead; drawKopSurat skips the image when
        // this is null.
        val logoBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.logo_aria2)

        // 24 rows of 24 points fit on every page. On page one the table starts at y 204
        // (letterhead 130, boxes +52, header +22) and ends at 204 + 24 × 24 = 780, above the
        // footer baseline at 820.
        val rowsPerPage = 24
        // An empty list still yields one page with no rows, so the letterhead, totals and footer
        // are printed and the PDF always has a page. For 50 items, chunked gives 24, 24 and 2
        // rows, labelled Hal 1/3 to Hal 3/3.
        val pages = if (items.isEmpty()) listOf(emptyList()) else items.chunked(rowsPerPage)

        pages.forEachIndexed { pageIndex, pageRows ->
            val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageIndex + 1).create()
            val page = pdfDocument.startPage(pageInfo)
            val canvas = page.canvas

            var currentY = drawKopSurat(
                canvas, logoBitmap, settings, 
                "LAPORAN TRANSPARANSI KEUANGAN KAS WARGA", filterLabel, "Hal ${pageIndex + 1}/${pages.size}"
            )

            // Boxes in first page only
            if (pageIndex == 0) {
                currentY = drawSummaryBoxes(
                    canvas, currentY,
                    "Total Kas Masuk", Formatters.formatRupiah(totalMasuk),
                    "Total Kas Keluar", Formatters.formatRupiah(totalKeluar),
                    "Sisa Saldo Kas", Formatters.formatRupiah(saldo)
                )
            }

            // Draw Table
            val startingNo = (pageIndex * rowsPerPage) + 1
            // Row numbers continue across pages: page index 1 starts at 1 × 24 + 1 = 25.
            currentY = drawKasTable(canvas, currentY, pageRows, startingNo)

            // Draw Footer
            drawFooter(canvas, settings)

            // Finishing the page adds it to the list that the print adapter later counts and
            // writes.
            pdfDocument.finishPage(page)
        }

        // Recycled only after the loop, because every page's letterhead draws this same bitmap.
        logoBitmap?.recycle()
        // From here sendToPrintManager owns the document and closes it, so it is not touched again
        // in this function.
        sendToPrintManager(context, "Laporan_Kas_Graha_Contoh.pdf", pdfDocument)
    }

    /**
     * Same page loop as printKasReport, but for TransaksiIplEntity rows. The caller supplies
     * totalNominal, while the row count and paid count are taken from the whole items list, not
     * only the current page.
     */
    fun printIplReport(
        context: Context,
        settings: PengaturanSistemEntity,
        filterLabel: String,
        items: List<TransaksiIplEntity>,
        totalNominal: Double
    ) {
        val pdfDocument = PdfDocument()
        val logoBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.logo_aria2)

        val rowsPerPage = 24
        val pages = if (items.isEmpty()) listOf(emptyList()) else items.chunked(rowsPerPage)
        // Counts rows whose statusBayar equals Lunas ignoring case, so LUNAS counts but a status
        // with extra words does not.
        val totalLunas = items.count { it.statusBayar.equals("Lunas", ignoreCase = true) }

        pages.forEachIndexed { pageIndex, pageRows ->
            val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageIndex + 1).create()
            val page = pdfDocument.startPage(pageInfo)
            val canvas = page.canvas

            var currentY = drawKopSurat(
                canvas, logoBitmap, settings,
                "LAPORAN PEMBAYARAN IURAN IPL WARGA", filterLabel, "Hal ${pageIndex + 1}/${pages.size}"
            )

            // Boxes on first page
            if (pageIndex == 0) {
                // Three boxes: total row count, paid count and the supplied total, each turned
                // into text before drawing.
                currentY = drawSummaryBoxes(
                    canvas, currentY,
                    "Total Transaksi", "${items.size} Data",
                    "Status Lunas", "$totalLunas Lunas",
                    "Total Terkumpul", Formatters.formatRupiah(totalNominal)
                )
            }

            val startingNo = (pageIndex * rowsPerPage) + 1
            // Row numbers run on across pages as in printKasReport; this report draws no signature
            // block after the table.
            drawIplTable(canvas, currentY, pageRows, startingNo)
            drawFooter(canvas, settings)

            pdfDocument.finishPage(page)
        }

        logoBitmap?.recycle()
        sendToPrintManager(context, "Laporan_IPL_Graha_Contoh.pdf", pdfDocument)
    }

    /**
     * Prints a status recap from prepared RekapIplPrintRow rows. On the last page it adds a
     * signature block below the table when there is room. The counts and the total all come from
     * the caller.
     */
    fun printIplRekapStatusReport(
        context: Context,
        settings: PengaturanSistemEntity,
        filterLabel: String,
        rows: List<RekapIplPrintRow>,
        sudahBayarCount: Int,
        belumBayarCount: Int,
        totalTerkumpul: Double
    ) {
        val pdfDocument = PdfDocument()
        val logoBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.logo_aria2)
        // 20 rows instead of 24 leave room for the signature. On page one the table ends at 204 +
        // 20 × 24 = 684, and on later pages at 152 + 480 = 632; both are under the 732 limit
        // below.
        val rowsPerPage = 20
        val pages = if (rows.isEmpty()) listOf(emptyList()) else rows.chunked(rowsPerPage)

        pages.forEachIndexed { pageIndex, pageRows ->
            val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageIndex + 1).create()
            val page = pdfDocument.startPage(pageInfo)
            val canvas = page.canvas

            var currentY = drawKopSurat(
                canvas, logoBitmap, settings,
                "REKAPITULASI STATUS PEMBAYARAN IPL WARGA", filterLabel, "Hal ${pageIndex + 1}/${pages.size}"
            )

            if (pageIndex == 0) {
                currentY = drawSummaryBoxes(
                    canvas, currentY,
                    "Sudah Bayar (Lunas)", "$sudahBayarCount Warga",
                    "Belum Bayar / Lunas", "$belumBayarCount Warga",
                    "Total Nominal Lunas", Formatters.formatRupiah(totalTerkumpul)
                )
            }

            val startingNo = (pageIndex * rowsPerPage) + 1
            val tableEndY = drawIplRekapTable(canvas, currentY, pageRows, startingNo)

            // The block starts 16 points below the table and its lowest line is 54 points further
            // down, so it is drawn only when the table ends at or above 842 - 110 = 732. With page
            // one's 684 it starts at 700 and ends at 754, clear of the footer at 820. When it does
            // not fit it is left out rather than moved to a new page.
            if (pageIndex == pages.lastIndex && tableEndY <= PAGE_HEIGHT - 110f) {
                drawMengetahuiSignature(canvas, tableEndY + 16f, settings)
            }

            drawFooter(canvas, settings)

            pdfDocument.finishPage(page)
        }

        logoBitmap?.recycle()
        sendToPrintManager(context, "Rekap_Status_IPL_Graha_Contoh.pdf", pdfDocument)
    }

    /**
     * Draws the letterhead shared by all reports and returns the Y where the next block starts.
     * Everything sits at fixed offsets from yPos 24, so the result is always 24 + 54 + 52 = 130,
     * whatever the text lengths.
     */
    private fun drawKopSurat(
        canvas: Canvas,
        logo: Bitmap?,
        settings: PengaturanSistemEntity,
        reportTitle: String,
        filterLabel: String,
        pageLabel: String
    ): Float {
        val navyColor = Color.rgb(15, 39, 64)
        val goldColor = Color.rgb(197, 160, 89)
        val grayColor = Color.rgb(82, 96, 113)

        var yPos = 24f
        val logoSize = 54

        if (logo != null) {
            // The logo is scaled into a 54-point square at the top-left margin; a null source rect
            // means the whole bitmap is used.
            val dstRect = Rect(MARGIN_X.toInt(), yPos.toInt(), (MARGIN_X + logoSize).toInt(), (yPos + logoSize).toInt())
            canvas.drawBitmap(logo, null, dstRect, null)
        }

        // Text begins 14 points right of the logo slot even when the logo is null, so the
        // letterhead text keeps the same position.
        val textStartX = MARGIN_X + logoSize + 14f
        val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = navyColor
            textSize = 14f
            typeface = Typeface.create(Typeface.SERIF, Typeface.BOLD)
        }
        val subtitlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = navyColor
            textSize = 10.5f
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
        val addressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = grayColor
            textSize = 8.5f
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        }

        // Baselines fall at 38, 53 and 67. drawText neither wraps nor shortens, so each setting
        // stays on one line however long it is.
        canvas.drawText(settings.kopSuratJudul.uppercase(), textStartX, yPos + 14f, titlePaint)
        canvas.drawText(settings.kopSuratSubjudul, textStartX, yPos + 29f, subtitlePaint)
        canvas.drawText(settings.kopSuratAlamat, textStartX, yPos + 43f, addressPaint)

        // Line separator
        val linePaint = Paint().apply {
            color = navyColor
            strokeWidth = 2f
        }
        val linePaintGold = Paint().apply {
            color = goldColor
            strokeWidth = 1f
        }
        // A 2-point navy rule at y 84 above a 1-point gold rule at 87 forms the double line under
        // the letterhead.
        canvas.drawLine(MARGIN_X, yPos + logoSize + 6f, PAGE_WIDTH - MARGIN_X, yPos + logoSize + 6f, linePaint)
        canvas.drawLine(MARGIN_X, yPos + logoSize + 9f, PAGE_WIDTH - MARGIN_X, yPos + logoSize + 9f, linePaintGold)

        // Report title
        val reportTitlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = navyColor
            textSize = 11.5f
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
        val metaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = grayColor
            textSize = 8.5f
        }

        canvas.drawText(reportTitle, MARGIN_X, yPos + logoSize + 27f, reportTitlePaint)
        // Joins the caller's filter label, today's date from Formatters and a page label such as
        // Hal 2/3, at baseline 118, twelve points above the returned Y.
        canvas.drawText("Periode Filter: $filterLabel  |  Dicetak: ${Formatters.todayDisplayDate()}  |  $pageLabel", MARGIN_X, yPos + logoSize + 40f, metaPaint)

        return yPos + logoSize + 52f
    }

    /**
     * Draws three equal labelled boxes in one row and returns the Y 12 points below them. Callers
     * use it on the first page only, so later pages start their table 52 points higher.
     */
    private fun drawSummaryBoxes(
        canvas: Canvas,
        y: Float,
        box1Title: String, box1Value: String,
        box2Title: String, box2Value: String,
        box3Title: String, box3Value: String
    ): Float {
        val spacing = 8f
        // Two 8-point gaps split the content width: (539 - 16) / 3 ≈ 174.33 per box. The boxes
        // start at x 28, about 210.33 and about 392.67, so the third ends exactly at the right
        // margin, 567.
        val boxWidth = (CONTENT_WIDTH - (2 * spacing)) / 3f
        val boxHeight = 40f

        val boxBgPaint = Paint().apply {
            color = Color.rgb(245, 244, 238)
            style = Paint.Style.FILL
        }
        val boxBorderPaint = Paint().apply {
            color = Color.rgb(210, 205, 190)
            style = Paint.Style.STROKE
            strokeWidth = 0.8f
        }
        val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(82, 96, 113)
            textSize = 8f
        }
        val valPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(15, 39, 64)
            textSize = 10.5f
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }

        val boxes = listOf(
            Pair(box1Title, box1Value),
            Pair(box2Title, box2Value),
            Pair(box3Title, box3Value)
        )

        boxes.forEachIndexed { index, pair ->
            val startX = MARGIN_X + index * (boxWidth + spacing)
            val rect = RectF(startX, y, startX + boxWidth, y + boxHeight)
            // The fill is drawn before the stroke so the border stays visible over the background.
            canvas.drawRect(rect, boxBgPaint)
            canvas.drawRect(rect, boxBorderPaint)

            canvas.drawText(pair.first, startX + 8f, y + 14f, labelPaint)
            canvas.drawText(pair.second, startX + 8f, y + 30f, valPaint)
        }

        return y + boxHeight + 12f
    }

    /**
     * Draws the header, then one 24-point row per KasKeuanganEntity, and returns the Y after the
     * last row. Cell text is shortened by character count with ellipsize or take, not by measured
     * width.
     */
    private fun drawKasTable(canvas: Canvas, startY: Float, items: List<KasKeuanganEntity>, startingNo: Int): Float {
        val colWidths = floatArrayOf(24f, 58f, 38f, 112f, 68f, 68f, 118f, 53f) // Total: 539f
        val headers = arrayOf("No", "Tanggal", "Jenis", "Kategori", "Masuk", "Keluar", "Keterangan", "Bukti")

        var currentY = drawTableHeader(canvas, startY, colWidths, headers)

        val rowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(20, 30, 42)
            textSize = 7.5f
        }
        val incomePaint = Paint(rowPaint).apply { color = Color.rgb(20, 115, 65) }
        val expensePaint = Paint(rowPaint).apply { color = Color.rgb(185, 35, 35) }
        val borderPaint = Paint().apply {
            color = Color.rgb(222, 224, 228)
            strokeWidth = 0.6f
        }

        val altRowPaint = Paint().apply {
            color = Color.rgb(250, 250, 248)
        }

        items.forEachIndexed { index, item ->
            val rowHeight = 24f
            // Odd rows get a light band drawn before their text, so the text sits on top. Because
            // index restarts on each page, the first row on every page has no band.
            if (index % 2 == 1) {
                canvas.drawRect(MARGIN_X, currentY, PAGE_WIDTH - MARGIN_X, currentY + rowHeight, altRowPaint)
            }

            val no = (startingNo + index).toString()
            val dateStr = Formatters.formatDbDateToDisplay(item.tanggal)
            val typeStr = item.jenis
            val catStr = ellipsize(item.kategori, 23)
            // Only one of the two amount columns holds the amount, chosen by an exact,
            // case-sensitive match on jenis; any other jenis shows - in both columns.
            val amtIn = if (item.jenis == "Masuk") Formatters.formatRupiah(item.jumlah) else "-"
            val amtOut = if (item.jenis == "Keluar") Formatters.formatRupiah(item.jumlah) else "-"
            val noteStr = ellipsize(item.keterangan.ifBlank { "-" }, 26)
            // The evidence column shows labelBukti, cut to 11 characters, and only when bukti is
            // set and not blank.
            val evStr = if (item.bukti.isNullOrBlank()) "-" else item.labelBukti.take(11)

            val rowCells = arrayOf(no, dateStr, typeStr, catStr, amtIn, amtOut, noteStr, evStr)

            var cellX = MARGIN_X
            rowCells.forEachIndexed { cIndex, cellVal ->
                val p = when (cIndex) {
                    4 -> if (item.jenis == "Masuk") incomePaint else rowPaint
                    5 -> if (item.jenis == "Keluar") expensePaint else rowPaint
                    else -> rowPaint
                }
                // The baseline sits 15 points into the 24-point row and 3 points in from the
                // column edge. cellX advances by each column width, so colWidths needs an entry
                // for every cell.
                canvas.drawText(cellVal, cellX + 3f, currentY + 15f, p)
                cellX += colWidths[cIndex]
            }

            // The rule under each row spans the full content width.
            canvas.drawLine(MARGIN_X, currentY + rowHeight, PAGE_WIDTH - MARGIN_X, currentY + rowHeight, borderPaint)
            currentY += rowHeight
        }

        return currentY
    }

    /**
     * Same row layout as drawKasTable, for TransaksiIplEntity rows, with all cells in one colour.
     */
    private fun drawIplTable(canvas: Canvas, startY: Float, items: List<TransaksiIplEntity>, startingNo: Int): Float {
        val colWidths = floatArrayOf(24f, 42f, 92f, 84f, 64f, 60f, 63f, 110f) // Total: 539f
        val headers = arrayOf("No", "Rumah", "Nama Warga", "Periode", "Total", "Metode", "Status", "Petugas/Ket")

        var currentY = drawTableHeader(canvas, startY, colWidths, headers)

        val rowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(20, 30, 42)
            textSize = 7.5f
        }
        val borderPaint = Paint().apply {
            color = Color.rgb(222, 224, 228)
            strokeWidth = 0.6f
        }
        val altRowPaint = Paint().apply {
            color = Color.rgb(250, 250, 248)
        }

        items.forEachIndexed { index, item ->
            val rowHeight = 24f
            if (index % 2 == 1) {
                canvas.drawRect(MARGIN_X, currentY, PAGE_WIDTH - MARGIN_X, currentY + rowHeight, altRowPaint)
            }

            val no = (startingNo + index).toString()
            val house = item.nomorRumah
            val name = ellipsize(item.namaWarga, 19)
            val periode = ellipsize(item.periode, 17)
            val totalAmt = Formatters.formatRupiah(item.total)
            val metode = item.metodePembayaran
            val stat = ellipsize(item.statusBayar, 13)
            // The last column takes the first of paraf, then keterangan, then - that is not blank.
            val ket = ellipsize(item.paraf.ifBlank { item.keterangan.ifBlank { "-" } }, 23)

            val rowCells = arrayOf(no, house, name, periode, totalAmt, metode, stat, ket)

            var cellX = MARGIN_X
            rowCells.forEachIndexed { cIndex, cellVal ->
                canvas.drawText(cellVal, cellX + 3f, currentY + 15f, rowPaint)
                cellX += colWidths[cIndex]
            }

            canvas.drawLine(MARGIN_X, currentY + rowHeight, PAGE_WIDTH - MARGIN_X, currentY + rowHeight, borderPaint)
            currentY += rowHeight
        }

        return currentY
    }

    /**
     * Same row layout again for the recap, with the status column coloured by its label text.
     */
    private fun drawIplRekapTable(canvas: Canvas, startY: Float, items: List<RekapIplPrintRow>, startingNo: Int): Float {
        val colWidths = floatArrayOf(24f, 46f, 114f, 76f, 64f, 75f, 76f, 64f) // Total: 539f
        val headers = arrayOf("No", "Rumah", "Nama Warga", "Periode", "Nominal", "Tgl / Metode", "Status Bayar", "Keterangan")

        var currentY = drawTableHeader(canvas, startY, colWidths, headers)

        val rowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(20, 30, 42)
            textSize = 7.4f
        }
        val paidPaint = Paint(rowPaint).apply {
            color = Color.rgb(27, 122, 75)
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
        val unpaidPaint = Paint(rowPaint).apply {
            color = Color.rgb(198, 40, 40)
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
        val pendingPaint = Paint(rowPaint).apply {
            color = Color.rgb(180, 95, 6)
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
        val borderPaint = Paint().apply {
            color = Color.rgb(222, 224, 228)
            strokeWidth = 0.6f
        }
        val altRowPaint = Paint().apply {
            color = Color.rgb(250, 250, 248)
        }

        items.forEachIndexed { index, item ->
            val rowHeight = 24f
            if (index % 2 == 1) {
                canvas.drawRect(MARGIN_X, currentY, PAGE_WIDTH - MARGIN_X, currentY + rowHeight, altRowPaint)
            }

            val no = (startingNo + index).toString()
            val house = ellipsize(item.nomorRumah, 9)
            val name = ellipsize(item.namaWarga, 23)
            val periode = ellipsize(item.periode, 15)
            // A nominal of zero or less is shown as - rather than as a formatted zero.
            val totalAmt = if (item.nominal > 0) Formatters.formatRupiah(item.nominal) else "-"
            val dateMetode = ellipsize(item.tanggalMetode, 15)
            val statusText = ellipsize(item.statusLabel, 14)
            val note = ellipsize(item.keterangan.ifBlank { "-" }, 13)

            val rowCells = arrayOf(no, house, name, periode, totalAmt, dateMetode, statusText, note)

            var cellX = MARGIN_X
            rowCells.forEachIndexed { cIndex, cellVal ->
                val p = when (cIndex) {
                    // Labels are matched by substring ignoring case, with Sudah checked before
                    // Menunggu, so a label containing both words is green. Every other label,
                    // including an empty one, is red.
                    6 -> when {
                        item.statusLabel.contains("Sudah", ignoreCase = true) -> paidPaint
                        item.statusLabel.contains("Menunggu", ignoreCase = true) -> pendingPaint
                        else -> unpaidPaint
                    }
                    else -> rowPaint
                }
                canvas.drawText(cellVal, cellX + 3f, currentY + 15f, p)
                cellX += colWidths[cIndex]
            }

            canvas.drawLine(MARGIN_X, currentY + rowHeight, PAGE_WIDTH - MARGIN_X, currentY + rowHeight, borderPaint)
            currentY += rowHeight
        }

        return currentY
    }

    /**
     * Draws the two-column signature block using startY as the first baseline; its lowest line is
     * at startY + 54.
     */
    private fun drawMengetahuiSignature(
        canvas: Canvas,
        startY: Float,
        settings: PengaturanSistemEntity
    ) {
        val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(50, 60, 75)
            textSize = 8.2f
        }
        val boldPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(15, 39, 64)
            textSize = 8.5f
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }

        val leftX = MARGIN_X + 20f
        // Fixed x for the right column. Its text is not measured, so a long date or name extends
        // toward the page edge.
        val rightX = 402f

        canvas.drawText("Mengetahui,", leftX, startY, labelPaint)
        canvas.drawText("Pengurus / Ketua RT 003", leftX, startY + 12f, boldPaint)
        canvas.drawText("( ________________________ )", leftX, startY + 54f, labelPaint)

        canvas.drawText("Bekasi, ${Formatters.todayDisplayDate()}", rightX, startY, labelPaint)
        canvas.drawText("Bendahara Cluster", rightX, startY + 12f, boldPaint)
        // Falls back to Bendahara when namaBendaharaWa is blank.
        canvas.drawText(
            "( ${settings.namaBendaharaWa.ifBlank { "Bendahara" }} )",
            rightX,
            startY + 54f,
            boldPaint
        )
    }

    /**
     * Draws the navy header band with white titles and returns the Y 22 points lower, where the
     * first row begins. Titles advance by colWidths index by index, so colWidths needs at least as
     * many entries as headers or the loop throws.
     */
    private fun drawTableHeader(canvas: Canvas, y: Float, colWidths: FloatArray, headers: Array<String>): Float {
        val bgPaint = Paint().apply {
            color = Color.rgb(15, 39, 64)
        }
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 7.8f
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }

        val headerHeight = 22f
        canvas.drawRect(MARGIN_X, y, PAGE_WIDTH - MARGIN_X, y + headerHeight, bgPaint)

        var cellX = MARGIN_X
        headers.forEachIndexed { index, text ->
            canvas.drawText(text, cellX + 3f, y + 14f, textPaint)
            cellX += colWidths[index]
        }

        return y + headerHeight
    }

    /**
     * The footer baseline is 842 - 22 = 820 on every page. Unlike in the letterhead, kopSuratJudul
     * is not upper-cased here, and namaBendaharaWa is printed as is, even when blank.
     */
    private fun drawFooter(canvas: Canvas, settings: PengaturanSistemEntity) {
        val footerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(110, 120, 130)
            textSize = 7.5f
        }
        val footerText = "Dokumen resmi ${settings.kopSuratJudul} (${settings.kopSuratSubjudul}) • Bendahara: ${settings.namaBendaharaWa}"
        canvas.drawText(footerText, MARGIN_X, PAGE_HEIGHT - 22f, footerPaint)
    }

    /**
     * Turns newlines into spaces and trims, then cuts to maxChars including the two dots. With
     * maxChars 23, a 30-character name becomes 21 characters plus .., 23 in all; text already
     * within the limit is returned trimmed.
     */
    private fun ellipsize(text: String, maxChars: Int): String {
        val clean = text.replace("\n", " ").trim()
        if (clean.length <= maxChars) return clean
        return clean.take(maxChars - 2) + ".."
    }

    /**
     * Starts a system print job for doc and ties the document's lifetime to that job. The PDF is
     * fully built before this call; the adapter only reports on it and copies it.
     */
    private fun sendToPrintManager(context: Context, jobName: String, doc: PdfDocument) {
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as? PrintManager
        if (printManager == null) {
            // With no print service the document is closed here; past this point the adapter owns
            // doc and closes it in onFinish.
            doc.close()
            return
        }

        val adapter = object : PrintDocumentAdapter() {
            override fun onLayout(
                oldAttributes: PrintAttributes?,
                newAttributes: PrintAttributes,
                cancellationSignal: CancellationSignal?,
                callback: LayoutResultCallback,
                extras: Bundle?
            ) {
                // A cancelled layout is reported through onLayoutCancelled and returns without a
                // layout result.
                if (cancellationSignal != null && cancellationSignal.isCanceled) {
                    callback.onLayoutCancelled()
                    return
                }

                // The page count is read from the finished document, so it equals the number of
                // pages drawn above, which is at least one.
                val info = PrintDocumentInfo.Builder(jobName)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(doc.pages.size)
                    .build()

                // Passing true reports that the content changed since the last layout.
                callback.onLayoutFinished(info, true)
            }

            override fun onWrite(
                pages: Array<PageRange>,
                destination: ParcelFileDescriptor,
                cancellationSignal: CancellationSignal?,
                callback: WriteResultCallback
            ) {
                try {
                    // The whole document is written whatever page ranges were requested, and
                    // ALL_PAGES is reported to match. Any exception is passed on through
                    // onWriteFailed with its message, which may be null.
                    destination.fileDescriptor.let { fd ->
                        FileOutputStream(fd).use { out ->
                            doc.writeTo(out)
                        }
                    }
                    callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
                } catch (e: Exception) {
                    callback.onWriteFailed(e.message)
                }
            }

            override fun onFinish() {
                // Runs once the print job ends, whether written, failed or cancelled, so the
                // document stays writable for repeated onWrite calls until then.
                doc.close()
            }
        }

        // A4 with no minimum margins matches the PDF's own page size and the 28-point margins
        // already drawn into it.
        val attrs = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()

        // The adapter's callbacks run after print returns, so doc has to stay open until onFinish
        // closes it.
        printManager.print(jobName, adapter, attrs)
    }
}
