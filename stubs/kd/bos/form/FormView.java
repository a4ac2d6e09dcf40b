package kd.bos.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.list.ListShowParameter;

/**
 * Stand-in for the platform: a form's view that remembers, a line each, what the plug-in showed,
 * so the host's part can print it and tests can check it. The page cache lives as long as the view.
 */
public class FormView implements IFormView {
	private final IDataModel model = new DataModel();
	private final Map<String, String> pageCache = new HashMap<String, String>();
	private final List<String> shown = new ArrayList<String>();
	private ConfirmCallBackListener confirm;

	public IDataModel getModel() {
		return model;
	}

	public Map<String, String> getPageCache() {
		return pageCache;
	}

	public List<String> getShown() {
		return shown;
	}

	/**
	 * Answers the last confirm shown, as the platform does when the user clicks a button: the
	 * plug-in that asked gets the listener's callback id and the result.
	 */
	public void answerConfirm(MessageBoxResult result) {
		ConfirmCallBackListener listener = confirm;
		confirm = null;
		listener.getPlugin().confirmCallBack(new MessageBoxClosedEvent(listener.getCallBackId(), result));
	}

	public void setVisible(Boolean visible, String... keys) {
		shown.add("visible " + visible + ": " + Arrays.toString(keys));
	}

	public void showForm(ListShowParameter parameter) {
		shown.add("form: " + parameter);
	}

	public void showMessage(String title, String message, MessageTypes type) {
		shown.add("message: " + title + " | " + message);
	}

	public void showConfirm(String message, MessageBoxOptions options, ConfirmCallBackListener listener) {
		confirm = listener;
		shown.add("confirm " + listener.getCallBackId() + ": " + message);
	}

	public void showSuccessNotification(String message) {
		shown.add("success: " + message);
	}

	public void showErrorNotification(String message) {
		shown.add("error: " + message);
	}

	public void showTipNotification(String message) {
		shown.add("tip: " + message);
	}
}
