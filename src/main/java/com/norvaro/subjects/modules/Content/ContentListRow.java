/*
 * Renders one content item in a list row and opens its link from the row's more button. The list
 * adapter calls bindViews with an item and its position. The row fills the title, brief text and
 * icon from the item and keeps the item for a later click. The three views are assigned by the
 * annotation framework after inflation, so bindViews must not run before that. Tapping the more
 * button passes the stored item's URL to OpenWebView, which builds either a PDF viewer intent or a
 * general view intent.
 */
package com.norvaro.subjects.modules.Content;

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
import com.norvaro.subjects.model.Content;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class ContentListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    Context context;
    @ViewById(R.id.image)
    protected ImageView image;

    @ViewById(R.id.title)
    protected TextView title;

    @ViewById(R.id.brief)
    protected TextView brief;
    Content content;
    int position;

    public ContentListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();
    }

    public ContentListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        this.setOnClickListener(this);

    }

    @Override
    public void bindViews(Object object, final int position) {
        this.position = position;
        // A non-Content object makes this cast throw ClassCastException; a null object leaves the
        // views showing the previous item's text.
        content = (Content) object;
        if (content != null) {
            title.setText(content.getTitle());
            // The description gets a trailing ellipsis, e.g. "Intro" is shown as "Intro ...".
            brief.setText(content.getDescribe() + " ...");
            image.setImageResource(content.getIcon());
        }
    }
   @Override
    public void onClick(View v) {
    }
    @Click(R.id.more_btn)
    protected void more_btn(){
        if (content != null)
        {OpenWebView(content.getURL());}
    }

    private void OpenWebView(String Path) {
        if (TextUtils.isEmpty(Path)) {
            MainApplication.Toast("لا يوجد رابط للملف");
        } else {
            try {
                Intent mIntent ;
                // Takes the text from the last dot onward, e.g. a path ending in notes.PDF gives
                // ".PDF", which matches ignoring case; a path with no dot makes substring throw,
                // and the catch below turns that into the same toast.
                String extention=Path.substring(Path.lastIndexOf("."));
                     if(".pdf".equalsIgnoreCase(extention)){
                         Intent intent = new Intent();
                         intent.setAction(Intent.ACTION_VIEW);
                         intent.addCategory(Intent.CATEGORY_DEFAULT);
                         // Setting the MIME type explicitly lets apps that declare application/pdf
                         // handle the link.
                         intent.setDataAndType(Uri.parse(Path), "application/pdf");
                         mIntent =intent;
                     }else{
                        mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Path));
                     }
                    // If no installed app can handle the intent, the exception is caught below and
                    // the toast is shown instead.
                    getContext().startActivity(mIntent);
            } catch (Exception e) {
                MainApplication.Toast("لا يوجد رابط للملف");
            }
        }
    }

}
