/*
 * Holds the channel's name and its extendInfo JSON text. getCurrentSingleton builds the
 * implementation class name from that name.
 */
package com.belrevex.open.fastaccess.channel;

public class ChannelInfo {

	private String channelName;

	// The channel's own settings, as JSON text.
	private String extendInfo;

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getExtendInfo() {
		return extendInfo;
	}

	public void setExtendInfo(String extendInfo) {
		this.extendInfo = extendInfo;
	}
}
