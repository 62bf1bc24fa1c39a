/*
 * Holds typed references to the views of the share screen layout, built either by inflating that
 * layout or by binding a tree that is already inflated. Both inflate methods end in bind, which
 * looks up each required child by ID in a fixed order, stops at the first one that is absent and
 * throws an exception naming its resource. When every lookup succeeds, bind hands all the views to
 * the private constructor, which stores them in final public fields. The top FrameLayout is kept
 * as rootView for getRoot and is also the value stored in layoutShare. Only the ads container may
 * be absent, and its field is then null.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.BillingCustumFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.CircleView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.ProgressCustumFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Implements ViewBinding so that generic code can reach the host view through getRoot. No field is
 * reassigned after construction, so one instance stays tied to one inflated tree for its whole
 * life.
 */
public final class ActivityShareBinding implements ViewBinding {
    /**
     * Top view of the bound tree and the value getRoot returns; bind fills it with the same object
     * it stores in layoutShare.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressCustumFont a;

    @NonNull
    public final ImageButton asalounAr;

    @NonNull
    public final CircleView bgDoneOnePrice;

    @NonNull
    public final AppCompatButton btnCopy;

    @NonNull
    public final LinearLayout btnFacebook;

    @NonNull
    public final BillingCustumFont btnFreeTrial;

    @NonNull
    public final LinearLayout btnInstagram;

    @NonNull
    public final ImageButton btnOnBack;

    @NonNull
    public final LinearLayout btnShareApp;

    @NonNull
    public final FButton btnToSecret;

    @NonNull
    public final LinearLayout btnTryPro;

    @NonNull
    public final TextCustumFont btnUnlock;

    @NonNull
    public final FButton btnUpgrade;

    @NonNull
    public final FButton btnUpgradeEn;

    @NonNull
    public final LinearLayout btnWhatsapp;

    @NonNull
    public final ImageView circleMsj;

    @NonNull
    public final TextView dataProgress;

    @NonNull
    public final ImageView done;

    @NonNull
    public final ImageButton home;

    @NonNull
    public final ImageView imageResult;

    @NonNull
    public final ImageView imgDoneSave;

    @NonNull
    public final KonfettiView konfettiView;

    /**
     * The only nullable view field, because bind stores whatever the lookup returns without
     * checking it. Callers must null-check it before use.
     */
    @Nullable
    public final FrameLayout layoutAds;

    @NonNull
    public final LinearLayout layoutDoneImg;

    @NonNull
    public final RelativeLayout layoutDoneSubscribe;

    @NonNull
    public final RelativeLayout layoutFreeTrial;

    /**
     * Not looked up by ID. bind casts the root view and passes it in this slot, so this field and
     * getRoot() refer to the same FrameLayout.
     */
    @NonNull
    public final FrameLayout layoutShare;

    @NonNull
    public final RelativeLayout layoutTry;

    @NonNull
    public final LinearLayout layoutWarning;

    @NonNull
    public final LinearLayout layoutWarningEn;

    @NonNull
    public final FButton newDesing;

    @NonNull
    public final TextView numberProgress;

    @NonNull
    public final TextView pathImg;

    @NonNull
    public final LinearLayout progressAr;

    @NonNull
    public final RelativeLayout progressEn;

    @NonNull
    public final LinearLayout saveImagToGallery;

    @NonNull
    public final TextView shareApp;

    @NonNull
    public final LinearLayout shareBtnEdit;

    @NonNull
    public final LinearLayout shareBtnShare;

    @NonNull
    public final ImageButton shareBtnStartAnotherProject;

    @NonNull
    public final BillingCustumFont shareToCompetition;

    @NonNull
    public final ImageButton showMsj;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final TextCustumFont tvDesingIs;

    @NonNull
    public final TextCustumFont tvDoneSave;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextCustumFont tvFreeTrial;

    @NonNull
    public final TextCustumFont tvMeduim;

    @NonNull
    public final ProgressCustumFont tvProgressHintAr;

    @NonNull
    public final ProgressCustumFont tvProgressHintEn;

    @NonNull
    public final TextView tvSaveImgToGallery;

