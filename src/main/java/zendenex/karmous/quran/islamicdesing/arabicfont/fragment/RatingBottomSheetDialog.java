/*
 * Shows a bottom sheet asking for a rating and stores the answer in ActPreferences. A user-chosen
 * star rating or the rate button opens the store or the feedback screen. done() then sets the
 * reviewed flag and dismisses the sheet. shouldShowRatingDialog reads that same flag, so callers
 * check it before showing the sheet.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.LayoutRateAppBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Feadback;

/**
 * Asks for a rating until the user has given one. Four or five stars (or the rate button) open
 * the store page; fewer stars open the contact page. Either way the question is not asked again.
 */
public class RatingBottomSheetDialog extends BottomSheetDialogFragment {
    private Resources mResources;
    private LayoutRateAppBinding rateAppBinding;

    public RatingBottomSheetDialog(Resources res) {
        mResources = res;
    }

    /**
     * Framework constructor; without resources onCreateView leaves the layout unfilled and sets no
     * listeners.
     */
    public RatingBottomSheetDialog() {
    }

    /**
     * Stays true until done() has stored the review flag.
     */
    public static boolean shouldShowRatingDialog(Context context) {
        return !ActPreferences.isReviewApp(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rateAppBinding = LayoutRateAppBinding.inflate(inflater, container, false);
        View root = rateAppBinding.getRoot();
        if (mResources == null)
            return root;
        rateAppBinding.textRateApp.setText(mResources.getString(R.string.m_rate_msj));
        rateAppBinding.btnTryPro.setText(mResources.getString(R.string.rate_app));
        // Swiping the sheet away is "later".
        rateAppBinding.btnRemander.setVisibility(View.GONE);
        rateAppBinding.rate.setVisibility(View.VISIBLE);
        rateAppBinding.rate.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // Ignores changes set from code, so only a rating the user touches acts.
            if (!fromUser) return;
            // Example: a rating of 4 or 5 goes to the store, and a rating of 3 goes to
            // Feadback.feedback.
            if (rating >= 4) toStore();
            else Feadback.feedback(requireContext());
            done();
        });
        rateAppBinding.btnTryPro.setOnClickListener(v -> {
            toStore();
            done();
        });
        return root;
    }

    private void toStore() {
        Context context = requireContext();
        // Tries the store app's market: link first, and opens the web page only if no activity
        // handles that link.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    private void done() {
        // requireContext needs the sheet attached, so the flag is written before dismiss().
        ActPreferences.setReviewApp(requireContext());
        dismiss();
    }

    @Override
    public void onDestroyView() {
        rateAppBinding = null;
        super.onDestroyView();
    }
}
