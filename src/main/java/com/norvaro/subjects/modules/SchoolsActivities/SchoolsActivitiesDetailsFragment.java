/*
 * Fills a details page for one school activity passed as a fragment argument. It shows the
 * labelled type and category, unit name, title, formatted start and end dates, two HTML sections
 * in web views, and the attachments as clickable tags. Each tag carries its file URL, and tapping
 * a tag calls back into OnTagClick. OnTagClick opens the URL in an external viewer, asking for a
 * PDF viewer when the URL ends in .pdf. Nothing is filled when the argument is null.
 */
package com.norvaro.subjects.modules.SchoolsActivities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.SchoolsActivities;
import com.norvaro.subjects.model.TrainingAttachments;
import com.norvaro.subjects.modules.base.BaseFragment;

import mabbas007.tagsedittext.TagsEditText;
import mabbas007.tagsedittext.utils.OnTagClick;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_schools_activities_details)
public class SchoolsActivitiesDetailsFragment extends BaseFragment implements OnTagClick{
    @ViewById(R.id.category)
    protected TextView category;
    @ViewById(R.id.from_date)
    protected TextView from_date;
    @ViewById(R.id.to_date)
    protected TextView to_date;
    @ViewById(R.id.desc_webview)
    protected WebView desc_webview;
    @ViewById(R.id.objectives_webview)
    protected WebView objectives_webview;
    @ViewById(R.id.type)
    protected TextView type;
    @ViewById(R.id.brief)
    protected TextView brief;
    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.edt_files)
    protected TagsEditText edt_files;

    @ViewById(R.id.card_view_link)
    protected CardView card_view_link;
    @FragmentArg
    SchoolsActivities schoolsActivities;

    @AfterViews
    protected void AfterViews() {
        if (schoolsActivities != null) {
            type.setText("النوع :" + schoolsActivities.getActivityTypeName());
            category.setText("التصنيف :" + schoolsActivities.getActivityCategoryName());
            brief.setText(schoolsActivities.getUnitName());
            title.setText(schoolsActivities.getActivityTitle());
            // Dates go through the shared Constants formatter with the given pattern before
            // display.
            String from_date_text = Constants.GetDateString(schoolsActivities.getStartDate(), "YYYY/MM/DD", true);
            from_date.setText(from_date_text);
            String to_date_text = Constants.GetDateString(schoolsActivities.getEndDate(), "YYYY/MM/DD", true);
            to_date.setText(to_date_text);
            InitWebData(desc_webview, schoolsActivities.getActivityDescription());
            InitWebData(objectives_webview, schoolsActivities.getObjectives());

            // Names and URLs are gathered into two newline-joined strings that are split again for
            // setTags, so each name is paired with the URL at the same position.
            String attachments_name = "";
            String attachments_url = "";
            if (schoolsActivities.getActivityAttachments() != null && !schoolsActivities.getActivityAttachments().isEmpty()) {
                for (TrainingAttachments trainingAttachments : schoolsActivities.getActivityAttachments()) {
                    if (TextUtils.isEmpty(attachments_name)) {
                        attachments_name = trainingAttachments.getFileName();
                        // A missing path is stored as the placeholder "notLink" so the URL string
                        // still holds an entry for that file; tapping such a tag ends in the
                        // no-link toast, because the placeholder has no dot.
                        if (trainingAttachments.getFilePath() != null)
                            attachments_url = trainingAttachments.getFilePath();
                        else
                            attachments_url = "notLink";

                    } else {
                        // Example: (a.pdf, path p1) followed by (b.doc, no path) gives the names
                        // "a.pdf\nb.doc" and the URLs "p1\nnotLink".
                        attachments_name = attachments_name + "\n" + trainingAttachments.getFileName();
                        attachments_url = attachments_url + "\n" + (trainingAttachments.getFilePath() != null ? trainingAttachments.getFilePath() : "notLink");
                    }
                }
                edt_files.setTags(attachments_name.split("\n"), attachments_url.split("\n"), SchoolsActivitiesDetailsFragment.this);
            } else {
                // With no attachments, a plain text message replaces the tags.
                edt_files.setText("لا يوجد ملفات");
            }
        }
    }


    /**
     * Wraps an HTML fragment in a right-to-left page that loads a bundled font from assets and
     * sets a grey background and text colour, then renders it with no base URL.
     */
    protected void InitWebData(WebView webview, String Data) {
        WebSettings settings = webview.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient());
        // Transparent so only the page's own body background is drawn.
        webview.setBackgroundColor(Color.TRANSPARENT);
        String htmlHead = "<html dir=\"rtl\"><head>"
                + "<style type=\"text/css\">"
                + "@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/HelveticaNeueW23-Reg.ttf\")}"
                + "body {font-family: MyFont;font-size: small;}"
                + "</style></head>"
                + "<body style=\";margin:0 12px;background:#F4F4F4;color:#757575\">\n";


        String htmlTail = "</body></html>";
        String myHtmlString = htmlHead + Data + htmlTail;
        webview.loadDataWithBaseURL(null, myHtmlString, "text/html", "UTF-8", null);
    }


    @Override
    public void OnTagClick(String URL) {
        // An empty URL means the tag had no address at all.
        if (TextUtils.isEmpty(URL)) {
            MainApplication.Toast("لا يوجد رابط للملف");
        } else {
            try {
                // The extension runs from the last dot and is compared ignoring case, so
                // "report.PDF" takes the PDF branch. A URL with no dot makes substring throw, and
                // the catch turns that into the same no-link toast.
                String extention = URL.substring(URL.lastIndexOf("."));
                Intent intent;
                if (".pdf".equalsIgnoreCase(extention)) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // PDF links get an explicit MIME type so the system offers apps that handle
                    // PDFs.
                    intent.setDataAndType(Uri.parse(URL), "application/pdf");
                } else {
                    // Other files are opened by URI alone, leaving the system to choose a handler.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                }
                getContext().startActivity(intent);

            } catch (Exception e) {
                // Also covers the case where no installed app accepts the intent, since
                // startActivity throws then.
                MainApplication.Toast("لا يوجد رابط للملف");
            }
        }
    }
}
