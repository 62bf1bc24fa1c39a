/*
 * Backs an editing panel that moves, resizes, rotates and flips one MotionEntity, with left and
 * right arrows switching between a move, a size and a rotate section. Holding a move button starts
 * a worker thread that steps the entity about every 17 ms and posts a refresh to the UI thread
 * until the button is released. One seek bar drives size: for a TextEntity its progress maps to a
 * text size, and for any other entity to a layer scale. The plus and minus buttons step that bar
 * through the same listener. Every change is reported through the IBasicTooFragment callbacks, and
 * updateEntity lets the single shared instance take on a new entity without being rebuilt.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentBasicToolBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

/**
 * One instance is kept in the static field from getInstance until onDestroyView clears it; the
 * controls are wired only when the fragment is built with a non-null entity.
 */
public class BasicToolFragment extends Fragment {
    public static BasicToolFragment instance;
    private TextEntity mTextEntity;
    /**
     * Index of the visible tool section, kept within min..max: 0 is move, 1 is size and 2 is
     * rotate, as showToolSelect maps it.
     */
    private int pos = 0;
    private final int max = 2;
    private final int min = 0;
    private TextView statusDegree;
    /**
     * Screen center of the text entity, taken before a resize so the text can be moved back around
     * the same point after its width and height change.
     */
    private PointF absoluteCenter;
    private IBasicTooFragment iBasicTooFragment;
    private SeekBar seekBarTextSize;
    private FragmentBasicToolBinding basicToolBinding;
    private MotionEntity motionEntity;
    private TextView hintSize;
    /**
     * Set just before a plus or minus button calls setProgress, so the seek bar listeners treat
     * that programmatic change (fromUser false) like a user change; each listener clears it once
     * handled.
     */
    private boolean isBtn;
    /**
     * Base scales for the image slider, captured in initSeekbarImage or updateEntity; slider moves
     * apply a shift relative to these, not to the live layer scale.
     */
    private float scaleX;
    private float scaleY;

    /**
     * Written on the UI thread and read by the worker loop; volatile makes the loop see the stop
     * promptly.
     */
    private volatile boolean run;

