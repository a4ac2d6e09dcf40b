/*
 * Opens a filtered list of a bill entity in a new main tab of the calling form's view, and shows
 * an exception's text as a message; both are static helpers that share no state.
 */
package kd.isc.ds.formplugin.util;

import java.util.List;

import kd.bos.form.IFormView;
import kd.bos.form.MessageTypes;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;

public class FormOpener {
	public static void openBillList(AbstractFormPlugin form, String entity, List<QFilter> filters) {
		ListShowParameter param = getListShowParameter(entity, filters);
		form.getView().showForm(param);
	}

	private static ListShowParameter getListShowParameter(String entity, List<QFilter> filters) {
		ListShowParameter param = new ListShowParameter();
		param.setBillFormId(entity);
		param.setFormId("bos_list");
		param.getListFilterParameter().setQFilters(filters);
		param.getOpenStyle().setShowType(ShowType.MainNewTabPage);
		return param;
	}

	public static void showErrorMessage(IFormView view, Throwable e, String title) {
		// A null throwable shows a single space as the message text, so the message is never built
		// from null.
		view.showMessage(title, (e == null ? " " : e.toString()), MessageTypes.Default);
	}
}
