/*
 * Tests the sync list plug-in's buttons the way the platform drives them: afterDoOperation for the
 * button, then answerConfirm for the confirm it shows. The ISCB tables on H2 and the recording
 * dispatcher stand in for the flow engine. Each test starts from empty flow tables, an empty call
 * list and no modeType property, since all three are static and shared with other tests and the
 * example. Assertions read what the view recorded, one entry per thing shown, and the calls
 * dispatched.
 */
package kd.isc.ds.formplugin.dc;

import static kd.isc.ds.example.SyncExample.addFlow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.form.FormView;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.servicehelper.DispatchServiceHelper;

class CloudOrgDepSyncListPluginTest {
	private static final String XK_CQ = "KDflow_OrgDepInitAdd(XK-CQ)";
	private static final String CQ_CQ = "KDflow_OrgDepInitAdd(CQ-CQ)";
	/**
	 * This is the form in which the dispatcher records a start of the named flow.
	 */
	private static final String START_XK_CQ = "isc/iscb/IscFlowService start [" + XK_CQ + "]";
	private static final String START_CQ_CQ = "isc/iscb/IscFlowService start [" + CQ_CQ + "]";

	private final FormView view = new FormView();
	private final CloudOrgDepSyncListPlugin plugin = new CloudOrgDepSyncListPlugin();
	/**
	 * This is the dispatcher's static list, shared by every test and the example, so setUp clears
	 * it.
	 */
	private final List<String> calls = DispatchServiceHelper.getCalls();

	@BeforeEach
	void setUp() {
		plugin.setView(view);
		// The ISCB database stays open for the JVM's life, so rows from earlier tests are removed
		// here. The business-data store is not cleared; addFlow overwrites its entries by instance
		// id.
		for (String table : new String[] { "T_ISC_SERVICE_FLOW", "T_ISC_SERVICE_FLOW_R", "T_ISC_SF_PROC_INST" }) {
			DB.execute(DBRoute.of("ISCB"), "DELETE FROM " + table);
		}
		calls.clear();
		// When the property is unset, the mode type reads as 0.
		System.clearProperty("modeType");
	}

	/**
	 * Use this only for operations that show a confirm, since answerConfirm hands the answer to
	 * the last confirm shown. vieworg and viewdep show none, so tests call them directly.
	 */
	private void click(String operateKey, MessageBoxResult answer) {
		plugin.afterDoOperation(new AfterDoOperationEventArgs(operateKey));
		view.answerConfirm(answer);
	}

	private String lastShown() {
		return view.getShown().get(view.getShown().size() - 1);
	}

	/**
	 * Unlike addFlow, this sets the state and modified time given and adds nothing to the
	 * business-data store.
	 */
	private void addInst(long id, long releasedFlow, String state, String modifiedTime) {
		DB.execute(DBRoute.of("ISCB"), "INSERT INTO T_ISC_SF_PROC_INST VALUES (?, ?, ?, ?)", id, releasedFlow, state,
				modifiedTime);
	}

	@Test
	void openShowsTheBuilderOfTheEdition() {
		plugin.beforeBindData(new EventObject(plugin));
		System.setProperty("modeType", "4");
		plugin.beforeBindData(new EventObject(plugin));
		assertEquals(Arrays.asList("visible true: [builder]", "visible false: [builder2]", "visible false: [builder]",
				"visible true: [builder2]"), view.getShown());
	}

	@Test
	void initStartsTheFlowOnlyWhenConfirmed() {
		addFlow(1, XK_CQ, "1", "Complete");
		click("init", MessageBoxResult.No);
		assertTrue(view.getShown().get(0).contains("【" + XK_CQ + "】"));
		assertEquals(Collections.emptyList(), calls);
		click("init", MessageBoxResult.Yes);
		assertEquals(Collections.singletonList(START_XK_CQ), calls);
		assertTrue(lastShown().startsWith("success: "));
	}

