/*
 * Fills the text fields of each voucher entry with number strings taken from its account, currency
 * and measure unit, inside the operation's transaction. onPreparePropertys adds the four source
 * fields to the properties to load, so that beginOperationTransaction can read them from the data
 * entities. An entry with no account or currency stops the operation with a KDBizException. A
 * missing measure unit yields an empty string, and the accounting-dimension text is always set to
 * null.
 */
package kd.isc.ds.gl.voucher.synplugin;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.exception.KDBizException;

public class GLVoucherSynOp extends AbstractOperationServicePlugIn {

	/**
	 * 科目属性值
	 */
	private static final String ACCOUNT = "account";
	
	/**
	 * 科目报文
	 */
	private static final String ACCOUNTINFO = "accounttext";
	
	/**
	 * 核算维度属性值
	 */
	private static final String ASSGRP = "assgrp";
	
	/**
	 * 核算维度报文
	 */
	private static final String ASSGRPINFO = "assgrptext";
	
	/**
	 * 币别属性值
	 */
	private static final String CURRENCY = "currency";
	
	/**
	 * 币别报文
	 */
	private static final String CURRENCYINFO = "currencytext";
	
	/**
	 * 计量单位属性值
	 */
	private static final String MEASUREUNIT = "measureunit";
	
	/**
	 * 计量单位报文
	 */
	private static final String MEASUREUNITINFO = "measureunittext";

	@Override
	public void onPreparePropertys(PreparePropertysEventArgs e) {

		super.onPreparePropertys(e);

		// These keys decide which properties are loaded onto the data entities, so the reads below
		// depend on these four fields being added here.
		List<String> fieldKeys = e.getFieldKeys();

		fieldKeys.add(ACCOUNT);
		fieldKeys.add(ASSGRP);
		fieldKeys.add(CURRENCY);
		fieldKeys.add(MEASUREUNIT);
	}

	@Override
	public void beginOperationTransaction(BeginOperationTransactionArgs e) {

		super.beginOperationTransaction(e);

		DynamicObject[] dataEntities = e.getDataEntities();
		for (DynamicObject voucher : dataEntities) {
			DynamicObjectCollection entries = voucher.getDynamicObjectCollection("entryentity");

			for (DynamicObject entry : entries) {
				
				DynamicObject account = entry.getDynamicObject(ACCOUNT);
				
				// The check runs per entry, so the first entry without an account stops the
				// operation before any later entries are filled.
				if(null == account) {
					throw new KDBizException(ResManager.loadKDString("科目为空或者找不到数据。", "GLVoucherSynOp_0",
	                        "isc-ds-formplugin", new Object[0]));
				}
				// For an account numbered 1001 this stores {number:1001}; the number is not
				// quoted.
				String accountinfo = "{number:" + account.getString("number") + "}";
				entry.set(ACCOUNTINFO, accountinfo);

				String assgrp = entry.getString(ASSGRP);
				// paramsAssgrp ignores its input, so assgrptext is set to null for every entry.
				entry.set(ASSGRPINFO, paramsAssgrp(assgrp));

				DynamicObject currency = entry.getDynamicObject(CURRENCY);
				if(null == currency) {
					throw new KDBizException(ResManager.loadKDString("币别为空或者找不到数据。", "GLVoucherSynOp_1",
	                        "isc-ds-formplugin", new Object[0]));
				}
				String currencyinfo = "{number:" + currency.getString("number") + "}";
				entry.set(CURRENCYINFO, currencyinfo);

				DynamicObject measureunit = entry.getDynamicObject(MEASUREUNIT);
				// Unlike account and currency, a missing unit is allowed and leaves an empty
				// string.
				String measureunitinfo = measureunit == null ? "" : "{number:" + measureunit.getString("number") + "}";
				entry.set(MEASUREUNITINFO, measureunitinfo);
			}
		}
	}

	/**
	 * 核算维度报文，当前未生成，始终返回 null
	 */
	private static String paramsAssgrp(String assgrp) {

		return null;

	}

}
