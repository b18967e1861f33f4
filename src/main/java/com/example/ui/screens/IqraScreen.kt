/*
 * Shows a six-book reading course for Arabic letters, where the user picks a book from a tab row
 * and reads its practice cards one by one. A private list holds each book's title, summary and
 * cards, and the tab index picks one entry from it directly. Each card's Latin reading and note
 * stay hidden until the user opens that card or turns on a switch that shows every card's answer
 * at once. Per-card open state lives in a snapshot map keyed by book number and position, so cards
 * in other books keep their state while the user moves between tabs. A small private card
 * composable renders the how-to note at the top of the list.
 */
package com.example.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.ui.theme.ariaGoldLight
import com.example.ui.theme.islamicEmerald
import com.example.ui.theme.islamicEmeraldDark
import com.example.ui.theme.islamicEmeraldLight

/**
 * Course data read by IqraScreen, where list position is the tab index, so entries must stay in
 * display order; jilid runs 1 to 6 here and is used for tab labels and state keys, not for lookup.
 * Books hold 8, 7, 7, 7, 6 and 6 cards in turn. Each card gives the Arabic text to read, a Latin
 * reading, and a note that stays hidden until revealed.
 */
private val iqraCurriculum = listOf(
    IqraBookData(
        jilid = 1,
        judul = "Iqra 1 • Mengenal Huruf Hijaiyah Berharakat Fathah",
        ringkasan = "Belajar membaca huruf hijaiyah tunggal berharakat Fathah (bunyi 'a') secara lugas dan pendek.",
        materi = listOf(
            IqraCardItem("اَ  بَ  تَ  ثَ", "A - Ba - Ta - Tsa", "Tsa diucapkan dengan ujung lidah menyentuh gigi seri atas."),
            IqraCardItem("جَ  حَ  خَ", "Ja - Ha - Kho", "Ha (حَ) diucapkan bersih dari tenggorokan tengah; Kho (خَ) agak tebal."),
            IqraCardItem("دَ  ذَ  رَ  زَ", "Da - Dza - Ro - Za", "Dza dengan ujung lidah lembut; Ro dibaca tebal."),
            IqraCardItem("سَ  شَ  صَ  ضَ", "Sa - Sya - Sho - Dho", "Sho & Dho berbunyi tebal; Dho dari sisi lidah menekan geraham."),
            IqraCardItem("طَ  ظَ  عَ  غَ", "Tho - Zho - 'A - Gho", "'A (عَ) dari tengah tenggorokan; Gho (غَ) berkumur lembut."),
            IqraCardItem("فَ  قَ  كَ  لَ", "Fa - Qo - Ka - La", "Qo dari pangkal lidah; Ka lebih ringan di depan."),
            IqraCardItem("\u0645\u064e  \u0646\u064e  \u0648\u064e  \u0647\u064e\u0640  \u0621\u064e  \u064a\u064e", "Ma - Na - Wa - Ha - A - Ya", "Penutup huruf hijaiyah dasar berharakat fathah."),
            IqraCardItem("بَ تَ ثَ  •  نَ بَ تَ  •  جَ لَ سَ", "Ba Ta Tsa • Na Ba Ta • Ja La Sa", "Latihan bacaan tiga huruf sambung/pisah pendek tanpa memanjangkan.")
        )
    ),
    IqraBookData(
        jilid = 2,
        judul = "Iqra 2 • Huruf Sambung & Bacaan Panjang (Mad Thabi'i)",
        ringkasan = "Mengenal bentuk huruf hijaiyah saat disambung di awal, tengah, dan akhir, serta harakat panjang 2 ketukan.",
        materi = listOf(
            IqraCardItem("بَتَ  •  نَبَ  •  ثَبَتَ", "Bata • Naba • Tsabata", "Huruf Ba, Ta, Tsa, Nun disambung masih dibaca pendek 1 ketukan."),
            IqraCardItem("كَتَبَ  •  جَلَسَ  •  ذَهَبَ", "Kataba • Jalasa • Dzahaba", "Cara mengenali huruf Kaf (ك), Lam (ل), Dzal (ذ) dalam rangkaian kata."),
            IqraCardItem("سَأَلَ  •  عَمِلَ  •  شَكَرَ", "Sa'ala • 'Amila • Syakara", "Perhatikan huruf Alif berhamzah dan 'Ain saat berada di tengah/awal."),
            IqraCardItem("بَا  •  تَا  •  نَا  •  مَا", "Baa • Taa • Naa • Maa", "Fathah bertemu Alif dibaca panjang tepat 2 harakat (ketukan)."),
            IqraCardItem("قَالَ  •  كَانَ  •  جَاءَ", "Qaala • Kaana • Jaa'a", "Membedakan suku kata panjang (Qaa) dan pendek (la)."),
            IqraCardItem("صَبَرَ  •  ضَرَبَ  •  ظَلَمَ", "Shabara • Dharaba • Zhalama", "Latihan ketepatan makhraj huruf tebal saat dirangkai."),
            IqraCardItem("فَتَحَ بَابَ", "Fataha baaba", "Latihan gabungan kata pendek dan kata berharakat panjang 2 harakat.")
        )
    ),
    IqraBookData(
        jilid = 3,
        judul = "Iqra 3 • Mengenal Harakat Kasrah (i) & Dhammah (u)",
        ringkasan = "Menguasai bunyi vokal 'i' (Kasrah di bawah), 'u' (Dhammah di atas), serta bacaan panjang Ya Sukun & Wau Sukun.",
        materi = listOf(
            IqraCardItem("بِ  تِ  ثِ  جِ  حِ  خِ", "Bi - Ti - Tsi - Ji - Hi - Khi", "Kasrah berada di bawah huruf, bunyi vokal 'i' jelas."),
            IqraCardItem("بُ  تُ  ثُ  جُ  حُ  خُ", "Bu - Tu - Tsu - Ju - Hu - Khu", "Dhammah seperti koma kecil di atas huruf, bibir membulat 'u'."),
            IqraCardItem("عَلِمَ  •  حَمِدَ  •  شَهِدَ", "'Alima • Hamida • Syahida", "Kombinasi huruf berfathah dan berkasrah dalam satu kata."),
            IqraCardItem("كُتِبَ  •  رُزِقَ  •  خُلِقَ", "Kutiba • Ruziqa • Khuliqa", "Kombinasi lengkap vokal u - i - a."),
            IqraCardItem("فِي  •  قِيلَ  •  كَرِيمٌ", "Fii • Qiila • Kariim", "Kasrah bertemu Ya sukun dibaca panjang 'ii' selama 2 harakat."),
            IqraCardItem("يَقُولُ  •  نُورٌ  •  غَفُورٌ", "Yaquulu • Nuurun • Ghafuurun", "Dhammah bertemu Wau sukun dibaca panjang 'uu' selama 2 harakat."),
            IqraCardItem("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650", "Bismillaahir-rahiim", "Latihan membaca kalimat dengan kasrah panjang dan pendek secara tepat.")
        )
    ),
    IqraBookData(
        jilid = 4,
        judul = "Iqra 4 • Tanwin (an, in, un), Sukun & Qalqalah",
        ringkasan = "Mengenal bunyi rangkap Tanwin (\u064b \u064d \u064c), huruf mati (Sukun), dan huruf pantulan Qalqalah (Ba, Jim, Dal, Tho, Qaf).",
        materi = listOf(
            IqraCardItem("بًا  بٍ  بٌ  •  تًا  تٍ  تٌ", "Ban Bin Bun • Tan Tin Tun", "Fathatain (an), Kasratain (in), Dhammatain (un)."),
            IqraCardItem("عَلِيمًا حَكِيمًا", "'Aliiman Hakiiman", "Latihan bacaan fathatain bertemu huruf izhar (dibaca jelas)."),
            IqraCardItem("أَبْ  أَتْ  أَجْ  أَدْ", "Ab • At • Aj • Ad", "Tanda Sukun mematikan bunyi huruf; huruf Ba, Jim, Dal memantul (Qalqalah)."),
            IqraCardItem("قَدْ أَفْلَحَ", "Qad aflaha", "Huruf Dal sukun (دْ) memantul ringan saat dibaca: Qad(e) aflaha."),
            IqraCardItem("يَخْلُقُ  •  يَقْطَعُ  •  يَطْبَعُ", "Yakhluqu • Yaqtha'u • Yathba'u", "Latihan qalqalah pada Qaf sukun dan Tho sukun."),
            IqraCardItem("أَنْعَمْتَ  •  اَلْحَمْدُ", "An'amta • Alhamdu", "Memastikan huruf Mim sukun dan Nun sukun tidak memantul."),
            IqraCardItem("\u0648\u064e\u0644\u064e\u0627 \u0627\u0644\u0636\u0651\u064e\u0627\u0644\u0651\u0650\u064a\u0646\u064e  \u2022  \u0645\u064e\u0627\u0644\u0650\u0643\u0650 \u064a\u064e\u0648\u0652\u0645\u0650 \u0627\u0644\u062f\u0651\u0650\u064a\u0646\u0650", "Wa ladh-dhaalliin • Maaliki yaumid-diin", "Latihan memadukan huruf sukun dan mad.")
        )
    ),
    IqraBookData(
        jilid = 5,
        judul = "Iqra 5 • Waqaf (Berhenti), Tasydid, Alif Lam & Idgham",
        ringkasan = "Mempelajari cara berhenti di akhir ayat (Waqaf), huruf ganda bertasydid, Alif Lam Syamsiyah/Qamariyah, serta dengung.",
        materi = listOf(
            IqraCardItem("\u0625\u0650\u0646\u0651\u064e  \u2022  \u062b\u064f\u0645\u0651\u064e  \u2022  \u0639\u064e\u0645\u0651\u064e", "Inna • Tsumma • 'Amma", "Huruf Nun atau Mim bertasydid wajib ditahan dengung 2 ketukan."),
            IqraCardItem("\u0627\u064e\u0644\u0652\u0642\u064e\u0645\u064e\u0631\u064f  \u2022  \u0627\u064e\u0644\u0634\u0651\u064e\u0645\u0652\u0633\u064f", "Al-qamaru • Asy-syamsu", "Alif Lam Qamariyah ('Al' dibaca jelas) vs Syamsiyah (masuk ke huruf berikutnya)."),
            IqraCardItem("\u0645\u064e\u0646\u0652 \u064a\u064e\u0642\u064f\u0648\u0644\u064f  \u2022  \u0645\u0650\u0646\u0652 \u0648\u064e\u0644\u0650\u064a\u0651\u064d", "May yaquulu • Miw waliyyin", "Idgham Bighunnah: Nun sukun bertemu Ya/Wau melebur & berdengung."),
            IqraCardItem("\u0645\u0650\u0646\u0652 \u0631\u064e\u0628\u0651\u0650\u0647\u0650\u0645\u0652  \u2022  \u0644\u064e\u0626\u0650\u0646\u0652 \u0644\u064e\u0645\u0652", "Mir rabbihim • La'il lam", "Idgham Bilaghunnah: melebur ke huruf Ra/Lam tanpa dengung."),
            IqraCardItem("أَمْوَالُهُمْ  ←  أَمْوَالَهُمْ", "Waqaf: huruf akhir disukunkan", "Apabila berhenti (waqaf), harakat akhir dibaca mati/sukun kecuali fathatain jadi panjang 2 harakat."),
            IqraCardItem("رَحْمَةً  ←  رَحْمَهْ", "Rahmatan -> Rahmah", "Ta Marbuthah (ة) berubah menjadi bunyi 'h' sukun ketika berhenti.")
        )
    ),
    IqraBookData(
        jilid = 6,
        judul = "Iqra 6 • Tajwid Lengkap: Ikhfa, Iqlab & Tanda Waqaf Al-Qur'an",
        ringkasan = "Menyempurnakan bacaan Al-Qur'an sesuai kaidah Tajwid: Ikhfa samar, Iqlab (Nun menjadi Mim), dan tanda berhenti.",
        materi = listOf(
            IqraCardItem("\u0645\u0650\u0646\u0652 \u0628\u064e\u0639\u0652\u062f\u0650  \u2022  \u0623\u064e\u0646\u0652\u0628\u0650\u0626\u0652\u0647\u064f\u0645\u0652", "Mim ba'di • Ambi'hum", "Iqlab: Nun sukun/tanwin bertemu Ba (ب) dibaca menjadi bunyi Mim berdengung."),
            IqraCardItem("\u0645\u0650\u0646\u0652 \u0634\u064e\u0631\u0651\u0650  \u2022  \u0643\u064f\u0646\u0652\u062a\u064f\u0645\u0652  \u2022  \u0625\u0650\u0646\u0652\u0633\u064e\u0627\u0646\u064d", "Ming syarri • Kungtum • Ingsaanin", "Ikhfa Haqiqi: bunyi Nun samar menuju huruf setelahnya dengan dengung 2 ketukan."),
            IqraCardItem("لَكُمْ دِينُكُمْ  •  تَرْمِيهِمْ بِحِجَارَةٍ", "Lakum diinukum • Tarmiihim bihijaarah", "Mim sukun dibaca jelas (Izhar Syafawi) atau samar berdengung jika bertemu Ba (Ikhfa Syafawi)."),
            IqraCardItem("\u062c\u064e\u0627\u0653\u0621\u064e  \u2022  \u0623\u064f\u0648\u0644\u064e\u0670\u0653\u0626\u0650\u0643\u064e  \u2022  \u0641\u0650\u0649\u0653 \u0623\u064e\u0646\u0652\u0641\u064f\u0633\u0650\u0643\u064f\u0645\u0652", "Jaaa'a • Ulaaa'ika • Fiii anfusikum", "Mad Wajib Muttashil & Mad Jaiz Munfashil dibaca panjang 4–5 ketukan."),
            IqraCardItem("م  •  لا  •  ج  •  قلى  •  صلى", "Waqaf Lazim / La Waqfa / Jaiz / Waqaf Aula / Washal Aula", "Mengenal tanda waqaf: (م) wajib berhenti, (لا) jangan berhenti, (قلى) lebih utama berhenti, (صلى) lebih utama terus."),
            IqraCardItem("\u0642\u064f\u0644\u0652 \u0647\u064f\u0648\u064e \u0671\u0644\u0644\u0651\u064e\u0647\u064f \u0623\u064e\u062d\u064e\u062f\u064c \u06de \u0671\u0644\u0644\u0651\u064e\u0647\u064f \u0671\u0644\u0635\u0651\u064e\u0645\u064e\u062f\u064f", "Qul huwallāhu aḥad • Allāhuṣ-ṣamad", "Latihan kelancaran membaca surat pendek beserta qalqalah dan tasydidnya.")
        )
    )
)

