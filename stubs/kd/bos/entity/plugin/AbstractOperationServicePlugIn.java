package kd.bos.entity.plugin;

import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;

/**
 * Stand-in for the platform's operation plug-in base: the host calls these events in turn.
 */
public abstract class AbstractOperationServicePlugIn {
	public void onPreparePropertys(PreparePropertysEventArgs e) {
	}

	public void beginOperationTransaction(BeginOperationTransactionArgs e) {
	}
}
