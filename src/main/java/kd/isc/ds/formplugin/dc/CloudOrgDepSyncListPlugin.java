/*
 * Lets a list form start and watch service flows that copy organisation and department data into
 * middle tables, and then from those tables into administrative organisations. afterDoOperation
 * turns each button into a Yes/No prompt, and confirmCallBack runs the chosen sync method only on
 * Yes. Each sync method first calls checkFlowAndInst. That method reads the flow, its latest
 * release and its latest instance from the ISCB database, and blocks the start when the flow is
 * missing, unreleased, running or failed. A failed instance id is kept in the page cache under
 * "failed" so that the retry prompt's callback can retry it or start the flow again. isXK_QJ picks
 * one of two flow pairs and decides which build button is shown.
 */
package kd.isc.ds.formplugin.dc;

import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.license.LicenseServiceHelper;
import kd.isc.ds.formplugin.util.FormOpener;

/**
 * <h1> 组织部门数据同步列表插件</h1>
 * 
 */
public class CloudOrgDepSyncListPlugin extends AbstractFormPlugin {

	/**
	 * 星空组织部门数据同步到苍穹中间表的服务流程
	 */
	private static final String XK_CQ_FLOW_NUMBER = "KDflow_OrgDepInitAdd(XK-CQ)";

	/**
	 * 苍穹中间表数据同步到苍穹行政组织的服务流程
	 */
	private static final String CQ_CQ_FLOW_NUMBER = "KDflow_OrgDepInitAdd(CQ-CQ)";

	/**
	 * 星空旗舰中间表数据同步到星空旗舰行政组织的服务流程
	 */
	private static final String XKQJ_XKQJ_FLOW_NUMBER = "KDflow_OrgDepInitAdd(XKQJ-XKQJ)";

	/**
	 * 星空企业版组织部门数据同步到星空旗舰版中间表的服务流程
	 */
	private static final String XKQY_XKQJ_FLOW_NUMBER = "KDflow_OrgDepInitAdd(XKQY-XKQJ)";

	/**
	 * 流程操作标识
	 */
	private static final String START = "start";

	/**
	 * 不能执行的流程状态
	 */
	private static final Set<String> STATES = new HashSet<String>(12);

	static {
		// Instance states in this set make checkRunningInst block a new start. "Failed" is not
		// among them, so a failed instance goes to checkFailedInst instead, or lets the flow start
		// when failed checks are off.
		STATES.add("Created");// 已创建
		STATES.add("Waiting");// 等待中
		STATES.add("Running");// 执行中
	}

	/**
	 * <p>
	 * 清除不能执行的流程状态
	 * <p>
	 * 
	 */
	private void cleanState() {
		// STATES is static, so clearing it affects every plugin instance; afterwards
		// checkRunningInst blocks no state.
		STATES.clear();
	}

