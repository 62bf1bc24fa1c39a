/*
 * Edits one selected canvas entity, either a TextEntity or a SocialLabelEntity, through a
 * scrollable strip of tool tabs, a row of basic buttons, and a container that shows one child tool
 * at a time. addTab builds the tab set from the entity's layer flags (islamic, tachkil paint list,
 * quran). Choosing a tab turns its title into a child fragment through getFragment, and that
 * fragment replaces the basic row. The anonymous listener fields adapt each child tool's events to
 * the host's ITextCallback. update(entity) re-points the panel at another entity: it adds or
 * removes tabs and pushes the entity into the open tool through that tool's static instance field.
 * One shared instance is handed out by getInstance and cleared in onDestroyView, which also
 * reports the last entity and tool title to the host.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.TextButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PickerColorType;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentTextBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.Objects;

/**
 * motionEntity always holds the entity being edited. mTextEntity or socialLabelEntity holds the
 * same object typed by its runtime class, and the constructors and update set all three together
 * so that at most one typed field is non-null.
 */
public class TextFragment extends Fragment {
    private final int POS_TAB_FONT = 1;
    /**
     * Insertion indices used only by update when it patches the tab list in place; addTab appends
     * in its own order, so what sits at these positions depends on the tabs currently present.
     */
    private final int POS_TAB_HIGLIGHT = 8;
    private final int POS_TAB_COLOR_SHAPE = 2;
    private final int POS_TAB_BG = 5;
    /**
     * Set by getInstance and cleared in onDestroyView; while non-null, getInstance returns it
     * instead of building a new panel.
     */
    public static TextFragment instance;
    private static final int POS_TACHKIL = 3;
    /**
     * Passed only to the background tool in getFragment.
     */
    private TextButton mTexButtonTool;
    /**
     * layoutContainerTool holds the open child tool and basicContainerTool the
     * duplicate/delete/size/font row; visibleContainer and goneContainer swap them so one is shown
     * at a time.
     */
    private LinearLayout layoutContainerTool, basicContainerTool;
    /**
     * Receives font tool events, both from the embedded font tab and from the font screen the host
     * opens through toFontAct, and forwards them to the host.
     */
    private FontFragment.IFontCallback iFontCallback = new FontFragment.IFontCallback() {
        @Override
        public void onUpload() {
            if (mITextCallback != null) {
                mITextCallback.onUploadFont();
            }
        }

        @Override
        public void onBackChild() {
            if (mITextCallback != null) {
                mITextCallback.goneLayoutFont();
            }
        }

        @Override
        public void update() {
            if (mITextCallback != null) {
                mITextCallback.onUpdate(mTextEntity, null);
            }
        }

        @Override
        public void toSubscribe() {
            if (mITextCallback != null) {
                mITextCallback.toSubscribe();
            }
        }

        @Override
        public void onDelete(String name, int position) {
            if (mITextCallback != null) {
                mITextCallback.onDeleteFont(name, position);
            }
        }

        // A font pick on a text entity prepares the line layout once (guarded by isSetupLine),
        // applies the font, refreshes the short font label, then redraws before reporting. On a
        // social label, picking the font it already uses returns before any redraw or report.
        @Override
        public void addFont(String font, String path) {
            if (mTextEntity != null) {
                if (!mTextEntity.getLayer().isSetupLine()) {
                    mTextEntity.setupLine();
                }
                mTextEntity.addFont(font, path);
                // Runs before updateEntity so the label in the basic row shows the new font name;
                // see updateFont for the 11-character cut.
                updateFont();
                mTextEntity.updateEntity();
                if (mITextCallback != null) {
                    mITextCallback.onUpdate(mTextEntity, null);
                }
            }
            if (socialLabelEntity != null) {
                if (font.equals(socialLabelEntity.getFont())) {
                    return;
                }
                socialLabelEntity.addFont(font);
                socialLabelEntity.updateEntity();
                if (mITextCallback != null) {
                    mITextCallback.onUpdate(socialLabelEntity, null);
                }
            }
        }
    };
    /**
     * Adapts the outer-shadow (glow) tool. Both handlers report motionEntity, so a social label is
     * also redrawn, while only a text entity is re-laid out first.
     */
    private ShadowGlowFragment.IShadowGlowCallback mIShadowGlow = new ShadowGlowFragment.IShadowGlowCallback() {
        @Override
        public void onUpdateSize() {
            if (mITextCallback != null) {
                if (mTextEntity != null) {
                    // Clears the glow tool's shadow layer before the entity redraw; this happens
                    // only on a size change, not in onUpdate below.
                    if (ShadowGlowFragment.instance != null) {
                        ShadowGlowFragment.instance.setLayerShadowNull();
                    }
                    mTextEntity.updateEntity();
                }
                mITextCallback.onUpdate(motionEntity, null);
            }
        }

        @Override
        public void onUpdate() {
            if (mITextCallback != null) {
                if (mTextEntity != null) {
                    mTextEntity.updateEntity();
                }
                mITextCallback.onUpdate(motionEntity, null);
            }
        }

        // Ignores the type it receives and always asks the host for the GLOW_SHADOW picker.
        @Override
        public void onPickerColor(MotionEntity entity, PickerColorType type) {
            if (mITextCallback != null) {
                mITextCallback.onPickerColor(entity, PickerColorType.GLOW_SHADOW);
            }
        }
    };
    /**
     * Title of the currently open tool; the split-word button saves it into lastTab so onBackChild
     * can reopen that tool.
     */
    private TextView nameTool;
    private TabLayout tableLayout;

    /**
     * Tab index of the open tool, read by updateFragment and getTabSelect. It is -1 when no tool
     * is open or when a tool was opened by title through updateFragment(String).
     */
    private int mCurrentPosFragment = 0;

    /**
     * The host contract. onDestroyView sets it to null, so the forwarders that check it go silent
     * once the view is gone.
     */
    private ITextCallback mITextCallback;
    /**
     * Non-null from onCreateView until onDestroyView; goneContainer and visibleContainer use it to
     * tell whether the views exist.
     */
    private FragmentTextBinding mTextBinding;

    /**
     * Supplied by the host instead of being read from a context; every tab title and tool lookup
     * compares against strings from it.
     */
    private Resources resources;

    private TextEntity mTextEntity;
    private SocialLabelEntity socialLabelEntity;
    private MotionEntity motionEntity;

