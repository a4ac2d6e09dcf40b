/*
 * Checks that the sync-record form plug-in resets the record's sync state before a save and leaves
 * it alone for any other operation. setUp puts a failed state (status 2, message "failed") into
 * the model, so each test can see whether it was overwritten.
 */
package kd.isc.ds.formplugin.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormView;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.AbstractOperate;

class CloudOrgDepSyncPluginTest {
	private final FormView view = new FormView();
	private final IDataModel model = view.getModel();
	private final CloudOrgDepSyncPlugin plugin = new CloudOrgDepSyncPlugin();

	@BeforeEach
	void setUp() {
		plugin.setView(view);
		model.setValue("syncstatus", "2");
		model.setValue("message", "failed");
	}

	/**
	 * The plug-in reads the operation key from the event source, and only the key differs between
	 * the tests.
	 */
	private void operate(String operateKey) {
		plugin.beforeDoOperation(new BeforeDoOperationEventArgs(new AbstractOperate(operateKey) {
		}));
	}

	@Test
	void saveResetsTheSyncState() {
		operate("save");
		assertTrue(model.getValue("billcreatetime") instanceof Timestamp);
		assertEquals("0", model.getValue("syncstatus"));
		// After a save, message and message_tag hold a single space rather than an empty string.
		assertEquals(" ", model.getValue("message"));
		assertEquals(" ", model.getValue("message_tag"));
	}

	@Test
	void otherOperationLeavesTheModel() {
		operate("submit");
		assertEquals("2", model.getValue("syncstatus"));
		assertEquals("failed", model.getValue("message"));
	}
}
