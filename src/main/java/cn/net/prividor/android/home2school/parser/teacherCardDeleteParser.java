/*
 * Wraps the raw reply in an Entity by string concatenation, so a null reply is stored as the text
 * "null".
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Entity;

import personal.xuxinyu.android.xxy.parser.IParser;

/**
 * 教师端卡片信息删除
 */
public class teacherCardDeleteParser implements IParser{
    @Override
    public Object parse(Object object) {
        Entity e = new Entity();
        e.setData(""+object);
        return e;
    }
}
