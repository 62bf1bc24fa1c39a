package zendenex.karmous.quran.islamicdesing.arabicfont.common;

import android.content.res.Resources;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Font;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.TextLayer;

public class RandomTextTemplate {
    /**
     * position must be a valid index into btn.get(), or the get throws. Each call returns a new
     * layer.
     */
    static public TextLayer get(TextButton btn, Resources resources, int position){
        TextLayer textLayer = new TextLayer();
        Font font = new Font();
        font.setBgText(btn.get().get(position));
        textLayer.setText(resources.getString(R.string.double_tab_here));
        textLayer.setFont(font);
        textLayer.getFont().setSize(0.07f);
        textLayer.getFont().setTypeface("حياة");
        return  textLayer;
    }
}
