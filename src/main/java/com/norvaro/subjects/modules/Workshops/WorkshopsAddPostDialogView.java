/*
 * A LinearLayout form, shown inside an AlertDialog, for writing a post on one workshop with a
 * subject, details and a horizontal list of picked attachments. SetData supplies the workshop, the
 * owning WorkshopsPostsFragment, a context and the dialog; without a workshop, the post button
 * only dismisses the dialog. The image and file buttons hand off to the fragment's
 * PermissionCheck, picked items come back through AddFile, and RemoveItem drops one by position.
 * Posting maps the fields and the listed attachments into a PostWorkshops, serializes it to JSON
 * with Jackson, and sends it through SendPostTOServer, which on plain success closes the dialog
 * and refreshes the fragment.
 */
package com.norvaro.subjects.modules.Workshops;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.WorkshopsController;
import com.norvaro.subjects.model.Attachment;
import com.norvaro.subjects.model.PostBaseModel;
import com.norvaro.subjects.model.PostWorkshops;
import com.norvaro.subjects.model.PostWorkshopsAttachment;
import com.norvaro.subjects.model.Workshops;
import com.norvaro.subjects.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EView
public class WorkshopsAddPostDialogView extends LinearLayout {

    public static String REMOVE_FILE_FROM_LIST = "REMOVE_FILE_FROM_LIST";
    public static String REMOVE_POSITION = "REMOVE_POSITION";


    @ViewById(R.id.post_btn)
    protected TextView post_btn;
    @ViewById(R.id.detailes_edt)
    protected EditText detailes_edt;

    @ViewById(R.id.subject_edt)
    protected EditText subject_edt;


    @ViewById(R.id.recyclerview)
    protected RecyclerView recyclerview;

    /**
     * The dialog hosting this view. Every dismissal checks it for null, so the view still works
     * before SetData.
     */
    AlertDialog dialog ;


    WorkshopsPostsFragment workshopsPostsFragment;
    Context context ;
    ProgressDialog pDialog;
    Workshops workshops;
    DataAdapter adapter;


    /**
     * Backing list for the attachment adapter. It is created in Init during construction, so it
     * already exists when AfterViews builds the adapter on it.
     */
    List<Attachment> files;


