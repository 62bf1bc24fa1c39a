/*
 * Empty subclass; all behavior comes from FileProvider itself.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
