/*
 * Wraps the course-details fragment with view lookup and argument injection. During onCreate it
 * registers itself on its own change notifier and reads the serialized course argument into
 * trainingCourses. Once onCreateView has stored the root view, onViewCreated fires that notifier,
 * so onViewChanged looks up every view field by id, wires the register button and then runs the
 * parent's after-views hooks. onDestroyView drops every view reference, and FragmentBuilder_
 * creates instances that carry their argument bundle.
 */
package com.norvaro.subjects.modules.TrainingCourses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.model.TrainingCourses;

import mabbas007.tagsedittext.TagsEditText;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrainingCoursesDetailsFragment_
        extends TrainingCoursesDetailsFragment
        implements HasViews, OnViewChangedListener {

    public static final String TRAINING_COURSES_ARG = "trainingCourses";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so trainingCourses is already filled from the
        // arguments when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView this returns null, so any lookup made then
        // yields null fields instead of throwing.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root view returned by the parent takes precedence; the layout is inflated only when
        // the parent returns null, and attachToRoot is false because the fragment's container
        // attaches the view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_training_courses_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing contentView_ and every field lets the destroyed views be collected while the
        // fragment object lives on; onViewChanged refills them for the next view.
        contentView_ = null;
        title = null;
        trainer_name = null;
        type = null;
        to_date = null;
        registration_to_date = null;
        from_date = null;
        registration_from_date = null;
        desc_webview = null;
        objectives_webview = null;
        edt_targeted = null;
        edt_files = null;
        edt_recording_links = null;
        register_btn = null;
        layout_files = null;
        layout_recording_links = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has already set contentView_ by this point, so the lookups in onViewChanged
        // find real views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        trainer_name = (TextView) hasViews.internalFindViewById(R.id.trainer_name);
        type = (TextView) hasViews.internalFindViewById(R.id.type);
        to_date = (TextView) hasViews.internalFindViewById(R.id.to_date);
        registration_to_date = (TextView) hasViews.internalFindViewById(R.id.registration_to_date);
        from_date = (TextView) hasViews.internalFindViewById(R.id.from_date);
        registration_from_date = (TextView) hasViews.internalFindViewById(R.id.registration_from_date);
        desc_webview = (WebView) hasViews.internalFindViewById(R.id.desc_webview);
        objectives_webview = (WebView) hasViews.internalFindViewById(R.id.objectives_webview);
        edt_targeted = (TagsEditText) hasViews.internalFindViewById(R.id.edt_targeted);
        edt_files = (TagsEditText) hasViews.internalFindViewById(R.id.edt_files);
        edt_recording_links = (TagsEditText) hasViews.internalFindViewById(R.id.edt_recording_links);
        register_btn = (Button) hasViews.internalFindViewById(R.id.register_btn);
        layout_files = (LinearLayout) hasViews.internalFindViewById(R.id.layout_files);
        layout_recording_links = (LinearLayout) hasViews.internalFindViewById(R.id.layout_recording_links);
        // A layout without register_btn leaves the field null, and the click listener is then
        // skipped.
        if (register_btn != null) {
            register_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrainingCoursesDetailsFragment_.this.register_btn();
                }
            });
        }
        // Both hooks run only after every field above is assigned, onAfterViewsAnnotation first,
        // so they can use the views directly.
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no bundle or no "trainingCourses" key, trainingCourses keeps whatever value the
        // parent gave it.
        if (args_ != null) {
            if (args_.containsKey(TRAINING_COURSES_ARG)) {
                trainingCourses = ((TrainingCourses) args_.getSerializable(TRAINING_COURSES_ARG));
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder <FragmentBuilder_,TrainingCoursesDetailsFragment> {


        @Override
        public TrainingCoursesDetailsFragment build() {
            TrainingCoursesDetailsFragment_ fragment_ = new TrainingCoursesDetailsFragment_();
            // The fragment receives the builder's args bundle, so trainingCourses(...) must be
            // called before build() for the course to reach injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ trainingCourses(TrainingCourses trainingCourses) {
            args.putSerializable(TRAINING_COURSES_ARG, trainingCourses);
            return this;
        }
    }
}