	/**
	 * <p>
	 * 根据标识字段返回不同的执行方式
	 * </p>
	 * 
	 * @param args-触发器参数
	 * @see AfterDoOperationEventArgs - 操作执行后的事件参数
	 * 
	 */
	public void afterDoOperation(final AfterDoOperationEventArgs args) {
		super.afterDoOperation(args);
		final String operateKey = args.getOperateKey();
		// The "init" and "builder" keys only open a Yes/No prompt. The callback id given here is
		// what confirmCallBack matches to run the real sync, so both sides must use the same
		// string or the confirmation does nothing.
		if ("init".equals(operateKey)) {
			// Mode types 2 and 4 use the XKQY-to-XKQJ feed flow; every other mode uses the
			// XK-to-CQ feed flow.
			if (isXK_QJ()) {
				final ConfirmCallBackListener callBackListener = new ConfirmCallBackListener("initOrgDepData_XKQJ",
						this);
				final String mes = String.format(
						ResManager.loadKDString("此操作将会执行编码为【%s】的服务流程，同步星空企业版组织部门的数据到星空旗舰版中间表，是否继续？",
								"CloudOrgDepSyncListPlugin_20", "isc-ds-formplugin", new Object[0]),
						XKQY_XKQJ_FLOW_NUMBER);
				getView().showConfirm(mes, MessageBoxOptions.YesNo, callBackListener);
			} else {
				final ConfirmCallBackListener callBackListener = new ConfirmCallBackListener("initOrgDepData", this);
				final String mes = String.format(
						ResManager.loadKDString("此操作将会执行编码为【%s】的服务流程，同步星空企业版组织部门的数据到苍穹中间表，是否继续？",
								"CloudOrgDepSyncListPlugin_21", "isc-ds-formplugin", new Object[0]),
						XK_CQ_FLOW_NUMBER);
				getView().showConfirm(mes, MessageBoxOptions.YesNo, callBackListener);
			}
		} else if ("builder".equals(operateKey)) {
			// The build branch picks the XKQJ or the CQ build flow with the same mode test.
			if (isXK_QJ()) {
				final ConfirmCallBackListener callBackListener = new ConfirmCallBackListener("buildOrgDepTree_XKQJ",
						this);
				final String mes = String.format(
						ResManager.loadKDString("此操作将会执行编码为【%s】的服务流程，同步星空旗舰组织中间表的数据到星空旗舰的行政组织，是否继续？",
								"CloudOrgDepSyncListPlugin_22", "isc-ds-formplugin", new Object[0]),
						XKQJ_XKQJ_FLOW_NUMBER);
				getView().showConfirm(mes, MessageBoxOptions.YesNo, callBackListener);
			} else {
				final ConfirmCallBackListener callBackListener = new ConfirmCallBackListener("buildOrgDepTree", this);
				final String mes = String.format(
						ResManager.loadKDString("此操作将会执行编码为【%s】的服务流程，同步苍穹中间表的数据到苍穹的行政组织，是否继续？",
								"CloudOrgDepSyncListPlugin_23", "isc-ds-formplugin", new Object[0]),
						CQ_CQ_FLOW_NUMBER);
				getView().showConfirm(mes, MessageBoxOptions.YesNo, callBackListener);
			}
		} else if ("vieworg".equals(operateKey)) {
			viewOrgList();
		} else if ("viewdep".equals(operateKey)) {
			viewDepList();
		}
	}

	/**
	 * <p>
	 * 判断是否是星空旗舰版
	 * </p>
	 * 
	 * @return 是星空旗舰版返回true，否则false
	 * 
	 */
	private boolean isXK_QJ() {
		// Only mode types 2 and 4 return true. The same test drives the prompts in
		// afterDoOperation and the button visibility in beforeBindData, so the two stay in step.
		final int type = LicenseServiceHelper.getModeType();
		return (2 == type) || (4 == type);
	}

	/**
	 * <p>
	 * 查看部门中间表列表
	 * </p>
	 * 
	 * 
	 */
	private void viewDepList() {
		// The id > 0 filter keeps every row with a positive primary key, so the list opens on the
		// whole middle table.
		final QFilter qFilter = new QFilter("id", ">", 0);
		FormOpener.openBillList(this, "ds_xk_dep", Collections.singletonList(qFilter));
	}

	/**
	 * <p>
	 * 查看组织中间表列表
	 * </p>
	 * 
	 * 
	 */
	private void viewOrgList() {
		final QFilter qFilter = new QFilter("id", ">", 0);
		FormOpener.openBillList(this, "ds_xk_org", Collections.singletonList(qFilter));
	}

	/**
	 * <p>
	 * 苍穹中间表的数据同步至苍穹行政组织
	 * </p>
	 * 
	 * 
	 */
	private void buildOrgDepTree() {
		// Building is refused while the feed flow is missing or unreleased, or while its latest
		// instance is Created, Waiting or Running. Failed feed instances are ignored (false),
		// while a failed build instance brings up the retry prompt (true). Because ||
		// short-circuits, the second check and its prompt run only when the first check passes.
		if (checkFlowAndInst(XK_CQ_FLOW_NUMBER, false)
				|| checkFlowAndInst(CQ_CQ_FLOW_NUMBER, true)) {
			return;
		}
		try {
			// The notification asks the user to refresh later to see the sync state; if the
			// dispatch throws, an error message is shown instead.
			start(START, CQ_CQ_FLOW_NUMBER);
			getView().showSuccessNotification(
					ResManager.loadKDString("组织部门数据正在同步中，稍后请点击【刷新】按钮查看同步状态。", "CloudOrgDepSyncListPlugin_0",
							"isc-ds-formplugin", new Object[0]));
		} catch (final Exception e) {
			FormOpener.showErrorMessage(getView(), e,
					ResManager.loadKDString("同步组织部门中间表的数据到苍穹时失败", "CloudOrgDepSyncListPlugin_1", "isc-ds-formplugin",
							new Object[0]));
		}
	}

