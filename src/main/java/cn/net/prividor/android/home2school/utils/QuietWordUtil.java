/*
 * Makes each given edit box open a list on long press: today's date plus the saved quick words for
 * one module, and the chosen entry is inserted at the cursor. setActivity and setWhichMode must be
 * called before the first long press, because the preferences lookup and the dialogs use them.
 * When no words are saved for the module, it offers to open ShowQuietUtil for that module instead.
 */
package cn.net.prividor.android.home2school.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.net.prividor.android.home2school.teacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快捷输入词汇：长按输入框弹出当天日期和已保存的快捷词汇，点选后插入到光标处。
 * 词汇保存在 "quietWords" 中，键为模块名（words、homework、classNotice），格式为 ",词1,词2"。
 */
public class QuietWordUtil {
	/**
	 * Name of the SharedPreferences file holding the word lists.
	 */
	private static final String QUIETWORD = "quietWords";
	private Activity activity;
	private String whichMode;
	/**
	 * Dialog currently shown, kept so an item click can close it. Each long press replaces it.
	 */
	private Dialog dialog;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param whichMode 模块名，即快捷词汇的保存键
	 */
	public void setWhichMode(String whichMode) {
		this.whichMode = whichMode;
	}

	/**
	 * 为每个输入框设置长按弹出快捷词汇列表
	 */
	public void showShowDialog(List<EditText> editTextList) {
		for (final EditText editText : editTextList) {
			editText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showQuietList(editText);
					// Returning true consumes the long press, so the edit box's own selection menu
					// does not open.
					return true;
				}
			});
		}
	}

	private void showQuietList(final EditText editText) {
		// The date row goes in first so it always sits at position 0, above the saved words.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<Map<String, String>> listQuiet = new ArrayList<Map<String, String>>();
		Map<String, String> mapQuiet = new HashMap<String, String>();
		mapQuiet.put("c1", date);
		listQuiet.add(mapQuiet);

		SharedPreferences shareQuiet = activity.getSharedPreferences(QUIETWORD, Activity.MODE_PRIVATE);
		String words = shareQuiet.getString(whichMode, "");
		// With nothing saved, the date alone is not offered and a prompt to add words appears
		// instead.
		if (words.equals("")) {
			new AlertDialog.Builder(activity).setTitle("提示")
					.setMessage("您没有快捷输入词汇！\n 点击添加键添加！")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setPositiveButton("添加", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ShowQuietUtil sq = new ShowQuietUtil();
							sq.setActivity(activity);
							sq.showQuiet(whichMode);
						}
					}).create().show();
			return;
		}
		// ",词1,词2" 拆分后下标 0 为空串，从 1 开始取词
		String[] quietWord = words.split(",");
		// For ",a,b" this adds rows a and b after the date. An empty item between two commas would
		// show as a blank row.
		for (int i = 1; i < quietWord.length; i++) {
			mapQuiet = new HashMap<String, String>();
			mapQuiet.put("c1", quietWord[i]);
			listQuiet.add(mapQuiet);
		}

		View thisView = LayoutInflater.from(activity).inflate(R.layout.black_quiet_list, null);
		ListView detail = (ListView) thisView.findViewById(R.id.quiet_list);
		final SimpleAdapter simpleAdapter = new SimpleAdapter(activity, listQuiet,
				R.layout.black_list_1col_forquickword, new String[] { "c1" }, new int[] { R.id.c1 });
		detail.setAdapter(simpleAdapter);
		detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Surrounding spaces are trimmed before insertion.
				String word = ((Map<?, ?>) simpleAdapter.getItem(position)).get("c1").toString().trim();
				int index = editText.getSelectionStart();
				Editable edit = editText.getEditableText();
				// With no cursor (-1), or a cursor at or past the end, the word is appended.
				// Otherwise it goes in at the cursor and later text shifts right.
				if (index < 0 || index >= edit.length()) {
					edit.append(word);
				} else {
					edit.insert(index, word);
				}
				// Uses the field assigned below, which is set before any item can be clicked
				// because show follows it.
				dialog.dismiss();
			}
		});
		dialog = new AlertDialog.Builder(activity).setView(thisView)
				.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}
}
