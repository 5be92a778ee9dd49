/*
 * Shows one workshop's details and lets the user register for it. Once views are bound, AfterViews
 * fills the text fields and loads three HTML sections through InitWebData. It then styles the
 * register button from the registration flag and builds tag lists for targeted roles and
 * attachments. Tapping an attachment tag hands its URL to OnTagClick, which opens it with a view
 * intent. The register button sends a Retrofit call; on success it sets the flag on the shared
 * workshops object and restyles the button, so later taps are answered locally.
 */
package com.norvaro.subjects.modules.Workshops;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.WorkshopsController;
import com.norvaro.subjects.model.PostBaseModel;
import com.norvaro.subjects.model.TrainingAttachments;
import com.norvaro.subjects.model.Workshops;
import com.norvaro.subjects.modules.base.BaseFragment;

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

@EFragment(R.layout.fragment_workshops_details)
public class WorkshopsDetailsFragment extends BaseFragment implements OnTagClick {

    /**
     * Workshop to display. When null, every view keeps its layout default and the register button
     * does nothing.
     */
    @FragmentArg
    Workshops workshops;

    @ViewById(R.id.title)
    protected TextView title;

    @ViewById(R.id.type)
    protected TextView type;

    @ViewById(R.id.from_date)
    protected TextView from_date;

    @ViewById(R.id.to_date)
    protected TextView to_date;

    @ViewById(R.id.location)
    protected TextView location;

    @ViewById(R.id.desc_webview)
    protected WebView desc_webview;

    @ViewById(R.id.steps_webview)
    protected WebView steps_webview;

    @ViewById(R.id.objectives_webview)
    protected WebView objectives_webview;

    @ViewById(R.id.edt_files)
    protected TagsEditText edt_files;

    @ViewById(R.id.edt_targeted)
    protected TagsEditText edt_targeted;

    @ViewById(R.id.register_btn)
    protected Button register_btn;

    /**
     * Held in a field so the asynchronous callbacks can dismiss the dialog that register_btn
     * showed.
     */
    ProgressDialog pDialog;

