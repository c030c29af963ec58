/* Stand-in for Baidu statistics com.baidu.mobstat.StatService: instead of sending, it records
 * each page start/end and event it gets in a list that getRecords() reads back. */
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {
	private static final List<String> records = new ArrayList<String>();

	private static synchronized void record(String entry) {
		records.add(entry);
	}

	/** Entries read "pageStart:NAME", "pageEnd:NAME" or "event:ID:LABEL:COUNT". */
	public static synchronized List<String> getRecords() {
		return new ArrayList<String>(records);
	}

	public static void onPageStart(Context context, String pageName) {
		record("pageStart:" + pageName);
	}

	public static void onPageEnd(Context context, String pageName) {
		record("pageEnd:" + pageName);
	}

	public static void onEvent(Context context, String eventId, String label, int acc) {
		record("event:" + eventId + ":" + label + ":" + acc);
	}
}
