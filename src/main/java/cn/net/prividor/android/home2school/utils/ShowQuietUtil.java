/*
 * Manages quick-input words and the network timeout setting through dialogs built on the Activity
 * given to setActivity, which must be set before any dialog method runs. Words for each module
 * live in the private SharedPreferences file quietWords under the key passed to showQuiet, stored
 * as one string in which every word is preceded by a comma. showModuleChooser lets the user pick
 * the homework or class-notice key and then calls showQuiet, which lists the saved words, deletes
 * a tapped word after confirmation, and appends a new non-blank, non-duplicate word. When the host
 * is a UserSettingActivity, deleting a word or cancelling the list reopens the chooser. passTime
 * edits the timeout in seconds, kept in the PassTime preferences, and writes it in milliseconds to
 * both Global timeout fields.
 */
package cn.net.prividor.android.home2school.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.xxy.commons.UserSettingActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.home2school.xxy.commons.Global;
import personal.xuxinyu.android.xxy.utils.Log;

public class ShowQuietUtil {
    Activity activity;//必须赋值了才可以进行操作
    int flag = 0;
    /**
     * The order matches the switch in showModuleChooser: index 0 opens homework words, 1 opens
     * class-notice words.
     */
    String strItems[] = {"发布作业", "班级通知"};
    private int mSelectedItem = 0;
    ListView wordList = null;
    EditText editText = null;
    /**
     * Result of splitting the stored string on commas; index 0 is the empty text before the
     * leading comma, so real words start at index 1, and an empty store yields one empty element.
     */
    String qWords[] = null;
    private static final String QUIETWORD="quietWords";
    private List<Map<String, String>> listQuiet = null;
    private Map<String, String> mapQuiet = null;
    String newWord = null;
    String tappedWord;
    String shareWord;
    int count;
    public String shareFileName;
    final String QUIETMESSAGE = "words";
    final String QUIETHOMEWORK = "homework";
    final String QUIETCLASSNOTICE = "classNotice";
    SharedPreferences shareQuiet = null;
    /**
     * Maps the 1-based list position as text to the word with its leading comma, e.g. "1" to ",a",
     * which is exactly the slice cut out of the stored string on delete.
     */
    Map<String, String> storedWordByPosition = null;
    Dialog mainDialog = null;
    Dialog showListDialog = null;
    private SimpleAdapter simpleAdapter = null;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    //关闭点击的快捷词汇页面
    public void closeShowWQuiet() {
        // Works only after showQuiet has created showListDialog; before that the field is still
        // null.
        showListDialog.dismiss();
    }

