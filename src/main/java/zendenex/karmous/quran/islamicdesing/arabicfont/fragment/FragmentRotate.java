/*
 * A panel that rotates and flips the layer of a MotionEntity in quarter turns, one-degree steps,
 * or horizontal and vertical mirrors. Each button changes the layer directly and then calls the
 * host's onUpdate, which carries no arguments, so the host learns what changed only through the
 * shared layer. A label shows the current rotation and is refreshed after every rotation step.
 * getInstance caches one fragment, which onDestroyView clears.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentRotateBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

public class FragmentRotate extends Fragment {


    public static FragmentRotate instance;
    /**
     * Returns the cached fragment when one exists, ignoring both arguments; use updateEntity to
     * point it at another entity.
     */
    public static synchronized FragmentRotate getInstance(IFragmentRotate mInterface, MotionEntity motionEntity){
        if (instance == null)
            instance = new FragmentRotate(mInterface, motionEntity);

        return instance;
    }

    private IFragmentRotate mInterface;
    private MotionEntity motionEntity;
    /**
     * Stays null until onCreateView gets past its null check, which is why updateStatusRotate
     * tests it first.
     */
    private TextView statusDegree;

    public FragmentRotate(IFragmentRotate mInterface, MotionEntity motionEntity) {
        this.mInterface = mInterface;
        this.motionEntity = motionEntity;
    }

    /**
     * Leaves the interface and entity null, so onCreateView attaches no listeners and sets no
     * label.
     */
    public FragmentRotate() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Listeners read this field on each click, so the next button press acts on the new entity;
     * the degree label is not refreshed until updateStatusRotate runs.
     */
    public void updateEntity(MotionEntity motionEntity) {
        this.motionEntity = motionEntity;
    }

    private FragmentRotateBinding mRotateBinding;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRotateBinding = FragmentRotateBinding.inflate(inflater, container, false);
        View view = mRotateBinding.getRoot();
        if (motionEntity == null || mInterface == null)
            return view;

        statusDegree = view.findViewById(R.id.status_rotate);
        // Shows the layer's rotation value followed by a degree sign.
        statusDegree.setText(motionEntity.getLayer().getRotationInDegrees() + "°");

        view.findViewById(R.id.text_rotate_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterface != null) {
                    // Adds a quarter turn to the current angle, for example 45 becomes 135, then
                    // refreshes the label before telling the host.
                    motionEntity.getLayer().setRotationInDegrees(motionEntity.getLayer().getRotationInDegrees() + 90f);
                    updateStatusRotate();
                    update();
                }
            }
        });

        view.findViewById(R.id.text_flip_horizontal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterface != null) {
                    // A flip leaves the rotation angle unchanged, so only the host is notified and
                    // the label is not refreshed.
                    motionEntity.getLayer().setFlipHorizontal(!motionEntity.getLayer().isFlipHorizontal());
                    update();
                }
            }
        });

        view.findViewById(R.id.text_flip_vertical).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterface != null) {
                    motionEntity.getLayer().setFlipVertical(!motionEntity.getLayer().isFlipVertical());
                    update();
                }
            }
        });

        view.findViewById(R.id.btn_increment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A one-degree step through postRotate; the label is refreshed before the host is
                // notified, so both show the new angle.
                motionEntity.getLayer().postRotate(1);
                updateStatusRotate();
                update();
            }
        });
        view.findViewById(R.id.btn_decrement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                motionEntity.getLayer().postRotate(-1);
                updateStatusRotate();
                update();
            }
        });


        return view;
    }

    /**
     * Public so the host can refresh the label after it changes the rotation elsewhere; it does
     * nothing before the view exists or when no entity is set.
     */
    public void updateStatusRotate() {
        if (motionEntity == null)
            return;
        if (statusDegree == null)
            return;

        statusDegree.setText(motionEntity.getLayer().getRotationInDegrees() + "°");
    }

    private void update() {
        mInterface.onUpdate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;

        if (mRotateBinding != null) {
            mRotateBinding.getRoot().removeAllViews();
            mRotateBinding = null;
        }
    }

    /**
     * The single callback fired after any rotation or flip made in this panel.
     */
    public interface IFragmentRotate {
        void onUpdate();
    }

}
