/*
 * Builds the editing panel for a generated background: colour swatches, a scale seek bar, an
 * opacity seek bar and an add-text button report edits to a host callback, and a horizontal list
 * offers background presets. After the view is laid out, a worker thread walks a fixed preset
 * list, renders and saves a square thumbnail for each index that has no saved bitmap, then hands
 * the list to an adapter on the UI thread and hides the host's loading view. Picking a preset goes
 * through an inner callback that forwards it to the host and then reshapes and refills the
 * controls for that preset's type. The three colour swatches share one flag so that a second
 * picker is not opened while one is showing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.CustumBgAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.custumbg.CreateBgTool;
import zendenex.karmous.quran.islamicdesing.arabicfont.custumbg.CustumBg;
import zendenex.karmous.quran.islamicdesing.arabicfont.custumbg.TypeCustumBg;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentCreateBgBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ColorPicker;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.RoundRectView;

import java.util.ArrayList;
import java.util.List;

public class CreateBgFragment extends Fragment{
    /**
     * Cleared in onDestroyView; getInstance returns it when it is not null.
     */
    private static CreateBgFragment instance;
    /**
     * Leaves every collaborator null, so onCreateView stops right after inflating the layout and
     * wires no controls.
     */
    public CreateBgFragment() {
    }
    /**
     * Stores the host's loading view, the initial background, the paint used for thumbnails, the
     * resources used for labels and the callback that receives edits; none is checked for null
     * here.
     */
    public CreateBgFragment(LinearLayout loadingModel, CustumBg custumBg, Paint paint, Resources resources, CustumBgAdabters.ICustomBgCallback iCustomBgCallback) {
        this.resources=resources;
        this.loadingModel=loadingModel;
        this.iCustomBgCallback=iCustomBgCallback;
        this.paint=paint;
        this.custumBg=custumBg;
    }
    /**
     * Handed unchanged to CreateBgTool for every thumbnail.
     */
    private Paint paint;
    private RecyclerView recyclerView;
    private SeekBar seekBarOpacity,seekBarSize;
    private FragmentCreateBgBinding createBgBinding;
    /**
     * Host view made visible while thumbnails are generated and hidden once the list is attached.
     */
    private LinearLayout loadingModel;
    private LinearLayout layoutScale;
    private LinearLayout addText;
    private TextView status_seekbar_opacity,status_seekbar_size;
    /**
     * Receives every edit made in this panel; each handler does nothing when it is null.
     */
    private CustumBgAdabters.ICustomBgCallback iCustomBgCallback;
    private RoundRectView colorBg;
    private RoundRectView colorItem1;
    private RoundRectView colorItem2;
    private Resources resources;
    /**
     * Initial background whose values fill the controls at the end of onCreateView.
     */
    private CustumBg custumBg;
    /**
     * Builds a fragment from the given collaborators while the static field is null, otherwise
     * returns the stored fragment.
     */
    public static synchronized Fragment getInstance(LinearLayout loadingModel, CustumBg custumBg, Paint paint, Resources resources, CustumBgAdabters.ICustomBgCallback iCustomBgCallback) {
        if (instance == null) {
            return new CreateBgFragment(loadingModel,custumBg,paint,resources,iCustomBgCallback);
        }
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Takes the labels from the supplied Resources rather than from the fragment's own context, so
     * they follow whatever configuration those resources carry.
     */
    private void updatesView(View root){
        ((TextView)root.findViewById(R.id.tv_color)).setText(resources.getString(R.string.color));
        ((TextView)root.findViewById(R.id.tv_edit_text)).setText(resources.getString(R.string.add_text));
        ((TextView)root.findViewById(R.id.tv_scale)).setText(resources.getString(R.string.scale));
        ((TextView)root.findViewById(R.id.tv_opacity)).setText(resources.getString(R.string.opacity));
        // The section titles are centred for Arabic.
        if (LocaleHelper.getLanguage(getContext()).equals("ar")){
            ((TextView)root.findViewById(R.id.tv_color)).setGravity(Gravity.CENTER);
            ((TextView)root.findViewById(R.id.tv_scale)).setGravity(Gravity.CENTER);
            ((TextView)root.findViewById(R.id.tv_opacity)).setGravity(Gravity.CENTER);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        createBgBinding=FragmentCreateBgBinding.inflate(inflater,container,false);
        View root= createBgBinding.getRoot();
        // A fragment built through the no-argument constructor, as the framework does when it
        // recreates fragments, has neither value, so it shows the bare layout with no listeners
        // and no thumbnail work.
        if (resources == null || custumBg == null){
            return root;
        }
        updatesView(root);
        // Posting defers the work until the root has been laid out, so getWidth returns the real
        // width instead of zero.
        root.post(new Runnable() {
            @Override
            public void run() {
                // Thumbnails are square at 15% of the panel width, for example 1080 px wide gives
                // (int) 162.0 = 162 px.
                final int size= (int) (root.getWidth()*0.15f);
                loadingModel.setVisibility(View.VISIBLE);
                // thumbnails are generated off the UI thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Starts the recursive walk at index 0 over a freshly built preset list;
                        // the worker thread also runs getData, which reads one string from
                        // resources.
                        create(getContext(),paint,size, 0,getData());

                    }
                }).start();
            }
        });
        // The view under this id is what onAdd hides for bitmap patterns.
        layoutScale =root.findViewById(R.id.a);
        addText =root.findViewById(R.id.addText);
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iCustomBgCallback != null){
                    iCustomBgCallback.onAddText();
                }
            }
        });
        status_seekbar_opacity =root.findViewById(R.id.status_seekbar_opacity);

        seekBarOpacity=root.findViewById(R.id.seekbar_opacity);
        // The progress is passed unchanged to updateOpacity, so the host receives values from 0 to
        // 255.
        seekBarOpacity.setMax(255);
        seekBarOpacity.setOnSeekBarChangeListener(seekBarOpacityListener);
        status_seekbar_size=root.findViewById(R.id.status_seekbar_scale);

        seekBarSize=root.findViewById(R.id.seekbar_scale);
        // Size is reported as progress / 100, so this initial max allows 0 to 0.5; onAdd changes
        // the max per background type.
        seekBarSize.setMax(50);
        seekBarSize.setOnSeekBarChangeListener(seekBarSizeListener);

        colorBg=root.findViewById(R.id.color_fill_bg);
        colorItem1=root.findViewById(R.id.color_item_1);
        colorItem2=root.findViewById(R.id.color_item_2);

        colorBg.setOnClickListener(onBgListener);
        colorItem1.setOnClickListener(onColorItem1Listener);
        colorItem2.setOnClickListener(onColorItem2Listener);

        root.findViewById(R.id.btn_decrement_size)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iCustomBgCallback != null){
                            // SeekBar.setProgress clamps to 0..max, so the value is read back
                            // before being shown and reported: at 0 a decrement asks for -1 and
                            // stays at 0.
                            int progress = seekBarSize.getProgress()-1;
                            seekBarSize.setProgress(progress);
                            progress = seekBarSize.getProgress();
                            status_seekbar_size.setText(String.valueOf(progress));
                            // For example progress 7 is reported as 0.07.
                            iCustomBgCallback.updateSize(progress/100f);
                        }
                    }
                });
        root.findViewById(R.id.btn_increment_size)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iCustomBgCallback != null){
                            // At the max an increment is clamped the same way, for example 51
                            // becomes 50 with the initial max.
                            int progress = seekBarSize.getProgress()+1;
                            seekBarSize.setProgress(progress);
                            progress = seekBarSize.getProgress();
                            status_seekbar_size.setText(String.valueOf(progress));
                            iCustomBgCallback.updateSize(progress/100f);
                        }
                    }
                });

        root.findViewById(R.id.btn_decrement_opacity)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iCustomBgCallback != null){
                            // Same clamping as the size buttons, over 0..255, with the raw
                            // progress sent to updateOpacity.
                            int progress = seekBarOpacity.getProgress()-1;
                            seekBarOpacity.setProgress(progress);
                            progress = seekBarOpacity.getProgress();
                            status_seekbar_opacity.setText(String.valueOf(progress));
                            iCustomBgCallback.updateOpacity(progress);
                        }
                    }
                });
        root.findViewById(R.id.btn_increment_opacity)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iCustomBgCallback != null){
                            int progress = seekBarOpacity.getProgress()+1;
                            seekBarOpacity.setProgress(progress);
                            progress = seekBarOpacity.getProgress();
                            status_seekbar_opacity.setText(String.valueOf(progress));
                            iCustomBgCallback.updateOpacity(progress);
                        }
                    }
                });
        // Runs last because update writes into the swatches, seek bars and status labels found
        // above.
        update(custumBg);
        return root;
    }

    private SeekBar.OnSeekBarChangeListener seekBarOpacityListener=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // Only drags by the user are reported; setProgress calls from update and from the
            // buttons arrive with fromUser false, so the buttons report their own change once
            // instead of twice.
            if (b){
                status_seekbar_opacity.setText(String.valueOf(progress));
                if (iCustomBgCallback != null){
                    iCustomBgCallback.updateOpacity(seekBar.getProgress());
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarSizeListener=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // Same rule as the opacity listener, but the status label is also left alone when no
            // host callback is set.
            if (iCustomBgCallback != null && b){
                iCustomBgCallback.updateSize(seekBarSize.getProgress()/100f);
                status_seekbar_size.setText(String.valueOf(seekBarSize.getProgress()));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };


    /**
     * Walks the list one index at a time: an index whose bitmap already exists is skipped,
     * otherwise the bitmap is created, saved and the walk continues from its completion callback.
     * Once index reaches list.size() the list is attached to the RecyclerView on the UI thread.
     * The recursion nests one call per entry, 27 deep for getData.
     */
    public void create(Context context, Paint paint, int size, int index, List<CustumBg> list) {
        if (index < list.size()) {
            if (CreateBgTool.isExist(context, index)) {
                create(context,paint,size,index + 1, list);
                return;
            }
            // Width and height are both size, giving a square thumbnail for list.get(index).
            CreateBgTool.create(new CreateBgTool.ICreateBitmap() {
                @Override
                public void onCreate(Bitmap bitmap) {
                    // Saved under the index alone, so the stored thumbnails match entries only
                    // while getData keeps the same order.
                    CreateBgTool.save(context,bitmap,index);
                    create(context,paint,size,index + 1,list);
                }

                @Override
                public void update() {

                }
            },getContext(), paint, list.get(index), size, size,index);
        } else {
            // getActivity() is null once the fragment is detached. In that case the catch attaches
            // the list only when already on the main thread.
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The binding is null after onDestroyView, so no adapter is attached to a
                        // destroyed view; the loading view is still hidden.
                        recyclerView = createBgBinding == null ? null : createBgBinding.getRoot().findViewById(R.id.rv);
                        if (recyclerView != null){
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL, false));
                            recyclerView.setItemAnimator(null);
                            // The adapter gets the inner callback, not the host one, so a chosen
                            // preset passes through onAdd below before it reaches the host.
                            CustumBgAdabters customAdabters=new CustumBgAdabters(getContext(),list,size,getiCustomBgCallback);
                            recyclerView.setAdapter(customAdabters);
                        }
                        if (loadingModel != null){
                            loadingModel.setVisibility(View.GONE);
                        }
                    }
                });
            }catch (Exception e){
                if (Looper.myLooper() != Looper.getMainLooper()){
                    return;
                }
                recyclerView = createBgBinding == null ? null : createBgBinding.getRoot().findViewById(R.id.rv);
                if (recyclerView != null){
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL, false));
                    recyclerView.setItemAnimator(null);
                    CustumBgAdabters customAdabters=new CustumBgAdabters(getContext(),list,size,getiCustomBgCallback);
                    recyclerView.setAdapter(customAdabters);
                }
                if (loadingModel != null){
                    loadingModel.setVisibility(View.GONE);
                }
            }

        }
    }
    /**
     * Given only to the preset adapter; of its methods only onAdd does anything.
     */
    private CustumBgAdabters.ICustomBgCallback getiCustomBgCallback = new CustumBgAdabters.ICustomBgCallback() {
        @Override
        public void updateSize(float size) {

        }

        @Override
        public void updateBgColor(Gradient b) {

        }

        @Override
        public void updateColorItem1(Gradient b) {

        }

        @Override
        public void updateColorItem2(Gradient b) {

        }

        @Override
        public void updateOpacity(int o) {

        }

        @Override
        public void onAdd(CustumBg custumBg) {
            // The host is told first, then the controls are adjusted to the chosen preset.
            if (iCustomBgCallback != null){
                iCustomBgCallback.onAdd(custumBg);
            }
            // INVISIBLE keeps the swatch's space in the layout, so the other controls do not shift
            // when a preset has fewer colours.
            if (custumBg.getColorItem2() == null){
                colorItem2.setVisibility(View.INVISIBLE);
            }else {
                colorItem2.setVisibility(View.VISIBLE);
            }
            if (custumBg.getColorItem1() == null){
                colorItem1.setVisibility(View.INVISIBLE);
            }else {
                colorItem1.setVisibility(View.VISIBLE);
            }
            // The add-text button appears only for TEXT presets and GONE removes its space
            // otherwise.
            if (custumBg.getTypeCustumBg() == TypeCustumBg.TEXT){
                addText.setVisibility(View.VISIBLE);
            }else {
                addText.setVisibility(View.GONE);
            }
            if (custumBg.getTypeCustumBg() == TypeCustumBg.BITMAP_PATTERN){
                layoutScale.setVisibility(View.INVISIBLE);
            }else {
                layoutScale.setVisibility(View.VISIBLE);
            }
            // The max is set before update writes the progress, otherwise the new value would be
            // clamped to the previous preset's max: after a TEXT preset (max 6), a CAMERA_LEFT
            // preset of size 0.3 would show 6 instead of 30.
            if (custumBg.getTypeCustumBg() == TypeCustumBg.GRID_KOMACH){
                seekBarSize.setMax(10);
            }else if (custumBg.getTypeCustumBg() == TypeCustumBg.GRID_LINE){
                seekBarSize.setMax(20);
            }else if (custumBg.getTypeCustumBg() == TypeCustumBg.BITMAP_PATTERN){
                // bitmap patterns keep the current max
            }else if (custumBg.getTypeCustumBg() == TypeCustumBg.TEXT){
                seekBarSize.setMax(6);
            }else if (custumBg.getTypeCustumBg() == TypeCustumBg.GRID_POINT){
                seekBarSize.setMax(50);
            }else {
                seekBarSize.setMax(100);
            }
            update(custumBg);
        }

        @Override
        public void onAddText() {

        }
    };
    /**
     * Copies a background's values into the controls. A null colour leaves that swatch as it was,
     * and only the seek bars are checked for null, so the swatches must already be looked up.
     */
    private void update(CustumBg custumBg) {
        if (custumBg.getColorBg() != null){
            colorBg.setColor(custumBg.getColorBg());
        }
        if (seekBarSize != null){
            // Size is shown as hundredths, for example 0.05 becomes progress 5, and setProgress
            // clamps it to the current max.
            seekBarSize.setProgress((int)(100*custumBg.getSize()));
            status_seekbar_size.setText(String.valueOf(seekBarSize.getProgress()));

        }
        if (seekBarOpacity != null){
            seekBarOpacity.setProgress(custumBg.getOpacityItem());
            // The label shows the background's opacity value, not the progress read back after
            // clamping.
            status_seekbar_opacity.setText(String.valueOf(custumBg.getOpacityItem()));
        }
        if (custumBg.getColorItem1() != null){
            colorItem1.setColor(custumBg.getColorItem1());
        }

        if (custumBg.getColorItem2() != null){
            colorItem2.setColor(custumBg.getColorItem2());
        }
    }

    /**
     * Shared by the three swatch listeners; set before a picker opens and cleared in the pick and
     * cancel handlers.
     */
    boolean isShowDialog=false;
    private View.OnClickListener onBgListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog){
                isShowDialog=true;
                // Does nothing while another picker has set the flag.
                ColorPicker.show(resources, getActivity(),iPickColorBg, null);
            }
        }
    };
    /**
     * A single colour arrives as a string: the host receives it wrapped in a Gradient while the
     * swatch is given the string itself.
     */
    private ColorPicker.IPickColor iPickColorBg=new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String color) {
            if (iCustomBgCallback != null){
                iCustomBgCallback.updateBgColor(new Gradient(color));
                colorBg.setColor(color);
                isShowDialog=false;
            }
        }

        @Override
        public void onPickColor(Gradient gradient) {
            if (iCustomBgCallback != null){
                iCustomBgCallback.updateBgColor(gradient);
                colorBg.setColor(gradient);
                isShowDialog=false;
            }
        }

        @Override
        public void onCancel() {
            isShowDialog=false;
        }
    };

    /**
     * Same guard as the background swatch, opening the picker for the first item colour.
     */
    private View.OnClickListener onColorItem1Listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog){
                isShowDialog=true;
                ColorPicker.show(resources, getActivity(),iPickColorItem1, null);
            }
        }
    };

    /**
     * Same split as the background picker, reporting through updateColorItem1.
     */
    private ColorPicker.IPickColor iPickColorItem1=new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String color) {
            if (iCustomBgCallback != null){
                iCustomBgCallback.updateColorItem1(new Gradient(color));
                colorItem1.setColor(color);
                isShowDialog=false;
            }
        }

        @Override
        public void onPickColor(Gradient gradient) {
            if (iCustomBgCallback != null){
                iCustomBgCallback.updateColorItem1(gradient);
                colorItem1.setColor(gradient);
                isShowDialog=false;
            }
        }

        @Override
        public void onCancel() {
            isShowDialog=false;
        }
    };



    /**
     * Same guard again, for the second item colour.
     */
    private View.OnClickListener onColorItem2Listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowDialog){
                isShowDialog=true;
                ColorPicker.show(resources, getActivity(),iPickColorItem2, null);
            }
        }
    };
    /**
     * Same split, reporting through updateColorItem2.
     */
    private ColorPicker.IPickColor iPickColorItem2=new ColorPicker.IPickColor() {
        @Override
        public void onPickColor(String color) {
            if (iCustomBgCallback != null){
                iCustomBgCallback.updateColorItem2(new Gradient(color));
                colorItem2.setColor(color);
                isShowDialog=false;
            }
        }

        @Override
        public void onPickColor(Gradient gradient) {
            if (iCustomBgCallback != null){
                iCustomBgCallback.updateColorItem2(gradient);
                colorItem2.setColor(gradient);
                isShowDialog=false;
            }
        }

        @Override
        public void onCancel() {
            isShowDialog=false;
        }
    };

    /**
     * Builds the 27 presets in a fixed order, and that order is also the index under which each
     * thumbnail is saved and looked up. Pattern entries take a drawable id, the others take one to
     * three Gradients and a size that the size seek bar shows as hundredths.
     */
    private List<CustumBg> getData() {
        List<CustumBg> custumBgList=new ArrayList<>();
        custumBgList.add(new CustumBg(new Gradient("#088da5"), TypeCustumBg.BITMAP_PATTERN,R.drawable.pattern_islamic_1));
        custumBgList.add(new CustumBg(new Gradient("#800000"), TypeCustumBg.BITMAP_PATTERN,R.drawable.pattern_islamic_2));
        custumBgList.add(new CustumBg(new Gradient("#3d200a"), TypeCustumBg.BITMAP_PATTERN,R.drawable.pattern_islamic_3));
        custumBgList.add(new CustumBg(new Gradient("#c0753b"), TypeCustumBg.BITMAP_PATTERN,R.drawable.pattern_islamic_4));
        custumBgList.add(new CustumBg(new Gradient("#c0753b"), TypeCustumBg.BITMAP_PATTERN,R.drawable.pattern_islamic_5));
        custumBgList.add(new CustumBg(new Gradient("#c0753b"), TypeCustumBg.BITMAP_PATTERN,R.drawable.pattern_islamic_6));
        custumBgList.add(new CustumBg(new Gradient("#c0753b"), TypeCustumBg.BITMAP_PATTERN,R.drawable.pattern_islamic_7));
        custumBgList.add(new CustumBg(new Gradient("#c0753b"), TypeCustumBg.BITMAP_PATTERN,R.drawable.pattern_islamic_8));
        custumBgList.add(new CustumBg(new Gradient("#c0753b"), TypeCustumBg.BITMAP_PATTERN,R.drawable.pattern_islamic_9));

        custumBgList.add(new CustumBg(new Gradient("#5a7fb3"),new Gradient( "#6c92c1"), TypeCustumBg.GRID_POINT,0.01f));
        custumBgList.add(new CustumBg(new Gradient("#fefefe"),new Gradient( "#fad7b7"),new Gradient( "#b7e8e4"), TypeCustumBg.LINE_LEFT_TO_RIGHT,0.05f));
        custumBgList.add(new CustumBg(new Gradient("#fefefe"),new Gradient( "#fad7b7"),new Gradient( "#b7e8e4"), TypeCustumBg.LINE_RIGHT_TO_LEFT,0.05f));
        custumBgList.add(new CustumBg(new Gradient("#7eaca2"),new Gradient( "#8cbdb2"), TypeCustumBg.RECT_COLUMN,0.04f));
        custumBgList.add(new CustumBg(new Gradient("#f8bdbf"),new Gradient( "#dfb3b7"), TypeCustumBg.RECT_ROW,0.04f));
        custumBgList.add(new CustumBg(new Gradient("#232323"),new Gradient( "#2a2a2a"), TypeCustumBg.GRID_LINE,0.06f));
        custumBgList.add(new CustumBg(new Gradient("#fffffa"),new Gradient( "#f7f77b"), TypeCustumBg.GRID_KOMACH,0.05f));

        custumBgList.add(new CustumBg(new Gradient("#ffffff"),new Gradient( "#8eb9d0"),new Gradient( "#e4e4e4"), TypeCustumBg.CAMERA_LEFT,0.3f));
        custumBgList.add(new CustumBg(new Gradient("#ffffff"),new Gradient( "#8eb9d0"),new Gradient( "#e4e4e4"), TypeCustumBg.CAMERA_RIGHT,0.3f));

        custumBgList.add(new CustumBg(new Gradient("#f5e9db"), new Gradient("#8ed3d8"),new Gradient( "#edb57a"), TypeCustumBg.TOP_BOTTOM_RECT,0.2f));

        // The TEXT preset also carries the string it draws, taken from the supplied resources.
        custumBgList.add(new CustumBg(new Gradient("#23b8a5"), new Gradient("#000000"), TypeCustumBg.TEXT,resources.getString(R.string.asalmaoalykom),0.02f));

        // The first Gradient here is built from two colours.
        custumBgList.add(new CustumBg(new Gradient("#2a5695","#427cce"), new Gradient("#f6b320"), new Gradient("#84a9d1"), TypeCustumBg.TRIANGLE_SPACETOON,0.37f));


        custumBgList.add(new CustumBg(new Gradient("#000002"), new Gradient("#53bed1"), new Gradient("#d45253"), TypeCustumBg.SPLIT_LINE,0.04f));
        custumBgList.add(new CustumBg(new Gradient("#b5dd25"), new Gradient("#dd980f"), TypeCustumBg.SPLIT_MBC3,0.03f));
        custumBgList.add(new CustumBg(new Gradient("#53bed1"), new Gradient("#000002"), new Gradient("#d45253"), TypeCustumBg.SPLIT_VS,0.02f));



        custumBgList.add(new CustumBg(new Gradient("#e2fab5"), new Gradient("#98fdb7"), TypeCustumBg.CARTOON,0.02f));
        custumBgList.add(new CustumBg(new Gradient("#00c9fd"), new Gradient("#01d2fd"), TypeCustumBg.CARTOON,0.02f));
        custumBgList.add(new CustumBg(new Gradient("#c5daec"), new Gradient("#f9dae2"), new Gradient("#e4fba5"), TypeCustumBg.MULTI_GRADIENT,0.02f));

        return custumBgList;
    }
    /**
     * Drops the listener fields. onDestroyView drops the adapter and clears the binding's views,
     * so nothing here keeps the destroyed view hierarchy reachable, and resets the static field
     * so that getInstance builds a new fragment next time.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        onBgListener=null;
        onColorItem1Listener=null;
        onColorItem2Listener=null;
        iPickColorItem2=null;
        iPickColorItem1=null;
        iPickColorBg=null;
        seekBarSizeListener=null;
        getiCustomBgCallback=null;
        seekBarOpacityListener=null;
    }
    @Override
    public void onDestroyView() {
        // Runs before onDestroy, so the view references are dropped while the fragment object
        // itself may live on.
        super.onDestroyView();
        if (recyclerView != null){
            recyclerView.setAdapter(null);
            recyclerView=null;
        }
        if (createBgBinding != null){
            // The binding is nulled so that create's completion code sees it is gone and skips
            // attaching the list.
            createBgBinding.getRoot().removeAllViews();
            createBgBinding=null;
        }
        // Lets getInstance build a new fragment on its next call.
        instance=null;
    }
}
