/*
 * Shows other apps as cards, each with a name and a rounded icon, and caches the icons as files in
 * a temp directory. On bind, it looks for an icon file named by the item's appIcon. If the file is
 * missing, the icon is fetched as a bitmap and ImageSaveTarget shows and saves it, so later binds
 * find the file. A tap goes through RateUsClickListener, and each card takes the width and height
 * given to the constructor.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import app.model.match.MoreAppItem;
import app.support.report.ErrorReporter;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists apps with cached icons. Each icon file is named by appIcon inside
 * imageCache.getTempDirectory().
 */
public class MoreAppsAdapter extends RecyclerView.Adapter {
    /**
     * RateUsClickListener writes the last opened link here.
     */
    public String url;
    public int imageWidth;
    public int imageHeight;
    public ArrayList<MoreAppItem> apps;
    /**
     * This flag matters only when an icon file already exists. True loads that file; false loads
     * the remote URL again.
     */
    public Boolean useLocalCache = false;
    public ErrorReporter imageCache;


    public MoreAppsAdapter(Context context, ArrayList<MoreAppItem> _apps, Boolean useLocalCache, int width, int height) {
        this.apps = _apps;
        // Its getTempDirectory() gives the folder that holds the icon files. ImageSaveTarget
        // writes into the same folder.
        this.imageCache = new ErrorReporter(context);
        this.useLocalCache = useLocalCache;
        this.imageWidth = width;
        this.imageHeight = height;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.singel_raw_more_app, parent, false);
        // The inflated params are replaced so each row fills the list's width and wraps its
        // height. Padding is 5 on every side but the bottom.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.setPadding(5, 5, 5, 0);
        return new MoreAppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        MoreAppViewHolder holder = (MoreAppViewHolder) viewHolder;

        MoreAppItem item = this.apps.get(position);
        Context context = holder.itemView.getContext();

        holder.appName.setText(item.appName);
        holder.appName.setSelected(true);
        holder.appName.requestFocus();

        File iconFile = new File(imageCache.getTempDirectory(), apps.get(position).appIcon);
        if (iconFile.exists()) {

            // With a cached file present, both branches apply the same rounded-corner transform
            // and differ only in the source.
            if (useLocalCache) {
                Glide.with(context).load(iconFile).apply(new RequestOptions().bitmapTransform(new RoundedCorners(350))).into(holder.appImage);
            } else {
                Glide.with(context).load(Constant.moreAppIcon + apps.get(position).appIcon).apply(new RequestOptions().bitmapTransform(new RoundedCorners(350))).into(holder.appImage);
            }

        } else {
            // Not cached yet: load as bitmap and let the target save it
            Glide.with(context).asBitmap().load(Constant.moreAppIcon + apps.get(position).appIcon).apply(new RequestOptions().bitmapTransform(new RoundedCorners(350))).into(new ImageSaveTarget(this, holder, position));
        }


        holder.itemView.setOnClickListener(new RateUsClickListener(this, context, position));

        ViewGroup.LayoutParams cardLayoutParams = holder.cardView.getLayoutParams();
        // Each bind sets the card to the width and height passed to the constructor.
        cardLayoutParams.width = imageWidth;
        cardLayoutParams.height = imageHeight;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return this.apps != null ? this.apps.size() : 0;
    }

    public static class MoreAppViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView appImage;
        public TextView appName;
        public CardView cardView;

        public MoreAppViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.appImage = (ImageView) view.findViewById(R.id.iv_app_image);
            this.appName = (TextView) view.findViewById(R.id.tv_app_name);
            this.cardView = (CardView) view.findViewById(R.id.cv_more_app);
        }
    }





}
