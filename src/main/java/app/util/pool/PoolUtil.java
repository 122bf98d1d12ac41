/*
 * Static helpers for the pooling and caching code: hex encoding of digest bytes, hash combining,
 * main-thread checks, bitmap size arithmetic, null-aware equality and small collection builders.
 * Only bytesToHex uses shared state, the TEMP_HEX_CHARS buffer, and it locks that buffer while
 * writing.
 */
package app.util.pool;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import com.bumptech.glide.load.model.Model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public final class PoolUtil {

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    /**
     * Scratch buffer reused by bytesToHex; its length of 64 fixes the length of every returned
     * string.
     */
    public static final char[] TEMP_HEX_CHARS = new char[64];

    // Integer.MIN_VALUE is accepted as a valid dimension as well.
    public static boolean areDimensionsValid(int width, int height) {
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }

    public static String bytesToHex(byte[] bytes) {
        // The lock keeps concurrent callers from overwriting each other's characters before the
        // String copy is made. Each byte becomes two chars, high nibble first: 0xA5 gives 'a' then
        // '5'.
        synchronized (TEMP_HEX_CHARS) {
            char[] chars = TEMP_HEX_CHARS;
            for (int j = 0; j < bytes.length; j++) {
                int v = bytes[j] & 0xFF;
                chars[j * 2] = HEX_DIGITS[v >>> 4];
                chars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
            }
            return new String(chars);
        }
    }

    public static int combineHash(Object o, int result) {
        // Folds one more value into a running hash, with null counted as 0: combineHash(null, 527)
        // is 527 * 31 = 16337.
        return result * 31 + (o == null ? 0 : o.hashCode());
    }

    public static int hashFloat(float value) {
        // Adds the same 527 as hashInt; floatToIntBits(0f) is 0, so hashFloat(0f) is 527.
        return Float.floatToIntBits(value) + 527;
    }

    public static boolean isNotMainThread() {
        return !isOnMainThread();

    }

    public static void assertMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int getBitmapSize(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: "
                    + bitmap + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] "
                    + bitmap.getConfig());
        }
        // On KitKat and later the allocation size is tried first; a NullPointerException from it
        // falls through to height times row bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return bitmap.getAllocationByteCount();
            } catch (NullPointerException e) {
                // Fall back to the row based size below.
            }
        }
        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Returns the in memory size of the given {@link Bitmap} in bytes.
     *
     * @param width The width of the Bitmap.
     * @param height The height of the Bitmap.
     * @param config The {@link Bitmap.Config} used to create the {@link Bitmap}.
     */
    public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
        // Example: 100 x 50 with RGB_565 gives 5000 * 2 = 10000 bytes; a null config is sized as
        // ARGB_8888 at 4 bytes per pixel.
        int result = width * height;
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        switch(config) {
            case ALPHA_8:
                result *= 1;
                break;
            case RGB_565:
            case ARGB_4444:
                result *= 2;
                break;
            case RGBA_F16:
                result *= 8;
                break;
            case ARGB_8888:
            default:
                result *= 4;
                break;
        }
        return result;
    }

    public static int hashInt(int value) {
        return 527 + value;
    }

    public static boolean equalsOrBothNull(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        if (a == null) {
            return b == null;
        } else if (a instanceof Model) {
            return ((Model) a).isEquivalentTo(b);
        }

        return a.equals(b);
    }

    public static <T> Queue<T> createQueue(int size) {
        // The size is only an initial capacity, not a limit, and ArrayDeque refuses null elements.
        return new ArrayDeque<>(size);
    }

    public static <T> List<T> nonNullCopy(Collection<T> collection) {
        // Presized to the whole input; order is kept and null entries are dropped.
        List<T> result = new ArrayList<>(collection.size());
        for (T t : collection) {
            if (t != null) {
                result.add(t);
            }
        }
        return result;
    }

}
