/*
 * Lets the user pick one of three classic frame images and set how thick the outer frame is with a
 * seek bar. Both choices are written straight into the shared Border object, and then
 * iFrameCallback.onUpdate() tells the host to redraw. getInstance keeps one cached fragment until
 * onDestroyView clears it. onCreateView also switches the Border to the CLASSIC frame type with
 * default values when it held another type, so opening this tab alone turns on the classic frame.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ImgAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FrameType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentClassicFrameBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Classic_FrameFragment extends Fragment {

    public static Classic_FrameFragment instance;
    private FragmentClassicFrameBinding mClassicFrameBinding;
    private SeekBar seekBarOuter;
    private TextView status_seekbar_outers;
    private Border border;
    private RecyclerView recyclerView;
    private FrameFragment.IFrameCallback iFrameCallback;
    private ImgAdabters imgAdabters;
    private Resources resources;

    /**
     * If an instance is already cached, its arguments are ignored and the old resources, callback
     * and Border are kept. A new instance is built only after onDestroyView has reset the static
     * field to null.
     */
    public static synchronized Classic_FrameFragment getInstance(Resources resources, FrameFragment.IFrameCallback iFrameCallback, Border border) {
        if (instance == null) {
            instance = new Classic_FrameFragment(resources, iFrameCallback, border);
        }
        return instance;
    }

    public Classic_FrameFragment(Resources resources, FrameFragment.IFrameCallback iFrameCallback, Border border) {
        this.border = border;
        this.iFrameCallback = iFrameCallback;
        this.resources = resources;
    }

    public Classic_FrameFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void updateView(View view) {
        ((TextView) view.findViewById(R.id.tv_choice_type)).setText(resources.getString(R.string.choice_type));
        ((TextView) view.findViewById(R.id.tv_outer)).setText(resources.getString(R.string.outer));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mClassicFrameBinding = FragmentClassicFrameBinding.inflate(inflater, container, false);
        View view = mClassicFrameBinding.getRoot();
        // Only the no-argument constructor leaves resources null. In that case the bare layout is
        // returned with no list, no seek bar setup and no change to the Border.
        if (resources == null) return view;
        updateView(view);
        int wallWidth = Utils.getByWidthScreen(getActivity(), 0.2f);
        recyclerView = view.findViewById(R.id.rv_images);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(null);
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.classic_frame_01);
        list.add(R.drawable.classic_frame_02);
        list.add(R.drawable.classic_frame_03);
        imgAdabters = new ImgAdabters(wallWidth, iImageAdabters, list);
        recyclerView.setAdapter(imgAdabters);

        status_seekbar_outers = view.findViewById(R.id.status_seekbar_outer);
        seekBarOuter = view.findViewById(R.id.seekbar_outer);
        // The maximum is 25, and progress is divided by 100, so the outer value ranges from 0 to
        // 0.25.
        seekBarOuter.setMax(25);
        seekBarOuter.setOnSeekBarChangeListener(seekBarOuterListener);

        // Entering from another frame type sets outer to 0.1, so the seek bar starts at 10, and
        // sets inner to 0. A classic drawable chosen earlier is kept, and only a missing one falls
        // back to classic_frame_01.
        if (border.getFrameType() != FrameType.CLASSIC) {
            border.setOuter(0.1f);
            border.setInner(0);
            if (border.getDrawable_classic_frame() == null) {
                Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.classic_frame_01);
                border.setDrawable_classic_frame(drawable, R.drawable.classic_frame_01);
            }
            border.setFrameType(FrameType.CLASSIC);
        }
        // The cast truncates the outer value to a whole progress step, for example 0.1 × 100 gives
        // 10, and the label is synced to that step.
        seekBarOuter.setProgress((int) (border.getOuter() * 100f));
        status_seekbar_outers.setText(String.valueOf(seekBarOuter.getProgress()));
        return view;
    }

    @Override
    public void onDestroyView() {
        if (imgAdabters != null) {
            imgAdabters.clear();
            imgAdabters = null;
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        // Clears Glide's in-memory image cache after the adapter is released, so the frame
        // thumbnails' bitmaps are dropped with the view.
        Glide.get(getContext()).clearMemory();
        seekBarOuter = null;
        // Resets the cache so the next getInstance call builds a fresh fragment with current
        // arguments.
        instance = null;
        if (mClassicFrameBinding != null) {
            mClassicFrameBinding.getRoot().removeAllViews();
            mClassicFrameBinding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        iImageAdabters = null;
        seekBarOuterListener = null;
        iFrameCallback = null;
        super.onDestroy();
    }

    private SeekBar.OnSeekBarChangeListener seekBarOuterListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The callback is null after onDestroy, so late seek events change nothing.
            if (iFrameCallback != null) {
                // Turns the step back into a fraction, for example progress 12 gives outer 0.12.
                border.setOuter((float) progress / 100f);
                status_seekbar_outers.setText(String.valueOf(progress));
                iFrameCallback.onUpdate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private ImgAdabters.IImageAdabters iImageAdabters = new ImgAdabters.IImageAdabters() {
        @Override
        public void onAddImg(int drawable, boolean isNone) {
            // Tapping the frame already stored in the Border (matched by resource id) does
            // nothing, so the host is not redrawn needlessly; isNone is not used.
            if (drawable != border.getId_resource() && iFrameCallback != null) {
                Drawable frameDrawable = AppCompatResources.getDrawable(getContext(), drawable);
                border.setDrawable_classic_frame(frameDrawable, drawable);
                iFrameCallback.onUpdate();
            }
        }
    };
}
