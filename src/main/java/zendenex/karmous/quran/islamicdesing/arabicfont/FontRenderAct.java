/*
 * Lets the user pick a font for a text layer that another screen placed in the shared static
 * fields of Common. It reads that entity and its font provider, builds a plain preview string from
 * the layer's text, and shows a font list fragment made from them. When the user picks a font
 * through the fragment's callback, the typeface is applied to the entity in place, the entity is
 * refreshed, and the screen finishes with RESULT_OK through the back callback. Uploading is
 * allowed only when a cached subscription flag is set; each chosen font document is copied into
 * the app's font folder and handed to the upload fragment's static instance. If either shared
 * field is null, onCreate stops after setting the title and no fragment is added.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FontFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FontUploadFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.SplitTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BetterActivityResult;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MDialog;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Common.TEXT_ENTITY and Common.FONT_PROFIDER must be set before launch; the entity is edited in
 * place, so any screen holding the same object sees the new font without a result payload.
 */
public class FontRenderAct extends BaseActivity {
    /**
     * Cached subscription state, read in onCreate and again in onResume; onUpload checks it to
     * choose between the subscribe dialog and the document picker.
     */
    private boolean isSubscribe;
    /**
     * Resources from the context returned by LocaleHelper.onAttach; user-visible strings are read
     * from here so they follow the locale that helper applies.
     */
    private Resources mResources;
    /**
     * Preview text for the font fragment; it stays empty when onCreate returns early, because
     * setupTxt is never reached.
     */
    private String txt = "";
    private TextEntity mTextEntity;
    private FontProvider fontProvider;


    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, before it starts.
     */
    protected BetterActivityResult<Intent, ActivityResult> activityLauncher = BetterActivityResult.registerActivityForResult(this);

