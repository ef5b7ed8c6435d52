package renrivan;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Robolectric does not fake SoundPool.load(AssetFileDescriptor): this numbers those loads, keeps
 * the sound ids played, newest last, and gives each play its own stream id.
 */
@Implements(SoundPool.class)
public class NumberedSoundPool extends ShadowSoundPool {
	public static final List<Integer> PLAYED = new ArrayList<Integer>();
	private int loads;

	@Implementation
	protected int load(AssetFileDescriptor afd, int priority) {
		return ++loads;
	}

	@Override
	protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		super._play(soundID, leftVolume, rightVolume, priority, loop, rate);
		PLAYED.add(soundID);
		return PLAYED.size();
	}
}
