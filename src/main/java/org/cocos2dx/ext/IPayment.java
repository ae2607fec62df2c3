/*
 * Defines the operations a payment SDK object offers: setup, login and logout, payment, sharing, a
 * user centre, and forwarding of activity results and lifecycle changes. Three getters are
 * deprecated.
 */
package org.cocos2dx.ext;

import android.content.Intent;

/** 支付实现接口 */
public interface IPayment 
{
	public void init();
	
	public void login();
	
	public void logout();
	
	@Deprecated
	public String getOrderNo();
	
	@Deprecated
	public int getErrorCode();
	
	@Deprecated
	public String getResponseMsg();
	
    public void startPay(int step, String params);
    
	public void sendFeed(String text, int secret);
    
    public void enterUserCenter();
   
    public boolean onActivityResult(int requestCode, int resultCode, Intent data);
	
	public void onActivityStateChange(PaymentManager.ActivityState activityState);
}
