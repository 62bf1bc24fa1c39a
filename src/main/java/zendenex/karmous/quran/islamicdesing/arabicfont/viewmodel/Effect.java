/*
 * Holds the settings of one text effect: an integer effect type, a blur radius, x and y offsets,
 * an opacity and a gradient, all serializable. The type is stored as a raw int and turned into the
 * EffectType enum through EffectType.get. duplicate returns a copy with its own gradient copy, so
 * editing one effect does not change the other.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;

import java.io.Serializable;

public class Effect implements Serializable {

    /**
     * Raw EffectType value. The no-argument constructor leaves it at 0 (NONE), while the four- and
     * five-argument constructors set RIGHT_SHADOW.
     */
    private int effect_type;
    private float blur;
    private float dx;
    private float dy;
    /**
     * Starts fully opaque at 255 unless a constructor or setter overrides it.
     */
    private int opacity = 255;

    private Gradient gradient;

    public Effect() {
    }

    public Effect(float blur, float dx, float dy, Gradient gradient) {
        this.blur = blur;
        this.dx = dx;
        this.dy = dy;
        this.gradient = gradient;
        effect_type = EffectType.RIGHT_SHADOW.getValue();
    }

    public Effect(int opacity, float blur, float dx, float dy, Gradient gradient) {
        this.blur = blur;
        this.dx = dx;
        this.dy = dy;
        this.gradient = gradient;
        this.opacity = opacity;
        effect_type = EffectType.RIGHT_SHADOW.getValue();
    }

    /**
     * Unlike the other constructors, this one takes the type and opacity explicitly, after the
     * gradient and in that order, which is the order duplicate passes them in.
     */
    public Effect(float blur, float dx, float dy, Gradient gradient, int type, int opacity) {
        this.blur = blur;
        this.dx = dx;
        this.dy = dy;
        this.opacity = opacity;
        this.gradient = gradient;
        effect_type = type;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public enum EffectType {
        NONE(0), SHADOW(1), LIGHT(2), DARK(3), LEFT_SHADOW(4), RIGHT_SHADOW(5), TOP_LEFT_SHADOW(6), TOP_RIGHT_SHADOW(7);

        private final int value;

        EffectType(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any value that matches no other constant falls through to DARK, including 3 and
         * out-of-range values such as 99.
         */
        public static EffectType get(int value) {
            if (value == EffectType.NONE.value) {
                return NONE;
            } else if (value == EffectType.SHADOW.value) {
                return SHADOW;
            } else if (value == EffectType.LIGHT.value) {
                return LIGHT;
            } else if (value == EffectType.LEFT_SHADOW.value) {
                return LEFT_SHADOW;
            } else if (value == EffectType.RIGHT_SHADOW.value) {
                return RIGHT_SHADOW;
            } else if (value == EffectType.TOP_LEFT_SHADOW.value) {
                return TOP_LEFT_SHADOW;
            } else if (value == EffectType.TOP_RIGHT_SHADOW.value) {
                return TOP_RIGHT_SHADOW;
            }
            return DARK;
        }
    }

    /**
     * The gradient must be non-null because it is duplicated without a check. Blur, offsets, type
     * and opacity are copied as plain values.
     */
    public Effect duplicate() {
        return new Effect(blur, dx, dy, gradient.duplicate(), effect_type, getOpacity());
    }

    public void setEffect_type(int effect_type) {
        this.effect_type = effect_type;
    }

    public int getEffect_type() {
        return this.effect_type;
    }

    public void setBlur(float blur) {
        this.blur = blur;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public float getDy() {
        return dy;
    }

    public float getDx() {
        return dx;
    }

    public float getBlur() {
        return blur;
    }

    public void setGradient(Gradient gradient) {
        this.gradient = gradient;
    }

    public Gradient getGradient() {
        return this.gradient;
    }
}