    /**
     * System back and a completed font pick both go through this callback, so either path sets
     * RESULT_OK with an empty intent, whether or not the font changed.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            toFinish();
        }
    };

    /**
     * From Android 10 on, pads the root layout by the system gesture insets and returns CONSUMED
     * so child views receive no further insets.
     */
    private void setInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            LinearLayout lyt_parent = findViewById(R.id.root_studio);
            ViewCompat.setOnApplyWindowInsetsListener(lyt_parent, (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures());
                lyt_parent.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved state reaches the base class, so no panel is brought back without its callback;
        // the screen builds its panel from the shared text as on a first start.
        super.onCreate(null);
        setContentView(R.layout.activity_font_render);
        // Zero animation resources turn off the enter transition.
        overridePendingTransition(0, 0);
        setStatusBarColor();
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        mResources = LocaleHelper.onAttach(getApplicationContext()).getResources();
        ((TextView) findViewById(R.id.name_tool)).setText(mResources.getString(R.string.font));
        // With no shared entity or provider there is nothing to edit; the screen keeps only its
        // title, and mTextEntity, fontProvider and the subscription flag keep their defaults.
        if (Common.TEXT_ENTITY == null || Common.FONT_PROFIDER == null) {
            return;
        }
        mTextEntity = Common.TEXT_ENTITY;
        fontProvider = Common.FONT_PROFIDER;
        // Must run before getFragment(0), because the fragment receives txt when it is created.
        setupTxt();
        isSubscribe = BillingPreferences.isSubscribe(getApplicationContext());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, getFragment(0)).addToBackStack(null).commit();
        findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button calls toFinish directly, so no setResult call is made on
                // this path.
                toFinish();
            }
        });
    }


    /**
     * Quran layers that have spans go through setupIconQuran; any other text uses the final text
     * with every line break removed, so "a\nb" becomes "ab".
     */
    private void setupTxt() {
        if (mTextEntity != null) {
            if (mTextEntity.getLayer().isQuran() && mTextEntity.getLayer().getSpannableQuranSize() > 0) {
                txt = setupIconQuran(mTextEntity.getLayer().getText());
            } else {
                txt = mTextEntity.getLayer().getFinalText().replace("\n", "");

            }
        }
    }


    /**
     * Takes the font of the first span only when that span has no end icon type, then chooses a
     * cleanup by font name. When the first span does have an end icon type, the second branch runs
     * even though fontName is null. If no branch matches, the result is an empty string.
     */
    private String setupIconQuran(String textEntity) {
        StringBuilder str = new StringBuilder();
        String fontName = null;
        if (mTextEntity.getLayer().getSpannableQuranSize() > 0) {
            if (mTextEntity.getLayer().getmSpannable().get(0).getEndIconType() == null) {
                fontName = mTextEntity.getLayer().getmSpannable().get(0).getFont();
            }
        }
        // For these two fonts the text is split by line and then by single spaces and rejoined
        // with the same separators, so only short words can change.
        if (fontName != null && (fontName.equals("خط ورش") || fontName.equals("خط حفص"))) {
            String[] words = textEntity.split("\n");
            for (int i = 0; i < words.length; i++) {
                String input = words[i];
                String[] splittedStrings = input.split(" ");
                for (int j = 0; j < splittedStrings.length; j++) {
                    String word = splittedStrings[j];
                    // Only words of one to three characters are tested; an empty word between two
                    // spaces makes charAt throw, the exception is printed, and the empty word is
                    // appended unchanged.
                    if (word.length() < 4) {
                        try {
                            // Ayah-number glyphs are turned back into their number
                            char ayah = word.charAt(0);
                            // Both bounds are exclusive: char 64512 becomes "1" and char 64796
                            // becomes "285"; other characters leave the word as it was.
                            if (ayah > 64511 && ayah < 64797) {
                                word = (ayah - 64511) + "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    str.append(word);
                    if (j < splittedStrings.length - 1)
                        str.append(" ");
                }
                if (i < words.length - 1)
                    str.append("\n");
            }
        } else if (fontName != null &&
                (fontName.equals("نور الهدى")
                        || fontName.equals("خط القرآن طه")
                        || fontName.equals("قالون")
                        || fontName.equals("نستعليق"))
                || mTextEntity.getLayer().getmSpannable().get(0).getEndIconType() != null) {
            // Removes every occurrence of that marker character and keeps the line breaks.
            str.append(textEntity.replace("۝", ""));
        } else if (fontName != null && (fontName.equals(("خط القران-اميري")) || fontName.equals("كتاب"))) {
            // Same removal as the previous branch, applied to two more font names.
            str.append(textEntity.replace("۝", ""));
        } else if (fontName != null && fontName.equals(("في القرآن"))) {
            String[] words = textEntity.split("\n");
            for (int i = 0; i < words.length; i++) {
                String input = words[i];
                String[] splittedStrings = input.split(" ");
                for (int j = 0; j < splittedStrings.length; j++) {
                    String word = splittedStrings[j];
                    // Words shorter than seven characters lose both marker characters, so a
                    // six-character word made of the two markers around four others becomes those
                    // four; longer words are kept whole.
                    if (word.length() < 7) {
                        try {
                            if (word.contains("\ufd3f")) {
                                word = word.replace("\ufd3f", "");
                            }

                            if (word.contains("\ufd3e")) {
                                word = word.replace("\ufd3e", "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    str.append(word);
                    if (j < splittedStrings.length - 1)
                        str.append(" ");
                }
                if (i < words.length - 1)
                    str.append("\n");
            }
        }
        return str.toString();
    }


    /**
     * The dialog and view are held in one-element arrays so the click listener can clear them
     * after dismissing; the layout is reused, with the reminder button hidden and the subscription
     * label and icon shown.
     */
    private void dialogSubscribe() {
        final Dialog[] dialog = {new Dialog(this, R.style.AppTheme_AppCompat_Dialog_Alert_NoFloating)};
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog[0].setCancelable(true);
        final View[] view = {LayoutInflater.from(this).inflate(R.layout.layout_rate_app, null)};
        dialog[0].setContentView(view[0]);
        Typeface face = Typeface.createFromAsset(getResources().getAssets(),
                "fonts/arabic/المسيري.ttf");
        FButton btn_try_pro = view[0].findViewById(R.id.btn_try_pro);
        btn_try_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the features screen; onResume re-reads the subscription flag when the user
                // comes back.
                toProAct();
                view[0] = null;
                dialog[0].dismiss();
                dialog[0] = null;
            }
        });

        view[0].findViewById(R.id.btn_remander).setVisibility(View.GONE);
        TextView text_rate = (TextView) view[0].findViewById(R.id.text_rate_app);
        if (face != null) {
            text_rate.setTypeface(face);
            btn_try_pro.setTypeface(face);
        }
        text_rate.setText(mResources.getString(R.string.dialog_billing));
        btn_try_pro.setText(mResources.getString(R.string.subscibe));
        view[0].findViewById(R.id.disable_ic).setVisibility(View.VISIBLE);
        TextView dialog_susbcribe = view[0].findViewById(R.id.dialog_susbcribe);

        dialog_susbcribe.setVisibility(View.VISIBLE);
        dialog_susbcribe.setText(mResources.getString(R.string.subsribe_to_unlock));

        dialog[0].show();
    }

    public void toProAct() {
        startActivity(new Intent(getApplicationContext(), FeaturesKarmousActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here means an upload tap after returning from FeaturesKarmousActivity sees
        // any new subscription.
        isSubscribe = BillingPreferences.isSubscribe(getApplicationContext());
    }

    /**
     * Tab 0 gives the font list and any other value gives the split-text fragment; the shown code
     * only requests tab 0.
     */
    private Fragment getFragment(int tab) {
        if (tab == 0) {
            return (FontFragment.getInstance(mTextEntity, txt, mTextEntity.getLayer().isArabic(), mResources, iFontCallback, fontProvider, mTextEntity.getFont()));
        } else {
            return (SplitTextFragment.getInstance(iSplitTextCallback, mTextEntity));
        }
    }

    private FontFragment.IFontCallback iFontCallback = new FontFragment.IFontCallback() {
        @Override
        public void addFont(String fontName, String fontPath) {
            if (mTextEntity != null) {
                // Picking the font the entity already uses makes no change and closes the screen.
                if (fontName.equals(mTextEntity.getFont())) {
                    onBackPressedCallback.handleOnBackPressed();
                    return;
                }
                // setupLine runs only while the layer's flag says the line is not yet set up, so
                // it happens at most once before fonts are changed.
                if (!mTextEntity.getLayer().isSetupLine()) {
                    mTextEntity.setupLine();
                }
                // The typeface is set on the layer's font first; updateEntity then redraws the
                // entity with it.
                mTextEntity.getLayer().getFont().setTypeface(fontName, fontPath);
                mTextEntity.updateEntity();
                onBackPressedCallback.handleOnBackPressed();
            }
        }

        @Override
        public void onBackChild() {
        }

        @Override
        public void onUpload() {
            if (!isSubscribe) {
                dialogSubscribe();
            } else {

                // ACTION_OPEN_DOCUMENT with multiple selection returns several picks as ClipData
                // and a single pick as getData, and its URIs can take the persistable permission
                // that updateFont requests.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");//choose any file type
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                Intent chooser = Intent.createChooser(intent, getResources().getString(R.string.choose_storage));
                activityLauncher.launch(chooser, result -> {
                    Intent data = result.getData();
                    if (data == null || result.getResultCode() != RESULT_OK) return;
                    // The worker thread posts straight back to the UI thread, so every file copy
                    // below runs on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // ClipData is checked first; the single URI in getData is used
                                    // only when ClipData is absent.
                                    if (data.getClipData() != null) {
                                        int count = data.getClipData().getItemCount();
                                        for (int i = 0; i < count; i++) {
                                            Uri fileUri = data.getClipData().getItemAt(i).getUri();
                                            updateFont(fileUri);
                                        }
                                    } else {
                                        if (data.getData() != null) {
                                            updateFont(data.getData());
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
                });
            }

        }

        @Override
        public void toSubscribe() {

        }

        @Override
        public void onDelete(String fontName, int fontPosition) {
            // Deletion is handed to MDialog with this activity, the font name and its list
            // position.
            MDialog.deleteFont(getResources(), FontRenderAct.this, fontName, fontPosition);
        }

        @Override
        public void update() {
        }
    };


    private SplitTextFragment.ISplitText iSplitTextCallback = new SplitTextFragment.ISplitText() {
        @Override
        public void onDone() {

        }

        @Override
        public void onCancel() {

        }
    };

    private void updateFont(Uri fileUri) {
        if (fileUri == null) return;

        try {
            // Persistable read permission keeps the document URI readable across restarts.
            getContentResolver().takePersistableUriPermission(fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String type = getContentResolver().getType(fileUri);
            if (type == null) type = "";
            String lastSegment = fileUri.getLastPathSegment();
            // A file is accepted when its MIME type or last path segment names otf or ttf in all
            // lower or all upper case; a name ending ".Ttf" passes only if the MIME type matches.
            // Any other file is skipped silently.
            if (type.contains("otf") || type.contains("ttf") || type.contains("TTF") || type.contains("OTF") || lastSegment.endsWith(".otf") || lastSegment.endsWith(".ttf") || lastSegment.endsWith(".TTF") || lastSegment.endsWith(".OTF")) {
                Cursor returnCursor = getContentResolver().query(fileUri, null, null, null, null);
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                returnCursor.moveToFirst();
                // The display name becomes the name of the copy in the font folder.
                String fileName = returnCursor.getString(nameIndex);
                returnCursor.close();
                OutputStream output = null;
                // keep only the part after the last '/' or ':' (the last character is not checked)
                int lastIndex = fileName.length() - 1;
                // For "fonts:my.ttf" the index starts at 11 and stops at the ':' at 5, then moves
                // to 6, giving "my.ttf"; with no separator the loop ends at 0 and the whole name
                // is kept.
                while (lastIndex > 0) {
                    lastIndex--;
                    if (fileName.charAt(lastIndex) == '/' || fileName.charAt(lastIndex) == ':') {
                        lastIndex++;
                        break;
                    }
                }
                if (lastIndex >= 0) {
                    fileName = fileName.substring(lastIndex);
                }
                File copyFilePath = new File(BitmapUtils.getFolderFont(getApplicationContext()).getPath(), fileName);
                // An existing copy with the same name is deleted first, so uploading it again
                // overwrites the earlier file.
                if (copyFilePath.exists()) {
                    copyFilePath.delete();
                }
                if (!copyFilePath.getParentFile().exists()) {
                    copyFilePath.getParentFile().mkdirs();
                }
                copyFilePath.createNewFile();
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(fileUri, "r");
                InputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                try {
                    output = new FileOutputStream(copyFilePath);
                    byte[] buffer = new byte[1024];
                    int size;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while ((size = inputStream.read(buffer)) > 0) {
                        output.write(buffer, 0, size);
                    }
                    // The upload fragment is told only after the whole copy finishes; if no
                    // instance exists, the file still stays in the folder.
                    if (FontUploadFragment.instance != null) {
                        FontUploadFragment.instance.addFont(copyFilePath.getPath());
                    }
                } finally {
                    // All three handles are closed even when the copy throws; the exception then
                    // reaches the catch blocks below, which only print it.
                    if (output != null) output.close();
                    inputStream.close();
                    parcelFileDescriptor.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards a deleted font's list position to the upload fragment, if one exists.
     */
    public void updateFontDelete(int position) {
        if (FontUploadFragment.instance != null) {
            FontUploadFragment.instance.onFontDelete(position);
        }
    }

    @Override
    protected void onDestroy() {
        // Later calls to getFragment would pass null callbacks; fragments created earlier keep the
        // references they were given.
        iSplitTextCallback = null;
        iFontCallback = null;
        super.onDestroy();
    }
}
