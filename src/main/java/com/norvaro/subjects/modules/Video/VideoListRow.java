/*
 * Binds one VideoLink from the list adapter to a row showing its title. On tap, the row hands the
 * link's URL to the system as an ACTION_VIEW intent.
 */
package com.norvaro.subjects.modules.Video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.VideoLink;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * Row for one video: its title. A tap opens the video's link in whatever app plays it.
 */
@EView
public class VideoListRow extends LinearLayout implements
        ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.video_title)
    protected TextView video_title;

    VideoLink videoLink;

    public VideoListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object obj, int position) {
        // The adapter passes items as Object, and anything other than a VideoLink would fail this
        // cast.
        videoLink = (VideoLink) obj;
        if (videoLink != null)
            video_title.setText(videoLink.getVideoTitle());
    }

    @Override
    public void onClick(View view) {
        // Taps before a non-null item has been bound do nothing.
        if (videoLink == null)
            return;
        if (TextUtils.isEmpty(videoLink.getVideoUrl())) {
            MainApplication.Toast("لا يوجد رابط للملف");
            return;
        }
        // startActivity throws ActivityNotFoundException when no installed app handles the URI.
        // That case shows the same toast as a missing link.
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoLink.getVideoUrl())));
        } catch (Exception e) {
            MainApplication.Toast("لا يوجد رابط للملف");
        }
    }
}
