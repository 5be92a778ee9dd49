/*
 * One row of the news list, showing the image, title, brief, publish date and a loading spinner
 * for a News item. bindViews sizes the image frame from the screen width saved in preferences,
 * renders the brief as HTML, formats the date and starts an asynchronous image load whose listener
 * toggles the spinner. Tapping the row opens NewsDetailsActivity with the item from the latest
 * binding.
 */
package com.norvaro.subjects.modules.Home;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norvaro.subjects.R;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.News;
import com.norvaro.subjects.modules.News.NewsDetailsActivity_;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * The view fields are filled in by EducationNewsListRow_, and the row handles its own taps.
 */
@EView
public class EducationNewsListRow extends LinearLayout implements
        ViewBinder<Object>, View.OnClickListener {

    /**************************************
     * UI Component
     **************************************/

    @ViewById(R.id.sdvImage)
    protected FrameLayout sdvImage;

    @ViewById(R.id.image)
    protected ImageView image;
    @ViewById(R.id.progress)
    protected ProgressBar progress;

    @ViewById(R.id.news_title)
    protected TextView news_title;
    @ViewById(R.id.news_brief)
    protected TextView news_brief;

    @ViewById(R.id.news_date)
    protected TextView news_date;
    /**************************************
     * Variables
     **************************************/

    Context context;

    /**
     * Item from the latest bindViews call, passed on to the details screen by onClick.
     */
    News news;


    /**************************************
     * Initialization
     **************************************/

    public EducationNewsListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();
    }

    public EducationNewsListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        // Taps anywhere on the row go to onClick.
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object obj, int position) {

        // Any object that is not a News throws ClassCastException; a null item leaves the row
        // unchanged.
        news = (News) obj;


        if (news != null) {

            ViewGroup.LayoutParams params = sdvImage.getLayoutParams();
            // The frame is a fixed share of the screen width: a saved width of 1080 gives 1080 /
            // 3.5 = 308 after truncation, and the height is 308 * 0.73 = 224.
            params.width = (int) (MainApplication.sMyPrefs.Screenwidth().get() / 3.5);
            params.height = (int) (params.width * 0.73);
            sdvImage.setLayoutParams(params);

            news_title.setText(news.getNewsTitle());

            // A null detail becomes an empty string, and any HTML markup in it is shown as styled
            // text.
            news_brief.setText(Html.fromHtml(news.getNewsDetail() == null ? "" : news.getNewsDetail()));

            // The publish date is formatted by Constants.GetDateString with the pattern
            // "YYYY/MM/DD".
            String Date = Constants.GetDateString(news.getPublishDate(), "YYYY/MM/DD", true);
            news_date.setText(Date);
            // The stored image name is turned into a loadable path by MainApplication.GetImagePath
            // before the load starts.
            String imagepath = MainApplication.GetImagePath(news.getMainImage());

            // The spinner is shown when loading starts and hidden on failure, completion or
            // cancellation, so it does not stay up after any of these three endings.
            MainApplication.mImageLoader.displayImage(imagepath, image, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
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
    }

    /**************************************
     * Actions
     **************************************/

    @Override
    public void onClick(View view) {

        // Opens the details screen with the bound item as its extra.
        NewsDetailsActivity_.intent(getContext()).news(news).start();

    }
}
