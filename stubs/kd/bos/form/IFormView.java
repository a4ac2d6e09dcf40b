package kd.bos.form;

import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.list.ListShowParameter;

/**
 * Stand-in for the platform's form view.
 */
public interface IFormView {
	IDataModel getModel();

	Map<String, String> getPageCache();

	void setVisible(Boolean visible, String... keys);

	void showForm(ListShowParameter parameter);

	void showMessage(String title, String message, MessageTypes type);

	void showConfirm(String message, MessageBoxOptions options, ConfirmCallBackListener listener);

	void showSuccessNotification(String message);

	void showErrorNotification(String message);

	void showTipNotification(String message);
}
