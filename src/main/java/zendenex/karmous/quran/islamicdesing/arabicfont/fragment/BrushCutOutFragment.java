/*
 * Turns four hold-to-move buttons, a rotate button and a seek bar into callbacks that steer a
 * MotionEntity. Pressing a move button sets that direction's pressed flag on the entity and starts
 * a worker thread. The worker calls updateMoveSpeed about every 17 ms and posts onUpdate to the UI
 * thread. Releasing clears the volatile run flag, joins the worker, fires onUp and clears the
 * pressed flag. All four move listeners share the one run flag, thread field and runnable, while
 * getInstance hands out a single static instance that onDestroyView releases.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentBrushCutOutBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entityCut.PointRedEntity;

public class BrushCutOutFragment extends Fragment {
    private FragmentBrushCutOutBinding fragmentOpacityBinding;
    private Resources resources;
    private IBrushCallback callback;
    /**
     * Loop condition for the worker thread; volatile so the UI thread's write on release is seen
     * by the worker at its next check.
     */
    private volatile boolean run;
    private MotionEntity mMotionEntity;
    private Thread thread;
    private SeekBar opacityImage;
    /**
     * Position in tab of the last direction sent through onRotate; it starts at 0 (TOP), so the
     * first click sends RIGHT.
     */
    private int index = 0;

    private PointRedEntity.BrushPos[] tab = {
            PointRedEntity.BrushPos.TOP,
            PointRedEntity.BrushPos.RIGHT,
            PointRedEntity.BrushPos.BOTTOM,
            PointRedEntity.BrushPos.LEFT

    };


    /**
     * Reset to null in onDestroyView, so the next getInstance call builds a new fragment with
     * fresh arguments.
     */
    public static BrushCutOutFragment instance;

    /**
     * Returns the existing instance unchanged when one is alive, so the arguments of later calls
     * are ignored until onDestroyView clears it.
     */
    public static synchronized BrushCutOutFragment getInstance(MotionEntity motionEntity, Resources resources, IBrushCallback callback) {
        if (instance == null) {
            instance = new BrushCutOutFragment(motionEntity, resources, callback);
        }
        return instance;
    }

    /**
     * Leaves resources, entity and callback null, so onCreateView then returns the bare layout
     * with no listeners wired.
     */
    public BrushCutOutFragment() {

    }

    public BrushCutOutFragment(MotionEntity motionEntityView, Resources resources, IBrushCallback callback) {
        this.callback = callback;
        this.resources = resources;
        mMotionEntity = motionEntityView;
    }

    /**
     * Takes a fraction and multiplies it by 100 to get seek bar units, the inverse of the division
     * by 100 in the seek bar listener: 0.3f becomes 30, which is reported back as 0.3. Does
     * nothing until onCreateView has found the seek bar.
     */
    public void setProgress(float progress) {
        if (opacityImage != null) {
            opacityImage.setProgress((int) (progress * 100));
        }
    }

    public interface IBrushCallback {

        void onActive();

        void onUpdate();

        void onDown();

        void onUp();

        void onProgressChanged(float progress);

        void onRotate(PointRedEntity.BrushPos brushPos);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentOpacityBinding = FragmentBrushCutOutBinding.inflate(inflater, container, false);
        View view = fragmentOpacityBinding.getRoot();

        // Without the entity the move listeners would have nothing to drive, so the view is
        // returned unwired.
        if (resources == null || mMotionEntity == null) return view;
        if (callback != null) {
            callback.onActive();

        }
        view.findViewById(R.id.rotate_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances cyclically through tab: starting from TOP, four clicks send RIGHT,
                // BOTTOM, LEFT, then wrap back to TOP.
                index++;
                if (index >= tab.length) {
                    index = 0;
                }

                if (callback != null) {
                    callback.onRotate(tab[index]);
                }
            }
        });
        view.findViewById(R.id.move_left).setOnTouchListener(touchListenerMoveLeft);
        view.findViewById(R.id.move_right).setOnTouchListener(touchListenerMoveRight);
        view.findViewById(R.id.move_bottom).setOnTouchListener(touchListenerMoveBottom);
        view.findViewById(R.id.move_top).setOnTouchListener(touchListenerMoveTop);
        opacityImage = view.findViewById(R.id.seekbar_opacity);
        // A max of 50, together with the divide-by-100 below, limits the reported values to the
        // range 0 to 0.5.
        opacityImage.setMax(50);
        // This runs before the listener is attached, so the initial 10 (0.1) is not reported
        // through onProgressChanged.
        opacityImage.setProgress(10);
        opacityImage.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callback != null) {
                    // Reported for every change, whether it comes from the user or from
                    // setProgress, because fromUser is not checked.
                    callback.onProgressChanged(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        return view;
    }

    /**
     * Worker body shared by all four move buttons. It only reads the run flag, so the direction
     * moved comes from whichever pressed flag is set on the entity.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (run) {
                mMotionEntity.updateMoveSpeed();
                // Stops the loop once the fragment is detached, since there is then no activity to
                // post the update to.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    break;
                }
                // updateMoveSpeed runs on this worker thread, but the callback is posted to the UI
                // thread so listeners can touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onUpdate();
                        }
                    }
                });
                try {
                    // Gives roughly 60 updates per second. An interrupt is printed, and the loop
                    // carries on until run is false.
                    Thread.sleep(17);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    private View.OnTouchListener touchListenerMoveLeft = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Each press overwrites the thread field with a new worker.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (callback != null) {
                    callback.onDown();
                }
                mMotionEntity.setLeftPressed(true);
                // run must be true before start, or the worker would exit at its first check.
                run = true;
                thread = new Thread(runnable);
                thread.start();

            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                run = false;
                if (thread != null) {
                    try {
                        // Blocks the UI thread until the worker finishes its current pass, at most
                        // about one 17 ms sleep. This ensures no updateMoveSpeed call runs after
                        // the pressed flag is cleared below.
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.onUp();
                }
                mMotionEntity.setLeftPressed(false);
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            return false;
        }
    };

    /**
     * Same press, join and release sequence as the left button, driving the right pressed flag
     * instead.
     */
    private View.OnTouchListener touchListenerMoveRight = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (callback != null) {
                    callback.onDown();
                }
                mMotionEntity.setRightPressed(true);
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
                if (callback != null) {
                    callback.onUp();
                }
                mMotionEntity.setRightPressed(false);

            }
            return false;
        }
    };
    /**
     * Same sequence, driving the top pressed flag.
     */
    private View.OnTouchListener touchListenerMoveTop = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (callback != null) {
                    callback.onDown();
                }
                mMotionEntity.setTopPressed(true);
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
                if (callback != null) {
                    callback.onUp();
                }
                mMotionEntity.setTopPressed(false);

            }
            return false;
        }
    };
    /**
     * Same sequence, driving the bottom pressed flag.
     */
    private View.OnTouchListener touchListenerMoveBottom = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (callback != null) {
                    callback.onDown();
                }
                mMotionEntity.setBottomPressed(true);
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
                if (callback != null) {
                    callback.onUp();
                }
                mMotionEntity.setBottomPressed(false);

            }
            return false;
        }
    };

    @Override
    public void onDestroyView() {
        if (fragmentOpacityBinding != null) {
            fragmentOpacityBinding.getRoot().removeAllViews();
            fragmentOpacityBinding = null;
        }
        instance = null;
        // The posted onUpdate runnable reads callback when it runs, so any update still queued on
        // the UI thread finds null here and does nothing.
        callback = null;
        thread = null;
        runnable = null;
        touchListenerMoveLeft = null;
        touchListenerMoveRight = null;
        touchListenerMoveTop = null;
        touchListenerMoveBottom = null;
        super.onDestroyView();
    }
}
