/*
 * Displays one News item passed in as an extra: its title, its main image with a spinner while it
 * loads, its formatted publish date and its HTML body rendered in a WebView, plus a share button
 * in the toolbar. AfterViews sizes the status-bar spacer and the image area, then calls SetData
 * only when the extra is present; otherwise it just shows the progress layout. The share button is
 * always made visible, but toolbar_menu does nothing when there is no news item.
 */
package com.norvaro.subjects.modules.News;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.norvaro.subjects.modules.base.BaseActivity;

import me.grantland.widget.AutofitTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_news_details)
public class NewsDetailsActivity extends BaseActivity {


    @Extra
    protected News news;

    @ViewById(R.id.status_bar)
    protected View status_bar;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.toolbar_menu)
    protected ImageView toolbar_menu;

    @ViewById(R.id.news_image)
    protected FrameLayout news_image;

    @ViewById(R.id.image)
    protected ImageView image;

    @ViewById(R.id.image_root)
    protected FrameLayout image_root;

    @ViewById(R.id.progress)
    protected ProgressBar progress;

    @ViewById(R.id.title)
    protected TextView title;

    @ViewById(R.id.txt_date)
    protected AutofitTextView txt_date;

    @ViewById(R.id.progress_layout)
    protected LinearLayout progress_layout;

    @ViewById(R.id.detailes)
    protected WebView detailes;

    @AfterViews
    protected void AfterViews() {
        // Makes the spacer view exactly as tall as the status bar height reported by BaseActivity.
        status_bar.getLayoutParams().height = getStatusBarHeight();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // setSoftInputMode replaces the previous mode, so only this combined value takes effect:
        // keyboard hidden, plus pan.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        toolbar_title.setText("تفاصيل الخبر");

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                image_root.getLayoutParams();
        // The image area's height is 70% of the screen width stored in preferences, truncated to
        // int; a stored width of 1080 gives a 756 px area.
        params.height = (int) (MainApplication.sMyPrefs.Screenwidth().get() * 0.70);
        image_root.setLayoutParams(params);

        // Without the news extra nothing is loaded here, and the progress layout stays visible.
        if (news != null) {
            SetData();
        } else {
            progress_layout.setVisibility(View.VISIBLE);


            progress_layout.setVisibility(View.VISIBLE);
        }


        toolbar_menu.setVisibility(View.VISIBLE);
        toolbar_menu.setImageResource(R.drawable.ic_share);

    }

    private void SetData() {
        title.setText(news.getNewsTitle());
        String imagepath = MainApplication.GetImagePath(news.getMainImage());
        // Each of the three end states (failed, complete, cancelled) hides the spinner that
        // onLoadingStarted shows.
        MainApplication.mImageLoader.displayImage(imagepath, image, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                progress.setVisibility(View.GONE);
            }
        });
        String Date = Constants.GetDateString(news.getPublishDate(), "YYYY/MM/DD", true);
        txt_date.setText(Date);

        WebSettings settings = detailes.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        detailes.setWebChromeClient(new WebChromeClient());
        detailes.setBackgroundColor(Color.TRANSPARENT);

        // Wraps the body in a right-to-left page that declares a font loaded from the app's assets
        // and applies it to body text, with a white background and 12px side margins.
        String htmlHead = "<html dir=\"rtl\"><head>" +
                "<style type=\"text/css\">@font-face {" +
                "font-family: MyFont;src: url(\"file:///android_asset/fonts/bbc-nassim-regular.otf\")}" +
                "body {font-family: MyFont;font-size: medium;}" +
                "</style></head><body style=\";margin:0 12px;background:#ffffff;color:#575757\">\n";
        String htmlTail = "</body></html>";
        // The news HTML is inserted unchanged between head and tail; a null base URL makes the
        // WebView default to about:blank.
        detailes.loadDataWithBaseURL(null, htmlHead + news.getNewsDetail() + htmlTail, "text/html", "UTF-8", null);
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    @Click(R.id.toolbar_menu)
    protected void toolbar_menu() {
        // The shared text is a portal link built from the news id, with the news title as subject;
        // the chooser lets the user pick the target app.
        if (news != null) {
            String url = "https://portal.example/News/Detail/" + news.getNewsId();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            share.putExtra(Intent.EXTRA_SUBJECT, news.getNewsTitle());
            share.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(share, "مشاركة الرابط !"));
        }
    }
}
