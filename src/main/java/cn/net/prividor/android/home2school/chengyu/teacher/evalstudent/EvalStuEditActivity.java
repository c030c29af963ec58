/*
 * Lets the teacher edit one student's per-element scores and hands the edited student back to the
 * calling screen. The student arrives as the "studata" extra. initView adds one score row per
 * element and keeps the row's EditText in etList at the element's index. The OK handler writes the
 * texts back by that index, validates them, and returns the student under the same key.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.evalstudent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Commons;

import java.util.ArrayList;
import java.util.List;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

/**
 * 编辑一个学生各评价元素的分数，确定后以"studata"返回给评价学生列表
 */
public class EvalStuEditActivity extends BaseActivity
{
    private EvalStuStudentEntity student;
    private boolean isPrimary; // 小学按元素类型取满分
    /**
     * Index-aligned with student.elementList; the OK handler relies on this pairing.
     */
    private List<EditText> etList = new ArrayList<EditText>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalstudent_edit);
        student = (EvalStuStudentEntity) getIntent().getSerializableExtra("studata");
        // With the constant first, a null school type gives false and the non-primary full-score
        // rule applies.
        isPrimary = "小学".equals(Commons.getSchoolType(getApplicationContext()));
        initView();
    }

    private void initView()
    {
        TextView tvBack = (TextView) findViewById(R.id.tv_left);
        TextView tvOk = (TextView) findViewById(R.id.tv_right);
        tvBack.setText("返回");
        tvOk.setText("确定");
        ((TextView) findViewById(R.id.tv_title)).setText("评价学生");
        ((TextView) findViewById(R.id.tv_name)).setText(student.getStudentName());
        ((TextView) findViewById(R.id.tv_stu_no)).setText(student.getStudentNO());
        LinearLayout llLayout = (LinearLayout) findViewById(R.id.ll_layout);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (EvalStuStudentEntity.Element e : student.elementList)
        {
            View item = inflater.inflate(R.layout.evalstudent_edit_item, llLayout, false);
            ((TextView) item.findViewById(R.id.tv_element_name)).setText(e.getElementName());
            ((TextView) item.findViewById(R.id.tv_element_score)).setText("满分：" + fullScore(e));
            EditText et = (EditText) item.findViewById(R.id.eval_score);
            // A null score and the literal text "null" both show as an empty field.
            et.setText(e.getScore() == null || "null".equals(e.getScore()) ? "" : e.getScore());
            etList.add(et);
            llLayout.addView(item);
        }
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and its
        // own copy is left as it was.
        tvBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The ith EditText feeds the ith element. elementList must keep its size and order
                // between initView and this click.
                for (int i = 0; i < etList.size(); i++)
                {
                    // Scores are stored before validation, so a rejected attempt leaves the typed
                    // strings in student. An empty field stores "".
                    student.elementList.get(i).setScore(etList.get(i).getText().toString().trim());
                }
                // The score rule lives in checkDataValid; the toast below only describes it to the
                // user.
                if (student.checkDataValid(isPrimary))
                {
                    Intent data = new Intent();
                    // The same "studata" key as the incoming extra, so the caller reads the result
                    // the way it sent the student.
                    data.putExtra("studata", student);
                    setResult(RESULT_OK, data);
                    finish();
                }
                else
                {
                    CustomToast.newToastLong(EvalStuEditActivity.this, "分数须为不小于0且不超过满分的整数！");
                }
            }
        });
    }

    /** 满分：小学按类型1/2/3取哭脸/平脸/笑脸分，其他取元素分 */
    private String fullScore(EvalStuStudentEntity.Element e)
    {
        // For example, a primary-school element of type "2" shows its plat score, and a type
        // outside 1 to 3 shows "满分：" with nothing after it.
        if (!isPrimary) return e.getElementScore();
        if ("1".equals(e.getType())) return e.getCryScore();
        if ("2".equals(e.getType())) return e.getPlatScore();
        if ("3".equals(e.getType())) return e.getSmileScore();
        return "";
    }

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
}
