package zendenex.karmous.quran.islamicdesing.arabicfont.constants;

public enum ResizeType {
    /**
     * Ordinals are stored in saved templates and passed as "EXTRA_RESIZE_TYPE", so never reorder;
     * add new constants at the end. value is the short side over the long side of the export size
     * in Utils.getDimension(int, int, int); IMAGE and CUSTOM_SIZE take their size from elsewhere.
     */
    SQUARE(1f), VERTICAL(0.5625f), HORIZONTAL(0.5625f), BANNER_PLAY_STORE(0.488f),
    PLAYSTORE_PORTRAIT(0.5622f), PLAYSTORE_HORIZANTAL(0.563f), YOUTUBE_THUMBNAIL(0.5625f),
    COVER_PAGE_FACEBOOK(0.380f), COVER_FACEBOOK(0.370f), TWITCH_BANNER(0.25f), TWITTER_POST(0.5625f),
    TWITTER_HEADER(0.333f), FACEBOOK_POST(0.525f), DRIBBLE(0.75f), YOUTUBE_BANNER(0.5625f),
    SOCIAL_PORTRAIT(0.8f), SOCIAL_LANDSCAPE(0.524f), PINTEREST(0.667f), LINKEDIN(0.523f),
    IMAGE(1f), CUSTOM_SIZE(1f), SOCIAL_STORY(0.5625f);
    private final float value;
    ResizeType(float value) {this.value=value;}
    public float getValue() {return value;}
}
