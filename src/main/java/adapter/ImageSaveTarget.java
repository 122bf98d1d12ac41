package adapter;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows a downloaded icon and writes it to the adapter's temp directory under the app's appIcon.
 * Later binds then find the file and skip this download.
 */
public class ImageSaveTarget extends SimpleTarget {
    public final MoreAppsAdapter.MoreAppViewHolder holder;
    public final int position;
    public final MoreAppsAdapter adapter;

    public ImageSaveTarget(MoreAppsAdapter adapter, MoreAppsAdapter.MoreAppViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onResourceReady(Object resource, Transition glideAnimation) {

        // Show the loaded icon and save it as a local file
        Bitmap bitmap = (Bitmap) resource;
        holder.appImage.setImageBitmap(bitmap);
        File imagefile = new File(adapter.imageCache.getTempDirectory(), adapter.apps.get(position).appIcon);
        // PNG is lossless, so Bitmap.compress ignores this quality value.
        int quality = 10;
        try {
            // Deleting and recreating the file means it starts empty before the bitmap is written.
            if (imagefile.exists()) {
                imagefile.delete();
            }
            if (!imagefile.exists()) {
                imagefile.createNewFile();
            }

            // The stream is closed even when compressing or writing fails.
            try (FileOutputStream fos = new FileOutputStream(imagefile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
            }
        } catch (Exception e) {
            // Write failures are only printed. The icon is already on screen because it was set
            // first.
            e.printStackTrace();
        }
    }
}
