/*
 * Shows the text of the entity stored in Common.MOTION_ENTITY in a selectable view and reopens the
 * selection saved on that entity. select reads the entity, fills the view and wires the buttons.
 * initWithTextEntity then places the selection handles once the view has run its queued work. Done
 * and cancel both end the screen with toFinish, and the static active flag reports whether the
 * screen is up.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.selectparttext.SelectableTextView;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

public class SelectTextActivity extends BaseActivity {

    /**
     * Set true in onCreate only when setup runs, and false in onDestroy; isActive exposes it to
     * other code.
     */
    private static boolean active;
    protected SelectableTextView textView;
    private SocialLabelEntity socialLabelEntity;
    private TextEntity mTextEntity;

    public static boolean isActive() {
        return active;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_text);
        setStatusBarColor();
        if (Utils.isScreenOn(getApplicationContext())) {
            active = true;
            select();
        }
    }


    private void select() {
        // The entity is read from the static Common.MOTION_ENTITY and cleared again in onDestroy
        // once the screen finishes, so it must be set before each launch. When it is null, no views are wired and the
        // buttons do nothing.
        MotionEntity entity = Common.MOTION_ENTITY;
        if (entity == null) return;
        if (entity instanceof TextEntity) {
            mTextEntity = (TextEntity) entity;
        }
        // An entity of neither type leaves both fields null. The text is then empty and no
        // selection controls are shown, though the buttons still work.
        if (entity instanceof SocialLabelEntity) {
            socialLabelEntity = (SocialLabelEntity) entity;
        }
        String text = mTextEntity != null ? mTextEntity.getLayer().getText() : "";
        // A social label's text takes precedence over the TextEntity text when both fields are
        // set.
        if (socialLabelEntity != null) text = socialLabelEntity.getLayer().getText();

        textView = findViewById(R.id.text_view);
        ScrollView scroll = findViewById(R.id.text_editor_root);
        textView.setScrollView(scroll);
        // On each scroll the text view is asked to snapToSelection, using the scroll view it was
        // handed just before.
        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                textView.snapToSelection();
            }
        });
        initWithTextEntity(text);
        // Copied to a final local because text is reassigned above, and the click listener can
        // capture only effectively final values.
        String finalText = text;
        findViewById(R.id.add_text_done_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int startArea = Math.min(textView.getCursorSelection().getStart(), textView.getCursorSelection().getEnd());
                int endArea = Math.max(textView.getCursorSelection().getStart(),
                        textView.getCursorSelection().getEnd());
                if (endArea > finalText.length()) {
                    endArea = finalText.length();
                }
                toFinish();
            }
        });
        findViewById(R.id.add_text_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toFinish();
            }
        });
    }

    private void initWithTextEntity(final String text) {
        // 设置文本
        textView.setText(text);
        textView.setDefaultSelectionColor(Color.parseColor("#0c8bb4"));
        // Posted to the view's queue, so the handles are placed after the view has processed its
        // new text rather than during setText.
        textView.post(new Runnable() {
            @Override
            public void run() {
                if (textView != null) {
                    // Empty text has no range to select, so no controls are shown.
                    if (text.length() < 1) {
                        return;
                    }
                    if (mTextEntity != null) {
                        // The saved point's x and y are passed straight through as the two
                        // selection bounds.
                        Point indexSelected = mTextEntity.getIndexSelected();
                        Log.e("point", indexSelected.x + "//" + indexSelected.y);
                        textView.showSelectionControls(indexSelected.x, indexSelected.y);
                    }

                    if (socialLabelEntity != null) {
                        Point indexSelected = socialLabelEntity.getIndexSelected();
                        textView.showSelectionControls(indexSelected.x, indexSelected.y);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static flag, and the shared entity once the screen finishes, so a later launch
        // without a new entity shows nothing while a recreated screen reads it again.
        active = false;
        // hideCursor runs while the view still exists, before the base class tears the activity
        // down.
        if (textView != null) {
            textView.hideCursor();
        }
        if (isFinishing())
            Common.MOTION_ENTITY = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // toFinish runs before the default back handling.
        toFinish();
        super.onBackPressed();
    }
}
