/*
 * Maps each row of the NewDataSet.ds array to an AreaModel, with DWID as the guid and DWMC as the
 * name. Null input, or a ds that is not an array, returns null. A row that fails stops parsing,
 * and the earlier rows are kept.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.AreaModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

/*
 * 获取单位列表的Json解析类
 */
public class GetDWListParser implements IParser {

	@Override
	public Object parse(Object obj) {
		
		List<AreaModel> list = null;
		
		// Only null is rejected here. An empty string reaches the JSONObject constructor, which
		// throws, so the list stays null.
		if(obj!=null){
			try {
				JSONObject jsonObject = new JSONObject(obj.toString()).getJSONObject("NewDataSet");
				JSONArray jsonArray = jsonObject.getJSONArray("ds");
				list = new ArrayList<AreaModel>();
				//解析
				for(int i=0, len=jsonArray.length(); i<len; i++){
					JSONObject jsonsub = jsonArray.getJSONObject(i);
					AreaModel vo = new AreaModel();
					
					// Both keys are required; getString throws if either is missing, and the loop
					// ends there.
					vo.setGuid(jsonsub.getString("DWID"));
					vo.setName(jsonsub.getString("DWMC"));
					list.add(vo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}
		
		return list;
	}

}
