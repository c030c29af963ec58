/*
 * Serializable subclass of Info that adds only a fixed serialVersionUID.
 */
package cn.net.prividor.android.home2school.entity;

import java.io.Serializable;

public class AreaModel extends Info implements Serializable{

	private static final long serialVersionUID = 1L;


}
