/*
 * Contract for a game role's id and name together with the id and name of its server, each as a
 * getter and setter pair.
 */
package cn.mibetia.supersdk.http;

public interface RoleInfo {
	public String getRoleid();
	public void setRoleid(String roleid);
	public String getRolename();
	public void setRolename(String rolename);
	public String getServername();
	public void setServername(String servername);
	public String getServerid();
	public void setServerid(String serverid);
}
