/*
 * Collects shared constants, process-wide hand-off fields, two lazy caches and list builders for
 * the studio. The UI font and the UTILS_BG helper are built on first use and then reused.
 * getListSetup builds on getListAddData. The phrase catalogues all go through islamic(), which
 * tags every text with one font key. Blank templates come from getTemplate with fixed sizes and a
 * white background.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DataFontAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.AdjustImg;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.EndIconType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.GallerySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemList;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.UtilsBgText;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * App-wide constants, the objects screens hand to each other through static fields (each screen
 * clears what it took), and the fixed catalogues of the studio. Every catalogue method builds a
 * new mutable list per call.
 */
public class Common {

    public static final boolean IS_LOG = false;
    /**
     * Intent extra key of the workspace (saved template) id.
     */
    public static final String ID_WORKSPACE = "ID_WORKSPACE";
    /**
     * Brush export size relative to the motion view size.
     */
    public static final float REQ_BRUSH_SIZE = 1f;
    /**
     * Font of newly added text, lang "a": assets/fonts/arabic/خط متين.ttf.
     */
    public static final String DEFAULT_ADD_TEXT_AR = "خط متين";
    /**
     * UI fonts, with extension: assets/fonts/arabic/المسيري.ttf and assets/fonts/Lato.ttf.
     */
    public static final String arabic_app_font = "المسيري.ttf";
    public static final String english_app_font = "Lato.ttf";
    /**
     * Confetti and price colours, picked at random.
     */
    public static final int[] colors = {0xFFFCE18A, 0xFFFF726D, 0xFFF4306D, 0xFFB48DEF, 0xFF6BD0C8, 0xFFF5A623, 0xFF4A90E2};

    /**
     * Plain static fields with no synchronisation. They live as long as the process, so anything
     * stored here stays reachable until a screen sets it back to null.
     */
    public static TextEntity TEXT_ENTITY;
    public static ImageEntity IMAGE_ENTITY;
    public static MotionEntity MOTION_ENTITY;
    public static Template CURRENT_TEMPLATE;
    public static FontProvider FONT_PROFIDER;
    public static List<GallerySelected> LIST_SELECT;
    public static UtilsBgText UTILS_BG;
    public static int countEntity, countMotion;
    /**
     * Start of the current work session in epoch ms; 0 when unset.
     */
    public static long timeWork;

    /**
     * Font key given to every item built by islamic(); surahName uses "i_sura_names" instead.
     */
    private static final String ISLAMIC_FONT = "i_islamic";
    /**
     * Cache of getFontApp, with sFontAppLang recording the language the cached typeface was loaded
     * for.
     */
    private static Typeface sFontApp;
    private static String sFontAppLang;

    /**
     * Shares its name with the field: reading UTILS_BG directly can give null, while this call
     * creates the helper on first use. clearCanvas runs only when the helper is created here.
     */
    public static UtilsBgText UTILS_BG() {
        if (UTILS_BG == null) (UTILS_BG = new UtilsBgText()).clearCanvas();
        return UTILS_BG;
    }

