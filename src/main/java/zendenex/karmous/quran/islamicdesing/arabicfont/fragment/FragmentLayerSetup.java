/*
 * A panel of four buttons (duplicate, delete, move to front, move to back) that forward the
 * currently held MotionEntity to a host callback. getInstance caches one fragment built with the
 * Resources, callback and entity. updateEntity swaps the entity so later clicks act on it without
 * rebuilding the view. Button labels and their shared typeface come from the supplied Resources.
 * onDestroyView clears the cached instance, so the next getInstance builds a new fragment.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentLayerSetupBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

public class FragmentLayerSetup extends Fragment {


    private float x = 0.1f, y = 0.02f;

    /**
     * Shared by getInstance and reset to null in onDestroyView, so at most one cached fragment
     * exists between those calls.
     */
    public static FragmentLayerSetup instance;
    private IFragmentLayerSetup iFragmentLayerSetup;
    private Resources resources;
    private MotionEntity motionEntity;
    private FragmentLayerSetupBinding mLayerSetupBinding;

    /**
     * When an instance is already cached, all three arguments are ignored and the old values stay,
     * so a caller that needs a different entity must call updateEntity afterwards.
     */
    public static synchronized FragmentLayerSetup getInstance(Resources resources, IFragmentLayerSetup iFragmentLayerSetup, MotionEntity motionEntity) {
        if (instance == null)
            instance = new FragmentLayerSetup(resources, iFragmentLayerSetup, motionEntity);

        return instance;

    }

    /**
     * Leaves resources, callback and entity null, so onCreateView returns the bare layout with no
     * labels or listeners.
     */
    public FragmentLayerSetup() {
    }

    public FragmentLayerSetup(Resources resources, IFragmentLayerSetup iFragmentLayerSetup, MotionEntity motionEntity) {
        this.resources = resources;
        this.iFragmentLayerSetup = iFragmentLayerSetup;
        this.motionEntity = motionEntity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The click listeners read this field at click time rather than capturing it, so a swap here
     * redirects every later button press without touching the view.
     */
    public void updateEntity(MotionEntity motionEntity) {
        this.motionEntity = motionEntity;
    }

    private AppCompatButton btnDelete, btnDuplicate, btnBackward, btnForward;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayerSetupBinding = FragmentLayerSetupBinding.inflate(inflater, container, false);
        View view = mLayerSetupBinding.getRoot();
        // If any dependency is missing, the inflated layout is shown as is: buttons keep their
        // layout text and do nothing when pressed.
        if (resources == null || motionEntity == null || iFragmentLayerSetup == null)
            return view;

        btnDelete = view.findViewById(R.id.btn_delete);
        btnForward = view.findViewById(R.id.btn_move_to_front);
        btnBackward = view.findViewById(R.id.btn_move_to_back);
        btnDuplicate = view.findViewById(R.id.btn_duplicate);

        // One typeface is loaded once and applied to all four buttons.
        Typeface tf = Common.getFontApp(getContext(), resources);
        btnDuplicate.setText(resources.getString(R.string.duplicate));
        btnDuplicate.setTypeface(tf);

        btnDelete.setText(resources.getString(R.string.delete));
        btnDelete.setTypeface(tf);

        btnBackward.setText(resources.getString(R.string.backward));
        btnBackward.setTypeface(tf);

        btnForward.setText(resources.getString(R.string.forward));
        btnForward.setTypeface(tf);


        btnDuplicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rechecked on each click because updateEntity may have set the entity to null
                // after the view was built.
                if (iFragmentLayerSetup != null && motionEntity != null)
                    iFragmentLayerSetup.onDuplicate(motionEntity);
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iFragmentLayerSetup != null && motionEntity != null)
                    iFragmentLayerSetup.onDelete(motionEntity);
            }
        });
        btnForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iFragmentLayerSetup != null && motionEntity != null)
                    iFragmentLayerSetup.onMoveToFront(motionEntity);
            }
        });
        btnBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iFragmentLayerSetup != null && motionEntity != null)
                    iFragmentLayerSetup.onMoveToBack(motionEntity);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static here means a later getInstance creates a fresh fragment instead of
        // returning one whose view has been destroyed.
        instance = null;

        if (mLayerSetupBinding != null) {
            // Detaches the child views from the root and drops the binding, so the fragment keeps
            // no view references once its view is gone.
            mLayerSetupBinding.getRoot().removeAllViews();
            mLayerSetupBinding = null;
        }
    }


    /**
     * Implemented by the host; the four button handlers call the first four methods with the
     * current entity, while onUpdate is not called from this class.
     */
    public interface IFragmentLayerSetup {
        void onDuplicate(MotionEntity motionEntity);

        void onMoveToFront(MotionEntity motionEntity);

        void onMoveToBack(MotionEntity motionEntity);

        void onDelete(MotionEntity motionEntity);

        void onUpdate(MotionEntity motionEntity, EntityAction type);
    }

}
