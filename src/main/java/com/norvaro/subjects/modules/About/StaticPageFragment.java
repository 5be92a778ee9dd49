/*
 * Fetches one About page chosen by the Type argument and renders it as right-to-left HTML in a
 * WebView. GetAboutUS picks the request. Every outcome ends in InitData, which hides the progress
 * overlay and loads the text between a fixed head and tail: content, an empty body, a failure or
 * an unknown Type. The guides page differs because it receives a list, which is turned into HTML
 * links before rendering.
 */
package com.norvaro.subjects.modules.About;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.AboutController;
import com.norvaro.subjects.model.AboutBaseModel;
import com.norvaro.subjects.model.Guide;
import com.norvaro.subjects.model.GuideBaseModel;
import com.norvaro.subjects.modules.base.BaseFragment;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_static_page)
public class StaticPageFragment extends BaseFragment {

  public static final String INTRO = "INTRO";
  public static final String STUDENT_EVAL = "STUDENT_EVAL";
  public static final String RULES = "RULES";
  public static final String PROGRAMS = "PROGRAMS";
  public static final String GUIDES = "GUIDES";

  @ViewById(R.id.webView)
  protected WebView webView;
  /**
   * Set by the pager adapter to one of the five constants. Matching is case-insensitive, and any
   * other value or null shows the no-data message without making a request.
   */
  @FragmentArg
  String Type;
  @ViewById(R.id.progres_view)
  protected FrameLayout progres_view;

  @AfterViews
  protected void AfterViews() {
    GetAboutUS();
  }

  private void GetAboutUS() {
    // Only InitData hides this overlay again, so every branch below ends by calling it.
    progres_view.setVisibility(View.VISIBLE);
    AboutController apiService =
        RetrofitHelper.getRetrofit().create(AboutController.class);
    Callback<AboutBaseModel> callback = new Callback<AboutBaseModel>() {
      @Override
      public void onResponse(Call<AboutBaseModel> call, Response<AboutBaseModel> response) {
        // Retrofit leaves the body null for a non-2xx reply, so that case also shows the no-data
        // message.
        if (response.body() == null) {
          InitData("لا يوجد بيانات لعرضها");
        } else {
          // A false status with a non-empty message is toasted, but the body's content is still
          // rendered below.
          if (response.body().getResponse() != null && !response.body().getResponse().getStatus()
              && !TextUtils.isEmpty(response.body().getResponse().getMessage())) {
            MainApplication.Toast(response.body().getResponse().getMessage());
          }
          String Data = response.body().getContent();
          if (!TextUtils.isEmpty(Data)) {
            InitData(Data);
          } else {
            InitData("لا يوجد بيانات لعرضها");
          }
        }
      }

      // Network and parse errors land here and show the no-data message.
      @Override
      public void onFailure(Call<AboutBaseModel> call, Throwable t) {
        Log.d("TAG", "onFailure : " + t.getMessage());
        InitData("لا يوجد بيانات لعرضها");
      }
    };
    if (INTRO.equalsIgnoreCase(Type)) {
      apiService.GetIntroContent().enqueue(callback);
    } else if (STUDENT_EVAL.equalsIgnoreCase(Type)) {
      apiService.GetStudentEval().enqueue(callback);
    } else if (RULES.equalsIgnoreCase(Type)) {
      apiService.GetAboutRules().enqueue(callback);
    } else if (PROGRAMS.equalsIgnoreCase(Type)) {
      apiService.GetPrograms().enqueue(callback);
    } else if (GUIDES.equalsIgnoreCase(Type)) {
      Callback<GuideBaseModel> guidecallback = new Callback<GuideBaseModel>() {
        @Override
        public void onResponse(Call<GuideBaseModel> call, Response<GuideBaseModel> response) {
          if (response.body() == null) {
            InitData("لا يوجد بيانات لعرضها");
          } else {
            // Each URL and name is HTML-encoded, and null becomes "". Two guides therefore give
            // two lines of the form <a href="url">name</a><br/>, joined in one string.
            List<Guide> Data = response.body().getContent();
            String content = "";
            if (Data.size() > 0) {
              for (Guide guide : Data) {
                String guideUrl = guide.getGuideUrl();
                String guideName = guide.getGuideName();
                content += "<a href=\"" + TextUtils.htmlEncode(guideUrl == null ? "" : guideUrl) + "\">"
                    + TextUtils.htmlEncode(guideName == null ? "" : guideName) + "</a><br/>";
              }
              InitData(content);
            } else if (!TextUtils.isEmpty(content)) {
              InitData(content);
            } else {
              InitData("لا يوجد بيانات لعرضها");
            }
          }
        }

        @Override
        public void onFailure(Call<GuideBaseModel> call, Throwable t) {
          Log.d("TAG", "onFailure : " + t.getMessage());
          InitData("لا يوجد بيانات لعرضها");
        }
      };
      apiService.GetGuides().enqueue(guidecallback);
    } else {
      InitData("لا يوجد بيانات لعرضها");
    }
  }

  /**
   * Configures the WebView on every call. It wraps data in a document whose html tag has dir set
   * to rtl, with a font loaded from the app's assets and grey 14px text.
   */
  protected void InitData(String data) {
    // The views are released once the screen has gone, so there is nothing to show.
    if (webView == null)
      return;
    progres_view.setVisibility(View.GONE);
    WebSettings settings = webView.getSettings();
    settings.setDefaultTextEncodingName("utf-8");
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.setWebChromeClient(new WebChromeClient());
    webView.setBackgroundColor(Color.TRANSPARENT);
    String local = "rtl";
    String htmlHead = "<html dir=" + "\"" + local + "\"" + ">"
        + "<head>"
        + "<style type=\"text/css\">"
        + "@font-face {"
        + "font-family: MyFont;"
        + "src: url(\"file:///android_asset/fonts/HelveticaNeueW23-Reg.ttf\")"
        + "}"
        + "body {"
        + "font-family: MyFont;"
        + " font-size: 14px;"
        + "}"
        + "</style>"
        + "</head>"
        + "<body"
        + " style=\";color:#9A9A9A\">\n";

    String htmlTail = "</body></html>";
    // A tapped link is loaded inside this same WebView.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        return false;
      }
    });
    // data is inserted as is, so markup sent by the server renders as HTML, while the guide names
    // and links are already encoded.
    webView.loadDataWithBaseURL(null, htmlHead + data + htmlTail, "text/html", "UTF-8", null);
  }
}