    /**
     * The UI font of the app language, loaded once per language.
     */
    public static Typeface getFontApp(Context context, Resources res) {
        String lang = LocaleHelper.getLanguage(context);
        // Reloads only when the language changes. "ar" reads fonts/arabic/المسيري.ttf, and any
        // other code, such as "en" or "fr", reads fonts/Lato.ttf.
        if (sFontApp == null || !lang.equals(sFontAppLang)) {
            sFontApp = Typeface.createFromAsset(res.getAssets(), lang.equals("ar") ? "fonts/arabic/" + arabic_app_font : "fonts/" + english_app_font);
            sFontAppLang = lang;
        }
        return sFontApp;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        // From API 23 the active network's capabilities are checked for INTERNET. Null
        // capabilities, meaning no usable active network, give false. Older versions fall back to
        // NetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Aya-marker shape for an EndIconType name; null for any other key (Quran-font markers).
     */
    public static EndIconType getEndIconType(String key) {
        // valueOf needs the exact constant name, case included. A null key throws
        // NullPointerException, which is caught, so both unknown and null keys give null.
        try {
            return EndIconType.valueOf(key);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Solid swatches. "#00FFFFFF" is "no colour", drawn as a checkerboard by ColorAdabters.
     */
    public static List<String> getListColor() {
        // Wrapped in a new ArrayList because Arrays.asList alone is fixed-size. Callers get 28
        // swatches they can add to or remove from, with the transparent entry first.
        return new ArrayList<>(Arrays.asList("#00FFFFFF", "#FFFFFF", "#000000", "#9E9E9E", "#607D8B",
                "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3", "#03A9F4", "#00BCD4",
                "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800", "#FF5722",
                "#795548", "#D4AF37", "#B8860B", "#1B5E20", "#0D47A1", "#880E4F", "#F5F5DC"));
    }

    public static List<Gradient> getListGradientColor() {
        // Twelve two-stop gradients, each pair in the order the Gradient constructor takes them.
        List<Gradient> list = new ArrayList<>();
        list.add(new Gradient("#FF512F", "#DD2476"));
        list.add(new Gradient("#F7971E", "#FFD200"));
        list.add(new Gradient("#11998E", "#38EF7D"));
        list.add(new Gradient("#2193B0", "#6DD5ED"));
        list.add(new Gradient("#8E2DE2", "#4A00E0"));
        list.add(new Gradient("#EE0979", "#FF6A00"));
        list.add(new Gradient("#D4AF37", "#8B6914"));
        list.add(new Gradient("#000000", "#434343"));
        list.add(new Gradient("#FFFFFF", "#BDC3C7"));
        list.add(new Gradient("#1D976C", "#93F9B9"));
        list.add(new Gradient("#C33764", "#1D2671"));
        list.add(new Gradient("#0F2027", "#2C5364"));
        return list;
    }

    /**
     * Tools that add content to the design.
     */
    public static List<ItemList> getListAddData(Resources res) {
        // Nine add tools. getListSetup appends to this list, so in the studio row these always
        // come before the design tools.
        List<ItemList> list = new ArrayList<>();
        list.add(new ItemList(MenuStudio.ADD_TEXT, res.getString(R.string.add_text), R.drawable.ic_edit_text_tab));
        list.add(new ItemList(MenuStudio.QURAN, res.getString(R.string.quran), R.drawable.tab_icon_aya));
        list.add(new ItemList(MenuStudio.ISLAMIC, res.getString(R.string.islamic), R.drawable.ic_muslim));
        list.add(new ItemList(MenuStudio.TACHKIL, res.getString(R.string.tachkil), R.drawable.ic_te_tachkil));
        list.add(new ItemList(MenuStudio.SHAPE, res.getString(R.string.shapes), R.drawable.tab_outline_shape_ic));
        list.add(new ItemList(MenuStudio.DATA_IMAGE, res.getString(R.string.stickers), R.drawable.ic_element));
        list.add(new ItemList(MenuStudio.UPLOAD_IMAGE, res.getString(R.string.upload_image), R.drawable.ic_free_crop_bg));
        list.add(new ItemList(MenuStudio.DATA_FOLLOW, res.getString(R.string.follow_data), R.drawable.follow_normal));
        list.add(new ItemList(MenuStudio.ADD_SOCIAL_BUTTON, res.getString(R.string.social_media), R.drawable.social_basic_1));
        return list;
    }

    /**
     * The studio tool row: the add tools, then the design tools. flag 0: no background bitmap;
     * 1: a background bitmap, which the image tools can edit; 2: an image-backed template, sized by
     * its image, so it cannot be resized.
     */
    public static List<ItemList> getListSetup(Resources res, int flag) {
        // getListAddData returns a fresh list, so appending here changes no other caller's list.
        List<ItemList> list = getListAddData(res);
        // Both 1 and 2 get the five image tools. Counting 9 add tools and 4 closing tools, flag 0
        // gives 14 items, flag 1 gives 19 and flag 2 gives 18. A negative flag behaves like 0, and
        // 3 or more like 1.
        if (flag > 0) {
            list.add(new ItemList(MenuStudio.CHANGE_BG, res.getString(R.string.change_bg), R.drawable.tab_color_select));
            list.add(new ItemList(MenuStudio.SETUP, res.getString(R.string.filter), R.drawable.ic_settings));
            list.add(new ItemList(MenuStudio.SHAPE_MASK, res.getString(R.string.crop), R.drawable.mask_pro_1));
            list.add(new ItemList(MenuStudio.BRUSH, res.getString(R.string.brush), R.drawable.icone_brsuh));
            list.add(new ItemList(MenuStudio.BLUR, res.getString(R.string.blur), R.drawable.ic_opacity_tab));
        }
        // Only flag 2 drops the resize tool.
        if (flag != 2)
            list.add(new ItemList(MenuStudio.RESIZE, res.getString(R.string.select_size), R.drawable.ic_move_tab));
        list.add(new ItemList(MenuStudio.BACKGROUND, res.getString(R.string.background), R.drawable.ic_bg_tab));
        list.add(new ItemList(MenuStudio.FRAME, res.getString(R.string.border), R.drawable.tab_border_ic));
        list.add(new ItemList(MenuStudio.OVERLAY, res.getString(R.string.overlay), R.drawable.color_overlay));
        list.add(new ItemList(MenuStudio.EFFECT, res.getString(R.string.effect), R.drawable.glow_shadow));
        return list;
    }

    /**
     * Built-in blank templates of the workspace ids "Template 1", "Template 2" and "Template 3".
     */
    public static ItemTemplate getTemplate1(Context context) {
        return getTemplate(ResizeType.SQUARE, 1080, 1080);
    }

    public static ItemTemplate getTemplate2(Context context) {
        return getTemplate(ResizeType.VERTICAL, 1080, 1920);
    }

    public static ItemTemplate getTemplate3(Context context) {
        return getTemplate(ResizeType.HORIZONTAL, 1920, 1080);
    }

    /**
     * Builds a new object on each call, so edits to one blank template never carry into the next.
     */
    private static ItemTemplate getTemplate(ResizeType type, int w, int h) {
        ItemTemplate itemTemplate = new ItemTemplate();
        // The ordinal is stored, not the name, so the position of the constant in ResizeType
        // decides which type a saved template reopens as.
        itemTemplate.setResizeType(type.ordinal());
        itemTemplate.setW(w);
        itemTemplate.setH(h);
        itemTemplate.setSolidColor(Color.WHITE);
        // Starts with default image adjustments.
        itemTemplate.setAdjustImg(new AdjustImg());
        return itemTemplate;
    }

    /**
     * The 114 surah-name glyphs "001 Sura" .. "114 Sura" of the i_sura_names font.
     */
    public static List<DataFontAdabters.IslamItem> surahName() {
        List<DataFontAdabters.IslamItem> list = new ArrayList<>();
        // Zero-pads to three digits: 7 gives "007 Sura" and 114 gives "114 Sura". Locale.ENGLISH
        // keeps ASCII digits even when the default locale would format other numerals.
        for (int i = 1; i <= 114; i++)
            list.add(new DataFontAdabters.IslamItem(String.format(Locale.ENGLISH, "%03d Sura", i), "i_sura_names"));
        return list;
    }

    /**
     * Ten phrases, like each phrase catalogue below, so the ten-item minimum of islamic() holds.
     */
    public static List<DataFontAdabters.IslamItem> allah() {
        return islamic("الله", "الله جل جلاله", "الله أكبر", "سبحان الله", "الحمد لله", "لا إله إلا الله",
                "ما شاء الله", "توكلت على الله", "حسبي الله ونعم الوكيل", "الله نور السماوات والأرض");
    }

    /**
     * Single diacritics on a tatweel, to place over letters.
     */
    public static List<DataFontAdabters.IslamItem> tachkil() {
        // Twelve marks. The tatweel gives a combining mark a base to sit on when it is shown
        // alone, and the shadda entries stack two marks on one tatweel.
        return islamic("ـَ", "ـُ", "ـِ", "ـْ", "ـّ", "ـً", "ـٌ", "ـٍ", "ـَّ", "ـُّ", "ـِّ", "ـٰ");
    }

    public static List<DataFontAdabters.IslamItem> friday() {
        return islamic("جمعة مباركة", "جمعة طيبة", "يوم الجمعة", "اللهم صل وسلم على نبينا محمد", "لا تنسوا قراءة سورة الكهف",
                "ساعة استجابة", "أكثروا من الصلاة على النبي", "خير يوم طلعت عليه الشمس", "جمعة مباركة عليكم", "اللهم اجعلها جمعة خير");
    }

    public static List<DataFontAdabters.IslamItem> om() {
        return islamic("أمي", "أمي الحبيبة", "أمي جنتي", "الجنة تحت أقدام الأمهات", "رب ارحمهما كما ربياني صغيرا",
                "أمي نبض قلبي", "اللهم احفظ أمي", "وبالوالدين إحسانا", "رضا الأم من رضا الله", "أمي حياتي");
    }

    public static List<DataFontAdabters.IslamItem> akhi() {
        return islamic("أخي", "أخي الحبيب", "أخي سندي", "سنشد عضدك بأخيك", "أحبك في الله يا أخي",
                "أخي رفيق دربي", "اللهم احفظ أخي", "أخي عزوتي", "إنما المؤمنون إخوة", "أخي صديقي");
    }

    public static List<DataFontAdabters.IslamItem> rasoul() {
        return islamic("محمد ﷺ", "رسول الله ﷺ", "اللهم صل على محمد", "صلى الله عليه وسلم", "محمد رسول الله",
                "حبيبي يا رسول الله", "اللهم صل وسلم على نبينا محمد", "وإنك لعلى خلق عظيم", "وما أرسلناك إلا رحمة للعالمين", "السلام عليك يا رسول الله");
    }

    public static List<DataFontAdabters.IslamItem> ramadhan() {
        return islamic("رمضان كريم", "رمضان مبارك", "أهلا رمضان", "اللهم بلغنا رمضان", "صوموا تصحوا",
                "شهر الخير", "رمضان شهر القرآن", "ليلة القدر", "صوما مقبولا", "تقبل الله صيامكم");
    }

    public static List<DataFontAdabters.IslamItem> haj() {
        return islamic("حج مبرور", "لبيك اللهم لبيك", "حج مبرور وذنب مغفور", "يوم عرفة", "وأذن في الناس بالحج",
                "الله أكبر الله أكبر", "الحج عرفة", "مكة المكرمة", "عيد الأضحى مبارك", "حجا مبرورا وسعيا مشكورا");
    }

    public static List<DataFontAdabters.IslamItem> aid() {
        return islamic("عيد مبارك", "عيد سعيد", "تقبل الله منا ومنكم", "عيد الفطر", "عيد الأضحى", "كل عام وأنتم بخير",
                "عيدكم مبارك", "أضحى مبارك", "فطر سعيد", "عساكم من عواده");
    }

    public static List<DataFontAdabters.IslamItem> dheker() {
        return islamic("سبحان الله وبحمده", "سبحان الله العظيم", "أستغفر الله", "لا حول ولا قوة إلا بالله",
                "اللهم إنك عفو تحب العفو فاعف عني", "رب اغفر لي",
                "سبحان الله والحمد لله", "لا إله إلا أنت سبحانك إني كنت من الظالمين", "الحمد لله رب العالمين", "حسبنا الله ونعم الوكيل");
    }

    public static List<DataFontAdabters.IslamItem> masjed() {
        return islamic("المسجد الحرام", "المسجد النبوي", "المسجد الأقصى", "مسجد قباء", "بيت الله",
                "المسجد", "إنما يعمر مساجد الله", "في بيوت أذن الله أن ترفع", "قبة الصخرة", "المساجد بيوت الله");
    }

    public static List<DataFontAdabters.IslamItem> bismilah() {
        return islamic("بسم الله الرحمن الرحيم", "بسم الله", "باسمك اللهم", "بسم الله توكلت على الله",
                "﷽", "بسم الله الذي لا يضر مع اسمه شيء", "بسم الله ما شاء الله", "بسم الله نبدأ", "بسم الله وبالله", "بسم الله والحمد لله");
    }

    /**
     * Ornament characters.
     */
    public static List<DataFontAdabters.IslamItem> getBorder2() {
        // Eleven entries; "﴾ ﴿" is a single entry holding a bracket pair with a space.
        return islamic("۞", "۩", "﴾ ﴿", "۝", "❁", "✿", "❀", "✦", "❖", "✺", "✤");
    }

    /**
     * IslamOuterAdabters shows the first 10 items of each row, so every catalogue holds at least 10.
     */
    private static List<DataFontAdabters.IslamItem> islamic(String... texts) {
        // Keeps the argument order. An empty call would give an empty list.
        List<DataFontAdabters.IslamItem> list = new ArrayList<>();
        for (String text : texts) list.add(new DataFontAdabters.IslamItem(text, ISLAMIC_FONT));
        return list;
    }
}
