/*
 * Binds row_char_tachkil, a layout made of a single TextCustumFont with no children. bind checks
 * for null and casts the view it is given. The resulting text and rootView fields point to the
 * same object.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

public final class RowCharTachkilBinding implements ViewBinding {
    @NonNull
    private final zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont rootView;

    /**
     * Identical to rootView; it exists so the text view can be reached by name as well as through
     * getRoot().
     */
    @NonNull
    public final zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont text;

    private RowCharTachkilBinding(@NonNull zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont rootView,
                                  @NonNull zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont getRoot() {
        return rootView;
    }

    @NonNull
    public static RowCharTachkilBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates a detached single-view row.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowCharTachkilBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so root is the TextCustumFont itself; a null parent
        // with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.row_char_tachkil, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowCharTachkilBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this explicit check gives a null argument a clear message
        // instead of failing later inside the cast or constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout's top element is not a TextCustumFont.
        zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont text = (zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont) rootView;

        return new RowCharTachkilBinding((zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont) rootView, text);
    }
}
