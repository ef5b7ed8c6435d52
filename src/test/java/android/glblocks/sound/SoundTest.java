/*
 * Loads sounds from an asset folder and from resource ids into a GLSoundLibrary, plays them
 * through a GLSoundObject and directly as streams, and drives GLMusic through Robolectric's
 * MediaPlayer shadow. NumberedSoundPool.PLAYED records each played sound id, and a GLSound's
 * streams list holds its streams until they are stopped.
 */
package android.glblocks.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSoundObject;
import android.media.MediaPlayer;
import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import renrivan.NumberedSoundPool;

import sydalor.renrivan.sim.engine.R;

/**
 * Sounds from an asset folder and from resources, their streams, sound objects and music.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void soundsFromAFolderPlayThroughStreamsAndSoundObjects() {
		GLSoundLibrary sounds = new GLSoundLibrary(context);
		sounds.addAllFromAssetDir("sounds");
		GLSound dice = sounds.get("dice1");
		assertTrue(dice.isLoaded());
		// Folder sounds are keyed by file name without extension, and each file gets its own
		// soundId.
		assertNotEquals(dice.soundId, sounds.get("timeout").soundId);

		GLSoundObject object = new GLSoundObject(null, 0, 0);
		object.setSound(dice);
		// PLAYED is emptied first so the string holds only the id this play() adds.
		NumberedSoundPool.PLAYED.clear();
		object.play();
		assertEquals("[" + dice.soundId + "]", NumberedSoundPool.PLAYED.toString());

		GLSoundStream stream = dice.play(true, 0.5f, 1);
		assertTrue(stream.isPlaying());
		stream.pause();
		assertFalse(stream.isPlaying());
		stream.resume();
		assertTrue(stream.isPlaying());
		assertTrue(stream.isLooped());
		assertEquals(0.5f, stream.getLeftVolume(), 0);
		stream.setVolume(0.2f, 0.8f);
		assertEquals(0.8f, stream.getRightVolume(), 0);
		// The two streams are the one the sound object started and this one; stop() drops this one
		// and the library's stopAll() drops the other.
		assertEquals(2, dice.streams.size());
		stream.stop();
		assertEquals(1, dice.streams.size());
		sounds.stopAll();
		assertEquals(0, dice.streams.size());
	}

	@Test
	public void soundsFromResourcesAreLoadedByTheirIds() {
		GLSoundLibrary sounds = new GLSoundLibrary(context);
		// the app has no raw resources: its R.drawable stands for an R.raw class here
		sounds.loadAllSoundsFromResources(R.drawable.class);
		assertTrue(sounds.get(R.drawable.ic_launcher).isLoaded());
	}

	@Test
	public void musicPlaysLoopsAndStops() throws Exception {
		// The shadow needs media info for each data source; this one gives a 1000 ms duration and
		// no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		GLMusic music = new GLMusic(context);
		music.loadFromAsset("sounds/timeout.wav");
		music.setLooped(true);
		music.play();
		// Idling the main looper runs the work the shadow posts, so the player has reached STARTED
		// before its state is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The MediaPlayer is private to GLMusic, so reflection fetches it to check the shadow's
		// state and looping.
		Field field = GLMusic.class.getDeclaredField("player");
		field.setAccessible(true);
		MediaPlayer player = (MediaPlayer) field.get(music);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertTrue(player.isLooping());
		assertTrue(music.isPlaying());

		music.stop();
		assertFalse(music.isPlaying());
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());

		// stopped music plays again
		music.restart();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		music.destroy();
	}
}