    @AfterViews
    protected void AfterViews() {

        if (workshops != null) {
            type.setText(workshops.getWorkshopTypeName());
            location.setText(workshops.getLocation());
            title.setText(workshops.getTitle());

            // Both dates go through the same GetDateString pattern and flag, so start and end are
            // formatted alike.
            String from_date_text = Constants.GetDateString(workshops.getStartDate(),"YYYY/MM/DD",true);
            from_date.setText(from_date_text);

            String to_date_text = Constants.GetDateString(workshops.getEndDate(),"YYYY/MM/DD",true);
            to_date.setText(to_date_text);

            InitWebData(desc_webview,workshops.getWorkshopContent());
            InitWebData(objectives_webview,workshops.getGoals());
            InitWebData(steps_webview,workshops.getSteps());

            // The button's text, drawable and colour follow isUserRegistered. The registered
            // branch uses the st3 pair, which the success callback also applies, so both paths
            // look identical.
            if (!workshops.isUserRegistered()) {
                register_btn.setText("تسجيل");
                register_btn.setBackgroundResource(R.drawable.workshops_btn_bg_st1);
                register_btn.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st1));
            } else {
                register_btn.setText("تم التسجيل");
                register_btn.setBackgroundResource(R.drawable.workshops_btn_bg_st3);
                register_btn.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st3));
            }


            // Roles are copied into an array sized to the list. A null or empty list leaves the
            // targeted field unchanged.
            if (workshops.getAssignedRoleId() != null && !workshops.getAssignedRoleId().isEmpty()) {
                String[] stringArray =
                        workshops.getAssignedRoleId().toArray(new String[workshops.getAssignedRoleId().size()]);

                edt_targeted.setTags( stringArray);
            }

            // Names and URLs are built as two parallel newline-joined strings, so that splitting
            // both gives arrays where index i refers to the same file. For example, files A (path
            // p1) and B (no path) give "A\nB" and "p1\nnotLink".
            String attachments_name = "";
            String attachments_url = "";
            if (workshops.getWorkshopAttachments() != null && !workshops.getWorkshopAttachments().isEmpty()) {
                for (TrainingAttachments trainingAttachments : workshops.getWorkshopAttachments()) {
                    // An empty name string marks the first attachment, which is stored without a
                    // leading separator.
                    if (TextUtils.isEmpty(attachments_name)) {
                        attachments_name = trainingAttachments.getFileName();
                        // A missing path becomes the placeholder notLink, which keeps one URL slot
                        // per file and the two arrays aligned.
                        if (trainingAttachments.getFilePath() != null)
                            attachments_url = trainingAttachments.getFilePath();
                        else
                            attachments_url = "notLink";
                    } else {
                        attachments_name += "\n" + trainingAttachments.getFileName();
                        attachments_url += "\n" + (trainingAttachments.getFilePath() != null ? trainingAttachments.getFilePath() : "notLink");
                    }
                }
                // Passing this as the listener routes each tag tap, with the URL at the same
                // index, to OnTagClick.
                edt_files.setTags(attachments_name.split("\n"), attachments_url.split("\n"), this);

            } else {
                // With no attachments, fixed text is shown in place of tags.
                edt_files.setText("لا يوجد ملفات");
            }
        }

    }

    /**
     * Wraps an HTML fragment in a right-to-left page that uses a font from the app's assets and
     * sets a transparent WebView background. It then loads the page with no base URL. Called once
     * per section from AfterViews.
     */
    protected void InitWebData(WebView webview, String Data) {
        WebSettings webSettings;
        webSettings = webview.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setBackgroundColor(Color.TRANSPARENT);

        // The body background and text colour are fixed here; the post details screen uses the
        // same wrapper with a white background.
        String htmlHead = "<html dir=\"rtl\"><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/HelveticaNeueW23-Reg.ttf\")}body {font-family: MyFont;font-size: small;}</style></head><body style=\";margin:0 12px;background:#F4F4F4;color:#757575\">\n";
        String htmlTail = "</body></html>";

        String html = htmlHead + Data + htmlTail;
        String mimeType = "text/html";
        String encoding = "UTF-8";
        // The same null value is passed as both the base URL and the history URL.
        String historyUrl = null;
        webview.loadDataWithBaseURL(historyUrl, html, mimeType, encoding, historyUrl);
    }


    /**
     * An empty URL only shows a toast. Otherwise the text from the last dot is taken as the
     * extension. A case-insensitive ".pdf" gets an explicit PDF MIME type; any other URL gets a
     * plain ACTION_VIEW on its URI.
     */
    @Override
    public void OnTagClick(String URL) {
        if (TextUtils.isEmpty(URL)) {
            MainApplication.Toast("لا يوجد رابط للملف");
        } else {
            try {
                // A URL with no dot, such as the notLink placeholder, makes lastIndexOf return -1.
                // substring then throws, and the catch shows the same toast as an empty URL.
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
                // If no app can handle the intent, startActivity throws, and the catch below
                // reports it.
                getContext().startActivity(intent);
            } catch (Exception ex) {
                MainApplication.Toast("لا يوجد رابط للملف");
            }
        }
    }

    /**
     * If the user is already registered, it only shows a toast and sends no request.
     */
    @Click(R.id.register_btn)
    protected void register_btn() {
        if(workshops != null) {
            
            if (workshops.isUserRegistered()) {
                MainApplication.Toast("تم التسجيل مسبقا", 3);
            } else {
                // The dialog cannot be cancelled, so it blocks further taps until a callback
                // dismisses it and prevents duplicate requests.
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage("يرجى الانتظار ");
                pDialog.setCancelable(false);
                pDialog.setIndeterminate(false);
                pDialog.show();

                WorkshopsController apiService = RetrofitHelper.getRetrofit().create(WorkshopsController.class);
                // The request pairs the logged-in user id from the stored preferences with this
                // workshop's id.
                Call<PostBaseModel> call = apiService.Register(MainApplication.sMyPrefs.UserLoginID().get(), workshops.getWorkshopId());
                call.enqueue(new Callback<PostBaseModel>() {
                    @Override
                    public void onResponse(Call<PostBaseModel> call, Response<PostBaseModel> response) {
                        if (pDialog != null)
                            pDialog.dismiss();

                        // Retrofit gives a null body for unsuccessful HTTP responses; these get a
                        // generic error toast.
                        if (response.body() == null) {
                            MainApplication.Toast("حدث خطأ");
                        } else if (response.body().getResponse() != null) {
                            // On a false status, the server's message is shown only if it is
                            // non-empty; otherwise nothing is shown.
                            if (!response.body().getResponse().getStatus()) {
                                if (!TextUtils.isEmpty(response.body().getResponse().getMessage()))
                                    MainApplication.Toast(response.body().getResponse().getMessage());
                            } else {
                                MainApplication.Toast("تم التسجيل بنجاح", 2);

                                // The flag is set before the view check, so the model records the
                                // registration even when the views are gone.
                                workshops.setUserRegistered(true);
                                // The views are released once the screen has gone, so there is nothing to update.
                                if (register_btn == null)
                                    return;

                                register_btn.setText("تم التسجيل");
                                register_btn.setBackgroundResource(R.drawable.workshops_btn_bg_st3);
                                register_btn.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st3));
                            }
                        } else {
                            MainApplication.Toast("حدث خطأ");
                        }
                    }

                    // Reached on network or conversion failures. It dismisses the dialog, logs the
                    // message and shows the generic error.
                    @Override
                    public void onFailure(Call<PostBaseModel> call, Throwable t) {
                        if (pDialog != null)
                            pDialog.dismiss();
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        MainApplication.Toast("حدث خطأ");
                    }
                });
            }
        }
    }
}