    private Thread thread;
    /**
     * Worker body for a held move button: each pass steps the entity's movement off the UI thread,
     * posts update() to the UI thread and sleeps 17 ms, giving roughly 59 passes a second until
     * run is cleared.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (run) {
                if (motionEntity != null)
                    motionEntity.updateMove();

                FragmentActivity activity = getActivity();
                // A detached fragment has no activity to post to, so the loop ends instead of
                // calling into null.
                if (activity == null) {
                    break;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        update();
                    }
                });
                try {
                    Thread.sleep(17);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Press sets the left flag and starts the worker. Release or cancel stops it and waits for it
     * to finish before clearing the flag, so no pass can move the entity after onUpMotionEvent and
     * resetAllGravity run.
     */
    private View.OnTouchListener touchListenerMoveLeft = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (motionEntity != null)
                    motionEntity.setLeftPressed(true);
                run = true;
                thread = new Thread(runnable);
                thread.start();
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                run = false;
                if (thread != null) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (motionEntity != null) {
                    motionEntity.setLeftPressed(false);
                    motionEntity.onUpMotionEvent(true);
                    motionEntity.resetAllGravity();
                }
            }
            // Returning false leaves the event unconsumed, so the button's own press handling
            // still receives it.
            return false;
        }
    };

    /**
     * Same press and release cycle as the left listener, using the right flag.
     */
    private View.OnTouchListener touchListenerMoveRight = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (motionEntity != null)
                    motionEntity.setRightPressed(true);
                run = true;
                thread = new Thread(runnable);
                thread.start();
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                run = false;
                if (thread != null) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (motionEntity != null) {
                    motionEntity.setRightPressed(false);
                    motionEntity.onUpMotionEvent(true);
                    motionEntity.resetAllGravity();
                }
            }
            return false;
        }
    };

    /**
     * Same press and release cycle, using the top flag.
     */
    private View.OnTouchListener touchListenerMoveTop = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (motionEntity != null)
                    motionEntity.setTopPressed(true);
                run = true;
                thread = new Thread(runnable);
                thread.start();
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                run = false;
                if (thread != null) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (motionEntity != null) {
                    motionEntity.setTopPressed(false);
                    motionEntity.onUpMotionEvent(true);
                    motionEntity.resetAllGravity();
                }
            }
            return false;
        }
    };
    /**
     * Same press and release cycle, using the bottom flag.
     */
    private View.OnTouchListener touchListenerMoveBottom = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (motionEntity != null)
                    motionEntity.setBottomPressed(true);
                run = true;
                thread = new Thread(runnable);
                thread.start();
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                run = false;
                if (thread != null) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (motionEntity != null) {
                    motionEntity.setBottomPressed(false);
                    motionEntity.onUpMotionEvent(true);
                    motionEntity.resetAllGravity();
                }
            }
            return false;
        }
    };

    /**
     * Leaves the entity and the callback null; onCreateView then returns the inflated layout with
     * no controls wired.
     */
    public BasicToolFragment() {

    }

    /**
     * A TextEntity is also kept as mTextEntity, which selects the text mode of the size slider.
     */
    public BasicToolFragment(IBasicTooFragment iBasicTooFragment, MotionEntity motionEntity) {
        this.iBasicTooFragment = iBasicTooFragment;
        this.motionEntity = motionEntity;

        if (motionEntity instanceof TextEntity) {
            mTextEntity = (TextEntity) motionEntity;
        }
    }

    /**
     * Builds the shared fragment only on the first call; later calls return the existing one and
     * ignore their arguments, so callers switch entities with updateEntity.
     */
    public static synchronized BasicToolFragment getInstance(IBasicTooFragment iBasicTooFragment, MotionEntity motionEntity) {
        if (instance == null) {
            instance = new BasicToolFragment(iBasicTooFragment, motionEntity);
        }
        return instance;
    }

    /**
     * Moves the panel to another entity. The slider listener is rebuilt only when the kind
     * changes, for example from a TextEntity to an ImageEntity; for the same kind only the
     * progress is resynced. A null old or new entity leaves everything unchanged.
     */
    public void updateEntity(MotionEntity motionEntity) {
        if (this.motionEntity == null || motionEntity == null) {
            return;
        }
        try {
            // True when leaving a text entity for a non-text one, or an image entity for a
            // non-image one; an old entity that is neither gives false.
            boolean isDiffMotionView = (this.motionEntity instanceof TextEntity && !(motionEntity instanceof TextEntity))
                    ||
                    (this.motionEntity instanceof ImageEntity && !(motionEntity instanceof ImageEntity));
            this.motionEntity = motionEntity;
            if (motionEntity instanceof TextEntity) {
                mTextEntity = (TextEntity) motionEntity;
            } else {
                mTextEntity = null;
            }

            if (statusDegree != null)
                statusDegree.setText(motionEntity.getLayer().getRotationInDegrees() + "°");

            if (mTextEntity != null) {
                if (isDiffMotionView) {
                    initSeekbarText();
                } else {
                    // Same mapping as initSeekbarText, where progress 25 stands for size 0.2.
                    seekBarTextSize.setProgress((int) (mTextEntity.getSize() / 0.008f));
                }

            } else {
                if (isDiffMotionView) {
                    initSeekbarImage();
                } else {
                    scaleX = this.motionEntity.getLayer().getScaleX();
                    scaleY = this.motionEntity.getLayer().getScaleY();
                    // Image progress is the smaller scale times 130, so scales 1.0 and 1.5 give
                    // 130.
                    int pro = (int) (Math.min(scaleX, scaleY) * 130);
                    seekBarTextSize.setProgress(pro);
                }

            }
            hintSize.setText(String.valueOf(seekBarTextSize.getProgress()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        basicToolBinding = FragmentBasicToolBinding.inflate(inflater, container, false);

        View view = basicToolBinding.getRoot();

        // Every listener below reads the entity, so none is attached without one.
        if (motionEntity == null) return view;

        view.findViewById(R.id.gone_tool_move).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iBasicTooFragment != null)
                    iBasicTooFragment.onGone();
            }
        });

        hintSize = (TextView) view.findViewById(R.id.status_size);
        seekBarTextSize = (SeekBar) view.findViewById(R.id.text_seekbar_size);
        if (mTextEntity != null) {
            initSeekbarText();
        } else {
            initSeekbarImage();
        }
        // The label mirrors the slider value after the mode-specific setup has set its range and
        // progress.
        hintSize.setText(String.valueOf(seekBarTextSize.getProgress()));

        view.findViewById(R.id.btn_increment_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text steps up to the slider max of 50 and images up to 300. The center is taken
                // before the step so the listener can recenter the resized text.
                if (mTextEntity != null) {
                    if (seekBarTextSize.getProgress() < 50) {
                        absoluteCenter = mTextEntity.absoluteCenter();
                        isBtn = true;
                        seekBarTextSize.setProgress(seekBarTextSize.getProgress() + 1);
                    }
                }else
                    if (motionEntity != null) {
                        if (seekBarTextSize.getProgress() < 300) {
                            isBtn = true;
                            seekBarTextSize.setProgress(seekBarTextSize.getProgress() + 1);
                        }
                    }
            }
        });

        view.findViewById(R.id.btn_decrement_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at 0; the listeners then ignore values too small to apply.
                if (seekBarTextSize.getProgress() > 0) {
                    if (mTextEntity != null) {
                        absoluteCenter = mTextEntity.absoluteCenter();
                    }
                    isBtn = true;
                    seekBarTextSize.setProgress(seekBarTextSize.getProgress() - 1);
                }
            }
        });


        view.findViewById(R.id.move_left).setOnTouchListener(touchListenerMoveLeft);
        view.findViewById(R.id.move_right).setOnTouchListener(touchListenerMoveRight);
        view.findViewById(R.id.move_bottom).setOnTouchListener(touchListenerMoveBottom);
        view.findViewById(R.id.move_top).setOnTouchListener(touchListenerMoveTop);

        view.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps around: from 2 the right arrow goes back to 0, and from 0 the left arrow
                // goes to 2.
                pos++;
                if (pos > max) {
                    pos = min;
                }
                showToolSelect(pos, view);

            }
        });

        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos--;
                if (pos < min) {
                    pos = max;
                }
                showToolSelect(pos, view);

            }
        });

        statusDegree = (TextView) view.findViewById(R.id.status_rotate);
        statusDegree.setText(motionEntity.getLayer().getRotationInDegrees() + "°");

        view.findViewById(R.id.text_rotate_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iBasicTooFragment != null) {
                    // Quarter turn by adding 90 to the stored angle; the degree label is then
                    // refreshed from the layer.
                    motionEntity.getLayer().setRotationInDegrees(motionEntity.getLayer().getRotationInDegrees() + 90);
                    updateStatusRotate();
                    update();
                }
            }
        });

        view.findViewById(R.id.text_flip_horizontal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iBasicTooFragment != null) {
                    motionEntity.getLayer().setFlipHorizontal(!motionEntity.getLayer().isFlipHorizontal());
                    update();
                }
            }
        });
        view.findViewById(R.id.text_flip_vertical).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iBasicTooFragment != null) {
                    motionEntity.getLayer().setFlipVertical(!motionEntity.getLayer().isFlipVertical());
                    update();
                }
            }
        });

        view.findViewById(R.id.btn_increment_rotation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iBasicTooFragment != null) {
                    // One-degree step; postRotate is given the delta, not the new angle.
                    motionEntity.getLayer().postRotate(1);
                    updateStatusRotate();
                    update();
                }
            }
        });
        view.findViewById(R.id.btn_decrement_rotation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iBasicTooFragment != null) {
                    motionEntity.getLayer().postRotate(-1);
                    updateStatusRotate();
                    update();
                }
            }
        });


        return view;
    }

    /**
     * Image mode of the size slider: range 0..300, where progress p stands for scale p/130, so a
     * scale of 1.0 shows as 130.
     */
    private void initSeekbarImage() {
        if (motionEntity != null && seekBarTextSize != null) {
            seekBarTextSize.setMax(300);

            scaleX = motionEntity.getLayer().getScaleX();
            scaleY = motionEntity.getLayer().getScaleY();

            // This local min shadows the field min (0). The listener takes the smaller of the
            // current scaleX and scaleY fields instead.
            float min = Math.min(scaleX, scaleY);

            seekBarTextSize.setProgress((int) ((min) * 130));

            // One-element arrays let the anonymous listener write these working values.
            final float[] diff = {0};
            final float[] factorScale = {0};
            final float[] sx = {0};
            final float[] sy = {0};

            seekBarTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // b is true for a drag; isBtn admits the button steps.
                    if (motionEntity != null && iBasicTooFragment != null && (b || isBtn)) {
                        factorScale[0] = seekBar.getProgress() / 130f;
                        // Nothing is applied below 0.05: progress 6 gives about 0.046 and is
                        // ignored, while 7 gives about 0.054 and is applied. A factor equal to the
                        // current horizontal scale is also skipped.
                        if (factorScale[0] >= 0.05f && factorScale[0] != motionEntity.getLayer().getScaleX()) {
                            // Both axes shift by the same amount, keeping the gap between them.
                            // With base scales 1.0 and 1.5, progress 156 gives factor about 1.2,
                            // diff 0.2, and scales 1.2 and 1.7.
                            diff[0] = factorScale[0] - Math.min(scaleX, scaleY);
                            sx[0] = scaleX + diff[0];
                            // A shift that would make either axis negative is dropped before
                            // anything is written.
                            if (sx[0] < 0) return;
                            sy[0] = scaleY + diff[0];
                            if (sy[0] < 0) return;

                            motionEntity.getLayer().setScaleX(sx[0]);
                            motionEntity.getLayer().setScaleY(sy[0]);
                            update();
                        }

                        hintSize.setText(String.valueOf(seekBarTextSize.getProgress()));

                        isBtn = false;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // When a drag ends, the selection is shown again and one more onUpdate is
                    // sent.
                    updateOnEnd();
                }
            });


        }
    }

    /**
     * Text mode of the size slider: range 0..50, where progress p stands for text size p × 0.008,
     * so the top of the range is 0.4. Needs seekBarTextSize and mTextEntity to be set.
     */
    private void initSeekbarText() {
        seekBarTextSize.setMax(50);
        seekBarTextSize.setProgress((int) (mTextEntity.getSize() / 0.008f));
        seekBarTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                if ((b || isBtn) && iBasicTooFragment != null) {
                    // Button steps get no start-tracking callback, so the scale and text setup
                    // that onStartTrackingTouch does is done here instead; a drag only hides the
                    // selection.
                    if (isBtn) {
                        if (mTextEntity != null) {
                            mTextEntity.getLayer().setScale(true);
                            mTextEntity.setupText();
                        }

                    } else {
                        iBasicTooFragment.goneSelected();
                    }

                    float size = seekBar.getProgress() * 0.008f;
                    // Progress 0 or 1 gives 0 or 0.008 and is skipped, while 2 gives 0.016 and is
                    // applied. isBtn is cleared on this exit too.
                    if (size <= 0.01f) {
                        isBtn = false;
                        return;
                    }

                    if (mTextEntity != null) {
                        mTextEntity.addSize(size);

                        // During a drag the text is resized and recentered on each change, and
                        // update() follows after the label.
                        if (!isBtn) {
                            mTextEntity.setupWidth(mTextEntity.getLayer());
                            mTextEntity.updateEntity();
                            if (absoluteCenter != null) {
                                mTextEntity.moveToEntityCenter(absoluteCenter, mTextEntity.getWidth(), mTextEntity.getHeight());
                            }
                        } else {
                            // A button step has no stop-tracking callback either, so it also
                            // clears the progress state here and updates at once.
                            mTextEntity.setupWidth(mTextEntity.getLayer());
                            mTextEntity.setOnProgress(false);
                            mTextEntity.updateEntity();
                            if (absoluteCenter != null) {
                                mTextEntity.moveToEntityCenter(absoluteCenter, mTextEntity.getWidth(), mTextEntity.getHeight());
                            }
                            update();
                        }
                    }
                    hintSize.setText(String.valueOf(seekBarTextSize.getProgress()));
                    if (!isBtn) {
                        update();
                    }
                    isBtn = false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Captures the center before any resize, for the recentering in onProgressChanged
                // and onStopTrackingTouch.
                if (mTextEntity != null) {
                    mTextEntity.getLayer().setScale(true);
                    absoluteCenter = mTextEntity.absoluteCenter();
                    mTextEntity.setupText();
                    mTextEntity.setOnProgress(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Finishes the drag: final width, progress state off, and recentering on the
                // center taken when the drag started.
                if (mTextEntity != null && iBasicTooFragment != null) {
                    mTextEntity.setupWidth(mTextEntity.getLayer());
                    mTextEntity.setOnProgress(false);
                    mTextEntity.updateEntity();
                    mTextEntity.moveToEntityCenter(absoluteCenter, mTextEntity.getWidth(), mTextEntity.getHeight());
                    update();
                }
            }
        });
    }


    /**
     * Callable from outside; does nothing before the view exists or without an entity.
     */
    public void updateStatusRotate() {
        if (motionEntity == null) return;
        if (statusDegree == null) return;
        statusDegree.setText(motionEntity.getLayer().getRotationInDegrees() + "°");
    }

    /**
     * Hides all six section views, then shows the title and layout pair for pos; a pos outside
     * 0..2 leaves all of them hidden.
     */
    public void showToolSelect(int pos, View view) {
        view.findViewById(R.id.layout_move).setVisibility(View.GONE);
        view.findViewById(R.id.layout_rotate).setVisibility(View.GONE);
        view.findViewById(R.id.title_rotate).setVisibility(View.GONE);
        view.findViewById(R.id.title_move).setVisibility(View.GONE);
        view.findViewById(R.id.title_size).setVisibility(View.GONE);
        view.findViewById(R.id.layout_size).setVisibility(View.GONE);

        if (pos == 0) {
            view.findViewById(R.id.title_move).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_move).setVisibility(View.VISIBLE);
        }
        if (pos == 1) {
            view.findViewById(R.id.title_size).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_size).setVisibility(View.VISIBLE);
        }
        if (pos == 2) {
            view.findViewById(R.id.title_rotate).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_rotate).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after each change to the entity, hiding the selection and then calling onUpdate; the
     * move worker also posts it.
     */
    private void update() {
        if (iBasicTooFragment != null) {
            iBasicTooFragment.goneSelected();
            iBasicTooFragment.onUpdate();
        }
    }

    /**
     * Sent when a size drag ends, showing the selection again before onUpdate.
     */
    private void updateOnEnd() {
        if (iBasicTooFragment != null) {
            iBasicTooFragment.visibleSelected();
            iBasicTooFragment.onUpdate();
        }
    }

    /**
     * Tear-down: the selection is shown again, the views are released, and the callback that the
     * transform clicks and slider listeners check before acting is cleared.
     */
    @Override
    public void onDestroyView() {
        if (iBasicTooFragment != null) {
            iBasicTooFragment.visibleSelected();
        }

        if (basicToolBinding != null) {
            basicToolBinding.getRoot().removeAllViews();
            basicToolBinding = null;
        }
        iBasicTooFragment = null;
        // A move button still held gets no ACTION_UP once its view is gone, so its worker is
        // stopped here.
        run = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Clearing the listeners and the static instance means getInstance builds a fresh fragment
        // next time.
        thread = null;
        runnable = null;
        touchListenerMoveLeft = null;
        touchListenerMoveRight = null;
        touchListenerMoveTop = null;
        touchListenerMoveBottom = null;
        instance = null;
        super.onDestroyView();
    }

    /**
     * Host callbacks: onUpdate follows every change, goneSelected is sent while edits run,
     * visibleSelected when a size drag ends or the view is destroyed, and onGone comes from the
     * close button.
     */
    public interface IBasicTooFragment {
        void onUpdate();

        void goneSelected();

        void visibleSelected();

        void onGone();
    }

}
