package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.AspectCropAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.crop.CropImageView;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ImageData;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemAspect;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MItem;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.UtilsSave;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Crops the image given as intent data. Two callers:
 * - the launcher starts it for a result (no Common.ID_WORKSPACE): the result is RESULT_OK with the
 * cropped file uri as data and its pixel size in "w" / "h";
 * - the studio starts it with Common.ID_WORKSPACE = "change_bg", "id" and "index" and finishes
 * itself: the crop is written into that saved template and the studio is opened again.
 * "id": 95 background, 24 re-crop of an image entity, 96 new picture for an image entity,
 * 70 texture of a text, 99 device screenshot. The background of a design (no ImageData) is
 * cropped at the design's W:H and written at its W x H, so it fills the canvas.
 */
public class CropActivity extends BaseActivity {
    private Resources mResources;
    private CropImageView cropImageView;
    private RecyclerView rvAspect;
    private AspectCropAdabters aspectCropAdabters;
    private TextView statusDimension;
    private View progress;
    private Uri mUri;
    private String mimeType;
    private String id_workspace;
    private int id;
    private int index;
    private UtilsSave utilsSave;
    /**
     * The design's W x H when the crop is its background; null for a free crop.
     */
    private Point bgSize;

    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onCancel();
        }
    };

    private AspectCropAdabters.IAspectCallback iAspectCallback = new AspectCropAdabters.IAspectCallback() {
        @Override
        public void onChangeAspect(int pos, int aspectx, int aspecty) {
            LocalPersistence.saveLastItemSelectedCrop(getApplicationContext(), pos);
            setAspect(pos, aspectx, aspecty);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        setStatusBarColor();
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        mResources = LocaleHelper.onAttach(getApplicationContext()).getResources();

        Intent intent = getIntent();
        mUri = intent.getData();
        mimeType = intent.getStringExtra("mimeType");
        id_workspace = intent.getStringExtra(Common.ID_WORKSPACE);
        id = intent.getIntExtra("id", 0);
        index = intent.getIntExtra("index", 0);

        cropImageView = findViewById(R.id.cropImageView);
        statusDimension = findViewById(R.id.status_dimension);
        progress = findViewById(R.id.progress);
        if (mUri == null) {
            onCancel();
            return;
        }
        if (id_workspace != null && id == NewStudioActivity.SELECT_BG_IMAGE_FROM_GALLERY_CALLBACK) {
            ItemTemplate template = (ItemTemplate) LocalPersistence.readObjectFromFile(getApplicationContext(), templateKey());
            if (template != null && template.getImageData() == null)
                bgSize = new Point(template.getW(), template.getH());
        }
        // The background's ratio is fixed, so it has no ratio list.
        if (bgSize != null)
            findViewById(R.id.rv_aspect).setVisibility(View.GONE);
        else
            initAspect();
        cropImageView.setOnSetImageUriCompleteListener((view, uri, error) -> {
            progress.setVisibility(View.GONE);
            if (error != null) {
                showSnackbar(mResources.getString(R.string.error_try));
                return;
            }
            // The ratio (the design's, or the stored one) is applied once the image (and so the
            // crop window) exists.
            if (bgSize != null) {
                setAspect(1, bgSize.x, bgSize.y);
            } else if (aspectCropAdabters != null) {
                Point ratio = aspectCropAdabters.getRatio();
                setAspect(aspectCropAdabters.getSelected(), ratio.x, ratio.y);
            }
            updateStatus();
        });
        cropImageView.setOnSetCropOverlayMovedListener(rect -> updateStatus());
        progress.setVisibility(View.VISIBLE);
        cropImageView.setImageUriAsync(mUri);

        findViewById(R.id.crop_image_menu_rotate_left).setOnClickListener(v -> {
            cropImageView.rotateImage(-90);
            updateStatus();
        });
        findViewById(R.id.crop_image_menu_rotate_right).setOnClickListener(v -> {
            cropImageView.rotateImage(90);
            updateStatus();
        });
        findViewById(R.id.crop_image_menu_flip_horizontally).setOnClickListener(v -> cropImageView.flipImageHorizontally());
        findViewById(R.id.crop_image_menu_flip_vertically).setOnClickListener(v -> cropImageView.flipImageVertically());
        // Done / cancel come from the toolbar included in activity_crop, as in the other editors.
        View btnExport = findViewById(R.id.btn_export);
        if (btnExport != null) btnExport.setOnClickListener(v -> crop());
        View btnCancel = findViewById(R.id.btn_cancel);
        if (btnCancel != null) btnCancel.setOnClickListener(v -> onCancel());
    }

    /**
     * Item 0 is free crop; the others are fixed ratios.
     */
    private void initAspect() {
        List<ItemAspect> list = new ArrayList<>();
        list.add(new ItemAspect("", ResizeType.CUSTOM_SIZE, 0, 0));
        list.add(new ItemAspect("1:1", ResizeType.SQUARE, 1, 1));
        list.add(new ItemAspect("4:5", ResizeType.SOCIAL_PORTRAIT, 4, 5));
        list.add(new ItemAspect("9:16", ResizeType.SOCIAL_STORY, 9, 16));
        list.add(new ItemAspect("16:9", ResizeType.HORIZONTAL, 16, 9));
        list.add(new ItemAspect("4:3", ResizeType.DRIBBLE, 4, 3));
        list.add(new ItemAspect("2:3", ResizeType.PINTEREST, 2, 3));
        int selected = LocalPersistence.getLastItemSelectedCrop(getApplicationContext());
        if (selected < 0 || selected >= list.size()) selected = 0;
        rvAspect = findViewById(R.id.rv_aspect);
        rvAspect.setHasFixedSize(true);
        rvAspect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvAspect.setItemAnimator(null);
        aspectCropAdabters = new AspectCropAdabters(selected, Utils.getByWidthScreen(this, 0.12f), list, iAspectCallback);
        rvAspect.setAdapter(aspectCropAdabters);
    }

    private void setAspect(int pos, int x, int y) {
        if (pos == 0) {
            cropImageView.clearAspectRatio();
        } else {
            cropImageView.setAspectRatio(x, y);
            cropImageView.setFixedAspectRatio(true);
        }
        updateStatus();
    }

    /**
     * Shows the crop size in source pixels, e.g. "1080 x 1350".
     */
    private void updateStatus() {
        Rect rect = cropImageView != null ? cropImageView.getCropRect() : null;
        if (rect != null && statusDimension != null)
            statusDimension.setText(rect.width() + " x " + rect.height());
    }

    private void crop() {
        if (utilsSave != null) return;
        Bitmap bitmap = cropImageView.getCroppedImage();
        if (bitmap == null) {
            showSnackbar(mResources.getString(R.string.error_try));
            return;
        }
        if (bgSize != null) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bgSize.x, bgSize.y, true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        progress.setVisibility(View.VISIBLE);
        // PNG keeps the transparency of a PNG source.
        if ("png".equals(mimeType))
            utilsSave = new UtilsSave(this, bitmap, "png");
        else
            utilsSave = new UtilsSave(this, bitmap);
        utilsSave.execute();
    }

    /**
     * Called by UtilsSave with the saved crop (null when saving failed).
     */
    @Override
    public void finish(Uri uri, int w, int h) {
        utilsSave = null;
        progress.setVisibility(View.GONE);
        if (uri == null) {
            showSnackbar(mResources.getString(R.string.error_try));
            return;
        }
        if (id_workspace == null) {
            setResult(RESULT_OK, new Intent().setData(uri).putExtra("w", w).putExtra("h", h));
            toFinish();
            return;
        }
        writeToTemplate(uri.toString(), w, h);
        toStudio();
    }

    /**
     * Puts the crop where the studio asked for it and saves the template under the same id.
     */
    private void writeToTemplate(String u, int w, int h) {
        String key = templateKey();
        ItemTemplate template = (ItemTemplate) LocalPersistence.readObjectFromFile(getApplicationContext(), key);
        if (template == null) return;
        try {
            if (id == NewStudioActivity.SELECT_BG_IMAGE_FROM_GALLERY_CALLBACK) {
                // The previous background copy goes, unless it is the original image.
                if (template.getUri_bg() != null && !template.getUri_bg().equals(template.getOriginalUri()))
                    BitmapUtils.deleteFileFromMediaStore(getContentResolver(), new File(Uri.parse(template.getUri_bg()).getPath()));
                template.setUri_bg(u);
                template.setOriginalUri(u);
                if (template.getItemCutList() != null) template.getItemCutList().clear();
                template.clearFilter();
                if (template.getImageData() != null)
                    template.setImageData(new ImageData(w, h, u));
            } else {
                MItem item = template.getItemList().get(index);
                if (item instanceof DrawTemplate.Image) {
                    DrawTemplate.Image image = (DrawTemplate.Image) item;
                    if (image.getUriCopy() != null)
                        BitmapUtils.deleteFileFromMediaStore(getContentResolver(), new File(Uri.parse(image.getUriCopy()).getPath()));
                    // A new picture (96) also becomes the source of later re-crops.
                    if (id == NewStudioActivity.CHANGE_IMAGE_FROM_GALLERY_CALLBACK)
                        image.setUriOriginal(mUri.toString());
                    image.setUriCopy(u);
                } else if (item instanceof DrawTemplate.Text) {
                    ((DrawTemplate.Text) item).getLayer().setUri(u);
                } else if (item instanceof DrawTemplate.Screenshot) {
                    DrawTemplate.Screenshot old = (DrawTemplate.Screenshot) item;
                    template.getItemList().set(index, new DrawTemplate.Screenshot(old.getId_phone(), old.getLayer(), u, old.getGradient()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocalPersistence.witeObjectToFile(getApplicationContext(), template, key);
    }

    /**
     * The key the studio saved its template under.
     */
    private String templateKey() {
        String key = Utils.getIdFromUri(id_workspace);
        return key != null ? key : id_workspace;
    }

    private void toStudio() {
        Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);
        intent.putExtra(Common.ID_WORKSPACE, id_workspace);
        startActivity(intent);
        toFinish();
    }

    /**
     * The launcher gets RESULT_CANCELED; the studio is reopened with its template unchanged.
     */
    private void onCancel() {
        if (id_workspace == null) {
            setResult(RESULT_CANCELED);
            toFinish();
        } else {
            toStudio();
        }
    }

    @Override
    protected void onDestroy() {
        if (utilsSave != null) {
            utilsSave.cancel(true);
            utilsSave = null;
        }
        if (aspectCropAdabters != null)
            aspectCropAdabters.clear();
        if (rvAspect != null) {
            rvAspect.setAdapter(null);
            rvAspect = null;
        }
        onBackPressedCallback = null;
        iAspectCallback = null;
        super.onDestroy();
    }
}
