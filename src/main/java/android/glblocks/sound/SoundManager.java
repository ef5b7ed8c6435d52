package android.glblocks.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * The class that manage the application sound that are used on the game
 */
class SoundManager {

	/** The current instance of the manager */
	private static SoundManager INSTANCE;

	/** The soundPool to be stored */
	private SoundPool soundPool;

	/** Obtain the class instance */
	public static SoundManager getInstance() {
		// The instance is created on first use and shared afterwards.
		if (INSTANCE == null) {
			// The constructor stores itself in INSTANCE, so the new object need not be assigned
			// here.
			new SoundManager();
		}

		return INSTANCE;
	}

	/** Creates the sound pool and store it as a singleton */
	private SoundManager() {
		INSTANCE = this;
		// Up to 100 streams can play at once on the music stream. The last argument is the
		// sample-rate quality, passed as 0.
		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * Creates a new sound from an Asset file
	 * 
	 * @param context
	 *            - The Application resources
	 * @param filePath
	 *            - The file name and path
	 * @throws IOException
	 *             for not finding to file
	 */
	public int newSoundFromAsset(Context context, String filePath)
			throws IOException {
		// Every sample loads with priority 1. The returned id is valid before loading has
		// finished. The pool keeps its own copy of the descriptor, so this one is closed.
		AssetFileDescriptor file = context.getAssets().openFd(filePath);
		int id = soundPool.load(file, 1);
		file.close();
		return id;
	}

	/**
	 * Creates a new sound from a file path
	 * 
	 * @param filePath
	 *            - The file name and path
	 */
	public int newSoundFromFile(String filePath) {
		return soundPool.load(filePath, 1);
	}

	/**
	 * Creates a new sound from a resource
	 * 
	 * @param context
	 *            - The Application resources
	 * @param resourceId
	 *            - The resource id of the sound file
	 */
	public int newSoundFromResource(Context context, int resourceId) {
		return soundPool.load(context, resourceId, 1);
	}

	/**
	 * Plays a sound
	 * 
	 * @param soundId
	 *            - The id of the sound
	 * @param leftVolume
	 *            - Left volume
	 * @param rightVolume
	 *            - Right volume
	 * @param loop
	 *            - If the song should loop indefinitely or not
	 * @param rate
	 *            - The sound rate
	 * @return The stream ID
	 */
	public int play(int soundId, float leftVolume, float rightVolume, int loop,
			float rate) {
		// All streams share priority 1. Once 100 are active, SoundPool stops an existing stream to
		// make room for a new one. Returns 0 when play fails.
		return soundPool.play(soundId, leftVolume, rightVolume, 1, loop, rate);
	}

	/**
	 * Pauses a sound
	 * 
	 * @param streamId
	 *            - The sound stream id
	 */
	public void pause(int streamId) {
		soundPool.pause(streamId);
	}

	/**
	 * Stops a sound
	 * 
	 * @param streamId
	 *            - The sound stream id
	 */
	public void stop(int streamId) {
		soundPool.stop(streamId);
	}

	/**
	 * Resumes a sound
	 * 
	 * @param streamId
	 *            - The sound stream id
	 */
	public void resume(int streamId) {
		soundPool.resume(streamId);
	}

	/**
	 * Destroys the loaded sound
	 * 
	 * @param soundId
	 *            - The sound id
	 */
	public void destroy(int soundId) {
		// Frees the sample. The id must not be used with play() afterwards.
		soundPool.unload(soundId);
	}

	/**
	 * Changes the volumes of the sound
	 * 
	 * @param streamId
	 *            - The stream id
	 * @param rVolume
	 *            - The right volume
	 * @param lVolume
	 *            - The left volume
	 */
	public void changeVolume(int streamId, float rVolume, float lVolume) {
		// The parameters arrive as right, left and are reordered for SoundPool.setVolume.
		soundPool.setVolume(streamId, lVolume, rVolume);
	}

	/**
	 * Changes the rate of the sound
	 * 
	 * @param streamId
	 *            - The stream id
	 * @param rate
	 *            - The new rate
	 */
	public void changeRate(int streamId, float rate) {
		soundPool.setRate(streamId, rate);
	}

	/**
	 * Changes the loop state of the sound
	 * 
	 * @param streamId
	 *            - The stream id
	 * @param loop
	 *            - The new loop state
	 */
	public void changeLoop(int streamId, boolean loop) {
		// -1 repeats forever and 0 plays the current pass only.
		soundPool.setLoop(streamId, loop ? -1 : 0);
	}

}
