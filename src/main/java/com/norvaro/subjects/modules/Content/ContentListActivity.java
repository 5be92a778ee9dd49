/*
 * Shows one of three fixed lists of training documents in a vertical scrolling list, chosen by an
 * integer passed in the launching intent. Once the views are bound, AfterViews sizes the status
 * bar spacer, matches Type against the Content.ContentEnum values, builds list_data with the
 * matching init method and sets the toolbar title. InitRecyclerView then hands that list to a
 * DataAdapter. The order matters: the adapter reads list_data when it is built, so a list must
 * already exist.
 */
package com.norvaro.subjects.modules.Content;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.model.Content;
import com.norvaro.subjects.modules.base.BaseActivity;
import com.norvaro.subjects.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_content_list)
public class ContentListActivity  extends BaseActivity {

    public ContentListActivity(){}

    /**
     * Filled from the launching intent's extra. If the extra is missing, the int field keeps its
     * default of 0. A value that matches none of the three enum values builds no list and leaves
     * the title empty.
     */
    @Extra int Type;

    @ViewById(R.id.recycler)  protected RecyclerView  recycler;
    @ViewById(R.id.status_bar) protected View status_bar;
    @ViewById(R.id.toolbar_title)   protected TextView toolbar_title;


    @AfterViews
    protected void AfterViews() {
        // Sets the spacer's height to the status bar height reported by BaseActivity. This runs
        // before the first layout pass, so the new height is used without a separate request.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        String title = "";
        // Compares the raw int extra with each enum's getValue(), so the caller must send those
        // exact numbers. The checks run in order and stop at the first match.
        if(Content.ContentEnum.STUDENT.getValue() == Type){
            title = "الطالب - التدريب علي نظام الثانوي مقررات";
        initStudentList();
        }else if(Content.ContentEnum.TEACHER.getValue() == Type) {
            title = "المعلم - التدريب علي نظام الثانوي مقررات";
            initTeacherList();
        }else if(Content.ContentEnum.PARENT.getValue() == Type) {
            title = "ولي الأمر - التدريب علي نظام الثانوي مقررات";
            initParentList();
        }

        toolbar_title.setText(title);
        // Must come after the init call above, because the adapter is built from whatever
        // list_data holds at this point.
        InitRecyclerView();
    }


    int Page_num = 1;
    /**
     * Each init method replaces this with a new ArrayList, and the order of the add calls is the
     * order the rows are shown.
     */
    List<Content> list_data;