    /**
     * Private, so instances only come from bind, which has already checked every required view for
     * null. Arguments are positional and many share a type (over a dozen LinearLayouts, several
     * FButtons and ImageButtons). Two swapped arguments of the same type would still compile but
     * would silently point the fields at the wrong views, so this order must match both the field
     * order and the call in bind.
     */
    private ActivityShareBinding(@NonNull FrameLayout rootView, @NonNull ProgressCustumFont a,
            @NonNull ImageButton asalounAr, @NonNull CircleView bgDoneOnePrice,
            @NonNull AppCompatButton btnCopy, @NonNull LinearLayout btnFacebook,
            @NonNull BillingCustumFont btnFreeTrial, @NonNull LinearLayout btnInstagram,
            @NonNull ImageButton btnOnBack, @NonNull LinearLayout btnShareApp,
            @NonNull FButton btnToSecret, @NonNull LinearLayout btnTryPro,
            @NonNull TextCustumFont btnUnlock, @NonNull FButton btnUpgrade,
            @NonNull FButton btnUpgradeEn, @NonNull LinearLayout btnWhatsapp,
            @NonNull ImageView circleMsj, @NonNull TextView dataProgress, @NonNull ImageView done,
            @NonNull ImageButton home, @NonNull ImageView imageResult,
            @NonNull ImageView imgDoneSave, @NonNull KonfettiView konfettiView,
            @Nullable FrameLayout layoutAds, @NonNull LinearLayout layoutDoneImg,
            @NonNull RelativeLayout layoutDoneSubscribe, @NonNull RelativeLayout layoutFreeTrial,
            @NonNull FrameLayout layoutShare, @NonNull RelativeLayout layoutTry,
            @NonNull LinearLayout layoutWarning, @NonNull LinearLayout layoutWarningEn,
            @NonNull FButton newDesing, @NonNull TextView numberProgress,
            @NonNull TextView pathImg, @NonNull LinearLayout progressAr,
            @NonNull RelativeLayout progressEn, @NonNull LinearLayout saveImagToGallery,
            @NonNull TextView shareApp, @NonNull LinearLayout shareBtnEdit,
            @NonNull LinearLayout shareBtnShare,
            @NonNull ImageButton shareBtnStartAnotherProject,
            @NonNull BillingCustumFont shareToCompetition,
            @NonNull ImageButton showMsj, @NonNull RelativeLayout toolbar,
            @NonNull TextCustumFont tvDesingIs, @NonNull TextCustumFont tvDoneSave,
            @NonNull TextView tvEdit, @NonNull TextCustumFont tvFreeTrial,
            @NonNull TextCustumFont tvMeduim, @NonNull ProgressCustumFont tvProgressHintAr,
            @NonNull ProgressCustumFont tvProgressHintEn,
            @NonNull TextView tvSaveImgToGallery) {
        // Plain assignments with no checks. The @NonNull promise on the fields rests on bind
        // having rejected every null before it reaches this constructor.
        this.rootView = rootView;
        this.a = a;
        this.asalounAr = asalounAr;
        this.bgDoneOnePrice = bgDoneOnePrice;
        this.btnCopy = btnCopy;
        this.btnFacebook = btnFacebook;
        this.btnFreeTrial = btnFreeTrial;
        this.btnInstagram = btnInstagram;
        this.btnOnBack = btnOnBack;
        this.btnShareApp = btnShareApp;
        this.btnToSecret = btnToSecret;
        this.btnTryPro = btnTryPro;
        this.btnUnlock = btnUnlock;
        this.btnUpgrade = btnUpgrade;
        this.btnUpgradeEn = btnUpgradeEn;
        this.btnWhatsapp = btnWhatsapp;
        this.circleMsj = circleMsj;
        this.dataProgress = dataProgress;
        this.done = done;
        this.home = home;
        this.imageResult = imageResult;
        this.imgDoneSave = imgDoneSave;
        this.konfettiView = konfettiView;
        this.layoutAds = layoutAds;
        this.layoutDoneImg = layoutDoneImg;
        this.layoutDoneSubscribe = layoutDoneSubscribe;
        this.layoutFreeTrial = layoutFreeTrial;
        this.layoutShare = layoutShare;
        this.layoutTry = layoutTry;
        this.layoutWarning = layoutWarning;
        this.layoutWarningEn = layoutWarningEn;
        this.newDesing = newDesing;
        this.numberProgress = numberProgress;
        this.pathImg = pathImg;
        this.progressAr = progressAr;
        this.progressEn = progressEn;
        this.saveImagToGallery = saveImagToGallery;
        this.shareApp = shareApp;
        this.shareBtnEdit = shareBtnEdit;
        this.shareBtnShare = shareBtnShare;
        this.shareBtnStartAnotherProject = shareBtnStartAnotherProject;
        this.shareToCompetition = shareToCompetition;
        this.showMsj = showMsj;
        this.toolbar = toolbar;
        this.tvDesingIs = tvDesingIs;
        this.tvDoneSave = tvDoneSave;
        this.tvEdit = tvEdit;
        this.tvFreeTrial = tvFreeTrial;
        this.tvMeduim = tvMeduim;
        this.tvProgressHintAr = tvProgressHintAr;
        this.tvProgressHintEn = tvProgressHintEn;
        this.tvSaveImgToGallery = tvSaveImgToGallery;
    }