    public void showQuiet(String fileName) {
        // Kept in a field because the click handlers below read and write this same preference key
        // after the method returns.
        shareFileName=fileName;
        View thisView = LayoutInflater.from(activity).inflate(R.layout.black_quiet_save, null);
        wordList = (ListView) thisView.findViewById(R.id.quiet_list);//初始化
        editText = (EditText) thisView.findViewById(R.id.quiet_edit);
        // Build.VERSION.SDK holds the API level as text, so it is parsed before the comparison.
        int version = Integer.parseInt(Build.VERSION.SDK);
        Log.i("手机版本信息", version + "");
        //版本低于4.0的手机，界面显示有问题
        if (version < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TextView textView = (TextView) thisView.findViewById(R.id.quiet_text);
            textView.setTextColor(Color.WHITE);
        }
        // Each module's words sit under their own key in one private preferences file, so the
        // homework and class-notice lists stay separate.
        shareQuiet = activity.getSharedPreferences(QUIETWORD, Context.MODE_PRIVATE);
        Log.i("SharePreferences 取出原有词", shareQuiet.getString(shareFileName, ""));
        qWords = shareQuiet.getString(shareFileName, "").split(",");//获取已经保存的数据
        for (String s : qWords) {
            Log.i("截断后的词汇", s);
        }

        storedWordByPosition = new HashMap<String, String>();
        listQuiet = new ArrayList<Map<String, String>>();
        listQuiet.clear();
        // Starting at 1 skips the empty piece before the leading comma; a stored ",a,b" gives rows
        // a and b under keys "1" and "2".
        for (int i = 1; i < qWords.length; i++) {
            mapQuiet = new HashMap<String, String>();
            mapQuiet.put("c1", qWords[i]);
            storedWordByPosition.put(i + "", "," + qWords[i]);
            listQuiet.add(mapQuiet);
        }
        simpleAdapter = new SimpleAdapter(
                activity,
                listQuiet,
                R.layout.black_list_1col_forquickword,
                new String[]{"c1"},
                new int[]{R.id.c1});
        wordList.setAdapter(simpleAdapter);

        wordList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is 0-based while the keys start at 1, hence the +1.
                tappedWord = storedWordByPosition.get((position + 1) + "");
                // Read at tap time so the comparison below uses the string as currently stored.
                shareWord = shareQuiet.getString(shareFileName, "");
                Dialog dialog = new AlertDialog.Builder(activity)
                        .setMessage("确定删除该快捷输入词汇？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The stored string equals the tapped entry only when that word is
                                // the last one left, so the whole key is removed.
                                if (tappedWord.equals(shareWord)) {
                                    SharedPreferences.Editor editorQuiet = shareQuiet.edit();
                                    editorQuiet.remove(shareFileName);
                                    editorQuiet.commit();
                                } else {
                                    // A comma is appended so a search for ",word," also matches
                                    // the final word; with ",a,b" and tapped ",a" this gives
                                    // ",a,b,", at is 0, and newData is "" plus the slice from 2 up
                                    // to the trailing comma, i.e. ",b". Only the first match is
                                    // removed.
                                    String stored = shareQuiet.getString(shareFileName, "") + ",";
                                    int at = stored.indexOf(tappedWord + ",");
                                    String newData = stored.substring(0, at) + stored.substring(at + tappedWord.length(), stored.length() - 1);
                                    SharedPreferences.Editor editorQuiet = shareQuiet.edit();
                                    editorQuiet.remove(shareFileName);
                                    editorQuiet.putString(shareFileName, newData);
                                    editorQuiet.commit();
                                }
                                dialog.dismiss();
                                // The list is not refreshed in place, so it closes; in
                                // UserSettingActivity the chooser reopens and picking a module
                                // rebuilds the list from the updated preferences.
                                showListDialog.dismiss();
                                //判断当前是那个Activity调用，是的话，则进行判断
                                if(activity instanceof UserSettingActivity)
                                {
                                    showModuleChooser();
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }
        });
        showListDialog = new AlertDialog.Builder(activity)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The word is compared in trimmed form below but stored exactly as typed.
                        newWord = editText.getText().toString();
                        // count tallies stored pieces that differ from the trimmed input; it
                        // reaches qWords.length only when the input is non-blank and matches none
                        // of them, the empty piece at index 0 included.
                        count = 0;
                        for (String s : qWords) {
                            if (!s.equals(newWord.trim()) && !newWord.trim().equals("")) {
                                count++;
                            } else {
                                //输入为空或重复：通过反射修改mShowing，使对话框不随按钮关闭
                                try {
                                    // Setting the private mShowing field of the Dialog superclass
                                    // to false keeps the list dialog on screen while the hint is
                                    // shown; if the lookup fails the exception is only printed and
                                    // the loop goes on.
                                    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                    field.setAccessible(true);
                                    field.set(dialog, false);
                                    Dialog dialog2 = new AlertDialog.Builder(activity)
                                            .setTitle("提示")
                                            .setMessage("请输入您要保存的词汇\n或您输入的词汇重复！")
                                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {

                                                }
                                            }).create();
                                    dialog2.show();
                                    // Stops at the first blank or duplicate hit, leaving count
                                    // below qWords.length so nothing is saved.
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Example: stored ",a" gives qWords ["", "a"]; typing "b" makes count 2,
                        // which exceeds 1, so ",a,b" is written.
                        if (count > qWords.length - 1) {
                            Log.i("count值为", count + "数组长度为" + qWords.length);
                            //这里说明可以存储
                            try {
                                shareQuiet = activity.getSharedPreferences(QUIETWORD, Context.MODE_PRIVATE);
                                Log.i("SharePreferences", shareQuiet.getString(shareFileName, "") + "," + newWord);
                                SharedPreferences.Editor editorQuiet = shareQuiet.edit();
                                // Prefixing the comma keeps the stored format that showQuiet's
                                // split and the delete slicing depend on.
                                editorQuiet.putString(shareFileName, shareQuiet.getString(shareFileName, "") + "," + newWord);
                                editorQuiet.commit();
                                // Restores mShowing so the dismiss below closes the dialog
                                // normally after a successful save.
                                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(dialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
                        }
                        // Runs in every case; after a rejected input mShowing is false, so the
                        // dialog stays open for correction.
                        showListDialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Resets mShowing to true in case an earlier rejected save left it
                            // false, so this cancel click does close the dialog.
                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            field.set(dialog, true);
                            if(activity instanceof UserSettingActivity)
                            {
                                showModuleChooser();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
        }).setView(thisView).create();
        showListDialog.show();

    }

    //即在页面中添加快捷输入的点击事件
    public void showModuleChooser() {
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle("请选择要添加快捷输入的模块")
                .setItems(strItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSelectedItem = which;
                        Log.i("lalalalalalalalalalalalalalala", which + "");
                        switch (which) {
                            //点击某某选项后执行的动作
                            case 0:
                                showQuiet(QUIETHOMEWORK);
                                break;
                            case 1:
                                showQuiet(QUIETCLASSNOTICE);
                                break;
                        }
                    }
                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();

    }

    /**
     * 设置网络请求超时时间
     */
    public void passTime() {
        //全局的静态变量显示的时间，即当前实际的超时时间
        String showPassTime = Global.REQUEST_TIME_OUT / 1000 + "";
        // The current global timeout divided by 1000 is written first, so the edit field always
        // shows the timeout actually in effect rather than an older saved value.
        final SharedPreferences sharePasstime = activity.getSharedPreferences("PassTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sharePasstime.edit();
        edit1.putString("second", showPassTime);
        edit1.commit();

        View thisView = LayoutInflater.from(activity).inflate(R.layout.black_pass_time, null);
        editText = (EditText) thisView.findViewById(R.id.passtime);

        //版本处理
        int version = Integer.parseInt(Build.VERSION.SDK);//得到的是版本号，然后进行比较，然后进行赋值
        Log.i("手机版本信息", version + "");//得到版本号的信息
        //不属于4.0版本以上的东西，进行一个标题文字颜色的调整
        if (version < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TextView textView = (TextView) thisView.findViewById(R.id.quiet_text1);
            textView.setTextColor(Color.WHITE);
            textView = (TextView) thisView.findViewById(R.id.quiet_text2);
            textView.setTextColor(Color.WHITE);
        }

        String passTimeStr = sharePasstime.getString("second", "");
        editText.setText(passTimeStr);
        Dialog passTimeDialog = new AlertDialog.Builder(activity)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String secondStr = editText.getText().toString();
                        int secondInt;
                        try {
                            // Blank input parses the default "15", so the empty case never throws;
                            // non-numeric text shows a hint and returns without saving anything.
                            secondInt = Integer.parseInt("".equals(secondStr) ? "15" : secondStr);
                        } catch (NumberFormatException e) {
                            Toast.makeText(activity, "请输入正确的秒数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ("".equals(secondStr)) {
                            Toast.makeText(activity, "默认为15秒，保存成功", Toast.LENGTH_SHORT).show();
                            secondStr = "15";
                        } else {
                            Toast.makeText(activity, "设置为" + secondStr + "秒，保存成功", Toast.LENGTH_SHORT).show();
                        }
                        SharedPreferences.Editor edit = sharePasstime.edit();
                        edit.putString("second", secondStr);
                        edit.commit();
                        // Both timeouts get the same value in milliseconds, e.g. input "20" sets
                        // 20000 in each.
                        Global.WEBSERVICE_TIME_OUT=secondInt*1000;
                        Global.REQUEST_TIME_OUT=secondInt*1000;
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setView(thisView).create();
        passTimeDialog.show();
    }

}
