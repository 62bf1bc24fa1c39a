/*
 * Edits the border of one image or shape entity: a checkbox attaches or removes the border, a seek
 * bar sets its width, a horizontal list picks its type and a swatch opens a colour picker. Every
 * edit writes into the entity's BorderImg. Then updateImage or updateShape re-renders the entity
 * on a worker thread and reports it back through the IImageSetup callback on the UI thread. The
 * borderImg field caches the last border, so switching the border off and on again restores it.
 * getInstance hands out one shared instance, and onDestroyView drops it along with the entity, the
 * callback and the listeners.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.BorderTypeAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BorderImgType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentBorderImageBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BorderImg;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BorderTypeImg;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;

import java.util.ArrayList;
import java.util.List;

public class BorderImageFragment extends Fragment {
    /**
     * Shared instance handed out by getInstance; onDestroyView resets it to null, so the next call
     * builds a fresh fragment with the new arguments.
     */
    public static BorderImageFragment instance ;
    /**
     * Set by the constructor and by updateEntity according to the entity's runtime type; the
     * handlers below act on whichever of the two fields is non-null.
     */
    private ImageEntity mImageEntity;
    private ShapesEntity mShapesEntity;
    /**
     * True while a colour picker opened from the swatch is showing, so repeated taps don't open
     * another; a pick or a cancel clears it.
     */
    private boolean isShowDialog;
    private Resources resources;
    /**
     * Last border read from or attached to the entity; it is kept after the border is switched
     * off, so switching it back on reattaches the same width, colour and type.
     */
    private BorderImg borderImg;
    private BorderTypeAdabters adabters;

    private CheckBox switch_outline;
    private SeekBar seekBarOutline;

    /**
     * Type given to a newly created default border; replaced by the type last picked in the list,
     * or set to GRID when the list opens with no border.
     */
    private BorderImgType borderTypeImg = BorderImgType.OUTLINE;
    /**
     * Index into getList, where position 2 is GRID.
     */
    private static final int DEFAULT_SELECTED = 2;
    private RoundRectView hint_color_outline;
    private ImageSettupFragment.IImageSetup mIImageSetup;

    private FragmentBorderImageBinding mBorderImageBinding;
    private RecyclerView recyclerView;

    public BorderImageFragment() {

    }

    /**
     * Returns the existing instance when there is one, so the arguments take effect only on the
     * first call after creation or after onDestroyView. Because it is synchronized, two concurrent
     * callers can't each create an instance.
     */
    public static synchronized BorderImageFragment getInstance(Resources resources, ImageSettupFragment.IImageSetup iImageSetup, MotionEntity entity) {
        if (instance==null)
            instance =new BorderImageFragment(resources,iImageSetup,entity);
        return instance;
    }

    /**
     * An entity of neither type leaves both typed fields null, and onCreateView then returns the
     * layout without wiring anything.
     */
    public BorderImageFragment(Resources resources, ImageSettupFragment.IImageSetup iImageSetup, MotionEntity entity) {
        this.mIImageSetup = iImageSetup;
        if (entity instanceof ImageEntity) {
            this.mImageEntity = (ImageEntity) entity;
        }
        if (entity instanceof ShapesEntity) {
            this.mShapesEntity = (ShapesEntity) entity;
        }
        this.resources = resources;
    }

    /**
     * Labels come from the Resources passed at construction rather than from the fragment's own
     * context.
     */
    private void udpateView(View mView) {
        ((TextView) mView.findViewById(R.id.tv_status_color_outline)).setText(resources.getString(R.string.outline_img));
        ((TextView) mView.findViewById(R.id.tv_color_outline)).setText(resources.getString(R.string.color));
        ((TextView) mView.findViewById(R.id.tv_width)).setText(resources.getString(R.string.width));
        ((TextView) mView.findViewById(R.id.tv_type_outline)).setText(resources.getString(R.string.type_border_img));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Switches the panel to another entity once the view exists; before onCreateView the binding
     * is null and nothing happens. Both typed fields are cleared first so that an entity of the
     * other type is no longer edited.
     */
    public void updateEntity(MotionEntity entity) {
        if (mBorderImageBinding ==null)
            return;
        mImageEntity =null;
        mShapesEntity =null;
        if (entity instanceof ImageEntity) {
            mImageEntity = (ImageEntity) entity;
        }
        if (entity instanceof ShapesEntity) {
            mShapesEntity = (ShapesEntity) entity;
        }

        if (mImageEntity != null)
            borderImg = mImageEntity.getBorderImg();
        if (mShapesEntity != null)
            borderImg = mShapesEntity.getBorderImg();
        boolean isChecked =borderImg!=null && borderImg.getWidth()>0;
        // The listener is already attached here, so a change of checked state also runs
        // updateLayoutOutline with isChangeBackgroundText true, before the explicit call below.
        switch_outline.setChecked(isChecked);
        // With false the sections are only shown or hidden and the swatch synced; no border is
        // written to the entity.
        updateLayoutOutline(mBorderImageBinding.getRoot(), isChecked,false);
        if (borderImg!=null) {
            updateSeekbar();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBorderImageBinding =FragmentBorderImageBinding.inflate(inflater,container,false);
        View mView = mBorderImageBinding.getRoot();
        // Without Resources or a supported entity, the inflated layout is returned with no
        // listeners or values set.
        if (resources != null && (mShapesEntity != null || mImageEntity != null)) {
            udpateView(mView);
            hint_color_outline = (RoundRectView) mView.findViewById(R.id.hint_color_outline);
            hint_color_outline.setOnClickListener(onClickListenerOutline);
            if (mImageEntity != null)
                borderImg = mImageEntity.getBorderImg();
            if (mShapesEntity != null)
                borderImg = mShapesEntity.getBorderImg();
            seekBarOutline = (SeekBar) mView.findViewById(R.id.size_outline);

            recyclerView = mView.findViewById(R.id.rv_type_border);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setItemAnimator(null);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // Posted so it runs after layout, when getWidth returns the measured width; each list
            // item is sized to a tenth of it, e.g. 1080 px gives 108 px.
            mView.post(new Runnable() {
                @Override
                public void run() {
                    int  imageBorderType = (int) (mView.getWidth() * 0.10f);
                    int posSelected =DEFAULT_SELECTED;
                    // With an existing border, the list position saved by the type callback is
                    // restored. With none, DEFAULT_SELECTED is used and borderTypeImg becomes
                    // GRID, so a border created later matches the highlighted item.
                    if (borderImg!=null)
                        posSelected = LocalPersistence.getPosBorderImg(getContext());
                    else
                        borderTypeImg = BorderImgType.GRID;
                    adabters = new BorderTypeAdabters(imageBorderType, iBorderCallback, getList(),posSelected);
                    recyclerView.setAdapter(adabters);
                    recyclerView.scrollToPosition(posSelected);
                }
            });
            switch_outline = mView.findViewById(R.id.checkbox);
            // Checked only for an existing border with a positive width; a border of width 0 shows
            // as off.
            boolean isChecked =borderImg!=null && borderImg.getWidth()>0;
            switch_outline.setChecked(isChecked);
            switch_outline.setText(resources.getString(R.string.border));
            switch_outline.setTypeface(Common.getFontApp(getContext(),resources));
            // false: the initial state is only displayed, not written back to the entity.
            updateLayoutOutline(mView, isChecked,false);
            // Attached after setChecked, so setting the initial state above doesn't fire it.
            switch_outline.setOnCheckedChangeListener(changeListenerOutline);
            if (borderImg!=null) {
                updateSeekbar();
            }
            // With width = progress / 100, a maximum of 13 allows widths from 0.00 to 0.13.
            seekBarOutline.setMax(13);
            seekBarOutline.setOnSeekBarChangeListener(seekBarChangeListener);
            mView.findViewById(R.id.picker_color_outline).setOnClickListener(onClickPickerOutline);
        }
        return mView;
    }

    /**
     * Lets the host refresh the swatch after it handles a colour pick itself; does nothing until
     * onCreateView has found the swatch.
     */
    public void updateViewColor(String hexColor) {
        if (hint_color_outline!=null)
            hint_color_outline.setColor(hexColor);
    }

    /**
     * The order fixes the list positions, and those positions are what LocalPersistence stores;
     * reordering makes saved positions select different types.
     */
    private List<BorderTypeImg> getList() {
        List<BorderTypeImg> listBorderTypeImg =new ArrayList<>();
        listBorderTypeImg.add(new BorderTypeImg(BorderImgType.OUTLINE, R.drawable.border_img_type1));
        listBorderTypeImg.add(new BorderTypeImg(BorderImgType.FILL, R.drawable.border_img_type2));
        listBorderTypeImg.add(new BorderTypeImg(BorderImgType.GRID, R.drawable.border_img_type4));
        listBorderTypeImg.add(new BorderTypeImg(BorderImgType.INSIDE, R.drawable.border_imh_type8));
        return listBorderTypeImg;
    }

    /**
     * Dereferences the entity's border; the type list is visible only while the border is switched
     * on.
     */
    private void setType(BorderImgType type) {
        if (mIImageSetup != null) {
            if (mImageEntity != null) {
                mImageEntity.getBorderImg().setType(type);
                updateImage();
            }
            if (mShapesEntity != null) {
                mShapesEntity.getBorderImg().setType(type);
                updateShape();
            }
        }
    }
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress maps back to the border width, e.g. progress 5 becomes 0.05.
            float size = seekBar.getProgress() / 100f;
            if (mIImageSetup != null) {
                if (mImageEntity != null) {
                    // An unchanged width returns before the label update and the re-render; the
                    // return leaves the whole handler.
                    if (mImageEntity.getBorderImg().getWidth() == size)
                        return;
                    updateStatuSizeOutline(mBorderImageBinding.getRoot(), seekBar.getProgress());
                    mImageEntity.getBorderImg().setWidth(size);
                    updateImage();
                }
                if (mShapesEntity != null) {
                    if (mShapesEntity.getBorderImg().getWidth() == size)
                        return;
                    updateStatuSizeOutline(mBorderImageBinding.getRoot(), seekBar.getProgress());
                    mShapesEntity.getBorderImg().setWidth(size);
                    updateShape();
                }
            }
        }
    };
    private void updateStatuSizeOutline(View mView, int progress) {
        ((TextView) mView.findViewById(R.id.status_size_outline)).setText(String.valueOf(progress));
    }

    private ColorPicker.IPickColor iPickColor = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String hexColorABGR) {
            if (mIImageSetup != null) {
                if (mImageEntity != null) {
                    mImageEntity.getBorderImg().setGradient(new Gradient(hexColorABGR, hexColorABGR));
                    updateImage();
                }
                if (mShapesEntity != null) {
                    mShapesEntity.getBorderImg().setGradient(new Gradient(hexColorABGR, hexColorABGR));
                    updateShape();
                }
                hint_color_outline.setColor(hexColorABGR);
                isShowDialog = false;
            }
        }

        @Override
        public void onPickColor(Gradient gradient) {
            if (mIImageSetup != null) {
                if (mImageEntity != null) {
                    mImageEntity.getBorderImg().setGradient(gradient);
                    updateImage();
                }
                if (mShapesEntity != null) {
                    mShapesEntity.getBorderImg().setGradient(gradient);
                    updateShape();
                }
                hint_color_outline.setColor(gradient);
                isShowDialog = false;
            }
        }

        @Override
        public void onCancel() {
            // Cancel only clears the flag and leaves the border as it was.
            isShowDialog = false;
        }

    };

    private View.OnClickListener onClickPickerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Colour picking is delegated to the host with BORDER_IMAGE as the target; the host
            // can report the colour back through updateViewColor.
            if (mIImageSetup != null) {
                if (mImageEntity != null) {
                    mIImageSetup.onPickerColor(mImageEntity, PickerColorType.BORDER_IMAGE);
                }
                if (mShapesEntity != null) {
                    mIImageSetup.onPickerColor(mShapesEntity, PickerColorType.BORDER_IMAGE);
                }
            }
        }
    };
    private CompoundButton.OnCheckedChangeListener changeListenerOutline = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            updateLayoutOutline(mBorderImageBinding.getRoot(), isChecked,true);
        }
    };
    /**
     * isChecked shows or hides the colour, width and type sections. isChangeBackgroundText is true
     * only when called from the checkbox listener, and only then is the border attached to the
     * entity, the seek bar synced and the entity re-rendered.
     */
    private void updateLayoutOutline(View mView, boolean isChecked, boolean isChangeBackgroundText) {
        if (isChecked) {
            mView.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.layout_type_border).setVisibility(View.VISIBLE);
            if (mImageEntity != null) {
                if (isChangeBackgroundText) {
                    // A default border (width 0.02, which is seek bar 2, colour #2e2e2e, current
                    // borderTypeImg) is created only when neither the entity nor the cache has
                    // one; otherwise the cached border is reattached.
                    if (mImageEntity.getBorderImg() == null && borderImg==null)
                        borderImg = new BorderImg(0.02f, "#2e2e2e",borderTypeImg);
                    mImageEntity.setBorderImg(borderImg);
                    updateSeekbar();
                    updateImage();
                }
                // The swatch shows the first gradient colour of the entity's border, which either
                // the branch above or the caller's positive-width check has put in place.
                hint_color_outline.setColor(mImageEntity.getBorderImg().getGradient().getFirstColor());
            }
            if (mShapesEntity != null) {
                if (isChangeBackgroundText) {
                    if (mShapesEntity.getBorderImg() == null && borderImg==null)
                        borderImg = new BorderImg(0.02f, "#2e2e2e",borderTypeImg);
                    mShapesEntity.setBorderImg(borderImg);
                    updateSeekbar();
                    updateShape();
                }
                hint_color_outline.setColor(mShapesEntity.getBorderImg().getGradient().getFirstColor());
            }
        } else {
            // Switching off detaches the border from the entity but leaves it in borderImg for a
            // later switch-on.
            if (borderImg != null && mIImageSetup != null) {
                if (mImageEntity != null) {
                    mImageEntity.setBorderImg(null);
                    updateImage();
                }
                if (mShapesEntity != null) {
                    mShapesEntity.setBorderImg(null);
                    updateShape();
                }
            }
            mView.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.GONE);
            mView.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.GONE);
            mView.findViewById(R.id.layout_type_border).setVisibility(View.GONE);
        }
    }

    private BorderTypeAdabters.IBorderCallback iBorderCallback = new BorderTypeAdabters.IBorderCallback() {
        @Override
        public void onAdd(BorderImgType type,int pos) {
            // Applies the type, remembers it for future default borders and saves the position
            // that onCreateView restores next time.
            setType(type);
            borderTypeImg=type;
            LocalPersistence.savePosBorderImg(getContext(),pos);
        }
    };


    private void updateShape() {
        if (mIImageSetup != null) {
            // The progress indicator is shown only when the entity has an outline, but every
            // update hides it again.
            if (mShapesEntity.getOutline() != null)
                mIImageSetup.onProgress(true);
            // updateEntity runs off the UI thread, and the result is delivered to the callback on
            // the UI thread. Locals, because updateEntity or onDestroyView can clear the fields
            // while this thread runs.
            final ImageSettupFragment.IImageSetup setup = mIImageSetup;
            final ShapesEntity entity = mShapesEntity;
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    entity.updateEntity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setup.onUpdate(entity, EntityAction.COLOR_OUTLINE_IMG);
                            setup.onProgress(false);
                        }
                    });
                }
            }).start();
        }
    }

    private void updateImage() {
        if (mIImageSetup != null) {
            if (mImageEntity.getOutline() != null)
                mIImageSetup.onProgress(true);
            // Same worker-thread pattern as updateShape, applied to the image entity.
            final ImageSettupFragment.IImageSetup setup = mIImageSetup;
            final ImageEntity entity = mImageEntity;
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    entity.updateEntity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setup.onUpdate(entity, EntityAction.COLOR_OUTLINE_IMG);
                            setup.onProgress(false);
                        }
                    });
                }
            }).start();
        }
    }

    private void updateSeekbar() {
        // Inverse of the seek bar mapping; the int cast truncates, e.g. 0.02 gives progress 2.
        int width = (int) (borderImg.getWidth() * 100);
        seekBarOutline.setProgress(width);
        updateStatuSizeOutline(mBorderImageBinding.getRoot(),width);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing instance makes getInstance build a new fragment; the callback, the entities and
        // the listener fields are released along with the view.
        iBorderCallback =null;
        instance=null;
        mIImageSetup=null;
        mImageEntity=null;
        mShapesEntity=null;
        onClickListenerOutline=null;
        changeListenerOutline=null;
        seekBarChangeListener=null;
        iPickColor=null;
        onClickPickerOutline=null;
        if (mBorderImageBinding !=null) {
            // Detaches the child views from the root; with the binding null, updateEntity returns
            // early from then on.
            mBorderImageBinding.getRoot().removeAllViews();
            mBorderImageBinding =null;
        }
    }

    private View.OnClickListener onClickListenerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only one picker at a time; the flag stays set until iPickColor reports a pick or a
            // cancel.
            if (!isShowDialog) {
                isShowDialog = true;
                if (mImageEntity != null) {
                    ColorPicker.show(resources,getActivity(), iPickColor, mImageEntity.getBorderImg().getGradient());
                }
                if (mShapesEntity != null) {
                    ColorPicker.show(resources,getActivity(), iPickColor, mShapesEntity.getBorderImg().getGradient());
                }
            }
        }
    };
}
