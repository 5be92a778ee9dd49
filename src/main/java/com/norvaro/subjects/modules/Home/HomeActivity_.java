/*
 * Subclass of HomeActivity that carries out what its annotations ask for. onCreate sets the
 * layout, and each setContentView variant triggers onViewChanged, which looks up every view field
 * by id, attaches click listeners that forward to the annotated handlers, and then runs the
 * after-views hooks. IntentBuilder_ lets a Context, a framework Fragment or a support Fragment
 * start this activity, and startForResult routes through the fragment when one was given, so the
 * result goes back to that fragment.
 */
package com.norvaro.subjects.modules.Home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.norvaro.subjects.R;
import com.norvaro.subjects.app.MainApplication_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivity_
    extends HomeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so view-change events reach only this activity's
     * listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped in only around init_ and super.onCreate, so the
        // registration in init_ lands on this instance's notifier; the previous notifier is then
        // restored. setContentView comes last, so the views exist when onViewChanged runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_home_drawerlayout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The inherited mApp field is set to the application singleton before super.onCreate runs.
        mApp = MainApplication_.getInstance();
    }

    /**
     * Each setContentView variant notifies only after super has installed the new hierarchy, so
     * the lookups find the new views. Calling setContentView again binds the fields again and runs
     * AfterViews again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * These factories return a builder; for example HomeActivity_.intent(context).start() opens
     * this screen.
     */
    public static HomeActivity_.IntentBuilder_ intent(Context context) {
        return new HomeActivity_.IntentBuilder_(context);
    }

    public static HomeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HomeActivity_.IntentBuilder_(fragment);
    }

    public static HomeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new HomeActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * A lookup returns null when the layout lacks an id. Fields are assigned without checks, but
     * listeners are attached only to views that were found.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drowarLayout));
        toolbar_and_statusbar_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.toolbar_and_statusbar_layout));
        home_layout = ((FrameLayout) hasViews.internalFindViewById(R.id.home_layout));
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        slider = ((SliderLayout) hasViews.internalFindViewById(R.id.slider));
        slider_announcement = ((SliderLayout) hasViews.internalFindViewById(R.id.slider_announcement));
        circle_menu_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.circle_menu_layout));
        news_recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.news_recyclerView));
        educationNews_recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.educationNews_recyclerView));
        education_announcement_title_layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.education_announcement_title_layout));
        educationNews_title_layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.educationNews_title_layout));
        more_view_for_educationNews = ((LinearLayout) hasViews.internalFindViewById(R.id.more_view_for_educationNews));
        empty_view = ((TextView) hasViews.internalFindViewById(R.id.empty_view));
        progress_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.progress_layout));
        toolbar_message = ((ImageView) hasViews.internalFindViewById(R.id.toolbar_message));
        toolbar_notification = ((ImageView) hasViews.internalFindViewById(R.id.toolbar_notification));
        View view_meun_icon = hasViews.internalFindViewById(R.id.meun_icon);
        View view_hide_menu_view = hasViews.internalFindViewById(R.id.hide_menu_view);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_circul_video_icon = hasViews.internalFindViewById(R.id.circul_video_icon);
        View view_circul_audio_icon = hasViews.internalFindViewById(R.id.circul_audio_icon);
        View view_circul_image_icon = hasViews.internalFindViewById(R.id.circul_image_icon);
        View view_circul_file_icon = hasViews.internalFindViewById(R.id.circul_file_icon);
        View view_student_view = hasViews.internalFindViewById(R.id.student_view);
        View view_teacher_view = hasViews.internalFindViewById(R.id.teacher_view);
        View view_parent_view = hasViews.internalFindViewById(R.id.parent_view);
        if (view_meun_icon!= null) {
            view_meun_icon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.meun_icon();
                }

            });
        }
        if (view_hide_menu_view!= null) {
            view_hide_menu_view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.hide_menu_view();
                }

            });
        }
        // more_view_for_educationNews is both a bound field and a click target, so its listener
        // uses the field rather than a local lookup.
        if (more_view_for_educationNews!= null) {
            more_view_for_educationNews.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.more_view_for_educationNews();
                }

            });
        }
        if (view_toolbar_menu!= null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.toolbar_menu();
                }

            });
        }
        if (view_circul_video_icon!= null) {
            view_circul_video_icon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.circul_video_icon();
                }

            });
        }
        if (view_circul_audio_icon!= null) {
            view_circul_audio_icon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.circul_audio_icon();
                }

            });
        }
        if (view_circul_image_icon!= null) {
            view_circul_image_icon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.circul_image_icon();
                }

            });
        }
        if (view_circul_file_icon!= null) {
            view_circul_file_icon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.circul_file_icon();
                }

            });
        }
        if (view_student_view!= null) {
            view_student_view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.student_view();
                }

            });
        }
        if (view_teacher_view!= null) {
            view_teacher_view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.teacher_view();
                }

            });
        }
        if (view_parent_view!= null) {
            view_parent_view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.parent_view();
                }

            });
        }
        // The inherited hook and then AfterViews run last, after every field and listener is set,
        // because AfterViews reads those fields straight away.
        onAfterViewsAnnotation();
        AfterViews();
    }

    /**
     * Builder for this activity's intent. It remembers which kind of fragment, if any, it was
     * created from, so startForResult can deliver the result to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<HomeActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context; the fragment itself is kept so
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), HomeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HomeActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order of choice: support fragment, then framework fragment, then an Activity context
         * with the request code. Any other context gets a plain startActivity, since only an
         * Activity can receive a result. The support-fragment path passes no options.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }


    /**
     * The unchecked cast defers type checking to the caller, so a wrong view type surfaces as a
     * ClassCastException where the result is assigned, for example in onViewChanged.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
}
