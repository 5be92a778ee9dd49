/*
 * Shows a fixed Arabic information page inside a WebView, under a toolbar with a title and a back
 * button. AndroidAnnotations binds the views and runs AfterViews once layout inflation is done.
 * AfterViews sizes the status-bar spacer, sets the title, resets the paging fields and then builds
 * and loads the page through InitWebView. The only user action handled here is the toolbar back
 * click, which leaves the screen through the inherited back handling.
 */
package com.norvaro.subjects.modules.About;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.Utils.Utils;
import com.norvaro.subjects.model.Guide;
import com.norvaro.subjects.modules.base.BaseActivity;
import com.norvaro.subjects.recyclerview.DataAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations inflates activity_about_list for this class and generates a subclass with an
 * underscore suffix, and that generated subclass is the one an Intent must start for the bindings
 * below to run.
 */
@EActivity(R.layout.activity_about_list)
public class AboutActivity extends BaseActivity {

    /**
     * The fields marked ViewById are filled by the generated subclass from the layout ids, so they
     * are null until AfterViews runs and must not be used earlier.
     */
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    /**
     * Spacer view whose height is set at runtime to match the system status bar, so the toolbar
     * below it is not covered.
     */
    @ViewById(R.id.status_bar)
    protected View status_bar;
    /**
     * Receives the HTML built in InitWebView.
     */
    @ViewById(R.id.webView)
    protected WebView webView;
    private DataAdapter adapter;
    List<Guide> list_data;

    int FileID =0;
    /**
     * Page_num and isFirstPage start at 1 and true, and AfterViews sets them to those same values
     * again before the page loads.
     */
    int Page_num = 1;
    boolean isFirstPage= true;

    /**
     * Called by the generated code after every ViewById field is bound, which is why the view
     * fields can be used here without null checks.
     */
    @AfterViews
    protected void AfterViews() {

        // Writes the height straight into the existing layout params, so the spacer view in
        // activity_about_list must already have layout params when this runs.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        // The title is a literal string here, not a string resource, so changing or translating it
        // means editing this line.
        toolbar_title.setText("عن نظام المقررات");
        // Paging state is reset on each view setup, so a fresh setup always starts from page 1 as
        // the first page.
        Page_num = 1;
        isFirstPage=true;
        // Must come after the views are bound, because InitWebView passes webView to the helper.
        InitWebView();
    }

