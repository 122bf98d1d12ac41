/*
 * Robolectric tests of the news detail screen, opened with the same extras a news row puts. The
 * tests check the title in the action bar and header, the publish date's shape, and that the HTML
 * story is shown as plain text. They also check that leaving and returning while loading still
 * shows the story, that an unknown id shows the no-data panel, and that retry after offline loads
 * the story.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Activity.NewsDetailActivity;
import com.belnebex.Match.Live.score.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    /** The extras a news row puts. */
    private ActivityController<NewsDetailActivity> opened(String id) {
        // The banner URL swaps "/news/" for "/img/news/" in the news detail base and appends id
        // plus ".jpg", so id 201 ends in "/img/news/201.jpg".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("Imageid", id)
                .putExtra("ImageUrl", Constant.newsDetail.replace("/news/", "/img/news/") + id + ".jpg")
                .putExtra("Title", "Whitmore passed fit for the series decider");
        // Returned before any lifecycle step, so a test can drive create and resume itself.
        return Robolectric.buildActivity(NewsDetailActivity.class, intent);
    }

    private NewsDetailActivity open(String id) {
        return opened(id).setup().get();
    }

    @Test
    public void showsBannerTitleDateAndTheHtmlStory() {
        NewsDetailActivity news = open("201");
        TextView story = news.findViewById(R.id.tv_story);
        ImageView banner = news.findViewById(R.id.ivBannerImage);
        Screens.waitUntil(() -> story.length() > 0 && banner.getDrawable() != null);
        assertEquals("Whitmore passed fit for the series decider", news.getSupportActionBar().getTitle());
        assertEquals("Whitmore passed fit for the series decider", ((TextView) news.findViewById(R.id.tvTitle)).getText().toString());
        // The date must have a two-digit day, three-letter month, four-digit year and hh:mm time.
        assertTrue(((TextView) news.findViewById(R.id.tvPublishDate)).getText().toString().matches("\\d\\d \\w{3} \\d{4}, \\d\\d:\\d\\d"));
        assertTrue(story.getText().toString().startsWith("Jack Whitmore has recovered from a side strain"));
        // Tags are rendered rather than shown raw, so no "<p>" remains in the text.
        assertFalse(story.getText().toString().contains("<p>"));
    }

    @Test
    public void leavingWhileTheStoryLoadsAndComingBackShowsIt() {
        ActivityController<NewsDetailActivity> screen = opened("201");
        NewsDetailActivity news = Screens.leaveAndReturnWhileLoading(screen, screen::setup);
        TextView story = news.findViewById(R.id.tv_story);
        Screens.waitUntil(() -> story.length() > 0);
    }

    @Test
    public void anUnknownIdShowsNoDataAndRetryAfterOfflineReloads() {
        NewsDetailActivity unknown = open("999");
        Screens.waitUntil(() -> unknown.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        // With no story for this id, the main content stays hidden while the no-data panel shows.
        assertEquals(View.GONE, unknown.findViewById(R.id.ll_main).getVisibility());

        Screens.setOnline(false);
        NewsDetailActivity news = open("202");
        assertEquals(View.VISIBLE, news.findViewById(R.id.ll_no_internet).getVisibility());
        Screens.setOnline(true);
        news.findViewById(R.id.btn_retry_internet).performClick();
        assertEquals(View.GONE, news.findViewById(R.id.ll_no_internet).getVisibility());
        TextView title = news.findViewById(R.id.tvTitle);
        Screens.waitUntil(() -> title.length() > 0);
        // The title comes from the loaded story, since only id 202 changed from the other test.
        assertEquals("Mehra's quick start sets the tone", title.getText().toString());
    }
}
