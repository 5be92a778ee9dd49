/*
 * Loads and lists the posts of the workshop passed as a fragment argument, and drives the add-post
 * dialog. File picking runs through PermissionCheck, onActivityResult and upload. upload reads the
 * picked content into memory, posts it as multipart and hands the returned Attachment to the
 * dialog through addPostView. Removal goes the other way: row broadcasts reach removeReceiver,
 * which forwards the position to the same dialog view. The receiver is registered in AfterViews
 * and unregistered in onDestroyView.
 */
package com.norvaro.subjects.modules.Workshops;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.WorkshopsController;
import com.norvaro.subjects.model.AddAttachmentBaseModel;
import com.norvaro.subjects.model.Workshops;
import com.norvaro.subjects.model.WorkshopsPosts;
import com.norvaro.subjects.model.WorkshopsPostsBaseModel;
import com.norvaro.subjects.modules.base.BaseFragment;
import com.norvaro.subjects.recyclerview.DataAdapter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The posts of one workshop, with pull-to-refresh and a dialog to write a new post whose picked
 * files are uploaded one by one.
 */
@EFragment(R.layout.fragment_workshops_posts)
public class WorkshopsPostsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code that ties onActivityResult to the picker started in PermissionCheck.
     */
    static final int PICK_ATTACHMENT = 1;

    @FragmentArg
    Workshops workshops;

    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    DataAdapter adapter;
    /**
     * Replaced on each add-post click, so upload results and remove broadcasts always go to the
     * most recently opened dialog.
     */
    WorkshopsAddPostDialogView addPostView;
    ProgressDialog pDialog;

    /** Relays a selected file's remove control to the open dialog. */
    BroadcastReceiver removeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before any dialog has been opened are ignored. A broadcast
            // without the position extra passes -1.
            if (addPostView != null)
                addPostView.RemoveItem(intent.getIntExtra(WorkshopsAddPostDialogView.REMOVE_POSITION, -1));
        }
    };

    @AfterViews
    protected void AfterViews() {
        recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.getRecyclerView().setItemAnimator(null);
        adapter = new DataAdapter(R.layout.row_workshops_posts_list, new ArrayList<WorkshopsPosts>(), recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        // Paired with the unregister in onDestroyView, so each view creation registers once and
        // the receiver stops when the view goes.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(removeReceiver,
                new IntentFilter(WorkshopsAddPostDialogView.REMOVE_FILE_FROM_LIST));
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Without this the receiver would stay registered after the view is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(removeReceiver);
        super.onDestroyView();
    }

    private void loadData() {
        // With no workshop there is nothing to request, so the empty view shows at once.
        if (workshops == null) {
            recycler.hideProgress();
            recycler.getEmptyView().setVisibility(View.VISIBLE);
            return;
        }
        WorkshopsController apiService = RetrofitHelper.getRetrofit().create(WorkshopsController.class);
        // The stored login ID is sent together with the workshop ID.
        apiService.GetPostsByWorkshop(workshops.getWorkshopId(), MainApplication.sMyPrefs.UserLoginID().get())
                .enqueue(new Callback<WorkshopsPostsBaseModel>() {
                    @Override
                    public void onResponse(Call<WorkshopsPostsBaseModel> call, Response<WorkshopsPostsBaseModel> response) {
                        // The reply can arrive after the view is gone; a null recycler skips all
                        // UI work.
                        if (recycler == null)
                            return;
                        recycler.hideProgress();
                        recycler.setRefreshing(false);
                        // On a missing body the old items stay, and only the empty check below
                        // runs.
                        if (response.body() == null) {
                            MainApplication.Toast("حدث خطأ");
                        } else {
                            if (response.body().getResponse() != null && !response.body().getResponse().getStatus()
                                    && !TextUtils.isEmpty(response.body().getResponse().getMessage()))
                                MainApplication.Toast(response.body().getResponse().getMessage());
                            List<WorkshopsPosts> posts = response.body().getWorkshopsesPostses();
                            // A null list clears the adapter rather than leaving earlier posts on
                            // screen.
                            adapter.setItems(posts == null ? new ArrayList<WorkshopsPosts>() : posts);
                            recycler.setAdapter(adapter);
                        }
                        if (adapter.getItem().isEmpty())
                            recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<WorkshopsPostsBaseModel> call, Throwable t) {
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        if (recycler == null)
                            return;
                        recycler.hideProgress();
                        recycler.setRefreshing(false);
                        MainApplication.Toast("حدث خطأ");
                        if (adapter.getItem().isEmpty())
                            recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Reloads the whole list; there is no paging here.
        loadData();
    }

    @Click(R.id.add_post_btn)
    protected void add_post_btn() {
        // Inflated without a parent because the AlertDialog supplies the container.
        addPostView = (WorkshopsAddPostDialogView) LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_workshops_add_post, null, false);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(addPostView).create();
        addPostView.SetData(workshops, this, getActivity(), dialog);
        dialog.show();
    }

    /** Lets the user pick an image (true) or any file (false); the choice returns to onActivityResult. */
    public void PermissionCheck(boolean isImage) {
        // Starts the system picker directly. CATEGORY_OPENABLE limits results to URIs that
        // openInputStream can read.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(isImage ? "image/*" : "*/*");
        startActivityForResult(intent, PICK_ATTACHMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI are ignored.
        if (requestCode == PICK_ATTACHMENT && resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
            upload(data.getData());
    }

    /** Sends the picked file as multipart; the stored file goes to the dialog's list. */
    private void upload(Uri uri) {
        MultipartBody.Part part;
        ContentResolver resolver = getActivity().getContentResolver();
        // Try-with-resources closes the stream and the cursor even when reading fails. Any
        // exception, including a null stream returned by openInputStream, ends in the toast below
        // and nothing is uploaded.
        try (InputStream in = resolver.openInputStream(uri)) {
            // Fallback name for when the provider reports no display name.
            String name = uri.getLastPathSegment();
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                // DISPLAY_NAME is the name the provider shows to users; it replaces the path
                // segment when present.
                if (cursor != null && cursor.moveToFirst())
                    name = cursor.getString(0);
            }
            // The whole file is buffered in memory before sending, so its size is limited by
            // available heap.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; 8 KB chunks are copied until then.
            for (int n; (n = in.read(buffer)) > 0; )
                bytes.write(buffer, 0, n);
            String type = resolver.getType(uri);
            // Providers that report no type get application/octet-stream.
            RequestBody body = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), bytes.toByteArray());
            // The name may be Arabic, which Headers.of refuses; it goes out as UTF-8.
            Headers headers = new Headers.Builder().addUnsafeNonAscii("Content-Disposition",
                    "form-data; name=\"file\"; filename=\"" + name.replace("\"", "") + "\"").build();
            // Double quotes were stripped from the name so they cannot close the quoted filename
            // early. The form field is named file.
            part = MultipartBody.Part.create(headers, body);
        } catch (Exception e) {
            MainApplication.Toast("تعذر قراءة الملف");
            return;
        }

        // Created for each upload and not cancelable, so it stays until one of the callbacks
        // dismisses it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("جار رفع الملف ");
        pDialog.setCancelable(false);
        pDialog.show();
        WorkshopsController apiService = RetrofitHelper.getRetrofit().create(WorkshopsController.class);
        apiService.AddAttachment(part).enqueue(new Callback<AddAttachmentBaseModel>() {
            @Override
            public void onResponse(Call<AddAttachmentBaseModel> call, Response<AddAttachmentBaseModel> response) {
                // Dismissed first so every branch below leaves the progress dialog closed.
                pDialog.dismiss();
                // Three outcomes: no usable body gives a generic toast; a refusal or a missing
                // attachment shows the server message when there is one; success adds the
                // attachment to the open dialog view, or drops it if none exists.
                if (response.body() == null || response.body().getResponse() == null) {
                    MainApplication.Toast("حدث خطأ");
                } else if (!response.body().getResponse().getStatus() || response.body().getAttachment() == null) {
                    String message = response.body().getResponse().getMessage();
                    MainApplication.Toast(TextUtils.isEmpty(message) ? "حدث خطأ" : message);
                } else if (addPostView != null) {
                    addPostView.AddFile(response.body().getAttachment());
                }
            }

            @Override
            public void onFailure(Call<AddAttachmentBaseModel> call, Throwable t) {
                pDialog.dismiss();
                Log.d("TAG", "onFailure : " + t.getMessage());
                MainApplication.Toast("حدث خطأ");
            }
        });
    }
}
