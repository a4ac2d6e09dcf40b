package kd.bos.form.plugin;

import java.util.EventObject;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.MessageBoxClosedEvent;

/**
 * Stand-in for the platform's form plug-in base: the host hands it its view and calls the events.
 */
public abstract class AbstractFormPlugin {
	private IFormView view;

	public void setView(IFormView view) {
		this.view = view;
	}

	public IFormView getView() {
		return view;
	}

	public IDataModel getModel() {
		return view.getModel();
	}

	public Map<String, String> getPageCache() {
		return view.getPageCache();
	}

	public void beforeBindData(EventObject e) {
	}

	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
	}

	public void afterDoOperation(AfterDoOperationEventArgs args) {
	}

	public void confirmCallBack(MessageBoxClosedEvent evt) {
	}
}
