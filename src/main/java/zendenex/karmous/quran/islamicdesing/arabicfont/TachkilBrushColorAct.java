/*
 * Runs a brush screen that paints colors onto the text or image entity shared through Common, with
 * undo, redo, eraser, compare and zoom, plus a color-picker background removal mode for images.
 * onCreate sets up the views in the order init, initSubscribe, initLayoutEntity. The
 * TachkilColorHandView then reports back through iTachkilColorViewCallback, whose onSizeChanged
 * loads the entity bitmap and any earlier paint list into the view. For text, a duplicate of the
 * layer and its max width are kept so that back or exit can restore them. Saving writes the view's
 * paint list back to the entity; for images it first reloads the source at a template-derived
 * size, writes a png through UtilsSave and then finishes in onCompletSave.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ColorAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.TachkilPaint;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MDialog;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.UtilsSave;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.TextLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MImageButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TachkilColorHandView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

import java.io.File;
import java.util.List;

/**
 * Most listeners below dereference fields that init, initBtn and initLayoutEntity assign, so they
 * only work once onCreate has run that setup.
 */
public class TachkilBrushColorAct extends BaseActivity {
    private TachkilColorHandView view;
    private RecyclerView recyclerView;
    private ColorAdabters colorAdabters;
    /**
     * Read once in initSubscribe for the hint text; the save button checks BillingPreferences
     * again on each click instead of using this flag.
     */
    private boolean isPro;

