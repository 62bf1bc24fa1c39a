/*
 * Lets the user reposition a MotionEntity. Six buttons snap it to the left, right, top, bottom or
 * either center, and four arrow buttons move it for as long as they are held. After every change
 * ITransformCallback.onUpdate is called so the host can redraw. Holding an arrow sets a direction
 * flag on the entity and starts a background thread that steps the entity and posts onUpdate to
 * the UI thread. Releasing the arrow clears the shared volatile run flag, joins that thread, and
 * only then clears the direction flag and resets gravity. One instance is kept in a static field
 * until onDestroyView.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentTransformTextBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

public class TransformTextFragment extends Fragment {
    /**
     * Entity being moved. The click handlers, the touch handlers and the move loop all read this
     * field, and updateEntity replaces it.
     */
    private MotionEntity mMotionEntity;
    private ITransformCallback mITransformCallback;

    private FragmentTransformTextBinding mTransformTextBinding;

    /**
     * Instance handed out by getInstance. onDestroyView sets it back to null, so the next
     * getInstance call builds a new fragment.
     */
    public static TransformTextFragment instance;
    /**
     * Only checked for null in onCreateView; when it is null, no listeners are attached.
     */
    private Resources resources;
    /**
     * Loop condition for the move thread. It is volatile so that a false written on the UI thread,
     * by a release or by onDestroyView, is seen by the background loop, which then exits and lets
     * join return.
     */
    private volatile boolean run;

    /**
     * Builds and stores a new fragment when none is stored or when the passed entity is null.
     * Otherwise it returns the stored one and ignores the passed resources, callback and entity,
     * so callers change the entity through updateEntity.
     */
    public static synchronized TransformTextFragment getInstance(Resources resources, ITransformCallback mITransformCallback, MotionEntity mMotionEntity) {
        if (instance == null || (mMotionEntity == null)) {
            instance = new TransformTextFragment(resources, mITransformCallback, mMotionEntity);
        }
        return instance;
    }

    /**
     * Swaps the entity without rebuilding the view. A running move loop reads the field on each
     * step, so it uses the new entity from its next iteration.
     */
    public void updateEntity(MotionEntity mMotionEntity) {
        this.mMotionEntity = mMotionEntity;
    }

    public TransformTextFragment(Resources resources, ITransformCallback mITransformCallback, MotionEntity mMotionEntity) {
        this.mITransformCallback = mITransformCallback;
        this.mMotionEntity = mMotionEntity;
        this.resources = resources;
    }

    /**
     * Leaves the entity, callback and resources null, so onCreateView returns the inflated layout
     * with no handlers attached.
     */
    public TransformTextFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTransformTextBinding = FragmentTransformTextBinding.inflate(inflater, container, false);
        View view = mTransformTextBinding.getRoot();
        // With no entity or no resources the bare layout is returned, so none of the handlers
        // below can run against a null entity.
        if(mMotionEntity == null) return view;
        if(resources == null) return view;
        // The arrows use touch listeners rather than clicks because movement lasts from
        // ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
        view.findViewById(R.id.move_left).setOnTouchListener(touchListenerMoveLeft);
        view.findViewById(R.id.move_right).setOnTouchListener(touchListenerMoveRight);
        view.findViewById(R.id.move_bottom).setOnTouchListener(touchListenerMoveBottom);
        view.findViewById(R.id.move_top).setOnTouchListener(touchListenerMoveTop);



        // Each snap button moves the entity once and asks for a redraw. When the callback is null,
        // for example after onDestroyView, the press does nothing, not even the move.
        view.findViewById(R.id.btn_horizantal_left).setOnClickListener(v -> {
            if (mITransformCallback != null) {
                mMotionEntity.moveToLeft();
                mITransformCallback.onUpdate();
            }
        });
        view.findViewById(R.id.btn_horizantal_right).setOnClickListener(v -> {
            if (mITransformCallback != null) {
                mMotionEntity.moveToRight();
                mITransformCallback.onUpdate();
            }
        });
        view.findViewById(R.id.btn_horizantal_center).setOnClickListener(v -> {
            if (mITransformCallback != null) {
                mMotionEntity.moveToCenterX();
                mITransformCallback.onUpdate();
            }
        });

        view.findViewById(R.id.btn_vertical_align_bottom).setOnClickListener(v -> {
            if (mITransformCallback != null) {
                mMotionEntity.moveToBottom();
                mITransformCallback.onUpdate();
            }
        });

        view.findViewById(R.id.btn_vertical_align_top).setOnClickListener(v -> {
            if (mITransformCallback != null) {
                mMotionEntity.moveToTop();
                mITransformCallback.onUpdate();
            }
        });

        view.findViewById(R.id.btn_vertical_align_center).setOnClickListener(v -> {
            if (mITransformCallback != null) {
                mMotionEntity.moveToCenterY();
                mITransformCallback.onUpdate();
            }
        });

        return view;
    }

    /**
     * For a text entity whose font has background text, it turns the border off before calling
     * goneSelected. With no callback it does nothing.
     */
    private void toolSelectedGone() {
        if (mITransformCallback != null) {
            if (mMotionEntity instanceof TextEntity) {
                TextEntity textEntity = (TextEntity) mMotionEntity;
                if (textEntity.getLayer().getFont().getBgText() != null) {
                    textEntity.setShowBorder(false);
                }
            }
            mITransformCallback.goneSelected();
        }
    }

    /**
     * Most recently started move thread. Each ACTION_DOWN replaces it, and the release handlers
     * and onDestroyView join it.
     */
    private Thread thread;

    /**
     * Move loop shared by every move thread. While run is true it advances the entity one step,
     * posts onUpdate and sleeps. Any exception in the loop ends the thread silently. An interrupt
     * during the sleep is only printed, and the loop carries on.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                while (run) {
                    mMotionEntity.updateMove();
                    // updateMove runs on this worker thread, but onUpdate is delivered on the UI
                    // thread through runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mITransformCallback != null) {
                                mITransformCallback.onUpdate();
                            }
                        }
                    });

                    try {
                        // A 17 ms pause allows at most about 1000 / 17 ≈ 59 steps per second,
                        // fewer when updateMove itself takes time.
                        Thread.sleep(17);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {

            }
        }
    };

    /**
     * Left arrow. On ACTION_DOWN it hides the selection, flags the entity as moving left and
     * starts a move thread. On ACTION_UP or ACTION_CANCEL it stops the loop, waits for the thread,
     * then clears the flag, calls onUpMotionEvent(true) and resets gravity. Joining before
     * clearing the flag means no further updateMove step runs after the flag changes.
     */
    private View.OnTouchListener touchListenerMoveLeft = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // If the callback is null this throws, the catch below absorbs it, and nothing
                    // else happens for this press.
                    mITransformCallback.goneSelected();
                    mMotionEntity.setLeftPressed(true);
                    run = true;
                    thread = new Thread(getRunnable());
                    thread.start();
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    run = false;
                    if (thread != null) {
                        try {
                            // Blocks the UI thread until the loop notices run is false, which
                            // takes at most about one step plus one 17 ms sleep.
                            thread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    mMotionEntity.setLeftPressed(false);
                    mMotionEntity.onUpMotionEvent(true);
                    mMotionEntity.resetAllGravity();
                }
            } catch (Exception ex) {

            }
            // Returning false lets the view's own onTouchEvent handle the event as well.
            return false;
        }
    };


    /**
     * Same press and release sequence as the left arrow, using the right-pressed flag.
     */
    private View.OnTouchListener touchListenerMoveRight = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mITransformCallback.goneSelected();
                    mMotionEntity.setRightPressed(true);
                    run = true;
                    thread = new Thread(getRunnable());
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
                    mMotionEntity.setRightPressed(false);
                    mMotionEntity.onUpMotionEvent(true);
                    mMotionEntity.resetAllGravity();

                }
            } catch (Exception ex) {

            }
            return false;
        }
    };

    /**
     * Same press and release sequence as the left arrow, using the top-pressed flag.
     */
    private View.OnTouchListener touchListenerMoveTop = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mITransformCallback.goneSelected();
                    mMotionEntity.setTopPressed(true);
                    run = true;
                    thread = new Thread(getRunnable());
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
                    mMotionEntity.setTopPressed(false);
                    mMotionEntity.onUpMotionEvent(true);
                    mMotionEntity.resetAllGravity();
                }
            } catch (Exception ex) {

            }
            return false;
        }
    };


    /**
     * Same press and release sequence as the left arrow, using the bottom-pressed flag.
     */
    private View.OnTouchListener touchListenerMoveBottom = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mITransformCallback.goneSelected();
                    mMotionEntity.setBottomPressed(true);
                    run = true;
                    thread = new Thread(getRunnable());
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
                    mMotionEntity.setBottomPressed(false);
                    mMotionEntity.onUpMotionEvent(true);
                    mMotionEntity.resetAllGravity();
                }
            } catch (Exception ex) {

            }
            return false;
        }
    };


    /**
     * Returns the shared loop. The field is null only after onDestroyView, and in that case an
     * identical loop is built again.
     */
    public Runnable getRunnable() {
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        while (run) {
                            mMotionEntity.updateMove();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mITransformCallback != null) {
                                        mITransformCallback.onUpdate();
                                    }
                                }
                            });

                            try {
                                Thread.sleep(17);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            };
        }
        return runnable;
    }


    /**
     * Shows the selection again and triggers a redraw while the callback is still set. It then
     * stops and joins any running move thread, so no step touches the entity after this point.
     * Finally it releases the listeners, callback, binding and static instance.
     */
    @Override
    public void onDestroyView() {
        if (mITransformCallback != null) {
            mITransformCallback.visibleSelected();
            mITransformCallback.onUpdate();
        }
        run = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        thread = null;
        runnable = null;
        touchListenerMoveLeft = null;
        touchListenerMoveRight = null;
        touchListenerMoveTop = null;
        touchListenerMoveBottom = null;
        mITransformCallback = null;
        instance = null;
        if (mTransformTextBinding != null) {
            mTransformTextBinding.getRoot().removeAllViews();
            mTransformTextBinding = null;
        }
        super.onDestroyView();
    }


    /**
     * goneSelected is called when movement starts, visibleSelected when the view is destroyed, and
     * onUpdate after every change.
     */
    public interface ITransformCallback {
        void goneSelected();

        void visibleSelected();

        void onUpdate();
    }
}
