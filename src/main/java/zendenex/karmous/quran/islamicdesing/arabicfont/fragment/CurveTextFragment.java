/*
 * Edits the curved-path setting of a TextEntity's font. A switch turns curving on or off, a
 * horizontal strip of shape thumbnails picks the PathTextType, and two 0–100 seek bars set the
 * model's value and valueW as fractions. Every edit ends in update(), which writes pathTextModel
 * back to the font, refreshes the entity and reports it through ITextCallback.onUpdate.
 * updateStatus moves the curve seek bar to match the model and lets that bar's listener apply the
 * change. The thumbnail adapter is built only after layout, because its icon size depends on the
 * view's width.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.CurveThumbnailAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PathTextType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentCurveTextBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.PathTextModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.ArrayList;
import java.util.List;

public class CurveTextFragment extends Fragment {

    /**
     * getInstance returns it when it is non-null but never assigns it; onDestroyView resets it to
     * null.
     */
    public static CurveTextFragment instance;
    private RecyclerView recyclerView;
    private CurveThumbnailAdabters curveThumbnailAdabters;
    /**
     * Current curve settings; null means curving is off. The switch, thumbnail and seek bar
     * listeners all read it, and update() writes it to the font.
     */
    private PathTextModel pathTextModel;
    private FragmentCurveTextBinding fragmentCurveTextBinding;
    private TextEntity mTextEntity;
    private TextFragment.ITextCallback mITextCallback;
    private Resources resources;
    private TextView status_seekbar_curve;
    private SeekBar seekBar;
    /**
     * Maps progress 0–100 to a fraction, so 70 becomes 0.7f. It also fires for setProgress calls
     * from code, which is why updateStatus and the +/- buttons rely on it to apply changes.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            pathTextModel.setValue(progress / 100f);
            status_seekbar_curve.setText(String.valueOf(progress));
            update();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    private LinearLayout layoutTool;
    /**
     * On: creates an ARC_TOP model at 0.7f if none exists, otherwise reapplies the existing one.
     * Off: hides the tools and writes a null model to the font, which removes the curve.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (pathTextModel == null) {
                    pathTextModel = new PathTextModel(PathTextType.ARC_TOP, R.drawable.ic_arc_top, 0.7f);
                    updateStatus();
                } else
                    update();
                layoutTool.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the switch row's layout from shifting.
                layoutTool.setVisibility(View.INVISIBLE);
                pathTextModel = null;
                update();
            }
        }
    };
    /**
     * Called when a thumbnail is picked. The model is replaced only when the type differs, so
     * tapping the current shape keeps its adjusted value. The picked list item itself becomes the
     * model, so later seek bar edits change that item.
     */
    private CurveThumbnailAdabters.ICurveCallback callback = new CurveThumbnailAdabters.ICurveCallback() {
        @Override
        public void onAdd(PathTextModel pathTextModel) {
            if (CurveTextFragment.this.pathTextModel == null || CurveTextFragment.this.pathTextModel.getType() != pathTextModel.getType()) {
                CurveTextFragment.this.pathTextModel = pathTextModel;
                updateStatus();
            }
        }
    };

    /**
     * Converts value to progress by multiplying by 100 and truncating, so 0.7f gives 70. If the
     * bar's progress differs, setProgress fires the listener, which sets the value, the label and
     * update(). If it is already equal, no callback fires, so the label and update() are done
     * here.
     */
    private void updateStatus() {

        if (pathTextModel != null) {
            int progress = (int) (pathTextModel.getValue() * 100);
            if (progress != seekBar.getProgress())
                seekBar.setProgress(progress);
            else {
                status_seekbar_curve.setText(String.valueOf(progress));
                update();
            }
        }

    }

    /**
     * When no instance is stored, it returns a new fragment without keeping it, so each such call
     * creates another.
     */
    public static synchronized Fragment getInstance(Resources resources, TextFragment.ITextCallback iTextCallback, TextEntity textEntity) {
        if (instance == null) {
            return new CurveTextFragment(resources, iTextCallback, textEntity);
        }
        return instance;
    }

    public CurveTextFragment(Resources resources, TextFragment.ITextCallback iTextCallback, TextEntity textEntity) {
        mTextEntity = textEntity;
        mITextCallback = iTextCallback;
        this.resources = resources;
    }

    public CurveTextFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentCurveTextBinding = FragmentCurveTextBinding.inflate(inflater, container, false);
        View view = fragmentCurveTextBinding.getRoot();
        // Without resources or an entity the controls stay unwired and the bare layout is
        // returned.
        if (resources == null || mTextEntity == null)
            return view;

        updateViews(view);

        status_seekbar_curve = (TextView) view.findViewById(R.id.status_seekbar_curve);

        // The font's current model decides the switch state; null means no curve applied yet.
        pathTextModel = mTextEntity.getLayer().getFont().getPathTextModel();

        layoutTool = (LinearLayout) view.findViewById(R.id.layout_tool);
        SwitchMaterial material = (SwitchMaterial) view.findViewById(R.id.switch_curve);
        // Set before the listener is attached, so this initial state does not trigger create/clear
        // logic.
        material.setChecked(pathTextModel != null);
        material.setOnCheckedChangeListener(onCheckedChangeListener);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar_curve);
        seekBar.setMax(100);
        // Attached before the updateStatus call below, so the initial sync runs through this
        // listener and applies the model.
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        SeekBar seekBarW = (SeekBar) view.findViewById(R.id.seekbar_w);
        seekBarW.setMax(100);
        seekBarW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // valueW uses the same /100 scale. This bar's position is not set from the model
                // here, and it has no label.
                pathTextModel.setValueW(progress / 100f);
                update();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        if (pathTextModel != null) {
            updateStatus();
            layoutTool.setVisibility(View.VISIBLE);
        } else {
            layoutTool.setVisibility(View.INVISIBLE);
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_curve_text);
        recyclerView.setHasFixedSize(true);

        // horizontal RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(null);
        // Posted so it runs after layout, when getWidth() is real. Icons take 23% of the width,
        // e.g. 1080 px gives (int)248.4 = 248.
        view.post(new Runnable() {
            @Override
            public void run() {
                int dimensionIconSize = (int) (view.getWidth() * 0.23f);
                curveThumbnailAdabters = new CurveThumbnailAdabters(dimensionIconSize, callback,getList());
                recyclerView.setAdapter(curveThumbnailAdabters);
            }
        });
        view.findViewById(R.id.btn_increment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps of one progress unit, 0.01 in value. SeekBar clamps to 0..100, so pressing
                // past an end changes nothing.
                seekBar.setProgress(seekBar.getProgress()+1);
            }
        });
        view.findViewById(R.id.btn_decrement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBar.setProgress(seekBar.getProgress()-1);
            }
        });

        return view;
    }

    private void updateViews(View view) {

        ((TextView) view.findViewById(R.id.curveText)).setText(resources.getString(R.string.shapes));
        ((TextView) view.findViewById(R.id.tv_type_curve)).setText(resources.getString(R.string.value));

    }

    /**
     * Builds a new list on every call, with each shape carrying its default value, such as 0f for
     * ARC_BOTTOM and 0.51f for the circles.
     */
    private List<PathTextModel> getList() {
        List<PathTextModel> filters = new ArrayList<>();
        filters.add(new PathTextModel(PathTextType.ARC_TOP, R.drawable.ic_arc_top, 0.7f));
        filters.add(new PathTextModel(PathTextType.ARC_BOTTOM, R.drawable.ic_arc_bottom, 0f));
        filters.add(new PathTextModel(PathTextType.LINE_BOTTOM_TOP, R.drawable.ic_line_bottom_top, 0.7f));
        filters.add(new PathTextModel(PathTextType.LINE_TOP_BOTTOM, R.drawable.ic_line_top_bottom, 0.7f));
        filters.add(new PathTextModel(PathTextType.CIRCLE_ON, R.drawable.ic_path_circle_on, 0.51f));
        filters.add(new PathTextModel(PathTextType.CIRCLE_IN, R.drawable.ic_path_circle_in, 0.51f));
        filters.add(new PathTextModel(PathTextType.WAVE, R.drawable.ic_wave_path, 0.7f));
        filters.add(new PathTextModel(PathTextType.SPIRAL, R.drawable.path_spiral, 0.7f));

        return filters;
    }

    /**
     * Does nothing once onDestroy has cleared the callback or if no entity was given. Order
     * matters: the font gets the model before updateEntity recomputes the entity, and only then is
     * the host told.
     */
    private void update() {
        if (mITextCallback != null && mTextEntity != null) {
            mTextEntity.getLayer().getFont().setPathTextModel(pathTextModel);
            mTextEntity.updateEntity();
            mITextCallback.onUpdate(mTextEntity, null);
        }
    }

    @Override
    public void onDestroyView() {
        instance = null;
        if (curveThumbnailAdabters != null) {
            curveThumbnailAdabters.clear();
            curveThumbnailAdabters = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (fragmentCurveTextBinding != null) {
            fragmentCurveTextBinding.getRoot().removeAllViews();
            fragmentCurveTextBinding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops the listener objects this fragment holds so they no longer keep the callback
        // reachable.
        seekBarChangeListener = null;
        mITextCallback = null;
        callback = null;
        onCheckedChangeListener = null;
        super.onDestroy();
    }
}
