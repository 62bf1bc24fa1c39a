/*
 * Lets the user pick a color gradient from a horizontal swatch list or a color-picker dialog, and
 * applies it to one of three targets: a text or social-label entity, a background, or an overlay.
 * A selection travels through iColorGradient or iPickColorGradient into currentGradient, then
 * through updateColor to whichever callback was supplied at construction. For background and
 * overlay use, a gradient tool panel edits the linear orientation or radial radius of
 * currentGradient in place. For entities, an edit panel instead sets the gradient angle in steps
 * of 11. One shared static instance is handed out until its view is destroyed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ColorAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentGradientColorBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.List;

/**
 * Which constructor ran decides the target: exactly one of mITextCallback, mIOverlayColor or
 * mIBackgroundCallback is set per instance, and updateColor notifies every one that is non-null.
 */
public class GradientColorFragment extends Fragment {
    private List<Gradient> gradientList;
    private RecyclerView recyclerView;
    /**
     * Upper and lower bounds checked by the increment and decrement buttons of the entity angle
     * panel.
     */
    private final static int LIMIT_INCREMENT_MAX = 50;
    private final static int LIMIT_INCREMENT_MIN = 0;
    private TextEntity mTextEntity;
    private SocialLabelEntity socialLabelEntity;
    private BackgroundFragment.IBackgroundCallback mIBackgroundCallback;
    private ImageView btnLinear, btnRadial;
    /**
     * Mirrors currentGradient's type (true for type 0, linear) so the type buttons only react when
     * switching to the other type.
     */
    boolean isLinear = true;
    private TextFragment.ITextCallback mITextCallback;
    private OverlayFragment.IOverlayColor mIOverlayColor;
    private SeekBar seekBar;
    /**
     * Set while the picker dialog is open so repeated taps on the add button open it only once.
     */
    private boolean isShowDialog;
    private View view;
    /**
     * Passed to the adapter as its starting selection.
     */
    int initialSelected = 0;
    private ColorAdabters colorAdabters;
    private Resources resources;
    private FragmentGradientColorBinding mFragmentGradientColorBinding;
    private Gradient currentGradient;
    /**
     * When true, the gradient tool seek bar applies its value only when a drag ends rather than on
     * every progress change.
     */
    private boolean isEffect;
    /**
     * Shared instance returned by every getInstance overload; cleared in onDestroyView.
     */
    static GradientColorFragment instance;

    /**
     * Returns the existing instance whatever the arguments, so the first caller's resources,
     * callback and entity stay in use until onDestroyView resets the instance.
     */
    public static synchronized GradientColorFragment getInstance(Resources resources, TextFragment.ITextCallback iTextCallback, MotionEntity entity) {
        if (instance == null) {
            instance = new GradientColorFragment(resources, iTextCallback, entity);
        }
        return instance;
    }

    /**
     * Like the other overloads, builds a new fragment only when no instance exists; otherwise the
     * given overlay callback is ignored.
     */
    public static synchronized GradientColorFragment getInstance(Resources resources, OverlayFragment.IOverlayColor iOverlayColor) {
        if (instance == null) {
            instance = new GradientColorFragment(resources, iOverlayColor);
        }
        return instance;
    }

    /**
     * Background variant; isBg is stored as isEffect, so the seek bar applies changes on drag
     * release only when it is true.
     */
    public static synchronized GradientColorFragment getInstance(boolean isBg, Resources resources, BackgroundFragment.IBackgroundCallback iBackgroundCallback, Gradient currentGradient) {
        if (instance == null) {
            instance = new GradientColorFragment(isBg, resources, iBackgroundCallback, currentGradient);
        }
        return instance;
    }

    /**
     * Leaves resources null, which makes onCreateView return the inflated layout without wiring
     * any controls.
     */
    public GradientColorFragment() {
    }


    public GradientColorFragment(boolean isEffect, Resources resources, BackgroundFragment.IBackgroundCallback iBackgroundCallback, Gradient currentGradient) {
        this.mIBackgroundCallback = iBackgroundCallback;
        this.currentGradient = currentGradient;
        this.resources = resources;
        this.isEffect = isEffect;
    }

    public GradientColorFragment(Resources resources, OverlayFragment.IOverlayColor iOverlayColor) {
        mIOverlayColor = iOverlayColor;
        this.resources = resources;
    }

