/*
 * Contract each child of a group must meet so the group can stop and free it.
 */
package app.audio;

public interface Playable {
	void stop();
	void release();
}
