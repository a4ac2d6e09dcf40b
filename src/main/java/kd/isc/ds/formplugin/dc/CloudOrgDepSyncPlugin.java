/*
 * Before a save runs, resets the record's sync fields so it reads as not yet synced: the create
 * time becomes now, syncstatus becomes "0" and both message fields are blanked.
 */
package kd.isc.ds.formplugin.dc;

import java.sql.Timestamp;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.form.plugin.AbstractFormPlugin;

public class CloudOrgDepSyncPlugin extends AbstractFormPlugin {
	@Override
	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
		Object source = args.getSource();
		if (source instanceof AbstractOperate) {
			AbstractOperate operation = (AbstractOperate) source;
			String operateKey = operation.getOperateKey();
			// 保存时更新同步状态
			if (operateKey.equals("save")) {
				updateSyncState();
			}
		}
	}

	private void updateSyncState() {
		IDataModel model = this.getModel();
		model.setValue("billcreatetime", new Timestamp(System.currentTimeMillis()));
		model.setValue("syncstatus", "0");
		// Both message fields get a single space rather than an empty value.
		model.setValue("message", " ");
		model.setValue("message_tag", " ");
	}
}