	/**
	 * <p>
	 * 星空旗舰组织中间表的数据同步至星空旗舰行政组织
	 * </p>
	 * 
	 * 
	 */
	private void buildOrgDepTree_XKQJ() {
		// Follows the same order as buildOrgDepTree: the XKQY-to-XKQJ feed flow is checked before
		// the XKQJ build flow.
		if (checkFlowAndInst(XKQY_XKQJ_FLOW_NUMBER, false)
				|| checkFlowAndInst(XKQJ_XKQJ_FLOW_NUMBER, true)) {
			return;
		}
		try {
			start(START, XKQJ_XKQJ_FLOW_NUMBER);
			getView().showSuccessNotification(
					ResManager.loadKDString("组织部门数据正在同步中，稍后请点击【刷新】按钮查看同步状态。", "CloudOrgDepSyncListPlugin_0",
							"isc-ds-formplugin", new Object[0]));
		} catch (final Exception e) {
			FormOpener.showErrorMessage(getView(), e,
					ResManager.loadKDString("同步星空企业组织部门中间表的数据到星空旗舰时失败", "CloudOrgDepSyncListPlugin_4",
							"isc-ds-formplugin", new Object[0]));
		}
	}

	/**
	 * <p>
	 * 同步星空企业版组织部门的数据到苍穹中间表
	 * </p>
	 * 
	 * 
	 */
	private void initOrgDepData() {
		// The feed flow has no upstream flow to wait for, so only its own flow and latest instance
		// are checked, and a failed instance leads to the retry prompt.
		if (checkFlowAndInst(XK_CQ_FLOW_NUMBER, true)) {
			return;
		}
		try {
			start(START, XK_CQ_FLOW_NUMBER);
			getView().showSuccessNotification(
					ResManager.loadKDString("星空组织部门数据同步服务流程已启动,请稍后点击【刷新】按钮查看列表数据。", "CloudOrgDepSyncListPlugin_2",
							"isc-ds-formplugin", new Object[0]));
		} catch (final Exception e) {
			FormOpener.showErrorMessage(getView(), e,
					ResManager.loadKDString("同步星空组织部门的数据到苍穹中间表时失败", "CloudOrgDepSyncListPlugin_3", "isc-ds-formplugin",
							new Object[0]));
		}
	}

	/**
	 * <p>
	 * 同步星空企业版组织部门的数据到星空旗舰版中间表
	 * </p>
	 * 
	 * 
	 */
	private void initOrgDepData_XKQJ() {
		if (checkFlowAndInst(XKQY_XKQJ_FLOW_NUMBER, true)) {
			return;
		}
		try {
			start(START, XKQY_XKQJ_FLOW_NUMBER);
			getView().showSuccessNotification(
					ResManager.loadKDString("星空组织部门数据同步服务流程已启动,请稍后点击【刷新】按钮查看列表数据。", "CloudOrgDepSyncListPlugin_2",
							"isc-ds-formplugin", new Object[0]));
		} catch (final Exception e) {
			FormOpener.showErrorMessage(getView(), e,
					ResManager.loadKDString("同步星空企业版组织部门的数据到星空旗舰版中间表时失败", "CloudOrgDepSyncListPlugin_5",
							"isc-ds-formplugin", new Object[0]));
		}
	}

	/**
	 * <p>
	 * 检查是否存在服务流程及服务流程实例
	 * </p>
	 * 
	 * @param flowNumber     - 流程编码
	 * @param isCheckFailed- 是否检查失败实例
	 * 
	 */
	public boolean checkFlowAndInst(final String flowNumber, final boolean isCheckFailed) {
		// Returns true when the caller must stop, meaning the flow is missing, unpublished,
		// running, or a retry prompt has been shown. On an exception the error is shown and true
		// is returned, so the caller does not start the flow.
		try {
			// When no flow row matches the number, an empty map comes back rather than null.
			final Map<String, String> flowDataRow = getServiceFlow(flowNumber);
			if (checkFlowState(flowDataRow, flowNumber)) { // 判断服务流程是否存在且已发布
				return true;
			}
			// checkInstState returns false only when there is no latest instance, or when that
			// instance is neither failed (if checked) nor in a STATES state. For example, a latest
			// state of "Waiting" makes it return true, so the caller stops.
			if (!checkInstState(flowDataRow, flowNumber, isCheckFailed)) { // 检查是否存在失败或运行中的实例
				return false;
			}
			return true;
		} catch (final Exception e) {
			FormOpener.showErrorMessage(getView(), e,
					String.format(ResManager.loadKDString("检查编码为(%s)的服务流程失败", "CloudOrgDepSyncListPlugin_14",
							"isc-ds-formplugin", new Object[0]), flowNumber));
			// Any exception counts as a reason to stop, including a number parse failure in the
			// lookups.
			return true;
		}
	}

