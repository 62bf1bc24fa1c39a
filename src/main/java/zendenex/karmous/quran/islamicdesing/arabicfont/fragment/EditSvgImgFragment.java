/*
 * Lets the user edit a shape entity's fill. The swatch opens a colour picker, a second button asks
 * the host to do the picking, and for gradient fills a seek bar with step buttons sets the angle.
 * Each change is written into the ShapesEntity's FillColor. Then update() redraws the entity and
 * reports it to the host IImageSetup as a LAYER action. The angle editor is shown by
 * initEditGradient when a non-solid fill appears and hidden when a solid colour arrives, and
 * update(MotionEntity) and updateViewColor let the host push a new selection or colour after the
 * view is built.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DynamicBgAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditColorShapeBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FillColor;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;

public class EditSvgImgFragment extends Fragment {
    private ShapesEntity mShapesEntity;
    private ImageSettupFragment.IImageSetup mIImageSetup;
    private FragmentEditColorShapeBinding mEditBgTextBinding;
    private DynamicBgAdabters dynamicBgAdabters, dynamicBgAdabtersFill;
    private RecyclerView recyclerViewOutline, recyclerViewFill;
    private Resources resources;
    private SeekBar seekBar;
    private TextView hintSize;
    /**
     * Raised only while a step button calls setProgress, so the onProgressChanged call that
     * setProgress makes on the UI thread is treated like a user change and writes the angle.
     */
    private boolean isBtn;
    private RoundRectView hinColorFillView;
    /**
     * Single shared fragment handed out by getInstance; onDestroyView sets it back to null so the
     * next getInstance call builds a fresh one.
     */
    public static EditSvgImgFragment instance;

    /**
     * Leaves the entity, callback and resources null, in which case onCreateView returns the
     * inflated layout without wiring any listener.
     */
    public EditSvgImgFragment() {

    }

    public EditSvgImgFragment(Resources resources, ImageSettupFragment.IImageSetup IImageSetup, ShapesEntity size) {
        mIImageSetup = IImageSetup;
        mShapesEntity = size;
        this.resources = resources;
    }

    /**
     * While an instance is alive it is returned unchanged, so the resources, callback and entity
     * passed on later calls are ignored until onDestroyView clears it.
     */
    public static synchronized EditSvgImgFragment getInstance(Resources resources, ImageSettupFragment.IImageSetup IImageSetup, ShapesEntity size) {
        if (null == instance) {
            instance = new EditSvgImgFragment(resources, IImageSetup, size);
        }
        return instance;
    }

    /**
     * Stops a second picker from opening while one is already showing; each of the three
     * IPickColor callbacks resets it.
     */
    private boolean isShowDialog;
    private ColorPicker.IPickColor iPickColorFill = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String color) {
            // A solid pick wraps the hex string in a Gradient. The angle editor is hidden because
            // a solid colour has no angle. A shape with no fill yet gets one.
            if (mShapesEntity.getShapesAttribues().getmFillColor() == null)
                mShapesEntity.getShapesAttribues().setmFillColor(new FillColor());
            mShapesEntity.getShapesAttribues().getmFillColor().setColor_gradient(new Gradient(color));
            update();
            hinColorFillView.setColor(color);
            isShowDialog = false;
            if (mEditBgTextBinding.getRoot().findViewById(R.id.layout_edit_gradient).getVisibility() == View.VISIBLE) {
                mEditBgTextBinding.getRoot().findViewById(R.id.layout_edit_gradient).setVisibility(View.GONE);
            }
        }

        // A gradient pick keeps the angle editor: it opens it if hidden, or only resyncs the seek
        // bar to the stored angle if already visible.
        @Override
        public void onPickColor(Gradient gradient) {
            if (mShapesEntity.getShapesAttribues().getmFillColor() == null)
                mShapesEntity.getShapesAttribues().setmFillColor(new FillColor());
            mShapesEntity.getShapesAttribues().getmFillColor().setColor_gradient(gradient);
            update();
            hinColorFillView.setColor(gradient);
            // The binding is null after onDestroyView, so the editor is only touched while the
            // view exists.
            if (null != mEditBgTextBinding) {
                initEditGradient(mEditBgTextBinding.getRoot());
            }
            isShowDialog = false;
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };

    /**
     * Called by the host when another entity is selected; entities that are not ShapesEntity are
     * ignored. The swatch and editor are refreshed only when the new shape has a fill gradient,
     * otherwise the previous swatch colour stays.
     */
    public void update(MotionEntity entity) {
        if (entity instanceof ShapesEntity) {
            mShapesEntity = (ShapesEntity) entity;
            if (mShapesEntity.getShapesAttribues().getmFillColor() != null && mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient() != null) {
                hinColorFillView.setColor(mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient());
                if (null != mEditBgTextBinding) {
                    // A gradient opens or resyncs the angle editor, a solid colour hides it.
                    if (!Utils.isSolidColor(mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient())) {
                        initEditGradient(mEditBgTextBinding.getRoot());
                    } else {
                        if (mEditBgTextBinding.getRoot().findViewById(R.id.layout_edit_gradient).getVisibility() == View.VISIBLE) {
                            mEditBgTextBinding.getRoot().findViewById(R.id.layout_edit_gradient).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private View.OnClickListener onClickListenerFill = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog) {
                isShowDialog = true;
                // A shape with no fill opens the picker on white; the FillColor itself is only
                // created once a colour is actually picked.
                if (mShapesEntity.getShapesAttribues().getmFillColor() != null) {
                    ColorPicker.show(resources, getActivity(), iPickColorFill, mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient());
                } else {
                    Gradient gradient = new Gradient("#FFFFFF");
                    ColorPicker.show(resources, getActivity(), iPickColorFill, gradient);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mEditBgTextBinding = FragmentEditColorShapeBinding.inflate(inflater, container, false);
        View view = mEditBgTextBinding.getRoot();

        // Without an entity or resources, as after the no-arg constructor, the layout comes back
        // with no listeners and no swatch colour.
        if (mShapesEntity == null) return view;
        if (resources == null) return view;

        // The gradient checkbox is never shown here; whether the angle editor appears follows from
        // the fill the picker returns.
        view.findViewById(R.id.checkbox_gradient).setVisibility(View.GONE);

        hinColorFillView = view.findViewById(R.id.hint_color_fill);
        hinColorFillView.setOnClickListener(onClickListenerFill);
        if (mShapesEntity.getShapesAttribues().getmFillColor() != null && mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient() != null) {

            Gradient gradientFill = mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient();
            // Only a non-solid fill opens the angle editor at creation time.
            if (!Utils.isSolidColor(gradientFill)) {
                initEditGradient(view);
            }
            hinColorFillView.setColor(gradientFill);
        }

        // Unlike the swatch, this button hands picking to the host through onPickerColor with the
        // FILL type.
        view.findViewById(R.id.picker_color_fill).setOnClickListener(onPickerFillListener);

        return view;
    }


    /**
     * Visibility of layout_edit_gradient tells whether the editor is already wired: if visible,
     * the seek bar is only resynced from the stored angle and no listener is added again. Example:
     * a stored angle of 100 gives progress 100 / 11 = 9 after truncation, so the angle can only be
     * stored again as a multiple of 11 such as 99 or 110.
     */
    private void initEditGradient(View view) {
        if (view.findViewById(R.id.layout_edit_gradient).getVisibility() == View.VISIBLE) {
            if (null != seekBar && hintSize != null) {
                // Skipped while seekBar and hintSize have not yet been looked up by the wiring
                // branch below.
                int status = (int) (mShapesEntity.getShapesAttribues().getmFillColor().getAngle() / 11);
                seekBar.setProgress(status);
                hintSize.setText(String.valueOf(seekBar.getProgress()));
            }
            return;
        }

        view.findViewById(R.id.layout_edit_gradient).setVisibility(View.VISIBLE);
        hintSize = (TextView) view.findViewById(R.id.status_size);

        seekBar = (SeekBar) view.findViewById(R.id.seekbar_edit_gradient);
        // 32 steps of 11 degrees cover 0 to 352 degrees.
        seekBar.setMax(32);
        // each seek bar step stands for 11 degrees of gradient angle
        int status;
        status = (int) (mShapesEntity.getShapesAttribues().getmFillColor().getAngle() / 11);

        // This first setProgress runs before the listener is attached, so it does not write the
        // angle back.
        seekBar.setProgress(status);
        hintSize.setText(String.valueOf(seekBar.getProgress()));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic resyncs pass fromUser false, so they do not write the angle back
                // unless a step button has set isBtn.
                if (fromUser || isBtn) {
                    if (mShapesEntity == null) return;
                    hintSize.setText(String.valueOf(progress));
                    isBtn = false;
                    // Progress 5 stores an angle of 55; update() then redraws the shape and
                    // notifies the host.
                    mShapesEntity.getShapesAttribues().getmFillColor().setAngle(progress * 11);
                    update();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.btn_increment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setProgress clamps to the seek bar's range of 0 to 32; if the progress does not
                // change, no onProgressChanged follows and the angle stays as it is.
                if (seekBar.getProgress() < 50) {
                    isBtn = true;
                    seekBar.setProgress(seekBar.getProgress() + 1);
                    isBtn = false;
                }
            }
        });
        view.findViewById(R.id.btn_decrement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 0 so the decrement button never asks for a negative angle.
                if (seekBar.getProgress() > 0) {
                    isBtn = true;
                    seekBar.setProgress(seekBar.getProgress() - 1);
                    isBtn = false;
                }
            }
        });
    }

    /**
     * Host-side counterpart to the solid-colour branch of iPickColorFill: it refreshes the swatch
     * and hides the angle editor but neither changes the entity's fill nor calls update(). It
     * expects the view to exist, since the binding is read directly.
     */
    public void updateViewColor(String color) {
        if (hinColorFillView != null)
            hinColorFillView.setColor(color);
        if (mEditBgTextBinding.getRoot().findViewById(R.id.layout_edit_gradient).getVisibility() == View.VISIBLE) {
            mEditBgTextBinding.getRoot().findViewById(R.id.layout_edit_gradient).setVisibility(View.GONE);
        }
    }


    private View.OnClickListener onPickerFillListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIImageSetup != null) {
                mIImageSetup.onPickerColor(mShapesEntity, PickerColorType.FILL);
            }
        }
    };


    /**
     * Pushes the current fill to the drawing by reading the alpha of both gradient colours, saving
     * the temp original around updateEntity when either is translucent, then notifying the host.
     * It needs a fill with a gradient, and Color.parseColor throws IllegalArgumentException on a
     * colour string it cannot parse. Example: "#80FF0000" has alpha 0x80 = 128, below 255, so the
     * save runs.
     */
    private void update() {
        if (mIImageSetup != null) {
            if (mShapesEntity != null) {

                int alpha = Color.alpha(Color.parseColor(mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient().getFirstColor()));
                int alpha1 = Color.alpha(Color.parseColor(mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient().getSecondColor()));

                // When either colour is translucent, the original is saved before the redraw and
                // cleared right after. The host is told of the change as a LAYER action.
                if (alpha < 255 || alpha1 < 255) {
                    mShapesEntity.saveTempOriginal();
                }


                mShapesEntity.updateEntity();
                // Runs whether or not saveTempOriginal was called.
                mShapesEntity.clearTempOriginal();
                mIImageSetup.onUpdate(mShapesEntity, EntityAction.LAYER);
            }
        }
    }

    /**
     * Drops the view, the listeners, the picker callback and the static instance together. Because
     * the listener fields are now null, getInstance builds a new fragment rather than reusing this
     * one.
     */
    @Override
    public void onDestroyView() {
        hinColorFillView = null;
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
        if (null != mEditBgTextBinding) {
            mEditBgTextBinding.getRoot().removeAllViews();
            mEditBgTextBinding = null;
        }
        instance = null;
        onClickListenerFill = null;
        onPickerFillListener = null;
        iPickColorFill = null;
        super.onDestroyView();
    }
}
