/*
 * Declares a statistics object that receives activity lifecycle changes.
 */
package org.cocos2dx.ext;

/** 统计实现接口 */
public interface IStat 
{
	public void onActivityStateChange(PaymentManager.ActivityState activityState);
}
