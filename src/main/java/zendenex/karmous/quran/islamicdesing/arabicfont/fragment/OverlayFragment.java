/*
 * Hosts the overlay editor: a tab strip that swaps a colour page and a gradient page into a child
 * container, plus an opacity seek bar whose 0–100 position is the inverse of the overlay's 0–255
 * alpha held in an OverlayModel. The host supplies Resources, the model and an IOverlayColor
 * callback through the static factories, which keep one shared instance until onDestroyView clears
 * it. onCreateView wires everything; when no model was given it creates one and hands it to the
 * host with addOverlay before the seek bar reads its opacity. In entity mode the back controls are
 * hidden and opacity is sent only when a drag ends; otherwise each change is sent live.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentOverlayBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BlendingModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.OverlayModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

import java.util.Objects;

public class OverlayFragment extends Fragment {
    /**
     * Shared instance returned by both factories; reset to null in onDestroyView so the next
     * factory call builds a fresh fragment with new arguments.
     */
    public static OverlayFragment instance;
    private IOverlayColor iOverlayColor;
    private Resources resources;
    private FragmentOverlayBinding overlayBinding;
    private OverlayModel overlayModel;
    private SeekBar opacityImage;
    private TextView opacityStatus;
    private boolean isEntity;
    /**
     * Forwards blending opacity and blending image values to the host callback when one is set;
     * the disable and create events do nothing here.
     */
    private EffectBlendingFragment.IBlendingCallback iBlendingCallback = new EffectBlendingFragment.IBlendingCallback() {
        @Override
        public void onDisableEffect() {

        }

        @Override
        public void create(BlendingModel blendingModel) {

        }

        @Override
        public void onBlendingOpacity(int i) {
            if (iOverlayColor != null)
                iOverlayColor.onBlendingOpacity(i);
        }

        @Override
        public void onBlendingImg(int i) {
            if (iOverlayColor != null)
                iOverlayColor.onBlendingImg(i);
        }
    };

    /**
     * Builds the fragment only when no instance exists; a call made while an instance is alive
     * returns that instance and ignores its arguments, including whether entity mode was wanted.
     */
    public static synchronized OverlayFragment getInstance(Resources resources, OverlayModel overlayModel, IOverlayColor iOverlayColor) {
        if (instance == null) {
            instance = new OverlayFragment(resources, overlayModel, iOverlayColor);
        }
        return instance;
    }

    /**
     * Same as getInstance, but a newly built fragment starts in entity mode; an existing instance
     * keeps the mode it was built with.
     */
    public static synchronized OverlayFragment getInstanceEntity(Resources resources, OverlayModel overlayModel, IOverlayColor iOverlayColor) {
        if (instance == null) {
            instance = new OverlayFragment(true, resources, overlayModel, iOverlayColor);
        }
        return instance;
    }

    /**
     * Leaves the callback and resources null, so onCreateView returns the bare layout without
     * wiring any controls.
     */
    public OverlayFragment() {

    }

    public OverlayFragment(Resources resources, OverlayModel overlayModel, IOverlayColor iOverlayColor) {
        this.iOverlayColor = iOverlayColor;
        this.overlayModel = overlayModel;
        this.resources = resources;
    }

    public OverlayFragment(boolean entity, Resources resources, OverlayModel overlayModel, IOverlayColor iOverlayColor) {
        this.iOverlayColor = iOverlayColor;
        this.overlayModel = overlayModel;
        this.resources = resources;
        this.isEntity = entity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the shared tab layout, hides its icon and copies the tab's text into the
     * custom-font label; the tab's text must be set first, since a null text would throw on
     * toString.
     */
    private void addCustomViewToTab(TabLayout.Tab tab) {
        View view = getLayoutInflater().inflate(R.layout.layout_tablayout, null);
        ImageView icon = view.findViewById(R.id.icon);
        icon.setVisibility(View.GONE);
        TextCustumFont tvName = view.findViewById(R.id.name);
        tvName.setText(tab.getText().toString());
        tab.setCustomView(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        overlayBinding = FragmentOverlayBinding.inflate(inflater, container, false);
        View root = overlayBinding.getRoot();
        // Without a callback or resources nothing can be labelled or reported, so the unwired
        // layout is returned.
        if (iOverlayColor == null || resources == null) return root;
        root.findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOverlayColor != null) iOverlayColor.onBack();
            }
        });

        // In entity mode the back button and the view with id view are hidden.
        if (isEntity) {
            root.findViewById(R.id.btn_onBack).setVisibility(View.GONE);
            root.findViewById(R.id.view).setVisibility(View.GONE);
        }

        // tablayout
        TabLayout tableLayout = root.findViewById(R.id.tab_layout);
        //color tab
        TabLayout.Tab colorTab = tableLayout.newTab();
        colorTab.setText(resources.getString(R.string.color));
        addCustomViewToTab(colorTab);
        tableLayout.addTab(colorTab);

        // gradient tab
        TabLayout.Tab gradientTab = tableLayout.newTab();
        gradientTab.setText(resources.getString(R.string.gradient));
        addCustomViewToTab(gradientTab);
        tableLayout.addTab(gradientTab);

        tableLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection replaces the child page and pushes the transaction on the child
                // back stack.
                getChildFragmentManager().beginTransaction().replace(R.id.container_fragment, getFragment(tab.getPosition())).addToBackStack(null).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tab 0 is the colour tab; the explicit replace below loads its page in any case, whether
        // or not select fires the listener.
        Objects.requireNonNull(tableLayout.getTabAt(0)).select();
        getChildFragmentManager().beginTransaction().replace(R.id.container_fragment, getFragment(0)).addToBackStack(null).commit();
        //end Tab layout
        if (overlayModel == null) {
            overlayModel = new OverlayModel();
            iOverlayColor.addOverlay(overlayModel);
        }

        opacityImage = root.findViewById(R.id.seekbar_opacity);
        opacityImage.setMax(100);
        // Progress is the inverted percentage of the 0–255 alpha: opacity 255 gives 100 − 100 = 0,
        // and opacity 128 gives 128 / 255 × 100 ≈ 50.2, rounded to 50, so progress 50.
        opacityImage.setProgress(100 - Math.round((float) overlayModel.getOpacity() / 255 * 100));
        opacityImage.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Outside entity mode each progress change is applied live: progress 20 maps back
                // to round(0.80 × 255) = 204, which is stored in the model, shown in the label and
                // sent to the host.
                if (!isEntity) {
                    if (iOverlayColor != null) {
                        int result = Math.round(((100 - seekBar.getProgress()) / 100.0f) * 255);
                        overlayModel.setOpacity(result);
                        updateStatus(seekBar.getProgress());
                        iOverlayColor.updateOpacity(result);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // In entity mode the same conversion runs only when the user releases the thumb,
                // so the entity receives one update per drag.
                if (isEntity) {
                    if (iOverlayColor != null) {
                        int result = Math.round(((100 - seekBar.getProgress()) / 100.0f) * 255);
                        overlayModel.setOpacity(result);
                        updateStatus(seekBar.getProgress());
                        iOverlayColor.updateOpacity(result);
                    }
                }
            }
        });
        opacityStatus = root.findViewById(R.id.status_opacity);
        // Shows the starting progress; opacityStatus has to be found before any updateStatus call.
        updateStatus(opacityImage.getProgress());
        TextView tvOverlay = root.findViewById(R.id.tv_opacity);
        tvOverlay.setText(resources.getString(R.string.opacity));
        return root;
    }

    /**
     * Writes the seek bar progress (0–100, the inverse of opacity) as plain text.
     */
    private void updateStatus(int status) {
        opacityStatus.setText(String.valueOf(status));
    }

    /**
     * Position 0 gives the colour page and every other position the gradient page, both from those
     * classes' own factories with the same resources and callback.
     */
    private Fragment getFragment(int pos) {
        if (pos == 0) {
            return ColorFragment.getInstance(resources, iOverlayColor);
        } else {
            return GradientColorFragment.getInstance(resources, iOverlayColor);
        }
    }

    /**
     * Implemented by the host to receive chosen colours and gradients, a newly created overlay
     * model, opacity values from 0 to 255, blending values and navigation requests.
     */
    public interface IOverlayColor extends MInterface {
        void addColor(int color);

        void addColor(Gradient gradient);

        void addOverlay(OverlayModel overlayModel);

        void onPickerColor();

        void toEffectFragment();

        void onBlendingOpacity(int i);

        void onBlendingImg(int i);

        void updateOpacity(int i);

        void onBack();
    }

    @Override
    public void onDestroyView() {
        // Empties the root and drops the binding, then clears the callback and the shared instance
        // so listener null checks skip their calls and the next factory call creates a new
        // fragment.
        if (overlayBinding != null) {
            overlayBinding.getRoot().removeAllViews();
            overlayBinding = null;
        }
        iBlendingCallback = null;
        instance = null;
        iOverlayColor = null;
        super.onDestroyView();
    }

    /**
     * Forwards a colour string to the colour page only while its shared instance exists; otherwise
     * the call does nothing.
     */
    public void updatePicker(String color) {
        if (ColorFragment.instance != null) {
            ColorFragment.instance.updatePickerColor(color);
        }
    }

    /**
     * Switches to the overlay model of the entity's layer, creating one and registering it with
     * the host when the layer has none. It must run after onCreateView and while the callback is
     * set, since it reads the seek bar and may call the host; the label is refreshed from the seek
     * bar's current position.
     */
    public void updateEntity(MotionEntity entity) {
        overlayModel = entity.getLayer().getOverlayModel();
        if (overlayModel == null) {
            overlayModel = new OverlayModel();
            iOverlayColor.addOverlay(overlayModel);
        }
        updateStatus(opacityImage.getProgress());
    }
}
