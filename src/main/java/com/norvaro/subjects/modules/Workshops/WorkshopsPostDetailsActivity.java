/*
 * Shows one workshop post passed as an intent extra: its author, date, subject, HTML content and
 * attachment tags. AfterViews sizes the status bar spacer, sets the title and calls initData only
 * when the post is present. Attachment taps reach OnTagClick, which opens the URL with a view
 * intent as the workshop details fragment does.
 */
package com.norvaro.subjects.modules.Workshops;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.TrainingAttachments;
import com.norvaro.subjects.model.WorkshopsPosts;
import com.norvaro.subjects.modules.base.BaseActivity;

import mabbas007.tagsedittext.TagsEditText;
import mabbas007.tagsedittext.utils.OnTagClick;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_workshops_post_detailes)
public class WorkshopsPostDetailsActivity extends BaseActivity implements OnTagClick {

    @Extra
    WorkshopsPosts workshopsPosts;

    @ViewById(R.id.status_bar)
    protected View status_bar;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.user_name)
    protected TextView user_name;

    @ViewById(R.id.post_attachment_count)
    protected TextView post_attachment_count;

    @ViewById(R.id.post_time)
    protected TextView post_time;

    @ViewById(R.id.subject)
    protected TextView subject;

    @ViewById(R.id.edt_files)
    protected TagsEditText edt_files;

    @ViewById(R.id.detailes)
    protected WebView detailes;

    @AfterViews
    protected void AfterViews() {
        // Gives the spacer view the status bar's height as returned by getStatusBarHeight.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("تفاصيل المشاركة");

        if(workshopsPosts != null){
            initData();
        }
    }

    private void initData(){
        user_name.setText(workshopsPosts.getCreatedByName());

        String Date = Constants.GetDateString(workshopsPosts.getPostDate(),"YYYY/MM/DD HH:mm",true);
        post_time.setText(Date);

        // Html.fromHtml turns markup in the subject into styled text instead of literal tags.
        subject.setText(Html.fromHtml(workshopsPosts.getPostSubject()));

        InitWebData(detailes,workshopsPosts.getPostContent());

        // Builds the same parallel name and URL strings as the details fragment. With no
        // attachments there is no else branch, so edt_files keeps its layout default.
        String attachments_name = "";
        String attachments_url = "";
        if(workshopsPosts.getAttachments() != null && !workshopsPosts.getAttachments().isEmpty()) {
            for(TrainingAttachments trainingAttachments : workshopsPosts.getAttachments()){
                if(TextUtils.isEmpty(attachments_name)) {
                    attachments_name = trainingAttachments.getFileName();
                    if(trainingAttachments.getFilePath() != null)
                        attachments_url = trainingAttachments.getFilePath();
                    else
                        attachments_url = "notLink";
                }
                else{
                    attachments_name += "\n"+trainingAttachments.getFileName();
                    attachments_url += "\n"+ (trainingAttachments.getFilePath() != null ? trainingAttachments.getFilePath() : "notLink");
                }
            }
            edt_files.setTags(attachments_name.split("\n"),attachments_url.split("\n"),this);

        }
    }

    /**
     * Same page wrapper as the workshop details fragment, but with JavaScript turned off and a
     * white body background.
     */
    protected void InitWebData(WebView webview, String Data){
        WebSettings webSettings;
        webSettings = webview.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setBackgroundColor(Color.TRANSPARENT);

        String htmlHead = "<html dir=\"rtl\"><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/HelveticaNeueW23-Reg.ttf\")}body {font-family: MyFont;font-size: small;}</style></head><body style=\";margin:0 12px;background:#ffffff;color:#757575\">\n";
        String htmlTail = "</body></html>";

        String html = htmlHead + Data + htmlTail;
        String mimeType = "text/html";
        String encoding = "UTF-8";
        String historyUrl = null;
        webview.loadDataWithBaseURL(historyUrl, html, mimeType, encoding, historyUrl);
    }



    @Override
    public void OnTagClick(String URL) {
        if (TextUtils.isEmpty(URL)) {
            MainApplication.Toast("لا يوجد رابط للملف");
        } else {
            try {
                // With no dot in the URL, substring throws and the catch shows the same toast as
                // an empty URL. The catch also covers the case where no app can open the intent.
                String extention = URL.substring(URL.lastIndexOf("."));
                Intent intent = null;
                if (".pdf".equalsIgnoreCase(extention)) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setDataAndType(Uri.parse(URL), "application/pdf");
                } else {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(URL));
                }
                startActivity(intent);
            } catch (Exception ex) {
                MainApplication.Toast("لا يوجد رابط للملف");
            }
        }
    }

    /**
     * The toolbar back button behaves like the system back action.
     */
    @Click(R.id.toolbar_back)
    protected void toolbar_back(){
        super.onBackPressed();
    }
}
