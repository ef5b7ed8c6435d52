package android.glblocks.sound;

/**
 * Stream of a sound that can be played, stopped, and have its volume, panning,
 * looping and rate changed During creation it automatically adds itself to the
 * streams list of a sound
 * 
 * @see GLSound
 */
public class GLSoundStream {

	/** The sound of stored on the stream */
	GLSound sound;

	/** ID of this stream on the song */
	int id;

	/** Playing flag */
	private boolean playing;

	/** Looping flag */
	private boolean looped;

	/** Current state of the left earphone volume */
	private float lVolume;

	/** Current state of the right earphone volume */
	private float rVolume;

	/** Current state of the playing rate */
	private float rate;

	/**
	 * Creates a new sound stream
	 * 
	 * @param sound
	 *            - The sound that manages it
	 * @param id
	 *            - the ID of the sound inside its stream
	 * @param loop
	 *            - if the sound will be played indefinitely or not
	 * @param rate
	 *            - The rate in which the sound will be played
	 * @param rightVolume
	 *            - The volume in the right earphone
	 * @param leftVolume
	 *            - The volume in the left earphone
	 */
	GLSoundStream(GLSound sound, int id, boolean loop, float rate,
			float rightVolume, float leftVolume) {
		this.sound = sound;
		this.id = id;
		this.lVolume = leftVolume;
		this.rVolume = rightVolume;
		this.looped = loop;
		this.rate = rate;
		// A stream is made by GLSound's play, so it starts playing.
		this.playing = true;
		// Registration happens during construction. Every stream therefore appears in its sound's
		// map as soon as it exists.
		manageStream();
	}

	/**
	 * Adds the stream to the streams list of its sound
	 */
	private void manageStream() {
		sound.add(this);
	}

	/**
	 * @return <code> true </code> if sound is playing
	 */
	public boolean isPlaying() {
		return playing;
	}

	/**
	 * @return <code> true </code> if sound will be played forever
	 */
	public boolean isLooped() {
		return looped;
	}

	/**
	 * @return The sound left volume
	 */
	public float getLeftVolume() {
		return lVolume;
	}

	/**
	 * @return The sound right volume
	 */
	public float getRightVolume() {
		return rVolume;
	}

	/**
	 * @return The sound playing rate
	 */
	public float getRate() {
		return rate;
	}

	/**
	 * Sets if the looping state
	 * 
	 * @param looped
	 *            - The new looping state
	 * @see #looped
	 */
	public void setLooped(boolean looped) {
		if (this.looped != looped) {
			// A change of loop state adds the stream back under the same id. A stream that stop()
			// had removed is tracked again.
			manageStream();
		}

		this.looped = looped;
		// changeLoop maps true to an endless loop (-1) and false to no repeat (0).
		SoundManager.getInstance().changeLoop(id, looped);
	}

	/**
	 * Sets the left volume
	 * 
	 * @param lVolume
	 *            - The new left volume
	 * @see #lVolume
	 */
	public void setLeftVolume(float lVolume) {
		this.lVolume = lVolume;
		// changeVolume takes right before left. SoundManager swaps them into SoundPool's left,
		// right order.
		SoundManager.getInstance().changeVolume(id, rVolume, lVolume);
	}

	/**
	 * Sets the right volume
	 * 
	 * @param rVolume
	 *            - The new right volume
	 * @see #rVolume
	 */
	public void setRightVolume(float rVolume) {
		this.rVolume = rVolume;
		SoundManager.getInstance().changeVolume(id, rVolume, lVolume);
	}

	/**
	 * Sets the right and left volume
	 * 
	 * @param l
	 *            - The new left volume
	 * @param r
	 *            - The new right volume
	 * @see #lVolume
	 * @see #rVolume
	 */
	public void setVolume(float l, float r) {
		lVolume = l;
		rVolume = r;
		SoundManager.getInstance().changeVolume(id, rVolume, lVolume);
	}

	/**
	 * Sets the right and left volume to the same value
	 * 
	 * @param volume
	 *            - The new volume for both sides
	 * @see #lVolume
	 * @see #rVolume
	 */
	public void setVolume(float volume) {
		lVolume = volume;
		rVolume = volume;
		SoundManager.getInstance().changeVolume(id, rVolume, lVolume);
	}

	/**
	 * Sets the playing rate
	 * 
	 * @param rate
	 *            - The new playing rate
	 * @see #rate
	 */
	public void setRate(float rate) {
		this.rate = rate;
		// SoundPool accepts rates from 0.5 to 2.0, where 1.0 is normal speed.
		SoundManager.getInstance().changeRate(id, rate);
	}

	/** Resume a paused sound on the stream */
	public void resume() {
		SoundManager.getInstance().resume(id);
		playing = true;
	}

	/** Pause the sound on the stream */
	public void pause() {
		SoundManager.getInstance().pause(id);
		// Pausing keeps the stream in its sound's map. Only stop() removes it.
		playing = false;
	}

	/** Stop the sound on the stream */
	public void stop() {
		SoundManager.getInstance().stop(id);
		playing = false;
		// Must run after the pool stop, because stopAll() counts on each stop removing the stream.
		sound.remove(this);
	}

	/** Destroy the stream */
	public void destroy() {
		// Destroying a stream is the same as stopping it, including removal from its sound.
		stop();
	}

}
