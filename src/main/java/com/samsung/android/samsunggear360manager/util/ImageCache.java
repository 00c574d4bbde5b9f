/*
 * Keeps decoded images in two tiers: an in-memory LRU keyed by path and sized in kilobytes, plus
 * two disk LRU caches that share a hash-of-path key. One disk cache holds the serialized
 * RecycleBitmapDrawable metadata and the other holds its bitmap as JPEG. Bitmaps that leave the
 * memory cache are kept through soft references, so a later decode can reuse their pixel memory
 * through getBitmapFromReusableSet. Disk reads block on mDiskCacheLock until initDiskCache clears
 * mDiskCacheStarting, every disk operation holds that lock, and a disk entry is only returned when
 * both caches hold it.
 */
package com.samsung.android.samsunggear360manager.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ImageCache {
    /**
     * Compared against ImageLoader.ImageSize.SMALL when picking the JPEG quality for the bitmap
     * disk cache.
     */
    private ImageLoader.ImageSize               mImageSize;

    /**
     * Byte limit of the metadata disk cache (2 MB), also the minimum usable space its directory
     * needs before the cache is opened.
     */
    private static final int DISK_CACHE_SIZE_INFO = 1024 * 1024 * 2;
    /**
     * Byte limit of the bitmap disk cache (10 MB), and likewise the free-space threshold for
     * opening it.
     */
    private static final int DISK_CACHE_SIZE_BMP = 1024 * 1024 * 10;

    private Context         mContext = null;
    private String          mDiskCacheDir = null;
    /**
     * The constructor overwrites this with dirPath plus "_bmp", so the two disk caches sit in
     * sibling directories.
     */
    private String          mDiskCacheDirBMP = "dirCacheBMP";
    private DiskLruCache    mDiskCache;
    private DiskLruCache    mDiskCacheBMP;

    /**
     * Guards both disk caches and mDiskCacheStarting, and is the monitor that readers wait on
     * until initialization finishes.
     */
    private final Object    mDiskCacheLock = new Object();
    /**
     * Starts true so disk readers block until the first initDiskCache call. clearCache sets it
     * back to true before reinitializing.
     */
    private boolean         mDiskCacheStarting = true;

    /**
     * Sized in kilobytes, because sizeOf returns each bitmap's byte count divided by 1024.
     */
    private LruCache<String, RecycleBitmapDrawable>   mMemoryCache;
    /**
     * Holds bitmaps evicted from the memory cache as soft references. The wrapper is synchronized,
     * but iteration still needs an explicit lock on the set.
     */
    private Set<SoftReference<Bitmap>>                mReusableBitmaps;

    public ImageCache(Context context, String dirPath, ImageLoader.ImageSize size)
    {
        mContext = context;
        mDiskCacheDir = dirPath;
        mDiskCacheDirBMP = dirPath + "_bmp";
        mImageSize = size;

        // Must be created before the memory cache, because entryRemoved adds to this set.
        mReusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());

        //Memory Cache
        float memoryPercentage = 0.10f;
        // Only used in the log line below. The cache limit actually applied is computed from
        // maxMemory just after it.
        int MAX_MEMORY_CACHE_SIZE = Math.round(memoryPercentage * Runtime.getRuntime().maxMemory());
        Trace.d(Trace.Tag.COMMON, "==>ImageCache [" + dirPath + "] MemoryCacheSize : " + NumberFormat.getInstance().format(MAX_MEMORY_CACHE_SIZE) + " byte");

        // Converts the heap limit to kilobytes to match sizeOf. For example, a 256 MB heap gives
        // 262144 KB and a cacheSize of 52428 KB, a fifth of the heap.
        int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 5;
        Trace.d(Trace.Tag.COMMON, "==>ImageCache [" + dirPath + "] cacheSize : " + NumberFormat.getInstance().format(cacheSize) + " kilobytes");

        // The two overrides tie the LRU to bitmap memory: sizes are counted in KB, and every
        // removed entry is offered for pixel reuse.
        mMemoryCache = new LruCache<String, RecycleBitmapDrawable>(cacheSize) {
            @Override
            protected void entryRemoved(boolean evicted, String key, RecycleBitmapDrawable oldValue,
                    RecycleBitmapDrawable newValue) {
                // LruCache calls this on eviction, explicit remove, replacement by put, and
                // evictAll, so each of these paths runs the steps below.
                Trace.d(Trace.Tag.COMMON, "===>remove entryRemoved : " + key);

                // Clears the flag that addBitmapToMemoryCache sets before put, so the drawable
                // knows it is no longer held by the cache.
                oldValue.setCached(false);
                // Try to add all Bitmap to a set of SoftReferences, which some of them may
                // be able to be reused
                Bitmap bitmap = oldValue.getBitmap();
                // Bitmaps with a null config are not offered for reuse. Immutable ones are still
                // added here and only filtered out later in getBitmapFromReusableSet.
                if (bitmap.getConfig() != null) {
                    mReusableBitmaps.add(new SoftReference<Bitmap>(oldValue.getBitmap()));
                }
            }

            @Override
            protected int sizeOf(String key, RecycleBitmapDrawable value) {
                Bitmap bitmap = value.getBitmap();
                // Integer division means a bitmap under 1024 bytes counts as 0 KB toward the
                // limit.
                int sizeInKB = bitmap.getByteCount() / 1024;

                return sizeInKB;
            }
        };
    }

    /**
     * Opens both disk caches under the lock and then always releases waiting readers, even if
     * neither cache could be opened.
     */
    public void initDiskCache()
    {
        String cachePath;
        synchronized (mDiskCacheLock) {
            // Only opens anew when neither cache is currently open. If just one is open, both
            // fields are left as they are.
            if ((mDiskCache == null || mDiskCache.isClosed()) &&
                    (mDiskCacheBMP == null || mDiskCacheBMP.isClosed())) {
                File diskCacheDir;
                File diskCacheDirBMP;

                // Uses the app's external cache directory when external storage is mounted or not
                // removable and that directory exists. Otherwise it falls back to internal cache
                // storage.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        || !Environment.isExternalStorageRemovable()) {
                    if (mContext.getExternalCacheDir() == null)
                    {
                        cachePath = mContext.getCacheDir().getPath();
                    }
                    else
                    {
                        cachePath = mContext.getExternalCacheDir().getPath();
                    }
                } else {
                    cachePath = mContext.getCacheDir().getPath();
                }

                diskCacheDir = new File(cachePath + File.separator + mDiskCacheDir);
                if (!diskCacheDir.exists())
                    diskCacheDir.mkdirs();
                // Skips opening this cache when free space is not more than its limit, leaving
                // mDiskCache null. Later reads and writes then see it as unavailable.
                if (diskCacheDir.getUsableSpace() > DISK_CACHE_SIZE_INFO) {
                    try {
                        // Version 1 with one value per entry. Each key stores a single stream at
                        // index 0.
                        mDiskCache = DiskLruCache.open(diskCacheDir, 1, 1, DISK_CACHE_SIZE_INFO);
                    } catch (IOException e) {
                        Trace.e(Trace.Tag.COMMON, "initDiskCache() - " + e.getMessage());
                    }
                }

                diskCacheDirBMP = new File(cachePath + File.separator + mDiskCacheDirBMP);
                if (!diskCacheDirBMP.exists())
                    diskCacheDirBMP.mkdirs();
                // Same space check for the bitmap cache. The two caches can end up in different
                // states, for example metadata open and bitmaps null.
                if (diskCacheDirBMP.getUsableSpace() > DISK_CACHE_SIZE_BMP) {
                    try {
                        mDiskCacheBMP = DiskLruCache.open(diskCacheDirBMP, 1, 1, DISK_CACHE_SIZE_BMP);
                    } catch (IOException e) {
                        Trace.e(Trace.Tag.COMMON, "initDiskCache() - " + e.getMessage());
                    }
                }
            }
            // Cleared and signalled inside the lock so threads waiting in
            // getBitmapDrawableFromDiskCache or hasSnapshotInDiskCache wake up and see the final
            // field values.
            mDiskCacheStarting = false;
            mDiskCacheLock.notifyAll();
        }
    }

    public void clearMemoryCache()
    {
        if (mMemoryCache != null) {
            // Each evicted entry passes through entryRemoved, so the bitmaps move into the
            // reusable set rather than simply being dropped.
            mMemoryCache.evictAll();
        }
    }

    /**
     * Returns a pooled bitmap whose allocation can hold the image described by options, or null.
     * Stale entries met during the scan are pruned.
     */
    protected Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
        Bitmap bitmap = null;

        // The emptiness check happens before taking the lock, so a concurrent add at that moment
        // can be missed. The method just returns null then.
        if (mReusableBitmaps != null && !mReusableBitmaps.isEmpty()) {
            // Iterating a Collections.synchronizedSet requires holding its monitor, and this also
            // blocks entryRemoved from adding during the scan.
            synchronized (mReusableBitmaps) {
                final Iterator<SoftReference<Bitmap>> iterator = mReusableBitmaps.iterator();
                Bitmap item;

                while (iterator.hasNext()) {
                    // A soft reference may already be cleared by the garbage collector, which
                    // yields null here.
                    item = iterator.next().get();

                    if (null != item && item.isMutable() && item.getConfig() != null) {
                        // Check to see it the item can be used for inBitmap
                        if (canUseForInBitmap(item, options)) {
                            bitmap = item;
                            // Removing the match before returning ensures that only one caller
                            // receives this bitmap.
                            iterator.remove();
                            break;
                        }
                    } else {
                        // Remove from reusable set so it can be garbage collected
                        iterator.remove();
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * @param candidate - Bitmap to check
     * @param targetOptions - Options that have the out* value populated
     * @return true if <code>candidate</code> can be used for inBitmap re-use with <code>targetOptions</code>
     */
    private static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options targetOptions) {
        // Writes back into the caller's options, turning a sample size of 0 or less into 1. This
        // also avoids dividing by zero below.
        if (targetOptions.inSampleSize <= 0) {
            targetOptions.inSampleSize = 1;
        }
        // Return true if the size of the Bitmap pixels uses is less than or equal to the pixel
        // capacity of the re-usable bitmap.
        int width = targetOptions.outWidth / targetOptions.inSampleSize;
        int height = targetOptions.outHeight / targetOptions.inSampleSize;
        int byteCount = width * height * getBytesPerPixel(candidate.getConfig());

        int pixel = getBytesPerPixel(candidate.getConfig());

        // Compares against the full allocation, not the current byte count, because a reused
        // bitmap may have been reconfigured smaller than its buffer.
        boolean result = byteCount <= candidate.getAllocationByteCount();
        if (result)
            Trace.d(Trace.Tag.COMMON, "bitmap marked for reuse (" + candidate.getAllocationByteCount() + " bytes [" + candidate.getByteCount() + "," + (candidate.getRowBytes() * candidate.getHeight()) + "]" + ") fit new bitmap (" + byteCount + " bytes)" + " size : " + targetOptions.inSampleSize + ", w : " + width + ", h : " + height + ", pix : " + pixel);
        return result;
    }


    /**
     * A helper function to return the byte usage per pixel of a bitmap based on its configuration.
     */
    private static int getBytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565) {
            return 2;
        } else if (config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        // Any config not listed above, including null, is counted as 1 byte per pixel.
        return 1;
    }

    /**
     * Empties the memory cache, then deletes and reopens both disk caches, leaving it usable but
     * empty.
     */
    public void clearCache()
    {
        clearMemoryCache();

        synchronized (mDiskCacheLock) {

            // If either disk cache is missing or closed, the method returns here: the disk
            // contents stay and no reinitialization runs.
            if (mDiskCache == null || mDiskCache.isClosed())
            {
                return;
            }

            if (mDiskCacheBMP == null || mDiskCacheBMP.isClosed())
            {
                return;
            }

            try {
                // If deleting the first cache throws, the second delete is skipped. The fields are
                // still nulled and reinitialized below.
                mDiskCache.delete();
                mDiskCacheBMP.delete();
            } catch (IOException e) {
                Trace.e(Trace.Tag.COMMON, "clearCache() - " + e.getMessage());
            }

            mDiskCache = null;
            mDiskCacheBMP = null;
            // Set before initDiskCache so the flag is true while reopening. initDiskCache takes
            // the same lock again, which Java allows for a thread that already holds it, and
            // clears the flag.
            mDiskCacheStarting = true;
            initDiskCache();
        }
    }

    /**
     * Writes pending journal state of both caches to disk. Nothing happens when the metadata cache
     * is null, even if the bitmap cache exists.
     */
    public void flushCache()
    {
        synchronized (mDiskCacheLock) {
            if (mDiskCache != null)
            {
                try {
                    mDiskCache.flush();
                    if (mDiskCacheBMP != null) {
                        mDiskCacheBMP.flush();
                    }
                } catch (IOException e) {
                    Trace.e(Trace.Tag.COMMON,"flush() - " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes whichever caches are open and nulls them. An IOException while closing the metadata
     * cache skips closing the bitmap cache in that call.
     */
    public void closeCache()
    {
        synchronized (mDiskCacheLock) {
            if (mDiskCache != null || mDiskCacheBMP != null)
            {
                try {
                    if (mDiskCache != null && !mDiskCache.isClosed())
                    {
                        mDiskCache.close();
                        mDiskCache = null;
                    }

                    if (mDiskCacheBMP != null && !mDiskCacheBMP.isClosed())
                    {
                        mDiskCacheBMP.close();
                        mDiskCacheBMP = null;
                    }
                } catch (IOException e) {
                    Trace.e(Trace.Tag.COMMON,"close() - " + e.getMessage());
                }
            }
        }
    }

    /**
     * Drops one path from memory and from both disk caches. The disk removal only happens when
     * both disk caches exist.
     */
    public void remove(String filePath)
    {
        Trace.d(Trace.Tag.COMMON, "===>remove : " + filePath);
        if (mMemoryCache != null)
        {
            RecycleBitmapDrawable recycleBitmapDrawable = mMemoryCache.get(filePath);
            if (recycleBitmapDrawable != null)
            {
                // Removing through LruCache fires entryRemoved, so the bitmap joins the reusable
                // set.
                mMemoryCache.remove(filePath);
                Trace.d(Trace.Tag.COMMON, "===>remove removed from memcache: " + filePath);
                Trace.i(Trace.Tag.COMMON, "sdk version " + Build.VERSION.SDK_INT);
            }
        }

        synchronized (mDiskCacheLock) {
            if (mDiskCache != null && mDiskCacheBMP != null)
            {
                // Disk keys are the decimal hashCode of the path, as in all disk methods here, so
                // two paths with equal hash codes share one disk entry.
                String diskCacheKey = String.valueOf(filePath.hashCode());
                try {
                    mDiskCache.remove(diskCacheKey);

                    Trace.d(Trace.Tag.COMMON, "===>remove removed from diskcache: " + filePath);
                } catch (IOException e) {
                    Trace.e(Trace.Tag.COMMON, "remove() - " + e.getMessage());
                }

                // A separate try block, so a failure removing the metadata entry does not stop the
                // bitmap entry from being removed.
                try {
                    mDiskCacheBMP.remove(diskCacheKey);

                    Trace.d(Trace.Tag.COMMON, "===>remove removed from diskBMPcache: " + filePath);
                } catch (IOException e) {
                    Trace.e(Trace.Tag.COMMON, "remove() - " + e.getMessage());
                }
            }
        }
    }

    /**
     * Adds a bitmap to both memory and disk cache.
     */
    public void addBitmapToCache(String path, RecycleBitmapDrawable BitmapDrawable, boolean longPress, boolean isSecondActivity) {

        if (BitmapDrawable != null)
            Trace.d(Trace.Tag.COMMON, "MMH==> addBitmapToCache, directory : " + mDiskCacheDir + ", path : " + path + ", smallImage : " + longPress + ", duration : " + BitmapDrawable.getDuration() + ", width : " + BitmapDrawable.getIntrinsicWidth() + ", height : " + BitmapDrawable.getIntrinsicHeight());
        if (path == null || BitmapDrawable == null)
            return;

        if (BitmapDrawable != null && (BitmapDrawable.isErrorImage() || BitmapDrawable.isNoneImage()))
            return;

        // Add to memory cache
        addBitmapToMemoryCache(path, BitmapDrawable);

        boolean writeSuccess = false;
        // Also add to disk cache
        synchronized (mDiskCacheLock) {
            if (mDiskCache != null && mDiskCacheBMP != null) {
                String diskCacheKey = String.valueOf(path.hashCode());

                OutputStream out = null;
                DiskLruCache.Editor infoEditor = null;
                try {
                    DiskLruCache.Snapshot snapshot = mDiskCache.get(diskCacheKey);
                    // Existing entries are left untouched. In that case writeSuccess stays false,
                    // so the bitmap cache is not written either.
                    if (snapshot == null) {
                        // Returns null when the entry is already being edited. writeSuccess then
                        // stays false and the method returns after this block.
                        final DiskLruCache.Editor editor = mDiskCache.edit(diskCacheKey);
                        if (editor != null) {
                            infoEditor = editor;
                            out = editor.newOutputStream(0);
                            ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                                    out);
                            // Java serialization of the whole drawable, read back by the
                            // class-restricted ObjectInputStream in
                            // getBitmapDrawableFromDiskCache.
                            objectOutputStream.writeObject(BitmapDrawable);
                            objectOutputStream.flush();
                            objectOutputStream.close();
                            editor.commit();
                            // Cleared right after commit, so a later exception does not abort an
                            // entry that was already committed.
                            infoEditor = null;
                            out.close();

                            writeSuccess = true;
                        }
                    } else {
                        snapshot.getInputStream(0).close();
                    }
                } catch (final Exception e) {
                    Trace.e(Trace.Tag.COMMON, "addBitmapToCache() - " + e.getMessage());
                    if (infoEditor != null) {
                        try {
                            infoEditor.abort();
                        } catch (IOException ignored) {
                        }
                    }
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Returns early so no bitmap is written without its metadata. The final log line
                // is skipped on this path.
                if (writeSuccess == false)
                    return;

                out = null;
                DiskLruCache.Editor bmpEditor = null;

                try {
                    DiskLruCache.Snapshot snapshot = mDiskCacheBMP.get(diskCacheKey);
                    if (snapshot == null) {
                        final DiskLruCache.Editor editor = mDiskCacheBMP.edit(diskCacheKey);
                        if (editor != null) {
                            bmpEditor = editor;
                            out = editor.newOutputStream(0);

                            // Small images are stored at JPEG quality 90, all others at 80.
                            int quality = 80;
                            if (mImageSize == ImageLoader.ImageSize.SMALL) {
                                quality = 90;
                            }

                            // The JPEG stores only pixels. The metadata for this key lives in the
                            // other cache, and reads need both.
                            BitmapDrawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, quality, out);
                            editor.commit();
                            bmpEditor = null;
                            out.close();
                            Trace.d(Trace.Tag.COMMON, "MMH==> addBitmapToCache, added...");
                        }
                    } else {
                        snapshot.getInputStream(0).close();
                    }
                } catch (final Exception e) {
                    Trace.e(Trace.Tag.COMMON, "addBitmapToCache() - " + e.getMessage());
                    if (bmpEditor != null) {
                        try {
                            bmpEditor.abort();
                        } catch (IOException ignored) {
                        }
                    }
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        Trace.d(Trace.Tag.COMMON, "MMH==> addBitmapToCache, end");
    }

    public void addBitmapToMemoryCache(String path, RecycleBitmapDrawable BitmapDrawable) {
        Trace.d(Trace.Tag.COMMON, "MMH==> addBitmapToMemoryCache, directory : " + mDiskCacheDir + ", path : " + path);
        if (path == null || BitmapDrawable == null) {
            return;
        }

        // Add to memory cache
        if (mMemoryCache != null && getBitmapDrawableFromMemoryCache(path) == null)
        {
            Trace.d(Trace.Tag.COMMON, "addBitmapToMemoryCache : " + path + " added" );
            BitmapDrawable.setCached(true);
            mMemoryCache.put(path, BitmapDrawable);
        }
        else
            Trace.d(Trace.Tag.COMMON, "addBitmapToMemoryCache : " + path + " skipped" );
        return;
    }

    public RecycleBitmapDrawable getBitmapDrawableFromMemoryCache(String path) {
        Trace.d(Trace.Tag.COMMON, "getBitmapDrawableFromMemoryCache : " + path );

        RecycleBitmapDrawable BitmapDrawable = null;
        if (mMemoryCache != null && path != null) {
            BitmapDrawable = mMemoryCache.get(path);
        }
        return BitmapDrawable;
    }

    /**
     * Rebuilds a drawable from the metadata cache plus the JPEG cache. It returns null when the
     * entry is missing, and it removes the entry when only the metadata can be read.
     */
    public RecycleBitmapDrawable getBitmapDrawableFromDiskCache(String path) {
        if (path == null)
            return null;

        String diskCacheKey = String.valueOf(path.hashCode());
        Bitmap bitmap = null;
        RecycleBitmapDrawable result = null;
        RecycleBitmapDrawable tempDrawable = null;

        // Wait for mDiskCache to finish initializing
        synchronized (mDiskCacheLock) {
            // Waits until initDiskCache has run. Interrupts are swallowed and the loop simply
            // waits again.
            while (mDiskCacheStarting) {
                try {
                    mDiskCacheLock.wait();
                } catch (InterruptedException e) {
                }
            }

            if (mDiskCache != null && mDiskCacheBMP != null) {
                InputStream inputStream = null;
                try {
                    DiskLruCache.Snapshot snapshot = mDiskCache.get(diskCacheKey);
                    if (snapshot != null) {
                        inputStream = snapshot.getInputStream(0);
                        if (inputStream != null) {
                            // The folder may be shared storage, so only the class that
                            // addBitmapToCache writes is read back.
                            ObjectInputStream objectInputStream  = new ObjectInputStream(
                                    inputStream) {
                                // Refuses every class except RecycleBitmapDrawable. The resulting
                                // InvalidClassException is an IOException, so the outer catch
                                // leaves tempDrawable null.
                                @Override
                                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                                    if (!RecycleBitmapDrawable.class.getName().equals(desc.getName()))
                                        throw new InvalidClassException(desc.getName(), "not a cache entry");
                                    return super.resolveClass(desc);
                                }
                            };
                            try {
                                tempDrawable = (RecycleBitmapDrawable) objectInputStream
                                        .readObject();
                            } catch (ClassNotFoundException e) {
                                Trace.e(Trace.Tag.COMMON, "MMH==> getBitmapDrawableFromDiskCache Error! " + e.getMessage());
                                e.printStackTrace();
                            }
                            // The finally below closes the same underlying stream again, and the
                            // variable is then reused for the bitmap read.
                            objectInputStream.close();
                        }
                    }
                } catch (final IOException e) {
                    Trace.e(Trace.Tag.COMMON, "getBitmapDrawableFromDiskCache() - " + e.getMessage());
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    DiskLruCache.Snapshot snapshot = mDiskCacheBMP.get(diskCacheKey);
                    if (snapshot != null) {
                        inputStream = snapshot.getInputStream(0);
                        // The JPEG is decoded only when the metadata was read. So a missing
                        // metadata entry returns null even if a bitmap exists.
                        if (inputStream != null && tempDrawable != null) {

                            // The cast requires the snapshot stream to be a FileInputStream, so
                            // its descriptor can be passed to the decoder.
                            FileDescriptor fd = ((FileInputStream) inputStream).getFD();
                            // Passes this cache along with 4000x4000 as the size arguments. The
                            // decode result may be null, which leaves result null.
                            bitmap = ImageLoader.GetBitmapFromDescriptor(fd, 4000, 4000, this);

                            if (bitmap != null)
                            {
                                // The decoded bitmap gets a fixed density of 160. The fields below
                                // are then copied from the deserialized drawable, whose own bitmap
                                // is not used.
                                bitmap.setDensity(160);
                                result = new RecycleBitmapDrawable(bitmap);
                                result.setBitrate(tempDrawable.getBitrate());
                                result.setDate(tempDrawable.getDate());
                                result.setDuration(tempDrawable.getDuration());
                                result.setResolution(tempDrawable.getResolution());
                                result.setSize(tempDrawable.getSize());
                                result.setLatitude(tempDrawable.getLatitude());
                                result.setLongitude(tempDrawable.getLongitude());
                                result.setOrientation(tempDrawable.getOrientation());
                                result.setVideoCodec(tempDrawable.getVideoCodec());
                                result.setAudioCodec(tempDrawable.getAudioCodec());
                                result.setAudioChannel(tempDrawable.getAudioChannel());
                                result.setStitch(tempDrawable.getStitch());
                                result.setNoneImage(tempDrawable.isNoneImage());
                                result.setErrorImage(tempDrawable.isErrorImage());
                                result.setNoneImageType(tempDrawable.getNoneImageType());
                            }
                        }
                    }
                } catch (final IOException e) {
                    Trace.e(Trace.Tag.COMMON, "getBitmapDrawableFromDiskCache() - " + e.getMessage());
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Cases follow from the decode order: nothing found returns null, both halves return the
        // rebuilt drawable, and metadata without a decodable bitmap falls to the final branch.
        if (bitmap == null && tempDrawable == null) {
            Trace.d(Trace.Tag.COMMON, "getBitmapDrawableFromDiskCache not found in cache, path : " + path );
            return null;
        }
        else if (bitmap != null && tempDrawable != null)
        {
            Trace.d(Trace.Tag.COMMON, "getBitmapDrawableFromDiskCache dir: " + mDiskCacheDir + ", width : " + result.getIntrinsicWidth() + ", height : " + result.getIntrinsicHeight() + ", path : " + path );

            return result;
        }
        else
        {
            // Only one half of the entry is usable, so drop both
            remove(path);
            if (bitmap == null)
                Trace.e(Trace.Tag.COMMON, "getBitmapDrawableFromDiskCache bitmap null!! path : " + path );
            else
                Trace.e(Trace.Tag.COMMON, "getBitmapDrawableFromDiskCache drawable null!! path : " + path );

            return null;
        }
    }

    /**
     * Reports true only when both disk caches hold the path's key. It returns false when either
     * cache is missing or either lookup throws.
     */
    public boolean hasSnapshotInDiskCache(String path)
    {
        Trace.d(Trace.Tag.COMMON, "hasSnapshotInDiskCache : " + path );
        boolean result = false;
        // Computed before taking the lock, so a null path throws here rather than returning false.
        String diskCacheKey = String.valueOf(path.hashCode());

        // Wait for mDiskCache to finish initializing
        synchronized (mDiskCacheLock) {
            // Same wait as getBitmapDrawableFromDiskCache, so a call made before initDiskCache
            // blocks instead of reporting a miss.
            while (mDiskCacheStarting) {
                try {
                    mDiskCacheLock.wait();
                } catch (InterruptedException e) {
                }
            }

            if (mDiskCache != null && mDiskCacheBMP != null)
            {
                try {
                    DiskLruCache.Snapshot snapshot = mDiskCache.get(diskCacheKey);
                    if (snapshot != null)
                    {
                        result = true;
                        // Closing each snapshot releases the file streams that get opened.
                        snapshot.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    DiskLruCache.Snapshot snapshot = mDiskCacheBMP.get(diskCacheKey);
                    if (snapshot != null)
                    {
                        snapshot.close();
                    }
                    else
                    {
                        // A missing JPEG overrides a found metadata entry, so a half-written entry
                        // counts as absent.
                        result = false;
                    }

                } catch (IOException e) {
                    result = false;
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