/**
 * Full-screen composable that both the system back gesture and the top bar arrow send to onBack;
 * it keeps all selection and reveal state itself and takes no other input.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IqraScreen(onBack: () -> Unit) {
    // Catches the system back press while this screen is in composition, so going back takes the
    // same path as the top bar button instead of the default back handling.
    BackHandler { onBack() }

    var selectedJilidIndex by rememberSaveable { mutableIntStateOf(0) }
    // Global override for every card. While true, every card shows its Latin reading and note
    // whatever its own flag says; this is also saved across recreation.
    var showAllLatin by rememberSaveable { mutableStateOf(false) }
    // Holds the cards the user opened one at a time, keyed by cardId. A missing key counts as
    // hidden. Because this uses plain remember, not rememberSaveable, its entries are not put into
    // saved instance state the way the two values above are.
    val revealedCards = remember { mutableStateMapOf<String, Boolean>() }
    
    // Read fresh on each recomposition, so a tab click that changes selectedJilidIndex recomposes
    // with the new book's header and cards.
    val currentBook = iqraCurriculum[selectedJilidIndex]

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Iqra Per Jilid Lengkap (1-6)") },
                navigationIcon = {
                    IconButton(onClick = onBack, modifier = Modifier.testTag("iqra_back_button")) {
                        // The label is what accessibility services speak for the icon-only back
                        // button.
                        Icon(Icons.Default.ArrowBack, contentDescription = "Kembali")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = islamicEmeraldDark,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White
                )
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Scrollable selection tabs for 6 books
            ScrollableTabRow(
                selectedTabIndex = selectedJilidIndex,
                containerColor = islamicEmeraldLight,
                contentColor = islamicEmeraldDark,
                edgePadding = 12.dp
            ) {
                iqraCurriculum.forEachIndexed { index, data ->
                    Tab(
                        selected = selectedJilidIndex == index,
                        onClick = { selectedJilidIndex = index },
                        text = { Text("Iqra ${data.jilid}", fontWeight = if (selectedJilidIndex == index) FontWeight.Bold else FontWeight.Normal) }
                    )
                }
            }

            // Items go in a fixed order: instruction note, book header with the global switch, one
            // card per item in currentBook.materi, then bottom space.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(horizontal = 14.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Instruction Card
                item {
                    // The note text is a fixed string, not taken from the current book, so it
                    // stays the same on every tab.
                    ScreenInstructionCard(
                        text = "Semua jawaban latin otomatis tersembunyi. Anda dapat membuka/menutup satu per satu, atau klik saklar 'Tampilkan Semua Jawaban Latin' untuk memaparkan kuis latihan."
                    )
                }

                // Level Info Header Card
                item {
                    // Header card for the selected book, with its title, its summary and the
                    // switch that controls every card at once.
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.large
                    ) {
                        // Paints a dark-to-light emerald gradient behind the header content before
                        // padding is applied, so the gradient fills the whole card edge to edge.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    brush = Brush.linearGradient(
                                        colors = listOf(islamicEmeraldDark, islamicEmerald)
                                    )
                                )
                                .padding(16.dp)
                        ) {
                            // Title of the selected book, in gold on the dark gradient.
                            Text(
                                text = currentBook.judul,
                                color = ariaGoldLight,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleMedium
                            )
                            Spacer(Modifier.height(4.dp))
                            // Summary of the book, in slightly see-through white so it sits below
                            // the title in emphasis.
                            Text(
                                text = currentBook.ringkasan,
                                color = Color.White.copy(alpha = 0.92f),
                                style = MaterialTheme.typography.bodySmall
                            )
                            // Gap between the summary and the switch panel below.
                            Spacer(Modifier.height(10.dp))
                            
                            // Toggle that reveals all Latin answers
                            Surface(
                                shape = RoundedCornerShape(10.dp),
                                color = Color.White.copy(alpha = 0.14f)
                            ) {
                                // SpaceBetween pushes the label group to the start and the switch
                                // to the end of the panel.
                                Row(
                                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // weight(1f) gives the icon and label all the width the Switch
                                    // does not use, so a long label wraps inside this group
                                    // instead of pushing the switch out of the row.
                                    Row(
                                        modifier = Modifier.weight(1f),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // A null contentDescription marks the icon as decorative,
                                        // so screen readers skip it and read the label text next
                                        // to it.
                                        Icon(Icons.Default.HelpOutline, contentDescription = null, tint = ariaGoldLight)
                                        Spacer(Modifier.width(8.dp))
                                        Text(
                                            text = "Tampilkan Semua Jawaban Huruf Latin",
                                            color = Color.White,
                                            style = MaterialTheme.typography.labelMedium
                                        )
                                    }
                                    // Flipping this only changes showAllLatin and leaves
                                    // revealedCards alone. Turning it off therefore brings back
                                    // each card's own open or closed state from before it was
                                    // turned on.
                                    Switch(
                                        checked = showAllLatin,
                                        onCheckedChange = { showAllLatin = it }
                                    )
                                }
                            }
                        }
                    }
                }

                // The lazy key joins jilid and position, for example "iqra_3_4" for the fifth card
                // of book 3. Keys stay unique across books, so switching tabs gives new items
                // instead of reusing item state from another book at the same position.
                itemsIndexed(currentBook.materi, key = { ix, _ -> "iqra_${currentBook.jilid}_$ix" }) { ix, item ->
                    val cardId = "iqra_card_${currentBook.jilid}_$ix"
                    // A card never tapped has no entry, so the elvis default of false means every
                    // card starts hidden.
                    val isRevealed = revealedCards[cardId] ?: false
                    // A card shows its answer if the global switch is on or its own flag is set.
                    // For example, with the switch off and revealedCards["iqra_card_2_0"] true,
                    // only that card in book 2 shows its answer.
                    val shouldShowLatin = showAllLatin || isRevealed

                    Card(
                        modifier = Modifier.fillMaxWidth().animateContentSize(),
                        shape = MaterialTheme.shapes.large,
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surface
                        )
                    ) {
                        // Background gradient goes from the surface color to a faint tint of the
                        // primary color, then padding, so the tint reaches the card edges.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    brush = Brush.linearGradient(
                                        colors = listOf(
                                            MaterialTheme.colorScheme.surface,
                                            MaterialTheme.colorScheme.primary.copy(alpha = 0.012f)
                                        )
                                    )
                                )
                                .padding(14.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Arabic text of the card, centered over the full width in a large
                            // bold style as the part the learner reads first.
                            Text(
                                text = item.arab,
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.headlineSmall,
                                color = islamicEmeraldDark,
                                fontWeight = FontWeight.Bold
                            )
                            
                            // The button is the only weighted child in this row, so it gets all
                            // the row width left, whatever its weight value.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Show / Hide manual toggle
                                Button(
                                    onClick = {
                                        if (!showAllLatin) {
                                            // Only runs while the global switch is off, so a tap
                                            // while everything is shown does nothing and keeps the
                                            // per-card flags as they were. The write to the
                                            // snapshot map recomposes this card: on the first tap
                                            // isRevealed is false, so true is stored and the panel
                                            // appears; the next tap stores false.
                                            revealedCards[cardId] = !isRevealed
                                        }
                                    },
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = if (shouldShowLatin) ariaGoldLight else MaterialTheme.colorScheme.surfaceVariant
                                    ),
                                    shape = MaterialTheme.shapes.small,
                                    modifier = Modifier.weight(0.55f)
                                ) {
                                    // Label and colors follow shouldShowLatin, not the card's own
                                    // flag, so with the switch on every button shows the hide
                                    // wording even though tapping it has no effect.
                                    Text(
                                        text = if (shouldShowLatin) "Sembunyikan Makna & Latin" else "Baca Makna & Bacaan Latin...",
                                        color = if (shouldShowLatin) Color.Black else MaterialTheme.colorScheme.onSurfaceVariant,
                                        fontWeight = FontWeight.Bold,
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                }
                            }

                            // The answer panel is added to composition only when shown, so hidden
                            // cards hold no Latin or note text on screen at all.
                            if (shouldShowLatin) {
                                // Panel for the revealed answer, on a half-see-through light
                                // emerald background that sets it apart from the card body.
                                Card(
                                    modifier = Modifier.fillMaxWidth(),
                                    colors = CardDefaults.cardColors(
                                        containerColor = islamicEmeraldLight.copy(alpha = 0.35f)
                                    ),
                                    shape = MaterialTheme.shapes.small
                                ) {
                                    // One column stacks the Latin reading above the reading note.
                                    Column(Modifier.padding(10.dp)) {
                                        // Latin reading of the Arabic text, with a label prefix
                                        // and an emoji.
                                        Text(
                                            text = "🏷️ Latin: ${item.latin}",
                                            fontWeight = FontWeight.Bold,
                                            color = islamicEmeraldDark,
                                            style = MaterialTheme.typography.labelMedium
                                        )
                                        // Reading and tajwid note for the card, shown under the
                                        // Latin line with its own label prefix.
                                        Text(
                                            text = "💡 Petunjuk & Tajwid: ${item.penjelasan}",
                                            color = MaterialTheme.colorScheme.onSurface,
                                            style = MaterialTheme.typography.bodySmall
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // Trailing space so the last card can scroll clear of the bottom screen edge.
                item {
                    // Fixed 20 dp height, which has no link to the card count or to which book is
                    // selected.
                    Spacer(Modifier.height(20.dp))
                }
            }
        }
    }
}

/**
 * A short how-to note shown above a screen's content.
 */
@Composable
private fun ScreenInstructionCard(text: String) {
    // Top padding of 10 dp keeps this card, the first list item, away from the tab row above it,
    // since the LazyColumn adds spacing only between items.
    Card(
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
        colors = CardDefaults.cardColors(containerColor = islamicEmeraldLight)
    ) {
        // Alignment.Top keeps the icon level with the first line when the text wraps over several
        // lines.
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.Top) {
            // Decorative icon with no description, so screen readers read only the note text.
            Icon(Icons.Default.HelpOutline, contentDescription = null, tint = islamicEmeraldDark)
            Spacer(Modifier.width(8.dp))
            // Text wraps within the width the icon and spacer leave, in the same dark emerald as
            // the icon.
            Text(text = text, color = islamicEmeraldDark, style = MaterialTheme.typography.bodySmall)
        }
    }
}
