/*
 * Holds a GLSound as an object in the world tree and plays it on request.
 */
package android.glblocks.world.objects;

import android.glblocks.sound.GLSound;

/**
 * Object that handle a sound
 */
public class GLSoundObject extends GLObject {

    /**
     * Play mode values, equal to those in GLSprite; the default is PLAY_MODE_NONE.
     */
    public static final int PLAY_MODE_NONE = 0;
    public static final int PLAY_MODE_NORMAL = 1;
    public static final int PLAY_MODE_REPEAT = 2;
    public static final int PLAY_MODE_REPEAT_BACK = 3;
    public static final int PLAY_MODE_DESTROY = 4;
    protected GLSound sound;
    protected int playMode;
    protected float frequency;

    public GLSoundObject(GLObject owner, float posX, float posY) {
        super(owner, posX, posY);
        playMode = PLAY_MODE_NONE; // default
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public GLSound getSound() {
        return sound;
    }

    public void setSound(GLSound sound) {
        this.sound = sound;
    }

    public void play() {
        // Does nothing when no sound is set or the sound reports it is not loaded yet, so play()
        // can be called before loading finishes.
        if (sound != null && sound.isLoaded()) {
            sound.play();
        }
    }
}
