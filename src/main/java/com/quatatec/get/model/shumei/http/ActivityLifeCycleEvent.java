/*
 * Names the Activity lifecycle stages, from CREATE through DESTROY, as enum constants.
 */
package com.quatatec.get.model.shumei.http;

/**
 * Activity生命周期事件类型
 */

public enum ActivityLifeCycleEvent {
	CREATE,
	START,
	RESUME,
	PAUSE,
	STOP,
	DESTROY
}
