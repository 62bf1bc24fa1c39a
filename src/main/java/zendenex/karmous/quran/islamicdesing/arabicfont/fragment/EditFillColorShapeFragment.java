/*
 * A fragment panel that edits the fill of a geometry entity: a checkbox turns the fill on or off,
 * a swatch opens a color picker for a solid color or a gradient, and a seek bar with step buttons
 * sets the gradient angle. Each edit is written straight into the entity's shape attributes, and
 * update() then sends the entity to the IGeomtrieSetup callback with EntityAction.LAYER.
 * getInstance caches one static instance, which onDestroyView clears. update(MotionEntity) swaps
 * in another entity and refreshes the swatch, and initEditGradient wires the angle controls lazily
 * the first time a non-solid fill is shown.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DynamicBgAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditColorShapeBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FillColor;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.GeometrieEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

public class EditFillColorShapeFragment extends Fragment {
    /**
     * Host callback that receives the edited entity and picker requests; it stays null with the
     * no-arg constructor, and onCreateView then binds no controls.
     */
    private EditGeometrieFragment.IGeomtrieSetup mIImageSetup;
    private GeometrieEntity mShapesEntity;
    private RecyclerView recyclerViewOutline, recyclerViewFill;
    private DynamicBgAdabters dynamicBgAdabters, dynamicBgAdabtersFill;
    /**
     * Shared instance returned by getInstance; onDestroyView resets it to null so the next
     * getInstance call builds a fresh fragment with new arguments.
     */
    public static EditFillColorShapeFragment instance;
    /**
     * Keeps a second picker from opening when the swatch is tapped again while one is showing;
     * every picker outcome (color, gradient, cancel) clears it.
     */
    private boolean isShowDialog;
    private RoundRectView hinColorFillVieww;
    private Resources res;

    public EditFillColorShapeFragment() {

    }

    public EditFillColorShapeFragment(Resources res, EditGeometrieFragment.IGeomtrieSetup mIImageSetup, GeometrieEntity mShapesEntity) {
        this.mIImageSetup = mIImageSetup;
        this.mShapesEntity = mShapesEntity;
        this.res = res;
    }

    /**
     * When an instance is cached, it is returned and the arguments are ignored; they take effect
     * only when instance is null. The synchronized keyword lets concurrent first calls create only
     * one instance.
     */
    public static synchronized EditFillColorShapeFragment getInstance(Resources res, EditGeometrieFragment.IGeomtrieSetup mIImageSetup, GeometrieEntity mgeomtrieEntity) {
        if (instance == null) {
            instance = new EditFillColorShapeFragment(res, mIImageSetup, mgeomtrieEntity);
        }

        return instance;
    }

    /**
     * Rebinds the panel to a newly selected entity and ignores entities that are not geometry.
     * hinColorFillVieww is dereferenced without a check, so the view must already exist.
     */
    public void update(MotionEntity mStickerEntity) {
        if (mStickerEntity instanceof GeometrieEntity) {
            mShapesEntity = (GeometrieEntity) mStickerEntity;
            mFillColor = mShapesEntity.getShapesAttribues().getmFillColor();
            // The UI changes only when the entity has a fill with a color value: a non-solid value
            // shows or syncs the angle row, and a solid one hides it, since a plain color has no
            // angle.
            if (mShapesEntity.getShapesAttribues().getmFillColor() != null && mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient() != null) {
                hinColorFillVieww.setColor(mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient());
                if (mEditBgTextBinding != null) {
                    if (!Utils.isSolidColor(mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient())) {
                        initEditGradient(mEditBgTextBinding.getRoot());
                    } else {
                        if (mEditBgTextBinding.getRoot().findViewById(R.id.layout_edit_gradient).getVisibility() == View.VISIBLE)
                            mEditBgTextBinding.getRoot().findViewById(R.id.layout_edit_gradient).setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * Set by the increment and decrement buttons so that the setProgress call they make passes the
     * fromUser filter in onProgressChanged; the listener resets it after handling the change.
     */
    private boolean isBtn;
    private LinearLayout layoutColor;
    private FillColor mFillColor;
    private ColorPicker.IPickColor iPickColorFill = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String Color) {
            // Replaces the color inside the entity's current FillColor object rather than creating
            // a new fill, then notifies the host before repainting the swatch.
            mShapesEntity.getShapesAttribues().getmFillColor().setColor_gradient(new Gradient(Color));
            update();
            hinColorFillVieww.setColor(Color);
            isShowDialog = false;
            if (mEditBgTextBinding.getRoot().findViewById(R.id.layout_edit_gradient).getVisibility() == View.VISIBLE)
                mEditBgTextBinding.getRoot().findViewById(R.id.layout_edit_gradient).setVisibility(View.GONE);
        }

        @Override
        public void onPickColor(Gradient gradient) {
            mShapesEntity.getShapesAttribues().getmFillColor().setColor_gradient(gradient);
            update();
            hinColorFillVieww.setColor(gradient);
            if (mEditBgTextBinding != null) {
                // If the row is hidden, initEditGradient reveals and wires it; otherwise it only
                // moves the seek bar to the new gradient's stored angle.
                initEditGradient(mEditBgTextBinding.getRoot());
            }

            isShowDialog = false;
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };

    private View.OnClickListener onClickListenerFill = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog) {
                isShowDialog = true;
                // The picker opens seeded with the current fill, or with white when the entity has
                // no fill.
                if (mShapesEntity.getShapesAttribues().getmFillColor() != null)
                    ColorPicker.show(getResources(), getActivity(), iPickColorFill, mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient());
                else
                    ColorPicker.show(getResources(), getActivity(), iPickColorFill,new Gradient("#FFFFFF"));
            }

        }
    };
    private View.OnClickListener onPickerFillListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mIImageSetup != null)
                mIImageSetup.onPickerColor(mShapesEntity, PickerColorType.FILL);
        }
    };
    private FragmentEditColorShapeBinding mEditBgTextBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mEditBgTextBinding = FragmentEditColorShapeBinding.inflate(inflater, container, false);
        View view = mEditBgTextBinding.getRoot();
        // All three constructor arguments are needed to bind controls; without them the inflated
        // layout is returned untouched.
        if (mShapesEntity != null && mIImageSetup != null && res != null) {
            layoutColor = view.findViewById(R.id.layout_color);
            hinColorFillVieww = (RoundRectView) view.findViewById(R.id.hint_color_fill);
            hinColorFillVieww.setOnClickListener(onClickListenerFill);


            mFillColor = mShapesEntity.getShapesAttribues().getmFillColor();

            CheckBox checkboxGradient = view.findViewById(R.id.checkbox_gradient);

            // setChecked runs before the listener is attached, so setting the initial state
            // neither writes to the entity nor notifies the host.
            checkboxGradient.setChecked(mFillColor != null);
            checkboxGradient.setText(res.getText(R.string.color));
            checkboxGradient.setTypeface(Common.getFontApp(getContext(), res));
            // Checking reuses the FillColor kept in mFillColor, or a new white one, so unchecking
            // and rechecking restores the earlier color. Unchecking sets the entity's fill to
            // null. Both paths toggle the color row and notify the host.
            checkboxGradient.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (mFillColor == null) {
                        mFillColor = new FillColor("#ffffff");
                    }
                    mShapesEntity.getShapesAttribues().setmFillColor(mFillColor);
                    layoutColor.setVisibility(View.VISIBLE);

                } else {
                    mShapesEntity.getShapesAttribues().setmFillColor(null);
                    layoutColor.setVisibility(View.GONE);
                }

                update();
            });

            // The box is checked only when mFillColor, read from the entity just above, is
            // non-null, so getmFillColor() in this branch returns an object.
            if (!checkboxGradient.isChecked()) {
                layoutColor.setVisibility(View.GONE);
            } else if (mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient() != null) {
                if (!Utils.isSolidColor(mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient())) {
                    initEditGradient(view);
                }
                hinColorFillVieww.setColor(mShapesEntity.getShapesAttribues().getmFillColor().getColor_gradient());

            }

            view.findViewById(R.id.picker_color_fill).setOnClickListener(onPickerFillListener);

        }
        return view;
    }

    private SeekBar seekBar;
    private TextView hintSize;

    /**
     * The row's visibility picks one of two paths: the first time it is revealed, the angle
     * controls are found and wired; after that, only the progress is synced. The angle is stored
     * as 0..1 and shown as 0..100, so 0.35 gives progress 35, and the int cast truncates 0.359 to
     * 35.
     */
    private void initEditGradient(View view) {
        if (view.findViewById(R.id.layout_edit_gradient).getVisibility() == View.VISIBLE) {
            // seekBar and hintSize are assigned only in the else branch, so a row that is already
            // visible but was never wired is left as it is.
            if (seekBar != null && hintSize != null) {
                int angle = (int) (mShapesEntity.getShapesAttribues().getmFillColor().getAngle() * 100);
                seekBar.setProgress(angle);
                hintSize.setText(String.valueOf(seekBar.getProgress()));
            }
        } else {

            view.findViewById(R.id.layout_edit_gradient).setVisibility(View.VISIBLE);
            hintSize = view.findViewById(R.id.status_size);
            seekBar = view.findViewById(R.id.seekbar_edit_gradient);
            seekBar.setMax(100);
            int angle = (int) (mShapesEntity.getShapesAttribues().getmFillColor().getAngle() * 100);
            seekBar.setProgress(angle);
            hintSize.setText(String.valueOf(seekBar.getProgress()));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // only react to user drags or the increment/decrement buttons
                    if (!fromUser && !isBtn) {
                        return;
                    }

                    // Exceptions thrown while writing the angle or notifying the host are caught
                    // and discarded after the label has already been updated.
                    try {
                        if (mShapesEntity != null) {
                            hintSize.setText(String.valueOf(progress));
                            isBtn = false;

                            // Maps progress back to the stored range, so dragging to 72 stores
                            // 0.72f.
                            mShapesEntity.getShapesAttribues().getmFillColor().setAngle(progress / 100f);
                            update();
                        }
                    } catch (Exception ignored) {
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
                public void onClick(View view) {
                    // The buttons step by one within 0..100 and set isBtn first, so the listener
                    // call that follows, with fromUser false, is accepted and then clears the
                    // flag.
                    if (seekBar.getProgress() < 100) {
                        isBtn = true;
                        seekBar.setProgress(seekBar.getProgress() + 1);
                    }
                }
            });

            view.findViewById(R.id.btn_decrement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (seekBar.getProgress() > 0) {
                        isBtn = true;
                        seekBar.setProgress(seekBar.getProgress() - 1);
                    }
                }
            });
        }

    }

    /**
     * Puts a solid color code on the swatch and hides the gradient row; it does not change the
     * entity itself.
     */
    public void updateViewColor(String colorCode) {
        if (hinColorFillVieww != null) {
            hinColorFillVieww.setColor(colorCode);
        }

        // mEditBgTextBinding is used without a null check, so this expects a live view that
        // onDestroyView has not released.
        if (mEditBgTextBinding.getRoot().findViewById(R.id.layout_edit_gradient).getVisibility() == View.VISIBLE)
            mEditBgTextBinding.getRoot().findViewById(R.id.layout_edit_gradient).setVisibility(View.GONE);
    }

    /**
     * Every edit in this panel ends here; without a callback or an entity the change stays local.
     */
    private void update() {
        if (mIImageSetup != null && mShapesEntity != null) {
            mIImageSetup.onUpdate(mShapesEntity, EntityAction.LAYER);
        }
    }

    @Override
    public void onDestroyView() {
        hinColorFillVieww = null;

        // Each adapter is cleared and its recycler view detached before the fields are nulled.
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
            // The root's child views are removed before the binding is released.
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
