/*
 * Holds a command ID paired with a string parameter; the constructor sets both, and each getter or
 * setter reads or replaces one field.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.datatype;

public class DSCCommand {
	
	private int commandID;
	private String param;
	public DSCCommand(int cid, String p)
	{
		commandID = cid;
		param = p;
		
	}
	
	public int getcommandID()
	{
		return commandID;
	}

	public void setcommandID(int cid)
	{
		commandID = cid;
	}
	
	public String getparam()
	{
		return param;
	}
	
	public void setparam(String p)
	{
		param = p;
	}
	

}
