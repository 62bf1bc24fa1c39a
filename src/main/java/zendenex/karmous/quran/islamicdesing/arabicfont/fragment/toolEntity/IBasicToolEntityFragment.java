/*
 * Shows a tool bar for one selected canvas entity and passes its actions to a host through
 * IBasicToolEntityCallback: toggling an outer glow shadow, duplicating, deleting, hiding the tool,
 * resizing, flipping, and opening the brush for text. The entity comes from the constructor or
 * from updateEntity, and each is cast into whichever typed fields match its subtype, so click
 * handlers can branch on type. The glow toggle shares state with updateEntity and releaseLayer:
 * the Outline last used and a cached shadow bitmap taken from image or shape entities.
 * onCreateView wires the buttons once. updateEntity then retargets the same fragment and refreshes
 * the glow button and the brush or flip button. onDestroyView clears the callback and the static
 * instance, so the next getInstance builds a fresh fragment.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.toolEntity;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentIBasicToolEntityBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.FollowLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.TextLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.GeometrieEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

public class IBasicToolEntityFragment extends Fragment {
    private FragmentIBasicToolEntityBinding iBasicToolEntityBinding;
    /**
     * The entity every button acts on. It is null when the framework recreated the fragment
     * through the no-argument constructor.
     */
    private MotionEntity motionEntity;
    private IBasicToolEntityCallback iBasicToolEntityCallback;
    /**
     * mTextEntity, mFollowEntity, imageEntity and shapesEntity are each non-null only when
     * motionEntity is an instance of that type. Handlers test them to pick how a shadow is
     * redrawn.
     */
    private TextEntity mTextEntity;
    private FollowEntity mFollowEntity;
    private ImageEntity imageEntity;
    private ShapesEntity shapesEntity;
    /**
     * Keeps the Outline after the glow is switched off, so switching it on again reapplies the
     * same outline instead of a new default one.
     */
    private Outline glowShadow;
    private ImageButton btn_add_glow_shadow;
    /**
     * Shadow bitmap saved from an image or shape entity when its glow is removed. It is handed
     * back on re-enable only if its width still matches the entity bitmap.
     */
    private Bitmap layerShadow;
    /**
     * 0 means the next flip click flips vertically, and 1 means it flips horizontally.
     */
    private int flip = 0;

    /**
     * Cache read by getInstance. onDestroyView resets it to null.
     */
    public static IBasicToolEntityFragment instance;

    /**
     * Android recreates fragments through a public no-argument constructor. In that case the
     * callback and entity stay null, so onCreateView returns the bare view.
     */
    public IBasicToolEntityFragment() {
    }

    /**
     * After the first call, later calls return the same fragment and ignore their arguments until
     * onDestroyView clears the cache. Use updateEntity to point it at another entity.
     */
    public static IBasicToolEntityFragment getInstance(IBasicToolEntityCallback iBasicToolEntityCallback, MotionEntity motionEntity) {
        if (instance == null) {
            instance = new IBasicToolEntityFragment(iBasicToolEntityCallback, motionEntity);
        }
        return instance;
    }

    public IBasicToolEntityFragment(IBasicToolEntityCallback iBasicToolEntityCallback, MotionEntity motionEntity) {
        this.iBasicToolEntityCallback = iBasicToolEntityCallback;
        this.motionEntity = motionEntity;
        if (motionEntity instanceof TextEntity) {
            mTextEntity = (TextEntity) motionEntity;
        }
        if (motionEntity instanceof FollowEntity) {
            mFollowEntity = (FollowEntity) motionEntity;
        }
        if (motionEntity instanceof ImageEntity) {
            imageEntity = (ImageEntity) motionEntity;
        }
        if (motionEntity instanceof ShapesEntity) {
            shapesEntity = (ShapesEntity) motionEntity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        iBasicToolEntityBinding = FragmentIBasicToolEntityBinding.inflate(layoutInflater, viewGroup, false);
        View view = iBasicToolEntityBinding.getRoot();
        // With no entity, no listeners are attached, and every button stays inert.
        if (motionEntity == null) return view;
        updateBtnBrush(view);
        btn_add_glow_shadow = view.findViewById(R.id.btn_add_glow_shadow);
        // The initial button state mirrors the layer. A non-null outer shadow marks the button
        // selected and gives it the selected tint.
        glowShadow = motionEntity.getLayer().getOuter_shadow();
        if (glowShadow != null) {
            btn_add_glow_shadow.setColorFilter(0xFF5F97B6);
            btn_add_glow_shadow.setSelected(true);
        } else {
            btn_add_glow_shadow.setSelected(false);
            btn_add_glow_shadow.setColorFilter(0xFFE33C05);
        }
        btn_add_glow_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iBasicToolEntityCallback == null || motionEntity == null) return;
                // The selection is flipped first, and the new state decides whether the shadow is
                // added or removed.
                btn_add_glow_shadow.setSelected(!btn_add_glow_shadow.isSelected());
                if (btn_add_glow_shadow.isSelected()) {
                    if (glowShadow == null) {
                        glowShadow = new Outline(0.045f, "#45fcba");
                    }
                    motionEntity.getLayer().setOuter_shadow(glowShadow);
                    // Text and follow entities redraw their shadow from the layer's outline. Image
                    // and shape entities instead need a separate bitmap shadow layer, handled in
                    // the branches below.
                    if (mTextEntity != null)
                        mTextEntity.updateEntity();
                    else if (mFollowEntity != null)
                        mFollowEntity.updateEntity();
                    else if (layerShadow != null && layerShadow.getWidth() == motionEntity.getBitmap().getWidth()) {
                        // reuse the cached shadow layer when it still matches the entity size
                        if (imageEntity != null) {
                            // Example: the cache is 400 wide and the entity bitmap is still 400
                            // wide, so the saved bitmap is reattached. If the entity were now 420
                            // wide, the else branch would recycle it and copy a fresh one.
                            imageEntity.addLayerShadow(layerShadow);
                        }
                        if (shapesEntity != null) {
                            shapesEntity.addLayerShadow(layerShadow);
                        }
                    } else {
                        // The stale cache is recycled before a new layer is made. Image and shape
                        // entities get a copy of the bitmap.
                        releaseLayer();
                        if (imageEntity != null) {
                            imageEntity.setLayerShadow(motionEntity.getCopyBitmap());
                        }
                        if (shapesEntity != null) {
                            shapesEntity.setLayerShadow(motionEntity.getCopyBitmap());
                        }
                    }
                    btn_add_glow_shadow.setColorFilter(0xFF5F97B6);
                    // true tells the host that a shadow was added to this entity.
                    iBasicToolEntityCallback.onUpdate(motionEntity, true);
                } else {
                    // Clearing the outline is what turns the glow off for every entity type.
                    motionEntity.getLayer().setOuter_shadow(null);
                    if (mTextEntity != null)
                        mTextEntity.updateEntity();
                    else if (mFollowEntity != null)
                        mFollowEntity.updateEntity();
                    if (imageEntity != null) {
                        // The entity's shadow bitmap is kept before deletion so a later re-enable
                        // can reuse it without copying.
                        layerShadow = imageEntity.getLayerShadow();
                        imageEntity.deleteLayerShadow();
                    }
                    if (shapesEntity != null) {
                        layerShadow = shapesEntity.getLayerShadow();
                        shapesEntity.deleteLayerShadow();
                    }
                    btn_add_glow_shadow.setColorFilter(0xFFE33C05);
                    // false tells the host that the shadow was removed.
                    iBasicToolEntityCallback.onUpdate(motionEntity, false);
                }
            }
        });
        view.findViewById(R.id.btn_dublicate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (iBasicToolEntityCallback == null || motionEntity == null) return;
                iBasicToolEntityCallback.onDuplicate(motionEntity);
            }
        });
        view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (iBasicToolEntityCallback == null) return;
                // Unlike the other handlers, this forwards the current entity without checking it
                // for null.
                iBasicToolEntityCallback.onDelete(motionEntity);
            }
        });
        view.findViewById(R.id.btn_gone_tool).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (iBasicToolEntityCallback == null) return;
                iBasicToolEntityCallback.onGoneTool();
            }
        });
        if (motionEntity instanceof TextEntity) {
            // switch the text layer to "edit all" mode, keeping the full-range spannable last
            new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread. This moves the full-range spannable to the end of
                    // the list. A value of -1 means there is none, and the list is left as it is.
                    // Any exception is printed and swallowed, and edit-all may then stay off.
                    try {
                        final TextEntity entity = (TextEntity) motionEntity;
                        if (!entity.getLayer().isEditAll()) {
                            // The index of the last element. Example: with 3 spannables it is 2.
                            int spannableSize = entity.getLayer().getmSpannable().size() - 1;
                            if (entity.getLayer().getIndexSpannableAll() != -1) {
                                // Example: the index is 0 with 3 spannables. That spannable is
                                // removed and appended, and the index becomes 2. An index equal to
                                // 2 already points to the last element and changes nothing.
                                if (entity.getLayer().getIndexSpannableAll() < spannableSize) {
                                    MSpannable spannable = entity.getLayer().getmSpannable().remove(entity.getLayer().getIndexSpannableAll());
                                    entity.getLayer().getmSpannable().add(spannable);
                                    entity.getLayer().setIndexSpannableAll(entity.getLayer().getmSpannable().size() - 1);
                                } else if (entity.getLayer().getIndexSpannableAll() > spannableSize) {
                                    entity.getLayer().getmSpannable().add(new MSpannable(0, entity.getLayer().getFinalText().length()));
                                    entity.getLayer().setIndexSpannableAll(entity.getLayer().getmSpannable().size() - 1);
                                }
                            }
                            // Edit-all is switched on even when the index is -1 and the list was
                            // left untouched.
                            entity.getLayer().setEditAll(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.run();

        }

        view.findViewById(R.id.btn_size_plus).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (iBasicToolEntityCallback == null || motionEntity == null) return;
                if (motionEntity instanceof TextEntity) {
                    TextEntity m = (TextEntity) motionEntity;
                    m.getLayer().setScale(true);
                    // The centre is taken before resizing so the entity can be moved back and
                    // grows around the same point.
                    PointF pointF = m.absoluteCenter();
                    // The size rises by one font step. setupWidth and updateEntity then recompute
                    // the bounds before the entity is re-centred with its new width and height.
                    m.addSize(m.getSize() + TextLayer.Limits.FONT_SIZE_STEP);
                    m.setupWidth(m.getLayer());
                    m.setOnProgress(false);
                    m.updateEntity();
                    if (pointF != null) {
                        m.moveToEntityCenter(pointF, m.getWidth(), m.getHeight());
                    }
                } else if (motionEntity instanceof FollowEntity) {
                    FollowEntity m = (FollowEntity) motionEntity;
                    m.getLayer().setScale(true);
                    PointF pointF = m.absoluteCenter();
                    m.addSize(m.getSize() + FollowLayer.Limits.FONT_SIZE_STEP);
                    m.setupWidth(m.getLayer());
                    m.setOnProgress(false);
                    m.updateEntity();
                    if (pointF != null) {
                        m.moveToEntityCenter(pointF, m.getWidth(), m.getHeight());
                    }
                } else if (motionEntity instanceof GeometrieEntity) {
                    GeometrieEntity m = (GeometrieEntity) motionEntity;
                    PointF pointF = m.absoluteCenter();
                    // Geometry entities fold the scale into their pixel size. Example: width 200
                    // at scale 1.0 becomes 1.05, so (int)(200 * 1.05) = 210, and the scale is
                    // reset to 1.0. The cast truncates, so 201 gives 211, not 211.05.
                    m.getLayer().setScaleX(m.getLayer().getScaleX() + 0.05f);
                    m.getLayer().setScaleY(m.getLayer().getScaleY() + 0.05f);
                    m.set_w_and_h_Entity((int) (m.getWidth() * m.getLayer().getScaleX()), (int) (m.getHeight() * m.getLayer().getScaleY()));
                    m.getLayer().setScale(1.0f);
                    m.moveToEntityCenter(pointF, m.getWidth(), m.getHeight());
                } else {
                    PointF pointF = motionEntity.absoluteCenter();
                    // Other entities get a uniform scale derived from the current X scale plus
                    // 0.05. Their width and height are left unchanged.
                    motionEntity.getLayer().setScale(motionEntity.getLayer().getScaleX() + 0.05f);
                    motionEntity.moveToEntityCenter(pointF, motionEntity.getWidth(), motionEntity.getHeight());
                }
                // The no-argument onUpdate asks the host to redraw after a size change.
                iBasicToolEntityCallback.onUpdate();

            }
        });
        // Mirrors the plus button with the step subtracted. Example: a geometry entity 200 wide
        // becomes 190. This handler itself checks no lower bound on size or scale.
        view.findViewById(R.id.btn_size_moins).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (iBasicToolEntityCallback == null || motionEntity == null) return;
                if (motionEntity instanceof TextEntity) {
                    TextEntity m = (TextEntity) motionEntity;
                    m.getLayer().setScale(true);
                    PointF pointF = m.absoluteCenter();
                    m.addSize(m.getSize() - TextLayer.Limits.FONT_SIZE_STEP);
                    m.setupWidth(m.getLayer());
                    m.setOnProgress(false);
                    m.updateEntity();
                    if (pointF != null) {
                        m.moveToEntityCenter(pointF, m.getWidth(), m.getHeight());
                    }
                } else if (motionEntity instanceof FollowEntity) {
                    FollowEntity m = (FollowEntity) motionEntity;
                    m.getLayer().setScale(true);
                    PointF pointF = m.absoluteCenter();
                    m.addSize(m.getSize() - FollowLayer.Limits.FONT_SIZE_STEP);
                    m.setupWidth(m.getLayer());
                    m.setOnProgress(false);
                    m.updateEntity();
                    if (pointF != null) {
                        m.moveToEntityCenter(pointF, m.getWidth(), m.getHeight());
                    }
                } else if (motionEntity instanceof GeometrieEntity) {
                    GeometrieEntity m = (GeometrieEntity) motionEntity;
                    PointF pointF = m.absoluteCenter();
                    m.getLayer().setScaleX(m.getLayer().getScaleX() - 0.05f);
                    m.getLayer().setScaleY(m.getLayer().getScaleY() - 0.05f);
                    m.set_w_and_h_Entity((int) (m.getWidth() * m.getLayer().getScaleX()), (int) (m.getHeight() * m.getLayer().getScaleY()));
                    m.getLayer().setScale(1.0f);
                    m.moveToEntityCenter(pointF, m.getWidth(), m.getHeight());
                } else {
                    PointF pointF = motionEntity.absoluteCenter();
                    motionEntity.getLayer().setScale(motionEntity.getLayer().getScaleX() - 0.05f);
                    motionEntity.moveToEntityCenter(pointF, motionEntity.getWidth(), motionEntity.getHeight());
                }
                iBasicToolEntityCallback.onUpdate();
            }
        });
        return view;
    }

    /**
     * Text entities show the brush button and hide flip, and every other type shows flip. It runs
     * from onCreateView and from updateEntity, so the buttons follow the entity type, and each
     * call replaces the previous click listener.
     */
    private void updateBtnBrush(View view) {
        if (view == null) return;
        if (mTextEntity != null) {
            view.findViewById(R.id.btn_flip).setVisibility(View.GONE);
            view.findViewById(R.id.btn_brush).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_brush).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iBasicToolEntityCallback == null) return;
                    iBasicToolEntityCallback.toBrush(mTextEntity);
                }
            });
        } else {
            view.findViewById(R.id.btn_brush).setVisibility(View.GONE);
            view.findViewById(R.id.btn_flip).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_flip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iBasicToolEntityCallback == null) return;
                    // alternate between vertical and horizontal flips on each click
                    if (flip == 0) {
                        // Successive clicks go vertical, horizontal, vertical, and so on. Each
                        // toggles its own axis, so two vertical clicks cancel out.
                        motionEntity.getLayer().setFlipVertical(!motionEntity.getLayer().isFlipVertical());
                        flip = 1;
                    } else {
                        motionEntity.getLayer().setFlipHorizontal(!motionEntity.getLayer().isFlipHorizontal());
                        flip = 0;
                    }
                    iBasicToolEntityCallback.onUpdate();
                }
            });
        }
    }

    /**
     * Recycles the cached shadow bitmap unless it is already recycled, and drops the reference so
     * it is never handed to an entity again.
     */
    public void releaseLayer() {
        if (layerShadow != null) {
            if (!layerShadow.isRecycled()) {
                layerShadow.recycle();
            }
            layerShadow = null;
        }
    }

    @Override
    public void onDestroyView() {
        // With the callback gone, any click handler still attached returns early.
        iBasicToolEntityCallback = null;
        instance = null;
        if (iBasicToolEntityBinding != null) {
            // Detaches the inflated child views before the binding reference is dropped.
            iBasicToolEntityBinding.getRoot().removeAllViews();
            iBasicToolEntityBinding = null;
        }
        super.onDestroyView();
    }


    /**
     * Retargets a reused fragment to another entity. A null argument is ignored and leaves the
     * current entity in place.
     */
    public void updateEntity(MotionEntity motionEntity){
        if(motionEntity==null) return;
        // This compares references: reselecting the same entity keeps its cached shadow bitmap.
        if(this.motionEntity!=motionEntity) layerShadow=null;
        this.motionEntity=motionEntity;
        // All typed fields are reset first so none keeps pointing to the previous entity's
        // subtype.
        shapesEntity=null;
        mTextEntity=null;
        imageEntity=null;
        mFollowEntity=null;
        if (motionEntity instanceof TextEntity) {
            mTextEntity = (TextEntity) motionEntity;
        }
        if (motionEntity instanceof FollowEntity) {
            mFollowEntity = (FollowEntity) motionEntity;
        }
        if (motionEntity instanceof ImageEntity) {
            imageEntity = (ImageEntity) motionEntity;
        }
        if (motionEntity instanceof ShapesEntity) {
            shapesEntity = (ShapesEntity) motionEntity;
        }

        // The button state is refreshed only once onCreateView has run. A cached layerShadow from
        // another entity is dropped above.
        if (btn_add_glow_shadow != null) {
            glowShadow = motionEntity.getLayer().getOuter_shadow();
            if (glowShadow != null) {
                btn_add_glow_shadow.setColorFilter(0xFF5F97B6);
                btn_add_glow_shadow.setSelected(true);
            } else {
                btn_add_glow_shadow.setSelected(false);
                btn_add_glow_shadow.setColorFilter(0xFFE33C05);
            }
        }
        // This dereferences the binding without a check, so callers need the view to exist,
        // between onCreateView and onDestroyView.
        updateBtnBrush(iBasicToolEntityBinding.getRoot());
    }

    /**
     * Implemented by the host that owns the canvas. The fragment only reports actions through it
     * and never draws or removes entities itself.
     */
    public interface IBasicToolEntityCallback {
        void onUpdate();

        /**
         * add is true after a glow shadow was applied and false after it was removed.
         */
        void onUpdate(MotionEntity entity, boolean add);

        void onDuplicate(MotionEntity entity);

        void onDelete(MotionEntity entity);

        void onProgress(boolean onProgress);

        void onGoneTool();

        /**
         * Called only from the brush button, which is visible only for text entities.
         */
        void toBrush(TextEntity entity);
    }
}
