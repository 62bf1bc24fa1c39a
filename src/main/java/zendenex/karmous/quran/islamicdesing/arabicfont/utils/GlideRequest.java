/*
 * Keeps Glide's RequestBuilder behaviour but with this app's type, so builders made by the
 * constructors here are GlideRequest. Both constructors are package-private, so only this package
 * can create builders.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * The request builder of GlideRequests; downloadOnly() builders are GlideRequests too.
 */
@SuppressWarnings("unchecked")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copies the settings of other into a builder for a new transcode class.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @NonNull
    protected GlideRequest<File> getDownloadOnlyRequest() {
        // Builds a File copy of this builder and applies DOWNLOAD_ONLY_OPTIONS. The cast is needed
        // because apply returns the base builder type.
        return (GlideRequest<File>) new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }
}
