/*
 * Finds the first place a pattern occurs in a text with the Knuth-Morris-Pratt method and returns
 * its start index, or -1 if there is none. preProcessing fills a prefix table, which lets the scan
 * step back within the pattern instead of in the text. The two-argument search builds a fresh
 * table on every call. The one-argument search instead reuses the table that setmPattern stores.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

public class JavaKMP {

  private String mText;
  private String mPattern;
  private int[] prefixArray;

  public JavaKMP() {
    this.mText = "";
    this.mPattern = "";
  }

  public JavaKMP(String text) {
    this.mText = text;
    this.mPattern = "";
  }

  public JavaKMP(String text, String pattern) {
    this.mText = text;
    this.mPattern = pattern;
  }

  /**
   * The pattern must not be empty when the text is not, because the scan reads pattern.charAt(0).
   */
  public int search() {
    return search(mText, mPattern);
  }

  public void setmPattern(String mPattern) {
    this.mPattern = mPattern;

    prefixArray = new int[mPattern.length()];
    initializeToZero(prefixArray, mPattern.length());
    preProcessing(mPattern, prefixArray);
  }

  public String getmPattern() {
    return mPattern;
  }

  /**
   * Depends on the prefixArray built by setmPattern, which no constructor builds.
   */
  public int search(String matchString) {
    int i = 0, j = 0;

    while(i < matchString.length()) {
      if(matchString.charAt(i) == mPattern.charAt(j)) {
        i++;
        j++;
        if(j == mPattern.length()) {
          return i - j;
        }
      } else if(j > 0) {
        // On a mismatch i stays put, and j drops to the longest pattern prefix that still matches.
        j = prefixArray[j - 1];
      } else {
        i++;
      }
    }
    return -1;
  }

  public int search(String matchString, String pattern) {
    int [] prefixArray = new int[pattern.length()];
    initializeToZero(prefixArray, pattern.length());
    preProcessing(pattern, prefixArray);
    int i = 0, j = 0;
    while(i < matchString.length()) {
      if(matchString.charAt(i) == pattern.charAt(j)) {
        i++;
        j++;
        if(j == pattern.length()) {
          return i - j;
        }
      } else if(j > 0) {
        j = prefixArray[j - 1];
      } else {
        i++;
      }
    }
    return -1;
  }

  private void initializeToZero(int [] array, int length) {
    for(int i = 0; i < length; i++) {
      array[i] = 0;
    }
  }

  /**
   * Each slot holds the length of the longest proper prefix that also ends at that position;
   * "abab" gives [0, 0, 1, 2].
   */
  private void preProcessing(String pattern, int [] prefixArray) {
    int i = 1;
    int j = 0;
    while(i < pattern.length()) {
      if(pattern.charAt(i) == pattern.charAt(j)) {
        j++;
        prefixArray[i] = j;
      } else if(j > 0) {
        j = prefixArray[j - 1];
        continue;
      }
      i++;
    }
  }

}
