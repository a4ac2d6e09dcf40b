package kd.bos.servicehelper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Stand-in for the platform's business-data store: the objects the host's part puts in, by entity
 * and primary key.
 */
public class BusinessDataServiceHelper {
	private static final Map<String, DynamicObject> STORE = new HashMap<String, DynamicObject>();

	public static void put(String entityName, Object pk, DynamicObject data) {
		STORE.put(entityName + "/" + pk, data);
	}

	public static DynamicObject loadSingle(Object pk, String entityName, String selectProperties) {
		return STORE.get(entityName + "/" + pk);
	}
}
