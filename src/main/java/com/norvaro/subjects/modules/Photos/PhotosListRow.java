/*
 * One cell of the photo grid, filled by the adapter through ViewBinder.bindViews. bindViews keeps
 * the bound Photo in a field, sets the title and starts loading the image with a listener that
 * shows the progress bar until loading ends. onClick reads the same field to open the full image
 * in another app.
 */
package com.norvaro.subjects.modules.Photos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norvaro.subjects.R;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.Photo;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * Cell of the photo grid: the image, loaded from the server, and its title. A tap opens the
 * image in an image viewer.
 */
@EView
public class PhotosListRow extends LinearLayout implements
        ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.image)
    protected ImageView image;
    @ViewById(R.id.progress)
    protected ProgressBar progress;
    @ViewById(R.id.photo_title)
    protected TextView photo_title;

    /**
     * Replaced on each bind, so a reused cell opens the photo it shows now; null until the first
     * bind.
     */
    Photo photo;

    public PhotosListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is on the whole cell, so a tap anywhere in it opens the image.
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object obj, int position) {
        // obj must be a Photo; on null the cell keeps whatever title and image it showed before.
        photo = (Photo) obj;
        if (photo == null)
            return;
        photo_title.setText(photo.getPhotoTitle());
        MainApplication.mImageLoader.displayImage(MainApplication.GetImagePath(photo.getPhotoPath()), image,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The progress bar stays visible from the start of loading until it
                        // completes, fails or is cancelled; each of those three ends hides it.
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

    @Override
    public void onClick(View view) {
        if (photo == null)
            return;
        if (TextUtils.isEmpty(photo.getPhotoPath())) {
            MainApplication.Toast("لا يوجد رابط للملف");
            return;
        }
        // Any exception from building or starting the view intent, such as no installed app that
        // views images, ends in the same toast as a missing path.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(MainApplication.GetImagePath(photo.getPhotoPath())), "image/*");
            getContext().startActivity(intent);
        } catch (Exception e) {
            MainApplication.Toast("لا يوجد رابط للملف");
        }
    }
}
