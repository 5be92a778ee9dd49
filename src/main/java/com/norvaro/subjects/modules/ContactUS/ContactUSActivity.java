/*
 * Contact screen that shows a fixed address block, a map pinned at fixed coordinates, and a form
 * whose checked fields are posted to the server. AfterViews sizes the header and starts the
 * asynchronous map load that ends in onMapReady. It also fills the category spinner, whose
 * listener records the chosen index. send_btn checks the fields in order and stops at the first
 * failure. When all checks pass, it builds a key/value map that SendToServer posts through
 * LoginController.ContactUs while a non-cancelable progress dialog blocks input.
 */
package com.norvaro.subjects.modules.ContactUS;

import android.app.ProgressDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norvaro.subjects.R;
import com.norvaro.subjects.Utils.CustomSpinner;
import com.norvaro.subjects.Utils.CustomSpinnerAdapter;
import com.norvaro.subjects.Utils.Utils;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.LoginController;
import com.norvaro.subjects.model.LoginBaseModel;
import com.norvaro.subjects.modules.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_contact_us)
public class ContactUSActivity extends BaseActivity implements OnMapReadyCallback{

    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.et_msg)
    protected EditText et_msg;
    @ViewById(R.id.et_title)
    protected EditText et_title;
    @ViewById(R.id.et_mobile)
    protected EditText et_mobile;
    @ViewById(R.id.et_name)
    protected EditText et_name;
    @ViewById(R.id.et_email)
    protected EditText et_email;

    @ViewById(R.id.catagory_spinner)
    protected CustomSpinner catagory_spinner;
    List<String> ITEMS_catagory_types ;
    /**
     * Spinner position last chosen: 0 is the placeholder entry and blocks sending, while positions
     * 1 to 4 are sent as messageType.
     */
    int catagory_types_select = 0;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_and_statusbar_layout)
    protected LinearLayout toolbar_and_statusbar_layout;

    private GoogleMap googleMap;
    protected MapFragment mapFragment;
    ProgressDialog pDialog;
    /**
     * Marker and camera target used by onMapReady.
     */
    double latitude = 24.690881;
    double longitude = 46.716478;


    @AfterViews
    protected void AfterViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        status_bar.getLayoutParams().height = getStatusBarHeight();
        // Header height is 65dp, converted to pixels by Utils.getDp, plus the status bar height,
        // so the toolbar keeps 65dp below the status bar on any device.
        toolbar_and_statusbar_layout.getLayoutParams().height = Utils.getDp(this,65) + getStatusBarHeight();

        toolbar_title.setText("اتصل بنا");
        String title_txt =  "<b>شارع المثال 1، حي النموذج، المدينة </b> ص.ب : 00000 الرمز البريدي : 00000</b> فاكس : 000000000000</b> للاتصال بالدعم الفني : 0000000000";
        // Html.fromHtml renders the bold tags in the fixed address text.
        title.setText(Html.fromHtml(title_txt));

        mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady; the layout must hold a MapFragment under
        // R.id.map, since findFragmentById returns null otherwise and this call would throw
        // NullPointerException.
        mapFragment.getMapAsync(this);

        InitCatagoryTypesSpinnerAdapter();
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    private void InitCatagoryTypesSpinnerAdapter(){
        ITEMS_catagory_types = new ArrayList<>();
        ITEMS_catagory_types.add("اختر التصنيف");
        ITEMS_catagory_types.add("استفسار");
        ITEMS_catagory_types.add("اقتراح");
        ITEMS_catagory_types.add("شكوى");
        ITEMS_catagory_types.add("توظيف");
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this,ITEMS_catagory_types,catagory_spinner);
        catagory_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                catagory_types_select = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Starts on the placeholder, so catagory_types_select stays 0 until the user picks a
        // category.
        if (customSpinnerAdapter.getCount() > 0)
            catagory_spinner.setSelection(0);

    }



    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap=googleMap;
        try {

            // Places a marker at the fixed point, animates to zoom 15 over 1000 ms with no
            // completion callback, and turns off scroll gestures so the map cannot be panned away
            // from the pin.
            LatLng location = new LatLng(latitude, longitude);
            MarkerOptions markerOptions = new MarkerOptions().position(location);
            googleMap.addMarker(markerOptions);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15), 1000, null);
            googleMap.getUiSettings().setScrollGesturesEnabled(false);
        }catch (Exception e){

        }
    }

    @Click(R.id.send_btn)
    protected void send_btn() {

        // Checks run from top to bottom, and each failure sets an error on its field and focuses
        // it, so only the first problem is reported per tap.
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            et_name.setError("يرجى إضافة اسمك");
            et_name.requestFocus();
        } else if (TextUtils.isEmpty(et_email.getText().toString().trim())) {
            et_email.setError("يرجى إضافة البريد الإلكتروني");
            et_email.requestFocus();
        } else if (!Utils.isValidEmail(et_email.getText().toString().trim())) {
            et_email.setError("يرجى إضافة البريد الإلكتروني صحيح");
            et_email.requestFocus();
        } else if (!TextUtils.isEmpty(et_mobile.getText().toString().trim())
                && (
                !et_mobile.getText().toString().trim().startsWith("9665")
                        || et_mobile.getText().toString().trim().length() != 12
        )) {
            // The mobile number is optional: empty passes; otherwise after trimming it must start
            // with 9665 and be exactly 12 characters, so 966512345678 passes while 0512345678 or
            // 96651234567 fails.
            et_mobile.setError("رقم الجوال غير صحيح، يجب أن يبدأ بـ 9665 ملحوقاً بثمان أرقام ");
            et_mobile.requestFocus();
        } else if (catagory_types_select == 0) {
            // position 0 is the "choose category" placeholder
            MainApplication.Toast("لا يمكن ترك حقل التصنيف بدون اختيار");
            // The spinner shows no error text, so a toast reports the missing category and focus
            // moves to the title field.
            et_title.requestFocus();
        } else if (TextUtils.isEmpty(et_msg.getText().toString())) {
            et_msg.setError("يرجى إضافة نص الرسالة" );
            et_msg.requestFocus();
        } else {
            Map<String, String> map = new HashMap<>();
            // The spinner index is sent as text, so the third entry, at index 2, becomes "2".
            map.put("messageType", ""+catagory_types_select);

            // Every value passes through convertNumberToEN before sending; the title is sent even
            // when empty, since no check above covers it.
            map.put("FullName", convertNumberToEN(et_name.getText().toString().trim()));
            map.put("MobileNumber", convertNumberToEN(et_mobile.getText().toString().trim()));
            map.put("Email", convertNumberToEN(et_email.getText().toString().trim()));
            map.put("Title", convertNumberToEN(et_title.getText().toString().trim()));
            map.put("Message", convertNumberToEN(et_msg.getText().toString().trim()));
            SendToServer(map);

        }
    }


    private void SendToServer(Map<String,String> Data) {
        // A new dialog is created for each send; the user cannot dismiss it, and both onResponse
        // and onFailure dismiss it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("يرجى الانتظار ... ");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.show();

        LoginController apiService = RetrofitHelper.getRetrofit().create(LoginController.class);
        Call<LoginBaseModel> CallModel = apiService.ContactUs(Data);
        CallModel.enqueue(new Callback<LoginBaseModel>() {
            @Override
            public void onResponse(Call<LoginBaseModel> call,
                                   Response<LoginBaseModel> response) {
                pDialog.dismiss();
                // A null body gets a generic toast; otherwise success is decided only by
                // isSuccess() on the body.
                if (response.body() == null) {
                    MainApplication.Toast("حدث خطأ");
                } else {
                    if (response.body() != null && response.body().isSuccess()) {
                        // On success the toast is shown with 2 and a Runnable that closes the
                        // screen through the base onBackPressed; on failure the form stays filled,
                        // so the user can send again.
                        MainApplication.Toast("تم إرسال الرسالة بنجاح ", 2
                                , new Runnable() {
                                    @Override
                                    public void run() {
                                        ContactUSActivity.super.onBackPressed();
                                    }
                                });
                    } else {
                        MainApplication.Toast("حدث خطأ ");
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginBaseModel> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                // Network or parse failures are only logged at debug level before the generic
                // error toast.
                MainApplication.ErrorToast();
                pDialog.dismiss();
            }
        });
    }


}
