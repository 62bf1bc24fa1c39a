/*
 * Gives implementers one duty: returning the currently selected Template.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;

public interface MView {
    Template getSelectedTemplate();

}