    /**
     * Builds the seven student entries. Each Content gets a heading, a summary, an icon drawable
     * and the address of a PDF document under the student path.
     */
    private void  initStudentList(){
          list_data = new ArrayList<>();

        Content item1 = new Content("الفصل الصيفي","إجراءات افتتاح الفصل الصيفي في المدارس الثانوية حيث يصدر مدير التعليم قرارا بتكوين لجنة الفصل الصيفي ولجنة مماثلة في قطاع تعليم البنات",R.drawable.ico_stud_02,"https://training.example/Docs/Student/Summer_Semester.pdf");
        Content item2 = new Content("الحضور والغياب","يرصد المعلم للطالب المنتظم بنظام المقررات الحضور بواقع 5 درجات مقابل حضوره لكل مقرر دراسي وتحتسب من ضمن مجالات تقويم الطالب",R.drawable.ico_parent_01,"https://training.example/Docs/Student/Attendance.pdf");
        Content item3 = new Content("تقويم الطالب","يعتمد تقويم الطلاب في نظام المقررات على طبيعة المقرر وأهدافة ومحتواه واستراتيجيات تقديمه في المنهج ",R.drawable.ico_stud_01,"https://training.example/Docs/Student/Calendar_Student.pdf");
        Content item4 = new Content("طريقة احتساب المعادلات","طريقة احتساب المعدلات الفصلية والتراكمية للطالب وطريقة منح مرتبة الشرف الاولي والثانية للطالب وتفاصيلها",R.drawable.ico_parent_03,"https://training.example/Docs/Student/Method_of_calculating_rates.pdf");
        Content item5 = new Content("التخرج","يعد الطالب متخرجا من المرحلة الثانوية بنظام المقررات إذا اجتاز جميع المقررات المطلوبة بما لا يق عن 200 ساعة وفق الاّتي",R.drawable.ico_parent_02,"https://training.example/Docs/Student/Graduation.pdf");
        Content item6 = new Content("قواعد التقويم","يتم تقويم الطالب في المقررات الدراسية بحسب أسلوب وأدوات التقويم لكل مقرر دراسي ونظام دراستة وتطبق هذه القواعد علي",R.drawable.ico_teach_03,"https://training.example/Docs/Student/Calendar_Rules.pdf");
        Content item7 = new Content("متطلبات المقررات","تفاصيل المتطلبات الاساسية لنظام المقررات للطالب",R.drawable.ico_stud_03,"https://training.example/Docs/Student/Requirements.pdf");

        list_data.add(item1);
        list_data.add(item2);
        list_data.add(item3);
        list_data.add(item4);
        list_data.add(item5);
        list_data.add(item6);
        list_data.add(item7);
    }
    /**
     * Builds the four teacher entries. Two of them reuse a heading and icon from the student list
     * but point to documents under the teacher path.
     */
    private void  initTeacherList(){
        list_data = new ArrayList<>();

        Content item1 = new Content("النشاط الطلابي","يعتبر النشاط الطلابي من أهم أدوات نظام المقررات للتعليم الثانوي لتحقيق أهدافه وغاياته للوصول للكفايات المنشودة لطالب المرحلة الثانوية",R.drawable.ico_teach_01,"https://training.example/Docs/Teachers/Student_Activity.pdf");
        Content item2 = new Content("تقويم الطالب","أساليب وأدوات تقويم الطالب والتعريفات الإجرائية لأدوات وأنواع التقويم المستمر والنهائي والواجبات والمهام الأدائية والإختبارات القصيرة المتكررة",R.drawable.ico_stud_01,"https://training.example/Docs/Teachers/Student_Calendar.pdf");
        Content item3 = new Content("قواعد التقويم","يتم تقويم الطالب في المقررات الدراسية بحسب أسلوب وأدوات التقويم لكل مقرر دراسي ونظام دراستة وتطبق هذه القواعد علي ",R.drawable.ico_teach_03,"https://training.example/Docs/Teachers/Calendar_Roles.pdf");
        Content item4 = new Content("الإرشاد الأكاديمي","يعتبر الإرشاد الأكاديمي من أهم أسس نظام المقررات بالتعليم الثانوي وهو عنصر جودة النظام والإرشاد الأكاديمي خدمة مهنية تهدف إلي",R.drawable.ico_teach_02,"https://training.example/Docs/Teachers/Academic_Advising.pdf");

        list_data.add(item1);
        list_data.add(item2);
        list_data.add(item3);
        list_data.add(item4);
    }
    /**
     * Builds the five parent entries. Their texts and icons repeat student entries, but each links
     * to its own document under the parent path.
     */
    private void  initParentList(){
        list_data = new ArrayList<>();
        Content item1 = new Content("الحضور والغياب","يرصد المعلم للطالب المنتظم بنظام المقررات الحضور بواقع 5 درجات مقابل حضوره لكل مقرر دراسي وتحتسب من ضمن مجالات تقويم الطالب",R.drawable.ico_parent_01,"https://training.example/Docs/Parents/Attendance.pdf");
        Content item2 = new Content("طريقة احتساب المعادلات","طريقة احتساب المعدلات الفصلية والتراكمية للطالب وطريقة منح مرتبة الشرف الاولي والثانية للطالب وتفاصيلها",R.drawable.ico_parent_03,"https://training.example/Docs/Parents/Calculating_Rates.pdf");
        Content item3 = new Content("التخرج","يعد الطالب متخرجا من المرحلة الثانوية بنظام المقررات إذا اجتاز جميع المقررات المطلوبة بما لا يق عن 200 ساعة وفق الاّتي",R.drawable.ico_parent_02,"https://training.example/Docs/Parents/Graduation.pdf");
        Content item4 = new Content("قواعد التقويم","يتم تقويم الطالب في المقررات الدراسية بحسب أسلوب وأدوات التقويم لكل مقرر دراسي ونظام دراستة وتطبق هذه القواعد علي",R.drawable.ico_teach_03,"https://training.example/Docs/Parents/Calendar_Rules.pdf");
        Content item5 = new Content("متطلبات المقررات","تفاصيل المتطلبات الاساسية لنظام المقررات للطالب",R.drawable.ico_stud_03,"https://training.example/Docs/Parents/Requirements.pdf");

        list_data.add(item1);
        list_data.add(item2);
        list_data.add(item3);
        list_data.add(item4);
        list_data.add(item5);
    }


    private DataAdapter adapter;
    boolean isFirstPage = true;

    private void InitRecyclerView() {
        // Tells the RecyclerView that adapter changes never resize it, so it can skip re-measuring
        // itself when items change.
        recycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Turns off the default item animations, so updates to rows appear at once without fades
        // or moves.
        recycler.setItemAnimator(null);
        recycler.setLayoutManager(linearLayoutManager);
        // Passes the row layout, the list built above and the RecyclerView itself to DataAdapter,
        // which creates each row from row_content_list.
        adapter = new DataAdapter(R.layout.row_content_list, list_data, recycler);
        recycler.setAdapter(adapter);
    }




    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        // Calls the inherited back handling directly instead of an onBackPressed override in this
        // class, so any BaseActivity behaviour still applies.
        super.onBackPressed();
    }

}
