package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.BasicToolFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FontFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FontUploadFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FragmentLayerList;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ProDataFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ZoomFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.GallerySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BetterActivityResult;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MotionView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewStudioActivity extends BaseActivity {
    private static final MenuStudio DEFAULT_MENU = MenuStudio.NONE;
    public Resources mResources;
    private int ID_PICK;
    /**
     * Set while a permission request or picker is pending; cleared when the picker returns without
     * a result.
     */
    private boolean isStopSave;

    protected MotionView motionView;
    protected BetterActivityResult<Intent, ActivityResult> activityLauncher;
    private MenuStudio mMenuSelected;
    private ActivityResultLauncher<PickVisualMediaRequest> pickMedia_multiple_image;
    private ActivityResultLauncher<PickVisualMediaRequest> pickMedia_single_image;



    private int getColorBg(){
    int color_return=0;
    int solidColor=motionView.getSelectedTemplate().getSolidColor();
    int brightness;

    // When an image is loaded only its centre pixel is sampled. The solid colour then serves only
    // for the 16777215 test.
    if (motionView.getmCopyBitmap() != null) {
        int middlePointW = motionView.getmCopyBitmap().getWidth() / 2;
        int middlePointH = motionView.getmCopyBitmap().getHeight() / 2;
        // brightness of the centre pixel of the background image
        brightness= Utils.brightness(motionView.getmCopyBitmap().getPixel(middlePointW, middlePointH));
    }else{
        brightness = Utils.brightness(motionView.getSelectedTemplate().getSolidColor());
    }
    // Light backgrounds (brightness above 95) get black, dark ones white. A solid colour equal to
    // 16777215 always gives black, even when the brightness comes from the image.
    if(brightness<=95&&solidColor!=16777215)
        color_return= Color.WHITE;
    else
        color_return= Color.BLACK;

        return color_return;
}


    private boolean checkPermissionImg() {
        // Only API 33 and up is checked. Below that this returns true without any runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            // Returning false means the pick resumes only from onRequestPermissionsResult, after
            // the user answers the prompt.
            isStopSave=true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 555);
            return false;
        }
        return true;
    }
    @Override
 public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
     // Other request codes return here without reaching super.
     switch (requestCode) {
         case 555:
             if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
              // Maps typeUpload to a pick type: 0 to 98 (multiple images), 1 to 96, 2 to 95, 4 to
              // 70. Any other value picks nothing.
              if(typeUpload==0)
                   pickImageFromGallery(98);
               if(typeUpload==1)
                   pickImageFromGallery(96);
               if(typeUpload==2)
                   pickImageFromGallery(95);
               if(typeUpload==4)
                   pickImageFromGallery(70);
             } else if (grantResults != null && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
             Toast.makeText(NewStudioActivity.this, mResources.getString(R.string.hint_permision), Toast.LENGTH_LONG).show();
             }
             break;
         default:
             return;
     }
     super.onRequestPermissionsResult(requestCode, permissions, grantResults);
 }














    /**
     * The theme argument is ignored; this opens the pro screen directly.
     */
    private void dialogSubscribe(int theme)
    {
        toProAct();

    }
    private void dialogSubscribedisable(int theme)
    {
          // One-element arrays let the click listener clear the dialog and view, which plain final
          // locals would not allow.
          final Dialog[] dialog = {null};
          dialog[0] = new Dialog(this, R.style.AppTheme_AppCompat_Dialog_Alert_NoFloating);
          dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialog[0].getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
          dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          dialog[0].setCancelable(true);
          final View[] viewFirst = {null};
          viewFirst[0] = LayoutInflater.from(this).inflate(R.layout.layout_rate_app, null);
          dialog[0].setContentView(viewFirst[0]);
          final Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/arabic/\u0627\u0644\u0645\u0633\u064a\u0631\u064a.ttf");
          final FButton btnDone =  viewFirst[0].findViewById(R.id.btn_try_pro);
          btnDone.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  toProAct();
                  viewFirst[0] =null;
                  dialog[0].dismiss();
                  dialog[0] =null;
              }
          });

          viewFirst[0].findViewById(R.id.btn_remander).setVisibility(View.GONE);

          TextView txtRate =  viewFirst[0].findViewById(R.id.text_rate_app);
          if (typeface!=null){
              txtRate.setTypeface(typeface);
              btnDone.setTypeface(typeface);
          }
          txtRate.setText(mResources.getString(R.string.dialog_billing));
          btnDone.setText(mResources.getString(R.string.subscibe));

        final View disabelIc=viewFirst[0].findViewById(R.id.disable_ic);
        disabelIc.setVisibility(View.VISIBLE);

        final TextView dialogSusbcribe=viewFirst[0].findViewById(R.id.dialog_susbcribe);
        dialogSusbcribe.setVisibility(View.VISIBLE);
        dialogSusbcribe.setText(mResources.getString(R.string.subsribe_to_unlock));

          dialog[0].show();

    }




    private void updateBasicFragmentTool() {
        if (BasicToolFragment.instance != null){
            BasicToolFragment.instance.updateEntity(motionView.getSelectedEntity());
        }
    }



    private void clearTypeImage(){

        if (motionView.getSelectedTemplate()!= null){
            if (motionView.getSelectedTemplate().getBitmapBG() != null){
                if (motionView.getSelectedTemplate().getBitmapBG().first != null) {

                    BitmapUtils.deleteFileFromMediaStore(this.getContentResolver(), new File(motionView.getSelectedTemplate().getBitmapBG().first.getPath()));
                }
                if (motionView.getSelectedTemplate().getBitmapBG().second != null){
                    if (!motionView.getSelectedTemplate().getBitmapBG().second.isRecycled())
                        motionView.getSelectedTemplate().getBitmapBG().second.recycle();
                   }

                // The image's width and height are saved as a custom size, so the canvas keeps its
                // dimensions after the image is removed.
                if (motionView.getSelectedTemplate().getImageData() != null) {

                    LocalPersistence.saveCustomSize(getApplicationContext(),motionView.getSelectedTemplate().getImageData().getW()+"",motionView.getSelectedTemplate().getImageData().getH()+"");
                    motionView.setCustom_dimension(new Point(motionView.getSelectedTemplate().getImageData().getW(), motionView.getSelectedTemplate().getImageData().getH()));
                    motionView.getSelectedTemplate().setResizeType(ResizeType.CUSTOM_SIZE.ordinal());

                    // Image data and background bitmap are cleared only when image data exists.
                    // Otherwise the template still holds the bitmap recycled above.
                    motionView.getSelectedTemplate().setImageData(null);
                    motionView.getSelectedTemplate().setBitmapBG(null);


                }

            }
        }
    }

    private void showAllContainer() {
        if (mMenuSelected != DEFAULT_MENU)
            findViewById(R.id.container_menu_studio).setVisibility(View.VISIBLE);
        if (FragmentLayerList.instance != null){
            findViewById(R.id.container_layer).setVisibility(View.VISIBLE);
        }

    }
    private void updateLayerFragment() {
        if (FragmentLayerList.instance != null){
            FragmentLayerList.instance.update(motionView.getSelectedTemplate().getMotionEntityList());
            // An empty layer list also unselects the layer button and removes the fragment and its
            // container.
            if (FragmentLayerList.instance.isVide()) {
                btnLayer.setSelected(false);
                btnLayer.setBackgroundResource(R.drawable.item_search);
                destroyLayerFragment();
                findViewById(R.id.container_layer).setVisibility(View.GONE);
            }
        }
    }

    private void toBack()
    {
        changeMenu(DEFAULT_MENU);

    }

    private void disableHandMove() {
        if (ZoomFragment.instance != null)ZoomFragment.instance.disableHandBtn();
        if (motionView != null)motionView.setMoveZoom(false);
    }


    private void clearGlide() {
        LoaderBitmap.clear(this);
        Glide.get(this).clearMemory();
    }



    private ProDataFragment.IProImageCallback iImageCallback;
    /**
     * Chooses the pick type when a granted permission resumes the upload.
     */
    private int typeUpload;


    private ImageButton btnLayer;

    private ItemTemplate mTemplate;



    /**
     * Identical to saveTemplateOnProgress except that the template comes from ItemTemplate.get.
     */
    private void saveTemplate() {
        mTemplate = ItemTemplate.get(mResources, motionView.getSelectedTemplate());
        mTemplate.setmBorder(new DrawTemplate.MBorder(motionView.getmBorder()));
        // Arabic gets a year-first stamp and other languages a time-first one. Locale.US keeps the
        // digits ASCII either way.
        if (LocaleHelper.getLanguage(getApplicationContext()).equals("ar"))
            mTemplate.setLast_edit(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        else
            mTemplate.setLast_edit(new SimpleDateFormat("HH:mm dd-MM-yyyy", Locale.US).format(new Date()));
        mTemplate.setName_work(mResources.getString(R.string.desing_not_save));
        if (Common.IS_LOG) {
            Log.e("border", "frameType" + motionView.getmBorder().getFrameType() + "//getColor_inner " + motionView.getmBorder().getColor_inner() + "//getInner " + motionView.getmBorder().getInner() + "//getColor_outer " + motionView.getmBorder().getColor_outer() + "//getOuter " + motionView.getmBorder().getOuter() + "factor gradient " + motionView.getmBorder().getFactorGradient());
        }

    }
    private void saveTemplateOnProgress() {
        mTemplate = ItemTemplate.getOnProgress(mResources, motionView.getSelectedTemplate());
        mTemplate.setmBorder(new DrawTemplate.MBorder(motionView.getmBorder()));
        if (LocaleHelper.getLanguage(getApplicationContext()).equals("ar"))
            mTemplate.setLast_edit(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        else
            mTemplate.setLast_edit(new SimpleDateFormat("HH:mm dd-MM-yyyy", Locale.US).format(new Date()));
        mTemplate.setName_work(mResources.getString(R.string.desing_not_save));
        if (Common.IS_LOG) {
            Log.e("border", "frameType" + motionView.getmBorder().getFrameType() + "//getColor_inner " + motionView.getmBorder().getColor_inner() + "//getInner " + motionView.getmBorder().getInner() + "//getColor_outer " + motionView.getmBorder().getColor_outer() + "//getOuter " + motionView.getmBorder().getOuter() + "factor gradient " + motionView.getmBorder().getFactorGradient());
        }

    }

    public void updateFontDelete(int pos){
        if (FontUploadFragment.instance != null)
            FontUploadFragment.instance.onFontDelete(pos);
    }



    private void toTachkilColor(TextEntity e) {

      Intent intent = new Intent(this, TachkilBrushColorAct.class);
        // The entity is handed over through a static field, and the other screen edits it in
        // place. On success a redraw is enough to show the change.
        Common.TEXT_ENTITY = e;
        activityLauncher.launch(intent, result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {

                TextEntity entity = Common.TEXT_ENTITY;
                if (motionView != null) {
                    motionView.invalidate();
                }
            }
            // The flag is cleared on any result, cancelled or not.
            isStopSave=false;

        });

    }



    private void updateFont(Uri uriSource) {
        if (uriSource == null) return;
        try {
            // Keeps read access to the picked document across restarts, so the URI stays usable
            // later.
            getContentResolver().takePersistableUriPermission(uriSource, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            final String type = getContentResolver().getType(uriSource);
            final String lastPath = uriSource.getLastPathSegment();
            // Accepted when either the MIME type or the last path segment mentions otf or ttf.
            // Only all-lowercase and all-uppercase spellings match, so ".Ttf" is rejected.
            if (type.contains("otf") || type.contains("ttf") || type.contains("TTF") || type.contains("OTF") ||
                    lastPath.endsWith(".otf") || lastPath.endsWith(".ttf") || lastPath.endsWith(".TTF") || lastPath.endsWith(".OTF") ) {
                Cursor returnCursor = getContentResolver().query(uriSource, null, null, null, null);
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                returnCursor.moveToFirst();
                String filename = returnCursor.getString(nameIndex);
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uriSource, "r");


                FileInputStream inputStream =new FileInputStream(parcelFileDescriptor.getFileDescriptor());


                // extract the file name from the full display name
                int i = filename.length() - 1;
                // The index is decremented before each read, so the last character is never
                // examined. Example: "fonts/a.ttf" (length 11) finds '/' at 5, leaves i at 6 and
                // keeps "a.ttf". With no '/' or ':' the loop ends at i = 0 and the whole name is
                // kept.
                while (i > 0) {
                    i--;
                    char v = filename.charAt(i);
                    if (v == '/' || v == ':') {
                        i++;
                        break;
                    }
                }
                // An empty name leaves i at -1, so it is passed on unchanged and then rejected by
                // fontFileFor.
                if (i >= 0) {
                    filename = filename.substring(i);
                }
                File f = fontFileFor(filename);
                if (f == null) {
                    inputStream.close();
                    return;
                }
                // A font with the same name is replaced rather than kept beside the new one.
                if (f.exists()) f.delete();
                if (!f.getParentFile().exists()) f.getParentFile().mkdirs();
                f.createNewFile();
                final int BUF_SZ = 1024;
                OutputStream output = null;
                try {
                    output = new FileOutputStream(f);
                    byte[] buffer = new byte[BUF_SZ];
                    int count;
                    while ((count = inputStream.read(buffer)) > 0) {
                        output.write(buffer, 0, count);
                    }
                    // Switches to the upload list first, so the addFont call below has a fragment
                    // to receive the new path.
                    if (FontUploadFragment.instance == null && FontFragment.instance != null)
                        FontFragment.instance.toUploadFragment();

                    if (FontUploadFragment.instance != null)
                        FontUploadFragment.instance.addFont(f.getPath());


                } finally {
                    // Both streams are closed even when the copy fails part way.
                    if (output != null) output.close();
                    inputStream.close();
                }

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a display name to a file inside the font folder, or returns null when the name must be
     * skipped. Callers close their input stream and stop on null.
     */
    private File fontFileFor(String name) throws IOException {
        File folder = BitmapUtils.getFolderFont(getApplicationContext());
        // Only the last name component is kept, so any directory part in the name is dropped
        // before the folder is joined.
        String base = new File(name).getName();
        // An empty name, "." or ".." would name the folder itself or its parent, not a font file.
        if (base.isEmpty() || base.equals(".") || base.equals("..")) return null;
        File f = new File(folder.getPath(), base);
        // The separator is appended so a sibling folder whose name merely starts with the font
        // folder's name does not pass the prefix test.
        if (!f.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) return null;
        return f;
    }

    private void addFont(Uri uriSource) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getContentResolver().takePersistableUriPermission(uriSource, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            }
            // Unlike updateFont, the name and the extension check both come from the URI's last
            // path segment; the display name is not queried.
            final String filename = uriSource.getLastPathSegment();
            if (filename.endsWith(".otf") || filename.endsWith(".ttf") || filename.endsWith(".TTF") || filename.endsWith(".OTF")) {
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uriSource, "r");
                FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                int i = filename.length() - 1;
                while (i > 0) {
                    i--;
                    char v = filename.charAt(i);
                    if (v == '/' || v == ':') {
                        i++;
                        break;
                    }
                }
                String outName;
                if (i < 0) outName = filename;
                else outName = filename.substring(i);
                File f = fontFileFor(outName);
                if (f == null) {
                    inputStream.close();
                    return;
                }
                if (f.exists()) f.delete();
                if (!f.getParentFile().exists()) f.getParentFile().mkdirs();
                f.createNewFile();
                final int BUF_SZ = 1024;
                OutputStream output = null;
                try {
                    output = new FileOutputStream(f);
                    byte[] buffer = new byte[BUF_SZ];
                    int count;
                    while ((count = inputStream.read(buffer)) > 0) {
                        output.write(buffer, 0, count);
                    }
                    if (FontUploadFragment.instance == null && FontFragment.instance != null)
                        FontFragment.instance.toUploadFragment();

                    if (FontUploadFragment.instance != null)
                        FontUploadFragment.instance.addFont(f.getPath());
                } finally {
                    if (output != null) output.close();
                    inputStream.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void addImageToView() {

        final Uri uri = Uri.parse(motionView.getSelectedTemplate().getImageData().getUri());
        if (uri != null){
            // Posted so motionView has been laid out and getmWidth/getmHeight hold real sizes for
            // the loader.
            motionView.post(new Runnable() {
                @Override
                public void run() {
                    LoaderBitmap.startImg(NewStudioActivity.this,motionView.getmWidth(),motionView.getmHeight(), uri, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            if (motionView!= null ){
            if (motionView.getSelectedTemplate()!= null)
            if (bitmap != null){

                motionView.getSelectedTemplate().setBitmap(bitmap, uri);
                // A separate mutable copy is kept in mCopyBitmap; getColorBg samples its centre
                // pixel.
                motionView.setmCopyBitmap(bitmap.copy(bitmap.getConfig(), true));

                motionView.updateBg();
                motionView.updateUI();

            }
        }

        // The progress bar is hidden whether or not a bitmap arrived.
        findViewById(R.id.mprogress).setVisibility(View.GONE);
                        }
                    });
                }
            });

        }

    }



    public void pickMultipleImage(int id) {
        // The pick id is stored before launching, since the API 34+ result arrives in the
        // launcher's registered callback, not here.
        ID_PICK = id;
        saveWhenUploadFromBg(id);
        // API 34 and up use the system photo picker. Older versions use the app's own gallery
        // screen, which returns its selection through Common.LIST_SELECT.
        if (android.os.Build.VERSION.SDK_INT >= 34) {

            pickMedia_multiple_image.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());

        } else {
            Intent intent = new Intent(this, GalleryPickerActivity.class);
            activityLauncher.launch(intent, result -> {

                // Each selected path goes to iImageCallback. On cancel or an empty result only the
                // stop-save flag is reset.
                if (Common.LIST_SELECT != null && result.getResultCode() == Activity.RESULT_OK) {

                    for (GallerySelected gallerySelected : Common.LIST_SELECT) {
                        iImageCallback.onAddImg(Uri.parse(gallerySelected.getPhotoItem().getPath()));
                    }
                }else
                { isStopSave=false;}
            });

        }



    }


    public void pickSingleImage(int id) {
            ID_PICK = id;
            saveWhenUploadFromBg(ID_PICK);

            if (android.os.Build.VERSION.SDK_INT >= 34) {
                pickMedia_single_image.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());

            } else {
                Intent intent = new Intent(this, GalleryPickerOneImage.class);
                activityLauncher.launch(intent, result -> {
                    Intent data = result.getData();

                    // Only an OK result carrying a URI goes on to cropping. Anything else resets
                    // the stop-save flag.
                    if (data != null&& data.getData() != null && result.getResultCode() == Activity.RESULT_OK) {
          toCrop(data.getData(),id);



                    } else {

                        isStopSave = false;

                    }
                });


            }

    }



    /**
     * Only type 98 allows several images; every other type picks one image and crops it.
     */
    public void pickImageFromGallery(int type){
        if (type == 98){
            pickMultipleImage(type);
        }else{
            pickSingleImage(type);
        }
    }


    public void setStopSave(boolean stopSave) {
        isStopSave = stopSave;
    }







}
