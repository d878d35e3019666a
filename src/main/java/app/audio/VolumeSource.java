/*
 * Supplies the volume that channels multiply their own volumes by.
 */
package app.audio;

public interface VolumeSource {
	float getVolume();
}
