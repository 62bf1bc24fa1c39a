/*
 * Describes a brush by thumbnail id, brush type, min, max, frequence and an int uri, plus a
 * sticker flag. Four constructors set decreasing subsets of these, and duplicate builds a new
 * instance carrying every field.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.Brushes;

public class MBrushModel {
    private final int idThumbnail;
    private final Brushes.TypeBrush type;
    private  int min;
    private  int max;
    private int frequence;
    private int uri;
    private boolean isSticker;

    /**
     * Leaves isSticker false.
     */
    public MBrushModel(int idThumbnail, Brushes.TypeBrush type ,int min , int max,int frequence,int uri){
        this.idThumbnail = idThumbnail;
        this.type = type;
        this.min = min;
        this.max = max;
        this.frequence = frequence;
        this.uri = uri;
    }

    public MBrushModel(int idThumbnail, Brushes.TypeBrush type ,int min , int max,int frequence,int uri,boolean isSticker){
        this.idThumbnail = idThumbnail;
        this.type = type;
        this.isSticker = isSticker;
        this.min = min;
        this.max = max;
        this.frequence = frequence;
        this.uri = uri;
    }
    /**
     * Leaves uri at 0 and isSticker false.
     */
    public MBrushModel(int idThumbnail, Brushes.TypeBrush type ,int min , int max,int frequence){
        this.idThumbnail = idThumbnail;
        this.type = type;
        this.min = min;
        this.max = max;
        this.frequence = frequence;
    }
    /**
     * Leaves frequence and uri at 0 and isSticker false.
     */
    public MBrushModel(int idThumbnail, Brushes.TypeBrush type ,int min , int max){
        this.idThumbnail = idThumbnail;
        this.type = type;
        this.min = min;
        this.max = max;

    }
    public int getUri() {
        return uri;
    }

    public int getFrequence() {
        return frequence;
    }

    public boolean isSticker() {
        return isSticker;
    }

    public int getIdThumbnail() {
        return idThumbnail;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public Brushes.TypeBrush getType() {
        return type;
    }

    /**
     * Passes all seven fields through the full constructor, so a copy of a model built with a
     * shorter constructor keeps the same zero and false defaults.
     */
    public MBrushModel duplicate() {
     return  new MBrushModel(getIdThumbnail(),getType(),min,max,frequence,uri,isSticker);
    }
}
