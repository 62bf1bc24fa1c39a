/*
 * Builds lists of ItemDimension entries, each pairing a localized label read from the given
 * Resources with a drawable id and a ResizeType. All four static methods work the same way: each
 * call creates a new ArrayList, resolves its labels through Resources.getString, and returns the
 * entries in insertion order. No state is kept between calls, so a caller may keep or change a
 * returned list without affecting later calls. The entries of getSocialPost and getSocialProfile,
 * together with the portrait, landscape and banner entries of getRation, match the nineteen labels
 * and ResizeTypes of getALl, though the icons and order differ.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.common;

import android.content.res.Resources;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemDimension;

import java.util.ArrayList;
import java.util.List;

public class DataDimension {
    /**
     * Returns nineteen entries in which ResizeType.SOCIAL_STORY occurs twice, as the second and
     * the fourteenth entry, so a search by ResizeType alone finds two matches. Resources.getString
     * throws Resources.NotFoundException for an absent string id, which aborts building the whole
     * list.
     */
    public static List<ItemDimension> getALl(Resources res) {
        List<ItemDimension> result = new ArrayList<>();
        // Several entries share one drawable, for example the first four all use social_basic_3,
        // so the icon alone does not identify an entry.
        result.add(new ItemDimension(res.getString(R.string.instagram_post), R.drawable.social_basic_3, ResizeType.SQUARE));
        result.add(new ItemDimension(res.getString(R.string.instagram_story), R.drawable.social_basic_3, ResizeType.SOCIAL_STORY));
        result.add(new ItemDimension(res.getString(R.string.instagram_portrait), R.drawable.social_basic_3, ResizeType.SOCIAL_PORTRAIT));
        result.add(new ItemDimension(res.getString(R.string.instagram_landscape), R.drawable.social_basic_3, ResizeType.SOCIAL_LANDSCAPE));
        result.add(new ItemDimension(res.getString(R.string.youtube_thumbnail), R.drawable.social_basic_1, ResizeType.YOUTUBE_THUMBNAIL));
        result.add(new ItemDimension(res.getString(R.string.facebook_post), R.drawable.social_basic_4, ResizeType.FACEBOOK_POST));
        result.add(new ItemDimension(res.getString(R.string.facebook_page_cover), R.drawable.social_basic_4, ResizeType.COVER_PAGE_FACEBOOK));
        result.add(new ItemDimension(res.getString(R.string.facebook_cover), R.drawable.social_basic_4, ResizeType.COVER_FACEBOOK));
        result.add(new ItemDimension(res.getString(R.string.youtube_banner), R.drawable.social_basic_1, ResizeType.YOUTUBE_BANNER));
        result.add(new ItemDimension(res.getString(R.string.twitter_header), R.drawable.social_basic_7, ResizeType.TWITTER_HEADER));
        result.add(new ItemDimension(res.getString(R.string.twitter_Post), R.drawable.social_basic_7, ResizeType.TWITTER_POST));
        result.add(new ItemDimension(res.getString(R.string.Pinterest), R.drawable.social_basic_2, ResizeType.PINTEREST));
        result.add(new ItemDimension(res.getString(R.string.Linkedin), R.drawable.ic_linkedin, ResizeType.LINKEDIN));
        result.add(new ItemDimension(res.getString(R.string.snpachat), R.drawable.social_basic_5, ResizeType.SOCIAL_STORY));
        result.add(new ItemDimension(res.getString(R.string.drible), R.drawable.ic_dribbble_logo, ResizeType.DRIBBLE));
        result.add(new ItemDimension(res.getString(R.string.twitch), R.drawable.ic_twitch, ResizeType.TWITCH_BANNER));
        // These three entries share one drawable and differ only in label and ResizeType;
        // getRation repeats the same three label, icon and ResizeType triples.
        result.add(new ItemDimension(res.getString(R.string.portrait), R.drawable.ic_play_store, ResizeType.PLAYSTORE_PORTRAIT));
        result.add(new ItemDimension(res.getString(R.string.landscape), R.drawable.ic_play_store, ResizeType.PLAYSTORE_HORIZANTAL));
        result.add(new ItemDimension(res.getString(R.string.banner), R.drawable.ic_play_store, ResizeType.BANNER_PLAY_STORE));
        return result;
    }

    /**
     * Returns eleven entries whose labels and ResizeTypes all also appear in getALl but with their
     * own icons. Editing an entry here does not change getALl. SOCIAL_STORY again occurs twice, at
     * the second and ninth positions.
     */
    public static List<ItemDimension> getSocialPost(Resources res) {
        List<ItemDimension> result = new ArrayList<>();
        result.add(new ItemDimension(res.getString(R.string.instagram_post), R.drawable.ic_nstagram, ResizeType.SQUARE));
        result.add(new ItemDimension(res.getString(R.string.instagram_story), R.drawable.ic_nstagram, ResizeType.SOCIAL_STORY));
        result.add(new ItemDimension(res.getString(R.string.instagram_portrait), R.drawable.ic_nstagram, ResizeType.SOCIAL_PORTRAIT));
        result.add(new ItemDimension(res.getString(R.string.instagram_landscape), R.drawable.ic_nstagram, ResizeType.SOCIAL_LANDSCAPE));
        result.add(new ItemDimension(res.getString(R.string.facebook_post), R.drawable.ic_facebook_app_symbol, ResizeType.FACEBOOK_POST));
        result.add(new ItemDimension(res.getString(R.string.Pinterest), R.drawable.ic_pinterest, ResizeType.PINTEREST));
        result.add(new ItemDimension(res.getString(R.string.youtube_thumbnail), R.drawable.ic_youtube_1_, ResizeType.YOUTUBE_THUMBNAIL));
        result.add(new ItemDimension(res.getString(R.string.Linkedin), R.drawable.ic_linkedin, ResizeType.LINKEDIN));
        result.add(new ItemDimension(res.getString(R.string.snpachat), R.drawable.ic_snapchat, ResizeType.SOCIAL_STORY));
        result.add(new ItemDimension(res.getString(R.string.drible), R.drawable.ic_dribbble_logo, ResizeType.DRIBBLE));
        result.add(new ItemDimension(res.getString(R.string.twitter_Post), R.drawable.ic_twitter, ResizeType.TWITTER_POST));
        return result;
    }

    /**
     * Returns five entries, each present in getALl with the same label and ResizeType. None of
     * them also appears in getSocialPost, so the two lists split getALl's entries other than the
     * last three.
     */
    public static List<ItemDimension> getSocialProfile(Resources res) {
        List<ItemDimension> result = new ArrayList<>();
        result.add(new ItemDimension(res.getString(R.string.youtube_banner), R.drawable.ic_youtube_1_, ResizeType.YOUTUBE_BANNER));
        result.add(new ItemDimension(res.getString(R.string.facebook_page_cover), R.drawable.ic_facebook_app_symbol, ResizeType.COVER_PAGE_FACEBOOK));
        result.add(new ItemDimension(res.getString(R.string.facebook_cover), R.drawable.ic_facebook_app_symbol, ResizeType.COVER_FACEBOOK));
        result.add(new ItemDimension(res.getString(R.string.twitter_header), R.drawable.ic_twitter, ResizeType.TWITTER_HEADER));
        result.add(new ItemDimension(res.getString(R.string.twitch), R.drawable.ic_twitch, ResizeType.TWITCH_BANNER));
        return result;
    }

    /**
     * Returns five entries. The phone and square labels are used only here, mapping to
     * SOCIAL_STORY and SQUARE, so those two ResizeTypes are reachable here under labels different
     * from the other lists.
     */
    public static List<ItemDimension> getRation(Resources res) {
        List<ItemDimension> result = new ArrayList<>();
        result.add(new ItemDimension(res.getString(R.string.phone), R.drawable.ic_phone, ResizeType.SOCIAL_STORY));
        result.add(new ItemDimension(res.getString(R.string.portrait), R.drawable.ic_play_store, ResizeType.PLAYSTORE_PORTRAIT));
        result.add(new ItemDimension(res.getString(R.string.landscape), R.drawable.ic_play_store, ResizeType.PLAYSTORE_HORIZANTAL));
        result.add(new ItemDimension(res.getString(R.string.banner), R.drawable.ic_play_store, ResizeType.BANNER_PLAY_STORE));
        result.add(new ItemDimension(res.getString(R.string.square), R.drawable.ic_nstagram, ResizeType.SQUARE));
        return result;
    }
}
