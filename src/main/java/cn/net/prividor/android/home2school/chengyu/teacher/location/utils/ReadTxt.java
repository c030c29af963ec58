/*
 * Reads the citys raw resource as UTF-8 and returns the whole text.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.location.utils;

import android.content.Context;

import cn.net.prividor.android.home2school.teacher.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadTxt {

	public String getFromRaw(Context context) throws IOException {
		InputStreamReader inputReader = null;

		try {
			inputReader = new InputStreamReader(context.getResources()
					.openRawResource(R.raw.citys), "UTF-8");
			BufferedReader bufReader = new BufferedReader(inputReader);

			StringBuffer Result = new StringBuffer();
			while (true) {
				String line = bufReader.readLine();
				if (line == null) {
					break;
				}
				// readLine strips line endings, so each line gets "\n" back; CRLF text comes back
				// with LF endings.
				Result.append(line + "\n");
			}
			return Result.toString();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputReader != null) {
				inputReader.close();
			}
		}
		return "";
	}

}