    /**
     * Both constructors store the context and then create the attachment list before any view
     * binding happens.
     */
    public WorkshopsAddPostDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();

    }

    public WorkshopsAddPostDialogView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        Init();

    }

    /**
     * Replaces the constructor's context; that context is then used for the progress dialog. The
     * attachment list's layout manager is created in AfterViews with whichever context is set at
     * that moment.
     */
    public void SetData( Workshops workshops ,WorkshopsPostsFragment workshopsPostsFragment , Context context , AlertDialog dialog) {
        this.workshopsPostsFragment = workshopsPostsFragment;
        this.context = context;
        this.dialog = dialog;
        this.workshops = workshops;



    }

    private void Init() {

        files = new ArrayList<>();

    }

    @AfterViews
    public void AfterViews() {
        InitRecyclerviewFiles();
    }

    @Click(R.id.post_btn)
    protected void post_btn() {

        // Checks run in order and stop at the first problem: a missing workshop closes the dialog,
        // then an empty subject is flagged, then empty details.
        if (workshops== null) {
            if (dialog!= null) dialog.dismiss();

        } else
        if (TextUtils.isEmpty(subject_edt.getText().toString())) {
            subject_edt.setError("يرجى اضافة عنوان المشاركة");
        } else if (TextUtils.isEmpty(detailes_edt.getText().toString())) {
            detailes_edt.setError("يرجى اضافة تعليق ");
        } else {

            PostWorkshops postWorkshops = new PostWorkshops();
            postWorkshops.setWorkshopId(workshops.getWorkshopId());
            // The author is the login ID stored in the app preferences.
            postWorkshops.setCreatedBy(MainApplication.sMyPrefs.UserLoginID().get());
            postWorkshops.setPostSubject(subject_edt.getText().toString());
            postWorkshops.setPostContent(detailes_edt.getText().toString());

            List<PostWorkshopsAttachment> attachments = new ArrayList<>();

            // Attachments are read from the adapter, not from files, so the post carries what the
            // list currently shows.
            for (Attachment att : (List<Attachment>) adapter.getItem()) {
                PostWorkshopsAttachment postAttachment = new PostWorkshopsAttachment();
                postAttachment.setFileName(att.getFilename());
                postAttachment.setAttachmentPath(att.getPath());
                attachments.add(postAttachment);
            }
            postWorkshops.setPostAttachments(attachments);


            String sData = "";
            Log.d("sData", sData);


            // A JsonProcessingException is only printed, and the request is still sent with
            // sData's initial value.
            try {
                sData = new ObjectMapper().writeValueAsString(postWorkshops);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }


            SendPostTOServer(sData);
        }
    }

    @Click(R.id.hide_dialog)
    protected void hide_dialog() {
             if (dialog!= null) dialog.dismiss();

    }


    @Click(R.id.add_image_btn)
    protected void add_image_btn() {
        if (workshopsPostsFragment != null) workshopsPostsFragment.PermissionCheck(true);

    }

    @Click(R.id.add_file_btn)
    protected void add_file_btn() {
        if (workshopsPostsFragment != null) workshopsPostsFragment.PermissionCheck(false);
    }

    /**
     * Appends to files and hands the same list back to the adapter. The strip is then shown or
     * hidden depending on whether the adapter has items.
     */
    public void AddFile(Attachment attachment) {
        if (files == null)
            files = new ArrayList<>();
        files.add(attachment);
        adapter.setItems(files);
        if (adapter.getItem().isEmpty()) {
            recyclerview.setVisibility(View.GONE);

        } else {
            recyclerview.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets up a horizontal list of picked files on the shared files list. The list is hidden while
     * it has no items, so the empty strip takes no space.
     */
    private void InitRecyclerviewFiles() {
        if (files == null)
            files = new ArrayList<>();
        this.recyclerview.setVisibility(View.VISIBLE);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setItemAnimator(null);
        recyclerview.setLayoutManager(layoutManager);
        this.adapter = new DataAdapter(R.layout.row_files_select_list, files, recyclerview);

        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (adapter.getItem().isEmpty()) {
            recyclerview.setVisibility(View.GONE);

        } else {
            recyclerview.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Removes the attachment at pos and updates the strip's visibility. Any exception, such as one
     * from an out-of-range position, is caught and ignored.
     */
    public void RemoveItem(int pos) {
        try {
            if (adapter != null) {
                adapter.removeAt(pos);
                if (adapter.getItem().isEmpty()) {
                    recyclerview.setVisibility(View.GONE);

                } else {
                    recyclerview.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Wraps the JSON in an application/json body. A non-cancelable progress dialog blocks the form
     * until the response or failure callback dismisses it.
     */
    private void SendPostTOServer(String sData) {

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sData);

        //do API Request
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("جار اضافة المشاركة ");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.show();

        WorkshopsController apiService = RetrofitHelper.getRetrofit().create(WorkshopsController.class);
        Call<PostBaseModel> returnedResponse = apiService.CreatePost(body);
        returnedResponse.enqueue(new Callback<PostBaseModel>() {
            @Override
            public void onResponse(Call<PostBaseModel> call, Response<PostBaseModel> response) {
                // The progress dialog is dismissed first, whatever the outcome.
                pDialog.dismiss();
                if (response.body() == null) {
                    MainApplication.Toast("حدث خطأ");
                } else {
                    // If status is true and there is a message, only the message is shown, and the
                    // dialog stays open without a refresh. If status is true and there is no
                    // message, the success path runs. If status is false or the response is
                    // missing, the server message is shown when present, otherwise the generic
                    // error.
                    if (response.body().getResponse() != null &&
                            response.body().getResponse().getStatus()) {
                        if (!TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                            MainApplication.Toast(response.body().getResponse().getMessage());
                        } else {
                            MainApplication.Toast("تم الارسال بنجاح", 2);
                            if (dialog!=null) dialog.dismiss();
                            // Reloads the fragment's posts from page 1 so the new post appears.
                            if (workshopsPostsFragment != null)
                                workshopsPostsFragment.onRefresh();
                        }
                    } else {
                        if (response.body().getResponse() != null
                                && !TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                            MainApplication.Toast(response.body().getResponse().getMessage());
                        } else {
                            MainApplication.Toast("حدث خطأ");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PostBaseModel> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                MainApplication.Toast("حدث خطأ");
                pDialog.dismiss();
            }
        });
    }
}
