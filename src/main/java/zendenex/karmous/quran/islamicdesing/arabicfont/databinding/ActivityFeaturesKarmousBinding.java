/*
 * Holds direct references to the views of the activity_features_karmous layout so callers can
 * reach them without repeated lookups. The static inflate methods build the view tree from that
 * layout and pass its root to bind. bind finds every required child by ID in a fixed order, then
 * either builds the object through the private constructor or throws a NullPointerException naming
 * the first ID it could not find. The root must be a ScrollView, and every field is final and set
 * once, so an instance matches one inflated tree for its whole life.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.BeforeAfterView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.BillingCustumFont;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot.
 * Instances come only from the static inflate and bind methods, because the constructor is
 * private.
 */
public final class ActivityFeaturesKarmousBinding implements ViewBinding {
    /**
     * The top view of the layout, kept private and exposed only through getRoot. Its covariant
     * return type lets callers use it as a ScrollView without a cast.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public field below is final and marked NonNull, and bind builds an object only after
     * every lookup has returned a view, so code holding a binding can use these fields without
     * null checks.
     */
    @NonNull
    public final LinearLayout btnNext;

    @NonNull
    public final ImageButton btnOnBack;

    @NonNull
    public final KonfettiView konfettiView;

    @NonNull
    public final LinearLayout layoutAr;

    @NonNull
    public final LinearLayout layoutEn;

    /**
     * Many controls come in two forms, one without a suffix and one ending in En, and each is
     * looked up under its own ID. This class treats the two as unrelated views and does nothing to
     * keep them in step.
     */
    @NonNull
    public final RelativeLayout layoutMonthly;

    @NonNull
    public final RelativeLayout layoutMonthlyEn;

    /**
     * Typed FrameLayout here, while the mprogress ID in ActivityFilterBinding is bound as a
     * LinearLayout. Each class checks the ID only against its own declared type.
     */
    @NonNull
    public final FrameLayout mprogress;

    @NonNull
    public final RelativeLayout oneMonthly;

    @NonNull
    public final RelativeLayout oneMonthlyEn;

    @NonNull
    public final RelativeLayout onePurchace;

    @NonNull
    public final RelativeLayout onePurchaceEn;

    /**
     * Many fields share the BillingCustumFont type. bind assigns each lookup result to the
     * declared type, so if the layout gave one of these IDs a different view class, the assignment
     * would fail with a ClassCastException rather than yield null.
     */
    @NonNull
    public final BillingCustumFont price;

    @NonNull
    public final BillingCustumFont priceMonth;

    @NonNull
    public final BillingCustumFont priceMonthEn;

    @NonNull
    public final BillingCustumFont priceOnePurchace;

    @NonNull
    public final BillingCustumFont priceOnePurchaceEn;

    @NonNull
    public final BillingCustumFont priceYear;

    @NonNull
    public final BillingCustumFont priceYearEn;

    /**
     * The class records no link between radioGroup and the radio buttons below. Which buttons the
     * group contains is decided by the layout, not here.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final AppCompatRadioButton radioMonth;

    @NonNull
    public final AppCompatRadioButton radioMonthEn;

    @NonNull
    public final AppCompatRadioButton radioOnePurchace;

    @NonNull
    public final AppCompatRadioButton radioOnePurchaceEn;

    @NonNull
    public final AppCompatRadioButton radioYear;

    @NonNull
    public final AppCompatRadioButton radioYearEn;

    /**
     * Unlike the six radio fields above, this one is typed as the framework RadioButton. Only
     * RadioButton members are reachable on it without a cast, and any RadioButton subclass in the
     * layout passes the lookup.
     */
    @NonNull
    public final RadioButton rdForeiver;

    @NonNull
    public final BillingCustumFont restore;

    /**
     * Looked up like the others, so bind succeeds only when a descendant of the root carries the
     * root_studio ID. The ScrollView root itself does not count.
     */
    @NonNull
    public final RelativeLayout rootStudio;

