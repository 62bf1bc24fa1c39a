/*
 * Binds the views of the activity_slash_screen layout to typed final fields, so callers can reach
 * each view without doing their own lookups. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind resolves fourteen child ids one after another and builds the object only when all of
 * them are found. The first missing id stops the walk, and its resource name is reported in a
 * NullPointerException. The instance holds no other state, and its fields are set once in the
 * private constructor.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class ActivitySlashScreenBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed only through getRoot. bind casts the
     * root to LinearLayout, so a root of any other class fails with a ClassCastException before
     * construction.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout a;

    @NonNull
    public final LinearLayout btnAddTextToImg;

    @NonNull
    public final LinearLayout btnNewProject;

    @NonNull
    public final LinearLayout btnSubscription;

    @NonNull
    public final TextView btnWorkspace;

    @NonNull
    public final LinearLayout containerWin;

    @NonNull
    public final TextView hashtag;

    @NonNull
    public final ImageView imagePro;

    @NonNull
    public final LinearLayout l;

    @NonNull
    public final LinearLayout linkWin;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageButton settings;

    @NonNull
    public final TextView toHashtag;

    @NonNull
    public final RelativeLayout toolbar;

    /**
     * Private, so instances come only from bind, which has already checked each child argument for
     * null.
     */
    private ActivitySlashScreenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout a,
            @NonNull LinearLayout btnAddTextToImg, @NonNull LinearLayout btnNewProject,
            @NonNull LinearLayout btnSubscription, @NonNull TextView btnWorkspace,
            @NonNull LinearLayout containerWin, @NonNull TextView hashtag, @NonNull ImageView imagePro,
            @NonNull LinearLayout l, @NonNull LinearLayout linkWin, @NonNull TextView name,
            @NonNull ImageButton settings, @NonNull TextView toHashtag, @NonNull RelativeLayout toolbar) {
        this.rootView = rootView;
        this.a = a;
        this.btnAddTextToImg = btnAddTextToImg;
        this.btnNewProject = btnNewProject;
        this.btnSubscription = btnSubscription;
        this.btnWorkspace = btnWorkspace;
        this.containerWin = containerWin;
        this.hashtag = hashtag;
        this.imagePro = imagePro;
        this.l = l;
        this.linkWin = linkWin;
        this.name = name;
        this.settings = settings;
        this.toHashtag = toHashtag;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object that bind received as its root, which satisfies the ViewBinding
        // contract.
        return rootView;
    }

    @NonNull
    public static ActivitySlashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySlashScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attach so that inflate returns this layout's own root rather than
        // parent. When a parent is given, it only supplies layout params, and attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.activity_slash_screen, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; otherwise this call throws
            // a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root already inflated from this layout. Every field is required, so a single
     * lookup that returns null makes the whole bind fail.
     */
    @NonNull
    public static ActivitySlashScreenBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id to report it.
        int id;
        missingId: {
            // id is set before each lookup, so on a break it already names the view that was not
            // found. For example, if btn_new_project is absent, the first two lookups succeed, and
            // id holds R.id.btn_new_project when control jumps past the block.
            id = R.id.a;
            LinearLayout a = ViewBindings.findChildViewById(rootView, R.id.a);
            if (a == null) {
                break missingId;
            }

            id = R.id.btn_add_text_to_img;
            LinearLayout btnAddTextToImg = ViewBindings.findChildViewById(rootView, R.id.btn_add_text_to_img);
            if (btnAddTextToImg == null) {
                break missingId;
            }

            id = R.id.btn_new_project;
            LinearLayout btnNewProject = ViewBindings.findChildViewById(rootView, R.id.btn_new_project);
            if (btnNewProject == null) {
                break missingId;
            }

            id = R.id.btn_subscription;
            LinearLayout btnSubscription = ViewBindings.findChildViewById(rootView, R.id.btn_subscription);
            if (btnSubscription == null) {
                break missingId;
            }

            id = R.id.btn_workspace;
            TextView btnWorkspace = ViewBindings.findChildViewById(rootView, R.id.btn_workspace);
            if (btnWorkspace == null) {
                break missingId;
            }

            id = R.id.container_win;
            LinearLayout containerWin = ViewBindings.findChildViewById(rootView, R.id.container_win);
            if (containerWin == null) {
                break missingId;
            }

            id = R.id.hashtag;
            TextView hashtag = ViewBindings.findChildViewById(rootView, R.id.hashtag);
            if (hashtag == null) {
                break missingId;
            }

            id = R.id.image_pro;
            ImageView imagePro = ViewBindings.findChildViewById(rootView, R.id.image_pro);
            if (imagePro == null) {
                break missingId;
            }

            id = R.id.l;
            LinearLayout l = ViewBindings.findChildViewById(rootView, R.id.l);
            if (l == null) {
                break missingId;
            }

            id = R.id.link_win;
            LinearLayout linkWin = ViewBindings.findChildViewById(rootView, R.id.link_win);
            if (linkWin == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
            if (name == null) {
                break missingId;
            }

            id = R.id.settings;
            ImageButton settings = ViewBindings.findChildViewById(rootView, R.id.settings);
            if (settings == null) {
                break missingId;
            }

            id = R.id.to_hashtag;
            TextView toHashtag = ViewBindings.findChildViewById(rootView, R.id.to_hashtag);
            if (toHashtag == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed; this return skips the error code
            // after the block.
            return new ActivitySlashScreenBinding((LinearLayout) rootView, a, btnAddTextToImg,
                    btnNewProject, btnSubscription, btnWorkspace, containerWin, hashtag, imagePro, l,
                    linkWin, name, settings, toHashtag, toolbar);
        }
        // Reached only through a break. getResourceName turns the numeric id into a readable
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