    /**
     * Returns the FrameLayout given at construction. The return type is narrowed from View, so
     * callers get the FrameLayout type without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach. With no parent, LayoutInflater does not turn the
     * root's layout_* XML attributes into LayoutParams, so the caller must give the root its
     * params, for example through setContentView.
     */
    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Variant for inflating into a container; attaching is controlled by attachToParent, and
     * binding follows either way.
     */
    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, so the call returns the layout's own root rather
        // than parent, and that root is what bind needs. parent is still passed so the inflater
        // can build matching LayoutParams for the root.
        View root = inflater.inflate(R.layout.activity_share, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null, because addView is
        // then called on it directly. When false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the attach, so if a required view is missing the exception is thrown
        // while the root is already a child of parent.
        return bind(root);
    }

    /**
     * Expects the root of the share layout, which must be a FrameLayout. It resolves every child
     * by ID and returns a fully populated binding, or it throws on the first required ID it cannot
     * find.
     */
    @NonNull
    public static ActivityShareBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up. Any break out of the labelled block leaves it
        // set to the missing view's ID, and the error message after the block reads it.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below. Only a run in
        // which every required lookup succeeds reaches the return inside it.
        missingId: {
            id = R.id.a;
            // ViewBindings.findChildViewById searches the descendants of rootView rather than
            // rootView itself. A view that exists only as the root would therefore not be found
            // here, which is why the root is taken by cast further down.
            ProgressCustumFont a = ViewBindings.findChildViewById(rootView, id);
            if (a == null) {
                break missingId;
            }

            // Lookups run in the same order as the fields. When several views are missing, the one
            // reported is the first in this sequence, not every absent one.
            id = R.id.asaloun_ar;
            ImageButton asalounAr = ViewBindings.findChildViewById(rootView, id);
            if (asalounAr == null) {
                break missingId;
            }

            id = R.id.bg_done_one_price;
            CircleView bgDoneOnePrice = ViewBindings.findChildViewById(rootView, id);
            if (bgDoneOnePrice == null) {
                break missingId;
            }

            id = R.id.btn_copy;
            AppCompatButton btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btn_facebook;
            LinearLayout btnFacebook = ViewBindings.findChildViewById(rootView, id);
            if (btnFacebook == null) {
                break missingId;
            }

            id = R.id.btn_free_trial;
            BillingCustumFont btnFreeTrial = ViewBindings.findChildViewById(rootView, id);
            if (btnFreeTrial == null) {
                break missingId;
            }

            id = R.id.btn_instagram;
            LinearLayout btnInstagram = ViewBindings.findChildViewById(rootView, id);
            if (btnInstagram == null) {
                break missingId;
            }

            id = R.id.btn_onBack;
            ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnOnBack == null) {
                break missingId;
            }

            id = R.id.btn_share_app;
            LinearLayout btnShareApp = ViewBindings.findChildViewById(rootView, id);
            if (btnShareApp == null) {
                break missingId;
            }

            id = R.id.btn_to_secret;
            FButton btnToSecret = ViewBindings.findChildViewById(rootView, id);
            if (btnToSecret == null) {
                break missingId;
            }

            id = R.id.btn_try_pro;
            LinearLayout btnTryPro = ViewBindings.findChildViewById(rootView, id);
            if (btnTryPro == null) {
                break missingId;
            }

            id = R.id.btn_unlock;
            TextCustumFont btnUnlock = ViewBindings.findChildViewById(rootView, id);
            if (btnUnlock == null) {
                break missingId;
            }

            id = R.id.btn_upgrade;
            FButton btnUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (btnUpgrade == null) {
                break missingId;
            }

