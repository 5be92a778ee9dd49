package com.norvaro.subjects.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.modules.Login.LoginActivity_;
import com.norvaro.subjects.modules.base.BaseActivity;

/**
 * Small helpers shared by the screens.
 */
public class Utils {

    /** dp to pixels on this device. */
    public static int getDp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Shows an HTML fragment right-to-left in the app's font. Root-relative image sources point
     * at the server; the page itself stays on the assets so the font loads.
     */
    public static void InitWebData(WebView webView, String data) {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(Color.TRANSPARENT);
        String html = data.replace("src=\"/", "src=\"" + MainApplication.GetServerURL());
        String head = "<html dir=\"rtl\"><head><meta charset=\"utf-8\">"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;"
                + "src: url(\"file:///android_asset/fonts/HelveticaNeueW23-Reg.ttf\")}"
                + "body {font-family: MyFont;font-size: 14px;color:#575757}"
                + "img {max-width: 100%;}</style></head><body>\n";
        webView.loadDataWithBaseURL("file:///android_asset/", head + html + "</body></html>",
                "text/html", "UTF-8", null);
    }

    /** Asks the user to log in; the button opens the login screen. */
    public static void LoginDialog(final BaseActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("يجب تسجيل الدخول أولاً للوصول إلى هذه الخدمة")
                .setPositiveButton("تسجيل الدخول", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginActivity_.intent(activity).start();
                    }
                })
                .setNegativeButton("إلغاء", null)
                .show();
    }
}
