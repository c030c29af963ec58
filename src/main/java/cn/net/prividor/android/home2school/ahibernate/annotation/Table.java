/*
 * Runtime-retained annotation for classes, carrying one required name string that reflection can
 * read while the app runs.
 */
package cn.net.prividor.android.home2school.ahibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体类注解，值表实体类对应的表
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Table {
	String name();
}
