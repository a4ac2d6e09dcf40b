package kd.bos.list;

import java.util.List;

import kd.bos.form.ShowType;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the platform: what a list form is opened with, shown as
 * "form entity filters showType".
 */
public class ListShowParameter {
	private final ListFilterParameter listFilterParameter = new ListFilterParameter();
	private final OpenStyle openStyle = new OpenStyle();
	private String billFormId;
	private String formId;

	public void setBillFormId(String billFormId) {
		this.billFormId = billFormId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public ListFilterParameter getListFilterParameter() {
		return listFilterParameter;
	}

	public OpenStyle getOpenStyle() {
		return openStyle;
	}

	@Override
	public String toString() {
		return formId + " " + billFormId + " " + listFilterParameter.filters + " " + openStyle.showType;
	}

	public static class ListFilterParameter {
		private List<QFilter> filters;

		public void setQFilters(List<QFilter> filters) {
			this.filters = filters;
		}
	}

	public static class OpenStyle {
		private ShowType showType;

		public void setShowType(ShowType showType) {
			this.showType = showType;
		}
	}
}