    /**
     * Starts from the entity's current font gradient, if it has one, so the tool panels open on
     * that gradient; otherwise currentGradient stays null.
     */
    public GradientColorFragment(Resources resources, TextFragment.ITextCallback iTextCallback, MotionEntity motionEntity) {
        mITextCallback = iTextCallback;
        if (motionEntity instanceof TextEntity)
            mTextEntity = (TextEntity) motionEntity;
        if (motionEntity instanceof SocialLabelEntity)
            socialLabelEntity = (SocialLabelEntity) motionEntity;
        this.resources = resources;
        if (mTextEntity != null) {
            if (mTextEntity.getLayer().getFont().getGradient() != null)
                currentGradient = mTextEntity.getLayer().getFont().getGradient();
        }
        if (socialLabelEntity != null) {
            if (socialLabelEntity.getLayer().getFont().getGradient() != null)
                currentGradient = socialLabelEntity.getLayer().getFont().getGradient();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Retargets the fragment to another entity. Both entity fields are reset first so switching
     * between a text and a social label leaves no stale reference, and currentGradient is kept if
     * the new entity has no gradient.
     */
    public void updateEntity(MotionEntity entity) {
        if (entity instanceof TextEntity)
            mTextEntity = (TextEntity) entity;
        else
            mTextEntity = null;
        if (entity instanceof SocialLabelEntity)
            socialLabelEntity = (SocialLabelEntity) entity;
        else
            socialLabelEntity = null;
        if (mTextEntity != null) {
            if (mTextEntity.getLayer().getFont().getGradient() != null)
                currentGradient = mTextEntity.getLayer().getFont().getGradient();
        }
        if (socialLabelEntity != null) {
            if (socialLabelEntity.getLayer().getFont().getGradient() != null)
                currentGradient = socialLabelEntity.getLayer().getFont().getGradient();
        }
        // A gradient shows the angle panel (or resyncs it if already shown); a solid color hides
        // it.
        if (view != null) {
            if (!Utils.isSolidColor(currentGradient))
                iniToolEditText(view);
            else if (view.findViewById(R.id.layout_edit_gradient).getVisibility() == View.VISIBLE)
                view.findViewById(R.id.layout_edit_gradient).setVisibility(View.GONE);
        }
        colorAdabters.resetColor(currentGradient);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentGradientColorBinding = FragmentGradientColorBinding.inflate(inflater, container, false);
        view = mFragmentGradientColorBinding.getRoot();
        // Without resources the fragment was not built through a configuring constructor, so no
        // list or tools are set up.
        if (resources == null) return view;
        // Exceptions during setup are swallowed, so the view is still returned even if wiring
        // stops partway.
        try {
            recyclerView = view.findViewById(R.id.rv_color);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // The adapter reports taps through iColorGradient, which becomes currentGradient and
            // is passed to updateColor.
            gradientList = Common.getListGradientColor();
            colorAdabters = new ColorAdabters(initialSelected, iColorGradient, gradientList);
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(colorAdabters);
            // The gradient tool panel is shown only for background or overlay use with a known
            // gradient; entity targets get the angle panel instead.
            if (currentGradient != null && mTextEntity == null && socialLabelEntity == null) {
                view.findViewById(R.id.layout_tool_gradient).setVisibility(View.VISIBLE);
                initToolGradient();
                if (currentGradient != null && mIBackgroundCallback != null) {
                    // Restores the swatch position saved by updateColor, so the background list
                    // reopens on the last chosen swatch.
                    int pos = ActPreferences.getPosBgRv(getContext());
                    colorAdabters.setSelected(pos);
                }
                // Scrolls so a few preceding swatches stay visible, e.g. selected 10 scrolls to
                // position 7; selections 0 to 3 need no scroll.
                if (colorAdabters.getSelected() > 3)
                    recyclerView.scrollToPosition(colorAdabters.getSelected() - 3);
            } else {
                if (mTextEntity != null && !Utils.isSolidColor(mTextEntity.getLayer().getFont().getGradient())) {
                    iniToolEditText(view);
                }
                if (socialLabelEntity != null && !Utils.isSolidColor(socialLabelEntity.getLayer().getFont().getGradient())) {
                    iniToolEditText(view);
                }
            }
            view.findViewById(R.id.add_color_gradient).setOnClickListener(onClickListener);
        } catch (Exception ignored) {
        }
        return view;
    }

    /**
     * Two modes: if the edit panel is already visible it only resyncs the seek bar with the
     * entity's angle; otherwise it shows the panel, looks up its views and attaches listeners
     * once.
     */
    private void iniToolEditText(View view) {
        if (view.findViewById(R.id.layout_edit_gradient).getVisibility() == View.VISIBLE) {
            if (seekBar != null && hintSize != null) {
                int size = 0;
                if (mTextEntity != null) {
                    // The stored angle maps back to seek bar steps by dividing by 11, e.g. angle
                    // 220 gives progress 20; the text entity is checked before the social label.
                    if (mTextEntity.getLayer().getAngleGradient() != 0)
                        size = mTextEntity.getLayer().getAngleGradient() / 11;
                } else if (socialLabelEntity != null) {
                    if (socialLabelEntity.getLayer().getAngleGradient() != 0)
                        size = socialLabelEntity.getLayer().getAngleGradient() / 11;
                }
                // Programmatic setProgress does not apply the angle, because the listener ignores
                // changes that are neither from the user nor flagged by isBtn.
                seekBar.setProgress(size);
                hintSize.setText(String.valueOf(seekBar.getProgress()));
            }
        } else {
            view.findViewById(R.id.layout_edit_gradient).setVisibility(View.VISIBLE);
            seekBar = view.findViewById(R.id.seekbar_edit_gradient);
            hintSize = view.findViewById(R.id.status_size);
            // 32 steps of 11 give angles from 0 to 352.
            seekBar.setMax(32);
            int size = 0;
            if (mTextEntity != null) {
                if (mTextEntity.getLayer().getAngleGradient() != 0)
                    size = mTextEntity.getLayer().getAngleGradient() / 11;
            } else if (socialLabelEntity != null) {
                if (socialLabelEntity.getLayer().getAngleGradient() != 0)
                    size = socialLabelEntity.getLayer().getAngleGradient() / 11;
            }
            seekBar.setProgress(size);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // isBtn marks progress changes made by the increment and decrement buttons so
                    // they are applied like user drags; it is cleared again right away.
                    if (!fromUser && !isBtn) return;
                    isBtn = false;
                    if (mTextEntity != null) {
                        hintSize.setText(String.valueOf(progress));
                        // Progress is scaled back to an angle, e.g. progress 5 becomes 55; the
                        // text entity goes through addAngle while the social label sets the layer
                        // angle directly.
                        mTextEntity.addAngle(progress * 11);
                        mTextEntity.updateEntity();
                        mITextCallback.onUpdate(mTextEntity, EntityAction.COLOR_TEXT);
                    }
                    if (socialLabelEntity != null) {
                        hintSize.setText(String.valueOf(progress));
                        socialLabelEntity.getLayer().setAngleGradient(progress * 11);
                        socialLabelEntity.updateEntity();
                        mITextCallback.onUpdate(socialLabelEntity, EntityAction.COLOR_TEXT);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            hintSize.setText(String.valueOf(seekBar.getProgress()));
            view.findViewById(R.id.btn_increment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isBtn is raised only around this setProgress call so exactly the change it
                    // triggers gets applied.
                    if (seekBar.getProgress() < LIMIT_INCREMENT_MAX) {
                        isBtn = true;
                        seekBar.setProgress(seekBar.getProgress() + 1);
                        isBtn = false;
                    }
                }
            });
            view.findViewById(R.id.btn_decrement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (seekBar.getProgress() > LIMIT_INCREMENT_MIN) {
                        isBtn = true;
                        seekBar.setProgress(seekBar.getProgress() - 1);
                        isBtn = false;
                    }
                }
            });
        }
    }

    /**
     * Sets up the background or overlay tool panel. The seek bar has two meanings: for type 0
     * (linear) it holds orientation 0 to 7, for type 1 (radial) it holds radius times 100.
     */
    private void initToolGradient() {
        seekBar = view.findViewById(R.id.seekbar_color_gradient);
        btnLinear = view.findViewById(R.id.btn_add_linear_type);
        btnRadial = view.findViewById(R.id.btn_add_radius_type);
        if (currentGradient.getGradientType() == 0) {
            seekBar.setMax(7);
            seekBar.setProgress(currentGradient.getOrientation());
            isLinear = true;
        } else {
            isLinear = false;
            seekBar.setMax(100);
            // Radius is a fraction, e.g. 0.35 shows as progress 35.
            seekBar.setProgress((int) (currentGradient.getRadius() * 100));
        }
        updateBtnColor();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Live updates are skipped in effect mode; there onStopTrackingTouch applies the
                // value once the drag ends.
                if (isEffect || currentGradient == null) return;
                if (currentGradient.getGradientType() == 1) {
                    // Progress 0 is raised to a radius of 0.01, so the radius is never zero;
                    // progress 50 gives 0.5.
                    float radius = (float) seekBar.getProgress() / 100;
                    if (radius == 0f) {
                        radius = 0.01f;
                    }
                    // Skips updateColor when the value is unchanged, which also stops the
                    // programmatic setProgress calls in the type buttons from applying twice.
                    if (radius == currentGradient.getRadius())
                        return;
                    currentGradient.setRadius(radius);
                    updateColor(currentGradient);
                } else if (currentGradient.getGradientType() == 0) {
                    if (currentGradient.getOrientation() == seekBar.getProgress())
                        return;
                    currentGradient.setOrientation(seekBar.getProgress());
                    updateColor(currentGradient);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Mirror of onProgressChanged for effect mode: the value is applied only at the
                // end of a drag, so the seek bar cannot be used while isEffect is false here.
                if (!isEffect || currentGradient == null) return;
                if (currentGradient.getGradientType() == 1) {
                    float radius = (float) seekBar.getProgress() / 100;
                    if (radius == 0f) {
                        radius = 0.01f;
                    }
                    if (radius == currentGradient.getRadius())
                        return;
                    currentGradient.setRadius(radius);
                    updateColor(currentGradient);
                } else if (currentGradient.getGradientType() == 0) {
                    if (currentGradient.getOrientation() == seekBar.getProgress())
                        return;
                    currentGradient.setOrientation(seekBar.getProgress());
                    updateColor(currentGradient);
                }
            }
        });
        btnLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLinear) {
                    if (currentGradient == null) return;
                    isLinear = true;
                    updateBtnColor();
                    // The type is changed before setProgress so the listener sees type 0 with an
                    // equal orientation and returns early; updateColor then runs once below.
                    currentGradient.setGradientType(0);
                    seekBar.setProgress(currentGradient.getOrientation());
                    // The orientation is at most 7, so setting progress while the max is still 100
                    // leaves it unchanged after setMax(7).
                    seekBar.setMax(7);
                    updateColor(currentGradient);
                }
            }
        });
        btnRadial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLinear) {
                    if (currentGradient == null) return;
                    isLinear = false;
                    updateBtnColor();
                    // setMax calls the listener too, so it runs while the type is still linear.
                    seekBar.setMax(100);
                    currentGradient.setGradientType(1);
                    // A gradient that has never been radial gets a 0.5 radius, i.e. a mid-track
                    // progress of 50.
                    if (currentGradient.getRadius() == 0f) {
                        currentGradient.setRadius(0.5f);
                    }
                    seekBar.setProgress((int) (currentGradient.getRadius() * 100));
                    updateColor(currentGradient);
                }
            }
        });
    }

    /**
     * Highlights whichever type button matches isLinear.
     */
    private void updateBtnColor() {
        if (isLinear) {
            btnLinear.setBackgroundResource(R.drawable.drawable_selected);
            btnRadial.setBackgroundResource(R.drawable.drawable_unselected);
        } else {
            btnLinear.setBackgroundResource(R.drawable.drawable_unselected);
            btnRadial.setBackgroundResource(R.drawable.drawable_selected);
        }
    }


    /**
     * Handles a swatch tap. The new gradient takes over the radius, type and orientation of the
     * current one so shape settings persist across colors, then the matching tool panel is shown
     * if still hidden.
     */
    private ColorAdabters.IColorGradient iColorGradient = new ColorAdabters.IColorGradient() {
        @Override
        public void addGradient(Gradient gradient) {
            // Compares by reference, so tapping the already current gradient does nothing.
            if (currentGradient == gradient) return;
            if (currentGradient != null) {
                gradient.setRadius(currentGradient.getRadius());
                gradient.setGradientType(currentGradient.getGradientType());
                gradient.setOrientation(currentGradient.getOrientation());
            }
            currentGradient = gradient;
            if (view.findViewById(R.id.layout_tool_gradient).getVisibility() == View.GONE
                    && mTextEntity == null && socialLabelEntity == null) {
                view.findViewById(R.id.layout_tool_gradient).setVisibility(View.VISIBLE);
                initToolGradient();
            } else if (view.findViewById(R.id.layout_edit_gradient).getVisibility() == View.GONE
                    && (mTextEntity != null || socialLabelEntity != null)) {
                iniToolEditText(view);
            }
            updateColor(gradient);
            scrollToSelectedPosition();
        }
    };

    /**
     * Handles a result from the color-picker dialog the same way as a swatch tap, then asks the
     * adapter to match its selection to the picked gradient.
     */
    private ColorPicker.IPickColorGradient iPickColorGradient = new ColorPicker.IPickColorGradient() {
        @Override
        public void onPickColor(Gradient gradient) {
            // Cleared before the identity check so the add button works again even when the same
            // gradient comes back.
            isShowDialog = false;
            if (currentGradient == gradient) return;
            if (currentGradient != null) {

                gradient.setRadius(currentGradient.getRadius());
                gradient.setGradientType(currentGradient.getGradientType());
                gradient.setOrientation(currentGradient.getOrientation());
            }
            currentGradient = gradient;
            if (view.findViewById(R.id.layout_tool_gradient).getVisibility() == View.GONE
                    && mTextEntity == null && socialLabelEntity == null) {
                view.findViewById(R.id.layout_tool_gradient).setVisibility(View.VISIBLE);
                initToolGradient();
            } else if (view.findViewById(R.id.layout_edit_gradient).getVisibility() == View.GONE
                    && (mTextEntity != null || socialLabelEntity != null)) {
                iniToolEditText(view);
            }
            updateColor(gradient);
            if (colorAdabters != null) {
                colorAdabters.resetColor(gradient);
            }
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };


    /**
     * Centers the selected swatch roughly: on a 1080 px wide list the item is placed 490 px from
     * the left edge.
     */
    private void scrollToSelectedPosition() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //Scroll to the selected position
        if (linearLayoutManager != null)
            linearLayoutManager.scrollToPositionWithOffset(colorAdabters.getSelected(), recyclerView.getWidth() / 2 - 50);
    }

    /**
     * Sends the gradient to every target callback that is set. An entity that already holds this
     * exact gradient object returns from the whole method, so the background and overlay callbacks
     * are skipped too.
     */
    private void updateColor(Gradient gradient) {
        if (mITextCallback != null) {
            if (mTextEntity != null) {
                if (mTextEntity.getGradientColor() == gradient)
                    return;
                mTextEntity.addColor(getContext(), gradient);
                mTextEntity.updateEntity();
                mITextCallback.onUpdate(mTextEntity, EntityAction.COLOR_TEXT);
            }
            if (socialLabelEntity != null) {
                if (socialLabelEntity.getGradientColor() == gradient)
                    return;
                socialLabelEntity.addColor(gradient);
                socialLabelEntity.updateEntity();
                mITextCallback.onUpdate(socialLabelEntity, EntityAction.COLOR_TEXT);
            }
        }
        if (mIBackgroundCallback != null) {
            // Position 0 is not saved, so the preference keeps the last non-zero choice.
            if (colorAdabters != null && colorAdabters.getSelected() != 0)
                ActPreferences.setPosBgRv(getContext(), colorAdabters.getSelected());
            mIBackgroundCallback.onChangeBgColor(gradient);
        }
        if (mIOverlayColor != null) {
            mIOverlayColor.addColor(gradient);
        }
    }

    /**
     * Opens the gradient picker on currentGradient; results arrive in iPickColorGradient.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog) {
                isShowDialog = true;
                ColorPicker.showGradient(resources, getActivity(), iPickColorGradient, currentGradient, false);
            }
        }
    };
    private boolean isBtn;
    private TextView hintSize;

    /**
     * Drops callbacks, entities, adapter, list and view so nothing holds them after the view is
     * gone, and resets instance so the next getInstance call builds a new fragment.
     */
    @Override
    public void onDestroyView() {
        mITextCallback = null;
        mTextEntity = null;
        mIOverlayColor = null;
        socialLabelEntity = null;
        mIBackgroundCallback = null;
        onClickListener = null;
        iColorGradient = null;
        if (colorAdabters != null) {
            colorAdabters.clear();
            colorAdabters = null;
        }
        if (gradientList != null) {
            gradientList.clear();
            gradientList = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (mFragmentGradientColorBinding != null) {
            if (view != null) {
                mFragmentGradientColorBinding.getRoot().removeView(view);
                view = null;
            }
            mFragmentGradientColorBinding = null;
        }
        iPickColorGradient = null;
        instance = null;
        super.onDestroyView();
    }
}
