/*
 * Edits the Quran icon on a text entity through a three-column icon grid and two color swatches,
 * one for the icon shape and one for its number. Choosing an icon in the adapter, or picking a
 * color in the ColorPicker dialog, ends in iQuranIconCallback.add. That call redraws the entity,
 * copies the colors and icon name onto it, notifies the host with ICON_QURAN and refreshes whether
 * the number-color row is shown. Colors and the selected position are read from ActPreferences in
 * onCreateView and written back in onDestroyView. One shared instance is handed out by getInstance
 * until its view is destroyed.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IconeQuranAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditIconeQuranBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.List;

public class EditIconeQuranFragment extends Fragment {
    /**
     * Shared by getInstance. While it is non-null, the arguments of later getInstance calls are
     * ignored. onDestroyView resets it to null.
     */
    public static EditIconeQuranFragment instance;
    private FragmentEditIconeQuranBinding binding;
    /**
     * Current gradients. They are loaded from preferences in onCreateView, replaced by the pickers
     * or the update methods, and saved back in onDestroyView.
     */
    private Gradient color_number,    color_icon;
    private FontProvider fontProvider;
    private Resources res;
    private TextView tvNumberColor, tvIconColor;
    private IconeQuranAdabters iconeQuranAdabters;
    private RoundRectView hintColorIcon, hintColorNumber;
    private TextEntity textEntity;
    private RecyclerView rvIcon;
    /**
     * Both onPickColor overloads store the new gradient (a string is wrapped in a Gradient) and
     * repaint the swatch. They then re-apply the current icon with id -1, so the entity is redrawn
     * without reloading its vector drawable. They also clear isShowDialog so a later click can
     * open the picker again.
     */
    private ColorPicker.IPickColor iPickIconColor = new ColorPicker.IPickColor() {

        @Override
        public void onPickColor( String color) {
            color_icon = new Gradient(color);
            hintColorIcon.setColor(color_icon);
            if (iQuranIconCallback != null){
                iQuranIconCallback.add(iconeQuranAdabters.getIcon(), -1);
            }

            isShowDialog = false;
        }

        @Override
        public void onPickColor(Gradient gradient) {
            color_icon = gradient;
            hintColorIcon.setColor(color_icon);
            if (iQuranIconCallback != null){
                iQuranIconCallback.add(iconeQuranAdabters.getIcon(), -1);
            }

            isShowDialog = false;
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };
    /**
     * Guard shared by both swatch listeners, so at most one ColorPicker dialog is opened at a
     * time. Every pick and cancel callback of both listeners sets it back to false.
     */
    private boolean isShowDialog;
    /**
     * Counterpart of iPickIconColor for the number color, following the same steps.
     */
    private ColorPicker.IPickColor iPickNumberColor = new ColorPicker.IPickColor() {

        @Override
        public void onPickColor( String color) {
            color_number = new Gradient(color);
            hintColorNumber.setColor(color_number);
            if (iQuranIconCallback != null){
                iQuranIconCallback.add(iconeQuranAdabters.getIcon(), -1);
            }

            isShowDialog = false;
        }

        @Override
        public void onPickColor(Gradient gradient) {
            color_number = gradient;
            hintColorNumber.setColor(color_number);
            if (iQuranIconCallback != null){
                iQuranIconCallback.add(iconeQuranAdabters.getIcon(), -1);
            }
            isShowDialog = false;
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };
    private View.OnClickListener onColorIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores clicks while a picker is open. The current color_icon is passed as the
            // picker's starting value.
            if (!isShowDialog) {
                isShowDialog = true;
                ColorPicker.show(getResources(), getActivity(), iPickIconColor,color_icon);
            }


        }
    };
    private View.OnClickListener onColorNumberListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog){
                isShowDialog = true;
                ColorPicker.show(getResources(), getActivity(), iPickNumberColor,color_number);
            }

        }
    };
    /**
     * Single path through which icon and color changes reach the entity. It is called by the
     * adapter with a real drawable id and by this fragment with -1.
     */
    private IconeQuranAdabters.IQuranIconCallback iQuranIconCallback = new IconeQuranAdabters.IQuranIconCallback() {

        @Override
        public void add(String icon,int id) {

            if (textEntity != null){
                try {
                    // The layer gets the id as given, even -1. The drawable is reloaded only for
                    // other ids.
                    textEntity.getLayer().setId_vector(id);

                    if (id != -1){

                        // The cast expects the resource to be a VectorDrawable. Any
                        // ClassCastException falls into the catch below.
                        textEntity.setVectorDrawable((VectorDrawable) ContextCompat.getDrawable(getContext(),id));
                    }

                    textEntity.editIconQuran(
                            icon,
                            color_icon,
                            color_number);
                    textEntity.updateEntity();
                    // Colors and the icon name are copied onto the entity only when a host
                    // callback exists, just before the host is told about the ICON_QURAN change.
                    if (iTextCallback != null){
                        textEntity.setColor_icon(color_icon);
                        textEntity.setColor_number(color_number);
                        textEntity.setIconName(icon);
                        iTextCallback.onUpdate(textEntity, EntityAction.ICON_QURAN);

                    }
                    // The selected icon may have changed, so the number-color row visibility is
                    // recomputed.
                    setupLayoutColor();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void toSubscribe() {
            if (iTextCallback != null){
                iTextCallback.toSubscribe();
            }
        }


    };
    private TextFragment.ITextCallback iTextCallback;
    private LinearLayout layoutColorNumber;

    /**
     * Synchronized so concurrent callers share one instance. The parameters only matter when no
     * instance exists yet.
     */
    public static synchronized EditIconeQuranFragment getInstance(Resources res, FontProvider fontProvider, TextFragment.ITextCallback iTextCallback, TextEntity textEntity){
        if (instance == null){
            instance = new EditIconeQuranFragment(res, fontProvider, iTextCallback, textEntity);
        }
        return instance;
    }
    /**
     * Dependencies live only in fields, not in fragment arguments. A fragment rebuilt through the
     * no-argument constructor therefore has null res and fontProvider.
     */
    public EditIconeQuranFragment(Resources res, FontProvider fontProvider, TextFragment.ITextCallback iTextCallback, TextEntity textEntity) {
        this.iTextCallback = iTextCallback;
        this.fontProvider = fontProvider;
        this.textEntity = textEntity;
        this.res = res;

    }


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        binding = FragmentEditIconeQuranBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // Without these the view is returned unpopulated: no listeners, no list, no colors.
        if (fontProvider == null || res == null)
            return view;
        try {
            hintColorIcon = view.findViewById(R.id.hint_color_icon);
            hintColorNumber = view.findViewById(R.id.hint_color_number);

            hintColorIcon.setOnClickListener(onColorIconListener);
            hintColorNumber.setOnClickListener(onColorNumberListener);
            // Stored colors are read before the swatches are painted. A null result leaves the
            // swatch at its layout default.
            color_icon = ActPreferences.getColorIcon(getContext());
            color_number = ActPreferences.getColorNumber(getContext());
            layoutColorNumber = view.findViewById(R.id.layout_color_number);
            tvNumberColor = view.findViewById(R.id.tv_color_number);
            tvIconColor = view.findViewById(R.id.tv_color_icon);

            tvIconColor.setText(res.getString(R.string.color_shape));
            tvNumberColor.setText(res.getString(R.string.color_number));

            if (color_number != null) {
                hintColorNumber.setColor(color_number);
            }
            if (color_icon != null) {
                hintColorIcon.setColor(color_icon);
            }
            addIconQuranList(view);

            // These buttons hand color picking to the host with a PickerColorType instead of
            // opening the local ColorPicker. The host can then report back through updateColorIcon
            // or updateColorNumber.
            view.findViewById(R.id.picker_color_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iTextCallback != null){
                        iTextCallback.onPickerColor(textEntity, PickerColorType.ICON_QURAN);
                    }
                }
            });
            view.findViewById(R.id.picker_color_number).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iTextCallback != null){
                        iTextCallback.onPickerColor(textEntity, PickerColorType.NUMBER_QURAN);
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }


        return view;
    }
    /**
     * Expects onCreateView to have populated the view, since it dereferences hintColorIcon and
     * iconeQuranAdabters. It skips resetting isShowDialog because no local dialog is involved.
     */
    public void updateColorIcon(String color){
        color_icon = new Gradient(color);
        hintColorIcon.setColor(color_icon);
        if (iQuranIconCallback != null){
            iQuranIconCallback.add(iconeQuranAdabters.getIcon(), -1);
        }

    }
    /**
     * Number-color counterpart of updateColorIcon, with the same precondition.
     */
    public void updateColorNumber(String color){
        color_number = new Gradient(color);
        hintColorNumber.setColor(color_number);
        if (iQuranIconCallback != null){
            iQuranIconCallback.add(iconeQuranAdabters.getIcon(), -1);
        }

    }
    private void addIconQuranList(View view) {
        rvIcon = view.findViewById(R.id.rv_icone_quran);
        rvIcon.setHasFixedSize(true);
        // Three columns per row.
        rvIcon.setLayoutManager(new GridLayoutManager(getContext(), 3));

        rvIcon.setItemViewCacheSize(20);
        rvIcon.setDrawingCacheEnabled(true);
        rvIcon.setItemAnimator(null);
        rvIcon.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        List<Pair<String, Integer>> list = FontProvider.getIconeQuranList();

        int pos = ActPreferences.getIconQuran(getContext());
        // Drawing is enabled only when the user is not subscribed. The adapter's toSubscribe
        // request is forwarded to the host through iQuranIconCallback.
        boolean canDraw = !BillingPreferences.isSubscribe(getContext());
        iconeQuranAdabters = new IconeQuranAdabters((VectorDrawable) ContextCompat.getDrawable(getContext(),R.drawable.shamarli_icon), canDraw,fontProvider, pos, list, iQuranIconCallback);
        rvIcon.setAdapter(iconeQuranAdabters);

        // Scrolls two items before the saved position so it is not pinned at the top. For example,
        // saved position 5 scrolls to 3, while positions 0 and 1 are used unchanged.
        if (pos > 1) {
            pos -= 2;
        }
        rvIcon.scrollToPosition(pos);
        setupLayoutColor();
    }
    /**
     * Does nothing when the adapter has no icon. Otherwise the number row is hidden for the four
     * named icons and shown for all others. INVISIBLE keeps the row's space in the layout.
     */
    private void setupLayoutColor(){
        if (iconeQuranAdabters.getIcon() != null) {
            // These icons have no number color to edit
            if (iconeQuranAdabters.getIcon().equals("خط ورش") || iconeQuranAdabters.getIcon().equals("خط حفص")
                    || iconeQuranAdabters.getIcon().equals("خط القران-اميري") || iconeQuranAdabters.getIcon().equals("في القرآن")) {
                tvNumberColor.setVisibility(View.INVISIBLE);
                layoutColorNumber.setVisibility(View.INVISIBLE);
            } else {

                tvNumberColor.setVisibility(View.VISIBLE);
                layoutColorNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Only non-null colors are saved, so an earlier stored value is not overwritten with null.
        if (color_icon != null) {
            ActPreferences.setColorIcon(getContext(), color_icon);
        }
        if (color_number != null) {
            ActPreferences.setColorNumber(getContext(), color_number);
        }
        if (iconeQuranAdabters != null){
            ActPreferences.setIconQuran(getContext(), iconeQuranAdabters.getSelected());
        }
        // Detaching the adapter and dropping the view references lets the destroyed view hierarchy
        // be released.
        if (rvIcon != null){
            rvIcon.setAdapter(null);
            rvIcon = null;
        }
        if (binding != null){
            binding.getRoot().removeAllViews();
            binding = null;
        }
        // Cleared here so the next getInstance call builds a fresh fragment with fresh arguments.
        instance = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        onColorNumberListener = null;
        this.onColorIconListener = null;
        this.iPickIconColor = null;
        this.iPickNumberColor = null;
        iQuranIconCallback = null;
        iTextCallback = null;
        super.onDestroy();
    }
    /**
     * Retargets later edits. Entities that are not TextEntity are ignored, and the previous entity
     * stays in use.
     */
    public void updateEntity(MotionEntity entity){
        if (entity instanceof TextEntity){
            textEntity = (TextEntity) entity;
        }
    }
    /**
     * Used when the framework recreates the fragment. All dependencies stay null, so onCreateView
     * returns an empty view.
     */
    public EditIconeQuranFragment() {

    }

}
