/*
 * Shows formatting buttons for one selected text entity or social-label entity and applies each
 * press to that entity's layer font. These cover bold, italic, underline and strike line, plus
 * left, center and right alignment. getInstance hands out one shared fragment, and updateEntity
 * points it at another entity. mFont holds the working font state: each press changes it first,
 * then writes the result to the entity, calls updateEntity on the entity, and reports it through
 * the callback via update(). Button backgrounds mirror that state in two colours. Alignment
 * buttons are painted by whether the layer is Arabic, since for right-to-left text ALIGN_NORMAL
 * lies on the right.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentEditTextBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Font;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

/**
 * There are two ways to build it. The argument constructor wires the entity, resources and
 * callback. The no-arg constructor leaves every field null, so onCreateView returns the bare
 * layout.
 */
public class EditTextFragment extends Fragment {

    private FragmentEditTextBinding mEditTextBinding;

    /**
     * Shared by getInstance and cleared in onDestroyView, so the next getInstance after the view
     * is torn down builds a fresh fragment.
     */
    public static EditTextFragment instance;
    private MotionEntity mMotionEntity;
    private TextEntity mTextEntity;
    private SocialLabelEntity socialLabelEntity;

    private Resources resources;

    /**
     * Every click handler does nothing while this is null, and update() calls it without a check,
     * so the click guard is what keeps update() from failing.
     */
    private TextFragment.ITextCallback mIEditTextCallback;

    private ImageButton
            btnFormatStrikeLine,
            btnFormatBold,
            btnFormatItalic,
            btnFormatUnderline,
            btnAlignmentLeft,
            btnAlignmentCenter,
            btnAlignmentRight;

    /**
     * Resolved from colour resources in initView; until then both are 0, so painting before
     * initView has run would use that value.
     */
    private int btnColorNormal;
    private int btnColorSelected;
    private PointF absoluteCenter;
    private float scaleY, scaleX;
    private boolean isBtn;

    /**
     * Working copy of the selected layer's font. Toggles flip this first and then push the new
     * value to the entity, so it must match the layer before a press or the toggle starts from a
     * stale value.
     */
    private Font mFont;

    /**
     * Returns the existing fragment when one is alive and ignores the new arguments, so switching
     * to another entity needs a call to updateEntity afterwards.
     */
    public synchronized static EditTextFragment getInstance(Resources resources, TextFragment.ITextCallback callback, MotionEntity motionEntity) {
        if (instance == null) {
            instance = new EditTextFragment(resources, callback, motionEntity);
        }
        return instance;
    }

    public EditTextFragment() {
    }

    /**
     * At most one of mTextEntity and socialLabelEntity is set here. An entity that is not a
     * TextEntity is cast to SocialLabelEntity, so any other MotionEntity subtype throws
     * ClassCastException. A null entity fails instanceof, casts to null, and leaves mFont null.
     */
    public EditTextFragment(Resources resources, TextFragment.ITextCallback callback, MotionEntity motionEntity) {
        this.mMotionEntity = motionEntity;
        if (mMotionEntity instanceof TextEntity)
            mTextEntity = (TextEntity) mMotionEntity;
        else
            socialLabelEntity = (SocialLabelEntity) mMotionEntity;
        this.resources = resources;
        mIEditTextCallback = callback;

        // mFont is built from the layer's font through the Font constructor, and the layer is read
        // right away, so the entity must already carry a layer.
        if (mTextEntity != null)
            mFont = new Font(mTextEntity.getLayer().getFont());
        else if (socialLabelEntity != null)
            mFont = new Font(socialLabelEntity.getLayer().getFont());

    }

    /**
     * Unlike the constructor and updateEntity, this takes the layer's Font object itself rather
     * than building a new one. It also leaves socialLabelEntity and the buttons untouched.
     */
    public void setTextEntity(TextEntity entity) {
        mTextEntity = entity;
        mFont = mTextEntity.getLayer().getFont();
    }

