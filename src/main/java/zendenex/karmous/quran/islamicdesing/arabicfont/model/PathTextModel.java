/*
 * Path-text setting made of a PathTextType, an integer thumbnail and a float value, plus a
 * separate valueW that starts at 0. duplicate copies type, thumbnail and value, so the copy's
 * valueW starts again at 0.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PathTextType;

import java.io.Serializable;

public class PathTextModel implements Serializable {
    private PathTextType type;

    private float valueW = 0;
    private int thumbnail;
    private float value;

    public PathTextModel(PathTextType type, int thumbnail, float value) {
        this.type = type;
        this.thumbnail = thumbnail;
        this.value = value;
    }

    public void setValueW(float valueW) {
        this.valueW = valueW;
    }

    public float getValueW() {
        return valueW;
    }

    public PathTextType getType() {
        return type;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public PathTextModel duplicate() {
        return new PathTextModel(type, thumbnail, value);
    }
}
