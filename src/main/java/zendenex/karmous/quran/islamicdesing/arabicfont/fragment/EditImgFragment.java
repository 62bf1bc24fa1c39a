/*
 * Shows size and corner-rounding controls for one selected entity, which is either an ImageEntity
 * or a ShapesEntity, and sends every change back through the IImageSetup callbacks. The size
 * slider maps progress to layer scale with a factor of 130. The round slider maps progress divided
 * by 100 to the layer's round value. update() retargets an existing fragment to another entity and
 * shows or hides the image-only controls. getInstance keeps one fragment in a static field, which
 * onDestroyView clears. A round change rebuilds the image on a worker thread and reports the
 * result on the UI thread.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditImgBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;

public class EditImgFragment extends Fragment {
    /**
     * Entity being edited. update() replaces it, and both slider listeners read it at event time,
     * so they always act on the latest target.
     */
    private MotionEntity mMotionEntity;
    private ImageSettupFragment.IImageSetup mIImageSetup;
    /**
     * Returned by getInstance and cleared in onDestroyView, so the next getInstance after the view
     * is destroyed builds a fresh fragment.
     */
    public static EditImgFragment instance;
    private Resources resources;
    private FragmentEditImgBinding mEditImgBinding;
    /**
     * Assigned only when the target is an ImageEntity. The round listener and updateImage use it,
     * so after a switch to a shape it still points at the last image.
     */
    private ImageEntity imageEntity;
    /**
     * roundImage is null while a shape is shown. update() reads that null as the signal to show
     * and rewire the round controls again.
     */
    private SeekBar seekBarSize, roundImage;
    /**
     * True when the image has an outline of width above zero. It decides whether updateImage shows
     * the progress indicator.
     */
    private boolean isOutline;
    /**
     * Baseline scales, captured in onCreateView and by updateScale. The size slider adds its
     * offset to these instead of to the live layer values.
     */
    private float scaleX;
    private float scaleY;

    public EditImgFragment(){

    }

    /**
     * When a cached fragment exists, its own entity and callback are kept and the arguments are
     * ignored. Callers then retarget it with update().
     */
    public static synchronized EditImgFragment getInstance(Resources resources, MotionEntity motionEntity, ImageSettupFragment.IImageSetup iImageSetup) {

        if (instance == null) {
            instance = new EditImgFragment(resources,motionEntity,iImageSetup);
        }
        return instance;
    }

    /**
     * The no-argument constructor leaves these fields null, and onCreateView then returns the
     * inflated layout without labels or listeners.
     */
    public EditImgFragment(Resources resources, MotionEntity motionEntity, ImageSettupFragment.IImageSetup iImageSetup) {
        this.mMotionEntity = motionEntity;
        this.mIImageSetup = iImageSetup;
        this.resources = resources;
    }

    /**
     * updateRound ends up true when switching between shape and image in either direction, or from
     * image to image. Shape to shape, or a first entity when none was set, leaves it false.
     */
    public void update(MotionEntity mMotionEntity) {
        boolean updateRound = this.mMotionEntity instanceof ShapesEntity && mMotionEntity instanceof ImageEntity;
        if (this.mMotionEntity instanceof ImageEntity && mMotionEntity instanceof ShapesEntity)
            updateRound = true;

        if (mMotionEntity instanceof ImageEntity) {
            if (this.mMotionEntity instanceof ImageEntity)
                updateRound = true;
            imageEntity = (ImageEntity) mMotionEntity;
            isOutline = imageEntity.getOutline() != null && imageEntity.getOutline().getWidth() > 0;
        } else {
            isOutline = false;
        }

        // The entity and baselines are stored before the view check, so an onCreateView that runs
        // later builds its controls from them.
        this.mMotionEntity = mMotionEntity;
        updateScale();

        // Without a view, only the stored state changes.
        if (mEditImgBinding == null)
            return;

        // The smaller scale drives the slider: scales 1.2 and 0.8 give progress 104. This
        // setProgress is not from the user, so the size listener ignores it.
        int progressScaleX = (int) (Math.min(this.mMotionEntity.getLayer().getScaleX(), this.mMotionEntity.getLayer().getScaleY()) * 130f);

        seekBarSize.setProgress(progressScaleX);


        // Change Round
        if (this.mMotionEntity instanceof ImageEntity && roundImage != null) {

            // A round value of 0.25 gives progress 25. The bar's max of 50 caps what it can show.
            int value = (int) (100 * this.mMotionEntity.getLayer().getRound_value());
            if (value != roundImage.getProgress())
                roundImage.setProgress(value);
        }


        if (updateRound) {

            View view = mEditImgBinding.getRoot();

            // A shape has no rounding or image actions. Nulling roundImage makes a later switch
            // back to an image re-show and rewire the round controls.
            if (this.mMotionEntity instanceof ShapesEntity) {

                roundImage = null;

                view.findViewById(R.id.tv_round).setVisibility(View.GONE);
                view.findViewById(R.id.seekbar_round).setVisibility(View.GONE);
                view.findViewById(R.id.btn_change_image).setVisibility(View.GONE);
                view.findViewById(R.id.btn_cut_image).setVisibility(View.GONE);
                view.findViewById(R.id.btn_edit_image).setVisibility(View.GONE);
                view.findViewById(R.id.line_round).setVisibility(View.GONE);


            } else {

                // Cut and edit are offered only for images that do not come from assets.
                if (imageEntity.isFromAsset()) {
                    view.findViewById(R.id.btn_cut_image).setVisibility(View.GONE);
                    view.findViewById(R.id.btn_edit_image).setVisibility(View.GONE);

                } else {
                    view.findViewById(R.id.btn_cut_image).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.btn_edit_image).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.btn_cut_image).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mIImageSetup != null) {
                                mIImageSetup.onCutImg();
                            }
                        }
                    });
                }

                // A null roundImage here means a shape was shown before. The round controls are
                // made visible again, and a 0..50 range is set, matching round values 0 to 0.5.
                if (roundImage == null) {
                    view.findViewById(R.id.tv_round).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.seekbar_round).setVisibility(View.VISIBLE);
                    roundImage = (SeekBar) view.findViewById(R.id.seekbar_round);
                    roundImage.setMax(50);


                    roundImage.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                            if (mIImageSetup != null) {
                                // The round value is written only when the thumb is released:
                                // progress 30 stores 0.3, and then the image is rebuilt.
                                imageEntity.getLayer().setRound_value(seekBar.getProgress() / 100f);

                                updateImage();
                            }
                        }
                    });


                    if(!imageEntity.isFromAsset()) {
                        view.findViewById(R.id.btn_cut_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mIImageSetup != null) {
                                    mIImageSetup.onCutImg();
                                }
                            }
                        });

                        view.findViewById(R.id.btn_change_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mIImageSetup != null) {
                                    mIImageSetup.onChangeImg();
                                }
                            }
                        });
                    }else{
                        view.findViewById(R.id.btn_cut_image).setVisibility(View.GONE);
                        view.findViewById(R.id.btn_change_image).setVisibility(View.GONE);
                        view.findViewById(R.id.btn_edit_image).setVisibility(View.GONE);
                    }
                    // The change button ends up hidden on this path whatever the image's source.
                    view.findViewById(R.id.btn_change_image).setVisibility(View.GONE);
                }

                int value = (int) (100 * this.mMotionEntity.getLayer().getRound_value());
                if (value != roundImage.getProgress())
                    roundImage.setProgress(value);
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching it, because the fragment manager adds the
        // returned root to the container.
        mEditImgBinding = FragmentEditImgBinding.inflate(inflater, container, false);
        View view = mEditImgBinding.getRoot();

        // Both checks cover a fragment built with the no-argument constructor.
        if (mMotionEntity == null)
            return view;

        if (resources == null)
            return view;

        updateView(view);


        this.seekBarSize = view.findViewById(R.id.seekbar_size);
        // A max of 300 allows a smaller-axis scale of up to 300 / 130, about 2.31.
        seekBarSize.setMax(300);

        scaleX = mMotionEntity.getLayer().getScaleX();
        scaleY = mMotionEntity.getLayer().getScaleY();

        float min = Math.min(scaleX, scaleY);

        int progressScale = (int) (130f * (min));

        seekBarSize.setProgress(progressScale);

        // Single-element arrays let the anonymous listener write values it captures as final.
        final float[] diff = {0};
        final float[] factorScale = {0};
        final float[] sx = {0};
        final float[] sy = {0};


        seekBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // b is the fromUser flag, so progress set in code, as in update(), does not
                // rescale the entity.
                if (mIImageSetup != null && b) {

                    factorScale[0] = (seekBar.getProgress() / 130f);

                    // Progress 6 or less gives a factor below 0.05 (6 / 130 is about 0.046) and is
                    // ignored, which keeps the entity from shrinking to nothing.
                    if (factorScale[0] < 0.05f)
                        return;

                    // The factor is compared with the live scaleX, not the baseline.
                    if (factorScale[0] == mMotionEntity.getLayer().getScaleX())
                        return;
                    // The offset is measured from the smaller baseline scale, which update() and
                    // updateScale() reload.
                    // Adding the same offset to both axes keeps their gap. With scaleX 1.2, scaleY
                    // 0.8 and the slider at 130, factor is 1.0, diff is 0.2, and the new scales
                    // are 1.4 and 1.0.
                    diff[0] = factorScale[0] - Math.min(scaleX, scaleY);

                    sx[0] = scaleX + diff[0];
                    // A negative scale on either axis aborts the step without changing the layer.
                    if (sx[0] < 0) return;

                    sy[0] = scaleY + diff[0];

                    if (sy[0] < 0) return;

                    mMotionEntity.getLayer().setScaleX(sx[0]);
                    mMotionEntity.getLayer().setScaleY(sy[0]);

                    // During a drag each step is reported with a null action. The release below
                    // reports EntityAction.LAYER once.
                    mIImageSetup.onUpdate(mMotionEntity, null);
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIImageSetup.onUpdate(mMotionEntity, EntityAction.LAYER);
            }
        });


        if (mMotionEntity instanceof ShapesEntity) {

            view.findViewById(R.id.tv_round).setVisibility(View.GONE);
            view.findViewById(R.id.seekbar_round).setVisibility(View.GONE);
            view.findViewById(R.id.btn_change_image).setVisibility(View.GONE);
            view.findViewById(R.id.btn_cut_image).setVisibility(View.GONE);
            view.findViewById(R.id.btn_edit_image).setVisibility(View.GONE);
            view.findViewById(R.id.line_round).setVisibility(View.GONE);

        } else {
            // Any entity that is not a shape is cast to ImageEntity here.
            this.imageEntity = (ImageEntity) mMotionEntity;

            isOutline = (imageEntity.getOutline() != null && imageEntity.getOutline().getWidth() > 0);

            // Progress 0..50 maps to round values 0 to 0.5.
            roundImage = (SeekBar) view.findViewById(R.id.seekbar_round);
            roundImage.setMax(50);

            int value = (int) (100 * this.mMotionEntity.getLayer().getRound_value());
            roundImage.setProgress(value);

            roundImage.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                    if (mIImageSetup != null) {
                        imageEntity.getLayer().setRound_value(seekBar.getProgress() / 100f);

                        updateImage();
                    }
                }
            });


            // The change button is hidden for every image, even though a listener may be attached
            // to it below.
            view.findViewById(R.id.btn_change_image).setVisibility(View.GONE);

            if(!imageEntity.isFromAsset()) {
                view.findViewById(R.id.btn_cut_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIImageSetup != null) {
                            mIImageSetup.onCutImg();
                        }
                    }
                });

                view.findViewById(R.id.btn_change_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIImageSetup != null) {
                            mIImageSetup.onChangeImg();
                        }
                    }
                });
            }else{
                view.findViewById(R.id.btn_cut_image).setVisibility(View.GONE);
                view.findViewById(R.id.btn_change_image).setVisibility(View.GONE);
                view.findViewById(R.id.btn_edit_image).setVisibility(View.GONE);
            }


        }

        // This listener is attached in every case, including when the button was hidden above.
        view.findViewById(R.id.btn_edit_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIImageSetup != null) {
                    mIImageSetup.onEditImg();
                }
            }
        });


        return view;
    }

    /**
     * The border is cleared and onGoneSelected is sent only while a border is shown, so repeated
     * calls notify once.
     */
    private void unselectEntity() {
        if (mIImageSetup != null && mMotionEntity != null && mMotionEntity.isShowBorder()) {

            mMotionEntity.setShowBorder(false);
            mIImageSetup.onGoneSelected();
        }
    }


    /**
     * Reloads the baseline scales. It should be called after the entity's scale changes elsewhere,
     * so the next slider move offsets from the current size.
     */
    public void updateScale(){
        if(mMotionEntity == null) return;

        scaleX = mMotionEntity.getLayer().getScaleX();
        scaleY = mMotionEntity.getLayer().getScaleY();
    }

    /**
     * Progress is shown only when the image has an outline. It is hidden again on the UI thread
     * after the rebuild, whenever the fragment is still attached.
     */
    private void updateImage() {
        if (mIImageSetup != null) {

            // Progress is shown before the rebuild starts.
            if (isOutline)
                mIImageSetup.onProgress(true);

            unselectEntity();

            // updateEntity runs off the UI thread, and the callbacks are posted back with
            // runOnUiThread because they touch views.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    imageEntity.updateEntity();

                    FragmentActivity activity = getActivity();
                    // A detached fragment has no activity, so neither onUpdate nor
                    // onProgress(false) is sent.
                    if (activity == null)
                        return;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIImageSetup.onUpdate(imageEntity, EntityAction.COLOR_OUTLINE_IMG);
                            mIImageSetup.onProgress(false);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Labels come from the Resources passed at construction, not from the fragment's own context.
     */
    private void updateView(View view) {

        AppCompatButton btnChangeImg =  view.findViewById(R.id.btn_change_image);
        AppCompatButton btnCutImg =  view.findViewById(R.id.btn_cut_image);
        AppCompatButton btnEditImg =  view.findViewById(R.id.btn_edit_image);

        btnCutImg.setText(resources.getString(R.string.cut_out));
        btnEditImg.setText(resources.getString(R.string.edit));
        btnChangeImg.setText(resources.getString(R.string.change));

        TextView tvRound = (TextView) view.findViewById(R.id.tv_round);
        TextView tvSize = (TextView) view.findViewById(R.id.tv_size);

        tvRound.setText(resources.getString(R.string.round));
        tvSize.setText(resources.getString(R.string.size));
    }

    @Override
    public void onDestroyView() {
        // Clearing the static reference lets getInstance build a new fragment. The root's children
        // are removed before the binding is dropped.
        instance = null;
        if (mEditImgBinding != null) {
            mEditImgBinding.getRoot().removeAllViews();

            mEditImgBinding = null;
        }

        super.onDestroyView();
    }
}
