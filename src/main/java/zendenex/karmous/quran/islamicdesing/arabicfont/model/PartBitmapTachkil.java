/*
 * Holds a list of floats either as a live List or as a comma-separated string, together with a
 * selection flag. duplicate stores the list in string form, and getList parses that string back
 * into a list on its first call and caches the result. localDuplicate copies the list directly
 * instead.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PartBitmapTachkil implements Serializable {

    public boolean isSelect;

    private String strData;
    private List<Float> floatList;


    public PartBitmapTachkil() {
    }

    public PartBitmapTachkil(String data, boolean select) {
        this.strData = data;
        this.isSelect = select;
    }

    public PartBitmapTachkil(List<Float> floatList, boolean isSelect) {
        this.isSelect = isSelect;
        this.floatList = floatList;
    }


    public PartBitmapTachkil localDuplicate() {
        // Copies the list into a new ArrayList, so adding to or removing from the copy's list
        // leaves this one's list unchanged.
        return new PartBitmapTachkil(floatList != null ? new ArrayList<>(floatList) : null, isSelect);
    }

    public PartBitmapTachkil duplicate() {
        return new PartBitmapTachkil(getStrData(), isSelect);
    }

    /**
     * Each value is followed by a comma; for example, [1.5, 2.0] becomes "1.5,2.0,". A null list
     * gives an empty builder.
     */
    private String getStrData() {
        StringBuilder builder = new StringBuilder();
        if (floatList != null) {
            for (Float f : floatList) {

                builder.append(f).append(",");

            }
        }
        return builder.toString();
    }

    public List<Float> getList() {
        // Parsing runs only while no list exists yet; String.split drops trailing empty pieces, so
        // the final comma adds no entry. If both floatList and strData are null, the result is
        // null.
        if (floatList == null && strData != null) {
            floatList = new ArrayList<>();
            String[] strings = strData.split(",");
            for (String s : strings) {
                try {
                    floatList.add(Float.parseFloat(s));
                } catch (Exception e) {
                    // unparsable entries are skipped
                }
            }
        }
        return floatList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
