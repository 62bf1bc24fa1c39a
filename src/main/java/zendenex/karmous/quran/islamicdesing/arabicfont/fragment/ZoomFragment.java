/*
 * Provides a zoom toolbar whose buttons report to an IZoomCallback: a hand-move toggle, reset,
 * close, and two press-and-hold zoom buttons. Holding a zoom button starts a worker thread that,
 * while the shared volatile run flag stays true, posts onZoomIn or onZoomOut to the UI thread
 * about every 17 ms; typeZoom picks which of the two. Each hold starts with onStart on press and
 * ends with onEnd on release or cancel, and onEnd comes only after the worker has been joined. A
 * static instance holds the single fragment until its view is destroyed.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentZoomBinding;

public class ZoomFragment extends Fragment {

    /**
     * Shared by getInstance and cleared in onDestroyView, so the next getInstance call builds a
     * fresh fragment.
     */
    public static ZoomFragment instance;
    private FragmentZoomBinding zoomBinding;
    /**
     * Every handler checks this for null; the no-argument constructor leaves it null, and then no
     * button produces a callback.
     */
    private IZoomCallback iZoomCallback;
    private ImageButton btnHandMove;

    /**
     * Tints for the hand-move button's off and on states.
     */
    private final int color_unselect = 0xffdadada;
    private final int color_select = 0xff5f97b6;
    /**
     * Hand-move mode, flipped by the move button and forced off by disableHandBtn.
     */
    private boolean isMove;

    /**
     * When an instance already exists it is returned and the passed callback is ignored;
     * synchronized so two callers can't each create one.
     */
    public static synchronized ZoomFragment getInstance(IZoomCallback iZoomCallback) {
        if (instance == null) {
            instance = new ZoomFragment(iZoomCallback);
        }
        return instance;
    }

    /**
     * Used when the framework recreates the fragment; iZoomCallback stays null.
     */
    public ZoomFragment() {
    }

    public ZoomFragment(IZoomCallback iZoomCallback) {
        this.iZoomCallback = iZoomCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Turns move mode off and restores the tint without calling onMove; does nothing before the
     * view exists or when move mode is already off.
     */
    public void disableHandBtn() {
        if (btnHandMove != null && isMove) {
            btnHandMove.setColorFilter(color_unselect);
            isMove = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        zoomBinding = FragmentZoomBinding.inflate(inflater, container, false);
        View view = zoomBinding.getRoot();
        btnHandMove = view.findViewById(R.id.btn_move_zoom);
        btnHandMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iZoomCallback != null) {
                    // The state is flipped first so the tint and the onMove argument both show the
                    // new mode; with no callback the toggle is skipped entirely.
                    isMove = !isMove;
                    if (isMove) {
                        btnHandMove.setColorFilter(color_select);
                    } else {
                        btnHandMove.setColorFilter(color_unselect);
                    }
                    iZoomCallback.onMove(isMove);
                }
            }
        });
        view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iZoomCallback != null) {
                    // Reset also drops move mode, so the move button is never left highlighted
                    // after a reset.
                    disableHandBtn();
                    iZoomCallback.onReset();
                }
            }
        });
        // The btn_decrement button drives onZoomIn and btn_increment drives onZoomOut, through the
        // touch listeners below.
        ImageButton zoomIn = view.findViewById(R.id.btn_decrement);
        zoomIn.setOnTouchListener(touchListenerZoomIn);
        ImageButton zoomOut = view.findViewById(R.id.btn_increment);
        zoomOut.setOnTouchListener(touchListenerZoomOut);
        view.findViewById(R.id.btn_close_zoom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iZoomCallback != null) {
                    iZoomCallback.onGoneTool();
                }
            }
        });
        return view;
    }

    /**
     * Written on the UI thread and read by the worker loop; volatile makes the false written on
     * release visible to the worker so its loop ends.
     */
    private volatile boolean run;
    private Thread thread;
    /**
     * 0 selects onZoomIn and 1 selects onZoomOut in the worker loop.
     */
    private int typeZoom;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each pass posts one zoom step to the UI thread and then sleeps 17 ms, giving at most
            // about 58 steps per second while a button is held (1000 / 17 ≈ 58.8). The flag is
            // checked only between passes, so one step may already be queued when run turns false.
            while (run) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (iZoomCallback != null) {
                            if (typeZoom == 0)
                                iZoomCallback.onZoomIn();
                            if (typeZoom == 1)
                                iZoomCallback.onZoomOut();
                        }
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

    private View.OnTouchListener touchListenerZoomIn = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // A press calls onStart, records the direction, sets run and starts a new worker
            // thread running the shared runnable.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (iZoomCallback != null) {
                    iZoomCallback.onStart();
                }
                typeZoom = 0;
                run = true;
                thread = new Thread(runnable);
                thread.start();
            } else if (iZoomCallback != null) {
                iZoomCallback.onZoomIn();
            }
            // On ACTION_UP or ACTION_CANCEL the UI thread waits for the worker to leave its loop
            // before calling onEnd. This wait lasts at most about one 17 ms sleep.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                run = false;
                if (thread != null) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (iZoomCallback != null) {
                    iZoomCallback.onEnd();
                }
            }
            // Returning false leaves the event unconsumed, so the button keeps its normal touch
            // handling.
            return false;
        }
    };
    /**
     * Same sequence as touchListenerZoomIn, with typeZoom 1 and onZoomOut.
     */
    private View.OnTouchListener touchListenerZoomOut = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (iZoomCallback != null) {
                    iZoomCallback.onStart();
                }
                typeZoom = 1;
                run = true;
                thread = new Thread(runnable);
                thread.start();
            } else if (iZoomCallback != null) {
                iZoomCallback.onZoomOut();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                run = false;
                if (thread != null) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (iZoomCallback != null) {
                    iZoomCallback.onEnd();
                }
            }
            return false;
        }
    };

    @Override
    public void onDestroyView() {
        // Clearing run ends any worker loop still running before the listeners, runnable, views
        // and static instance are dropped.
        run = false;
        touchListenerZoomIn=null;
        touchListenerZoomOut=null;
        runnable=null;
        if (zoomBinding !=null){
            zoomBinding.getRoot().removeAllViews();
            zoomBinding = null;
        }
        instance = null;
        super.onDestroyView();

    }

    public interface IZoomCallback {
        void onZoomIn();

        void onZoomOut();

        void onReset();

        void onGoneTool();

        void onMove(boolean isMove);

        void onStart();

        void onEnd();
    }
}
