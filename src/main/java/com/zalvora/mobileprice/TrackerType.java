package com.zalvora.mobileprice;

/**
 * Enumeration that defines the type of tracker used.
 */
public enum TrackerType {
	/**
	 * Tracker used only in this app.
	 */
	APP_TRACKER,
	/**
	 * Tracker used by all the apps from a company. eg: roll-up tracking.
	 */
	GLOBAL_TRACKER,
	/**
	 * Tracker used by all ecommerce transactions from a company.
	 */
	ECOMMERCE_TRACKER,
}