	/**
	 * <p>
	 * 检查服务流程是否存在且已发布
	 * </p>
	 * 
	 * @param flowDataRow-服务流程数据
	 * @param flowNumber       - 服务流程编码
	 * 
	 * @return true-服务流程不存在或未发布，false-服务流程存在且已发布
	 * 
	 */
	private boolean checkFlowState(final Map<String, String> flowDataRow, final String flowNumber) {
		if ((null == flowDataRow) || (flowDataRow.size() < 1)) {
			getView().showErrorNotification(
					String.format(ResManager.loadKDString("编码为：[%s]的服务流程不存在，请导入服务流程！",
							"CloudOrgDepSyncListPlugin_15", "isc-ds-formplugin", new Object[0]), flowNumber));
			return true;
		}
		final String fis_released = flowDataRow.get("fis_released");
		// Only a value of "0" blocks the start; a null or any other value is treated as released.
		if ((null != fis_released) && fis_released.equals("0")) {
			getView().showErrorNotification(
					String.format(ResManager.loadKDString("编码为：[%s]的服务流程未发布，请先发布在执行！", "CloudOrgDepSyncListPlugin_16",
							"isc-ds-formplugin", new Object[0]),
							flowNumber));
			return true;
		}
		return false;
	}

	/**
	 * <p>
	 * 根据编码获取服务流程
	 * </p>
	 * 
	 * @param flowNumber-服务流程编码
	 * 
	 */
	private Map<String, String> getServiceFlow(final String flowNumber) {
		final String flowSql = "SELECT FID,FIS_RELEASED,FVERSION FROM T_ISC_SERVICE_FLOW WHERE FNUMBER = ?";
		// Only the first matching row is read into the map.
		return DB.query(DBRoute.of("ISCB"), flowSql, new Object[] { flowNumber }, rs -> {
			final Map<String, String> data = new HashMap<String, String>(3);
			if (rs.next()) {
				data.put("fid", rs.getString(1));
				data.put("fis_released", rs.getString(2));
				data.put("fversion", rs.getString(3));
			}
			return data;
		});
	}

	/**
	 * <p>
	 * 检查流程实例状态
	 * </p>
	 * 
	 * @return true-存在失败或运行中的实例，false-不存在。
	 */
	private boolean checkInstState(final Map<String, String> flowDataRow, final String flowNumber,
			final boolean isCheckFailed) {
		final Map<String, String> instDataRow = getInst(flowDataRow);
		// With no release or instance found, the flow counts as free to start.
		if ((null == instDataRow) || (instDataRow.size() < 1)) {
			return false;
		}
		// When isCheckFailed is set and the latest instance is "Failed", checkFailedInst stores
		// its fid in the page cache before the prompt, and returning true stops the caller. The
		// prompt's answer is handled later in confirmCallBack.
		if (isCheckFailed && checkFailedInst(instDataRow)) {
			final ConfirmCallBackListener callBackListener = new ConfirmCallBackListener("retry_execution", this);
			getView().showConfirm(String.format(ResManager.loadKDString("编码为：[%s]的服务流程存在执行失败的流程实例，是否重试？",
					"CloudOrgDepSyncListPlugin_17", "isc-ds-formplugin", new Object[0]), flowNumber),
					MessageBoxOptions.YesNo, callBackListener);
			return true;
		}
		// Otherwise the latest instance's state decides. For example, "Failed" with isCheckFailed
		// false is not in STATES, so this returns false and the caller may start.
		return checkRunningInst(instDataRow, flowNumber);
	}

	/**
	 * <p>
	 * ByReleaseFlow方式获取流程实例
	 * </p>
	 * 
	 * @param flowDataRow-服务流程数据(fid,fis_released,fversion)
	 * 
	 * @return 最近修改的流程实例数据，不存在时返回null
	 * 
	 */
	private Map<String, String> getInst(final Map<String, String> flowDataRow) {
		// Looks up the release that matches the flow's current fversion. When there is no such
		// release, or that release has no instances, null is returned.
		final Map<String, String> releaseFlow = getReleaseFlow(flowDataRow);
		if (releaseFlow.size() < 1) {
			return null;
		}
		final Map<String, String> inst = getInstByReleaseFlow(releaseFlow);
		if (inst.size() > 0) {
			return inst;
		}
		return null;
	}

