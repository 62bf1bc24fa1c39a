/*
 * Gives the button a StateListDrawable background. Each state is a LayerDrawable with a darker
 * rounded shadow below and a rounded face above. The disabled entry is added first and the
 * catch-all empty state set last, because a StateListDrawable picks the first entry whose states
 * match. Pressed shifts the face down by the shadow height so the edge vanishes.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Flat call-to-action button: a rounded face over a darker bottom edge. Pressed, the face sinks
 * onto the edge; disabled, it turns grey. The typeface is left to the caller.
 */
public class FButton extends AppCompatButton {

    private static final int COLOR_FACE = 0xff1473e6, COLOR_SHADOW = 0xff0d4fa3;
    private static final int COLOR_DISABLED = 0xffbdbdbd, COLOR_DISABLED_SHADOW = 0xff9e9e9e;
    private int mShadowHeight;
    private float mCornerRadius;

    public FButton(Context context) {
        super(context);
        init(null);
    }

    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // White text on the coloured face unless the layout gives a colour.
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        // Only when no value resolves for textColor is white forced. With attrs null, as from the
        // one-argument constructor, the text is white unless a default applies.
        if (!a.hasValue(0)) setTextColor(Color.WHITE);
        a.recycle();
        float density = getResources().getDisplayMetrics().density;
        // The shadow height is 4dp and the corner radius is 8dp, in pixels; at density 2.5 that is
        // 10 px and 20 px. Both must be set before face() runs, because round() and the insets
        // read them.
        mShadowHeight = Math.round(4 * density);
        mCornerRadius = 8 * density;
        StateListDrawable states = new StateListDrawable();
        // Disabled has to come before pressed, or a disabled button being touched would match the
        // pressed face.
        states.addState(new int[]{-android.R.attr.state_enabled}, face(COLOR_DISABLED, COLOR_DISABLED_SHADOW, false));
        states.addState(new int[]{android.R.attr.state_pressed}, face(COLOR_FACE, COLOR_SHADOW, true));
        states.addState(new int[]{}, face(COLOR_FACE, COLOR_SHADOW, false));
        setBackground(states);
        // Any theme state list animator is removed, so the press gives no elevation change and the
        // sinking face is the only feedback.
        setStateListAnimator(null);
    }

    private Drawable face(int color, int shadowColor, boolean pressed) {
        LayerDrawable layers = new LayerDrawable(new Drawable[]{round(shadowColor), round(color)});
        // When unpressed, the face is inset from the bottom, leaving a strip of shadow. When
        // pressed, both layers drop by the shadow height and the face reaches the bottom, covering
        // the shadow. With 4 px on a 48 px button, the face spans 0–44 unpressed and 4–48 pressed.
        int top = pressed ? mShadowHeight : 0;
        layers.setLayerInset(0, 0, top, 0, 0);
        layers.setLayerInset(1, 0, top, 0, pressed ? 0 : mShadowHeight);
        return layers;
    }

    private GradientDrawable round(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(mCornerRadius);
        return drawable;
    }
}
