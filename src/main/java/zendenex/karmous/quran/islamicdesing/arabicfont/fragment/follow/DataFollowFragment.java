/*
 * Shows a horizontal list of four follow-style presets and passes back clicks to a caller-supplied
 * IAddFollow. onCreateView inflates the layout, wires the back button and list, and sets the
 * title. It defers building the adapter to a Runnable posted on the root view, which reads screen
 * width and the subscription flags when it runs. Each preset is the layer stored in a file keyed
 * by its FollowType ordinal, or a default layer built in code when nothing is stored. One static
 * instance is shared through getInstance and cleared in onDestroyView, so the next call creates a
 * new fragment.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.FollowSocialAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.FollowType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentDataFollowBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FollowModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.FollowLayer;

import java.util.ArrayList;
import java.util.List;

public class DataFollowFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Null when the no-arg constructor was used; onCreateView then returns the bare layout with
     * nothing wired.
     */
    private Resources res;
    /**
     * Back clicks are ignored while this is null; it is also handed to the adapter as is.
     */
    @Nullable
    private IAddFollow iAddFollow;
    private FragmentDataFollowBinding dataFollowBinding;
    /**
     * Icon and text color for the default layers only; stored layers keep their own colors.
     */
    private int defaultColor;
    /**
     * Set by getInstance and reset to null in onDestroyView.
     */
    public static DataFollowFragment instance;

    /**
     * The arguments are used only when no instance exists, so a later call with other resources,
     * color or callback still returns the first fragment with its old values. Being synchronized,
     * two concurrent first calls create only one fragment.
     */
    public static synchronized DataFollowFragment getInstance(Resources resources, int defaultColor, @Nullable IAddFollow iaddFollow) {
        if (instance == null) {
            instance = new DataFollowFragment(resources, defaultColor, iaddFollow);
        }
        return instance;
    }

    /**
     * Leaves res, iAddFollow and defaultColor unset.
     */
    public DataFollowFragment() {
    }


    public DataFollowFragment(Resources resources, int defaultColor, @Nullable IAddFollow iaddFollow) {
        this.iAddFollow = iaddFollow;
        this.defaultColor = defaultColor;
        res = resources;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataFollowBinding = FragmentDataFollowBinding.inflate(inflater, container, false);
        View view = dataFollowBinding.getRoot();
        // Without resources the title string cannot be read, so the list gets no adapter and the
        // back button stays inert.
        if (res == null) return view;
        view.findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAddFollow != null)
                    iAddFollow.onBack();
            }
        });
        recyclerView = view.findViewById(R.id.rv_follow);
        // Horizontal list that keeps up to 30 off-screen item views and has item animations turned
        // off.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(null);

        // The adapter is built inside a posted Runnable, after the current layout work, rather
        // than directly in onCreateView.
        view.post(new Runnable() {
            @Override
            public void run() {
                // 0.4f is passed as the fraction of the screen width to Utils.getByWidthScreen.
                int widthScreen = Utils.getByWidthScreen(getActivity(), 0.4f);
                // True only when both checks are false; for example, not subscribed but with the
                // secret flag set gives false.
                boolean isNotSub = !BillingPreferences.isSubscribe(getContext()) && !ActPreferences.isSecret(getContext());
                FollowSocialAdabters followSocial = new FollowSocialAdabters(isNotSub, iAddFollow, widthScreen, getFollowLayers());
                recyclerView.setAdapter(followSocial);
            }
        });

        ((TextView) view.findViewById(R.id.name_tool)).setText(res.getString(R.string.follow_data));
        return view;
    }

    /**
     * Returns exactly four layers in this order: NORMAL, TOP_ICON, TOP_ICON_OUTLINE,
     * TOP_ICON_OUTLINE_SPLIT. For each, a stored layer wins; otherwise a default is built with the
     * same font size, text and defaultColor, and its own thumbnail and type. The NORMAL default
     * has three FollowModel entries and the other defaults have four.
     */
    private List<FollowLayer> getFollowLayers() {
        List<FollowLayer> followLayers = new ArrayList<>();

        // One variable is reused for each preset; each layer is added to the list before the
        // variable is reassigned.
        FollowLayer followLayer = get(FollowType.NORMAL.ordinal());

        if (followLayer == null) {
            followLayer = new FollowLayer();
            followLayer.getFont().setSize(0.089424044f);
            followLayer.setText("demo.example");
            followLayer.setThumbnail(R.drawable.follow_normal);
            followLayer.setTypeFollow(FollowType.NORMAL.ordinal());
            followLayer.setColorIcon(defaultColor);
            followLayer.setColorText(defaultColor);
            followLayer.getFollowModel().add(new FollowModel("i", "Demo.example"));
            followLayer.getFollowModel().add(new FollowModel("y", "Demo.example"));
            followLayer.getFollowModel().add(new FollowModel("f", "Demo.example"));

        }
        followLayers.add(followLayer);

        followLayer = get(FollowType.TOP_ICON.ordinal());
        if (followLayer == null) {
            followLayer = new FollowLayer();
            followLayer.getFont().setSize(0.089424044f);
            followLayer.setText("demo.example");
            followLayer.setThumbnail(R.drawable.follow_w_text);
            followLayer.setTypeFollow(FollowType.TOP_ICON.ordinal());
            followLayer.setColorIcon(defaultColor);
            followLayer.setColorText(defaultColor);
            followLayer.getFollowModel().add(new FollowModel("i", "Demo.example"));
            followLayer.getFollowModel().add(new FollowModel("y", "Demo.example"));
            followLayer.getFollowModel().add(new FollowModel("f", "Demo.example"));
            followLayer.getFollowModel().add(new FollowModel("p", "Demo.example"));
        }
        followLayers.add(followLayer);

        followLayer = get(FollowType.TOP_ICON_OUTLINE.ordinal());
        if (followLayer == null) {
            followLayer = new FollowLayer();
            followLayer.getFont().setSize(0.089424044f);
            followLayer.setText("demo.example");
            followLayer.setThumbnail(R.drawable.follow_outline);
            followLayer.setTypeFollow(FollowType.TOP_ICON_OUTLINE.ordinal());
            followLayer.setColorIcon(defaultColor);
            followLayer.setColorText(defaultColor);
            followLayer.getFollowModel().add(new FollowModel("i", "Demo.example"));
            followLayer.getFollowModel().add(new FollowModel("y", "Demo.example"));
            followLayer.getFollowModel().add(new FollowModel("f", "Demo.example"));
            followLayer.getFollowModel().add(new FollowModel("p", "Demo.example"));
        }
        followLayers.add(followLayer);

        followLayer = get(FollowType.TOP_ICON_OUTLINE_SPLIT.ordinal());
        if (followLayer == null) {
            followLayer = new FollowLayer();
            followLayer.getFont().setSize(0.089424044f);
            followLayer.setText("demo.example");
            followLayer.setThumbnail(R.drawable.follow_outline_split);
            followLayer.setTypeFollow(FollowType.TOP_ICON_OUTLINE_SPLIT.ordinal());
            followLayer.setColorIcon(defaultColor);
            followLayer.setColorText(defaultColor);
            followLayer.getFollowModel().add(new FollowModel("i", "Demo.example"));
            followLayer.getFollowModel().add(new FollowModel("y", "Demo.example"));
            followLayer.getFollowModel().add(new FollowModel("f", "Demo.example"));
            followLayer.getFollowModel().add(new FollowModel("p", "Demo.example"));

        }
        followLayers.add(followLayer);


        return followLayers;
    }


    /**
     * Reads the object stored under the decimal index as file name; for example, an ordinal of 1
     * reads file "1". Returns null when nothing was read, and otherwise the layer of the stored
     * Follow template.
     */
    private FollowLayer get(int index) {
        DrawTemplate.Follow follow = (DrawTemplate.Follow) LocalPersistence.readObjectFromFile(getContext(), index + "");
        if (follow == null)
            return null;
        return follow.getLayer();
    }


    @Override
    public void onDestroyView() {
        // Detaches the adapter and drops the view references. Clearing instance means getInstance
        // builds a fresh fragment next time.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (dataFollowBinding != null) {
            dataFollowBinding.getRoot().removeAllViews();
            dataFollowBinding = null;
        }
        instance = null;
        super.onDestroyView();
    }

    public interface IAddFollow {
        void onBack();

        void addFollow(FollowLayer textLayer);

        void toSubscribe();
    }
}
