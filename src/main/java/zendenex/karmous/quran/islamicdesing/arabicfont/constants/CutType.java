package zendenex.karmous.quran.islamicdesing.arabicfont.constants;

public enum CutType {
    /**
     * Each v equals the constant's ordinal, 0 to 2.
     */
    MOVE(0), QUAD(1),LINE(2);
    private final int v;

    CutType(int v) {
        this.v = v;
    }

    public int getV() {
        return v;
    }
}
