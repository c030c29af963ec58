/*
 * Turns a reply that should be a bare integer into a Stuts. Whitespace is trimmed first, so " 1\n"
 * gives 1; a non-numeric reply is logged and stored as -1.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Stuts;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class AddHomeWorkParser implements IParser{
    @Override
    public Object parse(Object jsonData) {
        Log.i("AddHomeWork返回的数据为",jsonData.toString());
        Stuts stuts=new Stuts();
        try {
            stuts.setStuts(Integer.parseInt(jsonData.toString().trim()));
        } catch (NumberFormatException e) {
            Log.i("AddHomeWork返回的数据无法解析",jsonData.toString());
            stuts.setStuts(-1);
        }

        return stuts;
    }
}
