/*
 * Shows one button whose label is read from the supplied Resources and which forwards taps to an
 * IUpload host callback. getInstance keeps a single instance in a static field. onDestroyView
 * clears that field along with the click listener, callback and binding. A fragment built without
 * resources shows the layout with no label or listener.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentUploadImgBinding;

public class UploadImgFragment extends Fragment {
    private IUpload mIUpload;
    private FragmentUploadImgBinding mUploadImgBinding;
    static UploadImgFragment instance;
    private Resources resources;


    /**
     * Creates a fragment only when none is stored. Later calls return the stored one and ignore
     * the new resources and callback.
     */
    public static synchronized UploadImgFragment getInstance(Resources resources, IUpload mIUpload) {
        if (instance == null) {
            instance = new UploadImgFragment(resources, mIUpload);
        }
        return instance;
    }

    public UploadImgFragment(Resources resources, IUpload mIUpload) {
        this.mIUpload = mIUpload;
        this.resources = resources;
    }

    /**
     * Leaves the resources null, so onCreateView skips labelling the button and attaching the
     * listener.
     */
    public UploadImgFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mUploadImgBinding = FragmentUploadImgBinding.inflate(inflater, container, false);
        View view = mUploadImgBinding.getRoot();
        if (resources == null) return view;
        AppCompatButton btnUploadBg = view.findViewById(R.id.btn_upload_bg);
        btnUploadBg.setText(resources.getString(R.string.upload));
        btnUploadBg.setOnClickListener(onClickListener);
        return view;
    }


    @Override
    public void onDestroyView() {
        if (mUploadImgBinding != null) {
            mUploadImgBinding.getRoot().removeAllViews();
            mUploadImgBinding = null;
        }
        onClickListener = null;
        mIUpload = null;
        instance = null;
        super.onDestroyView();
    }

    public interface IUpload {
        void onUpload();
    }

    /**
     * Taps are ignored once onDestroyView has cleared the callback.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mIUpload != null) {
                mIUpload.onUpload();
            }
        }
    };
}
