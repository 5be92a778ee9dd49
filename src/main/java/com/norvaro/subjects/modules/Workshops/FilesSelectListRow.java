/*
 * Shows the name of one picked Attachment. Removal requests go out as a local broadcast rather
 * than a direct call, so the row holds no reference to the dialog.
 */
package com.norvaro.subjects.modules.Workshops;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.model.Attachment;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * A file chosen for a new post. Its remove control broadcasts REMOVE_FILE_FROM_LIST with the
 * row's position, which the posts fragment hands to the dialog.
 */
@EView
public class FilesSelectListRow extends LinearLayout implements ViewBinder<Object> {

    @ViewById(R.id.file_name)
    protected TextView file_name;

    /**
     * Adapter position captured at the last bind and sent with the remove broadcast. It is only as
     * current as that bind.
     */
    int position;

    public FilesSelectListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindViews(Object obj, int position) {
        this.position = position;
        file_name.setText(((Attachment) obj).getFilename());
    }

    @Click(R.id.remove_file)
    protected void remove_file() {
        // LocalBroadcastManager delivers only inside this app's process, to receivers registered
        // for REMOVE_FILE_FROM_LIST.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(
                new Intent(WorkshopsAddPostDialogView.REMOVE_FILE_FROM_LIST)
                        .putExtra(WorkshopsAddPostDialogView.REMOVE_POSITION, position));
    }
}
