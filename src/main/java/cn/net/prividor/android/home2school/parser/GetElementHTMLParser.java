/*
 * Parses an evaluation element list JSON string into a List of Element, each holding an id, a
 * name, an optional remark and a full score. The ds node under NewDataSet may be one object or an
 * array, and both paths apply identical key rules. An exactly empty response returns null. A
 * JSONException is printed, and the elements added before it are returned, so the list can be
 * partial.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Element;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 解析评价要素列表
 */
public class GetElementHTMLParser implements IParser{

	@Override
	/**
	 * @param response JSON类型参数（String）
	 */
	public Object parse(Object response) {
		Log.i("GetWorkClassListParser返回json", response.toString());
		// Only an exactly empty string maps to null. Any other unparsable text ends in the catch
		// and returns an empty list.
		if (response.toString().equals("")) {
			return null;
		} else {
			List<Element> items = new ArrayList<Element>();
			
			try {
				JSONObject obiect = new JSONObject(response.toString());
				JSONObject newDataSet = obiect.getJSONObject("NewDataSet");
				
				// 判断是否有多条信息
				if (newDataSet.get("ds") instanceof JSONObject) {
					JSONObject jsonObject = newDataSet.getJSONObject("ds");
					Element item = new Element();
					// 操作实体
					if (jsonObject.has("ElementID")) {
						item.setElementId(jsonObject.getString("ElementID"));
					} else{
						item.setElementId(jsonObject.getString("ELEMENTID"));
					}
					
					if (jsonObject.has("ElementName")) {
						item.setElementName(jsonObject.getString("ElementName"));
					} else{
						item.setElementName(jsonObject.getString("ELEMENTNAME"));
					}
					
					// The remark is the only optional field. When neither ElementRemark nor
					// ELEMENTREMARK exists, setElementRemark is not called and the record is still
					// added.
					if (jsonObject.has("ElementRemark")) {
						item.setElementRemark(jsonObject.getString("ElementRemark"));
					} else if(jsonObject.has("ELEMENTREMARK")){
						item.setElementRemark((jsonObject.getString("ELEMENTREMARK")));
					}
					
					if (jsonObject.has("FullScore")) {
						item.setFullScore(jsonObject.getString("FullScore"));
					} else{
						item.setFullScore(jsonObject.getString("FULLSCORE"));
					}
					
					items.add(item);
				} 
				
				// This check is separate from the object case. If ds is missing, get throws and an
				// empty list is returned; if ds is another type, nothing is added.
				if (newDataSet.get("ds") instanceof JSONArray) {
					JSONArray jsonArray = newDataSet.getJSONArray("ds");
					for (int i = 0; i < jsonArray.length(); i++) {
						// If element i fails on a required key, the loop stops there, and the
						// returned list holds elements 0 through i-1. For example, a failure on
						// the third record returns two elements.
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						Element item = new Element();
						// 操作实体
						if (jsonObject.has("ElementID")) {
							item.setElementId(jsonObject.getString("ElementID"));
						} else{
							item.setElementId(jsonObject.getString("ELEMENTID"));
						}
						
						if (jsonObject.has("ElementName")) {
							item.setElementName(jsonObject.getString("ElementName"));
						} else{
							item.setElementName(jsonObject.getString("ELEMENTNAME"));
						}
						
						if (jsonObject.has("ElementRemark")) {
							item.setElementRemark(jsonObject.getString("ElementRemark"));
						} else if(jsonObject.has("ELEMENTREMARK")){
							item.setElementRemark((jsonObject.getString("ELEMENTREMARK")));
						}
						
						if (jsonObject.has("FullScore")) {
							item.setFullScore(jsonObject.getString("FullScore"));
						} else{
							item.setFullScore(jsonObject.getString("FULLSCORE"));
						}
						
						items.add(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return items;
		}
	}

}
