/*
 * Channel that does nothing, used before the configured channel exists. Each required action is a
 * no-op, and every other method keeps the base default.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;

/**
 * Answers FastSdk's no-arg calls before the channel exists: a channel with nothing in it.
 */
public class EmptyChannelInterfaceImpl extends AbstractChannelInterfaceImpl {

	/**
	 * Built on an empty BuildPackageInfo, so getChannelInfo answers null.
	 */
	static final ChannelInterface EMPTY_IMPL = new EmptyChannelInterfaceImpl(new BuildPackageInfo());

	public EmptyChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
		super(buildPackageInfo);
	}

	@Override
	public void login(Context context, Object customParam) {
	}

	@Override
	public void logout(Context context, Object customParam) {
	}

	@Override
	public void switchAccount(Context context) {
	}

	@Override
	public void exit(Context context, Object customParam, ExitCallback exitCallback) {
	}

	@Override
	public void accountManage(Context context, Object customParam) {
	}

	@Override
	public void pay(Context context, PayParams payParams, PayCallback payCallback) {
	}
}
