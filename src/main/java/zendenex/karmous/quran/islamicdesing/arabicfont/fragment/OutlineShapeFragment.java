/*
 * Edits the outline (stroke) of a shape entity and sends each change to the host. A checkbox turns
 * the outline on or off, a seek bar sets its width, and a colour swatch opens a colour picker
 * dialog; a separate button asks the host to run its own picker. Edits write straight into the
 * entity's outline attributes and then call onUpdate on the setup callback with COLOR_OUTLINE_IMG.
 * One instance is shared through a static field that is cleared when the view is destroyed. The
 * controls are wired only when the fragment was built with an entity and resources.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentOutlineBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.OutlineColor;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.GeometrieEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

public class OutlineShapeFragment  extends Fragment{

    /**
     * Shared instance returned by getInstance; reset to null in onDestroyView so the next call
     * builds a new fragment.
     */
    public static OutlineShapeFragment instance;
    private FragmentOutlineBinding mFragmentOutlineBinding;
    /**
     * Blocks a second picker dialog while one is open; the pick and cancel callbacks set it back
     * to false.
     */
    private boolean isShowDialog;
    private RoundRectView hint_color_outline_view;

    private SeekBar seekBarOutline;
    private CheckBox checkBox;
    private Resources res;
    /**
     * Scale between seek bar progress and stored width: width = progress / 1000, so with a maximum
     * of 100 the width runs from 0 to 0.1.
     */
    private final int PERCENTAGE = 1000;
    /**
     * Width given to a newly created outline, 0.001, which shows as progress 1.
     */
    private final float DEFAULT_OUTLINE =1.0f/1000;

    private GeometrieEntity geometrieEntity;
    private EditGeometrieFragment.IGeomtrieSetup mIImageSetup;
    /**
     * Last outline seen on the entity. It keeps its value after the checkbox removes the outline
     * from the entity, so checking the box again restores the earlier width and colour.
     */
    OutlineColor mOutline;



    /**
     * Receives the result of the swatch's colour picker. It changes the entity only when a setup
     * callback is attached.
     */
    private ColorPicker.IPickColor iPickColor = new ColorPicker.IPickColor() {

        @Override
        public void onPickColor(String color) {
            if(mIImageSetup!=null){
                if(geometrieEntity !=null){
                    // A single colour is stored as a gradient whose two ends are the same colour.
                    geometrieEntity.getShapesAttribues().getmOutlineColor().setColor_gradient(new Gradient(color,color));
                    updateShape();
                }
                hint_color_outline_view.setColor(color);
                isShowDialog = false;
            }
        }

        @Override
        public void onPickColor(Gradient gradient) {

            if(mIImageSetup!=null){
                if(geometrieEntity !=null){
                    geometrieEntity.getShapesAttribues().getmOutlineColor().setColor_gradient(gradient);
                    updateShape();
                }
               hint_color_outline_view.setColor(gradient);
                isShowDialog = false;

            }

        }

        @Override
        public void onCancel() {
            isShowDialog=false;

        }
    };



    /**
     * Opens the colour picker, preselected with the entity's current outline gradient.
     */
    private View.OnClickListener onClickListenerOutline =  new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(!isShowDialog){
                isShowDialog=true;
                if(geometrieEntity !=null){
                    ColorPicker.show(getResources(),getActivity(),iPickColor,geometrieEntity.getShapesAttribues().getmOutlineColor().getColor_gradient());

                }
            }
        }
    };

    /**
     * Runs the touched path of updateLayoutOutline, so a change by the user adds or removes the
     * outline on the entity.
     */
    private CheckBox.OnCheckedChangeListener changeListenerOutline = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            updateLayoutOutline(mFragmentOutlineBinding.getRoot(),b,true);

        }
    };


    private SeekBar.OnSeekBarChangeListener seekBarChangeListener =new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Converts progress to width; for example, progress 20 gives 20 / 1000 = 0.02.
            float width = seekBar.getProgress() * 1.0f / PERCENTAGE;

            if (mIImageSetup != null) {
                try {
                    if (geometrieEntity != null) {
                        // Returns early when the width has not changed, for example when
                        // updateSeekbar sets the progress from the entity's own value, so no extra
                        // update is sent.
                        if (geometrieEntity.getShapesAttribues().getmOutlineColor() != null && geometrieEntity.getShapesAttribues().getmOutlineColor().getWidth() == width)
                            return;
                        updateStatuSizeOutline(mFragmentOutlineBinding.getRoot(),seekBar.getProgress());
                        geometrieEntity.getShapesAttribues().getmOutlineColor().setWidth(width);
                        updateShape();
                    }
                } catch (Exception e) {

                }
            }
        }

        // The host hides the selection while the user drags and shows it again on release.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mIImageSetup != null) {
                mIImageSetup.onGoneSelected();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mIImageSetup != null) {
                mIImageSetup.onVisibleSelected();
            }

        }
    };

    /**
     * Hands the entity to the host's own picker and marks the request as an outline colour.
     */
    private View.OnClickListener onClickPickerOutline = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if(mIImageSetup!=null && geometrieEntity !=null){
                mIImageSetup.onPickerColor(geometrieEntity,PickerColorType.OUTLINE);
            }
        }
    };
    public OutlineShapeFragment() {

    }

    /**
     * This constructor keeps its arguments only in fields. A fragment recreated through the
     * no-argument constructor has no entity or resources, so onCreateView leaves its controls
     * unwired.
     */
    @SuppressLint("ValidFragment")
    public OutlineShapeFragment(Resources resources, EditGeometrieFragment.IGeomtrieSetup iGeomtrieSetup, MotionEntity motionEntity) {
        this.mIImageSetup = iGeomtrieSetup;
        this.res = resources;
        if(motionEntity instanceof GeometrieEntity)
            this.geometrieEntity =(GeometrieEntity)motionEntity;
    }
    /**
     * Once an instance exists, it is returned and later arguments are ignored, so updateEntity is
     * how a different entity reaches it.
     */
    public static synchronized OutlineShapeFragment getInstance(Resources resources, EditGeometrieFragment.IGeomtrieSetup iGeomtrieSetup, GeometrieEntity  motionEntity){
        if(instance==null){
            instance = new OutlineShapeFragment(resources,iGeomtrieSetup,motionEntity);

        }
        return instance;
    }
    /**
     * Lets the host refresh the swatch colour; does nothing before the view has been created.
     */
    public void updateViewColor(String color){
        if(hint_color_outline_view!=null){
            hint_color_outline_view.setColor(color);
        }
    }

    /**
     * Points the fragment at another entity and syncs the checkbox, the layout and the seek bar.
     * Does nothing until the view has been inflated.
     */
    public void updateEntity(GeometrieEntity geometrieEntity) {
        if(mFragmentOutlineBinding==null)
            return;
        this.geometrieEntity = geometrieEntity;
        mOutline = geometrieEntity.getShapesAttribues().getmOutlineColor();
        boolean  visible;
        if(mOutline!=null && mOutline.getWidth()> 0){
            visible = true;
        }else {
            visible = false;

        }
        // The checkbox listener is already attached here, so if the checked state changes, the
        // touched path of updateLayoutOutline also runs.
        checkBox.setChecked(visible);
        updateLayoutOutline(mFragmentOutlineBinding.getRoot(),visible,false);
        if(mOutline!=null)
            updateSeekbar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentOutlineBinding = FragmentOutlineBinding.inflate(inflater, container, false);
        View view = mFragmentOutlineBinding.getRoot();
        // Without an entity or resources, the views stay unbound and every control is left without
        // a listener.
        if(geometrieEntity !=null && res !=null){
            hint_color_outline_view = view.findViewById(R.id.hint_color_outline);
            hint_color_outline_view.setOnClickListener(onClickListenerOutline);
            mOutline = geometrieEntity.getShapesAttribues().getmOutlineColor();
            seekBarOutline = view.findViewById(R.id.size_outline);
            checkBox = view.findViewById(R.id.checkbox_gradient);
            boolean visible;
            if(mOutline!=null && mOutline.getWidth()> 0){
                visible = true;
            }else {
                visible = false;

            }
            // The checked state is set before the listener is attached, so the initial state does
            // not write back to the entity.
            checkBox.setChecked(visible);
            updateLayoutOutline(view,visible,false);
            checkBox.setOnCheckedChangeListener(changeListenerOutline);
            checkBox.setText(res.getString(R.string.stroke));
            checkBox.setTypeface(Common.getFontApp(getContext(),res));
            // A maximum of 100 limits the width to 100 / 1000 = 0.1.
            seekBarOutline.setMax(100);
            if(mOutline!=null)
                updateSeekbar();
            seekBarOutline.setOnSeekBarChangeListener(seekBarChangeListener);
            view.findViewById(R.id.picker_color_outline).setOnClickListener(onClickPickerOutline);

        }
        return view;
    }

    /**
     * Shows the raw progress value, not the fractional width.
     */
    private void updateStatuSizeOutline(View view, int progress) {
        TextView status = view.findViewById(R.id.status_size_outline);
        status.setText(String.valueOf(progress));
    }


    // Shows or hides the outline controls; when toggled by the user, adds or removes the outline on the entity
    private void updateLayoutOutline(View view, boolean visible,boolean isTouched){

        if(visible){
            view.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.VISIBLE);
            if(geometrieEntity!=null){
                // When the user checks the box, the entity gets the cached outline, or a new white
                // outline with the default width if the entity has none, and the seek bar, the
                // shape and the swatch are refreshed.
                if(isTouched){
                    if(geometrieEntity.getShapesAttribues().getmOutlineColor() ==null)
                        mOutline = new OutlineColor(DEFAULT_OUTLINE,"#ffffff");
                    geometrieEntity.getShapesAttribues().setmOutlineColor(mOutline);
                    updateSeekbar();
                    updateShape();
                    hint_color_outline_view.setColor(geometrieEntity.getShapesAttribues().getmOutlineColor().getColor_gradient().getFirstColor());
                }else if(geometrieEntity.getShapesAttribues().getmOutlineColor() !=null){
                    hint_color_outline_view.setColor(geometrieEntity.getShapesAttribues().getmOutlineColor().getColor_gradient().getFirstColor());
                }
            }
        }else{
            // Hiding removes the outline from the entity only when one was cached; mOutline is
            // kept so the outline can be restored later.
            if(mOutline!=null && mIImageSetup!=null && geometrieEntity!=null){
                geometrieEntity.getShapesAttribues().setmOutlineColor(null);
                mIImageSetup.onUpdate(geometrieEntity, EntityAction.COLOR_OUTLINE_IMG);
            }
            view.findViewById(R.id.layout_color_bg_outline_text).setVisibility(View.GONE);
            view.findViewById(R.id.layout_width_bg_outline_text).setVisibility(View.GONE);

        }
    }
    /**
     * Sends the current entity to the host with the outline action; does nothing when no callback
     * is attached.
     */
    private void updateShape(){
        if(mIImageSetup!=null){
            mIImageSetup.onUpdate(geometrieEntity,EntityAction.COLOR_OUTLINE_IMG);
        }
    }
    private void updateSeekbar(){
        if(geometrieEntity.getShapesAttribues().getmOutlineColor()!=null){
            // The cast truncates width × 1000 to an int for the seek bar and the label.
            int width = (int) (geometrieEntity.getShapesAttribues().getmOutlineColor().getWidth() *PERCENTAGE);
            seekBarOutline.setProgress(width);
            updateStatuSizeOutline(mFragmentOutlineBinding.getRoot(),width);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance =null;
        mIImageSetup =null;
        geometrieEntity =null;
        onClickListenerOutline =null;
        changeListenerOutline =null;
        seekBarChangeListener =null;
		iPickColor =null;
        onClickPickerOutline = null;
        if(mFragmentOutlineBinding!=null){
            mFragmentOutlineBinding.getRoot().removeAllViews();
            mFragmentOutlineBinding = null;
        }
    }
}
