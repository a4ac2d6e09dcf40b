package kd.bos.entity.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform: the field keys an operation loads on its entities.
 */
public class PreparePropertysEventArgs {
	private final List<String> fieldKeys = new ArrayList<String>();

	public List<String> getFieldKeys() {
		return fieldKeys;
	}
}
