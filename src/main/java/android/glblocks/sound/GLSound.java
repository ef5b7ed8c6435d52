package android.glblocks.sound;

import android.content.Context;
import android.glblocks.libraries.GLLibraryItem;
import android.glblocks.libraries.GLSoundLibrary;
import android.util.SparseArray;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

/**
 * This represents a sound that is loaded on the Android SoundPool, storing all
 * of its streams and creating its streams It written for internal use, but it
 * can be used on applications
 * 
 * @see android.media.SoundPool
 * @see GLSoundStream
 */
public class GLSound extends GLLibraryItem<GLSoundLibrary, GLSound> {

	/** The android sound id */
	protected int soundId;

	/** Sound Loaded flag */
	protected boolean loaded;

	/** Streams that were created from the sound */
	protected SparseArray<GLSoundStream> streams = new SparseArray<GLSoundStream>();

	/**
	 * Creates a new sound that will be loaded later
	 * 
	 * @param library
	 *            - The library to manage the sound
	 */
	public GLSound(GLSoundLibrary library) {
		super(library);
	}

	/**
	 * Creates and plays a new stream, which adds itself to the streams list
	 * 
	 * @param loop
	 *            - If the song is looped
	 * @param rate
	 *            - The playing rate
	 * @param rightVolume
	 *            - The volume in the right earphone
	 * @param leftVolume
	 *            - The volume in the left earphone
	 * @return - A {@link GLSoundStream} that can be used to control the sound
	 */
	private GLSoundStream create(boolean loop, float rate, float rightVolume,
			float leftVolume) {
		// SoundPool treats a loop count of -1 as endless and 0 as a single play. It returns stream
		// id 0 when play fails.
		int id = SoundManager.getInstance().play(soundId, leftVolume,
				rightVolume, loop ? -1 : 0, rate);
		// The stream constructor registers itself in streams through add().
		GLSoundStream stream = new GLSoundStream(this, id, loop, rate,
				rightVolume, leftVolume);
		return stream;
	}

	/**
	 * Add a newly created stream in the streams list
	 * 
	 * @param stream
	 *            - The stream to be added
	 */
	void add(GLSoundStream stream) {
		// Keyed by stream id. Appending an existing id replaces the stored stream.
		streams.append(stream.id, stream);
	}

	/**
	 * Remove a current stream from the stream list
	 * 
	 * @param stream
	 *            - The stream to be removed
	 */
	void remove(GLSoundStream stream) {
		streams.remove(stream.id);
	}

	/**
	 * Creates a new sound stream a plays it
	 * 
	 * @param loop
	 *            - If the stream will be played indefinitely or not
	 * @param volume
	 *            - The volume of the sound (for both left and right earphones)
	 * @param rate
	 *            - The rate of the song to be played
	 * @return A {@link GLSoundStream} to control the sound volume and playing
	 */
	public GLSoundStream play(boolean loop, float volume, float rate) {
		// Arguments go to create() in the order rate, right, left. The same volume fills both
		// sides.
		return create(loop, rate, volume, volume);
	}

	/**
	 * Creates and plays a new stream with full volume and normal rate
	 * 
	 * @param loop
	 *            - If the song is looped
	 * @return A {@link GLSoundStream} that can be used to control the sound
	 */
	public GLSoundStream play(boolean loop) {
		return create(loop, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * Plays the sound once with full volume and normal rate
	 * 
	 * @return the {@link GLSoundStream} of the song
	 */
	public GLSoundStream play() {
		return create(false, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * Stops all the streams created from the song
	 * 
	 * @see GLSoundStream
	 */
	public void stopAll() {
		// Backwards, since destroying a stream removes it from the list
		for (int i = streams.size() - 1; i >= 0; i--) {
			// Looks the stream up by its key rather than by position.
			GLSoundStream stream = streams.get(streams.keyAt(i));
			// destroy() goes through stop(), which calls remove() on this sound.
			stream.destroy();
		}
		// Clears any entries that stop() did not remove.
		streams.clear();
	}

	@Override
	public void loadFromAsset(Context context, String fileName) {
		try {
			// SoundPool loads asynchronously, so the id is returned before the sample can be
			// played. On an IOException soundId and the name keep their old values.
			soundId = SoundManager.getInstance().newSoundFromAsset(context,
					fileName);
			loaded = true;
			// The name is only set when the asset opened successfully.
			setName(fileName);
		} catch (IOException ioe) {
		}
	}

	@Override
	public void loadFromResource(Context context, int resourceId) {
		// Unlike the asset loader, this does not set a name.
		soundId = SoundManager.getInstance().newSoundFromResource(context,
				resourceId);
		loaded = true;

	}
	
	/** @return <code> true </code> if the sound object was loaded */
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public void build(GL10 gl) {
	}

	@Override
	public void destroy() {
		// Streams are stopped before the sample is unloaded from the pool.
		stopAll();
		SoundManager.getInstance().destroy(soundId);
	}

}
