package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's data entity: a plain map of property values. A dotted name such as
 * "flow.number" reads through the referenced object.
 */
public class DynamicObject {
	private final Map<String, Object> values = new HashMap<String, Object>();

	public Object get(String name) {
		int dot = name.indexOf('.');
		if (dot < 0) {
			return values.get(name);
		}
		DynamicObject ref = getDynamicObject(name.substring(0, dot));
		return ref == null ? null : ref.get(name.substring(dot + 1));
	}

	public void set(String name, Object value) {
		values.put(name, value);
	}

	public String getString(String name) {
		Object value = get(name);
		return value == null ? null : value.toString();
	}

	public DynamicObject getDynamicObject(String name) {
		return (DynamicObject) get(name);
	}

	public DynamicObjectCollection getDynamicObjectCollection(String name) {
		return (DynamicObjectCollection) get(name);
	}
}
