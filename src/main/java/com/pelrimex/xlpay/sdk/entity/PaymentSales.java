/*
 * Plain holder of string fields describing a sales or promotion record, filled and read through
 * getters and setters. Every value, including the amounts and the end date, is kept as an unparsed
 * string, so formats and validation are left to whoever fills or reads it; any field never set
 * reads as null.
 */
package com.pelrimex.xlpay.sdk.entity;

public class PaymentSales {
	private String amt;
	private String city;
	private String endDate;
	private String id;
	private String mktID;
	private String name;
	private String packetType;
	private String province;
	/**
	 * Held apart from amt; the class does not relate the two amounts.
	 */
	private String txnamt;
	public String getAmt() {
		return amt;
	}
	public String getCity() {
		return city;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getId() {
		return id;
	}
	public String getMktID() {
		return mktID;
	}
	public String getName() {
		return name;
	}
	public String getPacketType() {
		return packetType;
	}
	public String getProvince() {
		return province;
	}
	public String getTxnamt() {
		return txnamt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMktID(String mktID) {
		this.mktID = mktID;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPacketType(String packetType) {
		this.packetType = packetType;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setTxnamt(String txnamt) {
		this.txnamt = txnamt;
	}
}
