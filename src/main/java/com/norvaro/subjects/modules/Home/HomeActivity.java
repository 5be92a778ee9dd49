/*
 * Builds the home screen. Once views are bound, it sizes the toolbar and the two sliders from the
 * stored screen width, sets up a right-side drawer that slides the main content aside, and
 * requests home data through Retrofit. The async callback stores slider images, announcements,
 * news and education news in fields, and the bind and init methods then read those fields to fill
 * a fixed banner slider, hide the announcement area, build a two-column news grid and build a
 * vertical education-news list. Click handlers open or hide a circle menu and start the media,
 * news-list and content-list screens. Back closes the drawer first.
 */
package com.norvaro.subjects.modules.Home;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.norvaro.subjects.R;
import com.norvaro.subjects.Utils.Utils;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.HomeController;
import com.norvaro.subjects.model.Announcement;
import com.norvaro.subjects.model.Content;
import com.norvaro.subjects.model.HomeBaseModel;
import com.norvaro.subjects.model.News;
import com.norvaro.subjects.modules.Audios.AudiosActivity_;
import com.norvaro.subjects.modules.Content.ContentListActivity_;
import com.norvaro.subjects.modules.Files.FilesActivity_;
import com.norvaro.subjects.modules.News.NewsListActivity_;
import com.norvaro.subjects.modules.Photos.PhotosActivity_;
import com.norvaro.subjects.modules.Video.VideoActivity_;
import com.norvaro.subjects.modules.base.BaseActivity;
import com.norvaro.subjects.recyclerview.DataAdapter;
import com.norvaro.subjects.recyclerview.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_home_drawerlayout)
public class HomeActivity extends BaseActivity implements BaseSliderView.OnSliderClickListener {

