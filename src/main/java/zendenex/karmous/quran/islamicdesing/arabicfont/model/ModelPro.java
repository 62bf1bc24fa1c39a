/*
 * Pairs an integer id with a pro flag and an optional name. The id-only constructor leaves isPro
 * false, and both constructors without a name leave name null.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

public class ModelPro {
    /**
     * This field is package-private, so code in the same package can change it without a setter.
     */
    boolean isPro;
    private int id;
    private String name;

    public ModelPro(boolean isPro, String name, int id) {
        this.isPro = isPro;
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public ModelPro(int id, boolean isPro) {
        this.id = id;
        this.isPro = isPro;
    }

    public ModelPro(int id) {
        this.id = id;
        isPro = false;
    }

    public boolean isPro() {
        return isPro;
    }

    public int getId() {
        return id;
    }
}
