/*
 * Loads images from drawable resource ids or Uris through Glide and hands them out as mutable
 * ARGB_8888 bitmaps. The blocking get overloads submit a request, then pass its FutureTarget to
 * copyAndClear, which waits for it, copies the result and releases Glide's target. The start and
 * startImg methods each run one of those get calls on a new thread. They deliver the bitmap, or
 * null after an error, to an ILoadBitmap on the activity's UI thread, and restart the load when an
 * IllegalStateException is thrown. device instead loads asynchronously into a CustomTarget with
 * caching turned off, and clear empties Glide's bitmap pool.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.Mrect;

import java.util.concurrent.ExecutionException;

/**
 * Loading Bitmap use Glide
 */
public class LoaderBitmap {

    /**
     * Decodes the resource scaled with centerInside against a w by h box, keeping the aspect
     * ratio: a 2000x1000 image with w and h of 500 comes back at 500x250, while an image already
     * inside the box keeps its size. It blocks the calling thread, which is why the start methods
     * call it from a worker thread.
     */
    public static Bitmap get(Context context, int w, int h, int drawable) throws ExecutionException, InterruptedException {

        FutureTarget<Bitmap> bitmap1 = Glide.with(context).asBitmap().load(drawable).override(w, h).centerInside().submit();
        return copyAndClear(context, bitmap1);
    }

    /**
     * Waits on the future, then copies the result into a new mutable ARGB_8888 bitmap, so the
     * caller can draw on it and keep it after Glide's own bitmap is released. The finally clears
     * the target on success and on failure alike, and any ExecutionException or
     * InterruptedException from get passes through to the caller.
     */
    private static Bitmap copyAndClear(Context context, FutureTarget<Bitmap> bitmap1) throws ExecutionException, InterruptedException {
        try {
            return bitmap1.get().copy(Bitmap.Config.ARGB_8888, true);
        } finally {
            Glide.with(context).clear(bitmap1);
        }
    }

    /**
     * Same centerInside sizing against w by h as the drawable overload, reading from a Uri
     * instead.
     */
    public static Bitmap get(Context context, int w, int h, Uri uri) throws ExecutionException, InterruptedException {

        FutureTarget<Bitmap> bitmap1 = Glide.with(context).asBitmap().load(uri).override(w, h).centerInside().submit();
        return copyAndClear(context, bitmap1);
    }


    /**
     * w and h are not used here: no override is set, and the image goes through CutOffLogo built
     * from mrect instead of centerInside.
     */
    public static Bitmap get(Context context, int w, int h, Uri uri,Mrect mrect) throws ExecutionException, InterruptedException {

        FutureTarget<Bitmap> bitmap1 = Glide.with(context).asBitmap().load(uri).transform(new CutOffLogo(mrect)).submit();
        return copyAndClear(context, bitmap1);
    }


    /**
     * Loads a mutable copy of the bitmap at uri, scaled with centerInside
     */
    public static Bitmap get(Context context, Uri uri) throws ExecutionException, InterruptedException {

        // No override is set, so no w by h box limits the decoded size.
        FutureTarget<Bitmap> bitmap1 = Glide.with(context).asBitmap().load(uri).centerInside().submit();
        return copyAndClear(context, bitmap1);
    }



    /**
     * Callback receiving the loaded bitmap, or null on failure
     */
   public interface ILoadBitmap {
        /**
         * The start and startImg methods call this on the UI thread, and device calls it from
         * Glide's target callback. A null argument means the load or the delivery failed.
         */
        void onBitmapLoad(Bitmap bitmap);
    }