    @ViewById(R.id.circle_menu_layout)
    protected LinearLayout circle_menu_layout;
    @ViewById(R.id.slider_announcement)
    protected SliderLayout slider_announcement;
    @ViewById(R.id.toolbar_and_statusbar_layout)
    protected LinearLayout toolbar_and_statusbar_layout;
    @ViewById(R.id.home_layout)
    protected FrameLayout home_layout;
    @ViewById(R.id.drowarLayout)
    public DrawerLayout drawerLayout;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.slider)
    protected SliderLayout slider;
    @ViewById(R.id.news_recyclerView)
    protected RecyclerView news_recyclerView;
    @ViewById(R.id.educationNews_recyclerView)
    protected RecyclerView educationNews_recyclerView;
    @ViewById(R.id.education_announcement_title_layout)
    protected RelativeLayout education_announcement_title_layout;
    @ViewById(R.id.educationNews_title_layout)
    protected RelativeLayout educationNews_title_layout;
    @ViewById(R.id.more_view_for_educationNews)
    protected LinearLayout more_view_for_educationNews;
    @ViewById(R.id.empty_view)
    protected TextView empty_view;
    @ViewById(R.id.progress_layout)
    protected LinearLayout progress_layout;
    @ViewById(R.id.toolbar_message)
    protected ImageView toolbar_message;
    @ViewById(R.id.toolbar_notification)
    protected ImageView toolbar_notification;

    /**
     * Drawer toggle created in initDrawerLayout; it is kept as a field so the Runnable posted
     * there can call syncState on it later.
     */
    ActionBarDrawerToggle toogle;
    /**
     * Start X for the next pre-Honeycomb TranslateAnimation; it holds the previous offset so each
     * zero-length animation continues from where the last one left the content.
     */
    private float lastTranslate = 0.0f;
    private DataAdapter adapter;
    /**
     * These four fields are assigned from the home response in getHomeData just before the bind
     * and init methods run; they are null until then and stay null if the server omits a section.
     */
    List<Announcement> announcements ;
    List<News> news ;
    List<News> educationNews ;
    Map<String, String> sliderImages ;


    @AfterViews
    protected void AfterViews() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This second call replaces the mode set just above, so the keyboard starts hidden and the
        // window pans instead of resizing when the keyboard does appear.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The toolbar-plus-status-bar block is fixed at 75 dp, converted to pixels by Utils.getDp.
        toolbar_and_statusbar_layout.getLayoutParams().height = Utils.getDp(HomeActivity.this,75);

        // Slider heights follow the stored screen width. With a width of 1080 px, the banner
        // slider gets 324 px (×0.30) and the announcement slider 550 px (×0.51 gives 550.8,
        // truncated by the cast). The cast requires each slider's direct parent to be a
        // LinearLayout, or a ClassCastException is thrown.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) slider.getLayoutParams();
        lp.height = (int) (MainApplication.sMyPrefs.Screenwidth().get() * 0.30);
        slider.setLayoutParams(lp);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) slider_announcement.getLayoutParams();
        lp2.height = (int) (MainApplication.sMyPrefs.Screenwidth().get() * 0.51);
        slider_announcement.setLayoutParams(lp2);

        // The drawer is set up before the request is sent, so it works whether the request
        // succeeds, returns no body or fails.
        initDrawerLayout();
        getHomeData();
        toolbar_message.setVisibility(View.INVISIBLE);
        toolbar_notification.setVisibility(View.INVISIBLE);

    }

    protected void initDrawerLayout() {

        // The toggle subclass adds only onDrawerSlide behaviour; the open and closed overrides
        // just defer to the base class.
        toogle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content is shifted left by the slid_menu dimension times slideOffset, which
                // runs from 0 when closed to 1 when open. With a 250 px dimension and an offset of
                // 0.4, home_layout moves to -100 px, so it looks pushed aside by the drawer
                // opening from the right.
                float moveFactor = (getResources().getDimension(R.dimen.slid_menu) * slideOffset);
                float moveFactorM = -moveFactor;

                // From Honeycomb on, setTranslationX moves the view directly. Older versions lack
                // that call, so a zero-duration TranslateAnimation with fillAfter keeps the view
                // at the new offset, starting from lastTranslate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    home_layout.setTranslationX(moveFactorM);
                } else {
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactorM, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    home_layout.startAnimation(anim);
                    lastTranslate = moveFactorM;
                }
            }
        };
        drawerLayout.addDrawerListener(toogle);
        // syncState is posted so it runs on the UI thread after the current layout pass, when the
        // drawer's open or closed state is settled.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                toogle.syncState();
            }
        });
        // A transparent scrim keeps the content from dimming while the drawer is open; the content
        // slides instead.
        drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
    }


    /**
     * Shows the progress layout and hides the empty view, then enqueues the request. Retrofit on
     * Android delivers callbacks on the main thread, which is why both callbacks change views
     * directly.
     */
    private void getHomeData() {

        progress_layout.setVisibility(View.VISIBLE);
        empty_view.setVisibility(View.GONE);

        HomeController homeController = RetrofitHelper.getRetrofit().create(HomeController.class);
        homeController.GetHomeData().enqueue(new Callback<HomeBaseModel>() {
            @Override
            public void onResponse(Call<HomeBaseModel> call, Response<HomeBaseModel> response) {

                // A null body, as with an error status or an empty reply, keeps the progress
                // layout visible, reveals the empty view and shows a fixed toast.
                if (response.body() == null) {
                    progress_layout.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.VISIBLE);
                    MainApplication.Toast("حدث خطأ");
                } else {
                    progress_layout.setVisibility(View.GONE);

                    // A server message is toasted only when a response block exists, its status is
                    // false and the message is non-empty; the home model is still processed after
                    // the toast.
                    if (response.body().getResponse() != null && !response.body().getResponse().getStatus() && !TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                        MainApplication.Toast(response.body().getResponse().getMessage());
                    }

                    // Without a home model, the screen shows the same progress-and-empty state as
                    // a null body, but no fixed toast.
                    if (response.body().getHomeModel() == null) {
                        progress_layout.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.VISIBLE);
                    } else {

                        // The fields must be set before the four calls below, which read them
                        // instead of taking parameters.
                        sliderImages = response.body().getHomeModel().getSliderImages();
                        announcements = response.body().getHomeModel().getAnnouncements();
                        news = response.body().getHomeModel().getNews();
                        educationNews = response.body().getHomeModel().getEducationNews();

                        bindSlider();
                        bindSliderAnnouncement();
                        InitNewsRecyclerView();
                        InitEducationNewRecyclerView();

                    }
                }
            }

            @Override
            public void onFailure(Call<HomeBaseModel> call, Throwable t) {
                // On a network or parsing failure, the message is logged and the empty state
                // shown; nothing retries the request.
                Log.d("onFailure", "onFailure : " + t.getMessage());
                progress_layout.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Builds the two-column grid from at most three news items followed by a placeholder with id
     * -1 that acts as the more cell. With 5 items it gets items 0–2 plus the placeholder (4 cells
     * in two rows); with 2 items, both plus the placeholder; with null, only the placeholder. The
     * grid is hidden when news is null or empty, so that lone placeholder is not seen.
     */
    private void InitNewsRecyclerView() {


        if (news == null || news.isEmpty()) {
            news_recyclerView.setVisibility(View.GONE);
        } else {
            news_recyclerView.setVisibility(View.VISIBLE);
        }


        List<News> GridNews = new ArrayList<>();
        // placeholder item that acts as the "more" cell in the grid
        News Moreitem = new News();
        Moreitem.setNewsId(-1);
        if (news == null) {
            GridNews.add(Moreitem);
        } else if (news.size() >= 3) {
            GridNews.add(news.get(0));
            GridNews.add(news.get(1));
            GridNews.add(news.get(2));
            GridNews.add(Moreitem);
        } else {
            for (News news_item : news) {
                GridNews.add(news_item);
            }

            GridNews.add(Moreitem);
        }


        // Fixed size and no item animator, since the grid is filled once per response and never
        // changes afterwards.
        news_recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        news_recyclerView.setItemAnimator(null);
        news_recyclerView.setLayoutManager(gridLayoutManager);


        adapter = new DataAdapter(R.layout.row_news_grid, GridNews, news_recyclerView);
        news_recyclerView.setAdapter(adapter);

        // 3 dp spacing across the 2 columns. Nested scrolling is off, so the grid does not scroll
        // on its own inside the page.
        news_recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, Utils.getDp(this, 3), false));
        news_recyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Adds three fixed banner drawables in the order bnr_03, bnr_02, bnr_01. Each slide stores its
     * position 0–2 under the key extra in its own bundle. The sliderImages field from the response
     * is not read here.
     */
    private void bindSlider() {

        List<Integer> integers = new ArrayList<Integer>();
        integers.add(R.drawable.bnr_03);
        integers.add(R.drawable.bnr_02);
        integers.add(R.drawable.bnr_01);

        for (int i = 0; i < integers.size(); i++) {
            int imageRes = integers.get(i);
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(imageRes)
                    .ShowTitle(false).setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putInt("extra", i);

            slider.addSlider(textSliderView);

        }
        slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        // Auto-cycling is stopped, so slides change only when the user swipes.
        slider.stopAutoCycle();

    }

    /**
     * The announcement slider and its title are hidden whatever the announcements list contains.
     */
    private void bindSliderAnnouncement() {

        this.slider_announcement.setVisibility(View.GONE);
        this.education_announcement_title_layout.setVisibility(View.GONE);

    }

    /**
     * The list, its title and its more link are shown only when education news has items. The
     * layout manager and adapter are set in every case, with the list passed as received.
     */
    private void InitEducationNewRecyclerView() {


        if (educationNews == null || educationNews.isEmpty()) {
            educationNews_recyclerView.setVisibility(View.GONE);
            educationNews_title_layout.setVisibility(View.GONE);
            more_view_for_educationNews.setVisibility(View.GONE);
        } else {
            educationNews_recyclerView.setVisibility(View.VISIBLE);
            educationNews_title_layout.setVisibility(View.VISIBLE);
            more_view_for_educationNews.setVisibility(View.VISIBLE);
        }

        educationNews_recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        educationNews_recyclerView.setItemAnimator(null);
        educationNews_recyclerView.setLayoutManager(linearLayoutManager);
        educationNews_recyclerView.setNestedScrollingEnabled(false);

        adapter = new DataAdapter(R.layout.row_education_news_list, educationNews, news_recyclerView);
        educationNews_recyclerView.setAdapter(adapter);
    }

    /**
     * Slider taps are accepted but do nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    /**
     * Opens the circle-menu overlay; hide_menu_view closes it again.
     */
    @Click(R.id.meun_icon)
    protected void meun_icon() {
        circle_menu_layout.setVisibility(View.VISIBLE);
    }

    @Click(R.id.hide_menu_view)
    protected void hide_menu_view() {
        circle_menu_layout.setVisibility(View.GONE);
    }


    /**
     * Opens the news list with the educational flag set, so it lists education news rather than
     * general news.
     */
    @Click(R.id.more_view_for_educationNews)
    protected void more_view_for_educationNews() {
        NewsListActivity_.intent(HomeActivity.this)
                .isEducationalNews(true)
                .start();
    }

    /**
     * The drawer opens from the right, the same gravity that onBackPressed checks.
     */
    @Click(R.id.toolbar_menu)
    protected void toolbar_menu() {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        int drawerGravity = Gravity.RIGHT;
        // close drawer if opened
        if (drawerLayout.isDrawerOpen(drawerGravity)) {
            drawerLayout.closeDrawer(drawerGravity);
        } else
            super.onBackPressed();
    }

/*
     Click Circle Menu
 */

    @Click(R.id.circul_video_icon)
    protected void circul_video_icon() {
        // Each circle-menu item hides the overlay before starting its screen, so the overlay is
        // closed on return.
        hide_menu_view();
        VideoActivity_.intent(HomeActivity.this)
        .start();

    }

    @Click(R.id.circul_audio_icon)
    protected void circul_audio_icon() {
        hide_menu_view();


        AudiosActivity_.intent(HomeActivity.this)
                .start();
    }

    @Click(R.id.circul_image_icon)
    protected void circul_image_icon() {
        hide_menu_view();

        PhotosActivity_.intent(HomeActivity.this)
                .start();

    }

    @Click(R.id.circul_file_icon)
    protected void circul_file_icon() {
        hide_menu_view();


        FilesActivity_.intent(HomeActivity.this)
                .start();
    }

    @Click(R.id.student_view)
    protected void student_view() {


        // The three audience views open the same content list, differing only in the ContentEnum
        // value passed as Type.
        ContentListActivity_.intent(HomeActivity.this)
                .Type(Content.ContentEnum.STUDENT.getValue())
                .start();
    }

    @Click(R.id.teacher_view)
    protected void teacher_view() {

        ContentListActivity_.intent(HomeActivity.this)
                .Type(Content.ContentEnum.TEACHER.getValue())
                .start();
    }

    @Click(R.id.parent_view)
    protected void parent_view() {

        ContentListActivity_.intent(HomeActivity.this)
                .Type(Content.ContentEnum.PARENT.getValue())
                .start();
    }

}
