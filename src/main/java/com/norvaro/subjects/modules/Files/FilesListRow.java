/*
 * One row of the files list, bound to a Files item by bindViews and reacting to taps. A folder
 * shows the folder image, the extra icon and a count of its children, while a plain file shows the
 * file image and hides both the count and the icon. Tapping a folder opens another FilesActivity
 * for it, so nested folders are browsed by stacking activities. Tapping a file hands its path to
 * the system as a view intent, adding the PDF type when the path ends in .pdf.
 */
package com.norvaro.subjects.modules.Files;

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
import com.norvaro.subjects.model.Files;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * The view fields are filled in by FilesListRow_, and the row is its own click listener.
 */
@EView
public class FilesListRow extends LinearLayout implements
        ViewBinder<Object>, View.OnClickListener {

    /**************************************
     * UI Component
     **************************************/

    @ViewById(R.id.image)
    protected ImageView image;

    @ViewById(R.id.icon)
    protected ImageView icon;

    @ViewById(R.id.file_title)
    protected TextView file_title;

    @ViewById(R.id.file_count)
    protected TextView file_count;

    /**************************************
     * Variables
     **************************************/

    Context context;

    /**
     * Item from the latest bindViews call; onClick reads it, so a recycled row acts on its current
     * item.
     */
    Files files;
    int position;
    /**************************************
     * Initialization
     **************************************/

    public FilesListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();
    }

    public FilesListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        // Taps anywhere on the row go to onClick.
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object obj, int position) {

        this.position = position;


        // Any object that is not a Files throws ClassCastException; a null item leaves the views
        // as the previous binding left them.
        files = (Files) obj;


        if (files != null) {


            file_title.setText(files.getTitle());

            if (files.isFolder()) {

                image.setImageResource(R.drawable.ic_folder_icon);

                /**Folder File count**/

                file_count.setVisibility(VISIBLE);
                icon.setVisibility(VISIBLE);

                // Zero when the children list is null; for three children the label ends in ":3".
                int count = 0;
                if (files.getChildren() != null) {
                    count = files.getChildren().size();
                }

                file_count.setText("عدد الملفات :" + count);
            } else {

                image.setImageResource(R.drawable.ic_file_icon);

                // Hiding is needed because a recycled row may have shown a folder's count and icon
                // before.
                file_count.setVisibility(GONE);
                icon.setVisibility(GONE);
            }




        }
    }

    /**************************************
     * Actions
     **************************************/

    @Override
    public void onClick(View view) {
        if (files != null) {
            if (files.isFolder()) {
                // Opens a new FilesActivity with this folder as its extra, which then requests
                // this folder's key.
                FilesActivity_.intent(getContext()).files(files).start();
            } else {

                // A null or empty path gets a toast instead of an intent.
                if (TextUtils.isEmpty(files.getFilePath())) {
                    MainApplication.Toast("لا يوجد رابط للملف");
                } else {

                    try {

                        // The extension runs from the last dot, so "docs/a.PDF" gives ".PDF",
                        // which still matches below because the comparison ignores case. A path
                        // with no dot makes substring(-1) throw, and the catch shows the toast.
                        String extention = files.getFilePath().substring(files.getFilePath().lastIndexOf("."));
                        Intent intent;
                        if (".pdf".equalsIgnoreCase(extention)) {

                            intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            // The explicit PDF type lets PDF viewers match even when the URI alone
                            // does not reveal the type.
                            intent.setDataAndType(Uri.parse(files.getFilePath()), "application/pdf");

                        } else {

                            // For other files the system resolves a handler from the URI alone.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(files.getFilePath()));
                        }

                        // If no app can open the intent, startActivity throws and the catch below
                        // shows the toast.
                        getContext().startActivity(intent);

                    } catch (Exception e) {
                        MainApplication.Toast("لا يوجد رابط للملف");
                    }
                }
            }
        }
    }
}
