/*
 * Shows news items in a RecyclerView with three row kinds chosen per entry: a news card, a loading
 * row for a null entry, and a native ad row for entries whose itemType is 2. getItemViewType picks
 * the kind, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills
 * the row from the same list entry. The list passed to the constructor is read on every call, so
 * changes to it must be followed by the adapter's notify calls. Tapping a news card opens
 * NewsDetailActivity.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Activity.NewsDetailActivity;
import com.belnebex.Match.Live.score.R;

import java.util.ArrayList;

import app.model.match.NewsData;
import app.util.UrlBuilder;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the owner of Glide requests and as the context that starts the detail screen.
     */
    public Activity activity;
    public ArrayList<NewsData> items = new ArrayList<>();

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView date, title, desc;
        public LinearLayout mainLayout;

        public NewsViewHolder(View view) {
            super(view);

            icon = (ImageView) view.findViewById(R.id.ivIcon);
            date = (TextView) view.findViewById(R.id.tvDate);
            title = (TextView) view.findViewById(R.id.tvTitle);
            desc = (TextView) view.findViewById(R.id.tvDesc);
            mainLayout = (LinearLayout) view.findViewById(R.id.lout_main);
        }
    }


    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view
                    .findViewById(R.id.progressBar1);
        }
    }

    // 0: news item, 1: loading row (null entry), 2: native ad
    @Override
    public int getItemViewType(int position) {
        // The null check comes first so itemType is never read on a null entry; an entry with
        // itemType 2 gives 2, and any other itemType gives 0.
        return items.get(position) == null ? 1 : items.get(position).itemType == 2 ? 2 : 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View view = UrlBuilder.inflate(viewGroup, R.layout.list_item_news, viewGroup, false);
            return new NewsViewHolder(view);
        }  else if (viewType == 2) {
            View view = View.inflate(viewGroup.getContext(), R.layout.flicker_native_adview, null);
            return new AdViewHolder(view);
        } else if (viewType == 1) {
            View view = UrlBuilder.inflate(viewGroup, R.layout.progress_item, viewGroup, false);
            return new ProgressViewHolder(view);
        }

        // Reached only for a type other than 0, 1 or 2, which getItemViewType never returns.
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");

    }

    public NewsAdapter(Activity activity, ArrayList<NewsData> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 0:
                try {
                    NewsViewHolder newsHolder = (NewsViewHolder) holder;

                    newsHolder.date.setText(items.get(position).date);
                    // Appending an empty string turns a null title into the text "null" instead of
                    // passing null.
                    newsHolder.title.setText(items.get(position).title + "");
                    // The same concatenation makes a null image URL the string "null";
                    // DiskCacheStrategy.ALL keeps both the source and the resized image in Glide's
                    // disk cache.
                    com.bumptech.glide.Glide.with(this.activity).load(items.get(position).imageUrl + "").diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(newsHolder.icon);

                    // The listener keeps the bind-time position and reads the entry only when
                    // tapped, so that index must still hold the same entry.
                    newsHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, NewsDetailActivity.class);
                            // The UrlBuilder calls are given the intent, the news id with the key
                            // "Imageid" and the image URL with the key "ImageUrl"; the title is
                            // appended to their result, which becomes the "Title" extra.
                            intent.putExtra("Title", "" + UrlBuilder.put(UrlBuilder.put(UrlBuilder.start(""), items.get(position).newsId, intent, "Imageid", ""), items.get(position).imageUrl, intent, "ImageUrl", "").append(items.get(position).title).toString());
                            activity.startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    // A failure while binding is only logged, leaving the row with whatever had
                    // been set before it.
                    e.printStackTrace();
                }
                break;

            case 1: {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

            }
            break;

            case 2: {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                AdViewHolder.bind();
            }
            break;

        }
    }
}
