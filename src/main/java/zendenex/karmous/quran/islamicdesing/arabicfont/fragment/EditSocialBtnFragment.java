/*
 * A settings panel for one social-label entity: it shows colour swatches for the icon, the icon
 * background and, for most label types, the label background, plus a horizontal list of icons.
 * Each swatch tap opens a ColorPicker, and each icon tap swaps the drawable. Every accepted change
 * is written into the entity's layer, then updateEntity is called, then ITextCallback.onUpdate is
 * notified. One shared isShowDialog flag lets only one picker be open at a time. The host can
 * re-target the panel at another entity through updateEntity once the view exists.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.SoicalIconAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.SocialLabelType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditSocialBtnBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ViewUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;

public class EditSocialBtnFragment extends Fragment {

    public EditSocialBtnFragment() {
    }

    private RecyclerView recyclerView;
    private SoicalIconAdabters imgAdabters;
    private TextFragment.ITextCallback iTextCallback;
    /**
     * Cached by getInstance and cleared in onDestroyView, so at most one panel is handed out
     * between view teardowns.
     */
    public static EditSocialBtnFragment instance;

    /**
     * Arguments are used only when no instance is cached; while one exists, later calls return it
     * unchanged and their resources, callback and entity are ignored.
     */
    public static synchronized EditSocialBtnFragment getInstance(Resources resources, TextFragment.ITextCallback iTextCallback, SocialLabelEntity initData) {
        if (instance == null) {
            instance = new EditSocialBtnFragment(resources, iTextCallback, initData);
        }
        return instance;
    }

    private SocialLabelEntity socialLabelEntity;
    private Resources resources;
    private FragmentEditSocialBtnBinding socialBtnBinding;

    /**
     * The no-argument constructor leaves these three fields null, which makes onCreateView return
     * an unwired view.
     */
    public EditSocialBtnFragment(Resources resources, TextFragment.ITextCallback iTextCallback, SocialLabelEntity socialLabelEntity) {
        this.resources = resources;
        this.iTextCallback = iTextCallback;
        this.socialLabelEntity = socialLabelEntity;
    }

    /**
     * Switches the panel to another entity without rebuilding the view, repainting the swatches
     * from the new layer.
     */
    public void updateEntity(MotionEntity entity) {
        // No binding means no view yet or the view was already destroyed, so there are no swatches
        // to repaint.
        if (socialBtnBinding == null) return;
        if (entity instanceof SocialLabelEntity) {
            this.socialLabelEntity = (SocialLabelEntity) entity;
            ViewUtils.colorToLayout(hint_color_icon, this.socialLabelEntity.getLayer().getColor_icon());
            ViewUtils.colorToLayout(hint_color_1, this.socialLabelEntity.getLayer().getBg_icon());

            // The outline and the third swatch are shown again explicitly, because a previous
            // TYPE_2 entity may have hidden them.
            if (SocialLabelType.TYPE_2.ordinal() != this.socialLabelEntity.getLayer().getType()) {
                socialBtnBinding.getRoot().findViewById(R.id.viewOutline).setVisibility(View.VISIBLE);
                socialBtnBinding.getRoot().findViewById(R.id.hint_color_2).setVisibility(View.VISIBLE);
                ViewUtils.colorToLayout(hint_color_2, this.socialLabelEntity.getLayer().getBg_label());
            } else {
                socialBtnBinding.getRoot().findViewById(R.id.viewOutline).setVisibility(View.GONE);
                socialBtnBinding.getRoot().findViewById(R.id.hint_color_2).setVisibility(View.GONE);
            }

            // Clears the adapter's state so the list matches the newly selected entity.
            if (imgAdabters != null) {
                imgAdabters.reset();
            }
        }
    }

    /**
     * Set in onCreateView and repainted by the picker callbacks and updateEntity.
     */
    private FrameLayout hint_color_icon, hint_color_1, hint_color_2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        socialBtnBinding = FragmentEditSocialBtnBinding.inflate(inflater, container, false);
        View view = socialBtnBinding.getRoot();
        // Without resources or an entity, the inflated layout is returned bare: no swatches are
        // painted, no list is attached and no listeners are set.
        if (resources == null || socialLabelEntity == null) return view;

        hint_color_icon = view.findViewById(R.id.hint_color_icon);
        hint_color_1 = view.findViewById(R.id.hint_color_1);
        hint_color_2 = view.findViewById(R.id.hint_color_2);
        ViewUtils.colorToLayout(hint_color_icon, socialLabelEntity.getLayer().getColor_icon());
        ViewUtils.colorToLayout(hint_color_1, socialLabelEntity.getLayer().getBg_icon());

        // For a layer whose type equals TYPE_2's ordinal there is no label background, so its
        // swatch and outline are hidden instead of painted.
        if (SocialLabelType.TYPE_2.ordinal() != socialLabelEntity.getLayer().getType()) {
            ViewUtils.colorToLayout(hint_color_2, socialLabelEntity.getLayer().getBg_label());
        } else {
            view.findViewById(R.id.viewOutline).setVisibility(View.GONE);
            view.findViewById(R.id.hint_color_2).setVisibility(View.GONE);
        }

        recyclerView = view.findViewById(R.id.rv);
        // The list is a single horizontal row with caching and no item animations.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The size comes from Utils.getDimensionByMin with factor 0.12 and is handed to the
        // adapter together with the icon resource list.
        int wImage = Utils.getDimensionByMin(getActivity(), 0.12f);
        imgAdabters = new SoicalIconAdabters(wImage, iImageAdabters, Utils.getSmSocialIcon(getContext()));
        recyclerView.setAdapter(imgAdabters);

        view.findViewById(R.id.hint_color_icon).setOnClickListener(onClickIconListener);
        view.findViewById(R.id.hint_color_1).setOnClickListener(onClickBgIconListener);
        view.findViewById(R.id.hint_color_2).setOnClickListener(onClickBgLabelListener);
        return view;
    }

    /**
     * Shared by all three swatches: set when a picker opens and cleared on pick or cancel, so a
     * second tap while a picker is open does nothing.
     */
    private boolean isShowDialog;

    /**
     * Receives icon taps from the adapter; the int argument is used as a drawable resource id.
     */
    private SoicalIconAdabters.IImageAdabters iImageAdabters = new SoicalIconAdabters.IImageAdabters() {
        @Override
        public void onAddImg(int path, boolean isLoadMore) {
            // The callback reference is nulled in onDestroy, so a selection arriving after
            // that is dropped.
            if (iTextCallback == null) return;

            // Tapping the icon already in use changes nothing and sends no update.
            if (socialLabelEntity.getLayer().getId_icon() == path) {
                return;
            }

            // The id is stored before the drawable is swapped, and updateEntity runs before the
            // callback, so the host is notified with the finished state.
            Drawable drawable = AppCompatResources.getDrawable(getContext(), path);
            socialLabelEntity.getLayer().setId_icon(path);
            socialLabelEntity.changeDrawable(drawable);
            socialLabelEntity.updateEntity();
            iTextCallback.onUpdate(socialLabelEntity, null);
        }
    };

    /**
     * Releases the list and binding. The binding becomes null, which turns a later updateEntity
     * into a no-op.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            recyclerView.removeAllViews();
            recyclerView = null;
        }
        // Clearing the cache makes the next getInstance build a new panel from fresh arguments.
        instance = null;
        if (socialBtnBinding != null) {
            socialBtnBinding.getRoot().removeAllViews();
            socialBtnBinding = null;
        }
    }

    /**
     * Drops every listener and callback; the picker and icon callbacks check iTextCallback and
     * return early once it is null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        iImageAdabters = null;
        iTextCallback = null;
        onClickBgIconListener = null;
        onClickBgLabelListener = null;
        onClickIconListener = null;
        iPickBgIcon = null;
        iPickColorBgLabel = null;
        iPickColorIcon = null;
    }
    /**
     * Opens the icon-colour picker seeded with the layer's current icon colour, unless any picker
     * is already open.
     */
    private View.OnClickListener onClickIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The flag is set before show, so taps arriving before the dialog appears are ignored.
            if (isShowDialog == false) {
                isShowDialog = true;
                ColorPicker.show(resources, getActivity(), iPickColorIcon, socialLabelEntity.getLayer().getColor_icon());
            }
        }
    };
    /**
     * Handles the icon-colour picker. Both pick overloads store the colour, refresh the entity,
     * repaint the swatch, release the flag and notify the host, in that order.
     */
    private ColorPicker.IPickColor iPickColorIcon = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String hexColor) {
            // A picker result that arrives after onDestroy finds no callback and is ignored.
            // In that case the swatch and the flag are left untouched.
            if (iTextCallback == null) return;

            // A hex result is wrapped in a new Gradient, so the layer always holds Gradient
            // values; the swatch is painted from the hex string directly.
            socialLabelEntity.getLayer().setColor_icon(new Gradient(hexColor));
            socialLabelEntity.updateEntity();
            ViewUtils.addColorToRectView(hint_color_icon, hexColor);
            isShowDialog = false;
            iTextCallback.onUpdate(socialLabelEntity, null);
        }

        // A gradient result is stored as given and painted with colorToLayout, the same way
        // onCreateView paints swatches.
        @Override
        public void onPickColor(Gradient value) {
            if (iTextCallback == null) return;

            socialLabelEntity.getLayer().setColor_icon(value);
            socialLabelEntity.updateEntity();
            ViewUtils.colorToLayout(hint_color_icon, value);
            isShowDialog = false;
            iTextCallback.onUpdate(socialLabelEntity, null);
        }

        // Cancelling only releases the flag; the layer and swatch keep their previous colour.
        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };
    /**
     * Same guard as the icon swatch, but seeded with the icon background colour.
     */
    private View.OnClickListener onClickBgIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isShowDialog == false) {
                isShowDialog = true;
                ColorPicker.show(resources, getActivity(), iPickBgIcon, socialLabelEntity.getLayer().getBg_icon());
            }
        }
    };
    /**
     * Writes to the icon background and repaints the hint_color_1 swatch, otherwise mirroring the
     * icon-colour handler.
     */
    private ColorPicker.IPickColor iPickBgIcon = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String hexColor) {
            if (iTextCallback == null) return;

            socialLabelEntity.getLayer().setBg_icon(new Gradient(hexColor));
            socialLabelEntity.updateEntity();
            ViewUtils.addColorToRectView(hint_color_1, hexColor);
            isShowDialog = false;
            iTextCallback.onUpdate(socialLabelEntity, null);
        }

        @Override
        public void onPickColor(Gradient value) {
            if (iTextCallback == null) return;

            socialLabelEntity.getLayer().setBg_icon(value);
            socialLabelEntity.updateEntity();
            ViewUtils.colorToLayout(hint_color_1, value);
            isShowDialog = false;
            iTextCallback.onUpdate(socialLabelEntity, null);
        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };
    /**
     * Tied to the third swatch, which is hidden for TYPE_2 layers, so this picker cannot be opened
     * from the panel for those labels.
     */
    private View.OnClickListener onClickBgLabelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isShowDialog == false) {
                isShowDialog = true;
                ColorPicker.show(resources, getActivity(), iPickColorBgLabel, socialLabelEntity.getLayer().getBg_label());
            }
        }
    };
    /**
     * Writes to the label background and repaints the hint_color_2 swatch; cancel again only
     * releases the shared flag.
     */
    private ColorPicker.IPickColor iPickColorBgLabel = new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String hexColor) {
            if (iTextCallback == null) return;

            socialLabelEntity.getLayer().setBg_label(new Gradient(hexColor));
            socialLabelEntity.updateEntity();
            ViewUtils.addColorToRectView(hint_color_2, hexColor);
            isShowDialog = false;
            iTextCallback.onUpdate(socialLabelEntity, null);
        }

        // The gradient overload follows the same order: store, updateEntity, repaint, release the
        // flag, notify.
        @Override
        public void onPickColor(Gradient value) {
            if (iTextCallback == null) return;

            socialLabelEntity.getLayer().setBg_label(value);
            socialLabelEntity.updateEntity();
            ViewUtils.colorToLayout(hint_color_2, value);
            isShowDialog = false;
            iTextCallback.onUpdate(socialLabelEntity, null);

        }

        @Override
        public void onCancel() {
            isShowDialog = false;
        }
    };
}
