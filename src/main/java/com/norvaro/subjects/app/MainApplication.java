package com.norvaro.subjects.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.androidannotations.annotations.EApplication;

/**
 * Holds the app-wide preferences and image loader, and the toast helpers that views and
 * callbacks call statically.
 */
@EApplication
public class MainApplication extends Application {

    public static MyPrefs_ sMyPrefs;
    public static ImageLoader mImageLoader;
    private static MainApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sMyPrefs = new MyPrefs_(this);
        sMyPrefs.Screenwidth().put(getResources().getDisplayMetrics().widthPixels);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options).build());
        mImageLoader = ImageLoader.getInstance();
    }

    /**
     * The server root: the portal.url setting when given, else Constants.URL.
     */
    public static String GetServerURL() {
        String url = System.getProperty("portal.url");
        if (TextUtils.isEmpty(url))
            return Constants.URL;
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Full URL of an image path sent by the server; absolute URLs are kept as they are.
     */
    public static String GetImagePath(String path) {
        if (TextUtils.isEmpty(path))
            return "";
        if (path.startsWith("http://") || path.startsWith("https://"))
            return path;
        return GetServerURL() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static void Toast(String msg) {
        Toast(msg, 0);
    }

    /**
     * type 2 is a success and 3 an "already done" message; both stay longer.
     */
    public static void Toast(String msg, int type) {
        if (sInstance == null)
            return;
        int length = (type == 2 || type == 3) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(sInstance, msg, length).show();
    }

    /**
     * Shows the toast, then runs after on the main thread once it has been seen.
     */
    public static void Toast(String msg, int type, Runnable after) {
        Toast(msg, type);
        if (after != null)
            new Handler(Looper.getMainLooper()).postDelayed(after, 1500);
    }

    public static void ErrorToast() {
        Toast("حدث خطأ");
    }
}
