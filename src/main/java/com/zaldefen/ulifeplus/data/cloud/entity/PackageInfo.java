package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

/**
 * A cloud plan on sale: price and original price as text, service and data life in days.
 */
public class PackageInfo implements Serializable {

	private String planId;
	private String price;
	private String originalPrice;
	private String serviceLife;
	private String dataLife;

	public String getPlanId() {
		return planId;
	}

	public String getPrice() {
		return price;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public String getServiceLife() {
		return serviceLife;
	}

	public String getDataLife() {
		return dataLife;
	}
}
