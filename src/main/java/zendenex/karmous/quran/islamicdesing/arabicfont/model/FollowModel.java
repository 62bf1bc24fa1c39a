/*
 * Holds an icon string, a name, and separate icon and name colours. Constructors accept different
 * amounts of detail, and duplicate copies all four values.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.io.Serializable;

public class FollowModel implements Serializable {
    /**
     * icon and name are package-private, so classes in this package can write them without
     * setters.
     */
    String icon;
    String name;
    private int colorName;
    private int colorIcon;

    public FollowModel(String icon, String name) {

        this.icon = icon;
        this.name = name;
    }

    /**
     * Gives icon and name the same colour.
     */
    public FollowModel(int color,String icon, String name) {

        this.icon = icon;
        this.name = name;
        colorName = colorIcon = color;
    }

    public FollowModel(int colorIcon,int colorName,String icon, String name) {

        this.icon = icon;
        this.name = name;
        this.colorName = colorName;
        this.colorIcon =colorIcon;
    }

    public int getColorIcon() {
        return colorIcon;
    }

    public void setColorIcon(int colorIcon) {
        this.colorIcon = colorIcon;
    }

    /**
     * Leaves name null and both colours at 0.
     */
    public FollowModel(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }


    public int getColorName() {
        return colorName;
    }

    public void setColorName(int colorName) {
        this.colorName = colorName;
    }



    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds a new instance through the four-argument constructor. The strings are shared, which
     * works because Strings are immutable.
     */
    public FollowModel duplicate() {
        return new FollowModel(colorIcon, colorName, getIcon(), getName());
    }

}
