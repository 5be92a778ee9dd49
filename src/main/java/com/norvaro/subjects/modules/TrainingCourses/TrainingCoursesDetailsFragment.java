/*
 * Fills the details tab from a TrainingCourses passed as a fragment argument: text fields, two
 * HTML blocks, tag lists and a status-coloured register button. The attachment and recording-link
 * tags carry each file's link, which OnTagClick opens with another app. The register button sends
 * a request only for status 0. A successful answer sets the course's status to 3 and redraws the
 * button through ShowStatus, the same method AfterViews uses.
 */
package com.norvaro.subjects.modules.TrainingCourses;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.TrainingCoursesController;
import com.norvaro.subjects.model.PostBaseModel;
import com.norvaro.subjects.model.TrainingAttachments;
import com.norvaro.subjects.model.TrainingCourses;
import com.norvaro.subjects.modules.base.BaseFragment;

import java.util.List;

import mabbas007.tagsedittext.TagsEditText;
import mabbas007.tagsedittext.utils.OnTagClick;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Details tab of a training course: dates, description, targeted groups, files and recording
 * links as tags that open their links, and the register button. Its _ class is checked in.
 */
@EFragment(R.layout.fragment_training_courses_details)
public class TrainingCoursesDetailsFragment extends BaseFragment implements OnTagClick {

