/*
 * A control panel that moves a MotionEntity while one of four direction buttons is held down. On
 * ACTION_DOWN the pressed button stays shown and the other three are hidden. The entity's
 * direction flag for that button is set, and a background thread calls updateMove in a loop,
 * posting onUpdate to the UI thread after each step. On ACTION_UP or ACTION_CANCEL the run flag is
 * cleared and the thread is joined, and only then are the direction flag and gravity reset. The UI
 * thread and the worker share the run flag, the thread and the entity, and the callback hears of
 * each stage.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.toolEntity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentIMoveEntityBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

public class IMoveEntityFragment extends Fragment {
    private IMoveEntityCallback iMoveEntityCallback;
    private ImageButton btnLeft,btnRight,btnBottom,btnTop;
    private MotionEntity mMotionEntity;
    /**
     * Static cache read by getInstance and set back to null in onDestroyView, so the first call
     * after the view is destroyed builds a fresh fragment.
     */
    public static IMoveEntityFragment instance;
    private FragmentIMoveEntityBinding iMoveEntityBinding;
    private Thread thread;
    /**
     * Volatile so that the worker loop sees the false written by the UI thread on release and
     * leaves its next check.
     */
    private volatile boolean run;

    /**
     * Returns the cached fragment unless there is none yet or the given entity is null. When the
     * cached one is returned, the callback and entity passed in are ignored, so a different entity
     * has to be set with updateEntity.
     */
    public static synchronized IMoveEntityFragment getInstance(IMoveEntityCallback iMoveEntityCallback,MotionEntity mMotionEntity) {
        if (instance == null || mMotionEntity ==null ) {
            instance = new IMoveEntityFragment(iMoveEntityCallback,mMotionEntity);
        }
        return instance;
    }

    /**
     * Only swaps the target; presses after this call drive the new entity.
     */
    public void updateEntity(MotionEntity mMotionEntity) {
        this.mMotionEntity = mMotionEntity;
    }

    public IMoveEntityFragment(IMoveEntityCallback iMoveEntityCallback,MotionEntity mMotionEntity) {
        this.iMoveEntityCallback = iMoveEntityCallback;
        this.mMotionEntity = mMotionEntity;
    }

    /**
     * Leaves the callback and entity null, so onCreateView returns the layout without wiring any
     * button.
     */
    public IMoveEntityFragment() {

    }
    /**
     * Shared by all four buttons. Which direction it moves in depends only on the pressed flag set
     * on the entity before the thread starts.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (run) {
                mMotionEntity.updateMove();
                // The callback usually touches views, so it is posted to the main thread. Posting
                // does not block the worker, so the UI thread can safely sit in join while the
                // loop finishes.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(iMoveEntityCallback!=null) {
                            iMoveEntityCallback.onUpdate();
                        }
                    }
                });
                try {
                    // A 17 ms sleep caps the loop at about 1000 / 17 ≈ 59 steps per second, near
                    // one per 60 Hz frame.
                    Thread.sleep(17L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        iMoveEntityBinding = FragmentIMoveEntityBinding.inflate(inflater, container, false);
        View view = iMoveEntityBinding.getRoot();
        // With no entity the buttons get no listeners, and the panel is shown but does nothing.
        if(mMotionEntity==null) return view;
        btnLeft =view.findViewById(R.id.move_left);
        btnRight =view.findViewById(R.id.move_right);
        btnBottom =view.findViewById(R.id.move_bottom);
        btnTop =view.findViewById(R.id.move_top);
        btnLeft.setOnTouchListener(touchListenerMoveLeft);
        btnRight.setOnTouchListener(touchListenerMoveRight);
        btnBottom.setOnTouchListener(touchListenerMoveBottom);
        btnTop.setOnTouchListener(touchListenerMoveTop);
        return view;
    }

    /**
     * Each press starts a new thread. On release the flag is cleared before the join so the loop
     * can exit, and the join makes sure no updateMove runs after setLeftPressed(false) and the
     * gravity reset.
     */
    private View.OnTouchListener touchListenerMoveLeft = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                goneOtherButton(v.getId());
                iMoveEntityCallback.goneSelected();
                mMotionEntity.setLeftPressed(true);
                run = true;
                thread = new Thread(runnable);
                thread.start();
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                visibleOtherButton();
                run=false;
                if(thread!=null){
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mMotionEntity.setLeftPressed(false);
                mMotionEntity.onUpMotionEvent(true);
                mMotionEntity.resetAllGravity();
            }
            // Returning false lets the ImageButton's own touch handling run as well. Because it is
            // clickable, it keeps receiving the UP or CANCEL of the same gesture.
            return false;
        }
    };

    /**
     * Same sequence as the left listener, but it drives the right-pressed flag.
     */
    private View.OnTouchListener touchListenerMoveRight =  new View.OnTouchListener () {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                goneOtherButton(v.getId());
                iMoveEntityCallback.goneSelected();
                mMotionEntity.setRightPressed(true);
                run = true;
                thread = new Thread(runnable);
                thread.start();
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                visibleOtherButton();
                run=false;
                if(thread!=null){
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
            return false;
        }
    };

    /**
     * Same sequence as the left listener, but it drives the top-pressed flag.
     */
    private View.OnTouchListener touchListenerMoveTop =  new View.OnTouchListener () {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                goneOtherButton(v.getId());
                iMoveEntityCallback.goneSelected();
                mMotionEntity.setTopPressed(true);
                run = true;
                thread = new Thread(runnable);
                thread.start();
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                visibleOtherButton();
                run=false;
                if(thread!=null){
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
            return false;
        }
    };

    /**
     * Same sequence as the left listener, but it drives the bottom-pressed flag.
     */
    private View.OnTouchListener touchListenerMoveBottom =  new View.OnTouchListener () {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                goneOtherButton(v.getId());
                iMoveEntityCallback.goneSelected();
                mMotionEntity.setBottomPressed(true);
                run = true;
                thread = new Thread(runnable);
                thread.start();
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                visibleOtherButton();
                run=false;
                if(thread!=null){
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
            return false;
        }
    };

    /**
     * INVISIBLE rather than GONE keeps each hidden button's space in the layout, so the held
     * button does not shift under the finger. Example: pressing move_left hides top, bottom and
     * right.
     */
    private void goneOtherButton(int idButton) {
        if (idButton != R.id.move_top)
            btnTop.setVisibility(View.INVISIBLE);
        if (idButton != R.id.move_bottom)
            btnBottom.setVisibility(View.INVISIBLE);
        if (idButton != R.id.move_right)
            btnRight.setVisibility(View.INVISIBLE);
        if (idButton != R.id.move_left)
            btnLeft.setVisibility(View.INVISIBLE);
        if(iMoveEntityCallback!=null)
            iMoveEntityCallback.onProgress();
    }

    /**
     * Undoes goneOtherButton for all four buttons whichever one was held, then reports the end
     * through onFinish.
     */
    private void visibleOtherButton() {
        btnTop.setVisibility(View.VISIBLE);
        btnBottom.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnLeft.setVisibility(View.VISIBLE);
        if(iMoveEntityCallback!=null)
            iMoveEntityCallback.onFinish();
    }

    /**
     * Stops and joins any running worker first, so the loop cannot call updateMove or post
     * onUpdate after the callback and listeners are nulled. Clearing instance makes the next
     * getInstance build a new fragment.
     */
    @Override
    public void onDestroyView() {
        run=false;
        if(thread!=null){
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        iMoveEntityCallback = null;
        instance = null;
        thread=null;
        runnable=null;
        touchListenerMoveLeft=null;
        touchListenerMoveRight=null;
        touchListenerMoveTop=null;
        touchListenerMoveBottom=null;
        if(iMoveEntityBinding!=null) {
            iMoveEntityBinding.getRoot().removeAllViews();
            iMoveEntityBinding = null;
        }
        super.onDestroyView();
    }

    /**
     * goneSelected and onProgress fire at the start of a press, onUpdate fires once per loop step
     * on the UI thread, and onFinish fires on release.
     */
    public interface IMoveEntityCallback{
        public void onProgress();
        public void onFinish();
        public void goneSelected();
        public void onUpdate();
    }

}
