/*
 * Binds news items into home grid cells and uses the same NewsId -1 test in both binding and
 * tapping, so a cell's look and its destination always match. Images come through the shared image
 * loader with a listener that shows the progress bar while a load runs. The listener hides the bar
 * again when the load completes, fails or is cancelled. Because cells are recycled, the more-cell
 * branch undoes state that an earlier news binding may have left on the same view.
 */
package com.norvaro.subjects.modules.Home;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norvaro.subjects.R;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.News;
import com.norvaro.subjects.modules.News.NewsDetailsActivity_;
import com.norvaro.subjects.modules.News.NewsListActivity_;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * Cell of the home news grid. A news cell shows its image and title and opens its details; the
 * placeholder whose NewsId is -1 is the "more" cell and opens the general news list.
 */
@EView
public class NewsGridRow extends LinearLayout implements
        ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.image)
    protected ImageView image;
    @ViewById(R.id.progress)
    protected ProgressBar progress;
    @ViewById(R.id.more_text)
    protected TextView more_text;
    @ViewById(R.id.news_title)
    protected TextView news_title;

    /**
     * Item from the last bind; onClick uses it to choose the destination.
     */
    News news;

    public NewsGridRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object obj, int position) {
        news = (News) obj;
        if (news == null)
            return;

        if (news.getNewsId() == -1) {
            // A recycled cell may still have a load running for an earlier news item; cancelling
            // it and clearing the drawable keeps a late download from landing on the more cell.
            MainApplication.mImageLoader.cancelDisplayTask(image);
            image.setImageDrawable(null);
            // A cancelled load may have left the progress bar visible, so it is hidden here.
            progress.setVisibility(GONE);
            more_text.setVisibility(VISIBLE);
            news_title.setText(R.string.all_news);
            return;
        }

        // Hides the more text that a recycled more cell may have left visible.
        more_text.setVisibility(GONE);
        news_title.setText(news.getNewsTitle());
        // Handing the loader the same ImageView lets it replace any load still pending for this
        // view with the new one.
        MainApplication.mImageLoader.displayImage(MainApplication.GetImagePath(news.getMainImage()), image,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The listener callbacks only toggle the progress bar; the loader itself
                        // sets the bitmap.
                        progress.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        progress.setVisibility(GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        progress.setVisibility(GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        progress.setVisibility(GONE);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (news == null)
            return;
        // The more cell passes false for isEducationalNews; any other item opens its own details
        // screen.
        if (news.getNewsId() == -1)
            NewsListActivity_.intent(getContext()).isEducationalNews(false).start();
        else
            NewsDetailsActivity_.intent(getContext()).news(news).start();
    }
}
