/*
 * Screen identifiers whose value equals the ordinal: SLASHSCREEN 0, WORKSPACE 1, CHOICE 2.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.constants;

public enum IdAct {
    SLASHSCREEN(0), WORKSPACE(1), CHOICE(2)
    ;
    int value;
    IdAct(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
