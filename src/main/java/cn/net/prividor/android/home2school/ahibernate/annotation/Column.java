/*
 * Runtime-retained field annotation giving a required column name, plus an optional type string
 * (empty by default) and length (0 by default).
 */
package cn.net.prividor.android.home2school.ahibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段注解，值表列名。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD  })
public @interface Column {
	String name();
	String type() default "";
	int length() default 0;
}
