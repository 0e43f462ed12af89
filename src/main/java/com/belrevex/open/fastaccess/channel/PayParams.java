/*
 * Fixed payment request: item name, amount in hundredths of the currency unit, and the game's
 * callbackInfo. For example, 199 means 1.99.
 */
package com.belrevex.open.fastaccess.channel;

public class PayParams {

	private String itemName;

	// 金额，单位为分
	private Integer amount;

	private String callbackInfo;

	public PayParams(String itemName, Integer amount, String callbackInfo) {
		this.itemName = itemName;
		this.amount = amount;
		this.callbackInfo = callbackInfo;
	}

	public String getItemName() {
		return itemName;
	}

	public Integer getAmount() {
		return amount;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}
}
