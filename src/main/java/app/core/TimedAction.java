/*
 * Action fixed to PacketType.LINEAR; callers supply only the duration.
 */
package app.core;

class TimedAction extends Action {
	TimedAction(double duration) {
		super(PacketType.LINEAR, duration);
	}
}
