/*
 * Drives a row of weekday tab buttons from a list of Stuts entries whose getStuts value, 1 to 7,
 * indexes the Monday-to-Sunday names in dayStrs. setBtnDayListAndMore labels and shows one button
 * per entry and hides the rest, and setCurrentWeek picks which scheduled day to select. The other
 * methods then mark one button as selected: setBtnDayEnable by disabling it, setBtnDayBackground
 * by a pressed background with grey text, and setBtnBackGround by a pressed background, a 星期 line
 * prefix and disabling. Buttons and entries are paired by list index throughout.
 */
package cn.net.prividor.android.home2school.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import cn.net.prividor.android.home2school.entity.Stuts;
import cn.net.prividor.android.home2school.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class WeekDayButton {
    static String dayStrs[] = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /**
     * Background for each visible position, left cap, weekDay.size()-2 centre tabs, then right
     * cap; rebuilt from scratch on every call that uses it.
     */
    private static List<Integer> btnDayBackgroundList = null;

    public static void setBtnDayListAndMore(List<Stuts> weekDay, List<Button> btnDayList) {
        //先设置背景颜色显示
        btnDayBackgroundList = new ArrayList<Integer>();
        btnDayBackgroundList.add(R.drawable.tab_left_normal);
        // With 5 days this yields left, 3 centre, right; with one day the list still holds left
        // and right, and only the left one is applied here.
        for (int i = 0; i < weekDay.size() - 2; i++) {
            btnDayBackgroundList.add(R.drawable.tab_center_normal);
        }
        btnDayBackgroundList.add(R.drawable.tab_right_normal);

        //首先将所有的按钮都进行隐藏
        for(Button button:btnDayList)
        {
            button.setVisibility(View.GONE);
        }

        // 再根据登陆用户有课的星期显示按钮
        for (int i=0;i<weekDay.size();i++) {
            // Both lists are read by the same index, so btnDayList needs at least weekDay.size()
            // buttons; getStuts 1 picks 星期一 and 7 picks 星期日.
            btnDayList.get(i).setText(dayStrs[weekDay.get(i).getStuts()-1]);
            btnDayList.get(i).setTextColor(Color.WHITE);
            btnDayList.get(i).setTextSize(14f);
            btnDayList.get(i).setBackgroundResource(btnDayBackgroundList.get(i));
            //遍历显示
            btnDayList.get(i).setVisibility(View.VISIBLE);
        }
    }

    public static void setBtnDayEnable(int day, List<Button> btnDayList) {
        //选中的那一天设置为不可用，其余可用
        boolean isEnable[] = new boolean[btnDayList.size()];
        for (int i = 0; i < btnDayList.size(); i++) {
            // day is a 1-based position in the row, not a weekday number; a value outside 1..size
            // leaves every button enabled.
            if (i == (day - 1)) {
                isEnable[i] = false;
            } else {
                isEnable[i] = true;
            }
            btnDayList.get(i).setEnabled(isEnable[i]);
        }
    }

    /**
     * day is the 1-based position of the selected button: position 1 gets the left pressed cap,
     * the last position the right one, any other position the centre pressed tab, and a day past
     * the end leaves every tab normal.
     */
    public static void setBtnDayBackground(int day, List<Stuts> weekDay, List<Button> btnDayList) {
        btnDayBackgroundList = new ArrayList<Integer>();
        btnDayBackgroundList.add(R.drawable.tab_left_normal);
        for (int i = 0; i < weekDay.size() - 2; i++) {
            btnDayBackgroundList.add(R.drawable.tab_center_normal);
        }
        btnDayBackgroundList.add(R.drawable.tab_right_normal);
        //先将文字颜色都恢复为白色，再设置选中背景
        for (int i = 0; i < weekDay.size(); i++) {
            btnDayList.get(i).setTextColor(Color.WHITE);
        }
        if (day == 1) {
            btnDayBackgroundList.set(0, R.drawable.tab_left_press);
            btnDayList.get(0).setTextColor(Color.GRAY);
        } else if (day == btnDayBackgroundList.size()) {
            btnDayBackgroundList.set(btnDayBackgroundList.size() - 1, R.drawable.tab_right_press);
            btnDayList.get(btnDayBackgroundList.size() - 1).setTextColor(Color.GRAY);
        } else if (day <= btnDayBackgroundList.size()) {
            // A day of 0 or less makes set throw; the exception is printed and the method returns
            // before any background is applied, leaving all texts white.
            try {
                btnDayBackgroundList.set(day - 1, R.drawable.tab_center_press);
                btnDayList.get(day - 1).setTextColor(Color.GRAY);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Backgrounds are applied by index, so btnDayList needs at least as many buttons as this
        // list holds.
        for (int i = 0; i < btnDayBackgroundList.size(); i++) {
            btnDayList.get(i).setBackgroundResource(btnDayBackgroundList.get(i));
        }
    }

    /**
     * currentDay 1 maps to 7 and any other value to one less, so 2 maps to 1, matching dayStrs,
     * which starts with 星期一 and ends with 星期日.
     */
    public static int setCurrentWeek(int currentDay, List<Stuts> list) {
        int day;
        if (currentDay > 1) {
            day = currentDay - 1;
        } else {
            day = 7;
        }

        // list must be non-empty and is read as sorted ascending, its last entry taken as the
        // latest scheduled day. With days 1, 3, 5: currentDay 3 gives day 2, the loop passes 1 and
        // returns 3; currentDay 1 gives day 7, past 5, so it wraps to 1.
        int lastDay = list.get(list.size() - 1).getStuts();
        if (lastDay >= day) {
            for (int j = 0; j < list.size(); j++) {
                Stuts stuts = list.get(j);
                if (day == stuts.getStuts()) {
                    return day;
                } else if (day < stuts.getStuts()) {
                    return stuts.getStuts();
                }
            }
        } else {
            return list.get(0).getStuts();
        }
        // Reached only if the loop finds no entry at or after day, which the lastDay check rules
        // out for a sorted list.
        return 0;
    }

    /**
     * 设置按钮的选中状态与背景
     *
     * @param selectDay 要选择的星期几
     * @param list      按钮的集合
     * @param weekDay   用户有课的所有星期
     */
    public static void setBtnBackGround(int selectDay, List<Button> list, List<Stuts> weekDay) {
        // The loop count comes from the buttons and weekDay.get(i) is read for each, so weekDay
        // needs at least as many entries as there are buttons; selectDay is a weekday number, not
        // a position.
        int count = list.size();
        for (int i = 0; i < count; i++) {
            Button btn = list.get(i);
            String btnName = btn.getText().toString();//在原来的基础上截取
            // Strips any prefix left by an earlier selection so the label is rebuilt from the
            // plain day name.
            btnName = btnName.replace("星期\n", "");
            btn.setVisibility(View.VISIBLE);//先都设置为显示状态
            btn.setText(btnName);
            if (selectDay == weekDay.get(i).getStuts()) {
                btn.setText("星期\n" + btnName);
                //背景更换
                if (i == 0) {
                    btn.setBackgroundResource(R.drawable.tab_left_press);
                } else if (i > 0 && i < count - 1) {
                    btn.setBackgroundResource(R.drawable.tab_center_press);
                } else if (i == count - 1) {
                    btn.setBackgroundResource(R.drawable.tab_right_press);
                }
                btn.setEnabled(false);
            } else {
                btn.setText(btnName);
                //背景更换
                if (i == 0) {
                    btn.setBackgroundResource(R.drawable.tab_left_normal);
                } else if (i > 0 && i < count - 1) {
                    btn.setBackgroundResource(R.drawable.tab_center_normal);
                } else if (i == count - 1) {
                    btn.setBackgroundResource(R.drawable.tab_right_normal);
                }
                btn.setEnabled(true);
            }
        }
    }
}