    /**
     * Builds the page as one inline HTML fragment and hands it to the shared WebView helper, with
     * no network or file read in this class.
     */
    private void InitWebView() {
        // The fragment has three rows, each with a narrow col-lg-2 image column and a wide
        // col-lg-10 text column holding a heading and lists. The third row nests a list inside a
        // list. The wow fadeInUp classes and the 0.3s and 0.6s delays stagger an animation, but
        // each block also carries an inline visibility: visible, so the text shows even if no
        // animation script runs.
        String Data = "<div class=\"cont-text\">\n" +
                "                <div class=\"row\">\n" +
                "                    <div class=\"col-lg-2 wow fadeInUp\" style=\"visibility: visible; animation-name: fadeInUp;\">\n" +
                "                        <img src=\"/Content/img/objective.png\" class=\"img-responsive\">\n" +
                "                    </div>\n" +
                "                    <div class=\"col-lg-10 wow fadeInUp\" style=\"visibility: visible; animation-name: fadeInUp;\">\n" +
                "                        <h2>أهداف نظام المقررات</h2>\n" +
                "                        <ul>\n" +
                "                            <li>المساهمة في تحقيق سياسة التعليم في المملكة العربية السعودية.</li>\n" +
                "                            <li>تعزيز العقيدة الإسلامية في حياة الطالب اليومية. </li>\n" +
                "                            <li>تعزيز قيم الانتماء والمواطنة الصالحة والنزاهة.</li>\n" +
                "                            <li>تنمية شخصية الطالب، وتنويع الخبرات التعليمية المقدمة له.</li>\n" +
                "                            <li>رفع المستوى التحصيلي والانضباطي للطالب. </li>\n" +
                "                            <li>الحد من حالات الرسوب والتسرب في الدراسة وما يترتب عليها من مشكلات نفسية واجتماعية واقتصادية.</li>\n" +
                "                            <li>تنمية الاتجاهات الإيجابية المتعلقة بالعمل المهني المنتج، والإخلاص في العمل والالتزام به.</li>\n" +
                "                        </ul>\n" +
                "                    </div>\n" +
                "                </div>\n" +
                "                <div class=\"row\">\n" +
                "                    <div class=\"col-lg-2 wow fadeInUp\" data-wow-delay=\"0.3s\" style=\"visibility: visible; animation-delay: 0.3s; animation-name: fadeInUp;\">\n" +
                "                        <img src=\"/Content/img/trc_edu.png\" class=\"img-responsive\">\n" +
                "                    </div>\n" +
                "                    <div class=\"col-lg-10 wow fadeInUp\" data-wow-delay=\"0.3s\" style=\"visibility: visible; animation-delay: 0.3s; animation-name: fadeInUp;\">\n" +
                "                        <h2>الدراسة في نظام المقررات </h2>\n" +
                "                        <p>تتبنى الخطة الدراسة في نظام المقررات  في جميع المدارس الثانوية جوانب عديدة من أهمها:</p>\n" +
                "                        <ul>\n" +
                "                            <li>نظام الساعات الدراسية المقننة التي يسجلها الطالب في كل مستوى دراسي.</li>\n" +
                "                            <li>نظام المعدلات الفصلية والتراكمية.</li>\n" +
                "                            <li>نظام المنهج التكاملي بين المقررات الدراسية.</li>\n" +
                "                            <li>أساليب نوعية في التعليم والتعلم وأدوات متعددة في التقويم.</li>\n" +
                "                            <li>نظام المرونة للطالب، حيث يتيح له فرصة تسجيل عدد الساعات التي يرغب في دراستها خلال الفصل الدراسي الواحد، وكذلك فرص الحذف والإضافة من بين المقررات المقدمة.</li>\n" +
                "                            <li>إتاحة فرصة الدراسة للطالب في الفصل الصيفي لإتمام عدد من الساعات بحسب قدراته.</li>\n" +
                "                            <li>تسريع تخرج الطالب وفق قدراته خلال أقل من ثلاث سنوات.</li>\n" +
                "                            <li>مساعدة الطالب من خلال الإرشاد الأكاديمي لتوجيه قدراته وميوله في اختيار التخصص الذي يناسبه.</li>\n" +
                "                        </ul>\n" +
                "                    </div>\n" +
                "                </div>\n" +
                "                <div class=\"row\">\n" +
                "                    <div class=\"col-lg-2 wow fadeInUp\" data-wow-delay=\"0.6s\" style=\"visibility: visible; animation-delay: 0.6s; animation-name: fadeInUp;\">\n" +
                "                        <img src=\"/Content/img/edu.png\" class=\"img-responsive\">\n" +
                "                    </div>\n" +
                "                    <div class=\"col-lg-10 wow fadeInUp\" data-wow-delay=\"0.6s\" style=\"visibility: visible; animation-delay: 0.6s; animation-name: fadeInUp;\">\n" +
                "                        <h2>نظام الدراسة</h2>\n" +
                "                        <ul>\n" +
                "                            <li>يحتاج الطالب إلى 6 فصول دراسية كمتوسط لإنهاء دراسته في المرحلة الثانوية . </li>\n" +
                "                            <li>تنقسم السنة الدراسية إلى مستويين دراسيين مستقلين، تتضمن فترة الدراسة والاختبارات ، وتُحدد مدة كل مستوى وفق التقويم الدراسي الصادر من وزارة التعليم .</li>\n" +
                "                            <li>يعتمد نظام الدراسة على نظام المواد الدراسية، وتكون أوزانها 5 ساعات لكل مقرر .</li>\n" +
                "                            <li>تضع المدرسة جدولاً مدرسيًا من (6-8) حصص يوميًا، يسجل الطالب ما يناسبه من مقررات بحيث يكون الحِمل الدراسي للطالب ما بين 6-7 مقررات للمستوى الدراسي ومن 1-3 مقررات للفصل الدراسي الصيفي، ويشغل ما تبقى من اليوم الدراسي بالأنشطة الصفية وغير الصفية والبرامج المتنوعة التي تقدمها المدرسة، ولا يسمح النظام بالخروج من المدرسة .  </li>\n" +
                "                            <li>في خطة التسريع الدراسي يمكن للطالب المتميز والخريج أن يصل حِمله الدراسي إلى 8 مقررات للمستوى الدراسي وذلك وفق إمكانات المدرسة .</li>\n" +
                "                            <li>لا يزيد بقاء الطالب (المنتظم، المنتسب) في المدرسة أكثر من 5 سنوات دراسية تشمل فترات الانقطاع والاعتذار،  شرط ألا يتجاوز العمر المحدد من قبل أنظمة القبول والتسجيل .</li>\n" +
                "                            <li>يقدم النظام فصلاً صيفيًا اختياريًا حسب الضوابط المعلنة بلائحة الفصل الصيفي المعتمدة .</li>\n" +
                "                            <li>يحدد نصاب المعلم ب 24 حصة أسبوعياً توزع بواقع :</li>\n" +
                "                            <ul>\n" +
                "                                <li>20 ساعة ( حصة ) تدريسية أسبوعياً . </li>\n" +
                "                                <li>4 حصص توزع بين الإرشاد الاكاديمي، أو النشاط الطلابي أو بينهما معاً .</li>\n" +
                "                            </ul>\n" +
                "                            <br>\n" +
                "                            <li>تراعي المدرسة توجيه نسب طلاب مسار العلوم الإنسانية إلى نسب مسار العلوم الطبيعية حيث لا يزيد عدد طلاب مسار العلوم الإنسانية عن ثلث مجموع الطلاب في المسارين ( 1 : 3 ).</li>\n" +
                "                            <li>لا يزيد عدد الطلاب في الشعب الدراسية عن ( 35 ) طالباً - إن أمكن - ولا يقل عن ( 15 ) طالباً.</li>\n" +
                "                            <li>يسمح بالانتساب في جميع مدارس التعليم الثانوي نظام المقررات (الحكومية فقط) ما عدا مدارس تحفيظ القرآن الكريم.</li>\n" +
                "                            <li>يحتسب نظام الدراسة للطالب (المنتظم/ المنتسب) في شهادة إتمام المرحلة بأعلى عدد نظام درسه بالمستويات، وفي حال تساوى عدد نظام المستويات الدراسية يحتسب نظام دراسة الطالب منتظماً.</li>\n" +
                "                        </ul>\n" +
                "                    </div>\n" +
                "                </div>\n" +
                "            </div>";
          // How the markup is loaded, such as the base URL and encoding, is decided in
          // Utils.InitWebData. That choice controls whether root-relative image paths like
          // /Content/img/objective.png resolve.
          Utils.InitWebData(webView,Data);
    }

    /**
     * AndroidAnnotations attaches this as the click listener of the toolbar_back view from the
     * layout.
     */
    @Click(R.id.toolbar_back)
    protected void toolbar_back(){
       // Calls the superclass back handling directly, so it runs whatever BaseActivity does on
       // back, or the default Activity behaviour of finishing the screen.
       super.onBackPressed();
    }


}
