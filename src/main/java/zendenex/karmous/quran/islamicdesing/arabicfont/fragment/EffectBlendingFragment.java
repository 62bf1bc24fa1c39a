/*
 * Lets the user pick a paper pattern to blend over the background and set its transparency,
 * reporting both through IBlendingCallback. Without a BlendingModel, a default with opacity 60 and
 * the first pattern is created, and that pattern is sent to the callback at once. The pattern list
 * is built inside view.post, so its items can be sized at a tenth of the view's width. The seek
 * bar shows transparency as a percentage, while the model stores opacity on the 0 to 255 scale.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.InnerAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentBgEffectBlendingBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BlendingModel;

import java.util.ArrayList;
import java.util.List;

public class EffectBlendingFragment extends Fragment {

    public static EffectBlendingFragment instance;
    private IBlendingCallback iBlendingBg;
    private FragmentBgEffectBlendingBinding blendingBinding;
    private TextView opacityStatus;
    private BlendingModel mBlendingModel;


    public EffectBlendingFragment() {
    }

    /**
     * While an instance is alive it is returned unchanged, ignoring the callback and model passed
     * in, until onDestroyView resets it.
     */
    public static synchronized EffectBlendingFragment get(IBlendingCallback iBlendingBg, BlendingModel model) {
        if (null == instance) {
            instance = new EffectBlendingFragment(iBlendingBg, model);
        }
        return instance;
    }

    public EffectBlendingFragment(IBlendingCallback iBlendingBg, BlendingModel model) {
        this.iBlendingBg = iBlendingBg;
        this.mBlendingModel = model;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        blendingBinding = FragmentBgEffectBlendingBinding.inflate(inflater, container, false);
        View view = blendingBinding.getRoot();
        // With no callback, as after the no-arg constructor, the layout comes back unwired.
        if (iBlendingBg == null) return view;
        if (mBlendingModel == null) {
            mBlendingModel = new BlendingModel(60, R.drawable.pattern_paper_3);
            iBlendingBg.onBlendingImg(R.drawable.pattern_paper_3);
        }
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.post(new Runnable() {
            @Override
            public void run() {
                // The width is read in the posted runnable, not directly in onCreateView, where
                // the new view has not been measured yet; a width of 1080 gives items of 108.
                int size = (int) (view.getWidth() * 0.1F);
                List<Integer> items = new ArrayList<>();
                items.add(R.drawable.pattern_paper_3);
                items.add(R.drawable.pattern_paper_4);
                items.add(R.drawable.pattern_paper_5);


                InnerAdabters adabters = new InnerAdabters(items, size, iInnerAdabters);
                recyclerView.setAdapter(adabters);
            }
        });

        opacityStatus = view.findViewById(R.id.status_opacity);
        SeekBar seekBar = view.findViewById(R.id.seekbar_opacity);
        seekBar.setMax(100);

        // the seek bar shows transparency, the inverse of the stored opacity
        int status = Math.round(mBlendingModel.getOpacity() / 255F * 100);
        // Example: a stored opacity of 60 gives round(23.53) = 24, so progress starts at 76. The
        // listener is attached afterwards, so this starting value is not reported back.
        seekBar.setProgress(100 - status);
        updateStatus(seekBar.getProgress());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (iBlendingBg != null) {

                    // Progress 76 gives round(255 * 0.24) = round(61.2) = 61, so a user move back
                    // to the same spot can shift the stored opacity slightly, here from 60 to 61.
                    int opacity = Math.round(255F * ((100 - seekBar.getProgress()) / 100F));
                    mBlendingModel.setOpacity(opacity);
                    updateStatus(seekBar.getProgress());
                    iBlendingBg.onBlendingOpacity(opacity);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        return view;
    }

    private InnerAdabters.IInnerAdabters iInnerAdabters = new InnerAdabters.IInnerAdabters() {
        @Override
        public void onClick(boolean isColorPicker, int res, boolean isText) {
            if (iBlendingBg != null) {
                iBlendingBg.onBlendingImg(res);
            }
        }
    };

    /**
     * opacityStatus must already be looked up, as onCreateView does before its first call.
     */
    private void updateStatus(int status) {
        opacityStatus.setText(String.valueOf(status));
    }

    /**
     * Implemented by the host; this fragment itself calls onBlendingImg and onBlendingOpacity.
     */
    public interface IBlendingCallback {
        void create(BlendingModel model);

        void onBlendingOpacity(int opacity);

        void onBlendingImg(int res);

        void onDisableEffect();
    }

    @Override
    public void onDestroyView() {
        if (blendingBinding != null) {
            blendingBinding.getRoot().removeAllViews();
            blendingBinding = null;
        }
        iInnerAdabters = null;
        iBlendingBg = null;
        instance = null;
        super.onDestroyView();
    }
}