    private Resources mResources;
    private TextCustumFont btnShowPicker_and_done;
    private RoundRectView hintColorPicker;
    /**
     * Passed to the solid color picker as its starting value. The eraser sets it to null so that
     * the equality check in addColor never swallows the next swatch tap.
     */
    private String currentColor = "#ffa500";
    /**
     * Receives events from the drawing view: picker requests, progress, picked colors, size
     * changes that trigger loading the entity, and zoom state.
     */
    private TachkilColorHandView.ITachkilColorViewCallback iTachkilColorViewCallback = new TachkilColorHandView.ITachkilColorViewCallback() {
        @Override
        public void startPicker() {
            // Clicks only while the button is unselected, so the click takes the first branch of
            // its listener and opens the picker instead of confirming a pick.
            if (btnShowPicker_and_done != null && !btnShowPicker_and_done.isSelected())
                btnShowPicker_and_done.performClick();
        }

        @Override
        public void showProgress() {
            // Posting through the view queues the change on the UI thread, so callers off that
            // thread can use it; goneProgress below does the same.
            view.post(new Runnable() {
                @Override
                public void run() {
                    progressLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void goneProgress() {
            view.post(new Runnable() {
                @Override
                public void run() {
                    progressLayout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onPickerColor(int color) {
            // The hint swatch and the picker button stay hidden until the first picked color
            // arrives; after that, each pick only recolors the swatch.
            if (hintColorPicker != null) {
                if (hintColorPicker.getVisibility() != View.VISIBLE) {
                    hintColorPicker.setVisibility(View.VISIBLE);
                    btnShowPicker_and_done.setVisibility(View.VISIBLE);
                }
                hintColorPicker.setColor(color);
            }
        }

        @Override
        public void onSizeChanged() {

            // Runs only for a text entity that already has a bitmap. The layer is duplicated and
            // the max width saved before anything below changes them, so onExit and to_back can
            // put the untouched state back.
            if (Common.TEXT_ENTITY != null&&Common.TEXT_ENTITY.getBitmap()!=null) {
                lastLayer=Common.TEXT_ENTITY.getLayer().duplicate();
                maxW=Common.TEXT_ENTITY.getDEFAULT_MAX_W();
                // A dark first gradient color (brightness 125 or below) is lightened by 0.4 for
                // editing; the original goes into lastColor and is written back when the user
                // saves.
                if (Utils.brightness(Color.parseColor(Common.TEXT_ENTITY.getLayer().getFont().getGradient().getFirstColor())) <= 125) {
                    lastColor= Common.TEXT_ENTITY.getLayer().getFont().getGradient().getFirstColor();
                    Common.TEXT_ENTITY.getLayer().getFont().getGradient().setFirstColor(Utils.getHexColor(Utils.getLighterColor(Color.parseColor(lastColor), 0.4f)));
                }
                // An existing paint list is taken off the layer and the entity is redrawn without
                // it, so the view receives the bare text bitmap and replays the list on top
                // itself.
                if (Common.TEXT_ENTITY.getLayer().getTachkilPaintList() != null) {
                    List<TachkilPaint> tachkilPaintList = Common.TEXT_ENTITY.getLayer().getTachkilPaintList();
                    Common.TEXT_ENTITY.getLayer().setTachkilPaintList(null);
                    Common.TEXT_ENTITY.updateEntity();
                    view.setup(tachkilPaintList,Common.TEXT_ENTITY.getBitmap());
                } else {
                    // On the first visit the text is re-laid at a max width of 1.08, with no text
                    // background, no tachkil color and no clipping; later visits keep 1.08 and
                    // skip this block.
                    if(Common.TEXT_ENTITY.getDEFAULT_MAX_W()!=1.08f) {
                        PointF center = Common.TEXT_ENTITY.absoluteCenter();
                        Common.TEXT_ENTITY.setDefaultMaxW(1.08f);
                        Common.TEXT_ENTITY.getLayer().getFont().setBgText(null);
                        Common.TEXT_ENTITY.getLayer().setColorTachkil(null);
                        // Rescales the font by canvas width over bitmap width: with a canvas 1000
                        // wide, a bitmap 500 wide and size 40, the new size is 40 * 999 / 500 =
                        // 79.92.
                        Common.TEXT_ENTITY.getLayer().getFont().setSize(Common.TEXT_ENTITY.getCanvasWidth() * 0.999f * Common.TEXT_ENTITY.getLayer().getFont().getSize() / Common.TEXT_ENTITY.getBitmap().getWidth());
                        Common.TEXT_ENTITY.getLayer().setClipHorizontal(0);
                        Common.TEXT_ENTITY.getLayer().setClipVertical(0);
                        Common.TEXT_ENTITY.getLayer().setExactWidth(1.08f);
                        Common.TEXT_ENTITY.getLayer().setScale(true);
                        // The bitmap width is read before updateEntity redraws, so with the
                        // numbers above the layer scale is 500 / 1000 = 0.5.
                        Common.TEXT_ENTITY.getLayer().setScale(((Common.TEXT_ENTITY.getBitmap().getWidth() *1f) / (Common.TEXT_ENTITY.getCanvasWidth())));
                        Common.TEXT_ENTITY.updateEntity();
                        // The center is captured before the resize and restored afterwards, so the
                        // text grows around the same point instead of shifting.
                        Common.TEXT_ENTITY.moveToEntityCenter(center, Common.TEXT_ENTITY.getWidth(), Common.TEXT_ENTITY.getHeight());
                    }

                }
                view.setBGBitmap(Common.TEXT_ENTITY.getBitmap());
            }
            // For images, a mutable copy of the entity bitmap is made first, so the view holds the
            // live bitmap plus a separate copy for its background and for replaying any saved
            // paint list.
            if (Common.IMAGE_ENTITY != null) {
                Bitmap original = Common.IMAGE_ENTITY.getBitmap().copy(Common.IMAGE_ENTITY.getBitmap().getConfig(),true);
                if (Common.IMAGE_ENTITY.getLayer().getTachkilPaintList() != null) {
                    view.setup(Common.IMAGE_ENTITY.getLayer().getTachkilPaintList(),original);
                }
                view.setBitmap(Common.IMAGE_ENTITY.getBitmap());
                view.setBGBitmap(original);
                view.invalidate();
            }
        }

        @Override
        public void onZoom(boolean isZoom) {
            // Swaps the zoom button background so the button only looks active while the view is
            // zoomed.
            if (isZoom) {
                btnZoom.setBackgroundResource(R.drawable.btn_hint_zoom);
            } else {
                btnZoom.setBackgroundResource(R.drawable.btn_oval_undo);
            }
        }
    };
    private ImageButton btnZoom;
    private LinearLayout progressLayout;
    private LinearLayout layoutColor;
    private RelativeLayout layoutRemoveBg;
    private TextCustumFont btnRemoveBg;
    private SeekBar seekBar;
    private ImageButton undoButton;
    private ImageButton redoButton;
    /**
     * Max width of the text entity before editing, restored on cancel.
     */
    private float maxW;
    /**
     * Stays null unless onSizeChanged lightened a dark color; save only writes it back when it is
     * non-null.
     */
    private String lastColor;
    /**
     * Snapshot of the text layer taken before any change, used by onExit and to_back to undo the
     * whole session.
     */
    private TextLayer lastLayer;
    private ImageButton eraserButton;
    private MImageButton compareButton;
    private TextCustumFont btn_color_text;
    /**
     * Whether the brush help has been seen; while false, the help button shows its hint
     * background.
     */
    private boolean isShowHelp;
    /**
     * Guards the solid color dialog so repeated taps open only one; it is cleared on pick or
     * cancel.
     */
    private  boolean isDialogShow;
    private UtilsSave   utilsSave ;
    /**
     * Enabled from creation, so every system back press goes through to_back instead of closing
     * the screen directly.
     */
    private final OnBackPressedCallback onBackPressedCallback=new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            to_back();
        }
    };

    /**
     * Puts back the saved text layer and max width, redraws, and finishes with RESULT_CANCELED;
     * image entities are left as they are.
     */
    @Override
    public void onExit() {
        if (Common.TEXT_ENTITY != null && lastLayer != null) {
            Common.TEXT_ENTITY.setLayer(lastLayer);
            Common.TEXT_ENTITY.setDefaultMaxW(maxW);
            Common.TEXT_ENTITY.updateEntity();
        }
        setResult(Activity.RESULT_CANCELED);
        toFinish();
    }

    /**
     * With unsaved work in the view, asks first through MDialog.exit; otherwise performs the same
     * restore-and-cancel as onExit at once.
     */
    private void to_back() {
        if (view.isWork()) {
            MDialog.exit(this, mResources);
        } else {
            if (Common.TEXT_ENTITY != null) {
                if (lastLayer != null) {
                    Common.TEXT_ENTITY.setLayer(lastLayer);
                    Common.TEXT_ENTITY.setDefaultMaxW(maxW);
                    Common.TEXT_ENTITY.updateEntity();
                }
            }
            setResult(Activity.RESULT_CANCELED);
            toFinish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tachkil_brush_color);
        // Passing zero for both animations opens the screen with no transition.
        overridePendingTransition(0, 0);
        setStatusBarColor();
        getOnBackPressedDispatcher().addCallback(this,onBackPressedCallback);
        // Views are only wired when Utils.isScreenOn returns true. init must come first because it
        // sets mResources and the view, which the next two calls use.
        if (Utils.isScreenOn(getApplicationContext())) {
            init();
            initSubscribe();
            initLayoutEntity();
        }
    }

    /**
     * Must run after init, since it changes the visibility of undoButton, redoButton,
     * eraserButton, compareButton and btn_color_text, which initBtn assigns.
     */
    private void initLayoutEntity() {
        if (Common.IMAGE_ENTITY != null) {
            layoutColor = findViewById(R.id.ly_color);
            layoutRemoveBg = findViewById(R.id.layout_bg_remove);
            hintColorPicker = findViewById(R.id.hint_color_picker);
            btnRemoveBg = findViewById(R.id.btn_remove_bg);
            btnRemoveBg.setText(mResources.getString(R.string.remove_bg));
            // Enters background removal: hides the painting tools, shows the removal panel, puts
            // the picker button back in its unselected state and switches the view to PICKER.
            btnRemoveBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutColor.setVisibility(View.INVISIBLE);
                    hintColorPicker.setVisibility(View.INVISIBLE);
                    undoButton.setVisibility(View.INVISIBLE);
                    redoButton.setVisibility(View.INVISIBLE);
                    compareButton.setVisibility(View.INVISIBLE);
                    eraserButton.setVisibility(View.INVISIBLE);
                    btn_color_text.setVisibility(View.INVISIBLE);
                    layoutRemoveBg.setVisibility(View.VISIBLE);
                    btnRemoveBg.setVisibility(View.INVISIBLE);
                    btnShowPicker_and_done.setVisibility(View.VISIBLE);
                    btnShowPicker_and_done.setText(mResources.getString(R.string.choice_color_bg));
                    // Clearing the selected flag makes the next tap on the button open the picker
                    // rather than confirm.
                    btnShowPicker_and_done.setSelected(false);
                    view.setEffect(TachkilColorHandView.Effect.PICKER);
                }
            });


            ImageButton btn_done = findViewById(R.id.btn_done);
            // Leaves background removal: hides the seek bar, this button and the panel, brings the
            // painting tools back and hides the picker in the view.
            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekBar.setVisibility(View.INVISIBLE);
                    findViewById(R.id.btn_done).setVisibility(View.INVISIBLE);
                    layoutRemoveBg.setVisibility(View.INVISIBLE);
                    undoButton.setVisibility(View.VISIBLE);
                    redoButton.setVisibility(View.VISIBLE);
                    compareButton.setVisibility(View.VISIBLE);
                    eraserButton.setVisibility(View.VISIBLE);
                    btn_color_text.setVisibility(View.VISIBLE);
                    layoutColor.setVisibility(View.VISIBLE);
                    btnRemoveBg.setVisibility(View.VISIBLE);
                    view.gonePicker();

                }
            });

            seekBar = findViewById(R.id.seekbar);
            seekBar.setMax(100);
            // Tolerance runs from 0 to 100 and starts at 87; this value is also sent to the view
            // when a pick is confirmed.
            seekBar.setProgress(87);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Changes made while the view is still processing are dropped, so a drag
                    // during work does not stack up recolor passes.
                    if (!view.isOnProgress())
                        view.setColor_tolerance(i);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            btnShowPicker_and_done = findViewById(R.id.btn_show_picker_and_done);
            btnShowPicker_and_done.setText(mResources.getString(R.string.choice_color_bg));
            btnShowPicker_and_done.setSelected(false);
            btnShowPicker_and_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Two-state button: unselected opens the picker and waits for onPickerColor to
                    // show the button again; selected confirms the picked color.
                    if (!btnShowPicker_and_done.isSelected()) {
                        view.showPicker();
                        btnShowPicker_and_done.setVisibility(View.INVISIBLE);
                        btnShowPicker_and_done.setText(mResources.getString(R.string.done));
                        btnShowPicker_and_done.setSelected(true);
                    } else {
                        // A fully transparent pick has nothing to remove, so it is treated like
                        // pressing done and leaves the mode.
                        if (Color.alpha(view.getPickerColorEntity().getCurrent_color()) == 0) {
                            btn_done.performClick();
                            return;
                        }
                        seekBar.setVisibility(View.VISIBLE);
                        btnShowPicker_and_done.setVisibility(View.INVISIBLE);
                        findViewById(R.id.btn_done).setVisibility(View.VISIBLE);
                        btnShowPicker_and_done.setSelected(false);
                        // Uses the seek bar's current value without redrawing; the view is
                        // refreshed when the tolerance changes later.
                        view.setColor_tolerance_not_invalid(seekBar.getProgress());
                        view.gonePicker();
                    }
                }
            });
            // An image with no saved paint list starts straight in background removal with text
            // coloring enabled; one with a list starts in normal painting with the picker button
            // hidden.
            if (Common.IMAGE_ENTITY.getLayer().getTachkilPaintList() == null) {
                layoutColor.setVisibility(View.INVISIBLE);
                undoButton.setVisibility(View.INVISIBLE);
                redoButton.setVisibility(View.INVISIBLE);
                eraserButton.setVisibility(View.INVISIBLE);
                btn_color_text.setVisibility(View.INVISIBLE);
                compareButton.setVisibility(View.INVISIBLE);
                layoutRemoveBg.setVisibility(View.VISIBLE);
                view.setAddColorText(true);

                view.setEffect(TachkilColorHandView.Effect.PICKER);
            } else {
                btnShowPicker_and_done.setVisibility(View.GONE);
                btnRemoveBg.setVisibility(View.VISIBLE);
                btn_color_text.setVisibility(View.VISIBLE);
            }
        } else {
            // A text entity has no background removal, so the picker button is hidden for it.
            findViewById(R.id.btn_show_picker_and_done).setVisibility(View.GONE);
        }
    }

    private void initSubscribe() {
        isPro = BillingPreferences.isSubscribe(getApplicationContext());
        if (!isPro) {
            TextView tv_subscibe = findViewById(R.id.tv_subscribe);
            tv_subscibe.setVisibility(View.VISIBLE);
            // Math.max keeps the shown count from going negative: a stored count of -1 is shown as
            // (0).
            tv_subscibe.setText(mResources.getString(R.string.hint_tool_pro_brush) + "(" + Math.max(ActPreferences.getFreeSaveCountBrush(getApplicationContext()), 0) + ")");

            // When no free brush saves remain, a covering view is shown and any tap on it opens
            // the features screen.
            if (!ActPreferences.freeSaveCountBrush(getApplicationContext())) {
                findViewById(R.id.iv_disable).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_disable).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent( getApplicationContext(), FeaturesKarmousActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    private void init() {
        // Resources follow the locale from LocaleHelper, so every string on this screen is read
        // from mResources rather than from the activity.
        mResources = LocaleHelper.onAttach(getApplicationContext()).getResources();
        progressLayout = findViewById(R.id.mprogress);
        view = findViewById(R.id.view);
        view.setiTachkilColorViewCallback(iTachkilColorViewCallback);
        btnZoom = findViewById(R.id.reset_zoom);
        btnZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Reset only acts while zoomed; the icon is restored here directly because
                // resetZoom is called from this button.
                if (view.isZoom()) {
                    view.resetZoom();
                    btnZoom.setBackgroundResource(R.drawable.btn_oval_undo);
                }
            }
        });
        initRvColor();
        initBtn();

        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the reset dialog only when the view holds at least one touch path.
                if (TachkilBrushColorAct.this.view.getmTouchPaths().size() > 0)
                    MDialog.recet( TachkilBrushColorAct.this, mResources);
            }
        });

    }

    /**
     * Wires the top bar, save, text color toggle, eraser, undo, redo, help and compare buttons; it
     * also assigns fields that initLayoutEntity uses afterwards.
     */
    private void initBtn() {

        findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to_back();
            }
        });
        FButton button = findViewById(R.id.btn_export);
        button.setText(mResources.getString(R.string.save));
        button.setTypeface(Common.getFontApp(getApplicationContext(), mResources));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a subscription and with no free saves left, the features screen opens
                // instead of saving. With free saves left, a save is recorded only when the view
                // reports work.
                if (!BillingPreferences.isSubscribe(getApplicationContext())) {
                    if (!ActPreferences.freeSaveCountBrush(getApplicationContext())) {
                        Intent intent = new Intent( getApplicationContext(), FeaturesKarmousActivity.class);
                        startActivity(intent);
                        return;
                    } else if (view.isWork()) {
                        ActPreferences.setFreeSaveCountBrush(getApplicationContext());
                    }
                }

                if (Common.TEXT_ENTITY != null) {
                    // Restores the dark color that onSizeChanged lightened, before the paint list
                    // is attached.
                    if(lastColor!=null)
                    Common.TEXT_ENTITY.getLayer().getFont().getGradient().setFirstColor(lastColor);
                    Common.TEXT_ENTITY.getLayer().setTachkilPaintList(view.getListTachkilPaint());
                    // With no paint list left, the text goes back to a max width of 0.95 instead
                    // of the 1.08 used while painting.
                    if(Common.TEXT_ENTITY.getLayer().getTachkilPaintList()==null)
                     Common.TEXT_ENTITY.setDefaultMaxW(0.95f);
                    Common.TEXT_ENTITY.updateEntity();

                    // The view is released before finishing with RESULT_OK; the text path needs no
                    // file write.
                    view.release();
                    setResult(Activity.RESULT_OK);
                    toFinish();
                } else if (Common.IMAGE_ENTITY != null) {
                    saveImg();
                }

            }
        });

        btn_color_text = findViewById(R.id.btn_color_text);

        btn_color_text.setSelected(false);
        btn_color_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking text color drops eraser mode; this toggle switches the view between
                // coloring text and the normal brush and swaps the button background to match.
                unSelectBtnRemove();
                if (btn_color_text.isSelected()) {
                    view.setColorForText(false);
                    btn_color_text.setSelected(false);
                    btn_color_text.setBackgroundResource(R.drawable.round_btn_search);
                } else {
                    view.setColorForText(true);
                    btn_color_text.setSelected(true);
                    btn_color_text.setBackgroundResource(R.drawable.bg_font_select);
                }
            }
        });
        eraserButton = findViewById(R.id.btn_eraser);
        eraserButton.setSelected(false);
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing currentColor means the next swatch tap always applies, even when it is
                // the color used before erasing.
                currentColor = null;
                if (eraserButton.isSelected()) {
                    eraserButton.setBackgroundResource(R.drawable.btn_oval_undo);
                    eraserButton.setSelected(false);
                    // Leaving eraser mode sets the brush to white.
                    view.setColorBrushEraser(Color.WHITE);
                } else {
                    eraserButton.setSelected(true);
                    eraserButton.setBackgroundResource(R.drawable.btn_oval_eraser);
                    colorAdabters.reset();
                    // A brush with zero alpha acts as the eraser, and clearing the adapter
                    // selection shows that no swatch is active.
                    view.setColorBrushEraser(Color.parseColor("#00FFFFFF"));
                }
            }
        });

        undoButton = findViewById(R.id.btn_undo);
        redoButton = findViewById(R.id.btn_redo);
        // The view receives both buttons, so it can update them as its history changes.
        view.setUndoButton(undoButton);
        view.setRedoButton(redoButton);

        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.undo();
            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.redo();
            }
        });

        final ImageButton gif_idea = (ImageButton) findViewById(R.id.gif_idea);
        isShowHelp = ActPreferences.isShowHelpBrush(getApplicationContext());
        if (!isShowHelp) {
            // The hint background shows until help has been opened once; the click below then
            // stores that in ActPreferences.
            gif_idea.setBackgroundResource(R.drawable.btn_help_hint);
        }
        gif_idea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent( TachkilBrushColorAct.this, AideBrushTachkilAct.class);
                startActivity(intent);
                if (!isShowHelp) {
                    gif_idea.setBackgroundResource(R.drawable.item_search);
                    ActPreferences.setShowHelpBrush( getApplicationContext());
                }
            }
        });

        compareButton = findViewById(R.id.last_img);
        // Press and hold compares: the view shows the before state on down and goes back on up.
        compareButton.setiCallabck(new MImageButton.ICallabck() {
            @Override
            public void onDown() {
                view.compare(true);
            }

            @Override
            public void onUp() {
                view.compare(false);
            }
        });
    }

    /**
     * Loads the original image at the template size, clears the auto-clear color and saves it as png
     */
    private void saveImg() {
        // without a template, finish with the current bitmap
        int fixW = 1200, fixH = 1080;
        if (Common.CURRENT_TEMPLATE == null) {
            onCompletSave(null);
            return;
        } else {

            Template template = Common.CURRENT_TEMPLATE;
            // Each resize type maps to a fixed output size. FACEBOOK_POST, TWITTER_POST and
            // LINKEDIN set only the height, so their width stays at the initial 1200.
            if (template.getResizeType() == ResizeType.SQUARE.ordinal()) {
                fixW = 1080;
                fixH = 1080;
            } else if (template.getResizeType() == ResizeType.VERTICAL.ordinal()) {
                fixW = 750;
                fixH = 1334;
            } else if (template.getResizeType() == ResizeType.HORIZONTAL.ordinal()) {
                fixW = 1920;
                fixH = 1080;
            } else if (template.getResizeType() == ResizeType.BANNER_PLAY_STORE.ordinal()) {
                fixW = 1024;
                fixH = 500;
            } else if (template.getResizeType() == ResizeType.PLAYSTORE_PORTRAIT.ordinal()) {
                fixW = 750;
                fixH = 1334;
            } else if (template.getResizeType() == ResizeType.PLAYSTORE_HORIZANTAL.ordinal()) {
                fixW = 1080;
                fixH = 608;
            } else if (template.getResizeType() == ResizeType.YOUTUBE_THUMBNAIL.ordinal()) {
                fixW = 1280;
                fixH = 720;
            } else if (template.getResizeType() == ResizeType.COVER_PAGE_FACEBOOK.ordinal()) {
                fixW = 1640;
                fixH = 624;
            } else if (template.getResizeType() == ResizeType.COVER_FACEBOOK.ordinal()) {
                fixW = 1702;
                fixH = 630;
            } else if (template.getResizeType() == ResizeType.TWITCH_BANNER.ordinal()) {
                fixW = 1920;
                fixH = 480;
            } else if (template.getResizeType() == ResizeType.FACEBOOK_POST.ordinal()) {
                fixH = 630;
            } else if (template.getResizeType() == ResizeType.TWITTER_POST.ordinal()) {
                fixH = 675;
            } else if (template.getResizeType() == ResizeType.SOCIAL_PORTRAIT.ordinal()) {
                fixW = 1080;
                fixH = 1350;
            } else if (template.getResizeType() == ResizeType.SOCIAL_LANDSCAPE.ordinal()) {
                fixW = 1080;
                fixH = 566;
            } else if (template.getResizeType() == ResizeType.PINTEREST.ordinal()) {
                fixW = 735;
                fixH = 1102;
            } else if (template.getResizeType() == ResizeType.TWITTER_HEADER.ordinal()) {
                fixW = 1500;
                fixH = 500;
            } else if (template.getResizeType() == ResizeType.LINKEDIN.ordinal()) {
                fixH = 628;
            } else if (template.getResizeType() == ResizeType.DRIBBLE.ordinal()) {
                fixW = 1600;
                fixH = 1200;
            } else if (template.getResizeType() == ResizeType.YOUTUBE_BANNER.ordinal()) {
                fixW = 2560;
                fixH = 1440;
            } else if (template.getResizeType() == ResizeType.IMAGE.ordinal()) {

                // Image templates use their own size; when either side is over 3000, both go
                // through getResizeDimension with 3000.
                fixW = template.getImageData().getW();
                fixH = template.getImageData().getH();
                if (fixW > 3000 || fixH > 3000) {
                    Point pt = BitmapUtils.getResizeDimension(fixW, fixH, 3000);
                    fixW = pt.x;
                    fixH = pt.y;
                }
            } else if (template.getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
                fixW = template.getWidth();
                fixH = template.getHeight();
            } else {
                // Any resize type not listed above falls back to 1080 by 1920.
                fixW = 1080;
                fixH = 1920;
            }
        }
        final int req_size_w = fixW;
        final int req_size_h = fixH;

        Uri uri_original = Common.IMAGE_ENTITY.getUriOriginal();

        // The larger side is passed as both bounds, so the loader is limited to that size in each
        // direction.
        int max = Math.max(fixW, fixH);
        final int finalW = fixW;
        final int finalH = fixH;

        LoaderBitmap.startImg(Common.IMAGE_ENTITY.getLayer().getCropRect(), this, max, max, uri_original
                , new LoaderBitmap.ILoadBitmap() {
            @Override
            public void onBitmapLoad(final Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }

                Bitmap resultBitmap;

                // Upscales only when both sides are below the target; otherwise the loaded bitmap
                // is used as it is.
                if (bitmap.getWidth() < req_size_w && bitmap.getHeight() < req_size_h) {
                    int bitW = bitmap.getWidth(), bitH = bitmap.getHeight();
                    int width, height;
                    // Landscape target: height is fitted and width kept in proportion, so a bitmap
                    // 800 by 600 with a target of 1920 by 1080 becomes 1440 by 1080.
                    if (finalW > finalH) {
                        width = (int) (bitW * 1f / ((bitH * 1f) / req_size_h));
                        height = req_size_h;

                    } else if (finalH > finalW) {
                        // Portrait target: width is fitted, so a bitmap 600 by 800 with a target
                        // of 750 by 1334 becomes 750 wide and 1000 high.
                        height= (int) (bitH * 1f / ((bitW * 1f) / req_size_w));
                        width = req_size_w;
                    } else {
                        // Square target: the longer side is fitted, so a bitmap 600 by 900 with a
                        // target of 1080 becomes 720 by 1080.
                        if (bitH > bitW) {
                            width = (int) (bitW * 1f / ((bitH * 1f) / req_size_h));
                            height = req_size_h;
                        } else {
                            height= (int) (bitH * 1f / ((bitW * 1f) / req_size_w));
                            width = req_size_w;
                        }
                    }
                    resultBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

                } else {
                    resultBitmap = bitmap;
                }

                // With an auto-clear color set, that color is erased from the full-size bitmap. If
                // the erase runs out of memory, the bitmap is saved without it.
                if(view.getColorAutoClear()!=null) {
                    try{
                        resultBitmap=view.eraserColor(resultBitmap,view.getColorAutoClear());

                    }catch (OutOfMemoryError e){

                    }
                }

                Common.IMAGE_ENTITY.getLayer().setCropRect(null);
                // The task is kept in a field so that onDestroy can cancel it if the screen closes
                // during the write.
                utilsSave =new UtilsSave( TachkilBrushColorAct.this, resultBitmap, "png");
                utilsSave.execute();
            }
        });
    }


    @Override
    public void finish(Uri uri,int width,int height) {
        onCompletSave(uri);
    }

    /**
     * A null result, as sent when there is no template, keeps the entity's current uris and only
     * stores the paint list.
     */
    public void onCompletSave(Uri result) {

        if (result != null) {
            // The earlier copy is removed from the media store before both uris point at the new
            // png.
            if (Common.IMAGE_ENTITY.getUriCopy() != null) {
                BitmapUtils.deleteFileFromMediaStore(getContentResolver(), new File(Common.IMAGE_ENTITY.getUriCopy().getPath()));
            }
            Common.IMAGE_ENTITY.setUriOriginal(result);
            Common.IMAGE_ENTITY.setUriCopy(result);
        }

        // With a paint list, the view drops its bitmap reference before the entity bitmap is
        // recycled, and the entity keeps a copy of the view's original bitmap.
        Common.IMAGE_ENTITY.getLayer().setTachkilPaintList(view.getListTachkilPaint());
        if (Common.IMAGE_ENTITY.getLayer().getTachkilPaintList() != null) {
            view.setBitmap(null);
            if (Common.IMAGE_ENTITY.getBitmap() != null && !Common.IMAGE_ENTITY.getBitmap().isRecycled())
                Common.IMAGE_ENTITY.getBitmap().recycle();

            if (view.getbtmOriginal() != null)
                Common.IMAGE_ENTITY.setOriginal_bitmap(view.getbtmOriginal().copy(view.getbtmOriginal().getConfig(), true));

        }
        // Redraws the entity from the updated state, then releases the view and returns RESULT_OK.
        Common.IMAGE_ENTITY.updateEntity();
        view.release();
        setResult(Activity.RESULT_OK);
        toFinish();

    }


    private void showDialogFeauture() {

        final Dialog[] dialog = {new Dialog(this, R.style.AppTheme_AppCompat_Dialog_Alert_NoFloating)};
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog[0].setCancelable(true);
        final View[] view = {LayoutInflater.from( this).inflate(R.layout.layout_rate_app, null)};
        dialog[0].setContentView(view[0]);

        Typeface fontAr = Typeface.createFromAsset(getResources().getAssets(), "fonts/arabic/المسيري" + ".ttf");
        FButton btnTryPro = view[0].findViewById(R.id.btn_try_pro);
        btnTryPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                Intent intent = new Intent( getApplicationContext(), FeaturesKarmousActivity.class);
                startActivity(intent);
                view[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });
        TextView btnLater = view[0].findViewById(R.id.btn_remander);
        TextView textView = view[0].findViewById(R.id.text_rate_app);
        btnLater.setVisibility(View.GONE);
        if (fontAr != null) {
            textView.setTypeface(fontAr);
            btnTryPro.setTypeface(fontAr);
        }
        textView.setText(mResources.getString(R.string.dialog_billing));
        btnTryPro.setText(mResources.getString(R.string.subscibe));

        view[0].findViewById(R.id.disable_ic).setVisibility(View.VISIBLE);
        TextView tv = view[0].findViewById(R.id.dialog_susbcribe);
        tv.setVisibility(View.VISIBLE);
        tv.setText(mResources.getString(R.string.subsribe_to_unlock));
        dialog[0].show();
    }

    /**
     * Horizontal swatch list with a fixed size and no item animator; index 5 starts selected, and
     * taps arrive through iColorSolid.
     */
    private void initRvColor() {
        recyclerView = findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        colorAdabters = new ColorAdabters(Common.getListColor(), iColorSolid);
        colorAdabters.setSelected(5);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(colorAdabters);


        findViewById(R.id.add_color_solid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag blocks a second dialog until onPickColor or onCancel clears it.
                if (!isDialogShow) {
                    isDialogShow = true;
                    ColorPicker.showSolid(mResources, TachkilBrushColorAct.this,  iPickColor, currentColor, false);
                }
            }
        });
    }


    /**
     * Applies a color from the solid picker: leaves eraser mode, sets the brush, remembers the
     * color and tells the adapter.
     */
    private ColorPicker.Listener iPickColor = new ColorPicker.IPickColorSolid() {
        @Override
        public void onPickColor(String color) {
            unSelectBtnRemove();
            updateColor(color);
            isDialogShow = false;
            currentColor = color;
            if (colorAdabters != null)
                colorAdabters.resetColor(color);
        }

        @Override
        public void onCancel() {
            isDialogShow = false;
        }
    };

    private final ColorAdabters.IColorSolid iColorSolid = new ColorAdabters.IColorSolid() {
        @Override
        public void addColor(String color) {

            // A tap on the swatch that is already current is ignored, as long as the eraser has
            // not cleared currentColor.
            if (currentColor != null && currentColor.equals(color)) return;
            unSelectBtnRemove();
            currentColor = color;
            updateColor(color);
            scrollToSelectedPosition();
        }
    };

    @Override
    protected void onDestroy() {
        // The save task is cancelled first, then the shared entity and template statics are
        // cleared, so no later screen reads this session's objects.
        if (utilsSave != null) {
            utilsSave.cancel(true);

        }
        utilsSave = null;
        iTachkilColorViewCallback = null;
        iPickColor = null;
        Common.TEXT_ENTITY = null;
        Common.IMAGE_ENTITY = null;
        Common.CURRENT_TEMPLATE = null;
        super.onDestroy();
    }

    /**
     * Only the eraser's look and selected flag are reset; both color listeners set the brush color
     * right after calling this.
     */
    private void unSelectBtnRemove() {


        if (eraserButton.isSelected()) {
            eraserButton.setBackgroundResource(R.drawable.btn_oval_undo);
            eraserButton.setSelected(false);

        }
    }

    //Scroll current color selected and make visible in list
    private void scrollToSelectedPosition() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null)
            linearLayoutManager.scrollToPositionWithOffset(colorAdabters.getSelected(), (recyclerView.getWidth() / 2) - 50);
    }

    private void updateColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so callers
        // must pass a valid hex color.
        view.setColorBrush(Color.parseColor(color));
    }

    /**
     * Clears the drawing and puts the zoom icon back to its normal state together.
     */
    public void onReset() {
        view.reset();
        btnZoom.setBackgroundResource(R.drawable.btn_oval_undo);
    }
}
