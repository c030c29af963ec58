package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Stuts;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class AddHomeWorkParser implements IParser{
    @Override
    public Object parse(Object jsonData) {
        Log.i("AddHomeWork返回的数据为",jsonData.toString());
        Stuts stuts=new Stuts();
        stuts.setStuts(Integer.parseInt(jsonData.toString()));
        return stuts;
    }
}
