/*
 * Wires up two number pickers inside a view the caller supplies; each picker is a TextView with a
 * decrement and an increment button. setView must run before findById, which looks up the six
 * views and attaches the listeners. After that, each click rewrites the matching TextView. Values
 * are kept as text: decrementing stops at 0, incrementing stops at 24, and an empty field counts
 * as 0.
 */
package cn.net.prividor.android.home2school.utils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;

public class PickerUtils {
	public Button btnPickerLeft = null;
	public Button btnPickerRight = null;
	public Button btnPickerLeft1 = null;
	public Button btnPickerRight1 = null;
	public TextView tvPicker = null;
	public TextView tvPicker1 = null;
    public View view;
	
	public View getView() {
		return view;
	}
	public void setView(View view) {
		this.view = view;
	}
	public void findById(){
		btnPickerLeft = (Button) view.findViewById(R.id.btn_picker_left);
		btnPickerRight = (Button) view.findViewById(R.id.btn_picker_right);
		btnPickerLeft1 = (Button) view.findViewById(R.id.btn_picker_left1);
		btnPickerRight1 = (Button) view.findViewById(R.id.btn_picker_right1);
		tvPicker = (TextView) view.findViewById(R.id.tv_picker);
		tvPicker1 = (TextView) view.findViewById(R.id.tv_picker1);
		
		btnPickerLeft.setOnClickListener(new PickerListener());
		btnPickerRight.setOnClickListener(new PickerListener());
		btnPickerLeft1.setOnClickListener(new PickerListener());
		btnPickerRight1.setOnClickListener(new PickerListener());
	}
	
	/**
	 * Tells the buttons apart by comparing identity with the fields, so each button can have its
	 * own instance of this listener.
	 */
	public class PickerListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if (v == btnPickerLeft) {
				tvPicker.setText(leftBtnImp(tvPicker));
			}
			else if (v == btnPickerRight) {
				tvPicker.setText(rightBtnImp(tvPicker));
			}
			else if (v == btnPickerLeft1) {
				tvPicker1.setText(leftBtnImp(tvPicker1));
			}
			else if (v == btnPickerRight1) {
				tvPicker1.setText(rightBtnImp(tvPicker1));
			}
		}
		
	}
	
	/**
	 * Empty text or "0" gives "0"; any other value drops by one, so "5" gives "4". Text that is
	 * not a number throws NumberFormatException.
	 */
	public String leftBtnImp(TextView tv) {
		String data = ""+tv.getText();
		if ("".equals(data) || "0".equals(data)) {
			data = "0";
		} else {
			data = String.valueOf((Integer.parseInt(data)-1));
		}
		return 	data;
	}
	
	/**
	 * "24" stays "24", empty text gives "0", anything else rises by one, so "23" gives "24"; the
	 * cap matches only the exact text "24".
	 */
	public String rightBtnImp(TextView tv) {
		String data = ""+tv.getText();
		if ("24".equals(data)) {
			data = "24";
		} else if("".equals(data)){
			data = "0";
		} else {
			data = String.valueOf((Integer.parseInt(data) + 1));
		}
		return 	data;
	}
	
	/**
	 * Throws NumberFormatException on empty or non-numeric text.
	 */
	public Integer returnTvData(TextView tv) {
		return Integer.parseInt(""+tv.getText());
	}
	
	/**
	 * A zero is not written, so the field keeps its current text.
	 */
	public void fillDataForTv(TextView tv, int data) {
		if (data != 0) {
			tv.setText(""+data);
		}
	}
}
