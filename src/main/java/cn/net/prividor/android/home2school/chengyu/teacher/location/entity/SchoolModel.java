/*
 * Holds one school as read from JSON: its id, name, type and the addresses of the servers it uses.
 * Every value is a String that stays null until set, and the class only pairs getters with
 * setters, with no checks.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.location.entity;

/**
 * One school of a district, read from JSON. Ports are Strings as sent; Commons.setShare parses
 * them.
 */
public class SchoolModel {
	/**
	 * 学校ID
	 */
	private String guid;
	/**
	 * 学校名称
	 */
	private String name;
	/**
	 * 学校类型
	 */
	private String schoolType;
	/**
	 * 服务器地址
	 */
	private String ip;
	/**
	 * 服务器端口
	 */
	private String port;
	/**
	 * IM服务器地址
	 */
	private String imServerIp;
	/**
	 * IM服务器端口
	 */
	private String imServerPort;
	/**
	 * 文件服务器地址
	 */
	private String fileServerIp;
	/**
	 * 文件服务器端口
	 */
	private String fileServerPort;
	/**
	 * 云端(本地)文件服务器端口
	 */
	private String fileServerPort1;

	/**
	 * SchoolAdapter lists schools by the name below.
	 */
	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSchoolType() {
		return schoolType;
	}

	public void setSchoolType(String schoolType) {
		this.schoolType = schoolType;
	}

	/**
	 * Each server has its own address and port pair: the main server (ip, port), the IM server,
	 * and the file server, which alone has a second port.
	 */
	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getImServerIp() {
		return imServerIp;
	}

	public void setImServerIp(String imServerIp) {
		this.imServerIp = imServerIp;
	}

	public String getImServerPort() {
		return imServerPort;
	}

	public void setImServerPort(String imServerPort) {
		this.imServerPort = imServerPort;
	}

	public String getFileServerIp() {
		return fileServerIp;
	}

	public void setFileServerIp(String fileServerIp) {
		this.fileServerIp = fileServerIp;
	}

	public String getFileServerPort() {
		return fileServerPort;
	}

	public void setFileServerPort(String fileServerPort) {
		this.fileServerPort = fileServerPort;
	}

	public String getFileServerPort1() {
		return fileServerPort1;
	}

	public void setFileServerPort1(String fileServerPort1) {
		this.fileServerPort1 = fileServerPort1;
	}

}
