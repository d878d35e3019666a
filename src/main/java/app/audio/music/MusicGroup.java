/*
 * Group type that music tracks take as their volume source.
 */
package app.audio.music;

import app.audio.AudioGroup;

public final class MusicGroup extends AudioGroup {
}
