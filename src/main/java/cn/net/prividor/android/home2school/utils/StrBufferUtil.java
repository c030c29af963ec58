/*
 * Text helpers: split on a single character while keeping empty pieces, insert line breaks every
 * fixed number of characters, and round a double to one decimal place.
 */
package cn.net.prividor.android.home2school.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StrBufferUtil {
    //这里传递的第一个参数为String类型的字符串，第二个参数为char类型，即截取用的分隔字符
    public static List<String> getBufferStr(String str, char c) {
        List<String> strs = new ArrayList<String>();
        char[] ca = str.toCharArray();
        int x = 0;
        for (int i = 0; i < ca.length; i++) {
            if (ca[i] == c) {
                // From the second delimiter on, x points at the previous delimiter, so that piece
                // starts with c and the char is skipped; "a,,b," with ',' gives [a, "", b, ""],
                // keeping empty and trailing pieces, and an empty string gives [""].
                if (str.substring(x, i).indexOf(c) != -1) {
                    strs.add(str.substring(x + 1, i));
                } else {
                    strs.add(str.substring(x, i));
                }
                x = i;
            }
        }
        strs.add(str.indexOf(c) == -1 ? str : str.substring(x + 1));
        return strs;

    }

    //对输入的内容进行用户可视化换行处理
    public static String getStringChangeLine(String str, int lineLength) {
        String strReturn = "";
        if (str != null && !str.equals("")) {
            int length = str.length();
            int count;
            // lineLength must be nonzero or the modulo throws ArithmeticException; "abcdefg" with
            // 3 gives "abc\ndef\ng", and "abcdef" gives "abc\ndef" with no trailing break.
            if (length % lineLength == 0) {
                count = length / lineLength;
                int i;
                for (i = 0; i < count - 1; i++) {
                    strReturn += str.substring(i * lineLength, (i + 1) * lineLength) + "\n";
                }
                strReturn += str.substring(i * lineLength, length);
            } else {
                count = length / lineLength;
                int i;
                for (i = 0; i < count; i++) {
                    strReturn += str.substring(i * lineLength, (i + 1) * lineLength) + "\n";
                }
                strReturn += str.substring(i * lineLength, length);
            }
        }
        return strReturn;
    }

    //对输入的数值保留小数点后一位
    public static double dot1Remain(double value) {
        // US symbols keep '.' as the separator so parseDouble accepts the text on any device
        // locale; rounding follows the DecimalFormat default HALF_EVEN, e.g. 3.16 becomes 3.2.
        DecimalFormat decima = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        value = Double.parseDouble(decima.format(value));
        return value;
    }

}