    /**
     * Both handlers are empty, so finishing or cancelling the split-word tool sends nothing to the
     * host.
     */
    private SplitTextFragment.ISplitText iSplitTextCallback = new SplitTextFragment.ISplitText() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onDone() {
        }
    };
    /**
     * Adapts the layer tool. onUpdate ignores the action it receives and always reports ROTATE,
     * and duplicates are requested with -1, -1 as the position.
     */
    private FragmentLayerSetup.IFragmentLayerSetup iFragmentLayerSetup = new FragmentLayerSetup.IFragmentLayerSetup() {
        @Override
        public void onMoveToBack(MotionEntity entity) {
            if (mITextCallback != null) {
                mITextCallback.onMoveToBack(entity);
            }
        }

        @Override
        public void onMoveToFront(MotionEntity entity) {
            if (mITextCallback != null) {
                mITextCallback.onMoveToFront(entity);
            }
        }

        @Override
        public void onDuplicate(MotionEntity entity) {
            if (mITextCallback != null) {
                mITextCallback.onDuplicate(entity, -1, -1);
            }
        }

        @Override
        public void onDelete(MotionEntity entity) {
            if (mITextCallback != null) {
                mITextCallback.onDelete(entity);
            }
        }

        @Override
        public void onUpdate(MotionEntity entity, EntityAction action) {
            if (mITextCallback != null) {
                mITextCallback.onUpdate(entity, EntityAction.ROTATE);
            }
        }
    };
    /**
     * Hides the selection frame before reporting the rotated entity.
     */
    private FragmentRotate.IFragmentRotate iFragmentRotate = new FragmentRotate.IFragmentRotate() {
        @Override
        public void onUpdate() {
            if (mITextCallback != null) {
                mITextCallback.onGoneSelected();
                mITextCallback.onUpdate(motionEntity, EntityAction.ROTATE);
            }
        }
    };
    /**
     * Adapts the move/transform tool; visibleSelected always passes true.
     */
    private TransformTextFragment.ITransformCallback iTransformCallback = new TransformTextFragment.ITransformCallback() {
        @Override
        public void onUpdate() {
            if (mITextCallback != null) {
                mITextCallback.onUpdate(mTextEntity, null);
            }
        }

        @Override
        public void goneSelected() {
            mITextCallback.onGoneSelected();
        }

        @Override
        public void visibleSelected() {
            if (mITextCallback != null) {
                mITextCallback.onVisibleSelected(true);
            }
        }
    };
    /**
     * The spacing and 3D (skew) tools report only mTextEntity, which is null while a social label
     * is selected.
     */
    private SpacingFragment.SpacingCallback spacingCallback = new SpacingFragment.SpacingCallback() {
        @Override
        public void onUpdate() {
            if (mITextCallback != null) {
                mITextCallback.onUpdate(mTextEntity, null);
            }
        }
    };
    private I3DFragment.I3DCallback i3DCallback = new I3DFragment.I3DCallback() {
        @Override
        public void onUpdate() {
            if (mITextCallback != null) {
                mITextCallback.onUpdate(mTextEntity, null);
            }
        }
    };
    /**
     * Only onUpdate reaches the host; onProgress is empty.
     */
    private OpacityFragment.IOpacityCallback iOpacityCallback = new OpacityFragment.IOpacityCallback() {
        @Override
        public void onUpdate() {
            if (mITextCallback != null) {
                mITextCallback.onUpdate(mTextEntity, null);
            }
        }

        @Override
        public void onProgress() {
        }
    };
    /**
     * Pairs the chosen texture id with the current text entity; uploads are delegated to the host
     * as they are.
     */
    private TextureFragment.ITextureCallback iTextureCallback = new TextureFragment.ITextureCallback() {
        @Override
        public void addTexture(int texture) {
            if (mITextCallback != null) {
                mITextCallback.addTexture(mTextEntity, texture);
            }
        }

        @Override
        public void onUpload() {
            if (mITextCallback != null) {
                mITextCallback.onUploadTexture();
            }
        }
    };
    /**
     * Adapts the shadow tool. onPickerColor asks for the SHADOW picker for a TextEntity or a
     * SocialLabelEntity, ignores the type passed in, and does nothing for any other entity class.
     */
    private ShadowFragment.IShadowCallback iShadowCallback = new ShadowFragment.IShadowCallback() {
        @Override
        public void onUpdate() {
            if (mITextCallback != null) {
                mITextCallback.onUpdate(mTextEntity, null);
            }
        }

        @Override
        public void goneSelected() {
            if (mITextCallback != null) {
                mITextCallback.onGoneSelected();
            }
        }

        @Override
        public void onPickerColor(MotionEntity entity, PickerColorType type) {
            if (entity instanceof TextEntity) {
                mITextCallback.onPickerColor(entity, PickerColorType.SHADOW);
            }
            if (entity instanceof SocialLabelEntity) {
                mITextCallback.onPickerColor(entity, PickerColorType.SHADOW);
            }
        }

        @Override
        public void onProgress() {
        }
    };


    private FontProvider fontProvider;

    /**
     * Taken from the entity's layer in addTab and update; onBack hands it to the host.
     */
    private boolean isIslamic;
    /**
     * Title of the tab to start on. onCreateView replaces null with the move title; an
     * outer-shadow title opens the glow tool right away.
     */
    private String defaultTab;
    /**
     * Position of defaultTab found by getIndexSelect, or -1 when no default was given;
     * goneContainer resets it to -1.
     */
    private int defaultIndex;

    /**
     * The framework re-creates fragments through a public no-argument constructor. With resources,
     * fontProvider and the tool left null, onCreateView inflates the layout and returns before
     * wiring anything.
     */
    public TextFragment() {
    }

    /**
     * Splits the entity by runtime class. An entity of any other MotionEntity subclass leaves both
     * typed fields null, so text-only and label-only features stay inactive.
     */
    public TextFragment(TextButton mTexButtonTool, Resources resources, ITextCallback mITextCallback, MotionEntity motionEntity, FontProvider fontProvider) {
        this.mTexButtonTool = mTexButtonTool;
        this.mITextCallback = mITextCallback;
        this.motionEntity = motionEntity;
        if (motionEntity instanceof TextEntity) mTextEntity = (TextEntity) motionEntity;
        else if (motionEntity instanceof SocialLabelEntity)
            socialLabelEntity = (SocialLabelEntity) motionEntity;
        this.fontProvider = fontProvider;
        this.resources = resources;
    }

    /**
     * Same as the other constructor, plus the title of the tab to open first.
     */
    public TextFragment(String defaultTab, TextButton mTexButtonTool, Resources resources, ITextCallback mITextCallback, MotionEntity motionEntity, FontProvider fontProvider) {
        this.mTexButtonTool = mTexButtonTool;
        this.mITextCallback = mITextCallback;
        this.motionEntity = motionEntity;
        if (motionEntity instanceof TextEntity) mTextEntity = (TextEntity) motionEntity;
        else if (motionEntity instanceof SocialLabelEntity)
            socialLabelEntity = (SocialLabelEntity) motionEntity;
        this.fontProvider = fontProvider;
        this.resources = resources;
        this.defaultTab = defaultTab;
    }

    /**
     * Builds a new panel only when none exists or the entity is null. Otherwise the arguments are
     * ignored: a first call with entity A and a second with entity B both return the panel for A,
     * and the caller must use update(B) to switch it.
     */
    public synchronized static TextFragment getInstance(TextButton mTexButtonTool, Resources resources, FontProvider fontProvider, ITextCallback textCallback, MotionEntity motionEntity) {
        if (instance == null || motionEntity == null) {
            instance = new TextFragment(mTexButtonTool, resources, textCallback, motionEntity, fontProvider);
        }
        return instance;
    }

    /**
     * Same rule as the other getInstance; a reused instance also keeps the defaultTab it was built
     * with.
     */
    public synchronized static TextFragment getInstance(String defaultTab, TextButton mTexButtonTool, Resources resources, FontProvider fontProvider, ITextCallback textCallback, MotionEntity motionEntity) {
        if (instance == null || motionEntity == null) {
            instance = new TextFragment(defaultTab, mTexButtonTool, resources, textCallback, motionEntity, fontProvider);
        }
        return instance;
    }


    /**
     * Returns only the text-typed field, so it is null while a social label is selected.
     */
    public MotionEntity getTextEntity() {
        return mTextEntity;
    }

    /**
     * Replaces only the text-typed field; motionEntity and socialLabelEntity are not changed.
     */
    public void setTextEntity(TextEntity textEntity) {
        this.mTextEntity = textEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mTextBinding = FragmentTextBinding.inflate(inflater, container, false);
        View rootView = mTextBinding.getRoot();
        // Looked up before the guard below, so tableLayout exists even when the panel is left
        // unwired.
        tableLayout = rootView.findViewById(R.id.tab_layout);
        if (resources == null || fontProvider == null || mTexButtonTool == null)
            return rootView;

        // Read once and captured by the listeners below, so a change in subscription is seen only
        // after the view is created again.
        boolean isSubscribe = BillingPreferences.isSubscribe(getContext());
        layoutContainerTool = rootView.findViewById(R.id.container);
        nameTool = rootView.findViewById(R.id.name_tool);

        basicContainerTool = rootView.findViewById(R.id.layout_basic);
        // initBasicTool wires the row for the entity present now; updateToolTypeIslamic rewires it
        // when update switches between islamic and non-islamic text.
        initBasicTool(rootView);
        addTab();
        // addTab must run first because getIndexSelect scans the built tabs. getIndexSelect
        // returns 0 for an unknown title, which is also the move tab's index.
        if (defaultTab == null) {
            defaultTab = resources.getString(R.string.move);
            defaultIndex = -1;
        } else {
            defaultIndex = getIndexSelect(defaultTab);
        }
        tableLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Apart from the outer-shadow case at the end of this method, defaultIndex only seeds the
        // tool position here; no tab is selected and no tool is opened.
        mCurrentPosFragment = defaultIndex;
        // Attached after the tabs are built, so building them opens no tool. The chosen tab's
        // title decides among three outcomes: ask to subscribe, hand off to brush mode, or open
        // its child tool.
        tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                addColorTab(tab, 0xFF1473E6);
                // Without a subscription the tachkil tab opens nothing and only asks the host to
                // subscribe. A failed title lookup is swallowed and falls through to opening the
                // tool.
                if (!isSubscribe) {
                    try {
                        String item = tableLayout.getTabAt(tab.getPosition()).getText().toString();
                        if (item.equals(resources.getString(R.string.tachkil))) {
                            if (mITextCallback != null) {
                                mITextCallback.toSubscribe();
                            }
                            return;
                        }
                    } catch (Exception ignored) {
                    }
                }
                // The brush tab opens no child tool and hands the text entity to the host. With a
                // social label selected this check is skipped and the tab goes on to
                // updateFragment.
                if (mTextEntity != null) {
                    try {
                        String item = tableLayout.getTabAt(tab.getPosition()).getText().toString();
                        if (item.equals(resources.getString(R.string.brush))) {
                            if (mITextCallback != null) {
                                mITextCallback.toBrush(mTextEntity);
                            }
                            return;
                        }
                    } catch (Exception ignored) {
                    }
                }
                // updateFragment reads the title of the tab at this position, so it must be stored
                // first.
                mCurrentPosFragment = tab.getPosition();
                updateFragment();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                addColorTab(tab, 0xFFDADADA);
            }

            // Mirrors onTabSelected. Closing a tool through onBackChild leaves its tab selected,
            // so tapping that tab again arrives here and reopens the tool.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (!isSubscribe) {
                    try {
                        String item = tableLayout.getTabAt(tab.getPosition()).getText().toString();
                        if (item.equals(resources.getString(R.string.tachkil))) {
                            if (mITextCallback != null) {
                                mITextCallback.toSubscribe();
                            }
                            return;
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (mTextEntity != null) {
                    try {
                        String item = tableLayout.getTabAt(tab.getPosition()).getText().toString();
                        if (item.equals(resources.getString(R.string.brush))) {
                            if (mITextCallback != null) {
                                mITextCallback.toBrush(mTextEntity);
                            }
                            return;
                        }
                    } catch (Exception ignored) {
                    }
                }
                mCurrentPosFragment = tab.getPosition();
                updateFragment();
            }
        });
        rootView.findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mITextCallback != null) {
                    // isBack makes onDestroyView report null to the host instead of saving this
                    // entity and tool.
                    mITextCallback.onBack(isIslamic);
                    isBack = true;

                }
            }
        });
        rootView.findViewById(R.id.btn_onBack_child).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackChild();
            }
        });

        // Split-word button. Its lock icon is hidden for subscribers; for everyone else a tap only
        // asks the host to subscribe.
        btnSPlitWord = rootView.findViewById(R.id.btn_select_word);
        ((TextView) rootView.findViewById(R.id.tv_word)).setText(resources.getString(R.string.word_split));
        if (isSubscribe)
            rootView.findViewById(R.id.iv_disable).setVisibility(View.GONE);
        btnSPlitWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isSubscribe) {
                        if (mITextCallback != null) {
                            mITextCallback.toSubscribe();
                        }
                        return;
                    }
                    if (btnSPlitWord != null) {
                        btnSPlitWord.setVisibility(View.INVISIBLE);
                    }
                    // The current tool title is kept so onBackChild returns to it; the button
                    // stays hidden while the split tool is shown, because isShowSplit is false for
                    // the split title.
                    lastTab = nameTool.getText().toString();
                    nameTool.setText(resources.getString(R.string.word_split));
                    getChildFragmentManager().beginTransaction().replace(R.id.container_edit_text,
                            getFragment(resources.getString(R.string.word_split))).
                            addToBackStack(null)
                            .commit();
                    visibleContainer(resources.getString(R.string.word_split));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        // An outer-shadow default tab opens the glow tool at once. showGlowFragment does nothing
        // when mTextEntity is null, as it is for a social label.
        if (defaultTab != null && defaultTab.equals(resources.getString(R.string.outer_shadow))) {
            showGlowFragment(mTextEntity);
        }
        return rootView;
    }

    private TextView tvFont;

    /**
     * Shows at most the first 11 characters of the font name, e.g. "MyCustomFontName" (16
     * characters) becomes "MyCustomFon".
     */
    public void updateFont() {
        if (tvFont != null && mTextEntity != null) {
            if (mTextEntity.getFont().length() > 11)
                tvFont.setText(mTextEntity.getFont().substring(0, 11));
            else
                tvFont.setText(mTextEntity.getFont());
        }
    }

    private TextView tvSize;

    /**
     * Width cancels out, so the displayed value is font size times scaleX divided by 0.008,
     * truncated toward zero: size 0.04 at scaleX 2 gives 0.08 / 0.008, about 10. A width of 0
     * makes the quotient NaN, which the int cast turns into 0.
     */
    public void updateSize() {
        if (tvSize != null && mTextEntity != null) {
            int value = (int) (mTextEntity.getLayer().getFont().getSize() * (mTextEntity.getWidth() * mTextEntity.getLayer().getScaleX()) / mTextEntity.getWidth() / 0.008f);
            tvSize.setText(String.valueOf(value));
        }
    }

    /**
     * Rewires the basic row after update has switched between islamic and non-islamic text,
     * because initBasicTool wired only one of the two button sets for the entity present at
     * creation. Does nothing while a social label is selected.
     */
    public void updateToolTypeIslamic() {
        if (mTextEntity != null) {
            if (!mTextEntity.getLayer().isIslamic()) {

                mTextBinding.getRoot().findViewById(R.id.layout_flip).setVisibility(View.GONE);
                mTextBinding.getRoot().findViewById(R.id.btn_font).setVisibility(View.VISIBLE);
                mTextBinding.getRoot().findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
                TextCustumFont edit = mTextBinding.getRoot().findViewById(R.id.btn_edit);
                edit.setText(resources.getString(R.string.edit));
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mITextCallback != null && mTextEntity != null)
                            mITextCallback.onTextEdit(motionEntity);
                    }
                });
                tvFont = mTextBinding.getRoot().findViewById(R.id.tv_font);
                // Here the full font name is set, without the 11-character cut used by updateFont
                // and initBasicTool.
                tvFont.setText(mTextEntity.getFont());
                mTextBinding.getRoot().findViewById(R.id.btn_font).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mITextCallback != null) {
                            mITextCallback.toFontAct(mTextEntity, fontProvider, iFontCallback);
                        }
                    }
                });
            } else {
                // Islamic text has no font or edit buttons, so the host is also told to hide its
                // font layout.
                if (mITextCallback != null) {
                    mITextCallback.goneLayoutFont();
                }
                mTextBinding.getRoot().findViewById(R.id.btn_font).setVisibility(View.GONE);
                mTextBinding.getRoot().findViewById(R.id.btn_edit).setVisibility(View.GONE);
                mTextBinding.getRoot().findViewById(R.id.layout_flip).setVisibility(View.VISIBLE);
                mTextBinding.getRoot().findViewById(R.id.btn_flip_horizantal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mITextCallback != null) {
                            // Flips the layer of motionEntity but reports mTextEntity with the
                            // LAYER action; the two are the same object while text is selected.
                            motionEntity.getLayer().setFlipHorizontal(!motionEntity.getLayer().isFlipHorizontal());
                            mITextCallback.onUpdate(mTextEntity, EntityAction.LAYER);
                        }
                    }
                });
                mTextBinding.getRoot().findViewById(R.id.btn_flip_verical).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mITextCallback != null) {
                            motionEntity.getLayer().setFlipVertical(!motionEntity.getLayer().isFlipVertical());
                            mITextCallback.onUpdate(mTextEntity, EntityAction.LAYER);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns before wiring any basic button when no text entity is present, so a social label
     * gets none of these listeners.
     */
    private void initBasicTool(View rootView) {
        if (mTextEntity == null)
            return;

        rootView.findViewById(R.id.btn_duplicate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mITextCallback != null) {
                    mITextCallback.onDuplicate(motionEntity, -1, -1);
                }
            }
        });
        rootView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mITextCallback != null) {
                    mITextCallback.onDelete(motionEntity);
                }
            }
        });
        // Size shown in 0.008 steps: an entity size of 0.12 reads as 15.
        int value = (int) (mTextEntity.getSize() / 0.008f);
        tvSize = rootView.findViewById(R.id.tv_size);
        tvSize.setText(String.valueOf(value));
        // One tap adds one display step. From 15 the new value 16 becomes 0.128. The center is
        // saved before resizing and restored afterwards, so the text grows around its center
        // instead of from a corner.
        rootView.findViewById(R.id.btn_plus_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mITextCallback != null) {
                    int valuesize = (int) (mTextEntity.getSize() / 0.008f);
                    valuesize = valuesize + 1;
                    float numberF = valuesize * 0.008f;
                    if (mTextEntity != null) {
                        PointF pointF = mTextEntity.absoluteCenter();
                        // The steps run in this order: flag the layer as scaled, rebuild the text,
                        // apply the size, recompute width from the layer, clear the in-progress
                        // flag, redraw, then recenter using the new width and height.
                        mTextEntity.getLayer().setScale(true);
                        mTextEntity.setupText();
                        mTextEntity.addSize(numberF);
                        mTextEntity.setupWidth(mTextEntity.getLayer());
                        mTextEntity.setOnProgress(false);
                        mTextEntity.updateEntity();
                        mTextEntity.moveToEntityCenter(pointF, mTextEntity.getWidth(), mTextEntity.getHeight());
                        mITextCallback.onUpdate(mTextEntity, EntityAction.LAYER);
                    }
                    tvSize.setText(String.valueOf(valuesize));

                }
            }
        });
        rootView.findViewById(R.id.btn_moins_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mITextCallback != null) {
                    int valuesize = (int) (mTextEntity.getSize() / 0.008f);
                    valuesize = valuesize - 1;
                    float numberF = valuesize * 0.008f;
                    // Stops only below zero, so 0 is the smallest value: from 1 the size becomes 0
                    // and is applied, while from 0 the tap does nothing.
                    if (valuesize < 0)
                        return;
                    if (mTextEntity != null) {
                        PointF pointF = mTextEntity.absoluteCenter();
                        mTextEntity.getLayer().setScale(true);
                        mTextEntity.setupText();
                        mTextEntity.addSize(numberF);
                        mTextEntity.setupWidth(mTextEntity.getLayer());
                        mTextEntity.setOnProgress(false);
                        mTextEntity.updateEntity();
                        mTextEntity.moveToEntityCenter(pointF, mTextEntity.getWidth(), mTextEntity.getHeight());
                        mITextCallback.onUpdate(mTextEntity, EntityAction.LAYER);
                    }
                    tvSize.setText(String.valueOf(valuesize));

                }
            }
        });
        // Same split as updateToolTypeIslamic: non-islamic text gets the edit and font buttons,
        // islamic text gets the flip buttons.
        if (!mTextEntity.getLayer().isIslamic()) {
            TextCustumFont edit = rootView.findViewById(R.id.btn_edit);
            edit.setText(resources.getString(R.string.edit));
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mITextCallback != null && mTextEntity != null)
                        mITextCallback.onTextEdit(motionEntity);
                }
            });
            tvFont = rootView.findViewById(R.id.tv_font);
            if (mTextEntity.getFont().length() > 11)
                tvFont.setText(mTextEntity.getFont().substring(0, 11));
            else
                tvFont.setText(mTextEntity.getFont());
            rootView.findViewById(R.id.btn_font).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mITextCallback != null) {
                        mITextCallback.toFontAct(mTextEntity, fontProvider, iFontCallback);

                    }
                }
            });
        } else {
            rootView.findViewById(R.id.btn_font).setVisibility(View.GONE);
            rootView.findViewById(R.id.btn_edit).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_flip).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btn_flip_horizantal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mITextCallback != null) {
                        motionEntity.getLayer().setFlipHorizontal(!motionEntity.getLayer().isFlipHorizontal());
                        mITextCallback.onUpdate(mTextEntity, EntityAction.LAYER);
                    }
                }
            });
            rootView.findViewById(R.id.btn_flip_verical).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mITextCallback != null) {
                        motionEntity.getLayer().setFlipVertical(!motionEntity.getLayer().isFlipVertical());
                        mITextCallback.onUpdate(mTextEntity, EntityAction.LAYER);
                    }
                }
            });
        }
    }

    /**
     * btnSPlitWord is the split-word button; lastTab holds the title of the tool that was open
     * when split-word was pressed, or null.
     */
    private LinearLayout btnSPlitWord;
    private String lastTab;

    /**
     * Leaving a tool. If the split tool was opened from another tool, that tool is reopened by
     * title. Otherwise the container closes, after switching the text back to edit-all mode if
     * needed. lastTab is cleared either way, and nothing happens at all once the host callback is
     * gone.
     */
    public void onBackChild() {
        if (mITextCallback != null) {
            if (btnSPlitWord != null) {
                btnSPlitWord.setVisibility(View.VISIBLE);
            }
            if (lastTab != null) {
                updateFragment(lastTab);
            } else {
                try {
                    // Moves the whole-text span to the end of the list or creates one. With 4
                    // spans (size = 3) and index 1, span 1 moves to the end and the index becomes
                    // 3. An index of exactly 3 moves nothing. An index of 5 appends a new span
                    // from 0 to the text length, and the index becomes 4. An index of -1 only sets
                    // edit-all.
                    if (!mTextEntity.getLayer().isEditAll()) {
                        int size = mTextEntity.getLayer().getmSpannable().size() - 1;
                        if (mTextEntity.getLayer().getIndexSpannableAll() != -1) {
                            if (mTextEntity.getLayer().getIndexSpannableAll() < size) {
                                MSpannable mSpannable = mTextEntity.getLayer().getmSpannable().remove(mTextEntity.getLayer().getIndexSpannableAll());
                                mTextEntity.getLayer().getmSpannable().add(mSpannable);
                                mTextEntity.getLayer().setIndexSpannableAll(mTextEntity.getLayer().getmSpannable().size() - 1);
                            } else if (mTextEntity.getLayer().getIndexSpannableAll() > size) {
                                mTextEntity.getLayer().getmSpannable().add(new MSpannable(0, mTextEntity.getLayer().getFinalText().length()));
                                mTextEntity.getLayer().setIndexSpannableAll(mTextEntity.getLayer().getmSpannable().size() - 1);
                            }
                        }
                        mTextEntity.getLayer().setEditAll(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                goneContainer();
            }
            lastTab = null;
        }
    }

    /**
     * Decides whether the split-word button is visible for a tool title: only the edit, font,
     * color and highlight tools show it.
     */
    private boolean isShowSplit(String item) {
        return item.equals(resources.getString(R.string.edit)) ||
                item.equals(resources.getString(R.string.font))
                || item.equals(resources.getString(R.string.color)) || item.equals(resources.getString(R.string.higlight));
    }

    public boolean isIslamic() {
        return isIslamic;
    }

    /**
     * Linear scan by tab title. When no tab matches it returns 0, the same value as the first
     * (move) tab, so callers treat 0 as "absent": update removes a tab only when the index is not
     * 0.
     */
    private int getIndexSelect(String item) {
        int position = 0;
        for (int i = 0; i < tableLayout.getTabCount(); i++) {
            String item1 = Objects.requireNonNull(Objects.requireNonNull(tableLayout.getTabAt(i)).getText()).toString();
            if (item.equals(item1)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Set by the back button or setBack; chooses what onDestroyView reports to the host.
     */
    private boolean isBack;
    private Fragment mCurrentFragment;

    /**
     * Opens the tool for the tab at mCurrentPosFragment. With -1 getTabAt returns null, and the
     * resulting exception is caught, so nothing opens. Every tool except font also makes the host
     * hide its font layout, and each open goes onto the child back stack.
     */
    private void updateFragment() {
        try {
            String tittle = tableLayout.getTabAt(mCurrentPosFragment).getText().toString();
            mCurrentFragment = getFragment(tittle);
            nameTool.setText(tittle);
            if (!tittle.equals(resources.getString(R.string.font))) {
                if (mITextCallback != null) {
                    mITextCallback.goneLayoutFont();
                }
            }
            getChildFragmentManager().beginTransaction().replace(R.id.container_edit_text, mCurrentFragment).addToBackStack(null)
                    .commit();
            visibleContainer(tittle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a tool by title without selecting its tab; the -1 position makes getTabSelect return
     * null while it is open.
     */
    private void updateFragment(String title) {
        try {
            mCurrentFragment = getFragment(title);
            nameTool.setText(title);
            mCurrentPosFragment = -1;
            getChildFragmentManager().beginTransaction().replace(R.id.container_edit_text, mCurrentFragment).addToBackStack(null)
                    .commit();
            visibleContainer(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the tool in a transaction, calls its onDestroyView directly, and drops the reference
     * so the next open starts fresh.
     */
    private void destroyFragment() {
        if (mCurrentFragment != null) {
            getChildFragmentManager().beginTransaction().remove(mCurrentFragment).addToBackStack(null).commit();
            mCurrentFragment.onDestroyView();
            mCurrentFragment = null;
        }
    }

    /**
     * Shows the basic row again, drops the tool, and resets both position fields to -1. After
     * onDestroyView has cleared the binding it does nothing.
     */
    public void goneContainer() {
        if (mTextBinding != null) {
            if (layoutContainerTool.getVisibility() == View.VISIBLE) {
                basicContainerTool.setVisibility(View.VISIBLE);
                layoutContainerTool.setVisibility(View.GONE);
            }
            destroyFragment();
            mCurrentPosFragment = -1;
            defaultIndex = -1;
        }
    }

    /**
     * Shows the tool container in place of the basic row, then shows the split-word button only
     * for the tools isShowSplit names. INVISIBLE keeps the button's space in the layout.
     */
    public void visibleContainer(String title) {
        if (mTextBinding != null) {
            if (layoutContainerTool.getVisibility() == View.GONE) {
                layoutContainerTool.setVisibility(View.VISIBLE);
                basicContainerTool.setVisibility(View.GONE);
            }
            if (btnSPlitWord != null) {
                if (isShowSplit(title))
                    btnSPlitWord.setVisibility(View.VISIBLE);
                else
                    btnSPlitWord.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Reads the tab's text, so callers must call setText before this; the custom view then shows
     * that title with the given icon.
     */
    private void addCustomViewToTab(TabLayout.Tab tab, @DrawableRes int drawable) {
        View customView = getLayoutInflater().inflate(R.layout.layout_tablayout, null);
        ImageView iconTV = customView.findViewById(R.id.icon);
        TextCustumFont title = customView.findViewById(R.id.name);
        title.setText(tab.getText().toString());
        iconTV.setImageResource(drawable);
        tab.setCustomView(customView);
    }


    /**
     * Appends tabs in a fixed order and skips some according to the entity. Non-islamic text
     * without tachkil paint gets move, color, spacing, tachkil, background, outline, brush, edit,
     * highlight, outer shadow, shadow, aya shape (quran only), rotate, opacity and skew. Text with
     * a tachkil paint list keeps only move, color, outline, brush, outer shadow, rotate, opacity
     * and skew.
     */
    private void addTab() {

        String tabName;
        // A non-null tachkil paint list on the text layer removes most text tools from the strip.
        // A social label never sets this flag.
        boolean tachkilItem = (mTextEntity != null && mTextEntity.getLayer().getTachkilPaintList() != null);
        // move
        TabLayout.Tab tabMove = tableLayout.newTab();
        tabName = resources.getString(R.string.move);
        tabMove.setText(tabName);
        tabMove.setIcon(R.drawable.ic_move_tab);
        addCustomViewToTab(tabMove, R.drawable.ic_move_tab);
        tableLayout.addTab(tabMove, false);

        // color
        TabLayout.Tab tabColor = tableLayout.newTab();
        tabName = resources.getString(R.string.color);
        tabColor.setText(tabName);
        tabColor.setIcon(R.drawable.ic_color_dialog);
        addCustomViewToTab(tabColor, R.drawable.ic_color_dialog);
        tableLayout.addTab(tabColor, false);


        // Decided only after move and color are added, because every later tab depends on it. With
        // no entity, the value from the previous build is kept.
        if (mTextEntity != null) isIslamic = mTextEntity.getLayer().isIslamic();

        // Only a non-islamic social label gets the color-shape tab, at index 2, right after color.
        if (socialLabelEntity != null) {
            isIslamic = socialLabelEntity.getLayer().isIslamic();
            if (!socialLabelEntity.getLayer().isIslamic()) {
                TabLayout.Tab mTab = tableLayout.newTab();
                tabName = resources.getString(R.string.color_shape);
                mTab.setText(tabName);
                tableLayout.addTab(mTab);
            }
        }
        if (!isIslamic && !tachkilItem) {
            // spacing
            TabLayout.Tab tabSpacing = tableLayout.newTab();
            tabName = resources.getString(R.string.spacing);
            tabSpacing.setText(tabName);
            tabSpacing.setIcon(R.drawable.tab_spacing);
            addCustomViewToTab(tabSpacing, R.drawable.tab_spacing);
            tableLayout.addTab(tabSpacing);
        }

        // tachkil
        if (socialLabelEntity == null) {
            // Non-islamic text gets tachkil here, after spacing; islamic text gets it further
            // down, after brush.
            if (!isIslamic && !tachkilItem) {
                TabLayout.Tab mTab = tableLayout.newTab();
                tabName = resources.getString(R.string.tachkil);
                mTab.setText(tabName);
                mTab.setIcon(R.drawable.ic_te_tachkil);
                addCustomViewToTab(mTab, R.drawable.ic_te_tachkil);
                tableLayout.addTab(mTab);
            }
            // Background is offered to any text entity without tachkil paint, whether it is
            // islamic or not.
            if (!tachkilItem) {
                // bg
                TabLayout.Tab mTab = tableLayout.newTab();
                tabName = resources.getString(R.string.background);
                mTab.setText(tabName);
                mTab.setIcon(R.drawable.ic_bg_tab);
                addCustomViewToTab(mTab, R.drawable.ic_bg_tab);
                tableLayout.addTab(mTab);
            }
        }
        // outline
        TabLayout.Tab mTab = tableLayout.newTab();
        tabName = resources.getString(R.string.outline);
        mTab.setText(tabName);
        mTab.setIcon(R.drawable.tab_outline_shape_ic);
        addCustomViewToTab(mTab, R.drawable.tab_outline_shape_ic);
        tableLayout.addTab(mTab);


        mTab = tableLayout.newTab();
        tabName = resources.getString(R.string.brush);
        mTab.setText(tabName);
        mTab.setIcon(R.drawable.icone_brsuh);
        addCustomViewToTab(mTab, R.drawable.icone_brsuh);
        tableLayout.addTab(mTab, false);

        // tachkil
        if (isIslamic && !tachkilItem) {
            mTab = tableLayout.newTab();
            tabName = resources.getString(R.string.tachkil);
            mTab.setText(tabName);
            mTab.setIcon(R.drawable.ic_te_tachkil);
            addCustomViewToTab(mTab, R.drawable.ic_te_tachkil);
            tableLayout.addTab(mTab);
        }

        // edit text
        if (mTextEntity != null && !tachkilItem) {
            // The edit tab appears only when the part-bitmap list exists and is empty; a null list
            // also hides it.
            if (mTextEntity.getLayer().getListPartTextBitmap() != null && mTextEntity.getLayer().getListPartTextBitmap().size() == 0) {
                mTab = tableLayout.newTab();
                tabName = resources.getString(R.string.edit);
                mTab.setText(tabName);
                mTab.setIcon(R.drawable.ic_edit_text_tab);
                addCustomViewToTab(mTab, R.drawable.ic_edit_text_tab);
                tableLayout.addTab(mTab);
            }

        }


        if (!isIslamic && !tachkilItem) {
            // higlight
            mTab = tableLayout.newTab();
            tabName = resources.getString(R.string.higlight);
            mTab.setText(tabName);
            mTab.setIcon(R.drawable.tab_highlight);
            addCustomViewToTab(mTab, R.drawable.tab_highlight);
            tableLayout.addTab(mTab);
        }

        // outer shadow
        mTab = tableLayout.newTab();
        tabName = resources.getString(R.string.outer_shadow);
        mTab.setText(tabName);
        mTab.setIcon(R.drawable.glow_shadow);
        addCustomViewToTab(mTab, R.drawable.glow_shadow);
        tableLayout.addTab(mTab);

        if (!tachkilItem) {
            // shadow
            mTab = tableLayout.newTab();
            tabName = resources.getString(R.string.shadow);
            mTab.setText(tabName);
            mTab.setIcon(R.drawable.tab_shadow_ic);
            addCustomViewToTab(mTab, R.drawable.tab_shadow_ic);
            tableLayout.addTab(mTab);
        }

        // The aya-number-shape tab appears only for quran text without tachkil paint; update adds
        // or removes it as that changes.
        if (mTextEntity != null && mTextEntity.getLayer().isQuran() && !tachkilItem) {
            // aya number shape
            mTab = tableLayout.newTab();
            tabName = resources.getString(R.string.number_aya_shape);
            mTab.setText(tabName);
            mTab.setIcon(R.drawable.tab_icon_aya);
            addCustomViewToTab(mTab, R.drawable.tab_icon_aya);
            tableLayout.addTab(mTab);
        }


        // rotate
        mTab = tableLayout.newTab();
        tabName = resources.getString(R.string.rotate);
        mTab.setText(tabName);
        mTab.setIcon(R.drawable.ic_rotate_tab);
        addCustomViewToTab(mTab, R.drawable.ic_rotate_tab);
        tableLayout.addTab(mTab);

        //opacity
        mTab = tableLayout.newTab();
        tabName = resources.getString(R.string.opacity);
        mTab.setText(tabName);
        mTab.setIcon(R.drawable.ic_opacity_tab);
        addCustomViewToTab(mTab, R.drawable.ic_opacity_tab);
        tableLayout.addTab(mTab);

        // skew
        mTab = tableLayout.newTab();
        tabName = resources.getString(R.string.skew);
        mTab.setText(tabName);
        mTab.setIcon(R.drawable.tab_skew_ic);
        addCustomViewToTab(mTab, R.drawable.tab_skew_ic);
        tableLayout.addTab(mTab);


    }

    /**
     * Title of the tab whose tool is open, or null when the position is -1 or out of range, since
     * the exception from the missing tab is swallowed.
     */
    public String getTabSelect() {
        try {
            return tableLayout.getTabAt(mCurrentPosFragment).getText().toString();
        } catch (Exception ignored) {
        }
        return null;

    }

    /**
     * Switches the panel to another entity. It first decides whether the tab set must change
     * (isCallUpdate), then stores the entity, then rebuilds or patches the tabs, and finally, if a
     * tool was open, passes the entity to that tool. Nothing happens before the view exists or
     * when the panel was built without resources.
     */
    public void update(MotionEntity entity) {
        if (resources == null)
            return;
        if (tableLayout == null)
            return;

        boolean isCallUpdate = false;
        TabLayout.Tab tab;
        boolean isCheckQuran = false;
        boolean checkIslamic = false;
        boolean colorTachkilItem = false;
        // Entity-kind comparisons run only while the view exists; without it the fields are still
        // updated below.
        if (mTextBinding != null) {
            // Switching between a social label and text always changes the tab set.
            if (entity instanceof SocialLabelEntity && mTextEntity != null) {
                isCallUpdate = checkIslamic = true;
            }
            if (entity instanceof TextEntity && socialLabelEntity != null) {
                isCallUpdate = checkIslamic = true;
            }
            // Between two text entities the tabs change when the islamic flag differs or when only
            // one of the two has a tachkil paint list. colorTachkilItem records that the old
            // entity had tachkil paint. For example, with an old entity without paint and a new
            // one with paint, it stays false here and becomes true below.
            if (entity instanceof TextEntity && mTextEntity != null) {
                if (entity.getLayer().isIslamic() && !mTextEntity.getLayer().isIslamic()) {
                    isCallUpdate = checkIslamic = true;
                } else if (!entity.getLayer().isIslamic() && mTextEntity.getLayer().isIslamic()) {
                    colorTachkilItem = mTextEntity.getLayer().getTachkilPaintList() != null;
                    isCallUpdate = checkIslamic = true;
                } else if (((entity.getLayer().getTachkilPaintList() == null && mTextEntity.getLayer().getTachkilPaintList() != null))) {
                    colorTachkilItem = mTextEntity.getLayer().getTachkilPaintList() != null;
                    isCallUpdate = checkIslamic = true;
                } else if ((entity.getLayer().getTachkilPaintList() != null && mTextEntity.getLayer().getTachkilPaintList() == null)) {
                    colorTachkilItem = mTextEntity.getLayer().getTachkilPaintList() != null;
                    isCallUpdate = checkIslamic = true;
                }
            }
        }

        // The typed fields are replaced only after the comparisons, which need the old text
        // entity. isCheckQuran is computed only for text.
        if (entity instanceof TextEntity) {
            socialLabelEntity = null;
            mTextEntity = (TextEntity) entity;
            isCheckQuran = mTextEntity.getLayer().isQuran();
            // Also true whenever the new text entity has tachkil paint. This holds even when no
            // rebuild happens, and it then suppresses several tool refreshes further down.
            if (!colorTachkilItem)
                colorTachkilItem = mTextEntity.getLayer().getTachkilPaintList() != null;
        } else if (entity instanceof SocialLabelEntity) {
            mTextEntity = null;
            socialLabelEntity = (SocialLabelEntity) entity;
        }

        motionEntity = entity;
        try {
            // Sampled before any tab is removed; a live font tool also counts as open.
            boolean isVisibleContainer = ((layoutContainerTool != null && layoutContainerTool.getVisibility() == View.VISIBLE) || FontFragment.instance != null);
            if (isCallUpdate) {
                if (mTextEntity != null) {
                    updateToolTypeIslamic();
                    isIslamic = mTextEntity.getLayer().isIslamic();
                    // Any change involving tachkil paint rebuilds the whole strip with addTab;
                    // other changes only patch individual tabs.
                    if (colorTachkilItem) {
                        tableLayout.removeAllTabs();
                        if (mITextCallback != null) mITextCallback.goneLayoutFont();
                        addTab();
                    } else {
                        // Drops the color-shape tab left from a social label; an index of 0 means
                        // the tab is absent.
                        int index = getIndexSelect(resources.getString(R.string.color_shape));
                        if (index != 0) {
                            tableLayout.removeTabAt(index);
                        }
                        // Becoming islamic: ensure a background tab at position 5, then remove
                        // font, spacing, highlight and aya-shape tabs if present.
                        if (mTextEntity.getLayer().isIslamic()) {
                            int indexBG = getIndexSelect(resources.getString(R.string.background));
                            if (indexBG == 0) {
                                tab = tableLayout.newTab();
                                final String tabName = resources.getString(R.string.background);
                                tab.setText(tabName);
                                tab.setIcon(R.drawable.ic_bg_tab);
                                addCustomViewToTab(tab, R.drawable.ic_bg_tab);
                                tableLayout.addTab(tab, POS_TAB_BG);
                            }


                            int indexFont = getIndexSelect(resources.getString(R.string.font));
                            if (indexFont != 0)
                                tableLayout.removeTabAt(indexFont);
                            int indexSpacing = getIndexSelect(resources.getString(R.string.spacing));
                            if (indexSpacing != 0)
                                tableLayout.removeTabAt(indexSpacing);
                            int indexHiglight = getIndexSelect(resources.getString(R.string.higlight));
                            if (indexHiglight != 0)
                                tableLayout.removeTabAt(indexHiglight);
                            int indexQuran = getIndexSelect(resources.getString(R.string.number_aya_shape));

                            if (indexQuran != 0)
                                tableLayout.removeTabAt(indexQuran);
                        } else {
                            int indexBG = getIndexSelect(resources.getString(R.string.background));
                            if (indexBG == 0) {
                                tab = tableLayout.newTab();
                                final String tabName = resources.getString(R.string.background);
                                tab.setText(tabName);
                                tab.setIcon(R.drawable.ic_bg_tab);
                                addCustomViewToTab(tab, R.drawable.ic_bg_tab);
                                tableLayout.addTab(tab, POS_TAB_BG);
                            }

                            tab = tableLayout.newTab();
                            final String tabName = resources.getString(R.string.higlight);
                            tab.setText(tabName);
                            tab.setIcon(R.drawable.tab_highlight);
                            addCustomViewToTab(tab, R.drawable.tab_highlight);
                            tableLayout.addTab(tab, POS_TAB_HIGLIGHT);
                            tab = tableLayout.newTab();
                            tab.setText(resources.getString(R.string.spacing));
                            tab.setIcon(R.drawable.tab_spacing);
                            addCustomViewToTab(tab, R.drawable.tab_spacing);
                            tableLayout.addTab(tab, 2);
                            // The aya tab goes at rotate's index minus one, or at the end when no
                            // rotate tab is found.
                            if (mTextEntity.getLayer().isQuran() && !colorTachkilItem) {
                                final String quranName = resources.getString(R.string.number_aya_shape);
                                tab = tableLayout.newTab();
                                tab.setText(quranName);
                                tab.setIcon(R.drawable.tab_icon_aya);
                                addCustomViewToTab(tab, R.drawable.tab_icon_aya);
                                int indexRotate = getIndexSelect(resources.getString(R.string.rotate));

                                if (indexRotate != 0)
                                    tableLayout.addTab(tab, indexRotate - 1);
                                else
                                    tableLayout.addTab(tab);
                            }
                        }
                    }
                } else {
                    // Switching to a social label: remove background, spacing and highlight if
                    // present, then put color shape at position 2.
                    if (socialLabelEntity != null)
                        isIslamic = socialLabelEntity.getLayer().isIslamic();

                    int indexBG = getIndexSelect(resources.getString(R.string.background));
                    if (indexBG != 0)
                        tableLayout.removeTabAt(indexBG);

                    int indexSpacing = getIndexSelect(resources.getString(R.string.spacing));
                    if (indexSpacing != 0)
                        tableLayout.removeTabAt(indexSpacing);

                    int indexHiglight = getIndexSelect(resources.getString(R.string.higlight));
                    if (indexHiglight != 0)
                        tableLayout.removeTabAt(indexHiglight);

                    tab = tableLayout.newTab();
                    tab.setText(resources.getString(R.string.color_shape));
                    tab.setIcon(R.drawable.ic_color_dialog);
                    addCustomViewToTab(tab, R.drawable.ic_color_dialog);
                    tableLayout.addTab(tab, POS_TAB_COLOR_SHAPE);
                }
            } else {

                // Same kind of entity: only the aya tab is added or removed to match the quran
                // flag, and the size and font labels in the basic row are refreshed.
                if (isCheckQuran) {
                    int indexQuran = getIndexSelect(resources.getString(R.string.number_aya_shape));
                    if (indexQuran == 0) {
                        final String quranName = resources.getString(R.string.number_aya_shape);
                        tab = tableLayout.newTab();
                        tab.setText(quranName);
                        tab.setIcon(R.drawable.tab_icon_aya);
                        addCustomViewToTab(tab, R.drawable.tab_icon_aya);
                        int indexRotate = getIndexSelect(resources.getString(R.string.rotate));
                        if (indexRotate != 0)
                            tableLayout.addTab(tab, indexRotate - 1);
                        else
                            tableLayout.addTab(tab);
                    }
                } else {
                    int indexQuran = getIndexSelect(resources.getString(R.string.number_aya_shape));
                    if (indexQuran != 0)
                        tableLayout.removeTabAt(indexQuran);
                }

                updateSize();
                updateFont();
                // TabLayout reports -1 when no tab is selected, which leaves the panel with no
                // open-tool position.
                mCurrentPosFragment = tableLayout.getSelectedTabPosition();
            }

            // With no tool open the tab fixes are enough; there is no child tool to re-point.
            if (!isVisibleContainer) {
                return;
            }
            try {
                // With no tab selected getTabAt returns null, and the exception goes to the catch
                // below, which closes the tool through onBackChild.
                String nameTittleCurrent = tableLayout.getTabAt(tableLayout.getSelectedTabPosition()).getText().toString();

                // A separate check, not part of the else-if chain below. Each branch pushes the
                // new entity into the live tool through its static instance, and most text-only
                // tools are skipped when tachkil paint is involved.
                if (nameTittleCurrent.equals(resources.getString(R.string.color))
                        && ColorTextFragment.instance != null) {
                    ColorTextFragment.instance.switchEntity(entity);
                }
                if (!colorTachkilItem && nameTittleCurrent.equals(resources.getString(R.string.tachkil))
                        && TachkilColorFragment.instance != null && !mTextEntity.getLayer().isIslamic()) {
                    TachkilColorFragment.instance.switchEntity(mTextEntity);
                } else if (!colorTachkilItem && nameTittleCurrent.equals(resources.getString(R.string.font))) {
                    if (FontFragment.instance != null)
                        FontFragment.instance.updateEntity(mTextEntity);
                } else if (!colorTachkilItem && nameTittleCurrent.equals(resources.getString(R.string.edit))) {
                    if (EditTextFragment.instance != null)
                        EditTextFragment.instance.updateEntity(entity);
                } else if (!colorTachkilItem && nameTittleCurrent.equals(resources.getString(R.string.background))) {
                    if (BackgroundTextFragment.instance != null)
                        BackgroundTextFragment.instance.updateEntity(entity);
                } else if (nameTittleCurrent.equals(resources.getString(R.string.opacity))) {
                    if (OpacityFragment.instance != null)
                        OpacityFragment.instance.updateEntity(entity);
                } else if (nameTittleCurrent.equals(resources.getString(R.string.outline))) {
                    if (OutlineTextFragment.instance != null)
                        OutlineTextFragment.instance.updateEntity(entity);
                } else if (nameTittleCurrent.equals(resources.getString(R.string.number_aya_shape))) {
                    if (EditIconeQuranFragment.instance != null)
                        EditIconeQuranFragment.instance.updateEntity(entity);
                } else if (!colorTachkilItem && nameTittleCurrent.equals(resources.getString(R.string.higlight))) {
                    if (HiglightTextFragment.instance != null)
                        HiglightTextFragment.instance.updateEntity(entity);
                } else if (!colorTachkilItem && nameTittleCurrent.equals(resources.getString(R.string.shadow))) {
                    if (ShadowFragment.instance != null)
                        ShadowFragment.instance.updateEntity(entity);
                } else if (nameTittleCurrent.equals(resources.getString(R.string.outer_shadow))) {
                    if (ShadowGlowFragment.instance != null)
                        ShadowGlowFragment.instance.updateEntity(entity);
                } else if (!colorTachkilItem && nameTittleCurrent.equals(resources.getString(R.string.spacing))) {
                    if (SpacingFragment.instance != null)
                        SpacingFragment.instance.updateEntity(mTextEntity);
                } else if (nameTittleCurrent.equals(resources.getString(R.string.skew))) {
                    if (I3DFragment.instance != null)
                        I3DFragment.instance.updateEntity(entity);
                } else if (nameTittleCurrent.equals(resources.getString(R.string.move))) {
                    if (TransformTextFragment.instance != null)
                        TransformTextFragment.instance.updateEntity(entity);
                } else if (nameTittleCurrent.equals(resources.getString(R.string.layer))) {
                    if (FragmentLayerSetup.instance != null)
                        FragmentLayerSetup.instance.updateEntity(entity);
                } else if (nameTittleCurrent.equals(resources.getString(R.string.rotate))) {
                    if (FragmentRotate.instance != null)
                        FragmentRotate.instance.updateEntity(entity);
                } else if (!colorTachkilItem && !checkIslamic && nameTittleCurrent.equals(resources.getString(R.string.color_shape))) {
                    if (EditSocialBtnFragment.instance != null)
                        EditSocialBtnFragment.instance.updateEntity(entity);
                } else if (!colorTachkilItem && EditIconeQuranFragment.instance == null) {
                    mCurrentPosFragment = 0;
                    tableLayout.selectTab(tableLayout.getTabAt(0));
                    if (EditIconeQuranFragment.instance != null)
                        EditIconeQuranFragment.instance.updateEntity(entity);
                    updateFragment();
                }
            } catch (Exception e) {
                // Any failure while passing the entity on closes the open tool.
                onBackChild();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a tab title to its tool through that tool's getInstance. It returns null for a title
     * with no branch, such as brush, and for tachkil when no text entity is selected. "curve" is
     * matched as a literal, not a resource string.
     */
    private Fragment getFragment(String nameFragment) {
        Fragment fragment = null;
        if (mTextEntity != null && nameFragment.equals(resources.getString(R.string.tachkil))) {
            // Islamic text gets the islamic tachkil color tool; other text gets the standard
            // tachkil color tool.
            if (mTextEntity.getLayer().isIslamic()) {
                fragment = ColorTachkilIslamFragment.getInstance(mITextCallback, mTextEntity);
            } else {
                fragment = TachkilColorFragment.getInstance(resources, mITextCallback, mTextEntity);
            }
        } else if (nameFragment.equals(resources.getString(R.string.outer_shadow))) {
            fragment = ShadowGlowFragment.getInstance(resources, mIShadowGlow, motionEntity);
        } else if (nameFragment.equals(resources.getString(R.string.word_split))) {
            fragment = SplitTextFragment.getInstance(iSplitTextCallback, mTextEntity);
        } else if (nameFragment.equals(resources.getString(R.string.layer))) {
            fragment = FragmentLayerSetup.getInstance(resources, iFragmentLayerSetup, motionEntity);
        } else if (nameFragment.equals(resources.getString(R.string.number_aya_shape))) {
            fragment = EditIconeQuranFragment.getInstance(resources, fontProvider, mITextCallback, mTextEntity);
        } else if (nameFragment.equals(resources.getString(R.string.rotate))) {
            fragment = FragmentRotate.getInstance(iFragmentRotate, motionEntity);
        } else if (nameFragment.equals(resources.getString(R.string.edit))) {
            fragment = EditTextFragment.getInstance(resources, mITextCallback, motionEntity);
        } else if (nameFragment.equals(resources.getString(R.string.font))) {
            // For a social label the font tool receives the label's arabic flag and current
            // typeface instead of a font name; the text-entity argument is mTextEntity, which is
            // null in that case.
            if (mTextEntity != null)
                fragment = FontFragment.getInstance(mTextEntity, "", mTextEntity.getLayer().isArabic(), resources, iFontCallback, fontProvider, mTextEntity.getFont());
            else if (socialLabelEntity != null)
                fragment = FontFragment.getInstance(mTextEntity, "", socialLabelEntity.getLayer().isArabic(), resources, iFontCallback, fontProvider, socialLabelEntity.getLayer().getFont().getTypeface());
        } else if (nameFragment.equals(resources.getString(R.string.color_shape))) {
            fragment = EditSocialBtnFragment.getInstance(resources, mITextCallback, socialLabelEntity);
        } else if (nameFragment.equals(resources.getString(R.string.color))) {
            fragment = ColorTextFragment.getInstance(resources, mITextCallback, iTextureCallback, motionEntity);
        } else if (nameFragment.equals(resources.getString(R.string.gradient))) {
            fragment = GradientColorFragment.getInstance(resources, mITextCallback, motionEntity);
        } else if (nameFragment.equals(resources.getString(R.string.outline))) {
            fragment = OutlineTextFragment.getInstance(resources, mITextCallback, motionEntity);
        } else if (nameFragment.equals(resources.getString(R.string.opacity))) {
            fragment = OpacityFragment.getInstance(resources, motionEntity, iOpacityCallback);
        } else if (nameFragment.equals(resources.getString(R.string.shadow))) {
            fragment = ShadowFragment.getInstance(resources, iShadowCallback, motionEntity);
        } else if (nameFragment.equals(resources.getString(R.string.skew))) {
            fragment = I3DFragment.getInstance(resources, i3DCallback, motionEntity);
        } else if (nameFragment.equals(resources.getString(R.string.spacing))) {
            fragment = SpacingFragment.getInstance(resources, spacingCallback, motionEntity);
        } else if (nameFragment.equals(resources.getString(R.string.texture))) {
            fragment = TextureFragment.getInstance(iTextureCallback, resources);
        } else if (nameFragment.equals(resources.getString(R.string.background))) {
            fragment = BackgroundTextFragment.getInstance(mTexButtonTool, resources, mITextCallback, mTextEntity);
        } else if (nameFragment.equals(resources.getString(R.string.higlight))) {
            fragment = HiglightTextFragment.getInstance(resources, mITextCallback, mTextEntity);
        } else if (nameFragment.equals(resources.getString(R.string.move))) {
            fragment = TransformTextFragment.getInstance(resources, iTransformCallback, motionEntity);
        } else if (nameFragment.equals("curve")) {
            fragment = CurveTextFragment.getInstance(resources, mITextCallback, mTextEntity);
        }
        return fragment;

    }

    /**
     * First 12 characters of the text, or the whole text when it is shorter: "abc" stays "abc".
     */
    private String getPartiText(String text) {
        return text.substring(0, Math.min(text.length(), 12));
    }

    /**
     * Opens the spacing tool directly, without selecting its tab or changing mCurrentPosFragment.
     */
    public void toFragmentSpacing() {
        try {
            String name = resources.getString(R.string.spacing);
            mCurrentFragment = SpacingFragment.getInstance(resources, spacingCallback, motionEntity);
            nameTool.setText(name);
            getChildFragmentManager().beginTransaction().replace(R.id.container_edit_text, mCurrentFragment).addToBackStack(null)
                    .commit();
            visibleContainer(name);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the glow tool is already showing, it is only re-pointed at the entity. Otherwise it is
     * opened and its tab selected by its title. Any failure is swallowed.
     */
    public void showGlowFragment(TextEntity textEntity) {
        try {
            if (ShadowGlowFragment.instance == null) {
                if (textEntity != null && resources != null) {
                    String tittle = resources.getString(R.string.outer_shadow);
                    // Takes the given text entity as the text field, but the glow tool is built
                    // with motionEntity.
                    mTextEntity = textEntity;
                    // An absent outer-shadow tab gives 0 here, so the first tab would be selected.
                    mCurrentPosFragment = getIndexSelect(tittle);
                    mCurrentFragment = ShadowGlowFragment.getInstance(resources, mIShadowGlow, motionEntity);
                    nameTool.setText(tittle);
                    if (mITextCallback != null) mITextCallback.goneLayoutFont();
                    getChildFragmentManager().beginTransaction().replace(R.id.container_edit_text, mCurrentFragment).addToBackStack(null)
                            .commit();
                    visibleContainer(tittle);
                    tableLayout.selectTab(tableLayout.getTabAt(mCurrentPosFragment), true);
                }
            } else {
                ShadowGlowFragment.instance.updateEntity(textEntity);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tells the host which entity and tool to restore, or null after a back exit. Nulling instance
     * makes the next getInstance build a new panel. Callback objects already handed to child tools
     * stay reachable there, but those that check mITextCallback stop forwarding because it is null
     * below.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mITextCallback != null) {
            if (!isBack) {
                // getTabSelect still works here because tableLayout is not cleared.
                mITextCallback.onSaveLastEntity(motionEntity, getTabSelect());
            } else {
                mITextCallback.onSaveLastEntity(null, null);
            }
        }
        mIShadowGlow = null;
        iTextureCallback = null;
        instance = null;
        iFontCallback = null;
        iOpacityCallback = null;
        mITextCallback = null;
        i3DCallback = null;
        mTextEntity = null;
        spacingCallback = null;
        iTransformCallback = null;
        iShadowCallback = null;
        iFragmentLayerSetup = null;
        iFragmentRotate = null;
        iSplitTextCallback = null;
        if (mTextBinding != null)
            mTextBinding = null;
    }

    private void addColorTab(TabLayout.Tab mtab, int color) {
    }

    /**
     * Lets the host learn whether the panel was left through its back button.
     */
    public boolean isBack() {
        return isBack;
    }

    /**
     * Lets the host mark the exit as a back exit, so onDestroyView reports null instead of the
     * current entity.
     */
    public void setBack() {
        isBack = true;
    }

    /**
     * Host side of the panel: every child tool's action reaches the canvas through these methods,
     * either directly or through the adapters above.
     */
    public interface ITextCallback extends MInterface {
        /**
         * Called whenever a tool other than font opens, and when the text becomes islamic.
         */
        void goneLayoutFont();

        /**
         * The type comes from the adapter that forwards the call (GLOW_SHADOW or SHADOW), not from
         * the child tool.
         */
        void onPickerColor(MotionEntity entity, PickerColorType type);

        void goneScaleXY();

        /**
         * Receives iFontCallback, so fonts picked on the host's font screen come back through
         * addFont.
         */
        void toFontAct(TextEntity textEntity, FontProvider fontProvider, FontFragment.IFontCallback ifontCallback);

        void onTextEdit(MotionEntity motionEntity);

        /**
         * Called from the back button with the current islamic flag.
         */
        void onBack(boolean isIslamic);

        void onDelete(MotionEntity entity);

        void onDeleteFont(String name, int postion);

        void onVisibleSelected(boolean isVisible);

        /**
         * This panel always passes -1, -1 for the position.
         */
        void onDuplicate(MotionEntity entity, float x, float y);

        void onMoveToFront(MotionEntity entity);

        void toSubscribe();

        void onUploadFont();

        void onMoveToBack(MotionEntity entity);

        /**
         * Called instead of opening a tool when the brush tab is chosen with text selected.
         */
        void toBrush(TextEntity entity);

        void onGoneSelected();

        void onSelection(MotionEntity entity);

        void updateColorTachkil(TextEntity entity);

        /**
         * action is null for a plain redraw; ROTATE and LAYER are passed by the rotate,
         * layer-setup, size and flip paths.
         */
        void onUpdate(MotionEntity entity, EntityAction action);

        void addTexture(TextEntity entity, int texture);

        /**
         * Called from onDestroyView with the entity and open tool title, or with null, null after
         * a back exit.
         */
        void onSaveLastEntity(MotionEntity entity, String item);

        void onUploadTexture();
    }
}
