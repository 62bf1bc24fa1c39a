/*
 * Pairs a selected PhotoItem with its list index; neither can change after construction.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

public class GallerySelected {
    private PhotoItem photoItem;
    private int index;

    public GallerySelected(PhotoItem photoItem, int index) {
        this.photoItem = photoItem;
        this.index = index;
    }

    public PhotoItem getPhotoItem() {
        return photoItem;
    }

    public int getIndex() {
        return index;
    }
}
