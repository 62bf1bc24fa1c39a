package zendenex.karmous.quran.islamicdesing.arabicfont.common;

import android.content.res.Resources;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BgText;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Font;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.TextLayer;

public class RandomTextTemplate {
    /**
     * position must be a valid index into btn.get() and that element must be a BgText, or the get
     * or the cast throws. Each call returns a new layer.
     */
    static public TextLayer get(TextButton btn, Resources resources, int position){
        TextLayer textLayer = new TextLayer();
        Font font = new Font();
        font.setBgText((BgText) btn.get().get(position));
        textLayer.setText(resources.getString(R.string.double_tab_here));
        textLayer.setFont(font);
        textLayer.getFont().setSize(0.07f);
        textLayer.getFont().setTypeface("حياة");
        return  textLayer;
    }
}
