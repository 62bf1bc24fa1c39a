/*
 * Describes one studio menu entry: the MenuStudio value it stands for, a name, an icon and an
 * optional background.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;

public class ItemList {
    private final String name;
    private final int icone;
    private final MenuStudio menuStudio;
    /**
     * Not final because the three-argument constructor leaves it out; in that case it reads as 0.
     */
    private int bg;

    public ItemList(MenuStudio menuStudio, String name, int icone, int bg) {
        this.menuStudio = menuStudio;
        this.name = name;
        this.icone = icone;
        this.bg = bg;
    }

    public ItemList(MenuStudio menuStudio, String name, int icone) {
        this.menuStudio = menuStudio;
        this.name = name;
        this.icone = icone;

    }

    public int getBg() {
        return bg;
    }

    public int getIcone() {
        return icone;
    }

    public String getName() {
        return name;
    }

    public MenuStudio getMenuStudio() {
        return menuStudio;
    }
}
