/*
 * Static helpers for a text and image editor: a day count since a stored date, font-specific
 * clean-up of Quran text for a text layer, color shifting and hex parsing, substring search and
 * normalization of Arabic text, space-based word index arithmetic, canvas sizes per ResizeType,
 * drawable id lists built by resource-name lookup, and screen measurements. The class keeps no
 * fields and shares no state, so each method depends only on its arguments and, for some, on the
 * clock, the app resources or the window passed in. Only checkNameColor and shiftFor are private,
 * serving isValidHexaCode and BoyerMooreHorspoolSearch.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.webkit.MimeTypeMap;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {
    /**
     * Parses the MM/dd/yyyy string with a US locale in the default time zone and returns the whole
     * days between that midnight and now. Integer division truncates, so any interval under a day
     * gives 0, and a date in the future gives zero or a negative count.
     */
    public static long calculDays(String today){
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date a = null;
        try {
            a = sdf.parse(today);
            Date d = new Date();
            long diff = d.getTime() - a.getTime();
            // 86,400,000 ms per day; for example, a date parsed 36 hours ago gives a difference of
            // 129,600,000 ms, which returns 1.
            return  diff / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returned only when parsing fails, so callers cannot tell an unparseable string from a
        // date exactly three days old.
        return 3;
    }
    /**
     * Chooses a rewrite of the Quran text from the font of the layer's first span and returns it.
     * Text whose font matches none of the four groups, and whose first span has no end icon type,
     * leaves the builder empty, so the result is an empty string rather than the input.
     */
    public static String setupIconQuran(String tafssir,TextEntity text) {
        StringBuilder builder=new StringBuilder();
        // The font counts only when the layer has at least one span and that first span has no end
        // icon type; otherwise fontName stays null and only the end-icon test below can still
        // select a branch.
        String fontName=text.getLayer().getSpannableQuranSize()>0
                &&text.getLayer().getmSpannable().get(0).getEndIconType() == null?text.getLayer().getmSpannable().get(0).getFont():null;
        if(fontName!=null&&(fontName.equals("خط ورش")||fontName.equals("خط حفص"))){
            // String.split drops trailing empty pieces, so trailing newlines and trailing spaces
            // are lost in the rebuilt text, while empty pieces in the middle are kept and
            // rejoined.
            String [] values=tafssir.split("\n");
            for(int t=0;t<values.length;t++){
                String []children=values[t].split(" ");
                for(int j=0;j<children.length;j++){
                    String value=children[j];
                    // Only tokens of at most three chars are examined, and only their first char
                    // is tested.
                    if(value.length()<4){
                        try{
                            char unicode=value.charAt(0);
                             // A first char strictly between 64511 and 64797 replaces the whole
                             // token with its offset from 64511 in decimal; for example, a token
                             // starting with char 64520 becomes "9", and any chars after it in the
                             // token are dropped.
                             if (unicode > 64511 && unicode < 64797) {
                                 value= (unicode - 64511) + "";
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    builder.append(value);
                    // Separators are re-added only between pieces, so the rebuilt text has the
                    // same spacing and line breaks that split produced.
                    if(j<children.length-1){
                        builder.append(" ");
                    }
                }
                if(t<values.length-1){
                    builder.append("\n");
                }
            }
        }else if((fontName!=null&&(fontName.equals("نور الهدى")||
                fontName.equals("خط القرآن طه")||
                fontName.equals("قالون")||
                fontName.equals("نستعليق")))||text.getLayer().getmSpannable().get(0).getEndIconType() != null){
            builder.append(tafssir.replace("۝",""));
        }else if(fontName!=null&&(fontName.equals("خط القران-اميري")||fontName.equals("كتاب"))){
            builder.append(tafssir.replace("۝",""));
        }else if(fontName!=null&&fontName.equals("في القرآن")){
            // Same split-and-rejoin walk as the first branch, with a different per-token rule.
            String [] values=tafssir.split("\n");
            for(int t=0;t<values.length;t++){
                String []children=values[t].split(" ");
                for(int j=0;j<children.length;j++){
                    String value=children[j];
                    // Only tokens shorter than seven chars lose their ﴿ and ﴾ brackets; longer
                    // tokens keep them.
                    if(value.length()<7){
                        try{
                            if (value.contains("﴿")) {
                                value=value . replace("﴿", "");
                            }
                            if (value.contains("﴾")) {
                                value=value . replace("﴾", "");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    builder.append(value);
                    if(j<children.length-1){
                        builder.append(" ");
                    }
                }
                if(t<values.length-1){
                    builder.append("\n");
                }
            }
        }
        // Empty when no branch matched; see the method comment.
        return builder.toString();
    }
    /**
     * Raises saturation and lowers value by 0.63 in HSV space. Color.HSVToColor returns a fully
     * opaque color, so any alpha in the input is lost.
     */
    public static int getDarkerColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] += 0.63f;
        hsv[2] -= 0.63f;
        return Color.HSVToColor(hsv);
    }
    /**
     * Moves saturation down and value up by the same degree; a degree of 0 returns the same hue,
     * saturation and value, but always at full alpha.
     */
    public static int getLighterColor(int color,float degree) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] -= degree;
        hsv[2] += degree;
        return Color.HSVToColor(hsv);
    }
    /**
     * Same HSV shift as getDarkerColor, with a step of 0.6 instead of 0.63.
     */
    public static  int getMaxDarkerColor(int color){
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] += 0.6f;
        hsv[2] -= 0.6f;
        return Color.HSVToColor(hsv);
    }

    /**
     * Content URIs take their type from the ContentResolver; any other scheme takes it from the
     * file extension, lowercased before lookup. The result is only the subtype, the part after the
     * slash.
     */
    public static String getMimeType(Uri uri,Context context) {
        String type = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver resolver = context.getContentResolver();
            type = resolver.getType(uri);
        } else {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        // An unknown type falls back to "jpeg" rather than null.
        if(type==null){
            return "jpeg";
        }
        // For example, "image/PNG" yields "png".
        return type.split("/")[1].toLowerCase();
    }

    /**
     * Returns a normalized "#..." string or null. Empty input gives null; a known color word gives
     * its fixed code; otherwise a '#' is prefixed when missing, input shorter than seven chars is
     * padded, and every char after the first must be a hex digit.
     */
    public static String isValidHexaCode(String hexanumber){

        int size = hexanumber.length();

        if (size < 1)
            return null;

        // Color words are checked before the '#' is added, because they would never pass the
        // hex-digit test.
        String code=checkNameColor(hexanumber);
        if(code!=null){
            return code;
        }

        // Only the first char is checked, so a '#' appearing later fails the digit test below.
        if (hexanumber.charAt(0) != '#') {
            hexanumber = "#" + hexanumber;
        }

        StringBuilder builder=new StringBuilder(hexanumber);

        // short codes are padded up to "#RRGGBB"
        if(builder.length()<7){
            // Padding uses 'f' or 'F' when the input holds three of those letters in a row,
            // otherwise '0'; for example, "fff" becomes "#ffffff", "abc" becomes "#abc000" and
            // "12" becomes "#120000".
            int padChar='0';
            if(hexanumber.contains("fff")){
                padChar='f';
            }else if(hexanumber.contains("FFF")) {
                padChar = 'F';
            }
            while(builder.length()<7){
                builder.append((char)padChar);
            }
        }
        hexanumber=builder.toString();

        // Input longer than seven chars is neither padded nor cut, so a nine-char "#AARRGGBB"
        // string also passes as long as all of its chars are hex digits.
        for (int i = 1; i < hexanumber.length(); i++) {

            if (hexanumber.charAt(i) < '0' || hexanumber.charAt(i) > '9'){
                if (hexanumber.charAt(i) < 'a' || hexanumber.charAt(i) > 'f'){
                    if (hexanumber.charAt(i) < 'A' || hexanumber.charAt(i) > 'F'){
                        return null;
                    }
                }
            }
        }


        return hexanumber;
    }

    /**
     * Matches the whole string exactly against a fixed set of color words. Some words appear in
     * two spellings that map to the same code; anything else returns null.
     */
    private static String checkNameColor(String hexanumber) {
        switch (hexanumber) {
            case "ابيض":
            case "أبيض":
                return "#ffffff";
            case "اسود":
            case "أسود":
                return "#000000";
            case "احمر":
            case "أحمر":
                return "#ff0000";
            case "اصفر":
            case "أصفر":
                return "#ffff00";
            case "أزرق":
            case "ازرق":
                return "#0000ff";
            case "أخضر":
            case "اخضر":
                return "#00FF00";
            case "ارجواني":
            case "أرجواني":
                return "#800080";
            case "مارون":
                return "#800000";
            case "برتقالي":
                return "#FFA500";
            case "فضي":
                return "#C0C0C0";
            case "رمادي":
                return "#808080";
            case "ذهبي":
                return "#FFD700";
            case "وردي":
                return "#FFC0CB";

        }
        return null;
    }

    /**
     * Horspool search that returns the first index where pattern occurs in text, or -1 when it
     * does not occur or the pattern is longer than the text. Its shift table covers only 256 chars
     * starting at code 1570; every other char shifts by one, so outside that window the search is
     * no faster than the simple scan.
     */
    public static int BoyerMooreHorspoolSearch(String pattern, String text) {
        int i, j;
        // Entries start at the pattern length, which is the shift used when a char in the window
        // does not occur in the pattern.
        int table[]=new int[256];
        for (i = 0; i < table.length; i++) {
            table[i] = pattern.length();
        }

        // The last pattern char is skipped as in standard Horspool. A later occurrence overwrites
        // an earlier one, so each entry holds the distance from the rightmost occurrence to the
        // end; for a three-char pattern, the char at index 0 gets 2 and the char at index 1 gets
        // 1.
        for (i = 0; i < pattern.length() - 1; i++) {
            char ispatt=pattern.charAt(i);
            if(ispatt>=1570&&ispatt-1570<table.length){
                table[ispatt-1570]  = pattern.length()- 1 -i;
            }

        }
        // The shift is looked up from the text char aligned with the pattern's last position,
        // whether or not the comparison matched.
        for (i = 0; (i + pattern.length()) <= text.length(); i += shiftFor(table, text.charAt(i + pattern.length() - 1))) {
             // Compares right to left and succeeds only when index 0 also matches; the first
             // mismatch ends the inner loop.
             for (j = pattern.length() - 1; text.charAt(i + j) == pattern.charAt(j); j--) {
                if (j == 0) {
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * Maps a char to its table entry when it falls in the 256-char window from 1570; any other
     * char yields a shift of 1.
     */
    private static int shiftFor(int[] table, char c) {
        return c >= 1570 && c - 1570 < table.length ? table[c - 1570] : 1;
    }
    /**
     * The same right-to-left comparison as BoyerMooreHorspoolSearch, but the pattern always
     * advances by one position, so every char code is handled alike. It returns the first match
     * index or -1.
     */
    public static int BoyerMooreHorspoolSimpleSearch(String pattern, String text) {
        int i, j;
        for (i = 0; (i + pattern.length()) <= text.length(); i++) {
            for (j = pattern.length() - 1; text.charAt(i + j) == pattern.charAt(j); j--) {
                if (j == 0) {
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * Deletes every char in the Unicode punctuation categories (P) and the nonspacing-mark
     * category (Mn).
     */
    public static String removePunctuationAndMarks(String basepart) {
        return basepart.replaceAll("[\\p{P}\\p{Mn}]", "");
    }
    /**
     * Applies each removal in turn, then the seven letter foldings at the end. Because the
     * foldings come after the removals, a char removed earlier cannot be produced again by a later
     * step. Each call compiles and runs more than sixty regex replacements, so the cost grows with
     * the list as well as with the text.
     */
    public static String normalize(String basepart) {
                return basepart.replaceAll("\u0610", "")
                .replaceAll("\u0611", "")
                .replaceAll("\u0612", "")
                .replaceAll("\u0613", "")
                .replaceAll("\u0614", "")
                .replaceAll("\u0615", "")
                .replaceAll("\u0616", "")
                .replaceAll("\u0617", "")
                .replaceAll("\u0618", "")
                .replaceAll("\u0619", "")
                .replaceAll("\u061a", "")
                .replaceAll("\u06d6", "")
                .replaceAll("\u06d7", "")
                .replaceAll("\u06d8", "")
                .replaceAll("\u06d9", "")
                .replaceAll("\u06da", "")
                .replaceAll("\u06db", "")
                .replaceAll("\u06dc", "")
                .replaceAll("\u06dd", "")
                .replaceAll("\u06de", "")
                .replaceAll("\u06df", "")
                .replaceAll("\u06e0", "")
                .replaceAll("\u06e1", "")
                .replaceAll("\u06e2", "")
                .replaceAll("\u06e3", "")
                .replaceAll("\u06e4", "")
                .replaceAll("\u06e5", "")
                .replaceAll("\u06e6", "")
                .replaceAll("\u06e7", "")
                .replaceAll("\u06e8", "")
                .replaceAll("\u06e9", "")
                .replaceAll("\u06ea", "")
                .replaceAll("\u06eb", "")
                .replaceAll("\u06ec", "")
                .replaceAll("\u06ed", "")
                .replaceAll("\u0640", "")
                .replaceAll("\u064b", "")
                .replaceAll("\u064c", "")
                .replaceAll("\u064d", "")
                .replaceAll("\u064e", "")
                .replaceAll("\u064f", "")
                .replaceAll("\u0650", "")
                .replaceAll("\u0651", "")
                .replaceAll("\u0652", "")
                .replaceAll("\u0653", "")
                .replaceAll("\u0654", "")
                .replaceAll("\u0655", "")
                .replaceAll("\u0656", "")
                .replaceAll("\u0657", "")
                .replaceAll("\u0658", "")
                .replaceAll("\u0659", "")
                .replaceAll("\u065a", "")
                .replaceAll("\u065b", "")
                .replaceAll("\u065c", "")
                .replaceAll("\u065d", "")
                .replaceAll("\u065e", "")
                .replaceAll("\u065f", "")
                .replaceAll("\u0670", "")
                .replaceAll("\u0624", "\u0648")
                .replaceAll("\u0629", "\u0647")
                .replaceAll("\u064a", "\u0649")
                .replaceAll("\u0626", "\u0649")
                .replaceAll("\u0622", "\u0627")
                .replaceAll("\u0623", "\u0627")
                .replaceAll("\u0625", "\u0627");

    }

    /**
     * Counts spaces in the range [0, startWord); startWord must not exceed the text length, or
     * charAt throws.
     */
    public static int countSpace(int startWord, String textBase) {
        int x=0;
        for(int i=0;i<startWord;i++){
            if(textBase.charAt(i)==' '){
                x++;
            }
        }
        return x;
    }
    /**
     * Counts every ' ' in the whole string; tabs and other whitespace are not counted.
     */
    public static int countSpace(String textBase) {
        int x=0;
        for(int i=0;i<textBase.length();i++){
            if(textBase.charAt(i)==' '){
                x++;
            }
        }
        return x;
    }
    /**
     * Walks from start until it has passed k+1 spaces or reached the end, and returns the index
     * just after that space. For example, with "a b c d", start 0 and k 1, the second space is at
     * index 3, so it returns 4, the start of "c". If fewer spaces remain, it returns
     * text.length().
     */
    public static int countIndex(int start,int k,String text) {
        int x=0;
        int i=start;
        while (i<text.length()&&x<=k){
            if(text.charAt(i)==' '){
                x++;
            }
            i++;
        }

        return i;
    }
    /**
     * Returns the index just after the start-th space counted from 0, and returns 0 when start is
     * 0. For example, with "a b c" and start 2, it returns 4. The text must hold at least start
     * spaces, or charAt runs past the end and throws.
     */
    public static int countIndex(int start,String text) {
        int x=0;
        int i=0;
        while (x<start){
            if(text.charAt(i)==' '){
                x++;
            }
            i++;
        }
        return i;
    }
    /**
     * Creates a new bitmap sized to the rotated bounds, with filtering on; the source bitmap is
     * left as it is.
     */
    public static Bitmap rotateImage(int deg,Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(deg);
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        return bmp;
    }
    /**
     * Formats the color as lowercase "#aarrggbb"; for example, opaque red gives "#ffff0000".
     */
    public static String getHexColor(int color){
        int a=Color.alpha(color);
        int r=Color.red(color);
        int g=Color.green(color);
        int b=Color.blue(color);
        return String.format("#%02x%02x%02x%02x", a, r, g, b);
    }

    /**
     * Keeps the RGB channels and substitutes the given alpha; despite the name, it returns a
     * packed int rather than a string.
     */
    public static int getHexColor(int color, int alpha) {
        int r=Color.red(color);
        int g=Color.green(color);
        int b=Color.blue(color);
        return Color.argb(alpha, r, g, b);
    }
    /**
     * Uppercase "0xAARRGGBB" form of the same channels that getHexColor(int) prints.
     */
    public static String colorHex(int value){
        int a=Color.alpha(value);
        int r=Color.red(value);
        int g=Color.green(value);
        int b=Color.blue(value);
        return String.format("0x%02X%02X%02X%02X", a, r, g, b);
    }
    /**
     * Strips every '#' and parses the rest as base 16. An eight-digit value above 7FFFFFFF does
     * not fit in an int, so Integer.parseInt throws NumberFormatException.
     */
    public static int convertHex(String hex){
        return Integer.parseInt(hex.replaceAll("#", ""), 16);
    }

    /**
     * Treats the gradient as one color when both of its colors compare equal.
     */
    public static boolean isSolidColor(Gradient gradiant) {
        return gradiant.getFirstColor().equals(gradiant.getSecondColor());
    }

    /**
     * Starts from a size-by-size square and scales one side by the ResizeType's value, truncating:
     * portrait types scale the width and the rest scale the height. For example, a size of 1000
     * with a value of 0.75 gives 750 for the scaled side.
     */
    public static Pair<Integer,Integer> getDimension(ResizeType dimen, int size) {

        int width=size;
        int height=size;

        if(dimen.ordinal()==ResizeType.SQUARE.ordinal()){
            // both sides stay equal to size
        }
        else if(dimen.ordinal()==ResizeType.VERTICAL.ordinal()||dimen.ordinal()==ResizeType.SOCIAL_STORY.ordinal()||dimen.ordinal()==ResizeType.PLAYSTORE_PORTRAIT.ordinal()){
            // These three types share VERTICAL's value, so they always get the same shape.
            width=(int) ((float)size *  ResizeType.VERTICAL.getValue());
        }
        else if(dimen.ordinal()==ResizeType.HORIZONTAL.ordinal()||dimen.ordinal()==ResizeType.PLAYSTORE_HORIZANTAL.ordinal()){
            // PLAYSTORE_HORIZANTAL reuses HORIZONTAL's value.
            height=(int) ((float)size *  ResizeType.HORIZONTAL.getValue());
        }
        else if(dimen.ordinal()==ResizeType.PINTEREST.ordinal()){
            width=(int) ((float)size *  ResizeType.PINTEREST.getValue());
        }
        else if(dimen.ordinal()==ResizeType.LINKEDIN.ordinal()){
            height=(int) ((float)size *  ResizeType.LINKEDIN.getValue());
        }
        else if(dimen.ordinal()==ResizeType.YOUTUBE_THUMBNAIL.ordinal()){
            height=(int) ((float)size *  ResizeType.YOUTUBE_THUMBNAIL.getValue());
        }
        else if(dimen.ordinal()==ResizeType.YOUTUBE_BANNER.ordinal()){
            height=(int) ((float)size *  ResizeType.YOUTUBE_BANNER.getValue());
        }
        else if(dimen.ordinal()==ResizeType.BANNER_PLAY_STORE.ordinal()){
            height=(int) ((float)size *  ResizeType.BANNER_PLAY_STORE.getValue());
        }
        else if(dimen.ordinal()==ResizeType.DRIBBLE.ordinal()){
            height=(int) ((float)size *  ResizeType.DRIBBLE.getValue());
        }
        else if(dimen.ordinal()==ResizeType.SOCIAL_LANDSCAPE.ordinal()){
            height=(int) ((float)size *  ResizeType.SOCIAL_LANDSCAPE.getValue());
        }
        else if(dimen.ordinal()==ResizeType.SOCIAL_PORTRAIT.ordinal()){
            width=(int) ((float)size *  ResizeType.SOCIAL_PORTRAIT.getValue());
        }
        else if(dimen.ordinal()==ResizeType.COVER_FACEBOOK.ordinal()){
            height=(int) ((float)size *  ResizeType.COVER_FACEBOOK.getValue());
        }
        else if(dimen.ordinal()==ResizeType.COVER_PAGE_FACEBOOK.ordinal()){
            height=(int) ((float)size *  ResizeType.COVER_PAGE_FACEBOOK.getValue());
        }
        else if(dimen.ordinal()==ResizeType.TWITTER_HEADER.ordinal()){
            height=(int) ((float)size *  ResizeType.TWITTER_HEADER.getValue());
        }
        else if(dimen.ordinal()==ResizeType.TWITCH_BANNER.ordinal()){
            height=(int) ((float)size *  ResizeType.TWITCH_BANNER.getValue());
        }
        else if(dimen.ordinal()==ResizeType.FACEBOOK_POST.ordinal()){
            height=(int) ((float)size *  ResizeType.FACEBOOK_POST.getValue());
        }
        else {
            // Any type not listed above, TWITTER_POST included, takes TWITTER_POST's height
            // factor.
            height=(int) ((float)size *  ResizeType.TWITTER_POST.getValue());
        }
        return new Pair<>(width, height);
    }

    /**
     * typePost is compared against ResizeType ordinals, so it must be an ordinal. The method picks
     * that type's pixel size and fits it inside newWidth by newHeight, keeping the aspect ratio;
     * the side that limits the fit keeps its given length.
     */
    public static Pair<Integer,Integer> getDimension(int typePost , int newWidth, int newHeight) {
        int realW;
        int realH;
        // Any ordinal not matched falls through to 1200 by 675.
        if(typePost== ResizeType.SQUARE.ordinal()){
            realW=1080;
            realH=1080;
        }
        else if(typePost== ResizeType.FACEBOOK_POST.ordinal()){
            realW=1200;
            realH=630;
        }else if(typePost== ResizeType.LINKEDIN.ordinal()){
            realW=1200;
            realH=628;
        }else if(typePost== ResizeType.TWITCH_BANNER.ordinal()){
            realW=1920;
            realH=480;
        }else if(typePost== ResizeType.PLAYSTORE_PORTRAIT.ordinal()){
            realW=750;
            realH=1334;
        }else if(typePost== ResizeType.PLAYSTORE_HORIZANTAL.ordinal()){
            realW=1080;
            realH=608;
        }else if(typePost== ResizeType.SOCIAL_LANDSCAPE.ordinal()){
            realW=1080;
            realH=566;
        }else if(typePost== ResizeType.SOCIAL_PORTRAIT.ordinal()){
            realW=1080;
            realH=1350;
        }else if(typePost== ResizeType.PINTEREST.ordinal()){
            realW=735;
            realH=1102;
        }else if(typePost== ResizeType.VERTICAL.ordinal()){
            realW=1080;
            realH=1920;
        }else if(typePost== ResizeType.SOCIAL_STORY.ordinal()){
            realW=1080;
            realH=1920;
        }else if(typePost== ResizeType.HORIZONTAL.ordinal()){
            realW=1920;
            realH=1080;
        }else if(typePost== ResizeType.YOUTUBE_THUMBNAIL.ordinal()){
            realW=1280;
            realH=720;
        }else if(typePost== ResizeType.YOUTUBE_BANNER.ordinal()){
            realW=2560;
            realH=1440;
        }else if(typePost== ResizeType.DRIBBLE.ordinal()){
            realW=1600;
            realH=1200;
        }else if(typePost== ResizeType.BANNER_PLAY_STORE.ordinal()){
            realW=1024;
            realH=500;
        }
        else if(typePost== ResizeType.COVER_FACEBOOK.ordinal()){
            realW=1702;
            realH=630;
        }else if(typePost== ResizeType.COVER_PAGE_FACEBOOK.ordinal()){
            realW=1640;
            realH=624;
        }else if(typePost== ResizeType.TWITTER_HEADER.ordinal()){
            realW=1500;
            realH=500;
        }
        else {
            realW=1200;
            realH=675;
        }

        // fit the real size into the given box while keeping its ratio
        float propw= (float) realW*1.0f/newWidth;
        float proph= (float) realH*1.0f/newHeight;
        // The larger ratio marks the limiting side. For example, FACEBOOK_POST (1200 by 630) in a
        // 600 by 600 box gives ratios 2.0 and 1.05, so the height becomes 630/2 = 315 and the
        // result is (600, 315). VERTICAL (1080 by 1920) in the same box gives ratios 1.8 and 3.2,
        // so the width becomes 337 and the result is (337, 600).
        if(propw>proph){
            newHeight= (int)((float)realH*(1/propw));
        }else {
          newWidth= (int)((float)realW*(1/proph));
        }
        return new Pair<>(newWidth, newHeight);


    }

    /**
     * Looks up ic_basic_tool1 to ic_basic_tool99 by name, giving 99 ids. Names are built exactly
     * as written here, so they must match the drawable names character for character.
     */
    public static List<Integer> getTools(Context context){
        List<Integer> items=new ArrayList<>();
        int i=1;
        int len=99;
        for (;i<=len;i++){
            // getIdentifier returns 0 for a name with no drawable, so a missing file shows up as a
            // 0 entry instead of being skipped; the same holds for every lookup list below.
            items.add(context.getResources().getIdentifier("ic_basic_tool"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * 115 ids, ic_arrow_1 to ic_arrow_115, in numeric order.
     */
    public static List<Integer> getArrow(Context context){
        List<Integer> items=new ArrayList<>();
        int i=1;
        int len=115;
        for (;i<=len;i++){
            items.add(context.getResources().getIdentifier("ic_arrow_"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * Six compile-time drawable ids come first, then 96 looked up by name, for 102 entries in that
     * order.
     */
    public static List<Integer> getIslamic(Context context){
        List<Integer> items=new ArrayList<>();
        items.add(R.drawable.imag_palastine_1);
        items.add(R.drawable.imag_palastine_2);
        items.add(R.drawable.imag_palastine_3);
        items.add(R.drawable.imag_palastine_4);
        items.add(R.drawable.imag_palastine_5);
        items.add(R.drawable.imag_palastine_6);
        int i=1;
        int len=96;
        for (;i<=len;i++){
            items.add(context.getResources().getIdentifier("ic_muslum_"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * Ten ids, brush_bitmap_1 to brush_bitmap_10.
     */
    public static List<Integer> getBrush(Context context){
        List<Integer> items=new ArrayList<>();
        int i=1;
        int len=10;
        for (;i<=len;i++){
            items.add(context.getResources().getIdentifier("brush_bitmap_"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * Covers numbers 1 to 106 but skips 16, so it returns 105 ids, and each index after 15 is one
     * less than its number.
     */
    public static List<Integer> getCoffe(Context context){
        List<Integer> items=new ArrayList<>();
        int i=1;
        int len=106;
        for (;i<=len;i++){
            if(i==16) {
                continue;
            }
            items.add(context.getResources().getIdentifier("coffe_"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * Numbers 1 to 98 without 16, giving 97 ids.
     */
    public static List<Integer> getNature(Context context){
        List<Integer> items=new ArrayList<>();
        int i=1;
        int len=98;
        for (;i<=len;i++){
            if(i==16) {
                continue;
            }
            items.add(context.getResources().getIdentifier("ic_nature_"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * 56 ids, ic_paper_1 to ic_paper_56.
     */
    public static List<Integer> getPaper(Context context){
        List<Integer> items=new ArrayList<>();
        int i=1;
        int len=56;
        for (;i<=len;i++){
            items.add(context.getResources().getIdentifier("ic_paper_"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * Concatenates five groups in a fixed order: 19 flowers (1 to 20 without 16), fruits 2 and 3,
     * 4 leaves, 3 ic_buuterfly and 3 ic_coffe, for 31 ids.
     */
    public static List<Integer> getImages(Context context){
        List<Integer> items=new ArrayList<>();
        for (int i=1;i<=20;i++){
            if(i==16) {
                continue;
            }
            items.add(context.getResources().getIdentifier("ic_flower"+i, "drawable", context.getPackageName()));
        }
        for (int i=2;i<=3;i++){
            items.add(context.getResources().getIdentifier("ic_fruit"+i, "drawable", context.getPackageName()));
        }
        for (int i=1;i<=4;i++){
            items.add(context.getResources().getIdentifier("ic_leaf"+i, "drawable", context.getPackageName()));
        }
        for (int i=1;i<=3;i++){
            items.add(context.getResources().getIdentifier("ic_buuterfly"+i, "drawable", context.getPackageName()));
        }
        for (int i=1;i<=3;i++){
            items.add(context.getResources().getIdentifier("ic_coffe"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * 34 ids, ic_shapes_1 to ic_shapes_34.
     */
    public static List<Integer> getShapes(Context context){
        List<Integer> items=new ArrayList<>();
            for (int i=1;i<=34;i++){
                items.add(context.getResources().getIdentifier("ic_shapes_"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * Nine ids, social_basic_1 to social_basic_9.
     */
    public static List<Integer> getSocial(Context context){
        List<Integer> items=new ArrayList<>();
        for (int i=1;i<=9;i++){
            items.add(context.getResources().getIdentifier("social_basic_"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * 143 ids, flower_img_1 to flower_img_143.
     */
    public static List<Integer> getNewFlower(Context context){
        List<Integer> items=new ArrayList<>();
        for (int i=1;i<=143;i++){
            items.add(context.getResources().getIdentifier("flower_img_"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * Numbers 2 to 44 without 40, giving 42 ids, so position 0 holds ic_quran_2.
     */
    public static List<Integer> quran(Context context){
        List<Integer> items=new ArrayList<>();
        for (int i=2;i<=44;i++){
            if(i==40){
                continue;
            }
            items.add(context.getResources().getIdentifier("ic_quran_"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * Numbers 3 to 9 are skipped, leaving 1, 2 and 10 to 30: 23 ids.
     */
    public static List<Integer> zaghrafa(Context context){
        List<Integer> items=new ArrayList<>();
        for (int i=1;i<=30;i++){
            if(i>=3&&i<=9){
                continue;
            }
            items.add(context.getResources().getIdentifier("zagharef_"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * 58 ids, using the ic_brsuh_ name exactly as it stands.
     */
    public static List<Integer> getBrushStroke(Context context){
        List<Integer> items=new ArrayList<>();
            for (int i=1;i<=58;i++){
                items.add(context.getResources().getIdentifier("ic_brsuh_"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * 31 ids, sm_social_icon_1 to sm_social_icon_31.
     */
    public static List<Integer> getSmSocialIcon(Context context){
        List<Integer> items=new ArrayList<>();
            for (int i=1;i<=31;i++){
                items.add(context.getResources().getIdentifier("sm_social_icon_"+i, "drawable", context.getPackageName()));
        }
        return items;
    }
    /**
     * Returns the piece between the first and second '-'; for example, "a-123-b" gives "123". A
     * string with no '-' gives null.
     */
    public static String getIdFromUri(String temp){
        String[] data=temp.split("-");
        if(data.length>1){
            return data[1];
        }else {
            return null;
        }
    }
    /**
     * Returns the file name up to its first dot, so "a.b.png" gives "a" and a name with no dot
     * comes back whole; a name starting with a dot, such as ".png", gives an empty string.
     */
    public static String getFileName(String path) {
        File file = new File(path);
        String[]  tempText =file.getName().split("\\.");
        return tempText[0];
    }
    /**
     * Returns true at the first code point in 0x0600 to 0x06E0 inclusive and false for an empty
     * string. It steps by Character.charCount, so a surrogate pair is read as one code point.
     */
    public static boolean isProbablyLArabic(String s) {
        for (int i = 0; i < s.length();) {
            int c = s.codePointAt(i);
            if (c >= 0x0600 && c <= 0x06E0)
                return true;
            i += Character.charCount(c);
        }
        return false;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
    /**
     * API 20 and above use isInteractive, while older releases use the deprecated isScreenOn. Any
     * exception, including a null PowerManager, reports the screen as on.
     */
    @SuppressWarnings("deprecation")
    public static boolean isScreenOn(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH){
                return powerManager.isInteractive();
            }
            return powerManager.isScreenOn();
        } catch (Exception extraNoLog) {
            return true;
        }
    }

    /**
     * Returns bits 16 to 23, which is the red channel only; for example, 0xFF336699 gives 0x33, or
     * 51.
     */
    public static int brightness(int color){
        return ((color >> 16) & 0xFF);
    }
    /**
     * dp times display density, kept as a float without rounding.
     */
    public static float getByDp(Context context, float dp){
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp*scale;
    }
    /**
     * Rounds to the nearest pixel; for example, 10 dp at density 2.625 is 26.25, which becomes 26.
     */
    public static int dp2px(Context context, int dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics()));
    }

    /**
     * Takes the smaller of window width and height, times degree, truncated. On API 30 and above,
     * the system-bar insets are subtracted even while the bars are hidden, because
     * getInsetsIgnoringVisibility ignores their visibility.
     */
    public static int getDimensionByMin(Activity c, float degree) {
    int w,h;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            WindowMetrics metrics = c.getWindowManager().getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

             w = metrics.getBounds().width() - insets.left - insets.right;
             h = metrics.getBounds().height() - insets.bottom - insets.top;

        }else{
            // Before API 30, the display metrics are used as they are, with no inset subtraction.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            c.getWindowManager().getDefaultDisplay().getMetrics( displaymetrics );
             w = displaymetrics.widthPixels;
             h = displaymetrics.heightPixels;
        }
        int min=Math.min(w,h);
        return (int)(min*degree);
    }
    /**
     * The same width measurement as getDimensionByMin, scaled by degree and truncated toward zero.
     */
    public static int getByWidthScreen(Activity c, float degree) {
         int w;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            WindowMetrics metrics = c.getWindowManager().getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
             w = metrics.getBounds().width() - insets.left - insets.right;
        }else{
            DisplayMetrics displaymetrics = new DisplayMetrics();
            c.getWindowManager().getDefaultDisplay().getMetrics( displaymetrics );
             w = displaymetrics.widthPixels;
        }
        return (int)(w*degree);
    }
    /**
     * Unwraps nested ContextWrappers until it finds an Activity. It returns null when the chain
     * ends without one, for example for an application context.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * The same measurement as getDimensionByMin with a degree of 1, without the float cast.
     */
    public static int getMinScreenDimension(Activity c) {
        int w;
        int h;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            WindowMetrics metrics = c.getWindowManager().getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            w = metrics.getBounds().width() - insets.left - insets.right;
            h = metrics.getBounds().height() - insets.bottom - insets.top;
        }else{
            DisplayMetrics displaymetrics = new DisplayMetrics();
            c.getWindowManager().getDefaultDisplay().getMetrics( displaymetrics );
             w = displaymetrics.widthPixels;
             h = displaymetrics.heightPixels;
        }
       return  Math.min(w,h);
    }
    /**
     * Window height less the top and bottom system-bar insets on API 30 and above, otherwise the
     * display height, times degree.
     */
    public static int getDimensionByHeightScreen(Activity c, float degree) {
        int h;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            WindowMetrics metrics = c.getWindowManager().getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            h = metrics.getBounds().height() - insets.top - insets.bottom;
        }else{
            DisplayMetrics displaymetrics = new DisplayMetrics();
            c.getWindowManager().getDefaultDisplay().getMetrics( displaymetrics );
            h = displaymetrics.heightPixels;

        }

        return (int)(h*degree);
    }

    /**
     * Rounds each edge on its own with Math.round, so 0.5 rounds up and -0.5 rounds to 0; the
     * width can therefore differ by one from a rounded width.
     */
    public static Rect roundRectfToRect(final RectF roundRect) {
        return new Rect(Math.round(roundRect.left),
                Math.round(roundRect.top),
                Math.round(roundRect.right),
                Math.round(roundRect.bottom));
    }

    /**
     * Returns ARGB_8888 above API 28 and ARGB_4444 at or below it, the same result as the
     * no-argument overload.
     */
    public static Bitmap.Config getConfig(boolean transparencyEnabled){
        Bitmap.Config config;
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
            config = Bitmap.Config.ARGB_8888;
        }else {
            config = Bitmap.Config.ARGB_4444;
        }
        return config;
    }
    /**
     * ARGB_8888 from API 29 onward, ARGB_4444 on older releases.
     */
    public static Bitmap.Config getConfig(){
        Bitmap.Config config;
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
            config = Bitmap.Config.ARGB_8888;
        }else {
            config = Bitmap.Config.ARGB_4444;
        }
        return config;
    }

}
