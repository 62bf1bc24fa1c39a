package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * A {@link RequestManager} whose request builders are {@link GlideRequest}s.
 *
 * <p>Typically a {@link com.bumptech.glide.RequestBuilder} is initiated using {@link
 * #load(android.graphics.Bitmap)},{@link #load(android.graphics.drawable.Drawable)}, {@link
 * #load(String)}, {@link #load(android.net.Uri)}, {@link #load(java.io.File)}, {@link
 * #load(Integer)}, {@link #load(byte[])}, {@link #load(URL)}, or {@link #load(Object)}.
 */
@SuppressWarnings({"NullableProblems", "unused"})
public class GlideRequests extends RequestManager {
  // The arguments go to RequestManager unchanged; requests from this manager follow the given
  // lifecycle.
  public GlideRequests(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
    // Glide's typed builders (asBitmap, asDrawable, asGif, asFile, load) are built through this
    // method, so the narrowing casts below always receive a GlideRequest.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  // Kept synchronized like the overridden method; it only narrows the return type so chained calls
  // stay on GlideRequests.
  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(
      RequestOptions requestOptions) {
    return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
  }

  @Override
  public synchronized GlideRequests setDefaultRequestOptions(
      RequestOptions requestOptions) {
    return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
  }

  @Override
  public GlideRequests addDefaultRequestListener(
      RequestListener<Object> requestListener) {
    return (GlideRequests) super.addDefaultRequestListener(requestListener);
  }

  /**
   * Returns a request builder that loads a {@link Bitmap}.
   */
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    // The cast holds because the builder comes from as() above.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  /**
   * Returns a request builder that loads a {@link com.bumptech.glide.load.resource.gif.GifDrawable}.
   */
  @Override
  public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  /**
   * Returns a request builder that loads a {@link Drawable}.
   */
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  /**
   * Returns a request builder to load the given {@link Bitmap}.
   */
  @Override
  public GlideRequest<Drawable> load(Bitmap bitmap) {
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  /**
   * Returns a request builder to load the given {@link Drawable}.
   */
  @Override
  public GlideRequest<Drawable> load(Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  /**
   * Returns a request builder to load the given {@link String}.
   *
   * @param string A file path, or a uri or url handled by {@link
   *               com.bumptech.glide.load.model.UriLoader}.
   */
  @Override
  public GlideRequest<Drawable> load(String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  /**
   * Returns a request builder to load the given {@link android.net.Uri}.
   *
   * @param uri The Uri to load.
   */
  @Override
  public GlideRequest<Drawable> load(Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @Override
  public GlideRequest<Drawable> load(File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  /**
   * Returns a request builder to load the given resource id.
   *
   * @param resourceId The id of the resource to load.
   */
  @Override
  public GlideRequest<Drawable> load(Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  /**
   * @deprecated Prefer {@link #load(String)}, {@link #load(android.net.Uri)} or
   * {@link #load(java.io.File)}.
   */
  @Override
  @Deprecated
  public GlideRequest<Drawable> load(URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  /**
   * Returns a request builder to load the given byte array.
   */
  @Override
  public GlideRequest<Drawable> load(byte[] model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  /**
   * Returns a request builder to load the given {@link Object}.
   */
  @Override
  public GlideRequest<Drawable> load(Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  // Returns a builder typed to File, for retrieving a cached file rather than a decoded image.
  @Override
  public GlideRequest<File> downloadOnly() {
    return (GlideRequest<File>) super.downloadOnly();
  }

  @Override
  public GlideRequest<File> download(Object model) {
    return (GlideRequest<File>) super.download(model);
  }

  @Override
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }

  // Plain RequestOptions are wrapped in GlideOptions before being applied.
  @Override
  protected void setRequestOptions(RequestOptions toSet) {
    // Options that are already GlideOptions are stored as given. Other options are applied onto a
    // new GlideOptions, so the stored default is always a GlideOptions.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
