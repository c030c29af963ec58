package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Stuts;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 *教师评价小学生，保存评价
 */
public class GetSaveLittleTeaEvalParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		Stuts stuts=null;
		Log.i("教师评价小学生，保存评价", "看下面，看下面，看下面");
		Log.i("教师评价小学生，保存评价", jsonData.toString()+"           null");
		stuts=new Stuts();
		// The reply must be plain integer text. Anything else, including an empty reply, is
		// read as status -1.
		try {
			stuts.setStuts(Integer.parseInt(jsonData.toString()));
		} catch (NumberFormatException e) {
			Log.i("教师评价小学生，保存评价", "无法解析: "+jsonData.toString());
			stuts.setStuts(-1);
		}
		return stuts;
	}

}