    public void updateEntity(MotionEntity motionEntity) {
        // Both references are cleared first, so an entity from the previous selection cannot stay
        // set beside the new one.
        mTextEntity = null;
        socialLabelEntity = null;
        mMotionEntity = motionEntity;
        if (mMotionEntity instanceof TextEntity)
            mTextEntity = (TextEntity) mMotionEntity;
        else
            socialLabelEntity = (SocialLabelEntity) mMotionEntity;

        if (mTextEntity != null)
            mFont = new Font(mTextEntity.getLayer().getFont());
        else if (socialLabelEntity != null)
            mFont = new Font(socialLabelEntity.getLayer().getFont());

        // Repainting happens only once the view has been inflated; before that, initView paints
        // the buttons from the state set here.
        if (mEditTextBinding != null && mFont != null) {
            // A TextEntity is painted from its own style flags, while a social label is painted
            // from mFont. This way each kind shows the same source its click handlers write to.
            if (mTextEntity != null) {

                if (mTextEntity.isBold())
                    btnFormatBold.setBackgroundColor(btnColorSelected);
                else
                    btnFormatBold.setBackgroundColor(btnColorNormal);
                if (mTextEntity.isStrikeLine())
                    btnFormatStrikeLine.setBackgroundColor(btnColorSelected);
                else
                    btnFormatStrikeLine.setBackgroundColor(btnColorNormal);
                if (mTextEntity.isItalic())
                    btnFormatItalic.setBackgroundColor(btnColorSelected);
                else
                    btnFormatItalic.setBackgroundColor(btnColorNormal);
                if (mTextEntity.isUnderline())
                    btnFormatUnderline.setBackgroundColor(btnColorSelected);
                else
                    btnFormatUnderline.setBackgroundColor(btnColorNormal);

            } else {

                if (mFont != null) {
                    if (mFont.isBold())
                        btnFormatBold.setBackgroundColor(btnColorSelected);
                    else
                        btnFormatBold.setBackgroundColor(btnColorNormal);
                    if (mFont.isItalic())
                        btnFormatItalic.setBackgroundColor(btnColorSelected);
                    else
                        btnFormatItalic.setBackgroundColor(btnColorNormal);
                    if (mFont.isStrikeLine())
                        btnFormatStrikeLine.setBackgroundColor(btnColorSelected);
                    else
                        btnFormatStrikeLine.setBackgroundColor(btnColorNormal);
                    if (mFont.isUnderline())
                        btnFormatUnderline.setBackgroundColor(btnColorSelected);
                    else
                        btnFormatUnderline.setBackgroundColor(btnColorNormal);
                }
            }
            // Defaults to false, the left-to-right reading, when neither entity is set.
            boolean isArabic = false;
            if (mTextEntity != null)
                isArabic = mTextEntity.getLayer().isArabic();
            else if (socialLabelEntity != null)
                isArabic = socialLabelEntity.getLayer().isArabic();
            if (mFont != null)
                updateStateBtnAlignment(isArabic);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated root is a LinearLayout; onDestroyView later empties it through this
        // binding.
        mEditTextBinding = FragmentEditTextBinding.inflate(inflater, container, false);
        LinearLayout view = mEditTextBinding.getRoot();

        // Without resources, as after a no-arg recreation, the layout is shown but nothing is
        // wired. Without an entity the buttons are still bound, so a later updateEntity can
        // paint them and their clicks act on its layer.
        if (this.resources == null)
            return view;

        // initView must run before the listeners are attached, because it assigns the button
        // fields they are set on.
        initView(view);
        btnFormatBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIEditTextCallback != null) {
                    if (mTextEntity != null) {
                        // The toggle flips mFont and then passes the new value to addBold, so the
                        // entity ends up with the inverse of mFont's previous state, not of its
                        // own. For example, mFont.isBold() false becomes true, addBold(true) is
                        // called, and the button turns to the selected colour.
                        mFont.setBold(!mFont.isBold());

                        mTextEntity.addBold(mFont.isBold());
                        mTextEntity.updateEntity();
                        if (mFont.isBold())
                            btnFormatBold.setBackgroundColor(btnColorSelected);
                        else
                            btnFormatBold.setBackgroundColor(btnColorNormal);

                        update();
                    } else {
                        // A social label has no addBold, so the flag is written straight onto its
                        // layer font before the label is redrawn.
                        if (socialLabelEntity != null) {
                            mFont.setBold(!mFont.isBold());
                            socialLabelEntity.getLayer().getFont().setBold(mFont.isBold());
                            socialLabelEntity.updateEntity();

                            if (mFont.isBold())
                                btnFormatBold.setBackgroundColor(btnColorSelected);
                            else
                                btnFormatBold.setBackgroundColor(btnColorNormal);
                            update();
                        }
                    }
                }
            }
        });
        btnFormatStrikeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIEditTextCallback != null) {
                    if (mTextEntity != null) {
                        mFont.setStrikeLine(!mFont.isStrikeLine());
                        mTextEntity.addStrikeLine(mFont.isStrikeLine());
                        mTextEntity.updateEntity();

                        if (mFont.isStrikeLine())
                            btnFormatStrikeLine.setBackgroundColor(btnColorSelected);
                        else
                            btnFormatStrikeLine.setBackgroundColor(btnColorNormal);
                        update();
                    } else {
                        if (socialLabelEntity != null) {
                            mFont.setStrikeLine(!mFont.isStrikeLine());
                            socialLabelEntity.getLayer().getFont().setStrikeLine(mFont.isStrikeLine());
                            socialLabelEntity.updateEntity();

                            if (mFont.isStrikeLine())
                                btnFormatStrikeLine.setBackgroundColor(btnColorSelected);
                            else
                                btnFormatStrikeLine.setBackgroundColor(btnColorNormal);
                            update();
                        }
                    }
                }
            }
        });
        btnFormatItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike bold and strike line, the two entity checks here are separate ifs rather
                // than if/else, so each entity that is set is toggled in turn.
                if (mIEditTextCallback != null) {
                    if (mTextEntity != null) {
                        mFont.setItalic(!mFont.isItalic());
                        mTextEntity.addItalic(mFont.isItalic());
                        mTextEntity.updateEntity();

                        if (mFont.isItalic())
                            btnFormatItalic.setBackgroundColor(btnColorSelected);
                        else
                            btnFormatItalic.setBackgroundColor(btnColorNormal);
                        update();
                    }
                    if (socialLabelEntity != null) {
                        mFont.setItalic(!mFont.isItalic());
                        socialLabelEntity.getLayer().getFont().setItalic(mFont.isItalic());
                        socialLabelEntity.updateEntity();

                        if (mFont.isItalic())
                            btnFormatItalic.setBackgroundColor(btnColorSelected);
                        else
                            btnFormatItalic.setBackgroundColor(btnColorNormal);
                        update();
                    }
                }
            }
        });
        btnFormatUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIEditTextCallback != null) {
                    if (mTextEntity != null) {
                        mFont.setUnderline(!mFont.isUnderline());
                        mTextEntity.addUnderline(mFont.isUnderline());
                        mTextEntity.updateEntity();

                        if (mFont.isUnderline())
                            btnFormatUnderline.setBackgroundColor(btnColorSelected);
                        else
                            btnFormatUnderline.setBackgroundColor(btnColorNormal);
                        update();
                    }
                    if (socialLabelEntity != null) {
                        mFont.setUnderline(!mFont.isUnderline());
                        socialLabelEntity.getLayer().getFont().setUnderline(mFont.isUnderline());
                        socialLabelEntity.updateEntity();

                        if (mFont.isUnderline())
                            btnFormatUnderline.setBackgroundColor(btnColorSelected);
                        else
                            btnFormatUnderline.setBackgroundColor(btnColorNormal);
                        update();
                    }
                }
            }
        });
        btnAlignmentCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIEditTextCallback != null) {
                    if (mTextEntity != null) {
                        // Alignment is stored as an int ordinal and read back as a
                        // Layout.Alignment, so ALIGN_CENTER passes as 2 and is switched on as
                        // ALIGN_CENTER in updateStateBtnAlignment.
                        mFont.setAlignment(Layout.Alignment.ALIGN_CENTER.ordinal());
                        mTextEntity.getLayer().getFont().setAlignment(mFont.getAlignment().ordinal());
                        mTextEntity.updateEntity();
                        updateStateBtnAlignment(mTextEntity.getLayer().isArabic());
                        update();
                    }
                    if (socialLabelEntity != null) {
                        mFont.setAlignment(Layout.Alignment.ALIGN_CENTER.ordinal());
                        socialLabelEntity.getLayer().getFont().setAlignment(mFont.getAlignment().ordinal());
                        socialLabelEntity.updateEntity();
                        updateStateBtnAlignment(socialLabelEntity.getLayer().isArabic());
                        update();
                    }
                }
            }
        });
        btnAlignmentLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIEditTextCallback != null) {
                    if (mTextEntity != null) {
                        // updateFont picks the alignment for the left button from the layer's
                        // direction. The value is then copied from mFont onto the layer so both
                        // agree before repainting.
                        updateFont(mTextEntity.getLayer());
                        mTextEntity.getLayer().getFont().setAlignment(mFont.getAlignment().ordinal());
                        mTextEntity.updateEntity();
                        updateStateBtnAlignment(mTextEntity.getLayer().isArabic());
                        update();
                    }
                    if (socialLabelEntity != null) {
                        updateFont(socialLabelEntity.getLayer());
                        socialLabelEntity.getLayer().getFont().setAlignment(mFont.getAlignment().ordinal());
                        socialLabelEntity.updateEntity();
                        updateStateBtnAlignment(socialLabelEntity.getLayer().isArabic());
                        update();
                    }
                }
            }
        });
        btnAlignmentRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIEditTextCallback != null) {
                    if (mTextEntity != null) {
                        // For Arabic text the right edge is the normal edge. For example, an
                        // Arabic layer stores ALIGN_NORMAL (ordinal 0), and
                        // updateStateBtnAlignment(true) then paints the right button selected and
                        // the left one normal. A Latin layer stores ALIGN_OPPOSITE (ordinal 1) and
                        // ends with the same two buttons lit.
                        if (mFont != null) {
                            if (mTextEntity.getLayer().isArabic())
                                mFont.setAlignment(Layout.Alignment.ALIGN_NORMAL.ordinal());
                            else
                                mFont.setAlignment(Layout.Alignment.ALIGN_OPPOSITE.ordinal());
                        }
                        // This line sits outside the mFont null check and dereferences mFont, so
                        // it relies on mFont being set whenever an entity is.
                        mTextEntity.getLayer().getFont().setAlignment(mFont.getAlignment().ordinal());
                        mTextEntity.updateEntity();
                        updateStateBtnAlignment(mTextEntity.getLayer().isArabic());
                        update();
                    }
                    if (socialLabelEntity != null) {
                        if (mFont != null) {
                            if (socialLabelEntity.getLayer().isArabic())
                                mFont.setAlignment(Layout.Alignment.ALIGN_NORMAL.ordinal());
                            else
                                mFont.setAlignment(Layout.Alignment.ALIGN_OPPOSITE.ordinal());
                        }
                        socialLabelEntity.getLayer().getFont().setAlignment(mFont.getAlignment().ordinal());
                        socialLabelEntity.updateEntity();
                        updateStateBtnAlignment(socialLabelEntity.getLayer().isArabic());
                        update();
                    }
                }
            }
        });

        return view;
    }

    // Left alignment means ALIGN_OPPOSITE for right-to-left (Arabic) text.
    private void updateFont(Layer layer) {
        if (mFont != null) {
            if (layer.isArabic())
                mFont.setAlignment(Layout.Alignment.ALIGN_OPPOSITE.ordinal());
            else
                mFont.setAlignment(Layout.Alignment.ALIGN_NORMAL.ordinal());
        }
    }

    /**
     * Reports each entity that is set, with null as the second argument. The callback must be
     * non-null; the click handlers check this before calling.
     */
    private void update() {
        if (mTextEntity != null)
            mIEditTextCallback.onUpdate(mTextEntity, null);
        if (socialLabelEntity != null)
            mIEditTextCallback.onUpdate(socialLabelEntity, null);
    }

    /**
     * Buttons are only switched to the selected colour here; flags that are false leave the
     * layout's own background. getContext() must be non-null, so this runs only while the fragment
     * is attached.
     */
    private void initView(View view) {

        btnFormatStrikeLine = view.findViewById(R.id.text_btn_format_strikeline);
        btnFormatBold = view.findViewById(R.id.text_btn_format_bold);
        btnFormatItalic = view.findViewById(R.id.text_btn_format_italic);
        btnFormatUnderline = view.findViewById(R.id.text_btn_format_underline);
        btnAlignmentLeft = view.findViewById(R.id.text_btn_format_align_left);
        btnAlignmentCenter = view.findViewById(R.id.text_btn_format_align_center);
        btnAlignmentRight = view.findViewById(R.id.text_btn_format_align_right);

        // Colours are resolved through the application context, so they come from the app-level
        // theme rather than the activity's.
        btnColorNormal = ContextCompat.getColor(getContext().getApplicationContext(), R.color.c_icon_unselected);
        btnColorSelected = ContextCompat.getColor(getContext().getApplicationContext(), R.color.c_icon_selected);

        // A TextEntity is read from its own flags; a social label falls back to mFont, which the
        // constructor or updateEntity built from its layer font.
        if (mTextEntity != null) {
            if (mTextEntity.isBold())
                btnFormatBold.setBackgroundColor(btnColorSelected);
            if (mTextEntity.isStrikeLine())
                btnFormatStrikeLine.setBackgroundColor(btnColorSelected);
            if (mTextEntity.isItalic())
                btnFormatItalic.setBackgroundColor(btnColorSelected);
            if (mTextEntity.isUnderline())
                btnFormatUnderline.setBackgroundColor(btnColorSelected);
        } else if (mFont != null) {
            if (mFont.isBold())
                btnFormatBold.setBackgroundColor(btnColorSelected);
            if (mFont.isItalic())
                btnFormatItalic.setBackgroundColor(btnColorSelected);
            if (mFont.isStrikeLine())
                btnFormatStrikeLine.setBackgroundColor(btnColorSelected);
            if (mFont.isUnderline())
                btnFormatUnderline.setBackgroundColor(btnColorSelected);
        }

        // Alignment buttons are painted only when mFont exists, because updateStateBtnAlignment
        // switches on mFont's alignment without a null check.
        if (mFont != null) {
            boolean isArabic = false;

            if (mTextEntity != null)
                isArabic = mTextEntity.getLayer().isArabic();
            else if (socialLabelEntity != null)
                isArabic = socialLabelEntity.getLayer().isArabic();
            updateStateBtnAlignment(isArabic);
        }
    }

    /**
     * Repaints the four style buttons from the TextEntity's current flags and does nothing for a
     * social label. The buttons must already be bound by initView, or the first setBackgroundColor
     * call fails.
     */
    public void updateSpanable() {
        if (mTextEntity != null) {
            if (mTextEntity.isBold())
                btnFormatBold.setBackgroundColor(btnColorSelected);
            else
                btnFormatBold.setBackgroundColor(btnColorNormal);
            if (mTextEntity.isStrikeLine())
                btnFormatStrikeLine.setBackgroundColor(btnColorSelected);
            else
                btnFormatStrikeLine.setBackgroundColor(btnColorNormal);
            if (mTextEntity.isItalic())
                btnFormatItalic.setBackgroundColor(btnColorSelected);
            else
                btnFormatItalic.setBackgroundColor(btnColorNormal);
            if (mTextEntity.isUnderline())
                btnFormatUnderline.setBackgroundColor(btnColorSelected);
            else
                btnFormatUnderline.setBackgroundColor(btnColorNormal);
        }
    }

    /**
     * Maps the stored alignment and the text direction onto the left, right and center buttons,
     * lighting exactly one of them. ALIGN_NORMAL lights left for Latin text and right for Arabic,
     * and ALIGN_OPPOSITE does the reverse. Any other Layout.Alignment value matches no case and
     * leaves all three colours as they were.
     */
    private void updateStateBtnAlignment(boolean isArabic) {
        switch (mFont.getAlignment()) {
            case ALIGN_NORMAL:
                if (isArabic) {
                    btnAlignmentLeft.setBackgroundColor(btnColorNormal);
                    btnAlignmentRight.setBackgroundColor(btnColorSelected);
                } else {
                    btnAlignmentLeft.setBackgroundColor(btnColorSelected);
                    btnAlignmentRight.setBackgroundColor(btnColorNormal);
                }
                btnAlignmentCenter.setBackgroundColor(btnColorNormal);
                break;
            case ALIGN_OPPOSITE:
                if (isArabic) {
                    btnAlignmentLeft.setBackgroundColor(btnColorSelected);
                    btnAlignmentRight.setBackgroundColor(btnColorNormal);
                } else {
                    btnAlignmentLeft.setBackgroundColor(btnColorNormal);
                    btnAlignmentRight.setBackgroundColor(btnColorSelected);
                }
                btnAlignmentCenter.setBackgroundColor(btnColorNormal);

                break;
            case ALIGN_CENTER:
                btnAlignmentLeft.setBackgroundColor(btnColorNormal);
                btnAlignmentRight.setBackgroundColor(btnColorNormal);
                btnAlignmentCenter.setBackgroundColor(btnColorSelected);
                break;
        }
    }

    /**
     * Rebuilds mFont from the selected layer's present font through the Font constructor. Later
     * toggles and alignment painting then start from the layer's current values rather than an
     * earlier snapshot. It leaves mFont as it was when no entity is set.
     */
    public void updateSize() {
        if (mTextEntity != null)
            mFont = new Font(mTextEntity.getLayer().getFont());
        else if (socialLabelEntity != null)
            mFont = new Font(socialLabelEntity.getLayer().getFont());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared reference means a later getInstance call constructs a new fragment
        // with its arguments instead of returning this one.
        instance = null;
        if (mEditTextBinding != null) {
            // Dropping the binding makes updateEntity skip repainting until a new view is created.
            // Its null check prevents touching detached buttons.
            mEditTextBinding.getRoot().removeAllViews();
            mEditTextBinding = null;
        }
    }

}
