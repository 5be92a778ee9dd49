/*
 * Shows one school activity in a list row and lets the user register for it. bindViews casts the
 * adapter's item, keeps it in schoolsActivities and picks one of three status styles from two
 * flags. A tap on the row opens the details screen with that item, while a tap on status_type
 * sends a registration request through Retrofit. On success the callback moves both the model and
 * the status view to the registered-but-not-accepted style. SchoolsActivitiesListRow_ assigns the
 * view fields when the layout finishes inflating, so they must be filled before bindViews runs.
 */
package com.norvaro.subjects.modules.SchoolsActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.SchoolsActivitiesController;
import com.norvaro.subjects.model.PostBaseModel;
import com.norvaro.subjects.model.SchoolsActivities;
import com.norvaro.subjects.recyclerview.ViewBinder;

import me.grantland.widget.AutofitTextView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EView
public class SchoolsActivitiesListRow extends LinearLayout implements ViewBinder<Object>,View.OnClickListener {

	@ViewById(R.id.status_type)
	protected TextView status_type;

	@ViewById(R.id.type)
	protected TextView type;

	@ViewById(R.id.category)
	protected TextView category;

	@ViewById(R.id.brief)
	protected TextView brief;

	@ViewById(R.id.title)
	protected TextView title;

	@ViewById(R.id.from_date)
	protected AutofitTextView from_date;

	@ViewById(R.id.to_date)
	protected AutofitTextView to_date;

	Context context;
	/**
	 * Written only by bindViews and read by both click handlers and the registration callback, so
	 * it holds the item of the latest bind; it is null until the first bind.
	 */
	SchoolsActivities schoolsActivities;
	/**
	 * A new dialog is made for each registration attempt and dismissed in either callback.
	 */
	ProgressDialog pDialog;

	public SchoolsActivitiesListRow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		Init();
	}

	public SchoolsActivitiesListRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Init();
	}

	private void Init() {
		// The row itself handles plain taps; status_type gets its own listener in
		// SchoolsActivitiesListRow_, so taps on it reach status_type() rather than onClick.
		setOnClickListener(this);
	}

	@Override
	public void bindViews(Object object, int pos) {
		// A null item leaves the views as they were; an object of another class makes the cast
		// throw.
		schoolsActivities = (SchoolsActivities) object;
		if (schoolsActivities != null) {

			// Not registered gives style 1, registered but not accepted gives style 2, and
			// registered and accepted gives style 3; for example isUserRegistered true with
			// isRegistrationAccepted false lands on style 2.
			if (!schoolsActivities.getIsUserRegistered()) {
				status_type.setText("تسجيل");
				status_type.setBackgroundResource(R.drawable.workshops_btn_bg_st1);
				status_type.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st1));
			} else if (!schoolsActivities.getIsRegistrationAccepted()) {
				status_type.setText("لم يتم الاعتماد");
				status_type.setBackgroundResource(R.drawable.workshops_btn_bg_st2);
				status_type.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st2));
			} else {
				status_type.setText("تم التسجيل");
				status_type.setBackgroundResource(R.drawable.workshops_btn_bg_st3);
				status_type.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st3));
			}

			type.setText("النوع :" + schoolsActivities.getActivityTypeName());
			category.setText("التصنيف :" + schoolsActivities.getActivityCategoryName());
			brief.setText(schoolsActivities.getUnitName());
			title.setText(schoolsActivities.getActivityTitle());

			String from_date_text = Constants.GetDateString(schoolsActivities.getStartDate(), "YYYY/MM/DD", true);
			from_date.setText(from_date_text);

			String to_date_text = Constants.GetDateString(schoolsActivities.getEndDate(), "YYYY/MM/DD", true);
			to_date.setText(to_date_text);
		}
	}


	@Override
	public void onClick(View v) {
		// Passes the item held at tap time to the details activity through its intent builder.
		SchoolsActivitiesDetailsActivity_
				.intent(getContext())
				.schoolsActivities(schoolsActivities)
				.start();
	}


	@Click(R.id.status_type)
	protected void status_type() {
		if (schoolsActivities != null) {
			// Any registered user, accepted or not, only gets a toast and no request is sent.
			if (schoolsActivities.getIsUserRegistered()) {
				MainApplication.Toast("تم التسجيل مسبقا", 3);
			} else {
				// Not cancelable, so it stays up until one of the callbacks dismisses it.
				pDialog = new ProgressDialog(getContext());
				pDialog.setMessage("يرجى الانتظار ");
				pDialog.setCancelable(false);
				pDialog.setIndeterminate(false);
				pDialog.show();

				SchoolsActivitiesController apiService = RetrofitHelper.getRetrofit().create(SchoolsActivitiesController.class);

				Call<PostBaseModel> call = apiService.RegisterUser(MainApplication.sMyPrefs.UserLoginID().get(),schoolsActivities.getActivityId());
				call.enqueue(new Callback<PostBaseModel>() {
					@Override
					public void onResponse(Call<PostBaseModel> call, Response<PostBaseModel> response) {
						if (pDialog != null)
							pDialog.dismiss();
						// Retrofit leaves body() null for a non-2xx response, which ends in the
						// generic error toast.
						if (response.body() == null) {
							MainApplication.Toast("حدث خطأ");
						} else if (response.body().getResponse() != null) {
							// A false status shows the server's message only when it is non-empty,
							// and the row keeps its current style.
							if (!response.body().getResponse().getStatus()) {
								if (!TextUtils.isEmpty(response.body().getResponse().getMessage()))
									MainApplication.Toast(response.body().getResponse().getMessage());
							} else {
								MainApplication.Toast("تم التسجيل بنجاح",2);
								// Updating the model as well keeps a later bindViews of this item
								// on style 2, the same style set just below.
								schoolsActivities.setUserRegistered(true);
								schoolsActivities.setIsRegistrationAccepted(false);

								status_type.setText("لم يتم الاعتماد");
								status_type.setBackgroundResource(R.drawable.workshops_btn_bg_st2);
								status_type.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st2));

							}
						} else {
							MainApplication.Toast("حدث خطأ");
						}
					}

					@Override
					public void onFailure(Call<PostBaseModel> call, Throwable t) {
						if (pDialog != null) {
							pDialog.dismiss();
						}
						Log.d("TAG", "onFailure : " + t.getMessage());
						MainApplication.Toast("حدث خطأ");

					}
				});
			}
		}
	}
}
