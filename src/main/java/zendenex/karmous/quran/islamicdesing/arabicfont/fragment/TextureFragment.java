/*
 * Hosts the texture picker page. Its upload button forwards to ITextureCallback.onUpload, and an
 * image-item listener forwards the tapped position to addTexture. One shared instance is reused
 * through getInstance until onDestroyView clears it together with its listener, adapter and
 * binding references. The Resources passed in supply the upload label and the app font. Without
 * them, as when the fragment is built through the no-argument constructor, the layout is returned
 * with the button unwired.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ImgAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentTextureBinding;

public class TextureFragment extends Fragment {

    static TextureFragment instance;
    private ITextureCallback mITextureCallback;

    private Resources resources;
    private RecyclerView recyclerView;
    private ImgAdabters imgAdabters;
    private FragmentTextureBinding textureBinding;

    public interface ITextureCallback {
        void onUpload();

        void addTexture(int pos);
    }

    /**
     * A fragment is built only when none is held. While one exists, the callback and Resources of
     * later calls are ignored.
     */
    public static synchronized TextureFragment getInstance(ITextureCallback iStickerCallback,Resources resources) {
        if (instance == null) {
            instance = new TextureFragment(iStickerCallback,resources);
        }
        return instance;
    }

    public TextureFragment(ITextureCallback mITextureCallback, Resources resources) {
        this.mITextureCallback = mITextureCallback;
        this.resources = resources;
    }
    public TextureFragment() {

    }


    /**
     * The listener is held in a field so onDestroyView can drop it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mITextureCallback != null) {
                mITextureCallback.onUpload();
            }
        }
    };

    /**
     * isGif is ignored; only the position reaches addTexture.
     */
    private ImgAdabters.IImageAdabters iImageAdabters = new ImgAdabters.IImageAdabters() {
            @Override
            public void onAddImg(int pos, boolean isGif) {
                if(mITextureCallback!=null){
                    mITextureCallback.addTexture(pos);
                }
            }
        };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        textureBinding = FragmentTextureBinding.inflate(inflater, container, false);
        View view = textureBinding.getRoot();
        // With no Resources, no label, font or click handler is set on the button.
        if (resources == null) return view;
        AppCompatButton appCompatButton = (AppCompatButton) view.findViewById(R.id.btn_upload_bg);
        appCompatButton.setText(resources.getString(R.string.upload));
        appCompatButton.setTypeface(Common.getFontApp(getContext(),resources));
        appCompatButton.setOnClickListener(onClickListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the instance first means the next getInstance call builds a new fragment that
        // holds the caller's new callback.
        instance = null;
        onClickListener = null;
        mITextureCallback = null;
        iImageAdabters = null;
        if (imgAdabters != null) {
            imgAdabters.clear();
            imgAdabters = null;
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (textureBinding != null) {
            // The child views are detached from the root before the binding is dropped.
            textureBinding.getRoot().removeAllViews();
            textureBinding = null;
        }
        super.onDestroyView();
    }
}