            id = R.id.btn_upgrade_en;
            FButton btnUpgradeEn = ViewBindings.findChildViewById(rootView, id);
            if (btnUpgradeEn == null) {
                break missingId;
            }

            id = R.id.btn_whatsapp;
            LinearLayout btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (btnWhatsapp == null) {
                break missingId;
            }

            id = R.id.circle_msj;
            ImageView circleMsj = ViewBindings.findChildViewById(rootView, id);
            if (circleMsj == null) {
                break missingId;
            }

            id = R.id.data_progress;
            TextView dataProgress = ViewBindings.findChildViewById(rootView, id);
            if (dataProgress == null) {
                break missingId;
            }

            id = R.id.done;
            ImageView done = ViewBindings.findChildViewById(rootView, id);
            if (done == null) {
                break missingId;
            }

            id = R.id.home;
            ImageButton home = ViewBindings.findChildViewById(rootView, id);
            if (home == null) {
                break missingId;
            }

            id = R.id.image_result;
            ImageView imageResult = ViewBindings.findChildViewById(rootView, id);
            if (imageResult == null) {
                break missingId;
            }

            id = R.id.img_done_save;
            ImageView imgDoneSave = ViewBindings.findChildViewById(rootView, id);
            if (imgDoneSave == null) {
                break missingId;
            }

            // KonfettiView comes from an external library, so a layout that drops or renames this
            // view fails binding here like any in-app view.
            id = R.id.konfettiView;
            KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
            if (konfettiView == null) {
                break missingId;
            }

