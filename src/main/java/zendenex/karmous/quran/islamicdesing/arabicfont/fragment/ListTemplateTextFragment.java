/*
 * Offers a horizontal list of text background styles taken from a TextButton and turns each new
 * pick into a text layer for the social-template callback. onCreateView reuses the shared
 * background-text layout: it hides its color, outline and opacity controls and shows the tool row.
 * It then posts loadBgText to run once the view has a width. The first style is treated as
 * selected. A tap on a style of another type copies the old style's alpha, makes the tapped style
 * current, and sends a new TextLayer carrying it. onDestroyView clears the static instance, the
 * list and both callbacks.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.BgTextAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.SocialBtnTemplateAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.TextButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BgTextType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentBackgroundTextBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BgText;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Font;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.TextLayer;

import java.util.List;

public class ListTemplateTextFragment extends Fragment {
    /**
     * Read by getInstance and set to null in onDestroyView.
     */
    public static ListTemplateTextFragment instance;
    private BgText mBgText;
    private SocialBtnTemplateAdabters.ISocialTemplateCallback mCallback;
    private FragmentBackgroundTextBinding bgTextBinding;
    private BgTextAdabters bgTextAdabters;
    private TextButton mTextButtonTool;
    private RecyclerView recyclerView;
    private int itemWidth;
    private Resources resources;

    public ListTemplateTextFragment() {
    }

    /**
     * Returns the stored fragment when one is set, otherwise a fresh fragment built from the given
     * tool, resources and callback.
     */
    public static synchronized Fragment getInstance(TextButton textButtonTool, Resources resources, SocialBtnTemplateAdabters.ISocialTemplateCallback callback) {
        if (instance == null) {
            return new ListTemplateTextFragment(textButtonTool, resources, callback);
        }
        return instance;
    }

    public ListTemplateTextFragment(TextButton textButtonTool, Resources resources, SocialBtnTemplateAdabters.ISocialTemplateCallback callback) {
        this.mCallback = callback;
        this.resources = resources;
        this.mTextButtonTool = textButtonTool;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        bgTextBinding = FragmentBackgroundTextBinding.inflate(inflater, container, false);
        final View view = bgTextBinding.getRoot();
        // Both come only from the three-argument constructor; without them the layout is shown
        // with nothing loaded.
        if (resources == null || mTextButtonTool == null) {
            return view;
        }

        // The shared layout also holds color, outline and opacity controls; this picker needs only
        // the style list, so those are hidden and the tool row is shown.
        view.findViewById(R.id.hint_color_outline).setVisibility(View.GONE);
        view.findViewById(R.id.hint_color_fill).setVisibility(View.GONE);
        view.findViewById(R.id.status_size_outline).setVisibility(View.GONE);
        view.findViewById(R.id.seekbar_opacity).setVisibility(View.GONE);
        view.findViewById(R.id.status_seekbar_opacity).setVisibility(View.GONE);
        view.findViewById(R.id.picker_color_fill_bg_text).setVisibility(View.GONE);
        view.findViewById(R.id.picker_color_outline_bg_text).setVisibility(View.GONE);
        bgTextBinding.getRoot().findViewById(R.id.layout_tool_bg_text).setVisibility(View.VISIBLE);
        view.post(new Runnable() {
            @Override
            public void run() {
                // Skips loading if the view was destroyed or replaced before this runnable ran.
                if (bgTextBinding == null || bgTextBinding.getRoot() != view) {
                    return;
                }
                // An item is a quarter of the view width, e.g. 1080 px gives 270 px; loadBgText
                // reads this field, so it must be set first.
                itemWidth = (int) (view.getWidth() * 0.25f);
                loadBgText();
            }
        });
        return view;
    }

    private void loadBgText() {
        // The first entry becomes the current style, so the TextButton list must not be empty; the
        // adapter is also told that position 0 is selected.
        List<BgText> bgTexts = mTextButtonTool.get();
        mBgText = bgTexts.get(0);
        recyclerView = bgTextBinding.getRoot().findViewById(R.id.rv_bg_text);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Subscribers and users with the ActPreferences secret flag count as pro; the adapter
        // receives the negated flag.
        boolean isPro = BillingPreferences.isSubscribe(getContext()) || ActPreferences.isSecret(getContext());
        bgTextAdabters = new BgTextAdabters(!isPro, itemWidth, callback, bgTexts, 0);
        recyclerView.setAdapter(bgTextAdabters);
        recyclerView.scrollToPosition(0);
    }

    private BgTextAdabters.IBgTextCallback callback = new BgTextAdabters.IBgTextCallback() {
        @Override
        public void onAddBg(BgText bgText, int position) {
            // A tap on a style of the current type changes nothing and sends no layer, so repeated
            // taps add nothing.
            if (bgText.getBgTextType() == mBgText.getBgTextType()) {
                return;
            }
            // The new style takes the previous style's alpha before it becomes current, so the
            // opacity carries over between picks.
            bgText.setAlpha(mBgText.getAlpha());
            mBgText = bgText;
            if (mCallback != null) {
                // Each accepted pick builds a fresh layer with the double_tab_here placeholder
                // text, font size 0.07 and a fixed typeface name, and passes it to the callback
                // with true.
                TextLayer textLayer = new TextLayer();
                Font font = new Font();
                font.setBgText(mBgText);
                textLayer.setText(resources.getString(R.string.double_tab_here));
                textLayer.setFont(font);
                textLayer.getFont().setSize(0.07f);
                textLayer.getFont().setTypeface("حياة");
                mCallback.onSocialTemplateSelected(textLayer, true);
            }
        }

        @Override
        public void toSubscribe() {

        }
    };

    private int findBgSelected(List<BgText> bgTexts, BgTextType bgTextType) {
        for (int i = 0; i < bgTexts.size(); i++) {
            if (bgTexts.get(i).getBgTextType() == bgTextType)
                return i;
        }
        return 0;
    }

    @Override
    public void onDestroyView() {
        // Clears the static instance, adapter, list view, binding, current style and both
        // callbacks.
        instance = null;
        if (bgTextAdabters != null) {
            bgTextAdabters.clear();
            bgTextAdabters = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (bgTextBinding != null) {
            bgTextBinding.getRoot().removeAllViews();
            bgTextBinding = null;
        }
        mBgText = null;
        callback = null;
        mCallback = null;
        super.onDestroyView();
    }
}
