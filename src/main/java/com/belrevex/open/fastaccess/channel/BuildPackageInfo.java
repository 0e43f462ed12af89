package com.belrevex.open.fastaccess.channel;

/**
 * The packaged config: the back end's URL and the channel.
 */
public class BuildPackageInfo {

	private String url;

	private ChannelInfo channelInfo;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}

	public void setChannelInfo(ChannelInfo channelInfo) {
		this.channelInfo = channelInfo;
	}
}