	/**
	 * <p>
	 * 根据发布流程获取最近修改的流程实例
	 * </p>
	 * 
	 * @param releaseFlow-发布流程数据(fid)
	 * 
	 * @return 流程实例数据（fid,fstate）
	 * 
	 */
	private Map<String, String> getInstByReleaseFlow(final Map<String, String> releaseFlow) {
		// Sorting by modification time, newest first, and reading one row gives only the most
		// recently modified instance; older instances are not looked at.
		final String instSql = "SELECT FID,FSTATE FROM T_ISC_SF_PROC_INST WHERE FRELEASED_FLOW = ? ORDER BY FMODIFIED_TIME DESC";
		final long flowRId = Long.parseLong(releaseFlow.get("fid"));
		return DB.query(DBRoute.of("ISCB"), instSql, new Object[] { flowRId }, rs -> {
			final Map<String, String> data = new HashMap<String, String>(2);
			if (rs.next()) {
				data.put("fid", rs.getString(1));
				data.put("fstate", rs.getString(2));
			}
			return data;
		});
	}

	/**
	 * <p>
	 * 根据服务流程主键和版本获取发布流程对象(获取最新的发布流程对象)
	 * </p>
	 * 
	 * @param flowDataRow-服务流程数据(fid,fis_released,fversion)
	 * 
	 * @return 发布流程对象，从对象中仅取出fid,返回(fid)
	 * 
	 */
	private Map<String, String> getReleaseFlow(final Map<String, String> flowDataRow) {
		// Several releases may share a version, so sorting by creation time picks the newest one.
		final String flowRSql = "SELECT FID FROM T_ISC_SERVICE_FLOW_R WHERE FFLOW_ID = ? AND FVERSION = ? ORDER BY fcreatetime DESC";
		// Both values are parsed from strings; a null fid or fversion throws here, and
		// checkFlowAndInst catches it.
		final long fid = Long.parseLong(flowDataRow.get("fid"));
		final int version = Integer.parseInt(flowDataRow.get("fversion"));
		return DB.query(DBRoute.of("ISCB"), flowRSql, new Object[] { fid, version }, rs -> {
			final Map<String, String> data = new HashMap<String, String>(1);
			if (rs.next()) {
				data.put("fid", rs.getString(1));
			}
			return data;
		});
	}

	/**
	 * <p>
	 * 点击弹框确认框回调
	 * </p>
	 * 
	 * @param evt-MessageBoxClosedEvent
	 * 
	 */
	public void confirmCallBack(final MessageBoxClosedEvent evt) {
		final String callback = evt.getCallBackId();
		if ("retry_execution".equals(callback)) { // 失败重试回调
			// The id is the one checkFailedInst put in the page cache; a value of 0 ends the
			// callback with no action.
			final long failedInstId = Long.parseLong(getPageCache().get("failed"));
			if (failedInstId == 0) {
				return;
			}
			// No starts a fresh run of the failed instance's flow; Yes, or any other result,
			// retries the failed instance itself. The Yes block below matches none of its ids
			// against "retry_execution", so nothing else runs.
			if (evt.getResult() == MessageBoxResult.No) {
				failedAndStart(failedInstId); // 执行服务流程
			} else {
				failedAndRetry(failedInstId); // 重试流程
			}
		}
		// Only Yes runs a sync. Each callback id set in afterDoOperation maps to one method, and
		// that method's checks run now, after the confirmation, not when the prompt was shown.
		if (MessageBoxResult.Yes == evt.getResult()) { // 确认执行某个流程回调
			if ("initOrgDepData_XKQJ".equals(callback)) {
				initOrgDepData_XKQJ();
			}
			if ("initOrgDepData".equals(callback)) {
				initOrgDepData();
			}
			if ("buildOrgDepTree_XKQJ".equals(callback)) {
				buildOrgDepTree_XKQJ();
			}
			if ("buildOrgDepTree".equals(callback)) {
				buildOrgDepTree();
			}
		}
	}

