/*
 * Edits the tint colour of one ImageEntity. A checkbox turns tint on or off, a colour swatch opens
 * a ColorPicker dialog, and a separate picker button asks the IImageSetup host to pick a colour
 * for TINT_COLOR_IMG. Each change is written to the entity's AdjustImg and then reported through
 * IImageSetup.onUpdate. mFillColor mirrors the entity's tint, with null meaning no tint, and is
 * re-read from the entity when the host calls update or updateViewColor. One shared instance is
 * handed out by getInstance and cleared in onDestroyView.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DynamicBgAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditColorShapeBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

public class TintColorImageFragment extends Fragment {
    private RecyclerView recyclerViewOutline, recyclerViewFill;
    private DynamicBgAdabters dynamicBgAdabters, dynamicBgAdabtersFill;

    private RoundRectView hinColorFill_view;
    /**
     * Null means no tint; the checkbox and colour row follow this value.
     */
    private Integer mFillColor;
    private ImageSettupFragment.IImageSetup mIImageSetup;
    private ImageEntity imageEntity;
    private Resources res;

    private CheckBox checkBoxGradient;
    private LinearLayout layoutColor;
    public TintColorImageFragment() {

    }

    private FragmentEditColorShapeBinding mEditBgTextBinding;
    /**
     * The initial tint is read right away, so imageEntity must not be null.
     */
    public TintColorImageFragment(Resources res, ImageSettupFragment.IImageSetup iImageSetup, ImageEntity imageEntity) {
        mIImageSetup = iImageSetup;
        this.imageEntity = imageEntity;
        this.res = res;
        mFillColor = imageEntity.getAdjustImg().getTintColor();
    }


    /**
     * Blocks a second tap from opening another picker while one is open. A solid pick, a gradient
     * pick and a cancel each reset it.
     */
    private boolean isShowDialog;
    private ColorPicker.IPickColor iPickColorFill = new ColorPicker.IPickColor() {


        @Override
        public void onPickColor(String hex) {
            // The picked hex becomes the tint and is sent to the host, and only then shown on the
            // swatch.
            mFillColor = Color.parseColor(hex);
            imageEntity.getAdjustImg().setTintColor(mFillColor);
            update();
            hinColorFill_view.setColor(hex);
            isShowDialog = false;
            // After a solid colour is chosen, the gradient editor panel is hidden if it is
            // showing.
            View layoutGradient =  mEditBgTextBinding.getRoot().findViewById(R.id.layout_edit_gradient);
            if(layoutGradient.getVisibility() == View.VISIBLE){
                layoutGradient.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPickColor(Gradient gradient) {
            // A tint is a single colour, so only the gradient's first colour is stored, while the
            // swatch still shows the whole gradient.
            mFillColor = Color.parseColor(gradient.getFirstColor());
            imageEntity.getAdjustImg().setTintColor(mFillColor);
            update();
            hinColorFill_view.setColor(gradient);
            isShowDialog = false;
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };

    private View.OnClickListener onClickListenerFill = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isShowDialog) {
                isShowDialog = true;
                if (mFillColor != null) {
                    // The picker opens on the current tint, or on white when no tint is set.
                    ColorPicker.show(getResources(), getActivity(), iPickColorFill, new Gradient(Utils.getHexColor(mFillColor)));
                } else {
                    ColorPicker.show(getResources(), getActivity(), iPickColorFill, new Gradient("#ffffff"));
                }
            }
        }
    };

    /**
     * The swatch shows the given string, but mFillColor is re-read from the entity, so the entity
     * should already hold the new tint when this is called.
     */
    public void updateViewColor(String color){
        if(hinColorFill_view!=null)
            hinColorFill_view.setColor(color);
        mFillColor = imageEntity.getAdjustImg().getTintColor();

        View layoutGradient =  mEditBgTextBinding.getRoot().findViewById(R.id.layout_edit_gradient);
        if(layoutGradient.getVisibility() == View.VISIBLE){
            layoutGradient.setVisibility(View.GONE);
        }
    }
    /**
     * Hands the colour choice to the host instead of the in-fragment picker.
     */
    private View.OnClickListener onPickerFillListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mIImageSetup != null) {
                mIImageSetup.onPickerColor(imageEntity,PickerColorType.TINT_COLOR_IMG);

            }
        }
    };



    public static TintColorImageFragment instance;


    /**
     * A fragment is built only when none is held. While one exists, later arguments, including a
     * different entity, are ignored; update rebinds the entity instead.
     */
    public static synchronized TintColorImageFragment getInstance(Resources resources, ImageSettupFragment.IImageSetup iImageStickerSetup, ImageEntity imageEntity) {
        if (instance == null) {
            instance = new TintColorImageFragment(resources, iImageStickerSetup, imageEntity);
        }
        return instance;
    }

    /**
     * Rebinds the fragment to another entity and syncs the checkbox, swatch and colour row with
     * that entity's tint; other entity types are ignored. Changing the checkbox here fires its
     * listener, which writes the same tint back and calls onUpdate. Any exception, such as one
     * from views not yet created, is caught and dropped.
     */
    public void update(MotionEntity motionEntity) {
        try {
            if (motionEntity instanceof ImageEntity) {
                imageEntity = (ImageEntity) motionEntity;
                mFillColor = imageEntity.getAdjustImg().getTintColor();
                if (mFillColor == null) {
                    checkBoxGradient.setChecked(false);
                    layoutColor.setVisibility(View.GONE);
                } else {
                    if (hinColorFill_view != null) {
                        hinColorFill_view.setColor(mFillColor);
                    }
                    layoutColor.setVisibility(View.VISIBLE);
                    checkBoxGradient.setChecked(true);

                }
            }
        } catch (Exception e) {
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mEditBgTextBinding = FragmentEditColorShapeBinding.inflate(inflater, container, false);
        View view = mEditBgTextBinding.getRoot();
        // Without a host or Resources, the layout is returned with no wiring.
        if (mIImageSetup == null || res == null) return view;
        layoutColor = (LinearLayout) view.findViewById(R.id.layout_color);
        hinColorFill_view = (RoundRectView) view.findViewById(R.id.hint_color_fill);
        hinColorFill_view.setOnClickListener(onClickListenerFill);

        checkBoxGradient = (CheckBox) view.findViewById(R.id.checkbox_gradient);
        // The state is set before the listener is attached, so this initial value writes nothing
        // to the entity.
        checkBoxGradient.setChecked(mFillColor != null);
        checkBoxGradient.setText(res.getString(R.string.color));
        checkBoxGradient.setOnCheckedChangeListener((compoundButton, b) -> {


            if (b) {
                // Turning tint on with no colour yet falls back to red: the first enable stores
                // Color.RED on both the entity and the swatch.
                if (mFillColor == null) {
                    mFillColor = Color.RED;
                    if (hinColorFill_view != null) {
                        hinColorFill_view.setColor(Color.RED);
                    }
                }
                imageEntity.getAdjustImg().setTintColor(mFillColor);
                layoutColor.setVisibility(View.VISIBLE);
            } else {
                // Turning tint off stores null but keeps mFillColor. If the colour was blue,
                // checking again restores blue instead of red.
                imageEntity.getAdjustImg().setTintColor(null);
                layoutColor.setVisibility(View.GONE);
            }
            update();
        });

        // Hides the colour row when there is no tint; otherwise it shows the current tint on the
        // swatch.
        if (!checkBoxGradient.isChecked()) {
            layoutColor.setVisibility(View.GONE);
        } else {
            if (mFillColor != null) {
                if (hinColorFill_view != null) {
                    hinColorFill_view.setColor(mFillColor);
                }
            }
        }

        view.findViewById(R.id.picker_color_fill).setOnClickListener(onPickerFillListener);

        return view;
    }

    /**
     * Reports the change to the host, with null as the second argument in every call from this
     * class.
     */
    private void update() {
        if (mIImageSetup != null) {
            mIImageSetup.onUpdate(imageEntity,null);
        }
    }


    @Override
    public void onDestroyView() {
        // View and adapter references are dropped, then the shared instance is cleared so the next
        // getInstance call builds a new fragment.
        hinColorFill_view = null;
        if (dynamicBgAdabters != null) {
            dynamicBgAdabters.clear();
            dynamicBgAdabters = null;
        }
        if (recyclerViewOutline != null) {
            recyclerViewOutline.setAdapter(null);
            recyclerViewOutline = null;
        }
        if (dynamicBgAdabtersFill != null) {
            dynamicBgAdabtersFill.clear();
            dynamicBgAdabtersFill = null;
        }
        if (recyclerViewFill != null) {
            recyclerViewFill.setAdapter(null);
            recyclerViewFill = null;
        }
        if (mEditBgTextBinding != null) {
            mEditBgTextBinding.getRoot().removeAllViews();
            mEditBgTextBinding = null;
        }
        instance = null;
        super.onDestroyView();
    }
}
