package com.samsung.android.samsunggear360manager.app.pullservice.datatype;

/**
 * One movie size the camera offers, kept as the camera's own text (sent back verbatim), with the
 * ratio listed after it.
 */
public class DSCMovieResolution {

	private String resolution;
	private String ratio;

	public String getResolution()
	{
		return resolution;
	}

	public void setResolution(String r)
	{
		resolution = r;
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
