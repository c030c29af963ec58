/*
 * Drives a teacher's evaluation of the students in one class. A grade spinner leads to a class
 * spinner, which leads to a student list, and each is filled from a web-service reply. Each
 * requestWebservice call passes the name of the public callback below that handles its reply, so
 * control runs onCreate → responseGrade → grade selection → responseClass → class selection →
 * responseInfo → a student-list callback. The student list is shared with EvalStuListAdapter and
 * patched in place when EvalStuEditActivity returns, so edits appear without refetching. Saving
 * turns every student's element scores into comma- and bar-separated strings in a primary or
 * middle format, chosen by school type, and responseSave reports the outcome.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.evalstudent;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.ClassModel;
import cn.net.prividor.android.home2school.entity.Entity;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.entity.Stuts;
import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

/**
 * 教师评价界面界面代码
 */
public class EvalStuListActivity extends BaseActivity
{
    private TextView tvBack; // 标题栏返回
    private TextView tvSave; // 标题栏保存
    private RelativeLayout rlTitle; // 标题栏布局
    private LinearLayout llLayout; // 主界面布局布局
    private Spinner spGrade; // 年级选择
    private Spinner spClass; // 班级选择
    private String userId; // 用户id
    private String gradeId; // 年级id
    private String classId; // 班级id
    private ListView listview;
    private EvalStuListAdapter adapter;
    /**
     * This is the same list object the adapter displays. onActivityResult writes edited entries
     * back into it, and both save methods read it from index 0, so it must be non-empty before
     * saving.
     */
    private List<EvalStuStudentEntity> list; // 学生信息
    private String evaId;// 评价表id
    /**
     * Backs the grade spinner from index 1 on, because index 0 holds the prompt entry. Spinner
     * position p maps to gradeList.get(p - 1).
     */
    private List<Grade> gradeList;
    /**
     * Backs the class spinner with the same prompt-at-0 offset as gradeList.
     */
    private List<ClassModel> classList;
    /**
     * Shows the form name with its state in parentheses, or the server message when no form is
     * available. responseSave rewrites the state text in place.
     */
    private TextView title1;
    private int position; // 点开的学生在列表中的位置
    private boolean isAlreadyEval = false; // 当前表是否已经评价

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalstudent_list);
        MyApplication.getInstance().addActivity(this);
        initView();
        initListener();
        // The user id is kept in a field because every later request map includes it.
        userId = Commons.getUserID(getApplicationContext());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userID", userId);
        Commons.schoolParagraph(getApplicationContext(), map);
        // Starts the chain with the grade list, whose reply arrives in responseGrade.
        requestWebservice(map, R.string.webservice_method_name_GetSEGradeList, true, "responseGrade");
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        tvBack = (TextView) findViewById(R.id.tv_left);
        tvSave = (TextView) findViewById(R.id.tv_right);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title_1);
        llLayout = (LinearLayout) findViewById(R.id.ll_layout);
        tvBack.setText("掌上校园");
        tvSave.setText("保存");
        // Save is revealed only after a non-empty student list arrives in one of the student
        // callbacks.
        tvSave.setVisibility(View.INVISIBLE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("评价学生");
        spGrade = (Spinner) findViewById(R.id.sp_grade);
        spClass = (Spinner) findViewById(R.id.sp_class);
        listview = (ListView) findViewById(R.id.listview);
        title1 = (TextView) findViewById(R.id.title1);
        // These three views stay hidden until responseInfo confirms that an evaluation form exists
        // for the chosen class.
        rlTitle.setVisibility(View.INVISIBLE);
        llLayout.setVisibility(View.INVISIBLE);
        listview.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化监听
     */
    private void initListener()
    {
        tvBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(EvalStuListActivity.this, MainMenuActivity.class);
                // CLEAR_TOP removes the activities above an existing main-menu instance instead of
                // stacking a new one, and finish() drops this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the exact value "小学" picks the primary format. Any other school type,
                // including null, goes to middleSave.
                String schoolType = Commons.getSchoolType(getApplicationContext());
                if ("小学".equals(schoolType))
                {
                    primarySave();
                }
                else
                {
                    middleSave();
                }
            }
        });
        spClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 is the "选择班级" prompt added in responseClass, so position 2, for
                // example, selects classList.get(1).
                if (position != 0)
                {
                    classId = classList.get(position - 1).getClassid();
                    spClass.setBackgroundResource(R.drawable.select_bg_3);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("userID", userId);
                    map.put("gradeID", gradeId);
                    map.put("classID", classId);
                    map.put("userType", "1");
                    Commons.schoolParagraph(getApplicationContext(), map);
                    // Fetches the class's evaluation form. The reply goes to responseInfo, which
                    // then requests the students.
                    requestWebservice(map, R.string.webservice_method_name_GetTeaEvalStu, true, "responseInfo");
                }
                else
                {
                    // Choosing the prompt again only restyles the spinner. classId keeps its
                    // previous value.
                    spClass.setBackgroundResource(R.drawable.select_bg_3_no);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if (position != 0)
                {
                    spGrade.setBackgroundResource(R.drawable.select_bg_1);
                    // The class spinner becomes usable only once a real grade is chosen, because
                    // gradeId must be set before any class request is sent.
                    spClass.setEnabled(true);
                    gradeId = gradeList.get(position - 1).getGradeId();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("userID", userId);
                    map.put("gradeID", gradeId);
                    Commons.schoolParagraph(getApplicationContext(), map);
                    requestWebservice(map, R.string.webservice_method_name_GetSEClassList, true, "responseClass");
                }
                else
                {
                    spGrade.setBackgroundResource(R.drawable.select_bg_1_no);
                    // Going back to the prompt disables the class spinner, but gradeId and the
                    // loaded class list are kept.
                    spClass.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The index is stored in a field because onActivityResult receives only the edited
                // entity back, not where it came from.
                EvalStuListActivity.this.position = position; // 记住点开的位置
                Intent intent = new Intent(EvalStuListActivity.this, EvalStuEditActivity.class);
                intent.putExtra("studata", (Serializable) list.get(position));
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked. Any result that carries data replaces the
        // entry at the remembered position, and notifyDataSetChanged redraws that row with its
        // recomputed total.
        if (data != null)
        {
            EvalStuStudentEntity entity = (EvalStuStudentEntity) data.getSerializableExtra("studata");
            list.set(position, entity);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 网络请求返回保存方法
     * @param result
     */
    public void responseSave(Object result)
    {
        // A null reply is shown as no evaluation being open at this time, and the progress
        // indicator is ended.
        if (result == null)
        {
            Commons.showToastLong(getApplicationContext(), "当前时间无评价");
            endProgress();
        }
        else
        {
            boolean isSucc = false;
            // Success arrives either as a plain Integer or as a Stuts object, and only the value 1
            // counts in either case. Any other reply type is treated as a failure.
            if (result instanceof Integer)
            {
                int state = (Integer) result;
                if (state == 1)
                {
                    isSucc = true;
                }
            }
            else if (result instanceof Stuts)
            {
                Stuts stuts = (Stuts) result;
                if (stuts.getStuts() == 1)
                {
                    isSucc = true;
                }
            }
            if (isSucc)
            {
                Toast.makeText(getApplicationContext(), "评价成功", Toast.LENGTH_SHORT).show();
                isAlreadyEval = true;
                // Flips the state shown in the title. For example, "期末评价(未评价)" becomes
                // "期末评价(已评价)".
                title1.setText(title1.getText().toString().replace("未评价", "已评价"));
            }
            else
            {
                // On failure a second request fetches an explanatory message, and
                // getElementBiLiMessage shows it.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userid", userId);
                map.put("gradeID", gradeId);
                Commons.schoolParagraph(getApplicationContext(), map);
                requestWebservice(map, R.string.webservice_method_name_GetElementBiLiMessage, true,
                    "getElementBiLiMessage");
            }
        }
    }

    /**
     * 元素比例信息的网络请求返回，提示评价失败的信息
     * @param result
     */
    public void getElementBiLiMessage(Object result)
    {
        Entity e = (Entity) result;
        // An empty data string falls back to a generic failure toast. Otherwise the server text is
        // shown for the longer duration.
        if ("".equals(e.getData()))
        {
            Toast.makeText(getApplicationContext(), "评价失败", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(getApplicationContext(), e.getData(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 年级的网络请求返回
     * @param result
     */
    @SuppressWarnings("unchecked")
    public void responseGrade(Object result)
    {
        if (result != null)
        {
            gradeList = (List<Grade>) result;
            spGrade.setPrompt("年级");
            // One extra slot holds the prompt at index 0. For example, 3 grades give a 4-entry
            // array with the grades at 1 to 3, which matches the position - 1 lookup in the grade
            // listener.
            String[] arr = new String[gradeList.size() + 1];
            arr[0] = "选择年级";
            for (int i = 0; i < gradeList.size(); i++)
                arr[i + 1] = gradeList.get(i).getGradeName();
            ArrayAdapter<String> adapterGrade =
                new ArrayAdapter<String>(this, R.layout.short_spinner, arr);
            adapterGrade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Setting the adapter selects position 0, so the listener runs its prompt branch
            // rather than sending a request.
            spGrade.setAdapter(adapterGrade);
        }
        else
        {
            // A null reply is treated as the teacher having no evaluation permission.
            CustomToast.newToastLong(this, "您没有评价权限！");
        }
    }

    /**
     * 班级下拉列表的网络请求返回
     * @param result
     */
    @SuppressWarnings("unchecked")
    public void responseClass(Object result)
    {
        if (result != null)
        {
            classList = (List<ClassModel>) result;
            spClass.setPrompt("班级");
            // Uses the same prompt-at-0 layout as the grade array.
            String[] arr = new String[classList.size() + 1];
            arr[0] = "选择班级";
            for (int i = 0; i < classList.size(); i++)
                arr[i + 1] = classList.get(i).getClassName();
            ArrayAdapter<String> adapterClass =
                new ArrayAdapter<String>(this, R.layout.short_spinner, arr);
            adapterClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spClass.setAdapter(adapterClass);
        }
        else
        {
            CustomToast.newToastLong(this, "您没有评价权限！");
        }
    }

    /**
     * 班级评价表信息的网络请求返回
     * @param result
     */
    public void responseInfo(Object result)
    {
        EvalStuInfoEntity entity = (EvalStuInfoEntity) result;
        // Only the string "true" in evalResult means a form is available. Otherwise the server
        // message replaces the title text.
        if ("true".equals(entity.getEvalResult()))
        {
            title1.setText(entity.getEvalName() + "(" + entity.getEvalState() + ")");
            // evaId is kept for primarySave, which sends it as EvalID.
            evaId = entity.getEvalId();
            // 如果评价状态为已评价则设置已评价成员变量为true
            isAlreadyEval = "已评价".equals(entity.getEvalState()) ? true : false;
            rlTitle.setVisibility(View.VISIBLE);
            llLayout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userID", userId);
            map.put("gradeID", gradeId);
            map.put("classID", classId);
            map.put("userType", "1");
            map.put("t_seval_list", ChengYuCheckUpgrade.productID("t_seval_list"));
            map.put("h_seval_each", ChengYuCheckUpgrade.productID("h_seval_each"));
            map.put("versionID", Pull.product().getVERSIONID());
            Commons.schoolParagraph(getApplicationContext(), map);
            // 根据不同学校类型，设置不同webservice的请求；
            String type = Commons.getSchoolType(this);
            // Primary schools call the _xx method and junior middle schools call the plain one.
            // Both replies fill the list the same way, and any other school type sends no student
            // request.
            if (type.equals("小学"))
            { // 小学
                requestWebservice(map, R.string.webservice_method_name_GetEvalStuStudent_xx, true,
                    "responseMiddleStudent");
            }
            else if (type.equals("初中"))
            { // 初中
                requestWebservice(map, R.string.webservice_method_name_GetEvalStuStudent, true,
                    "responsePrimaryStudent");
            }
        }
        else
        {
            title1.setText(entity.getMsg());
            CustomToast.newToastLong(this, entity.getMsg());
        }
    }

    /**
     * 获取初中学生信息的网络请求返回结果
     * @param result
     */
    @SuppressWarnings("unchecked")
    public void responsePrimaryStudent(Object result)
    {
        list = (List<EvalStuStudentEntity>) result;
        // A null or empty reply still overwrites list, but the adapter and the Save button are set
        // up only for a non-empty one.
        if (list != null && list.size() > 0)
        {
            adapter = new EvalStuListAdapter(this, list);
            listview.setAdapter(adapter);
            tvSave.setVisibility(View.VISIBLE);
        }
        else
        {
            CustomToast.newToastCenter(this, "获取学生列表失败！");
        }
    }

    /**
     * 获取小学学生信息的网络请求返回
     * @param result
     */
    @SuppressWarnings("unchecked")
    public void responseMiddleStudent(Object result)
    {
        list = (List<EvalStuStudentEntity>) result;
        // Handles the reply exactly like responsePrimaryStudent.
        if (list != null && list.size() > 0)
        {
            adapter = new EvalStuListAdapter(this, list);
            listview.setAdapter(adapter);
            tvSave.setVisibility(View.VISIBLE);
        }
        else
        {
            CustomToast.newToastCenter(this, "获取学生列表失败！");
        }
    }

    /**
     * Left empty, because replies on this screen arrive through the named callback methods
     * instead.
     */
    @Override
    public void response(Object... result)
    {
    }

    @Override
    public void refresh()
    {
    }

    @Override
    public void back()
    {
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key returns to the main menu. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(this, MainMenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 非小学学校的保存数据方法
     */
    public void middleSave()
    {
        // Needs a non-empty list, because each trailing-comma trim calls substring(0, length - 1),
        // which throws on an empty string.
        String stuIds = "";
        for (EvalStuStudentEntity entity : list)
        {
            stuIds += entity.getStudentID() + ",";
        }
        stuIds = stuIds.substring(0, stuIds.length() - 1);
        String elementIds = "";
        String scores = "";
        // Element ids come from the first student only, so every student's elementList must hold
        // the same elements in the same order for the scores to line up.
        for (EvalStuStudentEntity.Element e : (list.get(0)).elementList)
        {
            elementIds += e.getElement() + ",";
        }
        elementIds = elementIds.substring(0, elementIds.length() - 1);
        // Scores form one row per student, joined by "|". For example, scores 3,4 and 5,6 build
        // "3,4|" and then "3,4|5,6|", and the final trim leaves "3,4|5,6".
        for (EvalStuStudentEntity entity : list)
        {
            for (EvalStuStudentEntity.Element e : entity.elementList)
            {
                scores += e.getScore() + ",";
            }
            scores = scores.substring(0, scores.length() - 1);
            scores += "|";
        }
        scores = scores.substring(0, scores.length() - 1);
        // For students 11 and 12 with elements e1,e2, the request carries studentID "11,12",
        // ElementID "e1,e2" and Score "3,4|5,6".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UserID", userId);
        map.put("GradeId", gradeId);
        map.put("ClassID", classId);
        map.put("studentID", stuIds);
        map.put("ElementID", elementIds);
        map.put("Score", scores);
        map.put("t_seval_save", ChengYuCheckUpgrade.productID("t_seval_save"));
        map.put("versionID", Pull.product().getVERSIONID());
        map.put("userType ", 1);

        Commons.schoolParagraph(getApplicationContext(), map);
        // The reply goes to responseSave, which primarySave shares.
        requestWebservice(map, R.string.webservice_method_name_GetElementSave, true, "responseSave");
    }

    /**
     * 小学保存数据方法
     */
    public void primarySave()
    {
        Map<String, Object> m = new HashMap<String, Object>();
        Commons.schoolParagraph(getApplicationContext(), m);
        m.put("userID", userId);
        m.put("EvalID", evaId);
        m.put("ClassID", classId);
        m.put("GradeId", gradeId);
        String stu = "", item = "", score = "";
        // Builds the student and score strings in one pass, while item collects every student's
        // element ids as, for example, "e1,e2|e1,e2|".
        for (EvalStuStudentEntity es : list)
        {
            stu += es.getStudentID() + ",";
            String singleItem = "", singleScore = "";
            for (int i = 0; i < es.elementList.size(); i++)
            {
                singleItem += es.elementList.get(i).getElement() + ",";
                singleScore += es.elementList.get(i).getScore() + ",";
            }
            // Dropping the trailing comma with substring(0, length - 1) means each student needs
            // at least one element, or this throws.
            item += singleItem.substring(0, singleItem.length() - 1) + "|";
            score += singleScore.substring(0, singleScore.length() - 1) + "|";
        }
        m.put("Stu", stu.substring(0, stu.length() - 1));
        // Only the part before the first "|" is sent, which is the first student's element ids, so
        // all students must share that element order.
        m.put("Item", item.substring(0, item.indexOf("|")));
        m.put("Score", score.substring(0, score.length() - 1));
        m.put("t_seval_save", ChengYuCheckUpgrade.productID("t_seval_save"));
        m.put("h_seval_save", null);
        m.put("versionID", Pull.product().getVERSIONID());
        m.put("userType", 1);
        // The reply is handled by responseSave, just as for middleSave.
        requestWebservice(m, R.string.webservice_method_name_GetSaveLittleTeaEval, true, "responseSave");
    }
}
