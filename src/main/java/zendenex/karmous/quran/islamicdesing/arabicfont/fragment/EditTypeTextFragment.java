/*
 * Shows two buttons for editing a text entity, each forwarding to the ITypeEditText callback: one
 * edits the whole text, the other splits it into chosen words. Splitting requires a subscription
 * in BillingPreferences or the secret flag in ActPreferences; without either, the click calls
 * toSubscribe instead, and the iv_disable view is hidden only when one of them holds. A single
 * static instance is handed out by getInstance until onDestroyView clears it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditTypeTextBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;

public class EditTypeTextFragment extends Fragment {
    private FragmentEditTypeTextBinding binding;
    private Resources resources;
    private ITypeEditText callback;

    public EditTypeTextFragment(Resources resources, ITypeEditText callback) {
        this.callback = callback;

        this.resources = resources;
    }

    private static EditTypeTextFragment instance;

    /**
     * While an instance is alive it is returned unchanged, ignoring the arguments, until
     * onDestroyView resets it.
     */
    public static synchronized EditTypeTextFragment getInstance(Resources resources, ITypeEditText callback) {
        if (null == instance) {
            instance = new EditTypeTextFragment(resources, callback);
        }
        return instance;
    }

    public EditTypeTextFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEditTypeTextBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // Built through the no-arg constructor, resources is null and the buttons keep their
        // layout text and get no listeners.
        if (resources == null) return view;
        AppCompatButton edit_all = view.findViewById(R.id.btn_edit_all);
        edit_all.setText(resources.getString(R.string.edit_all));
        edit_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onEditAll();
                }
            }
        });
        AppCompatButton split_text = view.findViewById(R.id.btn_split_text);
        split_text.setText(resources.getString(R.string.choice_words));

        // Checked once per view creation; the click handler checks again, so a change of status
        // after the view was built still decides the click.
        if (BillingPreferences.isSubscribe(getContext()) || ActPreferences.isSecret(getContext())) {
            view.findViewById(R.id.iv_disable).setVisibility(View.GONE);
        }

        split_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    if (!BillingPreferences.isSubscribe(getContext()) && !ActPreferences.isSecret(getContext())) {
                        callback.toSubscribe();
                        return;
                    }

                    callback.onSplitText();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            binding.getRoot().removeAllViews();
            binding = null;
        }
        instance = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        callback = null;
        super.onDestroy();
    }

    public interface ITypeEditText {
        void toSubscribe();

        void onEditAll();

        void onSplitText();
    }
}