    /**
     * The binding only stores the list; it sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvFeatures;

    @NonNull
    public final BillingCustumFont subTittle;

    @NonNull
    public final BillingCustumFont tittle;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final BillingCustumFont totalPriceYear;

    @NonNull
    public final BillingCustumFont totalPriceYearEn;

    @NonNull
    public final BillingCustumFont tvAfterFreeTrial;

    @NonNull
    public final BillingCustumFont tvFreeTrial;

    @NonNull
    public final BeforeAfterView viewBeforeAfter;

    @NonNull
    public final ProgressBar viewProgress;

    /**
     * Only stores references and does no checking of its own. The non-null guarantee rests
     * entirely on bind, its only caller.
     */
    private ActivityFeaturesKarmousBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnNext,
            @NonNull ImageButton btnOnBack, @NonNull KonfettiView konfettiView, @NonNull LinearLayout layoutAr,
            @NonNull LinearLayout layoutEn, @NonNull RelativeLayout layoutMonthly,
            @NonNull RelativeLayout layoutMonthlyEn, @NonNull FrameLayout mprogress,
            @NonNull RelativeLayout oneMonthly, @NonNull RelativeLayout oneMonthlyEn,
            @NonNull RelativeLayout onePurchace, @NonNull RelativeLayout onePurchaceEn,
            @NonNull BillingCustumFont price, @NonNull BillingCustumFont priceMonth,
            @NonNull BillingCustumFont priceMonthEn, @NonNull BillingCustumFont priceOnePurchace,
            @NonNull BillingCustumFont priceOnePurchaceEn, @NonNull BillingCustumFont priceYear,
            @NonNull BillingCustumFont priceYearEn, @NonNull RadioGroup radioGroup,
            @NonNull AppCompatRadioButton radioMonth, @NonNull AppCompatRadioButton radioMonthEn,
            @NonNull AppCompatRadioButton radioOnePurchace, @NonNull AppCompatRadioButton radioOnePurchaceEn,
            @NonNull AppCompatRadioButton radioYear, @NonNull AppCompatRadioButton radioYearEn,
            @NonNull RadioButton rdForeiver, @NonNull BillingCustumFont restore,
            @NonNull RelativeLayout rootStudio, @NonNull RecyclerView rvFeatures,
            @NonNull BillingCustumFont subTittle, @NonNull BillingCustumFont tittle,
            @NonNull RelativeLayout toolbar, @NonNull BillingCustumFont totalPriceYear,
            @NonNull BillingCustumFont totalPriceYearEn, @NonNull BillingCustumFont tvAfterFreeTrial,
            @NonNull BillingCustumFont tvFreeTrial, @NonNull BeforeAfterView viewBeforeAfter,
            @NonNull ProgressBar viewProgress) {
        // The parameter order must match the order in which bind passes its arguments.
        // Neighbouring arguments of the same type, such as the BillingCustumFont ones, would be
        // swapped without any error if the two lists fell out of order.
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnOnBack = btnOnBack;
        this.konfettiView = konfettiView;
        this.layoutAr = layoutAr;
        this.layoutEn = layoutEn;
        this.layoutMonthly = layoutMonthly;
        this.layoutMonthlyEn = layoutMonthlyEn;
        this.mprogress = mprogress;
        this.oneMonthly = oneMonthly;
        this.oneMonthlyEn = oneMonthlyEn;
        this.onePurchace = onePurchace;
        this.onePurchaceEn = onePurchaceEn;
        this.price = price;
        this.priceMonth = priceMonth;
        this.priceMonthEn = priceMonthEn;
        this.priceOnePurchace = priceOnePurchace;
        this.priceOnePurchaceEn = priceOnePurchaceEn;
        this.priceYear = priceYear;
        this.priceYearEn = priceYearEn;
        this.radioGroup = radioGroup;
        this.radioMonth = radioMonth;
        this.radioMonthEn = radioMonthEn;
        this.radioOnePurchace = radioOnePurchace;
        this.radioOnePurchaceEn = radioOnePurchaceEn;
        this.radioYear = radioYear;
        this.radioYearEn = radioYearEn;
        this.rdForeiver = rdForeiver;
        this.restore = restore;
        this.rootStudio = rootStudio;
        this.rvFeatures = rvFeatures;
        this.subTittle = subTittle;
        this.tittle = tittle;
        this.toolbar = toolbar;
        this.totalPriceYear = totalPriceYear;
        this.totalPriceYearEn = totalPriceYearEn;
        this.tvAfterFreeTrial = tvAfterFreeTrial;
        this.tvFreeTrial = tvFreeTrial;
        this.viewBeforeAfter = viewBeforeAfter;
        this.viewProgress = viewProgress;
    }

    /**
     * Returns the ScrollView that bind received, narrowing the View type declared by ViewBinding.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the returned root is detached and the caller
     * decides where to place it.
     */
    @NonNull
    public static ActivityFeaturesKarmousBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, the inflater can use it to build layout parameters for the root, while
     * attachToParent decides whether the root is then added to it. attachToParent true with a null
     * parent reaches parent.addView on null and throws a NullPointerException.
     */
    @NonNull
    public static ActivityFeaturesKarmousBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout's own top view rather than
        // the parent, and bind receives that view. Attaching is done by hand below instead.
        View root = inflater.inflate(R.layout.activity_features_karmous, parent, false);
        // The root is added before bind runs, so if bind then throws for a missing ID, the tree
        // has already been placed in the parent.
        if (attachToParent) {
            parent.addView(root);
        }

        // bind applies the same checks here as to a view inflated elsewhere, so a layout change
        // that drops a required ID fails at this call.
        return bind(root);
    }

    /**
     * Checks IDs one at a time from btn_next to view_progress. Each lookup runs only if every
     * earlier one succeeded, and the first null ends the search. On success the method returns
     * from inside the innermost branch, so it never returns null. The other ways out are the
     * exception at the end, or a ClassCastException when a view's class does not match its
     * declared type.
     */
    @NonNull
    public static ActivityFeaturesKarmousBinding bind(@NonNull View rootView) {
        // Holds the ID of the view being looked up. It is overwritten just before each lookup, so
        // after a failed check it still names exactly the view that was absent.
        int id;
        // The labeled block gives every failed check one common exit. A false condition skips the
        // rest of the nesting and falls to the break below, so the error code is not repeated at
        // each of the thirty-nine levels.
        missingId:
        {
            // The order of these assignments fixes which ID is reported. If btn_next is present
            // but btn_onBack is missing, id holds R.id.btn_onBack when the second check fails, so
            // the message names btn_onBack. Views checked later are never examined, even if they
            // are also missing.
            id = R.id.btn_next;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, and returns null when no view has the ID. The result is cast to the
            // declared type of the local variable.
            LinearLayout btnNext = ViewBindings.findChildViewById(rootView, id);
            // No statement follows any of these if blocks, so a null result at any depth leads
            // straight out of the nesting to the break.
            if (btnNext != null) {
                id = R.id.btn_onBack;
                ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
                if (btnOnBack != null) {
                    id = R.id.konfettiView;
                    KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
                    if (konfettiView != null) {
                        id = R.id.layout_ar;
                        LinearLayout layoutAr = ViewBindings.findChildViewById(rootView, id);
                        if (layoutAr != null) {
                            id = R.id.layout_en;
                            LinearLayout layoutEn = ViewBindings.findChildViewById(rootView, id);
                            if (layoutEn != null) {
                                id = R.id.layout_monthly;
                                RelativeLayout layoutMonthly = ViewBindings.findChildViewById(rootView, id);
                                if (layoutMonthly != null) {
                                    id = R.id.layout_monthly_en;
                                    RelativeLayout layoutMonthlyEn = ViewBindings.findChildViewById(rootView, id);
                                    if (layoutMonthlyEn != null) {
                                        id = R.id.mprogress;
                                        FrameLayout mprogress = ViewBindings.findChildViewById(rootView, id);
                                        if (mprogress != null) {
                                            id = R.id.one_monthly;
                                            RelativeLayout oneMonthly = ViewBindings.findChildViewById(rootView, id);
                                            if (oneMonthly != null) {
                                                id = R.id.one_monthly_en;
                                                RelativeLayout oneMonthlyEn = ViewBindings.findChildViewById(rootView, id);
                                                if (oneMonthlyEn != null) {
                                                    id = R.id.one_purchace;
                                                    RelativeLayout onePurchace = ViewBindings.findChildViewById(rootView, id);
                                                    if (onePurchace != null) {
                                                        id = R.id.one_purchace_en;
                                                        RelativeLayout onePurchaceEn = ViewBindings.findChildViewById(rootView, id);
                                                        if (onePurchaceEn != null) {
                                                            id = R.id.price;
                                                            BillingCustumFont price = ViewBindings.findChildViewById(rootView, id);
                                                            if (price != null) {
                                                                id = R.id.price_month;
                                                                BillingCustumFont priceMonth = ViewBindings.findChildViewById(rootView, id);
                                                                if (priceMonth != null) {
                                                                    id = R.id.price_month_en;
                                                                    BillingCustumFont priceMonthEn = ViewBindings.findChildViewById(rootView, id);
                                                                    if (priceMonthEn != null) {
                                                                        id = R.id.price_one_purchace;
                                                                        BillingCustumFont priceOnePurchace = ViewBindings.findChildViewById(rootView, id);
                                                                        if (priceOnePurchace != null) {
                                                                            id = R.id.price_one_purchace_en;
                                                                            BillingCustumFont priceOnePurchaceEn = ViewBindings.findChildViewById(rootView, id);
                                                                            if (priceOnePurchaceEn != null) {
                                                                                id = R.id.price_year;
                                                                                BillingCustumFont priceYear = ViewBindings.findChildViewById(rootView, id);
                                                                                if (priceYear != null) {
                                                                                    id = R.id.price_year_en;
                                                                                    BillingCustumFont priceYearEn = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (priceYearEn != null) {
                                                                                        id = R.id.radio_group;
                                                                                        RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (radioGroup != null) {
                                                                                            id = R.id.radio_month;
                                                                                            AppCompatRadioButton radioMonth = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (radioMonth != null) {
                                                                                                id = R.id.radio_month_en;
                                                                                                AppCompatRadioButton radioMonthEn = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (radioMonthEn != null) {
                                                                                                    id = R.id.radio_one_purchace;
                                                                                                    AppCompatRadioButton radioOnePurchace = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (radioOnePurchace != null) {
                                                                                                        id = R.id.radio_one_purchace_en;
                                                                                                        AppCompatRadioButton radioOnePurchaceEn = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (radioOnePurchaceEn != null) {
                                                                                                            id = R.id.radio_year;
                                                                                                            AppCompatRadioButton radioYear = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (radioYear != null) {
                                                                                                                id = R.id.radio_year_en;
                                                                                                                AppCompatRadioButton radioYearEn = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (radioYearEn != null) {
                                                                                                                    // Assigned to a plain RadioButton, so a layout entry
                                                                                                                    // of RadioButton or any of its subclasses passes
                                                                                                                    // this check.
                                                                                                                    id = R.id.rd_foreiver;
                                                                                                                    RadioButton rdForeiver = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (rdForeiver != null) {
                                                                                                                        id = R.id.restore;
                                                                                                                        BillingCustumFont restore = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (restore != null) {
                                                                                                                            // root_studio must be found below the root here.
                                                                                                                            // ActivityFilterBinding instead takes the same field
                                                                                                                            // from the root itself, without a lookup.
                                                                                                                            id = R.id.root_studio;
                                                                                                                            RelativeLayout rootStudio = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (rootStudio != null) {
                                                                                                                                id = R.id.rv_features;
                                                                                                                                RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (rvFeatures != null) {
                                                                                                                                    id = R.id.sub_tittle;
                                                                                                                                    BillingCustumFont subTittle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (subTittle != null) {
                                                                                                                                        id = R.id.tittle;
                                                                                                                                        BillingCustumFont tittle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (tittle != null) {
                                                                                                                                            id = R.id.toolbar;
                                                                                                                                            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (toolbar != null) {
                                                                                                                                                id = R.id.total_price_year;
                                                                                                                                                BillingCustumFont totalPriceYear = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (totalPriceYear != null) {
                                                                                                                                                    id = R.id.total_price_year_en;
                                                                                                                                                    BillingCustumFont totalPriceYearEn = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (totalPriceYearEn != null) {
                                                                                                                                                        id = R.id.tv_after_free_trial;
                                                                                                                                                        BillingCustumFont tvAfterFreeTrial = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (tvAfterFreeTrial != null) {
                                                                                                                                                            id = R.id.tv_free_trial;
                                                                                                                                                            BillingCustumFont tvFreeTrial = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (tvFreeTrial != null) {
                                                                                                                                                                id = R.id.view_before_after;
                                                                                                                                                                BeforeAfterView viewBeforeAfter = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (viewBeforeAfter != null) {
                                                                                                                                                                    // Last check. Only when view_progress is also found
                                                                                                                                                                    // does control reach the constructor call, so a
                                                                                                                                                                    // successful return means all thirty-nine IDs were
                                                                                                                                                                    // found.
                                                                                                                                                                    id = R.id.view_progress;
                                                                                                                                                                    ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (viewProgress != null) {
                                                                                                                                                                        // The cast to ScrollView is not preceded by any
                                                                                                                                                                        // check. Binding a root of another class throws a
                                                                                                                                                                        // ClassCastException here, after every child lookup
                                                                                                                                                                        // has already passed.
                                                                                                                                                                        return new ActivityFeaturesKarmousBinding((ScrollView) rootView, btnNext, btnOnBack, konfettiView, layoutAr, layoutEn, layoutMonthly, layoutMonthlyEn, mprogress, oneMonthly, oneMonthlyEn, onePurchace, onePurchaceEn, price, priceMonth, priceMonthEn, priceOnePurchace, priceOnePurchaceEn, priceYear, priceYearEn, radioGroup, radioMonth, radioMonthEn, radioOnePurchace, radioOnePurchaceEn, radioYear, radioYearEn, rdForeiver, restore, rootStudio, rvFeatures, subTittle, tittle, toolbar, totalPriceYear, totalPriceYearEn, tvAfterFreeTrial, tvFreeTrial, viewBeforeAfter, viewProgress);
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a check failed, because the all-found path has already returned.
            // Breaking out lands on the error code with id still set to the missing view.
            break missingId;
        }
        // Turns the numeric ID into its resource name in package:type/entry form, such as one
        // ending in id/btn_onBack, so the message is readable. The local variable reuses the
        // label's name, which Java allows because labels and variables live in separate
        // namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so the failure surfaces at bind time. Callers that
        // want to recover must catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
