/*
 * Shows one success partner as a list row: its name, its logo loaded through the Universal Image
 * Loader, and an image frame sized from the screen width. bindViews keeps the item in
 * successPartners, which onClick later reads to open the partner's website.
 */
package com.norvaro.subjects.modules.SuccessPartners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norvaro.subjects.R;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.SuccessPartners;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class SuccessPartnerListRow extends LinearLayout implements ViewBinder<Object>,View.OnClickListener {

	@ViewById(R.id.sdvImage)
	protected FrameLayout sdvImage;

	@ViewById(R.id.image)
	protected ImageView image;

	@ViewById(R.id.progress)
	protected ProgressBar progress;

	@ViewById(R.id.news_title)
	protected TextView news_title;

	Context context;
	SuccessPartners successPartners;

	public SuccessPartnerListRow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		Init();
	}

	public SuccessPartnerListRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Init();
	}

	private void Init() {
		setOnClickListener(this);
	}

	@Override
	public void bindViews(Object object, int pos) {
		successPartners = (SuccessPartners) object;
		if (successPartners != null) {
			//onlyHeightChange
			int newHeight = (int) ((MainApplication.sMyPrefs.Screenwidth().get() / 3) * .55);
			sdvImage.getLayoutParams().height = newHeight;

			news_title.setText(successPartners.getCompanyName());

			// MainApplication.GetImagePath turns the stored logo value into the path handed to the
			// loader.
			String imagepath = MainApplication.GetImagePath(successPartners.getCompanyLogo());

			// The spinner shows when loading starts and is hidden in each of the three ending
			// callbacks: failure, completion and cancel.
			MainApplication.mImageLoader.displayImage(imagepath, image, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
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
	}

	@Override
	public void onClick(View v) {
		// Does nothing for an unbound row or an empty website. The address is parsed as given, and
		// when no app can open it the catch shows a toast instead of letting the exception escape.
		if(successPartners!=null && !TextUtils.isEmpty(successPartners.getWebsite())){
			try{
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(successPartners.getWebsite())));
			}
			catch(ActivityNotFoundException e){
				MainApplication.Toast("لا يوجد رابط لعرض التفاصيل");
			}
		}

	}
}
