package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Stuts;

import personal.xuxinyu.android.xxy.parser.IParser;

public class AddNotifyParser implements IParser {
    @Override
    public Object parse(Object jsonData) {
        Stuts stuts=new Stuts();
        stuts.setStuts(Integer.parseInt(jsonData.toString()));
        return stuts;
    }
}
