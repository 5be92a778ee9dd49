/*
 * A single row of the home menu that shows one MenuItem and opens its target when tapped.
 * bindViews stores the item and fills the title and icon. onClick reads that stored item, runs the
 * host HomeActivity's back handling, then compares the item's enum string against each
 * MenuItem.MenuEnum value. A match starts an activity, shows a login dialog for entries that need
 * a session, or opens an address through OpenWebView. The logout entry clears the login
 * preferences and broadcasts MenuFragment.UpdateList, so the fragment rebuilds its list.
 */
package com.norvaro.subjects.modules.Home;

import android.app.AlertDialog;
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
import com.norvaro.subjects.Utils.Utils;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.MenuItem;
import com.norvaro.subjects.modules.About.AboutActivity_;
import com.norvaro.subjects.modules.Audios.AudiosActivity_;
import com.norvaro.subjects.modules.Consultations.ConsultationsListActivity_;
import com.norvaro.subjects.modules.ContactUS.ContactUSActivity_;
import com.norvaro.subjects.modules.Events.EventsActivity_;
import com.norvaro.subjects.modules.Files.FilesActivity_;
import com.norvaro.subjects.modules.Login.LoginActivity_;
import com.norvaro.subjects.modules.Messages.MessagesListActivity_;
import com.norvaro.subjects.modules.News.NewsListActivity_;
import com.norvaro.subjects.modules.PartnershipUnits.PartnershipUnitsActivity_;
import com.norvaro.subjects.modules.Photos.PhotosActivity_;
import com.norvaro.subjects.modules.Poll.PollActivity_;
import com.norvaro.subjects.modules.Profile.ChangePasswordActivity_;
import com.norvaro.subjects.modules.Profile.ProfileActivity_;
import com.norvaro.subjects.modules.SchoolsActivities.SchoolsActivitiesActivity_;
import com.norvaro.subjects.modules.SuccessPartners.SuccessPartnersActivity_;
import com.norvaro.subjects.modules.TrainingCourses.TrainingCoursesActivity_;
import com.norvaro.subjects.modules.Video.VideoActivity_;
import com.norvaro.subjects.modules.WebViewScreen.WebViewActivity_;
import com.norvaro.subjects.modules.Workshops.WorkshopsActivity_;
import com.norvaro.subjects.modules.base.BaseActivity;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class MenuListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {
    /**
     * Kept from the constructor and used to send the logout broadcast.
     */
    Context context;
    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.image)
    protected ImageView image;
    /**
     * Set by bindViews and read by onClick; while it is null a tap only triggers the host's back
     * handling. RecyclerView reuses rows, so each bind replaces it.
     */
    MenuItem menuItem;
    AlertDialog dialog;

    public MenuListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();
    }

    public MenuListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();

    }

    /**
     * The whole row is clickable, not just the title or icon.
     */
    private void Init() {
        setOnClickListener(this);


    }


    @Override
    public void bindViews(Object obj, int position) {
        // Any object that is not a MenuItem makes this cast throw a ClassCastException.
        menuItem = (MenuItem) obj;
        if (menuItem != null) {
            // title and image are assigned in MenuListRow_.onViewChanged, so they are only
            // non-null on rows created as MenuListRow_.
            title.setText(menuItem.getMenu_Name());
            image.setImageResource(menuItem.getMenu_Icon());


        }

    }

    @Override
    public void onClick(View v) {

        // The host's back handling runs before any navigation, and only when the row sits inside a
        // HomeActivity.
        if (getContext() instanceof HomeActivity) {
            ((HomeActivity) getContext()).onBackPressed();
        }


        if (menuItem != null) {
            // Each branch compares strings case-insensitively. A null getMenu_Enum matches no
            // branch, because equalsIgnoreCase returns false for null, and an unmatched value
            // opens nothing.
            if (MenuItem.MenuEnum.NEWS.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                NewsListActivity_.intent(getContext()).isEducationalNews(false).start();
            } else if (MenuItem.MenuEnum.PROFILE.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                // Entries that need a session follow this pattern: without a login a dialog is
                // shown instead. The dialog needs the context to be a BaseActivity, or the cast
                // throws.
                if (!MainApplication.sMyPrefs.ISLogin().get()) {
                    Utils.LoginDialog((BaseActivity) getContext());
                } else {
                    ProfileActivity_.intent(getContext()).start();
                }
            } else if (MenuItem.MenuEnum.CHANGE_PASSWORD.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                if (!MainApplication.sMyPrefs.ISLogin().get()) {
                    Utils.LoginDialog((BaseActivity) getContext());
                } else {
                    ChangePasswordActivity_.intent(getContext()).start();
                }
            } else if (MenuItem.MenuEnum.EVENT.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                EventsActivity_.intent(getContext()).start();
            } else if (MenuItem.MenuEnum.VOICE.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                AudiosActivity_.intent(getContext()).start();
            } else if (MenuItem.MenuEnum.VIDEO.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                VideoActivity_.intent(getContext()).start();
            } else if (MenuItem.MenuEnum.FILE.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                FilesActivity_.intent(getContext()).start();
            } else if (MenuItem.MenuEnum.IMAGE.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                PhotosActivity_.intent(getContext()).start();
            } else if (MenuItem.MenuEnum.POLLS.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                PollActivity_.intent(getContext()).start();
            } else if (MenuItem.MenuEnum.ADVERTISING.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                // advertising has no screen
            } else if (MenuItem.MenuEnum.SUCCESS_PARTNER.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                SuccessPartnersActivity_.intent(getContext()).start();
            } else if (MenuItem.MenuEnum.PARTNERSHIP_UNITS.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                PartnershipUnitsActivity_.intent(getContext()).start();
            } else if (MenuItem.MenuEnum.ABOUT.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                AboutActivity_.intent(getContext()).start();
            } else if (MenuItem.MenuEnum.WORKSHOPS.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                if (!MainApplication.sMyPrefs.ISLogin().get()) {
                    Utils.LoginDialog((BaseActivity) getContext());
                } else {
                    WorkshopsActivity_.intent(getContext()).start();
                }
            } else if (MenuItem.MenuEnum.CONSULTATIONS.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                if (!MainApplication.sMyPrefs.ISLogin().get()) {
                    Utils.LoginDialog((BaseActivity) getContext());
                } else {
                    ConsultationsListActivity_.intent(getContext()).start();
                }
            } else if (MenuItem.MenuEnum.MESSAGES.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                if (!MainApplication.sMyPrefs.ISLogin().get()) {
                    Utils.LoginDialog((BaseActivity) getContext());
                } else {
                    MessagesListActivity_.intent(getContext()).start();
                }
            } else if (MenuItem.MenuEnum.LOGOUT.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                // Stored poll answers are cleared on every tap of this entry, whether or not a
                // user is logged in.
                MainApplication.sMyPrefs.PollAnswerIDs().put("");
                if (MainApplication.sMyPrefs.ISLogin().get()) {
                    MainApplication.sMyPrefs.ISLogin().put(false);
                    // -1 and an empty number are written back as the logged-out values, together
                    // with ISLogin set to false.
                    MainApplication.sMyPrefs.UserLoginID().put(-1);
                    MainApplication.sMyPrefs.UserLoginNumber().put("");
                    MainApplication.Toast("تم تسجيل الخروج", 2);
                    // Reaches the receiver registered in MenuFragment, which rebuilds the menu
                    // entries.
                    Intent intent = new Intent(MenuFragment.UpdateList);
                    context.sendBroadcast(intent);

                } else {
                    // When nobody is logged in, the same entry opens the login screen instead.
                    LoginActivity_.intent(getContext()).start();
                }
            } else if (MenuItem.MenuEnum.SCHOOLS_ACTIVITIES.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                if (!MainApplication.sMyPrefs.ISLogin().get()) {
                    Utils.LoginDialog((BaseActivity) getContext());
                } else {
                    SchoolsActivitiesActivity_.intent(getContext()).start();
                }
            } else if (MenuItem.MenuEnum.TRAINING_COURSES.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                if (!MainApplication.sMyPrefs.ISLogin().get()) {
                    Utils.LoginDialog((BaseActivity) getContext());
                } else {
                    TrainingCoursesActivity_.intent(getContext()).start();
                }
            } else if (MenuItem.MenuEnum.TRAINING_VESSELS.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                // The address is handed to an external viewer chosen by OpenWebView, not shown
                // inside the app.
                OpenWebView("https://learning.example/");
            } else if (MenuItem.MenuEnum.STUDY_PLANS.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                OpenWebView("https://courses.example/Docs/Public/Plans.pdf");
            } else if (MenuItem.MenuEnum.ADMISSION.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                OpenWebView("https://courses.example/Docs/Public/Registration.pdf");
            } else if (MenuItem.MenuEnum.TEST_KNOWLEDGE.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {

                // Unlike the other address entries, this one opens in the in-app WebViewActivity,
                // with a title and URL passed as extras.
                WebViewActivity_.intent(getContext()).Title("اختبر معلوماتك").URL("https://learning.example/Home/QuestionsTest/#/coursesAssessment/2").start();

            } else if (MenuItem.MenuEnum.SYSTEM_TERMINOLOGY.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                OpenWebView("https://courses.example/Content/SystemTeminology");
            } else if (MenuItem.MenuEnum.STATISTICS.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                OpenWebView("https://courses.example/Statistics");
            } else if (MenuItem.MenuEnum.FREQUENTLY_QUESTIONS.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                OpenWebView("https://courses.example/Faq");
            } else if (MenuItem.MenuEnum.PRIVACY_POLICY.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                OpenWebView("https://courses.example/Content/PrivacyPolicy");
            } else if (MenuItem.MenuEnum.USEFUL_LINKS.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                OpenWebView("https://courses.example/UsefullLinks/Links");
            } else if (MenuItem.MenuEnum.CONNECT_US.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
                ContactUSActivity_.intent(getContext()).start();
            }
        }

    }

    /**
     * Opens Path with an ACTION_VIEW intent and picks the type from the text after the last dot.
     * For example, a path ending in Plans.pdf gives ".pdf" and a PDF-typed intent. A path with no
     * dot after the host takes its substring from the host's last dot, so it never equals ".pdf"
     * and gets a plain view intent.
     */
    private void OpenWebView(String Path) {
        // A null or empty path shows a toast and opens nothing.
        if (TextUtils.isEmpty(Path)) {
            MainApplication.Toast("لا يوجد رابط للملف");
            return;
        }
        try {

            // With no dot at all, lastIndexOf returns -1 and substring throws. The catch below
            // turns that into the same toast.
            String extention = Path.substring(Path.lastIndexOf("."));

            Intent target;
            if (".pdf".equalsIgnoreCase(extention)) {
                target = new Intent();
                target.setAction(Intent.ACTION_VIEW);
                target.addCategory(Intent.CATEGORY_DEFAULT);
                // setDataAndType sets both values at once, because calling setData and then
                // setType would clear the data again.
                target.setDataAndType(Uri.parse(Path), "application/pdf");
            } else {
                target = new Intent(Intent.ACTION_VIEW, Uri.parse(Path));
            }

            // When no app can handle the intent, startActivity throws ActivityNotFoundException,
            // which the catch turns into the toast.
            getContext().startActivity(target);
        } catch (Exception e) {
            MainApplication.Toast("لا يوجد رابط للملف");
        }


    }


}
