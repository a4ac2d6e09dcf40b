package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Stand-in for the platform: a form's model that keeps the values set on one data entity.
 */
public class DataModel implements IDataModel {
	private final DynamicObject data = new DynamicObject();

	public void setValue(String name, Object value) {
		data.set(name, value);
	}

	public Object getValue(String name) {
		return data.get(name);
	}
}
