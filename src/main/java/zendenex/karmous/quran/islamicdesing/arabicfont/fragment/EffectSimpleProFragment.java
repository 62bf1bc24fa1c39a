/*
 * Presents a strip of eight effect images with an opacity seek bar, a noise checkbox, a button
 * that turns the effect off and a back button, and reports each change through IEffectCallback
 * while mirroring it into a BlendingModel. get caches one instance until onDestroyView clears it.
 * onCreateView inflates the layout and calls update to wire the seek bar and the off button. After
 * layout it builds the EffectAdabters, whose clicks come back through iEffectAdabterCallback. The
 * image id -3 means no effect, and the opacity controls are shown only while the first, wall image
 * is chosen.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.EffectAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEffectSimpleProBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BlendingModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelPro;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;

import java.util.ArrayList;
import java.util.List;

public class EffectSimpleProFragment extends Fragment {

    /**
     * Cached fragment that get returns while it is non-null.
     */
    public static EffectSimpleProFragment instance;
    private BlendingModel mBlendingModel;
    private TextView opacityStatus;
    private SeekBar opacityImage;
    private ImageButton disableEffect;
    private EffectAdabters adabters;
    /**
     * Passed back through onBack so the host knows which screen the back button was pressed on.
     */
    private boolean isOverlayFragment;
    private IEffectCallback callback;

    private FragmentEffectSimpleProBinding simpleProBinding;

    public static synchronized EffectSimpleProFragment get(Resources res, boolean isOverlayFragment, BlendingModel model,
                                                           IEffectCallback iEffectCallback) {
        if (instance == null) {
            instance = new EffectSimpleProFragment(res, isOverlayFragment, model, iEffectCallback);
        }
        return instance;
    }

    /**
     * Receives adapter events. add records the chosen image, refreshes the opacity controls and
     * releases the off button; toSubscribe is only forwarded to the host.
     */
    private EffectAdabters.IEffectAdabterCallback iEffectAdabterCallback = new EffectAdabters.IEffectAdabterCallback() {
        @Override
        public void add(int id) {
            if (callback != null) {
                callback.addEffect(id);
            }
            mBlendingModel.setId_img(id);

            updateView();

            // Choosing an image cancels the no-effect state, so the off button goes back to its
            // unselected background.
            if (disableEffect.isSelected()) {
                disableEffect.setBackgroundResource(R.drawable.btn_round_unborder);
                disableEffect.setSelected(false);
            }
        }

        @Override
        public void toSubscribe() {
            if (callback != null) {
                callback.toSubscribe();
            }
        }
    };
    private Resources res;

    public EffectSimpleProFragment() {

    }

    public EffectSimpleProFragment(Resources res, boolean isOverlayFragment, BlendingModel mBlendingModel, IEffectCallback iEffectCallback) {

        this.callback = iEffectCallback;
        this.isOverlayFragment = isOverlayFragment;
        this.mBlendingModel = mBlendingModel;
        this.res = res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Framework will take care of triggering this method whenever its time for
     * the Fragment to draw its User interface.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        simpleProBinding = FragmentEffectSimpleProBinding.inflate(inflater, container, false);
        final View view = simpleProBinding.getRoot();

        // Without resources, as after a rebuild through the no-argument constructor, the layout is
        // returned with nothing wired.
        if (res == null)
            return view;

        final RecyclerView recyclerView = (RecyclerView) view
                .findViewById(R.id.rv_list_border);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The subscription state is read once per view creation, and it is handed to the adapter
        // that is built after layout.
        final boolean isFreeVersion = !BillingPreferences.isSubscribe(getContext());
        // Runs after layout so that each item's width is a fifth of the measured root width.
        view.post(new Runnable() {
            @Override
            public void run() {
                int width = (int) (view.getWidth() * .2f);
                adabters = new EffectAdabters(getSelect(), width, isFreeVersion,
                        iEffectAdabterCallback, getList());
                recyclerView.setItemAnimator(null);
                recyclerView.setAdapter(adabters);
                // Scrolls so the selection sits two places in from the start, e.g. index 5 scrolls
                // to 3. Indexes 0 to 2, and -1, leave the list at its start.
                if (adabters.getSelected() > 2) {
                    recyclerView.scrollToPosition(adabters.getSelected() - 2);
                }
            }
        });

        // With no model, the host is asked to create one with -3, the no-effect id. Otherwise
        // update runs at once, before the posted adapter exists, so opacityImage and disableEffect
        // are set before any adapter click reaches add.
        if (mBlendingModel == null)
            callback.createEffect(-3);
        else
            update(mBlendingModel);

        view.findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onBack(isOverlayFragment);
                }
            }
        });

        CheckBox noice = (CheckBox) view.findViewById(R.id.checkbox_noice);
        noice.setText(res.getString(R.string.noice));
        noice.setTypeface(Common.getFontApp(getContext(), res));
        // Reads the model directly, so a model must be present by this point. Toggling writes the
        // flag to the model first and then notifies the host.
        noice.setChecked(mBlendingModel.isNoice());
        noice.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            mBlendingModel.setNoice(isChecked);
            if (callback != null)
                callback.updateNoice(isChecked);
        });

        ((TextView) view.findViewById(R.id.name_tool)).setText(res.getString(R.string.effect));

        return view;
    }

    /**
     * Maps the model's drawable id to its index in getList, so the two orders must match. Ids
     * outside the list, including the no-effect -3, give -1, and a missing model gives 0.
     */
    private int getSelect() {
        if (mBlendingModel == null)
            return 0;
        if (mBlendingModel.getId_img() == R.drawable.effect_vintage) {
            return 0;
        } else if (mBlendingModel.getId_img() == R.drawable.effec_window_1) {
            return 1;
        } else if (mBlendingModel.getId_img() == R.drawable.effec_window_2) {
            return 2;
        } else if (mBlendingModel.getId_img() == R.drawable.effec_window_3) {
            return 3;
        } else if (mBlendingModel.getId_img() == R.drawable.effec_window_4) {
            return 4;
        } else if (mBlendingModel.getId_img() == R.drawable.pattern_paper_3) {
            return 5;
        } else if (mBlendingModel.getId_img() == R.drawable.pattern_paper_4) {
            return 6;
        } else if (mBlendingModel.getId_img() == R.drawable.pattern_paper_5) {
            return 7;
        } else {
            return -1;
        }
    }

    private void updateStatus(int progress) {
        opacityStatus.setText(String.valueOf(progress));
    }

    /**
     * Built in the order that getSelect assumes; only the first, wall entry is constructed with
     * false as its first argument.
     */
    private List<ModelPro> getList() {
        List<ModelPro> integers = new ArrayList<>();
        integers.add(new ModelPro(false, "wall", R.drawable.effect_vintage));
        integers.add(new ModelPro(true, "window 1", R.drawable.effec_window_1));
        integers.add(new ModelPro(true, "window 2", R.drawable.effec_window_2));
        integers.add(new ModelPro(true, "window 3", R.drawable.effec_window_3));
        integers.add(new ModelPro(true, "window 4", R.drawable.effec_window_4));
        integers.add(new ModelPro(true, "الورقة 1", R.drawable.pattern_paper_3));
        integers.add(new ModelPro(true, "الورقة 2", R.drawable.pattern_paper_4));
        integers.add(new ModelPro(true, "الورقة 3", R.drawable.pattern_paper_5));
        return integers;
    }

    @Override
    public void onDestroyView() {
        // Dropping the cached instance lets the next get start from new arguments.
        if (simpleProBinding != null) {
            simpleProBinding.getRoot().removeAllViews();
            simpleProBinding = null;
        }
        instance = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The callbacks stay while the fragment object lives, so a recreated view keeps them.
        iEffectAdabterCallback = null;
        callback = null;
        super.onDestroy();
    }

    /**
     * Replaces the model without touching any views; update does both.
     */
    public void setmBlendingModel(BlendingModel mBlendingModel) {
        this.mBlendingModel = mBlendingModel;
    }

    /**
     * Must be called between onCreateView and onDestroyView, because it finds its controls through
     * simpleProBinding. It also installs the listeners that keep the model and the host in step.
     */
    public void update(BlendingModel model) {
        this.mBlendingModel = model;

        opacityStatus = (TextView) simpleProBinding.getRoot().findViewById(R.id.status_opacity);
        opacityImage = (SeekBar) simpleProBinding.getRoot().findViewById(R.id.seekbar_opacity);
        opacityImage.setMax(100);
        // The bar shows the inverse of opacity: 255 gives 0 and 0 gives 100, so dragging right
        // lowers opacity.
        opacityImage.setProgress(100 - Math.round(mBlendingModel.getOpacity() / 255f * 100));
        updateStatus(opacityImage.getProgress());
        opacityImage.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callback != null && mBlendingModel != null) {

                    // The inverse mapping, e.g. progress 20 gives round(0.8 × 255) = 204 and
                    // progress 0 gives 255. The model is updated before the host is told.
                    int gradient = Math.round((100 - seekBar.getProgress()) / 100f * 255f);
                    mBlendingModel.setOpacity(gradient);

                    updateStatus(seekBar.getProgress());
                    callback.opacity(gradient);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Shows or hides the opacity controls to match the current image.
        updateView();

        disableEffect = (ImageButton) simpleProBinding.getRoot().findViewById(R.id.btn_unborder);
        // The button's selected state mirrors whether the model holds -3, and its background is
        // chosen to match.
        disableEffect.setSelected(mBlendingModel.getId_img() == -3);
        if (disableEffect.isSelected()) {
            disableEffect.setBackgroundResource(R.drawable.bg_un_border);
        } else {
            disableEffect.setBackgroundResource(R.drawable.btn_round_unborder);
        }
        disableEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the effect is not already off. It clears the adapter's selection,
                // tells the host, stores -3 and hides the opacity controls through updateView. A
                // second click does nothing; choosing an image through add undoes it.
                if (!disableEffect.isSelected()) {
                    disableEffect.setBackgroundResource(R.drawable.bg_un_border);
                    if (adabters != null)
                        adabters.unselect();
                    if (callback != null) {
                        callback.disableEffect();
                    }
                    mBlendingModel.setId_img(-3);
                    disableEffect.setSelected(true);
                    updateView();
                }
            }
        });
    }

    /**
     * Any image other than the wall hides both controls. They are made visible again only if the
     * bar is currently invisible.
     */
    private void updateView() {
        if (mBlendingModel.getId_img() != R.drawable.effect_vintage) {
            opacityImage.setVisibility(View.INVISIBLE);
            opacityStatus.setVisibility(View.INVISIBLE);
        } else if (opacityImage.getVisibility() == View.INVISIBLE) {
            opacityImage.setVisibility(View.VISIBLE);
            opacityStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls made to the host: choosing an image, turning the effect off, opacity on a 0–255 scale,
     * the noise flag, the initial -3 create request, the subscription prompt and back.
     */
    public interface IEffectCallback {
        void disableEffect();

        void addEffect(int id);

        void toSubscribe();

        void opacity(int opacity);

        void updateNoice(boolean isNoice);

        void createEffect(int id);

        void onBack(boolean isShapesFragment);
    }
}
