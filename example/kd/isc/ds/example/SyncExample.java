/*
 * Runs three plug-ins the way the platform would and prints what each left behind: the sync-record
 * form plug-in on a save, the voucher operation plug-in on two entries, and the sync list plug-in
 * on two service flows. Each step builds its own view and plug-in. Only the static state behind
 * the stubs carries over: the ISCB database, the business-data store and the dispatcher's call
 * list. The tests reuse entry and addFlow to build the same kind of data.
 */
package kd.isc.ds.example;

import java.util.EventObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.form.FormView;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.license.LicenseServiceHelper;
import kd.isc.ds.formplugin.dc.CloudOrgDepSyncListPlugin;
import kd.isc.ds.formplugin.dc.CloudOrgDepSyncPlugin;
import kd.isc.ds.gl.voucher.synplugin.GLVoucherSynOp;

/**
 * Plays the platform's part: creates each plug-in, hands it its view, model and events as the
 * platform would, and prints what it showed or set. The edition is the system property "modeType".
 */
public class SyncExample {
	/**
	 * Of the three steps, only openSyncList writes to the ISCB tables and the dispatcher. The
	 * other two touch only their own view and objects.
	 */
	public static void main(String[] args) {
		saveSyncRecord();
		saveVoucher();
		openSyncList();
	}

	private static void saveSyncRecord() {
		final FormView view = new FormView();
		final CloudOrgDepSyncPlugin plugin = new CloudOrgDepSyncPlugin();
		// The plug-in reaches its model and page cache through the view, so the view is set before
		// any event is raised.
		plugin.setView(view);
		// AbstractOperate is abstract, hence the empty anonymous subclass. The key "save" is what
		// makes the plug-in reset the fields printed below.
		plugin.beforeDoOperation(new BeforeDoOperationEventArgs(new AbstractOperate("save") {
		}));
		// The brackets make the single-space values that a save leaves in message and message_tag
		// visible.
		for (String key : new String[] { "billcreatetime", "syncstatus", "message", "message_tag" }) {
			System.out.println("sync record " + key + " = [" + view.getModel().getValue(key) + "]");
		}
	}

	private static void saveVoucher() {
		final DynamicObjectCollection entries = new DynamicObjectCollection();
		entries.add(entry("1001", "CNY", "kg"));
		// The second entry has no measure unit, so it shows the empty text the plug-in writes in
		// that case.
		entries.add(entry("6602", "USD", null));
		final DynamicObject voucher = new DynamicObject();
		voucher.set("entryentity", entries);
		final GLVoucherSynOp op = new GLVoucherSynOp();
		final PreparePropertysEventArgs prepare = new PreparePropertysEventArgs();
		// Called before the save, in the host's order; it fills the field keys the operation
		// loads.
		op.onPreparePropertys(prepare);
		System.out.println("voucher field keys: " + prepare.getFieldKeys());
		// The plug-in writes the text fields onto these same entry objects, which is why the loop
		// reads them back from entries.
		op.beginOperationTransaction(new BeginOperationTransactionArgs(new DynamicObject[] { voucher }));
		for (DynamicObject entry : entries) {
			System.out.println("voucher entry: accounttext=" + entry.get("accounttext") + " currencytext="
					+ entry.get("currencytext") + " measureunittext=[" + entry.get("measureunittext") + "] assgrptext="
					+ entry.get("assgrptext"));
		}
	}

	private static void openSyncList() {
		System.out.println("edition mode type: " + LicenseServiceHelper.getModeType());
		// Flow 1 gets released row 10 and instance 100, and flow 2 gets row 20 and instance 200.
		// Both instances are Complete, so neither flow is blocked by a running instance.
		addFlow(1, "KDflow_OrgDepInitAdd(XK-CQ)", "1", "Complete");
		addFlow(2, "KDflow_OrgDepInitAdd(XKQY-XKQJ)", "1", "Complete");
		final FormView view = new FormView();
		final CloudOrgDepSyncListPlugin plugin = new CloudOrgDepSyncListPlugin();
		plugin.setView(view);
		// With the default mode type 0, this shows builder and hides builder2.
		plugin.beforeBindData(new EventObject(plugin));
		plugin.afterDoOperation(new AfterDoOperationEventArgs("vieworg"));
		plugin.afterDoOperation(new AfterDoOperationEventArgs("init"));
		// Answers the confirm that init just showed. It has to follow a shown confirm, because it
		// hands the answer to that confirm's listener.
		view.answerConfirm(MessageBoxResult.Yes);
		view.getShown().forEach(line -> System.out.println("list page " + line));
		DispatchServiceHelper.getCalls().forEach(call -> System.out.println("dispatched " + call));
	}

	/**
	 * A voucher entry whose account, currency and measure unit (null for none) are referenced by
	 * number.
	 */
	public static DynamicObject entry(String account, String currency, String unit) {
		final DynamicObject entry = new DynamicObject();
		entry.set("account", numbered(account));
		entry.set("currency", numbered(currency));
		entry.set("measureunit", numbered(unit));
		return entry;
	}

	private static DynamicObject numbered(String number) {
		// A null number gives a null reference, which models an empty base-data field rather than
		// one without a number.
		if (number == null) {
			return null;
		}
		final DynamicObject data = new DynamicObject();
		data.set("number", number);
		return data;
	}

	/**
	 * Puts a service flow of version 1 into the ISCB tables, with id, released flag and one released
	 * row (id * 10); with a state, also its instance (id * 100), which the business-data store holds
	 * too.
	 */
	public static void addFlow(long id, String number, String released, String state) {
		// The numbering keeps each flow's rows apart. For id 1, the flow row is 1, its released
		// row 10 and its instance 100, all on the one ISCB database.
		final DBRoute iscb = DBRoute.of("ISCB");
		DB.execute(iscb, "INSERT INTO T_ISC_SERVICE_FLOW VALUES (?, ?, ?, 1)", id, number, released);
		DB.execute(iscb, "INSERT INTO T_ISC_SERVICE_FLOW_R VALUES (?, ?, 1, CURRENT_TIMESTAMP)", id * 10, id);
		if (state != null) {
			// The instance's modified time is the insert time. Tests that need set times insert
			// their instances themselves.
			DB.execute(iscb, "INSERT INTO T_ISC_SF_PROC_INST VALUES (?, ?, ?, CURRENT_TIMESTAMP)", id * 100, id * 10,
					state);
			final DynamicObject inst = new DynamicObject();
			inst.set("flow", numbered(number));
			// The business-data copy is keyed by instance id and refers to the flow by number, so
			// loading it by id reads flow.number through the reference.
			BusinessDataServiceHelper.put("isc_sf_proc_inst", id * 100, inst);
		}
	}
}
