// Stand-in for the UC game SDK, which is not part of this project.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
