/*
 * Keeps per-type push badge counts in SharedPreferences, one string per type, made of the type
 * name followed by a two-digit counter; "00" means nothing is pending. fillDataForPushEntity marks
 * which types appear in a raw payload, and fillSharedPreferencesDataForPush increments the stored
 * counter for one of them. getValue reads back the non-default counts, and fillPushProperty sets a
 * circle background when the selected type has an entry.
 */
package cn.net.prividor.android.home2school.utils;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import cn.net.prividor.android.home2school.entity.PushEntity;
import cn.net.prividor.android.home2school.teacher.R;

import java.util.HashMap;
import java.util.Map;

public class ShowPushIcon  {
	
	/**
	 * The index picks the type: 0 message, 1 homework, 10 information, 11 notice. Other values, or
	 * a missing key, leave the view unchanged.
	 */
	public void fillPushProperty(Map<String, Integer> map, TextView badgeView,int i) {
		if(badgeView != null){
			if(i == 0 && map.get("pushMessage") != null){
				badgeView.setBackgroundResource(R.drawable.circle);
				Log.e("给ImageView填充属性","pushMessage************");
			}
			if(i == 1 && map.get("pushHomework") != null){
				badgeView.setBackgroundResource(R.drawable.circle);
				Log.e("给ImageView填充属性","pushHomework************");
			}
			if(i == 10 && map.get("pushInformation") != null){
				badgeView.setBackgroundResource(R.drawable.circle);
				Log.e("给ImageView填充属性","pushInformation************");
			}
			if(i == 11 && map.get("pushNotice") != null){
				badgeView.setBackgroundResource(R.drawable.circle);
				Log.e("给ImageView填充属性","pushNotice************");
			}
			
		}
	}
	
	/**
	 * Only types whose stored string differs from the "00" default enter the map, valued by their
	 * counter; a null share yields an empty map.
	 */
	public Map<String,Integer> getValue(SharedPreferences share){
		Map<String,Integer> map = new HashMap<String, Integer>();
		if(share != null){
    		String pushMessage = share.getString("pushMessage", "00");
    		String pushHomework = share.getString("pushHomework", "00");
    		String pushNotice = share.getString("pushNotice", "00");
    		String pushInformation = share.getString("pushInformation", "00");
    		if(pushMessage != null && !"00".equals(pushMessage)){
    			map.put("pushMessage", convertStr2Int(pushMessage));
    		}
    		if(pushHomework != null && !"00".equals(pushHomework)){
    			map.put("pushHomework",convertStr2Int(pushHomework));
    		}
    		if(pushNotice != null && !"00".equals(pushNotice)){
    			map.put("pushNotice", convertStr2Int(pushNotice));
    		}
    		if(pushInformation != null && !"00".equals(pushInformation)){
    			map.put("pushInformation", convertStr2Int(pushInformation));
    		}
		}
		return map;
	}
	
	/**
	 * Reads the last two characters as the count: "pushHomework04" gives 4 and "00" gives 0, while
	 * an empty string gives 0. Any other input needs at least two characters whose last two parse
	 * as an int.
	 */
	public int convertStr2Int(String s){
		int i = 0;
		if(!"".equals(s)){
			i = Integer.parseInt(s.substring(s.length()-2, s.length()));
		}
		return i;
	}
	
	/**
	 * Pads a one-character string with a leading zero, so "3" becomes "03"; longer strings pass
	 * through unchanged.
	 */
	public static String keep2 (String s){
		if (s.length() < 2) {
			return "0" + s; 
		}
		return s;
	}
    //共四种推送，通知，作业，消息，信息

    public void fillSharedPreferencesDataForPush(SharedPreferences share,PushEntity pe) {
    	String pushMessage = pe.getPushMessage();
    	String pushHomework = pe.getPushHomework();
    	String pushNotice = pe.getPushNotice();
    	String pushInformation = pe.getPushInformation();
		int smessage =  convertStr2Int(share.getString("pushMessage", "00"));
		int sHomework = convertStr2Int(share.getString("pushHomework", "00"));
		int sNotice = convertStr2Int(share.getString("pushNotice", "00"));
		int sInformation = convertStr2Int(share.getString("pushInformation", "00"));
		SharedPreferences.Editor edit = share.edit();
	
		// Each call records only the first non-empty field, in the order message, homework,
		// notice, information. For example, a stored "pushMessage02" reads as 2, increments to 3
		// and is saved as "pushMessage03". A counter of 99 is saved as "100" and reads back as 0,
		// since only the last two characters count.
		if (pushMessage != null && !"".equals(pushMessage)) {
			if (smessage >= 0) {
				smessage++;
			}
			edit.putString("pushMessage",pushMessage+keep2(smessage+""));
			Log.e("存入SharedPreferen中", pushMessage + "*pushMessage***********");
		} else if (pushHomework != null && !"".equals(pushHomework)) {
			if (sHomework >= 0) {
				sHomework++;
			}
			edit.putString("pushHomework",pushHomework+keep2(sHomework+""));
			Log.e("存入SharedPreferen中", "pushHomework***********");
		} else if (pushNotice != null && !"".equals(pushNotice)) {
			if (sNotice >= 0) {
				sNotice++;
			}
			edit.putString("pushNotice",pushNotice+keep2(sNotice+""));
			Log.e("存入SharedPreferen中", "pushNotice***********");
		} else if (pushInformation != null && !"".equals(pushInformation)) {
			if (sInformation >= 0) {
				sInformation++;
			}
			edit.putString("pushInformation",pushInformation+keep2(sInformation+""));
			Log.e("存入SharedPreferen中", "pushInformation***********");
		}
		edit.commit();
	}
    
    /**
     * A substring search on the raw payload; each type found gets its own key name as its field
     * value, which fillSharedPreferencesDataForPush then uses as the stored prefix. Fields of
     * types not found are left as they were.
     */
    public PushEntity fillDataForPushEntity(PushEntity pe,String data){
    	if(data.indexOf("pushMessage") != -1){
    		pe.setPushMessage("pushMessage");
    	}
    	if(data.indexOf("pushHomework") != -1){
    		pe.setPushHomework("pushHomework");
    	}
    	if(data.indexOf("pushNotice") != -1){
    		pe.setPushNotice("pushNotice");
    	}
    	if(data.indexOf("pushInformation") != -1){
    		pe.setPushInformation("pushInformation");
    	}
    	return pe;
    }
}
