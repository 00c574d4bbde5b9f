package com.samsung.android.samsunggear360manager.app.pullservice.datatype;

/**
 * One picture size the camera offers ("<W>x<H>" in its replies) with the ratio listed after it.
 */
public class DSCResolution {

	private int width;
	private int height;
	private String ratio;

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int w)
	{
		width = w;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int h)
	{
		height = h;
	}

	public String getRatio()
	{
		return ratio;
	}

	public void setRatio(String r)
	{
		ratio = r;
	}
}
