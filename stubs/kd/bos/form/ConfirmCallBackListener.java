package kd.bos.form;

import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * Stand-in for the platform: names the callback and the plug-in that a confirm's answer goes to.
 */
public class ConfirmCallBackListener {
	private final String callBackId;
	private final AbstractFormPlugin plugin;

	public ConfirmCallBackListener(String callBackId, AbstractFormPlugin plugin) {
		this.callBackId = callBackId;
		this.plugin = plugin;
	}

	public String getCallBackId() {
		return callBackId;
	}

	public AbstractFormPlugin getPlugin() {
		return plugin;
	}
}
