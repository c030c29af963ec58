/*
 * Renders each EvalStuStudentEntity as a row showing name, student number and total score. A view
 * holder is stored in the row's tag so that recycled rows skip the findViewById lookups. The
 * constructor keeps the caller's list reference, so changes the activity makes to that list show
 * after notifyDataSetChanged.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.evalstudent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;

import java.util.List;

/**
 * 评价学生适配器
 *
 */
public class EvalStuListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List<EvalStuStudentEntity> list;

    public EvalStuListAdapter(Context context, List<EvalStuStudentEntity> list)
    {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Rows have no stable id, and every item reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new holder is built on every call but is replaced by the tagged one when a recycled
        // view is passed in.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.evalstudent_list_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.no = (TextView) convertView.findViewById(R.id.tv_no);
            viewHolder.score = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).getStudentName());
        viewHolder.no.setText(list.get(position).getStudentNO());
        // getAllScore recomputes the sum on each call, so edited scores show their new total. The
        // + "" turns the int into text so setText does not treat it as a resource id.
        viewHolder.score.setText(list.get(position).getAllScore() + "");
        return convertView;
    }

    class ViewHolder
    {
        TextView name;
        TextView no;
        TextView score;
    }
}
