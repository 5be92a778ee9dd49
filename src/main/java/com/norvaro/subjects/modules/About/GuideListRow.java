/*
 * Binds one Guide to a list row and opens its file on tap. bindViews keeps the guide the row
 * shows, and onClick reads that same guide's URL to choose how to view it. A row with no guide
 * bound ignores taps.
 */
package com.norvaro.subjects.modules.About;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.Guide;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView public class GuideListRow extends LinearLayout implements ViewBinder<Object>
    , View.OnClickListener {

  Context context;

  Guide guide;
  int position;
  @ViewById(R.id.file_title)
  protected TextView file_title;
  @ViewById(R.id.file_count)
  protected TextView file_count;
  @ViewById(R.id.image)
  protected ImageView image;
  @ViewById(R.id.icon)
  protected ImageView icon;

  public GuideListRow(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context=context;
    Init();
  }

  public GuideListRow(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context=context;
    Init();
  }

  private void Init() {
    this.setOnClickListener(this);
  }

  /**
   * obj must be a Guide or null. Any other type throws ClassCastException, and null leaves the
   * views as they were.
   */
  @Override public void bindViews(Object obj, int position) {
    this.position = position;
    guide = (Guide) obj;
    if (guide != null) {

      file_title.setText(guide.getGuideName());
      image.setImageResource(R.drawable.ic_file_icon);
      file_count.setVisibility(GONE);
      icon.setVisibility(GONE);

    }
  }

  @Override
  public void onClick(View v) {
    if (guide != null) {
      if(TextUtils.isEmpty(guide.getGuideUrl())){
        MainApplication.Toast("لا يوجد رابط للملف");
      }else{
        try {
          // Takes the text from the last dot onward, so "docs/a.PDF" gives ".PDF", which matches
          // below because the test ignores case. A URL with no dot makes lastIndexOf return -1,
          // substring throw, and the catch show the no-link toast.
          String extention=guide.getGuideUrl().substring(guide.getGuideUrl().lastIndexOf("."));
          Intent   intent;
          if(".pdf".equalsIgnoreCase(extention)){
             intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // PDF paths are appended to a fixed web address and opened there; any other file is
            // handed to whatever app handles the raw URL.
            intent.setDataAndType(Uri.parse("https://docs.example/"+guide.getGuideUrl()), "application/pdf");
          }else {
             intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(guide.getGuideUrl()));
          }
          // If no app can take the intent this throws, and the catch shows the same toast.
          getContext().startActivity(intent);
        }catch (Exception e){
          MainApplication.Toast("لا يوجد رابط للملف");
        }
      }
    }
  }
}
