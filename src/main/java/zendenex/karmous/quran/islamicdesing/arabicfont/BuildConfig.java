package zendenex.karmous.quran.islamicdesing.arabicfont;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "zendenex.karmous.quran.islamicdesing.arabicfont";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.9.9";
  public static final int VERSION_CODE = 507;
}
