package renrivan;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.glblocks.activities.GLMultiSceneActivity;
import android.glblocks.scenes.GLMenuViewScene;
import android.glblocks.scenes.GLViewScene;
import android.glblocks.sound.GLSound;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenText;
import android.glblocks.world.objects.screen.GLMenuItem;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import device.Device;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import renrivan.activities.MainActivity;
import renrivan.scenes.MainScene;

import world.objects.GLTable;

/**
 * The game as a user runs it: MainActivity started by its host, drawn by the device stand-in,
 * played with taps and keys.
 */
public class Game {
	public final MainActivity activity;
	public final Device device;

	Game(MainActivity activity) {
		this.activity = activity;
		this.device = new Device(activity);
	}

	/** Starts MainActivity and runs frames until the table shows. */
	public static Game start() {
		return start(null);
	}

	public static Game start(Intent intent) {
		NumberedSoundPool.PLAYED.clear();
		Game game = new Game(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
		game.runUntil(MainScene.class);
		return game;
	}

	/** The scene the activity shows now, or null before the first one. */
	public GLViewScene scene() {
		return (GLViewScene) activityField("scene");
	}

	/** Runs frames until that scene is current and its fade has ended (at most 10 s). */
	public void runUntil(Class<? extends GLViewScene> sceneClass) {
		for (int i = 0; i < 500 && !(sceneClass.isInstance(scene()) && !switching()); i++)
			device.frames(1);
		if (!sceneClass.isInstance(scene()))
			throw new AssertionError("never reached " + sceneClass.getSimpleName() + ", at " + scene());
	}

	private boolean switching() {
		return (Boolean) activityField("switching");
	}

	/** A field that GLMultiSceneActivity keeps to itself. */
	private Object activityField(String name) {
		try {
			Field field = GLMultiSceneActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(activity);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the centre of the current scene's menu item with that value. */
	public void tapItem(int value) {
		for (GLObject o : ((GLMenuViewScene) scene()).getMenu().getChilds()) {
			if (o instanceof GLMenuItem && ((GLMenuItem) o).getValue() == value) {
				GLMenuItem item = (GLMenuItem) o;
				device.tap(item.getAPos().x + item.getWidth() / 2, item.getAPos().y + item.getHeight() / 2);
				return;
			}
		}
		throw new AssertionError("no item " + value + " in " + scene());
	}

	/** The texts that the current scene's visible screen texts show, in drawing order. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		if (scene() != null) collect(scene().getWorld().getBaseObject(), texts);
		return texts;
	}

	private static void collect(GLObject object, List<String> texts) {
		for (GLObject child : object.getChilds()) {
			if (child instanceof GLScreenText && child.isVisible() && ((GLScreenText) child).getText() != null
					&& ((GLScreenText) child).getText().length() > 0)
				texts.add(((GLScreenText) child).getText());
			collect(child, texts);
		}
	}

	/** Whether the named sound of the game's sound library was played since the start. */
	public boolean played(String sound) {
		try {
			Field field = GLSound.class.getDeclaredField("soundId");
			field.setAccessible(true);
			GLSound glSound = scene().getContextData().getSoundLib(0).get(sound);
			return NumberedSoundPool.PLAYED.contains(field.getInt(glSound));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The table of the current scene, or null. */
	public GLTable table() {
		for (GLObject o : scene().getWorld().getBaseObject().getChilds())
			if (o instanceof GLTable) return (GLTable) o;
		return null;
	}

	/** The dialog on screen, or null. */
	public static AlertDialog dialog() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The text of the dialog on screen. */
	public static String message() {
		return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
	}

	/** Presses the button of the dialog on screen that shows that text. */
	public static void press(String text) {
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			Button button = dialog().getButton(which);
			if (button != null && text.contentEquals(button.getText())) {
				button.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}
}
