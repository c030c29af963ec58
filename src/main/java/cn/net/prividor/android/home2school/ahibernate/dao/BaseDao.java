package cn.net.prividor.android.home2school.ahibernate.dao;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Map;

/**
 * 操作实体类对应的持久化对象(主要是表)的基础接口，
 * 内部数据均为对象内的数据，不是页面输入数据。
 */
public abstract interface BaseDao<T> {

	/** 获得SQLiteOpenHelper对象*/
	SQLiteOpenHelper getDbHelper();

	/**插入数据*/
	long insert(T entity);
	
	/** 插入数据  */
	long insert(T entity,boolean commit);

	/**  更新  */
	void update(T entity);

	/**  删除 */
	void delete(int id);

	/**  删除数据，支持删除多条ID数据 */
	void delete(Integer... id);

	/**  按id查询  */
	T get(int id);
	
	/**  find() 查所有数据  */
	List<T> find();

	/**  按条件查询  */
	List<T> find(String[] columns, String whereClause, String[] whereArgs, String groupBy,
			String having, String orderBy, String limit);

	/**  是否存在 */
	boolean isExist(String whereClause, String[] whereArgs);

	/**  执行sql语句 */
	void execSql(String sql, Object[] bindArgs);

	/**  查询符合条件的记录 */
	List<T> rawQuery(String sql, String[] selectionArgs);

	/**  查询并返回Map--List对象 */
	List<Map<String, String>> query2MapList(String sql, String[] selectionArgs);
}
