/*
 * Builds the brush picker panel: a size seek bar, a brush preview bound to the DrawingView, and a
 * three-column grid of 53 brush entries. Slider moves made by the user go to the listener's
 * onSize, while updateSize lets the caller push a size back without triggering onSize. The grid
 * adapter is built after layout so each cell can be a third of the panel width, and onLoad fires
 * once the adapter is attached. The other public methods read or change the grid's selection and
 * visibility, and each returns early before its widget or adapter exists.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.BrushAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentBrushToolBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.BrushView;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.DrawingView;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.brushes.Brushes;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MBrushModel;

import java.util.ArrayList;
import java.util.List;

public class BrushToolFragment extends Fragment {
    private FragmentBrushToolBinding brushToolBinding;
    private Resources resources;
    private BrushAdabters.IBrushListener iBrushListener;
    private RecyclerView recyclerView;
    private BrushAdabters brushAdabters;
    private TextView statusSize;
    private SeekBar seekBar;
    private DrawingView drawingView;

    public static BrushToolFragment instance;

    /**
     * Returns the live instance when one exists, ignoring the new arguments.
     */
    public static synchronized BrushToolFragment getInstance(DrawingView drawingView, Resources resource, BrushAdabters.IBrushListener brushListener) {
        if (instance == null) {
            instance = new BrushToolFragment(drawingView, resource, brushListener);
        }
        return instance;
    }

    /**
     * Leaves drawingView and resources null, so onCreateView returns the layout without wiring
     * anything.
     */
    public BrushToolFragment() {

    }

    public BrushToolFragment(DrawingView drawingView, Resources resource, BrushAdabters.IBrushListener brushListener) {
        resources = resource;
        iBrushListener = brushListener;
        this.drawingView = drawingView;
    }

    /**
     * The text shows the progress read back after setting it, so a size above 100 appears as 100
     * once SeekBar clamps it. The change listener ignores non-user changes, so this does not call
     * onSize.
     */
    public void updateSize(int size) {
        if (seekBar != null) {
            seekBar.setProgress(size);
            statusSize.setText(String.valueOf(seekBar.getProgress()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        brushToolBinding = FragmentBrushToolBinding.inflate(inflater, container, false);
        View view = brushToolBinding.getRoot();
        if (drawingView == null || resources == null) return view;
        statusSize = view.findViewById(R.id.tv_size);
        ((TextView) view.findViewById(R.id.text_size)).setText(resources.getString(R.string.size));
        BrushView brushView = (BrushView) view.findViewById(R.id.brush_view);
        brushView.setDrawingView(drawingView);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        // The brush size is stored as a fraction: 0.25 becomes progress 25. It is set after the
        // listener is attached, but that listener skips non-user changes.
        int max = (int) (drawingView.getBrushSettings().getSelectedBrushSize() * 100);

        seekBar.setProgress(max);
        statusSize.setText(String.valueOf(seekBar.getProgress()));
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The first four entries are the built-in brushes at positions 0 to 3, which isBrushColor
        // and selectBrushColor rely on.
        final List<MBrushModel> listBrush = new ArrayList<>();
        listBrush.add(new MBrushModel(
                R.drawable.brush_air_brush,
                Brushes.TypeBrush.BITMAP_BRUSH,
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size), 6, R.drawable.brush_0));
        listBrush.add(
                new MBrushModel(R.drawable.brush_pen,
                        Brushes.TypeBrush.PEN,
                        resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size),
                        resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size)));
        listBrush.add(new MBrushModel(
                R.drawable.brush_pencil,
                Brushes.TypeBrush.RAND_ROT_BITMAP_BRUSH,
                resources.getDimensionPixelSize(R.dimen.pencil_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.pencil_max_stroke_size), 6, R.drawable.brush_1));
        listBrush.add(new MBrushModel(
                R.drawable.brush_calligraph,
                Brushes.TypeBrush.CALLIGRAPHY,
                resources.getDimensionPixelSize(R.dimen.calligraphy_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.calligraphy_max_stroke_size), 20));
        // Adds brush_bitmap_1 through brush_bitmap_49, looked up by name at run time;
        // getIdentifier returns 0 for a name with no matching drawable. The same id serves as both
        // the icon and the stamp bitmap.
        for (int i = 1; i <= 49; i++) {
            int res = getResources().getIdentifier("brush_bitmap_" + i, "drawable", getContext().getPackageName());
            listBrush.add(new MBrushModel(res,
                    Brushes.TypeBrush.RAND_ROT_BITMAP_BRUSH,
                    resources.getDimensionPixelSize(R.dimen.pencil_min_stroke_size),
                    resources.getDimensionPixelSize(R.dimen.max_stickers_size), 12, res, true));
        }
        // The view's width is not known until layout, so the adapter is built in a posted
        // runnable. With a 1080 px wide view, each cell is (int) 356.4 = 356 px.
        view.post(new Runnable() {
            @Override
            public void run() {
                int size = (int) (view.getWidth() * 0.33f);
                brushAdabters = new BrushAdabters(iBrushListener, size, listBrush);
                recyclerView.setAdapter(brushAdabters);
                if (iBrushListener != null) {
                    iBrushListener.onLoad();
                }
            }
        });

        return view;
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are forwarded, which keeps updateSize and the initial setProgress
            // from echoing back into onSize.
            if (iBrushListener != null && fromUser) {
                statusSize.setText(String.valueOf(seekBar.getProgress()));
                iBrushListener.onSize(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    /**
     * True when the selected grid position is one of the built-in brushes at 0 to 3; false before
     * the adapter exists.
     */
    public boolean isBrushColor() {
        return brushAdabters != null && brushAdabters.getSelected() < 4;
    }

    /**
     * When a bitmap brush (position 4 or later) is selected, this moves the selection to position
     * 1, the pen, and scrolls to it. If a built-in brush is already selected, only the scroll
     * happens.
     */
    public void selectBrushColor() {
        if (brushAdabters != null) {
            if (!isBrushColor()) {
                brushAdabters.select(1);
            }
            if (recyclerView != null) {
                recyclerView.scrollToPosition(1);
            }
        }
    }

    /**
     * Hides the brush grid; brush shows it again.
     */
    public void eraser() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void brush() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        iBrushListener = null;
        seekBarChangeListener = null;
        if (recyclerView != null) {
            // The adapter is detached from the list before its clear call, so the grid stops
            // referencing it.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (brushAdabters != null) {
            brushAdabters.clear();
        }
        brushAdabters = null;
        if (brushToolBinding != null) {
            brushToolBinding.getRoot().removeAllViews();
            brushToolBinding = null;
        }
        // Lets getInstance build a fresh fragment next time.
        instance = null;
        super.onDestroyView();
    }
}