            // Optional: not present in every layout variant
            FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, R.id.layout_ads);

            // The ads lookup just above never assigns id, so a missing ads container can never be
            // named in the error. Required checks resume here with layout_done_img.
            id = R.id.layout_done_img;
            LinearLayout layoutDoneImg = ViewBindings.findChildViewById(rootView, id);
            if (layoutDoneImg == null) {
                break missingId;
            }

            id = R.id.layout_done_subscribe;
            RelativeLayout layoutDoneSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (layoutDoneSubscribe == null) {
                break missingId;
            }

            id = R.id.layout_free_trial;
            RelativeLayout layoutFreeTrial = ViewBindings.findChildViewById(rootView, id);
            if (layoutFreeTrial == null) {
                break missingId;
            }

            // The cast sits in the middle of the lookups. If the root is not a FrameLayout, a
            // ClassCastException is thrown here, and only after every earlier lookup has already
            // succeeded, instead of the missing-ID exception. The cast result fills the
            // layoutShare slot.
            FrameLayout root = (FrameLayout) rootView;

            id = R.id.layout_try;
            RelativeLayout layoutTry = ViewBindings.findChildViewById(rootView, id);
            if (layoutTry == null) {
                break missingId;
            }

            id = R.id.layout_warning;
            LinearLayout layoutWarning = ViewBindings.findChildViewById(rootView, id);
            if (layoutWarning == null) {
                break missingId;
            }

            id = R.id.layout_warning_en;
            LinearLayout layoutWarningEn = ViewBindings.findChildViewById(rootView, id);
            if (layoutWarningEn == null) {
                break missingId;
            }

            // From here the lookups continue unchanged. Each one reassigns id before its search so
            // that the error message stays accurate for whichever view turns out to be missing.
            id = R.id.new_desing;
            FButton newDesing = ViewBindings.findChildViewById(rootView, id);
            if (newDesing == null) {
                break missingId;
            }

            id = R.id.number_progress;
            TextView numberProgress = ViewBindings.findChildViewById(rootView, id);
            if (numberProgress == null) {
                break missingId;
            }

            id = R.id.path_img;
            TextView pathImg = ViewBindings.findChildViewById(rootView, id);
            if (pathImg == null) {
                break missingId;
            }

            // progressAr and progressEn are both required even though they have different
            // container types, one a LinearLayout and the other a RelativeLayout. The lookup is
            // generic, so the declared type must match the view the XML actually declares for this
            // ID, or the assignment fails with a ClassCastException.
            id = R.id.progress_ar;
            LinearLayout progressAr = ViewBindings.findChildViewById(rootView, id);
            if (progressAr == null) {
                break missingId;
            }

            id = R.id.progress_en;
            RelativeLayout progressEn = ViewBindings.findChildViewById(rootView, id);
            if (progressEn == null) {
                break missingId;
            }

            id = R.id.save_imag_to_gallery;
            LinearLayout saveImagToGallery = ViewBindings.findChildViewById(rootView, id);
            if (saveImagToGallery == null) {
                break missingId;
            }

            id = R.id.share_app;
            TextView shareApp = ViewBindings.findChildViewById(rootView, id);
            if (shareApp == null) {
                break missingId;
            }

            id = R.id.share_btn_edit;
            LinearLayout shareBtnEdit = ViewBindings.findChildViewById(rootView, id);
            if (shareBtnEdit == null) {
                break missingId;
            }

            id = R.id.share_btn_share;
            LinearLayout shareBtnShare = ViewBindings.findChildViewById(rootView, id);
            if (shareBtnShare == null) {
                break missingId;
            }

            // The ImageButton lookup follows the same pattern. Every name used here, such as
            // share_btn_start_another_project, must match an ID declared inside the inflated tree,
            // not elsewhere in the app.
            id = R.id.share_btn_start_another_project;
            ImageButton shareBtnStartAnotherProject = ViewBindings.findChildViewById(rootView, id);
            if (shareBtnStartAnotherProject == null) {
                break missingId;
            }

            id = R.id.share_to_competition;
            BillingCustumFont shareToCompetition = ViewBindings.findChildViewById(rootView, id);
            if (shareToCompetition == null) {
                break missingId;
            }

            id = R.id.show_msj;
            ImageButton showMsj = ViewBindings.findChildViewById(rootView, id);
            if (showMsj == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_desing_is;
            TextCustumFont tvDesingIs = ViewBindings.findChildViewById(rootView, id);
            if (tvDesingIs == null) {
                break missingId;
            }

            id = R.id.tv_done_save;
            TextCustumFont tvDoneSave = ViewBindings.findChildViewById(rootView, id);
            if (tvDoneSave == null) {
                break missingId;
            }

            id = R.id.tv_edit;
            TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tv_free_trial;
            TextCustumFont tvFreeTrial = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeTrial == null) {
                break missingId;
            }

            id = R.id.tv_meduim;
            TextCustumFont tvMeduim = ViewBindings.findChildViewById(rootView, id);
            if (tvMeduim == null) {
                break missingId;
            }

            // The two hint views, one for each language, are both required. A layout that keeps
            // only one of them therefore fails to bind even if that one alone would be shown.
            id = R.id.tv_progress_hint_ar;
            ProgressCustumFont tvProgressHintAr = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressHintAr == null) {
                break missingId;
            }

            id = R.id.tv_progress_hint_en;
            ProgressCustumFont tvProgressHintEn = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressHintEn == null) {
                break missingId;
            }

            // This is the last required lookup. Passing it means every @NonNull field can be
            // filled, so control falls through to the constructor call.
            id = R.id.tv_save_img_to_gallery;
            TextView tvSaveImgToGallery = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveImgToGallery == null) {
                break missingId;
            }

            // rootView is cast a second time here for the rootView field, and the earlier cast
            // result root goes into the layoutShare position. Both therefore hold the same object,
            // and the argument list must line up with the constructor parameters one for one.
            return new ActivityShareBinding((FrameLayout) rootView, a, asalounAr, bgDoneOnePrice,
                    btnCopy, btnFacebook, btnFreeTrial, btnInstagram, btnOnBack, btnShareApp,
                    btnToSecret, btnTryPro, btnUnlock, btnUpgrade, btnUpgradeEn, btnWhatsapp,
                    circleMsj, dataProgress, done, home, imageResult, imgDoneSave, konfettiView,
                    layoutAds, layoutDoneImg, layoutDoneSubscribe, layoutFreeTrial, root,
                    layoutTry, layoutWarning, layoutWarningEn, newDesing, numberProgress, pathImg,
                    progressAr, progressEn, saveImagToGallery, shareApp, shareBtnEdit,
                    shareBtnShare, shareBtnStartAnotherProject, shareToCompetition, showMsj,
                    toolbar, tvDesingIs, tvDoneSave, tvEdit, tvFreeTrial, tvMeduim,
                    tvProgressHintAr, tvProgressHintEn, tvSaveImgToGallery);
        }
        // Reached only through a break. For example, if a, asaloun_ar and bg_done_one_price are
        // found but btn_copy is not, id still holds R.id.btn_copy here. getResourceName then
        // returns the full name of the form package:id/btn_copy, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException rather than returning null, so callers never receive a
        // half-built binding. A layout mismatch shows up at bind time with the offending view's
        // resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
