/*
 * Tests the voucher operation plug-in: which fields it asks the host to load, and what it writes
 * on each entry when a save begins. Entries come from SyncExample.entry, whose references carry
 * only a number.
 */
package kd.isc.ds.gl.voucher.synplugin;

import static kd.isc.ds.example.SyncExample.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.exception.KDBizException;

class GLVoucherSynOpTest {
	private final GLVoucherSynOp op = new GLVoucherSynOp();

	/**
	 * Wraps the entries in one voucher under entryentity and calls only beginOperationTransaction
	 * on it.
	 */
	private void save(DynamicObject... entries) {
		final DynamicObjectCollection entryEntity = new DynamicObjectCollection();
		entryEntity.addAll(Arrays.asList(entries));
		final DynamicObject voucher = new DynamicObject();
		voucher.set("entryentity", entryEntity);
		op.beginOperationTransaction(new BeginOperationTransactionArgs(new DynamicObject[] { voucher }));
	}

	@Test
	void preparesFieldsAndWritesEntryTexts() {
		final PreparePropertysEventArgs prepare = new PreparePropertysEventArgs();
		op.onPreparePropertys(prepare);
		assertEquals(Arrays.asList("account", "assgrp", "currency", "measureunit"), prepare.getFieldKeys());

		final DynamicObject withUnit = entry("1001", "CNY", "kg");
		final DynamicObject withoutUnit = entry("6602", "USD", null);
		save(withUnit, withoutUnit);
		// A set reference becomes the text {number:N}. A missing measure unit becomes an empty
		// string, and assgrp, which entry never sets, leaves assgrptext null.
		assertEquals("{number:1001}", withUnit.get("accounttext"));
		assertEquals("{number:CNY}", withUnit.get("currencytext"));
		assertEquals("{number:kg}", withUnit.get("measureunittext"));
		assertNull(withUnit.get("assgrptext"));
		assertEquals("{number:6602}", withoutUnit.get("accounttext"));
		assertEquals("", withoutUnit.get("measureunittext"));
	}

	@Test
	void entryWithoutAccountOrCurrencyStopsTheSave() {
		// A missing account and a missing currency each stop the save with their own message. The
		// second case gives an account, so only the currency is missing.
		assertEquals("科目为空或者找不到数据。",
				assertThrows(KDBizException.class, () -> save(entry(null, "CNY", null))).getMessage());
		assertEquals("币别为空或者找不到数据。",
				assertThrows(KDBizException.class, () -> save(entry("1001", null, null))).getMessage());
	}
}
