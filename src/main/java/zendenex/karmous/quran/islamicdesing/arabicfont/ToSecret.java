/*
 * Shows a list of design-feature tips and, on an item tap, a dialog with a larger image. The
 * adapter reports taps through iFeatureCallback, which opens the dialog in show(). Both the back
 * gesture and the "to free" button lead to AboutActivity, and the button also sets the secret
 * preference first. onDestroy drops the callbacks and dismisses any open dialog.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.FeatureAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FeatureModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

import java.util.ArrayList;
import java.util.List;

public class ToSecret extends BaseActivity {

    /**
     * Target size for the dialog image, set in onCreate only when the screen is on and left at 0
     * otherwise.
     */
    private int width, height;

    /**
     * Last dialog opened by show(), kept so onDestroy can dismiss it if still showing.
     */
    private Dialog featureDialog;

    private FeatureAdabters.IFeatureCallback iFeatureCallback = new FeatureAdabters.IFeatureCallback() {
        @Override
        public void showFeature(int position) {
            show(ToSecret.this, position);
        }
    };

    /**
     * Enabled from creation, so every back press goes to the About screen instead of simply
     * closing this one.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            toAbout();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_to_secret);

        setStatusBarColor();

        getOnBackPressedDispatcher().addCallback(this,onBackPressedCallback);

        if(Utils.isScreenOn(getApplicationContext())){

            width = Utils.getByWidthScreen(this, 1F);
            height = Utils.getDimensionByHeightScreen(this, 0.4f);

            RecyclerView rv = (RecyclerView) findViewById(R.id.rv_features);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // The third argument is true for any saved language other than "ar".
            rv.setAdapter(new FeatureAdabters(iFeatureCallback, getData(), !LocaleHelper.getLanguage(getApplicationContext()).equals("ar")));

            updateTranslation();

        }

    }

    private List<FeatureModel> getData() {
        List<FeatureModel> featureModels = new ArrayList<FeatureModel>();
        // One entry only, with a drawable, a numeric value and its Arabic caption.
        featureModels.add(new FeatureModel(R.drawable.idea_desing_1, -995511 ,"تلوين الكلمة بلون مختلف عن باقي النص."));
        return featureModels;
    }

    /**
     * The int from the adapter is passed to Glide's load as a resource id. The dialog and its view
     * are held in one-element arrays so the button listener can dismiss the dialog and null both
     * references.
     */
    private void show(final Context context, final int photo) {
        final Dialog[] dialog = {new Dialog(context, R.style.AppTheme_AppCompat_Dialog_Alert_NoFloating)};

        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog[0].setCancelable(true);

        final View[] layoutDialog = {LayoutInflater.from(context).inflate(R.layout.layout_dialog_show, null)};

        dialog[0].setContentView(layoutDialog[0]);

        ImageView imageView = (ImageView) layoutDialog[0].findViewById(R.id.img_feature);

        Glide.with(context).
                asBitmap().
                load(photo).
                override(width, height).
                centerInside().
                diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

        layoutDialog[0].findViewById(R.id.btn_show_feauture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutDialog[0] = null;
                if (dialog[0] != null) {
                    dialog[0].dismiss();
                }
                dialog[0] = null;
            }
        });

        // Only the most recent dialog is tracked; opening another replaces this reference.
        featureDialog = dialog[0];
        dialog[0].show();
    }

    private void updateTranslation(){
        FButton btnToFree = (FButton) findViewById(R.id.btn_to_free);
        btnToFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActPreferences.setSecret(getApplicationContext());
                toAbout();
            }
        });
    }

    private void toAbout(){
        Intent about = new Intent(getApplicationContext(), AboutActivity.class);
        startActivity(about);
        toFinish();
    }

    @Override
    protected void onDestroy() {
        iFeatureCallback = null;
        onBackPressedCallback =null;
        if (featureDialog != null && featureDialog.isShowing()) {
            featureDialog.dismiss();
        }
        featureDialog = null;
        super.onDestroy();
    }
}
