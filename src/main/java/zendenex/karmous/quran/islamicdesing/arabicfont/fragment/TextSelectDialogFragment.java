/*
 * Shows a full-screen dialog with no dimming. It loads the text of one text-bearing entity into a
 * SelectableTextView and restores that entity's stored selection as handles. On confirm it signals
 * a callback and closes. One shared instance is handed out by getInstance and cleared again from
 * dismiss, onDestroyView and onDetach, so the next request after closing builds a fresh dialog for
 * the new entity. The entity and Resources are set only through the argument constructor. With the
 * no-argument constructor, resources stays null and onViewCreated leaves the inflated layout
 * without text or listeners.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.selectparttext.SelectableTextView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

public class TextSelectDialogFragment extends DialogFragment {


    private Resources resources;
    private TextEntity mTextEntity;
    private SocialLabelEntity socialLabelEntity;

    /**
     * Shared instance returned by both getInstance methods. It is reset to null on dismiss, on
     * view destruction and on detach.
     */
    static TextSelectDialogFragment instance;
    protected SelectableTextView textView;
    private ISelectTextCallback iSelectTextCallback;

    public static TextSelectDialogFragment getInstance(){
        return instance;
    }
    /**
     * A dialog is built only when none is held. While one exists, the arguments of later calls are
     * ignored and the existing dialog, still bound to its first entity, is returned.
     */
    public static synchronized TextSelectDialogFragment getInstance(ISelectTextCallback iSelectTextCallback,Resources resources, MotionEntity motionEntity) {
        if (instance == null) {
            instance = new TextSelectDialogFragment(iSelectTextCallback,resources,motionEntity);
        }
        return instance;
    }


    /**
     * The entity is kept under whichever of the two entity types it matches. An entity of neither
     * type leaves both fields null, so the dialog shows empty text and places no selection.
     */
    public TextSelectDialogFragment(ISelectTextCallback iSelectTextCallback,Resources res, MotionEntity motionEntity) {
        if(motionEntity instanceof TextEntity) {
            this.mTextEntity = (TextEntity) motionEntity;
        }
        if(motionEntity instanceof SocialLabelEntity){
            this.socialLabelEntity = (SocialLabelEntity) motionEntity;
        }
        this.resources = res;
        this.iSelectTextCallback = iSelectTextCallback;
    }
    public TextSelectDialogFragment() {
    }

    public interface ISelectTextCallback {
        void update();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_select_text, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without Resources, for example after re-creation through the no-argument constructor,
        // the inflated view is left with no text and no listeners.
        if (resources == null) return;
        String text = "";
        if(mTextEntity!=null){
            text = mTextEntity.getLayer().getText();
        }
        // This is checked after the text entity, so if both fields were set, the social label's
        // text would be the one shown.
        if(socialLabelEntity!=null){
            text = socialLabelEntity.getLayer().getText();
        }

        textView = view.findViewById(R.id.text_view);
        ScrollView scrollView = view.findViewById(R.id.text_editor_root);
        textView.setScrollView(scrollView);
        // On every scroll change of the container, snapToSelection is called on the text view so
        // the selection is re-aligned with the scrolled text.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                textView.snapToSelection();
            }
        });

        final String finalText = text;
        initWithTextEntity(text);
        View btnOk = view.findViewById(R.id.add_text_done_tv);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int firstPoint = Math.min(textView.getCursorSelection().getStart(),textView.getCursorSelection().getEnd());
                int latsPoint = Math.max(textView.getCursorSelection().getStart(),textView.getCursorSelection().getEnd());

                // update() carries no data, so the caller receives only a signal that the user
                // confirmed.
                if(iSelectTextCallback!=null){
                    iSelectTextCallback.update();
                }
                dismiss();
                instance= null;
            }
        });
        view.findViewById(R.id.add_text_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without calling the callback.
                dismiss();
            }
        });

    }
    /**
     * The text and highlight colour are set at once, but placing the selection handles is deferred
     * with post until the text view has handled the new text.
     */
    private void initWithTextEntity(String customText) {
        textView.setText(customText);
        textView.setDefaultSelectionColor(Color.parseColor("#0c8bb4"));
        textView.post(new Runnable() {
            @Override
            public void run() {
                if (textView == null) return;
                // Empty text has no range to select, so no handles are shown.
                if (customText.length() < 1) return;
                if(mTextEntity!=null) {
                    // The entity's stored Point supplies its x and y as the two values passed to
                    // showSelectionControls.
                    Point p = mTextEntity.getIndexSelected();
                    textView.showSelectionControls(p.x, p.y);
                }
                if(socialLabelEntity!=null) {
                    Point p = socialLabelEntity.getIndexSelected();
                    textView.showSelectionControls(p.x, p.y);
                }
            }
        });
    }


    /**
     * Clears the shared instance so getInstance creates a new dialog next time, then requests
     * garbage collection.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        instance = null;
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onDestroyView() {
        // Closing without dismiss(), such as a back press or removal by the fragment manager,
        // still clears the shared instance here and in onDetach.
        clear();
        super.onDestroyView();
    }

    private void clear() {
        instance = null;
    }

    @Override
    public void onDetach() {
        clear();
        super.onDetach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which is why this
        // happens here rather than in onStart.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_RIGHT_ICON);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Colour 0 is fully transparent, so only the layout's own background shows. The
                // window then fills the screen, and a dim amount of 0 leaves the content behind at
                // full brightness.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setDimAmount(0f);
                window.setAttributes(lp);
            }
        }
    }
}
