/*
 * Holds one folder entry for display: the folder itself plus its path, size, name and the path of
 * a first file. All of these are supplied by the caller and never recomputed here.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.io.File;

public class ExploreItem {
    private String path;
    /**
     * Size is kept as a ready-made string, so sorting or comparing by size needs parsing first.
     */
    private String size;
    private String name;
    private String firstFilePath;
    private File folder;

    public ExploreItem(File folder, String path, String size, String name, String firstFilePath) {
        this.path = path;
        this.size = size;
        this.name = name;
        this.firstFilePath = firstFilePath;
        this.folder = folder;
    }

    public File getFolder() {
        return folder;
    }

    public String getFirstFilePath() {
        return firstFilePath;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getName() {
        return name;
    }
}
