// Stand-in for the UC game SDK, which is not part of this project.
package cn.uc.gamesdk;

public enum UCLogLevel {
	DEBUG
}
