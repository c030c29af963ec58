/*
 * Extends Info with a school's type and the addresses of its servers: a main host and port, an IM
 * server, and a file server with two ports. The only derived value is the web service URL. The
 * main port defaults to 80, while the other int ports start at 0.
 */
package cn.net.prividor.android.home2school.entity;

public class School extends Info {

	private String id;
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
	private int port = 80;
	/**
	 * IM服务器端口
	 */
	private int imServerPort;
	/**
	 * IMServer服务器ip地址
	 */
	private String imServerIp;
	/**
	 * 文件服务器ip
	 */
	private String fileServerIp;
	/**
	 * 文件服务器端口
	 */
	private int fileServerPort;
	/**
	 * 云端(本地)文件服务器端口
	 */
	private int fileServerPort1;
	/**
	 * WebService地址(由ip和port组合而成)
	 */
	private String webserviceURL;

	public String getSchoolType() {
		return schoolType;
	}

	public void setSchoolType(String schoolType) {
		this.schoolType = schoolType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getImServerIp() {
		return imServerIp;
	}

	public void setImServerIp(String imServerIp) {
		this.imServerIp = imServerIp;
	}

	public String getFileServerIp() {
		return fileServerIp;
	}

	public void setFileServerIp(String fileServerIp) {
		this.fileServerIp = fileServerIp;
	}

	public int getImServerPort() {
		return imServerPort;
	}

	public void setImServerPort(int imServerPort) {
		this.imServerPort = imServerPort;
	}

	public int getFileServerPort() {
		return fileServerPort;
	}

	public void setFileServerPort(int fileServerPort) {
		this.fileServerPort = fileServerPort;
	}

	public int getFileServerPort1() {
		return fileServerPort1;
	}

	public void setFileServerPort1(int fileServerPort1) {
		this.fileServerPort1 = fileServerPort1;
	}

	public String getWebserviceURL() {
		if (port != 80) {
			return "http://" + ip + ":" + port
					+ "/CIS_Server.asmx?wsdl";
		} else {
			return "http://" + ip + "/CIS_Server.asmx?wsdl";
		}
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
