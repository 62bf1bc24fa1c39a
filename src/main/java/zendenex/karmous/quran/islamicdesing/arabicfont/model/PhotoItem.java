/*
 * Gallery entry holding a file path, a folder name, a selection flag, an optional GallerySelected
 * reference, and two integers, adabter_pos and number, that are set apart from the constructor.
 * Only path has no setter, so it stays as given at construction.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

public class PhotoItem {


    private String path, folder;

    private boolean isSelect;

    private GallerySelected gallerySelected;

    public void setAdabter_pos(int adabter_pos) {
        this.adabter_pos = adabter_pos;
    }

    public int getAdabter_pos() {
        return adabter_pos;
    }

    private int adabter_pos;

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    private int number;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setGallerySelected(GallerySelected gallerySelected) {
        this.gallerySelected = gallerySelected;
    }

    public GallerySelected getGallerySelected() {
        return gallerySelected;
    }

    /**
     * The folder comes first and the path second.
     */
    public PhotoItem(String folder, String path, boolean isSelect) {
        this.path = path;
        this.isSelect = isSelect;
        this.folder = folder;
    }

    public String getPath() {
        return path;
    }


    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }
}
