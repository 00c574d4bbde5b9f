package com.samsung.android.samsunggear360manager.app.pullservice.datatype;

/**
 * A named value from a camera reply, e.g. a stream URL under its element name.
 */
public class DSCMenuItem {

	private String name;
	private String value;

	public String getName()
	{
		return name;
	}

	public void setName(String n)
	{
		name = n;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String v)
	{
		value = v;
	}
}
