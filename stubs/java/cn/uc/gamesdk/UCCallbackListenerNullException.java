// Stand-in for the UC game SDK, which is not part of this project.
package cn.uc.gamesdk;

/** Thrown by UCGameSDK for a null listener. */
public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException() {
		super("listener is null");
	}
}
