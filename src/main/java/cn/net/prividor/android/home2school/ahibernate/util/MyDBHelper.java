/*
 * Builds one SQLite table per entity class when the database file is first created. The tables are
 * derived by reflection from the @Table, @Column and @Id annotations. onCreate walks modelClasses
 * in array order, so tables are created in that order. For each class, createTableSql reads the
 * annotations and falls back on sqlType for any column that names no type.
 */
package cn.net.prividor.android.home2school.ahibernate.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

import cn.net.prividor.android.home2school.ahibernate.annotation.Column;
import cn.net.prividor.android.home2school.ahibernate.annotation.Id;
import cn.net.prividor.android.home2school.ahibernate.annotation.Table;

/**
 * 数据库帮助类：建库时按实体类的 @Table/@Column/@Id 注解建表。
 */
public abstract class MyDBHelper extends SQLiteOpenHelper {

	private Class<?>[] modelClasses;

	public MyDBHelper(Context context, String databaseName, CursorFactory factory,
			int databaseVersion, Class<?>[] modelClasses) {
		super(context, databaseName, factory, databaseVersion);
		// The array is kept as given; onCreate reads it later, so it must not be null and every
		// class in it must carry @Table.
		this.modelClasses = modelClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate only when the database file does not exist yet, so a
		// class added to the array later gets no table from here.
		for (Class<?> clazz : modelClasses) {
			db.execSQL(createTableSql(clazz));
		}
	}

	/**
	 * CREATE TABLE for one entity: fields of the class and its superclasses that carry @Column.
	 * Column type is the annotation's type (with length when given), else taken from the field.
	 */
	private static String createTableSql(Class<?> clazz) {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		// A class without @Table makes getAnnotation return null, and the name() call then throws.
		sb.append(clazz.getAnnotation(Table.class).name()).append(" (");
		boolean first = true;
		// Fields of the class itself come first, then those of each superclass up to Object, so
		// inherited columns follow the subclass's own columns.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				if (column == null) {
					continue;
				}
				// For example, an Integer field with no annotated type and length 10 gives
				// "INTEGER(10)".
				String type = column.type().length() > 0 ? column.type() : sqlType(field.getType());
				if (column.length() > 0) {
					type += "(" + column.length() + ")";
				}
				sb.append(first ? "" : ", ").append(column.name()).append(" ").append(type);
				// AUTOINCREMENT is added only when the whole type text is INTEGER. INTEGER(10)
				// from the example above therefore gets plain PRIMARY KEY.
				if (field.getAnnotation(Id.class) != null) {
					sb.append(type.equalsIgnoreCase("INTEGER") ? " PRIMARY KEY AUTOINCREMENT"
							: " PRIMARY KEY");
				}
				// first turns false only after a column is written, so a class with no @Column
				// field yields "()", which SQLite rejects when execSQL runs it.
				first = false;
			}
		}
		return sb.append(")").toString();
	}

	/**
	 * Boolean fields map to INTEGER. Any type not listed, such as String, char, a boxed Byte[] or
	 * a date, falls through to TEXT. Only primitive byte[] becomes BLOB.
	 */
	private static String sqlType(Class<?> t) {
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		} else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		} else if (t == byte[].class) {
			return "BLOB";
		}
		return "TEXT";
	}
}
