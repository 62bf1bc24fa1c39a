/*
 * Shows border presets in a horizontal list and applies the chosen one to a Border object supplied
 * by the caller, then asks IFrameCallback to redraw through onUpdate. Picking a preset copies its
 * sizes, type and gradient flag into that shared Border, and its colours only in the cases
 * updateBorder allows, choosing black or white from the background brightness. A separate
 * un-border button zeroes the border and clears its type; picking a preset turns that button off
 * again, and pressing it clears the list selection. The chosen list position is saved in
 * ActPreferences when the view is destroyed and read back next time to restore and scroll the
 * list.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.border;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.BorderListTypeAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FrameType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentBorderListBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FrameFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BorderListFragment extends Fragment {


    private FragmentBorderListBinding borderListBinding;
    private RecyclerView recyclerView;
    private BorderListTypeAdabters adabters;
    private FrameFragment.IFrameCallback iFrameCallback;
    private ImageButton btn_unborder;
    /**
     * The caller's own Border object, stored as passed, so every change made here is seen by the
     * caller; updateBorder needs it to be non-null.
     */
    private Border mBorder;
    /**
     * Brightness of the background colour, computed once in the constructor; above 95 makes
     * updateBorder pick black borders, otherwise white.
     */
    private int alphaColorBg;
    public static BorderListFragment instance;

    /**
     * When an instance already exists, the new callback, border and colour are ignored; they take
     * effect only after onDestroyView clears the instance.
     */
    public static synchronized BorderListFragment getInstance(FrameFragment.IFrameCallback iFrameCallback,
                                                              Border border, int bgColor) {
        if (instance == null) {
            instance = new BorderListFragment(iFrameCallback, border,bgColor);
        }
        return instance;
    }

    /**
     * Framework constructor; callback and border stay null and alphaColorBg stays 0.
     */
    public BorderListFragment() {
    }

    public BorderListFragment(FrameFragment.IFrameCallback iFrameCallback, Border border, int bgColor) {
        this.iFrameCallback = iFrameCallback;
        this.mBorder = border;
        alphaColorBg = Utils.brightness(bgColor);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        borderListBinding = FragmentBorderListBinding.inflate(inflater, container, false);
        View view = borderListBinding.getRoot();
        recyclerView = view.findViewById(R.id.rv_list_border);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(
                getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
        );
        recyclerView.setLayoutManager(layoutManager);
        // Keeps up to 30 offscreen item views, more than the 17 presets getListBorder builds.
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter gets isFree true for non-subscribers, plus the preset list, the current
        // frame type (null when there is no border) and the saved position.
        boolean isFree = !BillingPreferences.isSubscribe(getContext());
        int posBorderList = ActPreferences.getPosBorderList(getContext());
        adabters = new BorderListTypeAdabters(iBorderList,
                getListBorder(), mBorder != null ? mBorder.getFrameType() : null,
                posBorderList, isFree);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adabters);
        // Scrolls to two items before the saved position, clamped at 0: a saved 5 scrolls to 3,
        // and a saved 1 scrolls to 0.
        recyclerView.scrollToPosition(Math.max(0, posBorderList - 2));
        btn_unborder = view.findViewById(R.id.btn_unborder);
        // When the given border is marked as not a border, index 2 (the BOTTOM_RECT preset in
        // getListBorder) is selected by a runnable posted to the list, which runs after this
        // method returns.
        if (mBorder != null && !mBorder.isBorder()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adabters.selectBorder(2);
                }
            });
        }
        btn_unborder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the border is already removed, so a repeat click changes nothing;
                // otherwise the list selection is cleared, the border zeroed and a redraw
                // requested.
                if (!btn_unborder.isSelected()) {
                    btn_unborder.setBackgroundResource(R.drawable.bg_un_border);
                    if (adabters != null) {
                        adabters.unselect();
                    }
                    unBorder();
                    if (iFrameCallback != null) {
                        iFrameCallback.onUpdate();
                    }
                }
                btn_unborder.setSelected(true);
            }
        });

        return view;
    }

    /**
     * A null mBorder is left untouched.
     */
    private void unBorder() {
        if (mBorder != null) {
            mBorder.setInner(0);
            mBorder.setOuter(0);
            mBorder.setRadius(0);
            mBorder.setFrameType(null);
        }
    }

    /**
     * A picked preset is applied and turns the un-border button back off before the redraw;
     * toSubscribe is only forwarded.
     */
    private BorderListTypeAdabters.IBorderList iBorderList = new BorderListTypeAdabters.IBorderList() {
        @Override
        public void addBorder(Border border) {
            updateBorder(border);
            if (btn_unborder.isSelected()) {
                btn_unborder.setBackgroundResource(R.drawable.btn_round_unborder);
                btn_unborder.setSelected(false);
            }
            if (iFrameCallback != null)
                iFrameCallback.onUpdate();
        }

        @Override
        public void toSubscribe() {
            if (iFrameCallback != null) {
                iFrameCallback.toSubscribe();
            }
        }
    };

    /**
     * Colours are copied only when the current inner colour is -3 or the preset is CAPTURE_LINE,
     * which keeps its own colours. For any other type in the -3 case, the preset's colours are
     * first overwritten with -0x1000000 (opaque black) when alphaColorBg is above 95, else -1
     * (opaque white); for example brightness 120 with OUTLINE gives black. The preset object in
     * the list is changed too. After that copy the inner colour is no longer -3, so later
     * non-CAPTURE_LINE picks keep the current colours.
     */
    private void updateBorder(Border mBorder_new) {
        mBorder.setInner(mBorder_new.getInner());
        mBorder.setOuter(mBorder_new.getOuter());
        mBorder.setFrameType(mBorder_new.getFrameType());
        mBorder.setTypeGradient(mBorder_new.isTypeGradient());
        if (mBorder.getColor_inner() == -3 || mBorder_new.getFrameType() == FrameType.CAPTURE_LINE) {
            if (mBorder_new.getFrameType() != FrameType.CAPTURE_LINE) {
                if (alphaColorBg > 95) {
                    mBorder_new.setColor_inner(-0x1000000);
                    mBorder_new.setColor_outer(-0x1000000);
                } else {
                    mBorder_new.setColor_inner(-1);
                    mBorder_new.setColor_outer(-1);
                }
            }
            mBorder.setColor_inner(mBorder_new.getColor_inner());
            mBorder.setColor_outer(mBorder_new.getColor_outer());
        }
    }

    /**
     * The adapter's selection and the position saved in onDestroyView are indexes into this fixed
     * order, so reordering or inserting entries shifts any saved position and the index 2 used in
     * onCreateView.
     */
    private List<Border> getListBorder() {
        List<Border> list = new ArrayList<>();
        list.add(new Border(FrameType.OUTLINE, -1, (float) 0.02,
                R.drawable.border_normal));
        list.add(new Border(true, FrameType.TOP_RECT, -1, (float) 0.25,
                R.drawable.border_top));
        list.add(new Border(true, FrameType.BOTTOM_RECT, -1, (float) 0.75,
                R.drawable.border_bottom));
        list.add(new Border(true, FrameType.BOTTOM_TOP_RECT, -1, (float) 0.25, -1, (float) 0.75,
                R.drawable.border_top_bottom));
        list.add(new Border(true, FrameType.LEFT_RECT, -1, (float) 0.25,
                R.drawable.border_left));
        list.add(new Border(true, FrameType.RIGHT_RECT, -1, (float) 0.75,
                R.drawable.border_right));
        list.add(new Border(true, FrameType.RIGHT_LEFT_RECT, -1, 0.25f, -1, 0.75f,
                R.drawable.border_left_right));
        list.add(new Border(FrameType.CAPTURE_LINE_HAND, -1, 0.58f,
                R.drawable.border_capture_line));
        list.add(new Border(FrameType.CAPTURE_LINE, -0x510000, 0.73f, R.drawable.border_capture_line, true));
        list.add(new Border(FrameType.BORDER_BOOBK_PATH, -1, 0.3f, R.drawable.border_book_path, true));
        list.add(new Border(FrameType.BORDER_CAPTURE_CIRCLE, -1, 0.3f, R.drawable.border_capture_circle));
        list.add(new Border(FrameType.BORDER_CIRCLE_TOP_BOTTOM, -1, 0.09f,
                R.drawable.border_circle_top_bottom));
        list.add(new Border(FrameType.BORDER_CIRCLE_LEFT_RIGHT, -1, 0.09f,
                R.drawable.border_circle_left_right));
        list.add(new Border(FrameType.BORDER_CIRCLE_SPLIT, -1, (float) 0.02,
                R.drawable.border_rect_normal, true));
        list.add(new Border(FrameType.BORDER_RECT_SPLIT, -1, (float) 0.02,
                R.drawable.border_rect_normal, true));
        list.add(new Border(FrameType.BORDER_RECT_SPLIT_LEFT_RIGHT, -1, (float) 0.09,
                R.drawable.border_rect_left_right));
        list.add(new Border(FrameType.BORDER_RECT_SPLIT_TOP_BOTTOM, -1, (float) 0.09,
                R.drawable.border_rect_top_bottom));
        return list;
    }

    @Override
    public void onDestroyView() {
        // The selection is saved before the adapter is detached, so the next view can restore it;
        // nothing is saved once the fragment has no context.
        if (adabters != null && getContext() != null) {
            ActPreferences.savePosBorderList(getContext(), adabters.getSelect());
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (borderListBinding != null) {
            borderListBinding.getRoot().removeAllViews();
            borderListBinding = null;
        }
        // Clearing instance lets the next getInstance call build a new fragment with fresh
        // arguments.
        iBorderList = null;
        instance = null;
        super.onDestroyView();
    }
}
