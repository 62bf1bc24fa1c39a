/*
 * Final pairing of a label string with a BgText, both set in the constructor and read through
 * getters.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

public class TemplateButton {
    private final BgText bgText;
    private final String text;

    public TemplateButton(String text,BgText bgText){
        this.text = text;
        this.bgText = bgText;
    }

    public BgText getBgText() {
        return bgText;
    }

    public String getText() {
        return text;
    }
}
