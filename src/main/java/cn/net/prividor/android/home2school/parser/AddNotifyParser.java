/*
 * Wraps a bare-integer reply in a Stuts, or -1 when it does not parse; with no trim, a reply with
 * surrounding whitespace also gives -1.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Stuts;

import personal.xuxinyu.android.xxy.parser.IParser;

public class AddNotifyParser implements IParser {
    @Override
    public Object parse(Object jsonData) {
        Stuts stuts=new Stuts();
        try {
            stuts.setStuts(Integer.parseInt(jsonData.toString()));
        } catch (NumberFormatException e) {
            stuts.setStuts(-1);
        }
        return stuts;
    }
}
