/*
 * Toolbar for a group selection held in a RectSelectEntity. It offers three alignment buttons plus
 * delete, done and duplicate, and passes each action to IEditEntityGroup. The chosen alignment is
 * stored on the selection entity as the button's view id, so reopening the toolbar restores the
 * highlight. lastBtnSelect mirrors that id for the live view, and an id of -1 means no button is
 * highlighted. A shared instance comes from getInstance and is cleared in onDestroyView, which
 * also asks the host to unselect.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditEntityGroupBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.RectSelectEntity;

public class EditEntityGroupFragment extends Fragment {

    private FragmentEditEntityGroupBinding fragment_edit_entity_group;
    private ImageButton btnLeft, btnCenter, btnRight;

    /**
     * Passed in through the constructor; the no-argument constructor leaves it null, so
     * onCreateView wires nothing.
     */
    private RectSelectEntity rectSelectEntity;
    private int lastBtnSelect;

    /**
     * When an instance already exists, the arguments are ignored until onDestroyView resets the
     * field.
     */
    public static synchronized EditEntityGroupFragment getInstance(IEditEntityGroup mIEditEntityGroup, RectSelectEntity rectSelectEntity) {
        if (instance == null) {
            instance = new EditEntityGroupFragment(mIEditEntityGroup, rectSelectEntity);
        }
        return instance;
    }

    public interface IEditEntityGroup {
        void onGroup();

        void onUngroup();

        void onDelete();

        void onDuplicate();

        void onDone();

        void onUnselect();

        void onAlignment(Layout.Alignment alignment);
    }

    public EditEntityGroupFragment() {
    }

    public EditEntityGroupFragment(IEditEntityGroup mIEditEntityGroup, RectSelectEntity rectSelectEntity) {
        this.rectSelectEntity = rectSelectEntity;
        iEditEntityGroup = mIEditEntityGroup;
    }

    static EditEntityGroupFragment instance;


    private IEditEntityGroup iEditEntityGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        fragment_edit_entity_group = FragmentEditEntityGroupBinding.inflate(inflater, container, false);
        View rootView = fragment_edit_entity_group.getRoot();

        if (rectSelectEntity == null || iEditEntityGroup == null) return rootView;

        btnLeft = rootView.findViewById(R.id.text_btn_format_align_left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the already-highlighted button does nothing, so the host is not told
                // twice. Otherwise the entity is updated, the highlight moves, and the host is
                // notified last. Layout.Alignment values follow text direction, so ALIGN_NORMAL
                // and ALIGN_OPPOSITE mean left and right only for left-to-right text.
                if (iEditEntityGroup != null && lastBtnSelect != R.id.text_btn_format_align_left) {
                    rectSelectEntity.setId_btn_alignment(R.id.text_btn_format_align_left);
                    unSelectBtnSelect(rootView, lastBtnSelect);
                    updateBtnSelect(rootView, R.id.text_btn_format_align_left);
                    lastBtnSelect = R.id.text_btn_format_align_left;
                    iEditEntityGroup.onAlignment(Layout.Alignment.ALIGN_NORMAL);
                }
            }
        });
        btnCenter = rootView.findViewById(R.id.text_btn_format_align_center);
        btnCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iEditEntityGroup != null && lastBtnSelect != R.id.text_btn_format_align_center) {
                    rectSelectEntity.setId_btn_alignment(R.id.text_btn_format_align_center);
                    unSelectBtnSelect(rootView, lastBtnSelect);
                    updateBtnSelect(rootView, R.id.text_btn_format_align_center);
                    lastBtnSelect = R.id.text_btn_format_align_center;
                    iEditEntityGroup.onAlignment(Layout.Alignment.ALIGN_CENTER);
                }
            }
        });
        btnRight = rootView.findViewById(R.id.text_btn_format_align_right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iEditEntityGroup != null && lastBtnSelect != R.id.text_btn_format_align_right) {
                    rectSelectEntity.setId_btn_alignment(R.id.text_btn_format_align_right);
                    unSelectBtnSelect(rootView, lastBtnSelect);
                    updateBtnSelect(rootView, R.id.text_btn_format_align_right);
                    lastBtnSelect = R.id.text_btn_format_align_right;
                    iEditEntityGroup.onAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                }
            }
        });


        // The stored id is read after the listeners are set; before this lastBtnSelect is 0, but
        // no click can arrive until the view is returned.
        lastBtnSelect = rectSelectEntity.getId_btn_alignment();
        updateBtnSelect(rootView, lastBtnSelect);

        rootView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (iEditEntityGroup != null) {
                    iEditEntityGroup.onDelete();
                }
            }
        });

        rootView.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (iEditEntityGroup != null) {
                    iEditEntityGroup.onDone();
                }
            }
        });

        rootView.findViewById(R.id.btn_duplicate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (iEditEntityGroup != null) {
                    iEditEntityGroup.onDuplicate();
                }
            }
        });

        return rootView;
    }

    /**
     * Highlighting sets a drawable background; an id of -1 is skipped because no view carries it.
     */
    private void updateBtnSelect(View view, int id_btn) {
        if (id_btn != -1)
            view.findViewById(id_btn).setBackgroundResource(R.drawable.tab_color_select);
    }

    /**
     * Clearing sets a transparent color, which replaces the highlight drawable set by
     * updateBtnSelect.
     */
    private void unSelectBtnSelect(View view, int id_btn) {
        if (id_btn != -1)
            view.findViewById(id_btn).setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * onUnselect runs before the callback reference is dropped, so the host can clear the
     * selection. The binding, shared instance and callback are released before the superclass
     * call.
     */
    @Override
    public void onDestroyView() {
        if (iEditEntityGroup != null) iEditEntityGroup.onUnselect();
        if (fragment_edit_entity_group != null) {
            fragment_edit_entity_group.getRoot().removeAllViews();
            fragment_edit_entity_group = null;
        }
        instance = null;
        iEditEntityGroup = null;
        super.onDestroyView();
    }
}