	/**
	 * <p>
	 * 重试
	 * </p>
	 * 
	 * @param failedInstId-失败的流程实例ID
	 */
	private void failedAndRetry(final long failedInstId) {
		final String RETRY = "retry";
		// The retry operation receives the failed instance's id, whereas the start operation
		// receives a flow number.
		start(RETRY, failedInstId);
		getView().showSuccessNotification(
				ResManager.loadKDString("失败流程实例正在执行【重试】,请稍后点击【刷新】按钮查看列表数据。", "CloudOrgDepSyncListPlugin_10",
						"isc-ds-formplugin", new Object[0]));
	}

	/**
	 * <p>
	 * 执行
	 * </p>
	 * 
	 * @param failedInstId-失败的流程实例ID
	 */
	private void failedAndStart(final long failedInstId) {
		// Only flow.number is loaded, so the fresh run uses the same flow the failed instance
		// belonged to.
		final DynamicObject failedInst = BusinessDataServiceHelper.loadSingle(failedInstId, "isc_sf_proc_inst",
				"flow.number");
		final String flowNumber = String.valueOf(failedInst.get("flow.number"));
		// Failed checks are off here, so the failed instance does not bring up the retry prompt
		// again; running instances still block.
		if (checkFlowAndInst(flowNumber, false)) {
			return;
		}
		try {
			start(START, flowNumber);
			getView().showSuccessNotification(
					ResManager.loadKDString("星空组织部门数据同步服务流程已启动,请稍后点击【刷新】按钮查看列表数据。", "CloudOrgDepSyncListPlugin_2",
							"isc-ds-formplugin", new Object[0]));
		} catch (final Exception e) {
			FormOpener.showErrorMessage(getView(), e,
					String.format(ResManager.loadKDString("执行编码为(%s)的服务流程失败", "CloudOrgDepSyncListPlugin_18",
							"isc-ds-formplugin", new Object[0]), flowNumber));
		}
	}

	/**
	 * <p>
	 * 检查运行的实例中还是否存在运行中的实例
	 * </p>
	 * 
	 * @param instDataRow-fid,fstate
	 * 
	 * @return true-存在，false-不存在
	 */
	private boolean checkRunningInst(final Map<String, String> instDataRow, final String flowNumber) {
		final String state = instDataRow.get("fstate");
		if ((null != state) && STATES.contains(state)) {
			getView().showTipNotification(String.format(
					ResManager.loadKDString("编码为：[%1$s]的服务流程已存在状态为:[%2$s]的流程实例，请不要频繁操作。",
							"CloudOrgDepSyncListPlugin_19", "isc-ds-formplugin", new Object[0]),
					flowNumber, state));
			return true;
		}
		return false;
	}

	/**
	 * <p>
	 * 检查运行的实例中还是否存在失败实例
	 * </p>
	 * 
	 * @param instDataRow-fid,fstate
	 * 
	 * @return true-存在，false-不存在
	 * 
	 */
	private boolean checkFailedInst(final Map<String, String> instDataRow) {
		final String state = instDataRow.get("fstate");
		if ((null != state) && state.equals("Failed")) {
			// The fid is saved so confirmCallBack can read it when the retry prompt closes.
			getPageCache().put("failed", instDataRow.get("fid")); // 将失败的实例主键存入缓存中
			return true;
		}
		return false;
	}

	/**
	 * <p>
	 * 执行服务流程
	 * </p>
	 * 
	 * @param operation-制定服务流程操作
	 * @param number -编码或主键
	 */
	private void start(final String operation, final Object number) {
		// Calls IscFlowService in the iscb app of isc, passing the operation name and its single
		// argument.
		DispatchServiceHelper.invokeBizService("isc", "iscb", "IscFlowService", operation, number);
	}

	/**
	 * <p>
	 * 默认处理显示与不显示的按钮
	 * </p>
	 * 
	 * @param e-事件对象：EventObject
	 * 
	 */
	public void beforeBindData(final EventObject e) {
		super.beforeBindData(e);
		// Mode types 2 and 4 show "builder2" and hide "builder"; every other mode does the
		// reverse.
		if (isXK_QJ()) {
			getView().setVisible(Boolean.FALSE, "builder");
			getView().setVisible(Boolean.TRUE, "builder2");
		} else {
			getView().setVisible(Boolean.TRUE, "builder");
			getView().setVisible(Boolean.FALSE, "builder2");
		}
	}
}