	@Test
	void builderStartsTheTreeFlowOfTheEdition() {
		System.setProperty("modeType", "2");
		addFlow(1, "KDflow_OrgDepInitAdd(XKQY-XKQJ)", "1", "Complete");
		addFlow(2, "KDflow_OrgDepInitAdd(XKQJ-XKQJ)", "1", null);
		click("builder", MessageBoxResult.Yes);
		assertEquals(Collections.singletonList("isc/iscb/IscFlowService start [KDflow_OrgDepInitAdd(XKQJ-XKQJ)]"),
				calls);
	}

	@Test
	void failedInstanceIsRetriedOnYesAndStartedAnewOnNo() {
		addFlow(1, XK_CQ, "1", "Failed");
		click("init", MessageBoxResult.Yes);
		assertTrue(lastShown().startsWith("confirm retry_execution: "));
		assertEquals(Collections.emptyList(), calls);
		view.answerConfirm(MessageBoxResult.Yes);
		assertEquals(Collections.singletonList("isc/iscb/IscFlowService retry [100]"), calls);
		assertTrue(lastShown().startsWith("success: "));

		calls.clear();
		click("init", MessageBoxResult.Yes);
		view.answerConfirm(MessageBoxResult.No);
		assertEquals(Collections.singletonList(START_XK_CQ), calls);
	}

	@Test
	void viewOpensTheMiddleTableLists() {
		plugin.afterDoOperation(new AfterDoOperationEventArgs("vieworg"));
		plugin.afterDoOperation(new AfterDoOperationEventArgs("viewdep"));
		assertEquals(Arrays.asList("form: bos_list ds_xk_org [id > 0] MainNewTabPage",
				"form: bos_list ds_xk_dep [id > 0] MainNewTabPage"), view.getShown());
	}

	@Test
	void missingUnpublishedOrRunningFlowIsNotStarted() {
		click("init", MessageBoxResult.Yes);
		assertEquals("error: 编码为：[" + XK_CQ + "]的服务流程不存在，请导入服务流程！", lastShown());
		addFlow(1, XK_CQ, "0", null);
		click("init", MessageBoxResult.Yes);
		assertEquals("error: 编码为：[" + XK_CQ + "]的服务流程未发布，请先发布在执行！", lastShown());
		// Publishes the same flow in place instead of adding a second row for its number.
		DB.execute(DBRoute.of("ISCB"), "UPDATE T_ISC_SERVICE_FLOW SET FIS_RELEASED = '1'");
		addInst(100, 10, "Running", "2026-01-02 00:00:00");
		addInst(101, 10, "Failed", "2026-01-01 00:00:00");
		click("init", MessageBoxResult.Yes);
		assertEquals("tip: 编码为：[" + XK_CQ + "]的服务流程已存在状态为:[Running]的流程实例，请不要频繁操作。", lastShown());
		assertEquals(Collections.emptyList(), calls);
		// Only the newest instance counts: once a later one has ended, the flow starts.
		addInst(102, 10, "Complete", "2026-01-03 00:00:00");
		click("init", MessageBoxResult.Yes);
		assertEquals(Collections.singletonList(START_XK_CQ), calls);
	}

	@Test
	void builderWaitsForTheUpstreamFlowButDoesNotOfferItsRetry() {
		addFlow(1, XK_CQ, "1", "Running");
		addFlow(2, CQ_CQ, "1", null);
		click("builder", MessageBoxResult.Yes);
		assertTrue(lastShown().startsWith("tip: 编码为：[" + XK_CQ + "]"));
		assertEquals(Collections.emptyList(), calls);
		DB.execute(DBRoute.of("ISCB"), "UPDATE T_ISC_SF_PROC_INST SET FSTATE = 'Failed'");
		click("builder", MessageBoxResult.Yes);
		assertEquals(Collections.singletonList(START_CQ_CQ), calls);
	}

	@Test
	void failureWhileReadingTheFlowTablesIsShown() {
		DB.execute(DBRoute.of("ISCB"), "INSERT INTO T_ISC_SERVICE_FLOW VALUES (1, ?, '1', NULL)", XK_CQ);
		click("init", MessageBoxResult.Yes);
		assertTrue(view.getShown().get(1)
				.startsWith("message: 检查编码为(" + XK_CQ + ")的服务流程失败 | java.lang.NumberFormatException"));
	}
}
