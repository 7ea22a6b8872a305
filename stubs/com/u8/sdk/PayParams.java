/*
 * Stand-in for the U8 channel SDK's order, which is not part of this project: it holds what the
 * game sets and prints it for the billing stand-in's log.
 */
package com.u8.sdk;

public class PayParams {

	private int buyNum;
	private int coinNum;
	private String extension;
	private int price;
	private String productId;
	private String productName;
	private String productDesc;
	private String roleId;
	private int roleLevel;
	private String roleName;
	private String serverId;
	private String serverName;
	private String vip;
	private String payNotifyUrl;

	public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
	public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
	public void setExtension(String extension) { this.extension = extension; }
	public void setPrice(int price) { this.price = price; }
	public void setProductId(String productId) { this.productId = productId; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setVip(String vip) { this.vip = vip; }
	public void setPayNotifyUrl(String payNotifyUrl) { this.payNotifyUrl = payNotifyUrl; }

	@Override
	public String toString() {
		return "PayParams{buyNum=" + buyNum + ", coinNum=" + coinNum + ", extension=" + extension
				+ ", price=" + price + ", productId=" + productId + ", productName=" + productName
				+ ", productDesc=" + productDesc + ", roleId=" + roleId + ", roleLevel=" + roleLevel
				+ ", roleName=" + roleName + ", serverId=" + serverId + ", serverName=" + serverName
				+ ", vip=" + vip + ", payNotifyUrl=" + payNotifyUrl + "}";
	}
}
