package android.glblocks.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * This class represents a music that is played through a {@link MediaPlayer}
 */
public class GLMusic {

	/** The application context */
	private Context context;

	/** Music player */
	private MediaPlayer player;

	/** Music playing flag */
	private boolean playing;

	/** Music Looping flag */
	private boolean looped;

	/** Volume attribute */
	private float volume;

	/**
	 * Creates a new music for a certain application
	 * 
	 * @param context
	 *            - the application context that will play the music
	 */
	public GLMusic(Context context) {
		this.context = context;
		player = new MediaPlayer();
		playing = false;
		looped = false;
		volume = 1.0f;
	}

	/**
	 * Loads the music from a file on the application asset directory
	 * 
	 * @param fileName
	 *            - The name of the file
	 */
	public void loadFromAsset(String fileName) {
		// Loading is ignored while playing. Any failure, such as a missing asset, is swallowed and
		// leaves the player without a new source.
		if (!playing) {
			try {
				AssetFileDescriptor file = context.getAssets().openFd(fileName);
				// reset returns the player to its idle state, the only one that takes a new source,
				// and clears its looping state, which is set again.
				player.reset();
				player.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				player.setLooping(looped);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * @return The music volume
	 */
	public float getVolume() {
		return volume;
	}

	/**
	 * Sets the music volume
	 * 
	 * @param volume
	 *            - The new music volume
	 */
	public void setVolume(float volume) {
		this.volume = volume;
		// The same level is applied to both channels.
		player.setVolume(volume, volume);
	}

	/**
	 * @return <code>true</code> if music is playing
	 */
	public boolean isPlaying() {
		return playing;
	}

	public boolean isLooped() {
		return looped;
	}

	public void setLooped(boolean looped) {
		// The call is ignored while playing, so the looping state only changes when the music is
		// stopped.
		if (!playing) {
			this.looped = looped;
			player.setLooping(looped);
		}
	}

	/** Stops and plays again the current music */
	public void restart() {
		stop();
		play();
	}

	/** Play the music */
	public void play() {
		if (!playing) {
			// prepareAsync returns at once. Playback only begins when the prepared listener fires.
			player.prepareAsync();
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					player.start();
				}
			});
			// Set as soon as preparation is requested, before any sound is actually heard.
			playing = true;
		}
	}

	/**
	 * Stops the music
	 */
	public void stop() {
		if (playing) {
			// A stopped player keeps its source, so play can prepare it again.
			player.stop();
			playing = false;
		}
	}

	/** Destroy the music player */
	public void destroy() {
		if (playing) {
			player.stop();
		}
		// After release the MediaPlayer cannot be used again.
		player.release();
	}

}