    /**
     * Set by the fragment builder; when it is null, AfterViews leaves every view as the layout has
     * it and the register button does nothing.
     */
    @FragmentArg
    TrainingCourses trainingCourses;

    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.trainer_name)
    protected TextView trainer_name;
    @ViewById(R.id.type)
    protected TextView type;
    @ViewById(R.id.from_date)
    protected TextView from_date;
    @ViewById(R.id.to_date)
    protected TextView to_date;
    @ViewById(R.id.registration_from_date)
    protected TextView registration_from_date;
    @ViewById(R.id.registration_to_date)
    protected TextView registration_to_date;
    @ViewById(R.id.desc_webview)
    protected WebView desc_webview;
    @ViewById(R.id.objectives_webview)
    protected WebView objectives_webview;
    @ViewById(R.id.edt_targeted)
    protected TagsEditText edt_targeted;
    @ViewById(R.id.edt_files)
    protected TagsEditText edt_files;
    @ViewById(R.id.edt_recording_links)
    protected TagsEditText edt_recording_links;
    @ViewById(R.id.register_btn)
    protected Button register_btn;
    @ViewById(R.id.layout_files)
    protected LinearLayout layout_files;
    @ViewById(R.id.layout_recording_links)
    protected LinearLayout layout_recording_links;

    /**
     * Created anew for each registration request and dismissed in both callbacks.
     */
    ProgressDialog pDialog;

    @AfterViews
    protected void AfterViews() {
        if (trainingCourses != null) {
            title.setText(trainingCourses.getCourseName());
            trainer_name.setText("المدرب : " + trainingCourses.getTrainerName());
            type.setText("النوع : " + trainingCourses.getCourseTypeName());
            // All four dates go through the same Constants.GetDateString call with the same
            // pattern and flag.
            from_date.setText(Constants.GetDateString(trainingCourses.getStartDate(), "YYYY/MM/DD", true));
            to_date.setText(Constants.GetDateString(trainingCourses.getEndDate(), "YYYY/MM/DD", true));
            registration_from_date.setText(Constants.GetDateString(trainingCourses.getRegistrationStartDate(), "YYYY/MM/DD", true));
            registration_to_date.setText(Constants.GetDateString(trainingCourses.getRegistrationEndDate(), "YYYY/MM/DD", true));
            InitWebData(desc_webview, trainingCourses.getCourseDescription());
            InitWebData(objectives_webview, trainingCourses.getObjectives());

            // Targeted groups are set without link values or a click callback, unlike the two
            // lists below.
            if (trainingCourses.getTargetedGroups() != null && !trainingCourses.getTargetedGroups().isEmpty())
                edt_targeted.setTags(trainingCourses.getTargetedGroups().toArray(new String[0]));
            // Files and recording links share InitLinks; each section hides itself when its list
            // is null or empty.
            InitLinks(edt_files, layout_files, trainingCourses.getCourseAttachments());
            InitLinks(edt_recording_links, layout_recording_links, trainingCourses.getRecordingLinks());
            ShowStatus();
        }
    }

    /**
     * Each attachment becomes a tag whose id is its link ("notLink" when it has none); the section
     * is hidden when there is nothing to show.
     */
    private void InitLinks(TagsEditText tags, LinearLayout layout, List<TrainingAttachments> attachments) {
        if (attachments == null || attachments.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[attachments.size()];
        String[] urls = new String[attachments.size()];
        for (int i = 0; i < attachments.size(); i++) {
            names[i] = attachments.get(i).getFileName();
            // Example: an attachment with no path gets "notLink", which neither ends in ".pdf" nor
            // contains "://", so tapping it shows the no-link toast in OnTagClick.
            urls[i] = attachments.get(i).getFilePath() != null ? attachments.get(i).getFilePath() : "notLink";
        }
        // names and urls are parallel arrays, so the tag at index i opens urls[i].
        tags.setTags(names, urls, this);
    }

    /**
     * The same four looks as the course rows: registered, refused, awaiting approval, register.
     */
    private void ShowStatus() {
        // Statuses 1, 2 and 3 each get their own look; any other value, 0 included, falls to the
        // register look.
        int status = trainingCourses.getRegistrationStatus();
        if (status == 1) {
            register_btn.setText("تم التسجيل");
            register_btn.setBackgroundResource(R.drawable.workshops_btn_bg_st3);
            register_btn.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st3));
        } else if (status == 2) {
            register_btn.setText("تم رفض التسجيل");
            register_btn.setBackgroundResource(R.drawable.workshops_btn_bg_st4);
            register_btn.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st4));
        } else if (status == 3) {
            register_btn.setText("بانتظار الموافقة");
            register_btn.setBackgroundResource(R.drawable.workshops_btn_bg_st2);
            register_btn.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st2));
        } else {
            register_btn.setText("تسجيل");
            register_btn.setBackgroundResource(R.drawable.workshops_btn_bg_st1);
            register_btn.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st1));
        }
    }

    /**
     * Wraps the stored HTML fragment in a right-to-left page with the app's asset font, small text
     * and grey colours; the WebView itself is made transparent.
     */
    protected void InitWebData(WebView webview, String Data) {
        WebSettings settings = webview.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setBackgroundColor(Color.TRANSPARENT);
        String htmlHead = "<html dir=\"rtl\"><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/HelveticaNeueW23-Reg.ttf\")}body {font-family: MyFont;font-size: small;}</style></head><body style=\";margin:0 12px;background:#F4F4F4;color:#757575\">\n";
        // The page is loaded as UTF-8, matching the default encoding set above, so non-ASCII text
        // in the description keeps its characters.
        webview.loadDataWithBaseURL(null, htmlHead + Data + "</body></html>", "text/html", "UTF-8", null);
    }

    @Override
    public void OnTagClick(String URL) {
        try {
            Intent intent;
            // The suffix test ignores case after toLowerCase: "a.PDF" and "a.pdf" both open with
            // the application/pdf type set explicitly.
            if (URL.toLowerCase().endsWith(".pdf")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(Uri.parse(URL), "application/pdf");
            } else if (URL.contains("://")) {
                // Any other value with a scheme, such as a web address, opens with whatever app
                // handles its Uri.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
            } else {
                // Text without "://", the "notLink" marker among them, has no link to open.
                MainApplication.Toast("لا يوجد رابط للملف");
                return;
            }
            // A missing viewer app makes this throw, and that ends in the same toast through the
            // catch below.
            getContext().startActivity(intent);
        } catch (Exception e) {
            MainApplication.Toast("لا يوجد رابط للملف");
        }
    }

    @Click(R.id.register_btn)
    protected void register_btn() {
        if (trainingCourses == null)
            return;
        // Only a course the user has not registered for (0) sends Register.
        if (trainingCourses.getRegistrationStatus() != 0) {
            // Any non-zero status is turned away without a request.
            MainApplication.Toast("تم التسجيل مسبقا", 3);
            return;
        }
        // The dialog blocks further taps, so the same course cannot be sent twice while a request
        // is open.
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("يرجى الانتظار ");
        pDialog.setCancelable(false);
        pDialog.show();
        TrainingCoursesController apiService = RetrofitHelper.getRetrofit().create(TrainingCoursesController.class);
        // Sends the login id from the saved preferences with the course id.
        apiService.Register(MainApplication.sMyPrefs.UserLoginID().get(), trainingCourses.getCourseId()).enqueue(new Callback<PostBaseModel>() {
            @Override
            public void onResponse(Call<PostBaseModel> call, Response<PostBaseModel> response) {
                pDialog.dismiss();
                // A missing body or status gets a general error toast, a false status shows the
                // server's message when it has one, and only a true status changes the course.
                if (response.body() == null || response.body().getResponse() == null) {
                    MainApplication.Toast("حدث خطأ");
                } else if (!response.body().getResponse().getStatus()) {
                    if (!TextUtils.isEmpty(response.body().getResponse().getMessage()))
                        MainApplication.Toast(response.body().getResponse().getMessage());
                } else {
                    MainApplication.Toast("تم التسجيل بنجاح", 2);
                    // Status 3 makes the button show awaiting approval, and the next tap is
                    // refused locally without sending Register again.
                    trainingCourses.setRegistrationStatus(3);
                    // The button may be null by the time the answer arrives, so ShowStatus runs
                    // only while it exists.
                    if (register_btn != null)
                        ShowStatus();
                }
            }

            @Override
            public void onFailure(Call<PostBaseModel> call, Throwable t) {
                // A network failure leaves the status unchanged, so the user can tap again.
                pDialog.dismiss();
                Log.d("TAG", "onFailure : " + t.getMessage());
                MainApplication.Toast("حدث خطأ");
            }
        });
    }
}
