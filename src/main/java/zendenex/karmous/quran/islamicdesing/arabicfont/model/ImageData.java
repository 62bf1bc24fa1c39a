/*
 * Serializable image record whose width and height are fixed at construction, while setUri can
 * later replace the uri string.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.io.Serializable;

public class ImageData implements Serializable {
    private final int w;
    private final int h;
    private String uri;

    public ImageData(int w, int h, String uri) {
        this.w = w;
        this.h = h;
        this.uri = uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getH() {
        return h;
    }

    public int getW() {
        return w;
    }

    public String getUri() {
        return uri;
    }
}
