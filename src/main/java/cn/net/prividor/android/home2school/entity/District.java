/*
 * Empty subclass of Info that inherits every member and adds none.
 */
package cn.net.prividor.android.home2school.entity;

public class District extends Info{
}