    /**
     * Loading using Thread as well as handling {@link  IllegalStateException}
     * If Loading fail it loading again
     */
    public static void start(Activity context, int w, int h, int drawable , final ILoadBitmap mILoadBitmap) {


        // Only this overload checks the listener; with a null listener no thread is started and
        // nothing happens.
        if (mILoadBitmap!=null)
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    final Bitmap bitmap = get(context, w, h, drawable);
                    // runOnUiThread posts the callback to the main thread, so the listener can
                    // touch views; bitmap is final so the inner Runnable can capture it.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(bitmap);
                        }
                    });
                }catch (java.lang.OutOfMemoryError e) {
                    // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to
                    // avoid escaping the thread; the listener still gets null so the caller is not
                    // left waiting.
                    e.printStackTrace();
                    Log.e("OutOfMemoryError", "OutOfMemoryError");
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(null);
                        }
                    });
                }
                catch (java.lang.IllegalStateException e) {
                    // This catch must come before the catch of Exception, its superclass, or the
                    // later catch would not compile. It calls start again with the same arguments,
                    // which launches another thread; the listener is not called here, and nothing
                    // limits how often this repeats.
                    e.printStackTrace();
                    start(context, w, h, drawable,mILoadBitmap);
                } catch (Exception e) {
                    // Any other exception ends with null on the UI thread, including an
                    // ExecutionException from a failed Glide load and an InterruptedException.
                    Log.e("Exception", "" + e.getMessage());
                    e.printStackTrace();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(null);
                        }
                    });
                }


            }
        }).start();

    }



    public static void device(Context context, int w, int h, int drawable , final ILoadBitmap mILoadBitmap) {

        // Skips both the disk and the memory cache, so each call decodes the resource again,
        // scaled with centerInside into w by h as in get.
        GlideApp.with(context)
                .asBitmap()
                .load(drawable)
                .override(w, h).centerInside()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        //pass the bitmap to the listener
                        try {
                            // The listener receives Glide's own resource, not a copy as in get.
                            // These catches only cover errors thrown by the listener itself, in
                            // which case it is called a second time with null. onLoadFailed is not
                            // overridden, so a failed load never reaches the listener.
                            if (mILoadBitmap!=null)
                                mILoadBitmap.onBitmapLoad(resource);
                            else Log.e("onFailedLoad", "bitmap");
                        }catch (java.lang.OutOfMemoryError e) {
                        e.printStackTrace();
                        if (mILoadBitmap!=null)
                            mILoadBitmap.onBitmapLoad(null);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mILoadBitmap!=null)
                            mILoadBitmap.onBitmapLoad(null);

                    }

                    }

                    // Nothing is released here, because this target keeps no reference to the
                    // resource it handed to the listener.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }});


    }


    /**
     * Load Image With width, height and Path Image
     */
    public static void start(Activity context, int w, int h, Uri uri , final ILoadBitmap mILoadBitmap) {


        // Same thread, UI delivery and error handling as the drawable overload, using the Uri get
        // overload with the w by h box.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    final Bitmap bitmap = get(context, w, h, uri);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(bitmap);
                        }
                    });
                }catch (java.lang.OutOfMemoryError e) {
                    e.printStackTrace();
                    Log.e("OutOfMemoryError", "OutOfMemoryError");
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(null);
                        }
                    });
                }
                catch (java.lang.IllegalStateException e) {
                    e.printStackTrace();
                    // Restarts the same Uri load with the same size on a new thread.
                    start(context, w,h,uri,mILoadBitmap);
                } catch (Exception e) {
                    Log.e("Exception", "" + e.getMessage());
                    e.printStackTrace();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(null);
                        }
                    });
                }


            }
        }).start();

    }



    public static void startImg(final Mrect mrect,Activity context, int w, int h, Uri uri , final ILoadBitmap mILoadBitmap) {


        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    final Bitmap bitmap;
                    // A null mrect falls back to the sized centerInside load. A non-null one uses
                    // the CutOffLogo load, where w and h have no effect.
                    if (mrect!=null)
                        bitmap = get(context, w, h, uri,mrect);
                    else
                        bitmap = get(context, w, h, uri);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(bitmap);
                        }
                    });
                }catch (java.lang.OutOfMemoryError e) {
                    e.printStackTrace();
                    Log.e("OutOfMemoryError", "OutOfMemoryError");
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(null);
                        }
                    });
                }
                catch (java.lang.IllegalStateException e) {
                    e.printStackTrace();
                    // Retries through startImg with the same mrect, so the retry keeps the same
                    // crop choice.
                    startImg(mrect,context, w,h,uri,mILoadBitmap);
                } catch (Exception e) {
                    Log.e("Exception", "" + e.getMessage());
                    e.printStackTrace();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(null);
                        }
                    });
                }


            }
        }).start();

    }

    /**
     * Load Image With width, height and Path Image, retrying through start on IllegalStateException
     */
    public static void startImg(Activity context, int w, int h, Uri uri , final ILoadBitmap mILoadBitmap) {


        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    final Bitmap bitmap = get(context, w, h, uri);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(bitmap);
                        }
                    });
                }catch (java.lang.OutOfMemoryError e) {
                    e.printStackTrace();
                    Log.e("OutOfMemoryError", "OutOfMemoryError");
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(null);
                        }
                    });
                }
                catch (java.lang.IllegalStateException e) {
                    e.printStackTrace();
                    // Retries through start, which runs the same get(context, w, h, uri) load, so
                    // the outcome matches a retry of this method.
                    start(context, w,h,uri,mILoadBitmap);
                } catch (Exception e) {
                    Log.e("Exception", "" + e.getMessage());
                    e.printStackTrace();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(null);
                        }
                    });
                }


            }
        }).start();

    }
    /**
     * Load Image from Path Image without a target size
     */
    public static void start(Activity context,  Uri uri , final ILoadBitmap mILoadBitmap) {


        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Uses the get overload without a size box, so the result is not scaled down
                    // to fit any w by h.
                    final Bitmap bitmap = get(context, uri);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(bitmap);
                        }
                    });
                }catch (java.lang.OutOfMemoryError e) {
                    e.printStackTrace();
                    Log.e("OutOfMemoryError", "OutOfMemoryError");
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(null);
                        }
                    });
                }
                catch (java.lang.IllegalStateException e) {
                    e.printStackTrace();
                    // Retries with the three-argument start, keeping the unsized load.
                    start(context, uri,mILoadBitmap);
                } catch (Exception e) {
                    Log.e("Exception", "" + e.getMessage());
                    e.printStackTrace();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mILoadBitmap.onBitmapLoad(null);
                        }
                    });
                }


            }
        }).start();

    }




    /**
     * Clear the Glide bitmap pool
     */
    public static void clear(Context context) {
        // Empties Glide's pool of bitmaps kept for reuse. Bitmaps already returned by get were
        // made with Bitmap.copy and are held by the caller, so clearing the pool does not touch
        // them.
        GlideApp.get(context).getBitmapPool().clearMemory();
    }


}
