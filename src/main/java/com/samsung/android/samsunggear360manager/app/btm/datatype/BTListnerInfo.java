package com.samsung.android.samsunggear360manager.app.btm.datatype;

import com.samsung.android.samsunggear360manager.app.btm.Interface.IBTEventListner;

/**
 * The Class BTListenerInfo.
 */
public class BTListnerInfo {

	/** The mChannelId */
	private int mChannelId;

	/** The m IBTM */
	private IBTEventListner mIBTM = null;



	/**
	 * Instantiates a new BTLisner information.
	 *
	 * @param channelId the channel id
	 * @param ibtm the ibtm
	 */
	public BTListnerInfo(int channelId, IBTEventListner ibtm) {

		// Neither argument is checked; a null listener is stored as given, and getIBTM then
		// returns null.
		mChannelId = channelId;

		mIBTM = ibtm;

	}

	/**
	 * Gets the channel id.
	 *
	 * @return the channel id
	 */
	public int getChannelId() {
		return mChannelId;
	}

	/**
	 * Gets the iBTM.
	 *
	 * @return the iBTM
	 */
	public IBTEventListner getIBTM() {
		return mIBTM;
	}

}
